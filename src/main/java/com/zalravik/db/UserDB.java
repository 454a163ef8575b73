/*
 * Stores in SQLite the accounts that logged in on this device, one row each with userId, token and
 * last login time. All access goes through static methods that open a single shared helper on
 * first use. Queries return rows with the newest login first. isContain finds a user by id, so the
 * caller can update that row by its _id instead of inserting another.
 */
package com.zalravik.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalravik.model.UserInfo;

import java.util.ArrayList;

/**
 * The users who logged in on this device: userId, token and lastLoginDate (ms), the last login
 * first.
 */
public class UserDB extends SQLiteOpenHelper {
    private static final String TABLE = "user";
    private static UserDB instance;

    private UserDB(Context context) {
        super(context.getApplicationContext(), "user.db", null, 1);
    }

    /**
     * Lazily creates the one helper on the application context, synchronized so two threads can't
     * both create it; every call returns the writable database.
     */
    private static synchronized SQLiteDatabase db(Context context) {
        if (instance == null) {
            instance = new UserDB(context);
        }
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " userId TEXT, token TEXT, lastLoginDate INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static ArrayList<UserInfo> select(Context context) {
        return query(context, null, null);
    }

    public static UserInfo isContain(Context context, String userId) {
        // A null id is searched as "". If one user has several rows, the one with the latest login
        // is returned.
        ArrayList<UserInfo> list = query(context, "userId = ?", new String[]{userId == null ? "" : userId});
        return list.isEmpty() ? null : list.get(0);
    }

    public static void insert(Context context, ContentValues values) {
        db(context).insert(TABLE, null, values);
    }

    public static void update(Context context, ContentValues values, long dbId) {
        db(context).update(TABLE, values, "_id = ?", new String[]{String.valueOf(dbId)});
    }

    public static void deleteAll(Context context) {
        db(context).delete(TABLE, null, null);
    }

    private static ArrayList<UserInfo> query(Context context, String where, String[] args) {
        ArrayList<UserInfo> list = new ArrayList<UserInfo>();
        // Only _id, userId and token are read; lastLoginDate is used just for ordering.
        Cursor c = db(context).query(TABLE, new String[]{"_id", "userId", "token"}, where, args,
                null, null, "lastLoginDate DESC");
        try {
            while (c.moveToNext()) {
                UserInfo info = new UserInfo();
                info.dbId = c.getLong(0);
                info.setId(c.getString(1));
                info.setToken(c.getString(2));
                list.add(info);
            }
        } finally {
            c.close();
        }
        return list;
    }
}
