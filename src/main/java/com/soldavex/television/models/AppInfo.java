/*
 * Serializable holder for six string identifiers, each exposed through its own getter and setter
 * with no checks or conversion. No field has an initializer, so every getter returns null until
 * its setter has been called. No serialVersionUID is declared, so Java computes one from the class
 * shape. Adding or removing fields therefore changes it, and instances serialized before the
 * change can no longer be read back.
 */
package com.soldavex.television.models;

import java.io.Serializable;

public class AppInfo implements Serializable {

    private String admob_app_id;
    private String admob_interstitial_id;
    private String admob_banner;
    private String admob_rate_banner;

    public String getAdmob_app_id() {
        return admob_app_id;
    }

    public void setAdmob_app_id(String admob_app_id) {
        this.admob_app_id = admob_app_id;
    }

    public String getAdmob_interstitial_id() {
        return admob_interstitial_id;
    }

    public void setAdmob_interstitial_id(String admob_interstitial_id) {
        this.admob_interstitial_id = admob_interstitial_id;
    }

    public String getAdmob_banner() {
        return admob_banner;
    }

    public void setAdmob_banner(String admob_banner) {
        this.admob_banner = admob_banner;
    }

    public String getAdmob_rate_banner() {
        return admob_rate_banner;
    }

    public void setAdmob_rate_banner(String admob_rate_banner) {
        this.admob_rate_banner = admob_rate_banner;
    }

    /**
     * Declared after the accessors above but handled the same way: each starts null and is
     * reachable only through its own getter and setter.
     */
    private String admob_native_id;
    private String admob_appOpen_id;


    public void setAdmob_native_id(String admob_native_id) {this.admob_native_id = admob_native_id;    }
    public String getAdmob_native_id() {
        return admob_native_id;
    }

    public String getAdmob_appOpen_id() {return admob_appOpen_id;    }

    public void setAdmob_appOpen_id(String admob_appOpen_id) {this.admob_appOpen_id = admob_appOpen_id;    }
}
