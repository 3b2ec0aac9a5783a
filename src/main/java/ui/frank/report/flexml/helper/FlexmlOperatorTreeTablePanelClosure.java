/*
 * Tree table for the flexml operator panel that, with a nested header, groups dotted column names
 * such as a.b.c under shared prefixes. Before columns are built, orderForNesting moves columns
 * that share a prefix next to each other in the model's own ColumnInfo list. If anything moved, it
 * fires a structure change so the columns rebuild in that order. Column widths are saved and
 * restored around each rebuild, and header text is cut to the last name segment when nested.
 * Header tooltips show the model tooltip, or the full name where the header hides it.
 */
package ui.frank.report.flexml.helper;

import com.jidesoft.grid.NestedTableHeader;
import com.jidesoft.grid.TableColumnWidthKeeper;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import ui.frank.report.flexml.graph.FlexmlGraphPropertiesPanel;
import ui.frank.util.ui.table.FrankNestedTableHeader;
import ui.frmwork.resource.HResource;
import ui.utils.Strings;
import ui.utils.jide.table.HTreeTable;

class FlexmlOperatorTreeTablePanelClosure extends HTreeTable {

    private final FlexmlOperatorTreeTablePanel panel;

    FlexmlOperatorTreeTablePanelClosure(final FlexmlOperatorTreeTablePanel panel, HResource resource) {
        super(resource);
        this.panel = panel;
    }

    @Override
    public String getTableColumnPreferenceKey() {
        return "FLEXML_LAYER_COL";
    }

    @Override
    public void columnAdded(TableColumnModelEvent e) {
        // A column added while nested can break the grouping, so both the order and the header
        // names are redone.
        super.columnAdded(e);
        if (isNestedTableHeader()) {
            initNestedColumnOrder();
            initColumnNames();
        }
    }

    @Override
    public void setNestedTableHeader(boolean nestedTableHeader) {
        // Header text depends on the nested flag, so names are recomputed whenever the flag
        // changes.
        super.setNestedTableHeader(nestedTableHeader);
        initColumnNames();
    }

    @Override
    public void createDefaultColumnsFromModel() {

        if (isNestedTableHeader()) {
            initNestedColumnOrder();
        }

        //try preserving the column width...
        TableColumnWidthKeeper keeper = getTableColumnWidthKeeper();
        Object saved = null;
        if (keeper != null) {
            // Widths are captured before the rebuild and put back after it, but only when a width
            // keeper is set.
            saved = keeper.saveTableColumnWidth(this);
        }

        //prevent restore due to event changes in superclass...
        setTableColumnWidthKeeper(null);
        super.createDefaultColumnsFromModel();
        setTableColumnWidthKeeper(keeper);

        if (saved != null) {
            keeper.restoreTableColumnWidth(this, saved);
        }

        // Header text is adjusted after every rebuild to match the current header mode.
        initColumnNames();

        //let the nested header rebuild its column groups for the new model
        if (isNestedTableHeader()) {
            ((FrankNestedTableHeader) getTableHeader()).tableModelChanged(this);
        }
    }

    private void initNestedColumnOrder() {
        //NOTE: the call to fireTableStructureChanged() in order for rebuild of header
        //will cause a call from here to createDefaultColumnsFromModel, which may cause loss of column widths
        if (orderForNesting(getAllPropertiesMutable())) {
            getBaseModel().fireTableStructureChanged();
        }
    }

    private FlexmlOperatorTableModel getBaseModel() {
        // Unwraps the filter and any other wrappers to reach the base model; the filter rebuilds
        // its columns when that model fires a structure change.
        return (FlexmlOperatorTableModel) TableModelWrapperUtils.getActualTableModel(getModel(), FlexmlOperatorTableModel.class);
    }

    private ArrayList<FlexmlOperatorTreeTablePanel.ColumnInfo> getAllPropertiesMutable() {
        // Returns the model's own list rather than a copy, so orderForNesting reorders the model's
        // columns in place. Other model types yield an empty throwaway list.
        return panel.getTreeTable().getTreeTableModel() instanceof  FlexmlOperatorTableModel ? ((FlexmlOperatorTableModel) panel.getTreeTable().getTreeTableModel()).getColumnInfoList() : new ArrayList<FlexmlOperatorTreeTablePanel.ColumnInfo>();
    }

