/*
 * Fills list_appstore_splace rows from three parallel string lists. The row count comes from the
 * label list, while each row's text comes from the title list and its image URL from the image URL
 * list at the same position. Rows are reused through a SplashItemHolder kept in the view tag, and
 * Glide loads each image with the launcher icon as placeholder.
 */
package talvotia.allwifirouter.SplashExit27.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import talvotia.allwifirouter.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class SplashAdapter extends BaseAdapter
{
    private LayoutInflater inflater = null;
    ArrayList<String> labels = new ArrayList();
    SparseBooleanArray checkedItems;
    private Activity activity;
    int screenWidth;
    ArrayList<String> titles = new ArrayList();
    ArrayList<String> imageUrls = new ArrayList();

    /**
     * The three lists are kept by reference. titleList and imageUrlList must each hold at least as
     * many entries as labelList, or getView throws for the extra positions.
     */
    public SplashAdapter(Activity activity, ArrayList<String> labelList, ArrayList<String> imageUrlList, ArrayList<String> titleList) {
        this.activity = activity;
        this.labels = labelList;
        this.titles = titleList;
        this.imageUrls = imageUrlList;
        inflater = ((LayoutInflater) this.activity.getSystemService("layout_inflater"));
        this.checkedItems = new SparseBooleanArray(this.labels.size());
    }

    public int getCount() {
        return this.labels.size();
    }

    public Object getItem(int position) {
        // Returns the position itself rather than any list entry.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        // Screen width is read again from the display metrics on every bind and stored in
        // screenWidth.
        DisplayMetrics displayMetrics = this.activity.getResources().getDisplayMetrics();
        this.screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        SplashItemHolder splashItemHolder;
        if (view == null) {
            view = LayoutInflater.from(this.activity).inflate(R.layout.list_appstore_splace, viewGroup, false);
            splashItemHolder = new SplashItemHolder();
            splashItemHolder.logoView = ((ImageView) view.findViewById(R.id.imglogo));
            splashItemHolder.nameView = ((TextView) view.findViewById(R.id.txtname));
            view.setTag(splashItemHolder);
        } else {
            splashItemHolder = (SplashItemHolder) view.getTag();
        }
        splashItemHolder.nameView.setText(this.titles.get(position));
        Glide.with(this.activity).load(this.imageUrls.get(position)).apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher))
                .into(splashItemHolder.logoView);
        // A garbage collection is requested after each row is bound.
        System.gc();
        return view;
    }

    static class SplashItemHolder {
        TextView nameView;
        ImageView logoView;
    }
}
