/*
 * Shows the paths of one album, chosen by its index in al_menu, as a grid of Glide-loaded
 * thumbnails with tick boxes. The ticked positions are kept through the inherited bind_check.
 */
package zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.vault;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.R;

/**
 * Grid of one album's files, each with a box to tick. type is 1 for images and 2 for videos;
 * Glide draws both from the file path.
 */
public class CREDSFTCHTCDSFTHC_Sub_Photos_Adapter extends CREDSFTCHTCDSFTHC_Check_Adapter {
    private Activity activity;
    ArrayList<CREDSFTCHTCDSFTHC_Album> al_menu;
    /**
     * Index into al_menu of the album shown; getCount and getView both read only that album.
     */
    int int_position;

    public CREDSFTCHTCDSFTHC_Sub_Photos_Adapter(Context context, Activity activity, ArrayList<CREDSFTCHTCDSFTHC_Album> al_menu, int position, int type) {
        this.activity = activity;
        this.al_menu = al_menu;
        this.int_position = position;
    }

    @Override
    public int getCount() {
        return al_menu.get(int_position).getAl_imagepath().size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.credsftchtcdsfthc_adapter_files_img, parent, false);
        }
        ImageView image = convertView.findViewById(R.id.iv_image);
        // position indexes the same album's path list that getCount measured.
        Glide.with(activity).load(al_menu.get(int_position).getAl_imagepath().get(position)).into(image);
        // Bound for every cell, so a recycled cell shows this position's tick and not its old one.
        bind_check(convertView.findViewById(R.id.checkbox), position);
        return convertView;
    }
}
