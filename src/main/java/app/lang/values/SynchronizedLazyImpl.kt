@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.lang.values

import java.io.Serializable
import kotlin.InitializedLazyImpl

/**
 * Computes a value once on first read and caches it, using double-checked locking on the instance
 * itself so that concurrent readers run the initializer at most once.
 */
class SynchronizedLazyImpl<out T>(initializer: () -> T) : Lazy<T>, Serializable {
    private var initializer: (() -> T)? = initializer
    @Volatile private var _value: Any? = UNINITIALIZED_VALUE
    private val lock = this

    override val value: T
        get() {
            // Fast path: the volatile read returns an already stored value without taking the
            // lock.
            val _v1 = _value
            if (_v1 !== UNINITIALIZED_VALUE) {
                @Suppress("UNCHECKED_CAST")
                return _v1 as T
            }

            return synchronized(lock) {
                // Checked again under the lock because another thread may have finished
                // initializing while this one waited.
                val _v2 = _value
                if (_v2 !== UNINITIALIZED_VALUE) {
                    @Suppress("UNCHECKED_CAST") (_v2 as T)
                }
                else {
                    val typedValue = initializer!!()
                    _value = typedValue
                    // Dropping the initializer after use releases whatever it captured.
                    initializer = null
                    typedValue
                }
            }
        }

    override fun isInitialized(): Boolean = _value !== UNINITIALIZED_VALUE

    override fun toString(): String =
        if (_value !== UNINITIALIZED_VALUE) value.toString() else "Lazy value not initialized yet."

    /**
     * Serializing forces initialization, because it reads value.
     */
    private fun writeReplace(): Any = InitializedLazyImpl(value)
}
