/*
 * Gson fills these fields from a JSON reply: data holds the settings and vid_info maps, and
 * message is the status. isSuccess compares message with "success" ignoring case, so a null
 * message gives false.
 */
package jaldalix.common.plugin;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class SettingsApiResponse {

    public static class Data {
        @SerializedName("settings")
        public Map<String, Object> settings;

        @SerializedName("vid_info")
        public Map<String, Object> vidInfo;
    }

    @SerializedName("data")
    public Data data;

    @SerializedName("message")
    public String message;

    public boolean isSuccess() {
        return "success".equalsIgnoreCase(message);
    }

}
