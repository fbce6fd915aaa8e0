/*
 * Records uncaught exceptions to disk, then hands them to the previously installed handler. On a
 * crash, uncaughtException marks an abnormal exit and flushes pending data once the app is
 * initialized. writeCrashLog then writes a text report to the private crash folder and, on Android
 * 10 and later, a copy to a Downloads subfolder through MediaStore. Both places are held to
 * MAX_CRASH_FILES reports. appContext must be set before any method runs, and defaultHandler holds
 * the handler to chain to.
 */
package app.crash

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import app.io.flushToDisk
import app.io.markAbnormalExit
import com.example.sa2200.base.App
import java.io.File
import java.io.OutputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object CrashHandler : Thread.UncaughtExceptionHandler {

    lateinit var appContext: Context
    var defaultHandler: Thread.UncaughtExceptionHandler? = null

    private const val CRASH_DIR_NAME = "crash"
    /**
     * The private folder is trimmed before each write, and the Downloads folder after each
     * MediaStore insert.
     */
    private const val MAX_CRASH_FILES = 10

    /**
     * 清理公共 Download/SA2200Crash/ 目录，保留最近 MAX_CRASH_FILES 条。
     */
    fun pruneDownloadsCrashFiles() {
        // Below Android 10 nothing is written to Downloads, so there is nothing to trim.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return
        val resolver = appContext.contentResolver
        val uri = MediaStore.Downloads.EXTERNAL_CONTENT_URI
        val projection = arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATE_ADDED)
        val selection = "${MediaStore.MediaColumns.RELATIVE_PATH} = ?"
        val selectionArgs = arrayOf(Environment.DIRECTORY_DOWNLOADS + "/SA2200Crash/")
        // 按 DATE_ADDED DESC 查询后跳过前 MAX 条，其余删除
        resolver.query(uri, projection, selection, selectionArgs, "${MediaStore.MediaColumns.DATE_ADDED} DESC")
            ?.use { cursor ->
                var count = 0
                // Rows come newest first, so the first MAX_CRASH_FILES are kept. With 13 reports,
                // rows 11 to 13, the three oldest by DATE_ADDED, are deleted. A null cursor skips
                // pruning.
                while (cursor.moveToNext()) {
                    count++
                    if (count > MAX_CRASH_FILES) {
                        val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID))
                        resolver.delete(ContentUris.withAppendedId(uri, id), null, null)
                    }
                }
            }
    }

    /**
     * 将崩溃信息写入私有 crash 目录，Android 10 及以上另写一份到公共下载目录。
     */
    fun writeCrashLog(thread: Thread, throwable: Throwable) {
        // If the folder cannot be created, writeText below throws, and uncaughtException's catch
        // logs the error.
        val crashDir = File(appContext.filesDir, CRASH_DIR_NAME).apply { mkdirs() }

        // Trimming happens before the write so the new report brings the count back to the cap.
        // With 12 files, 12 − 10 + 1 = 3 are deleted, the first three in CrashFileComparator
        // order, leaving 9 plus the new one. A null from listFiles skips trimming.
        crashDir.listFiles(CrashFileFilter())?.let { files ->
            if (files.size >= MAX_CRASH_FILES) {
                files.sortedWith(CrashFileComparator())
                    .take(files.size - MAX_CRASH_FILES + 1)
                    .forEach { it.delete() }
            }
        }

        // File names have one-second resolution, and writeText replaces an existing file of the
        // same name.
        val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.UK).format(Date())
        val fileName = "crash_$timestamp.txt"
        val file = File(crashDir, fileName)

        val sw = StringWriter()
        throwable.printStackTrace(PrintWriter(sw))
        val stackTrace = sw.toString()

        val crashTime = SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss",
            Locale.US
        ).format(Date())
        // Header lines come first, followed by the full printStackTrace output, which includes
        // causes.
        val content = buildString {
            appendLine("时间: $crashTime")
            appendLine("线程: ${thread.name}")
            appendLine("设备: ${Build.MANUFACTURER} ${Build.MODEL} (Android ${Build.VERSION.RELEASE})")
            appendLine("异常: ${throwable.javaClass.name}: ${throwable.message}")
            appendLine()
            append(stackTrace)
            appendLine()
        }

        file.writeText(content)

        // 通过 MediaStore 写入公共下载目录
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val resolver = appContext.contentResolver
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, "text/plain")
                put(MediaStore.MediaColumns.RELATIVE_PATH, "${Environment.DIRECTORY_DOWNLOADS}/SA2200Crash")
            }
            // insert returns null when MediaStore refuses the row, and then no public copy is
            // written.
            val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
            uri?.let {
                try {
                    val os: OutputStream? = resolver.openOutputStream(it)
                    if (os == null) {
                        // 流打开失败：删除刚插入的 MediaStore 条目
                        resolver.delete(it, null, null)
                    } else {
                        // use closes the stream even if write throws. The exception then reaches
                        // the catches below, which delete the row.
                        os.use { stream ->
                            stream.write(content.toByteArray())
                        }
                    }
                    // Pruning runs after every insert, including when the stream could not be
                    // opened.
                    pruneDownloadsCrashFiles()
                } catch (e: java.io.IOException) {
                    // 写入失败时删除该条目
                    Log.w("CrashHandler", "写入公共下载目录失败", e)
                    resolver.delete(it, null, null)
                } catch (e: Exception) {
                    // 写入失败时删除该条目
                    Log.w("CrashHandler", "写入公共下载目录失败", e)
                    resolver.delete(it, null, null)
                }
            }
        }

        // Reached only if the private write succeeded. MediaStore failures are caught above and do
        // not stop it.
        Log.e("CrashHandler", "未捕获异常，已写入 ${file.absolutePath}", throwable)
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            // The abnormal-exit marker is written first, so it exists even if flushing or the
            // report fails. Each step has its own runCatching so that one failure does not skip
            // the next.
            runCatching { markAbnormalExit() }
                .onFailure { Log.e("CrashHandler", "写 abnormal_exit 标记失败", it) }

            runCatching {
                // flushToDisk is skipped until App.initialized is true.
                if (App.initialized) {
                    flushToDisk()
                }
            }.onFailure { Log.e("CrashHandler", "刷盘失败", it) }

            // Exceptions from writeCrashLog, including an unset appContext, are logged by the
            // catch below.
            writeCrashLog(thread, throwable)
        } catch (e: Exception) {
            Log.e("CrashHandler", "写入崩溃日志失败", e)
        }

        // Chaining last lets the previous handler act after the reports are on disk. When
        // defaultHandler is null, handling ends here.
        defaultHandler?.uncaughtException(thread, throwable)
    }
}
