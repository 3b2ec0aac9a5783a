/*
 * Specializes the incremental checkpoint panel for implementation runs. It supplies the titled
 * frame and a checkpoint file chooser, and when HSystem.showAutoIncrementalOptions() is true it
 * swaps the inherited chooser for the read-only custom text field in display, reading and layout.
 * setFileSimpleDialog shows the panel inside a dialog, checks the chosen file (exists, not in the
 * run directory, same device) and applies it to every implementation run; a failed check warns and
 * reopens the dialog. fireValueChanged turns changes into property change events named
 * INCREMENTAL_DCP or INCREMENTAL_DCP_COMMIT, with m_currentDcpFile as the last reported value.
 */
package ui.dlg.experiment;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

import ui.cmd.ExpRunCommands;
import ui.data.experiment.ExpRun;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileView;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.titled.HTitledPanel;

public class IncrementalCompilePanel extends IncrementalRunPanel {

    public static String INCREMENTAL_DCP = "Incremental Implementation";
    
    public static String INCREMENTAL_DCP_COMMIT = "Incremental Compile Commit";
    
    public static String DOES_NOT_EXIST_MSG = "This incremental compile file does not exist.";
    
    public static String RESIDES_IN_RUN_MSG = 
            Strings.insertNewLines("You can not specify an Incremental compile checkpoint that resides in the same directory as the implementation run since it would be removed when the run is relaunched." +
                    " Please either move or copy the file and try again or create a separate implementation run." +
                    " You can access the run directory or create another run from the Design Runs window popup menu.");
    

    
    /**
     * The superclass constructor has already run decorate(true) by now, so widget building there
     * sees m_run as null.
     */
    public IncrementalCompilePanel(ExpRun run) {
        m_run = run;
    }

    @Override
    public HTitledPanel createTitledPane() {
        HTitledPanel titlePane = new HTitledPanel(INCREMENTAL_DCP);
        return titlePane;
    
    }

    @Override
    public HFileChooserPanel createChooser() {
        String tip = "Select the checkpoint file to use as a starting point for incremental compile";
        return  new HFileChooserPanel(this,
            HSystem.getAppName() + " Checkpoint Files", HFileView.getTypeDescription("dcp"), false,
            HFileView.getVivadoCheckpointExtensions(),
            PAResourceItoN.IncrementalCompilePanel_SELECT_CHECKPOINT_FILE_TO_USE_AS);
    }

    @Override
    public void requestFocusInTextField() {
        // m_textField exists only after createCustomChooser, so with the inherited chooser layout
        // nothing receives focus here.
        if (m_textField != null) {
            m_textField.requestFocusInWindow();
        }
        
    }
    
