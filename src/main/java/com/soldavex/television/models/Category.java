/*
 * Serializable category record from the server's lists, holding an id, an image and a name in two
 * forms. MainActivity uses the id as a tab's cat_id and reads category_name_en for titles when the
 * stored language is "en".
 */
package com.soldavex.television.models;

import java.io.Serializable;

/**
 * Serializable category record; string fields default to empty and the id to zero, like Channel.
 */
public class Category implements Serializable {

    /**
     * With these defaults a field that is never set reads as an empty string rather than null, and
     * a missing id reads as 0.
     */
    private int category_id=0;
    private String category_image="";
    private String category_name="";
    private String category_name_en="";

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getCategory_image() {
        return category_image;
    }

    public void setCategory_image(String category_image) {
        this.category_image = category_image;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getCategory_name_en() {
        return category_name_en;
    }

    public void setCategory_name_en(String category_name_en) {
        this.category_name_en = category_name_en;
    }
}
