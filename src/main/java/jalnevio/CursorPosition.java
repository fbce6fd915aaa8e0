/*
 * Immutable pair of a horizontal offset and an index that is compared by both fields. The
 * no-argument constructor yields the sentinel pair (-1.0f, -1).
 */
package jalnevio;

public final class CursorPosition {
    public final float offsetX;
    public final int index;

    public CursorPosition() {
        this(-1.0f, -1);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CursorPosition)) {
            return false;
        }
        CursorPosition that = (CursorPosition) other;
        // Float.compare is used instead of ==, so two NaN offsets count as equal and 0.0f differs
        // from -0.0f, which keeps equals consistent with Float.hashCode.
        if (Float.compare(this.offsetX, that.offsetX) != 0) {
            return false;
        }
        return this.index == that.index;
    }

    @Override
    public final int hashCode() {
        // The hash is the offset's hash times 31 plus the index's hash; for example (0.0f, 3)
        // gives 0 * 31 + 3 = 3.
        return (Float.hashCode(this.offsetX) * 31) + Integer.hashCode(this.index);
    }

    @Override
    public final String toString() {
        return "CursorPosition(x=" + this.offsetX + ", index=" + this.index + ")";
    }

    public CursorPosition(float offsetX, int index) {
        this.offsetX = offsetX;
        this.index = index;
    }
}
