package zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.vault;

import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.ArrayList;

/**
 * A list whose items each have a box to tick, for the pickers and the hidden audios.
 */
public abstract class CREDSFTCHTCDSFTHC_Check_Adapter extends BaseAdapter {
    /**
     * The positions of the ticked items, as strings, rebuilt on every tick.
     */
    String[] selected_list = new String[0];
    private ArrayList<String> selected = new ArrayList<>();

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Shows the position's state in the box and keeps selected_list current as it is ticked.
     */
    public void bind_check(CheckBox check, final int position) {
        // A recycled view still holds the listener of its old position: drop it first.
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
    }
}
