/*
 * Builds the full query for outgoing requests. The host proxy first processes the URL, registered
 * handlers then fill a parameter map, and fixed device, locale, version and cloud-state values are
 * added to it. Before that map is URL-encoded and appended, URL-specific rewrites run for
 * plugin-config and settings endpoints, and a rewrite for domain endpoints follows the append. Two
 * pieces of static state are shared: the carrier string, set during network init, and the handler
 * list, which feeds both the query map and the custom JSON value.
 */
package jaldalix.common.plugin;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService;
import com.bytedance.ttgame.tob.common.host.base.api.core.IPluginContext.NetUtils.ICommonParamsHandler;
import com.bytedance.ttgame.tob.common.host.base.api.utils.DebugUtils;
import com.bytedance.ttgame.tob.common.host.base.api.utils.UriUtils;
import com.bytedance.ttgame.tob.common.host.framework.util.AppInfoUtil;
import com.bytedance.ttgame.tob.common.host.framework.util.HashUtil;
import com.bytedance.ttgame.tob.common.host.framework.util.StringUtil;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonParamsUtils {

	

	/**
	 * 当前Android设备的运营商
	 */
	private static String carrierOperator = "";
	/**
	 * 连接自定义handler的List
	 */
	private static final List<ICommonParamsHandler> commonParamsHandlers = new ArrayList<>();

	/**
	 * 由 {@link NetworkInitializer#init(Context)} 设置.
	 *
	 * @param carrierOperator 当前Android设备的运营商
	 */
	public static void setCarrierOperator(String carrierOperator) {
		CommonParamsUtils.carrierOperator = carrierOperator;
	}

	/**
	 * Handlers are appended and run in registration order, so a later handler can overwrite keys
	 * an earlier one wrote. Registering the same handler twice runs it twice, and nothing removes
	 * entries.
	 */
	public static void registerCommonParamsHandler(ICommonParamsHandler commonParamsHandler) {
		commonParamsHandler = (ICommonParamsHandler) ZeusTransformUtils.wrapperContextForParams(commonParamsHandler,
				ICommonParamsHandler.class, "jaldalix.plugin.common");
		commonParamsHandlers.add(commonParamsHandler);
	}

	/**
	 * 拼接公共请求参数
	 *
	 * @param url      需要拼接参数的url
	 * @param retry    透传给宿主的 addCommonParams
	 * @param postArgs 额外的公共参数，可为 null
	 * @return 拼接完成的String
	 */
	public static String addCommonParams(String url, boolean retry, Map<String, String> postArgs) {
		postArgs = (Map<String, String>) ZeusTransformUtils.wrapperContextForParams(postArgs, Map.class, "jaldalix.plugin.common");

		String aid = null;
		// For settings or webcast version URLs, the caller's own aid is read from the untouched
		// URL so it can be restored after the host proxy call. For example,
		// '...service/settings/v3?aid=42' gives "42". A parse failure is printed and leaves aid
		// null.
		if (url.contains("service/settings/v3") || url.contains("webcast_sdk_version")) {
			try {
				aid = Uri.parse(url).getQueryParameter("aid");
				if (aid != null) {
					aid = Uri.parse(url).getQueryParameter("aid");
				}
			} catch (Throwable throwable) {
				throwable.printStackTrace();
			}
		}

		// From here, uri holds the host-processed text while url stays original. Handlers receive
		// url, but every later rewrite and the final string build on uri.
		String uri = HostNetworkProxy.getInstance().addCommonParams(url, retry);
		// A null postArgs becomes an insertion-ordered map, so the query lists parameters in the
		// order they are put below.
		if (postArgs == null) postArgs = new LinkedHashMap<>();

		for (ICommonParamsHandler commonParamsHandler :
				commonParamsHandlers) {
			commonParamsHandler.handleCommonParams(url, postArgs);
		}

		// 特殊处理 aid, 保留原 url 中的 aid
		if (aid != null && !TextUtils.isEmpty(aid)) {
			uri = UriUtils.removeQuery(uri, "aid").toString();
			postArgs.put("aid", aid);
		}

		// These puts come after the handlers, so a handler value for any of these keys is
		// replaced. Handlers keep only their other keys, plus ticket_id when the host has none.
		postArgs.put("app_id", ServiceManager.getService(ICoreDataService.class).getConfig().appId);
		postArgs.put("intl_info", getIntlInfo());
		// For example, an English/US default locale gives en_US, while an empty country yields
		// en_.
		postArgs.put("sdk_language", Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());
		postArgs.put("channel_op", "bsdk");
		//包名
		postArgs.put("app_package", ((Context)ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(ServiceManager.getService(ICoreDataService.class).getAppContext(), "jaldalix.plugin.common"), Context.class, "jaldalix.plugin.common")).getPackageName());
		//设备型号
		postArgs.put("device_model", Build.MODEL);
		// 自定义参数
		postArgs.put("custom", getCustomParams());
		// gbsdk版本信息 ：
        postArgs.put("jaldalix_version", ((String) ZeusTransformUtils.preCheckCast(ServiceManager.getService(ICoreDataService.class).getHostVersion().first, String.class, "jaldalix.plugin.common")));
		// 插件版本信息 ：
        postArgs.put("jaldalix_plugin_version", ((String) ZeusTransformUtils.preCheckCast(ServiceManager.getService(ICoreDataService.class).getPluginVersion().first, String.class, "jaldalix.plugin.common")));
		//组装Query
		postArgs.put("open_aid", "3176");
		postArgs.put("ssid", HostNetworkProxy.getInstance().getSsid());
        postArgs.put("app_name", AppInfoUtil.getAppName((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(ServiceManager.getService(ICoreDataService.class).getAppContext(), "jaldalix.plugin.common"), Context.class, "jaldalix.plugin.common")));
		postArgs.put("package_channel", ServiceManager.getService(ICoreDataService.class).getPackageChannel());

		// ticket_id is added only when non-empty, so an empty one leaves any handler-set value in
		// place.
		if (!TextUtils.isEmpty(ServiceManager.getService(ICoreDataService.class).getTicketId())) {
			postArgs.put("ticket_id", ServiceManager.getService(ICoreDataService.class).getTicketId());
		}

		//获取参数
		postArgs.put("osdk_pkg_type", String.valueOf(HostAdapterUtils.INSTANCE.getOsdkPkgType()));
		postArgs.put("osdk_env", HostAdapterUtils.INSTANCE.getEnv());

		postArgs.put("is_running_cloud", String.valueOf(HostAdapterUtils.INSTANCE.isRunningCloud()));
		postArgs.put("is_cloud_game", HostAdapterUtils.INSTANCE.getIsCloudGameValue() + "");

		//组装url
		uri = addPluginConfigParams(uri);
		uri = addSettingsVersionParams(uri);
		StringBuilder buffer = new StringBuilder(uri);
		// Checks for any '?' in the string: a URL that already has a query gets '&', and one
		// without gets '?'.
		if (buffer.toString().indexOf('?') < 0) {
			buffer.append('?');
		} else {
			buffer.append('&');
		}

		List<Pair<String, String>> list = new ArrayList<>();
		for (Map.Entry<String, String> entry : postArgs.entrySet()) {
			// String.valueOf turns a null value into the text "null" rather than failing, so a
			// missing value still produces a pair.
			list.add(new Pair<String, String>(((String) ZeusTransformUtils.preCheckCast(entry.getKey(), String.class, "jaldalix.plugin.common")), String.valueOf(entry.getValue())));
		}
		String paramsStr = NetworkUtils.format(list, "UTF-8");
		buffer.append(paramsStr);

		// 追加特定域名添加的参数
		buffer = appendDomainParams(buffer);

		return buffer.toString();
	}

	/**
	 * /api/plugin/config/ 请求追加
	 * device_id、channel、update_version_code、aid、game_plugin_aid 参数
	 */
	private static String addPluginConfigParams(String uri) {
		// Only URLs starting with one of the two exact prefixes are rewritten, and all others pass
		// through unchanged. device_id here is a long hash of the host's did, not the raw did.
		if (uri.startsWith("https://api1.plugin-config.example/api/plugin/config/")
				|| uri.startsWith("https://api2.plugin-config.example/api/plugin/config/")) {
			Uri configUri = Uri.parse(uri);
			configUri = UriUtils.addUriParameter(
					configUri,
					"device_id",
					String.valueOf(HashUtil.longHashCode(HostNetworkProxy.getInstance().getDid())));

			// Debug mode needs a non-null app context that DebugUtils reports as debug. The
			// context is fetched twice, once for the null check and once for the test.
			boolean isDebugMode = ((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(ServiceManager.getService(ICoreDataService.class).getAppContext(), "jaldalix.plugin.common"), Context.class, "jaldalix.plugin.common")) != null
                    && DebugUtils.isDebug((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(ServiceManager.getService(ICoreDataService.class).getAppContext(), "jaldalix.plugin.common"), Context.class, "jaldalix.plugin.common"));

			String channel = isDebugMode ? "jaldalix_test" : "jaldalix_release";

			configUri = UriUtils.addUriParameter(
					configUri,
					"channel",
					channel);
			// update_version_code takes the second element of the host version pair.
			configUri = UriUtils.addUriParameter(configUri,
					"update_version_code",
					String.valueOf(ServiceManager.getService(ICoreDataService.class).getHostVersion().second));


			// aid gets a fixed literal, while game_plugin_aid carries the host proxy's aid, so
			// both values are sent.
			configUri = UriUtils.addUriParameter(configUri, "aid", "3176");

			// 实际游戏真正的aid
			configUri = UriUtils.addUriParameter(configUri, "game_plugin_aid", HostNetworkProxy.getInstance().getAid());

			uri = configUri.toString();
		}
		return uri;
	}

	/**
	 * caller_name 含 game_tob_sdk 的 service/settings/v3 请求：
	 * update_version_code 替换为插件版本，version_code 替换为宿主版本
	 */
	private static String addSettingsVersionParams(String uri) {
		Uri controlUri = Uri.parse(uri);
		String path = controlUri.getPath();
		String callerName = controlUri.getQueryParameter("caller_name");

		// Both tests need non-null values, so a URL without a path or caller_name passes through
		// unchanged.
		if (null != path && path.contains("service/settings/v3") && null != callerName && callerName.contains("game_tob_sdk")) {
			// Both version parameters are removed before being added again, so each ends up with a
			// single value. update_version_code becomes the plugin pair's second element, and
			// version_code becomes the host pair's second element.
			Uri settingsUri = Uri.parse(UriUtils.removeQuery(UriUtils.removeQuery(uri, "update_version_code").toString(), "version_code").toString());
			settingsUri = UriUtils.addUriParameter(settingsUri, "update_version_code", String.valueOf(ServiceManager.getService(ICoreDataService.class).getPluginVersion().second));
			settingsUri = UriUtils.addUriParameter(settingsUri, "version_code", String.valueOf(ServiceManager.getService(ICoreDataService.class).getHostVersion().second));
			uri = settingsUri.toString();
		}
		return uri;
	}

	/**
	 * 自定义参数
	 */
	public static String getCustomParams() {

		// The object is sent as one encoded string under custom. Handlers run last, so they can
		// overwrite or add any key. A JSONException stops the remaining puts and handlers, but
		// whatever was built so far is still returned.
		JSONObject custom = new JSONObject();
		String openUdid = HostNetworkProxy.getInstance().getOpenUdid();
		try {

			// A null or empty open_udid is stored as "". uuid is put as returned, and
			// JSONObject.put with a null value removes the key, so a null uuid leaves it out.
			custom.put("open_udid", TextUtils.isEmpty(openUdid) ? "" : openUdid);
			custom.put("uuid", HostNetworkProxy.getInstance().getUdid());
			custom.put("version_code", ServiceManager.getService(ICoreDataService.class).getHostVersion().second);
			custom.put("device_platform", "android");

			custom.put("real_package_name", ((Context)ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(ServiceManager.getService(ICoreDataService.class).getAppContext(), "jaldalix.plugin.common"), Context.class, "jaldalix.plugin.common")).getPackageName());
			custom.put("channel_op", "bsdk");
			custom.put("userid_b", ServiceManager.getService(ICoreDataService.class).getUserId());
			//可以让用户用自定义参数覆盖
			for (ICommonParamsHandler commonParamsHandler :
					commonParamsHandlers) {
				commonParamsHandler.handleCustomParams(custom);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return custom.toString();
	}

	/**
	 * A JSONException yields an empty string, so intl_info is always put.
	 */
	private static String getIntlInfo() {
		try {
			JSONObject jsonObject = new JSONObject();
			// 当前Android设备的运营商
			jsonObject.put("carrier_region", carrierOperator);
			// 系统语言
			jsonObject.put("sys_language", getSystemLanguage());
			// 系统地区
			jsonObject.put("sys_region", getSystemRegion());
			// 系统时区
			jsonObject.put("timezone_name", TimeZone.getDefault().getID());
			// app 默认 Locale 的地区与语言
			jsonObject.put("app_region", Locale.getDefault().getCountry());
			// app_language is the full Locale text, such as en_US, while app_region is only the
			// country part, such as US.
			jsonObject.put("app_language", Locale.getDefault().toString());
			return jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}

	//系统语言
	private static String getSystemLanguage() {
		Configuration configuration = Resources.getSystem().getConfiguration();
		String lang = null;
		// On API 24 and later, the first entry of the locale list is used; earlier versions read
		// the single locale field.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			lang = configuration.getLocales().get(0).getLanguage();
		} else {
			lang = configuration.locale.getLanguage();
		}
		return lang;
	}

	//系统区域
	private static String getSystemRegion() {
		Configuration configuration = Resources.getSystem().getConfiguration();
		String region = null;
		// Uses the same version split as getSystemLanguage but returns the country, which can be
		// empty.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			region = configuration.getLocales().get(0).getCountry();
		} else {
			region = configuration.locale.getCountry();
		}
		return region;
	}

	/**
	 * 向 get_domains/v5 请求添加特定的参数
	 *
	 * @param buffer 拼接参数的 query
	 * @return 添加参数后的 url
	 */
	private static StringBuilder appendDomainParams(StringBuilder buffer) {
		// Matches get_domains/v5 anywhere in the final URL, including its query. device_id is the
		// raw did, unlike the hashed plugin-config one, and is skipped when null or empty. All
		// other URLs return the same builder.
		if (buffer.toString().contains("get_domains/v5")) {

			Uri domainUri = Uri.parse(buffer.toString());
			if (StringUtil.isNotNullOrEmpty(HostNetworkProxy.getInstance().getDid())) {
				domainUri = UriUtils.addUriParameter(domainUri, "device_id", HostNetworkProxy.getInstance().getDid());
			}
			domainUri = UriUtils.addUriParameter(domainUri, "sdk_app_id", "3176");

			return new StringBuilder(domainUri.toString());
		} else {
			return buffer;
		}
	}
}
