/*
 * Builds an editable tree table of internal supply monitoring measurements from six delimited
 * parameters held by the DRC model, with one folder row per description and the measurements under
 * it. The constructor runs createModel, which sets up the columns, the model and the two maps.
 * createRows then parses each parameter through extractMeasurementValues and adds the folder and
 * measurement rows. createTable chooses renderers, editors and tooltips by model column, so moving
 * columns does not change them. A row edit calls the inner model's updateParameters, which
 * rebuilds one parameter string from m_satMeasurements and stores it back in the DRC model.
 */
package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.treetable;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.jidesoft.grid.ColumnWidthTableModel;
import com.jidesoft.grid.ContextSensitiveCellRenderer;
import com.jidesoft.grid.HeaderLineWrapModel;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TreeTableCellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.data.coregen.IPFolder;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDataModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDrcModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcSysmonMeasurement;
import ui.data.coregen.xpegua.ipwidgets.hip.base.xml.SubcoreXmlTreeColumn;
import ui.dlg.common.selectablepanel.SelectableTreeTablePanel;
import ui.frmwork.resource.HResource;
import ui.utils.Strings;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.color.HColorUtils;
import ui.views.propeditor.CellHelpers;

/**
 * The Class PsPmcSysMonInternalSupplyTreeTablePanel.
 * 
 */
public class PsPmcSysMonInternalSupplyTreeTablePanel extends SelectableTreeTablePanel {
    
    /** The Constant SMON_INT_MEASUREMENT_ENABLE. */
    public static String SMON_INT_MEASUREMENT_ENABLE = "SMON_INT_MEASUREMENT_ENABLE";
    
    /** The Constant SMON_INT_MEASUREMENT_MODE. */
    public static String SMON_INT_MEASUREMENT_MODE = "SMON_INT_MEASUREMENT_MODE";
    
    /** The Constant SMON_INT_MEASUREMENT_TH_LOW. */
    public static String SMON_INT_MEASUREMENT_TH_LOW = "SMON_INT_MEASUREMENT_TH_LOW";
    
    /** The Constant SMON_INT_MEASUREMENT_TH_HIGH. */
    public static String SMON_INT_MEASUREMENT_TH_HIGH = "SMON_INT_MEASUREMENT_TH_HIGH";
    
    /** The Constant SMON_INT_MEASUREMENT_AVG_ENABLE. */
    public static String SMON_INT_MEASUREMENT_AVG_ENABLE = "SMON_INT_MEASUREMENT_AVG_ENABLE";
    
    /** The Constant SMON_INT_MEASUREMENT_ALARM_ENABLE. */
    public static String SMON_INT_MEASUREMENT_ALARM_ENABLE = "SMON_INT_MEASUREMENT_ALARM_ENABLE";
    
    /** The Constant SMON_ENABLE_INT_VOLTAGE_MONITORING. */
    public static String SMON_ENABLE_INT_VOLTAGE_MONITORING = "SMON_ENABLE_INT_VOLTAGE_MONITORING";
    
    /** The m_ui measurements. */
    private HashMap<String, PsPmcSysmonMeasurement> m_uiMeasurements;
    
    /** The m_sat measurements. */
    private HashMap<String, ArrayList<PsPmcSysmonMeasurement>> m_satMeasurements;

    /** The m_drc model. */
    private PsPmcDrcModel m_drcModel;

    /** The m_columns. */
    private List<SubcoreXmlTreeColumn> m_columns;

    /**
     * The Constructor.
     *
     * @param dataModel the data model
     * @param resource the resource
     */
    public PsPmcSysMonInternalSupplyTreeTablePanel(PsPmcDataModel dataModel, HResource resource) {
        super(null, resource);
        
        // The DRC model must be set before createModel, because createRows reads every measurement
        // parameter from it.
        m_drcModel = dataModel.getDrcModel();

        // Sorting, expanding and sizing run after createModel so they apply to the rows it has
        // just added; expandAll opens every folder so each measurement is visible.
        createModel();
        m_treeTable.sortColumn(0, true, true);
        m_treeTable.expandAll();
        m_treeTable.sizeAllColumns();
    }

