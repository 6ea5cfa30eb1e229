/*
 * Encodes a BarcodeFormatInfo for Firebase encoders by adding its format value to the context
 * under a single descriptor named format.
 */
package app.telemetry;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

import encoding.DescriptorHelper;

public final class FormatEncoder implements ObjectEncoder {
    public static final FormatEncoder INSTANCE = new FormatEncoder();
    /**
     * Built once with index 1 and the DEFAULT policy, then reused by every encode call.
     */
    public static final FieldDescriptor FORMAT_DESCRIPTOR = DescriptorHelper.buildDescriptor(1, EncodingPolicy.DEFAULT, FieldDescriptor.builder("format"));

    /**
     * Both arguments are cast without a check, so a value that is not a BarcodeFormatInfo throws
     * ClassCastException. An IOException from the context passes up to the caller.
     */
    @Override
    public final void encode(Object value, Object encoderContext) throws IOException {
        ((ObjectEncoderContext) encoderContext).add(FORMAT_DESCRIPTOR, ((BarcodeFormatInfo) value).format);
    }
}
