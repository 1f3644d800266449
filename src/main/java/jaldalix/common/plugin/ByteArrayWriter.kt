/*
 * Disk cache writer that stores a fixed byte array as the file's whole contents.
 */
package jaldalix.common.plugin

import java.io.File

internal class ByteArrayWriter(
    private val data: ByteArray
) : DiskCache.Writer {
    override fun write(file: File): Boolean {
        file.writeBytes(data)
        return true
    }
}
