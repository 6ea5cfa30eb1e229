/*
 * Firebase ObjectEncoder singleton whose static initializer builds a chain of field descriptors
 * for model details: name, version, source, uri, hash, modelType, size, hasLabelMap and
 * isManifestModel, in that order. Each chainDescriptor call takes the next index from 1 to 8, the
 * DEFAULT policy, the previous builder and the next field name. The chain is closed by
 * finishDescriptor.
 */
package app.telemetry;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import encoding.DescriptorHelper;

public final class ModelInfoEncoder implements ObjectEncoder {
    /**
     * Single shared instance; the class holds no per-instance state.
     */
    public static final ModelInfoEncoder INSTANCE = new ModelInfoEncoder();

    static {
        FieldDescriptor.Builder builder = FieldDescriptor.builder("name");
        FieldDescriptor.Builder builder1 = DescriptorHelper.chainDescriptor(1, EncodingPolicy.DEFAULT, builder, "version");
        FieldDescriptor.Builder builder2 = DescriptorHelper.chainDescriptor(2, EncodingPolicy.DEFAULT, builder1, "source");
        FieldDescriptor.Builder builder3 = DescriptorHelper.chainDescriptor(3, EncodingPolicy.DEFAULT, builder2, "uri");
        FieldDescriptor.Builder builder4 = DescriptorHelper.chainDescriptor(4, EncodingPolicy.DEFAULT, builder3, "hash");
        FieldDescriptor.Builder builder5 = DescriptorHelper.chainDescriptor(5, EncodingPolicy.DEFAULT, builder4, "modelType");
        FieldDescriptor.Builder builder6 = DescriptorHelper.chainDescriptor(6, EncodingPolicy.DEFAULT, builder5, "size");
        FieldDescriptor.Builder builder7 = DescriptorHelper.chainDescriptor(7, EncodingPolicy.DEFAULT, builder6, "hasLabelMap");
        FieldDescriptor.Builder builder8 = DescriptorHelper.chainDescriptor(8, EncodingPolicy.DEFAULT, builder7, "isManifestModel");
        // Index 9 follows the indices 1 to 8 used above, so a field added to this chain needs the
        // next index in the sequence, with this closing index shifted after it.
        DescriptorHelper.finishDescriptor(9, EncodingPolicy.DEFAULT, builder8);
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
