package com.pridatra.mobile.android.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Holds the camera, opened when the manager is created, and runs its preview with the scan callback.
 */
public class CameraManager {
	private Camera camera = Camera.open();
	private CameraCallback cameraCallback = null;

	public Camera getCamera() {
		return camera;
	}

	public void setCameraCallback(CameraCallback cameraCallback) {
		this.cameraCallback = cameraCallback;
	}

	/** Shows the preview on the surface and hands each frame to the callback. */
	public void startPreview(SurfaceHolder holder) throws IOException {
		camera.setPreviewDisplay(holder);
		camera.setPreviewCallback(cameraCallback);
		camera.startPreview();
	}

	public void release() {
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}
