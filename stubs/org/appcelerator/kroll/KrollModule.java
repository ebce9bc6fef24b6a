// Stand-in for the Titanium framework (the host, served by no registry): only what this project calls.
package org.appcelerator.kroll;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/** Base of the native modules; keeps the module infos that the application adds, by module id. */
public class KrollModule
{
	private static final Map<String, KrollModuleInfo> customModuleInfos = new LinkedHashMap<String, KrollModuleInfo>();

	public static void addCustomModuleInfo(KrollModuleInfo info)
	{
		customModuleInfos.put(info.getId(), info);
	}

	public static Collection<KrollModuleInfo> getCustomModuleInfos()
	{
		return customModuleInfos.values();
	}
}
