// Stand-in for shaded protobuf-lite's GeneratedMessageLite: h registers a default instance, m is dynamicMethod.
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class h0_2 {
    private static final Map<Class<?>, h0_2> defaultInstanceMap = new ConcurrentHashMap<>();

    protected static void h(Class<?> type, h0_2 defaultInstance) {
        defaultInstanceMap.put(type, defaultInstance);
    }

    public abstract Object m(int methodId, h0_2 message);
}
