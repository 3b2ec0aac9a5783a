/*
 * Generates or resets the output targets of composite source files, either for one file given up
 * front or for the source files in the project tab's current selection. canShow and canRun decide
 * visibility and enablement from the project (diskless, RTL) and from the file types. run then
 * collects the eligible files and picks a path. An all-DSP list is reset through an anonymous long
 * task or handed to the inherited startLongTask. A list holding exactly one of the BD and IP kinds
 * opens a SimpleOutputProductDialog. The generateByDefault flag fixed at construction steers both
 * branches.
 */
package ui.views.cmdhandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import ui.cmd.DesignCommands;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.design.SrcFile;
import ui.data.design.SrcFileType;
import ui.dlg.common.ProgressDialog;
import ui.dlg.design.source.SimpleOutputProductDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;

/**
 * Command handler class to generate or reset the targets of composite source files.
 */
public class ManageCompositeTargets extends CompositeBaseCommandHandler {

    /**
     * File fixed by the second constructor; when it is null, canRun, canShow and run all fall back
     * to the tab's current selection.
     */
    private SrcFile m_generateSrcFile;
    /**
     * Passed through to SimpleOutputProductDialog; for all-DSP lists it chooses between resetting
     * (false) and generating through startLongTask (true).
     */
    private boolean m_generateByDefault;
    /**
     * Constructor, called when selection is based.
     * @param projectTab
     */
    public ManageCompositeTargets(ProjectTab projectTab, boolean generateByDefault) {
        super(projectTab);
        m_generateByDefault = generateByDefault;
    }

    /**
     * Constructor that directly sets the file to be acted upon
     * @param projectTab
     * @param file
     */
    public ManageCompositeTargets(ProjectTab projectTab, SrcFile file, boolean generateByDefault) {
        super(projectTab);
        m_generateSrcFile = file;
        m_generateByDefault = generateByDefault;
    }

    @Override
    public String getHandlerName() {
        return "ManageCompositeTargets";

    }

    @Override
    public boolean canRun() {
        // Diskless projects are refused before any file is examined, so neither the fixed file nor
        // the selection matters there.
        if (m_project.isDiskless()) {
            return false;
        }
        if (m_generateSrcFile != null) {
            return m_project.canGenerateOutputProducts(m_generateSrcFile);
        } else {
            boolean canRun = false;
            SelectionMgr sel = m_projTab.getSelection();
            Collection<Selectable> objs = sel.getAllSelectedObjects();
            Collection<SrcFile> files = SelectionMgr.findObjects(objs, SrcFile.class);
            if (SrcFileType.containsType(files, SrcFileType.getBD()) && SrcFileType.containsType(files, SrcFileType.getIP())) {
                // disable if selection contains both BD and IP files
                return false;
            }
            // Enabled as soon as one selected source file can generate output products, and other
            // selected objects are ignored. Example: a selection of a folder plus one IP file that
            // can generate gives true.
            for (Selectable obj : objs) {
                if (!canRun) {
                    if (obj instanceof SrcFile) {
                        if (m_project.canGenerateOutputProducts((SrcFile) obj)) {
                            canRun = true;
                        }
                    }
                }
            }
            return canRun;
        }
    }

    @Override
    public boolean canShow() {
        // Hidden unless the project has an IP manager and that manager reports an RTL project.
        boolean isRTL = (m_project.getIPMgr() != null && m_project.getIPMgr().isRTLProject()) ? true : false;
        if (!isRTL) {
            return false;
        }
        if (m_generateSrcFile != null) {
            return true;
        } else {
            SelectionMgr sel = m_projTab.getSelection();
            Collection<Selectable> objs = sel.getAllSelectedObjects();
            for (Selectable obj : objs) {
                if (obj instanceof SrcFile && ((SrcFile) obj).isCompositeFile()) {
                    // A composite file qualifies unless it is a BD file nested inside another
                    // composite file; a top-level BD file or any non-BD composite file is enough
                    // to show the command.
                    if(!((SrcFile)obj).getType().isBDType()  ||  ((SrcFile)obj).getParentCompositeFile() == null){
                        return true;
                    }
                }
            }
            return false;
        }
    }

