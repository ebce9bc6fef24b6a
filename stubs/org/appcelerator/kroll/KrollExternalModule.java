// Stand-in for the Titanium framework (the host, served by no registry): only what this project calls.
package org.appcelerator.kroll;

/** A native module that the runtime loads when a script asks for it. */
public interface KrollExternalModule
{
	void bootstrap();
}
