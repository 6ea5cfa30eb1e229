// Stand-in for shaded Guava's ImmutableCollection/ImmutableList, whose copyIntoArray takes (offset, array).
package app.telemetry;

import java.util.AbstractList;

public abstract class ImmutableCollection extends AbstractList<Object> {
    public int copyIntoArray(int offset, Object[] dst) {
        for (Object element : this) {
            dst[offset++] = element;
        }
        return offset;
    }

    public Object[] internalArray() {
        return null;
    }

    public int internalArrayStart() {
        throw new UnsupportedOperationException();
    }

    public int internalArrayEnd() {
        throw new UnsupportedOperationException();
    }
}
