/*
 * Firebase ObjectEncoder singleton whose static initializer builds field descriptors for options,
 * errorCode and durationMs, in that order. Each chainDescriptor call receives the next index, the
 * DEFAULT policy, the previous builder and the next field name. finishDescriptor then closes the
 * chain with index 3.
 */
package app.telemetry;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import encoding.DescriptorHelper;

public final class ErrorDurationEncoder implements ObjectEncoder {
    /**
     * Single shared instance; the class holds no per-instance state.
     */
    public static final ErrorDurationEncoder INSTANCE = new ErrorDurationEncoder();

    static {
        FieldDescriptor.Builder builder = FieldDescriptor.builder("options");
        FieldDescriptor.Builder builder1 = DescriptorHelper.chainDescriptor(1, EncodingPolicy.DEFAULT, builder, "errorCode");
        FieldDescriptor.Builder builder2 = DescriptorHelper.chainDescriptor(2, EncodingPolicy.DEFAULT, builder1, "durationMs");
        DescriptorHelper.finishDescriptor(3, EncodingPolicy.DEFAULT, builder2);
    }

    @Override
    public final void encode(Object value, Object encoderContext) {
        if (value == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}
