/*
 * Builds the window complexity table for one design analysis result. createRows turns each
 * window's characteristics into a row holding its per-column strings and a CongestionRegion that
 * covers the window's tiles, and it infers a class for each column along the way. createModel
 * depends on that order, because initColumnInfoMgr and installCellRenderers both read the column
 * classes that createRows fills in. A toolbar toggle flips the shared percentage flag on the
 * result data, and the rows consult that flag when their values are read. The popup menu's actions
 * work on the congestion regions that were selected when the menu was built.
 */
package ui.views.designAnalysis;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.common.XMLElement;
import ui.data.device.CongestionRegion;
import ui.data.device.tile.Tile;
import ui.data.reports.protobuf.RDA;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.PACommandNames;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.SelectMenu;
import ui.resource.PAResourceQtoS;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;

public class RDAWindowComplexityTablePanel extends RDATablePanel {
    private ColumnInfoMgr      m_columnInfoMgr;
    /**
     * One entry per window complexity column name, in the same order, filled by createRows. An
     * entry stays null until its column meets a non-empty value, then becomes Float or String.
     * After createRows finishes, every entry is set.
     */
    private Class[]            m_columnClass;

    /**
     * Created in createMoreToolBarOptions; its selected state is copied into the result data's
     * show-percentages flag.
     */
    private HToggleButton      percentButton;

    public RDAWindowComplexityTablePanel(FloorplanTab fpTab, RDAData designAnalysisData, String sectionName) {
        super(fpTab, designAnalysisData, sectionName);

    }

    @Override
    protected void createModel() {
        // createRows must run before the column info manager is built, because it sizes and fills
        // m_columnClass, which initColumnInfoMgr and installCellRenderers then index by column.
        m_tableModel = new RDAWindowComplexityTableModel(createRows());
        initColumnInfoMgr();
        m_tableModel.setColumnInfoMgr(m_columnInfoMgr);
        setModel(m_tableModel);
        installCellRenderers();
    }

    /**
     * Column 0 always gets the icon renderer. Every later column whose inferred class is not
     * String (so Float, after createRows) is right-aligned, while text columns keep the default
     * alignment. m_columnClass must have at least as many entries as the table has columns.
     */
    protected void installCellRenderers() {
        TableColumnModel columnModel = m_table.getColumnModel();
        int count = m_table.getColumnCount();
        columnModel.getColumn(0).setCellRenderer(new SelectableCellRenderer(this));

        for (int i = 1; i < count; i++) {
            Class cls = m_columnClass[i];
            if (cls != String.class) {
                columnModel.getColumn(i).setCellRenderer(new RightAlignedRenderer(this));
            }
        }
    }

