/*
 * Runs the ELF file association command after a read-only check. It either opens the association
 * dialog at once or, when the improved mode parameter is set, first makes sure source files have
 * generated output products. checkForGenerateTarget lists files that still need generation. If
 * there are none, it runs a callback that re-checks with verifyGenerated and then calls
 * showElfAssocDialog; otherwise it shows a confirmation dialog whose Generate and Skip buttons
 * decide what happens next. Unless the project is IP-only, showElfAssocDialog requires the design
 * hierarchy to be present and current before it builds the association dialog.
 */
package ui.views.cmdhandler.file;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import ui.data.common.ParamMgr;
import ui.data.design.SrcFile;
import ui.data.design.SrcFileType;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseOptionsDialog;
import ui.dlg.design.ElfFileAssociationDialog;
import ui.dlg.design.source.SimpleOutputProductDialog;
import ui.frmwork.PACommandNames;
import ui.resource.PAResourceEtoH;
import ui.utils.HSystem;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.button.HButton;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.text.HTextArea;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.task.DesignTask;

public class ElfFileAssociation extends ProjectCommandHandler {

    public ElfFileAssociation(ProjectTab tab) {
        super(tab);
    }

    @Override
    protected void run() {
        // Stops here when checkReadOnlyProject returns false, so nothing below runs for a project
        // that fails that check.
        if (!m_projTab.checkReadOnlyProject())
            return;

        // This callback runs only on the path where no file needed generation. verifyGenerated
        // queries the file manager again and aborts with a warning if any file still needs it.
        Runnable runAfter = new Runnable() {
            public void run() {
                if (verifyGenerated())
                    showElfAssocDialog();
            }
        };

        if (ParamMgr.getImprovedElfFileAssoc())
            checkForGenerateTarget(runAfter);
        else
            showElfAssocDialog();
    }

    private boolean verifyGenerated() {

        // An empty list means success. With one pending file the message names it; with three, it
        // reports "3 files".
        ArrayList<SrcFile> toGenerate = m_project.getFileMgr().findFilesNeedsGenerateTarget();
        if (toGenerate.size() > 0) {
            String tip;
            String msg;
            tip = "Failed to generate output products";
            msg = "Failed to generate output products for " + toGenerate.size() + " files.";
            if (toGenerate.size() == 1)
                msg = "Failed to generate output products for '" + toGenerate.get(0).getName() + "'.";
            HOptionPane.showMessageDialog(m_mainWindow, msg, "Associate Elf FIles", JOptionPane.WARNING_MESSAGE);
            return false;
        }
        return true;
    }

    private void showElfAssocDialog() {
        // Both hierarchy checks are skipped for IP-only projects. An empty set of design graphs is
        // a hard stop, while a stale set only asks the user.
        if (m_project.getFileMgr().getDesignGraphs().size() == 0 && !m_project.isIPOnly()) {
            String msg = "Source design hierarchy is needed to find processor instances. Please refresh hierarchy from Sources view and try again.";
            HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, PACommandNames.ELF_FILE_ASSOCIATION.getCaption(true), JOptionPane.WARNING_MESSAGE);
            return;
        }

        if (m_project.getFileMgr().hasStaleDesignGrraphs() && !m_project.isIPOnly()) {
            String msg = "Source design hierarchy is not up-to-date to find processor instances. You can refresh hierarchy from Sources view. Do you still want to continue without refreshing hierarchy?";
            int reply = HOptionPane.showConfirmDialog(m_mainWindow, msg,
                                                      PACommandNames.ELF_FILE_ASSOCIATION.getCaption(true), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, new String[] { "Continue", "Cancel" }, "Cancel");
            // With the options array given, a reply of 0 is the index of "Continue"; any other
            // reply aborts.
            if (reply != 0)
                return;
        }

