// Stand-in for a generated proto message named only as a class in BarcodeDetails' message info.
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

public final class H_2 {
}
