/*
 * Dialog that writes the given QoR suggestion IDs to an .rqs file, can also write ML strategies
 * into a directory, and in non-checkpoint projects adds the written file to the project's utility
 * file set. createActionContent proposes a file name that does not yet exist and a default ML
 * strategy directory, both depending on whether the project is a checkpoint and on its current
 * runs. onOK checks only that a file name is present, then runs the write and the file-set update
 * as a long task under a progress dialog. Checkpoint projects hide the copy-sources option and let
 * the user switch ML strategy output on or off; in other projects the ML strategy option is locked
 * on.
 */
package ui.views.qorSuggestions;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Collections;

import ui.cmd.DesignCommands;
import ui.data.common.collection.StringVector;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.data.design.SrcImporter;
import ui.data.reports.ReportQorSuggestionsApi;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.resource.PAResourceTtoZ;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.views.FloorplanTab;
import ui.views.message.cmd.MsgLongTask;

public class WriteQoRSuggestionsDialog extends BaseMsgDialog {
    private  HFileChooserPanel      m_outputDir;
    private FloorplanTab        m_fpTab;
    private Project m_project;
    private HCheckBox m_overrideProperties;
    private HCheckBox m_copySources;
    private HCheckBox               m_exportDirCheck;
    private HFileChooserPanel       m_dirChooserPanel;
    /**
     * Suggestion IDs supplied by the caller and passed as they are to writeQoRSuggestionsToFile.
     */
    private StringVector m_suggestionIds;
    /**
     * Created anew on each save inside the long task; only its path list and overwrite flag are
     * used.
     */
    SrcImporter m_importer;

    public WriteQoRSuggestionsDialog(FloorplanTab fpTab,  String title, StringVector suggestionIds) {
        super(fpTab.getTopLevelFrame(),
             title);
        m_fpTab = fpTab;
        m_project = m_fpTab.getProject();
        m_suggestionIds = suggestionIds;
        init();
    }

    @Override
    protected String getInfoText() {
        return "Write selected suggestions to RQS Object file.";
    }

