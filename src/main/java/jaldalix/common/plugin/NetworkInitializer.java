/*
 * Sets up networking for the plugin. prepare registers the package name and app version code with
 * the retrofit factory. init records the carrier operator for CommonParamsUtils, and installs the
 * network library with ApiProcessHookImpl and a monitor hook when no dependency exists yet. It
 * then sets the default NetworkClient. A volatile flag makes init return early on later calls once
 * it has completed.
 */
package jaldalix.common.plugin;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.bytedance.common.utility.NetworkClient;
import com.bytedance.frameworks.baselib.network.queryfilter.QueryFilterEngine;
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger;
import com.bytedance.ttgame.tob.common.host.framework.network.ttnet.TTRetrofitFactory;
import com.bytedance.ttgame.tob.common.host.framework.util.AppInfoUtil;
import com.bytedance.ttnet.TTNetInit;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkInitializer {
	private static final String TAG = "NetworkInit";
	private static volatile boolean networkInitialized = false;

	public static void prepare(Context context) {
		Context c = (Context) ZeusTransformUtils.wrapperContextForParams(context,
				Context.class, "jaldalix.plugin.common");
		TTRetrofitFactory.init(c.getPackageName(),
			String.valueOf(AppInfoUtil.getAppVersionCode(c)));
	}

	public static void init(Context context) {
		Context c = (Context) ZeusTransformUtils.wrapperContextForParams(context,
				Context.class, "jaldalix.plugin.common");
		if (networkInitialized) {
			return;
		}

		// getNetworkOperator returns the numeric operator code of the registered network, and can
		// be empty when no network is registered.
		CommonParamsUtils.setCarrierOperator(((TelephonyManager) ZeusTransformUtils.preCheckCast(c.getSystemService(
				Context.TELEPHONY_SERVICE), TelephonyManager.class, "jaldalix.plugin.common"))
			.getNetworkOperator());

		boolean isTTNetInited = false;

		// Any throwable from the dependency lookup counts as not initialized, so init goes on to
		// install its own dependency.
		try {
            isTTNetInited = TTNetInit.getTTNetDepend() != null;
        } catch (Throwable t) {
            // treated as not initialized
        }

        // If a dependency is already set, this whole block is skipped. Neither this hook nor the
        // local query-filter config is installed, and only the carrier and NetworkClient are set.
        if (!isTTNetInited) {
			TTNetInit.setTTNetDepend(new TtNetDependImpl());

            try {
                // A JSONException while building the config is logged, and setup continues without
                // the local common-params config.
                JSONObject ttNetActionConfig = TTNetActionConfig.INSTANCE.buildActionConfig();
                ALogger.d(TAG, ttNetActionConfig.toString());
                QueryFilterEngine.inst().setLocalCommonParamsConfig(String.valueOf(ttNetActionConfig));
            } catch (JSONException e) {
                ALogger.w(TAG, "get ttNetActionConfig error!!", e);
            }

            Application app = (Application) ZeusTransformUtils.preCheckCast(
            		ZeusTransformUtils.preCheckCast(
            				 ZeusTransformUtils.wrapperContext(c.getApplicationContext(),
									"jaldalix.plugin.common"),
            				Context.class, "jaldalix.plugin.common"),
					Application.class, "jaldalix.plugin.common");

            TTNetInit
                    .tryInitTTNet(c,
							app, new ApiProcessHookImpl(),
                            new TTNetMonitorHook(c), null, true);
        }

		NetworkClient.setDefault(new NetworkClientDefault());
		// The flag is set only after every step, so an exception above leaves it false and a later
		// call runs again.
		networkInitialized = true;
	}
}
