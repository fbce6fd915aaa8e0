/*
 * The input-register blocks that MeasurementHub reads in each poll round.
 */
package app.discovery

enum class RegisterBlock { ZERO, POWER_ENERGY, POWER_LINE_TX, FLICKER, UNBALANCE, EVENT_LIST, WIRING }
