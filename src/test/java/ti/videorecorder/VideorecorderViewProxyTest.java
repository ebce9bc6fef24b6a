/*
 * Checks the video recorder proxy against Robolectric's camera, camcorder profile and media
 * recorder shadows, on a device with a back camera at id 0, a front camera at id 1, and low and
 * 480p profiles. The recorder is read from the preview's private mRecorder field. Two shadows act
 * as a device that fails: FailingRecorder throws at the step named in a static field, and
 * BusyCamera can't be opened. The tests cover a kept and a dropped recording, failing starts, the
 * choice of profile, camera switching and the torch.
 */
package ti.videorecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Environment;

import com.velrator.app.VelratorActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideorecorderViewProxyTest
{
	private Activity activity;

	private static Camera.CameraInfo camera(int facing)
	{
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = facing;
		return info;
	}

	private static void addProfile(int quality, int width, int height)
	{
		// All profiles belong to camera 0 and only their width and height differ, which is what
		// the proxy's size getters report.
		ShadowCamcorderProfile.addProfile(0, quality, ShadowCamcorderProfile.createProfile(30, quality,
			MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.MPEG_4_SP, 192000, 15, width, height,
			MediaRecorder.AudioEncoder.AAC, 12200, 8000, 1));
	}

	/** A recorder that fails at the step named in failingStep, as a busy device's does; the audio test uses it too. */
	@Implements(MediaRecorder.class)
	public static class FailingRecorder extends ShadowMediaRecorder
	{
		/**
		 * Static and shared with AudiorecorderModuleTest, and never reset, so each test that uses
		 * it sets it before every start; null lets every step pass.
		 */
		public static String failingStep;

		@Implementation
		protected void setAudioSource(int source)
		{
			if ("setAudioSource".equals(failingStep)) throw new RuntimeException("setAudioSource failed");
			super.setAudioSource(source);
		}

		@Implementation
		protected void prepare()
		{
			if ("prepare".equals(failingStep)) throw new IllegalStateException("prepare failed");
			super.prepare();
		}

		@Implementation
		protected void start()
		{
			if ("start".equals(failingStep)) throw new RuntimeException("start failed.");
			super.start();
		}
	}

	/** A camera that another app holds. */
	@Implements(Camera.class)
	public static class BusyCamera extends ShadowCamera
	{
		@Implementation
		protected static Camera open(int cameraId)
		{
			// Every open fails, as it does on a device whose camera another app holds.
			throw new RuntimeException("Fail to connect to camera service");
		}
	}

	@Before
	public void setUpDevice()
	{
		ShadowCamera.addCameraInfo(0, camera(Camera.CameraInfo.CAMERA_FACING_BACK));
		ShadowCamera.addCameraInfo(1, camera(Camera.CameraInfo.CAMERA_FACING_FRONT));
		addProfile(CamcorderProfile.QUALITY_LOW, 176, 144);
		addProfile(CamcorderProfile.QUALITY_480P, 720, 480);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		activity = Robolectric.buildActivity(VelratorActivity.class).setup().get();
	}

	private static CameraSurfaceView preview(VideorecorderViewProxy proxy)
	{
		// The preview is read from a package-visible field of the view, which getOrCreateView
		// builds on first use.
		return ((VideorecorderView) proxy.getOrCreateView()).mCameraPreview;
	}

	private static MediaRecorder recorder(VideorecorderViewProxy proxy)
	{
		return ReflectionHelpers.getField(preview(proxy), "mRecorder");
	}

	private static File recording(VideorecorderViewProxy proxy) throws Exception
	{
		// The recorder's output path is where the proxy expects the video file.
		File video = new File(shadowOf(recorder(proxy)).getOutputPath());
		// What the device's recorder would write: a file, with a frame to make the thumbnail from.
		new FileOutputStream(video).close();
		// A 320x240, 2000 ms video with a frame at one second, enough for the thumbnail that a
		// stop makes.
		ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
		ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
		ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
		ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1_000_000L, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
		return video;
	}

	@Test
	public void recordsAVideoAndKeepsItWithAThumbnailOnAUserStop() throws Exception
	{
		VideorecorderViewProxy proxy = new VideorecorderViewProxy();
		proxy.startRecording();
		// Starting a recording locks the activity to portrait.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		ShadowMediaRecorder shadow = shadowOf(recorder(proxy));
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());
		// With no camera chosen, the back camera, id 0, opens.
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		// The recorder takes 480p's 720 width rather than the low profile's 176.
		assertEquals(720, shadow.getVideoWidth());
		File video = recording(proxy);
		// The name that getVideoFileName gives is the file inside com.velrator.app/mcvideo on
		// external storage.
		assertEquals(new File(Environment.getExternalStorageDirectory(), "com.velrator.app/mcvideo/" + proxy.getVideoFileName()), video);
		assertTrue(proxy.getVideoFileName().matches("\\d{13}\\.mp4"));

		proxy.stopRecording();
		// A user stop releases the recorder, keeps the video, and writes a non-empty .jpg of the
		// same name beside it.
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadow.getState());
		assertTrue(video.exists());
		assertTrue(new File(video.getPath().replace(".mp4", ".jpg")).length() > 0);
	}

	@Test
	public void aStopThatIsNotTheUsersDeletesTheVideo() throws Exception
	{
		VideorecorderViewProxy proxy = new VideorecorderViewProxy();
		proxy.startRecording();
		File video = recording(proxy);
		// Losing the surface during a recording deletes the video, and no .jpg is left.
		preview(proxy).surfaceDestroyed(preview(proxy).getHolder());
		assertFalse(video.exists());
		assertFalse(new File(video.getPath().replace(".mp4", ".jpg")).exists());
	}

	@Test
	@Config(shadows = FailingRecorder.class)
	public void aRecorderThatFailsToPrepareOrStartEndsTheRecordingAndKeepsTheLastVideo() throws Exception
	{
		VideorecorderViewProxy proxy = new VideorecorderViewProxy();
		FailingRecorder.failingStep = "setAudioSource";
		proxy.startRecording();
		// A start that fails at setAudioSource leaves no recorder.
		assertNull(recorder(proxy));
		FailingRecorder.failingStep = null;
		proxy.startRecording();
		File video = recording(proxy);
		proxy.stopRecording();
		FailingRecorder.failingStep = "setAudioSource";
		// A failing start must not delete the last finished video.
		proxy.startRecording();
		assertTrue(video.exists());
		FailingRecorder.failingStep = "prepare";
		proxy.startRecording();
		// Failing at prepare or at start also clears the recorder, and the last video still stays.
		assertNull(recorder(proxy));
		FailingRecorder.failingStep = "start";
		proxy.startRecording();
		assertNull(recorder(proxy));
		assertTrue(video.exists());
	}

	@Test
	@Config(shadows = BusyCamera.class)
	public void aCameraThatAnotherAppHoldsNeitherPreviewsNorRecords()
	{
		VideorecorderViewProxy proxy = new VideorecorderViewProxy();
		// Neither the surface callback nor a start throws when the camera can't be opened, and no
		// recorder is made.
		preview(proxy).surfaceCreated(preview(proxy).getHolder());
		proxy.startRecording();
		assertNull(recorder(proxy));
	}

	@Test
	public void profileUnder400IsReplacedByTheFirstOf480pCifQvga()
	{
		// Low is 176 wide, under 400, so 480p's 720x480 is used instead.
		assertEquals(720, new VideorecorderViewProxy().getVideoWidth());
		assertEquals(480, new VideorecorderViewProxy().getVideoHeight());
		// Each reset clears the profiles, and a fresh proxy is made after each one so it reads the
		// current list.
		ShadowCamcorderProfile.reset();
		addProfile(CamcorderProfile.QUALITY_LOW, 176, 144);
		addProfile(CamcorderProfile.QUALITY_QVGA, 320, 240);
		// With QVGA as the only larger profile, its 320 width is used.
		assertEquals(320, new VideorecorderViewProxy().getVideoWidth());
		ShadowCamcorderProfile.reset();
		addProfile(CamcorderProfile.QUALITY_LOW, 176, 144);
		// With no larger profile, the low profile's 176x144 stays.
		assertEquals(144, new VideorecorderViewProxy().getVideoHeight());
	}

	@Test
	public void choosesTheCameraForTheNextOpenOrSwitchesNow() throws Exception
	{
		VideorecorderViewProxy proxy = new VideorecorderViewProxy();
		assertTrue(proxy.hasFrontCamera());
		// Choosing the front camera before the start makes the start open id 1.
		proxy.initFrontCamera();
		proxy.startRecording();
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		File video = recording(proxy);
		// Switching during a recording reopens camera 0 at once and deletes the unfinished video.
		proxy.setBackCamera();
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		assertFalse(video.exists());
		proxy.setFrontCamera();
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());

		// Now the device lists only its back camera.
		ShadowCamera.clearCameraInfo();
		ShadowCamera.addCameraInfo(0, camera(Camera.CameraInfo.CAMERA_FACING_BACK));
		proxy.setBackCamera();
		assertFalse(proxy.hasFrontCamera());
		proxy.setFrontCamera();
		// With no front camera listed, setFrontCamera stays on the back camera, id 0.
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
	}

	@Test
	public void torchIsSetOnlyWhenTheCameraListsIt()
	{
		VideorecorderViewProxy proxy = new VideorecorderViewProxy();
		preview(proxy).surfaceCreated(preview(proxy).getHolder());
		// This object sees the flash changes that the proxy makes to camera 0, so its mode can be
		// checked here.
		Camera.Parameters params = Camera.open(0).getParameters();
		proxy.turnOnTorch();
		// Without torch in the supported list, on gives auto flash and off gives no flash.
		assertEquals(Camera.Parameters.FLASH_MODE_AUTO, params.getFlashMode());
		proxy.turnOffTorch();
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, params.getFlashMode());
		Shadow.<ShadowCamera.ShadowParameters>extract(params).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_TORCH);
		proxy.turnOnTorch();
		// Once the camera lists torch, on sets torch mode.
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, params.getFlashMode());
		proxy.turnOffTorch();
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, params.getFlashMode());
	}
}
