/*
 * Static setup fixes DEFAULT_VALUE at zero, loads AnimationConfig, and builds a main-looper
 * Handler routed to MainCallback.
 */
package app.ui;

import S.Subscriber;
import a1.AnimationConfig;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.LinearInterpolator;

public abstract class MainHandlerHolder {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        // Reading these fields makes sure AnimationConfig is initialized.
        Subscriber delayManager = AnimationConfig.delayManager;
        LinearInterpolator linearInterpolator = AnimationConfig.linearInterpolator;
        Subscriber eventBus = AnimationConfig.eventBus;
        // Bound to the main looper, so MainCallback runs on the UI thread.
        new Handler(Looper.getMainLooper(), new MainCallback());
    }
}
