// Stand-in for the push SDK's token API: makes this app's push token locally and broadcasts it.
package com.huawei.hms.support.api.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.huawei.hms.api.HuaweiApiClient;

import java.security.SecureRandom;
import java.util.Locale;

public class HuaweiPushApi {
    private static final String PREFS = "push_local_token";
    private static final String KEY_TOKEN = "token";
    private static final SecureRandom RANDOM = new SecureRandom();

    HuaweiPushApi() {
    }

    /**
     * Sends this app's token to its PushReceiver (ACTION_TOKEN, limited to this package). The
     * token is made on the first request and kept, as a push token stays the same for an
     * install. Nothing is sent while the client is not connected.
     */
    public void getToken(HuaweiApiClient client) {
        if (client == null || !client.isConnected()) {
            return;
        }
        Context context = client.getContext();
        Intent intent = new Intent(PushReceiver.ACTION_TOKEN);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushReceiver.EXTRA_TOKEN, token(context));
        context.sendBroadcast(intent);
    }

    private static synchronized String token(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = sp.getString(KEY_TOKEN, null);
        if (token == null) {
            byte[] b = new byte[32];
            RANDOM.nextBytes(b);
            StringBuilder sb = new StringBuilder(64);
            for (byte x : b) {
                sb.append(String.format(Locale.ROOT, "%02x", x));
            }
            token = sb.toString();
            sp.edit().putString(KEY_TOKEN, token).commit();
        }
        return token;
    }
}
