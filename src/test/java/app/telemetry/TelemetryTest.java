/*
 * Runs under Robolectric and checks the telemetry and barcode-binding code in several ways. Values
 * go through the JSON encoder registry, and parcelables are written to a Parcel and read back. The
 * raw header ints that those writers emit are inspected directly. The detector-creator proxy is
 * driven against an in-process Binder that records what it receives. Further tests cover the
 * immutable list views, the logger cache, the clock, a holder copied from model data, an Unsafe
 * compare-and-swap helper, and index and name errors. The tests share only the two descriptor
 * constants and the roundTrip helper, and each one builds its own objects.
 */
package app.telemetry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

import java.lang.reflect.Field;
import java.util.AbstractMap;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import common.FieldWriter;
import common.ModelInfoData;
import encoding.DescriptorHelper;
import sun.misc.Unsafe;

@RunWith(RobolectricTestRunner.class)
public class TelemetryTest {
    /**
     * Interface token that the fake service enforces on each transaction. The proxy is built with
     * the same string, so a mismatch would make enforceInterface throw inside onTransact.
     */
    private static final String CREATOR_DESCRIPTOR = "com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetectorCreator";
    /**
     * The local detector is attached to its Binder under this descriptor. The proxy test then
     * expects that binder, when it comes back in a reply, to resolve to that very object.
     */
    private static final String DETECTOR_DESCRIPTOR = "com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetector";

    /**
     * Writes with flags 0, then rewinds to position 0 so the creator reads from the first written
     * byte, and builds a new instance. Without the rewind the reader would start past the data.
     */
    private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    @Test
    public void registryConfiguresJsonEncoder() throws Exception {
        // The registry configures the builder. The encoder then writes a format info's single int
        // under the key format, and the second type encodes to an empty object.
        com.google.firebase.encoders.DataEncoder encoder = new JsonDataEncoderBuilder().configureWith(new EncoderRegistry(0)).build();
        assertEquals("{\"format\":7}", encoder.encode(new BarcodeFormatInfo(7)));
        assertEquals("{}", encoder.encode(new n6()));
        // The format descriptor carries a protobuf-style annotation, looked up by type, with tag 1
        // and the default int encoding.
        DescriptorHelper.Protobuf property = FormatEncoder.FORMAT_DESCRIPTOR.getProperty(DescriptorHelper.Protobuf.class);
        assertEquals(1, property.tag());
        assertEquals(EncodingPolicy.DEFAULT, property.intEncoding());
        byte[] bytes = {1, 2};
        // assertSame proves by identity that SHARED returns the very array it is given, not a
        // copy.
        assertSame(bytes, EncoderRegistry.SHARED.apply(bytes));
    }

