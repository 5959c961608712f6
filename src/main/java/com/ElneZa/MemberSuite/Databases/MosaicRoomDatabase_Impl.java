/*
 * Builds the Room database by hand. createOpenHelper creates the res_downloaded_data table and
 * Room's master table, createInvalidationTracker watches that table, and resLibDao hands out one
 * shared ResLibDao_Impl. createAllTables runs only when the file is first created, while onOpen
 * runs on every open and passes the connection to Room before change tracking starts.
 */
package com.ElneZa.MemberSuite.Databases;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ElneZa.MemberSuite.Databases.reslib.ResLibDao;
import com.ElneZa.MemberSuite.Databases.reslib.ResLibDao_Impl;

import java.util.HashMap;
import java.util.Set;

/**
 * Written in the shape Room's processor gives: Room.databaseBuilder loads this class by name. The
 * table has exactly the 42 columns that ResLibDao_Impl binds and reads; raw_id is the generated key,
 * and the flattened category columns may be NULL because a resource may have no category.
 */
public final class MosaicRoomDatabase_Impl extends MosaicRoomDatabase {
  /**
   * Written to Room's master table when the tables are created and passed as both the identity and
   * the legacy hash, so RoomOpenHelper compares it with the stored value on each open.
   */
  private static final String IDENTITY_HASH = "mosaic_room_v1";

  /**
   * volatile so that the unlocked null check in resLibDao sees a fully built DAO made by another
   * thread.
   */
  private volatile ResLibDao _resLibDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Schema version 1; the callback runs createAllTables when the database file is new.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `res_downloaded_data` (`raw_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `res_id` TEXT, `res_orgId` TEXT, `category_list` TEXT, `sub_cat_list` TEXT, `tag_list` TEXT, `resourceTitle` TEXT, `resourceDetail` TEXT, `fileName` TEXT, `resourceSecurity` TEXT, `resourceReleaseDate` TEXT, `resourcePublishDate` TEXT, `resourceUploadedDate` TEXT, `resourcePublished` INTEGER NOT NULL, `personalResource` INTEGER NOT NULL, `resourceFavorite` INTEGER NOT NULL, `res_thumbnailPath` TEXT, `author` TEXT, `externalResourceLink` TEXT, `resourcePath` TEXT, `personalResourceUserId` TEXT, `resourceStatus` TEXT, `moderatorComments` TEXT, `additionalFilterValue1` TEXT, `additionalFilterValue2` TEXT, `additionalFilterValue3` TEXT, `additionalFilterValue4` TEXT, `additionalFilterValue5` TEXT, `amsResourceUrl` TEXT, `amsResourceId` TEXT, `amsResourcePurchased` TEXT, `complimentaryPaidResource` TEXT, `_id` INTEGER, `categoryName` TEXT, `cat_id` TEXT, `order` INTEGER, `cat_orgId` TEXT, `categoryImageId` TEXT, `cat_img_id` TEXT, `cat_img_orgId` TEXT, `stockImage` INTEGER, `thumbnailPath` TEXT)");
        _db.execSQL(RoomMasterTable.CREATE_QUERY);
        _db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `res_downloaded_data`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the open connection as Room's database, then starts change tracking on it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Reports every existing schema as valid, so the columns are not compared on open.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name).callback(_openCallback).build();
    // Uses the configured factory, so Room's builder options decide which SQLite helper opens the
    // file named in config.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Passes no view or shadow-table maps; only res_downloaded_data is tracked, so observers of
    // that table are told when it changes.
    return new InvalidationTracker(this, new HashMap<String, String>(), new HashMap<String, Set<String>>(), "res_downloaded_data");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread; the delete runs inside a transaction, so it is all or
    // nothing.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `res_downloaded_data`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public ResLibDao resLibDao() {
    if (_resLibDao != null) {
      return _resLibDao;
    }
    // Double-checked locking: the second null check stops two threads that both saw null from
    // building two DAOs.
    synchronized (this) {
      if (_resLibDao == null) {
        _resLibDao = new ResLibDao_Impl(this);
      }
      return _resLibDao;
    }
  }
}
