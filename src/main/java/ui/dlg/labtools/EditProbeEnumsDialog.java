/*
 * Lets the user edit a probe's enumerations as rows of a table and writes them back through
 * LabtoolsCommands. The probe's enumerations are read once at construction; they fill the table
 * and later serve both to detect changes and to name what is removed. On OK any cell edit is
 * committed, then the rows are checked in order and the first bad row is reported and selected,
 * leaving the dialog open. Only when the set of name=value pairs differs are all old names removed
 * and the whole table added back as one dictionary, after which the dialog closes.
 */
package ui.dlg.labtools;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import ui.cmd.LabtoolsCommands;
import ui.data.chipscope.DebugProbe;
import ui.data.chipscope.DebugProbeUtils;
import ui.data.common.collection.StringVector;
import ui.data.labtools.ProbeEnum;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.scroll.HScrollPane;
import ui.views.ProjectTab;
import ui.views.labtools.datamodels.CompareValue;

/**
 * Dialog that edits the enumerations (name, radix, value) of one ILA probe. On OK the names and
 * values are checked, the old enumerations are removed and the table's are added to the probe.
 */
@SuppressWarnings("serial")
public class EditProbeEnumsDialog extends LabtoolsMsgDialog
{
    /**
     * Header order must match NAME_COL, RADIX_COL and VALUE_COL.
     */
    private static final String[] COLUMNS = { "Name", "Radix", "Value" };
    /**
     * The only radixes offered by the radix cell editor.
     */
    private static final CompareValue.Base[] RADIXES = { CompareValue.Base.HEX, CompareValue.Base.BINARY,
            CompareValue.Base.OCTAL, CompareValue.Base.UNSIGNED };
    private static final int NAME_COL = 0;
    private static final int RADIX_COL = 1;
    private static final int VALUE_COL = 2;

    private final DebugProbe m_probe;
    /** The enumerations are those used when the probe is a capture condition rather than a trigger. */
    private final boolean m_isCapture;
    /**
     * Read once at construction; used to fill the table, to detect changes and to name the
     * enumerations removed on OK.
     */
    private final List<ProbeEnum> m_origEnums;
    private DefaultTableModel m_model;
    private JTable m_table;

    public EditProbeEnumsDialog(ProjectTab tab, DebugProbe probe, boolean isCapture)
    {
        super(tab.getTopLevelFrame(), probe.getTarget(), isCapture ? "Edit Capture Probe Enumerations" : "Edit Probe Enumerations");
        m_probe = probe;
        m_isCapture = isCapture;
        m_origEnums = probe.getProbeEnums();
        init();
    }

    @Override
    public Dimension getPreferredSize()
    {
        return new Dimension(480, 360);
    }

    @Override
    protected String getInfoText()
    {
        return "Edit the " + (m_isCapture ? "capture " : "") + "enumerations of probe '" + m_probe.getName()
                + "' (" + m_probe.getWidth() + " bits)";
    }

