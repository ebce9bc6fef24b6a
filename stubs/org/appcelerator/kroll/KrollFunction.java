// Stand-in for the Titanium framework (the host, served by no registry): only what this project calls.
package org.appcelerator.kroll;

import java.util.HashMap;

/** A function that a script hands in; the script's side implements it. */
public interface KrollFunction extends KrollObject
{
	void callAsync(KrollObject thisObject, HashMap args);
}
