// Stand-in for ZBar's Java binding (served by no registry, needs its native library): only what this project calls.
package net.sourceforge.zbar;

import java.util.ArrayList;

/** The symbols that the last scan found. */
public class SymbolSet extends ArrayList<Symbol>
{
}
