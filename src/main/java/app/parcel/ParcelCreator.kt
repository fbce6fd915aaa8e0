/*
 * A Parcelable.Creator whose kind picks which type is rebuilt from a Parcel and which typed array
 * newArray returns. Kinds 0–5 map to ParcelImpl, ResultReceiver, ActivityResult,
 * IntentSenderRequest, BadgeState.State and ParcelableSparseBooleanArray, and every other value
 * maps to ParcelableSparseIntArray. Parcel fields must be read in the same order they were
 * written, so each branch's read sequence must match how its type was written. createFromParcel
 * and newArray must keep the same kind mapping.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.parcel

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.os.ResultReceiver
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.versionedparcelable.ParcelImpl
import com.google.android.material.badge.BadgeState
import com.google.android.material.internal.ParcelableSparseBooleanArray
import com.google.android.material.internal.ParcelableSparseIntArray

/**
 * readParcelable with a ClassLoader and untyped readSerializable are deprecated on newer API
 * levels.
 */
@Suppress("deprecation")
class ParcelCreator(val kind: Int) : Parcelable.Creator<Any?> {

    /**
     * If the kind does not match the data actually in the parcel, values are misread or a cast
     * fails.
     */
    override fun createFromParcel(parcel: Parcel): Any {

        return when (kind) {
            0 -> {
                ParcelImpl.CREATOR.createFromParcel(parcel)
            }
            1 -> {
                ResultReceiver.CREATOR.createFromParcel(parcel)
            }
            2 -> {
                ActivityResult.CREATOR.createFromParcel(parcel)
            }
            3 -> {
                // The IntentSender must be present, or !! throws NullPointerException. The fill-in
                // Intent may be null, and the two ints are the flag mask and flag values, read in
                // that order.
                IntentSenderRequest(
                    parcel.readParcelable(IntentSender::class.java.classLoader)!!,
                    parcel.readParcelable(Intent::class.java.classLoader),
                    parcel.readInt(), parcel.readInt()
                )
            }
            4 -> {
                BadgeState.State.CREATOR.createFromParcel(parcel)
            }
            5 -> {
                // The count is read first and sizes both arrays. readIntArray and readBooleanArray
                // throw if the written length differs from the array length.
                val elementCount = parcel.readInt()
                ParcelableSparseBooleanArray(elementCount).apply {
                    val keys = IntArray(elementCount)
                    val values = BooleanArray(elementCount)
                    parcel.readIntArray(keys)
                    parcel.readBooleanArray(values)
                    // For example, count 2 with keys [3, 7] and values [true, false] gives put(3,
                    // true) and put(7, false). A repeated key keeps the later value.
                    for (i in 0 until elementCount) {
                        put(keys[i], values[i])
                    }
                }
            }
            else -> {
                // Any kind outside 0–5, negatives included, lands here. The layout is the same as
                // kind 5 but the values are ints.
                val elementCount = parcel.readInt()
                ParcelableSparseIntArray(elementCount).apply {
                    val keys = IntArray(elementCount)
                    val values = IntArray(elementCount)
                    parcel.readIntArray(keys)
                    parcel.readIntArray(values)
                    for (i in 0 until elementCount) {
                        put(keys[i], values[i])
                    }
                }
            }
        }
    }

    /**
     * Returns an array of nulls of the same type that createFromParcel builds for this kind.
     */
    override fun newArray(size: Int): Array<out Any?> {
        return when (kind) {
            0 -> {
                arrayOfNulls<ParcelImpl>(size)
            }
            1 -> {
                arrayOfNulls<ResultReceiver>(size)
            }
            2 -> {
                arrayOfNulls<ActivityResult>(size)
            }
            3 -> {
                arrayOfNulls<IntentSenderRequest>(size)
            }
            4 -> {
                arrayOfNulls<BadgeState.State>(size)
            }
            5 -> {
                arrayOfNulls<ParcelableSparseBooleanArray>(size)
            }
            else -> {
                arrayOfNulls<ParcelableSparseIntArray>(size)
            }
        }
    }
}
