/*
 * Copies every entry of the given extras into this map at construction.
 */
package app.viewmodel

class InitialCreationExtras(
    initialExtras: CreationExtras
) : CreationExtras() {
    init { map.putAll(initialExtras.map) }
}
