/*
 * Shows a read-only table of scans, one row each, rebuilt from scratch every time setScans is
 * called. Each scan string is a comma-separated list of name=value entries: the first row's names
 * become the column headers, and each cell shows the text after the '='. A leading Name column
 * joins the sweep name from setSweepName with a per-row description from HardwareSioManager. A
 * null or empty list leaves the panel with no table, and hasScans and getScanCount then report
 * none.
 */
package ui.dlg.labtools.serial;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.table.AbstractTableModel;

import ui.data.labtools.serial.HardwareSioManager;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.utils.Strings;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;

public class SioScanTablePanel extends HPanel
{
    // Table
    private HTable m_table = null;
    private SioScanTableModel m_model = null;
    // Panel
    private JPanel m_centerPanel = null;

    /**
     * Read each time a Name cell is drawn, so a change after setScans shows on the next repaint.
     */
    private String m_sweepName = "";

    public SioScanTablePanel()
    {
        setLayout(new BorderLayout());
    }

    public void setScans(ArrayList<String> scans)
    {
        // The previous table and panel are dropped completely rather than reused, so each call
        // starts from a fresh model.
        if (m_centerPanel != null)
        {
            m_centerPanel.removeAll();
            remove(m_centerPanel);
            m_centerPanel = null;
            m_model = null;
            m_table = null;
        }

        if (scans == null || scans.isEmpty())
        {
            // Revalidating and repainting here makes a table removed above disappear even though
            // no new one is added.
            revalidate();
            repaint();
            return;
        }

        m_centerPanel = new HPanel(new BorderLayout());

        // Add Scans table
        m_model = new SioScanTableModel(scans);
        String tip = "Scans Table";
        m_table = new SioScanPropertyTable(m_model, PAResourceQtoS.SioScanTablePanel_SCANS_TABLE);
        HScrollPane hScrollPane = new HScrollPane(m_table);
        hScrollPane.setBorder(SwingUtils.createEmptyBorder());

        // Build panel
        m_centerPanel.add(hScrollPane, BorderLayout.CENTER);
        add(m_centerPanel, BorderLayout.CENTER);
        revalidate();
        repaint();
    }

    /**
     * Returns true if the table contains any scans
     */
    public boolean hasScans()
    {
        return m_table != null && !m_table.isEmpty();
    }

    /**
     * Returns how many scans are in this table
     */
    public int getScanCount()
    {
        return m_table != null ? m_table.getRowCount() : 0;
    }

    public void setSweepName(String sweepName)
    {
        m_sweepName = sweepName;
    }

    /**
     * Rows can be selected but not columns, the table takes no focus, the header order is fixed
     * and columns are fitted once at creation.
     */
    private static class SioScanPropertyTable extends HTable
    {
        private SioScanPropertyTable(AbstractTableModel model, HResource resource)
        {
            super(model, resource);
            setFocusable(false);
            setColumnSelectionAllowed(false);
            // Start out with the default header renderer
            setDefaultHeaderRenderer();
            getTableHeader().setReorderingAllowed(false);
            HTableUtils.fitAllColumns(this);
        }
    }

    private class SioScanTableModel extends AbstractTableModel
    {
        // Data model
        protected ArrayList<String> m_rows;

        public SioScanTableModel(ArrayList<String> scans)
        {
            // Keeps the caller's list itself, so clearAll also empties that list.
            m_rows = scans;
        }

        public void clearAll()
        {
            m_rows.clear();
            fireTableDataChanged();
        }

        public void setRows(ArrayList<String> scans)
        {
            m_rows = scans;
            fireTableDataChanged();
        }

        @Override
        public int getRowCount()
        {
            return m_rows.size();
        }

        @Override
        public int getColumnCount()
        {
            // The column count comes from the first row; "a=1,b=2" gives 2 entries plus the Name
            // column, 3 in all, and getValueAt expects every row to have at least that many
            // entries.
            return !(m_rows.isEmpty()) ? Strings.tokenizeString(m_rows.get(0), ",").size() + 1 : 0;
        }

        public ArrayList<String> getRows()
        {
            return m_rows;
        }

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex)
        {
            return false;
        }

        @Override
        public Object getValueAt(int rowIdx, int colIdx)
        {
            if (m_rows.isEmpty())
            {
                return null;
            }
            if (colIdx == 0)
            {
                // The description is looked up by row index on each draw.
                return m_sweepName + " - " + HardwareSioManager.getNextScanDescription(rowIdx);
            }
            String value = Strings.tokenizeString(m_rows.get(rowIdx), ",").get(colIdx - 1);
            // Keeps the text after the first '='; "rate=10G" shows "10G", and an entry with no '='
            // is shown whole because indexOf returns -1.
            return value.substring(value.indexOf("=") + 1, value.length());
        }

        @Override
        public String getColumnName(int colIdx)
        {
            if (colIdx == 0)
            {
                return "Name";
            }
            if (m_rows.isEmpty())
            {
                return null;
            }
            String value = Strings.tokenizeString(m_rows.get(0), ",").get(colIdx - 1);
            // The header is the text before the first '=', e.g. "rate" for "rate=10G".
            return value.substring(0, value.indexOf("="));
        }
    }
}
