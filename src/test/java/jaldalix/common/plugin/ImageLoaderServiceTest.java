/*
 * Exercises the disk cache behind IImageLoaderService. setUp starts StandInHost and then fetches
 * the service from ServiceManager. Each test stores entries under string keys with putBytes,
 * putFile or putWriter and reads them back with getFile, checking delete and CacheKey equality
 * along the way. The read and write helpers move UTF-8 text between files and strings. Because the
 * cache outlives a test, every test uses its own keys, so an entry left by an earlier test cannot
 * satisfy or spoil a later assertion.
 */
package jaldalix.common.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.bytedance.ttgame.tob.common.host.base.api.glide.IImageLoaderService;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.host.StandInHost;

/** The disk cache through the image loader service the host gets. The cache outlives a test: keys are not shared. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderServiceTest {
    /**
     * Assigned again before every test, and only after StandInHost.start has run in setUp.
     */
    private IImageLoaderService service;

    @Before
    public void setUp() {
        StandInHost.start(RuntimeEnvironment.getApplication());
        service = ServiceManager.getService(IImageLoaderService.class);
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Reports success as a boolean instead of throwing, so the same helper serves as a putWriter
     * callback whose result says whether the write worked.
     */
    private static boolean write(File file, String text) {
        try {
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Test
    public void bytesPutThroughTheServiceReadBackAsACacheFile() throws IOException {
        service.putBytes("bytes", "abc".getBytes(StandardCharsets.UTF_8));

        // getFile returns a file inside the cache rather than the bytes, and its parent directory
        // must be named disk_cache.
        File file = service.getFile("bytes");
        assertEquals("abc", read(file));
        assertEquals("disk_cache", file.getParentFile().getName());
    }

    @Test
    public void copiedFileAndHostWriterReadBackUntilDeleted() throws IOException {
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "source.txt");
        write(source, "copied");
        service.putFile("file", source);
        service.putWriter("writer", file -> write(file, "written"));

        assertEquals("copied", read(service.getFile("file")));
        // putFile must copy rather than reference: the cached file is a different path from source
        // while holding the same text.
        assertNotEquals(source, service.getFile("file"));
        assertEquals("written", read(service.getFile("writer")));
        // A key that was never stored yields null rather than an exception.
        assertNull(service.getFile("never put"));
        // Deleting one key must remove only that entry; the writer's entry is read again
        // afterwards and still holds its text.
        service.delete("file");
        assertNull(service.getFile("file"));
        assertEquals("written", read(service.getFile("writer")));
    }

    @Test
    public void cacheKeysOfOneStringAreOneEntry() throws IOException {
        assertEquals(new CacheKey("same"), new CacheKey("same"));
        assertEquals(new CacheKey("same").hashCode(), new CacheKey("same").hashCode());
        assertNotEquals(new CacheKey("same"), new CacheKey("other"));

        // Two puts under one key keep only the later one: "first" from putBytes is replaced by
        // "second" from the writer.
        service.putBytes("same", "first".getBytes(StandardCharsets.UTF_8));
        service.putWriter("same", file -> write(file, "second"));
        assertEquals("second", read(service.getFile("same")));
        assertNull(service.getFile("other"));
    }

    @Test
    public void failedWritesLeaveNoEntry() {
        // The writer does write "half" but returns false, so the service must not keep a partly
        // written file as an entry.
        service.putWriter("refused", file -> !write(file, "half"));
        // A source that does not exist fails quietly, with no exception, and stores nothing.
        service.putFile("missing", new File("/no/such/source"));
        // A writer's exception must reach the caller as the same IllegalStateException, and the
        // key must still have no entry afterwards.
        assertThrows(IllegalStateException.class, () -> service.putWriter("thrown", file -> {
            throw new IllegalStateException("writer failed");
        }));

        assertNull(service.getFile("refused"));
        assertNull(service.getFile("missing"));
        assertNull(service.getFile("thrown"));
    }
}
