// Stand-in for the bootstrap of ti.imagefactory, a module of the framework's maker that no registry serves.
package ti.imagefactory;

import org.appcelerator.kroll.KrollExternalModule;

public class ImageFactoryBootstrap implements KrollExternalModule
{
	@Override
	public void bootstrap()
	{
		nativeBootstrap();
	}

	private native void nativeBootstrap();
}
