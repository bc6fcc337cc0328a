/*
 * Declares Room queries on phrase_categories: all categories ordered by priority, and one category
 * by id, which is null when none matches.
 */
package com.vallelio.english1.model.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.vallelio.english1.model.entity.PhraseCategories;

import java.util.List;

@Dao
public interface PhraseCategoriesDao {
    @Query("SELECT * FROM phrase_categories ORDER BY priority")
    public List<PhraseCategories> getPhraseCategories();

    @Query("SELECT * FROM phrase_categories WHERE id = :id")
    public PhraseCategories getSinglePhraseCategories(int id);
}