    @Override
    public void setFileSimpleDialog(Object o, Component frame) {

        // The target may be a single run or a collection of runs.
        Collection<ExpRun> runs = validateAndConvertRuns(o);

        // Rebuilds the panel without its titled frame before it becomes the dialog's content.
        decorate(false);
        Set<ExpRun> runSet = new HashSet<ExpRun>();

        for (ExpRun run : runs) {
            if(run.isImplementation()){
            runSet.add(run);
            }
        }
         // The field is prefilled only when exactly one implementation run is targeted; with two
         // or more, it keeps its previous text.
         if (runSet.size() == 1) {

            setIncrementalFile(runSet.iterator().next().getIncrementalDcp()
                );
         }

        // Value before the dialog opens, compared afterwards to detect whether the user changed
        // anything.
        String dcpFile = getIncrementalFile();

        BaseMsgDialog d = new BaseMsgDialog(frame, "Set Incremental Compile") {
            {
                // init() runs in the anonymous class's initializer, after BaseMsgDialog's
                // constructor has finished.
                init();
            }

            @Override
            protected String getInfoText() {
                return "Enable/disable incremental compiling by choosing or clearing a checkpoint file.";
            }

            @Override
            protected Component createActionContent() {
                return IncrementalCompilePanel.this;
            }

        };
        d.setPreferredWidth(SwingUtils.scaleSize(600.0F));
        d.showDialog();

        // With the auto options shown, nothing is applied here.
        if (d.isOK() && !HSystem.showAutoIncrementalOptions()) {
            String file = getIncrementalFile();

            // Change test: when the old value is valid it must differ from the new one, e.g.
            // "a.dcp" to "b.dcp"; when the old value is not valid, only a valid new value counts.
            if (Strings.isValid(dcpFile) ? !dcpFile.equals(file) : Strings.isValid(file)) {

                // A value that is not valid skips the existence check; a valid path must exist on
                // disk.
                if (!Strings.isValid(file) || new File(file).exists()) {
                    if (fileLivesInRunDir(new File(file), runs)) {

                        HOptionPane.showMessageDialog(frame, RESIDES_IN_RUN_MSG, RESIDES_IN_RUN_TITLE,
                            JOptionPane.WARNING_MESSAGE);
                        // Reopens the dialog by a recursive call so the user can choose again;
                        // each rejected choice adds one nested call.
                        setFileSimpleDialog(o, frame);

                    } else if (deviceMismatch(file,  runs)) {
                        HOptionPane.showMessageDialog(frame, DEVICE_MISMATCH_MSG, DEVICE_MISMATCH_TITLE,
                            JOptionPane.WARNING_MESSAGE);
                        setFileSimpleDialog(o, frame);

                    } else {
                        // Only implementation runs receive the new checkpoint; other runs in the
                        // selection are skipped.
                        for (ExpRun run : runs) {
                            if (run.isImplementation()) {
                                ExpRunCommands.setIncrementalDcp(run , file);
                            }
                        }
                    }

                } else {
                    HOptionPane.showMessageDialog(frame, DOES_NOT_EXIST_MSG, DOES_NOT_EXIST_TITLE,
                        JOptionPane.WARNING_MESSAGE);
                    setFileSimpleDialog(o, frame);
                }

            }

        }

    }

    @Override
    public void setIncrementalFile(String file) {
        // In auto mode the field shows the auto marker, the path or NOT_SET; m_run must be set
        // here.
        if (HSystem.showAutoIncrementalOptions() && m_textField != null) {
            if (m_run.isAutoIncrementalCheckpoint()) {
                m_textField.setText(AUTOMATICALLY_SELECTED_CHECKPOINT);
                m_textField.setToolTipText(AUTOMATICALLY_SELECTED_CHECKPOINT);
            }

            else if (Strings.isValid(file)) {
                m_textField.setText(file);
                m_textField.setToolTipText(file);
            } else {
                m_textField.setText(NOT_SET);
            }
            // Stores the raw argument rather than the displayed text, so later change checks
            // compare paths.
            m_currentDcpFile = file;

        } else {
            super.setIncrementalFile(file);
        }

    }

    @Override
    public String getIncrementalFile() {
        if (HSystem.showAutoIncrementalOptions() && m_textField != null) {
            // Returns the displayed text, which may be AUTOMATICALLY_SELECTED_CHECKPOINT or
            // NOT_SET instead of a path.
            return m_textField.getText();
        } else {
            return super.getIncrementalFile();
        }

    }

    @Override
    public void stripAllButChooser() {
        if (HSystem.showAutoIncrementalOptions()) {
            // decorate(false) creates the custom panel, which then becomes the only child.
            decorate(false);
            removeAll();
            setBorder(null);
            setLayout(new BorderLayout());
            add(m_panel);
        } else {
            super.stripAllButChooser();
        }
    }

    @Override
    protected void addWidgets(JComponent c) {
        if (HSystem.showAutoIncrementalOptions()) {
            // The custom chooser takes the place of the label and file chooser that the base
            // version adds.
            createCustomChooser();
            c.add( m_panel);
        } else {
            super.addWidgets(c);
        }

    };

    /**
     * Fires a property change when the checkpoint file changes.
     */
    @Override
    public void fireValueChanged(String filename, boolean isCommit) {
        String propertyName = isCommit ? INCREMENTAL_DCP_COMMIT : INCREMENTAL_DCP;
        // An event fires only on a change, and the new name becomes the baseline; e.g. pressing
        // Enter twice on the same path fires once.
        if (Strings.isValid(m_currentDcpFile) ? !m_currentDcpFile.equals(filename) : Strings.isValid(filename)) {
            firePropertyChange(propertyName, m_currentDcpFile, filename);
            m_currentDcpFile = filename;
        }
    }

}