        ElfFileAssociationDialog elfFileAssociationDialog = new ElfFileAssociationDialog(m_projTab);
        // The dialog is built before the check because hasElfFiles asks it whether any processors
        // were found. It is disposed afterwards in either branch.
        if (elfFileAssociationDialog.hasElfFiles()) {
            elfFileAssociationDialog.showDialog();
        } else {
            HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), "No user accessible processors found for ELF file association.",
                                          PACommandNames.ELF_FILE_ASSOCIATION.getCaption(true), JOptionPane.WARNING_MESSAGE);
        }
        elfFileAssociationDialog.dispose();
    }

    private void checkForGenerateTarget(Runnable runAfter) {
        ArrayList<SrcFile> toGenerate = m_project.getFileMgr().findFilesNeedsGenerateTarget();
        if (toGenerate.size() > 0) {
            // The callback is not passed on here, so what follows depends only on which button the
            // user picks in this dialog.
            ConfirmGenerateOutputProductsDialog dialog = new ConfirmGenerateOutputProductsDialog("Generate Targets To Associate ELF Files", toGenerate);
            dialog.showDialog();
        } else {
            runAfter.run();
        }
    }


    @Override
    public boolean canShow() {
        // Hidden outside RTL projects, in system-view or standalone lab-tools modes, inside a
        // debug task, and for IP-only projects.
        return (m_project.isRTLMode() &&
                !HSystem.isSystemViewMode() &&
                !HSystem.isLabtoolsStandaloneMode() &&
                !m_baseTab.getPlanAheadTab().isDebugTask() &&
                !m_project.isIPOnly());
    }

    @Override
    protected boolean canRun() {
        // Run permission mirrors visibility through canShowCommand.
        return canShowCommand();
    }

    @Override
    public boolean canShowInTask(DesignTask task) {
        return true;
    }

    @Override
    public String getHandlerName() {
        return "ElfFileAssociation";
    }

    /**
     * A non-static inner class, so it can use the outer handler's main window, project, project
     * tab and showElfAssocDialog.
     */
    class ConfirmGenerateOutputProductsDialog extends BaseOptionsDialog {

        private ArrayList<SrcFile> m_toGenerate;
        private JScrollPane m_scrollPane;

        public ConfirmGenerateOutputProductsDialog(String title, ArrayList<SrcFile> toGenerate) {
            super(ElfFileAssociation.this.m_mainWindow, 3, BaseDialog.OptionType.YES_NO_CANCEL_OPTION, title);
            m_toGenerate = toGenerate;
            init();
        }

        @Override
        protected String getInfoText() {
            String msg = "To find processor instances, output products for below files must be generated. If you skip generation, processor instances may not be populated.";
            return msg;
        }

        @Override
        protected Component createActionContent() {
            // Sized at 40 characters per file as a starting capacity. Each file goes on its own
            // line using its string form.
            StringBuilder fNames = new StringBuilder(m_toGenerate.size() * 40);
            for (SrcFile fName : m_toGenerate) {
                fNames.append(fName + "\n");
            }
            String tip = "Text Area";
            HTextArea ta = new HTextArea(true, false, PAResourceEtoH.ElfFileAssociation_TEXT_AREA);
            ta.setText(fNames.toString());
            ta.setEditable(false);
            ta.scrollToStart();
            m_scrollPane = new HScrollPane(ta);
            return m_scrollPane;
        }

        @Override
        protected void addReplyPanelButtons(JPanel replyPanel) {
            super.addReplyPanelButtons(replyPanel);
            m_yesButton.setText("Generate Output Products", PAResourceEtoH.ElfFileAssociation_GENERATE_OUTPUT_PRODUCTS);
            m_noButton.setText("Skip Generate", PAResourceEtoH.ElfFileAssociation_SKIP_GENERATE);
            // Passes the renamed Yes and No buttons together with Cancel as one list, so their
            // preferred sizes are processed together.
            processReplyButtonsPreferredSize(new ArrayList<HButton>(Arrays.asList(m_yesButton, m_noButton, getCancelButton())));
        }


        @Override
        protected void onYes() {
            super.onYes();

            // A request mixing block designs and IP is refused with a message. Otherwise, for
            // projects that are not diskless, generation starts directly by calling onOK on a
            // SimpleOutputProductDialog that is never shown.
            boolean hasBDs = SrcFileType.containsType(m_toGenerate, SrcFileType.getBD());
            boolean hasIPs = SrcFileType.containsType(m_toGenerate, SrcFileType.getIP());
            if (hasBDs && hasIPs) {
                String msg = "Cannot Generate Products for both Block Designs and IP at the same time.";
                HOptionPane.showMessageDialog(m_mainWindow, msg, "Associate ELF Files", JOptionPane.INFORMATION_MESSAGE);
            } else if (!m_project.isDiskless()) {
                SimpleOutputProductDialog dialog = new SimpleOutputProductDialog(m_projTab, m_toGenerate, true, false);
                dialog.onOK();
            }
        }

        @Override
        protected void onNo() {
            super.onNo();
            // Skipping generation goes straight to the association dialog without calling
            // verifyGenerated.
            showElfAssocDialog();
        }
    }
}
