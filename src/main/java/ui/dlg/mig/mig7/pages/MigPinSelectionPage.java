/*
 * Shows one memory controller's pin assignment as an editable table, one row per signal, where the
 * user picks bank, byte and pin from combo editors whose choices come from m_backEndObject and
 * narrow as earlier columns are filled. createWizardContent prepares the controller's pin-out
 * data, builds the rows and, when a UCF/XDC file name is already set, reloads the rows from that
 * file's pin info. Validate, Save Pin Out and Read XDC/UCF all pass data through m_verfiyUcfObj:
 * rows are copied into its signal-to-pin map before verifying or saving, and loading a file
 * rebuilds the rows from it. Validation sends the NEXT button event with 3301 only when it passes,
 * and every cell edit sends 3302 again. m_assignedPins is rebuilt from the rows whenever a pin
 * changes, and PinNumberRenderer strikes through pins already taken.
 */
package ui.dlg.mig.mig7.pages;

import com.jidesoft.dialog.AbstractDialogPage;
import com.jidesoft.list.StyledListCellRenderer;
import com.jidesoft.swing.StyleRange;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.font.TextAttribute;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.dlg.common.BaseDialog;
import ui.dlg.common.filechooser.HFileChooser;
import ui.dlg.mig.mig7.MigWizard;
import ui.dlg.mig.mig7.data.MigLoadUcf;
import ui.dlg.mig.mig7.data.MigPinSelectionBackEnd;
import ui.icon.HIcon;
import ui.resource.PAResourceItoN;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.jide.table.HTable;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.label.HStyledLabel;
import ui.utils.swing.list.HList;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.panel.scroll.HScrollablePanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.text.HEditorPane;
import ui.views.propeditor.CellHelpers;

/**
 * Controller Pin Selection page
 *<br>
 *<br>For FPGA in Package section in MIG, if FPGA flow is
 * <ul>
 *      <li><b>No ucf file present:</b>If pin-out file not present or selected then preselect initial Fuji Pin-out which user can change.</li>
 *      <li><b>UCF file present:</b>If pin-out file is selected then parse input ucf file and then set parsed information
 *      to the controller.</li>
 * </ul>
 */

public class MigPinSelectionPage extends AbstractMigPage
{
    // data
    private int m_ctrlNum;
    /**
     * Column indexes shared by the table model, the row object, the renderers and the editors;
     * NUM_COLUMN is the column count, so a new column needs a new index below it and a raised
     * count.
     */
    private final int SERIAL_NO = 0;
    private final int SIGNAL_NAME = 1;
    private final int BANK_NUMBER = 2;
    private final int BYTE_NUMBER = 3;
    private final int PIN_NUMBER = 4;
    private final int IO_STANDARD = 5;
    private final int VCCAUX_COLUMN = 6;
    private final int NUM_COLUMN = 7;
    /**
     * Placeholder values meaning "nothing chosen yet"; rows start with them and the editors and
     * validation compare against them to decide whether a bank, byte or pin has really been
     * picked.
     */
    private final String ALL_BANKS = "All Banks";
    private final String SELECT_BYTE = "Select Byte";
    private final String SELECT_PIN = "Select Pin";
    /**
     * Byte value for which the pin editor asks the back end for byte 4 instead of parsing the
     * text.
     */
    private final String BYTELESS_PIN = "ByteLessPin";
    private HTable m_table;
    private PinSelectionTableModel m_model;
    private ArrayList<String> m_banks;
    private HEditorPane m_errorMsgLabel;
    /**
     * Pins chosen on any row, rebuilt by updateAssignedPins and read by PinNumberRenderer to
     * strike through taken pins.
     */
    private HashSet<String> m_assignedPins = new HashSet <String>();
    private MigLoadUcf m_verfiyUcfObj;
    private MigPinSelectionBackEnd m_backEndObject;

    /**
     * The page title is the given title with the controller number appended, for example
     * "Controller " and 0 give "Controller 0".
     */
    public MigPinSelectionPage(MigWizard wiz, int ctrlNum, String title)
    {
        super(wiz, title + ctrlNum, true);
        m_ctrlNum = ctrlNum;
        m_backEndObject = wiz.getData().getPinSelectionBackEndObject();
        m_verfiyUcfObj = wiz.getData().getVerifyUcfObj();
    }

    /**
     * Initialization function for all pin-out related initial check and data.
     */
    private void init()
    {
        // initialise the Fuji pin-out, or only its initial data when a UCF file is loaded
        String loadUCFFileName = m_verfiyUcfObj.getUCFFileName();
        // An empty UCF file name calls initialiseFujiPinOut; otherwise only
        // setFujiPinOutInitialData runs, because the rows will be filled from the loaded file
        // later in createWizardContent.
        if (loadUCFFileName.isEmpty())
        {
            m_migWizard.getData().getControllerData(m_ctrlNum).initialiseFujiPinOut();
        }
        else
        {
            m_migWizard.getData().getControllerData(m_ctrlNum).setFujiPinOutInitialData();
        }
        // The bank list below is read only after this controller is loaded for pin selection.
        m_migWizard.getData().loadControllerForPinSelection(m_ctrlNum);

        // all banks list
        m_banks = new ArrayList<String> ();
        // "All Banks" is always the first choice, ahead of the back end's banks.
        m_banks.add(ALL_BANKS);
        m_banks.addAll(m_backEndObject.getCompleteBankList());
    }

