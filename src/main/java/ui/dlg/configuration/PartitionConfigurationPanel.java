/*
 * Lists the project's partition configurations as a selectable table. The constructor reads all
 * configurations from the partition manager once, copies them into a list and passes its iterator
 * to initTable; initSelectableTable hands the rows to the model. The model keeps the
 * configurations as rows and the union of their partition cells as columns. getObject maps a row
 * back to its PartitionConfig for the selection and the properties popup. The modify action opens
 * the wizard on its configurations page.
 */
package ui.dlg.configuration;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.table.AbstractTableModel;

import ui.data.Selectable;
import ui.data.common.collection.StringVector;
import ui.data.partition.PReconfigModule;
import ui.data.partition.PartitionConfig;
import ui.data.partition.PartitionConfigIter;
import ui.data.partition.PartitionConfigVector;
import ui.dlg.common.PASelectableTablePanel;
import ui.frmwork.PACommandNames;
import ui.menu.SelectMenu;
import ui.views.ProjectTab;
import ui.views.cmdhandler.configuration.PartialReconfiguration;

/**
 * Table of the project's partition configurations: one row per configuration, one column per
 * partition cell showing the reconfigurable module the configuration puts there.
 */
public class PartitionConfigurationPanel extends PASelectableTablePanel {

    private static final String GREYBOX = "greybox";

    private final PartitionConfigTableModel m_tableModel = new PartitionConfigTableModel();

    public PartitionConfigurationPanel(ProjectTab projTab) {
        super(projTab, true, null);
        // The model is set before initTable, so the rows go into this model.
        setModel(m_tableModel);

        PartitionConfigVector configs = new PartitionConfigVector();
        m_projTab.getProject().getPartitionMgr().getConfigurations(configs);
        List<PartitionConfig> list = new ArrayList<PartitionConfig>();
        PartitionConfigIter iter = configs.createIter();
        // The native vector's iterator is copied into a Java list, because initTable takes an
        // Iterator over plain objects.
        while (iter.hasNext()) {
            list.add(iter.next());
        }
        initTable(list.iterator());
    }

    /**
     * Opens the partial reconfiguration wizard on its configurations page.
     */
    public ActionListener getModifyConfigAction() {
        return new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                PartialReconfiguration prWizard =
                    (PartialReconfiguration) m_projTab.findCommand(PACommandNames.PARTIAL_RECONFIGURATION_WIZARD);
                // If the wizard command is not found, the click does nothing.
                if (prWizard != null) {
                    prWizard.setGoToPage(PartialReconfigurationWizard.PRWizardPage.CONFIGS_PAGE);
                    prWizard.runCommand();
                }
            }
        };
    }

    @Override
    protected void initSelectableTable(Iterator<? extends Object> objIter) {
        m_tableModel.init(objIter);
    }

    @Override
    public Selectable getObject(int row) {
        // The row is used directly as an index into the model's configuration list.
        return m_tableModel.m_configs.get(row);
    }

    @Override
    protected void initPopup(JPopupMenu p) {
        SelectMenu menu = new SelectMenu(m_projTab, getSelectedModelObjects());
        p.add(menu.getProperties());
    }

    /**
     * Column 0 is the configuration name; the other columns are the partition cells of all
     * configurations, in the order first seen.
     */
    private static class PartitionConfigTableModel extends AbstractTableModel {
        private final List<PartitionConfig> m_configs = new ArrayList<PartitionConfig>();
        private final List<String> m_cells = new ArrayList<String>();

        void init(Iterator<? extends Object> objIter) {
            // Both lists are cleared, so each call replaces the rows and the columns rather than
            // adding to them.
            m_configs.clear();
            m_cells.clear();
            while (objIter.hasNext()) {
                PartitionConfig config = (PartitionConfig) objIter.next();
                m_configs.add(config);
                StringVector cells = new StringVector();
                config.getPartitionCells(cells);
                for (String cell : cells) {
                    // Each cell gets a column only once, in the order it is first seen. Example: X
                    // has cells a, b and Y has b, c, so the columns are Configuration, a, b, c.
                    if (!m_cells.contains(cell)) {
                        m_cells.add(cell);
                    }
                }
            }
            // The structure event is needed because the number and names of columns may change,
            // not just the data.
            fireTableStructureChanged();
        }

        @Override
        public int getRowCount() {
            return m_configs.size();
        }

        @Override
        public int getColumnCount() {
            // The extra column is the configuration name.
            return 1 + m_cells.size();
        }

        @Override
        public String getColumnName(int col) {
            return (col == 0) ? "Configuration" : m_cells.get(col - 1);
        }

        @Override
        public Object getValueAt(int row, int col) {
            PartitionConfig config = m_configs.get(row);
            if (col == 0) {
                return config.getName();
            }
            String cell = m_cells.get(col - 1);
            // In the example above, row Y in column a has no module and a is not a greybox cell of
            // Y, so the cell shows "".
            PReconfigModule rm = config.getReconfigModule(cell);
            if (rm != null) {
                return rm.getName();
            }
            return config.getGreyboxCells().toList().contains(cell) ? GREYBOX : "";
        }
    }
}
