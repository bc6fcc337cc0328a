/*
 * Room entity for the essentials table, one row per essential string tagged with a category_id.
 */
package com.vallelio.english1.model.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "essentials")
public class Essentials
{
    @PrimaryKey private int id;
    private String essential;
    /**
     * Plain integer column: no foreign key is declared, so Room does not check it against
     * essential_categories ids.
     */
    private int category_id;

    public int getId()
    {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEssential() {
        return essential;
    }

    public void setEssential(String essential) {
        this.essential = essential;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }
}
