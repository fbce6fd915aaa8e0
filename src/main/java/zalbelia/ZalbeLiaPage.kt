/*
 * Pages of the power & energy screen.
 */
package zalbelia

enum class ZalbeLiaPage { MEASURE }
