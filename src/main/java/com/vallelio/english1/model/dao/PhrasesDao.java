/*
 * Declares two reads on phrases: the ids of the phrases in one category, and one random phrase 20
 * to 35 characters long.
 */
package com.vallelio.english1.model.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.vallelio.english1.model.entity.Phrases;

import java.util.List;

@Dao
public interface PhrasesDao {

	@Query("SELECT id FROM phrases WHERE category_id = :categoryId")
	List<Integer> getPhrasesId(int categoryId);

	@Query("SELECT * FROM phrases WHERE LENGTH(phrase) BETWEEN 20 AND 35 ORDER BY RANDOM() LIMIT 1")
	Phrases getPhrase();
}
