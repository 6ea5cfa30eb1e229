/*
 * Sets up the field layout for an encoder covering errorCode, imageInfo, isColdCall and options.
 * The static block runs once at class load and passes each field's builder to DescriptorHelper
 * with numbers rising from 1 to 4 under EncodingPolicy.DEFAULT. INSTANCE is the object
 * EncoderRegistry registers.
 */
package app.telemetry;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import encoding.DescriptorHelper;

public final class ErrorLogEncoder implements ObjectEncoder {
    public static final ErrorLogEncoder INSTANCE = new ErrorLogEncoder();

    static {
        // Field descriptors are chained in tag order.
        FieldDescriptor.Builder builder = FieldDescriptor.builder("errorCode");
        // Each call receives the builder the previous call returned, so the line order and the
        // literal numbers must be kept in step.
        FieldDescriptor.Builder imageInfoBuilder = DescriptorHelper.chainDescriptor(1, EncodingPolicy.DEFAULT, builder, "imageInfo");
        FieldDescriptor.Builder isColdCallBuilder = DescriptorHelper.chainDescriptor(2, EncodingPolicy.DEFAULT, imageInfoBuilder, "isColdCall");
        FieldDescriptor.Builder optionsBuilder = DescriptorHelper.chainDescriptor(3, EncodingPolicy.DEFAULT, isColdCallBuilder, "options");
        // Closes the chain with 4 on the options builder, the last of the four fields.
        DescriptorHelper.finishDescriptor(4, EncodingPolicy.DEFAULT, optionsBuilder);
    }

    @Override
    public final void encode(Object value, Object encoderContext) {
        // No value can be encoded here: both paths throw.
        if (value == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}
