/*
 * Checks the audio recorder module against Robolectric's MediaRecorder shadow, reading the
 * module's private mRecorder by reflection to see what it set up. The tests cover the recorder's
 * settings and output folder, a second start while recording, the success callback on stop, and
 * starts that fail at a named step, using the video test's FailingRecorder.
 */
package ti.audiorecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaRecorder;
import android.os.Environment;

import com.velrator.app.VelratorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollFunction;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

import ti.videorecorder.VideorecorderViewProxyTest.FailingRecorder;

@RunWith(RobolectricTestRunner.class)
public class AudiorecorderModuleTest
{
	private final AudiorecorderModule module = new AudiorecorderModule();
	private final List<HashMap> calls = new ArrayList<HashMap>();
	private final KrollDict options = new KrollDict();

	@Before
	public void startApp()
	{
		Robolectric.buildActivity(VelratorActivity.class).setup();
		options.put("success", (KrollFunction) (self, args) -> calls.add(args));
	}

	private MediaRecorder recorder()
	{
		// Reads the field by its name, so renaming mRecorder in the module breaks these tests.
		return ReflectionHelpers.getField(module, "mRecorder");
	}

	@Test
	public void recordsAacMonoIntoThePackageFolder()
	{
		module.startRecording();
		ShadowMediaRecorder recorder = shadowOf(recorder());
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
		assertEquals(MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
		assertEquals(MediaRecorder.OutputFormat.MPEG_4, recorder.getOutputFormat());
		assertEquals(MediaRecorder.AudioEncoder.AAC, recorder.getAudioEncoder());
		assertEquals(8000, recorder.getAudioSamplingRate());
		assertEquals(1, recorder.getAudioChannels());
		File folder = new File(Environment.getExternalStorageDirectory(), "com.velrator.app/mcaudio");
		File output = new File(recorder.getOutputPath());
		assertEquals(folder, output.getParentFile());
		// The file name is 13 digits then .mp4, inside com.velrator.app/mcaudio on external
		// storage.
		assertTrue(output.getName().matches("\\d{13}\\.mp4"));
		// A recording shadow reports 0 as its amplitude; after stop the module answers -1 instead.
		assertEquals(Integer.valueOf(0), module.getMaxAmplitude());

		module.stopRecording();
		// Stop releases the recorder rather than only stopping it.
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
		assertEquals(Integer.valueOf(-1), module.getMaxAmplitude());
	}

	@Test
	public void secondStartKeepsTheFirstRecordingAndStopReportsItsFile()
	{
		module.startRecording();
		MediaRecorder first = recorder();
		String name = new File(shadowOf(first).getOutputPath()).getName();
		module.startRecording();
		// A start while a recording runs keeps the running recorder and its file.
		assertSame(first, recorder());

		module.stopRecording(options);
		assertEquals(1, calls.size());
		// Stop with options hands the file name alone, not its path, to success, once.
		assertEquals(name, calls.get(0).get("fileName"));
		module.startRecording();
		// After a stop, a new start records again.
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder()).getState());
	}

	@Test
	@Config(shadows = FailingRecorder.class)
	public void aStartThatFailsKeepsTheLastRecording() throws Exception
	{
		// The first start fails at setAudioSource; the next start must still record normally.
		FailingRecorder.failingStep = "setAudioSource";
		module.startRecording();
		FailingRecorder.failingStep = null;
		module.startRecording();
		File last = new File(shadowOf(recorder()).getOutputPath());
		// What the device's recorder would write.
		last.createNewFile();
		module.stopRecording();
		// Two more starts, failing at setAudioSource and then at start, leave no recorder, but the
		// last finished file must stay.
		FailingRecorder.failingStep = "setAudioSource";
		module.startRecording();
		FailingRecorder.failingStep = "start";
		module.startRecording();
		assertNull(recorder());
		assertTrue(last.exists());
	}
}
