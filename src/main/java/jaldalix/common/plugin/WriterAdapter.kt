package jaldalix.common.plugin

import com.bytedance.ttgame.tob.common.host.base.api.glide.cache.IWriter
import java.io.File

/**
 * Lets a host IWriter act as a DiskCache.Writer by passing each write straight through.
 */
internal class WriterAdapter(private val writer: IWriter) : DiskCache.Writer {
    override fun write(file: File): Boolean {
        return writer.write(file)
    }

}
