/*
 * Process-wide helpers: the saved language applied to each screen's context, and the last valid
 * wiring mode read from the analyser.
 */
package app.coroutine

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

object AppGlobals {

    /** The last valid wiring mode (1..10); 0 while unknown. */
    @Volatile
    var lastQuavaZo: Int = 0

    /** The phases ("L1", "L2", "L3", "N") a wiring mode carries; unknown modes carry all four. */
    fun wiringChannels(mode: Int): List<String> = when (mode) {
        1, 7, 9 -> listOf("L1", "L2", "L3", "N")
        2, 4, 8, 10 -> listOf("L1", "L2", "L3")
        3 -> listOf("L1", "N")
        5 -> listOf("L1", "L2", "N")
        6 -> listOf("L1")
        else -> listOf("L1", "L2", "L3", "N")
    }

    /** Returns [base] configured for the language saved under AppSettings/lang_code. */
    fun wrapContext(base: Context): Context {
        val code = base.getSharedPreferences("AppSettings", Context.MODE_PRIVATE)
            .getString("lang_code", "en") ?: "en"
        val config = Configuration(base.resources.configuration)
        config.setLocale(Locale.forLanguageTag(code))
        return base.createConfigurationContext(config)
    }
}
