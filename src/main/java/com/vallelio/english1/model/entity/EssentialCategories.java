/*
 * Room entity for the essential_categories table, one row per category with a name, two image
 * strings and an integer priority. It implements Serializable, so a whole instance can be put into
 * an Intent or Bundle extra.
 */
package com.vallelio.english1.model.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "essential_categories")
public class EssentialCategories implements Serializable
{
    @PrimaryKey private int id;
    private String name;
    private String fade_image, single_image;
    private int priority;

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getFade_image() {
        return fade_image;
    }

    public void setFade_image(String fade_image) {
        this.fade_image = fade_image;
    }

    public String getSingle_image() {
        return single_image;
    }

    public void setSingle_image(String single_image) {
        this.single_image = single_image;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
