/*
 * bootstrap() only calls nativeBootstrap; the module's setup happens in native code.
 */
package ti.mediapicker;

import org.appcelerator.kroll.KrollExternalModule;

public class TiMediaPickerBootstrap implements KrollExternalModule
{
	public void bootstrap ()
    {
         this.nativeBootstrap ();
    }	
	private native void nativeBootstrap ();
}
