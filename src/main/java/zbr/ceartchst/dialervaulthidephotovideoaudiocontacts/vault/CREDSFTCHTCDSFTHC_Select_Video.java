/*
 * Groups every video path from the media store into albums by parent folder name, in first-seen
 * order, and lists the folder names. A tap passes the album's index to the videos screen, which
 * reads it from the static al_videos list.
 */
package zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.vault;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;

import zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.R;

/**
 * The device's videos, one album per folder. A tap opens the album's videos to pick from.
 */
public class CREDSFTCHTCDSFTHC_Select_Video extends AppCompatActivity {
    /**
     * Read by CREDSFTCHTCDSFTHC_VideosActivity at the index that its "value" extra gives.
     */
    public static ArrayList<CREDSFTCHTCDSFTHC_Album> al_videos = new ArrayList<>();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back returns to the hidden videos list instead of just closing.
        startActivity(new Intent(CREDSFTCHTCDSFTHC_Select_Video.this, CREDSFTCHTCDSFTHC_List_Videos.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.credsftchtcdsfthc_activity_select_video);
        // Cleared on each creation so a second visit does not append to the albums of the first.
        al_videos.clear();
        ArrayList<String> folders = new ArrayList<>();
        for (String path : CREDSFTCHTCDSFTHC_Select_Image.query_paths(this, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) {
            // Only the folder's own name is the key, so two folders with the same name in
            // different places share one album.
            String folder = new File(path).getParentFile().getName();
            CREDSFTCHTCDSFTHC_Album album = null;
            // A linear search over the albums found so far; folders and al_videos get their
            // entries together, so their indexes match.
            for (CREDSFTCHTCDSFTHC_Album a : al_videos) {
                if (a.getStr_folder().equals(folder)) {
                    album = a;
                }
            }
            if (album == null) {
                album = new CREDSFTCHTCDSFTHC_Album(folder, new ArrayList<String>());
                al_videos.add(album);
                folders.add(folder);
            }
            album.getAl_imagepath().add(path);
        }
        ListView list_view = findViewById(R.id.lv_video_folders);
        list_view.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, folders));
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CREDSFTCHTCDSFTHC_Select_Video.this, CREDSFTCHTCDSFTHC_VideosActivity.class);
                // This position indexes al_videos and matches the row, since folders was filled in
                // step with it.
                intent.putExtra("value", position);
                finish();
                startActivity(intent);
            }
        });
    }
}
