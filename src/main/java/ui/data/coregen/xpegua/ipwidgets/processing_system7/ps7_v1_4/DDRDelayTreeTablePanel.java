/*
 * Builds and drives the DDR delay tree table: twelve top-level rows for the four clocks, the four
 * DQS strobes and the four DQ byte lanes. Each row wraps a DelayData that holds that pin group's
 * length, package length and propagation delay parameters, plus a DQS-to-clock or board delay
 * parameter for the strobes and lanes. The constructor registers this panel as a model listener,
 * builds an empty DDRConfigTreeModel, sizes the columns and installs renderers. On each update()
 * call, the panel enables or disables its listeners' buttons according to the model's error count.
 * While setTableShowing(true) is in effect, update() also copies the eight per-lane package delay
 * parameters into their final parameters.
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
import ui.data.coregen.xpegua.HACGCTextField;
import ui.resource.PAResourceAtoD;
import ui.utils.jide.table.HTableUtils;

public class DDRDelayTreeTablePanel extends ZynqTreeTablePanel implements HACGCControl,ActionListener 
{   
    // Whether this table is currently showing in the UI
    private boolean m_isShowing = false;
    /**
     * Model that the delay rows read from and that updateFinalValue writes to; it is the same
     * model passed to the superclass.
     */
    HACGCJModel m_model;
        
    public DDRDelayTreeTablePanel(HACGCJModel model, boolean implementSelection)
    {       
        super(model, implementSelection, PAResourceAtoD.DDRDelayTreeTablePanel_DDR_DELAY_TREE_TABLE);
        String tip = "DDR Delay Tree Table";
        model.addListener(this);
        m_model = model;
        // createModel must run before any rows are built, because addChildData hands
        // m_treeTableModel to each new row.
        initSelection();
        createModel();
        initTreeTable();
        m_backup = false;
        sizeAllColumns();
        
        // Five of the six delay columns get a ZynqTableCellRenderer that is given this panel;
        // PROP_DELAY keeps whatever renderer it already has.
        HTableUtils.getTableColumn(m_treeTable, DDRConfigTreeModel.DelayColumn.PINGRP.columnIndex()).setCellRenderer(new ZynqTableCellRenderer(this));
        HTableUtils.getTableColumn(m_treeTable, DDRConfigTreeModel.DelayColumn.LENGTH.columnIndex()).setCellRenderer(new ZynqTableCellRenderer(this));
        HTableUtils.getTableColumn(m_treeTable, DDRConfigTreeModel.DelayColumn.PKG_LENGTH.columnIndex()).setCellRenderer(new ZynqTableCellRenderer(this));
        HTableUtils.getTableColumn(m_treeTable, DDRConfigTreeModel.DelayColumn.DQS2CLK_DELAY.columnIndex()).setCellRenderer(new ZynqTableCellRenderer(this));
        HTableUtils.getTableColumn(m_treeTable, DDRConfigTreeModel.DelayColumn.BOARD_DELAY.columnIndex()).setCellRenderer(new ZynqTableCellRenderer(this));
     }
    
    @Override
    protected SortableTable createTable()
    {
        m_treeTable = new ZynqTreeTable(getResource())
        {
            @Override
            public TableCellEditor getCellEditor(int rowIndex,int columnIndex)
            {
                super.getCellEditor(rowIndex, columnIndex);
                
                // The column index is used both to pick the enum constant and to ask the row for
                // its editor, so it is treated as a model column position.
                DDRConfigTreeModel.DelayColumn column = (DDRConfigTreeModel.DelayColumn)DDRConfigTreeModel.DelayColumn.getColumns().get(columnIndex);
                Row row = getRowAt(rowIndex);
                assert (row instanceof DDRConfigTreeTableRow);
                // The editor component comes from the row itself; the assert expects every row in
                // this table to be a DDRConfigTreeTableRow.
                JComponent comp = ((DDRConfigTreeTableRow)row).getEditor(columnIndex);
                // Only a text-field editor is wrapped by getIOEditor. Any other component, or
                // none, makes this return null, and JTable then refuses to start editing that
                // cell.
                if (comp instanceof HACGCTextField)
                {                    
                    return getIOEditor(comp);
                }
                
                return  null;
            }
        };
        m_treeTable.setDragEnabled(true);
       
        return m_treeTable;
    }
    
    private void createModel()
    {
        ArrayList<DDRConfigTreeTableRow> rows = new ArrayList<DDRConfigTreeTableRow>();
        // The row list starts empty; rows are added later through addRow when createRows runs.
        m_treeTableModel = new DDRConfigTreeModel(rows, true);            
        setModel(m_treeTableModel);
    }
       
    /** Size the columns in the table */
    public void sizeAllColumns()
    {
        // Widths are 100 for the pin group, length, DQS-to-clock and board delay columns, and 150
        // for package length and propagation delay.
        sizeColumn(DDRConfigTreeModel.DelayColumn.PINGRP.columnIndex(), 100);
        sizeColumn(DDRConfigTreeModel.DelayColumn.LENGTH.columnIndex(), 100);
        sizeColumn(DDRConfigTreeModel.DelayColumn.PKG_LENGTH.columnIndex(), 150);
        sizeColumn(DDRConfigTreeModel.DelayColumn.PROP_DELAY.columnIndex(), 150);
        sizeColumn(DDRConfigTreeModel.DelayColumn.DQS2CLK_DELAY.columnIndex(), 100);
        sizeColumn(DDRConfigTreeModel.DelayColumn.BOARD_DELAY.columnIndex(), 100);
        // Only the LENGTH column wraps long text onto several lines.
        m_treeTable.setLineWrapEnabled(DDRConfigTreeModel.DelayColumn.LENGTH.columnIndex(), true);
    }
    
    protected TableColumn getTableColumn(int col)
    {
        // Looks the column up by its position in DelayColumn.getColumns(), then asks that constant
        // for its index within the table's current column model. The result can therefore differ
        // from col once the columns are reordered.
        DDRConfigTreeModel.DelayColumn column = 
            (DDRConfigTreeModel.DelayColumn)DDRConfigTreeModel.DelayColumn.getColumns().get(col);
        
        TableColumnModel columnModel = m_treeTable.getColumnModel();
        return HTableUtils.getTableColumn(m_treeTable, column.index(columnModel));
    }
    
    protected void createRows()
    {                
        // In flat view nothing is rebuilt, so dataMap and the existing rows are left as they were.
        if (isShowFlatView())
        {
            return;
        }
       
        // Clearing first keeps a rebuild from leaving stale entries keyed by the names of earlier
        // rows.
        dataMap.clear();
        
        createDelayCalcRows();
    }
    
    /**
     * Creates the rows of the delay calculation table.
     */
    public void createDelayCalcRows()
    {       
        // pRow stays null, so every delay row is added at the top level with no parent.
        DDRConfigTreeTableRow pRow = null;
        // Clock rows pass null for both the DQS-to-clock and board delay parameter names; only DQS
        // rows fill the first and only DQ rows fill the second.
        addChildData(
            new DelayData(m_model, paramMap,
                          "CLK0",
                          ParamNames.DDR_CLOCK_0_LENGTH_MM,
                          ParamNames.DDR_CLOCK_0_PACKAGE_LENGTH,
                          ParamNames.DDR_CLOCK_0_PROPOGATION_DELAY,
                          null,
                          null),
            pRow);
        addChildData(
            new DelayData(m_model, paramMap,
                          "CLK1",
                          ParamNames.DDR_CLOCK_1_LENGTH_MM,
                          ParamNames.DDR_CLOCK_1_PACKAGE_LENGTH,
                          ParamNames.DDR_CLOCK_1_PROPOGATION_DELAY,
                          null,
                          null),
            pRow);
        addChildData(
            new DelayData(m_model, paramMap,
                          "CLK2",
                          ParamNames.DDR_CLOCK_2_LENGTH_MM,
                          ParamNames.DDR_CLOCK_2_PACKAGE_LENGTH,
                          ParamNames.DDR_CLOCK_2_PROPOGATION_DELAY,
                          null,
                          null),
            pRow);
        addChildData(
            new DelayData(m_model, paramMap,
                          "CLK3",
                          ParamNames.DDR_CLOCK_3_LENGTH_MM,
                          ParamNames.DDR_CLOCK_3_PACKAGE_LENGTH,
                          ParamNames.DDR_CLOCK_3_PROPOGATION_DELAY,
                          null,
                          null),
            pRow);
        
        // The DQS_TO_CLK_DELAY_PKGn parameters given to these rows are the sources that
        // updateFinalValue later copies into DDR_DQS_TO_CLK_DELAY_n.
        addChildData(
            new DelayData(m_model, paramMap,
                          "DQS0",
                          ParamNames.DDR_DQS_0_LENGTH_MM,
                          ParamNames.DDR_DQS_0_PACKAGE_LENGTH,
                          ParamNames.DDR_DQS_0_PROPOGATION_DELAY,
                          ParamNames.DDR_DQS_TO_CLK_DELAY_PKG0,
                          null),
            pRow);
        addChildData(
            new DelayData(m_model, paramMap,
                          "DQS1",
                          ParamNames.DDR_DQS_1_LENGTH_MM,
                          ParamNames.DDR_DQS_1_PACKAGE_LENGTH,
                          ParamNames.DDR_DQS_1_PROPOGATION_DELAY,
                          ParamNames.DDR_DQS_TO_CLK_DELAY_PKG1,
                          null),
            pRow);
        addChildData(
            new DelayData(m_model, paramMap,
                          "DQS2",
                          ParamNames.DDR_DQS_2_LENGTH_MM,
                          ParamNames.DDR_DQS_2_PACKAGE_LENGTH,
                          ParamNames.DDR_DQS_2_PROPOGATION_DELAY,
                          ParamNames.DDR_DQS_TO_CLK_DELAY_PKG2,
                          null),
            pRow);
        addChildData(
            new DelayData(m_model, paramMap,
                          "DQS3",
                          ParamNames.DDR_DQS_3_LENGTH_MM,
                          ParamNames.DDR_DQS_3_PACKAGE_LENGTH,
                          ParamNames.DDR_DQS_3_PROPOGATION_DELAY,
                          ParamNames.DDR_DQS_TO_CLK_DELAY_PKG3,
                          null),
            pRow);
        
        // Each DQ byte lane carries its BOARD_DELAY_PKGn parameter, which updateFinalValue copies
        // into DDR_BOARD_DELAYn.
        addChildData(
            new DelayData(m_model, paramMap,
                          "DQ[7:0]",
                          ParamNames.DDR_DQ_0_LENGTH_MM,
                          ParamNames.DDR_DQ_0_PACKAGE_LENGTH,
                          ParamNames.DDR_DQ_0_PROPOGATION_DELAY,
                          null,
                          ParamNames.DDR_BOARD_DELAY_PKG0),
            pRow);
        addChildData(
            new DelayData(m_model, paramMap,
                          "DQ[15:8]",
                          ParamNames.DDR_DQ_1_LENGTH_MM,
                          ParamNames.DDR_DQ_1_PACKAGE_LENGTH,
                          ParamNames.DDR_DQ_1_PROPOGATION_DELAY,
                          null,
                          ParamNames.DDR_BOARD_DELAY_PKG1),
            pRow);
        addChildData(
            new DelayData(m_model, paramMap,
                          "DQ[23:16]",
                          ParamNames.DDR_DQ_2_LENGTH_MM,
                          ParamNames.DDR_DQ_2_PACKAGE_LENGTH,
                          ParamNames.DDR_DQ_2_PROPOGATION_DELAY,
                          null,
                          ParamNames.DDR_BOARD_DELAY_PKG2),
            pRow);
        addChildData(
            new DelayData(m_model, paramMap,
                          "DQ[31:24]",
                          ParamNames.DDR_DQ_3_LENGTH_MM,
                          ParamNames.DDR_DQ_3_PACKAGE_LENGTH,
                          ParamNames.DDR_DQ_3_PROPOGATION_DELAY,
                          null,
                          ParamNames.DDR_BOARD_DELAY_PKG3),
            pRow);
    }
    
    private DDRConfigTreeTableRow addChildData(DelayData data, DDRConfigTreeTableRow parent)
    {
        // The row keeps a reference to the tree model, so m_treeTableModel must already be set.
        DDRConfigTreeTableRow row = new DDRConfigTreeTableRow(data, m_treeTableModel);
        addRow(parent, row);
        // Keys are lowercased pin group names, for example "DQ[7:0]" becomes "dq[7:0]". A second
        // row with the same name would replace the earlier map entry.
        dataMap.put(data.getName().toLowerCase(), row);
        return row;
    }
    
    /**
     * Called when the model has been updated
     * @param model The PAF model
     */
    public void update(HACGCJModel model)
    {
        // The check is simply whether any error message exists: one message or more disables every
        // listener's button, and zero messages enables them.
        boolean enable = true;
           
        // disable the listeners' buttons while the model has errors
        if (model.getParamErrorMessages().size() > 0)
        {
            enable = false;
        }
        
        for (ZynqModelListener l : listeners)
        {
            l.enableButton(enable);
        }
        
        // remove model listener so we don't re-enter
        model.removeListener(this);
        
        // update only when the table is currently showing
        if( m_isShowing )
        {
            // While the table is not marked as showing, model updates change the buttons and
            // refresh the UI but write no final delay values.
            updateFinalValue(); 
        }
               
        // The listener is re-added whether or not a copy took place, so later model changes still
        // reach this panel.
        model.addListener(this);
        updateUI();
    }
    
    /**
     * Set whether this table is showing
     * @param showing boolean to set.
     */
    public void setTableShowing(boolean showing)
    {
        // Callers must set this to true for update() to propagate the package delays; the flag is
        // not derived from Swing visibility.
        m_isShowing = showing;
    }
    
    /**
     * Get whether this table is showing
     * @return true if the table is showing
     */
    public boolean isShowing()
    {
        // Returns the flag set by setTableShowing rather than querying whether the component is on
        // screen.
        return m_isShowing;
    }
    
    /**
     * Intentionally empty; this panel shows no model-driven tool tip.
     */
    public void updateToolTip(HACGCJModel model)
    {
    }
    
    /**
     * Copy the calculated package delays into the final DQS-to-clock and board delay parameters.
     */
    public void updateFinalValue()
    {
        // Lanes 0 through 3 are copied in the same order for DQS-to-clock delay and then for board
        // delay; each copy passes the value string through unchanged.
        setParameter(ParamNames.DDR_DQS_TO_CLK_DELAY_PKG0,
                ParamNames.DDR_DQS_TO_CLK_DELAY_0);
        setParameter(ParamNames.DDR_DQS_TO_CLK_DELAY_PKG1,
                ParamNames.DDR_DQS_TO_CLK_DELAY_1);
        setParameter(ParamNames.DDR_DQS_TO_CLK_DELAY_PKG2,
                ParamNames.DDR_DQS_TO_CLK_DELAY_2);
        setParameter(ParamNames.DDR_DQS_TO_CLK_DELAY_PKG3,
                ParamNames.DDR_DQS_TO_CLK_DELAY_3);
        setParameter(ParamNames.DDR_BOARD_DELAY_PKG0,
                ParamNames.DDR_BOARD_DELAY0);
        setParameter(ParamNames.DDR_BOARD_DELAY_PKG1,
                ParamNames.DDR_BOARD_DELAY1);
        setParameter(ParamNames.DDR_BOARD_DELAY_PKG2,
                ParamNames.DDR_BOARD_DELAY2);
        setParameter(ParamNames.DDR_BOARD_DELAY_PKG3,
                ParamNames.DDR_BOARD_DELAY3);
        
        // Refreshes the table so the copied values are shown.
        updateUI();

    }
    
    /**
     * Copy the value of the first parameter into the second
     */
    private void setParameter(String first, String second)
    {
        // The first argument is the source and the second the destination. Whatever string the
        // model returns for the source is written as is, with no parsing or range check.
        String val = m_model.getParamValue(first);
        m_model.setParamValue(second, val);
    }
    
    /**
     * No-op: this table adds no extra GUI controls.
     */
    public void addControl(HACGCGuiParamComponents vInnerComps, boolean vertical,
            boolean row, boolean indent, String constraints, String szVerticalConstraints, 
            String szIndentConstraints)
    {
    }

    @Override
    protected JComponent createLocalPanel() 
    {
        // An empty horizontal box serves as the local panel, so no extra controls appear there.
        return Box.createHorizontalBox();
    }

    /**
     * No-op: the panel reacts to model updates through update(), not to action events.
     */
    public void actionPerformed(ActionEvent e) 
    {
    }

    @Override
    protected JComponent createSearchPanel()
    {
        // Returns null, so this panel supplies no search panel.
        return null;
    }

    @Override
    public String getUUID()
    {
        // Returns null, so the panel has no UUID.
        return null;
    }
}
