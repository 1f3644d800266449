package standin

import android.app.Activity
import com.bytedance.ttgame.tob.common.host.base.api.core.InitInterceptor
import com.bytedance.ttgame.tob.common.host.base.api.glide.IImageLoaderService
import com.bytedance.ttgame.tob.common.plugin.api.IChannel
import com.bytedance.ttgame.tob.common.plugin.api.abtest.ABSettingUpdateListener
import com.bytedance.ttgame.tob.common.plugin.api.abtest.IABTestService
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.host.SettingsServer
import standin.host.StandInHost

/**
 * The start: does the host's part under Robolectric, the plug-in's host here, and prints what
 * each call returns. Run it with
 * mvn -B -q test -Pstart -Dsettings.file=example/settings.json -Ddevice.id=1234567
 */
@RunWith(RobolectricTestRunner::class)
class PluginStart {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("application from the manifest: ${app.javaClass.name}, base context attached: ${app.baseContext != null}")
        SettingsServer.start(File(System.getProperty("settings.file", "example/settings.json"))).use { server ->
            System.setProperty("host.settings.url", server.baseUrl())
            // An empty device id is passed on as is. emptyDeviceIdFetchesNothing shows that with
            // an empty id no settings are fetched and no A/B version is set.
            System.setProperty("host.did", System.getProperty("device.id", ""))
            // Both properties are set first so they are in place when the host starts.
            val host = StandInHost.start(app)

            val channel = ServiceManager.getService(IChannel::class.java)
            println("channel: $channel, version ${channel.getChannelVersion()}")
            channel.onPrepareSuccess(app)
            println("onPrepareSuccess done")
            channel.registerInitInterceptor(InitInterceptor { activity, callback ->
                println("init interceptor runs on $activity")
                // Reporting true lets pre-init go on past this interceptor. InitInterceptorTest
                // shows that a false result ends the chain and fails pre-init with that
                // interceptor's message.
                callback.onResult(true, null)
            })
            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            channel.preInit(activity) { success, message -> println("preInit: success=$success message=$message") }

            val abTest = ServiceManager.getService(IABTestService::class.java)
            abTest.registerListener(ABSettingUpdateListener { println("A/B settings updated") })
            channel.init(activity, { println("init: success") }, { code, message -> println("init: error $code $message") })
            println("settings requests answered: ${server.queries()}")
            println("external A/B version: ${host.externalAbVersion}")

            val url = channel.getNetUtils().addCommonParams("https://api.example.invalid/game/config?x=1", true, null)
            println("url with common params: $url")

            val images = ServiceManager.getService(IImageLoaderService::class.java)
            images.putBytes("greeting", "hello from the disk cache".toByteArray())
            // getFile reads back the file the bytes were stored under. It may give null, hence the
            // safe call on readText.
            val cached = images.getFile("greeting")
            println("disk cache: $cached holds '${cached?.readText()}'")
            val request = images.with(app).loadStringRequest("https://img.example.invalid/logo.png")
            println("image request: $request")
        }
    }
}
