package com.soldavex.television.catche;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A category of the local database, shown when the server does not validate the user.
 */
@Entity(tableName = "cat")
public class Cat {

    @PrimaryKey
    private int id;
    private String name;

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
}
