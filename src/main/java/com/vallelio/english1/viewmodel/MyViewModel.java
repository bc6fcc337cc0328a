/*
 * AndroidViewModel that builds its MyRepository once from the Application, so it holds no Activity
 * and, when obtained through a ViewModelProvider, outlives configuration changes. Most calls
 * return plain lists or counts right away on the caller's thread; only the two liked-item queries
 * return LiveData, which notifies observers as the favourites change. Reading content takes two
 * steps: a category id gives item ids, and those ids plus an origin and a destination language
 * give the dictionary rows; category titles come from the *CD calls for a list of category ids and
 * one language.
 */
package com.vallelio.english1.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.vallelio.english1.model.MyRepository;
import com.vallelio.english1.model.entity.EssentialCategories;
import com.vallelio.english1.model.entity.EssentialCategoriesDictionary;
import com.vallelio.english1.model.entity.EssentialDictionary;
import com.vallelio.english1.model.entity.PhraseCategories;
import com.vallelio.english1.model.entity.PhraseCategoriesDictionary;
import com.vallelio.english1.model.entity.PhraseDictionary;

import java.util.List;

/**
 * The activities' view of the data: every call hands on to MyRepository.
 */
public class MyViewModel extends AndroidViewModel {

    /**
     * One repository per view model, created with the Application context.
     */
    private final MyRepository myRepository;

    public MyViewModel(@NonNull Application application) {
        super(application);
        myRepository = new MyRepository(application);
    }

    public List<PhraseCategories> getPhraseCategories() {
        return myRepository.getPhraseCategories();
    }

    public List<EssentialCategories> getEssentialCategories() {
        return myRepository.getEssentialCategories();
    }

    /**
     * Boxed Integer, so null is passed on to the repository unchecked.
     */
    public List<Integer> getPhrasesId(Integer id) {
        return myRepository.getPhrasesId(id);
    }

    /**
     * The id list usually comes from getPhrasesId; origin and destination are language codes
     * matching the lang column.
     */
    public List<PhraseDictionary> getPhraseDictionaries(List<Integer> id, String originLang, String destinationLang) {
        return myRepository.getPhraseDictionaries(id, originLang, destinationLang);
    }

    /**
     * Essential counterpart of getPhrasesId; feed its result to getEssentialDictionaries.
     */
    public List<Integer> getEssentialsId(Integer id) {
        return myRepository.getEssentialsId(id);
    }

    public List<EssentialDictionary> getEssentialDictionaries(List<Integer> id, String originLang, String destinationLang) {
        return myRepository.getEssentialDictionaries(id, originLang, destinationLang);
    }

    /**
     * Only one language here, as a category title needs no translation pair.
     */
    public List<EssentialCategoriesDictionary> getEssentialCD(List<Integer> id, String originLang) {
        return myRepository.getEssentialCD(id, originLang);
    }

    public List<PhraseCategoriesDictionary> getPhraseCD(List<Integer> id, String originLang) {
        return myRepository.getPhraseCD(id, originLang);
    }

    /**
     * Favourite calls take the dictionary row id; observers of getLikedPhrases see the change.
     */
    public void addPhraseToFavourite(int id) {
        myRepository.addPhraseToFavourite(id);
    }

    public void removePhraseFromFavourite(int id) {
        myRepository.removePhraseFromFavourite(id);
    }

    /**
     * Same for essentials, reflected in getLikedEssentials.
     */
    public void addEssentialToFavourite(int id) {
        myRepository.addEssentialToFavourite(id);
    }

    public void removeEssentialFromFavourite(int id) {
        myRepository.removeEssentialFromFavourite(id);
    }

    /**
     * Observe rather than call repeatedly; the LiveData updates itself when favourites change.
     */
    public LiveData<List<EssentialDictionary>> getLikedEssentials(String originLang, String destinationLang) {
        return myRepository.getLikedEssentials(originLang, destinationLang);
    }

    public LiveData<List<PhraseDictionary>> getLikedPhrases(String originLang, String destinationLang) {
        return myRepository.getLikedPhrases(originLang, destinationLang);
    }

    /**
     * Synchronous count, so it reflects the state at the time of the call only.
     */
    public int getLikedPhraseCount() {
        return myRepository.getLikedPhraseCount();
    }

    public int getLikedEssentialCount() {
        return myRepository.getLikedEssentialCount();
    }

    /**
     * limit is passed unchanged and caps the number of rows returned.
     */
    public List<PhraseDictionary> getPhraseSearchResult(String searchString, String originLang, String destinationLang, int limit) {
        return myRepository.getPhraseSearchResult(searchString, originLang, destinationLang, limit);
    }

    public List<EssentialDictionary> getEssentialSearchResult(String searchString, String originLang, String destinationLang, int limit) {
        return myRepository.getEssentialSearchResult(searchString, originLang, destinationLang, limit);
    }

    /**
     * Returns a list, one row per requested language, for a single essential id.
     */
    public List<EssentialDictionary> getSingleEssentialDictionary(Integer id, String originLang, String destinationLang) {
        return myRepository.getSingleEssentialDictionary(id, originLang, destinationLang);
    }

    /**
     * Turns a category id into one essential id to pass to getSingleEssentialDictionary.
     */
    public int getSingleEssentialId(int categoryId) {
        return myRepository.getSingleEssentialId(categoryId);
    }
}
