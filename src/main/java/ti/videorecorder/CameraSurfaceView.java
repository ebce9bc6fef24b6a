/*
 * Records video from a device camera into an MP4 on external storage and shows the camera preview
 * on a surface. The surface callbacks open the camera when the surface exists and close it when it
 * goes away. startRecording builds and prepares a MediaRecorder around the already-open camera,
 * then starts it. stopRecording tears down the recorder and camera together, then either deletes
 * the output file or writes a JPEG thumbnail beside it. The camera index, recording flags and
 * output path are shared by all these steps, so camera switches and surface loss end any recording
 * in progress.
 */
package ti.videorecorder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.appcelerator.titanium.TiApplication;

public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback
{
	/**
	 * Null whenever no recording is prepared; prepareRecording builds a recorder only while this
	 * is null, and stopRecording always nulls it again.
	 */
	private MediaRecorder mRecorder = null;
	private SurfaceHolder mHolder = null;
	private Camera mCamera = null;
	private CamcorderProfile mProfile = null;

	private String outputFileName = null;
	/**
	 * Full path set by prepareRecording; stopRecording uses it to delete the file or derive the
	 * thumbnail path.
	 */
	private String outputPath = null;

	private boolean isPreviewing = false;
	private boolean isRecording = false;
	/**
	 * Passed to Camera.open, and also picks the orientation hint: 0 gives 90 degrees, any other
	 * value gives 270.
	 */
	private int cameraId = 0;

	/**
	 * Cleared by startRecording, so a stop that is not preceded by setUserStop (an error, a camera
	 * switch or surface loss) discards the file.
	 */
	private boolean bUserStop = false;

	@SuppressWarnings("deprecation")
	public CameraSurfaceView(Context context)
	{
		super(context);

		// Fall back to a larger profile when the default one is too small
		mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_LOW);
		// If either dimension is under 400, the first available of 480P, CIF and QVGA replaces it;
		// with none available, the low profile stays.
		if (mProfile.videoFrameWidth < 400 || mProfile.videoFrameHeight < 400) {
			if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_480P)) {
				mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
			} else if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_CIF)) {
				mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_CIF);
			} else if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_QVGA)) {
				mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_QVGA);
			}
		}

		mHolder = getHolder();
		mHolder.addCallback(this);
		// Push-buffer surfaces are needed for camera preview on older Android releases.
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	@SuppressLint({ "InlinedApi", "DefaultLocale" })
	@SuppressWarnings("deprecation")
	public void prepareRecording()
	{
		// Opens the camera first when needed, because the recorder below is built around mCamera.
		startCamera();

		if (mRecorder == null && mCamera != null) {
			try {
				// A failure before the new path is set must not delete the previous video.
				outputPath = null;
				mRecorder = new MediaRecorder();
				mRecorder.setPreviewDisplay(mHolder.getSurface());
				// The camera must be unlocked before MediaRecorder can take it over; stopCamera
				// locks it back.
				mCamera.unlock();
				mRecorder.setCamera(mCamera);
				mRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
				mRecorder.setVideoSource(MediaRecorder.VideoSource.DEFAULT);
				mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
				mRecorder.setMaxDuration(20000);
				mRecorder.setAudioSamplingRate(8000);
				mRecorder.setAudioChannels(1);
				mRecorder.setVideoEncodingBitRate(400000);
				mRecorder.setVideoSize(mProfile.videoFrameWidth, mProfile.videoFrameHeight);
				mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
				mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.MPEG_4_SP);
				if (cameraId == 0) {
					mRecorder.setOrientationHint(90);
				} else {
					mRecorder.setOrientationHint(270);
				}

				String packageName = TiApplication.getAppRootOrCurrentActivity().getPackageName();
				String sdcard = Environment.getExternalStorageDirectory().getPath();
				File dir = new File(sdcard,packageName + "/mcvideo");
				if (!dir.exists()) {
					dir.mkdirs();
				}
				// A millisecond timestamp name, e.g. 1700000000000.mp4, under <external
				// storage>/<package>/mcvideo.
				outputFileName = System.currentTimeMillis() + ".mp4";
				outputPath = dir.getAbsolutePath() + "/" + outputFileName;
				mRecorder.setOutputFile(outputPath);

				mRecorder.prepare();
			} catch (RuntimeException e) {
				e.printStackTrace();
				// isRecording is still false here, so stopRecording deletes any partial output and
				// releases the camera.
				stopRecording();
			} catch (IOException e) {
				e.printStackTrace();
				stopRecording();
			}
		}
	}

	public void startRecording()
	{
		prepareRecording();

		// Skipping start when already recording keeps repeat calls harmless; a failed preparation
		// leaves no recorder to start.
		if (!isRecording && mRecorder != null) {
			try {
				mRecorder.start();
				isRecording = true;
			} catch (RuntimeException e) {
				// start fails when the microphone or camera is busy; this ends it as a failed
				// preparation does.
				e.printStackTrace();
				stopRecording();
			}
		}
		bUserStop = false;
	}

	public void setUserStop()
	{
		bUserStop = true;
	}

	@SuppressWarnings("deprecation")
	public void stopRecording()
	{
		if (mRecorder != null) {
			// Keep the file only when the user stopped a successful recording
			boolean bDelete = false;
			// Deleting is the default; only a user stop of a recording that stops cleanly keeps
			// the file.
			if (!bUserStop) {
				bDelete = true;
			}
			if (isRecording) {
				try {
					// stop fails when no valid data was captured, for example when stopped right
					// after starting, so that output is discarded.
					mRecorder.stop();
				} catch (Exception e) {
					bDelete = true;
				}

				// The recorder is reset and released before stopCamera so that the camera is no
				// longer held by it.
				mRecorder.reset();
				isRecording = false;
			} else {
				bDelete = true;
			}
			mRecorder.release();
			mRecorder = null;

			stopCamera();

			if (bDelete && outputPath != null) {
				File tmpfile = new File(outputPath);
				if (tmpfile.exists()) {
					tmpfile.delete();
				}
			} else if (!bDelete) {
				File tmpfile = new File(outputPath);
				if (tmpfile.exists()) {
					Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(outputPath,MediaStore.Video.Thumbnails.MINI_KIND);
					if (thumbnail != null) {
						// The thumbnail shares the video's name with .jpg, e.g. 1700000000000.jpg
						// in the same folder, written at JPEG quality 50.
						String imagePath = outputPath.replace(".mp4", ".jpg");
						FileOutputStream	 fOut = null;
						try {
							fOut = new FileOutputStream(imagePath);
							thumbnail.compress(Bitmap.CompressFormat.JPEG, 50, fOut);
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							if (fOut != null) {
								try {
									fOut.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
						// Frees the bitmap's pixel memory right away, since it is not used after
						// being written.
						thumbnail.recycle();
					}
				}
			}
		}
	}

	@SuppressWarnings("deprecation")
	public void startCamera()
	{
		// Opens only when no camera is held, so calls from surfaceCreated and prepareRecording do
		// not conflict.
		if (mCamera == null) {
			try {
				mCamera = Camera.open(cameraId);

				Camera.Parameters params = mCamera.getParameters();
				params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					params.setRecordingHint(true);
				}
				mCamera.setParameters(params);

				// Rotates the preview 90 degrees to match the portrait orientation that
				// VideorecorderView forces.
				mCamera.setDisplayOrientation(90);

				mCamera.setPreviewDisplay(mHolder);
				mCamera.startPreview();
				isPreviewing = true;
			} catch (IOException | RuntimeException e) {
				e.printStackTrace();
				stopRecording();
			}
		}
	}

	public void stopCamera()
	{
		if (mCamera != null) {
			// Takes the camera back from the recorder before stopping the preview and releasing
			// it.
			mCamera.lock();
			if (isPreviewing) {
				mCamera.stopPreview();
				isPreviewing = false;
			}
			mCamera.release();
			mCamera = null;
		}
	}

	public boolean hasFrontCamera()
	{
		// Scans every camera's info and stops at the first front-facing one; false when there are
		// no cameras.
		int count = Camera.getNumberOfCameras();
		boolean found = false;
		for (int i=0; i<count; i++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				found = true;
				break;
			}
		}
		return found;
	}

	/**
	 * These only set the index, so they take effect the next time a camera is opened.
	 */
	public void initFrontCamera() {
		cameraId = 1;
	}
	public void initBackCamera() {
		cameraId = 0;
	}

	public void setFrontCamera()
	{
		if (hasFrontCamera()) {
			cameraId = 1;

			// Switching ends any recording and discards its file, then reopens the preview on the
			// new index.
			stopRecording();
			stopCamera();
			startCamera();
		}
	}
	public void setBackCamera()
	{
		cameraId = 0;

		stopRecording();
		stopCamera();
		startCamera();
	}

	@SuppressWarnings("deprecation")
	public void turnOnTorch() {
		if (mCamera != null) {
			Camera.Parameters params = null;
			try {
				// Failure to read parameters is ignored and leaves the torch unchanged.
				params = mCamera.getParameters();
			} catch (RuntimeException e) {
			}
			if (params != null) {
				List<String> modes = params.getSupportedFlashModes();
				// Torch mode is applied only when the camera lists it as supported.
				if ((modes != null) && modes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
					params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					mCamera.setParameters(params);
				}
			}
		}
	}
	@SuppressWarnings("deprecation")
	public void turnOffTorch() {
		if (mCamera != null) {
			Camera.Parameters params = null;
			try {
				params = mCamera.getParameters();
			} catch (RuntimeException e) {
			}
			if (params != null) {
				List<String> modes = params.getSupportedFlashModes();
				// Off mode is likewise applied only when listed as supported.
				if ((modes != null) && modes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
					params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					mCamera.setParameters(params);
				}
			}
		}
	}


	public String getVideoFileName()
	{
		return outputFileName;
	}

	public int getVideoWidth()
	{
		// Same profile dimensions that prepareRecording passes to setVideoSize.
		return mProfile.videoFrameWidth;
	}
	public int getVideoHeight()
	{
		return mProfile.videoFrameHeight;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		startCamera();
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		// Losing the surface ends the recording, discarding its file unless setUserStop was
		// called, and frees the camera.
		stopRecording();
		stopCamera();
	}

	@SuppressLint({ "NewApi", "InlinedApi" })
	@SuppressWarnings("deprecation")
	public Camera.Size getBestPreviewSize(Camera.Parameters params, int width, int height)
	{
		// Largest supported preview size that fits within the given bounds
		Camera.Size result = null;
		if (params != null) {
			// Keeps the largest-area size within the bounds, e.g. bounds 800x600 with 640x480 and
			// 720x480 yields 720x480; null if none fit or params is null.
			for (Camera.Size size : params.getSupportedPreviewSizes()) {
				if (size.width <= width && size.height <= height) {
					if (result == null)
						result = size;
					else {
						int resultArea = result.width * result.height;
						int newArea = size.width * size.height;
						if (newArea > resultArea)
							result = size;
					}
				}
			}
		}

		return result;
	}
}
