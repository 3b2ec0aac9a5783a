/*
 * Builds and drives a wizard page where the user picks a bank and then a pin for each signal in
 * three groups: system clock, reference clock and system control. Each group gets a three-column
 * table whose model reads current values from the wizard data and caches, per signal, the free
 * banks and pins that the combo-box cells offer. Editing a bank or pin cell writes through to the
 * wizard data and re-runs validation, whose reasons appear in a shared message pane and turn unset
 * pins red. Advancing runs the same validation and assigns the pins only when no reasons come
 * back, and a dump method writes every group's choices and free ranges to a file.
 */
package ui.dlg.mig.mig7.pages;

import com.jidesoft.grid.StyledTableCellRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import ui.data.common.collection.StringVector;
import ui.data.mig7series.mig7constantsi;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.mig.mig7.MigWizard;
import ui.resource.PAResourceItoN;
import ui.utils.Strings;
import ui.utils.html.HtmlUtils;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.renderer.HTableCellRendererWrappers;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.panel.titled.TitledGridPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.text.HEditorPane;

public class MigSystemSignalsSelectionPage extends AbstractMigPage
{

    /**
     * Group keys passed to the wizard data to select a signal group; the table model compares its
     * own group against them case-insensitively.
     */
    private final String SYSTEM_CONTROL = "System_Control";
    private final String SYSTEM_CLOCK = "System_Clock";
    private final String REFERENCE_CLOCK = "Reference_Clock";
    private final String SELECT_PIN = "Select Pin";
    private HEditorPane m_errorMsgLabel;
    /**
     * Set once validation has reported a reason, and cleared only when the page components are
     * rebuilt; the combo renderer reads it to paint unset pin cells red.
     */
    boolean highlightError = false;

    public MigSystemSignalsSelectionPage(MigWizard wiz, String title)
    {
        super(wiz, title);
    }

    @Override
    protected void addComponents()
    {
        // Rebuilding starts from a clean state, so error highlighting from an earlier visit does
        // not carry over.
        highlightError = false;
        m_gridContent.clearAll();
        // System pins are rebuilt before any table is created, because every table model reads its
        // bank and pin values from this data when it is constructed.
        m_migWizard.getData().buildSystemPins();
        String tip;
        /*----------------------------------------------------------------------
        Header Panel
        ----------------------------------------------------------------------*/
        tip = "System Signals Selection";
        TitledGridPanel.createTitleBorder(m_gridContent, tip, true);
        
        tip = "System pins common description";
        String text = m_migWizard.getData().getGuiCompName("SystemPinsCommonDescription");
        // Uses the data's description text wrapped in HTML root tags when it is valid, and falls
        // back to the plain tip string otherwise.
        addComponent(getHTMLPanel((Strings.isValid(text)?HtmlUtils.addHTMLRootTags(text) :tip), PAResourceItoN.MigSystemSignalsSelectionPage_SYSTEM_PINS_COMMON_DESCRIPTION));
        
        // The message pane must exist before the tables are built: each table model fills its
        // lists in its constructor, and for the control group that can call showMsgLabel, which
        // writes to this pane.
        m_errorMsgLabel = getHTMLPanel("\n", null);
        m_errorMsgLabel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        
        /*----------------------------------------------------------------------
        Center Panel
        ----------------------------------------------------------------------*/
        HScrollPane centerPanel = new HScrollPane(getSystemPinSelectionTablesPanel());
        /*----------------------------------------------------------------------
        Bottom Panel
        ----------------------------------------------------------------------*/
        tip = "Indication Msg Panel";
        JPanel bottomPanel = new JPanel(new BorderLayout());
        bottomPanel.add(getHTMLPanel(m_migWizard.getData().getGuiCompName("IndicationMsg"), PAResourceItoN.MigSystemSignalsSelectionPage_INDICATION_MSG_PANEL), BorderLayout.NORTH);
        bottomPanel.add(m_errorMsgLabel, BorderLayout.CENTER);

        m_gridContent.addToCenter(centerPanel);
        m_gridContent.addToBottom(bottomPanel);
    }

