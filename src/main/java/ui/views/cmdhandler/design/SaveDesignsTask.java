/*
 * Long-running message task that saves each given design. RSB designs save their block design when
 * it needs saving; other designs save their constraints when modified. The title and first message
 * say checkpoint if any design in the set is a checkpoint. The task cannot be cancelled, and the
 * main window's GUI is refreshed when it ends.
 */
package ui.views.cmdhandler.design;

import java.util.ArrayList;
import java.util.Collection;

import ui.MainWindow;
import ui.PABaseTab;
import ui.cmd.RSBCommands;
import ui.dlg.design.constraints.ConstraintUtils;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Design;
import ui.views.message.cmd.MsgLongTask;

/**
 *
 * This is SaveDesignsTask class.
 *
 *
 */

public class SaveDesignsTask extends MsgLongTask {

    private ArrayList<Design> m_designs;

    private MainWindow m_mainWindow;

    public SaveDesignsTask(PABaseTab baseTab, Collection<Design> fps) {
        super(baseTab.getPlanAheadTab());
        m_mainWindow = baseTab.getMainWindow();
        // Copies the collection so that later changes to the caller's collection do not alter the
        // save list.
        m_designs = new ArrayList<Design>(fps);
    }

    public String getTaskTitle() {
        return isCheckpoint() ?
            "Save Checkpoint" :
            "Save Constraints";
    }

    public String getTaskInitialMessage() {
        return isCheckpoint() ?
            "Saving checkpoint..." :
            "Saving constraints...";
    }

    public boolean canCancelTask() {
        return false;
    }

    public void runTask() throws CommandFailedException {
        super.runTask();
        for (Design d : m_designs) {
            if (d.isRSB()) {
                if (d.getSystem().needToSaveBlockDesign()) {
                    RSBCommands.saveRSBDesign(d.getProject(), d.getSystem());
                }
            } else if (d.needToSaveDesign()) {
                ConstraintUtils.saveConstraintsCommand(d);
            }
        }
    }

    public void endTask(int state) {
        super.endTask(state);
        // The refresh happens for every end state, after the base class has handled it.
        m_mainWindow.updateGUI();
    }

    public boolean showProgressBarImmediately() {
        return true;
    }

    private boolean isCheckpoint() {
        for (Design d : m_designs) {
            if (d.isCheckpoint()) {
                return true;
            }
        }
        return false;
    }
}
