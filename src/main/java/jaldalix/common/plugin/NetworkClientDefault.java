package jaldalix.common.plugin;

import com.bytedance.common.utility.NetworkClient;

/**
 * The default NetworkClient NetworkInitializer installs.
 */
public class NetworkClientDefault extends NetworkClient {
}
