/*
 * Hands module bootstrap to a native method when the Kroll runtime loads this external module.
 */
package ti.videorecorder;

import org.appcelerator.kroll.KrollExternalModule;

public class VideorecorderBootstrap implements KrollExternalModule
{

	@Override
	public void bootstrap()
	{
		nativeBootstrap();
	}

	// Initialization
	private native void nativeBootstrap();

}
