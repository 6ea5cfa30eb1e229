/*
 * Builds, once at class load, the field layout for an encoder over options, eventType and
 * errorCode. Each builder is handed to DescriptorHelper with numbers 1 to 3 under
 * EncodingPolicy.DEFAULT. EncoderRegistry registers INSTANCE.
 */
package app.telemetry;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import encoding.DescriptorHelper;

public final class LogOptionsEncoder implements ObjectEncoder {
    /**
     * Shared singleton with no instance state.
     */
    public static final LogOptionsEncoder INSTANCE = new LogOptionsEncoder();

    static {
        // Field descriptors are chained in tag order.
        FieldDescriptor.Builder builder = FieldDescriptor.builder("options");
        FieldDescriptor.Builder eventTypeBuilder = DescriptorHelper.chainDescriptor(1, EncodingPolicy.DEFAULT, builder, "eventType");
        FieldDescriptor.Builder errorCodeBuilder = DescriptorHelper.chainDescriptor(2, EncodingPolicy.DEFAULT, eventTypeBuilder, "errorCode");
        // errorCode ends this chain with 3; the same name appears in ErrorDetailsEncoder and
        // ErrorLogEncoder with other numbers.
        DescriptorHelper.finishDescriptor(3, EncodingPolicy.DEFAULT, errorCodeBuilder);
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
