/*
 * Maps resource-library records to and from the res_downloaded_data table through a Room database.
 * The constructor builds one reusable insertion adapter and two shared statements. The
 * delete-by-list query builds its IN list on each call. Each write runs in its own transaction,
 * which commits only when the statement finishes without throwing. Reads look up column indexes
 * once, then rebuild each row into a ResLibData with its nested category and category-image
 * objects, turning 1/0 columns back into booleans and text columns back into lists through three
 * converter classes. The flat column layout shared by the insert and the read path is what ties
 * them together: every nested field has its own column, and prefixes keep same-named fields of
 * different objects apart.
 */
package com.ElneZa.MemberSuite.Databases.reslib;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ElneZa.MemberSuite.bean.reslib.CategoryImageObj;
import com.ElneZa.MemberSuite.bean.reslib.ResLibCatData;
import com.ElneZa.MemberSuite.bean.reslib.ResLibData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the database handle and three prepared helpers for the life of the instance. The public
 * methods may be called in any order, because none depends on state left behind by another call.
 */
public final class ResLibDao_Impl implements ResLibDao {
  /**
   * Database that every query, statement and transaction here goes through. It is supplied once in
   * the constructor and never replaced.
   */
  private final RoomDatabase __db;

  /**
   * Writes one ResLibData per call as a single row. Its SQL and parameter order are defined in the
   * constructor.
   */
  private final EntityInsertionAdapter<ResLibData> __insertionAdapterOfResLibData;

