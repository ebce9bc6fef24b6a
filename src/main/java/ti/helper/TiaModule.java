package ti.helper;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;

/**
 * The app's parent module; HelperModule hangs below it.
 */
@Kroll.module
public class TiaModule extends KrollModule
{
}
