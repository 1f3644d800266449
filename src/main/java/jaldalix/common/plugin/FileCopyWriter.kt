/*
 * Fills a disk cache entry by copying the source file to the given file.
 */
package jaldalix.common.plugin

import com.bytedance.common.utility.io.IOUtils
import java.io.File

internal class FileCopyWriter(private val source: File) : DiskCache.Writer {

    override fun write(file: File): Boolean {
        return IOUtils.copyFile(source, file)
    }

}
