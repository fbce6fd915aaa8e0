/*
 * Wraps a view's context in a themed wrapper when the view's attributes name an overlay theme,
 * then reapplies any theme set directly on the view on top of it, so the view's own theme wins.
 */
package app.ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

public abstract class ThemeWrapper {
    public static final int[] themeAttrs;
    public static final int[] styleAttrs;

    static {
        themeAttrs = new int[]{android.R.attr.theme, R.attr.theme};
        styleAttrs = new int[]{R.attr.materialThemeOverlay};
    }

    // Wraps the context with the overlay theme unless it already carries that theme
    public static Context wrapContext(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, styleAttrs, defStyleAttr, defStyleRes);
        int themeResId = a.getResourceId(0, 0);
        a.recycle();
        int alreadyThemed = 0;
        int originalThemeResId = 0;
        // A context already wrapped with the same overlay is returned as is, which stops repeated
        // wrapping when nested views inflate from it.
        if ((context instanceof ContextThemeWrapper) && ((ContextThemeWrapper) context).getThemeResId() == themeResId) {
            alreadyThemed = 1;
        }
        if (themeResId != 0 && alreadyThemed == 0) {
            TypedArray ta = context.obtainStyledAttributes(attrs, themeAttrs);
            // Index 0 is android:theme and index 1 is the second themeAttrs entry; android:theme
            // takes precedence when both are set.
            int appThemeResId = ta.getResourceId(0, originalThemeResId);
            int materialThemeResId = ta.getResourceId(1, originalThemeResId);
            ta.recycle();
            if (appThemeResId == 0) {
                originalThemeResId = materialThemeResId;
            } else {
                originalThemeResId = appThemeResId;
            }
            ContextThemeWrapper ctw = new ContextThemeWrapper(context, themeResId);
            if (originalThemeResId != 0) {
                // Passing force as true lets the view's own theme override values that the overlay
                // already set.
                ctw.getTheme().applyStyle(originalThemeResId, true);
            }
            return ctw;
        }
        return context;
    }
}
