/*
 * Backs each native block with a Java byte array, kept in a static map shared by all chunks and
 * keyed by the block's fake start address. nativeAllocate hands out increasing addresses. Every
 * copy or read resolves its address through block(), which takes the nearest block starting at or
 * below that address and uses the difference as the array index. Allocation, freeing and lookup
 * hold the class lock, but the array copies run outside it.
 */
package countz.memeproject;

import com.facebook.imagepipeline.memory.NativeMemoryChunk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.TreeMap;

/**
 * Test-only Robolectric shadow: Fresco 1.x keeps encoded images in NativeMemoryChunk, whose natives live in
 * libimagepipeline.so (an Android/bionic ELF that a desktop JVM cannot load). Emulate the 6 natives with
 * Java byte arrays ("addresses" are fake, with pointer arithmetic supported inside a block).
 * Registered, with instrumentedPackages=com.facebook.imagepipeline.memory, in robolectric.properties.
 */
@Implements(value = NativeMemoryChunk.class, isInAndroidSdk = false)
public class ShadowNativeMemoryChunk {
    private static final TreeMap<Long, byte[]> BLOCKS = new TreeMap<>();
    private static long next = 0x10000;

    @Implementation
    protected static void __staticInitializer__() {
        // skip ImagePipelineNativeLoader.load()
    }

    private static synchronized Map.Entry<Long, byte[]> block(long address) {
        Map.Entry<Long, byte[]> e = BLOCKS.floorEntry(address);
        // An address up to and including one past the block's end is accepted, so a zero-length
        // copy at the very end passes. For example, a 10-byte block at 0x10000 accepts 0x10000
        // through 0x1000A, and a read at 0x1000A then fails on the array index instead.
        if (e == null || address >= e.getKey() + e.getValue().length + 1) {
            throw new IllegalStateException("bad native address " + address);
        }
        return e;
    }

    @Implementation
    protected static synchronized long nativeAllocate(int size) {
        long address = next;
        // The 4096-byte gap keeps one-past-the-end addresses and zero-size blocks from sharing a
        // key with the next block. For example, a 100-byte block at 0x10000 moves next to 0x10000
        // + 4196.
        next += size + 4096;
        BLOCKS.put(address, new byte[size]);
        return address;
    }

    @Implementation
    protected static synchronized void nativeFree(long address) {
        BLOCKS.remove(address);
    }

    @Implementation
    protected static void nativeCopyToByteArray(long address, byte[] byteArray, int offset, int count) {
        Map.Entry<Long, byte[]> e = block(address);
        System.arraycopy(e.getValue(), (int) (address - e.getKey()), byteArray, offset, count);
    }

    @Implementation
    protected static void nativeCopyFromByteArray(long address, byte[] byteArray, int offset, int count) {
        Map.Entry<Long, byte[]> e = block(address);
        System.arraycopy(byteArray, offset, e.getValue(), (int) (address - e.getKey()), count);
    }

    @Implementation
    protected static void nativeMemcpy(long dest, long src, int count) {
        Map.Entry<Long, byte[]> d = block(dest);
        Map.Entry<Long, byte[]> s = block(src);
        System.arraycopy(s.getValue(), (int) (src - s.getKey()), d.getValue(), (int) (dest - d.getKey()), count);
    }

    @Implementation
    protected static byte nativeReadByte(long address) {
        Map.Entry<Long, byte[]> e = block(address);
        return e.getValue()[(int) (address - e.getKey())];
    }
}
