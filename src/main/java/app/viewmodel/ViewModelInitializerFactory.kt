/*
 * Factory whose create scans the initializers for a clazz exactly equal to the requested class and
 * returns a new SavedStateHandlesVM on a match.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.viewmodel

import androidx.lifecycle.SavedStateHandlesVM
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.ViewModelInitializer

class ViewModelInitializerFactory(
    vararg val initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras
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
