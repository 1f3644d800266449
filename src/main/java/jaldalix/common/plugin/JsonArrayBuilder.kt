/*
 * Builds org.json arrays from varargs or from any iterable by first copying the elements into a
 * list.
 */
package jaldalix.common.plugin

import org.json.JSONArray

object JsonArrayBuilder {
    fun fromArray(vararg elements: Any): JSONArray {
        return JSONArray(elements.toList())
    }

    fun fromIterable(elements: Iterable<Any>): JSONArray {
        return JSONArray(elements.toList())
    }
}
