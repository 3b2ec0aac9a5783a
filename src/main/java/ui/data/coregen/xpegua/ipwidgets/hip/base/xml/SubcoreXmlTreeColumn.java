package ui.data.coregen.xpegua.ipwidgets.hip.base.xml;

/**
 * A column of a subcore tree table: its name, optional component type, whether it holds ranges,
 * and its width (0 for the default).
 */
public class SubcoreXmlTreeColumn {
	private final String m_colName;
	private String m_colType = "";
	private boolean m_isRangeType;
	private int m_colSize;

	public SubcoreXmlTreeColumn(String colName) {
		m_colName = colName;
	}

	public String getColName() {
		return m_colName;
	}

	public String getColType() {
		return m_colType;
	}

	public void setColType(String colType) {
		// A null type becomes empty, so the column type is never null.
		m_colType = (colType != null) ? colType : "";
	}

	public boolean isRangeType() {
		return m_isRangeType;
	}

	public void setRangeType(boolean isRangeType) {
		m_isRangeType = isRangeType;
	}

	public int getColSize() {
		return m_colSize;
	}

	/**
	 * 0 means the default width, and it stays 0 when the layout gives no size or an unreadable
	 * one.
	 */
	public void setColSize(int colSize) {
		m_colSize = colSize;
	}
}
