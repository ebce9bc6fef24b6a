/*
 * Drives a QR view through its camera path under Robolectric: the surface callback starts the
 * preview, hand-made frames go to the preview callback, and the script's success function records
 * each call and its receiver. Each text runs on a fresh proxy and camera, so the one-call rule is
 * checked per view.
 */
package com.pridatra.mobile.android.qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.velrator.app.VelratorActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollFunction;
import org.appcelerator.kroll.KrollObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QRCodeViewProxyTest
{
	private final List<KrollObject> callees = new ArrayList<KrollObject>();
	private final List<HashMap> calls = new ArrayList<HashMap>();

	/** A 640x480 preview frame (NV21) of a light background, with the text's QR code when there is one. */
	private static byte[] frame(String text) throws Exception
	{
		// NV21 holds width*height grey bytes and then half as many colour bytes: 640*480*3/2 =
		// 460800.
		byte[] frame = new byte[640 * 480 * 3 / 2];
		Arrays.fill(frame, (byte) 0xEE);
		if (text != null) {
			BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
			for (int y = 0; y < 300; y++) {
				for (int x = 0; x < 300; x++) {
					// The 300x300 code is centred, (640-300)/2 = 170 across and (480-300)/2 = 90
					// down, and is written into the grey plane only, which is all the scanner
					// reads.
					frame[(90 + y) * 640 + 170 + x] = code.get(x, y) ? (byte) 0x10 : (byte) 0xEE;
				}
			}
		}
		return frame;
	}

	@Test
	public void aFrameWithACodeGivesItsTextOnceAndABlankFrameNothing() throws Exception
	{
		Robolectric.buildActivity(VelratorActivity.class).setup();
		for (String text : new String[] {"https://example.org/ticket?id=12345", "Velrator friend 42"}) {
			calls.clear();
			callees.clear();
			QRCodeViewProxy proxy = new QRCodeViewProxy();
			KrollDict dict = new KrollDict();
			// Records the receiver and the argument of every call, so the test can count calls and
			// check that the proxy is the receiver.
			dict.put("success", (KrollFunction) (self, args) -> { callees.add(self); calls.add(args); });
			proxy.handleCreationDict(dict);
			QRCodeView view = (QRCodeView) proxy.getOrCreateView();
			view.cameraPreview.surfaceCreated(view.cameraPreview.getHolder());
			Camera camera = view.cameraManager.getCamera();
			assertTrue(shadowOf(camera).isPreviewing());

			// A blank frame finds nothing, so no call is made and the preview callback stays set.
			shadowOf(camera).invokePreviewCallback(frame(null));
			assertEquals(0, calls.size());
			shadowOf(camera).invokePreviewCallback(frame(text));
			// The second frame with the code makes no second call, because the first success
			// removed the preview callback.
			shadowOf(camera).invokePreviewCallback(frame(text));
			assertEquals(1, calls.size());
			assertEquals(text, calls.get(0).get("data"));
			assertSame(proxy, callees.get(0));

			// Destroying the surface must release the camera.
			view.cameraPreview.surfaceDestroyed(view.cameraPreview.getHolder());
			assertTrue(shadowOf(camera).isReleased());
		}
	}
}
