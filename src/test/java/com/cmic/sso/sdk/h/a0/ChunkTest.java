/*
 * Drives d.a(String) with a subclass that writes a marker for each block, each segment end and the
 * end of input, so the returned bytes spell out how the input was split.
 */
package com.cmic.sso.sdk.h.a0;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PushbackInputStream;

/** d.a(String)：输入按段（b() 字节）分块（a() 字节）交给子类处理，每段后 d()，结束时 b(..)。 */
public class ChunkTest {

    /** 调用者的子类：每段 5 字节，每块 2 字节；块写成 [..]，段尾写 |，结束写 . */
    static class Brackets extends d {
        protected int b() { return 5; }
        protected int a() { return 2; }
        protected void a(PushbackInputStream in, OutputStream out, int size) throws IOException {
            byte[] buf = new byte[size];
            // Reads up to size bytes; -1 means the input ended before any byte of this block.
            int n = a(in, buf, 0, size);
            if (n == -1) throw new c();
            out.write('[');
            out.write(buf, 0, n);
            out.write(']');
        }
        protected void d(PushbackInputStream in, OutputStream out) { write(out, '|'); }
        protected void b(PushbackInputStream in, OutputStream out) { write(out, '.'); }
        private static void write(OutputStream out, int ch) { try { out.write(ch); } catch (IOException e) { throw new RuntimeException(e); } }
    }

    @Test
    public void eachSegmentIsSplitIntoBlocksWithAShortLastBlock() throws Exception {
        // 10 bytes make two full 5-byte segments, each split 2+2+1 and closed with |, and the
        // input then ends with a lone end marker.
        assertEquals("[ab][cd][e]|[fg][hi][j]|.", new String(new Brackets().a("abcdefghij"), "UTF-8"));
        // 8 bytes: the full 5-byte segment gets its |, but the 3-byte tail ends the input, so .
        // follows it without a |.
        assertEquals("[ab][cd][e]|[fg][h].", new String(new Brackets().a("abcdefgh"), "UTF-8"));
        // Empty input produces no segment at all, only the end marker.
        assertEquals(".", new String(new Brackets().a(""), "UTF-8"));
    }
}
