/*
 * Lets the user save the open block design (in system view mode, the system or platform) under a
 * new name and directory, and optionally add it to an existing or newly named source set. The name
 * field, the directory combo, the source-set checkbox and the chooser all call updateInfoLabel.
 * That method rebuilds the target path through getDirForBD and getFullPathOfBD and shows it in the
 * form. onOK snapshots the choices and validates them with checkName, then closes the dialog and
 * runs a long task. The task creates a typed-in simulation set, saves the design, then registers
 * and opens the saved .bd file. SourceSetChooser lists the design and simulation sets, followed by
 * an entry that prompts for a new simulation set name.
 */
package ui.views.systembuilder;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import ui.cmd.DesignCommands;
import ui.cmd.RSBCommands;
import ui.data.design.FileSet;
import ui.data.design.FileSetType;
import ui.data.design.SrcFile;
import ui.data.systembuilder.RSBDesign;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.resource.HResource;
import ui.frmwork.tcl.TclTaskHelpers;
import ui.icon.HIcon;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.combobox.HComboBoxUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextField;
import ui.views.message.cmd.MsgLongTask;
import ui.views.task.PlanAheadTab;

/**
 * Dialog to save a block design to a different name/dir.
 */
public class SaveBlockDesignAsDialog extends BaseMsgDialog {

    private final static String TITLE = "Save Block Design As";
    private final static String SYSTEM_TITLE = "Save System As";
    private final static String PLATFORM_TITLE = "Save Platform As";
    /**
     * Placeholder entry for the project's own location: getDirForBD turns it into an empty
     * directory and runTask into an empty dirLocation, so the save command picks the location
     * itself.
     */
    public static final String PROJECT_SOURCES_DIRECTORY_TAG = "<Local to Project>";
    /**
     * Second fixed entry of the directory combo, after the project-location placeholder.
     */
    private final static String CHOOSE_LOCATION = "Choose Location...";

    private HTextField m_nameTF;
    private PlanAheadTab m_paTab;
    private SystemTab m_sysTab;
    private HComboBox m_dirChooserCB;

    /**
     * When this checkbox is cleared, the chooser is disabled and onOK ignores whatever the chooser
     * holds.
     */
    private HCheckBox m_addToFileSetCB;
    private HCheckBox m_keepCommentsCB;
    private HCheckBox m_lockBoundaryCB;
    private HComboBox m_srcSetCB;
    private HLabel m_infoLabel;
    private Project m_project;

    /**
     * The title depends on the mode: TITLE outside system view mode, otherwise SYSTEM_TITLE for a
     * VSI system and PLATFORM_TITLE for any other system.
     */
    public SaveBlockDesignAsDialog(SystemTab sysTab) {
        super(sysTab.getMainWindow(),
                !HSystem.isSystemViewMode() ?
                        TITLE :
                        (sysTab.getSystem().isVsiSystem() ? SYSTEM_TITLE : PLATFORM_TITLE));
        // These fields are set before init() because createActionContent and SourceSetChooser read
        // m_paTab and m_project. updateInfoLabel comes last because it reads components that
        // createActionContent builds.
        m_paTab = sysTab.getPlanAheadTab();
        m_sysTab = sysTab;
        m_project = sysTab.getProject();
        this.init();
        updateInfoLabel();
    }

