/*
 * Chooses cell renderers and editors for the suggestions tree table column by column, based on the
 * owning panel's section settings. In non-details sections, column 0 uses the panel's hyperlink
 * editor/renderer and columns 2 and 3 wrap text. Column 1 becomes a checkbox when the section has
 * a checkbox column, and the model's file column gets a file hyperlink. Other columns fall back to
 * the shared cell renderer, which sets path or object icons on TIMING rows in column 0, or to the
 * base editor.
 */
package ui.views.qorSuggestions;

import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.data.common.HFolder;
import ui.data.reports.protobuf.RQS;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.utils.jide.table.HTreeTable;
import ui.utils.swing.table.editor.HBooleanCellEditor;

// Tree table of the suggestions panel with hyperlink, checkbox and file columns
class ReportQorSuggestionTreeTablePanelClosure extends HTreeTable {
    /**
     * Owning panel, read for its data, section name, tree model and inner hyperlink classes.
     */
    final ReportQorSuggestionTreeTablePanel panel;
    
    ReportQorSuggestionTreeTablePanelClosure(final ReportQorSuggestionTreeTablePanel panel, final HResource resource) {
        super(resource);
        this.panel = panel;
    }
    
    public TableCellRenderer createTableColumnCellRenderer(final int columnNumber) {
        final AbstractSelectableTablePanel.CellRenderer cellRenderer = new AbstractSelectableTablePanel.CellRenderer(panel) {
            @Override
            public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
                final Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                // Only column 0 gets icon handling; rows of other object types keep whatever icon
                // the base renderer set.
                if (column == 0) {
                    final ReportQorSuggestionsTreeRow treeRow = (ReportQorSuggestionsTreeRow) panel.getTreeTable().getTreeTableModel().getRowAt(row);
                    // Timing rows get a path icon for folders and the object's icon otherwise
                    if (treeRow.getObjectType().equals(RQS.RQSObjectType.TIMING)) {
                        if (treeRow.getSelectable() instanceof HFolder) {
                            setIcon(HIcon.PATH.getSmallIcon());
                        } else {
                            setIcon(panel.getIconForObject(treeRow.getSelectable()));
                        }
                    }
                }
                return c;
            }
        };
        // Both flags depend on the panel's current section name and are read each time a column
        // renderer is created.
        final boolean isDetailsTable = panel.m_qorData.isDetailsTable(panel.m_sectionName);
        final boolean hasCheckboxColumn = panel.m_qorData.hasCheckboxColumn(panel.m_sectionName);
        if (!isDetailsTable) {
            if (columnNumber == 0) {
                // Returned before the checkbox and file checks, so column 0 of a non-details
                // section always gets the hyperlink.
                return panel.new QorHyperlinkEditorRenderer();
            }
            if (columnNumber == 2 || columnNumber == 3) {
                // Wrapping applies only to the shared renderer returned at the end, so it takes
                // effect only when the column is not the file column.
                cellRenderer.setLineWrap(true);
            }
        }
        // Needs both column 1 and a section with a checkbox column; otherwise column 1 falls
        // through to the later checks.
        if (columnNumber == 1 && hasCheckboxColumn) {
            final BooleanCheckBoxCellRenderer renderer = new BooleanCheckBoxCellRenderer() {
                @Override
                public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
                    // Grey out checkboxes that cannot be edited
                    setEnabled(ReportQorSuggestionTreeTablePanelClosure.this.isCellEditable(row, column));
                    return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                }
            };
            return renderer;
        }
        // Checked after the earlier cases, so column 0 of a non-details section or a checkbox
        // column 1 keeps its earlier renderer even if it is the file column.
        if (columnNumber == ((ReportQorSuggestionsTreeTableModel) panel.getTreeTable().getTreeTableModel()).getFileColNum()) {
            return panel.new QorFileHyperlinkEditorRenderer();
        }
        // All remaining columns, including column 0 of details sections, use the shared renderer
        // with TIMING icons.
        return cellRenderer;
    }
    
    public TableCellEditor createTableColumnCellEditor(final int columnNumber) {
        final boolean isDetailsTable = panel.m_qorData.isDetailsTable(panel.m_sectionName);
        final boolean hasCheckboxColumn = panel.m_qorData.hasCheckboxColumn(panel.m_sectionName);
        // Mirrors the renderer choices, so each special column edits with the same kind of
        // component it renders with.
        if (!isDetailsTable && columnNumber == 0) {
            return panel.new QorHyperlinkEditorRenderer();
        }
        if (columnNumber == 1 && hasCheckboxColumn) {
            final HBooleanCellEditor checkBoxEditor = new HBooleanCellEditor() {
                @Override
                protected boolean getBooleanValue(final int rowIdx, final int colIdx) {
                    // A null cell value reads as false instead of failing on unboxing.
                    if (panel.getTreeTable().getValueAt(rowIdx, colIdx) != null) {
                        return (Boolean) panel.getTreeTable().getValueAt(rowIdx, colIdx);
                    }
                    return false;
                }

                @Override
                protected void setBooleanValue(final int rowIdx, final int colIdx, final boolean val) {
                    // Writes straight through the tree table, so the model receives the new
                    // checkbox value.
                    panel.getTreeTable().setValueAt(val, rowIdx, colIdx);
                }
            };
            return checkBoxEditor;
        }
        if (columnNumber == ((ReportQorSuggestionsTreeTableModel) panel.getTreeTable().getTreeTableModel()).getFileColNum()) {
            return panel.new QorFileHyperlinkEditorRenderer();
        }
        // Any other column uses the base tree table's editor.
        return super.createTableColumnCellEditor(columnNumber);
    }
}
