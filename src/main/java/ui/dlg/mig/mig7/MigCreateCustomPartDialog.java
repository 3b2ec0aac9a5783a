/*
 * A modal dialog that creates or deletes a custom memory part for one memory controller, starting
 * from a base part chosen in a combo box. Changing the base part reloads its custom-part data from
 * the controller data, refills the address combos and rebuilds the timing-parameter table. Editing
 * the table checks each value against the parameter's min/max range. Save checks the new name,
 * writes the edited values into the custom-part data and asks the controller data to create the
 * part. Delete removes the selected part from the controller data and closes the dialog.
 */
package ui.dlg.mig.mig7;

import com.jidesoft.grid.ColumnDraggableSupport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.mig.mig7.data.MigControllerData;
import ui.dlg.mig.mig7.data.MigCustomPartData;
import ui.dlg.mig.mig7.data.MigTimingParamData;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceItoN;
import ui.utils.Strings;
import ui.utils.jide.table.HTable;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.button.HButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.text.HTextField;
import ui.views.propeditor.CellHelpers;

public class MigCreateCustomPartDialog extends BaseMsgDialog
{
    /**
     * Owning wizard; the constructor reads controller data through it, and it supplies GUI labels
     * by name.
     */
    private MigWizard          m_migWizard;
    /**
     * Controller data for controller m_ctrlNum; it is the source of the part list and part data,
     * and the target of create and delete.
     */
    private MigControllerData  m_ControllerData;
    /**
     * Data for the currently selected base part. It is replaced each time the base-part selection
     * changes and is filled by saveAsCustomPart before createCustomPart runs.
     */
    private MigCustomPartData  m_customPartData;

    /**
     * This is the dialog's Apply button, relabelled "Delete". It is enabled only while the
     * selected base part is a custom part.
     */
    private final HButton      m_deleteBtn;
    private final HButton      m_saveBtn;
    private int                m_ctrlNum;

    private HTable             m_table;
    private HLabel             m_selectBasePart;
    private HComboBox          m_selectBasePartCombo;

    private HLabel             m_newMemoryPartName;
    private HTextField         m_newMemoryPartNameTF;

    private HLabel             m_rowAddress;
    private HComboBox          m_rowAddressCombo;

    private HLabel             m_columnAddress;
    private HComboBox          m_columnAddressCombo;

    private HLabel             m_bankAddress;
    private HComboBox          m_bankAddressCombo;

    /**
     * Table model for the selected base part. A new model replaces it on every base-part change,
     * so values edited in the table are lost when the selection changes.
     */
    private TimingParametersModel            m_model;

    /**
     * Column indices shared by TimingParametersModel and TimingParametersRow; NUM_COLUMN is the
     * column count and must stay one past the highest index.
     */
    private static final int   PARAMETER     = 0;
    private static final int   VALUE         = 1;
    private static final int   RANGE         = 2;
    private static final int   UNIT          = 3;
    private static final int   DESCRIPTION   = 4;
    private static final int   NUM_COLUMN    = 5;

    public MigCreateCustomPartDialog(final MigWizard wiz, int ctrlNum)
    {
        super(wiz, "Create custom part", true, BaseDialog.OptionType.APPLY_OK_CLOSE_OPTION);
        m_migWizard  = wiz;
        m_ctrlNum    = ctrlNum;
        m_ControllerData = m_migWizard.getData().getControllerData(m_ctrlNum);
        // buildCustomPartData fills the combos and the table built in createActionContent, so it
        // must run only after those components exist.
        init();
        buildCustomPartData();
        m_saveBtn   = getOkButton();
        m_saveBtn.setText("Save");
        m_deleteBtn = getApplyButton();
        m_deleteBtn.setText("Delete");
        // Sets the Delete button's starting state from the initial selection, because the item
        // listener only reacts to later changes.
        boolean isCustomPart = isCustomPart(m_selectBasePartCombo.getSelectedValue());
        m_deleteBtn.setEnabled(isCustomPart);
    }

