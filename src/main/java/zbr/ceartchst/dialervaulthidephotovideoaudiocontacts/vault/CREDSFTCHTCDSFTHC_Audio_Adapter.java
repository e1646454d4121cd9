package zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.vault;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;

import zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.R;

/**
 * The hidden audio files, a name and a box to tick each. A tap on a name plays that file in the
 * player dialog of CREDSFTCHTCDSFTHC_List_Audios.
 */
public class CREDSFTCHTCDSFTHC_Audio_Adapter extends BaseAdapter {
    private CREDSFTCHTCDSFTHC_List_Audios activity;
    private ArrayList<String> paths;
    private ArrayList<String> names;
    /**
     * The positions of the ticked rows, as strings, rebuilt on every tick.
     */
    String[] selected_list = new String[0];
    private ArrayList<String> selected = new ArrayList<>();

    public CREDSFTCHTCDSFTHC_Audio_Adapter(Activity activity, ArrayList<String> paths, ArrayList<String> names) {
        this.activity = (CREDSFTCHTCDSFTHC_List_Audios) activity;
        this.paths = paths;
        this.names = names;
    }

    @Override
    public int getCount() {
        return paths.size();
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
            convertView = LayoutInflater.from(activity).inflate(R.layout.credsftchtcdsfthc_adapter_audio, parent, false);
        }
        TextView name = convertView.findViewById(R.id.audio_name);
        CheckBox check = convertView.findViewById(R.id.checkbox);
        name.setText(names.get(position));
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play(position);
            }
        });
        // A recycled row still holds the listener of its old position: drop it before the box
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

    /**
     * Readies the list's player on the file and shows its dialog; dismissing the dialog resets
     * the player.
     */
    public void play(int position) {
        try {
            activity.player.setDataSource(paths.get(position));
            activity.player.prepare();
            activity.audio_name.setText(names.get(position));
            activity.audio_seek.setMax(activity.player.getDuration());
            activity.audio_dialog.show();
        } catch (Exception e) {
            Log.e("err_audio_adp", "" + e);
        }
    }
}
