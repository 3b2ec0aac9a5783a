package ui.dlg.labtools;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import ui.data.chipscope.DebugProbe;
import ui.data.labtools.ProbeEnum;
import ui.utils.swing.scroll.HScrollPane;
import ui.views.ProjectTab;

/**
 * Properties tab listing the enumerations (name and value) of a debug probe, sorted by name.
 */
public class ProbeEnumTablePanel extends JPanel
{
    private static final String[] COLUMNS = { "Name", "Value" };

    private final DefaultTableModel m_model = new DefaultTableModel(COLUMNS, 0)
    {
        @Override
        public boolean isCellEditable(int row, int column)
        {
            // The enumeration table is read-only.
            return false;
        }
    };

    public ProbeEnumTablePanel(ProjectTab projTab)
    {
        super(new BorderLayout());
        JTable table = new JTable(m_model);
        // The row sorter reorders only the view; the model keeps the order added in init.
        table.setAutoCreateRowSorter(true);
        add(new HScrollPane(table), BorderLayout.CENTER);
    }

    /** Shows the enumerations of the probe; a null probe empties the table. */
    public void init(DebugProbe probe)
    {
        // Cleared before the null checks, so a null probe or null enum list leaves an empty table
        // and not stale rows.
        m_model.setRowCount(0);
        if (probe == null)
            return;
        List<ProbeEnum> enums = probe.getProbeEnums();
        if (enums == null)
            return;
        // sorted() uses ProbeEnum's natural order, so ProbeEnum must be Comparable or this throws
        // at runtime.
        enums.stream().sorted().forEach(e -> m_model.addRow(new Object[] { e.getDisplayName(), e.getPrettyValue() }));
    }
}
