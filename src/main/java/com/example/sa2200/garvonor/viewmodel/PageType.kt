/*
 * The two pages of the mains signalling screen: the parameter list and the trend.
 */
package com.example.sa2200.garvonor.viewmodel

enum class PageType { LIST, TREND }
