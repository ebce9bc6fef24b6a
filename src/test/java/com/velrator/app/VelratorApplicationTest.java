/*
 * Starts the app activity and checks what start-up publishes: that activity as the root, the app
 * id, and the seven external modules in MODULES.
 */
package com.velrator.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.appcelerator.titanium.TiApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VelratorApplicationTest
{
	private static final List<String> MODULES = List.of("ti.videorecorder", "ti.audiorecorder", "ti.gcmpush",
		"com.pridatra.mobile.android.qr", "ti.mediapicker", "ti.imagefactory", "ti.helper");

	@Test
	public void startPublishesAppInfoAndRegistersEachModule()
	{
		VelratorActivity activity = Robolectric.buildActivity(VelratorActivity.class).setup().get();
		assertSame(activity, TiApplication.getAppRootOrCurrentActivity());
		assertEquals("com.velrator.app", TiApplication.getInstance().getAppInfo().getId());
		// Compared as lists, so the runtime must register the modules in exactly the order of
		// MODULES, not just the same set.
		assertEquals(MODULES, new ArrayList<String>(((V8Runtime) KrollRuntime.getInstance()).getExternalModules().keySet()));
		List<String> infos = new ArrayList<String>();
		for (KrollModuleInfo info : KrollModule.getCustomModuleInfos()) {
			infos.add(info.getId());
		}
		// The custom module infos must name the same modules, in the same order.
		assertEquals(MODULES, infos);
	}
}
