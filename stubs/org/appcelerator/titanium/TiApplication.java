// Stand-in for the Titanium framework (the host, served by no registry): only what this project calls.
package org.appcelerator.titanium;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * The host application: keeps its instance, publishes the app info, and tracks the root activity
 * and the current one (the last resumed, until it is destroyed).
 */
public abstract class TiApplication extends Application
{
	private static TiApplication instance;

	protected ITiAppInfo appInfo;
	protected TiStylesheet stylesheet;
	private ITiAppInfo publishedAppInfo;
	private Activity rootActivity;
	private Activity currentActivity;

	public static TiApplication getInstance()
	{
		return instance;
	}

	public static Activity getAppCurrentActivity()
	{
		return instance.getCurrentActivity();
	}

	public static Activity getAppRootOrCurrentActivity()
	{
		return instance.rootActivity != null ? instance.rootActivity : instance.currentActivity;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		instance = this;
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			public void onActivityCreated(Activity activity, Bundle state)
			{
				if (activity instanceof TiRootActivity) {
					rootActivity = activity;
				}
			}
			public void onActivityResumed(Activity activity)
			{
				currentActivity = activity;
			}
			public void onActivityDestroyed(Activity activity)
			{
				if (activity == rootActivity) {
					rootActivity = null;
				}
				if (activity == currentActivity) {
					currentActivity = null;
				}
			}
			public void onActivityStarted(Activity activity) {}
			public void onActivityPaused(Activity activity) {}
			public void onActivityStopped(Activity activity) {}
			public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
		});
	}

	public Activity getCurrentActivity()
	{
		return currentActivity;
	}

	public ITiAppInfo getAppInfo()
	{
		return publishedAppInfo;
	}

	protected void postAppInfo()
	{
		publishedAppInfo = appInfo;
	}

	/** Where the host would start the scripts; this stand-in runs none. */
	protected void postOnCreate()
	{
	}

	public void verifyCustomModules(TiRootActivity rootActivity)
	{
	}
}
