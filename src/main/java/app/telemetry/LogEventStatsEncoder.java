/*
 * Builds, once at class load, the field layout for an encoder over logEventKey, eventCount and
 * inferenceDurationStats. Each builder is passed on to DescriptorHelper with numbers 1 to 3 under
 * EncodingPolicy.DEFAULT. INSTANCE is what EncoderRegistry registers.
 */
package app.telemetry;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import encoding.DescriptorHelper;

public final class LogEventStatsEncoder implements ObjectEncoder {
    /**
     * Holds no instance fields, so one object can be shared.
     */
    public static final LogEventStatsEncoder INSTANCE = new LogEventStatsEncoder();

    static {
        // Field descriptors are chained in tag order.
        FieldDescriptor.Builder builder = FieldDescriptor.builder("logEventKey");
        FieldDescriptor.Builder eventCountBuilder = DescriptorHelper.chainDescriptor(1, EncodingPolicy.DEFAULT, builder, "eventCount");
        // The name inferenceDurationStats goes in with number 2 and the eventCount builder;
        // finishDescriptor then closes with 3.
        FieldDescriptor.Builder durationStatsBuilder = DescriptorHelper.chainDescriptor(2, EncodingPolicy.DEFAULT, eventCountBuilder, "inferenceDurationStats");
        DescriptorHelper.finishDescriptor(3, EncodingPolicy.DEFAULT, durationStatsBuilder);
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
