package app.config

import G0.ChannelCallback
import android.content.Context

/**
 * Settings passed along with a [ChannelCallback] when opening a database.
 */
class DatabaseConfig(
    val context: Context?,
    val name: String?,
    val callback: ChannelCallback,
    val enableWal: Boolean,
    val allowDowngrade: Boolean
)
