/*
 * Builds the wizard page where the user assigns signal sets to the byte groups of each I/O bank
 * for one memory controller. addComponents reads that controller's data and lays out the notes,
 * the selected/total count labels, a grid of per-bank tables and the message and button area, then
 * runs validation. Edits in a bank table go through BankTableModel to the controller data and then
 * through validateSelection, which rechecks the choice, refreshes the counts in updateStatus and
 * renews the guidance text. m_isValid is shared by every validation path and setupWizardButtons,
 * and decides the code fired for the NEXT button. onNext validates again and then moves to the
 * next controller's page or to the system signals page.
 */
package ui.dlg.mig.mig7.pages;

import com.jidesoft.dialog.AbstractDialogPage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.PrintWriter;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.data.common.collection.StringVector;
import ui.data.mig7series.mig7constantsi;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.mig.mig7.MigWizard;
import ui.dlg.mig.mig7.data.MigBankInfo;
import ui.dlg.mig.mig7.data.MigControllerData;
import ui.dlg.mig.mig7.data.MigFujiPinOut;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.renderer.HTableCellRendererWrappers;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.panel.titled.TitledGridPanel;
import ui.utils.swing.panel.titled.TitledHPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.text.HEditorPane;
import ui.views.propeditor.CellHelpers;

public class MigBankSelectionPage extends AbstractMigPage {

    /**
     * Index of the controller this page edits; it selects the controller data, the memory name,
     * the dump file name and the controller passed to validateBankSelection.
     */
    private int m_ctrlNum;
    //data read and write labels
    private HLabel m_addressLabel;
    private HLabel m_dataLabel;
    private HLabel m_dataWriteLabel;
    /**
     * True when the controller's memory I/O port equals "SIO", ignoring case; such pages count
     * data write and data read separately and show an extra Data Write label.
     */
    private boolean m_isSIO;

    /**
     * Shows validation reasons in red through showMsgLabel; each validation and both buttons clear
     * it first.
     */
    private HEditorPane m_errorMsgLabel;
    /**
     * Shows the text the controller data returns from getGuidanceInfoText, keyed "restore" after
     * defaults are restored and "" after any other change.
     */
    private HEditorPane m_guidanceInfoLabel;

    private MigControllerData m_ControllerData;
    /**
     * Result of the latest validation or count check; starts true and is read by
     * setupWizardButtons to pick the NEXT code.
     */
    private boolean m_isValid = true;

    /**
     * Shown in the Signal Sets column for a byte group whose selected value Strings.isValid
     * rejects.
     */
    private final String UNASSIGNED = "Unassigned";

    /**
     * First bank table panel built for a selected bank; addComponents scrolls it into view once
     * layout is done.
     */
    private JPanel m_focusComp;

    public MigBankSelectionPage(MigWizard wiz, int ctrlNum, String title) {
        // The full page title is the given title followed by the controller number, and onNext
        // looks pages up by "Bank Selection" plus a controller number, so that lookup only finds
        // pages built with that title.
        super(wiz, title + ctrlNum);
        m_ctrlNum = ctrlNum;
    }