    /* (non-Javadoc)
     * @see ui.dlg.common.selectablepanel.SelectableTreeTablePanel#createTable()
     */
    @Override
    protected SortableTable createTable() {
        // The anonymous HTreeTable picks renderers and editors per model column, so folder rows
        // keep the default behavior and measurement rows get check boxes, greyed text when
        // disabled, and red threshold cells on error.
        m_treeTable  = new HTreeTable(getResource()) {
            @Override
            public TableCellRenderer getCellRenderer(int row, int column) {
                // Maps the view column to a model index and then through any sorting or filtering
                // wrappers down to m_treeTableModel, so the cases 0 to 5 match the column order
                // set in initializeColumns even after columns are moved.
                int actualColumn = TableModelWrapperUtils.getActualColumnAt(m_treeTable.getModel(), m_treeTable.convertColumnIndexToModel(column), m_treeTableModel);
                PsPmcSysMonInternalSupplyTreeTableRow treeTableRow = (PsPmcSysMonInternalSupplyTreeTableRow)getRowAt(row);
                // Folder rows are header-only and hold no measurement, so they skip the switch;
                // isEnabled is read only after this check because it goes to the measurement.
                if (!treeTableRow.isHeaderOnly()) {
                    // Read once per call so each renderer created below greys out the measurement
                    // row while its measurement is not enabled.
                    final boolean enableRow = treeTableRow.isEnabled();
                    switch (actualColumn) {
                        case 0: {
                            // Column 0 is the tree column: its checkbox shows the enable flag and
                            // carries the row's string form as its text, left aligned and without
                            // a focus border.
                            BooleanCheckBoxCellRenderer booleanCheckBoxCellRenderer =  new BooleanCheckBoxCellRenderer() {
                                @Override
                                public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                                    JComponent c = (JComponent) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                                    // Text is set only when the row's string is valid, otherwise
                                    // the checkbox keeps the label the base renderer produced.
                                    if (Strings.isValid(treeTableRow.toString())) {
                                        ((JCheckBox) c).setText(treeTableRow.toString());
                                    }
                                    setHorizontalAlignment(SwingConstants.LEFT);
                                    c.setBorder(ContextSensitiveCellRenderer.getNoFocusBorder());
                                    return c;
                                }
                            };
                            
                            // The tree cell renderer keeps the tree's expand handle and
                            // indentation in this column and hands the cell body to the checkbox
                            // renderer.
                            TableCellRenderer cellRenderer = createCellRenderer();
                            ((TreeTableCellRenderer)cellRenderer).setActualCellRenderer(booleanCheckBoxCellRenderer);
                            return cellRenderer;
                        }
                        case 1:
                        case 2: {
                            // Avg and alarm enable are plain checkboxes, shown disabled when the
                            // row's measurement is off.
                            return new BooleanCheckBoxCellRenderer() {
                                @Override
                                public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                                    JComponent c = (JComponent) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                                    c.setEnabled(enableRow);
                                    return c;
                                    }
                                };
                        }
                        // ADC mode is shown as text only; the row never makes column 3 editable.
                        case 3: {
                            return new CellHelpers.StringRenderer() {
                                @Override
                                public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                                    JComponent c = (JComponent) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                                    c.setEnabled(enableRow);
                                    return c;
                                }
                            };
                        }
                        case 4:
                        case 5: {
                            // Threshold cells turn red when the row reports a validation error for
                            // that column; otherwise they use the label foreground colour.
                            return new CellHelpers.StringRendererWithIcon() {
                                @Override
                                public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                                    JComponent c = (JComponent) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                                    c.setEnabled(enableRow);
                                    // The column is resolved again from this renderer's own
                                    // arguments, so getError is asked about the model column
                                    // actually being painted.
                                    int actualColumn = TableModelWrapperUtils.getActualColumnAt(m_treeTable.getModel(), m_treeTable.convertColumnIndexToModel(column), m_treeTableModel);
                                    String error = treeTableRow.getError(actualColumn);
                                    // getError gives an empty string when the thresholds pass, so
                                    // only a non-empty message marks the cell.
                                    if (!error.isEmpty()) {
                                        c.setForeground(Color.RED);
                                    } else {
                                        c.setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
                                    }
                                    
                                    return c;
                                }
                            };
                        }
                    }
                }
                // Folder rows and any column outside 0 to 5 fall back to the table's default
                // renderer.
                return super.getCellRenderer(row, column);
            }
            
            @Override
            public TableCellEditor getCellEditor(int rowIndex, int columnIndex)
            {
                // Uses the same view-to-model mapping as the renderer, so each editor matches the
                // cell it replaces.
                int actualColumn = TableModelWrapperUtils.getActualColumnAt(m_treeTable.getModel(), m_treeTable.convertColumnIndexToModel(columnIndex), m_treeTableModel);
                Object cell = getRowAt(rowIndex);
                // The instanceof check sends other row types, and folder rows, to the default
                // editor.
                if (cell instanceof PsPmcSysMonInternalSupplyTreeTableRow
                        && !((PsPmcSysMonInternalSupplyTreeTableRow)cell).isHeaderOnly()) {
                    switch (actualColumn) {
                        case 0: {
                            // The enable editor repeats the renderer's look, with the row's string
                            // as the checkbox text, so the cell keeps its appearance while being
                            // edited.
                            BooleanCheckBoxCellEditor editor = new BooleanCheckBoxCellEditor() {

                                @Override
                                public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
                                    Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);
                                    if (Strings.isValid(cell.toString())) {
                                        ((JCheckBox) c).setText(cell.toString());
                                    }
                                    ((JCheckBox) c).setHorizontalAlignment(SwingConstants.LEFT);
                                    ((JCheckBox) c).setBorder(ContextSensitiveCellRenderer.getNoFocusBorder());
                                    return c;
                                }
                            };
                            return editor;
                        }
                        case 1:
                        case 2:
                            return new BooleanCheckBoxCellEditor();
                        case 4:
                        case 5:
                            return new CellHelpers.StringEditorWithIcon();
                    }
                }
                // Column 3, folder rows and other row types reach the default editor; the row's
                // isCellEditable already refuses column 3 and folders.
                return super.getCellEditor(rowIndex, columnIndex);
            }
            
            @Override
            public String getToolTipText(MouseEvent e) {
                // Tooltips show the threshold validation message for the hovered cell, which
                // explains why that cell is drawn red.
                int col = columnAtPoint(e.getPoint());
                int row = rowAtPoint(e.getPoint());
                Row treeRow = getRowAt(row);
                if (treeRow instanceof PsPmcSysMonInternalSupplyTreeTableRow 
                        && !((PsPmcSysMonInternalSupplyTreeTableRow)treeRow).isHeaderOnly()) {
                    int actualColumn = TableModelWrapperUtils.getActualColumnAt(m_treeTable.getModel(), m_treeTable.convertColumnIndexToModel(col), m_treeTableModel);
                    String tooltip = ((PsPmcSysMonInternalSupplyTreeTableRow)treeRow).getError(actualColumn);
                    // Cells without a message, including all non-threshold columns, fall through
                    // to the default tooltip.
                    if (Strings.isValid(tooltip)) {
                        return tooltip;
                    }
                }
                return super.getToolTipText(e);
            }
            
            @Override
            public void autoResized() {
                // Delegates to an overridable hook, which does nothing in this class.
                tableAutoResized();
            }
        };
        return m_treeTable;
    }
    
    /**
     * Table auto resized.
     */
    protected void tableAutoResized() {    };    

    /**
     * Creates the model.
     */
    protected void createModel() {
        // The row list starts empty; createRows adds the rows once the model is installed.
        ArrayList<HTreeTableRow> rows = new ArrayList<HTreeTableRow>();
        
        // Columns must exist before the model, since the model's getColumnCount and getColumnName
        // read m_columns.
        initializeColumns();
        
        m_treeTableModel = new PsPmcSysmonInternalModel(rows);

        // The maps are created fresh here, so initializeModel finds m_uiMeasurements empty and
        // parses the DRC parameters.
        m_uiMeasurements = new HashMap<String,PsPmcSysmonMeasurement>();
        m_satMeasurements = new HashMap<String,ArrayList<PsPmcSysmonMeasurement>>();

        setModel(m_treeTableModel);
        
        // createRows runs last so its rows are added to the model just installed.
        createRows();
    }

    /**
     * Initialize columns.
     */
    private void initializeColumns() {
        // This order fixes model indices 0 to 5, which the renderer, the editor, the row's values
        // and the inner model's column constants all rely on.
        m_columns = new ArrayList<SubcoreXmlTreeColumn>();
        m_columns.add(new SubcoreXmlTreeColumn("Name"));
        m_columns.add(new SubcoreXmlTreeColumn("Avg Enable"));
        m_columns.add(new SubcoreXmlTreeColumn("Alarm Enable"));
        m_columns.add(new SubcoreXmlTreeColumn("ADC Mode"));
        m_columns.add(new SubcoreXmlTreeColumn("Threshold Low"));
        m_columns.add(new SubcoreXmlTreeColumn("Threshold High"));
    }

    /**
     * Creates the rows.
     */
    protected void createRows() {
        // Fills the maps from the DRC parameters if they are still empty, then adds one folder per
        // description and one child row per measurement.
        initializeModel();
        
        // HashMap key order is not fixed, so folders are added in no set order.
        for (String desc : m_satMeasurements.keySet()) {
            ArrayList<PsPmcSysmonMeasurement> meas = m_satMeasurements.get(desc);
            
            // The description becomes the folder name; passing null as the parent adds the folder
            // with no parent row.
            IPFolder f = new IPFolder(desc);
            HTreeTableRow parent = addFolder(f,null);
            
            for (PsPmcSysmonMeasurement measParams : meas) {
                PsPmcSysMonInternalSupplyTreeTableRow childRow = new PsPmcSysMonInternalSupplyTreeTableRow(m_treeTableModel, measParams);
                addRow(parent,childRow);
            }
        }
    }

    /**
     * Adds the folder.
     *
     * @param folder the folder
     * @param parent the parent
     * @return the h tree table row
     */
    protected HTreeTableRow addFolder(IPFolder folder,HTreeTableRow parent) {
        // The folder constructor leaves the measurement unset, which makes the row header-only and
        // read-only.
        PsPmcSysMonInternalSupplyTreeTableRow row = new PsPmcSysMonInternalSupplyTreeTableRow(m_treeTableModel, folder);
        addRow(parent, row);
        return row;
    }

    /**
     * Initialize model.
     */
    public void initializeModel() {
        // Parsing runs only while no measurement is loaded, so a second call keeps the current
        // objects instead of creating duplicates.
        if (m_uiMeasurements.isEmpty()) {
            populateMeasurements();
        }
    }
    
    /**
     * Populate measurements.
     */
    public void populateMeasurements() {
        // Each DRC parameter holds one attribute for all measurements; whichever parameter first
        // names a measurement creates it, and the later ones only set their own attribute on that
        // object.
        extractMeasurementValues(SMON_INT_MEASUREMENT_ENABLE,PsPmcSysmonMeasurement.ENABLE);
        extractMeasurementValues(SMON_INT_MEASUREMENT_AVG_ENABLE,PsPmcSysmonMeasurement.AVG_ENABLE);
        extractMeasurementValues(SMON_INT_MEASUREMENT_ALARM_ENABLE,PsPmcSysmonMeasurement.ALARM_ENABLE);
        extractMeasurementValues(SMON_INT_MEASUREMENT_MODE,PsPmcSysmonMeasurement.ADC_MODE);
        extractMeasurementValues(SMON_INT_MEASUREMENT_TH_LOW,PsPmcSysmonMeasurement.TH_LOW);
        extractMeasurementValues(SMON_INT_MEASUREMENT_TH_HIGH,PsPmcSysmonMeasurement.TH_HIGH);
    }

    /**
     * Extract measurement values.
     *
     * @param param the param
     * @param attr the attr
     */
    private void extractMeasurementValues(String param, String attr) {
        // The value is read as descriptions joined by |, each written as desc #
        // name:value,name:value; for example A # m1:1,m2:0|B # m3:1 gives description A with m1
        // and m2 and description B with m3.
        String paramVal = m_drcModel.getParamValue(param);
        // The pipe is escaped because split takes a regular expression.
        String[] satVec = paramVal.split("\\|");
        
        // Parse through all the satellites
        for (int sat = 0; sat < satVec.length; sat++) {
            String[] satValList = satVec[sat].split("#");

            // A piece without # is skipped; only the first two parts after splitting on # are
            // used.
            if (satValList.length > 1) {
                // The trimmed description keys m_satMeasurements and names the folder, so A
                // followed by a space and plain A share one folder.
                String desc = satValList[0].trim();
                
                // check if satellite is already present
                ArrayList<PsPmcSysmonMeasurement> satMeas = m_satMeasurements.get(desc);
                // The first parameter that mentions a description creates its list; later
                // parameters reuse it.
                if (satMeas == null) {
                    satMeas = new ArrayList<PsPmcSysmonMeasurement>();
                    m_satMeasurements.put(desc,satMeas);
                }

                String[] meas_list = satValList[1].split(",");
                
                // Parse through all the measurements
                for (int i = 0; i< meas_list.length; i++) {
                    // Each item must hold name:value; items without a colon, including empty ones,
                    // are dropped.
                    String[] measVal = meas_list[i].split(":");
                    if (measVal.length > 1) {
                        String keyVal = measVal[0].trim();
                        String val = measVal[1].trim();
                        // Measurements are keyed by trimmed name across all descriptions, so a
                        // name listed again under another description updates the measurement
                        // already filed under the first and adds no new row.
                        PsPmcSysmonMeasurement measurement = m_uiMeasurements.get(keyVal);
                        
                        // If measurement not found, create a new one
                        if (measurement == null) {
                            // A new measurement takes the current description and joins this
                            // description's list only here, when first created.
                            measurement = new PsPmcSysmonMeasurement(measVal[0]);
                            measurement.setAttributeValue(PsPmcSysmonMeasurement.DESCIPTION,desc);
                            m_uiMeasurements.put(keyVal,measurement);
                            satMeas.add(measurement);
                        }
                        
                        // Set the attribute value
                        measurement.setAttributeValue(attr,val);
                    }
                }
            }
        }
    }
    
    /* (non-Javadoc)
     * @see ui.dlg.common.selectablepanel.SelectablePanel#initPopup(javax.swing.JPopupMenu)
     */
    @Override
    protected void initPopup(JPopupMenu p) {
    }
    
    /* (non-Javadoc)
     * @see ui.dlg.common.selectablepanel.SelectablePanel#getIconForObject(ui.data.Selectable)
     */
    @Override
    public Icon getIconForObject(Selectable obj) {
        return null;
    }
       
    /**
     * The Class PsPmcSysmonInternalModel.
     */
    public class PsPmcSysmonInternalModel extends HTreeTableModel implements HeaderLineWrapModel, ColumnWidthTableModel {
        
        /** The Constant ENABLE_COL_ID. */
        protected static final int ENABLE_COL_ID = 0;
        
        /** The Constant AVG_COL_ID. */
        protected static final int AVG_COL_ID = 1;
        
        /** The Constant ALARM_COL_ID. */
        protected static final int ALARM_COL_ID = 2;
        
        /** The Constant ADC_COL_ID. */
        protected static final int ADC_COL_ID = 3;
        
        /** The Constant TH_LOW_COL_ID. */
        protected static final int TH_LOW_COL_ID = 4;
        
        /** The Constant TH_HIGH_COL_ID. */
        protected static final int TH_HIGH_COL_ID = 5;
        
        /**
         * The Constructor
         * @param rows
         */
        public PsPmcSysmonInternalModel(ArrayList rows) {
            super(rows);
        }

        /* (non-Javadoc)
         * @see javax.swing.table.TableModel#getColumnCount()
         */
        @Override
        public int getColumnCount() {
            // m_columns is null until initializeColumns runs, so the model reports no columns
            // before that.
            if (m_columns != null) {
                return m_columns.size();
            } else {
                return 0;
            }
        }
        
        /* (non-Javadoc)
         * @see javax.swing.table.TableModel#getColumnName(int)
         */
        @Override
        public String getColumnName(int col) {
            if (m_columns != null) {
                // col is a model index; one outside the list's range makes ArrayList.get throw.
                return m_columns.get(col).getColName();
            } else {
                return "";
            }
        }
        
        /**
         * Update parameters.
         *
         * @param attribute the attribute
         */
        public void updateParameters(String attribute) {
            // Rebuilds the whole DRC parameter for one attribute from every measurement, in
            // m_satMeasurements key order, and overwrites the stored value.
            String value = "";
            String desc;

            String delimComma = "";
            String delimPipe = "";
            
            // iterate through all the descriptions
            for (String desc1 : m_satMeasurements.keySet()) {
                ArrayList<PsPmcSysmonMeasurement> meas = m_satMeasurements.get(desc1);
                desc = desc1;
                // Descriptions are separated by | and followed by " # "; with one description A
                // holding m1 enabled and m2 disabled, ENABLE gives A # m1:1,m2:0, which
                // extractMeasurementValues parses back after trimming.
                value += delimPipe + desc + " # ";
                delimPipe = "|";

                // iterate through all the measurements
                for (PsPmcSysmonMeasurement lMeasurement : meas) {
                    value += delimComma + lMeasurement.getName() + ":" + lMeasurement.getAttributeValue(attribute);
                    delimComma = ",";
                }
            }
            
            // The attribute chooses which of the six DRC parameters is overwritten; an attribute
            // matching none builds the string but stores nothing.
            if (attribute.equalsIgnoreCase(PsPmcSysmonMeasurement.ENABLE)) {
                m_drcModel.setParamValue(SMON_INT_MEASUREMENT_ENABLE,value);
            } else if (attribute.equalsIgnoreCase(PsPmcSysmonMeasurement.AVG_ENABLE)) {
                m_drcModel.setParamValue(SMON_INT_MEASUREMENT_AVG_ENABLE,value);
            } else if (attribute.equalsIgnoreCase(PsPmcSysmonMeasurement.ALARM_ENABLE)) {
                m_drcModel.setParamValue(SMON_INT_MEASUREMENT_ALARM_ENABLE,value);
            } else if (attribute.equalsIgnoreCase(PsPmcSysmonMeasurement.ADC_MODE)) {
                m_drcModel.setParamValue(SMON_INT_MEASUREMENT_MODE,value);
            } else if (attribute.equalsIgnoreCase(PsPmcSysmonMeasurement.TH_LOW)) {
                m_drcModel.setParamValue(SMON_INT_MEASUREMENT_TH_LOW,value);
            } else if (attribute.equalsIgnoreCase(PsPmcSysmonMeasurement.TH_HIGH)) {
                m_drcModel.setParamValue(SMON_INT_MEASUREMENT_TH_HIGH,value);
            }
        }

        /* (non-Javadoc)
         * @see com.jidesoft.grid.ColumnWidthTableModel#getMinimumWidth(int)
         */
        public int getMinimumWidth(int column) {
            return -1;
        }

        /* (non-Javadoc)
         * @see com.jidesoft.grid.ColumnWidthTableModel#getMaximumWidth(int)
         */
        public int getMaximumWidth(int column) {
            return -1;
        }

        /**
         * Preferred number of header rows.
         */
        public int getPreferredRows(int column) {
            // Headers ask for two text rows and allow at most two, letting names such as Threshold
            // High wrap.
            return 2;
        }

        /* (non-Javadoc)
         * @see com.jidesoft.grid.HeaderLineWrapModel#getMaximumRows(int)
         */
        @Override
        public int getMaximumRows(int column) {
            return 2;
        }

        /**
         * Minimum number of header rows.
         */
        public int getMinimumRows(int column) {
            return -1;
        }

        /* (non-Javadoc)
         * @see com.jidesoft.grid.ColumnWidthTableModel#getPreferredWidth(int)
         */
        public int getPreferredWidth(int column) {
            // Preferred width comes from each column's size as defined by SubcoreXmlTreeColumn.
            return m_columns.get(column).getColSize();
        }
    }
}
