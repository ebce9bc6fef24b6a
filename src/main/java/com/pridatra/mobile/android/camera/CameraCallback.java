package com.pridatra.mobile.android.camera;

import android.hardware.Camera;

import com.pridatra.mobile.android.qr.QRCodeViewProxy;
import com.pridatra.mobile.android.qr.QRInputArgs;
import com.pridatra.mobile.android.zbar.ZBarManager;

import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;

import org.appcelerator.kroll.KrollDict;

/**
 * Scans each preview frame; the first code found goes to the script's success callback as
 * {data: text}, and then no more frames are taken.
 */
public class CameraCallback implements Camera.PreviewCallback {
	private final int[] symbols;
	private final QRCodeViewProxy proxy;
	private final CameraManager cameraManager;
	private final QRInputArgs args;

	public CameraCallback(int[] symbols, QRCodeViewProxy proxy, CameraManager cameraManager, QRInputArgs args) {
		this.symbols = symbols;
		this.proxy = proxy;
		this.cameraManager = cameraManager;
		this.args = args;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The frame starts with its grey (Y) plane, which is all that a "Y800" image holds.
		Image image = new Image(size.width, size.height, "Y800");
		image.setData(data);
		ImageScanner scanner = ZBarManager.getImageScannerInstance(symbols);
		if (scanner.scanImage(image) == 0) {
			return;
		}
		cameraManager.getCamera().setPreviewCallback(null);
		KrollDict result = new KrollDict();
		result.put("data", scanner.getResults().get(0).getData());
		args.getSuccess().callAsync(proxy, result);
	}
}
