/*
 * Shows calibration stages and their status as a read-only two-column table, filled from the pairs
 * a subclass returns from getStagesInfo. The table sits in a searchable panel that filters through
 * it. A right click on it offers export to a spreadsheet. It is rebuilt from fresh stage data
 * whenever updateData is called. The dashboard holder supplies the top-level frame for the export
 * action and is dropped on cleanup.
 */
package ui.views.labtools.dashboard.common;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import ui.dlg.common.Filterable;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.resource.PAResourceEtoH;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;

public abstract class HwCsMcCalibStatusPanel extends HPanel implements HTclEventListener
{
    /**
     * Shared header for every model built here; its two entries set the column count that
     * getValueAt switches on.
     */
    private static final String[] columnNames = {"Stage", "Status"}; 

    protected MemDashboardHolder dashboardHolder;

    private HTable m_configTable;



    /**
     * Constructor
     */
    public HwCsMcCalibStatusPanel(MemDashboardHolder holder)
    {
        this.dashboardHolder = holder;
        setLayout(new BorderLayout());
        // initTable calls the abstract getStagesInfo during construction, before a subclass's own
        // fields are initialized, so implementations must not depend on them.
        initTable();
        installListeners();
    }

    private void initTable()
    {
        String tip = "Calibration Table";
        m_configTable = new HTable(createTableModel(),PAResourceEtoH.HwCsMcCalibStatusPanel_CALIBRATION_TABLE) 
        {
            // Show the export popup menu on right click
            @Override
            protected void processRightMouseEvent(MouseEvent e)
            {
                JPopupMenu popup = new HPopupMenu();

                String tip = "Export to Spreadsheet...";
                // The export action is built anew on each right click, against the current table
                // and the holder's top-level frame.
                HMenuItem item = new HMenuItem(HTableUtils.getExportToSpreadsheetAction(dashboardHolder.getProjectTab().getTopLevelFrame(),
                    m_configTable),PAResourceEtoH.HwCsMcCalibStatusPanel_EXPORT_TO_SPREADSHEET);
                popup.add(item);
                SwingUtils.showPopup(popup, e);
            }
        };


        add(new AbstractSearchablePanel(PAResourceEtoH.HwCsMcCalibStatusPanel_CALIBRATION_TABLE)
        {
            { // instance init
                HScrollPane scrollPane = new HScrollPane(m_configTable);
                scrollPane.setBorder(SwingUtils.createEmptyBorder());
                add(scrollPane);
            }

            // The table itself is the filter target, so searches act on its rows.
            public Filterable getFilterable()
            {
                return m_configTable;
            }
        });

        m_configTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        HTableUtils.fitAllColumns(m_configTable);
    }

    private void installListeners()
    {
        HTclEventBroker.sharedInstance();
    }
    
    /**
     * Returns one (stage, status) pair per row in display order; null is accepted and shown as an
     * empty table.
     */
    protected abstract ArrayList<Pair<String,String>> getStagesInfo();

    private ConfigTableModel createTableModel()
    {
        ArrayList<Pair<String,String>> data = getStagesInfo();
        // if there is no data, just give an empty data string
        if (data == null) 
        {
            data = new ArrayList<Pair<String,String>>();
        }
        return new ConfigTableModel(data);
    }

    @Override
    public void handleTclEvent(HTclEvent tclEvent) 
    {
    }

    @Override
    public void cleanup() 
    {
        dashboardHolder = null;
        super.cleanup();
    }

    public void updateData()
    {
        // A new model replaces the old one because each model's row count is fixed when it is
        // created; going from three stages to five gives five rows only after this call.
        m_configTable.setModel(createTableModel());
        m_configTable.repaint();
    }
    
    private class ConfigTableModel extends DefaultTableModel 
    {
        private ArrayList<Pair<String,String>> m_data;

        public ConfigTableModel(ArrayList<Pair<String,String>> data) 
        {
            // The row count comes from the list size at this point and does not follow later
            // changes to the list.
            super(columnNames, data.size());
            m_data = data;
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) 
        {
            return String.class;
        }	

        @Override
        public boolean isCellEditable(int row, int column)
        {
            return false;
        }

        @Override
        public Object getValueAt(int row, int column) 
        {
            // A null entry in the list shows as a row with blank cells rather than raising an
            // error.
            Pair<String,String> info = m_data.get(row);
            if (info != null) 
            {
                switch (column) 
                {
                case 0: // Stage
                    return info.getFirst();
                case 1:  // Status
                    return info.getSecond();
                }
            }
            return null;      

        }
    }

}
