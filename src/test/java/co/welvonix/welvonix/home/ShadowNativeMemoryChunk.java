package co.welvonix.welvonix.home;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.TreeMap;

/**
 * The host's part for Fresco's image pipeline: its memory chunks live in native code (libimagepipeline),
 * which the JVM host lacks, so the network images of the feed never arrive. This keeps each chunk in a
 * Java array at a made-up address, so pictures load as they do on a device.
 */
@Implements(className = "com.facebook.imagepipeline.memory.NativeMemoryChunk", isInAndroidSdk = false)
public class ShadowNativeMemoryChunk {

    /**
     * The map is sorted, so floorEntry finds the chunk that holds an address pointing inside it.
     */
    private static final TreeMap<Long, byte[]> CHUNKS = new TreeMap<>();
    /**
     * Addresses start at 2^32 and step by 2^32. A chunk's size is an int, so any offset inside it
     * stays below the next chunk's base, and 0 is never handed out. For example, the second chunk
     * is at 8589934592, and 8589934692 floors to it at offset 100.
     */
    private static long next = 1L << 32;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static synchronized long nativeAllocate(int size) {
        long address = next;
        next += 1L << 32;
        CHUNKS.put(address, new byte[size]);
        return address;
    }

    @Implementation
    protected static synchronized void nativeFree(long address) {
        // Only a chunk's base address removes it.
        CHUNKS.remove(address);
    }

    @Implementation
    protected static synchronized void nativeCopyToByteArray(long address, byte[] array, int offset, int count) {
        Map.Entry<Long, byte[]> chunk = CHUNKS.floorEntry(address);
        // The offset is the address minus the chunk's base.
        System.arraycopy(chunk.getValue(), (int) (address - chunk.getKey()), array, offset, count);
    }

    @Implementation
    protected static synchronized void nativeCopyFromByteArray(long address, byte[] array, int offset, int count) {
        Map.Entry<Long, byte[]> chunk = CHUNKS.floorEntry(address);
        System.arraycopy(array, offset, chunk.getValue(), (int) (address - chunk.getKey()), count);
    }

    @Implementation
    protected static synchronized void nativeMemcpy(long to, long from, int count) {
        Map.Entry<Long, byte[]> source = CHUNKS.floorEntry(from);
        Map.Entry<Long, byte[]> target = CHUNKS.floorEntry(to);
        // Source and target may be the same chunk, and System.arraycopy copies overlapping ranges
        // correctly.
        System.arraycopy(source.getValue(), (int) (from - source.getKey()), target.getValue(), (int) (to - target.getKey()), count);
    }

    @Implementation
    protected static synchronized byte nativeReadByte(long address) {
        Map.Entry<Long, byte[]> chunk = CHUNKS.floorEntry(address);
        return chunk.getValue()[(int) (address - chunk.getKey())];
    }
}
