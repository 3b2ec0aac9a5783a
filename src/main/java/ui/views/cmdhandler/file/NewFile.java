/*
 * Creates a new empty file chosen by the user and opens it in a code view. run installs a
 * NewFileChecker on the file chooser before asking for a name, so an illegal name is rejected
 * before the inherited overwrite check. An existing file at the chosen path is deleted and
 * recreated empty, and a successfully created file is also added to the recent-files list.
 */
package ui.views.cmdhandler.file;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import ui.PABaseTab;
import ui.PlanAhead;
import ui.dlg.common.filechooser.HFileChooser;
import ui.dlg.common.filechooser.helper.HFileChooserHelper;
import ui.frmwork.tcl.TclTaskHelpers;
import ui.utils.file.HFileFilter;
import ui.utils.swing.HOptionPane;
import ui.views.cmdhandler.BaseCommandHandler;

public class NewFile extends BaseCommandHandler {

    private static final String TITLE = "New File";

    public NewFile(PABaseTab tab) {
        super(tab);
    }

    @Override
    protected boolean canRun() {
        return true;
    }

    @Override
    public void run() {
        NewFileChecker checker = new NewFileChecker(m_mainWindow);
        // Must be set before selectFile, since the chooser consults this checker when the user
        // approves a selection.
        HFileChooser.setSanityChecker(checker);

        // The filter list is left empty, so no file-type filters are offered.
        ArrayList<HFileFilter> filters = new ArrayList<HFileFilter>();

        String fileName = HFileChooser.selectFile(m_baseTab.getTopLevelFrame(), TITLE, filters, true, HFileChooser.getUserDir(), true);

        if (fileName != null) {
            File file = new File(fileName);

            // Deleting first lets createNewFile start from an empty file. If deletion fails, the
            // command stops with an overwrite error instead of opening the old content.
            if (file.exists() && !file.delete()) {
                couldNotDeleteFile();
                return;
            }

            try {
                // createNewFile returns false when a file already exists at the path, for example
                // one recreated after the delete. In that case no view is opened and no error is
                // shown.
                if (file.createNewFile()) {
                    m_baseTab.getWorkspace().addUICodeView(file, true, true, false, null, null, 0, true);

                    PlanAhead.sharedInstance().getRecentFilesMgr().addRecentFile(fileName);
                }
            } catch (IOException e) {
                couldNotCreateFile();
            }
            //SecurityException extends RuntimeException
            catch (SecurityException e) {
                couldNotCreateFile();
            }
        }
    }

    private void couldNotCreateFile() {
        String msg = "Could not create the file - check file permissions";
        String title = "Could Not Create File";
        HOptionPane.showMessageDialog(m_mainWindow, msg, title, JOptionPane.ERROR_MESSAGE);
    }

    private void couldNotDeleteFile() {
        String msg = "Could not overwrite the file - check file permissions";
        String title = "Could Not Create File";
        HOptionPane.showMessageDialog(m_baseTab.getTopLevelFrame(), msg, title, JOptionPane.ERROR_MESSAGE);
    }

    @Override
    public String getHandlerName() {
        return "NewFile";
    }

    /**
     * This is a simple wrapper around the default new file checker.  The only
     * change is that we check for legality of file names and display an error
     * if it's illegal.
     */
    private static class NewFileChecker extends HFileChooserHelper.FileOverwriteChecker {

        private Component m_msgDialogParent;


        NewFileChecker(Component parent) {
            m_msgDialogParent = parent;
        }


        /*
         * Wrapper around default new files checker.  An extra file name
         * legality check happens first.  If the file name is bad, an error
         * explaining the issue is displayed.
         *
         */
        public boolean approveSelection(File[] files) {
            // Only the first selected file is checked for a legal name. A null entry skips the
            // check and goes straight to the inherited checker.
            File file = files[0];

            if (file != null) {
                StringBuffer msg = new StringBuffer();

                if (!TclTaskHelpers.isLegalFileName(file.getName(), msg)) {
                    HOptionPane.showMessageDialog(m_msgDialogParent, msg, "Illegal File Name", JOptionPane.ERROR_MESSAGE);
                    return false;
                }
            }

            return super.approveSelection(files);
        }
    }
}