    private JPanel getSystemPinSelectionTablesPanel()
    {
        GridPanel gp = new GridPanel();
        gp.setScrollableTracksViewportWidth(true);
        int gridY = 0;

        // Each clock panel is added only when its clock is not in no-buffer mode, and gridY
        // advances only for panels actually added, so the panels stack in consecutive rows with no
        // gaps.
        String sysClk = m_migWizard.getData().getSysClkValue();
        if (!sysClk.equalsIgnoreCase(mig7constantsi.get_NOBUFFER_STRING()))
        {
            gp.addComponent(0, gridY++, getSystemClockSelectionPanel(), true);
        }

        String refClk = m_migWizard.getData().getRefClkValue();
        // The reference panel is hidden when the reference clock is no-buffer, or when it uses the
        // system clock while the system clock is itself no-buffer; in every other case it is
        // shown.
        if ((!refClk.equalsIgnoreCase(mig7constantsi.get_NOBUFFER_STRING()))
                && (!refClk.equalsIgnoreCase(mig7constantsi.get_USE_SYSTEM_CLOCK_STR())
                || !sysClk.equalsIgnoreCase(mig7constantsi.get_NOBUFFER_STRING())))
        {
            gp.addComponent(0, gridY++, getReferenceClockSelectionPanel(), true);
        }

        // The control-signals panel is always added, as the last row.
        gp.addComponent(0, gridY, getStatusSignalsPanel(), true);
        gp.setBackground(HColorUtils.getDialogPanelBackground());
        return gp;
    }
    
    private JPanel getSystemClockSelectionPanel()
    {
        // The three panel builders differ only in title, description key and signal group; each
        // puts the table header above the table by hand because the table is not placed inside a
        // scroll pane.
        GridPanel sysClockPanel = new GridPanel("System Clock Pin Selection");
        int gridx = 0, gridy = 0;
        sysClockPanel.addComponent(gridx, gridy++, getHTMLPanel(m_migWizard.getData().getGuiCompName("SystemClockPinDescription"), null), true);
        JPanel tablePanel = new HPanel(new BorderLayout());
        HTable table = createTable(new SignalsTableModel("System_Clock", getSignalsList(SYSTEM_CLOCK)));
        tablePanel.add(table.getTableHeader(), BorderLayout.PAGE_START);
        tablePanel.add(table);
        sysClockPanel.addComponent(gridx, gridy, tablePanel, true);
        sysClockPanel.setBackground(HColorUtils.getDialogPanelBackground());
        return sysClockPanel;
    }

    private JPanel getReferenceClockSelectionPanel()
    {
        GridPanel refClockPanel = new GridPanel("Reference Clock Pin Selection");
        int gridx = 0, gridy = 0;
        refClockPanel.addComponent(gridx, gridy++, getHTMLPanel(m_migWizard.getData().getGuiCompName("ReferenceClockPinDescription"), null), true);
        JPanel tablePanel = new HPanel(new BorderLayout());
        HTable table = createTable(new SignalsTableModel("Reference_Clock", getSignalsList(REFERENCE_CLOCK)));
        tablePanel.add(table.getTableHeader(), BorderLayout.PAGE_START);
        tablePanel.add(table);
        refClockPanel.addComponent(gridx, gridy, tablePanel, true);
        refClockPanel.setBackground(HColorUtils.getDialogPanelBackground());
        return refClockPanel;
    }

    private JPanel getStatusSignalsPanel()
    {
        GridPanel statusSignalsPanel = new GridPanel("System Signals");
        int gridx = 0, gridy = 0;
        statusSignalsPanel.addComponent(gridx, gridy++, getHTMLPanel(m_migWizard.getData().getGuiCompName("SystemControlPinDescription"), null), true);
        JPanel tablePanel = new HPanel(new BorderLayout());
        HTable table = createTable(new SignalsTableModel("System_Control", getSignalsList(SYSTEM_CONTROL)));
        tablePanel.add(table.getTableHeader(), BorderLayout.PAGE_START);
        tablePanel.add(table);
        statusSignalsPanel.addComponent(gridx, gridy, tablePanel, true);
        statusSignalsPanel.setBackground(HColorUtils.getDialogPanelBackground());
        return statusSignalsPanel;
    }
    
