/*
 * What the unbalance screen's Mode button cycles through: the fundamentals of U (V) or I (A),
 * or U, I and the I-U angle of phase 1, 2 or 3 (IU2, IU3, IU4).
 */
package com.example.sa2200.unbalance.viewmodel

enum class DisplayMode { V, A, IU2, IU3, IU4 }