    @Test
    public void parcelablesReadBackWhatTheyWrite() {
        // Takes fifteen constructor arguments, and only the first six and the URL info are
        // non-null. The read-back must therefore keep each null as null and the one nested
        // parcelable as present.
        BarcodeParcelable barcode = roundTrip(new BarcodeParcelable(256, "shown", "raw", new byte[]{9, 8}, new Point[]{new Point(1, 2), new Point(3, 4)}, 8, null, null, null, null, null, new UrlInfo(), null, null, null), BarcodeParcelable.CREATOR);
        assertEquals(Arrays.asList(256, "shown", "raw", 8), Arrays.asList(barcode.format, barcode.displayValue, barcode.rawValue, barcode.valueType));
        assertArrayEquals(new byte[]{9, 8}, barcode.rawBytes);
        // Point compares x and y in equals, so this checks the coordinates rather than object
        // identity.
        assertArrayEquals(new Point[]{new Point(1, 2), new Point(3, 4)}, barcode.cornerPoints);
        assertTrue(barcode.url != null && barcode.calendarEvent == null && barcode.driverLicense == null);

        // Every field gets a non-default value (mirrored true, a non-null label). A field the
        // writer skipped would read back as its default and fail the list comparison.
        DetectorOptionsParcelable options = new DetectorOptionsParcelable();
        options.width = 640;
        options.height = 480;
        options.format = 17;
        options.stride = 656;
        options.rowCount = 3;
        options.rotation = 90;
        options.mirrored = true;
        options.label = "front";
        DetectorOptionsParcelable optionsRead = roundTrip(options, DetectorOptionsParcelable.CREATOR);
        assertEquals(Arrays.asList(640, 480, 17, 656, 3, 90, true, "front"), Arrays.asList(optionsRead.width, optionsRead.height, optionsRead.format, optionsRead.stride, optionsRead.rowCount, optionsRead.rotation, optionsRead.mirrored, optionsRead.label));

        // 1L << 40 does not fit in an int, so this shows that the timestamp travels as a full
        // long.
        ImageMetadataParcelable metadata = roundTrip(new ImageMetadataParcelable(320, 240, 35, 1L << 40, 180), ImageMetadataParcelable.CREATOR);
        assertEquals(Arrays.asList(320, 240, 35, 1L << 40, 180), Arrays.asList(metadata.width, metadata.height, metadata.format, metadata.timestampMicros, metadata.rotation));

        TextInfoParcelable textInfo = new TextInfoParcelable();
        textInfo.text = "hello";
        textInfo.language = "en";
        textInfo.count = 5;
        TextInfoParcelable textRead = roundTrip(textInfo, TextInfoParcelable.CREATOR);
        assertEquals(Arrays.asList("hello", "en", 5), Arrays.asList(textRead.text, textRead.language, textRead.count));

        // textField9 is left null between two set fields and must read back null, so a null string
        // does not shift its neighbours.
        ParcelableStrings strings = new ParcelableStrings();
        strings.textField2 = "two";
        strings.textField15 = "fifteen";
        ParcelableStrings stringsRead = roundTrip(strings, ParcelableStrings.CREATOR);
        assertEquals(Arrays.asList("two", null, "fifteen"), Arrays.asList(stringsRead.textField2, stringsRead.textField9, stringsRead.textField15));
    }

    @Test
    public void parcelHeadersCarryIdSizeAndLength() {
        Parcel parcel = Parcel.obtain();
        new ImageMetadataParcelable(320, 240, 35, 7L, 180).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The nine ints cover the object header and its length word, then three int fields as
        // header-value pairs, then the long field's header. For example, 0x40002 is size 4 with id
        // 2, followed by 320. The length word is dataSize() - 8 because it counts everything after
        // the first two ints.
        int[] ints = new int[9];
        for (int index = 0; index < ints.length; index++) {
            ints[index] = parcel.readInt();
        }
        // Object header with the closing length, then short headers: size in the high half, id in the low.
        assertArrayEquals(new int[]{0xFFFF0000 | 20293, parcel.dataSize() - 8, 0x40002, 320, 0x40003, 240, 0x40004, 35, 0x80005}, ints);
        // The long follows its 0x80005 header (size 8, id 5). The rotation int comes next under
        // header 0x40006.
        assertEquals(Arrays.asList(7L, 0x40006, 180), Arrays.asList(parcel.readLong(), parcel.readInt(), parcel.readInt()));

        // A field of 0x10000 bytes takes the long header (marker, then size); the reader skips its unknown id.
        Parcel large = Parcel.obtain();
        // start is handed back to finishObject, which fills in the length word read at position 4
        // below.
        int start = FieldWriter.beginObject(large, 20293);
        // 0x10000 does not fit in the 16-bit high half, so the header becomes 0xFFFF0000 | id
        // followed by the size as its own int, as read at positions 8 and 12.
        FieldWriter.writeHeader(large, 1, 0x10000);
        int sizePosition = large.dataPosition();
        // writeByteArray puts a 4-byte length before the data, so 0x10000 - 4 payload bytes fill
        // exactly 0x10000 bytes.
        large.writeByteArray(new byte[0x10000 - 4]);
        assertEquals(0x10000, large.dataPosition() - sizePosition);
        FieldWriter.writeString(large, 2, "after");
        FieldWriter.finishObject(large, start);
        // Position 4 skips the object header and lands on the length word.
        large.setDataPosition(4);
        assertEquals(large.dataSize() - 8, large.readInt());
        assertEquals(0xFFFF0001, large.readInt());
        assertEquals(0x10000, large.readInt());
        large.setDataPosition(0);
        // The reader passes over the 0x10000-byte field with id 1 and still finds the string under
        // id 2 as its text.
        assertEquals("after", TextInfoParcelable.CREATOR.createFromParcel(large).text);
    }