    @Override
    protected Component createActionContent() {
        HPanel panel = new HPanel(new BorderLayout());
        GridPanel gp = new GridPanel();
        int y       = 0;
        // Default directory: a checkpoint project uses its project directory; otherwise the
        // utility file set's relative source directory with the current implementation run name
        // appended, or else the current synthesis run name. The project directory stays when no
        // utility file set exists or the built path is invalid.
        String currentDir = m_fpTab.getProject().getDirectoryName();
        //check if we are in db mode (checkpoint project)
        if (m_fpTab.getProject().isCheckpoint()) {
            // do nothing default current dir is the project directory.
        } else {
            FileSet utilsFileSet = m_fpTab.getProject().getFileMgr().getUtilityFileSet();
            if (utilsFileSet != null) {
                String srcDir = utilsFileSet.getRelSrcDir();
                if (m_fpTab.getProject().getCurrImplRun() != null) {
                    srcDir = HFileUtils.appendFileSeparator(srcDir) + m_fpTab.getProject().getCurrImplRun().getName();
                } else if (m_fpTab.getProject().getCurrSynthRun() != null){
                    srcDir =  HFileUtils.appendFileSeparator(srcDir) + m_fpTab.getProject().getCurrSynthRun().getName();
                }
                currentDir = Strings.isValid(srcDir) ? srcDir : currentDir;
            }

        }
        String tip  = "Choose rqs file";
        String fileName = "rqs_report";
        File file = new File(HFileUtils.appendFileSeparator(currentDir) + fileName + ".rqs"
        );
        // Numbering starts at 1 after the unnumbered name: if rqs_report.rqs and rqs_report1.rqs
        // exist, the loop stops at rqs_report2.rqs. Existence is checked only while the dialog is
        // being built.
        int i=1;
        //loop until we find a non-existent file name
        while (file.exists()) {
            fileName = "rqs_report"+i;
            file = new File(HFileUtils.appendFileSeparator(currentDir) + fileName + ".rqs"
            );
            i++;
        }
        String defaultFileName =  HFileUtils.appendFileSeparator(currentDir) + fileName + ".rqs";
        m_outputDir = new HFileChooserPanel(m_fpTab.getTopLevelFrame(), tip, defaultFileName, "Rqs files", true, null, HFileView.getRqsExtensions());
        m_outputDir.getTextField().setPreferredSize(SwingUtils.scaleSize(300, m_outputDir.getTextField().getPreferredSize().height));
        gp.addComponent(0, y, new HLabel("Save suggestions as: "), false);
        gp.addComponent(1, y++, m_outputDir, true);
        m_overrideProperties = new HCheckBox("Override don't touch properties", PAResourceTtoZ.WriteQoRSuggestionsDialog_OVERRIDE_DONT_TOUCH_PROPERTIES);
        HPanel hOverridePanel = new HPanel(new FlowLayout());
        hOverridePanel.add(m_overrideProperties);
        gp.addComponent(0, y++, m_overrideProperties, false);
        {
            // Indicate to write ML Strategies into a provided directory:
            String defaultMLStrategyDir="";
           m_exportDirCheck 		 = new HCheckBox("Write ML Strategies:", false, PAResourceTtoZ.WriteQoRSuggestionsDialog_WRITE_ML_STRATEGIES);
            // The listener ties the chooser's enabled state to the checkbox. It dereferences
            // m_dirChooserPanel, which is assigned further down, so the checkbox must not change
            // state before then.
            m_exportDirCheck.addItemListener(
                new ItemListener() {
                    @Override
                    public void itemStateChanged(ItemEvent e) {
                        boolean sel = m_exportDirCheck.isSelected();
                        m_dirChooserPanel.setEnabled(sel);
                    }
                }
                );
            m_exportDirCheck.setMnemonic('W');
            // The ML strategies default to an MLStrategy folder under the rqs directory for
            // checkpoint projects or when there is no design run, and otherwise under the design
            // run directory.
            if (m_project.isCheckpoint() || m_fpTab.getDesignRun() == null) {

               defaultMLStrategyDir =  HFileUtils.appendFileSeparator(currentDir)+"MLStrategy";

            } else {
                // Otherwise use the design run directory
                defaultMLStrategyDir = HFileUtils.appendFileSeparator(m_fpTab.getDesignRun().getRunDir()) + "MLStrategy";
            }

            String title = "Write ML Strategies:";
            tip  = "Write ML Strategies:";
            m_dirChooserPanel = new HFileChooserPanel(m_fpTab.getTopLevelFrame(), title, defaultMLStrategyDir ,true,true, PAResourceTtoZ.WriteQoRSuggestionsDialog_WRITE_ML_STRATEGIES);
           m_dirChooserPanel.setEnabled(m_exportDirCheck.isSelected());

            if (! m_project.isCheckpoint()) {
                // Non-checkpoint projects always write ML strategies, so the checkbox is forced on
                // and locked. setSelected fires the listener, which enables the chooser, so
                // disabling the chooser must come after it.
                m_exportDirCheck.setSelected(true);
                m_exportDirCheck.setEnabled(false);
                m_dirChooserPanel.setEnabled(false);
            }
            gp.addComponent(0, y, m_exportDirCheck, false);
            gp.addComponent(1, y++, m_dirChooserPanel, true);
        }

        m_copySources = new HCheckBox("Copy sources to project", PAResourceTtoZ.WriteQoRSuggestionsDialog_COPY_SOURCES_TO_PROJECT);
        HPanel hPanel = new HPanel(new FlowLayout());
        hPanel.add(m_copySources);

        // Copy sources is disabled and hidden for checkpoint projects; its visibility later
        // decides whether the written file is added to the project.
        if (m_project.isCheckpoint()) {
            m_copySources.setEnabled(false);
        }
        gp.addComponent(0, y++, m_copySources, false);
        m_copySources.setVisible(!m_fpTab.getProject().isCheckpoint());

        panel.add(gp, BorderLayout.NORTH);

        return panel;
    }

