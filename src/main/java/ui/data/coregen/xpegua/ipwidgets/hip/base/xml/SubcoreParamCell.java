package ui.data.coregen.xpegua.ipwidgets.hip.base.xml;

import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter.SubcoreIPType;

/**
 * A tree table cell that shows a parameter (by name) of one subcore.
 */
public class SubcoreParamCell {
	/**
	 * Names the parameter only. The cell holds no parameter object or value.
	 */
	private final String m_name;
	private final SubcoreIPType m_ipType;

	public SubcoreParamCell(String name, SubcoreIPType ipType) {
		m_name = name;
		m_ipType = ipType;
	}

	public String getName() {
		return m_name;
	}

	public SubcoreIPType getIpType() {
		return m_ipType;
	}
}
