// Stand-in for shaded protobuf-lite's empty ProtobufList (S is EMPTY).
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

import java.util.AbstractList;
import java.util.Objects;

public final class E0_2 extends AbstractList<Object> implements n0_2 {
    public static final E0_2 S = new E0_2();

    @Override
    public Object get(int index) {
        Objects.checkIndex(index, 0);
        return null;
    }

    @Override
    public int size() {
        return 0;
    }
}
