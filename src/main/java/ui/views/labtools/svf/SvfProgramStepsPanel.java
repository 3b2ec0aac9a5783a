/*
 * Swing panel that keeps an ordered table of programming operations for a virtual SVF or STAPL
 * hardware target, each row either programming a device with one bitstream file or programming a
 * device's configuration memory with a list of files. Rows come from the add and edit dialogs,
 * from HardwareTargetOperations records, or from "// Vivado " information lines, which
 * getProgramStepsInfo writes and importSvfOperations(ArrayList) parses back, referring to devices
 * by their position in the target's device list. Export checks the target is open and every row is
 * valid, asks for a file, then runs each row's commands in table order inside a long task before
 * exporting. The nested table panel's createTable assigns the shared m_model and m_table that all
 * row and model methods use.
 */
package ui.views.labtools.svf;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

import ui.cmd.LabtoolsCommands;
import ui.data.common.ParamMgr;
import ui.data.common.TaskStatus;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.HardwareDeviceIter;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.HardwareTarget;
import ui.data.labtools.HardwareTargetOperations;
import ui.data.labtools.HardwareTargetOperationsVector;
import ui.data.labtools.vdp.HardwareCfgMem;
import ui.dlg.common.ProgressDialog;
import ui.dlg.labtools.vdp.ProgramCfgMemDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.resource.HResource;
import ui.menu.HMenuItem;
import ui.resource.PAResourceQtoS;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableRow;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.panel.HTablePanel;
import ui.views.ProgramDebugTab;
import ui.views.cmdhandler.labtools.ProgramCfgMem;
import ui.views.message.cmd.MsgLongTask;

/**
 * Panel representing Program section of Labtools->SVF or
 * STAPL. Displays table of programming related commands.
 */

public class SvfProgramStepsPanel extends JPanel {
    /**
     * Column indices shared by getColumnName, SvfOperationsTableRow.getRowValueAt and
     * sizeAllColumns, so a column's name, value and width stay matched.
     */
    public static final int DEVICE_COL = 0;
    public static final int COMMAND_COL = 1;
    public static final int FILE_COL = 2;
    /**
     * Column count returned by getColumnCount; it must equal the number of column indices above,
     * or the table shows too few or too many columns.
     */
    private static final int NUM_COL = 3;
    /**
     * Keywords written as bare tokens by ProgramConfigMemRow.getProgramStepInfo and detected with
     * contains() by the ProgramConfigMemRow constructor that parses an operation line.
     */
    public static final String BLANKCHECK = "BlankCheck";
    public static final String ERASECHECK = "EraseCheck";
    public static final String PROGRAMCHECK = "ProgramCheck";
    public static final String VERIFYCHECK = "VerifyCheck";
    public static final String PROGRAMCHECKSUM = "ProgramCheckSum";
    public static final String FULLMODE = "FullMode";
    public static final String RSPINS = "RSPins";
    /**
     * Keys written as "Key=value" pairs on an operation line; the parsing constructor reads each
     * value up to the next space.
     */
    public static final String OFFSET = "Offset";
    public static final String ZYNQFSBL = "ZynqFSBL";
    public static final String IOTERM = "IOTerm";
    public static final String CLKFREQ = "ClkFreq";
    public static final String PARTITIONSIZE = "Partition";
    /**
     * Line prefixes for information lines; each starts with SVF_VIVADO_PREFIX, and the importer
     * tells lines apart with startsWith on the full prefix.
     */
    public static final String CFGMEMOPERATION = "// Vivado CfgMemOperation ";
    public static final String PROGRAMCFGMEMFILE = "// Vivado ProgramCfgMemFile ";
    public static final String PRMCFGMEMFILE = "// Vivado PRMCfgMemFile ";
    public static final String PROGRAMBITFILE = "// Vivado ProgramBitFile ";
    public static final String SVF_VIVADO_PREFIX = "// Vivado ";
    public static final String SVF_VIVADO_DEVICE = "// Vivado Device ";
    public static final String SVF = "SVF";
    public static final String STAPL = "STAPL";
    /**
     * Either SVF or STAPL, fixed once in the constructor and used in button, panel, task and
     * message text.
     */
    private final String m_targetMode;
    private SvfTargetView m_targetView;
    private HardwareTarget m_hardwareTarget;
    private SvfOperationsTableModel m_model;
    private SvfOperationsTablePanel m_tablePanel;
    private SvfOperationsTable m_table;
    private HButton m_exportBtn;
    private ProgramDebugTab m_debugTab;

