/*
 * Shows one contact's detail screen. The display name arrives as the "name" intent extra, and
 * get_Number resolves it to a phone number by scanning every phone row. The buttons then call,
 * message, share or star that contact using the stored name and number. The number field is set
 * once in onCreate and every click handler reads it later, so an empty result from get_Number
 * flows into each tel: and smsto: URI. Going back opens the main activity again before this one
 * finishes.
 */
package zbr.ceartchst.dialervaulthidephotovideoaudiocontacts;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class CREDSFTCHTCDSFTHC_ContactsView extends AppCompatActivity{

    ImageView call_btn,whatsapp_btn;
    TextView contact_name,contact_number,share_contact,add_fav,send_msg;
    String name,number;
    @Override
    public void onBackPressed() {
        // Starts the main screen as a new activity, then lets the default back handling finish
        // this one.
        startActivity(new Intent(CREDSFTCHTCDSFTHC_ContactsView.this,CREDSFTCHTCDSFTHC_MainActivity.class));
        super.onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.credsftchtcdsfthc_activity_contacts_view);
        name=getIntent().getStringExtra("name");
        number=get_Number(name,CREDSFTCHTCDSFTHC_ContactsView.this);
        // Shows the resolved number, or an empty toast when no contact matched.
        Toast.makeText(this, ""+number, Toast.LENGTH_SHORT).show();
        call_btn=findViewById(R.id.call_btn);
        whatsapp_btn=findViewById(R.id.whatsapp_btn);
        contact_name=findViewById(R.id.contacts_name_tv);
        contact_number=findViewById(R.id.contact_number);
        share_contact=findViewById(R.id.share_contacts);
        add_fav=findViewById(R.id.add_fav);
        send_msg=findViewById(R.id.send_msg);
        contact_number.setText(number);
        contact_name.setText(name);
        call_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                startActivity(callIntent);
            }
        });
        whatsapp_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWhatsApp(number);
            }
        });
        send_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW with an smsto: URI leaves the choice of messaging app to the system,
                // and no message body is attached.
                Intent i1 = new Intent(Intent.ACTION_VIEW);
                i1.setData(Uri.parse("smsto:" + number));
                startActivity(i1);
            }
        });
        share_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s1="Name:-"+name+"\nNumber:-"+number;
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareSub = "Subject Here";
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                sharingIntent.putExtra(Intent.EXTRA_TEXT,s1);
                startActivity(sharingIntent);
            }
        });
         add_fav.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 set_fav(name);
                 Toast.makeText(CREDSFTCHTCDSFTHC_ContactsView.this, "Added to fav ", Toast.LENGTH_SHORT).show();
             }
         });
    }
    public void openWhatsApp( String contact) {
        try {
            // The smsto: URI with an empty body, limited to the com.whatsapp package, opens a chat
            // with that number. startActivity throws when no activity in that package handles it,
            // and the catch turns that into a toast.
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"+contact+"?body="));
            sendIntent.setPackage("com.whatsapp");
            startActivity(sendIntent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "it may be you dont have whats app", Toast.LENGTH_LONG).show();
        }
    }
    public  String get_Number(String name, Context context){
        Uri people = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        String [] projection={ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        ContentResolver cr = context.getContentResolver();
        // Queries all phone rows with no selection and filters them in Java, so the work grows
        // with the whole phone table.
        Cursor cursor=cr.query(people,projection,null,null,null);
        int name_index=cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        int number_index=cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
        if (cursor.moveToFirst()) {
            do {
                //Retrieve name and number
                String name1=cursor.getString(name_index);
                String number=cursor.getString(number_index);
                // Case-insensitive match on the display name. The first matching row wins, so a
                // contact with several numbers yields whichever one the provider returns first.
                if (name1.equalsIgnoreCase(name)){
                    // Only hyphens are stripped: "555-123-4567" becomes "5551234567", while "(555)
                    // 123 4567" keeps its brackets and spaces.
                    number=number.replace("-","");
                    cursor.close();
                    return number;
                }
            }while (cursor.moveToNext());
        }
        cursor.close();
        // No matching name, or no phone rows at all, gives the empty string.
        return "";
    }

    /**
     * The match is exact SQL equality, unlike the case-insensitive match in get_Number, and every
     * contact with that name is starred.
     */
    public void set_fav(String name)
    {
        ContentValues cv = new ContentValues();
        String selection =  ContactsContract.Contacts.DISPLAY_NAME + "= ?";
        String[] selectionArgs = {name};
        // A starred value of 1 is what lists the contact among the provider's favourites.
        cv.put("starred", 1);
        // The count of updated rows is ignored, so the click handler's toast appears even when no
        // contact has that exact name.
        getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, cv, selection, selectionArgs);
    }

}
