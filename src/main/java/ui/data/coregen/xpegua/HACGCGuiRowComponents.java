/*
 * Models one layout row as parameter groups of wrapped components, counting every inner component
 * as one cell. Its cell counts, its filler, stretch and span answers, and its per-cell constraints
 * feed the panel-level constraint building.
 */
package ui.data.coregen.xpegua;

import java.util.Vector;

public class HACGCGuiRowComponents
{
	private  Vector<HACGCGuiParamComponents> vMidComps = new Vector<HACGCGuiParamComponents>();
	private boolean _bFiller = false;

	public HACGCGuiRowComponents()
	{
		this(false);
	}

	public HACGCGuiRowComponents(boolean filler)
	{
		_bFiller = filler;
	}

	public void setFiller(boolean filler)
	{
		_bFiller = filler;
	}

	/**
	 * True when the flag was set explicitly or when any contained component is a filler.
	 */
	public boolean isFiller()
	{
		return _bFiller || isCompFiller();
	}

	public void add(HACGCGuiParamComponents comps)
	{
		vMidComps.add(comps);		
	}

	public Vector<HACGCGuiParamComponents> getComponents()
	{
		return vMidComps;
	}

	public int getCellCount()
	{
		int count = 0;
		for (HACGCGuiParamComponents comps : vMidComps)
		{
			for (HACGCGuiComponent comp : comps.getComponents())
			{
				++count;
			}
		}
		return count;
	}

	public boolean isCompFiller()
	{
		for (HACGCGuiParamComponents comps : vMidComps)
		{
			for (HACGCGuiComponent comp : comps.getComponents())
			{
				if (comp.isFiller())
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Counts the cells whose own isSpan is true, so nested panels answer from their rows.
	 */
	public int getSpanCellCount()
	{
		int count = 0;
		for (HACGCGuiParamComponents comps : vMidComps)
		{
			for (HACGCGuiComponent comp : comps.getComponents())
			{
				if (comp.isSpan())
				{
					++count;
				}
			}
		}
		return count;
	}

	/**
	 * Holds one entry per cell in group-then-component order, so the array length equals
	 * getCellCount.
	 */
	public String[] getRowConstraints()
	{
		String[] constraints = new String[getCellCount()];
		int i = 0;
		for (HACGCGuiParamComponents comps : getComponents())
		{
			for (HACGCGuiComponent comp : comps.getComponents())
			{
				constraints[i] = comp.getColConstraints(); 
				++i;
			}
		}
		return constraints;
	}

	public boolean isStretch()
	{
		for (HACGCGuiParamComponents comps : getComponents())
		{
			for (HACGCGuiComponent comp : comps.getComponents())
			{
				if (comp.isStretch())
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns false only for a row holding exactly one cell that is an HACGCCheckBox. Every other
	 * row spans, including an empty one.
	 */
	public boolean isSpan()
	{
		int count = getCellCount();
		for (HACGCGuiParamComponents comps : getComponents())
		{
			for (HACGCGuiComponent comp : comps.getComponents())
			{
				if (count == 1 && comp.getComp() instanceof HACGCCheckBox) 
				{
					return false;
				}
			}
		}
		return true;
	}
}
