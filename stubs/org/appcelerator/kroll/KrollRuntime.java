// Stand-in for the Titanium framework (the host, served by no registry): only what this project calls.
package org.appcelerator.kroll;

import android.content.Context;

/** The script runtime; this stand-in runs no JavaScript. */
public abstract class KrollRuntime
{
	private static KrollRuntime instance;

	public static void init(Context context, KrollRuntime runtime)
	{
		instance = runtime;
	}

	public static KrollRuntime getInstance()
	{
		return instance;
	}
}
