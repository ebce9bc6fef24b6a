// Stand-in for the Titanium framework (the host, served by no registry): only what this project calls.
package org.appcelerator.titanium;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** Binary data handed to scripts. */
public class TiBlob
{
	private final byte[] bytes;

	private TiBlob(byte[] bytes)
	{
		this.bytes = bytes;
	}

	/** Encodes the image as PNG at once, so the caller may recycle the bitmap right after. */
	public static TiBlob blobFromImage(Bitmap image)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.PNG, 100, out);
		return new TiBlob(out.toByteArray());
	}

	public byte[] getBytes()
	{
		return bytes;
	}
}
