/*
 * Lists the files of a hidden folder under external storage, with the newest-listed entries first
 * after the reversal, and shows them through CREDSFTCHTCDSFTHC_Hidden_Images_Adapter. The folder
 * name, the viewer type passed to the adapter and the picker class come from fields, so a subclass
 * can change them to reuse the screen. When the folder is empty the grid gets no adapter. The add
 * button runs Async, which shows a progress dialog, finishes this screen and opens the picker.
 */
package zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.vault;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.R;

public class CREDSFTCHTCDSFTHC_List_Images extends AppCompatActivity {


    String externalpath;
    private File[] listFile;
    /**
     * These start empty, so the reversal and the length check below still work when the folder is
     * not a directory.
     */
    private String[] FilePathStrings = new String[0];
    private String[] FileNameStrings = new String[0];
    File file;


    TextView no_ava_tv;
    ListView list_view;
    ArrayList<String> arrayList = new ArrayList<>();
    ArrayAdapter<String> adapter;
    GridView img_gridview;

    /**
     * hiddenImagesAdapter_ is the adapter bound to the grid below.
     */
    CREDSFTCHTCDSFTHC_Hidden_Images_Adapter imgAdapter , hiddenImagesAdapter_;
    ImageView add_img_btn;
    /**
     * The hidden folder, the adapter's viewer (1 images, 2 videos) and the picker that the add
     * button opens; CREDSFTCHTCDSFTHC_List_Videos sets them for videos.
     */
    String folder = ".Images";
    int type = 1;
    Class<?> picker = CREDSFTCHTCDSFTHC_Select_Image.class;


    @Override
    public void onBackPressed() {
        // super finishes this activity, and then the main vault screen is started explicitly.
        super.onBackPressed();
        Intent intent=new Intent(CREDSFTCHTCDSFTHC_List_Images.this, CREDSFTCHTCDSFTHC_Main_Vault_Screen.class);
        startActivity(intent);
    }

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.credsftchtcdsfthc_activity_list__images);
        // folder is read in onCreate, after any subclass's field initializers have run, so a
        // subclass that assigns it in an initializer gets its own folder.
        externalpath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.dialer/.files/" + folder;

        File file = new File(externalpath);
        file.mkdirs();
        img_gridview = findViewById(R.id.gv_hidden_img);
        add_img_btn=findViewById(R.id.add_img_btn);

        ImageView imageViewBack = findViewById(R.id.back);
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });


        if (file.isDirectory()) {
            listFile = file.listFiles();
            // An empty array stands in for a null listing so that the array sizes and the loop
            // stay valid.
            if (listFile == null) {
                listFile = new File[0];
            }
            // Create a String array for FilePathStrings
            FilePathStrings = new String[listFile.length];
            // Create a String array for FileNameStrings
            FileNameStrings = new String[listFile.length];

            for (int i = 0; i < listFile.length; i++) {
                // Get the path of the image file
                FilePathStrings[i] = listFile[i].getAbsolutePath();
                // Get the name image file
                FileNameStrings[i] = listFile[i].getName();
            }
        }



        // Arrays.asList returns a view backed by the array, so reversing it reverses the array
        // itself; for example [a, b, c] becomes [c, b, a]. Both arrays are reversed, so index i
        // still pairs a path with its name.
        Collections.reverse(Arrays.asList(FilePathStrings));
        Collections.reverse(Arrays.asList(FileNameStrings));

        // An empty folder leaves the grid without an adapter, so it shows nothing.
        if(FilePathStrings.length==0){}
        else{
            // type picks the viewer that a tap opens.
            hiddenImagesAdapter_ = new CREDSFTCHTCDSFTHC_Hidden_Images_Adapter(this, FilePathStrings, FileNameStrings,type);
            img_gridview.setAdapter(hiddenImagesAdapter_);


            img_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {


                    // Taps on the thumbnails themselves are handled by the adapter's image click
                    // listener.
                    Toast.makeText(CREDSFTCHTCDSFTHC_List_Images.this, "on click listner", Toast.LENGTH_SHORT).show();


                }
            });
        }


        add_img_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Async(CREDSFTCHTCDSFTHC_List_Images.this).execute();

            }
        });



    }

    @Override
    protected void onPause() {

        // Each time another activity covers this one and it is not the task root, it is finished.
        if (!isTaskRoot()) {
            finish();
        }


        super.onPause();
    }
    /**
     * Wraps the picker launch in a progress dialog that is shown before the work and dismissed
     * after it.
     */
    public class Async extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;

        public Async(Activity activity) {
            // The dialog is built on the activity passed in, which is this screen.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("loading please wait");

        }

        @Override
        protected void onPreExecute() {
            // Show the progress dialog before the background work starts
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);
            // Runs on the main thread once doInBackground has returned.
            progressDialog.dismiss();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Opens the picker and closes this screen
            Intent intent=new Intent(CREDSFTCHTCDSFTHC_List_Images.this, picker);
            // picker is the class field, so a subclass that sets it opens its own picker here.
            finish();
           startActivity(intent);

            return null;
        }
    }
}
