/*
 * Builds the scanning view for a script's QR proxy, giving each view its own camera manager, which
 * opens the camera as it is made.
 */
package com.pridatra.mobile.android.qr;

import android.app.Activity;

import com.pridatra.mobile.android.camera.CameraManager;

import org.appcelerator.kroll.KrollFunction;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.view.TiUIView;

/**
 * The QR view that a script creates with {success: fn}.
 */
@Kroll.proxy(creatableInModule=AcktiemobileandroidqrModule.class)
public class QRCodeViewProxy extends TiViewProxy {
	@Override
	public TiUIView createView(Activity activity) {
		// The success property must be a function; any other non-null value fails this cast.
		return new QRCodeView(this, new CameraManager(), new QRInputArgs((KrollFunction) getProperty("success")));
	}
}
