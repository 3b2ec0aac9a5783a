/*
 * Holds the rows of one panel and derives its column and layout constraint strings from them. Each
 * row reports its own cell count. The widest row sets the number of columns, and every row of that
 * width can widen those columns.
 */
package ui.data.coregen.xpegua;

import java.util.Vector;

public class HACGCGuiPanelComponents
{
	private Vector<HACGCGuiRowComponents> vComps = new Vector<HACGCGuiRowComponents>();

	public void add(HACGCGuiRowComponents comps)
	{
		vComps.add(comps);		
	}

	public Vector<HACGCGuiRowComponents> getComponents()
	{
		return vComps;
	}

	public int getMaxCellCount()
	{
		int maxCount = 0;
		for (HACGCGuiRowComponents rowComps : getComponents())
		{
			int count = rowComps.getCellCount();
			if (count > maxCount)
			{
				maxCount = count;
			}
		}
		return maxCount;
	}

	/**
	 * Returns the first row with the maximum cell count. It returns null only when there are no
	 * rows.
	 */
	public HACGCGuiRowComponents getMaxCellRow()
	{
		int maxCount = getMaxCellCount();
		for (HACGCGuiRowComponents rowComps : getComponents())
		{
			int count = rowComps.getCellCount();
			if (count == maxCount)
			{
				return rowComps;
			}
		}
		return null;
	}

	/**
	 * Expects at least one row. It starts from a fresh array of the widest row's per-cell
	 * constraints, and then every row of the same width upgrades a "[pref!]" column to its own
	 * cell's constraint. For example, "[pref!][grow,fill]" plus a row whose first cell grows gives
	 * "[grow,fill][grow,fill]". Shorter rows change nothing.
	 */
	public String getRowConstraints()
	{
		int maxCount = getMaxCellCount();
		String[] constraints = getMaxCellRow().getRowConstraints();
		for (HACGCGuiRowComponents rowComps : getComponents())
		{
			// The cell index runs across all parameter groups of the row, matching the order used
			// by the row's getRowConstraints.
			int i = 0;
			int cellCount = rowComps.getCellCount();
			for (HACGCGuiParamComponents comps : rowComps.getComponents())
			{
				for (HACGCGuiComponent comp : comps.getComponents())
				{
					if (cellCount < maxCount && comp.isPanel()) 
					{
						// Scenario: Panel of two components:
						// [pref!]
						// [pref!,split 2,gapleft push]
					}
					else 
					{
						// Scenario: more than two components (split not enough)
						if (cellCount == maxCount)
						{
							if ("[pref!]".equals(constraints[i]))
							{
								constraints[i] = comp.getColConstraints();
							}
						}
					}

					++i;
				}
			}
		}

		StringBuilder szConstraints = new StringBuilder();
		for (String constraint : constraints)
		{
			szConstraints.append(constraint);
		}
		return szConstraints.toString();
	}

	public boolean isSpan()
	{
		for (HACGCGuiRowComponents rowComps : getComponents())
		{
			if (rowComps.isSpan())
			{
				return true;
			}
		}
		return false;
	}

	public boolean isStretch()
	{
		for (HACGCGuiRowComponents rowComps : getComponents())
		{
			if (rowComps.isStretch())
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Any stretching cell lets the panel fill in both directions; otherwise it fills only
	 * horizontally and uses no insets.
	 */
	public String getLayoutConstraints()
	{
		if (isStretch())
		{
			return "hidemode 3,fill";
		}
		else
		{
			return "hidemode 3,fillx,insets 0";
		}
	}
}
