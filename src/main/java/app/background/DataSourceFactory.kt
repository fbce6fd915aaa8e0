/*
 * A ViewModelProvider.Factory built from a lambda: the screens hand it the code that builds their
 * view model over its data source, and ViewModelProvider calls it only when the store has none.
 */
package app.background

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class DataSourceFactory(private val create: () -> ViewModel) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = create() as T
}
