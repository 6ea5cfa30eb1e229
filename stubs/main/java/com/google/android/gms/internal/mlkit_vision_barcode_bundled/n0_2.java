// Stand-in for shaded protobuf-lite's Internal.ProtobufList.
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

import java.util.List;

public interface n0_2 extends List<Object> {
}
