/*
 * Builds an editable tree table of SMC timing parameters grouped under NAND, NOR and SRAM header
 * rows, each group listing its timing rows only when one of its chip selects is enabled in the
 * model. createRows clears the name-to-row map, resets the two chip-select flags and rebuilds the
 * groups in the order NAND, NOR, SRAM. Each group ORs its own enable flags into the shared m_cs0
 * and m_cs1 fields, and showHideRows then uses those flags to collapse or restore the CS0/CS1
 * column pairs and to resize the description column. Cell editing is limited to the CS0 and CS1
 * columns, whose editors are built from the component each row supplies. Model updates enable or
 * disable the listeners' buttons depending on whether the model reports parameter errors.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import com.jidesoft.grid.Row;
import com.jidesoft.grid.SortableTable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import ui.customizerjni.HACGCJModel;
import ui.data.coregen.xpegua.HACGCControl;
import ui.data.coregen.xpegua.HACGCGuiParamComponents;
import ui.resource.PAResourceQtoS;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.SwingUtils;

public class SMCTreeTablePanel extends ZynqTreeTablePanel implements HACGCControl, ActionListener
{
    /**
     * Group titles; each is also passed as the name of the header row's SMCData.
     */
    private String NAND_TITLE = "Nand Cycle Parameters";
    private String SRAM_TITLE = "SRAM Cycle Parameters";
    private String NOR_TITLE = "NOR Cycle Parameters";
    
    /**
     * True when at least one group enabled chip select 0 (or 1) during the last createRows;
     * showHideRows reads these to decide which columns stay visible.
     */
    private boolean m_cs0 = false;
    private boolean m_cs1 = false;
    
    public SMCTreeTablePanel(HACGCJModel model, boolean implementSelection)
    {
        super(model, implementSelection, PAResourceQtoS.SMCTreeTablePanel_SMC_TREE_TABLE);
        String tip = "SMC Tree Table";
        
        model.addListener(this);
        // createModel runs before initTreeTable, and addChildData builds every row against
        // m_treeTableModel, so the model must exist before any row is added.
        initSelection();
        createModel();
        initTreeTable();
        
        m_backup = false;
        
        sizeAllColumns();
        
        // Renderers go on the name column and the two chip-select columns.
        HTableUtils.getTableColumn(m_treeTable, SMCTreeModel.Column.NAME.columnIndex()).setCellRenderer(new ZynqTreeTablePanel.ZynqTableCellRenderer(this));
        HTableUtils.getTableColumn(m_treeTable, SMCTreeModel.Column.CS0.columnIndex()).setCellRenderer(new ZynqTreeTablePanel.ZynqTableCellRenderer(this));
        HTableUtils.getTableColumn(m_treeTable, SMCTreeModel.Column.CS1.columnIndex()).setCellRenderer(new ZynqTreeTablePanel.ZynqTableCellRenderer(this));
    }
    
    /**
     * <p>
     * Creates the table. Override this method to provide a subclass of the
     * default, sortable table.
     * </p>
     * 
     * @return the table
     * @see com.jidesoft.grid.SortableTable
     */
    @Override
    protected SortableTable createTable()
    {
        m_treeTable = new ZynqTreeTable(getResource())
        {
            
            @Override
            public TableCellEditor getCellEditor(int rowIndex, int columnIndex)
            {
                super.getCellEditor(rowIndex, columnIndex);
                
                // The column is found by using columnIndex as a position in SMCTreeModel's column
                // list, so the lookup assumes that list matches the table's column order.
                SMCTreeModel.Column column = (SMCTreeModel.Column) SMCTreeModel.Column.getColumns().get(columnIndex);
                
                Row row = getRowAt(rowIndex);
                assert (row instanceof SMCTreeTableRow);
                // The row supplies its own editor component for this column, so each parameter row
                // can have a different widget.
                JComponent comp = ((SMCTreeTableRow) row).getEditor(columnIndex);

                // Only the two chip-select value columns get an editor; returning null for every
                // other column leaves those cells without one.
                switch(column)
                {
                
                    case CS0:
                    	return getIOEditor(comp);
                    case CS1:
                    	return getIOEditor(comp);
                    default:
                        return null;
                }
            }
        };
        
        // Dragging and sorting are turned off, which keeps rows in the order the groups were
        // built.
        m_treeTable.setDragEnabled(false);
        m_treeTable.setSortingEnabled(false);
        return m_treeTable;
    }
    
    private void createModel()
    {
        ArrayList<SMCTreeTableRow> rows = new ArrayList<SMCTreeTableRow>();
        m_treeTableModel = new SMCTreeModel(rows);
        setModel(m_treeTableModel);
    }
    
    /**
     * Sets the baseline widths: name 200 and description 300. showHideRows later resizes the
     * description column to suit whichever chip-select columns are shown.
     */
    @Override
    public void sizeAllColumns()
    {
        m_treeTable.setLineWrapEnabled(SMCTreeModel.Column.CS0.columnIndex(), true);
        m_treeTable.setLineWrapEnabled(SMCTreeModel.Column.DESC.columnIndex(), true);
        
        sizeColumn(SMCTreeModel.Column.NAME.columnIndex(), 200);        
        sizeColumn(SMCTreeModel.Column.DESC.columnIndex(), 300);
        
        
    }
    
    /**
     * Maps a model column to its current view position through the column model before fetching
     * it, so the lookup still works when columns have been moved.
     */
    @Override
    protected TableColumn getTableColumn(int col)
    {
        SMCTreeModel.Column	column = (SMCTreeModel.Column) SMCTreeModel.Column.getColumns().get(col);
        TableColumnModel	columnModel = m_treeTable.getColumnModel();
        
        return HTableUtils.getTableColumn(m_treeTable, column.index(columnModel));
    }
    
    @Override
    protected void createRows()
    {
        // The map and both flags are reset because every group ORs its flags into m_cs0 and m_cs1.
        // Without the reset, a chip select that was enabled once would keep its columns visible
        // after it was disabled.
        dataMap.clear();
        m_cs0 = false;
        m_cs1 = false;
        
        createNANDRows();
        createNORRows();
        createSRAMRows();
        
        showHideRows();
    }
    
    private void showHideRows()
    {
        // All four chip-select columns are shown first, so a column collapsed on an earlier
        // rebuild comes back before the hide rules run again.
        showColumn(getTableColumn(SMCTreeModel.Column.CS0.columnIndex()), 40);
        showColumn(getTableColumn(SMCTreeModel.Column.CS0_C.columnIndex()), 60);
        
        showColumn(getTableColumn(SMCTreeModel.Column.CS1.columnIndex()), 40);
        showColumn(getTableColumn(SMCTreeModel.Column.CS1_C.columnIndex()), 60);
        
        if (!m_cs0)
        {
            hideColumn(getTableColumn(SMCTreeModel.Column.CS0.columnIndex()));
            hideColumn(getTableColumn(SMCTreeModel.Column.CS0_C.columnIndex()));
        }
        
        if (!m_cs1)
        {
            hideColumn(getTableColumn(SMCTreeModel.Column.CS1.columnIndex()));
            hideColumn(getTableColumn(SMCTreeModel.Column.CS1_C.columnIndex()));
        }

        // The description width depends on how many chip-select pairs remain: both give 200,
        // neither gives 550, and one gives 460. For example, if only NOR CS1 is enabled, m_cs1 is
        // true and m_cs0 false, so CS0 and CS0_C are collapsed and the description column becomes
        // 460 wide.
        if (m_cs1 && m_cs0)
        {
            sizeColumn(SMCTreeModel.Column.DESC.columnIndex(), 200);
        }
        else if (!m_cs1 && !m_cs0)
        {
            sizeColumn(SMCTreeModel.Column.DESC.columnIndex(), 550);
        }
        else
        {
            sizeColumn(SMCTreeModel.Column.DESC.columnIndex(), 460);
        }
    }
    
    /**
     * The NAND group uses chip select 0 only. cs1 is fixed to false, and each timing row is built
     * with a null second parameter.
     */
    private void createNANDRows()
    {
        String desc = "<html>Enable NAND Peripheral to Configure timing parameters.</html>";
        SMCData group = new SMCData(m_model, paramMap, NAND_TITLE, desc, null);
        
        boolean cs0 = isPeriEnabled(ParamNames.NAND_PERIPHERAL_ENABLE);
        boolean cs1 = false;
        
        m_cs0 |= cs0;
        m_cs1 |= cs1;
        
        // The header row always goes in at the top level with both flags false; the timing rows
        // under it are added only when NAND is enabled.
        SMCTreeTableRow pRow = addChildData(group, null, false, false);
        
        if (cs0)
        {
            addChildData(new SMCData(m_model, paramMap, ParamNames.SMC_NAND_CYCLES_T_RC, null), pRow, cs0, cs1);
            addChildData(new SMCData(m_model, paramMap, ParamNames.SMC_NAND_CYCLES_T_WC, null), pRow, cs0, cs1);
            addChildData(new SMCData(m_model, paramMap, ParamNames.SMC_NAND_CYCLES_T_REA, null), pRow, cs0, cs1);
            addChildData(new SMCData(m_model, paramMap, ParamNames.SMC_NAND_CYCLES_T_WP, null), pRow, cs0, cs1);
            addChildData(new SMCData(m_model, paramMap, ParamNames.SMC_NAND_CYCLES_T_CLR, null), pRow, cs0, cs1);
            addChildData(new SMCData(m_model, paramMap, ParamNames.SMC_NAND_CYCLES_T_AR, null), pRow, cs0, cs1);
            addChildData(new SMCData(m_model, paramMap, ParamNames.SMC_NAND_CYCLES_T_RR, null), pRow, cs0, cs1);
        }
    }
    
    
    /**
     * Each SRAM timing row pairs a CS0 parameter with its CS1 counterpart. The rows appear when
     * either chip select is enabled, and each row carries both flags.
     */
    private void createSRAMRows()
    {
        String desc = "<html>Enable SRAM chip select to configure timing parameters of SRAM.</html>";
        SMCData group = new SMCData(m_model, paramMap, SRAM_TITLE, desc, null);
        
        boolean cs0 = isPeriEnabled(ParamNames.NOR_GRP_SRAM_CS0_ENABLE);
        boolean cs1 = isPeriEnabled(ParamNames.NOR_GRP_SRAM_CS1_ENABLE);
        
        m_cs0 |= cs0;
        m_cs1 |= cs1;
        
        SMCTreeTableRow pRow = addChildData(group, null, false, false);
        
        if (cs0 || cs1)
        {
            addChildData(new SMCData(m_model, paramMap, ParamNames.SMC_NOR_SRAM_CS0_T_RC, ParamNames.SMC_NOR_SRAM_CS1_T_RC), pRow, cs0, cs1);
            addChildData(new SMCData(m_model, paramMap, ParamNames.SMC_NOR_SRAM_CS0_T_WC, ParamNames.SMC_NOR_SRAM_CS1_T_WC), pRow, cs0, cs1);
            addChildData(new SMCData(m_model, paramMap, ParamNames.SMC_NOR_SRAM_CS0_T_CEOE, ParamNames.SMC_NOR_SRAM_CS1_T_CEOE), pRow, cs0, cs1);
            addChildData(new SMCData(m_model, paramMap, ParamNames.SMC_NOR_SRAM_CS0_T_WP, ParamNames.SMC_NOR_SRAM_CS1_T_WP), pRow, cs0, cs1);
            addChildData(new SMCData(m_model, paramMap, ParamNames.SMC_NOR_SRAM_CS0_T_PC, ParamNames.SMC_NOR_SRAM_CS1_T_PC), pRow, cs0, cs1);
            addChildData(new SMCData(m_model, paramMap, ParamNames.SMC_NOR_SRAM_CS0_T_TR, ParamNames.SMC_NOR_SRAM_CS1_T_TR), pRow, cs0, cs1);
            addChildData(new SMCData(m_model, paramMap, ParamNames.SMC_NOR_SRAM_CS0_WE_TIME, ParamNames.SMC_NOR_SRAM_CS1_WE_TIME), pRow, cs0, cs1);
        }
    }
    
    /**
     * Mirrors the SRAM group using the NOR enable and timing parameters.
     */
    private void createNORRows()
    {
        String desc = "<html>Enable NOR chip select to configure timing parameters of NOR.</html>";
        SMCData group = new SMCData(m_model, paramMap, NOR_TITLE, desc, null);
        
        boolean cs0 = isPeriEnabled(ParamNames.NOR_GRP_CS0_ENABLE);
        boolean cs1 = isPeriEnabled(ParamNames.NOR_GRP_CS1_ENABLE);
        
        m_cs0 |= cs0;
        m_cs1 |= cs1;
        
        SMCTreeTableRow pRow = addChildData(group, null, false, false);
        
        if (cs0 || cs1)
        {
            addChildData(new SMCData(m_model, paramMap, ParamNames.SMC_NOR_CS0_T_RC, ParamNames.SMC_NOR_CS1_T_RC), pRow, cs0, cs1);
            addChildData(new SMCData(m_model, paramMap, ParamNames.SMC_NOR_CS0_T_WC, ParamNames.SMC_NOR_CS1_T_WC), pRow, cs0, cs1);
            addChildData(new SMCData(m_model, paramMap, ParamNames.SMC_NOR_CS0_T_CEOE, ParamNames.SMC_NOR_CS1_T_CEOE), pRow, cs0, cs1);
            addChildData(new SMCData(m_model, paramMap, ParamNames.SMC_NOR_CS0_T_WP, ParamNames.SMC_NOR_CS1_T_WP), pRow, cs0, cs1);
            addChildData(new SMCData(m_model, paramMap, ParamNames.SMC_NOR_CS0_T_PC, ParamNames.SMC_NOR_CS1_T_PC), pRow, cs0, cs1);
            addChildData(new SMCData(m_model, paramMap, ParamNames.SMC_NOR_CS0_T_TR, ParamNames.SMC_NOR_CS1_T_TR), pRow, cs0, cs1);
            addChildData(new SMCData(m_model, paramMap, ParamNames.SMC_NOR_CS0_WE_TIME, ParamNames.SMC_NOR_CS1_WE_TIME), pRow, cs0, cs1);
        }
    }
    
    /**
     * Adds a folder row and indexes it by its lowercased name, like addChildData does for data
     * rows.
     */
    private SMCTreeTableRow addFolder(Folder folder, SMCTreeTableRow parent)
    {
        SMCTreeTableRow row = new SMCTreeTableRow(folder, m_treeTableModel);
        addRow(parent, row);
        dataMap.put(folder.getName().toLowerCase(), row);
        return row;
    }
    
    /**
     * Setting min, max and preferred widths to zero collapses the column without taking it out of
     * the column model, so getTableColumn and showColumn can still find it later. A null column is
     * ignored.
     */
    private void hideColumn(TableColumn col)
    {
        if (col != null)
        {
            col.setMinWidth(0);
            col.setMaxWidth(0);
            col.setPreferredWidth(0);
            doLayout();
        }
    }
    
    /**
     * The min and max bounds are scaled through SwingUtils.scaleSize, but the preferred width is
     * used exactly as passed.
     */
    private void showColumn(TableColumn col, int pSize)
    {
        if (col != null)
        {
            col.setMinWidth(SwingUtils.scaleSize(10.0F));
            col.setMaxWidth(SwingUtils.scaleSize(200.0F));
            col.setPreferredWidth(pSize);
            doLayout();
        }
    }
    
    /**
     * Unlike hideColumn, this takes the column out of the column model entirely.
     */
    private void removeColumn(TableColumn col)
    {
        TableColumnModel columnModel = m_treeTable.getColumnModel();
        columnModel.removeColumn(col);
    }
    
    /**
     * Parses the parameter's value as an integer and is true only for exactly 1, so 0 or 2 count
     * as disabled. A value that is not an integer makes Integer.valueOf throw
     * NumberFormatException.
     */
    public boolean isPeriEnabled(String id)
    {
        int isEnabled = 1;
        String val = m_model.getParamValue(id);
        isEnabled = Integer.valueOf(val);
        return isEnabled == 1;
    }

    /**
     * Every SMCData is wrapped in a row and attached under parent, with null meaning the top
     * level. Only data with a name gets the chip-select flags and an entry in dataMap, keyed by
     * the lowercased name.
     */
    private SMCTreeTableRow addChildData(SMCData data, SMCTreeTableRow parent, boolean cs0, boolean cs1)
    {
        SMCTreeTableRow row = new SMCTreeTableRow(data, m_treeTableModel);
        addRow(parent, row);
        
        if (data != null && data.getName() != null)
        {
            data.setCS0(cs0);
            data.setCS1(cs1);
            dataMap.put(data.getName().toLowerCase(), row);
        }
        
        return row;
    }
    
    /**
     * Buttons are enabled only when the model reports no parameter error messages; every
     * registered listener is told the same state.
     */
    @Override
    public void update(HACGCJModel model)
    {
        boolean enable = true;
        if (model.getParamErrorMessages().size() > 0)
        {
            enable = false;
        }
        
        for (ZynqModelListener l : listeners)
        {
            l.enableButton(enable);
        }
        updateUI();
    }
    
    /**
     * Tooltip updates, addControl and actionPerformed do nothing in this panel.
     */
    @Override
    public void updateToolTip(HACGCJModel model)
    {}
    
    @Override
    public void addControl(HACGCGuiParamComponents hacgcGuiParamComponents,
            boolean withLabels, boolean verticalConstraintsList,
            boolean indent, String separatorGroup,
            String verticalConstraints, String indentConstraints)
    {}
    
    @Override
    protected JComponent createLocalPanel()
    {
        // The local panel is an empty horizontal Box.
        return Box.createHorizontalBox();
    }
    
    @Override
    public void actionPerformed(ActionEvent e)
    {}
    
    /**
     * No identifier is provided; this always returns null.
     */
    @Override
    public String getUUID()
    {
        return null;
    }
}