    @Override
    protected ArrayList<RDAWindowComplexityTableRow> createRows() {
        ArrayList<RDAWindowComplexityTableRow> rows = new ArrayList<>();
        List<String> columnNames = m_designAnalysisData.getWindowComplexityColumnNames();
        m_columnClass = new Class[columnNames.size()];
        List<RDA.PB_RDAWindowComplexityCharacteristics> windowCompChars = m_designAnalysisData.getWindowComplexityCharacteristics();
        HashMap<String, Boolean> hideColumnMap = new HashMap<>();
        for (int i = 0; i < windowCompChars.size(); i++) {
            List<String[]> rowData = new ArrayList<>();
            RDA.PB_RDAWindowComplexityCharacteristics windowChars = windowCompChars.get(i);
            // Stays empty if there are no column names, so the region is then named by an empty
            // string.
            String windowName = "";
            for (int column = 0; column < columnNames.size(); column++) {
                String[] rowValue = m_designAnalysisData.getRowValueforColumn(columnNames.get(column), windowChars.getPropertyValuesMapList());
                if (column == 0) {
                    // First column is the name of the window
                    windowName = rowValue[0];
                }
                // Determining the type of each column in the Report
                // The type is decided over all windows: a null or empty value leaves it as it is,
                // and a text value in any window keeps the column String.
                if (rowValue[0] != null && !rowValue[0].isEmpty() && m_columnClass[column] != String.class) {
                    // Worked example: values "4" and "12%" in two windows. "4" parses, so the
                    // column is Float; "12%" fails parseFloat but contains %, so it is set to
                    // Float again. A value like "abc" leaves the column String, and the outer test
                    // then skips that column, so one text value keeps it String whatever later
                    // windows hold.
                    m_columnClass[column] = String.class;
                    try {
                        Float.parseFloat(rowValue[0]);
                        m_columnClass[column] = Float.class;
                    } catch (NumberFormatException e) {
                    }
                    // Percent strings make parseFloat throw, so this check is what lets such a
                    // column count as numeric.
                    if (rowValue[0].contains("%")) {
                        m_columnClass[column] = Float.class;
                    }

                }
                // Determining which one of the columns can be marked as
                // hidden, if there is a 0 or blank value in that column for all
                // the windows , then the column is marked as hidden
                String columnName = columnNames.get(column);
                if (hideColumnMap.containsKey(columnName)) {
                    Boolean hide = hideColumnMap.get(columnName);
                    if (rowValue[0] != null && (rowValue[0].equals("0") || rowValue[0].isEmpty())) {
                        hideColumnMap.put(columnName, hide.booleanValue());
                    } else {
                        hideColumnMap.put(columnName, false);
                    }
                } else {
                    if (rowValue[0] != null && (rowValue[0].equals("0") || rowValue[0].isEmpty())) {
                        hideColumnMap.put(columnName, true);
                    } else {
                        hideColumnMap.put(columnName, false);
                    }
                }

                rowData.add(rowValue);
            }

            // Creating the window
            CongestionRegion region = new CongestionRegion(windowName);
            // Indices are gathered for every tile pointer, but the rectangle fill below uses them
            // only when there are exactly two pointers.
            int[] rowIndices = new int[windowChars.getTilePtrsCount()];
            int[] columnIndices = new int[windowChars.getTilePtrsCount()];

            for (int ii = 0; ii < windowChars.getTilePtrsCount(); ii++) {
                Tile tile = new Tile(windowChars.getTilePtrs(ii));
                rowIndices[ii] = tile.getRowIndex();
                columnIndices[ii] = tile.getColumnIndex();
                if (ii == 0) {
                    // First Tile in the list is the lower left tile
                    region.setLlTile(tile);
                }
                if (ii == 1) {
                    // Second Tile in the list is the upper right tile
                    region.setUrTile(tile);
                }
            }

            // Loop through RowIndex and ColumnIndex to add all the tiles between
            // lower left and upper right tiles
            if (rowIndices.length == 2) {
                // Rows and columns are sorted separately so each loop runs from the smaller to the
                // larger index, even if the two corner tiles give them in the other order.
                // Example: tiles at row 4, column 7 and row 3, column 5 give rows 3..4 and columns
                // 5..7, six tiles in all.
                Arrays.sort(rowIndices);
                Arrays.sort(columnIndices);

                for (int ii = rowIndices[0]; ii <= rowIndices[1]; ii++) {
                    for (int jj = columnIndices[0]; jj <= columnIndices[1]; jj++) {
                        // getTile takes the column index first and the row index second. The
                        // contains check adds each tile to the region only once.
                        Tile tile = m_fpTab.getDeviceModel().getTile(jj, ii);
                        if (!region.getAllTiles().contains(tile)) {
                            region.addTile(tile);
                        }
                    }
                }
            }

            if (windowChars.hasWindowHxmelement()) {
                long xmelement = windowChars.getWindowHxmelement();
                // A zero handle counts as absent, so the region then gets no stats element.
                if (xmelement != 0) {
                    XMLElement element = new XMLElement(xmelement, region);
                    region.setStatsElement(element);
                }
            }

            // The region is the row's selectable, and rowData keeps the same column order as
            // columnNames.
            RDAWindowComplexityTableRow row = new RDAWindowComplexityTableRow(m_tableModel, region, m_designAnalysisData, rowData);
            rows.add(row);
        }
        // a column with no value in any window stays String
        for (int column = 0; column < m_columnClass.length; column++) {
            // Without this, installCellRenderers, which tests only for String, would right-align a
            // column that is empty in every window.
            if (m_columnClass[column] == null) {
                m_columnClass[column] = String.class;
            }
        }
        return rows;
    }

