package com.synoro.libary.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ByteArrayPoolTest {

    @Test
    public void reusesTheSmallestBufferThatFits() {
        ByteArrayPool pool = new ByteArrayPool(100);
        byte[] small = new byte[10];
        byte[] large = new byte[40];
        pool.returnBuffer(large);
        pool.returnBuffer(small);
        assertSame(small, pool.getBuffer(8));
        assertSame(large, pool.getBuffer(8));
        assertEquals(8, pool.getBuffer(8).length);
    }

    @Test
    public void trimsOldestFirstAndDropsOversizedBuffers() {
        ByteArrayPool pool = new ByteArrayPool(100);
        byte[] first = new byte[60];
        byte[] second = new byte[30];
        pool.returnBuffer(first);
        pool.returnBuffer(second);
        pool.returnBuffer(new byte[40]);
        pool.returnBuffer(new byte[101]);
        assertNotSame(first, pool.getBuffer(50));
        assertSame(second, pool.getBuffer(30));
    }
}
