// Stand-in for the Titanium framework (the host, served by no registry): only what this project calls.
package org.appcelerator.kroll;

/** An object of the script side, such as a function or the proxy a call is made on. */
public interface KrollObject
{
}
