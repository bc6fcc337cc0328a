/*
 * Declares Room queries over essential_categories: one returns every row ordered by priority, the
 * other returns the rows whose id is among the given ids.
 */
package com.vallelio.english1.model.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.vallelio.english1.model.entity.EssentialCategories;

import java.util.List;

@Dao
public interface EssentialCategoriesDao {
    @Query("SELECT * FROM essential_categories ORDER BY priority")
    List<EssentialCategories> getEssentialCategories();

    @Query("SELECT * FROM essential_categories WHERE id in (:categoriesId)")
    List<EssentialCategories> getEssentialCategories(Integer[] categoriesId);
}
