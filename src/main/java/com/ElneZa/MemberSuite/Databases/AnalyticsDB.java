/*
 * SQLite store for usage events: onCreate makes one ANALYTICS table with a generated ROW_ID and
 * one TEXT column per COLUMNS entry, and each InsertAnalytics call writes one row.
 */
package com.ElneZa.MemberSuite.Databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Usage events waiting to be reported, one ANALYTICS row each.
 */
public class AnalyticsDB extends SQLiteOpenHelper {

    /**
     * Both onCreate and InsertAnalytics use this array, so each column's position here must match
     * its argument's position in InsertAnalytics.
     */
    private static final String[] COLUMNS = {"MENU_ID", "SUB_MENU_ID", "PAGE_ID", "SUB_CODE", "ACTION", "ITEM_ID",
            "CREATED_DATE", "LATITUDE", "LONGITUDE", "EXTRA", "ITEM_TITLE", "ITEM_DESCRIPTION"};

    public AnalyticsDB(Context context) {
        super(context, "Analytics.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The join gives "MENU_ID TEXT, SUB_MENU_ID TEXT, ..., ITEM_DESCRIPTION", and the appended
        // " TEXT" gives the last column its type.
        db.execSQL("CREATE TABLE ANALYTICS (ROW_ID INTEGER PRIMARY KEY AUTOINCREMENT, "
                + String.join(" TEXT, ", COLUMNS) + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void InsertAnalytics(String menuId, String subMenuId, String pageId, String subCode, String action,
                                String itemId, String createdDate, String latitude, String longitude, String extra,
                                String itemTitle, String itemDescription) {
        String[] values = {menuId, subMenuId, pageId, subCode, action, itemId, createdDate, latitude, longitude, extra,
                itemTitle, itemDescription};
        ContentValues row = new ContentValues();
        // Pairs COLUMNS[i] with values[i]; a null argument is stored as NULL.
        for (int i = 0; i < COLUMNS.length; i++) {
            row.put(COLUMNS[i], values[i]);
        }
        // The first call opens the database, which runs onCreate if the file is new; the returned
        // row id is not used.
        getWritableDatabase().insert("ANALYTICS", null, row);
    }
}
