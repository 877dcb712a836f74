/*
 * Binds AppItem objects to rows inflated from list_appstore1, each with a name, a Glide-loaded
 * icon and an install button that opens the item's app link. Row views are reused through a
 * StoreItemHolder kept in the view tag. Every bind sets the text, icon and click listener again,
 * so a recycled row never keeps an earlier item's data.
 */
package talvotia.allwifirouter.SplashExit27.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import talvotia.allwifirouter.R;
import talvotia.allwifirouter.SplashExit27.model.AppItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class AppStoreAdapter
        extends BaseAdapter {
    ArrayList<AppItem> items = new ArrayList();
    private Activity activity;
    SparseBooleanArray checkedItems;

    public AppStoreAdapter(Activity activity, ArrayList<AppItem> appItems) {
        this.activity = activity;
        this.items = appItems;
        this.checkedItems = new SparseBooleanArray(appItems.size());
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup viewGroup) {
        StoreItemHolder storeItemHolder;
        if (view == null) {
            view = LayoutInflater.from(this.activity).inflate(R.layout.list_appstore1, viewGroup, false);
            storeItemHolder = new StoreItemHolder();
            storeItemHolder.logoView = (ImageView) view.findViewById(R.id.imglogo);
            storeItemHolder.nameView = (TextView) view.findViewById(R.id.txtname);
            storeItemHolder.installView = (TextView) view.findViewById(R.id.tv_install);
            view.setTag(storeItemHolder);
        } else {
            storeItemHolder = (StoreItemHolder) view.getTag();
        }
        storeItemHolder.nameView.setText(this.items.get(position).getName());
        storeItemHolder.nameView.setSelected(true);
        Glide.with(this.activity).load(this.items.get(position).getIconUrl()).apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher))
                .into(storeItemHolder.logoView);
        // A new listener is attached on each bind and captures the final position, so a recycled
        // row's button opens the link of the item it currently shows.
        storeItemHolder.installView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View clickedView) {
                // The link is sent as ACTION_VIEW, so any app that handles its scheme can open it,
                // not only a store app.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(AppStoreAdapter.
                        this.items.get(position).getAppLink()));
                try {
                    AppStoreAdapter.this.activity.startActivity(intent);
                    return;
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(AppStoreAdapter.this.activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        return view;
    }

    /**
     * Caches the row's three views so findViewById is not repeated when the row is reused.
     */
    static class StoreItemHolder {
        ImageView logoView;
        TextView nameView;
        TextView installView;
    }
}
