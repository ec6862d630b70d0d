/*
 * An SQLite helper for a local Users table, stored in a database file named Uesrs.db. onCreate
 * builds the table the first time the database is created.
 */
package com.norberen.wlgclient.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper
{
    private static final SQLiteDatabase.CursorFactory cursorFactory = null;

    public DatabaseHelper(Context context)
    {
        // Opens the database with the default cursor factory at version 1; raising the version
        // number makes SQLiteOpenHelper call onUpgrade.
        super(context, "Uesrs.db",cursorFactory, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // _id autoincrements, and each remaining column holds one stored user field, such as
        // phone, nickname, vip or token.
        db.execSQL("CREATE TABLE Users (_id integer primary key autoincrement," +
                "next double,total double,phone varchar,vip_value double,refferee integer," +
                "invite_code varchar,nickname varchar,ophone varchar," +
                "avatar varchar,userName varchar,vip integer,token varchar)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {

    }

}
