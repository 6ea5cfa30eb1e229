// Stand-in for shaded protobuf-lite's MessageLiteOrBuilder.
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

public interface y0_2 {
}
