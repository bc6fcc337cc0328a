/*
 * Room maps each field to a same-named column and fills rows via the setters. Rows sharing a
 * phrase_id are the translations of one phrase, one per lang; a phrase is shown from its
 * origin-language and destination-language rows.
 */
package com.vallelio.english1.model.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity for the phrase_dictionary table: one row per phrase and language, with its sound path and like flag.
 */
@Entity(tableName = "phrase_dictionary")
public class PhraseDictionary
{
    @PrimaryKey private int id;
    private String meaning;
    private String lang;
    private String sound;
    /**
     * Groups the language rows of one phrase; ids from getPhrasesId select them.
     */
    private int phrase_id;
    /**
     * An int flag rather than a boolean, changed by the favourite calls in MyViewModel.
     */
    private int isLike;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public int getPhrase_id() {
        return phrase_id;
    }

    public void setPhrase_id(int phrase_id) {
        this.phrase_id = phrase_id;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }
}
