/*
 * The two pages of the dips & swells screen: the live values with the trend, and the event list.
 */
package com.example.sa2200.lanvatec.viewmodel

enum class Page { MAIN, EVENT }
