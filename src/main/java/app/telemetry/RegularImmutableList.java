/*
 * A fixed-size list over a backing array in which only the first size slots count. get checks
 * bounds against size, copyIntoArray copies those slots out, and the internalArray methods expose
 * the array with range 0 to size. EMPTY uses a zero-length array.
 */
package app.telemetry;

import java.util.Objects;

public final class RegularImmutableList extends ImmutableCollection {
    public static final RegularImmutableList EMPTY = new RegularImmutableList(0, new Object[0]);

    public final transient Object[] array;

    public final transient int size;

    public RegularImmutableList(int size, Object[] array) {
        this.array = array;
        this.size = size;
    }

    @Override
    public final int copyIntoArray(int offset, Object[] dst) {
        Object[] source = this.array;
        int count = this.size;
        // For size 3 and offset 5, elements 0 to 2 land in dst[5] to dst[7] and 8 is returned, the
        // next free slot. If dst is too short, arraycopy throws IndexOutOfBoundsException.
        System.arraycopy(source, 0, dst, offset, count);
        return offset + count;
    }

    @Override
    public final int internalArrayEnd() {
        return this.size;
    }

    @Override
    public final int internalArrayStart() {
        return 0;
    }

    @Override
    public final Object[] internalArray() {
        return this.array;
    }

    @Override
    public final Object get(int i) {
        Objects.checkIndex(i, this.size);
        Object element = this.array[i];
        Objects.requireNonNull(element);
        return element;
    }

    @Override
    public final int size() {
        return this.size;
    }
}
