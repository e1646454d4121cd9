/*
 * Binds one call-log entry per list row. The caller supplies four parallel string lists, and each
 * row reads all four at the same position. The raw number is replaced by a contact display name
 * when the contacts provider knows it, and tapping that text places a call to the raw number.
 * getView calls getContactName once for every row it binds, so one provider query runs per
 * displayed row.
 */
package zbr.ceartchst.dialervaulthidephotovideoaudiocontacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class CREDSFTCHTCDSFTHC_CallHistoryAdapter extends BaseAdapter {
    /**
     * Static, so every instance shares one inflater, and each new adapter overwrites it with one
     * from its own activity.
     */
    private static LayoutInflater inflater = null;
    private Activity activity;
    private ArrayList<String> phone_number=new ArrayList<>();
    private ArrayList<String>call_typ=new ArrayList<>();
    private ArrayList<String> call_dt=new ArrayList<>();
    private ArrayList<String> call_durat=new ArrayList<>();
    public CREDSFTCHTCDSFTHC_CallHistoryAdapter(Activity activity,ArrayList<String> phone_number,ArrayList<String>call_typ,ArrayList<String> call_dt,ArrayList<String> call_durat) {
        this.activity = activity;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.phone_number=phone_number;
        this.call_typ=call_typ;
        this.call_dt=call_dt;
        this.call_durat=call_durat;
    }

    @Override
    public int getCount() {
        // The row count comes from phone_number alone, so the other three lists must hold at least
        // as many entries or getView throws for the later positions.
        return phone_number.size();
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
    public View getView(final int position ,View convertView, ViewGroup parent) {
        View vi = convertView;
        if (convertView == null)
            vi = inflater.inflate(R.layout.credsftchtcdsfthc_adapter_call_history, null);
        TextView number=vi.findViewById(R.id.number);
        TextView type=vi.findViewById(R.id.call_type);
        TextView date=vi.findViewById(R.id.call_date);
        TextView duration=vi.findViewById(R.id.call_duration);
        String name=getContactName(phone_number.get(position),activity);
        if (!name.isEmpty())
        {
            number.setText(name);
        }
        else
            number.setText(phone_number.get(position));
            // Only the setText above belongs to the else. This line and the ones after it run for
            // every row, whatever the name lookup found.
            type.setText(call_typ.get(position));
            duration.setText(call_durat.get(position));
            date.setText(call_dt.get(position));
            number.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dials phone_number rather than the shown name, so a row labelled with a
                    // contact name still calls the logged number.
                    Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone_number.get(position)));
                    activity.startActivity(callIntent);
                }
            });
        return vi;
    }
    public String getContactName(final String phoneNumber, Context context)
    {
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));

        String[] projection = new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME};

        String contactName="";
        // A null cursor or an empty result leaves the empty string, which getView reads as no
        // contact. When several contacts match, only the first row's name is used.
        Cursor cursor=context.getContentResolver().query(uri,projection,null,null,null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                contactName=cursor.getString(0);
            }
            cursor.close();
        }
        return contactName;
    }


    }
