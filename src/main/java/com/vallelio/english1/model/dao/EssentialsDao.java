/*
 * Declares Room queries on essentials by category_id: all matching ids, or one matching id picked
 * at random, which is null when none exists.
 */
package com.vallelio.english1.model.dao;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

@Dao
public interface EssentialsDao {
    @Query("SELECT id FROM essentials WHERE category_id = :categoryId")
    public List<Integer> getEssentialsId(int categoryId);

    @Query("SELECT id FROM essentials WHERE category_id = :categoryId order by RANDOM() limit 1")
    public Integer getSingleEssentialId(int categoryId);
}
