/*
 * Room maps each field to a same-named column and needs the setters to fill rows. Every field is
 * an int or a String, so Java serialization of an instance for an Intent works; adding a field of
 * a non-serializable type would break that. With no serialVersionUID declared, changing the fields
 * changes the implicit one, which only matters for serialized copies kept across app versions.
 */
package com.vallelio.english1.model.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * Room entity for the phrase_categories table; Serializable so an instance can travel in an Intent.
 */
@Entity(tableName = "phrase_categories")
public class PhraseCategories implements Serializable
{
    /**
     * No autoGenerate, so ids come with the data and must be unique.
     */
    @PrimaryKey private int id;
    private String name;
    private String image;
    /**
     * A single String column holding essential category ids; parsing it is up to the reader.
     */
    private String essential_cat_ids;
    private String color;
    private String fade_image;
    /**
     * Plain int column; any ordering by it happens in the queries.
     */
    private int priority;
    private String status_color;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getEssential_cat_ids() {
        return essential_cat_ids;
    }

    public void setEssential_cat_ids(String essential_cat_ids) {
        this.essential_cat_ids = essential_cat_ids;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getFade_image() {
        return fade_image;
    }

    public void setFade_image(String fade_image) {
        this.fade_image = fade_image;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getStatus_color() {
        return status_color;
    }

    public void setStatus_color(String status_color) {
        this.status_color = status_color;
    }
}
