/*
 * Handles each NFC tag the reader reports, acting on the activity's nfcState. In read mode it
 * takes the tag ID and the text of any well-known Text records. In write mode it stores the
 * pending data as one Text record, and readwrite stores the read-write token the same way. Writes
 * go through Ndef when the tag supports it; otherwise a raw TLV block is sent four bytes per page
 * through NfcA. Every outcome is posted to the activity with runOnUiThread. Any other state, or a
 * missing payload, leaves the tag untouched and unanswered.
 */
package app.torrerix.bridge

import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.Ndef
import android.nfc.tech.NfcA
import app.tasks.DispatchTask
import com.torrerix.torrerix.MainActivity

class NfcTagHandler(
    val wrapper: MainActivity,
) : NfcAdapter.ReaderCallback {
    override fun onTagDiscovered(tag: Tag) {
        when (wrapper.nfcState) {
            "read" -> {
                try {
                    var uid = ""
                    // Each ID byte goes through HexFormatter, and the pieces are joined with no
                    // separator; a tag without an ID leaves uid empty.
                    tag.id?.joinToString("", transform = HexFormatter(2) as (Byte) -> CharSequence)?.let { c -> uid = c }
                    val ndef = Ndef.get(tag)
                    var content: String? = null
                    // Tags without NDEF support still report their uid, with content left null.
                    if (ndef != null) {
                        ndef.connect()
                        // use closes the connection even when reading the message throws.
                        ndef.use {
                            val msg = ndef.ndefMessage
                            if (msg != null) {
                                for (record in msg.records ?: emptyArray()) {
                                    if (record.tnf == NdefRecord.TNF_WELL_KNOWN &&
                                        record.type.contentEquals(NdefRecord.RTD_TEXT)
                                    ) {
                                        // The low six bits of the Text record's status byte give
                                        // the language-code length, and the text starts right
                                        // after it. A status of 0x02 means two code bytes, so the
                                        // text runs from index 3 to the end.
                                        val langLen = record.payload[0].toInt() and 0x3F
                                        val text = String(
                                            record.payload,
                                            langLen + 1,
                                            record.payload.size - langLen - 1,
                                            Charsets.UTF_8
                                        )
                                        if (text.startsWith("")) content =
                                            text.substring(3)
                                    }
                                }
                            }
                        }
                    }
                    // Sent on success whether or not any text was found.
                    wrapper.runOnUiThread(DispatchTask(wrapper, content, uid, 2))
                } catch (e: Exception) {
                    android.util.Log.e("TorreRix", "NFC read error: ${e.message}")
                    // Errors from connecting or from parsing a record land here, for example a
                    // payload shorter than its stated language length.
                    wrapper.runOnUiThread(NfcExceptionTask(wrapper, e, 1))
                }
            }

            "write" -> {
                // Without pending data the tag is ignored and no result is sent.
                val data = wrapper.nfcPendingData ?: return
                try {
                    val langBytes = "".toByteArray(Charsets.US_ASCII)
                    val textBytes = ("" + data).toByteArray(Charsets.UTF_8)
                    val payload = ByteArray(1 + langBytes.size + textBytes.size)
                    // The status byte carries only the language-code length and leaves the top bit
                    // clear, which marks the text as UTF-8 to match textBytes; the read branch
                    // masks that bit away.
                    payload[0] = langBytes.size.toByte()
                    System.arraycopy(langBytes, 0, payload, 1, langBytes.size)
                    System.arraycopy(textBytes, 0, payload, 1 + langBytes.size, textBytes.size)
                    val record = NdefRecord(
                        NdefRecord.TNF_WELL_KNOWN,
                        NdefRecord.RTD_TEXT,
                        ByteArray(0),
                        payload
                    )
                    val message = NdefMessage(arrayOf(record))

                    var uid = ""
                    tag.id?.joinToString("", transform = HexFormatter(3) as (Byte) -> CharSequence)?.let { c -> uid = c }

                    val ndef = Ndef.get(tag)
                    if (ndef != null) {
                        ndef.connect()
                        // A read-only tag is closed and reported without attempting the write.
                        if (!ndef.isWritable) {
                            ndef.close()
                            wrapper.runOnUiThread(NfcWriteErrorTask(wrapper, 0))
                            return
                        }
                        // finally closes the connection even when the write fails; the exception
                        // then reaches the outer catch.
                        try { ndef.writeNdefMessage(message) } finally { ndef.close() }
                        android.util.Log.i("TorreRix", "NFC write OK via Ndef")
                    } else {
                        // Without NDEF support the code falls back to writing raw pages through
                        // NfcA, or reports an error when that is unavailable too.
                        val nfcA = NfcA.get(tag)
                        if (nfcA == null) {
                            wrapper.runOnUiThread(NfcWriteErrorTask(wrapper, 1))
                            return
                        }
                        nfcA.connect()
                        nfcA.use {
                            nfcA.timeout = 5000
                            nfcA.transceive(byteArrayOf())

                            val msgBytes = message.toByteArray()
                            // TLV: tag, length (one byte, or FF and two bytes from 255 on), msg, terminator
                            val length = if (msgBytes.size < 0xFF) byteArrayOf(msgBytes.size.toByte())
                                else byteArrayOf(0xFF.toByte(), (msgBytes.size shr 8).toByte(), msgBytes.size.toByte())
                            // The total counts the tag byte, length field, message and terminator.
                            // A 20-byte message gives 1+1+20+1 = 23. A 300-byte message gives the
                            // three-byte length FF 01 2C and 1+3+300+1 = 305.
                            val total = 1 + length.size + msgBytes.size + 1
                            // Pad to next multiple of 4
                            val padded = ((total + 3) / 4) * 4
                            // After padding, 23 bytes become 24, which is six pages, and 305
                            // become 308, which is 77 pages.
                            val tlv = ByteArray(padded)
                            tlv[0] = 0x03  // NDEF TLV tag
                            length.copyInto(tlv, 1)
                            System.arraycopy(msgBytes, 0, tlv, 1 + length.size, msgBytes.size)
                            tlv[1 + length.size + msgBytes.size] = 0xFE.toByte()
                            // Remaining padded bytes stay 0x00

                            var page = 4
                            var i = 0
                            // Each command carries the page number and the next four bytes, and
                            // tlv.size is a multiple of four, so i+3 stays in range. Pages are
                            // written in order from 4 upward. A failed transceive stops the loop
                            // and goes to the outer catch, with the earlier pages already written.
                            while (i < tlv.size) {
                                val writeCmd = byteArrayOf(
                                    0xA2.toByte(), page.toByte(),
                                    tlv[i], tlv[i + 1], tlv[i + 2], tlv[i + 3]
                                )
                                nfcA.transceive(writeCmd)
                                page++
                                i += 4
                            }
                            android.util.Log.i(
                                "TorreRix",
                                "NFC write OK via NfcA raw (NTAG 215, ${page - 4} pages written)"
                            )
                        }
                    }

                    // Success in write mode reports the tag ID and the data written.
                    wrapper.runOnUiThread(NfcCardSuccessTask(wrapper, uid, data, 1))
                } catch (e: Exception) {
                    android.util.Log.e("TorreRix", "NFC write error: ${e.message}")
                    wrapper.runOnUiThread(NfcExceptionTask(wrapper, e, 2))
                }
            }

            "readwrite" -> {
                // readwrite takes its data from nfcReadWriteToken and returns without any callback
                // when it is null.
                val data = wrapper.nfcReadWriteToken ?: return
                try {
                    // The ID is read before writing so the error tasks for unwritable or
                    // unsupported tags can carry it.
                    var uid = ""
                    tag.id?.joinToString("", transform = HexFormatter(0) as (Byte) -> CharSequence)?.let { c -> uid = c }

                    // Builds the same Text-record payload as the write branch.
                    val langBytes = "".toByteArray(Charsets.US_ASCII)
                    val textBytes = ("" + data).toByteArray(Charsets.UTF_8)
                    val payload = ByteArray(1 + langBytes.size + textBytes.size)
                    payload[0] = langBytes.size.toByte()
                    System.arraycopy(langBytes, 0, payload, 1, langBytes.size)
                    System.arraycopy(textBytes, 0, payload, 1 + langBytes.size, textBytes.size)
                    val record = NdefRecord(
                        NdefRecord.TNF_WELL_KNOWN,
                        NdefRecord.RTD_TEXT,
                        ByteArray(0),
                        payload
                    )
                    val message = NdefMessage(arrayOf(record))

                    val ndef = Ndef.get(tag)
                    if (ndef != null) {
                        ndef.connect()
                        if (!ndef.isWritable) {
                            ndef.close()
                            wrapper.runOnUiThread(NfcCardErrorTask(wrapper, uid, 0))
                            return
                        }
                        try { ndef.writeNdefMessage(message) } finally { ndef.close() }
                    } else {
                        // Uses the same raw NfcA fallback as the write branch, with the same TLV
                        // layout, padding and page writes, but without the page-count log.
                        val nfcA = NfcA.get(tag)
                        if (nfcA == null) {
                            wrapper.runOnUiThread(NfcCardErrorTask(wrapper, uid, 1))
                            return
                        }
                        nfcA.connect()
                        nfcA.use {
                            nfcA.timeout = 5000
                            nfcA.transceive(byteArrayOf())

                            val msgBytes = message.toByteArray()
                            // TLV: tag, length (one byte, or FF and two bytes from 255 on), msg, terminator
                            val length = if (msgBytes.size < 0xFF) byteArrayOf(msgBytes.size.toByte())
                                else byteArrayOf(0xFF.toByte(), (msgBytes.size shr 8).toByte(), msgBytes.size.toByte())
                            val total = 1 + length.size + msgBytes.size + 1
                            // Pad to next multiple of 4
                            val padded = ((total + 3) / 4) * 4
                            val tlv = ByteArray(padded)
                            tlv[0] = 0x03  // NDEF TLV tag
                            length.copyInto(tlv, 1)
                            System.arraycopy(msgBytes, 0, tlv, 1 + length.size, msgBytes.size)
                            tlv[1 + length.size + msgBytes.size] = 0xFE.toByte()
                            // Remaining padded bytes stay 0x00

                            var page = 4
                            var i = 0
                            while (i < tlv.size) {
                                val writeCmd = byteArrayOf(
                                    0xA2.toByte(), page.toByte(),
                                    tlv[i], tlv[i + 1], tlv[i + 2], tlv[i + 3]
                                )
                                nfcA.transceive(writeCmd)
                                page++
                                i += 4
                            }
                        }
                    }
                    android.util.Log.i("TorreRix", "NFC readAndWrite OK - UID: $uid")
                    // The success report carries the tag ID and the token that was written.
                    wrapper.runOnUiThread(NfcCardSuccessTask(wrapper, uid, data, 0))
                } catch (e: Exception) {
                    android.util.Log.e("TorreRix", "NFC readAndWrite error: ${e.message}")
                    // Any failure, including one partway through the page writes, is reported
                    // together with the exception.
                    wrapper.runOnUiThread(NfcExceptionTask(wrapper, e, 0))
                }
            }
        }
    }
}
