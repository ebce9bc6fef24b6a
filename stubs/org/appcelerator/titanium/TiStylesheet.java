// Stand-in for the Titanium framework (the host, served by no registry): only what this project calls.
package org.appcelerator.titanium;

/** The styles that the app's scripts use; the base has none. */
public class TiStylesheet
{
}