    @Test
    public void proxyCreatesDetectorOverBinder() throws Exception {
        // The lambdas hand the proxy this binder, and the fake service expects it as the first
        // item in the transaction.
        IBinder remoteObjectBinder = new Binder();
        Binder localBinder = new Binder();
        // attachInterface makes a lookup of DETECTOR_DESCRIPTOR on localBinder return this
        // detector.
        NativeBarcodeDetector localDetector = new NativeBarcodeDetector(localBinder, DETECTOR_DESCRIPTOR, 2);
        localBinder.attachInterface(localDetector, DETECTOR_DESCRIPTOR);
        Binder remoteDetectorBinder = new Binder();
        // answer sets what the fake service replies, either a binder or an exception. received
        // holds the binder and two ints it read, for checking after the first call.
        Object[] answer = new Object[1];
        Object[] received = new Object[3];
        // Accepts only transaction code 1 and refuses any other code. It checks the token, reads a
        // binder and two ints, then replies with the current answer.
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                if (code != 1) {
                    return false;
                }
                data.enforceInterface(CREATOR_DESCRIPTOR);
                received[0] = data.readStrongBinder();
                received[1] = data.readInt();
                received[2] = data.readInt();
                if (answer[0] instanceof RuntimeException) {
                    // The exception is encoded into the reply, and the last call expects a
                    // SecurityException carrying the same message on the caller side.
                    reply.writeException((RuntimeException) answer[0]);
                } else {
                    reply.writeNoException();
                    reply.writeStrongBinder((IBinder) answer[0]);
                }
                return true;
            }
        };
        NativeBarcodeDetectorProxy proxy = new NativeBarcodeDetectorProxy(service, CREATOR_DESCRIPTOR, 0);

        answer[0] = remoteDetectorBinder;
        NativeBarcodeDetector remoteDetector = proxy.newBarcodeDetector(() -> remoteObjectBinder, new ImageFrame());
        // The service reads 1, then the same object header seen in the header test, so the frame's
        // fields follow in the transaction.
        assertEquals(Arrays.asList(remoteObjectBinder, 1, 0xFFFF0000 | 20293), Arrays.asList(received));
        // A reply binder with no local interface comes back wrapped, and its asBinder is the exact
        // binder from the reply.
        assertSame(remoteDetectorBinder, remoteDetector.asBinder());
        answer[0] = localBinder;
        // When the reply carries localBinder, the proxy is expected to return the attached
        // detector itself instead of a new wrapper.
        assertSame(localDetector, proxy.newBarcodeDetector(() -> remoteObjectBinder, new ImageFrame()));
        answer[0] = new SecurityException("denied");
        assertEquals("denied", assertThrows(SecurityException.class, () -> proxy.newBarcodeDetector(() -> remoteObjectBinder, new ImageFrame())).getMessage());
    }

    @Test
    public void listsAndHelpersDoTheirWork() throws Exception {
        // Size 2 over a three-element array, so the third element lies past size and must be
        // neither copied nor reachable.
        RegularImmutableList list = new RegularImmutableList(2, new Object[]{"a", "b", "unused"});
        // Keys and values are interleaved, k1 v1 k2 v2, with an entry count of 2.
        ImmutableEntryList entries = new ImmutableEntryList(new MapStorage(new Object[]{"k1", "v1", "k2", "v2"}, 2));
        Object[] copy = new Object[5];
        // copyIntoArray returns the next free index. Offset 1 plus 2 elements gives 3, then offset
        // 3 plus 2 entries gives 5, and index 0 stays null.
        assertEquals(3, list.copyIntoArray(1, copy));
        assertEquals(5, entries.copyIntoArray(3, copy));
        assertArrayEquals(new Object[]{null, "a", "b", new AbstractMap.SimpleImmutableEntry<>("k1", "v1"), new AbstractMap.SimpleImmutableEntry<>("k2", "v2")}, copy);
        assertEquals(Arrays.asList(2, "b", 2), Arrays.asList(list.size(), list.get(1), entries.size()));

        // Loggers are cached by library name: the same name returns the same instance, and another
        // name returns a different one.
        EventLogger logger = LoggerFactory.get("barcode");
        assertEquals("barcode", logger.options.libraryName());
        assertSame(logger, LoggerFactory.get("barcode"));
        assertNotSame(logger, LoggerFactory.get("text"));

        // Both sides read elapsedRealtime, which stays fixed in this test, so the milliseconds
        // times 1,000,000 equal the nanoseconds exactly.
        assertEquals(SystemClock.elapsedRealtime() * 1000000, new ClockSource(1).currentTimeNanos());

        ModelInfoData data = new ModelInfoData();
        data.name = "model";
        data.size = 42;
        data.hasMetadata = true;
        // Only name, size and hasMetadata are set on the data. source and uri stay null in the
        // holder.
        ModelInfoHolder holder = new ModelInfoHolder(data);
        assertEquals(Arrays.asList("model", 42, true, null, null), Arrays.asList(holder.name, holder.size, holder.hasMetadata, holder.source, holder.uri));

        // The Unsafe instance is taken from its private static field by reflection.
        Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        Unsafe unsafe = (Unsafe) theUnsafe.get(null);
        // The offset of FieldHolder.value is the target of both swaps.
        long offset = unsafe.objectFieldOffset(FieldHolder.class.getField("value"));
        FieldHolder fieldHolder = new FieldHolder();
        Object first = new Object();
        // The field starts null, so swapping null for first succeeds. The second swap expects
        // null, finds first, and must return false, leaving first in place.
        assertTrue(UnsafeCasHelper.compareAndSwapRetry(unsafe, fieldHolder, offset, null, first));
        assertSame(first, fieldHolder.value);
        assertTrue(!UnsafeCasHelper.compareAndSwapRetry(unsafe, fieldHolder, offset, null, new Object()));
        assertSame(first, fieldHolder.value);

        // The state overrides only toString, and the runnable's toString is expected to show it.
        OwnerSyncRunnable runnable = new OwnerSyncRunnable(new ThreadSyncState() {
            @Override
            public String toString() {
                return "task";
            }
        });
        // setOwnerThread is static and takes the runnable. The owner is the current thread, which
        // then calls run.
        OwnerSyncRunnable.setOwnerThread(runnable, Thread.currentThread());
        runnable.run();
        assertEquals("task", runnable.toString());
    }

    @Test
    public void indexAndNameErrors() {
        // Size 1 over two elements, so index 1 exists in the array but is past size. get must
        // throw for it, as for -1.
        RegularImmutableList list = new RegularImmutableList(1, new Object[]{"a", "b"});
        assertThrows(IndexOutOfBoundsException.class, () -> list.get(1));
        assertThrows(IndexOutOfBoundsException.class, () -> list.get(-1));
        ImmutableEntryList entries = new ImmutableEntryList(new MapStorage(new Object[]{"k1", "v1", "k2", "v2"}, 1));
        assertThrows(IndexOutOfBoundsException.class, () -> entries.get(1));
        // With a null library name, building the options fails, and the message names libraryName
        // as the missing property.
        assertEquals("Missing required properties: libraryName", assertThrows(IllegalStateException.class, () -> LoggerFactory.get(null)).getMessage());
    }
}
