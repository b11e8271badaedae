/*
 * Wraps a local SQLite file holding a radio station table and a one-column playing table. Writes
 * and getPlaying go through the SQLiteOpenHelper's writable connection, while getRadio and the
 * counting methods use a separate read-only handle that openDataBase sets. Callers must run
 * createDataBase and then openDataBase before any read-only query, otherwise that handle is still
 * null; the notification manager follows this order.
 */
package com.fm.radios.ghana.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class RadiosDb extends SQLiteOpenHelper {
    private static String DB_NAME = "radiosDb";
    /**
     * Static and recomputed by every constructor, so all instances share the path set last.
     */
    private static String DB_PATH;
    String playingTemp;
    String radioTemp;
    private final Context myContext;
    private SQLiteDatabase myDataBase;

    public RadiosDb(Context context) {
        // Version 4: opening a file with a lower version runs onUpgrade, which wipes both tables.
        super(context, DB_NAME, null, 4);
        this.radioTemp = "create table radio(id INTEGER PRIMARY KEY AUTOINCREMENT,stationid INTEGER, name TEXT,genre TEXT,language TEXT,url TEXT, imageurl TEXT,description TEXT, city TEXT, slogan TEXT)";
        this.playingTemp = "create table playing(id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)";
        // Derives the databases directory from the files directory, e.g. /data/data/app/files
        // becomes /data/data/app/databases/, with a trailing separator so DB_NAME can be appended
        // directly.
        DB_PATH = context.getFilesDir().getAbsolutePath().replace("files", "databases") + File.separator;
        this.myContext = context;
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the helper creates a new file, building both tables from the templates
        // set in the constructor.
        db.execSQL(this.radioTemp);
        db.execSQL(this.playingTemp);
    }

    public void openDataBase() throws SQLException {
        // Opens read-only, so this handle serves queries only; it throws when the file is absent,
        // hence createDataBase first.
        this.myDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READONLY);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public synchronized void close() {
        // Closes the separate read-only handle as well as the helper's connection, since both can
        // be open at once.
        SQLiteDatabase dataBase = this.myDataBase;
        if (dataBase != null) {
            dataBase.close();
        }
        super.close();
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading discards all stored stations and the playing name and recreates empty tables.
        db.execSQL("DROP TABLE IF EXISTS radio");
        db.execSQL("DROP TABLE IF EXISTS playing");
        onCreate(db);
    }

    public void deletePlaying() {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("DELETE FROM playing");
        // Closes the helper's writable connection; the next getWritableDatabase call opens a fresh
        // one.
        db.close();
    }

    public void insertPlaying(String name) {
        SQLiteDatabase dbm = getWritableDatabase();
        ContentValues initialValues = new ContentValues();
        initialValues.put("name", name);
        try {
            // A failed insert is only logged, so callers get no signal that the row is missing.
            dbm.insertOrThrow("playing", null, initialValues);
        } catch (SQLException e) {
            Log.d("SQLITE exception", e.getMessage());
        }
    }

    /**
     * Returns the name from the first row the query yields, so a single row is expected; calling
     * deletePlaying before insertPlaying keeps it that way.
     */
    public String getPlaying() {
        SQLiteDatabase sdb = getWritableDatabase();
        String sql = "SELECT name FROM playing";
        Cursor c = sdb.rawQuery(sql, null);
        if (c != null) {
            c.moveToFirst();
        }
        String name = c.getString(0);
        c.close();
        return name;
    }

    public void deleteData() {
        SQLiteDatabase db = getWritableDatabase();
        // Empties the station table without resetting the AUTOINCREMENT counter, so new rows keep
        // getting higher ids.
        db.execSQL("DELETE FROM radio");
        db.close();
    }

    /**
     * Adds one station row; id comes from AUTOINCREMENT, and stationid has no unique constraint,
     * so repeated calls store duplicates.
     */
    public void insertRadio(int stationid, String name, String genre, String language, String url, String imageurl, String description, String city, String slogan) {
        SQLiteDatabase dbm = getWritableDatabase();
        ContentValues initialValues = new ContentValues();
        initialValues.put("stationid", stationid);
        initialValues.put("name", name);
        initialValues.put("genre", genre);
        initialValues.put("language", language);
        initialValues.put("url", url);
        initialValues.put("imageurl", imageurl);
        initialValues.put("description", description);
        initialValues.put("city", city);
        initialValues.put("slogan", slogan);
        try {
            dbm.insertOrThrow("radio", null, initialValues);
        } catch (SQLException e) {
            Log.d("SQLITE exception", e.getMessage());
        }
    }

    /**
     * Creates the file and its tables only when missing; an existing file is left untouched
     * whatever its contents.
     */
    public void createDataBase() throws IOException {
        boolean dbExist = checkDataBase();
        if (!dbExist) {
            getWritableDatabase();
        }
    }

    /**
     * Probes by opening the path read-only; an SQLiteException means the file is absent or
     * unreadable, and any handle that did open is closed straight away.
     */
    private boolean checkDataBase() {
        SQLiteDatabase checkDB = null;
        try {
            checkDB = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
            Log.d("DB not exist", "The database does not exist");
        }
        if (checkDB != null) {
            checkDB.close();
        }
        return checkDB != null;
    }

    public String[] getRadio() {
        // Excludes every station whose name contains any listed substring and sorts the rest by
        // name. SQLite LIKE ignores ASCII case, so a pattern such as '%AB%' also drops a name
        // containing 'ab'.
        String strSQL = "SELECT * FROM radio where name not like '%Hello%' AND name not like '%Waves%' AND name not like '%Naspa%' AND name not like '%OKAY%' AND name not like '%Rainbow%' AND name not like '%AMANSAN%' AND name not like '%Peace%' AND name not like '%Deliverance%'  AND name not like '%Uk%' AND name not like '%Divine%' AND name not like '%AB%' AND name not like '%Akwantufuo%'  AND name not like '%Ananse%' AND name not like '%Abibiman%' AND name not like '%Ability%'  AND name not like '%Abrantie%' AND name not like '%Abusua%' AND name not like '%Afrikka%'  AND name not like '%Afrovoiz%' AND name not like '%Agoo%' AND name not like '%Angelfm%'  AND name not like '%Ark%' AND name not like '%Asempa%' AND name not like '%Atlantis%'  AND name not like '%Audio%' AND name not like '%Brainy%' AND name not like '%Continuation%' AND name not like '%FM 97%' AND name not like '%Cool%' AND name not like '%Delta%'  AND name not like '%Dolsh%' AND name not like '%Echoes%' AND name not like '%Everlasting%'   AND name not like '%Fire%' AND name not like '%Free%' AND name not like '%Gadangme%' AND name not like '%Ghannsem%' AND name not like '%Ghanatta%' AND name not like '%Link%'  AND name not like '%Heart%' AND name not like '%Hedjorle%' AND name not like '%Highlife%'  AND name not like '%Hitz%' AND name not like '%Hope%' AND name not like '%Icgc%' AND name not like '%International%' AND name not like '%Joy%' AND name not like '%Kapital%' AND name not like '%Kasapa%'  AND name not like '%Kingdom%' AND name not like '%Kings%' AND name not like '%Kwahu%'  AND name not like '%Kyzz%' AND name not like '%Luv%'  AND name not like '%Nkwa%'  AND name not like '%Covenant%' AND name not like '%Osrane%' AND name not like '%Outreach%'  AND name not like '%Praise%' AND name not like '%Amenado%'  AND name not like '%Livin%'  AND name not like '%One%' AND name not like '%Pentecost%' AND name not like '%XYZ%'  AND name not like '%107.9%' AND name not like '%XFM%' AND name not like '%Wuzup%'  AND name not like '%Word%' AND name not like '%Wayoosi%' AND name not like '%Africa Radio%'  AND name not like '%Ultimate Radio%' AND name not like '%Truth4life%' AND name not like '%Top Radio%'  AND name not like '%Time%' AND name not like '%Thenewtestament%' AND name not like '%Testimony%'  AND name not like '%Terewere%' AND name not like '%Swiss%' AND name not like '%Melodies%'  AND name not like '%Sunsum%' AND name not like '%Storm%' AND name not like '%Stirion%'  AND name not like '%Space%' AND name not like '%Souls%' AND name not like '%Sankofa%'  AND name not like '%Clube%' AND name not like '%Safari%' AND name not like '%Supreme%'  AND name not like '%Reformed%'  AND name not like '%Akwaaba%' AND name not like '%Bohye%' AND name not like '%Deliverance%' AND name not like '%FOX%' AND name not like '%Must Know%' AND name not like '%GMK%' AND name not like '%Kumasi%' AND name not like '%Nyame%' AND name not like '%Hot%' AND name not like '%Kessben%' AND name not like '%Naagyei%' AND name not like '%Obaatanpa%' AND name not like '%Ho%' AND name not like '%Oxzy%' AND name not like '%Port%' AND name not like '%Power%' AND name not like '%Amenado%' AND name not like '%Rainbow%' AND name not like '%Spanky%' AND name not like '%WACK%' AND name not like '%Class%' AND name not like '%Accra%' AND name not like '%Class%' AND name not like '%No1%' AND name not like '%Adehye%' ORDER BY name ASC";
        Cursor cursor = this.myDataBase.rawQuery(strSQL, null);
        // The array is sized from the row count before reading, so each row fills exactly one slot
        // in query order.
        String[] data = new String[cursor.getCount()];
        if (cursor != null) {
            int count = 0;
            while (cursor.moveToNext()) {
                // Each entry joins ten columns with the /_/ separator in schema order, e.g.
                // 3/_/12/_/Name/_/genre/_/.../_/slogan; a NULL column becomes the text null
                // through string concatenation.
                data[count] = cursor.getString(cursor.getColumnIndex("id")) + "/_/" + cursor.getString(cursor.getColumnIndex("stationid")) + "/_/" + cursor.getString(cursor.getColumnIndex("name")) + "/_/" + cursor.getString(cursor.getColumnIndex("genre")) + "/_/" + cursor.getString(cursor.getColumnIndex("language")) + "/_/" + cursor.getString(cursor.getColumnIndex("url")) + "/_/" + cursor.getString(cursor.getColumnIndex("imageurl")) + "/_/" + cursor.getString(cursor.getColumnIndex("description")) + "/_/" + cursor.getString(cursor.getColumnIndex("city")) + "/_/" + cursor.getString(cursor.getColumnIndex("slogan"));
                count++;
            }
            cursor.close();
        }
        return data;
    }

    public int getNumRadios(int stationid) {
        // Counts rows with this stationid; since stationid is not unique, the count can exceed
        // one.
        String strSQL = "SELECT * FROM radio where stationid='" + stationid + "'";
        Cursor cursor = this.myDataBase.rawQuery(strSQL, null);
        int count = cursor.getCount();
        cursor.close();
        Log.d("Number of stations", String.valueOf(count));
        return count;
    }

    public int getRadiosbyName(String name) {
        String strSQL = "SELECT * FROM radio where name=?";
        // Matches name exactly through a bound argument; a null name is bound as the text null.
        Cursor cursor = this.myDataBase.rawQuery(strSQL, new String[]{String.valueOf(name)});
        int count = cursor.getCount();
        cursor.close();
        Log.d("Number of stations", String.valueOf(count));
        return count;
    }

    public int getNumAllRadios() {
        // Counts every station row with no name filter, so the result can exceed the length of
        // getRadio's array.
        String strSQL = "SELECT * FROM radio ";
        Cursor cursor = this.myDataBase.rawQuery(strSQL, null);
        int count = cursor.getCount();
        cursor.close();
        Log.d("Number of stations", String.valueOf(count));
        return count;
    }
}
