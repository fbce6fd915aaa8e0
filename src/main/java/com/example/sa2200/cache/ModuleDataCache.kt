package com.example.sa2200.cache

/**
 * Generic ViewModel data cache interface.
 */
interface ModuleDataCache<T> {

    /**
     * Save [data] to cache.
     */
    fun save(data: T)

    /**
     * Restore previously cached data.
     * @return cached data, or null if nothing is cached.
     */
    fun restore(): T?

    /**
     * Clear the cached data.
     */
    fun clear()
}
