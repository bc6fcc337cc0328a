/*
 * Room entity linking each phrase id to its category; getPhrasesId lists the ids for one category.
 */
package com.vallelio.english1.model.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity for the phrases table; category_id holds a PhraseCategories id.
 */
@Entity(tableName = "phrases")
public class Phrases
{
    @PrimaryKey private int id;
    private String phrase;
    /**
     * No foreign key is declared, so the link is not checked.
     */
    private int category_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPhrase() {
        return phrase;
    }

    public void setPhrase(String phrase) {
        this.phrase = phrase;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }
}
