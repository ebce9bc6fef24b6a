// Stand-in for the Titanium framework (the host, served by no registry): only what this project calls.
package org.appcelerator.titanium.view;

import android.content.Context;
import android.widget.LinearLayout;

/** Lays its children out in a row when horizontal, else in a column. */
public class TiCompositeLayout extends LinearLayout
{
	public enum LayoutArrangement { DEFAULT, VERTICAL, HORIZONTAL }

	public TiCompositeLayout(Context context, LayoutArrangement arrangement)
	{
		super(context);
		setOrientation(arrangement == LayoutArrangement.HORIZONTAL ? HORIZONTAL : VERTICAL);
	}
}
