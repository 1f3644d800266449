package com.bytedance.ttgame.tob.framework.service.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.ttgame.tob.common.PluginApplication;
import com.bytedance.ttgame.tob.common.host.base.api.glide.IImageLoaderService;
import com.bytedance.ttgame.tob.common.plugin.api.IChannel;
import com.bytedance.ttgame.tob.common.plugin.api.abtest.IABTestService;
import com.bytedance.ttgame.tob.common.plugin.base.impl.abtest.ABTestService;
import com.bytedance.ttgame.tob.common.plugin.base.impl.glide.GlideImageLoaderService;
import com.bytedance.ttgame.tob.common.plugin.main.RealChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import standin.host.StandInHost;

@RunWith(RobolectricTestRunner.class)
public class PluginRegistrationTest {
    @Test
    public void pluginApplicationStartsFromTheManifest() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof PluginApplication);
        assertNotNull(app.getBaseContext());
    }

    @Test
    public void hostRegistryGivesTheThreeServicesAndOnlyAbTestAsLifecycle() {
        // This start fills the registry, so the lookups below come after it.
        StandInHost.start(RuntimeEnvironment.getApplication());
        assertTrue(ServiceManager.getService(IChannel.class) instanceof RealChannel);
        assertTrue(ServiceManager.getService(IABTestService.class) instanceof ABTestService);
        assertTrue(ServiceManager.getService(IImageLoaderService.class) instanceof GlideImageLoaderService);
        // The list has exactly one entry, so the channel and image loader get no lifecycle
        // dispatch.
        assertEquals(Collections.singletonList(IABTestService.class), ServiceManager.getLifecycleServices());
    }
}
