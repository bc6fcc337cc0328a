/*
 * Declares the queries on phrase_dictionary. They fetch rows for one or several phrase ids in
 * either of two languages, search meanings by substring, set or clear the isLike flag per phrase
 * id, and read liked rows either as observable data or as a count.
 */
package com.vallelio.english1.model.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.vallelio.english1.model.entity.PhraseDictionary;

import java.util.List;

@Dao
public interface PhraseDictionaryDao {

	@Query("SELECT * FROM phrase_dictionary WHERE phrase_id in (:phrasesId) AND (lang = :originLang OR lang" +
			" = :destinationLang)")
	List<PhraseDictionary> getPhraseDictionaries(List<Integer> phrasesId, String originLang,
	                                             String destinationLang);

	@Query("SELECT * FROM phrase_dictionary WHERE phrase_id = :phraseId AND (lang = :originLang OR lang " +
			"= :destinationLang)")
	List<PhraseDictionary> getPhraseDictionary(int phraseId,
	                                           String originLang, String destinationLang);

	/**
	 * The first branch takes rows whose meaning contains text. The UNION branch adds every row, in
	 * either language, that shares a matching phrase id, so a hit in one language brings its
	 * translation along. UNION drops duplicate rows, and limit caps rows, not phrases.
	 */
	@Query("SELECT * FROM phrase_dictionary WHERE (lang = :originLang OR lang = :destinationLang)AND " +
			"meaning LIKE '%' || :text || '%' UNION SELECT * FROM phrase_dictionary where " +
			"(lang = :originLang OR lang = :destinationLang) AND phrase_id in (SELECT " +
			"phrase_id FROM phrase_dictionary WHERE (lang = :originLang OR lang = " +
			":destinationLang) AND meaning LIKE '%' || :text || '%' ) order by " +
			"phrase_id limit :limit")
	List<PhraseDictionary> getPhraseSearchResult(String text,
	                                             String originLang, String destinationLang, int limit);

	@Query("UPDATE phrase_dictionary SET isLike = 1 WHERE phrase_id = :id")
	void addPhraseToFavourite(int id);

	@Query("UPDATE phrase_dictionary SET isLike = 0 WHERE phrase_id = :id")
	void removePhraseFromFavourite(int id);

	@Query("SELECT * FROM phrase_dictionary WHERE (lang = :originLang OR lang = :destinationLang)AND isLike = 1")
	LiveData<List<PhraseDictionary>> getLikedPhrases(String originLang, String destinationLang);

	@Query("SELECT COUNT(id) FROM phrase_dictionary WHERE isLike = 1")
	Integer getLikedPhraseCount();
}
