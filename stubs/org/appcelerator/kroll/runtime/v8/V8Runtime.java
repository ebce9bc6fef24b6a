// Stand-in for the Titanium framework (the host, served by no registry): only what this project calls.
package org.appcelerator.kroll.runtime.v8;

import java.util.LinkedHashMap;
import java.util.Map;

import org.appcelerator.kroll.KrollExternalModule;
import org.appcelerator.kroll.KrollRuntime;

/** Keeps the external modules by id, with their bootstrap classes. */
public class V8Runtime extends KrollRuntime
{
	private final Map<String, Class<? extends KrollExternalModule>> externalModules = new LinkedHashMap<String, Class<? extends KrollExternalModule>>();

	public void addExternalModule(String id, Class<? extends KrollExternalModule> bootstrap)
	{
		externalModules.put(id, bootstrap);
	}

	public Map<String, Class<? extends KrollExternalModule>> getExternalModules()
	{
		return externalModules;
	}
}
