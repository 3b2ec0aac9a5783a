package ui.pdm.util;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ui.cmd.CommandsProcessor;
import ui.cmd.ProjectCommands;
import ui.data.common.TaskStatus;
import ui.dlg.common.ProgressDialog;
import ui.pdm.cmd.handler.project.PdmOpenProjectHandler;
import ui.pdm.cmd.helper.PdmCommand;
import ui.pdm.executive.PdmExecutive;
import ui.pdm.task.PdmIncrementalCalculateTask;
import ui.pdm.task.project.PdmOpenProjectTask;
import ui.pdm.task.project.PdmSaveAndCloseProjectTask;
import ui.utils.PAUtils;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HOptionPane;
import ui.views.BaseTab;
import ui.views.message.cmd.MsgLongTask;

/**
 * Utility methods related to project actions.
 */
public final class PdmProjectUtils {
    /** indicates if an engine project is open */
    private static boolean ms_isEngineProjectOpen = false;

    /** indicates if an engine project is saved (when a project is open) */
    private static boolean ms_isEngineProjectSaved = true;

    /** indicates if the action to clear highlights is enabled */
    private static boolean ms_isEngineClearHighlightsEnabled = false;

    /**
     * If engine project is not currently saved the method offers the user an option to save it.
     */
    public static int checkForSavedEngineProject(String title) {
        // Only an unsaved project prompts; the result is one of JOptionPane's YES, NO or CANCEL
        // codes, and a saved project returns NO_OPTION so callers treat it as "nothing to save".
        if (!isEngineProjectSaved()) {
            String engineProjectName = PdmExecutive.sharedInstance().getEngineProjectName();

            String msg = "Project '" + engineProjectName + "' is not saved. ";
            msg += "Would you like to save it?";
            // The running-task note is only appended to the message; the dialog still offers all
            // three choices.
            if (CommandsProcessor.getTaskStatus().getState() == TaskStatus.RUNNING) {
                msg += " Note that a task is currently running.";
            }

            return HOptionPane.showConfirmDialog(PAUtils.getMainWindow(), msg, title, JOptionPane.YES_NO_CANCEL_OPTION);
        }

        return JOptionPane.NO_OPTION;
    }

    /**
     * Closes the active design project opened by the engine.
     */
    public static void closeProject() {
        // The PDM top view is removed before the project is closed, so the view is gone by the
        // time the close runs.
        PdmUtils.removePdmTopView();

        ProjectCommands.closeProject(PAUtils.getProject(), true);
    }

    /**
     * Returns engine project name.
     */
    public static String getEngineProjectName() {
        return PdmExecutive.sharedInstance().getEngineProjectName();
    }

    /**
     * Returns the full path to engine project filename (including extension)
     */
    public static String getEngineProjectFile() {
        return PdmExecutive.sharedInstance().getEngineProjectPath();
    }

    /**
     * Combines the project name and parent directory to generate the full path to projFileName (including extension)
     */
    public static String generateProjectFileName(String projDirName, String projName) {
        // Example: directory "/work" and name "a" give "/work/a.pdm" once appendFileSeparator has
        // added the separator; the ".pdm" extension is always appended, so projName must not
        // already carry it.
        return HFileUtils.appendFileSeparator(projDirName) + projName + ".pdm";
    }

    /**
     * Returns whether an engine project is open.
     */
    public static boolean isEngineProjectOpen() {
        return ms_isEngineProjectOpen;
    }

    /**
     * Returns whether an engine project is saved.
     */
    public static boolean isEngineProjectSaved() {
        return ms_isEngineProjectSaved;
    }

    /**
     * Returns whether the action to clear highlights is enabled.
     */
    public static boolean isEngineClearHighlightsEnabled() {
        return ms_isEngineClearHighlightsEnabled;
    }

