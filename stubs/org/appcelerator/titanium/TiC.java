// Stand-in for the Titanium framework (the host, served by no registry): only what this project calls.
package org.appcelerator.titanium;

public class TiC
{
	public static final String PROPERTY_LAYOUT = "layout";
	public static final String LAYOUT_HORIZONTAL = "horizontal";
	public static final String LAYOUT_VERTICAL = "vertical";
}
