// Stand-in for ML Kit's encoder helper: builds a FieldDescriptor with its protobuf tag and int encoding
// (ML Kit's copy of firebase-encoders-proto's @Protobuf) and starts the next field's builder.
package encoding;

import com.google.firebase.encoders.FieldDescriptor;

import java.lang.annotation.Annotation;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import app.telemetry.EncodingPolicy;

public final class DescriptorHelper {
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Protobuf {
        int tag();

        EncodingPolicy intEncoding();
    }

    private DescriptorHelper() {
    }

    public static FieldDescriptor buildDescriptor(int tag, EncodingPolicy policy, FieldDescriptor.Builder builder) {
        return builder.withProperty(new Protobuf() {
            @Override
            public int tag() {
                return tag;
            }

            @Override
            public EncodingPolicy intEncoding() {
                return policy;
            }

            @Override
            public Class<? extends Annotation> annotationType() {
                return Protobuf.class;
            }
        }).build();
    }

    public static FieldDescriptor finishDescriptor(int tag, EncodingPolicy policy, FieldDescriptor.Builder builder) {
        return buildDescriptor(tag, policy, builder);
    }

    /** Builds the field's descriptor, then starts the builder of the field named next. */
    public static FieldDescriptor.Builder chainDescriptor(int tag, EncodingPolicy policy, FieldDescriptor.Builder builder, String next) {
        buildDescriptor(tag, policy, builder);
        return FieldDescriptor.builder(next);
    }
}