    @Override
    /**
     * Get panel description text.
     */
    protected String getInfoText()
    {
        return "This option create a new memory part. Note that the new memory part will be modification of the 'Base Part' selected below. The timing parameters and density can be changed";
    }

    @Override
    /**
     * Get background color.
     */
    public Color getBackground()
    {
        return HColorUtils.getDialogPanelBackground();
    }

    @Override
    /**
     * Create action content.
     */
    protected Component createActionContent()
    {
        // A controller whose memory name is QDRIIPLUS_SRAM (case ignored) gets an address-width
        // combo only, with no column or bank combo and no timing table.
        boolean isQDR = m_ControllerData.getMemoryName().equalsIgnoreCase("QDRIIPLUS_SRAM");
        HPanel panel = new HPanel(new BorderLayout());

        int gridy = 0;
        GridPanel gridPanel = new GridPanel(false);

        m_selectBasePart = new HLabel("Select base part:");
        String tip = "Select base part";
        m_selectBasePartCombo = new HComboBox(PAResourceItoN.MigCreateCustomPartDialog_SELECT_BASE_PART);

        DefaultComboBoxModel cbModel = new DefaultComboBoxModel(m_ControllerData.getCustomMemList().toArray());
        m_selectBasePartCombo.setModel(cbModel);
        // Selects the controller's current part only if it is in the custom list; otherwise the
        // combo keeps the model's default selection.
        if (m_selectBasePartCombo.getIndex(m_ControllerData.getMemPart()) > -1)
        {
            m_selectBasePartCombo.setSelectedItem(m_ControllerData.getMemPart());
        }

        m_selectBasePartCombo.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent e)
            {
                // A new base part reloads all address lists and timing rows and sets whether the
                // part can be deleted.
                buildCustomPartData();
                boolean isCustomPart = isCustomPart(m_selectBasePartCombo.getSelectedValue());
                m_deleteBtn.setEnabled(isCustomPart);
            }
        });

        gridPanel.addComponent(0, gridy, m_selectBasePart, false);
        gridPanel.addComponent(1, gridy++, m_selectBasePartCombo, true);

        m_newMemoryPartName   = new HLabel("Enter new memory part name:");
        tip = "Enter new memory part name"; 
        m_newMemoryPartNameTF = new HTextField(PAResourceItoN.MigCreateCustomPartDialog_ENTER_NEW_MEMORY_PART_NAME);

        gridPanel.addComponent(0, gridy, m_newMemoryPartName, false);
        gridPanel.addComponent(1, gridy++, m_newMemoryPartNameTF, true);

        if(!isQDR)
        {
            String info = m_migWizard.getData().getGuiCompName("TimingParametersLabel");
            tip = "Text Field";
            gridPanel.createTextField(0, gridy++, null, info, PAResourceItoN.MigCreateCustomPartDialog_TEXT_FIELD, false, true);
        }

        tip = "Table";
        // The Value column gets a renderer that can show an icon; all other columns get a plain
        // renderer. A new renderer is built on every call.
        m_table = new HTable(PAResourceItoN.MigCreateCustomPartDialog_TABLE)
        {
            @Override
            public TableCellRenderer getCellRenderer(int row, int col)
            {
                switch (col)
                {
                    case VALUE:
                        return new CellHelpers.StringRendererWithIcon(); 

                    default:
                        return new DefaultTableCellRenderer(); 
                }
            }
        };

        m_table.sizeAllColumns();
        HScrollPane scrollPane = new HScrollPane(m_table);
        
        // The south panel has its own grid, so row numbering starts again at zero.
        gridy = 0;
        GridPanel southGridPanel = new GridPanel(false);

        m_rowAddress   = new HLabel(isQDR ? "Address Width:" : "Row address:");
        tip = "Address Width";
        tip = "Row address";
        // The same combo shows the address width for QDR parts and the row address for other
        // parts; its value is always saved through setSelectedRowVal.
        HResource resource = isQDR ? PAResourceItoN.MigCreateCustomPartDialog_ADDRESS_WIDTH : PAResourceItoN.MigCreateCustomPartDialog_ROW_ADDRESS;
        m_rowAddressCombo = new HComboBox(resource);

        southGridPanel.addComponent(0, gridy, m_rowAddress, false);
        southGridPanel.addComponent(1, gridy++, m_rowAddressCombo, true);
        if(!isQDR){

            m_columnAddress   = new HLabel("Column address:");
            tip = "Column address";
            m_columnAddressCombo = new HComboBox(PAResourceItoN.MigCreateCustomPartDialog_COLUMN_ADDRESS);

            southGridPanel.addComponent(0, gridy, m_columnAddress, false);
            southGridPanel.addComponent(1, gridy++, m_columnAddressCombo, true);

            m_bankAddress   = new HLabel("Bank address:");
            tip = "Bank address";
            m_bankAddressCombo = new HComboBox(PAResourceItoN.MigCreateCustomPartDialog_BANK_ADDRESS);

            southGridPanel.addComponent(0, gridy, m_bankAddress, false);
            southGridPanel.addComponent(1, gridy++, m_bankAddressCombo, true);

        }

        panel.add(gridPanel, BorderLayout.NORTH);
        // The timing table is added for non-QDR parts only; for QDR parts it is still built and
        // filled but never shown.
        if(!isQDR){
            panel.add(scrollPane, BorderLayout.CENTER);
        }
        panel.add(southGridPanel, BorderLayout.SOUTH);

        return panel;
    }

    private boolean isCustomPart(String  partName)
    {
        return m_ControllerData.isCustomPart(partName);
    }

    /**
     * Copies the name, the selected address values and every table value into m_customPartData,
     * then calls createCustomPart. createCustomPart takes no arguments, so it works from state
     * held by the controller data, the same object that supplied m_customPartData.
     */
    private void saveAsCustomPart()
    {
        m_customPartData.setCustomPartName(m_newMemoryPartNameTF.getText());
        m_customPartData.setSelectedRowVal(m_rowAddressCombo.getSelectedValue());

        //QDR does not have Columm and Bank addresses, so they will not be added to the custom part data
        boolean isQDR = m_ControllerData.getMemoryName().equalsIgnoreCase("QDRIIPLUS_SRAM");

        if(!isQDR){
            m_customPartData.setSelectedBankVal(m_bankAddressCombo.getSelectedValue());
            m_customPartData.setSelectedColVal(m_columnAddressCombo.getSelectedValue());
        }

        // Saves rows by parameter name with their current values; a row never accepted an edit
        // keeps the default value it was loaded with.
        for (TimingParametersRow param : m_model.getParameters())
        {
            m_customPartData.setMemPartTimingParam(param.getName(), param.getValue());
        }
        m_ControllerData.createCustomPart();
    }

    @Override
    protected void onApply()
    {
        // Deletes the part by the name currently selected in the combo, then closes the dialog.
        // Delete can be clicked only when that name is a custom part.
        m_ControllerData.deleteCustomPart(m_selectBasePartCombo.getSelectedValue());
        super.onApply();
        closeDialog(); 
    }

    @Override
    public boolean isCheckBackgroundProgressBar()
    {
        return false;
    }

    @Override
    public boolean checkBackgroundProgressBar()
    {
        return false;
    }

    private void buildCustomPartData()
    {
        // The combos are reloaded only when the part supplies a non-empty list; with an empty
        // list, a combo keeps its previous entries. A saved selection is applied only if it is not
        // empty.
        m_customPartData = m_ControllerData.getCustomPartData(m_selectBasePartCombo.getSelectedValue());

        List<String> rowAddList = m_customPartData.getRowAddressList();
        if(!rowAddList.isEmpty()){
            m_rowAddressCombo.setModel(new DefaultComboBoxModel(rowAddList.toArray()));

            String rowAddress = m_customPartData.getSelectedRowVal();
            if(!rowAddress.isEmpty())
                m_rowAddressCombo.setSelectedItem(rowAddress);
        }

        List<String> colAddrList = m_customPartData.getColAddressList();
        if(!colAddrList.isEmpty()){
            m_columnAddressCombo.setModel(new DefaultComboBoxModel(colAddrList.toArray()));
            String colAddr = m_customPartData.getSelectedColVal();
            if(!colAddr.isEmpty())
                m_columnAddressCombo.setSelectedItem(colAddr);
        }         

        List<String> bankAddrList = m_customPartData.getBankAddressList();
        if(!bankAddrList.isEmpty()){
            m_bankAddressCombo.setModel(new DefaultComboBoxModel(bankAddrList.toArray()));
            String bankAddr = m_customPartData.getSelectedBankVal();
            if(!bankAddr.isEmpty())
                m_bankAddressCombo.setSelectedItem(bankAddr);
        }  

        // Builds a new model from m_customPartData. That field is set above, so the model must be
        // created only after that assignment.
        m_model = new TimingParametersModel();
        m_table.setModel(m_model);      
    }

    @Override
    /**
     * The OK button implementation.
     */
    public void onOK()
    {
        String partName = m_newMemoryPartNameTF.getText();
        // matches() requires the whole name to fit: one or more letters or digits, then any number
        // of letters, digits, '-' or '_'. For example "DDR3-Custom_1" passes, while "-abc", "my
        // part" and "part.1" fail.
        Pattern p = Pattern.compile("([A-Za-z0-9]+)([-_A-Za-z0-9]*)");
        Matcher m = p.matcher(partName);

        if(Strings.isValid(partName) && (m.matches())){
            // Name clashes are checked against the controller's custom-memory list, with exact,
            // case-sensitive matching.
            if(m_ControllerData.getCustomMemList().contains(partName))
            {
                HOptionPane.showMessageDialog(this, "Part name already exists. Please enter different name." ,"Part Name Error",  JOptionPane.ERROR_MESSAGE);
                return;
            }
        } else {
            HOptionPane.showMessageDialog(this, "Part name cannot empty or end in special characters." ,"Part Name Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Saving happens only after both name checks pass; super.onOK then runs the base dialog's
        // OK handling.
        saveAsCustomPart();
        super.onOK();
    }

    /**
     * Holds one TimingParametersRow per timing parameter of m_customPartData, in the order given
     * by getTimingParamList. It sends cell reads and writes on to the row objects.
     */
    private class TimingParametersModel extends AbstractTableModel implements
            ColumnDraggableSupport
    {

        private ArrayList<TimingParametersRow>  m_rows;

        TimingParametersModel()
        {
            m_rows = new ArrayList<TimingParametersRow>();
            init();
        }

        private void init()
        {
            // Each row starts with the parameter's default value; the unit-map value fills the
            // Unit column.
            for (String timingParam : m_customPartData.getTimingParamList())
            {
                MigTimingParamData  paramData = m_customPartData.getMemTimingParamData(timingParam);
                addRow(new TimingParametersRow(timingParam, paramData.getDefVal(), new Range(paramData.getMinVal(), paramData.getMaxVal()), paramData.getUnitMap(), paramData.getDescription()));
            }
        }

        @Override
        public String getColumnName(int column)
        {
            switch (column)
            {
                case PARAMETER:
                    return "Parameter";

                case VALUE:
                    return "Value";

                case RANGE:
                    return "Range";

                case UNIT:
                    return "Unit";

                case DESCRIPTION:
                    return "Description";

                default:
                    return "";
            }
        }

        @Override
        public Class<?> getColumnClass(int column)
        {
            // Every column is reported as String, even though the Range column holds a Range
            // object and is displayed through its toString.
            return String.class;
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex)
        {
            return m_rows.get(rowIndex).getValueAt(columnIndex);
        }

        @Override
        public void setValueAt(Object aValue, int rowIndex, int columnIndex)
        {
            m_rows.get(rowIndex).setValueAt(aValue, columnIndex);
        }

        public boolean isColumnDraggable(int columnIndex)
        {
            return false;
        }

        @Override
        public int getRowCount()
        {
            return m_rows.size();
        }

        @Override
        public int getColumnCount()
        {
            return NUM_COLUMN;
        }

        /**
         * Only the Value column can be edited, so TimingParametersRow.setValueAt only has to
         * handle VALUE.
         */
        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex)
        {
            if (columnIndex == VALUE)
            {
                return true;
            }
            return false;
        }

        public void addRow(TimingParametersRow timingParametersRow)
        {
            m_rows.add(timingParametersRow);
        }

        /**
         * Returns the model's own row list, not a copy; saveAsCustomPart reads the edited values
         * from it.
         */
        public List<TimingParametersRow> getParameters()
        {
            return m_rows;
        }
    }

    /**
     * One table row: parameter name, current value as text, allowed range, unit and description.
     */
    private class TimingParametersRow
    {

        private String  m_param;
        private String  m_value;
        private Range   m_range;
        private String  m_unit;
        private String  m_des;

        public TimingParametersRow(String param, String value, Range range, String unit, String des)
        {
            m_param = param;
            m_value = value;
            m_range = range;
            m_unit  = unit;
            m_des   = des;
        }

        public Object getValueAt(int columnIndex)
        {
            switch (columnIndex)
            {
                case PARAMETER:
                    return m_param;

                case VALUE:
                    return m_value;

                case RANGE:
                    return m_range;

                case UNIT:
                    return m_unit;

                case DESCRIPTION:
                    return m_des;

                default:
                    return "";
            }

        }

        /**
         * Parses the entered value and both range bounds as doubles and stores the value only if
         * min <= value <= max. The value is stored in normalized form, so with range 10-20 an
         * entry of "15" is saved as "15.0". An entry of "25" or "abc", or a bound that cannot be
         * parsed, keeps the old value and shows a warning listing the range. The range check
         * includes both bounds.
         */
        public void setValueAt(Object obj, int columnIndex)
        {
            switch (columnIndex)
            {
                case VALUE:
                    boolean isValid = false;
                    try {
                        double val      = Double.valueOf(obj.toString());
                        double maxRange = Double.valueOf(m_range.m_max);
                        double minRange = Double.valueOf(m_range.m_min);
                        if((val <= maxRange) && (val >= minRange)){
                            m_value = String.valueOf(val);
                            isValid = true;
                        }
                    } catch(Exception e){
                        // value contains non numeric characters.
                    }
                    // Any failure in the try block, including a null entry, leaves isValid false
                    // and leads to the warning.
                    if(!isValid){
                        HOptionPane.showMessageDialog(MigCreateCustomPartDialog.this, "The allowed range for " + m_param + " value is " + m_range +"." ,"Range Warning", JOptionPane.WARNING_MESSAGE);
                    }
                    break;
            }
        }

        public String getName(){
            return m_param;
        }

        public String getValue(){
            return m_value;
        }

    }

   /**
    * Minimum and maximum of a timing parameter as unparsed strings; setValueAt parses them when
    * each edit is checked.
    */
   class Range {
        private String m_min;
        private String m_max;

        Range(String min, String max){
            m_min    = min;
            m_max    = max;
        }

        @Override
        public String toString(){
            // Used both as the text of the Range column and in the warning message; for example,
            // min "10" and max "20" give "10-20".
            return m_min + "-" + m_max;
        }

        public String getMin(){
            return m_min;
        }

        public String getMax(){
            return m_max;
        }
    }


}
