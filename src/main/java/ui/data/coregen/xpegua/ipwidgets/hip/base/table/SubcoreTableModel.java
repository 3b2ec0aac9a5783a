package ui.data.coregen.xpegua.ipwidgets.hip.base.table;

import javax.swing.table.AbstractTableModel;

import ui.data.coregen.xpegua.HACGCPairStrStrWrapper;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter.ParamType;
import ui.utils.grid.ColumnInfoMgr;

/**
 * The table model for arbitrary subcore scenarios
 * 
 */
public abstract class SubcoreTableModel extends AbstractTableModel
{
    // The column information manager
    protected ColumnInfoMgr m_colnInfoMgr = new ColumnInfoMgr();

    // The cell contents, indexed by row and column
    protected Object[][] m_cellInfo;

    /**
     * Constructor
     * @param cellInfo
     */
    public SubcoreTableModel(Object[][] cellInfo)
    {
        // Runs before m_cellInfo is assigned, so a subclass's addColumnInfo must not read the cell
        // array.
        addColumnInfo();
        m_cellInfo = cellInfo;
    }

    /**
     * Sub-class to add subcore table column information
     */
    protected abstract void addColumnInfo();

    @Override
    public int getRowCount()
    {
        // A null cellInfo throws here, so callers must pass at least an empty array.
        return m_cellInfo.length;
    }

    @Override
    public int getColumnCount()
    {
        return m_colnInfoMgr.getColumnCount();
    }

    @Override
    public String getColumnName(int col)
    {
        return m_colnInfoMgr.getColumnName(col);
    }

    @Override
    public Class getColumnClass(int col)
    {
        return m_colnInfoMgr.getColumnClass(col);
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex)
    {
        // Out-of-range indexes give an empty string instead of throwing. The column test reads row
        // 0, so every row is assumed to be as wide as the first, and negative indexes are not
        // caught.
        if (m_cellInfo.length > rowIndex && m_cellInfo[0].length > columnIndex)
        {
            Object obj = m_cellInfo[rowIndex][columnIndex];

            if (obj instanceof SubcoreGuiParameter)
            {
                SubcoreGuiParameter parameter = (SubcoreGuiParameter) obj;
                // Combo and IO configuration cells return the matching range pair, matched on value
                // without regard to case, so the editor and renderer see the same object that holds
                // the label. With no match, the raw value is returned.
                if (parameter.getParamType() == ParamType.COMBOBOX || parameter.getParamType() == ParamType.IO_CONFIG)
                {
                    for (HACGCPairStrStrWrapper strPair : parameter.getRange())
                    {
                        if (strPair.getPair().getFirst().equalsIgnoreCase(parameter.getValue().toString()))
                        {
                            return strPair;
                        }
                    }
                }
                return parameter.getValue();
            }
            return obj != null ? obj.toString() : "";
        }

        return "";
    }

    @Override
    public void setValueAt(java.lang.Object aValue, int row, int column)
    {
        // Unlike getValueAt, there is no bounds check here.
        Object obj = m_cellInfo[row][column];
        if (obj == null)
        {
            return;
        }

        if (obj instanceof SubcoreGuiParameter)
        {
            SubcoreGuiParameter parameter = (SubcoreGuiParameter) obj;

            // A chosen combo pair stores its value string (the first element), not its label.
            if (aValue instanceof HACGCPairStrStrWrapper)
            {
                parameter.setParamValue(((HACGCPairStrStrWrapper) aValue).getPair().getFirst());
            }
            else
            {
                // A null aValue throws here.
                parameter.setParamValue(aValue.toString());
            }
        }
    }

    /**
     * Set the cell Info
     * 
     * @param cellInfo
     */
    public void setCellInfo(Object[][] cellInfo)
    {
        // This does not fire a table-changed event, so the caller has to refresh the view.
        m_cellInfo = cellInfo;
    }

    /**
     * Get the object at the index
     * 
     * @param row
     * @param col
     * @return
     */
    public Object getCellInfo(int row, int col)
    {
        return m_cellInfo[row][col];
    }

}
