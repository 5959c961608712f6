/*
 * Keeps members in a local SQLite file, UserInfo.db, and rebuilds a UserInfo from one stored row.
 * onCreate builds the USER_INFO table the first time the file is opened. getUserFromID reads one
 * row by its primary key and copies each column into the field of the same name.
 */
package com.ElneZa.MemberSuite.parser;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ElneZa.MemberSuite.bean.UserInfo;

/**
 * The local store of members, one USER_INFO row each.
 */
public class UserInfoParser extends SQLiteOpenHelper {

    public UserInfoParser(Context context) {
        // Version 1 is passed to SQLiteOpenHelper, so onUpgrade runs only when a higher version is
        // passed here.
        super(context, "UserInfo.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet. ID is the primary key, so at most
        // one row matches any ID.
        db.execSQL("CREATE TABLE USER_INFO (ID TEXT PRIMARY KEY, IS_ADMIN INTEGER, FULL_NAME TEXT, PAID_THRU TEXT, "
                + "JOIN_DATE TEXT, MEMBER_TYPE TEXT, STATUS_DESC TEXT, CATEGORY TEXT, TITLE TEXT, COMPANY TEXT, "
                + "cPROFILE_DESCRIPTION TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The stored member with this ID, or null.
     */
    public UserInfo getUserFromID(String id) {
        // The ID is bound as a query argument, not pasted into the SQL text.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM USER_INFO WHERE ID = ?", new String[]{id});
        try {
            // No matching row gives null instead of an empty UserInfo.
            if (!cursor.moveToFirst()) {
                return null;
            }
            UserInfo user = new UserInfo();
            user.ID = cursor.getString(cursor.getColumnIndexOrThrow("ID"));
            // IS_ADMIN is stored as an integer, and any nonzero value, such as 1, reads as true.
            user.IS_ADMIN = cursor.getInt(cursor.getColumnIndexOrThrow("IS_ADMIN")) != 0;
            user.FULL_NAME = cursor.getString(cursor.getColumnIndexOrThrow("FULL_NAME"));
            user.PAID_THRU = cursor.getString(cursor.getColumnIndexOrThrow("PAID_THRU"));
            user.JOIN_DATE = cursor.getString(cursor.getColumnIndexOrThrow("JOIN_DATE"));
            user.MEMBER_TYPE = cursor.getString(cursor.getColumnIndexOrThrow("MEMBER_TYPE"));
            user.STATUS_DESC = cursor.getString(cursor.getColumnIndexOrThrow("STATUS_DESC"));
            user.CATEGORY = cursor.getString(cursor.getColumnIndexOrThrow("CATEGORY"));
            user.TITLE = cursor.getString(cursor.getColumnIndexOrThrow("TITLE"));
            user.COMPANY = cursor.getString(cursor.getColumnIndexOrThrow("COMPANY"));
            user.cPROFILE_DESCRIPTION = cursor.getString(cursor.getColumnIndexOrThrow("cPROFILE_DESCRIPTION"));
            return user;
        } finally {
            // Closes the cursor on every path, including the null return and the exception
            // getColumnIndexOrThrow throws for a missing column.
            cursor.close();
        }
    }
}
