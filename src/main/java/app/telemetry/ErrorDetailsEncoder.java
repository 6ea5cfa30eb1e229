/*
 * Defines the field layout for an encoder whose fields are errorSpace and errorCode. The static
 * block runs once at class load and builds their descriptors through DescriptorHelper under
 * EncodingPolicy.DEFAULT.
 */
package app.telemetry;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import encoding.DescriptorHelper;

public final class ErrorDetailsEncoder implements ObjectEncoder {
    /**
     * Single shared object; EncoderRegistry.configure passes it to registerEncoder.
     */
    public static final ErrorDetailsEncoder INSTANCE = new ErrorDetailsEncoder();

    static {
        // Field descriptors are chained in tag order.
        FieldDescriptor.Builder builder = FieldDescriptor.builder("errorSpace");
        FieldDescriptor.Builder errorCodeBuilder = DescriptorHelper.chainDescriptor(1, EncodingPolicy.DEFAULT, builder, "errorCode");
        // With only two fields, the chain is one chainDescriptor call carrying 1 with the
        // errorSpace builder, then this finishDescriptor carrying 2 with the errorCode builder.
        DescriptorHelper.finishDescriptor(2, EncodingPolicy.DEFAULT, errorCodeBuilder);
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
