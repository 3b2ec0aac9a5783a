/*
 * Builds a tree table of DDR settings in four top-level groups: controller, memory part, training
 * and board delays, and advanced priorities. The constructor installs an empty DDRConfigTreeModel,
 * and createRows fills it by calling addChildData and addFolder. Both attach a row under its
 * parent and record it in dataMap under its lowercased name, so that map is cleared before each
 * rebuild. The delay-mode combo built in createBoardDelayRows passes each new selection to the
 * registered DDRTreeListeners. update enables or disables the panel listeners' buttons according
 * to whether the model reports parameter errors, and cells in the PARAM column get an editor
 * chosen by the type of component their row supplies.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import com.jidesoft.grid.Row;
import com.jidesoft.grid.SortableTable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Vector;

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
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;

/**
 * The Class DDRConfigTreeTablePanel.
 */
@SuppressWarnings("serial")
public class DDRConfigTreeTablePanel extends ZynqTreeTablePanel 
        implements HACGCControl, ActionListener {

    /** The DDR controller folder name. */
    private final String DDR_CNTR   = "DDR Controller Configuration";

    /** The memory part folder name. */
    private final String MEM_PART   = "Memory Part Configuration";

    /** The training/board details row name. */
    private final String TR_DETAILS = " Training/Board Details";

    /** The delay calculation table name. */
    private final String DELAY_CALC = "Board Dealy Calculation Table";

    /** The DRAM training folder name. */
    private final String DRAM_TR    = "DRAM Training";

    /** The DQS to clock delay folder name. */
    private final String DQS2CLK    = "DQS to Clock Delay (ns)";

    /** The board delay folder name. */
    private final String BOARD_DELAY = "Board Delay (ns)";

    /** The user input delay choice. */
    public static String USER_INP = "User Input";

    /** The calculated delay choice. */
    public static String CALCULATED = "Calculated";

    /** The advanced configurations name. */
    private final String ADVANCED_TAB = "Advanced Configurations";

    /** The read priority folder name. */
    private final String READ_PRIORITY_TAB = "Read Priority";

    /** The write priority folder name. */
    private final String WRITE_PRIORITY_TAB = "Write Priority";

    /** The HPR priority folder name. */
    private final String HPR_PRIORITY_TAB = "Enable HPR";

    /** The m_delay combo. */
    private HComboBox m_delayCombo = null;

    /** The tree listeners. */
    private Vector<DDRTreeListener> treeLisners = new Vector<DDRTreeListener>();

    /** The m_disable delay editors. */
    private boolean m_disableDelayEditors = false;

    /**
     * Instantiates a new DDR config tree table panel.
     *
     * @param model the model
     * @param implementSelection the implement selection
     */
    public DDRConfigTreeTablePanel(HACGCJModel model, boolean implementSelection) {
        super(model, implementSelection, PAResourceAtoD.DDRConfigTreeTablePanel_DDR_CONFIG_TREE_TABLE);
        String tip = "DDR Config Tree Table";

        // Registers this panel with the model before any table structure exists; the panel is
        // passed as the listener object.
        model.addListener(this);

        initSelection();
        // The empty DDRConfigTreeModel is installed here, before the sizing and renderer setup
        // below, which look up columns through DDRConfigTreeModel.Column indices.
        createModel();
        initTreeTable();
        m_backup = false;

        // Gives NAME, PARAM and DESC preferred widths of 250, 150 and 400, and turns on line
        // wrapping for PARAM.
        sizeAllColumns();

        // Leaf cell renderers
        HTableUtils.getTableColumn(m_treeTable, DDRConfigTreeModel.Column.NAME.columnIndex()).setCellRenderer(
                new ZynqTableCellRenderer(this));
        // Each of the three columns gets its own renderer instance, each bound to this panel.
        HTableUtils.getTableColumn(m_treeTable, DDRConfigTreeModel.Column.PARAM.columnIndex()).setCellRenderer(
                new ZynqTableCellRenderer(this));
        HTableUtils.getTableColumn(m_treeTable, DDRConfigTreeModel.Column.DESC.columnIndex())
                .setCellRenderer(new ZynqTableCellRenderer(this));
    }

    /* (non-Javadoc)
     * @see ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4.ZynqTreeTablePanel#createTable()
     */
    @Override
    protected SortableTable createTable() {
        // The anonymous subclass replaces editor lookup so that the editor depends on the
        // component each row offers for that column, not on the column's class.
        m_treeTable = new ZynqTreeTable(getResource()) {
            @Override
            public TableCellEditor getCellEditor(int rowIndex, int columnIndex) {
                super.getCellEditor(rowIndex, columnIndex);
                // The column index is used directly as an index into Column.getColumns(), so it is
                // treated as a model column position.
                DDRConfigTreeModel.Column column = ((DDRConfigTreeModel.Column) DDRConfigTreeModel.Column.getColumns()
                        .get(columnIndex));
                Row row = getRowAt(rowIndex);
                // The assert only runs when assertions are enabled; without them, a row of another
                // type fails at the cast on the next line with a ClassCastException.
                assert (row instanceof DDRConfigTreeTableRow);
                JComponent comp = ((DDRConfigTreeTableRow) row).getEditor(columnIndex);

                // Only PARAM gets an editor. Combo boxes and text fields share getIOEditor, and
                // check boxes go to getEmptyButtonBox. Any other component, a null component, or
                // any other column falls through to the null return, so for example a DESC cell
                // gets no custom editor.
                switch (column) {
                case PARAM:
                    if (comp instanceof HComboBox) {
                        return getIOEditor(comp);
                    } else if (comp instanceof HCheckBox) {
                        return getEmptyButtonBox((HCheckBox) comp);
                    } else if (comp instanceof HACGCTextField) {
                        return getIOEditor(comp);
                    }
                default:
                    break;
                }
                return null;
            }

            public void disableDelayEditors(boolean flag) {
                // Writes to the enclosing panel's m_disableDelayEditors field, not to a field of
                // the table.
                m_disableDelayEditors = flag;
            }
        };

        // Drag support is switched on for the new table before it is handed back to the caller.
        m_treeTable.setDragEnabled(true);
        return m_treeTable;
    }

    /**
     * Creates the model.
     */
    private void createModel() {
        // The model starts with no rows; createRows adds them later through addRow. Rows built
        // against this model read isDelayTableModel() into their own flag, which decides whether
        // Column or DelayColumn bounds apply.
        ArrayList<DDRConfigTreeTableRow> rows = new ArrayList<DDRConfigTreeTableRow>();
        m_treeTableModel = new DDRConfigTreeModel(rows, false);
        setModel(m_treeTableModel);
    }

    /**
     * Size all columns.
     */
    public void sizeAllColumns() {
        // The three widths add up to 800, with DESC getting half of that.
        sizeColumn(DDRConfigTreeModel.Column.NAME.columnIndex(), 250);
        sizeColumn(DDRConfigTreeModel.Column.PARAM.columnIndex(), 150);
        sizeColumn(DDRConfigTreeModel.Column.DESC.columnIndex(), 400);
        // Wrapping lets long parameter values grow the row height instead of being clipped at the
        // 150 width.
        m_treeTable.setLineWrapEnabled(DDRConfigTreeModel.Column.PARAM.columnIndex(), true);
    }

    /* (non-Javadoc)
     * @see ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4.ZynqTreeTablePanel#getTableColumn(int)
     */
    @Override
    protected TableColumn getTableColumn(int col) {
        // The enum entry is turned into an index through the table's current column model before
        // the TableColumn is fetched.
        DDRConfigTreeModel.Column column = (DDRConfigTreeModel.Column) DDRConfigTreeModel.Column.getColumns().get(col);
        TableColumnModel columnModel = m_treeTable.getColumnModel();
        return HTableUtils.getTableColumn(m_treeTable, column.index(columnModel));
    }

    /* (non-Javadoc)
     * @see ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4.ZynqTreeTablePanel#createRows()
     */
    @Override
    protected void createRows() {

        // In flat view no tree rows are built, and the method returns before dataMap is cleared,
        // so earlier entries stay.
        if (isShowFlatView()) {
            return;
        }
        // Clearing first matters because every addChildData and addFolder call adds an entry;
        // without it, entries from the last build would remain. The call order below sets the
        // top-level order of the tree.
        dataMap.clear();
        createControllerRows();
        createMemPartRows();
        createBoardDelayRows();
        createAdvancedTabRows();
    }

    /**
     * Creates the controller rows.
     */
    private void createControllerRows() {
        // A null parent makes this folder a root-level node.
        Folder f = new Folder(DDR_CNTR);
        DDRConfigTreeTableRow pRow = addFolder(f, null);
        //level 1
        addChildData(new DDRData(m_model, paramMap, ParamNames.DDR_MEM_TYPE), pRow);
        // Each DDRData looks its parameter up in paramMap by id and takes its display name from
        // the GUI parameter's name attribute. That name, lowercased, becomes the row's dataMap
        // key.
        addChildData(new DDRData(m_model, paramMap, ParamNames.DDR_PARTNO), pRow);
        addChildData(new DDRData(m_model, paramMap, ParamNames.DDR_BUS_WIDTH), pRow);
        addChildData(new DDRData(m_model, paramMap, ParamNames.DDR_ECC), pRow);
        addChildData(new DDRData(m_model, paramMap, ParamNames.DDR_BL), pRow);
        addChildData(new DDRData(m_model, paramMap, ParamNames.DDR_OP_FREQ), pRow);
        addChildData(new DDRData(m_model, paramMap, ParamNames.DDR_USE_INTERNAL_VREF), pRow);
        addChildData(new DDRData(m_model, paramMap, ParamNames.DDR_HIGH_TEMP), pRow);
    }

    /**
     * Creates the mem part rows.
     */
    public void createMemPartRows() {
        // This is also a root folder; its children describe the memory device's geometry and
        // timing parameters.
        Folder f = new Folder(MEM_PART);
        DDRConfigTreeTableRow pRow = addFolder(f, null);
        //level 1
        addChildData(new DDRData(m_model, paramMap, ParamNames.DDR_DRAM_WIDTH), pRow);
        addChildData(new DDRData(m_model, paramMap, ParamNames.DDR_DEVICE_CAPACITY), pRow);
        addChildData(new DDRData(m_model, paramMap, ParamNames.DDR_SPEED_BIN), pRow);
        addChildData(new DDRData(m_model, paramMap, ParamNames.DDR_BANK_ADDR_COUNT), pRow);
        addChildData(new DDRData(m_model, paramMap, ParamNames.DDR_ROW_ADDR_COUNT), pRow);
        addChildData(new DDRData(m_model, paramMap, ParamNames.DDR_COL_ADDR_COUNT), pRow);
        addChildData(new DDRData(m_model, paramMap, ParamNames.DDR_CL), pRow);
        addChildData(new DDRData(m_model, paramMap, ParamNames.DDR_CWL), pRow);
        addChildData(new DDRData(m_model, paramMap, ParamNames.DDR_T_RCD), pRow);
        addChildData(new DDRData(m_model, paramMap, ParamNames.DDR_T_RP), pRow);
        addChildData(new DDRData(m_model, paramMap, ParamNames.DDR_T_RC), pRow);
        addChildData(new DDRData(m_model, paramMap, ParamNames.DDR_T_RAS_MIN), pRow);
        addChildData(new DDRData(m_model, paramMap, ParamNames.DDR_T_FAW), pRow);
    }

    /**
     * Creates the read priority rows.
     * 
     * @param parent the parent
     */
    public void createReadPriorityRows(DDRConfigTreeTableRow parent) {
        Folder f = new Folder(READ_PRIORITY_TAB);
        // Passing the caller's row as parent puts this folder one level below it, so its port rows
        // sit at level 2.
        DDRConfigTreeTableRow pRow = addFolder(f, parent);
        // Level 2
        addChildData(new DDRData(m_model, paramMap, ParamNames.DDR_PRIORITY_READPORT_0), pRow);
        addChildData(new DDRData(m_model, paramMap, ParamNames.DDR_PRIORITY_READPORT_1), pRow);
        addChildData(new DDRData(m_model, paramMap, ParamNames.DDR_PRIORITY_READPORT_2), pRow);
        addChildData(new DDRData(m_model, paramMap, ParamNames.DDR_PRIORITY_READPORT_3), pRow);

    }

    /**
     * Creates the write priority rows.
     * 
     * @param parent the parent
     */
    public void createWritePriorityRows(DDRConfigTreeTableRow parent) {
        Folder f = new Folder(WRITE_PRIORITY_TAB);
        // This follows the same nesting as the read-priority folder, with one row per write port
        // from 0 to 3.
        DDRConfigTreeTableRow pRow = addFolder(f, parent);
        // Level 2
        addChildData(new DDRData(m_model, paramMap, ParamNames.DDR_PRIORITY_WRITEPORT_0), pRow);
        addChildData(new DDRData(m_model, paramMap, ParamNames.DDR_PRIORITY_WRITEPORT_1), pRow);
        addChildData(new DDRData(m_model, paramMap, ParamNames.DDR_PRIORITY_WRITEPORT_2), pRow);
        addChildData(new DDRData(m_model, paramMap, ParamNames.DDR_PRIORITY_WRITEPORT_3), pRow);
    }

    /**
     * Creates the hpr priority rows.
     * 
     * @param parent the parent
     */
    public void createHPRPriorityRows(DDRConfigTreeTableRow parent) {
        Folder f = new Folder(HPR_PRIORITY_TAB);
        // This holds one enable row for each of ports 0 to 3, again nested under the given parent.
        DDRConfigTreeTableRow pRow = addFolder(f, parent);
        // Level 2
        addChildData(new DDRData(m_model, paramMap, ParamNames.DDR_PORT0_HPR_ENABLE), pRow);
        addChildData(new DDRData(m_model, paramMap, ParamNames.DDR_PORT1_HPR_ENABLE), pRow);
        addChildData(new DDRData(m_model, paramMap, ParamNames.DDR_PORT2_HPR_ENABLE), pRow);
        addChildData(new DDRData(m_model, paramMap, ParamNames.DDR_PORT3_HPR_ENABLE), pRow);
    }

    /**
     * Creates the advanced tab rows.
     */
    public void createAdvancedTabRows() {
        // level 1
        DDRConfigTreeTableRow pRow = addChildData(new DDRData(m_model, paramMap, ParamNames.DDR_ADV_ENABLE),
                null);

        // The root here is a parameter row, not a folder. The three priority folders and then the
        // four queue and critical-level rows hang under it in call order.
        createReadPriorityRows(pRow);
        createWritePriorityRows(pRow);
        createHPRPriorityRows(pRow);
        addChildData(new DDRData(m_model, paramMap, ParamNames.DDR_HPRLPR_QUEUE_PARTITION), pRow);
        addChildData(new DDRData(m_model, paramMap, ParamNames.DDR_LPR_TO_CRITICAL_PRIORITY_LEVEL), pRow);
        addChildData(new DDRData(m_model, paramMap, ParamNames.DDR_HPR_TO_CRITICAL_PRIORITY_LEVEL), pRow);
        addChildData(new DDRData(m_model, paramMap, ParamNames.DDR_WRITE_TO_CRITICAL_PRIORITY_LEVEL), pRow);
    }

    /**
     * Revert delay combo value.
     * 
     * @param text the text
     */
    public void revertDelayComboValue(String text) {
        // The combo only exists once createBoardDelayRows has run, so before that the call does
        // nothing. When the item really changes, setSelectedItem fires a SELECTED event, which
        // notifies the tree listeners again.
        if (m_delayCombo != null) {
            m_delayCombo.setSelectedItem(text);
        }

    }

    /**
     * Creates the board delay rows.
     */
    public void createBoardDelayRows() {
        String tip = "Delay";
        // Each rebuild makes a fresh combo holding the two choices and repoints m_delayCombo to
        // it.
        m_delayCombo = new HComboBox(new String[] { USER_INP, CALCULATED }, PAResourceAtoD.DDRConfigTreeTablePanel_DELAY);

        // Notify tree listeners when a new delay mode is selected
        m_delayCombo.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // 1 is ItemEvent.SELECTED. The DESELECTED event for the previous item is skipped,
                // so one change notifies each listener once.
                if (e.getStateChange() == 1) {
                    // Listeners are called in the order they were added, and each receives the
                    // newly selected text.
                    for (int i = 0; i < treeLisners.size(); i++) {
                        treeLisners.get(i).comboTextChanged((String) m_delayCombo.getSelectedItem());
                    }
                }
            }
        });
        // This row has no parameter behind it: its PARAM value is the combo's selected item, and
        // its DESC and tool tip come out empty. Its dataMap key keeps the leading space, giving "
        // training/board details".
        DDRData f = new DDRData(m_model, paramMap, m_delayCombo, TR_DETAILS);
        DDRConfigTreeTableRow pRow = addChildData(f, null);
        Folder fInternal = new Folder(DRAM_TR);
        // The three folders below are all children of the training row: training steps, four
        // DQS-to-clock delays and four board delays.
        DDRConfigTreeTableRow internalRow = addFolder(fInternal, pRow);
        // Add children to the sub-folders
        addChildData(new DDRData(m_model, paramMap, ParamNames.DDR_TRAIN_WRITE_LEVEL), internalRow);
        addChildData(new DDRData(m_model, paramMap, ParamNames.DDR_TRAIN_READ_GATE), internalRow);
        addChildData(new DDRData(m_model, paramMap, ParamNames.DDR_TRAIN_DATA_EYE), internalRow);

        // DQS to Clock section
        fInternal = new Folder(DQS2CLK);
        internalRow = addFolder(fInternal, pRow);
        addChildData(new DDRData(m_model, paramMap, ParamNames.DDR_DQS_TO_CLK_DELAY_0), internalRow);
        addChildData(new DDRData(m_model, paramMap, ParamNames.DDR_DQS_TO_CLK_DELAY_1), internalRow);

        addChildData(new DDRData(m_model, paramMap, ParamNames.DDR_DQS_TO_CLK_DELAY_2), internalRow);
        addChildData(new DDRData(m_model, paramMap, ParamNames.DDR_DQS_TO_CLK_DELAY_3), internalRow);

        // Board Delay Section
        fInternal = new Folder(BOARD_DELAY);
        internalRow = addFolder(fInternal, pRow);
        addChildData(new DDRData(m_model, paramMap, ParamNames.DDR_BOARD_DELAY0), internalRow);
        addChildData(new DDRData(m_model, paramMap, ParamNames.DDR_BOARD_DELAY1), internalRow);

        addChildData(new DDRData(m_model, paramMap, ParamNames.DDR_BOARD_DELAY2), internalRow);
        addChildData(new DDRData(m_model, paramMap, ParamNames.DDR_BOARD_DELAY3), internalRow);

    }

    /**
     * Adds the child data.
     * 
     * @param data the data
     * @param parent the parent
     * 
     * @return the DDR config tree table row
     */
    private DDRConfigTreeTableRow addChildData(DDRData data, DDRConfigTreeTableRow parent) {
        // The row wraps the data against the current model, so it picks up that model's
        // delay-table flag.
        DDRConfigTreeTableRow row = new DDRConfigTreeTableRow(data, m_treeTableModel);
        addRow(parent, row);
        // Keys are lowercased display names; a parameter shown as "DRAM Width", for example, would
        // be stored as "dram width".
        dataMap.put(data.getName().toLowerCase(), row);
        return row;
    }

    /**
     * Adds the folder.
     * 
     * @param folder the folder
     * @param parent the parent
     * 
     * @return the DDR config tree table row
     */
    private DDRConfigTreeTableRow addFolder(Folder folder, DDRConfigTreeTableRow parent) {
        DDRConfigTreeTableRow row = new DDRConfigTreeTableRow(folder, m_treeTableModel);
        addRow(parent, row);
        // Folders share the same key space as data rows, so "DRAM Training" is stored as "dram
        // training".
        dataMap.put(folder.getName().toLowerCase(), row);
        return row;
    }

    /* (non-Javadoc)
     * @see ui.data.coregen.xpegua.HACGCControl#update(ui.customizerjni.HACGCJModel)
     */
    @Override
    public void update(HACGCJModel model) {

        // Buttons stay enabled only when the model reports no parameter error messages; one error
        // message is enough to disable them for every listener.
        boolean enable = true;
        if (model.getParamErrorMessages().size() > 0) {
            enable = false;
        }
        for (ZynqModelListener l : listeners) {
            l.enableButton(enable);
        }

        // The repaint comes after the listeners have been told, so the redrawn UI matches the new
        // button state.
        updateUI();
    }

    /**
     * Update tool tip.
     * 
     * @param model the model
     */
    public void updateToolTip(HACGCJModel model) {
    }

    /* (non-Javadoc)
     * @see ui.data.coregen.xpegua.HACGCControl#addControl(ui.data.coregen.xpegua.HACGCGuiParamComponents, boolean, boolean, boolean, java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public void addControl(HACGCGuiParamComponents vInnerComps, boolean vertical, boolean row, boolean indent,
            String constraints, String szVerticalConstraints, String szIndentConstraints) {

    }

    /**
     * Creates the panel.
     * 
     * @return the j component
     */
    protected JComponent createLocalPanel() {
        // Returns a new empty horizontal box on each call.
        return Box.createHorizontalBox();
    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
    }

    /**
     * Adds the tree listener.
     * 
     * @param l the l
     */
    void addTreeListner(DDRTreeListener l) {
        // Nothing stops duplicates: adding the same listener twice makes it receive each combo
        // change twice.
        treeLisners.add(l);
    }

    /**
     * Gets the UUID.
     * 
     * @return the uuid
     */
    public String getUUID() {
        // No identifier is given for this panel.
        return null;
    }
}
