/*
 * Collects, in insertion order, the wrapped components added for one parameter, and records
 * whether that group is placed as a row.
 */
package ui.data.coregen.xpegua;

import java.util.Vector;

public class HACGCGuiParamComponents
{
	private boolean _bRow;
	private Vector<HACGCGuiComponent> vInnerComps = new Vector<HACGCGuiComponent>();

	public HACGCGuiParamComponents(boolean bRow)
	{
		_bRow = bRow;
	}

	public void add(HACGCGuiComponent comp)
	{
		vInnerComps.add(comp);
	}

	public Vector<HACGCGuiComponent> getComponents()
	{
		return vInnerComps;
	}

	public boolean isRow()
	{
		return _bRow;
	}
}
