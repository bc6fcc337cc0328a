/*
 * Declares a Room query for phrase_categories_dictionary rows whose category_id is in the given
 * list and whose lang equals originLang, sorted by priority.
 */
package com.vallelio.english1.model.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.vallelio.english1.model.entity.PhraseCategoriesDictionary;

import java.util.List;

@Dao
public interface PhraseCategoriesDictionaryDao {
    @Query("SELECT * FROM phrase_categories_dictionary WHERE category_id in (:categoriesId) AND lang = :originLang ORDER BY priority")
    public List<PhraseCategoriesDictionary> getPhraseCDList(List<Integer> categoriesId, String originLang);
}
