/*
 * Reads the number, type, date and duration of every call-log row, in the provider's default
 * order, into four parallel lists. It hands them to the call history adapter, which draws one row
 * per index.
 */
package zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.CREDSFTCHTCDSFTHC_CallHistoryAdapter;
import zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.R;

/**
 * The device's call log, newest first.
 */
public class CREDSFTCHTCDSFTHC_Recent_frag extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list_view = (ListView) inflater.inflate(R.layout.credsftchtcdsfthc_fragment_recent, container, false);
        // The four lists stay the same length because each cursor row adds exactly one entry to
        // each.
        ArrayList<String> phone_number = new ArrayList<>();
        ArrayList<String> call_typ = new ArrayList<>();
        ArrayList<String> call_dt = new ArrayList<>();
        ArrayList<String> call_durat = new ArrayList<>();
        String[] projection = {CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DATE, CallLog.Calls.DURATION};
        // DEFAULT_SORT_ORDER is date descending, so the newest call is row 0.
        Cursor cursor = getActivity().getContentResolver().query(CallLog.Calls.CONTENT_URI, projection, null, null, CallLog.Calls.DEFAULT_SORT_ORDER);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                phone_number.add(cursor.getString(0));
                switch (cursor.getInt(1)) {
                    case CallLog.Calls.INCOMING_TYPE:
                        call_typ.add("Incoming");
                        break;
                    case CallLog.Calls.OUTGOING_TYPE:
                        call_typ.add("Outgoing");
                        break;
                    case CallLog.Calls.MISSED_TYPE:
                        call_typ.add("Missed");
                        break;
                    // Other types, such as rejected or voicemail, get an empty label so the lists
                    // stay aligned.
                    default:
                        call_typ.add("");
                        break;
                }
                // DATE holds milliseconds since the epoch; it is formatted in the device's default
                // locale and time zone.
                call_dt.add(DateFormat.getDateTimeInstance().format(new Date(cursor.getLong(2))));
                // DURATION is in seconds: 42 gives "42 sec".
                call_durat.add(cursor.getString(3) + " sec");
            }
            cursor.close();
        }
        // With no calls or a null cursor, the lists are empty and so is the view.
        list_view.setAdapter(new CREDSFTCHTCDSFTHC_CallHistoryAdapter(getActivity(), phone_number, call_typ, call_dt, call_durat));
        return list_view;
    }
}
