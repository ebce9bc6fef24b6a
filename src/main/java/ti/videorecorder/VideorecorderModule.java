/*
 * Declares the module to the Kroll runtime; it has no state or methods of its own beyond a debug
 * log emitted once at app creation.
 */
package ti.videorecorder;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.TiApplication;

@Kroll.module
public class VideorecorderModule extends KrollModule
{
	// Standard Debugging variables
	private static final String LCAT = "VideorecorderModule";
	public VideorecorderModule()
	{
		super();
	}

	@Kroll.onAppCreate
	public static void onAppCreate(TiApplication app)
	{
		// Runs once when the application is created, before any view is built.
		Log.d(LCAT, "inside onAppCreate");
	}
}
