/*
 * Factory whose b scans the initializers for a clazz exactly equal to the requested class and
 * returns a new SavedStateHandlesVM on a match.
 */
package app.viewmodel

import androidx.lifecycle.SavedStateHandlesVM
import androidx.lifecycle.U_2
import androidx.lifecycle.X

class ViewModelInitializerFactory(
    vararg val initializers: ViewModelInitializer
) : X {
    override fun <T : U_2> b(
        modelClass: Class<T>,
        extras: InitialCreationExtras
    ): T {
        var viewModel: SavedStateHandlesVM? = null
        // The scan never stops early, and a subclass of modelClass does not count as a match.
        initializers.forEach {
            if (it.clazz == modelClass) { viewModel = SavedStateHandlesVM() }
        }
        // When nothing matches, it throws IllegalArgumentException naming the class.
        @Suppress("UNCHECKED_CAST")
        return (viewModel ?: throw IllegalArgumentException(
            "No initializer set for given class ${modelClass.name}"
        )) as T
    }
}
