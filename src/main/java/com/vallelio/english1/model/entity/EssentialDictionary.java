/*
 * Room maps each field to a same-named column and fills rows through the setters. Rows sharing an
 * essential_id are the translations of one word, one per lang, so a word is shown by reading two
 * of them, origin and destination language.
 */
package com.vallelio.english1.model.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity for the essential_dictionary table: one row per essential word and language, with its sound path and like flag.
 */
@Entity(tableName = "essential_dictionary")
public class EssentialDictionary
{
    @PrimaryKey private int id;
    private String meaning;
    private String lang;
    private String sound;
    /**
     * Groups the per-language rows of one word; ids from getEssentialsId select them.
     */
    private int essential_id;
    /**
     * An int rather than a boolean; the favourite calls in MyViewModel change it by row id.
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

    public int getEssential_id() {
        return essential_id;
    }

    public void setEssential_id(int essential_id) {
        this.essential_id = essential_id;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }
}
