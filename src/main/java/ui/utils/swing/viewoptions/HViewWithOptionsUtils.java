package ui.utils.swing.viewoptions;

import java.awt.GridLayout;

import javax.swing.DefaultCellEditor;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;

import ui.utils.swing.scroll.HScrollPane;

/**
 * Helpers to build the table panels used inside options panes.
 */
public class HViewWithOptionsUtils {

    /**
     * Create objects display panel using a scroll pane at its center.
     * The horizontal scroll bar is hidden.
     *
     * @param table                Table to be added to the scroll pane
     * @param cellSelectionEnabled Whether cell or row selection should be allowed - if true for cell selection.
     * @return Objects display panel
     */
    public static JPanel createObjectsDisplayPanel(JTable table, boolean cellSelectionEnabled) {
        return createObjectsDisplayPanel(table, cellSelectionEnabled, true);
    }

    /**
     * Create objects display panel using a scroll pane at its center.
     *
     * @param table                     Table to be added to the scroll pane.
     * @param cellSelectionEnabled      Whether cell or row selection should be allowed - if true for cell selection.
     * @param isHideHorizontalScrollBar Whether the horizontal scroll bar is hidden.
     * @return Objects display panel
     */
    public static JPanel createObjectsDisplayPanel(JTable table, boolean cellSelectionEnabled, boolean isHideHorizontalScrollBar) {
        // Create objects display panel
        JPanel objectsDisplayPanel = new JPanel();
        // A 1 by 1 grid makes the scroll pane fill the whole panel.
        objectsDisplayPanel.setLayout(new GridLayout(1, 1, 5, 5));

        // Create scroll pane containing the objects table
        JScrollPane tableScrollPane = new HScrollPane(table, false, isHideHorizontalScrollBar);
        // Matches the viewport to the table so empty space under short tables does not show a
        // different colour.
        tableScrollPane.getViewport().setBackground(table.getBackground());
        objectsDisplayPanel.add(tableScrollPane);

        // Allow only single selection of rows and columns.
        table.setCellSelectionEnabled(cellSelectionEnabled);
        ListSelectionModel selectionModel = table.getSelectionModel();
        selectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        TableColumnModel columnModel = table.getColumnModel();
        // Column selection is made single as well, so cell selection also picks just one cell.
        selectionModel = columnModel.getSelectionModel();
        selectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // The Integer editor requires double click to edit -
        // make it reasonable.
        TableCellEditor cellEditor = table.getDefaultEditor(Integer.class);
        // Only a DefaultCellEditor exposes the click count; other editors stay as they are.
        if (cellEditor instanceof DefaultCellEditor) {
            DefaultCellEditor defaultCellEditor = (DefaultCellEditor) cellEditor;
            // One click starts editing instead of two.
            defaultCellEditor.setClickCountToStart(1);
        }

        return objectsDisplayPanel;
    }
}
