/*
 * Serializable record of one channel: an id, display names, image and URL strings, category
 * strings, stars, type, a vpn integer and a tag flag, each with a plain getter and setter. Every
 * String field starts as an empty string rather than null, so a freshly built Channel can be read
 * without null checks. No serialVersionUID is declared, so changing the field set alters the
 * computed one.
 */
package com.soldavex.television.models;

import java.io.Serializable;

public class Channel implements Serializable {


    /**
     * Starts at 0, so an unset id cannot be told apart from a real id of 0.
     */
    private int channel_id=0;
    private String channel_name="";
    private String channel_name_en="";
    private String channel_image="";
    private String channel_url="";
    private String category_name="";
    /**
     * Stored as one plain string. No splitting or parsing of several names happens in this class.
     */
    private String category_names="";
    private String category_names_en="";
    private String stars="";
    private String type="";
    /**
     * Kept as an int rather than a boolean. The setter accepts any value without range checks, and
     * the default is 0.
     */
    private int vpn=0;
    /**
     * Exposed through isTag() and setTag(), so bean-style tools see a property named "tag", not
     * "isTag".
     */
    private boolean isTag=false;

    public int getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public String getCategory_names() {
        return category_names;
    }

    public void setCategory_names(String category_names) {
        this.category_names = category_names;
    }

    public void setCategory_names_en(String category_names_en) {
        this.category_names_en = category_names_en;
    }

    public String getCategory_names_en() {
        return category_names_en;
    }

    public String getChannel_image() {
        return channel_image;
    }

    public void setChannel_image(String channel_image) {
        this.channel_image = channel_image;
    }

    public String getChannel_url() {
        return channel_url;
    }

    public void setChannel_url(String channel_url) {
        this.channel_url = channel_url;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getStars() {
        return stars;
    }

    public void setStars(String stars) {
        this.stars = stars;
    }

    public int getVpn() {
        return vpn;
    }

    public void setVpn(int vpn) {
        this.vpn = vpn;
    }

    public boolean isTag() {
        return isTag;
    }

    public void setTag(boolean tag) {
        isTag = tag;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setChannel_name_en(String channel_name_en) {
        this.channel_name_en = channel_name_en;
    }

    public String getChannel_name_en() {
        return channel_name_en;
    }
}
