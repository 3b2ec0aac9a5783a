package ui.views.systembuilder.addressmap.model;

/**
 * The cell of the address map grid a node is placed in: its row (address block) and column.
 */
public class NodeGridData
{
    private final int m_rowIndex;
    private final int m_columnIndex;

    /**
     * Indices are not checked here; consumers clamp them or skip values outside the grid.
     */
    public NodeGridData(int rowIndex, int columnIndex)
    {
        m_rowIndex = rowIndex;
        m_columnIndex = columnIndex;
    }

    public int getRowIndex()
    {
        return m_rowIndex;
    }

    public int getColumnIndex()
    {
        return m_columnIndex;
    }
}
