// Part of the sign-in SDK stand-in: the one local account, kept in the stand-in's own SharedPreferences.
package com.huawei.cloudservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.security.SecureRandom;
import java.util.Locale;

/**
 * The account's id, name, device id, country and site are made once and kept. Signing in gives
 * a fresh service token; signing out drops it, so an old token no longer passes serviceTokenAuth.
 */
final class LocalAccountStore {
    /** Error codes the app handles: no account signed in, and a service token that is no longer valid. */
    static final int ERROR_NOT_SIGNED_IN = 31;
    static final int ERROR_TOKEN_INVALID = 30;

    private static final String PREFS = "cloudservice_local_account";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_NAME = "loginUserName";
    private static final String KEY_DEVICE_ID = "deviceId";
    private static final String KEY_COUNTRY = "serviceCountryCode";
    private static final String KEY_SITE_ID = "siteId";
    private static final String KEY_TOKEN = "serviceToken";

    // The device id below is a generated local one, not a hardware id.
    private static final String DEVICE_TYPE = "0";
    private static final int SITE_ID = 1;

    private static final SecureRandom RANDOM = new SecureRandom();

    private LocalAccountStore() {
    }

    private static SharedPreferences prefs(Context context) {
        Context app = context.getApplicationContext();
        return (app != null ? app : context).getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static synchronized void ensureCreated(Context context) {
        SharedPreferences sp = prefs(context);
        if (sp.contains(KEY_USER_ID)) {
            return;
        }
        // A 16-digit numeric user id; the name and device id are made from random digits too.
        String userId = String.valueOf(1_000_000_000_000_000L + (RANDOM.nextLong() >>> 1) % 9_000_000_000_000_000L);
        String country = Locale.getDefault().getCountry();
        sp.edit()
                .putString(KEY_USER_ID, userId)
                .putString(KEY_NAME, "user" + userId.substring(userId.length() - 6))
                .putString(KEY_DEVICE_ID, randomHex(16))
                .putString(KEY_COUNTRY, country.toUpperCase(Locale.ROOT))
                .putInt(KEY_SITE_ID, SITE_ID)
                .commit();
    }

    private static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder(bytes * 2);
        for (byte x : b) {
            sb.append(String.format(Locale.ROOT, "%02x", x));
        }
        return sb.toString();
    }

    /** Signs the local account in with a new service token and returns it. */
    static synchronized CloudAccount signIn(Context context) {
        ensureCreated(context);
        prefs(context).edit().putString(KEY_TOKEN, randomHex(32)).commit();
        return current(context);
    }

    static synchronized void signOut(Context context) {
        prefs(context).edit().remove(KEY_TOKEN).commit();
    }

    /** The signed-in account, or null when none is signed in. */
    static synchronized CloudAccount current(Context context) {
        SharedPreferences sp = prefs(context);
        String token = sp.getString(KEY_TOKEN, null);
        if (token == null || !sp.contains(KEY_USER_ID)) {
            return null;
        }
        return new CloudAccount(sp.getString(KEY_USER_ID, ""), sp.getString(KEY_NAME, ""), token,
                sp.getInt(KEY_SITE_ID, SITE_ID), sp.getString(KEY_COUNTRY, ""),
                sp.getString(KEY_DEVICE_ID, ""), DEVICE_TYPE, Build.MODEL);
    }
}
