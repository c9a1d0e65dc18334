/*
 * Android entry activity that creates the main-looper handler and then starts the libGDX
 * application with a default configuration and a GdxFrame built on this activity.
 */
package com.valberel.sqbbxmx;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

/** The activity that starts the game. */
public class AndroidLauncher extends AndroidApplication {
    /** The UI thread's handler: GdxFrame posts payment, exit and messages here. */
    static Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is set before initialize, so the handler is in place before GdxFrame is handed to
        // libGDX. Each onCreate replaces the static value.
        mHandler = new Handler(Looper.getMainLooper());
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        initialize(new GdxFrame(this), config);
    }
}
