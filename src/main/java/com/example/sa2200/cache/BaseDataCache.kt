/*
 * Holds one value in a volatile field. save stores the result of transformOnSave, restore returns
 * that value unchanged, and clear sets it to null. transformOnCrashSave defaults to the same
 * transform, and only subclasses call it.
 */
package com.example.sa2200.cache

/**
 * Base implementation of [ModuleDataCache] that keeps the data in memory.
 *
 * Override [transformOnSave] / [transformOnCrashSave] to customize what data
 * is cached. The defaults cache the original data object as-is.
 */
abstract class BaseDataCache<T> : ModuleDataCache<T> {

    /** Volatile to ensure visibility between save() and restore() from different threads. */
    @Volatile
    protected var cachedValue: T? = null

    override fun save(data: T) {
        // When T is nullable and the transform returns null, restore afterwards reports that
        // nothing is cached.
        cachedValue = transformOnSave(data)
    }

    override fun restore(): T? {
        return cachedValue
    }

    override fun clear() {
        cachedValue = null
    }

    /**
     * Transform data before caching.
     * Override to return a trimmed version of [data] for the normal save path.
     * Default: return [data] unchanged.
     */
    open fun transformOnSave(data: T): T {
        return data
    }

    /**
     * Transform data for the full-data disk save ([PersistentDataCache.saveToDisk]).
     * Defaults to the same transformation as [transformOnSave].
     */
    open fun transformOnCrashSave(data: T): T {
        return transformOnSave(data)
    }
}
