/*
 * Forwards the runtime's bootstrap call straight to a native JNI method.
 */
package ti.audiorecorder;

import org.appcelerator.kroll.KrollExternalModule;

public class AudiorecorderBootstrap implements KrollExternalModule
{	
	@Override
	public void bootstrap() {
		nativeBootstrap();
	}
	
	private native void nativeBootstrap();
}