    @Override
    protected void createMoreToolBarOptions(HToolBar toolBar) {
        // Adds the schematic command and mark buttons ahead of the percentage toggle.
        toolBar.createCommandButton(PACommandNames.SCHEMATIC, this, "");
        toolBar.createMarkButton();

        String tip = "Show Percentage";
        percentButton = new HToggleButton(tip, PAResourceQtoS.RDAWindowComplexityTablePanel_SHOW_PERCENTAGE);
        percentButton.setAction(new PercentToggleAction());

        percentButton.setIcon(HIcon.PERCENT.getIcon());
        toolBar.add(percentButton);
    }

    private class PercentToggleAction extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Only the shared flag changes and the model is not rebuilt; the rows read the flag
            // when asked for a value, so the repaint shows the other form of each cell.
            m_designAnalysisData.setShowPercentages(percentButton.isSelected());
            m_table.repaint();
        }
    }

    /**
     * Requires m_columnClass from createRows and registers one ColumnInfo per column name with its
     * inferred class. With no result data the name list is empty and no columns are registered.
     */
    protected void initColumnInfoMgr() {
        m_columnInfoMgr = new ColumnInfoMgr();
        List<String> columnNames = m_designAnalysisData != null ? m_designAnalysisData.getWindowComplexityColumnNames() : new ArrayList<>();
        int columnCount = columnNames.size();

        for (int column = 0; column < columnCount; column++) {
            String columnName = columnNames.get(column);
            String tip = "Add column info";
            m_columnInfoMgr.addColumnInfo(
                new ColumnInfo(column, m_columnClass[column], columnName, "Add column info"));
        }
    }

    @Override
    protected void initPopup(JPopupMenu popup) {
        // The selected congestion regions are collected once here, and every action below works on
        // this list, not on the selection at click time.
        SelectionMgr selection = getSelection();
        SelectableType[] types;
        types = new SelectableType[] { RDISelectableType.CONGESTION_REGION };

        ArrayList<Selectable> objs = selection.findObjects(types);
        final SelectMenu sm = new SelectMenu(m_fpTab);
        popup.add(sm.getProperties());
        popup.addSeparator();

        String tip = "Select Tiles";
        HMenuItem selectTiles = new HMenuItem(tip, PAResourceQtoS.RDAWindowComplexityTablePanel_SELECT_TILES);
        selectTiles.setRequiresTcl(false);
        selectTiles.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                selectTiles(objs);
            }
        });
        tip = "Select Leaf Cells";
        HMenuItem selectPrimitives = new HMenuItem(tip, PAResourceQtoS.RDAWindowComplexityTablePanel_SELECT_LEAF_CELLS);
        selectPrimitives.setRequiresTcl(false);
        selectPrimitives.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                selectPrimitives(objs);
            }
        });

        popup.add(selectTiles);
        popup.add(selectPrimitives);

        popup.addSeparator();

        addHighlightPrimitivesWithCmds(popup, objs);

        final HMenuItem unhighlighLeafCells = new HMenuItem("Unhighlight Leaf Cells",
                                                            PAResourceQtoS.RDAWindowComplexityTablePanel_UNHIGHLIGHT_LEAF_CELLS);
        unhighlighLeafCells.setRequiresTcl(false);
        unhighlighLeafCells.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                unhighlightPrimitives(objs);
            }
        });
        // Whether the unhighlight item is enabled is decided against the same captured regions.
        enableUnhighlightPrimitives(unhighlighLeafCells, objs);
        popup.add(unhighlighLeafCells);

        popup.addSeparator();
        sm.addHighlightMarkCmds(popup);
    }

    @Override
    protected void initSelectableTable(Iterator<? extends Object> objIter) {
    }

    @Override
    public void cleanup() {
        super.cleanup();
    }

    protected class SelectableCellRenderer extends AbstractSelectableTablePanel.CellRenderer {
        public SelectableCellRenderer(AbstractSelectableTablePanel parent) {
            super(parent);
        }

        /**
         * The base renderer sets text and colours first. For Selectable values the icon is then
         * replaced by the project tab's icon for that object; other values keep what the base set.
         */
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                       int row, int column) {

            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            if (value instanceof Selectable) {
                Selectable sel = (Selectable) value;
                this.setIcon(m_projTab.getIconForObject(sel, true));
            }
            return this;
        }

        @Override
        protected void customizeStyledLabel(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // Runs SwingUtils.setTextInParensGray on the label after the base styling.
            super.customizeStyledLabel(table, value, isSelected, hasFocus, row, column);
            SwingUtils.setTextInParensGray(this);
        }
    }
}
