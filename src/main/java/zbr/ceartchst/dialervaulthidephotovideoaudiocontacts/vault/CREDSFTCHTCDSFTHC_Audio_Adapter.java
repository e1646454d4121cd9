package zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.vault;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.R;

/**
 * The hidden audio files, a name and a box to tick each. A tap on a name plays that file in the
 * player dialog of CREDSFTCHTCDSFTHC_List_Audios.
 */
public class CREDSFTCHTCDSFTHC_Audio_Adapter extends CREDSFTCHTCDSFTHC_Check_Adapter {
    private CREDSFTCHTCDSFTHC_List_Audios activity;
    private ArrayList<String> paths;
    private ArrayList<String> names;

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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.credsftchtcdsfthc_adapter_audio, parent, false);
        }
        TextView name = convertView.findViewById(R.id.audio_name);
        name.setText(names.get(position));
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play(position);
            }
        });
        bind_check(convertView.findViewById(R.id.checkbox), position);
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
