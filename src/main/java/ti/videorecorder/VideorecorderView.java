/*
 * Builds the native view for a view proxy: a composite layout holding a camera preview surface,
 * with the activity locked to portrait. Every other method passes straight through to that
 * preview, so recording, camera choice, torch and output details all come from CameraSurfaceView.
 */
package ti.videorecorder;

import android.content.pm.ActivityInfo;

import org.appcelerator.titanium.TiC;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.util.TiConvert;
import org.appcelerator.titanium.view.TiCompositeLayout;
import org.appcelerator.titanium.view.TiUIView;

public class VideorecorderView extends TiUIView {

	CameraSurfaceView mCameraPreview = null;
	
	@SuppressWarnings({ "deprecation", "rawtypes" })
	public VideorecorderView(final TiViewProxy proxy)
	{
		super(proxy);

		TiCompositeLayout.LayoutArrangement arrangement = TiCompositeLayout.LayoutArrangement.DEFAULT;
		// Arrangement stays DEFAULT unless the layout property is exactly horizontal or vertical.
		if (proxy.hasProperty(TiC.PROPERTY_LAYOUT)) {
			String layoutArrangement = TiConvert.toString(proxy.getProperty(TiC.PROPERTY_LAYOUT));
			if (layoutArrangement.equals(TiC.LAYOUT_HORIZONTAL)) {
				arrangement = TiCompositeLayout.LayoutArrangement.HORIZONTAL;
			} else if (layoutArrangement.equals(TiC.LAYOUT_VERTICAL)) {
				arrangement = TiCompositeLayout.LayoutArrangement.VERTICAL;
			}
		}

		// Portrait lock matches the camera's fixed 90 degree display rotation.
		proxy.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		TiCompositeLayout layout = new TiCompositeLayout(proxy.getActivity(), arrangement);

		mCameraPreview = new CameraSurfaceView(proxy.getActivity());
		layout.addView(mCameraPreview);

		setNativeView(layout);
	}

	public void startRecording()
	{
		mCameraPreview.startRecording();
	}
	public void stopRecording()
	{
		// Flagging a user stop first is what makes stopRecording keep the file and write its
		// thumbnail.
		mCameraPreview.setUserStop();
		mCameraPreview.stopRecording();
	}
	public void prepareRecording()
	{
		mCameraPreview.prepareRecording();
	}

	public boolean hasFrontCamera()
	{
		return mCameraPreview.hasFrontCamera();
	}
	
	public void initFrontCamera() 
	{
		mCameraPreview.initFrontCamera();
	}

	public void initBackCamera() 
	{
		mCameraPreview.initBackCamera();
	}
	
	public void setFrontCamera()
	{
		mCameraPreview.setFrontCamera();
	}
	public void setBackCamera()
	{
		mCameraPreview.setBackCamera();
	}

	public void turnOnTorch()
	{
		mCameraPreview.turnOnTorch();
	}
	public void turnOffTorch()
	{
		mCameraPreview.turnOffTorch();
	}

	/**
	 * Null until a recording has been prepared.
	 */
	public String getVideoFileName()
	{
		return mCameraPreview.getVideoFileName();
	}
	public int getVideoWidth()
	{
		return mCameraPreview.getVideoWidth();
	}
	public int getVideoHeight()
	{
		return mCameraPreview.getVideoHeight();
	}
}
