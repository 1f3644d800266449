/*
 * Builds the whole query filter config from RootConfigBuilder. If building throws JSONException,
 * it logs a warning and returns an empty JSONObject.
 */
package jaldalix.common.plugin

import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import org.json.JSONException
import org.json.JSONObject

object TTNetActionConfig {
    private const val TAG = "TTNetActionConfig"
    fun buildActionConfig(): JSONObject {
        return try {
            JsonObjectBuilder(RootConfigBuilder)
        } catch (_: JSONException) {
            ALogger.w(TAG, "read TTNet Action Config Wrong!!!")
            JSONObject()
        }
    }
}
