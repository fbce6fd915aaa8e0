/*
 * Label, color and value; the custom hashCode combines the same three fields that equality
 * compares.
 */
package app.crash

data class ColorEntry(val label: String, val color: Int, val value: String) {
    override fun hashCode(): Int = (label.hashCode() * 31 + value.hashCode()) * 31 + color.hashCode()

    override fun toString(): String = "Entry(label=$label, value=$value, color=$color)"
}
