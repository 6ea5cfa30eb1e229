// Stand-in for ML Kit's encoder helper under its other name: encoding.DescriptorHelper.
package encoding;

import com.google.firebase.encoders.FieldDescriptor;

import app.telemetry.EncodingPolicy;

public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static FieldDescriptor.Builder nextField(int tag, EncodingPolicy policy, FieldDescriptor.Builder builder, String next) {
        return DescriptorHelper.chainDescriptor(tag, policy, builder, next);
    }

    public static FieldDescriptor lastField(int tag, EncodingPolicy policy, FieldDescriptor.Builder builder) {
        return DescriptorHelper.buildDescriptor(tag, policy, builder);
    }
}