    public SvfProgramStepsPanel(SvfTargetView view) {
        m_targetView = view;
        m_debugTab = m_targetView.getDeviceChainView().getDebugTab();
        m_hardwareTarget = view.getTarget();
        // The mode must be known before the table panel is built, because the panel passes it into
        // its title.
        m_targetMode = getVirtualTargetMode(m_hardwareTarget);

        // m_model and m_table are only assigned in SvfOperationsTablePanel.createTable, so every
        // method that touches them depends on this construction having completed.
        m_tablePanel = new SvfOperationsTablePanel();
        setLayout(new BorderLayout());
        add(m_tablePanel, BorderLayout.CENTER);

        JPanel panel = new JPanel(new FlowLayout());
        panel.setBackground(HColorUtils.getSyntheticaButtonPanelBackground());
        // The label follows the mode, for example "Export STAPL..." for a STAPL target.
        m_exportBtn = new HButton("Export "+m_targetMode+"...", PAResourceQtoS.SvfProgramStepsPanel_EXPORT);
        panel.add(m_exportBtn);
        add(panel, BorderLayout.SOUTH);

        m_exportBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                exportSvf();
            }
        }); 
    }

    /**
     * Importing existing target operations into Operations
     *
     * @param steps
     */
    public void importSvfOperations(HardwareTargetOperationsVector steps) {
        // Each step becomes one row, added through the model's insert methods; each inserted row
        // is selected and the next one goes after it, so the steps keep their order.
        for (HardwareTargetOperations step : steps) {
            if (step.isConfigMemData()) {
                // All configuration memory options are copied straight from the step; the device
                // is stored by name.
                ProgramConfigMemRow row = new ProgramConfigMemRow();
                row.m_device = step.getDevice();
                row.m_prgFiles = step.getFiles();
                row.m_doBlankChk = step.doBlankChk();
                row.m_doEraseChk = step.doEraseChk();
                row.m_doProgramChk = step.doProgramChk();
                row.m_doVerifyChk = step.doVerifyChk();
                row.m_fullMode = step.entireCfgmem();
                row.m_rsPins = step.getRsPins();
                row.m_offset = step.getOffset();
                row.m_ioTermOption = step.getIoTermOption();
                row.m_partitionSize = step.getPartitionSize();
                row.m_partitionType = step.getPartitionType();
                row.m_zynqFsbl = step.getZynqFsbl();
                m_model.addProgramCfgMemStep(row);
            } else {
                // A step with zero files or more than one file gets an empty path, and the base
                // row check skips the file test when the path is empty.
                String bitFile = "";
                if (step.getFiles().size() == 1) {
                    bitFile = step.getFiles().get(0);
                }
                m_model.addProgramDeviceStep(step.getDevice(), bitFile);
            }
        }
    }

    /**
     * Processing Vivado specific information lines within SVF or STAPL file
     * to reconstruct config memory or program device operations.
     * 
     * @param steps
     */
    public void importSvfOperations(ArrayList<String> steps) {
        // Parses the lines in order; device indices are positions in this list, matching the
        // name-to-index map built by getProgramStepsInfo. Lines with no known prefix are ignored.
        ArrayList<HardwareDevice> devices = m_hardwareTarget.getDevices();
        // A pending configuration memory operation: its text stays here and its files build up in
        // cfgMemFiles until the next operation or bitstream line, or the end of input, flushes it
        // as one row.
        String cfgMemOperation = "";
        ArrayList<String> cfgMemFiles = new ArrayList<>();
        // Paths that do not exist on disk, each kept once, so the user is asked about every
        // missing path one time only.
        ArrayList<String> missingFiles = new ArrayList<>();
        for (int i = 0; i < steps.size(); i++) {
            String line = steps.get(i);
            // A new operation starts, so the previous configuration memory operation is complete
            // and must be added before its state is cleared.
            if (line.startsWith(PROGRAMBITFILE) || line.startsWith(CFGMEMOPERATION)) {
                if (cfgMemOperation.length() > 0) {
                    // The row constructor copies the file list with addAll, so clearing the shared
                    // list on the next line does not empty the row's files.
                    m_model.addProgramCfgMemStep(cfgMemOperation, cfgMemFiles);
                }
                cfgMemOperation = "";
                cfgMemFiles.clear();
            }

            if (line.startsWith(PROGRAMBITFILE)) {
                String[] tokens = line.substring(PROGRAMBITFILE.length()).split(" ");
                // The first token after the prefix is the device index; a token that is not an
                // integer makes parseInt throw NumberFormatException and stops the import.
                int index = Integer.parseInt(tokens[0]);
                // An index past the end of the device list, or a device without programming
                // support, drops the line; its continuation lines start with " // " and match no
                // prefix, so they are ignored too.
                if (index < devices.size() && devices.get(index).isProgrammingSupported()) {
                    int braceStart = line.indexOf("{");
                    int braceEnd = line.indexOf("}");
                    // The path runs from just after "{" to "}" or, when the brace is on a later
                    // line, to the end of this line.
                    String file = line.substring(braceStart + 1, braceEnd > 0 ? braceEnd : line.length());
                    // Continuation lines are the ones written by split(); their first 4 characters
                    // are the " // " prefix and are skipped. Example: a 450 character path is
                    // written as 200 + 200 + 50 characters over three lines.
                    while (braceEnd < 0 && i < steps.size() - 1) {
                        // Advancing i here consumes each continuation line so the outer loop does
                        // not handle it again; the loop also stops at the last line when no
                        // closing brace ever appears.
                        line = steps.get(++i);
                        braceEnd = line.indexOf("}");
                        file += line.substring(4, braceEnd > 0 ? braceEnd : line.length()); // removing // in line
                    }
                    File f = new File(file);
                    // A missing path is still stored in the row; resolveMissingFiles can swap it
                    // once the user picks a replacement.
                    if (!f.exists() && !missingFiles.contains(file)) {
                        missingFiles.add(file);
                    }
                    // The row stores the device's name, while the line refers to the device by its
                    // index.
                    m_model.addProgramDeviceStep(devices.get(index).getName(), file);
                }
            } else if (line.startsWith(CFGMEMOPERATION)) {
                // Keeps the rest of the line, for example "0 BlankCheck ProgramCheck Offset=100 ",
                // which the ProgramConfigMemRow parsing constructor reads later.
                cfgMemOperation = line.substring(CFGMEMOPERATION.length());
            } else if (line.startsWith(PROGRAMCFGMEMFILE)) {
                boolean isCfgMemFile = line.startsWith(PROGRAMCFGMEMFILE);
                int braceStart = line.indexOf("{");
                int braceEnd = line.indexOf("}");
                String file = line.substring(braceStart + 1, braceEnd > 0 ? braceEnd : line.length());
                // Same continuation handling as for bitstream paths: each following line loses its
                // first four characters until one holds "}".
                while (braceEnd < 0 && i < steps.size() - 1) {
                    line = steps.get(++i);
                    braceEnd = line.indexOf("}");
                    file += line.substring(4, braceEnd > 0 ? braceEnd : line.length()); // removing // in line
                }
                if (isCfgMemFile) {
                    File f = new File(file);
                    if (!f.exists() && !missingFiles.contains(file)) {
                        missingFiles.add(file);
                    }
                    cfgMemFiles.add(file);
                }
            }
        }
        // The last operation has no later boundary line, so it is flushed here.
        if (cfgMemOperation.length() > 0) {
            m_model.addProgramCfgMemStep(cfgMemOperation, cfgMemFiles);
        }

        // Replacement is positional: the i-th path from the dialog replaces the i-th missing path.
        // If the dialog is cancelled, rows keep the missing paths and checkSvfOperations reports
        // them at export.
        if (missingFiles.size() > 0) {
            ResolveMissingFilesDialog dlg = new ResolveMissingFilesDialog(this, missingFiles);
            dlg.showDialog();
            if (dlg.isOK()) {
                m_model.resolveMissingFiles(missingFiles, dlg.getNewFiles());
            }
        }
    }

    /**
     * Return whether virtual target for SVF or STAPL.
     * 
     * @param target
     * @return virtual target type (SVF or STAPL)
     */
    public static String getVirtualTargetMode(HardwareTarget target) {
        // A null target counts as SVF.
        return target != null && target.isStaplTarget() ? STAPL: SVF;
    }

    /**
     * Returns menu item for Program Device Operation
     * 
     * @return HMenuItem
     */
    public HMenuItem getAddProgramDeviceMenu() {
        String tip = "Add Program Device Operation...";
        HMenuItem addItem = new HMenuItem(tip, PAResourceQtoS.SvfProgramStepsPanel_ADD_PROGRAM_DEVICE_OPERATION);
        addItem.setMnemonic('P');
        addItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                m_tablePanel.addProgramDeviceOperation();
            }
        });

        // The item is enabled only when at least one device passes isProgrammingSupported(false);
        // the scan stops at the first such device.
        HardwareDeviceIter iter = m_hardwareTarget.createDeviceIter();
        boolean isEnable = false;
        while (iter.hasNext()) {
            HardwareDevice device = iter.next();
            if (device.isProgrammingSupported(false)) {
                isEnable = true;
                break;
            }
        }

        addItem.setEnabled(isEnable);
        return addItem;
    }

    /**
     * Returns menu item for Program Configuration Memory Operation
     * 
     * @return HMenuItem
     */
    public HMenuItem getAddProgramConfigurationMemMenu() {
        String tip = "Add Program Configuration Memory Operation...";
        HMenuItem addItem = new HMenuItem("Add Program Configuration Memory Operation", PAResourceQtoS.SvfProgramStepsPanel_ADD_PROGRAM_CONFIGURATION_MEMORY_OPERATION);
        addItem.setMnemonic('C');
        addItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                m_tablePanel.addConfigMem();
            }
        });

        // Needs a device that both supports programming and has a configuration memory, the same
        // conditions ProgramConfigMemRow.checkSvfOperations later requires.
        HardwareDeviceIter iter = m_hardwareTarget.createDeviceIter();
        boolean isEnable = false;
        while (iter.hasNext()) {
            HardwareDevice device = iter.next();
            if (device.isProgrammingSupported() && device.getCfgMem() != null) {
                isEnable = true;
                break;
            }
        }

        addItem.setEnabled(isEnable);
        return addItem;
    }

    /**
     * Prompts user for location of svf file and initiates exporting
     * and executing commands in Programming operations.
     */
    private void exportSvf() {
        // Four gates in order: target open, table valid, file chosen, then the long task; stopping
        // at any of them exports nothing.
        if (!m_debugTab.promptToOpenTarget()) {
            return;
        }
        
        if (!m_model.checkSvfOperations()) {
            return;
        }
        ExportSvfDialog dlg = new ExportSvfDialog(this, m_hardwareTarget, m_targetMode);
        dlg.showDialog();
        if (!dlg.isOK()) {
            return;
        }
        final String svfFile = dlg.getFile();
        // The task runs the rows and writes the file; the chosen path is captured as a final local
        // for the anonymous class.
        LongTask task = new MsgLongTask(m_debugTab.getPlanAheadTab()) {
            @Override
            public String getTaskTitle() {
                return "Export " + m_targetMode;
            }

            @Override
            public String getTaskInitialMessage() {
                return "Exporting " + m_targetMode+ " file";
            }

            @Override
            public boolean canCancelTask() {
                // Cancellation is not offered, so the rows' commands and the export run without
                // being interrupted by the user.
                return false;
            }

            // Method is called when task is started 
            @Override
            public void runTask() throws CommandFailedException {

                super.runTask();
                executeSvf(svfFile);
            }

            @Override
            public boolean isIndeterminate() {
                return false;
            }

            @Override
            public boolean showProgressBarImmediately() {
                return false;
            }

            // Shows a confirmation once the file has been written.
            @Override
            public void endTask(int state) {
                // The success message needs both a DONE state and the file on disk; any other
                // outcome shows only what the base task shows.
                super.endTask(state);
                File f = new File(svfFile);
                if (state == TaskStatus.DONE && f.exists()) {
                    String msg = m_targetMode + " operations were executed and exported to file successfully.\nYou can import this file later to restore device chain and " + m_targetMode +" operations.";
                    String tip = "Export " + m_targetMode;
                    HOptionPane.showMessageDialog(SvfProgramStepsPanel.this, msg, tip, JOptionPane.INFORMATION_MESSAGE);

                }
            }
        };

        // Progress is reported through the ProgressDialog, which starts the task.
        final ProgressDialog pdlg = new ProgressDialog(task);
        pdlg.startLongTask();
    }



    /**
     * Utility function to split string at 200 character mark
     * into separate comment lines.
     * 
     * @param text
     * @return possibly updated text
     */
    public String split(String text) {
        // Splits the text into chunks of 200 characters joined by "\n // ". For example, a
        // 250-character path becomes its first 200 characters, a newline, " // " and the last 50;
        // the importer removes those four characters from each continuation line. Text of 200
        // characters or fewer comes back unchanged, and empty text gives "".
        final int size = 200;
        String value = "";
        for (int start = 0; start < text.length(); start += size) {
            if (value.length() > 0) {
                value += "\n // "; // SVF commands to add information to exported SVF file.
            }
            value += text.substring(start, Math.min(text.length(), start + size));
        }
        return value;
    }

    /**
     * Initiates exporting commands.
     */
    private void executeSvf(final String svfFile) {
        // The target's virtual information is reset first, then every row issues its programming
        // commands, and the export is written only after all rows have run.
        m_hardwareTarget.resetVirtualTargetInfoFile(false, true);
        m_model.executeProgramStep();
        LabtoolsCommands.exportSvf(m_hardwareTarget, svfFile);
    }

    /**
     * Table Panel for Program Device and Configuration Memory tasks
     * 
     */
    private class SvfOperationsTablePanel extends HTablePanel {
        public SvfOperationsTablePanel() {
            // The title follows the mode, for example "SVF Operations".
            super(m_targetMode+" Operations", PAResourceQtoS.SvfProgramStepsPanel_OPERATIONS);
            init(); // Supertypes implementations are used and members will be initialized properly.
        }

        @Override
        protected Border getContentBorder() {
            return HBorderUtils.createLineBorder(true);
        }

        /**
         * Remove selected elements from table and updates model
         */
        @Override
        protected void removeElements() {
            // Rows are collected by index first and removed afterwards, because removing one at a
            // time would shift the indices of the rows still to be removed.
            int[] selectedRows = m_table.getSelectedRows();
            m_model.removeElements(selectedRows);
        }

        /**
         * Moves selected elements to earlier position in table
         */
        @Override
        protected void upElements() {
            int[] selectedRows = m_table.getSelectedRows();
            // selectedRows[0] is taken as the topmost selection; if it is already row 0 the block
            // cannot move up, so nothing changes.
            if (selectedRows.length > 0 && selectedRows[0] != 0) {
                m_model.moveRows(selectedRows, true);
            }
        }

        /**
         * Moves selected elements to later position in table
         */
        @Override
        protected void downElements() {
            int[] selectedRows = m_table.getSelectedRows();
            // If the last selected row is already the bottom row, the block cannot move down.
            if (selectedRows.length > 0 && selectedRows[selectedRows.length - 1] != m_model.getRowCount() - 1) {
                m_model.moveRows(selectedRows, false);
            }
        }

        @Override
        protected boolean isAddMenu() {
            return true;
        }

        @Override
        protected boolean showAddButton() {
            return true;
        }

        @Override
        protected boolean showEditButton() {
            return true;
        }

        @Override
        protected HResource getAddButtonResource() {
            String tip = "Program device and configuration memory";
            return PAResourceQtoS.SvfProgramStepsPanel_PROGRAM_DEVICE_AND_CONFIGURATION_MEMORY;
        }

        @Override
        protected ArrayList<HMenuItem> getAddMenuItems() {
            ArrayList<HMenuItem> menuItems = new ArrayList<>();
            menuItems.add(getAddProgramDeviceMenu());
            menuItems.add(getAddProgramConfigurationMemMenu());
            String tip = "Duplicate Selected Operation";
            HMenuItem addItem = new HMenuItem("Duplicate Selected Operation", PAResourceQtoS.SvfProgramStepsPanel_DUPLICATE_SELECTED_OPERATION);
            addItem.setMnemonic('C');
            // Duplicating is enabled only while at least one row is selected, checked at the
            // moment the menu items are built.
            addItem.addActionListener(e -> {duplicateSelected();});
            menuItems.add(addItem);
            addItem.setEnabled(m_table.getSelectedRows().length > 0);
            return menuItems;
        }

        @Override
        protected void onEditButton() {
            // Only the first selected row is edited; a row is either a bitstream row or a
            // configuration memory row, so the else branch casts to the second type.
            int[] selectedRows = m_table.getSelectedRows();
            if (selectedRows != null && selectedRows.length > 0) {
                SvfOperationsTableRow row = m_model.getRow(selectedRows[0]);
                if (row instanceof ProgramBitFileRow) {
                    editProgramDeviceOperation((ProgramBitFileRow) row);
                } else {
                    editConfigMem((ProgramConfigMemRow) row);
                }
            }
        }

        @Override
        protected HTable createTable() {
            // The model must exist before the table, because the SvfOperationsTable constructor
            // passes m_model to its supertype.
            m_model = new SvfOperationsTableModel();
            m_table = new SvfOperationsTable();
            return m_table; // This will return SvfOperationsTable to the supertype whose variable m_table is ready now to use.
        }

        @Override
        protected void setupTable() {
            super.setupTable();
            // Sorting stays off so view row indices equal indices into m_rows, which every
            // selection-based method in this panel depends on; table order is also the order in
            // which steps run.
            m_table.setSortable(false);
            m_table.setAlwaysRequestFocusForEditor(true);
            sizeAllColumns();
        }

        /**
         * Sets preferred column widths.
         * Values are multiplied by scale to account for pixel density.
         */
        public void sizeAllColumns() {
            // Widths are 150, 200 and 400 before scaling; a column that is not found is skipped.
            TableColumn tc = HTableUtils.getTableColumn(m_table, DEVICE_COL);
            if (tc != null) {
                tc.setPreferredWidth(SwingUtils.scaleSize(150.0F));
            }
            tc = HTableUtils.getTableColumn(m_table, COMMAND_COL);
            if (tc != null) {
                tc.setPreferredWidth(SwingUtils.scaleSize(200.0F));
            }
            tc = HTableUtils.getTableColumn(m_table, FILE_COL);
            if (tc != null) {
                tc.setPreferredWidth(SwingUtils.scaleSize(400.0F));
            }
        }

        /**
         * Prompt dialog for selecting device and bitstream file for programming
         */
        private void addProgramDeviceOperation() {
            if (!m_debugTab.promptToOpenTarget()) {
                return;
            }
            
            // The dialog is built with false here and with true in editProgramDeviceOperation.
            AddProgramDeviceStepDialog dlg = new AddProgramDeviceStepDialog(m_targetView, false);
            dlg.showDialog();
            if (dlg.isOK()) {
                // The new row goes after the last selected row, or at the end when nothing is
                // selected.
                m_model.addProgramDeviceStep(dlg.getSelectedDevice(), dlg.getBitFile());
            }
        }

        /**
         * Prompt dialog for editing device and bitstream file for programming
         */
        private void editProgramDeviceOperation(ProgramBitFileRow row) {
            if (!m_debugTab.promptToOpenTarget()) {
                return;
            }
             
            AddProgramDeviceStepDialog dlg = new AddProgramDeviceStepDialog(m_targetView, true);
            // The dialog starts from the row's current device and file.
            dlg.setProgramFile(row.getDevice(), row.getFile());
            dlg.showDialog();
            if (dlg.isOK()) {
                // The row object is changed in place, and only its own table row is repainted, at
                // its current index.
                row.setValue(dlg.getSelectedDevice(), dlg.getBitFile());
                m_model.fireTableRowsUpdated(m_model.getRowIndex(row), m_model.getRowIndex(row));
            }
        }

        /**
         * Prompt dialog for selecting device and configuration memory file for
         * programming
         */
        private void addConfigMem() {
            if (!m_debugTab.promptToOpenTarget()) {
                return;
            }
            ProgramCfgMemDialog dialog = new ProgramCfgMemDialog(m_debugTab, true, false, m_hardwareTarget);
            dialog.showDialog();
            if (dialog.isOK()) {
                // The row constructor then runs setValues, which overwrites the device name with
                // dialog.getDevice().getName().
                m_model.addProgramCfgMemStep(new ProgramConfigMemRow(dialog.getSelectedDevice(), dialog));
            }
        }

        /**
         * Prompt dialog for editing device and configuration memory file for programming
         */
        private void editConfigMem(ProgramConfigMemRow row) {
            if (!m_debugTab.promptToOpenTarget()) {
                return;
            }
            
            ProgramCfgMemDialog dlg = new ProgramCfgMemDialog(m_debugTab, true, true, m_hardwareTarget);
            // Preloads the dialog with every stored option and file of the row; the remaining
            // arguments are fixed values.
            dlg.setCfgMemValues(row.getDevice(), row.m_doBlankChk, row.m_doEraseChk, row.m_doProgramChk, row.m_doVerifyChk, false, row.m_fullMode, row.m_rsPins, row.m_offset, row.m_zynqFsbl, row.m_ioTermOption, null, row.m_partitionSize, row.m_partitionType, row.m_prgFiles, new ArrayList<>());
            // Segmented-flow and PL PDI values are passed to the dialog only when the SoC boot
            // flow parameter is on.
            if (ParamMgr.enableLabtoolsSocBootFlow()) {
                dlg.setPlPdiInfo(row.m_segmentedFlow, row.m_plPdiFile, row.m_plPdiOffset);
            }
            dlg.showDialog();
            if (dlg.isOK()) {
                // setValues replaces all of the row's options and refills its file list in place.
                row.setValues(dlg);
                m_model.fireTableRowsUpdated(m_model.getRowIndex(row), m_model.getRowIndex(row));
            }
        }

        /**
         * Create a duplicate row based on selected program step
         */
        private void duplicateSelected() {
            if (!m_debugTab.promptToOpenTarget()) {
                return;
            }
            
            // Copies are appended at the end of the table whatever the selection.
            m_model.duplicateRows(m_table.getSelectedRows());
        }
    }

    /**
     * Table for run operations
     */
    private class SvfOperationsTable extends HTable {
        public SvfOperationsTable() {
            super(m_model, PAResourceQtoS.SvfProgramStepsPanel_OPERATIONS);
        }
    }

    /**
     * Table model for Program Operations table
     */
    private class SvfOperationsTableModel extends AbstractTableModel {
        /**
         * Table rows in execution order; row i of the view is m_rows.get(i), because sorting is
         * turned off.
         */
        private ArrayList<SvfOperationsTableRow> m_rows = new ArrayList<SvfOperationsTableRow>();

        @Override
        public int getRowCount() {
            return m_rows.size();
        }

        @Override
        public int getColumnCount() {
            return NUM_COL;
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            return m_rows.get(rowIndex).getValueAt(columnIndex);
        }

        @Override
        public String getColumnName(int column) {
            switch (column) {
            case DEVICE_COL:
                return "Device";
            case COMMAND_COL:
                return "Command";
            case FILE_COL:
                return "File";
            }
            return "";
        }

        public SvfOperationsTableRow getRow(int i) {
            return m_rows.get(i);
        }

        public int getRowIndex(SvfOperationsTableRow row) {
            return m_rows.indexOf(row);
        }

        /**
         * Inserts after the last selected row, or at the end if none is selected, then selects the
         * new row. For example, with five rows and rows 1 and 3 selected, the new row lands at
         * index 4.
         */
        public void addProgramDeviceStep(String device, String bitFile) {
            int[] selected = m_table.getSelectedRows();
            int insert = m_rows.size();
            if (selected.length > 0) {
                insert = selected[selected.length - 1] + 1;
            }
            m_rows.add(insert, new ProgramBitFileRow(device, bitFile));
            fireTableRowsInserted(insert, insert);
            m_table.setSelectedRow(insert);
            m_table.scrollRowToVisible(insert);
        }

        /**
         * Same insert-after-selection rule as addProgramDeviceStep, for a row that is already
         * built.
         */
        public void addProgramCfgMemStep(ProgramConfigMemRow row) {
            int[] selected = m_table.getSelectedRows();
            int insert = m_rows.size();
            if (selected.length > 0) {
                insert = selected[selected.length - 1] + 1;
            }
            m_rows.add(insert, row);
            fireTableRowsInserted(insert, insert);
            m_table.setSelectedRow(insert);
            m_table.scrollRowToVisible(insert);
        }

        /**
         * Used by the text importer: the first token of the operation is the device index. The row
         * is appended at the end without changing the selection, and the whole table is refreshed.
         */
        public void addProgramCfgMemStep(String operation, ArrayList<String> cfgMemFiles) {
            String[] tokens = operation.split(" ");
            int devIndex = Integer.parseInt(tokens[0]);
            m_rows.add(new ProgramConfigMemRow(m_hardwareTarget.getDeviceForIndex(devIndex).getName(), operation, cfgMemFiles));
            fireTableDataChanged();
        }

        /**
         * Clones are appended in selection order and then selected as one block. For example, with
         * five rows and rows 0 and 2 selected, the copies become rows 5 and 6, and rows 5 to 6 end
         * up selected.
         */
        public void duplicateRows(int[] rows) {
            ArrayList<SvfOperationsTableRow> newRows = new ArrayList<>();
            for (int row : rows) {
                newRows.add(m_rows.get(row).clone());
            }

            int start = m_rows.size();
            m_rows.addAll(newRows);
            fireTableRowsInserted(start, m_rows.size() - 1);
            m_table.getSelectionModel().setSelectionInterval(start, m_rows.size() - 1);
            m_table.scrollRowToVisible(m_rows.size() - 1);
        }

        /**
         * Each row swaps its own paths; the change only affects what the rows hold.
         */
        public void resolveMissingFiles(ArrayList<String> missingFiles, ArrayList<String> newFiles) {
            for (SvfOperationsTableRow row : m_rows) {
                row.replaceFiles(missingFiles, newFiles);
            }
        }
        /**
         * Any edit in progress is stopped first, so it is committed to the row it began on before
         * the rows shift.
         */
        public void moveRows(int[] rows, boolean isUp) {
            if (m_table.getCellEditor() != null) {
                m_table.getCellEditor().stopCellEditing();
            }
            ArrayList<SvfOperationsTableRow> toMove = new ArrayList<>();
            int incr = isUp ? -1 : 1;
            int[] newRows = new int[rows.length];
            for (int row : rows) {
                toMove.add(m_rows.get(row));
            }
            // Remove the block, then reinsert each row one step away. For example, moving rows 1
            // and 2 down in [a,b,c,d,e] gives [a,d,e], then [a,d,b,e], then [a,d,b,c,e]; moving
            // rows 1 and 3 up gives [b,a,d,c,e].
            m_rows.removeAll(toMove);
            for (int i = 0; i < rows.length; i++) {
                newRows[i] = rows[i] + incr;
                m_rows.add(newRows[i], toMove.get(i));
            }
            fireTableDataChanged();
            // The moved rows stay selected at their new positions, and the view scrolls to the
            // leading row in the direction of the move.
            m_table.setSelectedRows(newRows);
            if (isUp) {
                m_table.scrollRowToVisible(newRows[0]);
            } else {
                m_table.scrollRowToVisible(newRows[newRows.length - 1]);
            }
        }

        public void removeElements(int[] rows) {
            ArrayList<SvfOperationsTableRow> toRemove = new ArrayList<>();
            for (int i : rows) {
                toRemove.add(m_rows.get(i));
            }
            m_rows.removeAll(toRemove);
            fireTableDataChanged();
        }

        /**
         * Initiates SVF commands.
         */
        public void executeProgramStep() {
            // Rows run one after another in table order, which is the order their commands are
            // issued to the target.
            for (SvfOperationsTableRow row : m_rows) {
                row.executeProgramStep();
            }
        }

        /**
         * Check operations table makes sense
         */
        public boolean checkSvfOperations() {
            // An empty table is refused with a warning before any row is checked.
            if (m_rows.size() == 0) {
                String msg = "Please add " + m_targetMode + " operations to perform before export command.";
                HOptionPane.showMessageDialog(SvfProgramStepsPanel.this, msg, "Missing " +m_targetMode+ " Operations ", JOptionPane.WARNING_MESSAGE);
                return false;
            }
            for (SvfOperationsTableRow row : m_rows) {
                // Checking stops at the first invalid row, which has already shown its own
                // warning; that row is selected and scrolled into view.
                if (!row.checkSvfOperations()) {
                    m_table.setSelectedRow(m_model.getRowIndex(row));
                    m_table.scrollRowToVisible(m_model.getRowIndex(row));
                    return false;
                }
            }
            return true;
        }

        /**
         * Returns Vivado specific information lines packed into SVF or STAPL files
         * @return
         */
        public String getProgramStepsInfo() {
            // Maps each device name to its position in the target's device list, which is the
            // index the importer resolves with devices.get(index); if two devices share a name,
            // the later position wins.
            HashMap<String, Integer> loc = new HashMap<>();
            int i = 0;
            for (HardwareDevice device : m_hardwareTarget.getDevices()) {
                loc.put(device.getName(), i);
                i++;
            }
            StringBuilder info = new StringBuilder();
            for (SvfOperationsTableRow row : m_rows) {
                // Each row's text starts on a new line, so every row's first line starts with its
                // "// Vivado " prefix.
                info.append("\n");
                row.getProgramStepInfo(info, loc);
            }
            return info.toString();
        }
    }

    /**
     * Base class for Program Device and Configuration Memory rows in Program Operations table
     * 
     */
    private abstract class SvfOperationsTableRow extends HTableRow {

        /**
         * m_device is a device name looked up through HardwareManager.getDevice; m_file is a
         * bitstream path, and configuration memory rows leave it empty and keep their paths in
         * their own list.
         */
        protected String m_device;
        protected String m_file;

        public SvfOperationsTableRow(String device, String file) {
            m_device = device;
            m_file = file;
        }

        @Override
        public String getName(boolean isUpper) {
            return null;
        }

        /**
         * Maps a column index to the device name, the command text or the file text; any other
         * index gives "".
         */
        @Override
        public Object getRowValueAt(int col) {
            switch (col) {
                case DEVICE_COL:
                    return m_device;
                case COMMAND_COL:
                    return getCommand();
                case FILE_COL:
                    return getFileCol();
            }
            return "";
        }

        public abstract String getCommand();
        
        /**
         * Abstract method to allow subclass to initiate SVF commands
         */
        public abstract void executeProgramStep();
        
        /**
         * Creates abstract base string for SVF tool information
         * @param info
         * @param deviceLoc
         */
        public abstract void getProgramStepInfo(StringBuilder info, HashMap<String, Integer> deviceLoc);
        
        public String getFile() {
            return m_file;
        }
        
        public String getDevice() {
            return m_device;
        }
        
        public String getFileCol() {
            return m_file;
        }

        /**
         * Fails with a warning if the named device is not on the target, or if a non-empty path
         * does not exist; an empty path skips the file test.
         */
        public boolean checkSvfOperations() {
            HardwareDevice device = HardwareManager.getDevice(m_hardwareTarget, m_device);
            if (device == null) {
                String title = "Device Not Found";
                String msg = "Device '" + m_device + "' not found";
                HOptionPane.showMessageDialog(SvfProgramStepsPanel.this, msg, title, JOptionPane.WARNING_MESSAGE);
                return false;
            }
            if (m_file.length() > 0) {
                File f = new File(m_file);
                if (!f.exists()) {
                    String title = "File Not Found";
                    String msg = "'" + m_file + "' file not found";
                    HOptionPane.showMessageDialog(SvfProgramStepsPanel.this, msg, title, JOptionPane.WARNING_MESSAGE);
                    return false;
                }
            }
            return true;
        }

        /**
         * Replace file from missing path with new user provided file path 
         * @param prevFiles
         * @param newFiles
         */
        public void replaceFiles(ArrayList<String> prevFiles, ArrayList<String> newFiles) {
            // Positional lookup: if this row's path is the k-th entry of prevFiles, it becomes the
            // k-th entry of newFiles.
            int index = prevFiles.indexOf(m_file);
            if (index >= 0) {
                m_file = newFiles.get(index);
            }
        }

        @Override
        protected abstract SvfOperationsTableRow clone();
    }

    /**
     * Program Device row in Program Operations table
     * 
     */
    private class ProgramBitFileRow extends SvfOperationsTableRow {

        public ProgramBitFileRow(String device, String bitFile) {
            super(device, bitFile);
        }

        public void setValue(String device, String file) {
            m_device = device;
            m_file = file;
        }

        @Override
        public String getCommand() {
            return "Program device";
        }

        @Override
        public void executeProgramStep() {
            HardwareDevice device = HardwareManager.getDevice(m_hardwareTarget, m_device);
            // Issues the program command for this device with this row's bitstream path.
            LabtoolsCommands.programFpga(device, getFile(), false);
        }
        @Override
        public void getProgramStepInfo(StringBuilder info, HashMap<String, Integer> deviceLoc) {
            // Writes one line such as "// Vivado ProgramBitFile 1 {path}", with paths over 200
            // characters broken into " // " continuation lines that the importer joins back.
            info.append(PROGRAMBITFILE)
            .append(deviceLoc.get(getDevice())).append(" {") 
            .append(split(getFile())).append("}");
        }

        @Override
        protected ProgramBitFileRow clone() {
            // A copy has only two strings, so copying them is enough.
            return new ProgramBitFileRow(m_device, m_file);
        }
    }

    /**
     * Program Configuration Memory row in Program Opererations table
     * 
     */
    private class ProgramConfigMemRow extends SvfOperationsTableRow {

        /**
         * Options of one configuration memory operation; the string options may be null when they
         * were not present in a parsed line.
         */
        boolean m_doBlankChk;
        boolean m_doEraseChk;
        boolean m_doProgramChk;
        boolean m_doVerifyChk;
        boolean m_fullMode;
        String m_rsPins;
        String m_offset;
        String m_zynqFsbl;
        String m_ioTermOption;
        String m_partitionSize;
        String m_partitionType;
        protected boolean m_segmentedFlow;
        protected String m_plPdiOffset;
        protected String m_plPdiFile;
        /**
         * Paths to program; the list object is kept and refilled in place by setValues.
         */
        ArrayList<String> m_prgFiles = new ArrayList<>();

        /**
         * Used by the step importer and by clone, which fill the fields themselves.
         */
        private ProgramConfigMemRow() {
            super("", "");
        }

        public ProgramConfigMemRow(String device, ProgramCfgMemDialog dialog) {
            super(device, "");
            setValues(dialog);
        }

        /**
         * Copies every option from the dialog, including segmented flow and PL PDI values, and
         * replaces the file list contents.
         */
        public void setValues(ProgramCfgMemDialog dialog) {
            m_device = dialog.getDevice().getName();
            m_doBlankChk = dialog.isBlanckChecked();
            m_doEraseChk = dialog.isEraseChecked();
            m_doProgramChk = dialog.isProgramChecked();
            m_doVerifyChk = dialog.isVerifyChecked();
            m_fullMode = dialog.getFullMode();
            m_prgFiles.clear();
            m_prgFiles.addAll(dialog.getProgramFiles());
            m_rsPins = dialog.getRsPins();
            m_offset = dialog.getOffSet();
            m_zynqFsbl = dialog.getZynqFsbl();
            m_partitionSize = dialog.getPartitionSize();
            m_partitionType = dialog.getPartitionType();
            m_ioTermOption = dialog.getIOTermOption();
            m_segmentedFlow = dialog.isSegmentedFlow();
            m_plPdiFile = dialog.getPlPdiFile();
            m_plPdiOffset = dialog.getPlPdiOffSet();
        }

        /**
         * Flags are set by checking whether each keyword appears anywhere in the operation text;
         * full mode is also forced when no files were given. Options that are not in the line keep
         * their defaults.
         */
        public ProgramConfigMemRow(String device, String operation, ArrayList<String> cfgMemFiles) {
            super(device, "");

            m_doBlankChk = operation.contains(BLANKCHECK);
            m_doEraseChk = operation.contains(ERASECHECK);
            m_doProgramChk = operation.contains(PROGRAMCHECK);
            m_doVerifyChk = operation.contains(VERIFYCHECK);
            m_fullMode = operation.contains(FULLMODE) || cfgMemFiles.size() == 0;
            m_prgFiles.addAll(cfgMemFiles);
            // Key lookups require a position above 0; a well-formed line begins with the device
            // index, so a key never sits at position 0. For example, "0 BlankCheck Offset=100 "
            // yields "100", read up to the next space.
            int rsPins = operation.indexOf(RSPINS+"=");
            if (rsPins > 0) {
                int end = operation.indexOf(" ", rsPins);
                m_rsPins = operation.substring(rsPins + RSPINS.length() + 1, end > 0 ? end : operation.length());
            }
            int offset = operation.indexOf(OFFSET+"=");
            if (offset > 0) {
                int end = operation.indexOf(" ", offset);
                m_offset = operation.substring(offset + OFFSET.length() + 1, end > 0 ? end : operation.length());
            }
            int fsbl = operation.indexOf(ZYNQFSBL+"=");
            if (fsbl > 0) {
                int end = operation.indexOf(" ", fsbl);
                m_zynqFsbl = operation.substring(fsbl + ZYNQFSBL.length() + 1, end > 0 ? end : operation.length());
            }
            int ioTerm = operation.indexOf(IOTERM+"=");
            if (ioTerm > 0) {
                int end = operation.indexOf(" ", ioTerm);
                m_ioTermOption = operation.substring(ioTerm + IOTERM.length() + 1, end > 0 ? end : operation.length());
            }
        }

        @Override
        public String getCommand() {
            // Builds a comma-separated list of the chosen actions. For example, erase plus program
            // gives "Program configuration Memory ( Erase, Program )".
            String val = "";
            if (m_doBlankChk) {
                val += " Blank Check";
            }
            if (m_doEraseChk) {
                val += (val.length() > 0 ? "," : "");
                val += " Erase";
            }
            if (m_doProgramChk) {
                val += (val.length() > 0 ? "," : "");
                val += " Program";
            }
            if (m_doVerifyChk) {
                val += (val.length() > 0 ? "," : "");
                val += " Verify";
            }
            return	"Program configuration Memory" + " (" + val + " )";
        }

        @Override
        public String getFileCol() {
            String val = "";
            // One file shows its path; any other count shows a number, such as "3 files." or "0
            // files.".
            if (m_prgFiles.size() == 1) {
                val += m_prgFiles.get(0);
            } else {
                val += m_prgFiles.size() + " files.";
            }
            return	val;
        }

        @Override
        public void replaceFiles(ArrayList<String> prevFiles, ArrayList<String> newFiles) {
            // Each path listed in prevFiles is swapped in place for the entry at the same index in
            // newFiles, so file order is kept.
            for (int i = 0; i < m_prgFiles.size(); i++) {
                int index = prevFiles.indexOf(m_prgFiles.get(i));
                if (index >= 0) {
                    m_prgFiles.remove(i);
                    m_prgFiles.add(i, newFiles.get(index));
                }
            }
        }

        @Override
        public void executeProgramStep() {
            HardwareDevice device = HardwareManager.getDevice(m_hardwareTarget, m_device);
            HardwareCfgMem cfgMem = device.getCfgMem();
            // The task gets the device's configuration memory part, the four action flags, full
            // mode and the file list, with the remaining flags fixed here, and then its device and
            // extra options are set before it runs.
            ProgramCfgMem.ProgramConfigMemTask task = new ProgramCfgMem.ProgramConfigMemTask(cfgMem.getCfgMemPart(), m_doBlankChk, m_doEraseChk, m_doProgramChk, m_doVerifyChk, false, m_fullMode, m_prgFiles, true, m_debugTab);
            task.setDeviceCfmMem(device, cfgMem);
            task.setAdditionalInfo(m_rsPins, m_offset, m_zynqFsbl, m_ioTermOption);
            task.executeCommands();
        }
        
        @Override
        public boolean checkSvfOperations() {
            // The base check confirms the device exists, and skips its file test because m_file is
            // empty for this row type.
            if (!super.checkSvfOperations()) {
                return false;
            }
            HardwareDevice device = HardwareManager.getDevice(m_hardwareTarget,  m_device);
            HardwareCfgMem cfgMem = device.getCfgMem();
            // The device can exist without a configuration memory, for example if the device chain
            // changed after the row was created.
            if (cfgMem == null) {
                String title = "Configuration Memory Not Found";
                String msg = "'" + device.getName() + "' does not have a configuration memory device.";
                HOptionPane.showMessageDialog(SvfProgramStepsPanel.this, msg, title, JOptionPane.WARNING_MESSAGE);
                return false;
            }
            ArrayList<String> arr = new ArrayList<>();
            arr.addAll(m_prgFiles);
            // The first missing file stops the check with a warning for that path.
            for (String file : arr) {
                File f = new File(file);
                if (!f.exists()) {
                    String title = "File Not Found";
                    String msg = "'" + file + "' file not found";
                    HOptionPane.showMessageDialog(SvfProgramStepsPanel.this, msg, title, JOptionPane.WARNING_MESSAGE);
                    return false;
                }
            }
            return true;
        }


        @Override
        public void getProgramStepInfo(StringBuilder info, HashMap<String, Integer> deviceLoc) {
            // Writes "// Vivado CfgMemOperation <index> " followed by a space-separated token for
            // each set flag and option, then one "// Vivado ProgramCfgMemFile {path}" line per
            // file; the importer reads these lines back in the same order.
            info.append(CFGMEMOPERATION)
            .append(deviceLoc.get(getDevice())).append(" ");
            
            if (m_doBlankChk) {
                info.append(BLANKCHECK).append(" ");
            }
            if (m_doEraseChk) {
                info.append(ERASECHECK).append(" ");
            }
            if (m_doProgramChk) {
                info.append(PROGRAMCHECK).append(" ");
            }
            if (m_doVerifyChk) {
                info.append(VERIFYCHECK).append(" ");
            }
            if (m_fullMode) {
                info.append(FULLMODE).append(" ");
            }
            // Null or empty options are left out, so the parser leaves those fields unset.
            if (m_rsPins != null && m_rsPins.length() > 0) {
                info.append(RSPINS).append("=").append(m_rsPins).append(" ");
            }
            if (m_offset != null && m_offset.length() > 0) {
                info.append(OFFSET).append("=").append(m_offset).append(" ");
            }
            if (m_zynqFsbl != null && m_zynqFsbl.length() > 0) {
                info.append(ZYNQFSBL).append("=").append(m_zynqFsbl).append(" ");
            }
            if (m_ioTermOption != null && m_ioTermOption.length()>0) {
                info.append(IOTERM).append("=").append(m_ioTermOption).append(" ");
            }
            for (String file : m_prgFiles) {
                info.append("\n").append(PROGRAMCFGMEMFILE).append("{");
                info.append(split(file));
                info.append("}");
            }
        }

        @Override
        protected ProgramConfigMemRow clone() {
            ProgramConfigMemRow row = new ProgramConfigMemRow();
            row.m_device = m_device;
            row.m_doBlankChk = m_doBlankChk;
            row.m_doEraseChk = m_doEraseChk;
            row.m_doProgramChk = m_doProgramChk;
            row.m_doVerifyChk = m_doVerifyChk;
            row.m_fullMode = m_fullMode;
            // The file list is copied into the clone's own list; sharing it would let setValues on
            // one row clear and refill the other row's files.
            row.m_prgFiles.addAll(m_prgFiles);
            row.m_rsPins = m_rsPins;
            row.m_offset = m_offset;
            row.m_zynqFsbl = m_zynqFsbl;
            row.m_ioTermOption = m_ioTermOption;
            row.m_partitionSize = m_partitionSize;
            row.m_partitionType = m_partitionType;
            row.m_segmentedFlow = m_segmentedFlow;
            row.m_plPdiFile = m_plPdiFile;
            row.m_plPdiOffset = m_plPdiOffset;

            return row;
        }
    }
}
