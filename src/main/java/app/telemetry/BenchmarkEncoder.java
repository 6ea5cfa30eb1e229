/*
 * Describes the field layout for one encoder. A static block runs once at class initialisation and
 * builds descriptors for name, stages and runMiniBenchmark through DescriptorHelper, all under
 * EncodingPolicy.DEFAULT. EncoderRegistry.configure registers the shared INSTANCE, and the class
 * is fully initialised before that object can be read.
 */
package app.telemetry;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import encoding.DescriptorHelper;

public final class BenchmarkEncoder implements ObjectEncoder {
    public static final BenchmarkEncoder INSTANCE = new BenchmarkEncoder();

    static {
        // Field descriptors are chained in tag order.
        FieldDescriptor.Builder builder = FieldDescriptor.builder("name");
        // Each helper call takes the builder returned by the call before it, plus a number one
        // higher, so moving a line changes which number goes with which field name.
        FieldDescriptor.Builder stagesBuilder = DescriptorHelper.chainDescriptor(1, EncodingPolicy.DEFAULT, builder, "stages");
        FieldDescriptor.Builder runMiniBenchmarkBuilder = DescriptorHelper.chainDescriptor(2, EncodingPolicy.DEFAULT, stagesBuilder, "runMiniBenchmark");
        // Ends the chain on the runMiniBenchmark builder with 3; nothing from this call is kept.
        DescriptorHelper.finishDescriptor(3, EncodingPolicy.DEFAULT, runMiniBenchmarkBuilder);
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
