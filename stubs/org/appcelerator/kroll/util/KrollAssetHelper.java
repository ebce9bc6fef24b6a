// Stand-in for the Titanium framework (the host, served by no registry): only what this project calls.
package org.appcelerator.kroll.util;

/** Keeps the decryptor of the app's script assets, which the runtime would read them through. */
public class KrollAssetHelper
{
	public interface AssetCrypt
	{
		String readAsset(String path);
	}

	private static AssetCrypt assetCrypt;

	public static void setAssetCrypt(AssetCrypt crypt)
	{
		assetCrypt = crypt;
	}
}
