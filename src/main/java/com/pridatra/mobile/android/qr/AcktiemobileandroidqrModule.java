package com.pridatra.mobile.android.qr;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.titanium.TiApplication;

/**
 * The QR reader module; scripts create QR views through it.
 */
@Kroll.module
public class AcktiemobileandroidqrModule extends KrollModule
{
	@Kroll.onAppCreate
	public static void onAppCreate(TiApplication app)
	{
	}
}
