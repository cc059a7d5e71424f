package com.soldavex.television.catche;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * A channel of the local database; sat_id is the id of its Cat. cat_name is filled in for display
 * and not stored.
 */
@Entity(tableName = "chl")
public class Chl {

    @PrimaryKey
    private int id;
    private String name;
    private int sat_id;
    @Ignore
    private String cat_name;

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

    public int getSat_id() {
        return sat_id;
    }

    public void setSat_id(int sat_id) {
        this.sat_id = sat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }
}
