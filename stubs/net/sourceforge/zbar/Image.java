// Stand-in for ZBar's Java binding (served by no registry, needs its native library): only what this project calls.
package net.sourceforge.zbar;

/** A frame to scan; "Y800" is one grey byte per pixel, row by row. */
public class Image
{
	final int width;
	final int height;
	final String format;
	byte[] data;

	public Image(int width, int height, String format)
	{
		this.width = width;
		this.height = height;
		this.format = format;
	}

	public void setData(byte[] data)
	{
		this.data = data;
	}
}
