/*
 * A ViewModelProvider.Factory built from a lambda, so an activity can hand its repository to the
 * view model it asks for.
 */
package com.example.sa2200.scope.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(private val create: () -> ViewModel) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = create() as T
}
