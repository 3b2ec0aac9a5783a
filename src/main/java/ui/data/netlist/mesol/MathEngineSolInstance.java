/*
 * Thin Selectable wrapper for one native solution instance. Its name is fetched from soldbi on
 * every call and feeds getSelectableName, toString and getInfo, while the object type is fixed to
 * ME_SOLUTION_INST.
 */
package ui.data.netlist.mesol;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.ThinWrapper;
import ui.data.netlist.soldbi;
import ui.utils.html.HtmlUtils;

public class MathEngineSolInstance extends ThinWrapper implements Selectable
{
	/**
	 * 8 * 1024 = 8192; the field is public and not final, so any code can reassign it.
	 */
	public static int MAX_ME_MEMORY_BUFFER_SIZE = 8 * 1024; // 8 KB

	public MathEngineSolInstance(long cPtr) {
		super(cPtr);
	}

	public String getName() {
		return soldbi.SolInstance_getName(m_cPtr);
	}

	public String getSelectableName(Object contextObj)
	{
		return getName();
	}

	public SelectableType getObjectType()
	{
		return RDISelectableType.ME_SOLUTION_INST;
	}

	public String getTypeName() {
		return getObjectType().getName();
	}

	public String getInfo(boolean html)
	{
		// For a name "b0" this gives "Buffer: b0" before any HTML conversion.
		String info = "Buffer: " + getName();
		if (html) info = HtmlUtils.createHtmlString(info);
		return info;
	}

	@Override
	public String toString() {
		return getName();
	}
}
