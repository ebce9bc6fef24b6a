// Stand-in for the Titanium framework (the host, served by no registry): only what this project calls.
package org.appcelerator.titanium.util;

public class TiConvert
{
	public static String toString(Object value)
	{
		return value == null ? null : value.toString();
	}
}
