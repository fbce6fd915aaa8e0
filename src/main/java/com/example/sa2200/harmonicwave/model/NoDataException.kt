/*
 * Thrown by HarmonicViewModel when a read returns an empty harmonic list.
 */
package com.example.sa2200.harmonicwave.model

class NoDataException : Exception()
