/*
 * Robolectric tests for the app/nfc channel. Reading, writing and read-then-write are started by
 * calls and answered only when a test card is held to the adapter. Each answer is a map with
 * success plus a uid, text or token, or else an error. The hold helper runs the main looper after
 * the tap and checks that the activity is back to idle with reader mode off. slots lists the five
 * fields that hold pending results and data, which stop and finished operations are expected to
 * clear.
 */
package app.torrerix.bridge

import android.os.Looper
import com.torrerix.torrerix.MainActivity
import host.NfcCard
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Reply
import testing.call
import testing.startApp

@RunWith(RobolectricTestRunner::class)
class NfcChannelTest {
    /**
     * Four-byte tag id, which the answers report as the upper-case hex 04A10B7F.
     */
    private val id = byteArrayOf(0x04, 0xA1.toByte(), 0x0B, 0x7F)
    /**
     * The answer given at once while the reader reports NFC off.
     */
    private val off = mapOf("success" to false, "error" to "NFC no disponible o desactivado")

    /**
     * Taps the card, then idles the main looper so that work posted there runs before the reply is
     * read.
     */
    private fun MainActivity.hold(card: NfcCard, reply: Reply): Any? {
        card.holdTo(nfcAdapter!!)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("idle", nfcState)
        assertFalse(shadowOf(nfcAdapter).isInReaderMode)
        return reply.value
    }

    /**
     * The pending read, write and read-write results, plus the pending write data and the
     * read-write token.
     */
    private fun MainActivity.slots() = listOf(nfcReadResult, nfcPendingResult, nfcPendingData, nfcReadWriteResult, nfcReadWriteToken)

    @Test
    fun isAvailableFollowsTheReaderAndStopClearsEverySlot() {
        val app = startApp()
        // isAvailable follows the reader state set here.
        NfcCard.reader(false)
        assertEquals(false, app.call("app/nfc", "isAvailable").value)
        NfcCard.reader(true)
        assertEquals(true, app.call("app/nfc", "isAvailable").value)
        // Three operations are left pending at once. stop must answer true, clear every slot,
        // return to idle and leave reader mode.
        app.call("app/nfc", "startWriting", mapOf("token" to "T1"))
        app.call("app/nfc", "readAndWrite", mapOf("token" to "T2"))
        app.call("app/nfc", "startReading")
        assertEquals(true, app.call("app/nfc", "stop").value)
        assertEquals(listOf(null, null, null, null, null), app.slots())
        assertEquals("idle", app.nfcState)
        assertFalse(shadowOf(app.nfcAdapter).isInReaderMode)
    }

    @Test
    fun readingAnswersUidAndTextOrTheReadError() {
        val app = startApp().apply { NfcCard.reader(true) }
        val reply = app.call("app/nfc", "startReading")
        // The text is read past the language code, then its first three characters are dropped.
        assertEquals(mapOf("success" to true, "uid" to "04A10B7F", "text" to "42"), app.hold(NfcCard(id, "TRX42", true, "ndef"), reply))
        val failed = app.call("app/nfc", "startReading")
        // The stored text ab is too short to drop three characters after the language code. The
        // substring error message therefore comes back behind the read-error prefix, and the read
        // slot is cleared.
        assertEquals("Error al leer: begin 3, end 2, length 2", (app.hold(NfcCard(id, "ab", true, "ndef"), failed) as Map<*, *>)["error"])
        assertNull(app.nfcReadResult)
    }

    @Test
    fun emptyTokenAndNfcOffAnswerAtOnce() {
        val app = startApp().apply { NfcCard.reader(false) }
        // With the reader off, startReading answers at once with the off map.
        assertEquals(off, app.call("app/nfc", "startReading").value)
        for (method in listOf("startWriting", "readAndWrite")) {
            // The reader is off here, yet an empty token gets the token error, so the token is
            // checked before NFC state.
            assertEquals(mapOf("success" to false, "error" to "Token vacio"), app.call("app/nfc", method, mapOf("token" to "")).value)
            assertEquals(off, app.call("app/nfc", method, mapOf("token" to "T1")).value)
        }
        // None of these early answers leaves anything pending.
        assertEquals(listOf(null, null, null, null, null), app.slots())
    }

