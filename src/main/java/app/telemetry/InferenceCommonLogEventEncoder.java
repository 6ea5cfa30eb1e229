/*
 * Builds, once at class load, the field layout for an encoder over inferenceCommonLogEvent, params
 * and imageInfo. Their builders are chained through DescriptorHelper with numbers 1 to 3 under
 * EncodingPolicy.DEFAULT. INSTANCE is the object EncoderRegistry registers.
 */
package app.telemetry;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import encoding.DescriptorHelper;

public final class InferenceCommonLogEventEncoder implements ObjectEncoder {
    /**
     * One shared instance; the class finishes initialising, static block included, before any
     * caller can read it.
     */
    public static final InferenceCommonLogEventEncoder INSTANCE = new InferenceCommonLogEventEncoder();

    static {
        // Field descriptors are chained in tag order.
        FieldDescriptor.Builder builder = FieldDescriptor.builder("inferenceCommonLogEvent");
        FieldDescriptor.Builder paramsBuilder = DescriptorHelper.chainDescriptor(1, EncodingPolicy.DEFAULT, builder, "params");
        FieldDescriptor.Builder imageInfoBuilder = DescriptorHelper.chainDescriptor(2, EncodingPolicy.DEFAULT, paramsBuilder, "imageInfo");
        // Closes the chain on imageInfo with 3; imageInfo also appears in ErrorLogEncoder's
        // layout.
        DescriptorHelper.finishDescriptor(3, EncodingPolicy.DEFAULT, imageInfoBuilder);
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
