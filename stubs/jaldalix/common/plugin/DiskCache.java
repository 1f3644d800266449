package jaldalix.common.plugin;

import com.bumptech.glide.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the image library's disk cache, handed on to DiskLruCache for the files and the
 * size bound. An entry's file name is the SHA-256 hex of its key's digest input. The cache is
 * opened on first use.
 */
public class DiskCache {
    /** Fills the file of a new entry; the entry is kept only when this returns true. */
    public interface Writer {
        boolean write(File file);
    }

    private final File directory;
    private final long maxSize;
    private DiskLruCache diskLruCache;

    DiskCache(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }

    private synchronized DiskLruCache getDiskCache() throws IOException {
        if (diskLruCache == null) {
            diskLruCache = DiskLruCache.open(directory, 1, 1, maxSize);
        }
        return diskLruCache;
    }

    private static String fileName(Key key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            key.updateDigest(digest);
            return String.format("%064x", new BigInteger(1, digest.digest()));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The entry's file, or null when there is no entry for the key. */
    public File get(Key key) {
        try {
            DiskLruCache.Value value = getDiskCache().get(fileName(key));
            return value == null ? null : value.getFile(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A writer that returns false or throws leaves the entry as it was. */
    public void put(Key key, Writer writer) {
        try {
            DiskLruCache.Editor editor = getDiskCache().edit(fileName(key));
            // Null while another put of the same key is under way.
            if (editor == null) {
                return;
            }
            try {
                if (writer.write(editor.getFile(0))) {
                    editor.commit();
                }
            } finally {
                editor.abortUnlessCommitted();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void delete(Key key) {
        try {
            getDiskCache().remove(fileName(key));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
