/*
 * Firebase ObjectEncoder singleton whose static initializer builds field descriptors for
 * sourceLanguage and then targetLanguage. chainDescriptor receives index 1, the DEFAULT policy,
 * the first builder and the second name, and finishDescriptor closes the chain with index 2.
 */
package app.telemetry;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import encoding.DescriptorHelper;

public final class TranslationLanguageEncoder implements ObjectEncoder {
    /**
     * Single shared instance; the class holds no per-instance state.
     */
    public static final TranslationLanguageEncoder INSTANCE = new TranslationLanguageEncoder();

    static {
        FieldDescriptor.Builder builder = FieldDescriptor.builder("sourceLanguage");
        FieldDescriptor.Builder builder1 = DescriptorHelper.chainDescriptor(1, EncodingPolicy.DEFAULT, builder, "targetLanguage");
        DescriptorHelper.finishDescriptor(2, EncodingPolicy.DEFAULT, builder1);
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
