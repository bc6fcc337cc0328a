/*
 * Declares Room queries over essential_dictionary, whose rows carry an essential_id, a lang and an
 * isLike favourite flag. Lookups keep only rows in the origin or destination language, and the
 * favourite updates set isLike on every row sharing one essential_id.
 */
package com.vallelio.english1.model.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.vallelio.english1.model.entity.EssentialDictionary;

import java.util.List;

@Dao
public interface EssentialDictionaryDao {
    @Query("SELECT * FROM essential_dictionary WHERE essential_id in (:essentialsId) AND (lang = :originLang OR lang = :destinationLang)")
    List<EssentialDictionary> getEssentialDictionaries(List<Integer> essentialsId, String originLang, String destinationLang);

    @Query("SELECT * FROM essential_dictionary WHERE essential_id = :essentialId AND (lang = :originLang OR lang = :destinationLang)")
    List<EssentialDictionary> getSingleEssentialDictionary(Integer essentialId, String originLang, String destinationLang);

    @Query("UPDATE essential_dictionary SET isLike = 1 WHERE essential_id = :id")
    void addEssentialToFavourite(int id);

    @Query("UPDATE essential_dictionary SET isLike = 0 WHERE essential_id = :id")
    void removeEssentialFromFavourite(int id);

    /**
     * Counts liked rows, not distinct essentials, so an essential liked in two languages counts
     * twice.
     */
    @Query("SELECT COUNT(id) FROM essential_dictionary WHERE isLike = 1")
    Integer getLikedEssentialCount();

    @Query("SELECT * FROM essential_dictionary WHERE (lang = :originLang OR lang = :destinationLang)AND isLike = 1")
    LiveData<List<EssentialDictionary>> getLikedEssentials(String originLang, String destinationLang);

    /**
     * Matches rows whose meaning contains the text, and the UNION adds the other-language rows of
     * each matched essential, so a hit returns its translation too; duplicates drop, results sort
     * by essential_id, capped at limit.
     */
    @Query("SELECT * FROM essential_dictionary WHERE (lang = :originLang OR lang = :destinationLang)AND meaning LIKE '%' || :text || '%' UNION SELECT * FROM essential_dictionary where (lang = :originLang OR lang = :destinationLang) AND essential_id in (SELECT essential_id FROM essential_dictionary WHERE (lang = :originLang OR lang = :destinationLang) AND meaning LIKE '%' || :text || '%') " +
            " order by essential_id limit :limit")
    List<EssentialDictionary> getEssentialSearchResult(String originLang, String destinationLang, String text, int limit);
}
