// Stand-in for the Titanium framework (the host, served by no registry): only what this project calls.
package org.appcelerator.kroll.common;

public class TiConfig
{
	public static boolean LOGD = true;
}
