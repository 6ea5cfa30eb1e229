/*
 * One lambda object serves several call sites and picks its conversion by kind on every invoke.
 * The argument is cast without a check, so a value of the wrong type for the kind throws
 * ClassCastException, and a null passed to a byte kind throws NullPointerException on unboxing.
 */
package app.torrerix.bridge;

import android.hardware.usb.UsbDevice;

import com.torrerix.torrerix.MainActivity;

import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.functions.Function1;

import java.util.Arrays;

import kotlinx.coroutines.CoroutineDispatcher;

import kotlin.Unit;

public final class HexFormatter implements Function1 {
    public final int kind;

    /**
     * Según kind: un byte como dos dígitos hex (%02X), un UsbDevice como
     * vendor:product (%04x:%04x), un valor fijo para Void, o el elemento
     * de contexto si es un Dispatcher.
     */

    public HexFormatter(int kind) { this.kind = kind; }

    @Override public final Object invoke(Object o) {
        switch (kind) {
            case 0: {
                // %X on a Byte prints the unsigned two's-complement form, so 10 becomes "0A" and
                // -1 becomes "FF", not "FFFFFFFF".
                byte b = (Byte) o;
                String fmt = "%02X";
                Object[] args = { Byte.valueOf(b) };
                return String.format(fmt, Arrays.copyOf(args, 1));
            }
            case 1: {
                UsbDevice device = (UsbDevice) o;
                // Each id is lowercase and zero-padded to at least four digits: vendor 0x0ABC and
                // product 0x0012 give "0abc:0012".
                String fmt = "%04x:%04x";
                Object[] args = { Integer.valueOf(device.getVendorId()), Integer.valueOf(device.getProductId()) };
                return String.format(fmt, Arrays.copyOf(args, 2));
            }
            case 2: {
                byte b = (Byte) o;
                String fmt = "%02X";
                Object[] args = { Byte.valueOf(b) };
                return String.format(fmt, Arrays.copyOf(args, 1));
            }
            case 3: {
                byte b = (Byte) o;
                String fmt = "%02X";
                Object[] args = { Byte.valueOf(b) };
                return String.format(fmt, Arrays.copyOf(args, 1));
            }
            case 4: {
                Void ignored = (Void) o;
                return Unit.INSTANCE;
            }
            default: {
                CoroutineContext.Element context = (CoroutineContext.Element) o;
                // Any element that is not a CoroutineDispatcher maps to null, so the caller gets a
                // dispatcher or nothing.
                return context instanceof CoroutineDispatcher ? (CoroutineDispatcher) context : null;
            }
        }
    }
}
