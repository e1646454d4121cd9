/*
 * Sets up the app's main screen: a ViewPager holding four fragments that four icon buttons switch
 * between. Before building it, onCreate checks the "Password" preferences and wipes them on one
 * specific combination of stored counter and intent flag. It then requests permissions and creates
 * hidden storage folders. The order inside onCreate matters: init must build the views and the tab
 * adapter before click_listener and addFragment use them, and the order of the addFragment calls
 * fixes the page indices the buttons jump to.
 */
package zbr.ceartchst.dialervaulthidephotovideoaudiocontacts;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import java.io.File;

import zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.fragments.CREDSFTCHTCDSFTHC_Contacts_Frag;
import zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.fragments.CREDSFTCHTCDSFTHC_Dialer_Frag;
import zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.fragments.CREDSFTCHTCDSFTHC_Fav_Frag;
import zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.fragments.CREDSFTCHTCDSFTHC_Recent_frag;

public class CREDSFTCHTCDSFTHC_MainActivity extends AppCompatActivity {
    ImageView contacts_btn, dialer_btn, fav_btn, recent_btn;
    /**
     * Read from the "change_pass" boolean extra, and false when the extra is absent.
     */
    boolean change_pass;
    int count1;
    private ViewPager viewPager;
    private CREDSFTCHTCDSFTHC_TabAdapter adapter;
    File file;
    String ext_path;

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.credsftchtcdsfthc_activity_main);
        Intent i = getIntent();
        SharedPreferences sharedPreferences = getSharedPreferences("Password", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        change_pass=i.getBooleanExtra("change_pass",false);
        // A missing key reads as 2, so only an explicitly stored 0 can satisfy the check below.
        count1=sharedPreferences.getInt("count1",2);
        // Example: a stored count1 of 0 with change_pass true clears every entry in the "Password"
        // file, then writes count1 back as 1. The same intent a second time therefore leaves the
        // preferences untouched.
        if (count1==0&&change_pass){
            editor.clear();
            editor.apply();
            change_pass=false;
            count1=count1+1;
            editor.putInt("count1",count1);
            // The clear was already applied, so this second apply commits the new count1 as the
            // only key left.
            editor.apply();
        }
        // take_permissions returns true on every path, so this block always runs, even while the
        // permission dialog is still open.
        if (take_permissions()) {
            init();
            click_listener();
            create_folders();
            adapter.addFragment(new CREDSFTCHTCDSFTHC_Recent_frag(), "Recent");
            adapter.addFragment(new CREDSFTCHTCDSFTHC_Dialer_Frag(), "Dialer");
            adapter.addFragment(new CREDSFTCHTCDSFTHC_Contacts_Frag(), "contacts");
            adapter.addFragment(new CREDSFTCHTCDSFTHC_Fav_Frag(), "Favourite");
            viewPager.setAdapter(adapter);
            // Page 1 is the Dialer fragment, added second above, so the screen opens on the
            // dialer.
            viewPager.setCurrentItem(1);
        }
    }

    public void init() {
        recent_btn = findViewById(R.id.recent_btn);
        contacts_btn = findViewById(R.id.contacts_btn);
        dialer_btn = findViewById(R.id.dialer_btn);
        fav_btn = findViewById(R.id.fav_btn);
        viewPager = findViewById(R.id.view_pager);
        adapter = new CREDSFTCHTCDSFTHC_TabAdapter(getSupportFragmentManager());
        // A limit of 4 exceeds the three other pages, so all four fragments stay created once
        // loaded instead of being rebuilt on swipes.
        viewPager.setOffscreenPageLimit(4);
    }

    public void click_listener() {
        // Indices 0 to 3 follow the addFragment order in onCreate: Recent, Dialer, contacts,
        // Favourite.
        recent_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });
        contacts_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(2);
            }
        });
        dialer_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });
        fav_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(3);
            }
        });
    }


    public boolean take_permissions() {
        // Below API 23, permissions are granted at install time, so there is nothing to request at
        // runtime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) || (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) || (checkSelfPermission(Manifest.permission.WRITE_CALL_LOG) != PackageManager.PERMISSION_GRANTED) || (checkSelfPermission(Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) ||
                    checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                // If any one of the ten is missing, all ten are requested together with request
                // code 0. The call returns at once and does not wait for the user's answer.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.CAMERA, Manifest.permission.WRITE_CALL_LOG, Manifest.permission.READ_CALL_LOG,
                                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.USE_FINGERPRINT,Manifest.permission.RECORD_AUDIO,},
                        0);
            }
            return true;
        } else {
            return true;
        }
    }

    public void create_folders() {
        // Each path is assigned, wrapped in a File and passed to mkdirs, which also creates any
        // missing parent folders. The boolean results are ignored, so an existing folder or one
        // that cannot be made does not stop the remaining calls.
        ext_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.Dialer/.Images";
        file = new File(ext_path);
        file.mkdirs();
        ext_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.Dialer/.Videos";
        file = new File(ext_path);
        file.mkdirs();
        ext_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.Dialer/.Audios";
        file = new File(ext_path);
        file.mkdirs();
        ext_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.Dialer/.Doc";
        file = new File(ext_path);
        file.mkdirs();

        // This second set mirrors the same four folder names under Android/data/com.dialer/.files.
        // After the last call, ext_path and file hold the .Doc path of this set.
        ext_path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data/com.dialer/.files/.Images";
        file = new File(ext_path);
        file.mkdirs();
        ext_path = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/Android/data/com.dialer/.files/.Videos";
        file = new File(ext_path);
        file.mkdirs();
        ext_path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data/com.dialer/.files/.Audios";
        file = new File(ext_path);
        file.mkdirs();
        ext_path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data/com.dialer/.files/.Doc";
        file = new File(ext_path);
        file.mkdirs();
        }

}
