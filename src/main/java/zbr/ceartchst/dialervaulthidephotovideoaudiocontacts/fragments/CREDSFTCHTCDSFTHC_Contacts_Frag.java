/*
 * Builds a list of contact display names from the contacts provider, filtered by selection and
 * selection_args and sorted A to Z, and on a tap starts the contact screen with the tapped name as
 * its "name" extra. The query runs once each time the view is created, so the list shows the
 * contacts as they were then.
 */
package zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.CREDSFTCHTCDSFTHC_ContactsView;
import zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.R;

/**
 * The device's contacts by name. A tap opens the contact screen, which looks the number up by
 * that name.
 */
public class CREDSFTCHTCDSFTHC_Contacts_Frag extends Fragment {
    /**
     * null lists every contact; CREDSFTCHTCDSFTHC_Fav_Frag narrows it to the starred ones.
     */
    String selection;
    /**
     * Fills the ? marks in selection; both must be set before the view is created.
     */
    String[] selection_args;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list_view = (ListView) inflater.inflate(R.layout.credsftchtcdsfthc_fragment_contacts, container, false);
        final ArrayList<String> names = new ArrayList<>();
        // Only the display name column is requested, so getString(0) reads it; a null cursor
        // leaves the list empty.
        Cursor cursor = getActivity().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, new String[]{ContactsContract.Contacts.DISPLAY_NAME}, selection, selection_args, ContactsContract.Contacts.DISPLAY_NAME + " ASC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
            cursor.close();
        }
        list_view.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), CREDSFTCHTCDSFTHC_ContactsView.class);
                // names is the list the adapter shows, so position picks the same name the tapped
                // row displays.
                intent.putExtra("name", names.get(position));
                startActivity(intent);
            }
        });
        return list_view;
    }
}
