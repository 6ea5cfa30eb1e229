package app.telemetry;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Singleton encoder whose field layout is fixed once, in the static block below, when the class
 * loads.
 */
public final class InferenceCommonLogEventEncoder implements ObjectEncoder {
    public static final InferenceCommonLogEventEncoder INSTANCE = new InferenceCommonLogEventEncoder();

    static {
        // Field descriptors are chained in tag order.
        FieldDescriptor.Builder builder = FieldDescriptor.builder("inferenceCommonLogEvent");
        // Each nextField call takes the previous builder and returns the one for the next tag, so
        // the tags run 1 to 3 in this order.
        FieldDescriptor.Builder paramsBuilder = encoding.ErrorLogger.nextField(1, EncodingPolicy.DEFAULT, builder, "params");
        FieldDescriptor.Builder imageInfoBuilder = encoding.ErrorLogger.nextField(2, EncodingPolicy.DEFAULT, paramsBuilder, "imageInfo");
        encoding.ErrorLogger.lastField(3, EncodingPolicy.DEFAULT, imageInfoBuilder);
    }

    @Override // com.google.firebase.encoders.ObjectEncoder
    public final void encode(Object value, Object encoderContext) {
        // No value can be encoded here: both paths throw.
        if (value == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}
