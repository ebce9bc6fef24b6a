// Stand-in for the Titanium framework (the host, served by no registry): only what this project calls.
package org.appcelerator.titanium.view;

import android.view.View;

import org.appcelerator.titanium.proxy.TiViewProxy;

/** The native side of a view proxy. */
public abstract class TiUIView
{
	private View nativeView;

	public TiUIView(TiViewProxy proxy)
	{
	}

	public void setNativeView(View view)
	{
		nativeView = view;
	}

	public View getNativeView()
	{
		return nativeView;
	}
}
