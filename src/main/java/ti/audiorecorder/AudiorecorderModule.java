/*
 * Gives JavaScript microphone recording through a single MediaRecorder. startRecording creates and
 * starts it, writing a timestamped MP4 file on external storage. stopRecording stops, releases and
 * clears it, and deletes the file when nothing usable was recorded. The options overload then
 * reports the file name to a success callback. The recorder and the isRecording flag are the
 * shared state, and a null recorder means the module is idle.
 */
package ti.audiorecorder;

import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollFunction;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.titanium.TiApplication;

@Kroll.module
public class AudiorecorderModule extends KrollModule
{
	private MediaRecorder mRecorder = null;
	private String	outputFileName = null;
	private String	outputPath = null;
	/**
	 * True only between a successful start and the next stop; getMaxAmplitude relies on it.
	 */
	private boolean isRecording = false;
	
	public static void onAppCreate(TiApplication app) {}
	
	/**
	 * Returns null when the key is absent; a value that is not a function fails the cast.
	 */
	private KrollFunction getCallback(KrollDict options, String key)
	{
		return (KrollFunction) options.get(key);
	}
	
	public boolean isExternalStorageWritable() {
	    String state = Environment.getExternalStorageState();
	    if (Environment.MEDIA_MOUNTED.equals(state)) {
	        return true;
	    }
	    return false;
	}
	
	@Kroll.method
	public void startRecording()
	{
		// A second call while a recorder exists does nothing.
		if (this.mRecorder == null)
		{
			try
			{
				// A failure before the new path is set must not delete the previous recording.
				outputPath = null;
				this.mRecorder = new MediaRecorder();
				// MediaRecorder needs this order: source, then format, then encoder settings, then
				// output file, prepare and start.
				this.mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				this.mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
				this.mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
				this.mRecorder.setAudioSamplingRate(8000);
				this.mRecorder.setAudioChannels(1);
				
				String packageName = TiApplication.getAppRootOrCurrentActivity().getPackageName();
				String sdCardPath = Environment.getExternalStorageDirectory().getPath();
				File outputDirectory = new File(sdCardPath, packageName + "/mcaudio");
				if (!outputDirectory.exists())
					outputDirectory.mkdirs();
				
				// Example: at 12345 ms the file becomes 12345.mp4 inside the package's mcaudio
				// folder on external storage.
				outputFileName = System.currentTimeMillis() + ".mp4";
				outputPath = outputDirectory.getAbsolutePath() + "/" + outputFileName;
				this.mRecorder.setOutputFile(outputPath);
				this.mRecorder.prepare();
				this.mRecorder.start();
				this.isRecording = true;
			}
			catch (RuntimeException e)
			{
				e.printStackTrace();
				// isRecording is still false here, so cleanup releases the recorder and deletes
				// any file already named.
				this.stopRecording();
			}
			catch (IOException e)
			{
				e.printStackTrace();
				this.stopRecording();
			}
		}
	}
	
	@Kroll.method
	public void stopRecording()
	{
		if (null != this.mRecorder)
		{
			boolean deleteOutput = false;
			if (this.isRecording)
			{
				try
				{
					// stop throws when no valid audio was captured, and the file is then marked
					// for deletion.
					this.mRecorder.stop();
				}
				catch (Exception e)
				{
					deleteOutput = true;
				}
				
				this.mRecorder.reset();
				this.isRecording = false;
			}
			else
				deleteOutput = true;
			
			this.mRecorder.release();
			this.mRecorder = null;
			if (deleteOutput && outputPath != null)
			{
				File tmpFile = new File(outputPath);
				tmpFile.delete();
			}
		}
	}
	
	@Kroll.method
	public void stopRecording(KrollDict options)
	{
		KrollFunction successCallback = getCallback(options, "success");
		
		KrollDict d = new KrollDict();
		
		this.stopRecording();
		
		// Sends the name set by the last startRecording; it stays set after stopping, even if the
		// file was deleted.
		d.put("fileName", outputFileName);
		
		if (successCallback != null)
			successCallback.callAsync(successCallback, d);
	}
	
	
	@Kroll.method
	public Integer getMaxAmplitude()
	{
		if (this.isRecording)
			return this.mRecorder.getMaxAmplitude();
		// A value of -1 means no recording is in progress.
		return -1;
	}
}
