/*
 * Process-wide singleton for the home country and GRS app name, persisted in AgdDataKeeper under
 * "hc" and "grs_app_name". Getters always reread preferences and refresh the in-memory field.
 * Setters turn null into an empty string and write only when the value differs from that field.
 */
package com.huawei.appgallery.agd.internal.service.grs;

import android.content.Context;

import androidx.annotation.NonNull;

import com.huawei.appgallery.agd.internal.service.store.AgdDataKeeper;

public class GrsSettings {
    private static final Object lock = new Object();
    private static GrsSettings instance = null;
    private String homeCountry = "";
    private String appName = "";

    private GrsSettings() {
    }

    /**
     * Creation and read both happen under a private lock, so concurrent first calls get the same
     * instance.
     */
    public static GrsSettings getInstance() {
        GrsSettings grsSettings;
        synchronized(lock) {
            if (instance == null) {
                instance = new GrsSettings();
            }
            grsSettings = instance;
        }
        return grsSettings;
    }

    public String getHomeCountry(Context context) {
        this.homeCountry = new AgdDataKeeper(context).getString("hc", "");
        return this.homeCountry;
    }

    public void setHomeCountry(@NonNull Context context, String homeCountry) {
        if (homeCountry == null) {
            homeCountry = "";
        }
        // The comparison is against the field, which starts empty and is refreshed only by
        // getHomeCountry, so setting "" before any read writes nothing.
        if (!this.homeCountry.equals(homeCountry)) {
            this.homeCountry = homeCountry;
            new AgdDataKeeper(context).putString("hc", this.homeCountry);
        }
    }

    public String getAppName(Context context) {
        this.appName = new AgdDataKeeper(context).getString("grs_app_name", "");
        return this.appName;
    }

    public void setAppName(@NonNull Context context, String appName) {
        if (appName == null) {
            appName = "";
        }
        // The same field-based comparison as setHomeCountry applies: before getAppName has run,
        // the field is "" and an empty name is not written.
        if (!this.appName.equals(appName)) {
            this.appName = appName;
            new AgdDataKeeper(context).putString("grs_app_name", this.appName);
        }
    }
}