    @Override
    protected void addComponents() {
        // Cleared so that a rebuild picks the focus panel again from the tables created below.
        m_focusComp = null;
        m_ControllerData = m_migWizard.getData().getControllerData(m_ctrlNum);
        String memPort = m_ControllerData.getMemoryIOPort();
        m_isSIO = memPort.equalsIgnoreCase("SIO");
        String memoryName = (String) m_migWizard.getData().getMemoryNameList().get(m_ctrlNum);
        String msg = "Bank Selection For Contoller " + m_ctrlNum + " - "
                + getMemoryDisplayName(memoryName);
        TitledGridPanel.createTitleBorder(m_gridContent, msg, true);
        // The notes text is a resource looked up by FPGA type; its %1 placeholder names the banks
        // that createTable marks with a star.
        msg = m_migWizard.getData().getQFPGAType() + "_BankSelectionNotesLabel";
        msg = m_migWizard.getData().getGuiCompName(msg);
        List<String> firstColList = m_migWizard.getData().getBankListBySeqNum("0");
        // The same rule as in createTable: if the sequence "0" column holds both banks 14 and 15
        // the note names "14,15", otherwise "34". The two places must agree or the starred titles
        // and the note would differ.
        if (firstColList.contains("14") && firstColList.contains("15")) {
            msg = msg.replace("%1", "14,15");
        } else {
            msg = msg.replace("%1", "34");
        }
        String tip = "Bank Selection Notes Label";
        JComponent textPanel = getHTMLPanel(msg, PAResourceItoN.MigBankSelectionPage_BANK_SELECTION_NOTES_LABEL);
        addComponent(textPanel);
        // The second note is keyed by both FPGA type and memory name, so each memory type can have
        // its own text.
        msg = m_migWizard.getData().getQFPGAType() + "_" + memoryName + "_BankSelectionNotesLabel2";
        msg = m_migWizard.getData().getGuiCompName(msg);
        tip = "Bank Selection Notes Label 2";
        textPanel = getHTMLPanel(msg, PAResourceItoN.MigBankSelectionPage_BANK_SELECTION_NOTES_LABEL_2);
        addComponent(textPanel);
        // Holds the count labels in one row with no gaps; updateStatus fills in their icons and
        // "selected/total" text.
        JPanel labelsPanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));

        HLabel addressLabel = new HLabel("Address/Control :");
        m_addressLabel = new HLabel();
        labelsPanel.add(addressLabel);
        labelsPanel.add(m_addressLabel);
        
        HLabel dataWriteLabel = new HLabel("    Data Write :");
        m_dataWriteLabel = new HLabel();
        // The Data Write count applies only to SIO memory, so its labels are added only then,
        // though m_dataWriteLabel is always created.
        if (m_isSIO) {
            labelsPanel.add(dataWriteLabel);
            labelsPanel.add(m_dataWriteLabel);            
        }
        
        HLabel dataLabel = new HLabel(m_isSIO ? "   Data Read :" : "    Data :");
        m_dataLabel = new HLabel();
        labelsPanel.add(dataLabel);
        labelsPanel.add(m_dataLabel);
        
        StringVector reasons = new StringVector();
        // Pin assignment is brought up to date before the tables and counts are built, so both
        // show current values; its reasons are shown further down.
        m_isValid = m_ControllerData.updatePinAssignmentInGUIMode(reasons);        

        addComponent(labelsPanel);
        HScrollPane centerPanel = new HScrollPane(getBankSelectionTablesPanel());
        JPanel bottomPanel = new JPanel(new BorderLayout());
        m_errorMsgLabel = getHTMLPanel("", null);
        m_guidanceInfoLabel = getHTMLPanel("", null);
        // Only these two memory types get a guidance area with a fixed scaled height of 50 and a
        // line border with 5-pixel padding.
        if (memoryName.equalsIgnoreCase("QDRIIPLUS_SRAM")
                || memoryName.equalsIgnoreCase("RLDRAM_II")) {
            m_guidanceInfoLabel.setPreferredSize(SwingUtils.scaleSize(m_guidanceInfoLabel.getWidth(), 50));
            // The white background is applied only when the upgraded look and feel is off.
            if (!HSystem.upgradeLookAndFeel()) {
                m_guidanceInfoLabel.setBackground(Color.WHITE);
            }
            Border outerBorder = SwingUtils.createMatteBorder(1, 1, 1, 1, HColorUtils.DEFAULT_BORDER_COLOR_PROVIDER);
            Border innterBorder = SwingUtils.createEmptyBorder(5, 5,5, 5);
            m_guidanceInfoLabel.setBorder(BorderFactory.createCompoundBorder(outerBorder, innterBorder));
        }
        // The first guidance text uses the same "restore" key as the Restore Defaults button.
        updateGuidanceInfo("restore");        
        
        JPanel buttonsPanel = new JPanel(new FlowLayout());
        HButton button = new HButton("Deselect Banks", PAResourceItoN.MigBankSelectionPage_DESELECT_BANKS);
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                deselectBanks();
            }
        });
        buttonsPanel.add(button);
        button = new HButton("Restore Defaults", PAResourceItoN.MigBankSelectionPage_RESTORE_DEFAULTS);
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                restoreDefaults();
            }
        });
        buttonsPanel.add(button);

        bottomPanel.add(m_errorMsgLabel, BorderLayout.CENTER);
        bottomPanel.add(buttonsPanel, BorderLayout.EAST);
        bottomPanel.add(m_guidanceInfoLabel, BorderLayout.SOUTH);
        m_gridContent.addToCenter(centerPanel);
        m_gridContent.addToBottom(bottomPanel);
        // Reasons are shown even when the assignment is valid; NEXT then gets 3301, and 3302 only
        // when the assignment failed.
        if (m_isValid && reasons.isEmpty()) {
            fireButtonEvent(3301, "NEXT");
        } else {
            showMsgLabel(reasons.toString(), true);
            fireButtonEvent(m_isValid ? 3301 : 3302, "NEXT");
        }
        // Deferred so the scroll happens after pending layout, when the focus panel has real
        // bounds.
        SwingUtilities.invokeLater(() -> {
            if (m_focusComp != null) {
                m_focusComp.scrollRectToVisible(m_focusComp.getBounds());
            }
        });
        // updateStatus then validateOnNext both rewrite m_isValid and the message area, so the
        // reasons shown above are replaced by those of validateOnNext, and the final NEXT code
        // comes from whichever of them ran last.
        updateStatus();
        validateOnNext();
    }

    @Override
    public void setupWizardButtons() {
        // After the base setup, NEXT is set again from m_isValid: 3302 when it is false, 3301
        // otherwise.
        super.setupWizardButtons();
        if (!m_isValid) {
            fireButtonEvent(m_isValid ? 3301 : 3302, "NEXT");
        } else {
            fireButtonEvent(3301, "NEXT");
        }
    }

    /**
     * Compares selected against total counts for address/control, data and, for SIO, data write;
     * any mismatch gives that label the disable icon and makes the whole check fail. For example
     * 10 of 12 addresses shows "10/12" with the disable icon, fires 3302 and sets m_isValid false
     * even if the data counts match.
     */
    private void updateStatus() {
        Icon validIcon = m_migWizard.getData().getMigIcon("enable_symbol.png");
        Icon invalidIcon = m_migWizard.getData().getMigIcon("disable_symbol.png");
        boolean enableNext = true;

        if (m_ControllerData.getSelectedAddressCount() == m_ControllerData.getTotalAddressCount()) {
            m_addressLabel.setIcon(validIcon);
        } else {
            enableNext = false;
            m_addressLabel.setIcon(invalidIcon);
        }
        m_addressLabel.setText(m_ControllerData.getSelectedAddressCount() + 
                "/" + m_ControllerData.getTotalAddressCount());

        if (m_ControllerData.getSelectedDataCount() == m_ControllerData.getTotalDataCount()) {
            m_dataLabel.setIcon(validIcon);
        } else {
            enableNext = false;
            m_dataLabel.setIcon(invalidIcon);
        }
        m_dataLabel.setText(m_ControllerData.getSelectedDataCount() + "/" + m_ControllerData.getTotalDataCount());

        if (m_isSIO) {
            if (m_ControllerData.getSelectedDatWriteCount() == m_ControllerData.getTotalDataWriteCount()) {
                m_dataWriteLabel.setIcon(validIcon);
            } else {
                enableNext = false;
                m_dataWriteLabel.setIcon(invalidIcon);
            }
            m_dataWriteLabel.setText(m_ControllerData.getSelectedDatWriteCount() + 
                    "/" + m_ControllerData.getTotalDataWriteCount());
        }
        fireButtonEvent(enableNext ? 3301 : 3302,
                "NEXT");
        // Overwrites the result of any earlier validation, which is why validateSelection saves
        // its own result before calling here.
        m_isValid = enableNext;
        m_gridContent.repaint();
    }

    /**
     * Lays out one column per sequence number and one row per entry in that sequence's bank list;
     * a NIL entry takes a row but gets no table, so banks stay at their list position.
     */
    private JPanel getBankSelectionTablesPanel()
    {
        GridPanel gp = new GridPanel();
        MigFujiPinOut pinOut = m_ControllerData.getFujiPinOut();
        int gridx = 0;
        int gridy = 0;
        if (m_migWizard.getData().isVccAuxApplicable()) {
            for (String seqNum : m_migWizard.getData().getSequenceList()) {
                List<String> banksList = m_migWizard.getData().getBankListBySeqNum(seqNum);
                int gridHeight = 1;
                // Collects the tables of consecutive banks that share a Vccaux group; it is placed
                // in gp once the run ends.
                GridPanel vccGroup = new GridPanel(false,new Insets(0,0,0,0));
                vccGroup.setBackground(HColorUtils.getDialogPanelBackground());
                int vccGroupGridY = 0;
                // Each pass adds the table for the previous bank (i - 1) and compares its Vccaux
                // group with the current bank. Runs of banks in the same group share one titled
                // panel whose height is the run length. For example, banks A, B and C all in group
                // 1: i=1 adds A and the height becomes 2; i=2 adds B, the height becomes 3, and
                // because i is the last index C is also added and the panel is placed spanning 3
                // rows. A list with one entry never enters the loop, so its bank is placed after it.
                for (int i = 1; i < banksList.size(); i++) {
                    //the bank is list place holder NIL
                    if (banksList.get(i - 1).equalsIgnoreCase(mig7constantsi.get_NIL_STRING())) {
                        // A NIL entry only moves the row down, leaving that cell empty.
                        gridy++;
                    } else {
                        MigBankInfo prevBank = pinOut.getBankInfo(banksList.get(i - 1));
                        MigBankInfo currBank = pinOut.getBankInfo(banksList.get(i));
                        // The table for the previous bank is always added to the current group
                        // before the group comparison.
                        vccGroup.addComponent(0, vccGroupGridY++, createTable(banksList.get(i - 1)), true);
                        if (prevBank != null && currBank != null && prevBank.getVCCAUXGroup().equalsIgnoreCase(currBank.getVCCAUXGroup())) {
                            gridHeight++;
                        } else {
                            vccGroup.setBorder(BorderFactory.createTitledBorder("Vccaux_io Group " + prevBank.getVCCAUXGroup()));
                            // The finished group spans gridHeight rows in this column, so the next
                            // group starts that many rows lower.
                            gp.addComponentY(gridx, gridy, gridHeight, 15, 0, 1.0d, vccGroup);
                            gridy += gridHeight;
                            gridHeight = 1;
                            vccGroupGridY = 0;
                            vccGroup = new GridPanel(false,new Insets(0,0,0,0));
                        }
                        // On the last pass the current bank is added too, unless NIL, and the
                        // group is placed. If the groups differed, the fresh vccGroup holds only
                        // this bank and has height 1.
                        if (currBank != null && i == banksList.size() - 1) {
                            vccGroup.setBorder(BorderFactory.createTitledBorder("Vccaux_io Group " + currBank.getVCCAUXGroup()));
                            if (!banksList.get(i).equalsIgnoreCase(mig7constantsi.get_NIL_STRING())) {
                                vccGroup.addComponent(0, vccGroupGridY++, createTable(banksList.get(i)), true);
                            }
                            gp.addComponentY(gridx, gridy, gridHeight, 15, 0, 1.0d, vccGroup);
                        }
                        // Set again here because the else branch may have replaced vccGroup with a
                        // new panel.
                        vccGroup.setBackground(HColorUtils.getDialogPanelBackground());
                    }
                }
                // The only bank, or a last bank that follows NIL, was not added in the loop.
                int last = banksList.size() - 1;
                MigBankInfo lastBank = (last == 0 || (last > 0 && banksList.get(last - 1).equalsIgnoreCase(mig7constantsi.get_NIL_STRING())))
                        ? pinOut.getBankInfo(banksList.get(last)) : null;
                if (lastBank != null && !banksList.get(last).equalsIgnoreCase(mig7constantsi.get_NIL_STRING())) {
                    vccGroup.setBorder(BorderFactory.createTitledBorder("Vccaux_io Group " + lastBank.getVCCAUXGroup()));
                    vccGroup.addComponent(0, vccGroupGridY++, createTable(banksList.get(last)), true);
                    gp.addComponentY(gridx, gridy, gridHeight, 15, 0, 1.0d, vccGroup);
                }
                // Each sequence starts a new column at the top row.
                gridy = 0;
                gridx++;
            }            
        } else {
            // Without Vccaux grouping each non-NIL bank gets its own table; NIL still advances the
            // row, so rows line up across columns.
            for (String seqNum : m_migWizard.getData().getSequenceList()) {
                for(String bankNum : m_migWizard.getData().getBankListBySeqNum(seqNum)) {
                    if (!bankNum.equalsIgnoreCase(mig7constantsi.get_NIL_STRING())) {
                        gp.addComponent(gridx, gridy, createTable(bankNum), false);
                    }
                    gridy++;
                }
                gridy = 0;
                gridx++;
            }            
        }
        gp.setBackground(HColorUtils.getDialogPanelBackground());
        return gp;
    }    
    
    /**
     * Clears the bank selections in the controller data, refreshes the counts and NEXT state,
     * clears the error text and asks for the "" guidance.
     */
    private void deselectBanks() {
        m_ControllerData.resetBankSelectionClicked();
        updateStatus();
        m_errorMsgLabel.setText("");
        updateGuidanceInfo("");
    }

    /**
     * Restores the default selections, refreshes counts, clears errors and asks for the "restore"
     * guidance, matching the text shown when the page is built.
     */
    private void restoreDefaults() {
        m_ControllerData.setDefaultSelectionsClicked();
        updateStatus();
        m_errorMsgLabel.setText("");
        updateGuidanceInfo("restore");
    }

    private void updateGuidanceInfo(String str) {
        m_guidanceInfoLabel.setText(m_ControllerData.getGuidanceInfoText(str));
    }

    /**
     * Wraps the message in an HTML span using the default font's size and family, adding red only
     * for errors. For example, size 12 and family Dialog give a span styled "font-size:12
     * ;color:red ; font-family:Dialog" around the message.
     */
    private void showMsgLabel(String msg, boolean isError) {
        Font fontUsed = HLookAndFeelUtils.createDefaultFont();
        String text = "<html> <span style =\"font-size:" + fontUsed.getSize() + " ;";
        if (isError) {
            text += "color:red ; ";
        }
        text += "font-family:" + fontUsed.getFamily() + "\">" + msg + "</span> </html>";
        m_errorMsgLabel.setText(text);
    }

    /**
     * The title is the bank's I/O group in upper case plus " Bank" (for example "hr" gives "HR
     * Bank"), then ": SLR" and the SLR group when SLRs apply, then a star by the same 14/15 or 34
     * rule as the notes text.
     */
    private JPanel createTable(String bankNumber) {
        String perfGroup = m_ControllerData.getFujiPinOut().getBankInfo(bankNumber).getIOGroup();
        String title = perfGroup.toUpperCase() + " Bank";
        if (m_migWizard.getData().isSLRApplicable()) {
            title += ": SLR " + m_ControllerData.getFujiPinOut().getBankInfo(bankNumber).getSLRGroup();
        }
        
        List<String> firstColList = m_migWizard.getData().getBankListBySeqNum("0");
        if (firstColList.contains("14") && firstColList.contains("15")) {
            if (bankNumber.equals("14") || bankNumber.equals("15")) {
                title += "*";
            }            
        } else if (bankNumber.equals("34")) {
            title += "*";
        }

        // Titled panel holding the table; both the header and the body are added to it directly.
        HPanel tablePanel = new TitledHPanel(title, new BorderLayout(5, 0), false);
        BankTableModel model = new BankTableModel(bankNumber);
        String tip = "Table";
        JTable table = new HTable(model, PAResourceItoN.MigBankSelectionPage_TABLE) {
            @Override
            public String getToolTipText(MouseEvent event) {
                // A tooltip is shown only for an unavailable bank, taken from its bank info;
                // available banks show none.
                if (!m_ControllerData.getFujiPinOut().getBankInfo(bankNumber).isAvailable()) {

                    return m_ControllerData.getFujiPinOut().getBankInfo(bankNumber).getTooltipText();
                }
                return null;
            }

            @Override
            public TableCellRenderer getCellRenderer(int row, int column) {
                // A new renderer is built on each call, so the combo choices always reflect the
                // current usage list for this bank and row.
                List<String> usageList = m_ControllerData.getFujiPinOut().getByteUsageList(bankNumber, row);
                switch (column) {
                    case 1:
                        HTableCellRendererWrappers.ComboBoxEditorRenderer r = new HTableCellRendererWrappers.ComboBoxEditorRenderer(usageList.toArray()) {
                            @Override
                            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                                Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                                // Cells of an unavailable bank are drawn disabled.
                                comp.setEnabled(m_ControllerData.getFujiPinOut().getBankInfo(bankNumber).isAvailable());
                                return comp;
                            }

                            @Override
                            public void configureTableCellEditorRendererComponent(JTable table, Component editorRendererComponent, boolean forRenderer, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                                super.configureTableCellEditorRendererComponent(table, editorRendererComponent, forRenderer, value, isSelected, hasFocus, row, column);
                                // For renderers only: when the pin-out records this bank and this
                                // row as the invalid byte, the combo label is drawn red.
                                if (forRenderer && editorRendererComponent.isEnabled()) {
                                    String invalidBank = m_ControllerData.getFujiPinOut().getInvalidBank();
                                    int invalidByte = m_ControllerData.getFujiPinOut().getInvalidByte();
                                    if (bankNumber.equalsIgnoreCase(invalidBank) && row == invalidByte) {
                                        ((HTableCellRendererWrappers.ComboBoxWrapper) editorRendererComponent).getLabel().setForeground(Color.red);
                                    }
                                }
                            }
                        };
                        return r;
                    default:
                        // Every other column uses a generic renderer that is also drawn disabled
                        // for unavailable banks.
                        CellHelpers.GenericRenderer renderer = new CellHelpers.GenericRenderer() {
                            @Override
                            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                                Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                                comp.setEnabled(m_ControllerData.getFujiPinOut().getBankInfo(bankNumber).isAvailable());
                                return comp;
                            }
                        };
                        return renderer;
                }
            }

            @Override
            public TableCellEditor getCellEditor(int row, int column) {
                // The editor is also rebuilt per call from the current usage list for this row.
                List<String> usageList = m_ControllerData.getFujiPinOut().getByteUsageList(bankNumber, row);
                switch (column) {
                    case 1:
                        HTableCellRendererWrappers.ComboBoxEditorRenderer r = new HTableCellRendererWrappers.ComboBoxEditorRenderer(usageList.toArray()) {
                            @Override
                            public void selectionChanged() {
                                // Ends editing as soon as a choice is picked, so the value goes
                                // straight to setValueAt and its validation without the user
                                // leaving the cell.
                                stopCellEditing();
                            }
                        };
                        return r;
                    default:
                        return new CellHelpers.StringEditorWithIcon();
                }
            }
        };
        // A JTable shows its header on its own only inside a scroll pane, so the header is added
        // to the panel explicitly.
        tablePanel.add(table.getTableHeader(), BorderLayout.PAGE_START);
        tablePanel.add(table);
        table.setRowSelectionAllowed(false);
        // Column widths of 95 and 125 are scaled for the display before use.
        HTableUtils.setPreferredColumnWidth(table, 0, SwingUtils.scaleSize(95.00f));
        HTableUtils.setPreferredColumnWidth(table, 1, SwingUtils.scaleSize(125.00f));
        tablePanel.setBackground(HColorUtils.getDialogPanelBackground());
        // Tables are built column by column, top to bottom, so the first selected bank in that
        // order becomes the focus panel.
        if (m_focusComp == null && m_ControllerData.getFujiPinOut().getBankInfo(bankNumber).isSelected()) {
            m_focusComp = tablePanel;
        }
        return tablePanel;
    }

    /**
     * Shows four byte groups of one bank against their selected signal sets; it keeps only the
     * bank number and reads and writes every value through the controller data.
     */
    private class BankTableModel extends AbstractTableModel {

        private final String m_bankNumber;

        /**
         * constructor
         *
         * @param bankNumber
         */
        public BankTableModel(String bankNumber) {
            m_bankNumber = bankNumber;
        }

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            // Only the Signal Sets column is editable, and only while the bank is available.
            return columnIndex != 0 && m_ControllerData.getFujiPinOut().getBankInfo(m_bankNumber).isAvailable();
        }

        @Override
        public int getRowCount() {
            // Each bank has exactly four byte groups, T0 to T3; dumpBankInfo walks the same four
            // rows.
            return 4;
        }

        @Override
        public int getColumnCount() {
            return 2;
        }

        @Override
        public String getColumnName(int column) {
            switch (column) {
                case 0:
                    return "Bank " + m_bankNumber;
                default:
                    return "Signal Sets";
            }
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            switch (columnIndex) {
                case 0:
                    // Row 2, for example, reads "Byte Group T2".
                    return "Byte Group T" + rowIndex;
                default:
                    return getByteAtRow(rowIndex);
            }
        }

        /**
         * Returns the bank's selected value for the row, or the Unassigned text when there is
         * none.
         */
        public String getByteAtRow(int row) {
            String byteGroup = m_ControllerData.getFujiPinOut().getBankInfo(m_bankNumber).getSelectedValue(row);
            if (Strings.isValid(byteGroup)) {
                return byteGroup;
            }
            return UNASSIGNED;
        }

        @Override
        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
            // Only the Signal Sets column can be written.
            if (columnIndex != 1) {
                return;
            }
            // Compared with the shown value, so picking the current choice, including Unassigned
            // when nothing is set, stores nothing and skips validation.
            String oldVal = getByteAtRow(rowIndex);
            if (oldVal.equals(aValue)) {
                return;
            }
            // The choices offered by the editor come from the String usage list, so the picked
            // value is stored as a String.
            m_ControllerData.setSelectedByteForBank(m_bankNumber, rowIndex, (String) aValue);
            validateSelection(m_bankNumber, rowIndex);
        }

    }

    /**
     * Asks the wizard data to check the new choice for this controller, bank and byte, shows the
     * reasons, sets NEXT, refreshes the counts and then the "" guidance.
     */
    void validateSelection(String bankNum, int byteNo) {
        StringVector reasons = new StringVector();
        m_isValid = m_migWizard.getData().validateBankSelection("",m_ctrlNum, bankNum, byteNo, reasons);
        m_errorMsgLabel.setText("");
        if (m_isValid && reasons.isEmpty()) {
            fireButtonEvent(3301, "NEXT");
        } else {
            showMsgLabel(reasons.toString(), true);
            fireButtonEvent(m_isValid ? 3301 : 3302, "NEXT");
        }
        // Saved because updateStatus overwrites m_isValid from the counts alone.
        boolean selectionValid = m_isValid;
        updateStatus();
        // A rejected choice keeps Next disabled even when updateStatus finds every count complete.
        if (!selectionValid) {
            m_isValid = false;
            fireButtonEvent(3302, "NEXT");
        }
        updateGuidanceInfo("");
    }

    @Override
    protected void onNext() {
        // Any reasons block the move, even when the data reports the selection as valid.
        if (!validateOnNext()) {
            return;
        }
        // Uses the controller number from the data rather than m_ctrlNum. With two controllers,
        // controller 0 moves to "Bank Selection1" and controller 1 moves to "System Signals
        // Selection".
        if (m_ControllerData.getCurrentControllerNo() < m_migWizard.getData().getNumOfCtrls() - 1) {
            AbstractDialogPage next = m_migWizard.getPageList().getPageByFullTitle("Bank Selection" + (m_ControllerData.getCurrentControllerNo() + 1));
            if (next != null) {
                // reset then initialize makes the target page rebuild from the current data before
                // it is shown; if no page has that title, the wizard stays here.
                next.reset();
                next.initialize();
                m_migWizard.setCurrentPage(next);
            }
        } else {
            AbstractDialogPage next = m_migWizard.getPageList().getPageByFullTitle("System Signals Selection");
            if (next != null) {
                next.reset();
                next.initialize();
                m_migWizard.setCurrentPage(next);
            }            
        }
        // When the dump setting is on, the bank data is written later on the event thread, after
        // the page change.
        if (HSystem.dumpMig7SeriesData()) {
            SwingUtilities.invokeLater(() -> dump());
        }
    }
    
    /**
     * Checks the whole controller before moving on and returns false, showing the reasons,
     * whenever any reason is reported, even when the data counts as valid, in which case NEXT
     * keeps 3301. The counts are refreshed only on success, which can still set NEXT to 3302.
     */
    private boolean validateOnNext()
    {            
        StringVector reasons = new StringVector();
        m_isValid = m_ControllerData.validateOnClickingNext(reasons);
        m_errorMsgLabel.setText("");
        if (m_isValid && reasons.isEmpty()) {
            fireButtonEvent(3301, "NEXT");
        } else {
            showMsgLabel(reasons.toString(), true);
            fireButtonEvent(m_isValid ? 3301 : 3302, "NEXT");
            return false;
        }
        updateStatus();
        return true;
    }
  
    @Override
    protected void dump() {        
        // Writes every bank of every sequence that has bank info to this controller's dump file
        // and does nothing if the writer cannot be created.
        String fileName = getDumpFileName(m_ctrlNum);
        PrintWriter pw = createFileWriter(fileName);
        if (pw != null) {
            for (String seqNum : m_migWizard.getData().getSequenceList()) {
                for(String bankNum : m_migWizard.getData().getBankListBySeqNum(seqNum)) {
                    MigBankInfo bankInfo = m_ControllerData.getFujiPinOut().getBankInfo(bankNum);
                    if (bankInfo != null) {
                        dumpBankInfo(pw, bankInfo);
                    }
                }
            }
            pw.close();
        }
    }
    
    private void dumpBankInfo(PrintWriter pw, MigBankInfo bankInfo)
    {
        pw.println("----------------------------------------------------------------------------------------------");
        pw.println("Bank Number:"+bankInfo.getBankNumber());
        pw.println("Enabled:"+bankInfo.isAvailable());

        // Four byte groups per bank, as in BankTableModel; for each it writes the offered choices
        // joined by ", " and the selected value.
        for (int i = 0; i < 4; i++) {
            pw.println("----------------");
            pw.println("Byte No:T"+i);
            List<String> choices = m_ControllerData.getFujiPinOut().getByteUsageList(bankInfo.getBankNumber(), i);
            pw.println("RangeOfValues:"+ choices.stream().collect( Collectors.joining(", ") ));                        
            pw.println("Value:"+ m_ControllerData.getFujiPinOut().getBankInfo(bankInfo.getBankNumber()).getSelectedValue(i));
        }
        pw.println("----------------------------------------------------------------------------------------------");
    }
}
