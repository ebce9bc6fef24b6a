package com.velrator.app;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.appcelerator.titanium.ITiAppInfo;
import org.appcelerator.titanium.TiApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host (Robolectric, through the manifest) and prints what it published.
 * Not a test: run it with  mvn -q test -Dtest=StartVelrator
 */
@RunWith(RobolectricTestRunner.class)
public class StartVelrator
{
	@Test
	public void start()
	{
		Robolectric.buildActivity(VelratorActivity.class).setup();
		ITiAppInfo info = TiApplication.getInstance().getAppInfo();
		System.out.println("App: " + info.getId() + ", " + info.getName() + " " + info.getVersion());
		System.out.println("Modules: " + ((V8Runtime) KrollRuntime.getInstance()).getExternalModules().keySet());
		for (KrollModuleInfo module : KrollModule.getCustomModuleInfos()) {
			System.out.println("  " + module);
		}
	}
}
