package app.torrerix.bridge

import com.torrerix.torrerix.MainActivity
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun intParamsCoroutine(
    self: MainActivity,
    msg: String,
    nPrintHeight: Int,
    align: Int,
    linewidth: Int,
    fontsize: Int,
    result: MethodChannel.Result
) {
    result.success(withContext(Dispatchers.IO) {
        nyxPrintBarcode(
            self,
            msg,
            nPrintHeight,
            align,
            linewidth,
            fontsize
        )
    })
}
