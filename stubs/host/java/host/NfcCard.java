// Stand-in for an NFC card held to the reader: a Type 2 tag (NTAG215 pages) served through the NFC
// service's tag binder, android.nfc.INfcTag, which android.nfc.Tag, Ndef and NfcA call.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.nfc.FormatException;
import android.nfc.INfcTag;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.TransceiveResult;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNfcAdapter;

public final class NfcCard extends INfcTag.Stub {
    private static final int FIRST_USER_PAGE = 4, END_USER_PAGE = 130, SUCCESS = 0, ERROR_IO = -1, NOT_SUPPORTED = -21;

    public final byte[] id;
    public final boolean writable;
    /** "ndef": NfcA with Ndef; "nfca": NfcA only; anything else: an NfcB card, neither. */
    public final String tech;
    /** The card's pages, four bytes each; the NDEF TLV starts at page 4. */
    public final byte[] memory = new byte[135 * 4];
    /** Pages written with the NfcA WRITE command (A2), in order. */
    public final List<Integer> pagesWritten = new ArrayList<>();
    private int timeout = 618;

    public NfcCard(byte[] id, String text, boolean writable, String tech) {
        this.id = id; this.writable = writable; this.tech = tech;
        System.arraycopy(new byte[]{(byte) 0xE1, 0x10, 0x3E, 0x00}, 0, memory, 12, 4); // capability container
        if (text != null) store(new NdefMessage(NdefRecord.createTextRecord("en", text)));
    }

    /** The device's NFC reader, present and switched on or off. */
    public static NfcAdapter reader(boolean enabled) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication());
        shadowOf(adapter).setEnabled(enabled);
        return adapter;
    }

    /** Holds the card to the reader: the NFC service hands the tag to the reader-mode callback on its own thread. */
    public void holdTo(NfcAdapter adapter) throws InterruptedException {
        Thread service = new Thread(() -> shadowOf(adapter).dispatchTagDiscovered(tag()));
        service.start();
        service.join();
    }

    public Tag tag() {
        Bundle nfcA = new Bundle();
        nfcA.putShort("sak", (short) 0);
        nfcA.putByteArray("atqa", new byte[]{0x44, 0x00});
        Bundle ndef = new Bundle();
        ndef.putInt("ndefmaxlength", (END_USER_PAGE - FIRST_USER_PAGE) * 4 - 2);
        ndef.putInt("ndefcardstate", writable ? 2 : 1); // NDEF_MODE_READ_WRITE : NDEF_MODE_READ_ONLY
        ndef.putParcelable("ndefmsg", message());
        ndef.putInt("ndeftype", 2); // TYPE_2
        if (tech.equals("ndef")) return new Tag(id, new int[]{TagTechnology.NFC_A, TagTechnology.NDEF}, new Bundle[]{nfcA, ndef}, 1, 0, this);
        if (tech.equals("nfca")) return new Tag(id, new int[]{TagTechnology.NFC_A}, new Bundle[]{nfcA}, 1, 0, this);
        return new Tag(id, new int[]{TagTechnology.NFC_B}, new Bundle[]{new Bundle()}, 1, 0, this);
    }

    /** The NDEF message in the TLV at page 4 (one length byte, or FF and two), or null. */
    public NdefMessage message() {
        if (memory[16] != 0x03) return null;
        boolean threeBytes = (memory[17] & 0xFF) == 0xFF;
        int start = threeBytes ? 20 : 18, length = threeBytes ? (memory[18] & 0xFF) << 8 | memory[19] & 0xFF : memory[17] & 0xFF;
        try {
            return new NdefMessage(Arrays.copyOfRange(memory, start, start + length));
        } catch (FormatException e) {
            return null;
        }
    }

    /** The text of the card's first record, read as a text record. */
    public String text() {
        NdefMessage message = message();
        if (message == null) return null;
        byte[] payload = message.getRecords()[0].getPayload();
        int skip = 1 + (payload[0] & 0x3F);
        return new String(payload, skip, payload.length - skip, StandardCharsets.UTF_8);
    }

    private void store(NdefMessage message) {
        byte[] bytes = message.toByteArray();
        int start = bytes.length < 0xFF ? 18 : 20;
        memory[16] = 0x03;
        if (start == 18) memory[17] = (byte) bytes.length;
        else System.arraycopy(new byte[]{(byte) 0xFF, (byte) (bytes.length >> 8), (byte) bytes.length}, 0, memory, 17, 3);
        System.arraycopy(bytes, 0, memory, start, bytes.length);
        memory[start + bytes.length] = (byte) 0xFE;
    }

    @Override public int connect(int handle, int technology) { return SUCCESS; }
    @Override public int reconnect(int handle) { return SUCCESS; }
    @Override public int[] getTechList(int handle) { return tag().getTechCodeList(); }
    @Override public boolean isNdef(int handle) { return tech.equals("ndef"); }
    @Override public boolean isPresent(int handle) { return true; }

    /** Type 2 commands: WRITE (A2 page b0 b1 b2 b3) answers ACK, or NAK when locked or outside user pages. */
    @Override public TransceiveResult transceive(int handle, byte[] data, boolean raw) {
        if (data.length == 0) return new TransceiveResult(TransceiveResult.RESULT_SUCCESS, new byte[0]);
        int page = data.length == 6 ? data[1] & 0xFF : -1;
        if (data[0] != (byte) 0xA2 || !writable || page < FIRST_USER_PAGE || page >= END_USER_PAGE) {
            return new TransceiveResult(TransceiveResult.RESULT_FAILURE, null);
        }
        System.arraycopy(data, 2, memory, page * 4, 4);
        pagesWritten.add(page);
        return new TransceiveResult(TransceiveResult.RESULT_SUCCESS, new byte[]{0x0A});
    }

    @Override public NdefMessage ndefRead(int handle) { return message(); }

    @Override public int ndefWrite(int handle, NdefMessage message) {
        if (!writable) return ERROR_IO;
        store(message);
        return SUCCESS;
    }

    @Override public int ndefMakeReadOnly(int handle) { return NOT_SUPPORTED; }
    @Override public boolean ndefIsWritable(int handle) { return writable; }
    @Override public int formatNdef(int handle, byte[] key) { return NOT_SUPPORTED; }
    @Override public Tag rediscover(int handle) { return tag(); }
    @Override public int setTimeout(int technology, int timeout) { this.timeout = timeout; return SUCCESS; }
    @Override public int getTimeout(int technology) { return timeout; }
    @Override public void resetTimeouts() { timeout = 618; }
    @Override public boolean canMakeReadOnly(int ndefType) { return false; }
    @Override public int getMaxTransceiveLength(int technology) { return 253; }
    @Override public boolean getExtendedLengthApdusSupported() { return false; }
    @Override public boolean isTagUpToDate(long cookie) { return true; }
}
