/*
 * How the serial-number registers are turned into text.
 */
package config

enum class DataFormat { ASCII, BCD, Hex }

object DataFormats {
    @Volatile
    var current: DataFormat = DataFormat.ASCII
}
