/*
 * Stores and reads Song records in the table_chanel SQLite table through the shared
 * ChannelDbHelper. The database field starts null, and deleteByUrl and getAllChannels use it
 * directly, so openDatabase must run first. insertChannel reopens the database only when the field
 * is set but closed. close closes the single helper instance, which every ChannelDao shares.
 */
package com.ms.relaxdj.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ms.relaxdj.model.Song;

import java.util.ArrayList;

public class ChannelDao {

    Context context;
    ChannelDbHelper helper;
    private String[] columns = new String[]{
            "name",
            "icon_url",
            "description",
            "urlStream"
    };

    public SQLiteDatabase database;

    public ChannelDao(Context context) {
        this.context = context;
        helper = ChannelDbHelper.getInstance(context);
    }

    /**
     * Reads the row at the cursor's current position by column name, and returns null only for a
     * null or empty cursor.
     */
    private Song cursorToChannel(Cursor cursor) {

        Song chan = null;

        if (cursor != null && cursor.getCount() != 0) {
            chan = new Song();
            chan.setName(cursor.getString(cursor.getColumnIndex("name")));
            chan.setDescription(cursor.getString(cursor.getColumnIndex("description")));
            chan.setIconUrl(cursor.getString(cursor.getColumnIndex("icon_url")));
            chan.setUrlStream(cursor.getString(cursor.getColumnIndex("urlStream")));
        }

        return chan;
    }

    /**
     * Returns the new row id, or -1 if the insert fails. The table has no key, so duplicate rows
     * are stored.
     */
    public long insertChannel(String name, String icon_url, String desc, String urlStream) {

        ContentValues values = new ContentValues();

        values.put("name", name);
        values.put("icon_url", icon_url);
        values.put("description", desc);
        values.put("urlStream", urlStream);

        if(!database.isOpen()){
            openDatabase();
        }

        return database.insert("table_chanel", null, values);
    }

    /**
     * If this fails, the exception is dropped and database keeps its old value, which is null on
     * first use.
     */
    public void openDatabase() {
        try {
            database = helper.getWritableDatabase();
        } catch (Exception e) {
            // connect exception
        }

    }

    public void deleteByUrl(String url) {
        database.delete("table_chanel", "urlStream=?", new String[]{url});
    }

    public void close() {
        helper.close();
    }

    public ArrayList<Song> getAllChannels() {
        ArrayList<Song> listChannel = new ArrayList<>();

        // distinct is true, so rows equal in all four columns come back only once.
        Cursor cursor = database.query(true, "table_chanel", columns, null, null, null, null, null, null);

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            Song chan = cursorToChannel(cursor);
            listChannel.add(chan);
            cursor.moveToNext();
        }

        cursor.close();

        return listChannel;
    }

}
