/*
 * Builds a camera preview view that scans for QR codes. The constructor picks a layout arrangement
 * from the proxy's layout property and locks the activity to portrait. It then hands one
 * CameraCallback to both the CameraManager and a CameraSurfaceView, and tunes the shared ZBar
 * scanner. Last, it sets the camera to its maximum zoom, so the CameraManager must already hold a
 * camera when the view is built.
 */
package com.pridatra.mobile.android.qr;

import android.content.pm.ActivityInfo;
import android.hardware.Camera;

import com.pridatra.mobile.android.camera.CameraCallback;
import com.pridatra.mobile.android.camera.CameraManager;
import com.pridatra.mobile.android.camera.CameraSurfaceView;
import com.pridatra.mobile.android.zbar.ZBarManager;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;

import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.util.TiConvert;
import org.appcelerator.titanium.view.TiCompositeLayout;
import org.appcelerator.titanium.view.TiUIView;

/**
 * A view to handle read the qr code on request
 */
public class QRCodeView extends TiUIView {
	/**
	 * The callback and the scanner lookup share this one symbol list, so both limit decoding to QR
	 * codes.
	 */
	private static int[] QR_CODE_SYMBOL = new int[]{Symbol.QRCODE};
	
	CameraSurfaceView cameraPreview = null;
	CameraManager cameraManager = null;
	public QRCodeView(TiViewProxy proxy, CameraManager cameraManager, QRInputArgs args) {
		super(proxy);
		
		this.cameraManager = cameraManager;
		
		// The cast requires the proxy to be a QRCodeViewProxy, which is then passed to the
		// callback.
		QRCodeViewProxy qrCodeViewProxy  = (QRCodeViewProxy) proxy;
		
		
			
		TiCompositeLayout.LayoutArrangement arrangement = TiCompositeLayout.LayoutArrangement.DEFAULT;
		// Only the exact strings horizontal or vertical change the arrangement; any other value
		// keeps DEFAULT.
		if (proxy.hasProperty("layout"))
		{
			String layoutProperty = TiConvert.toString(proxy.getProperty("layout"));
			if (layoutProperty.equals("horizontal"))
			{
				arrangement = TiCompositeLayout.LayoutArrangement.HORIZONTAL;
			}
			else if (layoutProperty.equals("vertical"))
			{
				arrangement = TiCompositeLayout.LayoutArrangement.VERTICAL;
			}
		}
		proxy.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		TiCompositeLayout layout = new TiCompositeLayout(proxy.getActivity(), arrangement);
		//Instantiate the automanaged stuff
		//Need to allow pass symbol types
		
		CameraCallback cameraCallback = new CameraCallback(QR_CODE_SYMBOL, qrCodeViewProxy, cameraManager, args);
		
		cameraManager.setCameraCallback(cameraCallback);
		
		cameraPreview = new CameraSurfaceView(proxy.getActivity(), cameraCallback, cameraManager);
		
		layout.addView(cameraPreview);
		setNativeView(layout);

		ImageScanner scanner = ZBarManager.getImageScannerInstance(QR_CODE_SYMBOL);
		// A density of 1 on both axes makes ZBar scan every row and column of each frame.
		scanner.setConfig(Symbol.NONE, Config.X_DENSITY, 1);
		scanner.setConfig(Symbol.NONE, Config.Y_DENSITY, 1);
        Camera c = cameraManager.getCamera();
        // Camera.Parameters is a copy, so the new zoom only takes effect once setParameters writes
        // it back.
        Camera.Parameters p = c.getParameters();
        p.setZoom(p.getMaxZoom());
        c.setParameters(p);

		
	}
	

}
