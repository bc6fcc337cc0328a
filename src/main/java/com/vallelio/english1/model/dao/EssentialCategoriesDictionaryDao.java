/*
 * Declares one Room query that returns dictionary rows for the given category ids in one language,
 * ordered by priority.
 */
package com.vallelio.english1.model.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.vallelio.english1.model.entity.EssentialCategoriesDictionary;

import java.util.List;

@Dao
public interface EssentialCategoriesDictionaryDao {
    @Query("SELECT * FROM essential_categories_dictionary WHERE category_id in (:categoriesId) AND lang = :originLang ORDER BY priority")
    List<EssentialCategoriesDictionary> getEssentialCDList(List<Integer> categoriesId, String originLang);
}