    @Override
    protected String getInfoText() {
        // The wording follows the same mode rule as the window title: "block design" unless system
        // view mode, then "system" or "platform".
        String type = "block design";
        if (HSystem.isSystemViewMode()) {
            type = m_sysTab.getSystem().isVsiSystem() ? "system" : "platform";
        }

        String msg = "Save '" + m_sysTab.getSystem().getName() + "' " + type + " to a new name and location.";
        return msg;
    }
    @Override
    protected Component createActionContent() {
        GridPanel gp = getGridPanel();

        int gridy = 0;
        // The name is prefilled with a block design file name generated by the project's file
        // manager.
        m_nameTF = gp.createTextField(0, gridy++, "Design name:",
                m_paTab.getProject().getFileMgr().generateBDFileName(),
                PAResourceQtoS.SaveBlockDesignAsDialog_DESIGN_NAME, true, true);

        // Every insert, removal or attribute change in the name text refreshes the path preview,
        // so the label always matches the typed name.
        m_nameTF.getDocument().addDocumentListener(new DocumentListener() {
                                                       @Override
                                                       public void insertUpdate(DocumentEvent e) {
                                                           updateInfoLabel();
                                                       }

                                                       @Override
                                                       public void removeUpdate(DocumentEvent e) {
                                                           updateInfoLabel();
                                                       }

                                                       @Override
                                                       public void changedUpdate(DocumentEvent e) {
                                                           updateInfoLabel();
                                                       }
                                                   }
        );

        // The double-brace initializer builds an anonymous ArrayList subclass holding the two
        // fixed directory entries.
        ArrayList<String> list = new ArrayList<String>(3) {
            {
                add(PROJECT_SOURCES_DIRECTORY_TAG);
                add(CHOOSE_LOCATION);
            }
        };

        ActionListener l = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                updateInfoLabel();
            }
        };

        // The directory combo starts on the project-location placeholder.
        m_dirChooserCB = gp.createDirectoryChooserComboBox(0, gridy++, "Directory:",
                PAResourceQtoS.SaveBlockDesignAsDialog_DIRECTORY,
                list.iterator(), PROJECT_SOURCES_DIRECTORY_TAG, this, true);
        m_dirChooserCB.addActionListener(l);

        // The checkbox starts checked, unless the project is read-only.
        m_addToFileSetCB = gp.createCheckBox(0, gridy, "Add to source set:", !m_project.isReadOnly(),
                PAResourceQtoS.SaveBlockDesignAsDialog_ADD_TO_SOURCE_SET, true, false);

        // The chooser goes in column 1 of the checkbox's row; gridy only advances here, so both
        // share one row.
        m_srcSetCB = new SourceSetChooser(PAResourceQtoS.SaveBlockDesignAsDialog_ADD_TO_SOURCE_SET);
        gp.addComponent(1, gridy++, m_srcSetCB, true);

        // Toggling the checkbox or picking another set re-runs updateInfoLabel, which also enables
        // or disables the chooser to match the checkbox.
        m_addToFileSetCB.addActionListener(l);
        m_srcSetCB.addActionListener(l);

        m_keepCommentsCB = gp.createCheckBox(0, gridy++, "Include Comments",
                true, PAResourceQtoS.SaveBlockDesignAsDialog_INCLUDE_COMMENTS, true, true);

        m_lockBoundaryCB = gp.createCheckBox(0, gridy++, "Freeze the boundary for the new design",
                false, PAResourceQtoS.SaveBlockDesignAsDialog_FREEZE_BOUNDARY_FOR_NEW_DESIGN, true, true);

        m_infoLabel = gp.createLabel(0, gridy, "Block Design will be saved at :", true);

        return gp;
    }

    /**
     * Enables the chooser only while the add-to-set checkbox is selected, then shows the full
     * target path with a word matching the mode. A path of 75 characters keeps its last 60,
     * prefixed with " ...".
     */
    private void updateInfoLabel() {
        m_srcSetCB.setEnabled(m_addToFileSetCB.isSelected());

        String str = getFullPathOfBD();
        if (str.length() > 60) {
            str = " ..." + str.substring(str.length() - 60);
        }

        String type = "Block design";

        if (HSystem.isSystemViewMode()) {
            type = m_sysTab.getSystem().isVsiSystem() ? "System" : "Platform";
        }

        m_infoLabel.setText(type+" will be saved as :" + str);
    }

    /**
     * Falls back to "block_design" when createActionContent has not yet built the name field.
     */
    public String getName() {
        return m_nameTF == null ? "block_design" : m_nameTF.getText();
    }

    /**
     * The placeholder becomes an empty directory. The file set defaults to the current source set.
     * With the checkbox selected, a String in the chooser is a typed-in simulation set name that
     * does not exist yet: it is passed as newFileSet and the current set is kept. A FileSet in the
     * chooser replaces the default set. The system object then resolves the actual save location.
     */
    private String getDirForBD() {
        String dir = m_dirChooserCB.getSelectedValue();
        if (dir.equals(PROJECT_SOURCES_DIRECTORY_TAG)) {
            dir = "";
        }

        // Prepare current fileset or get newly selected file set.
        String newFileSet = "";
        FileSet fs = m_project.getFileMgr().getCurrSrcSet();
        if (m_addToFileSetCB.isSelected()) {
            if (m_srcSetCB.getSelectedItem() instanceof String) {
                newFileSet = m_srcSetCB.getSelectedValue();
            } else {
                fs = (FileSet)m_srcSetCB.getSelectedItem();
            }
        }

        return m_sysTab.getSystem().getSaveBlocKDesignAsLocation(m_nameTF.getText(), dir, fs, newFileSet);
    }

    /**
     * Joins the resolved directory, a slash, the name and ".bd": a directory "/work/srcs" and name
     * "top" give "/work/srcs/top.bd".
     */
    private String getFullPathOfBD() {
        String bdName = m_nameTF.getText();

        return  getDirForBD() + "/" + bdName + ".bd";
    }

    @Override
    public void onOK() {
        // Name, directory and set choices are copied into finals for the task. The comment and
        // freeze checkboxes are read later, inside runTask.
        final String name = m_nameTF.getText();
        final String dir = m_dirChooserCB.getSelectedValue();
        // fs is set only when the checkbox is on and the chooser holds a FileSet. newFileSet is
        // set whenever the chooser holds a String, but runTask uses it only when isAddFileSet is
        // true.
        final FileSet fs = m_addToFileSetCB.isSelected() && m_srcSetCB.getSelectedItem() instanceof FileSet ?
                (FileSet)m_srcSetCB.getSelectedItem() : null;
        final String newFileSet = m_srcSetCB.getSelectedItem() instanceof String ? (String) m_srcSetCB.getSelectedItem() : null;

        // checkName has already shown its own message; returning here leaves the dialog open for
        // correction.
        if (!checkName())
            return;

        super.onOK();

        final boolean isAddFileSet = m_addToFileSetCB.isSelected();
        // The target path is resolved before the task runs. bdFile.exists() is checked twice:
        // inside the save call it tells whether an existing file, confirmed in checkName, is being
        // overwritten, and after the save it confirms that the file was written.
        final File bdFile = new File(getFullPathOfBD());

        // Runs as a non-cancellable task with an indeterminate progress bar that is not shown
        // immediately.
        LongTask task = new MsgLongTask(m_sysTab.getPlanAheadTab()) {
            @Override
            public String getTaskTitle() {
                return "Save Block Design As";
            }

            @Override
            public String getTaskInitialMessage() {
                return "Saving block design...";
            }

            public boolean canCancelTask() {
                return false;
            }

            public void runTask() throws CommandFailedException {
                // Makes this dialog's system the current design before the save command acts on
                // it.
                RSBCommands.setCurrentDesign(m_project, m_sysTab.getSystem());

                FileSet fileSet = fs;
                String dirLocation = "";
                if (!dir.equals(PROJECT_SOURCES_DIRECTORY_TAG)) {
                        dirLocation = dir;
                    }

                // A typed-in name is first created as a simulation set and then looked up as a
                // FileSet. If that set is a simulation set and no directory was chosen, the design
                // goes under its relative source directory plus "/bd": for example, "sim_2" gives
                // "sim_2/bd".
                if (isAddFileSet) {
                    if (newFileSet != null) {
                        DesignCommands.createSimSet(m_project, newFileSet);
                        fileSet = m_project.getFileMgr().findFileSet(newFileSet);
                    }

                    if (fileSet != null && dirLocation.length() == 0 && fileSet.isSimulationType()) {
                        dirLocation = fileSet.getRelSrcDir() + "/bd";
                    }
                }

                // The keep-comments flag is negated, so leaving Include Comments unchecked passes
                // true to drop them.
                RSBCommands.saveBlockDesignAs(m_paTab.getProject(), name, dirLocation,
                        !m_keepCommentsCB.isSelected(), bdFile.exists(), m_lockBoundaryCB.isSelected());

                // The saved file is added to the set only when neither this nor a prior add has
                // registered it. Whenever a SrcFile is then found, the design is reopened from its
                // composite file.
                if (isAddFileSet && fileSet != null && bdFile.exists()) {
                    if (m_project.getFileMgr().findSrcFile(bdFile) == null) {
                        DesignCommands.addSource(m_project, fileSet,
                                Collections.singletonList(bdFile), false, false);
                    }

                    SrcFile srcFile = m_project.getFileMgr().findSrcFile(bdFile);
                    if (srcFile != null)
                        RSBCommands.openRSBDesign(m_project, srcFile.getCompositeFile());
                }
            }

            @Override
            public boolean isIndeterminate() {
                return true;
            }


            @Override
            public boolean showProgressBarImmediately() {
                return false;
            }

        };

        // The progress dialog is parented to the top-level frame, since the save dialog itself has
        // just been closed by super.onOK.
        ProgressDialog dlg = new ProgressDialog(m_paTab.getTopLevelFrame(), task);
        dlg.startLongTask();
    }

    /**
     * Runs the checks in a fixed order. The first failure shows a warning and returns false. The
     * long-name and overwrite prompts let the user continue instead.
     */
    private boolean checkName() {
        String appName = HSystem.getAppName();
        String name = m_nameTF.getText();

        if (!Strings.isValid(name)) {
            String msg = "Please enter a valid name.";
            HOptionPane.showMessageDialog(this, msg, "Invalid Name", HOptionPane.WARNING_MESSAGE);
            return false;
        }

        if (!Strings.isStringEnglishLanguage(name)) {
            SwingUtils.issueUseASCIIMessage(this, "Invalid Name", "for the block design.");
            return false;
        }

        String reason = RSBDesign.checkLegalName(name);

        if (reason != null && reason.length() > 0) {
            HOptionPane.showMessageDialog(this, reason, "Invalid Name", HOptionPane.WARNING_MESSAGE);
            return false;
        }
        if (!Strings.isAlphaNumeric(name, true)) {
            String msg = "Invalid name for block design";
            HOptionPane.showMessageDialog(this, msg, "Invalid Name", HOptionPane.WARNING_MESSAGE);
            return false;
        }

        // With the add-to-set checkbox selected, reusing the current system's name is refused.
        if (m_addToFileSetCB.isSelected() && name.equals(m_sysTab.getSystem().getName())) {
            String msg = "A design named '" + name + "' already exists. " +
                    "Please choose a different name or directory to save to, or use Save Block Design to save changes to " +
                    "the current design at its current location.";
            HOptionPane.showMessageDialog(this, msg, "Existing Block Design", HOptionPane.WARNING_MESSAGE);

            return false;
        }

        //Arbitrary length check as Windows has path name length limits.

        if (name.length() > 25) {
            String msg = "The BD name you have specified is long. The Windows operating system has a path length limitation. " +
                    "It is recommended you use shorter names to reduce the likelihood of issues.";
            // The options are Rename at index 0 and Continue at index 1; only a result of 1
            // proceeds, and any other result rejects the name.
            if (1 != HOptionPane.showConfirmDialog(this, msg, appName,
                    JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, new Object[]{"Rename", "Continue"},
                    "Rename")) {
                return false;
            }
        }

        // A diskless project has no project directory, so the placeholder location cannot be used.
        if (m_project.isDiskless() && m_dirChooserCB.getSelectedValue().equals(PROJECT_SOURCES_DIRECTORY_TAG)) {
            String msg = "Please choose a different directory location as project directory does not exist.";
            HOptionPane.showMessageDialog(this, msg, "Missing Project directory", HOptionPane.WARNING_MESSAGE);
            return false;
        }

        // A read-only project cannot take a new source, and its own location cannot be written.
        if (m_addToFileSetCB.isSelected() && m_project.isReadOnly()) {
            String msg = "Cannot add to source set as project is read-only";
            HOptionPane.showMessageDialog(this, msg, "Read-only Project", HOptionPane.WARNING_MESSAGE);
            return false;
        }

        String chosenDir = m_dirChooserCB.getSelectedValue();

        if (m_project.isReadOnly() && chosenDir.equals(PROJECT_SOURCES_DIRECTORY_TAG)) {
            String msg = "Please choose a different directory location as project is read-only";
            HOptionPane.showMessageDialog(this, msg, "Read-only Project", HOptionPane.WARNING_MESSAGE);
            return false;
        }

        // An explicitly chosen directory must exist and be writable; the placeholder skips both
        // checks.
        if (!chosenDir.equals(PROJECT_SOURCES_DIRECTORY_TAG) && !new File(chosenDir).exists()) {
            String msg = "'" + chosenDir + "' does not exist. Please choose a different directory";
            HOptionPane.showMessageDialog(this, msg, "Missing Directory", HOptionPane.WARNING_MESSAGE);
            return false;
        }

        if (!chosenDir.equals(PROJECT_SOURCES_DIRECTORY_TAG) && !new File(chosenDir).canWrite()) {
            String msg = "'"+chosenDir+"' is read-only. Please check your folder access permission settings.";
            HOptionPane.showMessageDialog(this, msg, "Read-only Directory", HOptionPane.WARNING_MESSAGE);
            return false;
        }

        // An existing target file needs confirmation. Only Overwrite, at index 0, continues; No is
        // the default choice.
        File f = new File(getFullPathOfBD());
        if (f.exists()) {
            String msg = "'" + getFullPathOfBD() + "' already exists. Would you like to overwrite existing block design?";

            if (0 != HOptionPane.showConfirmDialog(this, msg, "Overwrite", JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE, new Object[]{"Overwrite", "No"}, "No")) {
                return false;
            }
        }

        return true;
    }

    /**
     * Combo of the project's design and simulation file sets, followed by CREATE_SIM_SET. At most
     * one typed-in simulation set name sits just before that entry.
     */
    private class SourceSetChooser extends HComboBox {

        private final static String CREATE_SIM_SET = "Create Simulation Set...";

        public SourceSetChooser(HResource resource) {
            super(resource);

            // With no project, the combo stays empty and gets no create entry or listener.
            if (m_project == null) {
                return;
            }

            DefaultComboBoxModel m = new DefaultComboBoxModel();
            String longestName = "";
            for (FileSet fileSet : m_project.getFileMgr().getFileSetIter()) {
                FileSetType type = fileSet.getType();
                // Only design and simulation sets are offered; all other file set types are
                // skipped.
                if (!(type.isDesignSetType() || type.isSimulationSetType())) {
                    continue;
                }
                m.addElement(fileSet);

                if (fileSet.getName().length() > longestName.length()) {
                    longestName = fileSet.getName();
                }
            }
            this.setModel(m);

            // Preselects the current source set when there is one.
            FileSet active = m_project.getFileMgr().getCurrSrcSet();
            if (active != null) {
                this.setSelectedItem(active);
            }

            // Draws a separator after the second-to-last item, which sets CREATE_SIM_SET apart.
            // For example, with [sources_1, sim_1, Create...] the count is 3, so the separator
            // follows sim_1.
            this.setRenderer(new HComboBoxUtils.HComboBoxSeparatorsRenderer(this.getRenderer()) {
                @Override
                protected boolean addSeparatorAfter(JList list, Object value, int index) {
                    if (SourceSetChooser.this.getItemCount() > 1) {
                        return SourceSetChooser.this.getItemAt(SourceSetChooser.this.getItemCount() - 2).equals(value);
                    }
                    return false;
                }
            });

            // Added after the model is filled, so it starts as the last item; typed names are
            // later inserted just before it.
            this.addItem(CREATE_SIM_SET);

            // Picking the create entry opens the naming flow in addNewSimSet.
            this.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    boolean isString = SourceSetChooser.this.getSelectedItem() instanceof String;
                    if (isString && ((String) SourceSetChooser.this.getSelectedItem()).equalsIgnoreCase(CREATE_SIM_SET)) {
                        SourceSetChooser.this.addNewSimSet();
                    }
                }
            });
        }

        /**
         * If checkLongTaskRunning returns true, no prompt is shown and the active simulation set
         * is selected instead. Otherwise the prompt is deferred with invokeLater, so it opens
         * after the current selection event has finished.
         */
        private void addNewSimSet() {
            if (HSystem.checkLongTaskRunning(SaveBlockDesignAsDialog.this)) {
                final FileSet activeSimSet = m_project.getActiveSimSet();
                if (activeSimSet != null) {
                    this.setSelectedItem(activeSimSet);
                }
            } else {
                SwingUtilities.invokeLater(() -> {
                    String text = (String) HOptionPane.showInputDialog(
                            SaveBlockDesignAsDialog.this, "Enter Simulation Set Name",
                            PAResourceQtoS.SaveBlockDesignAsDialog_ENTER_SIMULATION_SET_NAME,
                            "Create Simulation Set",
                            HOptionPane.PLAIN_MESSAGE, null, null,
                            SaveBlockDesignAsDialog.this.m_project.getFileMgr().generateSimSetName());
                    // Cancel or a blank name moves the selection to index 0, the first listed file
                    // set.
                    if (text == null || text.trim().length() == 0)
                    {
                        this.setSelectedIndex(0);
                        return;
                    }

                    String name = text.trim();
                    FileSet fs = SaveBlockDesignAsDialog.this.m_project.getFileMgr().findFileSet(name);
                    // An existing name is not added again. The chooser selects that set if it is a
                    // simulation set or the current source set; otherwise it falls back to the
                    // current source set.
                    if (fs != null) {
                        String msg = "File Set: '" + name + "' is already defined";
                        HOptionPane.showMessageDialog(SaveBlockDesignAsDialog.this, msg,
                                "Simulation Set Already Defined", HOptionPane.WARNING_MESSAGE);

                        // An existing non-simulation set other than the current source set
                        // cannot be used, so fall back to the current source set
                        if (!fs.isSimulationType()
                                && !fs.equals(SaveBlockDesignAsDialog.this.m_project.getFileMgr().getCurrSrcSet())) {
                            this.setSelectedItem(SaveBlockDesignAsDialog.this.m_project.getFileMgr().getCurrSrcSet());
                        } else {
                            this.setSelectedItem(fs);
                        }
                        return;
                    }

                    // A name that fails the file-name rule is rejected, and the chooser returns to
                    // the current source set.
                    if (!TclTaskHelpers.isLegalFileName(name, null)) {
                        String msg = "'" + name + "' is not a valid simulation set name";
                        HOptionPane.showMessageDialog(SaveBlockDesignAsDialog.this, msg,
                                "Invalid Simulation Set Name", HOptionPane.WARNING_MESSAGE);
                        this.setSelectedItem(SaveBlockDesignAsDialog.this.m_project.getFileMgr().getCurrSrcSet());
                        return;
                    }

                    // Only one typed name is kept. For example, with [sources_1, sim_1, "sim_2",
                    // Create...] the count is 4, so index 2 ("sim_2") is removed, and the new name
                    // is inserted at count-1 = 2, before the create entry.
                    int newSimIndex = this.getItemCount() - 2;
                    if (this.getItemAt(newSimIndex) instanceof String) {
                        removeItemAt(newSimIndex);
                    }

                    insertItemAt(name, this.getItemCount() - 1);
                    this.setSelectedItem(name);
                });
            }
        }

        @Override
        public String getCaption(Object value) {
            // Any design-type file set is captioned "Design Sources" rather than by its own name.
            if ((value instanceof FileSet) && (((FileSet) value).getType()).isDesignSetType()) {
                return "Design Sources";
            }

            return super.getCaption(value);
        }

        @Override
        public HIcon getIconForObject(Object value) {
            // File sets get the project tab's icon for that set; typed names and the create entry
            // get a closed folder.
            if (value instanceof FileSet) {
                FileSet fileSet = (FileSet) value;
                return m_paTab.getActiveProjectTab().getHIconForObject(fileSet);
            }

            return HIcon.CLOSED_FOLDER;
        }
    }
}
