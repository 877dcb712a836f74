/*
 * Binds a list of AppItem objects to list_appstore rows showing each item's name and a
 * Glide-loaded icon, reusing row views through an AppItemHolder stored as the view tag. It keeps a
 * reference to the caller's list rather than a copy, so getCount, getItem and getView always read
 * its current contents. An index past the end of the list makes ArrayList.get throw
 * IndexOutOfBoundsException.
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

public class AppStoreListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    ArrayList<AppItem> items = new ArrayList();
    private Activity activity;
    SparseBooleanArray checkedItems;

    public AppStoreListAdapter(Activity activity, ArrayList<AppItem> arrayList) {
        this.activity = activity;
        this.items = arrayList;
        // getView inflates through LayoutInflater.from instead of this inflater.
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
        // Ids equal positions, so they change whenever items are inserted or removed before a row.
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        AppItemHolder appItemHolder;
        if (view == null) {
            view = LayoutInflater.from(this.activity).inflate(R.layout.list_appstore, viewGroup, false);
            appItemHolder = new AppItemHolder();
            appItemHolder.logoView = (ImageView) view.findViewById(R.id.imglogo);
            appItemHolder.nameView = (TextView) view.findViewById(R.id.txtname);
            appItemHolder.installView = (TextView) view.findViewById(R.id.tv_install);
            view.setTag(appItemHolder);
        } else {
            appItemHolder = (AppItemHolder) view.getTag();
        }
        appItemHolder.nameView.setText(this.items.get(i).getName());
        // The selected state lets a marquee-ellipsized name scroll, if the layout sets that mode.
        appItemHolder.nameView.setSelected(true);
        // The launcher icon is shown until the image at getIconUrl has loaded into the holder's
        // ImageView.
        Glide.with(this.activity).load(this.items.get(i).getIconUrl()).apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher))
                .into(appItemHolder.logoView);
        return view;
    }

    public class AppItemHolder {
        ImageView logoView;
        TextView nameView;
        TextView installView;
    }

}
