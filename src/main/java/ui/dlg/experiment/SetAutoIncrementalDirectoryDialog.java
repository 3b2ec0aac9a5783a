/*
 * Lets the user pick where auto-incremental checkpoints go for one or more runs, then applies that
 * directory to each run. The constructor normalizes the target into a set of runs, and
 * createActionContent builds a combo box with the current directory (if any), the project-local
 * tag and a "Choose Location..." entry. Picking that entry opens a directory chooser and puts the
 * result at index 1. On OK, each run gets the chosen path through a Tcl set_property command, then
 * the path wrapper and task listener are told.
 */
package ui.dlg.experiment;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.JList;
import javax.swing.SwingUtilities;

import ui.cmd.CommandsProcessor;
import ui.data.common.TaskStatus;
import ui.data.experiment.ExpRun;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.filechooser.HFileChooser;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.frmwork.resource.HResource;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.utils.Strings;
import ui.utils.debug.HDebugUtils;
import ui.utils.file.HFileUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.combobox.HComboBoxUtils;
import ui.utils.swing.renderer.HDirectoryListCellRenderer;
import ui.views.propeditor.CellHelpers;

public class SetAutoIncrementalDirectoryDialog extends BaseMsgDialog {

    private static String TITLE = "Choose Directory for Auto Incremental Compile";

    /**
     * Shown in the combo box in place of a real path; onOK swaps it for the project's directory
     * name.
     */
    public static final String PROJECT_SOURCES_DIRECTORY_TAG = "<Local to Project>";
    private static final String CHOOSE_LOCATION = "Choose Location...";

    private HComboBox m_dirChooserCB;
    private Project m_project;
    /**
     * Optional; when present it receives DONE after all runs are set.
     */
    private LongTask.TaskListener m_taskListener;
    private CellHelpers.PathWrapper m_incrementalDirWrapper;
    private Collection<ExpRun> m_runs;
    /**
     * Preselected when valid; otherwise the project-local tag is the default.
     */
    private String m_oldFile;

    public SetAutoIncrementalDirectoryDialog(Component parent, Project project, Object object, String currentFile, LongTask.TaskListener taskListener, CellHelpers.PathWrapper fileWrapper) {

        super(parent, TITLE);

        m_project = project;
        m_runs = validateAndConvertRuns(object);

        m_oldFile = currentFile;

        m_taskListener = taskListener;
        m_incrementalDirWrapper = fileWrapper;

        init();

    }

    // override info
    protected String getInfoText() {
        return "Choose a location for checkpoints to be stored.";
    }

    // override action panel creation
    protected java.awt.Component createActionContent() {

        // create gridpanel
        GridPanel gp = getGridPanel();

        //
        // create the combo box choices
        //

        // grid y
        int gridy = 0;

        // items to show in combo box
        ArrayList<String> list = new ArrayList<String>(3) {{
                    // With a valid old file the list is [old, tag, choose] (3 items); otherwise
                    // [tag, choose] (2 items).
                    if (Strings.isValid(m_oldFile)) {
                        add(m_oldFile);
                    }
                    add(PROJECT_SOURCES_DIRECTORY_TAG);
                    add(CHOOSE_LOCATION);
                }
                };


        // create directory combo box
        m_dirChooserCB = createDirectoryChooserComboBox(gp, 0, gridy++,
                "Directory:", PAResourceQtoS.SetAutoIncrementalDirectoryDialog_DIRECTORY,
                list.iterator(),
                (Strings.isValid(m_oldFile)?m_oldFile:PROJECT_SOURCES_DIRECTORY_TAG),
                this, true);

        return gp;
    }

    /**
     * Accepts one ExpRun or a collection of them; the HashSet drops duplicate runs. Any other kind
     * of argument returns null.
     */
    protected static Collection<ExpRun> validateAndConvertRuns(Object o) {

        Collection<ExpRun> runs = new HashSet<ExpRun>();
        if (o instanceof ExpRun) {
            runs.add((ExpRun)o);

        } else if (o instanceof Collection) {
            Iterator<?> iter = ((Collection<?>)o).iterator();
            while(iter.hasNext()) {
                Object obj = iter.next();
                if (obj instanceof ExpRun) {
                    runs.add((ExpRun)obj);
                } else {
                    // A single non-ExpRun element rejects the whole collection rather than
                    // skipping it.
                    HDebugUtils.throwIllegalArgumentException("collection arg contains non-ExpRun object", true);
                    return null;
                }
            }
        } else {
            return null;
        }
        return runs;
    }

