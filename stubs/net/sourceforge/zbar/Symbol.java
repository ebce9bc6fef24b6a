// Stand-in for ZBar's Java binding (served by no registry, needs its native library): only what this project calls.
package net.sourceforge.zbar;

/** A decoded symbol. */
public class Symbol
{
	public static final int NONE = 0;
	public static final int QRCODE = 64;

	private final String data;

	Symbol(String data)
	{
		this.data = data;
	}

	public String getData()
	{
		return data;
	}
}
