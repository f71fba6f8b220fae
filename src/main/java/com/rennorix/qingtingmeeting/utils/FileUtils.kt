package com.rennorix.qingtingmeeting.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import java.io.FileNotFoundException

/**
 * 文件工具
 */
object FileUtils {

    /**
     * Turns a Uri from the file chooser into a file path. A file Uri gives its own path; a content
     * Uri is copied into the cache dir under its display name, so the path ends with the original
     * name and extension. Gives null when the Uri cannot be read.
     */
    @JvmStatic
    fun getFilePathByUri(context: Context?, uri: Uri): String? {
        if (context == null) {
            return null
        }
        if (ContentResolver.SCHEME_FILE == uri.scheme) {
            return uri.path
        }
        if (ContentResolver.SCHEME_CONTENT != uri.scheme) {
            return null
        }
        var name: String? = null
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                name = cursor.getString(0)
            }
        }
        if (name.isNullOrEmpty()) {
            name = uri.lastPathSegment?.substringAfterLast('/')
        }
        if (name.isNullOrEmpty()) {
            return null
        }
        val file = File(context.cacheDir, File(name!!).name)
        if (file.canonicalFile.parentFile != context.cacheDir.canonicalFile) {
            return null
        }
        val input = try {
            context.contentResolver.openInputStream(uri)
        } catch (e: FileNotFoundException) {
            null
        } catch (e: SecurityException) {
            null
        } ?: return null
        input.use { inStream ->
            file.outputStream().use { outStream -> inStream.copyTo(outStream) }
        }
        return file.absolutePath
    }
}
