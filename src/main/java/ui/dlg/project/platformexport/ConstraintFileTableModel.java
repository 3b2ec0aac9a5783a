/*
 * Adapts a list of ConstraintFile objects to a Swing table: one row per list entry, in list order,
 * with one column per COLUMNS constant. The model keeps the list reference it is given and reads
 * and writes each file directly, so another holder of the list sees the edits.
 */
package ui.dlg.project.platformexport;

import java.util.List;

import javax.swing.table.AbstractTableModel;

import ui.dlg.project.platformexport.ExportHwPlatformModel.ConstraintFile;

/**
 * Table of the constraint files of a platform export: the file, whether it is read early or late,
 * and whether synthesis and implementation use it. Edits go straight to the files.
 */
public class ConstraintFileTableModel extends AbstractTableModel {

    /** The columns, in table order. */
    public enum COLUMNS {
        FILE("File", String.class),
        ORDER("Processing Order", String.class),
        SYNTHESIS("Used in Synthesis", Boolean.class),
        IMPLEMENTATION("Used in Implementation", Boolean.class);

        private final String m_name;
        private final Class<?> m_type;

        COLUMNS(String name, Class<?> type) {
            m_name = name;
            m_type = type;
        }

        public String getName() {
            return m_name;
        }

        public Class<?> getType() {
            return m_type;
        }

        /**
         * The index is the enum ordinal, so an index outside 0..3 throws
         * ArrayIndexOutOfBoundsException.
         */
        public static COLUMNS get(int index) {
            return values()[index];
        }
    }

    private static final String EARLY = "Early";
    private static final String LATE = "Late";

    private final List<ConstraintFile> m_files;

    public ConstraintFileTableModel(List<ConstraintFile> files) {
        m_files = files;
    }

    @Override
    public int getRowCount() {
        return m_files.size();
    }

    @Override
    public int getColumnCount() {
        // The column count follows the enum, so a new constant adds a column that also needs cases
        // in getValueAt and setValueAt.
        return COLUMNS.values().length;
    }

    @Override
    public String getColumnName(int column) {
        return COLUMNS.get(column).getName();
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return COLUMNS.get(column).getType();
    }

    /** Everything but the file path can be edited. */
    @Override
    public boolean isCellEditable(int row, int column) {
        return COLUMNS.get(column) != COLUMNS.FILE;
    }

    @Override
    public Object getValueAt(int row, int column) {
        ConstraintFile file = m_files.get(row);
        switch (COLUMNS.get(column)) {
            case FILE:
                return file.getPath();
            case ORDER:
                // The early flag is shown as the text Early or Late.
                return file.isEarly() ? EARLY : LATE;
            case SYNTHESIS:
                return file.isUsedInSynth();
            case IMPLEMENTATION:
                return file.isUsedInImpl();
            default:
                return null;
        }
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        ConstraintFile file = m_files.get(row);
        switch (COLUMNS.get(column)) {
            case ORDER:
                // Any value other than exactly "Early", including null, makes the file late.
                file.setEarly(EARLY.equals(value));
                break;
            case SYNTHESIS:
                // Null or a non-Boolean value counts as false.
                file.setUsedInSynth(Boolean.TRUE.equals(value));
                break;
            case IMPLEMENTATION:
                file.setUsedInImpl(Boolean.TRUE.equals(value));
                break;
            default:
                // The file column is not editable, so this returns without firing an update.
                return;
        }
        // Only the edited cell is reported as changed.
        fireTableCellUpdated(row, column);
    }
}
