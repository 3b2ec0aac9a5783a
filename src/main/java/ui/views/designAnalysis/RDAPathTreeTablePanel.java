/*
 * Builds a tree table of either the setup or the hold paths of a design analysis report.
 * createRows walks the chosen path list and adds one group row per path at the top level, with the
 * path's row and, when the path has one, its pre-path's row beneath it. While each row is built,
 * createPathRow records each column's value class in m_columnClass and whether all the column's
 * values so far are "0" or empty. The constructor hands m_columnClass to the model after initData,
 * and the table's renderer factory reads the same array to right-align the non-text columns.
 */
package ui.views.designAnalysis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.TableCellRenderer;

import com.jidesoft.grid.SortableTable;

import ui.data.reports.protobuf.RDA;
import ui.data.timing.Path;
import ui.frmwork.PACommandNames;
import ui.resource.PAResourceQtoS;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.utils.jide.table.HTreeTable;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;

/**
 * Setup or hold paths of a design analysis report together with the paths before them: one group
 * row per path, holding the path and its pre-path.
 */
public class RDAPathTreeTablePanel extends RDATreeTablePanel {
    /**
     * Picks the list createRows reads: true for the setup paths, false for the hold paths.
     */
    private final boolean m_isSetupPath;
    private final FloorplanTab m_fpTab;
    /**
     * One class per path column, filled while rows are built; an entry stays null until a
     * non-empty value is seen in that column.
     */
    private Class[] m_columnClass;

    public RDAPathTreeTablePanel(FloorplanTab fpTab, RDAData designAnalysisData, String sectionName, boolean isSetupPath) {
        super(fpTab, designAnalysisData, sectionName, PAResourceQtoS.RDATablePanel_TABLE);
        m_fpTab = fpTab;
        m_isSetupPath = isSetupPath;
        // createRows reads m_isSetupPath and createPathRow reads m_fpTab, so both are assigned
        // before initData runs.
        initData();
        ((RDATreeTableModel) m_treeTableModel).setColumnClass(m_columnClass);
    }