     private void showMsgLabel(String msg, boolean isError)
    {
        Font fontUsed = HLookAndFeelUtils.createDefaultFont();
        // Builds an HTML span that uses the default font's size and family. For example, a
        // 12-point font and an error produce "font-size:12 ;color:red ; font-family:..." followed
        // by the message.
        String text = "<html> " +
                "<span style =\"font-size:"+fontUsed.getSize() + " ;";

                // Errors are red and informational messages are blue, so the same pane serves both
                // validation reasons and availability hints.
                if(isError)
                {
                     text = text + "color:red ; ";
                }
                else
                {
                     text = text + "color:blue ; ";
                }
                
                text = text +"font-family:" + fontUsed.getFamily() + "\">"+ 
                msg +
                "</span> " +
                "</html>";
                m_errorMsgLabel.setText(text);
    }
    
    /**
     * The group and signal list are fixed at construction. The two maps cache, per signal name,
     * the banks and pins that its combo cells offer, and they are refreshed whenever a bank or pin
     * is chosen.
     */
    private class SignalsTableModel extends AbstractTableModel
    {
        private String m_group;
        private ArrayList<String> m_siganls;
        private HashMap<String, ArrayList<String>> m_signalNameToBanks = new HashMap<>();
        private HashMap<String, ArrayList<String>> m_signalNameToPins = new HashMap<>();

        private SignalsTableModel(String group, ArrayList<String> siganls)
        {
            this.m_group = group;
            this.m_siganls = siganls;
            // The maps have to be filled before any cell is configured, because the combo renderer
            // iterates the list returned by getComboList.
            buildModel();
        }
        private void buildModel( )
        {
            for(int i =0 ; i < m_siganls.size(); i++)
            {
                // The bank used for the initial lists is the stored one, or the select-bank
                // placeholder when the stored value has fewer than three colon-separated fields.
                String bank =  (String)getValueAt(i, 1);
                setSelectedBank(m_siganls.get(i), bank);
            }
        }
        @Override
        public String getColumnName(int column)
        {
            switch (column)
            {
                case 0:
                    return "Signal Name";
                case 1:
                    return "Bank Number";
                default:
                    // Any column past the first two is labelled as the pin column, matching the
                    // fixed count of three.
                    return "Pin Number";

            }
        }

        @Override
        public int getRowCount()
        {
            return m_siganls.size();
        }

        @Override
        public int getColumnCount()
        {
            return 3;
        }
 
        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex)
        {
            // Reference-clock rows become read-only, name column included, when the reference
            // clock is taken from the system clock; the renderer then shows these combos disabled.
            if(m_group.equalsIgnoreCase(REFERENCE_CLOCK)){
                String refClk = m_migWizard.getData().getRefClkValue();
                if (refClk.equalsIgnoreCase(mig7constantsi.get_USE_SYSTEM_CLOCK_STR())) {
                    return false;
                }          
            }  
            return true;
        }
        @Override
        public Object getValueAt(int rowIndex, int columnIndex)
        {
            switch (columnIndex)
            {
                case 0:
                    return m_siganls.get(rowIndex);
                case 1:
                    // Bank and pin are never cached here; each call re-reads and splits the stored
                    // system pin value, so a cell always reflects the wizard data.
                    return getBankValue(m_group, m_siganls.get(rowIndex));
                case 2:
                    return getPadValue(m_group, m_siganls.get(rowIndex));
                default:
                    return "";
            }
        }

        @Override
        public void setValueAt(Object aValue, int rowIndex, int columnIndex)
        {
            // Re-selecting the value already shown does nothing, which avoids refreshing lists and
            // re-validating for no change.
            if(aValue.equals( getValueAt(rowIndex, columnIndex)))
            {
                return;
            }
            
            switch (columnIndex)
            {
                // Choosing a bank only refreshes the bank and pin lists offered for that signal;
                // the stored pin value stays as it is until a pin is chosen.
                case 1:
                    setSelectedBank(m_siganls.get(rowIndex),(String)aValue);
                  
                    break;
                case 2:
                {
                    // The bank comes from the stored value, not from a bank just picked in the
                    // combo, because picking a bank does not store it.
                    String bank = (String) getValueAt(rowIndex, 1);
                    setSelectedPin(m_siganls.get(rowIndex), bank, (String) aValue);
                }
                break;
                default:
            }
            // Validation runs after every real change in any column, so the message pane and the
            // Next button follow each edit.
            MigSystemSignalsSelectionPage.this.validateSelection();         
        }
        private void   setSelectedBank(String signalName, String selectedBank)
        {
            StringVector banks = new StringVector();
            StringVector pinsList = new StringVector();
            // The data fills both vectors with the banks and pins free for this signal given the
            // chosen bank, and they replace the cached lists for that signal.
            MigSystemSignalsSelectionPage.this.m_migWizard.getData().getFreeBanksAndPins( m_group, signalName, selectedBank, banks, pinsList);
            m_signalNameToBanks.put(signalName, banks.toList());
            m_signalNameToPins.put(signalName, pinsList.toList());
            
            // Only for control signals with no bank chosen yet: when fewer than three pins are
            // free, for example two, an availability hint is shown in blue rather than as an
            // error.
            if( m_group.equalsIgnoreCase("System_Control") &&
                    selectedBank.equalsIgnoreCase( mig7constantsi.get_SELECTBANK())
                    &&  (pinsList.size() < 3))
            {
                MigSystemSignalsSelectionPage.this.showMsgLabel(MigSystemSignalsSelectionPage.this.m_migWizard.getData().getGuiCompName("SystemPinsAvailbility"), false);
            } 
        }
      