    @Override
    protected Component createActionContent()
    {
        m_model = new DefaultTableModel(COLUMNS, 0);
        for (ProbeEnum e : m_origEnums)
        {
            CompareValue cv = e.getCompareValue();
            // The radix column holds Base objects, which readEnums casts back.
            m_model.addRow(new Object[] { e.getDisplayName(), cv.getBase(), cv.getValue() });
        }
        m_table = new JTable(m_model);
        // Radix cells are edited with a combo of RADIXES, so free text cannot enter that column.
        m_table.getColumnModel().getColumn(RADIX_COL).setCellEditor(new DefaultCellEditor(new JComboBox<CompareValue.Base>(RADIXES)));
        // Typing on a selected cell starts editing and gives the editor component focus.
        m_table.setSurrendersFocusOnKeystroke(true);

        JButton addButton = new JButton("Add");
        addButton.addActionListener(e -> {
            // Commits the cell being edited first, so its text reaches the model before the rows
            // change.
            stopEditing();
            m_model.addRow(new Object[] { "", CompareValue.Base.HEX, "" });
            int row = m_model.getRowCount() - 1;
            // The new row is selected and its name cell opened for typing.
            m_table.getSelectionModel().setSelectionInterval(row, row);
            m_table.editCellAt(row, NAME_COL);
        });
        JButton removeButton = new JButton("Remove");
        removeButton.addActionListener(e -> {
            stopEditing();
            int[] rows = m_table.getSelectedRows();
            // Rows are removed from the highest index down so earlier removals do not shift later
            // ones; with rows 1 and 3 selected, removing 1 first would move old row 3 to index 2,
            // and index 3 would hit the wrong row.
            for (int i = rows.length - 1; i >= 0; i--)
                m_model.removeRow(m_table.convertRowIndexToModel(rows[i]));
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEADING, 5, 0));
        buttons.add(addButton);
        buttons.add(removeButton);

        JPanel panel = new JPanel(new BorderLayout(0, 5));
        panel.add(new HScrollPane(m_table), BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
        return panel;
    }

    private void stopEditing()
    {
        // Without this, text still in an open editor would be missing from the model when
        // readEnums runs.
        if (m_table.isEditing())
            m_table.getCellEditor().stopCellEditing();
    }

    /**
     * Reads the table back as enumerations, or shows the first error and returns null. Names must
     * be legal and unique; a value must hold only digits of its radix and fit the probe width.
     */
    private ArrayList<ProbeEnum> readEnums()
    {
        ArrayList<ProbeEnum> enums = new ArrayList<ProbeEnum>();
        HashSet<String> names = new HashSet<String>();
        int width = m_probe.getWidth();
        for (int row = 0; row < m_model.getRowCount(); row++)
        {
            String name = String.valueOf(m_model.getValueAt(row, NAME_COL)).trim();
            CompareValue.Base radix = (CompareValue.Base) m_model.getValueAt(row, RADIX_COL);
            // Upper-casing lets lower-case hex digits pass the pattern and stores them upper-case.
            String value = String.valueOf(m_model.getValueAt(row, VALUE_COL)).trim().toUpperCase();
            String error = null;
            if (!Strings.isLegalObjectName(name))
                error = "'" + name + "' is not a valid enumeration name.";
            else if (!names.add(name.toUpperCase()))
                error = "The enumeration name '" + name + "' is used more than once.";
            else if (!value.matches(getDigitsPattern(radix)))
                error = "The value '" + value + "' of '" + name + "' is not a valid " + radix.getDescription() + " value.";
            else if (DebugProbeUtils.isNumberTooLargeForBitLength(width, radix.toCode().charAt(0), value))
                error = "The value '" + value + "' of '" + name + "' does not fit in " + width + " bits.";
            if (error != null)
            {
                HOptionPane.showMessageDialog(this, error, "Invalid Enumeration", JOptionPane.ERROR_MESSAGE);
                // The bad row is selected, and null makes onOK return before super.onOK, so the
                // dialog stays open for correction.
                m_table.getSelectionModel().setSelectionInterval(row, row);
                return null;
            }
            // Every enumeration is stored as an EQUAL compare value string at the probe's full
            // width.
            enums.add(new ProbeEnum(name, new CompareValue(radix, CompareValue.Operator.EQUAL, width, value).toString()));
        }
        return enums;
    }

    private static String getDigitsPattern(CompareValue.Base radix)
    {
        switch (radix)
        {
        case BINARY:
            return "[01]+";
        case OCTAL:
            return "[0-7]+";
        case UNSIGNED:
            return "[0-9]+";
        default:
            // HEX and any base outside the three cases above accept 0-9 and A-F, so "1F" passes
            // and "1G" fails.
            return "[0-9A-F]+";
        }
    }

    /** @return "name=value" of each enumeration, to tell whether the table changed anything */
    private static HashSet<String> toKeys(List<ProbeEnum> enums)
    {
        HashSet<String> keys = new HashSet<String>();
        for (ProbeEnum e : enums)
            keys.add(e.getDisplayName() + "=" + e.getValueString());
        return keys;
    }

    @Override
    public void onOK()
    {
        stopEditing();
        ArrayList<ProbeEnum> enums = readEnums();
        if (enums == null)
            return;
        // Nothing is sent when the table holds the same enumerations as the probe.
        if (!toKeys(enums).equals(toKeys(m_origEnums)))
        {
            // All old names are removed, unchanged ones too, and the table is then added back
            // whole; with no old enumerations the removal is skipped.
            if (!m_origEnums.isEmpty())
            {
                StringVector oldNames = new StringVector();
                for (ProbeEnum e : m_origEnums)
                    oldNames.pushBack(e.getDisplayName());
                LabtoolsCommands.removeProbeEnums(m_probe, oldNames);
            }
            // An empty table sends only the removal, so emptying the table just removes the old
            // enumerations.
            if (!enums.isEmpty())
                LabtoolsCommands.addProbeEnumDict(m_probe, enums);
        }
        // Reached after the commands, or directly when nothing changed.
        super.onOK();
    }
}
