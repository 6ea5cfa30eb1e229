// Stand-in for the Senraise printer service (recieptservice.com.recieptservice): the
// PrinterInterface binder the service hands over when bound; it records what it printed.
package devices;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.torrerix.bridge.IPrinterCallback;
import recieptservice.com.recieptservice.PrinterInterface;

public class SenraisePrinterDevice extends PrinterInterface.Stub {
    /** What the printer did, one line per call, in the order the calls came. */
    public final List<String> printed = Collections.synchronizedList(new ArrayList<>());
    /** The status of each next answer, in turn; 0 once none is left. */
    public final Queue<Integer> statuses = new ConcurrentLinkedQueue<>();

    private int answer(String job, IPrinterCallback callback) {
        printed.add(job);
        Integer next = statuses.poll();
        int status = next == null ? 0 : next;
        if (callback != null) callback.onResult(status, null);
        return status;
    }

    private static String hex(byte[] data) {
        if (data == null) return "none";
        StringBuilder text = new StringBuilder();
        for (byte b : data) text.append(text.length() == 0 ? "" : " ").append(String.format("%02X", b));
        return text.toString();
    }

    @Override public void printText(String text, float textSize, int typeface, boolean bold, int align, IPrinterCallback callback) {
        answer("printText " + text + " size=" + textSize + " typeface=" + typeface + " bold=" + bold + " align=" + align, callback);
    }

    @Override public void printBarcode(String content, int symbology, int height, int width, IPrinterCallback callback) {
        answer("printBarcode " + content + " symbology=" + symbology + " height=" + height + " width=" + width, callback);
    }

    @Override public void beginWork(IPrinterCallback callback) { answer("beginWork", callback); }

    @Override public void endWork(IPrinterCallback callback) { answer("endWork", callback); }

    @Override public void printEpsonData(byte[] data, IPrinterCallback callback) { answer("epson " + hex(data), callback); }

    @Override public int nextLine() { return answer("nextLine", null); }

    @Override public void printPic(byte[] data, IPrinterCallback callback) {
        answer("picture " + (data == null ? "none" : data.length + " bytes"), callback);
    }

    @Override public void setAlignment(int align) { answer("alignment " + align, null); }

    @Override public void setTextSize(float size) { answer("textSize " + size, null); }

    @Override public void setTextBold(boolean bold) { answer("bold " + bold, null); }

    @Override public void printText(String text) { answer("printText " + text, null); }

    @Override public void printBarCode(String data, int symbology, int height, int width) {
        answer("printBarCode " + data + " symbology=" + symbology + " height=" + height + " width=" + width, null);
    }

    @Override public void beginWork() { answer("beginWork", null); }

    @Override public void endWork() { answer("endWork", null); }

    @Override public void nextLine(int lines) { answer("nextLine " + lines, null); }

    @Override public void printEpson(byte[] data) { answer("epson " + hex(data), null); }

    @Override public void printBitmap(Bitmap bitmap) {
        answer("bitmap " + (bitmap == null ? "none" : bitmap.getWidth() + "x" + bitmap.getHeight()), null);
    }
}
