package com.calvovex.xxxhhb.protocol;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps whether the user agreed to the protocol, in SharedPreferences, so that it lasts. */
public class SharedInfoService {
    private static final String PREFS_NAME = "shared_info";
    private static final String KEY_AGREE_PROTOCOL = "is_agree_protocol";
    private final SharedPreferences preferences;

    private SharedInfoService(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The platform caches the preferences file, so a service for the given context is cheap. */
    public static SharedInfoService getInstance(Context context) {
        return new SharedInfoService(context);
    }

    public void setIsAgreeProtocl(boolean agree) {
        preferences.edit().putBoolean(KEY_AGREE_PROTOCOL, agree).apply();
    }

    public boolean isAgreeProtocl() {
        return preferences.getBoolean(KEY_AGREE_PROTOCOL, false);
    }
}