    /**
     * Callback after clicking the OK button.
     */

    @Override
    public void onOK() {

        // get the user's result
        String dir = m_dirChooserCB.getSelectedValue();

        String localPath = dir;
        // The tag is not a real path, so the project directory is used in its place.
        if (dir.equals(PROJECT_SOURCES_DIRECTORY_TAG)) {
            localPath = m_project.getDirectoryName();
        }

        // base class
        super.onOK();

        Iterator<ExpRun> iter = m_runs.iterator();
        // The same converted path is used for every run's property and for the wrapper.
        String path = HFileUtils.getOSIndependentPath(localPath);

        // One Tcl command per run, so each run is set separately through the command processor.
        while(iter.hasNext()) {
            ExpRun run = iter.next();
            String runName = run.getName();
            // run the command via the command processor, same as the Properties Dialog
            CommandsProcessor.sharedInstance().execTclCommand("set_property AUTO_INCREMENTAL_CHECKPOINT.DIRECTORY " + quoteTcl(path) + " [get_runs " + quoteTcl(runName) + "]");
        }
        // update the path.
        if (m_incrementalDirWrapper != null) {
            m_incrementalDirWrapper.setPath(path);
        }

        // notify the listener that the directory has been set
        if (m_taskListener != null) {
            m_taskListener.taskEnded(TaskStatus.DONE);
        }


    }

    // escape Tcl special characters so the value stays a single literal word
    private static String quoteTcl(String value) {
        // Prefixes each space, tab, quote, backslash, bracket, brace, dollar or semicolon with a
        // backslash. For example, "my dir[1]" becomes "my\ dir\[1\]", so Tcl reads it as one word
        // with no command substitution.
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (char c : value.toCharArray()) {
            if (" \t\"\\[]{}$;".indexOf(c) >= 0) {
                sb.append('\\');
            }
            sb.append(c);
        }
        return sb.toString();
    }

    public HComboBox createDirectoryChooserComboBox(GridPanel gp, int gridx, int gridy, String name, 
            HResource resource, Iterator<String> iterator,
            String defaultDirTag, Component parent, boolean isLastComp) {

        HComboBox dirChooserCB = gp.createComboBox(gridx, gridy, name, resource, iterator, false, isLastComp);
        dirChooserCB.setRenderer(new HDirectoryListCellRenderer());
        dirChooserCB.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Resets the selection first so "Choose Location..." never stays selected, even if
                // the chooser is cancelled.
                if (dirChooserCB.getSelectedItem().equals(CHOOSE_LOCATION)) {
                    dirChooserCB.setSelectedItem(defaultDirTag);
                    dirChooserCB.hidePopup();
                    dirChooserCB.transferFocusBackward();
                    final Cursor prevCursor = gp.getCursor();
                    gp.setCursor(SwingUtils.WAIT_CURSOR);
                    // Deferred so the popup closes and the wait cursor is set before the modal
                    // chooser opens; the cursor is restored right after it returns.
                    SwingUtilities.invokeLater( ()-> {
                            String dirName = HFileChooser.selectDirectory(parent, "Choose Location", null, true);
                            gp.setCursor(prevCursor);
                            if (dirName != null) {
                                // With four items, index 1 already holds an inserted pick, so it
                                // is removed before the new one goes in. Example: [old, tag,
                                // choose] plus a pick gives [old, picked, tag, choose], and the
                                // next pick replaces "picked".
                                if (dirChooserCB.getItemCount() == 4) {
                                    dirChooserCB.removeItemAt(1);
                                }
                                dirChooserCB.insertItemAt(dirName, 1);
                                dirChooserCB.setSelectedIndex(1);
                            } else {
                                dirChooserCB.setSelectedItem(defaultDirTag);
                            }
                        });
                }
            }
        });

        dirChooserCB.setRenderer(new HComboBoxUtils.HComboBoxSeparatorsRenderer(dirChooserCB.getRenderer()) {
                // we want a separator after the recommended check point dir value
                protected boolean addSeparatorAfter(JList list, Object value, int index) {
                    // With two items the separator goes after index 0. Otherwise it goes after
                    // index size-2, just above "Choose Location...". For example, with 4 items it
                    // goes after index 2.
                    return (list.getModel().getSize() == 2)?
                        (index == 0):((list.getModel().getSize() - 2) == index);
                }
            });

        return dirChooserCB;
    }
}
