/*
 * Room maps each field to a same-named column and fills rows via the setters. Rows sharing a
 * category_id are the titles of one phrase category, one per lang, read by getPhraseCD for a list
 * of category ids and one language; no constraint keeps that pair unique.
 */
package com.vallelio.english1.model.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity for the phrase_categories_dictionary table: a phrase category title per language.
 */
@Entity(tableName = "phrase_categories_dictionary")
public class PhraseCategoriesDictionary
{
    /**
     * Set before insert, as there is no autoGenerate.
     */
    @PrimaryKey private int id;
    private int category_id;
    private String lang;
    private String meaning;
    private int priority;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
