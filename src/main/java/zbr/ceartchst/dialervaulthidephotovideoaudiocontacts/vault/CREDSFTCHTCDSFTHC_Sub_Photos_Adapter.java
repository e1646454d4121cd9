package zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.vault;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.R;

/**
 * Grid of one album's files, each with a box to tick. type is 1 for images and 2 for videos;
 * Glide draws both from the file path.
 */
public class CREDSFTCHTCDSFTHC_Sub_Photos_Adapter extends BaseAdapter {
    private Activity activity;
    ArrayList<CREDSFTCHTCDSFTHC_Album> al_menu;
    int int_position;
    /**
     * The positions of the ticked cells, as strings, rebuilt on every tick.
     */
    String[] selected_list = new String[0];
    private ArrayList<String> selected = new ArrayList<>();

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
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.credsftchtcdsfthc_adapter_files_img, parent, false);
        }
        ImageView image = convertView.findViewById(R.id.iv_image);
        CheckBox check = convertView.findViewById(R.id.checkbox);
        Glide.with(activity).load(al_menu.get(int_position).getAl_imagepath().get(position)).into(image);
        // A recycled cell still holds the listener of its old position: drop it before the box
        // shows this position's state.
        check.setOnCheckedChangeListener(null);
        check.setChecked(selected.contains("" + position));
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selected.add("" + position);
                } else {
                    selected.remove("" + position);
                }
                selected_list = selected.toArray(new String[0]);
            }
        });
        return convertView;
    }
}
