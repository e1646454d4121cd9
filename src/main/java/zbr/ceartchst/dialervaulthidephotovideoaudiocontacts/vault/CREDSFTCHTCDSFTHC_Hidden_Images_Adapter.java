/*
 * Shows one thumbnail per entry of the path array in a grid. Each thumbnail is loaded by Glide
 * with disk and memory caching both turned off, so every bind reads the file again. The item count
 * comes from the path array alone, so the name array must be at least as long. A tap copies the
 * path and name at that position into an intent, finishes the hosting activity and starts the
 * viewer that type selects.
 */
package zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.vault;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.R;

/**
 * Grid adapter over two parallel arrays of paths and names. Tapping an item opens a viewer chosen
 * by type, for the item at the same index.
 */
public class CREDSFTCHTCDSFTHC_Hidden_Images_Adapter extends BaseAdapter {

    private Activity activity;

    private String[] filepath;
    private String[] filename;
    int type;

    /**
     * Static, so every instance shares it. Each constructor call replaces it with the inflater of
     * the newest activity.
     */
    private static LayoutInflater inflater = null;

    public CREDSFTCHTCDSFTHC_Hidden_Images_Adapter(Activity a, String[] fpath, String[] fname, int type) {
        activity = a;
        filepath = fpath;
        filename = fname;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.type = type;
    }

    public int getCount() {
        return filepath.length;
    }

    /**
     * Returns the position itself, not a file, so anything reading items must index the arrays
     * with it.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }


    /**
     * Recycled views are reused as they are. Each bind resets the image, the click listener and
     * the checkbox visibility for the new position.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.credsftchtcdsfthc_adapter_files_img, null);
        }

        ImageView image = convertView.findViewById(R.id.iv_image);
        CheckBox check = convertView.findViewById(R.id.checkbox);
        // The shared item layout has a checkbox, but this grid offers no selection, so it is
        // hidden on every bind.
        check.setVisibility(View.GONE);
        Glide.with(activity)
                .load(filepath[position])
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(image);

        image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 1 opens the image viewer, 2 the video player
                Intent intent_ = null;
                switch (type) {
                    case 1:
                        intent_ = new Intent(activity, CREDSFTCHTCDSFTHC_View_Image.class);
                        break;
                    case 2:
                        intent_ = new Intent(activity, CREDSFTCHTCDSFTHC_View_Video.class);
                        break;

                }
                intent_.putExtra("path", filepath[position]);
                intent_.putExtra("name", filename[position]);
                // The host is finished before the viewer starts, so the viewer replaces this
                // screen rather than stacking above it.
                activity.finish();
                activity.startActivity(intent_);

            }
        });

        return convertView;
    }
}
