package com.ElneZa.MemberSuite.Databases;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.ElneZa.MemberSuite.Databases.reslib.ResLibDao;

/**
 * The app's Room database. Room's annotation processor is not run, so MosaicRoomDatabase_Impl is
 * written by hand.
 */
public abstract class MosaicRoomDatabase extends RoomDatabase {

    private static MosaicRoomDatabase instance;

    public abstract ResLibDao resLibDao();

    public static synchronized MosaicRoomDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), MosaicRoomDatabase.class, "mosaic_room.db")
                    .build();
        }
        return instance;
    }
}
