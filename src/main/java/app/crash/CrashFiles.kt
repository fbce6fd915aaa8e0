/*
 * Selects the crash reports in the crash folder and orders them oldest first, for trimming.
 */
package app.crash

import java.io.File
import java.io.FileFilter

class CrashFileFilter : FileFilter {
    override fun accept(file: File): Boolean =
        file.isFile && file.name.startsWith("crash_") && file.name.endsWith(".txt")
}

class CrashFileComparator : Comparator<File> {
    override fun compare(a: File, b: File): Int =
        compareValuesBy(a, b, { it.lastModified() }, { it.name })
}