    @Override
    protected SortableTable createTable() {
        m_treeTable = new HTreeTable(getResource()) {
            @Override
            public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
                // Column 0 gets the selectable renderer. The null and length checks let this run
                // before createRows has built m_columnClass; in that case every other column falls
                // back to the default renderer.
                if (columnIndex == 0) {
                    return new SelectableCellRenderer(RDAPathTreeTablePanel.this);
                } else if (m_columnClass != null && m_columnClass.length > columnIndex && m_columnClass[columnIndex] != String.class) {
                    return new RightAlignedRenderer(RDAPathTreeTablePanel.this);
                }
                return super.createTableColumnCellRenderer(columnIndex);
            }
        };
        return m_treeTable;
    }

    @Override
    protected void createModel() {
        // Every column is declared String here; the inferred classes reach the model only through
        // setColumnClass in the constructor.
        RDAPathTreeTableModel model = new RDAPathTreeTableModel(new ArrayList<RDATreeRow>());
        ColumnInfoMgr columnInfoMgr = new ColumnInfoMgr();
        List<String> columnNames = m_designAnalysisData.getPathColumnNames();
        for (int column = 0; column < columnNames.size(); column++) {
            columnInfoMgr.addColumnInfo(new ColumnInfo(column, String.class, columnNames.get(column)));
        }
        model.setColumnInfoMgr(columnInfoMgr);
        setModel(model);
    }

    @Override
    protected void createRows() {
        List<String> columnNames = m_designAnalysisData.getPathColumnNames();
        // Built anew on each call, so classes inferred from an earlier set of rows are not carried
        // over.
        m_columnClass = new Class[columnNames.size()];
        HashMap<String, Boolean> hideColumnMap = new HashMap<>();
        List<RDA.PB_RDAPathWrapper> paths = m_isSetupPath ? m_designAnalysisData.getSetupPaths() : m_designAnalysisData.getHoldPaths();
        for (int i = 0; i < paths.size(); i++) {
            RDA.PB_RDAPathWrapper pathWrapper = paths.get(i);
            RDAPathTreeRow pathRow = createPathRow(pathWrapper.getActualPath(), i, columnNames, hideColumnMap);
            RDAPathGroupTreeRow groupRow = new RDAPathGroupTreeRow(m_treeTableModel, null, pathRow.getPathName(), m_designAnalysisData);
            // The group row is added before its children so that it exists as their parent.
            addRow(null, groupRow, true);
            addRow(groupRow, pathRow, true);
            if (pathWrapper.hasPrePath()) {
                addRow(groupRow, createPathRow(pathWrapper.getPrePath(), i, columnNames, hideColumnMap), true);
            }
        }
        // a column with no value in any row stays String
        for (int column = 0; column < m_columnClass.length; column++) {
            if (m_columnClass[column] == null) {
                m_columnClass[column] = String.class;
            }
        }
        // Only columns whose flag stayed true are hidden. For example, values "0", "" and "0" hide
        // a column, but "0" and "1.2" do not.
        for (Map.Entry<String, Boolean> entry : hideColumnMap.entrySet()) {
            if (entry.getValue()) {
                m_hideColumns.add(entry.getKey());
            }
        }
    }

    /**
     * A row for one path; a column's class stays Float while every value set in it is a number
     * (an empty one leaves it as it is), and a column stays marked for hiding while all its values
     * are "0" or empty.
     */
    private RDAPathTreeRow createPathRow(RDA.PB_StaPathWrapper path, int index, List<String> columnNames, Map<String, Boolean> hideColumnMap) {
        List<String[]> rowData = new ArrayList<>();
        for (int column = 0; column < columnNames.size(); column++) {
            String[] rowValue = m_designAnalysisData.getRowValueforColumn(columnNames.get(column), path.getPropertyValuesMapList());
            // A column that is already String is never reconsidered. Otherwise it is set to String
            // and then raised to Float if the value parses. For example, "1.5", then "abc", then
            // "2" gives Float, then String, and it stays String.
            if (rowValue[0] != null && !rowValue[0].isEmpty() && m_columnClass[column] != String.class) {
                m_columnClass[column] = String.class;
                try {
                    Float.parseFloat(rowValue[0]);
                    m_columnClass[column] = Float.class;
                } catch (NumberFormatException e) {
                    // a text column
                }
            }
            // A null first element counts as not empty and so clears the flag. The first value
            // seeds the flag and any later false sticks.
            boolean empty = rowValue[0] != null && (rowValue[0].equals("0") || rowValue[0].isEmpty());
            Boolean hide = hideColumnMap.get(columnNames.get(column));
            hideColumnMap.put(columnNames.get(column), empty && (hide == null || hide));
            rowData.add(rowValue);
        }
        // The path id is the number in a name like "Path 12"; the position, from 1, otherwise.
        String pathName = m_designAnalysisData.getActualRowValueforColumn(columnNames.get(0), path.getPropertyValuesMapList());
        int pathId = index + 1;
        String[] words = pathName.split(" ");
        if (words.length == 2) {
            try {
                pathId = Integer.parseInt(words[1]);
            } catch (NumberFormatException e) {
                // keep the position
            }
        }
        // Path takes the id less one: "Path 12" gives 11, while a fallback gives the path's index
        // in the list.
        Path selectable = new Path(path.getPathPtr(), pathId - 1, m_fpTab.getFloorplan());
        return new RDAPathTreeRow(m_treeTableModel, selectable, rowData, m_designAnalysisData);
    }

    @Override
    protected void createMoreToolBarOptions(HToolBar toolBar) {
        toolBar.createCommandButton(PACommandNames.SCHEMATIC, this, "");
        toolBar.createMarkButton();
    }
}
