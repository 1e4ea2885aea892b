/*
 * Opens radiohohohot.db at schema version 3 and creates table_chanel in it. getInstance keeps one
 * helper built on the application context. Any version change drops the table with all its rows
 * and creates it again, empty.
 */
package com.ms.relaxdj.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ChannelDbHelper extends SQLiteOpenHelper {

    private static ChannelDbHelper instance;

    public ChannelDbHelper(Context context) {
        super(context, "radiohohohot.db", null, 3);
    }

    public static synchronized ChannelDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ChannelDbHelper(context.getApplicationContext());
        }
        return instance;
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table table_chanel(name text, icon_url text , urlStream text , description text );");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS table_chanel");
        onCreate(db);
    }


}
