/*
 * Pages of the voltage/current/frequency screen.
 */
package ui

enum class Page { MEASURE }