    @Override
    public void onOK() {
        // An empty or invalid output name leaves the dialog open, and this method shows no
        // message.
        boolean valid = validateInputs();
        if ( valid ) {
            MsgLongTask longTask = new MsgLongTask() {

                @Override
                public String getTaskTitle() {
                    return "Save suggestions";
                }

                @Override
                public String getTaskInitialMessage() {
                    return "Saving suggestions...";
                }

                @Override
                public void runTask() throws CommandFailedException {
                    File outDir = new File(HFileUtils.getOSIndependentPath(m_outputDir.getFileNameText()));

                    String parentDir = outDir != null ?  outDir.getParent() : "./";
                    String fileName  = outDir != null ?  outDir.getName() :   m_outputDir.getFileName(false);
                    // A missing extension is appended: an entry of out/report gives the parent out
                    // and the file report.rqs.
                    if (!fileName.endsWith(".rqs")) {
                        fileName = fileName + ".rqs";
                    }
                    ReportQorSuggestionsApi rqsApi = new ReportQorSuggestionsApi(m_fpTab.getFloorplan());
                    String mlStrategyDir = "";
                    // The ML strategy directory stays empty unless one of two cases holds. In a
                    // non-checkpoint project the chooser must hold a valid path, which is used as
                    // typed. In a checkpoint project the chooser must be enabled by the checkbox
                    // and non-empty, and the path is converted to an OS-independent form.
                    if (!m_project.isCheckpoint() && Strings.isValid(m_dirChooserPanel.getFileNameText())) {
                        mlStrategyDir = m_dirChooserPanel.getFileNameText();
                    }
                    if (m_project.isCheckpoint() &&  m_dirChooserPanel.isEnabled() && !m_dirChooserPanel.getFileNameText().isEmpty()) {
                        mlStrategyDir = HFileUtils.getOSIndependentPath(m_dirChooserPanel.getFileNameText());
                    }

                    File file = new File(HFileUtils.appendFileSeparator(parentDir) + fileName);

                    rqsApi.writeQoRSuggestionsToFile(m_suggestionIds, HFileUtils.getOSIndependentPath(file.getAbsolutePath()), mlStrategyDir, m_overrideProperties.isSelected());

                    // Only non-checkpoint projects reach this step; without a utility file set the
                    // task ends right after the write.
                    if (m_copySources.isVisible()) {
                        FileSet fileSet = m_project.getFileMgr().getUtilityFileSet();

                        if (fileSet == null) {
                            return;
                        }
                        m_importer = new SrcImporter();
                        if (file != null) {
                            m_importer.addPath(HFileUtils.getAbsolutePath(file));
                        }
                        if (file != null) {
                                // With copy selected, the file is imported unless the file set
                                // already lists it as a local source, using the overwrite flag of
                                // the new SrcImporter. Otherwise it is added as a utility file
                                // only when the file set does not already contain it.
                                if (m_copySources.isSelected()) {
                                    SrcFile srcFile = fileSet.getSrcFile(file);
                                    if (srcFile == null || !srcFile.isLocal()) {
                                        DesignCommands.importSource(m_project, fileSet, Collections.singletonList(file), true, m_importer == null ? true : m_importer.isOverwrite());
                                    }
                                 } else {
                                     SrcFile srcFile = fileSet.getSrcFile(file);
                                     if (srcFile == null) {
                                         DesignCommands.addUtilityFiles(m_project, fileSet, Collections.singletonList(file));
                                     }
                                 }
                            }
                        }
                    }

                @Override
                public void endTask(int state) { }

            };
            ProgressDialog dlg = new ProgressDialog(m_fpTab.getTopLevelFrame(), longTask);
            dlg.startLongTask();
            super.onOK();
        }
    }

    /**
     * Only checks that the file name text is a valid string; the directory, extension and file
     * existence are not checked here.
     */
    private boolean validateInputs() {
        String filePath = m_outputDir.getFileName();
        if (!Strings.isValid(filePath)) {
            return false;
        }

        return true;
    }


}
