/*
 * The app's encrypted script assets are not part of this source: this decryptor holds no assets,
 * decodes nothing and answers no asset (null) for every path.
 */
package com.velrator.app;

import org.appcelerator.kroll.util.KrollAssetHelper;

public final class AssetCryptImpl implements KrollAssetHelper.AssetCrypt
{
	@Override
	public String readAsset(String path)
	{
		return null;
	}
}
