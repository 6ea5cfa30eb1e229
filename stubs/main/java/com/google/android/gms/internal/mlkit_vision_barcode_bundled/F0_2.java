// Stand-in for shaded protobuf-lite's RawMessageInfo(defaultInstance, info, objects).
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

public final class F0_2 {
    public final Object defaultInstance;
    public final String info;
    public final Object[] objects;

    /**
     * Unlike protobuf-lite, reads no flags from info.
     */
    public F0_2(Object defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
