/*
 * Each instance holds a kind and a target. When run, it casts target to the type that kind needs
 * and does one short task: forwarding to an activity hook, running and clearing a pending
 * runnable, building an emoji typeface and reporting success or failure to a callback, emitting
 * pause and stop lifecycle events, recreating an activity with a reflective relaunch on older
 * releases, or advancing a side-sheet settle. Kind and target must match, because a wrong pairing
 * throws ClassCastException only when run.
 */
package app.deviceinfo.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.widget.FrameLayout;

import androidx.activity.l_2;
import androidx.lifecycle.G_2;
import androidx.lifecycle.w_2;

import com.example.sa2200.zalbelia.view.ZalbeLiaActivity;
import com.example.sa2200.ui.SplashActivity;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;

// Runs one of several deferred actions, chosen by kind, on the given target.
public final class DeferredActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredActionRunnable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        // one is used only as the relaunch flag value for API 26 and 27 further down.
        int one = 1;
        // Kinds 0 to 10 each have a case; 11 and any other value reach the side-sheet settle
        // default.
        switch (kind) {
            case 0:
                SplashActivity.runDeferred((SplashActivity) target);
                return;
            case 1:
                ((androidx.fragment.app.u_2) target).invalidateMenu();
                return;
            case 2:
                {
                    androidx.activity.k_2 executor = (androidx.activity.k_2) target;
                    Runnable pending = executor.b;
                    // The pending runnable runs once and b is then cleared, so running this object
                    // again does nothing. If the runnable throws, b stays set.
                    if (pending != null) {
                        pending.run();
                        executor.b = null;
                    }
                    return;
                }
            case 3:
                l_2.a((l_2) target);
                return;
            case 4:
                {
                    // Loads the emoji font and reports the result to the registered callback
                    androidx.emoji2.text.p_2 loader = (androidx.emoji2.text.p_2) target;
                    synchronized (loader.d) {
                        // With no callback in h nobody could receive the result, so no font work
                        // is done. The check is made under lock d, which also guards every later
                        // read of h.
                        if (loader.h == null) {
                            return;
                        }
                    }
                    Throwable failure;
                    attempt: {
                        support.FontEntry fontEntry;
                        int resultCode;
                        try {
                            // b() supplies the font entry, and its resultCode decides the path: 0
                            // builds the typeface, and any other code is turned into a failure
                            // further down.
                            fontEntry = loader.b();
                            resultCode = fontEntry.resultCode;
                            if (resultCode == 2) {
                                synchronized (loader.d) {}
                            }
                        } catch (Throwable t) {
                            failure = t;
                            break attempt;
                        }
                        if (resultCode == 0) {
                            try {
                                androidx.emoji2.text.s_2 metadataRepo;
                                try {
                                    int level = tracing.TraceSupport.level;
                                    // Each beginSection is matched by exactly one endSection on
                                    // both the normal and the throwing path, giving buildTypeface
                                    // as the outer section and MetadataRepo.create nested inside
                                    // it. A throw inside the inner section ends it, is rethrown,
                                    // and then ends the outer one.
                                    tracing.TraceSection.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                                    fontprovider.FontFetcher fetcher = loader.c;
                                    Context context = loader.a;
                                    fetcher.getClass();
                                    support.FontEntry[] fontEntries = {fontEntry};
                                    Typeface typeface = typefaces.TypefaceFactory.impl.createFromFonts(context, fontEntries, 0);
                                    MappedByteBuffer buffer = buffers.BufferUtils.mapFile(loader.a, fontEntry.uri);
                                    // Both the mapped font file and the typeface are required.
                                    // Either one null becomes a RuntimeException that ends the
                                    // trace section, is caught further down and reaches onFailed.
                                    if (buffer == null || typeface == null) {
                                        throw new RuntimeException("Unable to open file.");
                                    }
                                    try {
                                        tracing.TraceSection.beginSection("EmojiCompat.MetadataRepo.create");
                                        metadataRepo = new androidx.emoji2.text.s_2(typeface, emoji.MetadataCallback.readMetadata(buffer));
                                    } catch (Throwable t) {
                                        int innerLevel = tracing.TraceSupport.level;
                                        tracing.TraceSection.endSection();
                                        throw t;
                                    }
                                    tracing.TraceSection.endSection();
                                } catch (Throwable t) {
                                    int level = tracing.TraceSupport.level;
                                    tracing.TraceSection.endSection();
                                    throw t;
                                }
                                tracing.TraceSection.endSection();
                                // The callback is read again under the lock at delivery time, so
                                // one cleared while loading is skipped instead of called.
                                synchronized (loader.d) {
                                    emoji.MetadataCallback callback = loader.h;
                                    if (callback != null) {
                                        callback.onLoaded(metadataRepo);
                                    }
                                }
                                // If onLoaded itself throws, control jumps to the catch below, and
                                // the same callback then also receives onFailed.
                                loader.a();
                                return;
                            } catch (Throwable t) {
                                failure = t;
                            }
                        } else {
                            try {
                                // Any nonzero code becomes a failure whose message names it; for
                                // example, 1 gives "fetchFonts result is not OK. (1)".
                                throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                            } catch (Throwable t) {
                                failure = t;
                            }
                        }
                    }
                    // Every failure path ends here: the throwable goes to onFailed if a callback
                    // is still registered, and then a() runs, as it does after success.
                    synchronized (loader.d) {
                        emoji.MetadataCallback callback = loader.h;
                        if (callback != null) {
                            callback.onFailed(failure);
                        }
                    }
                    loader.a();
                    return;
                }
            case 5:
                {
                    G_2 owner = (G_2) target;
                    w_2 registry = owner.f;
                    // When b is 0, c is set and ON_PAUSE is emitted. ON_STOP needs a == 0 and c
                    // set, so when a and b are both 0, the events go out in the order pause then
                    // stop.
                    if (owner.b == 0) {
                        owner.c = true;
                        registry.e(androidx.lifecycle.m_2.ON_PAUSE);
                    }
                    if (owner.a == 0 && owner.c) {
                        registry.e(androidx.lifecycle.m_2.ON_STOP);
                        owner.d = true;
                    }
                    return;
                }
            case 6:
                {
                    common.LayoutHolder holder = (common.LayoutHolder) target;
                    overlay.OverlayController controller = (overlay.OverlayController) holder.owner;
                    // With a null owner nothing happens; otherwise both views are cast to
                    // FrameLayout and passed along with true.
                    if (controller != null) {
                        controller.update((overlay.OverlayHost) (FrameLayout) holder.primaryView, (FrameLayout) holder.secondaryView, true);
                    }
                    return;
                }
            case 7:
                ((com.google.android.material.textfield.c_2) target).t(true);
                return;
            case 8:
                {
                    com.google.android.material.textfield.h_2 dropdown = (com.google.android.material.textfield.h_2) target;
                    // isPopupShowing is read once and used both for t and for m, so the two always
                    // agree.
                    boolean popupShowing = dropdown.h.isPopupShowing();
                    dropdown.t(popupShowing);
                    dropdown.m = popupShowing;
                    return;
                }
            case 9:
                ZalbeLiaActivity.runDeferred((ZalbeLiaActivity) target);
                return;
            case 10:
                {
                    // Recreates the activity; on API 26/27 this goes through the relaunch method
                    Activity activity = (Activity) target;
                    // An activity that is already finishing is left alone.
                    if (!activity.isFinishing()) {
                        Handler mainHandler = recreate.RecreateHelper.mainHandler;
                        Method relaunchMethod = recreate.RecreateHelper.requestRelaunchMethod;
                        int sdkInt = Build.VERSION.SDK_INT;
                        if (sdkInt >= 28) {
                            activity.recreate();
                        } else {
                            fallback: {
                                // The reflective path is tried only if one of the two performStop
                                // methods was found; on API 26 and 27 it also needs the relaunch
                                // method. Otherwise control falls through to the plain recreate()
                                // after this block.
                                if ((sdkInt != 26 && sdkInt != 27 || relaunchMethod != null) && (recreate.RecreateHelper.performStopMethod != null || recreate.RecreateHelper.legacyPerformStopMethod != null)) {
                                    attempt: {
                                        Throwable failure;
                                        Object token;
                                        Object mainThread;
                                        Application application;
                                        recreate.RecreationCallbacks callbacks;
                                        int useRelaunch;
                                        try {
                                            token = recreate.RecreateHelper.tokenField.get(activity);
                                            // A null token or a null main thread abandons the
                                            // reflective path and uses the plain recreate().
                                            if (token == null) {
                                                break fallback;
                                            }
                                            mainThread = recreate.RecreateHelper.mainThreadField.get(activity);
                                            if (mainThread == null) {
                                                break fallback;
                                            }
                                            application = activity.getApplication();
                                            callbacks = new recreate.RecreationCallbacks(activity);
                                            // The callbacks are registered and a DispatchRunnable
                                            // with 5 and the token is posted before recreation
                                            // starts. Every exit from the relaunch step below then
                                            // posts a DispatchRunnable with 6 and these same
                                            // callbacks.
                                            application.registerActivityLifecycleCallbacks(callbacks);
                                            mainHandler.post(new support.DispatchRunnable(callbacks, 5, token));
                                            // useRelaunch is 1 only on API 26 and 27; below 26,
                                            // recreate() is called inside the registered callbacks
                                            // instead.
                                            useRelaunch = sdkInt != 26 && sdkInt != 27 ? 0 : one;
                                        } catch (Throwable t) {
                                            failure = t;
                                            break attempt;
                                        }
                                        relaunched: {
                                            Throwable pending;
                                            if (useRelaunch != 0) {
                                                try {
                                                    try {
                                                        Integer zero = 0;
                                                        Boolean no = Boolean.FALSE;
                                                        // Invoked on the main thread object with the token,
                                                        // 0 as the Integer argument, false for each Boolean
                                                        // argument, and null for the rest.
                                                        relaunchMethod.invoke(mainThread, token, null, null, zero, no, null, null, no, no);
                                                        break relaunched;
                                                    } catch (Throwable t) {
                                                        pending = t;
                                                    }
                                                } catch (Throwable t) {
                                                    failure = t;
                                                    break attempt;
                                                }
                                            } else {
                                                try {
                                                    try {
                                                        activity.recreate();
                                                        break relaunched;
                                                    } catch (Throwable t) {
                                                        pending = t;
                                                    }
                                                } catch (Throwable t) {
                                                    failure = t;
                                                    break attempt;
                                                }
                                            }
                                            // Reached only when the relaunch or recreate call
                                            // threw. The kind-6 runnable is still posted before
                                            // the error is rethrown, and the rethrown error then
                                            // ends in the plain recreate() below.
                                            try {
                                                mainHandler.post(new support.DispatchRunnable(application, 6, callbacks));
                                                throw pending;
                                            } catch (Throwable t) {
                                                failure = t;
                                                break attempt;
                                            }
                                        }
                                        try {
                                            mainHandler.post(new support.DispatchRunnable(application, 6, callbacks));
                                            // On success the method returns here and skips the
                                            // plain recreate() below, so the activity is not
                                            // recreated twice.
                                            return;
                                        } catch (Throwable t) {
                                            failure = t;
                                        }
                                    }
                                }
                            }
                            // Reached when the reflective path was not attempted, was abandoned
                            // because of a null field, or threw at any step after being started.
                            activity.recreate();
                        }
                    }
                    return;
                }
            default:
                {
                    sheet.SettleRunnable settle = (sheet.SettleRunnable) target;
                    // posted is cleared at the start of every run, whichever branch follows.
                    settle.posted = false;
                    SideSheetBehavior behavior = (SideSheetBehavior) settle.behavior;
                    drag.DragHelper dragHelper = behavior.i;
                    // While the drag helper still reports movement, continueSettlingTo is called
                    // with the same target state. Once it stops, or if there is no helper,
                    // x(targetState) runs only when h is 2.
                    if (dragHelper != null && dragHelper.continueSettling()) {
                        settle.continueSettlingTo(settle.targetState);
                    } else if (behavior.h == 2) {
                        behavior.x(settle.targetState);
                    }
                    return;
                }
        }
    }
}