    @Override
    public void run() {
        // Nothing happens unless checkReadOnlyProject returns true.
        if (m_projTab.checkReadOnlyProject()) {
            ArrayList<SrcFile> srcFiles = new ArrayList<SrcFile>();
            if (m_generateSrcFile != null) {
                srcFiles.add(m_generateSrcFile);
                } else {
                SelectionMgr sel = m_projTab.getSelection();
                Collection<Selectable> objs = sel.getAllSelectedObjects();
                for (Selectable obj : objs) {
                    // Only files the project can generate output products for are collected, so a
                    // mixed selection shrinks to the eligible files and an empty result skips
                    // everything below.
                    if (obj instanceof SrcFile && m_project.canGenerateOutputProducts((SrcFile) obj)) {
                        srcFiles.add((SrcFile) obj);
                    }
                }
            }
            if (srcFiles.size() > 0) {
                // All-DSP lists take the reset or generate path; any other list goes to the
                // output-product dialog branch.
                if (isDSP(srcFiles)) {
                    if (!m_generateByDefault) {
                        // Final copy so the anonymous task can read the list.
                        final List<SrcFile> files = srcFiles;
                        LongTask task = new MsgLongTask(m_mainWindow.getPlanAheadTab()) {                        
                            @Override
                            public String getTaskTitle() {
                                return "Reset All Targets";
                            }

                            @Override
                            public String getTaskInitialMessage() {
                                return "Resetting all targets...";
                            }

                            /** @see ui.frmwork.LongTask#runTask() */
                            @Override
                            public void runTask() throws CommandFailedException {
                                // The base task's runTask runs before the reset command is issued.
                                super.runTask();
                                DesignCommands.resetAllTargets(m_project, files);
                            }

                            @Override
                            public String getUserPreference() {
                                return "SHOW_CW_MSG_DIALOG_GENERATE";
                            }
                        };
                        new ProgressDialog(m_mainWindow, task).startLongTask();
                    } else {
                        // Generation for DSP files goes through startLongTask inherited from
                        // CompositeBaseCommandHandler, which declares the executeTask,
                        // getTaskInitMsg and getTaskTitle methods overridden below.
                        startLongTask(srcFiles);
                    }
                } else {
                    // Exclusive or: the dialog opens only when the list has BD files or IP files
                    // but not both, and a list with both, or with neither, does nothing. Example:
                    // [BD, BD] opens it, [BD, IP] does not.
                    if (SrcFileType.containsType(srcFiles, SrcFileType.getBD()) ^ SrcFileType.containsType(srcFiles, SrcFileType.getIP())) {
                        new SimpleOutputProductDialog(m_projTab, srcFiles, m_generateByDefault, false).showDialog();
                    }
                }
            }
        }
    }

    private boolean isDSP(List<SrcFile> srcFiles) {
        // Starts false for an empty list, so empty input never counts as DSP, and the loop stops
        // at the first non-DSP file. Example: [DSP, IP, DSP] ends false after the second element.
        boolean allFilesAreDSPs = !srcFiles.isEmpty();
        for (Iterator<SrcFile> itr = srcFiles.iterator(); allFilesAreDSPs && itr.hasNext();) {
            allFilesAreDSPs = (itr.next().getType() == SrcFileType.getDSP());
        }
        return allFilesAreDSPs;
    }

    /**
     * Executes the task of generating all targets of the given files
     * @see CompositeBaseCommandHandler#executeTask(Project, ArrayList)
     */
    @Override
    protected void executeTask(Project p, ArrayList<SrcFile> srcFiles) {
        // Generates every target of the given files in one command.
        DesignCommands.generateAllTargets(m_project, srcFiles);
    }

    /**
     * Returns message to be shown when the generation of the targets is in progress
     * @see CompositeBaseCommandHandler#getTaskInitMsg()
     */
    @Override
    protected String getTaskInitMsg() {
        return "Generating Target...";
    }

    /**
     * Returns title of the messaging dialog to be shown when the generation of targets are in progresss
     * @see CompositeBaseCommandHandler#getTaskTitle()
     */
    @Override
    protected String getTaskTitle() {
        return "Generating Target...";
    }
}
