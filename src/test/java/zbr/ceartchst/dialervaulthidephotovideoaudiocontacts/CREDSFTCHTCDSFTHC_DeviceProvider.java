/*
 * Serves the contacts, call log and media uris under Robolectric. register maps the three
 * authorities to this class, onCreate builds empty tables in a fresh in-memory database, and
 * query, insert and update route each uri to a table by its leading path segments.
 */
package zbr.ceartchst.dialervaulthidephotovideoaudiocontacts;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

/**
 * The device's contacts, call log and media for the tests, each in a table of an in-memory SQLite
 * database under the device's own uris and column names.
 */
public class CREDSFTCHTCDSFTHC_DeviceProvider extends ContentProvider {
    SQLiteDatabase db;

    public static void register() {
        for (String authority : new String[]{ContactsContract.AUTHORITY, CallLog.AUTHORITY, MediaStore.AUTHORITY}) {
            // Each call sets up its own provider instance, so the three authorities do not share a
            // database.
            Robolectric.setupContentProvider(CREDSFTCHTCDSFTHC_DeviceProvider.class, authority);
        }
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        // Column names match the platform constants the tests and app use: display_name, data1 for
        // the phone number, and starred, which is 0 unless set.
        db.execSQL("CREATE TABLE contacts (display_name TEXT, data1 TEXT, starred INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE calls (number TEXT, type INTEGER, date INTEGER, duration INTEGER)");
        for (String media : new String[]{"images", "video", "audio"}) {
            db.execSQL("CREATE TABLE " + media + " (_data TEXT)");
        }
        return true;
    }

    /**
     * contacts, data/phones and phone_lookup/NUMBER read one contacts table; calls the call log;
     * external/images|video|audio/media the media of that kind.
     */
    String table(Uri uri) {
        String first = uri.getPathSegments().get(0);
        if (first.equals("calls")) {
            return "calls";
        }
        return first.equals("external") ? uri.getPathSegments().get(1) : "contacts";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri.getPathSegments().get(0).equals("phone_lookup")) {
            // A phone_lookup uri carries the number as its last segment; this replaces any given
            // selection, so the lookup matches data1 exactly.
            selection = "data1 = ?";
            selectionArgs = new String[]{uri.getLastPathSegment()};
        }
        // There is no grouping, and sortOrder is passed through, so the app's ASC and DESC orders
        // apply.
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        db.insert(table(uri), null, values);
        return uri;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
