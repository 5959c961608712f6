/*
 * Room DAO over res_downloaded_data: it inserts, lists and deletes downloaded resources, and sets
 * a resource's favorite flag by res_id.
 */
package com.ElneZa.MemberSuite.Databases.reslib;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.ElneZa.MemberSuite.bean.reslib.ResLibData;

import java.util.List;

/**
 * Downloaded resources, one res_downloaded_data row each. ResLibDao_Impl implements it.
 */
@Dao
public interface ResLibDao {

    @Insert
    void insertResource(ResLibData data);

    @Query("Delete from res_downloaded_data")
    void deleteAllDownloadedResources();

    /**
     * Room stores the boolean as 1 or 0, and every row with that res_id is updated.
     */
    @Query("UPDATE res_downloaded_data SET resourceFavorite = :favoriteStatus WHERE res_id =:resId")
    void updateFavoriteStatus(String resId, boolean favoriteStatus);

    @Query("Select * from res_downloaded_data")
    List<ResLibData> getAllDownloadedResources();

    @Query("Select res_id from res_downloaded_data")
    List<String> getDownloadedResourcesId();

    /**
     * Room expands the list into one placeholder per item.
     */
    @Query("Delete from res_downloaded_data where res_id in (:item)")
    void deleteResources(List<String> item);
}
