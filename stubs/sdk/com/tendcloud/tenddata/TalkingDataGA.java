// Stand-in for the analytics SDK's TalkingDataGA (com.tendcloud.tenddata), which no registry
// serves: logs what it is told. Only the members the game calls.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;
import java.util.Map;

public final class TalkingDataGA {
    static final String TAG = "TalkingData";

    private TalkingDataGA() {
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void onEvent(String eventId, Map<String, Object> values) {
        Log.i(TAG, "onEvent " + eventId + " " + values);
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }
}
