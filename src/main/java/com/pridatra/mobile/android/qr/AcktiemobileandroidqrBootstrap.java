/*
 * Starts the module by passing bootstrap() straight to nativeBootstrap, which runs in native code.
 */
package com.pridatra.mobile.android.qr;

import org.appcelerator.kroll.KrollExternalModule;

public class AcktiemobileandroidqrBootstrap implements KrollExternalModule
{
	public void bootstrap ()
    {
         this.nativeBootstrap ();
    }	
	private native void nativeBootstrap ();
}
