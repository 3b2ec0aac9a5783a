/*
 * Holds one row of the clock summary tree, where the row type decides how the data object is read.
 * Clock rows hold a Clock, folder rows hold an HFolder, and source rows hold a source element.
 * Only clock rows yield period, waveform, frequency or attribute values. The model passed in is
 * used to turn column numbers into column ids.
 */
package ui.views.timing;

import ui.data.Selectable;
import ui.data.common.HFolder;
import ui.data.netlist.Terminal;
import ui.data.timing.Clock;
import ui.data.timing.StaUtil;
import ui.utils.jide.table.HTreeTableRow;

@SuppressWarnings("serial")
public class ClockSummaryTreeTableRow extends HTreeTableRow
{
    /**
     * The casts in getRowValueAt and getName assume that a CLOCK_ROW always carries a Clock.
     */
    public static final int CLOCK_ROW = 0;
    public static final int SOURCES_FOLDER_ROW = 1;
    public static final int SOURCE_ROW = 2;

    protected int m_rowType;
    protected Object m_rowData;

    public ClockSummaryTreeTableRow(int rowType, Object data, AbstractClockSummaryTreeTableModel model)
    {
        super(model);
        m_rowType = rowType;
        this.setRowData(data);
    }

    public int getRowType()
    {
        return m_rowType;
    }

    public Object getRowData()
    {
        return m_rowData;
    }

    public HFolder getFolder()
    {
        return m_rowData != null && m_rowData instanceof HFolder ? (HFolder) m_rowData : null;
    }

    public void setRowData(Object data)
    {
        m_rowData = data;
    }

    public AbstractClockSummaryTreeTableModel getRawTreeTableModel()
    {
        return (AbstractClockSummaryTreeTableModel) m_model;
    }

    @Override
    public Selectable getSelectable()
    {
        if (m_rowData instanceof Selectable)
        {
            // A terminal is translated through the netlist into its signal, so selecting the row
            // selects the signal. Any other selectable is returned unchanged, and non-selectable
            // data yields null.
            if (m_rowData instanceof Terminal)
            {
                return StaUtil.translateTerminalToSignal(this.getRawTreeTableModel().getFloorplan().getNetlist(), (Terminal) m_rowData);
            }
            else
            {
                return (Selectable) m_rowData;
            }
        }

        return null;
    }

    @Override
    public Object getRowValueAt(int col)
    {
        int columnId = ((AbstractClockSummaryTreeTableModel) m_model).getColumnId(col);

        if (columnId == 0)
        {
            // The name column returns the row itself, so the name renderer receives the whole row
            // rather than a string.
            return this;
        }
        else if (columnId == 2)
        {
            return m_rowType == CLOCK_ROW ? ((Clock) m_rowData).getPeriod() : null;
        }
        else if (columnId == 1)
        {
            return m_rowType == CLOCK_ROW ? ((Clock) m_rowData).getWaveForm() : null;
        }
        else if (columnId == 3)
        {
            return m_rowType == CLOCK_ROW ? ((Clock) m_rowData).getFrequency() : null;
        }
        else if (columnId == 4)
        {
            return null;
        }
        else if (columnId == 5)
        {
            return m_rowType == CLOCK_ROW ? ((Clock) m_rowData).getAttributes() : null;
        }
        return null;
    }

    @Override
    public String getName(final boolean showChildCount)
    {
        switch (m_rowType)
        {
            case CLOCK_ROW:
                return ((Clock) m_rowData).getName();

            case SOURCES_FOLDER_ROW:
                return "";

            case SOURCE_ROW:
                // A source's displayed name comes from getSelectable, so a terminal source shows
                // the name of its translated signal. A row with no selectable shows an empty
                // string.
                Selectable sel = this.getSelectable();
                return sel != null ? sel.getName() : "";

            default:
                return "";
        }
    }

    @Override
    public boolean isHeaderOnly()
    {
        // Folder rows act as header-only rows; clock and source rows do not.
        return m_rowData instanceof HFolder;
    }
}
