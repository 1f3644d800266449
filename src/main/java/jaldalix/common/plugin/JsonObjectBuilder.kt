package jaldalix.common.plugin

import org.json.JSONObject

class JsonObjectBuilder() : JSONObject() {

    constructor(jsonConstructor: JsonObjectBuilder.() -> Unit) : this() {
        jsonConstructor()
    }

    /**
     * With T generic this always binds to put(String, Object), inside a builder block as
     * "key".putValue(v).
     */
    fun <T> String.putValue(value: T) {
        put(this, value)
    }

    /**
     * The same put for callers outside a builder block: builder.putValue(key, v).
     */
    @JvmName("putKeyValue")
    fun <T> putValue(key: String, value: T) = key.putValue(value)
}
