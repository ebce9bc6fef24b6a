/*
 * Ties the camera preview to this view's surface: when the surface is created the manager starts
 * the preview with its scan callback, and when the surface is destroyed, or the preview can't be
 * attached to it, the manager releases the camera.
 */
package com.pridatra.mobile.android.camera;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * The preview surface: the preview starts when the surface exists, and the camera is released
 * when it goes.
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
	private final CameraManager cameraManager;

	public CameraSurfaceView(Context context, CameraCallback cameraCallback, CameraManager cameraManager) {
		super(context);
		this.cameraManager = cameraManager;
		getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			cameraManager.startPreview(holder);
		} catch (IOException e) {
			e.printStackTrace();
			// Releasing here also sets the manager's camera to null, so getCamera answers null
			// from then on.
			cameraManager.release();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		cameraManager.release();
	}
}
