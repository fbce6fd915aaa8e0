/*
 * The pages of the flicker screen; it has only the data page.
 */
package com.example.sa2200.flicker.viewmodel

enum class Page { DATA }