  /**
   * Reusable statement that empties the table. It is acquired and released around each call to
   * deleteAllDownloadedResources.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDownloadedResources;

  /**
   * Reusable two-parameter statement for setting one resource's favourite flag. Parameter 1 is the
   * flag and parameter 2 is the resource id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateFavoriteStatus;

  /**
   * Builds the adapter and the shared statements up front, so each call reuses them instead of
   * rebuilding SQL text.
   */
  public ResLibDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfResLibData = new EntityInsertionAdapter<ResLibData>(__db) {
      @Override
      public String createQuery() {
        // The 42 placeholders match the column list one-to-one, and the bind indices below follow
        // the same order. Adding, removing or reordering a column therefore means changing both
        // together. nullif(?, 0) sends NULL instead of 0 for raw_id: a get_id() of 0 is stored as
        // NULL, while 7 is stored as 7. OR ABORT makes a constraint clash fail the statement with
        // an exception instead of replacing or skipping the row.
        return "INSERT OR ABORT INTO `res_downloaded_data` (`raw_id`,`res_id`,`res_orgId`,`category_list`,`sub_cat_list`,`tag_list`,`resourceTitle`,`resourceDetail`,`fileName`,`resourceSecurity`,`resourceReleaseDate`,`resourcePublishDate`,`resourceUploadedDate`,`resourcePublished`,`personalResource`,`resourceFavorite`,`res_thumbnailPath`,`author`,`externalResourceLink`,`resourcePath`,`personalResourceUserId`,`resourceStatus`,`moderatorComments`,`additionalFilterValue1`,`additionalFilterValue2`,`additionalFilterValue3`,`additionalFilterValue4`,`additionalFilterValue5`,`amsResourceUrl`,`amsResourceId`,`amsResourcePurchased`,`complimentaryPaidResource`,`_id`,`categoryName`,`cat_id`,`order`,`cat_orgId`,`categoryImageId`,`cat_img_id`,`cat_img_orgId`,`stockImage`,`thumbnailPath`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ResLibData value) {
        // raw_id comes from get_id() as a primitive and is always bound. The nullif in the SQL
        // decides whether it reaches the table as a number or as NULL.
        stmt.bindLong(1, value.get_id());
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getOrgId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOrgId());
        }
        // The three list fields are stored as text produced by their converter classes. A null
        // string from a converter becomes a NULL column, and the read path hands that NULL back to
        // the matching converter.
        final String _tmp = ResCatDataTypeConverter.someObjectListToString(value.getCategoryList());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        final String _tmp_1 = ResSubCatDataTypeConverter.someObjectListToString(value.getSubCategoryList());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        final String _tmp_2 = ResTagDataTypeConverter.someObjectListToString(value.getTagList());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        if (value.getResourceTitle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getResourceTitle());
        }
        if (value.getResourceDetail() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getResourceDetail());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFileName());
        }
        if (value.getResourceSecurity() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getResourceSecurity());
        }
        if (value.getResourceReleaseDate() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getResourceReleaseDate());
        }
        if (value.getResourcePublishDate() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getResourcePublishDate());
        }
        if (value.getResourceUploadedDate() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getResourceUploadedDate());
        }
        // Booleans are written as 1 or 0 in integer columns. The read path treats any non-zero
        // value as true.
        final int _tmp_3 = value.isResourcePublished() ? 1 : 0;
        stmt.bindLong(14, _tmp_3);
        final int _tmp_4 = value.isPersonalResource() ? 1 : 0;
        stmt.bindLong(15, _tmp_4);
        final int _tmp_5 = value.isResourceFavorite() ? 1 : 0;
        stmt.bindLong(16, _tmp_5);
        // The resource's own thumbnail goes to res_thumbnailPath, which keeps it apart from the
        // category image's thumbnailPath at index 42.
        if (value.getThumbnailPath() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getThumbnailPath());
        }
        if (value.getAuthor() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getAuthor());
        }
        if (value.getExternalResourceLink() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getExternalResourceLink());
        }
        if (value.getResourcePath() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getResourcePath());
        }
        if (value.getPersonalResourceUserId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getPersonalResourceUserId());
        }
        if (value.getResourceStatus() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getResourceStatus());
        }
        if (value.getModeratorComments() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getModeratorComments());
        }
        if (value.getAdditionalFilterValue1() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getAdditionalFilterValue1());
        }
        if (value.getAdditionalFilterValue2() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getAdditionalFilterValue2());
        }
        if (value.getAdditionalFilterValue3() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getAdditionalFilterValue3());
        }
        if (value.getAdditionalFilterValue4() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getAdditionalFilterValue4());
        }
        if (value.getAdditionalFilterValue5() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getAdditionalFilterValue5());
        }
        if (value.getAmsResourceUrl() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getAmsResourceUrl());
        }
        if (value.getAmsResourceId() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getAmsResourceId());
        }
        if (value.getAmsResourcePurchased() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getAmsResourcePurchased());
        }
        if (value.getComplimentaryPaidResource() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getComplimentaryPaidResource());
        }
        // The category object is flattened into columns 33 to 42 of the same row rather than
        // stored in a separate table. When it is null, all ten slots are bound NULL; the read path
        // recognises that pattern and returns a null category.
        final ResLibCatData catData = value.getCategoryObj();
        if (catData != null) {
          // _id and order are primitives, so a present category always writes numbers into slots
          // 33 and 36. That alone stops a present category from reading back as null, even when
          // all its strings are null.
          stmt.bindLong(33, catData.get_id());
          if (catData.getCategoryName() == null) {
            stmt.bindNull(34);
          } else {
            stmt.bindString(34, catData.getCategoryName());
          }
          if (catData.getId() == null) {
            stmt.bindNull(35);
          } else {
            stmt.bindString(35, catData.getId());
          }
          stmt.bindLong(36, catData.getOrder());
          if (catData.getOrgId() == null) {
            stmt.bindNull(37);
          } else {
            stmt.bindString(37, catData.getOrgId());
          }
          if (catData.getCategoryImageId() == null) {
            stmt.bindNull(38);
          } else {
            stmt.bindString(38, catData.getCategoryImageId());
          }
          // The category image nests one level deeper and fills slots 39 to 42. A category without
          // an image leaves those four NULL, so it reads back as a non-null category with a null
          // image.
          final CategoryImageObj categoryImageObj = catData.getCategoryImageObj();
          if (categoryImageObj != null) {
            if (categoryImageObj.getId() == null) {
              stmt.bindNull(39);
            } else {
              stmt.bindString(39, categoryImageObj.getId());
            }
            if (categoryImageObj.getOrgId() == null) {
              stmt.bindNull(40);
            } else {
              stmt.bindString(40, categoryImageObj.getOrgId());
            }
            // stockImage is a primitive boolean, so a present image always stores 0 or 1 here.
            final int _tmp_6 = categoryImageObj.getStockImage() ? 1 : 0;
            stmt.bindLong(41, _tmp_6);
            if (categoryImageObj.getThumbnailPath() == null) {
              stmt.bindNull(42);
            } else {
              stmt.bindString(42, categoryImageObj.getThumbnailPath());
            }
          } else {
            stmt.bindNull(39);
            stmt.bindNull(40);
            stmt.bindNull(41);
            stmt.bindNull(42);
          }
        } else {
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
          stmt.bindNull(36);
          stmt.bindNull(37);
          stmt.bindNull(38);
          stmt.bindNull(39);
          stmt.bindNull(40);
          stmt.bindNull(41);
          stmt.bindNull(42);
        }
      }
    };
    // Unconditional delete with no parameters, so one compiled statement can be shared across
    // calls without change.
    this.__preparedStmtOfDeleteAllDownloadedResources = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from res_downloaded_data";
        return _query;
      }
    };
    // Only the bound values change between calls. The update touches every row whose res_id equals
    // parameter 2.
    this.__preparedStmtOfUpdateFavoriteStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE res_downloaded_data SET resourceFavorite = ? WHERE res_id =?";
        return _query;
      }
    };
  }

  @Override
  public void insertResource(final ResLibData data) {
    // Checks that the caller is not inside a suspending transaction before any blocking work
    // starts.
    __db.assertNotSuspendingTransaction();
    // Wraps the insert in a transaction. If the adapter throws, for example on an OR ABORT
    // constraint failure, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    __db.beginTransaction();
    try {
      // Returns nothing, so the key the database gives a new row is not reported to the caller.
      __insertionAdapterOfResLibData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      // Runs whether or not the insert succeeded, and commits only when setTransactionSuccessful
      // was reached.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllDownloadedResources() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released only after the transaction
    // ends. It is held for the whole write and handed back even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllDownloadedResources.acquire();
    __db.beginTransaction();
    try {
      // Removes every row regardless of content. The row count returned by the call is ignored.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The release comes after endTransaction inside finally, so the statement returns for reuse
      // on both success and failure.
      __preparedStmtOfDeleteAllDownloadedResources.release(_stmt);
    }
  }

  @Override
  public void updateFavoriteStatus(final String resId, final boolean favoriteStatus) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFavoriteStatus.acquire();
    // Values are bound before the transaction opens. Index 1 is the flag and index 2 is the id,
    // matching the order of the placeholders in the SQL.
    int _argIndex = 1;
    final int _tmp = favoriteStatus ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (resId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, resId);
    }
    // Only the execution runs inside the transaction; the parameters are already set at this
    // point.
    __db.beginTransaction();
    try {
      // If several rows share the same res_id, all of them receive the new flag.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFavoriteStatus.release(_stmt);
    }
  }

  @Override
  public List<ResLibData> getAllDownloadedResources() {
    final String _sql = "Select * from res_downloaded_data";
    // The SQL has no placeholders, so zero arguments are declared. The pooled query object is
    // released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. A missing column throws here
      // instead of causing data to be misread. The suffixes _1 to _4 on these locals only separate
      // same-named fields of the resource, the category and the image.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "raw_id");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "res_id");
      final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "res_orgId");
      final int _cursorIndexOfCategoryList = CursorUtil.getColumnIndexOrThrow(_cursor, "category_list");
      final int _cursorIndexOfSubCategoryList = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_cat_list");
      final int _cursorIndexOfTagList = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_list");
      final int _cursorIndexOfResourceTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceTitle");
      final int _cursorIndexOfResourceDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceDetail");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfResourceSecurity = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceSecurity");
      final int _cursorIndexOfResourceReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceReleaseDate");
      final int _cursorIndexOfResourcePublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "resourcePublishDate");
      final int _cursorIndexOfResourceUploadedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceUploadedDate");
      final int _cursorIndexOfResourcePublished = CursorUtil.getColumnIndexOrThrow(_cursor, "resourcePublished");
      final int _cursorIndexOfPersonalResource = CursorUtil.getColumnIndexOrThrow(_cursor, "personalResource");
      final int _cursorIndexOfResourceFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceFavorite");
      final int _cursorIndexOfThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "res_thumbnailPath");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfExternalResourceLink = CursorUtil.getColumnIndexOrThrow(_cursor, "externalResourceLink");
      final int _cursorIndexOfResourcePath = CursorUtil.getColumnIndexOrThrow(_cursor, "resourcePath");
      final int _cursorIndexOfPersonalResourceUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "personalResourceUserId");
      final int _cursorIndexOfResourceStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceStatus");
      final int _cursorIndexOfModeratorComments = CursorUtil.getColumnIndexOrThrow(_cursor, "moderatorComments");
      final int _cursorIndexOfAdditionalFilterValue1 = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalFilterValue1");
      final int _cursorIndexOfAdditionalFilterValue2 = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalFilterValue2");
      final int _cursorIndexOfAdditionalFilterValue3 = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalFilterValue3");
      final int _cursorIndexOfAdditionalFilterValue4 = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalFilterValue4");
      final int _cursorIndexOfAdditionalFilterValue5 = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalFilterValue5");
      final int _cursorIndexOfAmsResourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "amsResourceUrl");
      final int _cursorIndexOfAmsResourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "amsResourceId");
      final int _cursorIndexOfAmsResourcePurchased = CursorUtil.getColumnIndexOrThrow(_cursor, "amsResourcePurchased");
      final int _cursorIndexOfComplimentaryPaidResource = CursorUtil.getColumnIndexOrThrow(_cursor, "complimentaryPaidResource");
      // From here on, the indexes cover the ten flattened category columns; the last four belong
      // to the category image.
      final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
      final int _cursorIndexOfId_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "cat_id");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfOrgId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "cat_orgId");
      final int _cursorIndexOfCategoryImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryImageId");
      final int _cursorIndexOfId_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "cat_img_id");
      final int _cursorIndexOfOrgId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "cat_img_orgId");
      final int _cursorIndexOfStockImage = CursorUtil.getColumnIndexOrThrow(_cursor, "stockImage");
      final int _cursorIndexOfThumbnailPath_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailPath");
      // Sized to the row count up front, which is also the final length of the list.
      final List<ResLibData> _result = new ArrayList<ResLibData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ResLibCatData _tmpCategoryObj;
        // A category is rebuilt only if at least one of its ten columns is non-NULL. A row written
        // with a null category has all ten columns NULL, so it gets a null category back.
        if (_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfCategoryName) && _cursor.isNull(_cursorIndexOfId_3) && _cursor.isNull(_cursorIndexOfOrder) && _cursor.isNull(_cursorIndexOfOrgId_1) && _cursor.isNull(_cursorIndexOfCategoryImageId) && _cursor.isNull(_cursorIndexOfId_4) && _cursor.isNull(_cursorIndexOfOrgId_2) && _cursor.isNull(_cursorIndexOfStockImage) && _cursor.isNull(_cursorIndexOfThumbnailPath_1)) {
          _tmpCategoryObj = null;
        } else {
          final CategoryImageObj _tmpCategoryImageObj;
          // The same test on the image's four columns alone, so a category can come back with a
          // null image.
          if (_cursor.isNull(_cursorIndexOfId_4) && _cursor.isNull(_cursorIndexOfOrgId_2) && _cursor.isNull(_cursorIndexOfStockImage) && _cursor.isNull(_cursorIndexOfThumbnailPath_1)) {
            _tmpCategoryImageObj = null;
          } else {
            _tmpCategoryImageObj = new CategoryImageObj();
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId_4)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId_4);
            }
            _tmpCategoryImageObj.setId(_tmpId);
            final String _tmpOrgId_1;
            if (_cursor.isNull(_cursorIndexOfOrgId_2)) {
              _tmpOrgId_1 = null;
            } else {
              _tmpOrgId_1 = _cursor.getString(_cursorIndexOfOrgId_2);
            }
            _tmpCategoryImageObj.setOrgId(_tmpOrgId_1);
            final boolean _tmpStockImage;
            final int _tmp;
            // stockImage is read as an integer, and any non-zero value counts as true, mirroring
            // the 1/0 written on insert.
            _tmp = _cursor.getInt(_cursorIndexOfStockImage);
            _tmpStockImage = _tmp != 0;
            _tmpCategoryImageObj.setStockImage(_tmpStockImage);
            final String _tmpThumbnailPath_1;
            if (_cursor.isNull(_cursorIndexOfThumbnailPath_1)) {
              _tmpThumbnailPath_1 = null;
            } else {
              _tmpThumbnailPath_1 = _cursor.getString(_cursorIndexOfThumbnailPath_1);
            }
            _tmpCategoryImageObj.setThumbnailPath(_tmpThumbnailPath_1);
          }
          // The category is built after its image so that the finished image object can be
          // attached at the end.
          _tmpCategoryObj = new ResLibCatData();
          // _id is read directly as an integer with no NULL check, unlike the string fields around
          // it.
          _tmpCategoryObj.set_id(_cursor.getInt(_cursorIndexOfId_2));
          final String _tmpCategoryName;
          if (_cursor.isNull(_cursorIndexOfCategoryName)) {
            _tmpCategoryName = null;
          } else {
            _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
          }
          _tmpCategoryObj.setCategoryName(_tmpCategoryName);
          final String _tmpId_1;
          if (_cursor.isNull(_cursorIndexOfId_3)) {
            _tmpId_1 = null;
          } else {
            _tmpId_1 = _cursor.getString(_cursorIndexOfId_3);
          }
          _tmpCategoryObj.setId(_tmpId_1);
          // order is likewise read as a plain integer, matching the bindLong at slot 36 on insert.
          _tmpCategoryObj.setOrder(_cursor.getInt(_cursorIndexOfOrder));
          final String _tmpOrgId_2;
          if (_cursor.isNull(_cursorIndexOfOrgId_1)) {
            _tmpOrgId_2 = null;
          } else {
            _tmpOrgId_2 = _cursor.getString(_cursorIndexOfOrgId_1);
          }
          _tmpCategoryObj.setOrgId(_tmpOrgId_2);
          final String _tmpCategoryImageId;
          if (_cursor.isNull(_cursorIndexOfCategoryImageId)) {
            _tmpCategoryImageId = null;
          } else {
            _tmpCategoryImageId = _cursor.getString(_cursorIndexOfCategoryImageId);
          }
          _tmpCategoryObj.setCategoryImageId(_tmpCategoryImageId);
          _tmpCategoryObj.setCategoryImageObj(_tmpCategoryImageObj);
        }
        final ResLibData _item;
        _item = new ResLibData();
        // raw_id fills set_id, the same field whose 0 the insert turns into NULL through nullif.
        _item.set_id(_cursor.getInt(_cursorIndexOfId));
        final String _tmpId_2;
        if (_cursor.isNull(_cursorIndexOfId_1)) {
          _tmpId_2 = null;
        } else {
          _tmpId_2 = _cursor.getString(_cursorIndexOfId_1);
        }
        _item.setId(_tmpId_2);
        final String _tmpOrgId_3;
        if (_cursor.isNull(_cursorIndexOfOrgId)) {
          _tmpOrgId_3 = null;
        } else {
          _tmpOrgId_3 = _cursor.getString(_cursorIndexOfOrgId);
        }
        _item.setOrgId(_tmpOrgId_3);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCategoryList)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCategoryList);
        }
        // A NULL column is passed to the converter as null instead of being skipped. What a
        // missing list becomes is therefore decided by the converter, not here.
        _item.setCategoryList(ResCatDataTypeConverter.stringToSomeObjectList(_tmp_1));
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfSubCategoryList)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfSubCategoryList);
        }
        _item.setSubCategoryList(ResSubCatDataTypeConverter.stringToSomeObjectList(_tmp_2));
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfTagList)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfTagList);
        }
        _item.setTagList(ResTagDataTypeConverter.stringToSomeObjectList(_tmp_3));
        final String _tmpResourceTitle;
        if (_cursor.isNull(_cursorIndexOfResourceTitle)) {
          _tmpResourceTitle = null;
        } else {
          _tmpResourceTitle = _cursor.getString(_cursorIndexOfResourceTitle);
        }
        _item.setResourceTitle(_tmpResourceTitle);
        final String _tmpResourceDetail;
        if (_cursor.isNull(_cursorIndexOfResourceDetail)) {
          _tmpResourceDetail = null;
        } else {
          _tmpResourceDetail = _cursor.getString(_cursorIndexOfResourceDetail);
        }
        _item.setResourceDetail(_tmpResourceDetail);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.setFileName(_tmpFileName);
        final String _tmpResourceSecurity;
        if (_cursor.isNull(_cursorIndexOfResourceSecurity)) {
          _tmpResourceSecurity = null;
        } else {
          _tmpResourceSecurity = _cursor.getString(_cursorIndexOfResourceSecurity);
        }
        _item.setResourceSecurity(_tmpResourceSecurity);
        final String _tmpResourceReleaseDate;
        if (_cursor.isNull(_cursorIndexOfResourceReleaseDate)) {
          _tmpResourceReleaseDate = null;
        } else {
          _tmpResourceReleaseDate = _cursor.getString(_cursorIndexOfResourceReleaseDate);
        }
        _item.setResourceReleaseDate(_tmpResourceReleaseDate);
        final String _tmpResourcePublishDate;
        if (_cursor.isNull(_cursorIndexOfResourcePublishDate)) {
          _tmpResourcePublishDate = null;
        } else {
          _tmpResourcePublishDate = _cursor.getString(_cursorIndexOfResourcePublishDate);
        }
        _item.setResourcePublishDate(_tmpResourcePublishDate);
        final String _tmpResourceUploadedDate;
        if (_cursor.isNull(_cursorIndexOfResourceUploadedDate)) {
          _tmpResourceUploadedDate = null;
        } else {
          _tmpResourceUploadedDate = _cursor.getString(_cursorIndexOfResourceUploadedDate);
        }
        _item.setResourceUploadedDate(_tmpResourceUploadedDate);
        final boolean _tmpResourcePublished;
        final int _tmp_4;
        // The three flags go through the same non-zero test: a stored 1 gives true and a stored 0
        // gives false.
        _tmp_4 = _cursor.getInt(_cursorIndexOfResourcePublished);
        _tmpResourcePublished = _tmp_4 != 0;
        _item.setResourcePublished(_tmpResourcePublished);
        final boolean _tmpPersonalResource;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfPersonalResource);
        _tmpPersonalResource = _tmp_5 != 0;
        _item.setPersonalResource(_tmpPersonalResource);
        final boolean _tmpResourceFavorite;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfResourceFavorite);
        _tmpResourceFavorite = _tmp_6 != 0;
        _item.setResourceFavorite(_tmpResourceFavorite);
        final String _tmpThumbnailPath;
        // Reads res_thumbnailPath, not the image's thumbnailPath column, which was handled inside
        // the category block.
        if (_cursor.isNull(_cursorIndexOfThumbnailPath)) {
          _tmpThumbnailPath = null;
        } else {
          _tmpThumbnailPath = _cursor.getString(_cursorIndexOfThumbnailPath);
        }
        _item.setThumbnailPath(_tmpThumbnailPath);
        final String _tmpAuthor;
        if (_cursor.isNull(_cursorIndexOfAuthor)) {
          _tmpAuthor = null;
        } else {
          _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        }
        _item.setAuthor(_tmpAuthor);
        final String _tmpExternalResourceLink;
        if (_cursor.isNull(_cursorIndexOfExternalResourceLink)) {
          _tmpExternalResourceLink = null;
        } else {
          _tmpExternalResourceLink = _cursor.getString(_cursorIndexOfExternalResourceLink);
        }
        _item.setExternalResourceLink(_tmpExternalResourceLink);
        final String _tmpResourcePath;
        if (_cursor.isNull(_cursorIndexOfResourcePath)) {
          _tmpResourcePath = null;
        } else {
          _tmpResourcePath = _cursor.getString(_cursorIndexOfResourcePath);
        }
        _item.setResourcePath(_tmpResourcePath);
        final String _tmpPersonalResourceUserId;
        if (_cursor.isNull(_cursorIndexOfPersonalResourceUserId)) {
          _tmpPersonalResourceUserId = null;
        } else {
          _tmpPersonalResourceUserId = _cursor.getString(_cursorIndexOfPersonalResourceUserId);
        }
        _item.setPersonalResourceUserId(_tmpPersonalResourceUserId);
        final String _tmpResourceStatus;
        if (_cursor.isNull(_cursorIndexOfResourceStatus)) {
          _tmpResourceStatus = null;
        } else {
          _tmpResourceStatus = _cursor.getString(_cursorIndexOfResourceStatus);
        }
        _item.setResourceStatus(_tmpResourceStatus);
        final String _tmpModeratorComments;
        if (_cursor.isNull(_cursorIndexOfModeratorComments)) {
          _tmpModeratorComments = null;
        } else {
          _tmpModeratorComments = _cursor.getString(_cursorIndexOfModeratorComments);
        }
        _item.setModeratorComments(_tmpModeratorComments);
        final String _tmpAdditionalFilterValue1;
        if (_cursor.isNull(_cursorIndexOfAdditionalFilterValue1)) {
          _tmpAdditionalFilterValue1 = null;
        } else {
          _tmpAdditionalFilterValue1 = _cursor.getString(_cursorIndexOfAdditionalFilterValue1);
        }
        _item.setAdditionalFilterValue1(_tmpAdditionalFilterValue1);
        final String _tmpAdditionalFilterValue2;
        if (_cursor.isNull(_cursorIndexOfAdditionalFilterValue2)) {
          _tmpAdditionalFilterValue2 = null;
        } else {
          _tmpAdditionalFilterValue2 = _cursor.getString(_cursorIndexOfAdditionalFilterValue2);
        }
        _item.setAdditionalFilterValue2(_tmpAdditionalFilterValue2);
        final String _tmpAdditionalFilterValue3;
        if (_cursor.isNull(_cursorIndexOfAdditionalFilterValue3)) {
          _tmpAdditionalFilterValue3 = null;
        } else {
          _tmpAdditionalFilterValue3 = _cursor.getString(_cursorIndexOfAdditionalFilterValue3);
        }
        _item.setAdditionalFilterValue3(_tmpAdditionalFilterValue3);
        final String _tmpAdditionalFilterValue4;
        if (_cursor.isNull(_cursorIndexOfAdditionalFilterValue4)) {
          _tmpAdditionalFilterValue4 = null;
        } else {
          _tmpAdditionalFilterValue4 = _cursor.getString(_cursorIndexOfAdditionalFilterValue4);
        }
        _item.setAdditionalFilterValue4(_tmpAdditionalFilterValue4);
        final String _tmpAdditionalFilterValue5;
        if (_cursor.isNull(_cursorIndexOfAdditionalFilterValue5)) {
          _tmpAdditionalFilterValue5 = null;
        } else {
          _tmpAdditionalFilterValue5 = _cursor.getString(_cursorIndexOfAdditionalFilterValue5);
        }
        _item.setAdditionalFilterValue5(_tmpAdditionalFilterValue5);
        final String _tmpAmsResourceUrl;
        if (_cursor.isNull(_cursorIndexOfAmsResourceUrl)) {
          _tmpAmsResourceUrl = null;
        } else {
          _tmpAmsResourceUrl = _cursor.getString(_cursorIndexOfAmsResourceUrl);
        }
        _item.setAmsResourceUrl(_tmpAmsResourceUrl);
        final String _tmpAmsResourceId;
        if (_cursor.isNull(_cursorIndexOfAmsResourceId)) {
          _tmpAmsResourceId = null;
        } else {
          _tmpAmsResourceId = _cursor.getString(_cursorIndexOfAmsResourceId);
        }
        _item.setAmsResourceId(_tmpAmsResourceId);
        final String _tmpAmsResourcePurchased;
        if (_cursor.isNull(_cursorIndexOfAmsResourcePurchased)) {
          _tmpAmsResourcePurchased = null;
        } else {
          _tmpAmsResourcePurchased = _cursor.getString(_cursorIndexOfAmsResourcePurchased);
        }
        _item.setAmsResourcePurchased(_tmpAmsResourcePurchased);
        final String _tmpComplimentaryPaidResource;
        if (_cursor.isNull(_cursorIndexOfComplimentaryPaidResource)) {
          _tmpComplimentaryPaidResource = null;
        } else {
          _tmpComplimentaryPaidResource = _cursor.getString(_cursorIndexOfComplimentaryPaidResource);
        }
        _item.setComplimentaryPaidResource(_tmpComplimentaryPaidResource);
        // The category, which may be null, is attached last, after all the scalar fields are set.
        _item.setCategoryObj(_tmpCategoryObj);
        _result.add(_item);
      }
      // Every row has been consumed by the loop, so the list holds one entry per row in the order
      // the cursor returned them.
      return _result;
    } finally {
      // The cursor is closed and the query released even if a column lookup or a read throws, so a
      // failed read leaves no cursor open.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getDownloadedResourcesId() {
    final String _sql = "Select res_id from res_downloaded_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Index 0 is correct because the query selects exactly one column.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteResources(final List<String> item) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("Delete from res_downloaded_data where res_id in (");
    final int _inputSize = item.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh each time because the number of placeholders changes with the list length,
    // which is why no shared statement is kept for this query.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : item) {
      // A null item binds NULL. No res_id compares equal to NULL inside IN, so that item deletes
      // nothing on its own.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      // Advancing after each bind keeps the argument index in step with the placeholder order,
      // starting at 1.
      _argIndex ++;
    }
    // The delete commits only if executeUpdateDelete returns normally; otherwise endTransaction
    // rolls it back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Reports that no converter instances need to be supplied for this class. The three converters
   * used above are called through static methods.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
