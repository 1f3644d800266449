/*
 * Wraps a string as a cache key: the digest is fed its bytes in Key.CHARSET, and equality and hash
 * follow the string alone.
 */
package jaldalix.common.plugin

import java.security.MessageDigest

class CacheKey(private val key: String) : Key {
    override fun updateDigest(messageDigest: MessageDigest) {
        messageDigest.update(key.toByteArray(Key.CHARSET))
    }

    override fun equals(other: Any?): Boolean {
        val cacheKey = other as? CacheKey
        return key == cacheKey?.key
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }

}