        private void setSelectedPin(String signalName, String selectedBank, String pin)
        {
          // After the pin is stored, the bank is read back from the data. If the user had left the
          // bank at the placeholder, the lists are rebuilt for the bank that now comes with the
          // chosen pin.
          MigSystemSignalsSelectionPage.this.m_migWizard.getData().updateSystemPinValue(m_group, signalName, selectedBank, pin);
          String updatedBank = getBankValue(m_group, signalName);
           if(selectedBank.equalsIgnoreCase(mig7constantsi.get_SELECTBANK()))
           {
               setSelectedBank(signalName, updatedBank);
           }
        }
        /**
         * Returns the cached list for the bank or pin column, and an empty list for any other
         * column, so the renderer can iterate it without checking the column.
         */
        public ArrayList<String> getComboList(int rowIndex, int columnIndex)
        {
            switch (columnIndex)
            {
                case 1:
                    return m_signalNameToBanks.get(m_siganls.get(rowIndex));
                case 2:
                    return m_signalNameToPins.get(m_siganls.get(rowIndex));
                default:
                    return new ArrayList<>();
            }
        }

    }

    // System pin values are colon separated: the pad comes first, the bank third.
    private  String getBankValue(String group, String signalName)
    {
        
        // A value with fewer than three fields, such as "P1:X", yields the select-bank
        // placeholder; "P1:X:34" yields bank "34".
        String systemPinValue = m_migWizard.getData().getSystemPinValue(group,  signalName);
        String[] val = systemPinValue.split(":");
        if(val.length > 2 )
        {
            return val[2];
        }   
        return mig7constantsi.get_SELECTBANK();
    }
    /**
     * Uses the same split as getBankValue, so pad and bank are always both real or both
     * placeholders; "P1:X:34" yields pad "P1".
     */
    private String getPadValue( String group, String signalName)
    {
        String systemPinValue = m_migWizard.getData().getSystemPinValue(group,  signalName);
        String[] val = systemPinValue.split(":");
        if(val.length > 2 )
        {
            return val[0];
        }
        return mig7constantsi.get_SELECTPIN();
    }

    private HTable createTable(TableModel model)
    {
        String tip = "Table";
        HTable table = new HTable(PAResourceItoN.MigSystemSignalsSelectionPage_TABLE)
        {
            @Override
            public TableCellRenderer getCellRenderer(int row, int column)
            {
                // Bank and pin columns get a fresh combo renderer on each call; the override
                // disables the combo whenever the model says the cell is not editable.
                switch (column)
                {
                    case 1:
                    case 2:
                        return new ComboCellEditorRenderer()
                        {
                            @Override

                            public void configureTableCellEditorRendererComponent(JTable table, Component editorRendererComponent, boolean forRenderer, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                                super.configureTableCellEditorRendererComponent(table, editorRendererComponent, forRenderer, value, isSelected, hasFocus, row, column);

                                editorRendererComponent.setEnabled(table.getModel().isCellEditable(row, column));

                            }

                        };
                    default:
                        return super.getCellRenderer(row, column);

                }

            }

            @Override
            public TableCellEditor getCellEditor(int row, int column)
            {
                switch (column)
                {
                    case 1: // banks
                    case 2: // pins
                        // The item listener stops editing as soon as an item is selected, so the
                        // choice is committed through setValueAt at once, without the user
                        // pressing Enter or leaving the cell.
                        return new ComboCellEditorRenderer()
                        {

                            @Override
                            public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
                            {
                                Component editorComponent = super.getTableCellEditorComponent(table, value, isSelected, row, column);

                                if (editorComponent instanceof JComboBox)
                                {
                                    ((JComboBox) editorComponent).addItemListener(new ItemListener()
                                    {
                                        @Override
                                        public void itemStateChanged(ItemEvent e)
                                        {
                                            if (e.getStateChange() == ItemEvent.SELECTED)
                                            {
                                                stopCellEditing();
                                            }

                                        }

                                    });
                                }
                                return editorComponent;
                            }
                        };

                    default:
                        return super.getCellEditor();

                }

            }
        };
        table.sizeAllColumns();
        table.setRowSelectionAllowed(false);
        // The client property is set before setModel, and the model is installed after the columns
        // are sized.
        table.putClientProperty("HTable.originalSetModel", true);

        table.setModel(model);
        
        return table;
    }   
    
   
    private ArrayList<String> getSignalsList(String group)
    {
        return m_migWizard.getData().getSignalsList(group);
    }

    private class ComboCellEditorRenderer extends HTableCellRendererWrappers.CellComboBox
    {       
        public ComboCellEditorRenderer()
        {
            super(new StyledTableCellRenderer());
        }
        
        @Override
        public void configureTableCellEditorRendererComponent(JTable table, Component editorRendererComponent, boolean forRenderer, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // The combo is expected to use a DefaultComboBoxModel. Its items are cleared first so
            // that choices from a cell configured earlier never carry over to this one.
            DefaultComboBoxModel m = (DefaultComboBoxModel) ((JComboBox) editorRendererComponent).getModel();
            m.removeAllElements();

            // Choices are loaded only when the model is a SignalsTableModel; otherwise the combo
            // stays empty and shows just the current value.
            if (table instanceof HTable && table.getModel() instanceof SignalsTableModel) {
                SignalsTableModel tableModel = (SignalsTableModel) table.getModel();
                for (Object choice : tableModel.getComboList(row, column)) {
                    m.addElement(choice);
                }
            }
            // DefaultComboBoxModel accepts a selected item that is not among its elements, so a
            // placeholder such as the select-pin text still shows after the refill.
            m.setSelectedItem(value);
            super.configureTableCellEditorRendererComponent(table, editorRendererComponent, forRenderer, value, isSelected, hasFocus, row, column);

            // Only rendered, editable cells still showing the unset-pin text are painted red, and
            // only after validation has once failed.
            if (forRenderer && highlightError && table.getModel().isCellEditable(row, column) && value.equals("Select Pin")) {
                ((HTableCellRendererWrappers.ComboBoxWrapper) editorRendererComponent).getLabel().setForeground(Color.red);

            }
        }
    }

    private void validateSelection() {
        // The pane is cleared first, so a passing validation leaves it empty.
        m_errorMsgLabel.setText("");
        StringVector reasons = new StringVector();
        // The data appends one entry to reasons for each problem it finds; an empty vector means
        // the current selection is acceptable.
        m_migWizard.getData().validateSystemPins(reasons);

        if (!reasons.isEmpty()) {
            showMsgLabel(reasons.toString(), true);
            highlightError = true;
            // The two codes passed to fireButtonEvent differ only by outcome: 3302 when reasons
            // exist, 3301 when there are none.
            fireButtonEvent(3302, "NEXT");

        } else {
            fireButtonEvent(3301, "NEXT");
        }
    }

    @Override
    protected void onNext() {
        // Repeats the checks done in validateSelection, because the user may press Next without
        // ever editing a cell.
        m_errorMsgLabel.setText("");
        StringVector reasons = new StringVector();
        m_migWizard.getData().validateSystemPins(reasons);

        if (!reasons.isEmpty()) {
            showMsgLabel(reasons.toString(), true);
            highlightError = true;
            fireButtonEvent(3302, "NEXT");
            // Returning here keeps the wizard on this page and leaves the pins unassigned.
            return;
        } else {
            fireButtonEvent(3301, "NEXT");
        }
        // Pins are assigned only after validation passes, and before the base class moves the
        // wizard on.
        m_migWizard.getData().assignSystemPins();
        super.onNext();
    }

    @Override
    protected void dump()
    {
        String fileName = getDumpFileName(0);
        PrintWriter pw = createFileWriter(fileName);
        String sysClk = m_migWizard.getData().getSysClkValue();

        // Nothing is written when the writer cannot be created. Groups are written in the same
        // order as the page shows its panels, each signal with its bank, the free banks, its pin
        // and the free pins.
        if (pw != null)
        {
            if (!sysClk.equalsIgnoreCase(mig7constantsi.get_NOBUFFER_STRING())) {
                pw.println("----------------------------------------------------------------------------------------------");
                StringVector banks = new StringVector();
                StringVector pinsList = new StringVector();
                pw.println("Group:" + SYSTEM_CLOCK);
                for (String signalName : getSignalsList(SYSTEM_CLOCK))
                {
                    pw.println("----------------");
                    pw.println("SignalName:" + signalName);
                    pw.println("BankNum:" + getBankValue(SYSTEM_CLOCK, signalName));
                    // The free ranges are computed for the stored bank, which is the select-bank
                    // placeholder when no pin has been assigned yet.
                    m_migWizard.getData().getFreeBanksAndPins(SYSTEM_CLOCK, signalName, getBankValue(SYSTEM_CLOCK, signalName), banks, pinsList);
                    pw.println("RangeForBank:" + banks.toList().stream().collect(Collectors.joining(", ")));
                    pw.println("PinNum:" + getPadValue(SYSTEM_CLOCK, signalName));
                    pw.println("RangeForPin:" + pinsList.toList().stream().collect(Collectors.joining(", ")));

                }
                pw.println("----------------------------------------------------------------------------------------------");
            }

            String refClk = m_migWizard.getData().getRefClkValue();
            // Because && binds tighter than ||, this writes the reference group whenever the
            // reference clock is not no-buffer, or when it uses the system clock while the system
            // clock is not no-buffer.
            if ((!refClk.equalsIgnoreCase(mig7constantsi.get_NOBUFFER_STRING()))
                    || refClk.equalsIgnoreCase(mig7constantsi.get_USE_SYSTEM_CLOCK_STR())
                    && !sysClk.equalsIgnoreCase(mig7constantsi.get_NOBUFFER_STRING())) {
                pw.println("----------------------------------------------------------------------------------------------");
                StringVector banks = new StringVector();
                StringVector pinsList = new StringVector();
                pw.println("Group:" + REFERENCE_CLOCK);
                for (String signalName : getSignalsList(REFERENCE_CLOCK)) {
                    pw.println("----------------");
                    pw.println("SignalName:" + signalName);
                    pw.println("BankNum:" + getBankValue(REFERENCE_CLOCK, signalName));
                    m_migWizard.getData().getFreeBanksAndPins(REFERENCE_CLOCK, signalName, getBankValue(REFERENCE_CLOCK, signalName), banks, pinsList);
                    pw.println("RangeForBank:" + banks.toList().stream().collect(Collectors.joining(", ")));
                    pw.println("PinNum:" + getPadValue(REFERENCE_CLOCK, signalName));
                    pw.println("RangeForPin:" + pinsList.toList().stream().collect(Collectors.joining(", ")));
                }
                pw.println("----------------------------------------------------------------------------------------------");
            }

            pw.println("----------------------------------------------------------------------------------------------");
            StringVector banks = new StringVector();
            StringVector pinsList = new StringVector();
            // The control group is always written, just as its panel is always shown.
            pw.println("Group:" + SYSTEM_CONTROL);
            for (String signalName : getSignalsList(SYSTEM_CONTROL)) {
                pw.println("----------------");
                pw.println("SignalName:" + signalName);
                pw.println("BankNum:" + getBankValue(SYSTEM_CONTROL, signalName));
                m_migWizard.getData().getFreeBanksAndPins(SYSTEM_CONTROL, signalName, getBankValue(SYSTEM_CONTROL, signalName), banks, pinsList);
                pw.println("RangeForBank:" + banks.toList().stream().collect(Collectors.joining(", ")));
                pw.println("PinNum:" + getPadValue(SYSTEM_CONTROL, signalName));
                pw.println("RangeForPin:" + pinsList.toList().stream().collect(Collectors.joining(", ")));
            }
            pw.println("----------------------------------------------------------------------------------------------");
            // The writer is closed only on this path, after all three groups have been written.
            pw.close();
        }
    }
}
