/*
 * The two pages of the surge screen: the live values with the trend, and the event list.
 */
package com.example.sa2200.surge.viewmodel

enum class SurgePage { MAIN, EVENT }
