/*
 * Copies every entry of the given extras into this map at construction: the lifecycle library's
 * MutableCreationExtras.
 */
package app.viewmodel

typealias InitialCreationExtras = androidx.lifecycle.viewmodel.MutableCreationExtras
