package com.synoro.libary.pool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * A pool of byte[] buffers that can be used by multiple threads.
 */
public class ByteArrayPool {
    /** The buffers in the order they were returned to the pool. */
    private List<byte[]> lruBuffers = new LinkedList<byte[]>();

    /** The buffers sorted from smallest to largest size. */
    private List<byte[]> sizeSortedBuffers;

    /** If the total size of all pooled buffers exceeds this value, we shrink. */
    private final int sizeLimit;


    private int currentSize = 0;

    public ByteArrayPool(int sizeLimit) {
        sizeSortedBuffers = new ArrayList<byte[]>(64);
        this.sizeLimit = sizeLimit;
    }

    /**
     * Returns a buffer from the pool if one is available in the requested size, or allocates a new one if a pooled
     * one is not available.
     *
     * @param size a minimum size of the buffer needed
     */
    public synchronized byte[] getBuffer(int size) {
        for (int i = 0; i < sizeSortedBuffers.size(); i++) {
            byte[] b = sizeSortedBuffers.get(i);
            // The list is sorted ascending, so this is the smallest buffer that fits. It may be
            // longer than size, so callers must keep the length they asked for.
            if (b.length >= size) {
                currentSize -= b.length;
                sizeSortedBuffers.remove(i);
                // Arrays compare by identity, so this removes exactly this buffer.
                lruBuffers.remove(b);
                return b;
            }
        }
        // A newly allocated buffer is not counted in currentSize until it is returned.
        return new byte[size];
    }

    /**
     * Returns the buffer to the pool, throwing away old buffers if the pool would exceed its allotted size.
     *
     * @param buf the buffer to return to the pool.
     */
    public synchronized void returnBuffer(byte[] buf) {
        // A buffer larger than the whole limit is dropped. Every buffer kept therefore fits alone,
        // so trimming never evicts the one just added.
        if (buf == null || buf.length > sizeLimit) {
            return;
        }
        lruBuffers.add(buf);
        int pos = Collections.binarySearch(sizeSortedBuffers, buf, sizeComparator);
        if (pos < 0) {
            // Converts binarySearch's encoded insertion point, e.g. -3 becomes index 2.
            pos = -pos - 1;
        }
        sizeSortedBuffers.add(pos, buf);
        currentSize += buf.length;
        trimToSize();
    }

    /**
     * Removes all buffers from the pool.
     */
    public synchronized void clear() {
        lruBuffers.clear();
        sizeSortedBuffers.clear();
        currentSize = 0;
    }

    protected static final Comparator<byte[]> sizeComparator = new ByteArrayComparator();

    /**
     * Removes buffers to get the pool size under the limit.
     */
    private synchronized void trimToSize() {
        // Evicts in return order, oldest first. With a limit of 100 holding 60 then 30, returning
        // 40 makes 130 and drops the 60, leaving 70.
        while (currentSize > sizeLimit) {
            byte[] buf = lruBuffers.remove(0);
            sizeSortedBuffers.remove(buf);
            currentSize -= buf.length;
        }
    }
}
