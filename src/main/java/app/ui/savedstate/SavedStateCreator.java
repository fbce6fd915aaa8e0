/*
 * Serves as one Parcelable creator for three saved-state types, chosen by kind at construction.
 * Every read and every newArray call switches on the same kind, so one creator always produces,
 * and sizes arrays for, a single type. The one-argument createFromParcel mirrors the class-loader
 * version, using a null loader.
 */
package app.ui.savedstate;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

import com.google.android.material.internal.ParcelableSparseArray;
import com.google.android.material.stateful.ExtendableSavedState;

public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
    // 0: ExtendableSavedState, 1: empty AbsSavedState, otherwise ParcelableSparseArray
    public final int kind;

    public SavedStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        switch (kind) {
            case 0: {
                return ((Parcelable.ClassLoaderCreator) ExtendableSavedState.CREATOR).createFromParcel(parcel, classLoader);
            }
            case 1: {
                // Variant 1 accepts only a parcel whose leading parcelable is null. It returns the
                // shared empty state rather than a new object, and a non-null super state raises
                // IllegalStateException.
                Parcelable parcelable = parcel.readParcelable(classLoader);
                if (parcelable != null) {
                    throw new IllegalStateException("superState must be null");
                }
                return AbsSavedState.EMPTY_STATE;
            }
            default: {
                return new ParcelableSparseArray(parcel, classLoader);
            }
        }
    }

    @Override
    public final Object[] newArray(int size) {
        // The array element type follows kind, so the parceling framework gets an array that
        // matches the objects createFromParcel returns.
        switch (kind) {
            case 0: {
                return new ExtendableSavedState[size];
            }
            case 1: {
                return new AbsSavedState[size];
            }
            default: {
                return new ParcelableSparseArray[size];
            }
        }
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 0: {
                return ((Parcelable.ClassLoaderCreator) ExtendableSavedState.CREATOR).createFromParcel(parcel, null);
            }
            case 1: {
                Parcelable parcelable = parcel.readParcelable(null);
                if (parcelable != null) {
                    throw new IllegalStateException("superState must be null");
                }
                return AbsSavedState.EMPTY_STATE;
            }
            default: {
                return new ParcelableSparseArray(parcel, null);
            }
        }
    }
}
