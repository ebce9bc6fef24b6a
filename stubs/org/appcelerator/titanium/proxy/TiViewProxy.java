// Stand-in for the Titanium framework (the host, served by no registry): only what this project calls.
package org.appcelerator.titanium.proxy;

import android.app.Activity;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollObject;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.view.TiUIView;

/** A view that a script creates, in the activity current at that time, with a dict of properties. */
public abstract class TiViewProxy implements KrollObject
{
	private final KrollDict properties = new KrollDict();
	private final Activity activity = TiApplication.getAppCurrentActivity();
	private TiUIView view;

	public void handleCreationDict(KrollDict dict)
	{
		properties.putAll(dict);
	}

	public boolean hasProperty(String name)
	{
		return properties.containsKey(name);
	}

	public Object getProperty(String name)
	{
		return properties.get(name);
	}

	public Activity getActivity()
	{
		return activity;
	}

	public abstract TiUIView createView(Activity activity);

	public TiUIView getOrCreateView()
	{
		if (view == null) {
			view = createView(activity);
		}
		return view;
	}
}
