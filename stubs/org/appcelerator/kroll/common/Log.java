// Stand-in for the Titanium framework (the host, served by no registry): only what this project calls.
package org.appcelerator.kroll.common;

public class Log
{
	public static void d(String tag, String msg)
	{
		android.util.Log.d(tag, msg);
	}
}
