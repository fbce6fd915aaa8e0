/*
 * Adds a JSON copy, stored under one key in a private SharedPreferences file named by prefsName,
 * to the in-memory cache. save works in memory only. restore falls back to disk only when memory
 * is empty, and keeps whatever it reads. Disk writes happen only in saveToDisk. clear removes both
 * copies, while clearDiskOnly removes just the stored JSON.
 */
package com.example.sa2200.cache

import android.content.Context
import android.content.SharedPreferences
import com.example.sa2200.base.App
import com.google.gson.Gson

/**
 * Persists cached data to SharedPreferences so it survives process death.
 */
abstract class PersistentDataCache<T>(
    val prefsName: String,
    private val valueClass: Class<T>,
) : BaseDataCache<T>() {

    /**
     * The preferences are created on first disk access, not when the cache is constructed.
     */
    private val prefs: SharedPreferences by lazy {
        App.instance.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    }

    private val gson: Gson by lazy {
        Gson()
    }

    private val dataKey = "data"

    override fun save(data: T) {
        super.save(data)
    }

    override fun restore(): T? {
        // First check in-memory cache (fast path) — handled by parent
        val memoryCached = super.restore()
        if (memoryCached != null) return memoryCached

        // Fall back to disk
        val json = prefs.getString(dataKey, null) ?: return null
        return try {
            // valueClass gives Gson the target type because T is erased. The parsed value is
            // written back to memory so later calls skip the disk. Unparseable JSON returns null
            // and leaves memory empty.
            gson.fromJson(json, valueClass).also { cachedValue = it }
        } catch (e: Exception) {
            null
        }
    }

    override fun clear() {
        super.clear()
        // commit() instead of apply() so the removal is written synchronously.
        try {
            // If the write throws, the exception is swallowed and the stored entry may remain
            // while memory is already cleared.
            prefs.edit().remove(dataKey).commit()
        } catch (e: Exception) {}
    }

    /** Clear disk data without touching in-memory cache. */
    fun clearDiskOnly() {
        try {
            prefs.edit().remove(dataKey).commit()
        } catch (e: Exception) {}
    }

    /**
     * Write the in-memory data to disk.
     * Uses commit() so the data is flushed to disk synchronously.
     * Removes the disk entry when nothing is cached in memory.
     *
     * @param useFullData when true, use [transformOnCrashSave];
     *   when false, use [transformOnSave].
     */
    fun saveToDisk(useFullData: Boolean = true) {
        val full = super.restore()
        try {
            if (full == null) {
                // When memory is empty, the stored entry is removed, so a later restore from disk
                // finds nothing.
                prefs.edit().remove(dataKey).commit()
                return
            }
            val transformed = if (useFullData) transformOnCrashSave(full) else transformOnSave(full)
            // commit writes before returning. Any exception from serializing or writing is
            // swallowed, leaving the previous disk value in place.
            prefs.edit().putString(dataKey, gson.toJson(transformed)).commit()
        } catch (e: Exception) {
        }
    }
}
