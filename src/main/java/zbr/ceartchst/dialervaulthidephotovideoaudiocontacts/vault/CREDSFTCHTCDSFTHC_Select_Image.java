package zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.vault;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;

import zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.R;

/**
 * The device's images as one album. The hide button moves the ticked ones into the hidden images
 * folder, then opens the hidden images.
 */
public class CREDSFTCHTCDSFTHC_Select_Image extends AppCompatActivity {
    String ext_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.dialer/.files/.Images/";
    CREDSFTCHTCDSFTHC_Sub_Photos_Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.credsftchtcdsfthc_activity_select_image);
        final ArrayList<String> paths = query_paths(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ArrayList<CREDSFTCHTCDSFTHC_Album> al_images = new ArrayList<>();
        al_images.add(new CREDSFTCHTCDSFTHC_Album("Images", paths));
        adapter = new CREDSFTCHTCDSFTHC_Sub_Photos_Adapter(this, this, al_images, 0, 1);
        ((GridView) findViewById(R.id.gv_select_img)).setAdapter(adapter);
        findViewById(R.id.hide_img_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> checked = new ArrayList<>();
                for (String position : adapter.selected_list) {
                    checked.add(paths.get(Integer.parseInt(position)));
                }
                hide_files(CREDSFTCHTCDSFTHC_Select_Image.this, checked, ext_path);
                finish();
                startActivity(new Intent(CREDSFTCHTCDSFTHC_Select_Image.this, CREDSFTCHTCDSFTHC_List_Images.class));
            }
        });
    }

    /**
     * The file paths of the media that the content uri lists.
     */
    public static ArrayList<String> query_paths(Context context, Uri uri) {
        ArrayList<String> paths = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        return paths;
    }

    /**
     * Moves each file into folder, which ends with "/", under its own name. renameTo creates no
     * folder and fails across file systems; a file that fails stays where it is. The old path is
     * scanned so the media store drops it.
     */
    public static void hide_files(Context context, ArrayList<String> paths, String folder) {
        for (String path : paths) {
            File file = new File(path);
            if (file.renameTo(new File(folder + file.getName()))) {
                MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
            }
        }
    }
}
