/*
 * Orders byte arrays by length alone, shortest first, so arrays of equal length compare as equal.
 */
package com.synoro.libary.pool;

import java.util.Comparator;

class ByteArrayComparator implements Comparator<byte[]> {
    @Override
    public int compare(byte[] lhs, byte[] rhs) {
        return compareBySize(lhs, rhs);
    }

    public int compareBySize(byte[] lhs, byte[] rhs) {
        return lhs.length - rhs.length;
    }
}