    @Override
    public JComponent createWizardContent()
    {
        // Cleared before init because the page content can be rebuilt, and pins from an earlier
        // build must not stay struck through.
        m_assignedPins.clear();
        init();
        HPanel panel = new HPanel(new BorderLayout());
        // The controller number indexes the memory name list, so that list needs an entry for
        // every controller page.
        String title = "Pin Selection For Controller " + m_ctrlNum + " - " + getMemoryDisplayName((String) m_migWizard.getData().getMemoryNameList().get(m_ctrlNum));
        panel.setBorder(SwingUtils.createTitledBorderNoIndent(title));

        m_model = new PinSelectionTableModel();
        m_model.init();
        String tip = "Table";
        // Combo columns get a new renderer and editor on every request, so each editor is built
        // with choices that match the row's current bank and byte.
        m_table = new HTable(m_model, PAResourceItoN.MigPinSelectionPage_TABLE)
        {
            @Override
            public TableCellRenderer getCellRenderer(int row, int col)
            {
                // Bank, byte and pin cells are drawn as combos; all other columns use the table's
                // own renderers.
                switch (col)
                {
                case BANK_NUMBER:
                case BYTE_NUMBER:
                case PIN_NUMBER:
                    return new CellHelpers.ComboRenderer();
                default:
                    return super.getCellRenderer(row, col);
                }
            }


            @Override
            public TableCellEditor getCellEditor(int row, int column)
            {
                // IO standard and VCCAUX get a string editor with icon, but isCellEditable allows
                // them only when getGenUpdateDesignButton is true.
                switch (column)
                {
                case BANK_NUMBER:
                case BYTE_NUMBER:
                case PIN_NUMBER:
                    return new PinSelectionComboEditor();
                case IO_STANDARD:
                case VCCAUX_COLUMN:
                    return new CellHelpers.StringEditorWithIcon();
                default:
                    return super.getCellEditor(row, column);
                }
            }
        };

        // Hide the VCCAUX column unless design update is enabled in the user options.
        if (m_migWizard.getPageByTitle("User options") instanceof MigUserOptionsPage)
        {
            // The column is hidden only when the "User options" page is a MigUserOptionsPage and
            // the update-design flag is off, which matches the rule that makes it editable.
            if (!m_migWizard.getData().getGenUpdateDesignButton())
            {
                m_table.hideColumn(VCCAUX_COLUMN);
            }
        }
        HScrollPane scrollPane = new HScrollPane(m_table);

        JPanel buttonsPanel = new JPanel(new FlowLayout());
        HButton button = new HButton("Validate ", PAResourceItoN.MigPinSelectionPage_VALIDATE);
        button.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                validateSelection();
            }
        });
        JPanel bottomPanel = new JPanel(new BorderLayout());
        tip = "Error Msg Label";
        // Starts as a prompt to validate and is replaced only after a validation that passes.
        m_errorMsgLabel = getHTMLPanel("INFO: Press <b>Validate</b> to proceed.", PAResourceItoN.MigPinSelectionPage_ERROR_MSG_LABEL);
        buttonsPanel.add(button);
        button = new HButton("Read XDC/UCF", PAResourceItoN.MigPinSelectionPage_READ_XDC_UCF);
        button.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                readXDC();
            }
        });
        buttonsPanel.add(button);
        button = new HButton("Save Pin Out", PAResourceItoN.MigPinSelectionPage_SAVE_PIN_OUT);
        button.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                savePinOut();
            }
        });
        buttonsPanel.add(button);
        bottomPanel.add(m_errorMsgLabel, BorderLayout.CENTER);
        bottomPanel.add(buttonsPanel, BorderLayout.EAST);
        panel.add(scrollPane, BorderLayout.CENTER);
        panel.add(bottomPanel, BorderLayout.SOUTH);
        // In case FPGA flow is selected for wizard, check for UCF file selected by user
        String loadUCFFileName = m_verfiyUcfObj.getUCFFileName();
        // With a file name already set, the file is loaded again and the rows are rebuilt so each
        // signal shows the pin, IO standard and VCCAUX read from it.
        if (!loadUCFFileName.isEmpty())
        {
            m_verfiyUcfObj.loadXDC(loadUCFFileName);
            m_model.init();
            m_table.repaint();
        }
        m_table.sizeAllColumns();
        return panel;
    }


    @Override
    protected void addComponents()
    {
    }


    @Override
    protected void onNext()
    {
        // The next page is reset and initialized before it becomes current, so it starts from data
        // already set on the controller.
        AbstractDialogPage next = m_migWizard.getNextPage();
        // if next page is null, it is the last page.
        if (next != null)
        {
            next.reset();
            next.initialize();
            m_migWizard.setCurrentPage(next);
        }
    }


    @Override
    public void onBack()
    {
        String msg = "Current Pin-out will be lost. Click 'Yes' in case you want to save the current pin out";
        // Asks whether to save before leaving, since the table's pin-out is not kept when going
        // back.
        int reply = HOptionPane.showConfirmDialog(this, msg, "Pin Selection Back button click", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
        if (reply == JOptionPane.YES_OPTION)
        {
            savePinOut();
        }
        // restore controller for the previous page
        if (m_ctrlNum > 0)
        {
            // Controller 0 has no earlier controller, so nothing is reloaded from the first page.
            m_migWizard.getData().loadControllerForPinSelection(m_ctrlNum - 1);
        }
    }

    /**
     * Table model that holds the rows in m_rows; only the serial number is computed on the fly,
     * and every edit goes through PinSelectionRow.setValueAt.
     */
    private class PinSelectionTableModel extends AbstractTableModel
    {
        private ArrayList<PinSelectionRow> m_rows;

        public PinSelectionTableModel()
        {
        }

        /**
         * Rebuilds every row from the back end's signal list, filling a row only when
         * m_verfiyUcfObj has pin info for that signal; a signal without info keeps the
         * placeholders.
         */
        private void init()
        {
            m_rows = new ArrayList<PinSelectionRow> ();
            for (String signalName : m_backEndObject.getTotalSignalList())
            {
                List<String> ucfInfo = m_verfiyUcfObj.getUcfPinInfo(signalName);
                PinSelectionRow row = new PinSelectionRow(signalName);
                // A non-empty info list must hold pin, IO standard and VCCAUX at indexes 0, 1 and
                // 2; bank and byte are not read from it but looked up from the pin.
                if (!ucfInfo.isEmpty())
                {
                    row.setValueAt(ucfInfo.get(0), PIN_NUMBER);
                    row.setValueAt(ucfInfo.get(1), IO_STANDARD);
                    row.setValueAt(ucfInfo.get(2), VCCAUX_COLUMN);
                    // Bank and byte are set after the pin, so they always match the loaded pin.
                    row.setValueAt(m_backEndObject.getBankNofromPin(ucfInfo.get(0)), BANK_NUMBER);
                    row.setValueAt(m_backEndObject.getByteNoFromPin(ucfInfo.get(0)), BYTE_NUMBER);
                }
                addRow(row);
            }
        }


        private void addRow(PinSelectionRow row)
        {
            m_rows.add(row);
        }

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex)
        {
            // Bank, byte and pin are always editable; serial number and signal name never are.
            switch (columnIndex)
            {
            case BANK_NUMBER:
            case BYTE_NUMBER:
            case PIN_NUMBER:
                return true;

            case IO_STANDARD:
            case VCCAUX_COLUMN:
                // IO standard and VCCAUX follow the same flag that hides the VCCAUX column.
                return m_migWizard.getData().getGenUpdateDesignButton();

            default:
                break;
            }
            return false;
        }


        @Override
        public String getColumnName(int col)
        {
            switch (col)
            {
            case SERIAL_NO:
                return " ";
            case SIGNAL_NAME:
                return "Signal Name";
            case BANK_NUMBER:
                return "Bank Number";
            case BYTE_NUMBER:
                return "Byte Number";
            case PIN_NUMBER:
                return "Pin Number";
            case IO_STANDARD:
                return "IO Standard";
            case VCCAUX_COLUMN:
                return "VCCAUX PD";
            default:
                return "";
            }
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


        @Override
        public Object getValueAt(int rowIndex, int columnIndex)
        {
            // The serial number is not stored: row index 0 shows "1", index 4 shows "5".
            if (columnIndex == SERIAL_NO)
            {
                return String.valueOf(rowIndex + 1);
            }
            return m_rows.get(rowIndex).getValueAt(columnIndex);
        }


        @Override
        public void setValueAt(Object aValue, int rowIndex, int columnIndex)
        {
            // Any edit sends 3302 for NEXT, so a pass from an earlier validation no longer holds
            // once a cell changes.
            fireButtonEvent(3302, "NEXT");
            m_rows.get(rowIndex).setValueAt(aValue.toString(), columnIndex);
        }

        public ArrayList<PinSelectionRow> getRows()
        {
            return m_rows;
        }
    }

    /**
     * One signal's choices; bank, byte and pin start at the placeholders, while IO standard and
     * VCCAUX stay null until set from a file or by editing.
     */
    private class PinSelectionRow
    {
        private String m_signalName;
        private String m_selectedBank;
        private String m_selectedByte;
        private String m_selectedPin;
        private String m_ioStandard;
        private String m_vccauxpd;

        public PinSelectionRow(String signalName)
        {
            m_signalName = signalName;
            m_selectedBank = ALL_BANKS;
            m_selectedByte = SELECT_BYTE;
            m_selectedPin = SELECT_PIN;
        }

        /**
         * Serial number and any unknown column give an empty string; the model computes the serial
         * number itself.
         */
        public String getValueAt(int col)
        {
            switch (col)
            {
            case SIGNAL_NAME:
                return m_signalName;
            case BANK_NUMBER:
                return m_selectedBank;
            case BYTE_NUMBER:
                return m_selectedByte;
            case PIN_NUMBER:
                return m_selectedPin;
            case IO_STANDARD:
                return m_ioStandard;
            case VCCAUX_COLUMN:
                return m_vccauxpd;
            default:
                return "";
            }
        }


        /**
         * Signal name and serial number cannot be changed here; those columns are ignored.
         */
        public void setValueAt(String val, int col)
        {
            switch (col)
            {
            case BANK_NUMBER:
                m_selectedBank = val;
                break;
            case BYTE_NUMBER:
                m_selectedByte = val;
                break;
            case PIN_NUMBER:
                m_selectedPin = val;
                // Each pin change rebuilds the whole taken-pin set, so a pin freed on one row
                // stops being struck through at once.
                updateAssignedPins();
                break;
            case IO_STANDARD:
                m_ioStandard = val;
                break;
            case VCCAUX_COLUMN:
                m_vccauxpd = val;
                break;
            default:
                break;
            }
        }

        public String getSelectedPin()
        {
            return m_selectedPin;
        }
    }

    /**
     * Adds every row's pin that is not the placeholder; a pin chosen on two rows appears once in
     * the set.
     */
    private void updateAssignedPins()
    {
        m_assignedPins.clear();
        for (PinSelectionRow row : m_model.getRows())
        {
            if (!row.getSelectedPin().equals(SELECT_PIN))
            {
                m_assignedPins.add(row.getSelectedPin());
            }
        }
    }

    /**
     *  Call to validate the pin out using DRC is successfull or not.
     */
    private void validateSelection()
    {
        // set all signal-name pin association in map object
        for (PinSelectionRow row : m_model.getRows())
        {
            // Rows still on the placeholder have their map entry removed so a pin cleared in the
            // table is not verified.
            if (!row.getSelectedPin().equals(SELECT_PIN))
            {
                m_verfiyUcfObj.createUcfPinInfo(row.getValueAt(SIGNAL_NAME), row.getSelectedPin());
                // A null IO standard or VCCAUX is sent as an empty string.
                m_verfiyUcfObj.setInfoOnUcfPin(row.getValueAt(SIGNAL_NAME), row.m_ioStandard == null ? "" : row.m_ioStandard,
                        row.m_vccauxpd == null ? "" : row.m_vccauxpd);
            }
            else
            {
                // remove signal-name pin association in map object
                m_verfiyUcfObj.clearUcfPinInfoFromMap(row.getValueAt(SIGNAL_NAME));
            }
        }
        // check if signal-name are properly associated with pin in map object
        boolean isValid = m_verfiyUcfObj.setFpgaData();

        // runVerify runs only when setFpgaData succeeds, so a failed mapping skips the DRC run.
        if (isValid)
        {
            isValid = m_verfiyUcfObj.runVerify();
        }
        ArrayList<String> messages = new ArrayList<String> ();

        // Building the summary string used to choose which dialog to show
        String msg = "";
        // The summary text is used only to pick which dialog to show below.
        if (!m_verfiyUcfObj.getLogMessages().isEmpty())
        {
            int i = 1;
            List<String> logMessages = m_verfiyUcfObj.getLogMessages();
            Collections.sort(logMessages);
            // With more than 10 messages the summary numbers the first six as "1. ", "2. " and so
            // on, then adds a dotted line and the total; with 10 or fewer each message is wrapped
            // to the default line length.
            if (logMessages.size() > 10)
            {
                for (String logMessage : m_verfiyUcfObj.getLogMessages())
                {
                    msg += i + ". " + logMessage + "</br>";
                    if (i == 6)
                    {
                        msg += ".................</br>";
                        msg += "Total number Of Error/Warning is " + m_verfiyUcfObj.getLogMessages().size();
                        break;
                    }
                    i++;
                }
            }
            else
            {
                for (String logMessage : m_verfiyUcfObj.getLogMessages())
                {
                    // replaceAll with this pattern matches a literal backslash followed by n,
                    // turning it into a line break for the HTML text.
                    msg += Strings.insertNewLines(logMessage, Strings.getDefaultLineLength());
                    msg = msg.replaceAll("\\\\n", "</br>");
                    msg += "</br>";
                }
            }
        }

        // To display message with complete filtered response for validate button click
        int i = 0;
        // Builds the list for the message dialog: at most seven messages, sorted after each add,
        // and then a line with the total, which is added after the last sort and so always stays
        // at the end.
        for (String logMessage : m_verfiyUcfObj.getLogMessages())
        {
            // These patterns match a literal backslash followed by b or d, which become the
            // opening and closing bold tags that createStyledLabel turns into bold ranges.
            logMessage = logMessage.replaceAll("\\\\b", "<b>");
            logMessage = logMessage.replaceAll("\\\\d", "</b>");
            messages.add(logMessage);
            Collections.sort(messages);
            // The check runs after the seventh message is added, so with 12 messages the list
            // holds 7 of them and then "Total number Of Error/Warning is 12".
            if (i == 6)
            {
                logMessage = ".................\n";
                logMessage += "Total number Of Error/Warning is " + m_verfiyUcfObj.getLogMessages().size();
                messages.add(logMessage);
                break;
            }
            i++;
        }

        // Opening JOptionPane or List of the message based on filtered response
        int result = JOptionPane.CANCEL_OPTION;

        // Display the list containing all the message
        if (msg.contains("ERROR") || msg.contains("INFO") || msg.contains("WARNING"))
        {
            // The dialog's OK button is relabelled "Save Log Message...", so isOK means the user
            // asked to save the log.
            ValidateDRCMsgDialog validateDRCDialog = new ValidateDRCMsgDialog(this, "DRC Validation", messages);
            validateDRCDialog.showDialog();
            if (validateDRCDialog.isOK())
            {
                result = JOptionPane.OK_OPTION;
            }
        }
        // Display the suitable message if no errors or warnings
        else
        {
            msg = "Current Pinout is valid.";
            // "Save Log Message..." is option 0, and showOptionDialog returns the chosen index, so
            // picking it returns 0, the value of JOptionPane.OK_OPTION, and leads to
            // saveLogMessage.
            Object[] options =
            { "Save Log Message...", "OK" };
            result = HOptionPane.showOptionDialog(this, getHtmlText(msg), "DRC Validation", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options, options[0]);
        }

        // Either dialog leads here with OK_OPTION only when the user picked "Save Log Message...".
        if (result == JOptionPane.OK_OPTION)
        {
            saveLogMessage();
        }
        // if pin out is valid than set UCF/XDC data on controller
        if (isValid)
        {
            // Pins are written to the controller only after a pass; a failed run leaves the
            // controller and the label as they were.
            m_verfiyUcfObj.setUcfDataOnController();
            m_errorMsgLabel.setText("Validation successful. Press <b>Next</b> to proceed.");
        }
        // NEXT gets 3301 after a pass and 3302 after a failure.
        fireButtonEvent(isValid ? 3301 : 3302, "NEXT");
    }

    /**
     * User can select pin-out file "UCF or XDC" from system and set it as user pre-selected initial pin-out.
     */
    private void readXDC()
    {
        // Both UCF and XDC files can be picked; loadXDC receives either.
        String[] ucfExt =
        { "ucf", "xdc" };
        String fileName = HFileChooser.selectFile(this, "Load your UCF", ucfExt, "Constraint files",
                false);
        if (Strings.isValid(fileName))
        {
            m_verfiyUcfObj.loadXDC(fileName);
            // Rows are rebuilt from the file's pin info so the table shows the loaded pin-out in
            // place of the current choices.
            m_model.init();
            m_table.repaint();
            m_table.sizeAllColumns();
        }
    }

    /**
     * Using this function user can save current pin-out to his desired location. A "dumpXDCInfo" function generate
     * pin-out file using all signal-name pin association in map object.
     */
    private void savePinOut()
    {
        // Only the signal-to-pin map is refreshed before saving; IO standard and VCCAUX are not
        // sent here, unlike in validateSelection.
        for (PinSelectionRow row : m_model.getRows())
        {
            if (!row.getSelectedPin().equals(SELECT_PIN))
            {
                m_verfiyUcfObj.createUcfPinInfo(row.getValueAt(SIGNAL_NAME), row.getSelectedPin());
            }
            else
            {
                m_verfiyUcfObj.clearUcfPinInfoFromMap(row.getValueAt(SIGNAL_NAME));
            }
        }
        String[] ucfExt =
        { "ucf", "xdc" };
        HFileChooser.setSaveFileDialog(true);
        String fileName = HFileChooser.selectFile(this, "Open a file to save pin out", ucfExt,
                "Constraint files", true);
        // The "ucf" extension is added before the name is checked, and dumpXDCInfo writes the map
        // to the chosen file.
        fileName = HFileUtils.appendExtension(fileName, "ucf");
        if (Strings.isValid(fileName))
        {
            m_verfiyUcfObj.dumpXDCInfo(fileName);
        }
    }

    /**
     * This function save drc error or warnings on local disk location as per user's desire.
     */
    private void saveLogMessage()
    {
        String[] logExt =
        { "txt" };
        HFileChooser.setSaveFileDialog(true);
        String fileName = HFileChooser.selectFile(this, "Open a flie to Save Log Message", logExt, "", true);
        fileName = HFileUtils.appendExtension(fileName, "txt");
        if (Strings.isValid(fileName))
        {
            // Each message is appended to the file in turn, so messages already in the file stay
            // there.
            for (String logMessage : m_verfiyUcfObj.getLogMessages())
            {
                try
                {
                    // An exception on one message is caught, so the remaining messages are still
                    // written.
                    HFileUtils.appendStringToFile(logMessage, true, new File(fileName));
                }
                catch (Exception e)
                {
                    // do nothing
                }
            }
        }
    }


    @Override
    public void setupWizardButtons()
    {
        super.setupWizardButtons();
        // Sends the same 3302 event that cell edits send, so NEXT starts in that state each time
        // the buttons are set up.
        fireButtonEvent(3302, "NEXT");
    }

    /**
     * Combo editor whose choices depend on the row: bank lists all banks, byte lists the bytes of
     * the chosen bank, and pin lists pins narrowed by bank and byte; each choice made then resets
     * or fills the dependent cells.
     */
    private class PinSelectionComboEditor extends CellHelpers.ComboEditor
    {

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
        {
            Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);
            List<Object> list = new ArrayList<Object> ();
            // Each list starts with its placeholder, apart from the bank list, whose first item is
            // already "All Banks".
            if (column == BANK_NUMBER)
            {
                list.addAll(m_banks);
            }
            else if (column == BYTE_NUMBER)
            {
                // Bank and signal are read from the model, so byte choices follow the bank
                // currently shown in the row.
                String bankNum = (String) m_model.getValueAt(row, BANK_NUMBER);
                String signalName = (String) m_model.getValueAt(row, SIGNAL_NAME);
                list.add(SELECT_BYTE);
                list.addAll(m_backEndObject.getCompleteByteList(signalName, bankNum));
            }
            else
                if (column == PIN_NUMBER)
                {
                    String signalName = (String) m_model.getValueAt(row, SIGNAL_NAME);
                    String bankNum = (String) m_model.getValueAt(row, BANK_NUMBER);
                    String byteNum = (String) m_model.getValueAt(row, BYTE_NUMBER);
                    // With no bank chosen all of the signal's pins are offered; with a bank but no
                    // byte, the pins of that bank.
                    if (bankNum.equalsIgnoreCase(ALL_BANKS))
                    {
                        list.add(SELECT_PIN);
                        list.addAll(m_backEndObject.getCompletePinList(signalName));
                    }
                    else if (byteNum.equalsIgnoreCase(SELECT_BYTE))
                    {
                        list.add(SELECT_PIN);
                        list.addAll(m_backEndObject.getPinlistOfBank(bankNum, signalName));
                    }
                    else
                    {
                        int byteNo = -1;
                        try
                        {
                            // "ByteLessPin" is mapped to byte 4 before parsing.
                            if (byteNum.equalsIgnoreCase(BYTELESS_PIN))
                            {
                                byteNum = "4";
                            }
                            // A leading or other "T" is stripped before parsing, so "T3" gives
                            // byte 3 and "2" gives byte 2.
                            byteNo = Integer.parseInt(byteNum.replace("T", ""));
                            list.add(SELECT_PIN);
                            list.addAll(m_backEndObject.getPinlistofByte(byteNo, bankNum, signalName));
                        }
                        catch (NumberFormatException e)
                        {
                            // Byte text that still does not parse falls back to the whole bank's
                            // pins.
                            list.add(SELECT_PIN);
                            list.addAll(m_backEndObject.getPinlistOfBank(bankNum, signalName));
                        }
                    }
                }

            // The cell's current value is preselected in the new combo model.
            DefaultComboBoxModel m = new DefaultComboBoxModel(list.toArray());
            m.setSelectedItem(value);
            setModel(m);
            // The listener is added each time an editor component is built, and each choice it
            // handles goes through m_model.setValueAt, so every change also sends the NEXT event.
            if (editorComponent instanceof JComboBox)
            {
                ((JComboBox) editorComponent).addItemListener(new ItemListener()
                {
                    @Override
                    public void itemStateChanged(ItemEvent e)
                    {
                        if (e.getStateChange() == ItemEvent.SELECTED)
                        {
                            // A new bank always clears the pin; the byte is also cleared when no
                            // pin was set or when "All Banks" is picked.
                            if (column == BANK_NUMBER)
                            {
                                String selectedBank = ((JComboBox) editorComponent).getSelectedItem().toString();
                                m_model.setValueAt(selectedBank, row, column);
                                String pinNumber = m_model.getValueAt(row, PIN_NUMBER).toString();
                                // Example: bank changed from "All Banks" to a real bank while a
                                // pin was set keeps the byte cell but still resets the pin to
                                // "Select Pin".
                                if (pinNumber.equals(SELECT_PIN) || selectedBank.equals(ALL_BANKS))
                                {
                                    m_model.setValueAt(SELECT_BYTE, row, BYTE_NUMBER);
                                }
                                m_model.setValueAt(SELECT_PIN, row, PIN_NUMBER);
                            }
                            else if (column == BYTE_NUMBER)
                            {
                                // A new byte clears the pin, because a pin from another byte may
                                // not belong to it.
                                m_model.setValueAt(((JComboBox) editorComponent).getSelectedItem().toString(), row, column);
                                m_model.setValueAt(SELECT_PIN, row, PIN_NUMBER);
                            }
                            else if (column == PIN_NUMBER)
                            {
                                String selectedPin = ((JComboBox) editorComponent).getSelectedItem().toString();
                                m_model.setValueAt(selectedPin, row, column);
                                // Choosing the pin placeholder also clears the byte; choosing a
                                // real pin fills bank and byte from it where they are still
                                // placeholders.
                                if (selectedPin.equals(SELECT_PIN))
                                {
                                    m_model.setValueAt(SELECT_BYTE, row, BYTE_NUMBER);
                                }
                                else
                                {
                                    String bankNum = m_model.getValueAt(row, BANK_NUMBER).toString();
                                    String byteNum = m_model.getValueAt(row, BYTE_NUMBER).toString();
                                    // Bank and byte chosen by the user are kept; only placeholder
                                    // values are replaced with the pin's own bank and byte.
                                    if (bankNum.equalsIgnoreCase(ALL_BANKS))
                                    {
                                        m_model.setValueAt(m_backEndObject.getBankNofromPin(selectedPin), row, BANK_NUMBER);
                                    }
                                    if (byteNum.equalsIgnoreCase(SELECT_BYTE))
                                    {
                                        m_model.setValueAt(m_backEndObject.getByteNoFromPin(selectedPin), row, BYTE_NUMBER);
                                    }
                                }
                            }
                        }
                    }
                }
                );
                // Only the pin combo strikes through pins taken on other rows.
                if (column == PIN_NUMBER)
                {
                    ((JComboBox) editorComponent).setRenderer(new PinNumberRenderer());
                }
            }
            return c;
        }
    }

    /**
     * List renderer for the pin combo that shows pins found in m_assignedPins with a strikethrough
     * font.
     */
    private class PinNumberRenderer extends StyledListCellRenderer
    {
        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean isCellHasFocus)
        {
            Component component = super.getListCellRendererComponent(list, value, index, isSelected, isCellHasFocus);
            // The row's own pin is in the set too, so the pin already chosen on this row is also
            // struck through.
            if (m_assignedPins != null && value != null && m_assignedPins.contains(value.toString()))
            {
                Hashtable<TextAttribute, Object> map = new Hashtable<TextAttribute, Object> ();
                Font font = getFont();
                map.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
                // deriveFont keeps the current font and adds only the strikethrough attribute.
                font = font.deriveFont(map);
                component.setFont(font);
            }
            return component;
        }
    }

    /**
     * Message dialog for validation results, listing each message as a wrapped label with an icon;
     * OK is relabelled "Save Log Message..." and Cancel "OK".
     */
    private class ValidateDRCMsgDialog extends BaseDialog
    {
        private ArrayList<String> m_drcMessage;
        private HScrollPane m_scrollPane;
        private HList m_msgList;
        private _MsgListModel m_msgListModel;
        private JPanel m_topPanel;
        public JComponent m_detailsPanel;
        private int m_lastWidth = -1;


        /**
         * initContentPanel builds the list, so the renderer can be set on m_msgList right after
         * it.
         */
        public ValidateDRCMsgDialog(Component parent, String title, ArrayList<String> messages)
        {
            super(parent, title, BaseDialog.OptionType.OK_CANCEL_OPTION);
            m_drcMessage = messages;
            initContentPanel();
            m_msgList.setCellRenderer(new MultiLineListRenderer());
            // After the relabelling, isOK is true only when the user chose to save the log.
            getOkButton().setText("Save Log Message...");
            getCancelButton().setText("OK");
            getOkButton().setPreferredSize(SwingUtils.scaleSize(200, getOkButton().getPreferredSize().height));
            setPreferredWidth(SwingUtils.scaleSize(500.0f));
            setMaximumSize(SwingUtils.scaleSize(600, 600));
        }


        private void initContentPanel()
        {
            final JPanel content = new JPanel(new BorderLayout(10, 10));
            // The top panel must exist before _initMainPanel adds the details panel to it.
            createInsertToMainPanel();
            _initMainPanel();
            content.add(m_topPanel, BorderLayout.CENTER);
            JPanel replyPanel = createReplyPanel();
            content.add(replyPanel, BorderLayout.SOUTH);

            setContentPane(content);
        }

        /**
         * Creates the details panel holding the message list.
         * @return a non-{@code null} component.
         */

        public JComponent createDetailsPanel()
        {
            m_msgListModel = new _MsgListModel(m_drcMessage);
            String tip = "List details panel";
            // Tooltips are turned off for the message list by returning null.
            m_msgList = new HList(m_msgListModel, PAResourceItoN.MigPinSelectionPage_LIST_DETAILS_PANEL)
            {
                @Override
                public String getToolTipText(MouseEvent event)
                {
                    return null;
                }
            };
            // Called before m_scrollPane is assigned below.
            _initCellRenderer();

            JPanel panel = new HPanel(new BorderLayout(6, 6));
            panel.setOpaque(false);
            JPanel c = new HScrollablePanel();
            c.setLayout(new BorderLayout(0, 0));
            c.setOpaque(false);
            c.add(m_msgList, BorderLayout.CENTER);
            m_scrollPane = new HScrollPane(c);
            panel.add(m_scrollPane, BorderLayout.CENTER);
            panel.setPreferredSize(SwingUtils.scaleSize(600, 300));
            panel.setBorder(SwingUtils.createEmptyBorder(3, 3, 3, 3));
            return panel;
        }

        /**
         * Initializes the cell renderer.
         */
        private void _initCellRenderer()
        {
            m_msgList.setCellRenderer(new MultiLineListRenderer());
            // On a width change the renderer is set again so each label is rebuilt to fit the new
            // width.
            addComponentListener(new ComponentAdapter()
            {
                @Override
                public void componentResized(ComponentEvent evt)
                {
                    // m_lastWidth starts at -1, so the first resize always goes through; later
                    // resizes with the same width are skipped.
                    if (m_lastWidth == getWidth())
                        return;
                    if (m_msgList != null)
                    {
                        m_msgList.setCellRenderer(new MultiLineListRenderer());
                    }
                    m_lastWidth = getWidth();
                }
            }
            );
            if (m_scrollPane != null)
            {
                m_scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            }
        }


        /**
         *This method creates the top main panel that can be added to the content panel.
         * This panel has a {@code BorderLayout}.
         *@return the top main panel.
         */
        protected JPanel createInsertToMainPanel()
        {
            // Stored in m_topPanel, which initContentPanel adds to the content.
            m_topPanel = new JPanel();
            m_topPanel.setLayout(new BorderLayout());
            return m_topPanel;
        }

        /**
         *Initializes the main panel by adding the details panel to the top panel.
         */
        private void _initMainPanel()
        {
            // Kept in the public m_detailsPanel as well as added to the top panel.
            m_detailsPanel = createDetailsPanel();
            m_topPanel.add(m_detailsPanel, BorderLayout.CENTER);
        }

    }

    /**
     * List model filled once, in order, from the given messages.
     */
    private class _MsgListModel extends DefaultListModel
    {
        private _MsgListModel(ArrayList<String> messages)
        {
            int i = 0;
            for (String msg : messages)
            {
                // Messages keep the order they had in the passed list.
                add(i++, msg);
            }
        }
    }

    /**
     * Builds one message label: the icon comes from the text, and bold tags become style ranges on
     * the stripped text.
     */
    private HStyledLabel createStyledLabel(String msg)
    {
        Icon icon = HIcon.INFORMATION.getSmallIcon();
        // WARNING is tested before ERROR, so a message with both words gets the warning icon, and
        // one with neither gets the information icon.
        if (msg.contains("WARNING"))
        {
            icon = HIcon.WARNING.getSmallIcon();
        }
        else if (msg.contains("ERROR"))
        {
            icon = HIcon.ERROR.getSmallIcon();
        }
        if (msg.contains("<b>"))
        {
        }
        List<StyleRange> styleRanges = new ArrayList<StyleRange> ();
        // Double quotes are removed and each literal backslash-n becomes a real line break.
        msg = msg.replaceAll("\"", "");
        msg = msg.replaceAll("\\\\n", "\n");
        // Each pass records a bold range starting where the first opening tag sits, then removes
        // that opening and its closing tag, so the next pair's indexes are counted in the already
        // stripped text.
        while (msg.contains("<b>"))
        {
            int firstIndex = msg.indexOf("<b>");
            int lastIndex = msg.indexOf("</b>");
            styleRanges.add(new StyleRange(firstIndex, (lastIndex - firstIndex) - 2, Font.BOLD));
            msg = msg.replaceFirst("<b>", "");
            msg = msg.replaceFirst("</b>", "");
        }
        // The label is given the text with all tags removed, which the recorded ranges refer to.
        HStyledLabel styledLabel = new HStyledLabel(msg, icon);
        for (StyleRange styleRange : styleRanges)
        {
            styledLabel.addStyleRange(styleRange);
        }
        return styledLabel;
    }

    /**
     * Renderer that returns a newly built wrapping label for each message instead of the default
     * label.
     */
    private class MultiLineListRenderer extends DefaultListCellRenderer
    {
        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
        {
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            // The value must be a String, which holds because the list model contains only the
            // message strings.
            String msg = (String) value;
            HStyledLabel label = createStyledLabel(msg);
            // The width is taken from the component three parents above the list, with the icon
            // width, the icon text gap and 9 more taken off for wrapping.
            int listWidth = list.getParent().getParent().getParent().getWidth() - HIcon.INFORMATION.getSmallIcon().getIconWidth();
            label.setPreferredWidth(listWidth - label.getIconTextGap() - 9);
            label.setLineWrap(true);
            label.setOpaque(true);
            // The value 1 equals SwingConstants.TOP, which places the text at the top beside the
            // icon.
            int iconPosition = 1;
            label.setVerticalTextPosition(iconPosition);
            // A selected row takes the list's selection colours and a line border; other rows get
            // only the padding border.
            if (isSelected)
            {
                label.setBackground(list.getSelectionBackground());
                label.setForeground(list.getSelectionForeground());
                Color lineColor = UIManager.getColor("Tree.selectionBorderColor");
                label.setBorder(BorderFactory.createCompoundBorder(SwingUtils.createLineBorder(lineColor), SwingUtils.createEmptyBorder(1, 1, 0, 5)));
            }
            else
            {
                label.setBackground(list.getBackground());
                label.setBorder(SwingUtils.createEmptyBorder(1, 1, 0, 5));
            }
            return label;
        }
    }
}
