package app.config

import persistence.DatabaseCallback
import android.content.Context

/**
 * Settings passed along with a [DatabaseCallback] when opening a database.
 */
class DatabaseConfig(
    val context: Context?,
    val name: String?,
    val callback: DatabaseCallback,
    val enableWal: Boolean,
    val allowDowngrade: Boolean
)