    /**
     * Opens the engine project.
     *
     * @param tab [IN] - parent tab
     * @param projFileName [IN] - name of project to open
     */
    public static void openEngineProject(final BaseTab tab, final String projFileName) {
        // The incremental calculate task is queued ahead of the save-and-close task added at the
        // end of this method, so it sits earlier in the long task list.
        PdmUtils.getLongTasksList().add(new PdmIncrementalCalculateTask(tab));

        final MsgLongTask task = new MsgLongTask() {
            @Override
            public String getTaskTitle() {
                return "Open Project";
            }

            @Override
            public String getTaskInitialMessage() {
                return "Opening project...";
            }

            @Override
            public void endTask(int state) {
                // The file chooser and the open run only after the save-and-close task has ended,
                // and endTask does not check state before doing so.
                super.endTask(state);

                // This is deferred to the Swing event thread because the file chooser and the
                // progress dialog are Swing components.
                SwingUtilities.invokeLater(() -> {
                    String fileName = projFileName;
                    // With no valid file name the user picks a file; a cancelled chooser leaves
                    // fileName null and nothing is opened.
                    if (!Strings.isValid(projFileName)) {
                        fileName = PdmUtils.handleFileChooserDialog(tab, new String[] { "pdm" },
                                        "Open Project", "Power Design Manager Project Files", false,
                                        "Unsupported Project File Type", "Unable to open project file");
                    }

                    if (fileName != null) {
                        PdmOpenProjectTask openTask = new PdmOpenProjectTask(tab, fileName);
                        ProgressDialog dlg = new ProgressDialog(tab.getTopLevelFrame(), openTask, false, false);
                        dlg.startLongTask();
                    }
                });
            }
        };

        String msg = "Only one active project is allowed. To open a new project, please close the current project. OK to close current project: "
                + PdmExecutive.sharedInstance().getEngineProjectName() + "?";
        // The save-and-close task shows msg and chains the open task as its next step, so opening
        // always goes through closing the current project.
        PdmSaveAndCloseProjectTask saveAndCloseProjectTask = new PdmSaveAndCloseProjectTask(tab, "Open Project",
                msg, true , true, task, null);
        PdmUtils.getLongTasksList().add(saveAndCloseProjectTask);
    }

    /**
     * Opens the given project file, reporting an error if it no longer exists.
     */
    public static boolean openProject(final String projFileName) {
        // Invalid names fail quietly; only a name for a missing file shows an error dialog.
        if (!Strings.isValid(projFileName)) {
            return false;
        }

        if (!HFileUtils.exists(projFileName)) {
            HOptionPane.showMessageDialog(PdmUtils.getTopLevelFrame(), "Can't open project '" + HFileUtils.getNameWithoutExtension(projFileName) + "'. Please verify that the project still exists.",
                    "Open Project", JOptionPane.ERROR_MESSAGE);
            return false;
        }

        // The registered handler is used only to get its base tab; a new handler is built for this
        // file and run. The cast assumes OPEN_PROJECT maps to a PdmOpenProjectHandler.
        PdmOpenProjectHandler openHandler = (PdmOpenProjectHandler)PdmUtils.getCommandHandler(PdmCommand.OPEN_PROJECT);
        new PdmOpenProjectHandler(openHandler.getBaseTab(), projFileName).runCommand();
        return true;
    }

    /**
     * Creates an empty project with a "dummy" name
     */
    public static void createDummyProject() {
        // Any open project is closed first, so the Tcl create_project command runs with no project
        // open.
        if (PAUtils.getProject() != null) {
            closeProject();
        }
        CommandsProcessor.sharedInstance().execTclCommand("create_project dummy");
    }

    /**
     * Saves the current project (if needed) and then executes an exit Runnable.
     *
     * @param tab
     *            - parent tab
     * @param onExitRunnable
     *            - the Runnable to execute after the project is saved and closed
     */
    public static void saveProjectAndExit(final BaseTab tab, final Runnable onExitRunnable) {
        final MsgLongTask nextTask = new MsgLongTask() {
            @Override
            public void endTask(int state) {
                super.endTask(state);

                // onExitRunnable runs whatever state the save task ended in, and it must not be
                // null.
                onExitRunnable.run();
            }

            @Override
            public String getTaskInitialMessage() {
                return "";
            }

            @Override
            public String getTaskTitle() {
                return "";
            }
        };
        // A null message and false flag set this task apart from the one in openEngineProject; the
        // exit runnable is chained as its next step.
        PdmSaveAndCloseProjectTask task = new PdmSaveAndCloseProjectTask(tab,
                "Save Project",
                null, false, true, nextTask, null);
        ProgressDialog dlg = new ProgressDialog(tab.getTopLevelFrame(), task, false, false);
        dlg.startLongTask();
    }

    /**
     * Sets the engine project open boolean value.
     */
    public static void setEngineProject(boolean v) {
        // These flags are plain static fields with no synchronization, so they should be set from
        // the thread that reads them.
        ms_isEngineProjectOpen = v;
    }

    /**
     * Sets the engine project saved boolean value.
     */
    public static void setEngineProjectSaved(boolean v) {
        ms_isEngineProjectSaved = v;
    }

    /**
     * Sets the engine clear highlights enabled boolean value.
     */
    public static void setEngineClearHighlightsEnabled(boolean v) {
        ms_isEngineClearHighlightsEnabled = v;
    }
}
