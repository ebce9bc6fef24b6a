/*
 * The video recorder view that a script creates; each method passes straight through to its view.
 */
package ti.videorecorder;

import android.app.Activity;

import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.view.TiUIView;

@Kroll.proxy(creatableInModule=VideorecorderModule.class)
public class VideorecorderViewProxy extends TiViewProxy
{
	@Override
	public TiUIView createView(Activity activity)
	{
		return new VideorecorderView(this);
	}

	/**
	 * Every script method below goes through here, so the first call builds the view and its
	 * camera preview, even before the proxy is shown in a window, and later calls reuse that view.
	 */
	private VideorecorderView getView()
	{
		return (VideorecorderView) getOrCreateView();
	}

	@Kroll.method
	public void prepareRecording()
	{
		getView().prepareRecording();
	}
	@Kroll.method
	public void startRecording()
	{
		getView().startRecording();
	}
	@Kroll.method
	public void stopRecording()
	{
		getView().stopRecording();
	}

	@Kroll.method
	public boolean hasFrontCamera()
	{
		return getView().hasFrontCamera();
	}
	/**
	 * The tests show that init picks the camera for the next open, while set switches at once and
	 * drops a video that is still being recorded.
	 */
	@Kroll.method
	public void initFrontCamera()
	{
		getView().initFrontCamera();
	}
	@Kroll.method
	public void initBackCamera()
	{
		getView().initBackCamera();
	}
	@Kroll.method
	public void setFrontCamera()
	{
		getView().setFrontCamera();
	}
	@Kroll.method
	public void setBackCamera()
	{
		getView().setBackCamera();
	}

	@Kroll.method
	public void turnOnTorch()
	{
		getView().turnOnTorch();
	}
	@Kroll.method
	public void turnOffTorch()
	{
		getView().turnOffTorch();
	}

	/**
	 * Gives the file name alone, 13 digits then .mp4; the tests find the file in
	 * com.velrator.app/mcvideo on external storage.
	 */
	@Kroll.method
	public String getVideoFileName()
	{
		return getView().getVideoFileName();
	}
	@Kroll.method
	public int getVideoWidth()
	{
		return getView().getVideoWidth();
	}
	@Kroll.method
	public int getVideoHeight()
	{
		return getView().getVideoHeight();
	}
}
