/*
 * Edits a table cell as a directory chooser panel, with the path read and written through the
 * subclass's getDirectoryValue and setDirectoryValue. The same chooser instance serves as both
 * renderer and editor, and both load it from the model for the requested cell. A pick in the
 * chooser is written to the edited cell at once, and the chooser's text is written again when
 * editing stops. Cancelling writes nothing further.
 */
package ui.utils.swing.table.editor;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

import ui.dlg.common.ChooserPanel;
import ui.dlg.common.HFileChooserPanel;
import ui.frmwork.resource.HResource;

public abstract class HDirectoryCellEditor extends HCellEditor {

    public HDirectoryCellEditor(Component parent, String title, HResource resource) {
        m_directoryChooser = new HFileChooserPanel(parent, title, "", true, true, resource);
        m_directoryChooser.addSelectionListener(new ChooserPanel.SelectionListener() {
            @Override public void itemSelectionRequested(ChooserPanel panel) {
            }

            @Override public void itemSelected(ChooserPanel panel) {
                // This writes as soon as a directory is picked, so the model may already hold it
                // if editing is later cancelled.
                setDirectoryValue(m_directoryChooser.getDirectoryName(false), m_editRow, m_editColumn);
            }
        });
        addCellEditorListener(new CellEditorListener() {
            @Override public void editingStopped(ChangeEvent e) {
                setDirectoryValue(m_directoryChooser.getDirectoryName(false), m_editRow, m_editColumn);
            }

            @Override public void editingCanceled(ChangeEvent e) {
            }
        });
    }

    protected abstract void setDirectoryValue(String directory, int row, int column);

    protected abstract String getDirectoryValue(int row, int column);

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Rendering resets the shared chooser to that cell's value and scrolls to the end of the
        // text. A render during an edit therefore changes what the editor shows.
        m_directoryChooser.setDirectoryName(getDirectoryValue(row, column));
        m_directoryChooser.scrollTextToEnd();
        return m_directoryChooser;
    }

    /**
     * The row and column are kept for the selection and stop listeners. The chooser is reloaded
     * from the model, not from the value argument.
     */
    @Override public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        m_editRow = row;
        m_editColumn = column;
        m_directoryChooser.setDirectoryName(getDirectoryValue(row, column));
        m_directoryChooser.scrollTextToEnd();
        return  m_directoryChooser;
    }

    @Override public Object getCellEditorValue() {
        return m_directoryChooser.getDirectoryName(false);
    }

    private HFileChooserPanel m_directoryChooser;
}
