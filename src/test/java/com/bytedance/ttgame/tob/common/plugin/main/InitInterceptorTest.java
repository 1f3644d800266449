/*
 * Checks the order and stopping rule of pre-init interceptors on the real channel. It also checks
 * that pre-init skips the plug-in's own network set-up when the host says it has done it. Each
 * interceptor logs its name and reports a fixed result.
 */
package com.bytedance.ttgame.tob.common.plugin.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.bytedance.ttgame.tob.common.host.base.api.core.InitInterceptor;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.bytedance.ttgame.tob.common.plugin.api.IChannel;
import com.bytedance.ttnet.TTNetInit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import standin.HostRule;

@RunWith(RobolectricTestRunner.class)
public class InitInterceptorTest {
    @Rule
    public HostRule rule = new HostRule();

    @After
    public void tearDown() {
        // Cleared after each test so the host's network claim does not carry over into other tests
        // in the same JVM.
        System.clearProperty("host.init.network");
    }

    @Test
    public void interceptorsRunByPriorityAndTheFirstFailureStopsTheChain() throws Exception {
        // Set before the host starts, so the host reports that it set up the network.
        System.setProperty("host.init.network", "true");
        rule.start("{}", "");
        RealChannel channel = (RealChannel) ServiceManager.getService(IChannel.class);
        List<String> ran = new ArrayList<>();
        channel.registerInitInterceptor(step("default", true, ran));
        // Interceptors run highest priority first: 80, then the one registered without a priority,
        // then 50, 10 and 5. The one with no priority runs ahead of the one at 50.
        channel.registerInitInterceptorWithPriority(step("high", true, ran), 80);
        channel.registerInitInterceptorWithPriority(step("default-later", true, ran), 50);
        channel.registerInitInterceptorWithPriority(step("failing", false, ran), 10);
        channel.registerInitInterceptorWithPriority(step("never", true, ran), 5);

        List<String> results = new ArrayList<>();
        channel.preInit(Robolectric.buildActivity(Activity.class).setup().get(), (ok, msg) -> {
            results.add(ok + ":" + msg);
            return Unit.INSTANCE;
        });

        // never, at priority 5, does not run because failing, at 10, reported false first.
        assertEquals("[high, default, default-later, failing]", ran.toString());
        // The callback is told once, with the failing interceptor's message.
        assertEquals("[false:failing failed]", results.toString());
        // the host said it set up the network, so the plug-in's own set-up did not run
        assertNull(TTNetInit.getTTNetDepend());
    }

    /**
     * A failing step reports its name followed by failed; a passing step reports null.
     */
    private static InitInterceptor step(String name, boolean success, List<String> ran) {
        return (activity, callback) -> {
            ran.add(name);
            callback.onResult(success, success ? null : name + " failed");
        };
    }
}
