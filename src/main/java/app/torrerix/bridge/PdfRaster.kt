package app.torrerix.bridge

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import java.io.File
import java.io.OutputStream

/**
 * Prints the PDF at [path] on [out]: each page rendered [width] pixels wide, cut after [maxRows]
 * rows, made one bit a pixel (dark is a dot) and sent as [prefix] then an ESC/POS raster image
 * (GS v 0: width in bytes and rows, low byte first, then the rows, leftmost pixel in the top bit).
 */
internal fun writePdfRaster(out: OutputStream, path: String, width: Int, maxRows: Int, prefix: List<*>) {
    val prefixBytes = ByteArray(prefix.size) { (prefix[it] as Number).toByte() }
    // Bytes per row, rounded up: widths 380 and 384 both give 48; spare low bits of the last byte
    // stay 0, which is white.
    val rowBytes = (width + 7) / 8
    ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.MODE_READ_ONLY).use { pfd ->
        PdfRenderer(pfd).use { renderer ->
            for (i in 0 until renderer.pageCount) {
                renderer.openPage(i).use { page ->
                    val scale = width.toFloat() / page.width
                    // Height keeps the page's aspect ratio, capped at maxRows: a 612 by 792 page
                    // at width 384 gives 496 rows.
                    val rows = minOf(maxRows, (scale * page.height).toInt())
                    val bitmap = Bitmap.createBitmap(width, rows, Bitmap.Config.ARGB_8888)
                    // A new bitmap is transparent black, which would count as dark below; white
                    // makes blank areas print nothing.
                    bitmap.eraseColor(Color.WHITE)
                    page.render(bitmap, null, Matrix().apply { setScale(scale, scale) }, PdfRenderer.Page.RENDER_MODE_FOR_PRINT)
                    val pixels = IntArray(width * rows)
                    bitmap.getPixels(pixels, 0, width, 0, 0, width, rows)
                    // The pixels are already copied out, so the bitmap is freed before the packing
                    // loop.
                    bitmap.recycle()
                    val image = ByteArray(8 + rowBytes * rows)
                    // Header GS v 0 with mode 0, then width in bytes and rows, each as a 16-bit
                    // little-endian pair.
                    byteArrayOf(0x1D, 0x76, 0x30, 0, rowBytes.toByte(), (rowBytes shr 8).toByte(), rows.toByte(), (rows shr 8).toByte()).copyInto(image)
                    for (y in 0 until rows) for (x in 0 until width) {
                        val pixel = pixels[y * width + x]
                        // Integer luma with weights 0.299, 0.587 and 0.114: mid grey 128,128,128
                        // gives exactly 128 and so stays white.
                        val luminance = (299 * Color.red(pixel) + 587 * Color.green(pixel) + 114 * Color.blue(pixel)) / 1000
                        if (luminance < 128) {
                            val at = 8 + y * rowBytes + x / 8
                            // Pixel x sets bit 0x80 shr (x % 8) of byte x / 8: x = 10 sets 0x20 in
                            // the row's second byte.
                            image[at] = (image[at].toInt() or (0x80 shr (x % 8))).toByte()
                        }
                    }
                    // The prefix is sent again before every page, not once per document.
                    out.write(prefixBytes)
                    out.write(image)
                    out.flush()
                }
            }
        }
    }
}
