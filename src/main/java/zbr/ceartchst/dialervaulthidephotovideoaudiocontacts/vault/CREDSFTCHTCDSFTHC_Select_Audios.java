/*
 * Lists the file names of all audio in the media store for multiple choice. On hide it moves the
 * checked files into ext_path through the image picker's helpers, then replaces itself with the
 * hidden audios list.
 */
package zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.vault;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;

import zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.R;

/**
 * The device's audio files to tick. The hide button moves the ticked ones into the hidden audio
 * folder, then opens the hidden audios.
 */
public class CREDSFTCHTCDSFTHC_Select_Audios extends AppCompatActivity {
    /**
     * Target folder for hide_files, which needs the trailing slash to join it with a file name.
     */
    String ext_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.dialer/.files/.Audios/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.credsftchtcdsfthc_activity_select_audios);
        final ArrayList<String> paths = CREDSFTCHTCDSFTHC_Select_Image.query_paths(this, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        ArrayList<String> names = new ArrayList<>();
        for (String path : paths) {
            names.add(new File(path).getName());
        }
        final ListView list_view = findViewById(R.id.lv_audios);
        // The ListView tracks the ticks itself here, rather than through
        // CREDSFTCHTCDSFTHC_Check_Adapter as the image picker does.
        list_view.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list_view.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        findViewById(R.id.hide_audio_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> checked = new ArrayList<>();
                for (int i = 0; i < paths.size(); i++) {
                    // Row i shows the name of paths.get(i), since names was built from paths in
                    // the same order.
                    if (list_view.isItemChecked(i)) {
                        checked.add(paths.get(i));
                    }
                }
                CREDSFTCHTCDSFTHC_Select_Image.hide_files(CREDSFTCHTCDSFTHC_Select_Audios.this, checked, ext_path);
                // Finishing first keeps the picker out of the back stack.
                finish();
                startActivity(new Intent(CREDSFTCHTCDSFTHC_Select_Audios.this, CREDSFTCHTCDSFTHC_List_Audios.class));
            }
        });
    }
}
