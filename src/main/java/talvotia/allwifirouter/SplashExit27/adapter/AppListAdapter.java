/*
 * Binds a list of AppItem objects to rows inflated from list_appstore, showing each item's name
 * and an icon loaded with Glide. Rows are recycled through an AppViewHolder stored as the view
 * tag, so findViewById runs only when a new row is inflated. getCount and getItem read the
 * caller's list directly, so the adapter reflects changes made to that list.
 */
package talvotia.allwifirouter.SplashExit27.adapter;

import android.app.Activity;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import talvotia.allwifirouter.R;
import talvotia.allwifirouter.SplashExit27.model.AppItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class AppListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    ArrayList<AppItem> items = new ArrayList();
    private Activity activity;
    SparseBooleanArray checkedItems;

    public AppListAdapter(Activity activity, ArrayList<AppItem> arrayList) {
        this.activity = activity;
        this.items = arrayList;
        inflater = (LayoutInflater) this.activity.getSystemService("layout_inflater");
        this.checkedItems = new SparseBooleanArray(arrayList.size());
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int i) {
        return this.items.get(i);
    }

    public long getItemId(int i) {
        // The id is just the position, so ids are not stable across insertions or removals in the
        // list.
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        AppViewHolder appViewHolder;
        if (view == null) {
            view = LayoutInflater.from(this.activity).inflate(R.layout.list_appstore, viewGroup, false);
            appViewHolder = new AppViewHolder();
            appViewHolder.logoView = (ImageView) view.findViewById(R.id.imglogo);
            appViewHolder.nameView = (TextView) view.findViewById(R.id.txtname);
            appViewHolder.installView = (TextView) view.findViewById(R.id.tv_install);
            view.setTag(appViewHolder);
        } else {
            appViewHolder = (AppViewHolder) view.getTag();
        }
        appViewHolder.nameView.setText(this.items.get(i).getName());
        // Selecting the name lets it scroll when the layout gives it marquee ellipsizing.
        appViewHolder.nameView.setSelected(true);
        // The launcher icon stands in until the image from getIconUrl loads, and Glide replaces
        // any earlier request on a recycled view's ImageView.
        Glide.with(this.activity).load(this.items.get(i).getIconUrl()).apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher))
                .into(appViewHolder.logoView);
        return view;
    }

    public class AppViewHolder {
        ImageView logoView;
        TextView nameView;
        TextView installView;

    }
}