    private boolean orderForNesting(List<FlexmlOperatorTreeTablePanel.ColumnInfo> list) {
        boolean modfiied = false;
        for (int colIndex = 0; colIndex < list.size(); colIndex++) {
            String colName = list.get(colIndex).getName();
            // Splitting on dots gives the level count: a.b.c has 3 levels, and so 2 prefixes to
            // group by.
            int levelCount = colName.split("\\.").length;
            if (levelCount > 1) {
                for (int level = 0; level < (levelCount - 1); level++) {
                    String prefix = FlexmlGraphPropertiesPanel.getLevelPrefix(level, colName);
                    int endIndex = colIndex;
                    for (int i = colIndex + 1; i < list.size(); i++) {
                        // Each match is moved to just after the last grouped column, and matches
                        // keep their relative order. If the level-0 prefix of a.x is a, then [a.x,
                        // b, a.y] becomes [a.x, a.y, b]: at i=2, endIndex becomes 1, which differs
                        // from 2, so a.y moves to position 1.
                        if (list.get(i).getName().startsWith(prefix + '.')) {
                            if (++endIndex != i) {
                                //move the column next to the others sharing its prefix
                                list.add(endIndex, list.remove(i));
                                if (!modfiied) {
                                    modfiied = true;
                                }
                            }
                        }
                    }
                }
            }
        }
        // True only if some column moved, so the caller skips the structure change when the order
        // was already grouped.
        return modfiied;
    }

    @Override
    protected JTableHeader createDefaultTableHeader() {
        if (isNestedTableHeader()) {
            // The nested header asks getColumnHeaderToolTip first and falls back to its own tip
            // when that returns null; its default renderer is wrapped in the panel's
            // HeaderRenderer.
            JTableHeader header = new FrankNestedTableHeader(this) {
                @Override
                public String getToolTipText(MouseEvent e) {
                    String tip = getColumnHeaderToolTip(e);
                    return tip != null ? tip : super.getToolTipText(e);
                }
            };
            header.setDefaultRenderer(new FlexmlOperatorTreeTablePanel.HeaderRenderer(header.getDefaultRenderer()));
            return header;
        }
        else {
            return super.createDefaultTableHeader();
        }
    }

    private void initColumnNames() {
        for (int i = 0; i < getColumnCount(); i++) {
            TableColumn aColumn = getColumnModel().getColumn(i);
            String headerValue = aColumn.getHeaderValue().toString();

            //should be the regular form, else fix it...
            //NOTE: as isNestedTableHeader() returns true the dots will not appear
            boolean hasDots = headerValue.indexOf('.') != -1;
            // Only mismatches are rewritten. Under a nested header a dotted header such as a.x
            // becomes x; under a flat header a plain header goes back to the full identifier, so x
            // becomes a.x again.
            if (hasDots == isNestedTableHeader()) {
                String colName = aColumn.getIdentifier().toString();
                if (hasDots) {
                    colName = colName.substring(colName.lastIndexOf('.') + 1);
                }
                aColumn.setHeaderValue(colName);
            }
        }
    }

    final String getColumnHeaderToolTip(MouseEvent e) {
        String retval = null;
        // Finds the column under the mouse; outside every column there is no tooltip.
        int index = getColumnModel().getColumnIndexAtX(e.getX());
        TableColumn column = index >= 0 ? getColumnModel().getColumn(index) : null;
        if (column != null) {
            String colName = column.getIdentifier().toString();
            assert (colName != null);

            // A non-empty tooltip from the model always takes priority.
            String tooltip = ((FlexmlOperatorTableModel) panel.getTreeTable().getTreeTableModel()).getColumnTooltip(index);
            if (Strings.isValid(tooltip)) {
                return tooltip;
            }
            else if ((getTableHeader() instanceof NestedTableHeader) && (colName.indexOf('.') != -1)) {
                //already shown, so treat as a tip only if require nested level keys
                retval = colName;
            }
            else {
                // Otherwise the name is shown only when it does not fit. The text width is
                // compared with the column width minus the header renderer's left and right
                // insets: 120 pixels of text in a 100-pixel column with 4+4 insets gives 92 < 120,
                // so the full name becomes the tip.
                Font font = getTableHeader().getFont();
                FontMetrics fm = getTableHeader().getFontMetrics(font);
                int strWidth = SwingUtilities.computeStringWidth(fm, colName);
                int colWidth = column.getWidth();

                TableCellRenderer renderer = column.getHeaderRenderer();
                if (renderer == null) {
                    renderer = getTableHeader().getDefaultRenderer();
                }

                //subtract the renderer insets to get the usable text width
                Component component = renderer.getTableCellRendererComponent(this, colName, true, true, -1, index);
                if (component instanceof JComponent) {
                    Insets insets = ((JComponent) component).getInsets();
                    colWidth -= (insets.right + insets.left);
                }

                if (colWidth < strWidth) {
                    retval = colName;
                }
            }
        }

        return retval;
    }
}
