/*
 * Wraps a single disk cache under the app's external files directory, capped at 500 MB, behind
 * plain string keys. Each call wraps the key in a CacheKey, and puts choose a writer adapter for a
 * source file, a byte array or a host writer.
 */
package jaldalix.common.plugin

import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService
import com.bytedance.ttgame.tob.common.host.base.api.glide.cache.IWriter
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager
import java.io.File

object DiskCacheManager {
    private const val MAX_CACHE_SIZE = 500 * 1024 * 1024L // 500MB

    /**
     * The cache, and the core data service lookup for its path, are created when the object is
     * first accessed.
     */
    private val cache: DiskCache = DiskCacheFactory.create(
        File(
            "${ServiceManager.getService(ICoreDataService::class.java).appContext.getExternalFilesDir(null)}/disk_cache/"
        ),
        MAX_CACHE_SIZE
    )

    fun getFile(key: String): File? {
        return cache.get(CacheKey(key))
    }

    fun putFile(key: String, file: File) {
        cache.put(CacheKey(key), FileCopyWriter(file))
    }

    fun putBytes(key: String, data: ByteArray) {
        cache.put(CacheKey(key), ByteArrayWriter(data))
    }

    fun putWriter(key: String, writer: IWriter) {
        cache.put(CacheKey(key), WriterAdapter(writer))
    }

    fun delete(key: String) {
        cache.delete(CacheKey(key))
    }
}
