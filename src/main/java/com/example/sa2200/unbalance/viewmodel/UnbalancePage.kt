/*
 * The two pages of the unbalance screen: the table and the vector diagram.
 */
package com.example.sa2200.unbalance.viewmodel

enum class UnbalancePage { TABLE, VECTOR }
