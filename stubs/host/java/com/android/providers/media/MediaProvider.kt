// Stand-in for the device's MediaStore provider (authority "media"): each insert makes a row and an empty file at
// external storage/RELATIVE_PATH/DISPLAY_NAME (renamed "name (n).ext" when taken); openFile opens that file.
package com.android.providers.media

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.BaseColumns
import android.provider.MediaStore
import android.provider.MediaStore.MediaColumns
import java.io.File
import java.io.FileNotFoundException
import org.robolectric.Robolectric

class MediaProvider : ContentProvider() {
    private val rows = linkedMapOf<Long, ContentValues>()

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val row = ContentValues(values ?: ContentValues())
        val directory = File(Environment.getExternalStorageDirectory(), row.getAsString(MediaColumns.RELATIVE_PATH) ?: Environment.DIRECTORY_DOWNLOADS)
        val name = row.getAsString(MediaColumns.DISPLAY_NAME) ?: "file"
        val base = name.substringBeforeLast('.')
        var file = File(directory, name)
        var copy = 1
        while (file.exists()) file = File(directory, "$base (${copy++})${name.substring(base.length)}")
        directory.mkdirs()
        file.createNewFile()
        val id = (rows.keys.maxOrNull() ?: 0) + 1
        row.put(BaseColumns._ID, id)
        row.put(MediaColumns.DISPLAY_NAME, file.name)
        row.put(MediaColumns.DATA, file.path)
        rows[id] = row
        return ContentUris.withAppendedId(uri, id)
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(row(uri).getAsString(MediaColumns.DATA)), ParcelFileDescriptor.parseMode(mode))

    /** Every row, or the one the URI names; SIZE is the file's length now. */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val columns = projection ?: arrayOf(BaseColumns._ID, MediaColumns.DISPLAY_NAME, MediaColumns.MIME_TYPE, MediaColumns.RELATIVE_PATH, MediaColumns.DATA, MediaColumns.SIZE)
        val cursor = MatrixCursor(columns)
        // Selection, its arguments and the sort order are ignored here, unlike the device's
        // MediaStore provider, which filters and orders rows by them.
        for (row in uri.lastPathSegment?.toLongOrNull()?.let { listOfNotNull(rows[it]) } ?: rows.values) {
            cursor.addRow(columns.map { if (it == MediaColumns.SIZE) File(row.getAsString(MediaColumns.DATA)).length() else row.get(it) })
        }
        return cursor
    }

    override fun getType(uri: Uri): String? = find(uri)?.getAsString(MediaColumns.MIME_TYPE)

    /**
     * Updates and deletes here touch only the row named by the URI's id and ignore the selection,
     * while the device's provider can apply a selection across a whole collection.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        val row = find(uri) ?: return 0
        row.putAll(values ?: return 0)
        return 1
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        val row = rows.remove(uri.lastPathSegment?.toLongOrNull()) ?: return 0
        File(row.getAsString(MediaColumns.DATA)).delete()
        return 1
    }

    private fun find(uri: Uri) = uri.lastPathSegment?.toLongOrNull()?.let { rows[it] }

    private fun row(uri: Uri) = find(uri) ?: throw FileNotFoundException("no row for $uri")

    companion object {
        /** Registers a new, empty provider for MediaStore's authority. */
        fun install(): MediaProvider = Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
    }
}
