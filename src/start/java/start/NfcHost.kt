package start

import android.content.Intent
import android.nfc.NfcAdapter
import com.dawn.java.ScanService
import host.NfcCard
import org.robolectric.Shadows.shadowOf

/**
 * Set by dawn_installed; until then every hw_scan is dropped.
 */
private var dawnService: ScanService? = null

/** NFC reader and cards, the Dawn scanner service and scanner broadcasts. */
val nfcEvents: Map<String, HostEvent> = mapOf(
    // {"event":"nfc","enabled":true}: the device has an NFC reader, switched on or off (before the first NFC call).
    "nfc" to HostEvent { _, line -> NfcCard.reader(line.getBoolean("enabled")); println("nfc enabled=${line.getBoolean("enabled")}") },
    // {"event":"nfc_card","id":"04A10B7F","text":"TRX42","writable":true,"tech":"ndef"}: a card held to the
    // reader; tech "ndef" (NfcA with Ndef), "nfca" (NfcA only) or "nfcb" (neither); text may be left out.
    "nfc_card" to HostEvent { activity, line ->
        val adapter = NfcAdapter.getDefaultAdapter(activity)
        // A card is read only while the activity has reader mode on.
        if (adapter == null || !adapter.isEnabled || !shadowOf(adapter).isInReaderMode) return@HostEvent println("card not read: no reader waiting")
        // Hex, two digits a byte: 04A10B7F gives 04 A1 0B 7F; an odd length makes the last digit a
        // byte of its own.
        val id = line.getString("id").chunked(2).map { it.toInt(16).toByte() }.toByteArray()
        // An absent text gives a card holding no NDEF message.
        val card = NfcCard(id, line.optString("text", null), line.optBoolean("writable", true), line.optString("tech", "ndef"))
        card.holdTo(adapter)
        // Written pages are shown from byte 16, four bytes a page, at most 64 bytes: two pages
        // show bytes 16 to 23.
        println("card ${line.getString("id")} holds ${card.text() ?: "no NDEF message"}" + if (card.pagesWritten.isEmpty()) "" else ", pages written ${card.pagesWritten}: ${hex(card.memory.copyOfRange(16, 16 + 4 * card.pagesWritten.size), 64)}")
    },
    // {"event":"dawn_installed"}: the Dawn scanner app (com.dawn.java) and its ScanService are installed.
    "dawn_installed" to HostEvent { _, _ -> dawnService = ScanService.install(); println("dawn scanner installed") },
    // {"event":"hw_scan","code":"7501234567890"}: the Dawn scanner reads a barcode.
    "hw_scan" to HostEvent { _, line ->
        if (dawnService?.scan(line.getString("code")) != true) println("hw scan dropped: scanner not scanning")
    },
    // {"event":"scanner_broadcast","result":"ABC-1"}: a scanner app broadcasts android.scanner.scan.
    "scanner_broadcast" to HostEvent { activity, line ->
        activity.sendBroadcast(Intent("android.scanner.scan").putExtra("result", line.getString("result")))
    },
)
