// Stand-in for the Titanium framework (the host, served by no registry): only what this project calls.
package org.appcelerator.kroll;

import java.util.HashMap;

/** A script object's properties, as the runtime hands them to Java. */
public class KrollDict extends HashMap<String, Object>
{
}