    @Test
    fun writingAndReadAndWriteAnswerUidAndTokenOnTheirOwnSlots() {
        val app = startApp().apply { NfcCard.reader(true) }
        // startWriting uses a card that already holds NDEF text, and readAndWrite uses a blank
        // NfcA card. Both must answer uid and token and leave A1 on the card.
        for ((method, card) in listOf("startWriting" to NfcCard(id, "old", true, "ndef"), "readAndWrite" to NfcCard(id, null, true, "nfca"))) {
            val reply = app.call("app/nfc", method, mapOf("token" to "A1"))
            // The method name serves as the assertion message, so a failure shows which path
            // broke.
            assertEquals(method, mapOf("success" to true, "uid" to "04A10B7F", "token" to "A1"), app.hold(card, reply))
            assertEquals("A1", card.text())
        }
        assertEquals(listOf(null, null, null, null, null), app.slots())
    }

    @Test
    fun writingWithoutNdefFillsPagesFromFourWithThePaddedTlv() {
        val app = startApp().apply { NfcCard.reader(true) }
        val card = NfcCard(id, null, true, "nfca")
        app.hold(card, app.call("app/nfc", "startWriting", mapOf("token" to "A1")))
        // Record D1 01 03 54 00 'A' '1' (7 bytes); TLV 03 07 ... FE is 10 bytes, padded to 12: pages 4, 5, 6.
        assertEquals(listOf(4, 5, 6), card.pagesWritten)
        val record = byteArrayOf(0xD1.toByte(), 1, 3, 0x54, 0, 0x41, 0x31)
        // With four bytes per page, page 4 starts at byte 16, so bytes 16 to 27 are pages 4 to 6.
        assertEquals((byteArrayOf(3, 7) + record + byteArrayOf(0xFE.toByte(), 0, 0)).toList(), card.memory.copyOfRange(16, 28).toList())
        assertEquals("A1", card.text())
    }

    @Test
    fun protectedAndNonNfcACardsAnswerTheirErrors() {
        val app = startApp().apply { NfcCard.reader(true) }
        // The card is marked not writable. nfcB is the card type that is not NfcA.
        val protectedCard = NfcCard(id, "kept", false, "ndef")
        val nfcB = NfcCard(id, null, true, "nfcb")
        val protectedMap = mapOf("success" to false, "error" to "Tarjeta protegida contra escritura")
        val noNfcA = mapOf("success" to false, "error" to "Tarjeta no soporta NfcA")
        assertEquals(protectedMap, app.hold(protectedCard, app.call("app/nfc", "startWriting", mapOf("token" to "A1"))))
        assertEquals("A1", app.nfcPendingData) // this path leaves the token in place
        assertEquals(noNfcA, app.hold(nfcB, app.call("app/nfc", "startWriting", mapOf("token" to "A1"))))
        // readAndWrite has the uid by the time the write fails, so its error maps also carry uid,
        // unlike startWriting's.
        assertEquals(protectedMap + ("uid" to "04A10B7F"), app.hold(protectedCard, app.call("app/nfc", "readAndWrite", mapOf("token" to "B2"))))
        assertEquals(noNfcA + ("uid" to "04A10B7F"), app.hold(nfcB, app.call("app/nfc", "readAndWrite", mapOf("token" to "B2"))))
        // The protected card keeps its text after both attempts.
        assertEquals("kept", protectedCard.text())
        // Failed attempts still clear the two result slots.
        assertEquals(listOf(null, null), listOf(app.nfcPendingResult, app.nfcReadWriteResult))
    }
}
