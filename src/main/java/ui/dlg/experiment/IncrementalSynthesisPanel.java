/*
 * Lets the user pick the checkpoint that incremental synthesis starts from, layered on
 * IncrementalRunPanel. When both ParamMgr.isEnableIncrSynth() and
 * HSystem.showAutoIncrementalOptions() are true, it uses a custom chooser (m_panel and
 * m_textField) that can show an automatic-selection label; otherwise each override defers to the
 * parent. setFileSimpleDialog shows this panel inside a dialog, seeds it from a lone synthesis
 * run, then validates the choice and writes it to the synthesis runs, reopening itself on bad
 * input. m_currentDcpFile holds the last real path, so setIncrementalFile and fireValueChanged
 * raise a property change only when the path actually differs.
 */
package ui.dlg.experiment;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JComponent;

import ui.cmd.ExpRunCommands;
import ui.data.common.ParamMgr;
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

public class IncrementalSynthesisPanel extends IncrementalRunPanel {
    // Default property name
    public static String INCREMENTAL_DCP = "Incremental Synthesis";
    /**
     * Property name fired instead of INCREMENTAL_DCP when fireValueChanged is called with isCommit
     * true.
     */
    public static String INCREMENTAL_DCP_COMMIT = "Incremental Synthesis Commit";

    public static String DOES_NOT_EXIST_MSG = "This incremental synthesis file does not exist.";
    /**
     * Shown when the chosen checkpoint lies inside a run directory; insertNewLines wraps the long
     * text for the message dialog.
     */
    public static String RESIDES_IN_RUN_MSG = Strings.insertNewLines("You can not specify an Incremental synthesis checkpoint that resides in the same directory as the synthesis run since it would be removed when the run is relaunched. Please either move or copy the file and try again or create a separate synthesis run. You can access the run directory or create another run from the Design Runs window popup menu.");
    
    /**
     * Only stores the run; setIncrementalFile later asks it whether the checkpoint is chosen
     * automatically.
     */
    public IncrementalSynthesisPanel(ExpRun run) {
        m_run = run;
    }

    @Override
    public HTitledPanel createTitledPane() {
        HTitledPanel titlePane = new HTitledPanel(INCREMENTAL_DCP);
        return titlePane;
    }

    @Override
    public HFileChooserPanel createChooser() {
        String tip = "Select the checkpoint file to use as a starting point for incremental synthesis";
        return new HFileChooserPanel(this, HSystem.getAppName() + " Checkpoint Files", HFileView.getTypeDescription("dcp"), false, HFileView.getVivadoCheckpointExtensions(), //
                PAResourceItoN.IncrementalSynthesisPanel_SELECT_CHECKPOINT_FILE_TO_USE_AS);
    }

    @Override
    protected void addWidgets(JComponent c) {
        // The same two-flag test appears in setIncrementalFile, getIncrementalFile and
        // stripAllButChooser, so every override agrees on which chooser is live.
        if(ParamMgr.isEnableIncrSynth() && HSystem.showAutoIncrementalOptions()) {
            createCustomChooser();
            c.add(m_panel);
        } else {
            super.addWidgets(c);
        }
    }

    @Override
    public void setIncrementalFile(String file) {
        // m_textField is null until the custom chooser exists, so calls made before then fall
        // through to the parent.
        if(ParamMgr.isEnableIncrSynth() && HSystem.showAutoIncrementalOptions() && m_textField != null) {
            // An automatic checkpoint shows its label whatever file is passed; an empty or invalid
            // file shows NOT_SET.
            if(m_run.isAutoIncrementalCheckpoint()) {
                m_textField.setText(AUTOMATICALLY_SELECTED_CHECKPOINT);
                m_textField.setToolTipText(AUTOMATICALLY_SELECTED_CHECKPOINT);
            } else {
                if (Strings.isValid(file)) {
                    m_textField.setText(file);
                    m_textField.setToolTipText(file);
                } else {
                    m_textField.setText(NOT_SET);
                }
            }
            // Stores the raw path even when a label is displayed, so later change checks compare
            // paths rather than label text.
            m_currentDcpFile = file;
        } else {
            super.setIncrementalFile(file);
        }
    }

    @Override
    public String getIncrementalFile() {
        if(ParamMgr.isEnableIncrSynth() && HSystem.showAutoIncrementalOptions() && m_textField != null) {
            // Returns the displayed text, which can be the AUTOMATICALLY_SELECTED_CHECKPOINT or
            // NOT_SET label rather than a path.
            return m_textField.getText();
        }
        return super.getIncrementalFile();
    }

    @Override
    public void stripAllButChooser() {
        if(ParamMgr.isEnableIncrSynth() && HSystem.showAutoIncrementalOptions()) {
            decorate(false);
            removeAll();
            setBorder(null);
            this.setLayout(new BorderLayout());
            this.add(m_panel);
        } else {
            super.stripAllButChooser();
        }
    }

    @Override
    public void setFileSimpleDialog(Object o, Component frame) {
        Collection<ExpRun> runs = validateAndConvertRuns(o);
        decorate(false);
        Set<ExpRun> runSet = new HashSet<ExpRun>();
        for(ExpRun run : runs) {
            if(run.isSynthesis()) {
                runSet.add(run);
            }
        }
        // The set removes duplicate runs; with two or more distinct synthesis runs the panel keeps
        // whatever file it already showed.
        if(runSet.size() == 1) {
            // Give them the actual file path set on this run as default
            setIncrementalFile(runSet.iterator().next().getIncrementalDcp());
        }
        // Snapshot taken before the dialog opens, used afterwards to tell whether the user changed
        // anything.
        String dcpFile = getIncrementalFile();
        // The instance initializer calls init() once the BaseMsgDialog constructor has finished;
        // the dialog's content is this panel itself.
        BaseMsgDialog d = new BaseMsgDialog(frame, "Set Incremental Synthesis") {
            {
                init();
            }

            @Override
            protected String getInfoText() {
                return "Enable/disable incremental synthesis by choosing or clearing a checkpoint file.";
            }

            @Override
            protected Component createActionContent() {
                return IncrementalSynthesisPanel.this;
            }
        };
        d.setPreferredWidth(SwingUtils.scaleSize(600f));
        d.showDialog();

        // Validation and applying only happen while the incremental-synthesis parameter is off;
        // with it on, OK writes nothing here.
        if(d.isOK() && !ParamMgr.isEnableIncrSynth()) {
            String file = getIncrementalFile();
            // A null or empty snapshot counts as changed only if the new value is valid; for
            // example "" to "a.dcp" is a change, "" to "" is not.
            boolean changed = Strings.isValid(dcpFile) ? !dcpFile.equals(file) : Strings.isValid(file);
            if(changed) {
                // Each failed check shows its message and calls this method again; the runs are
                // only updated by the call that passes all three checks.
                if(Strings.isValid(file) && !new File(file).exists()) {
                    HOptionPane.showMessageDialog(frame, DOES_NOT_EXIST_MSG, DOES_NOT_EXIST_TITLE, 2);
                    // pop up again
                    setFileSimpleDialog(o, frame);
                } else if(fileLivesInRunDir(new File(file), runs)) {
                    HOptionPane.showMessageDialog(frame, RESIDES_IN_RUN_MSG, RESIDES_IN_RUN_TITLE, 2);
                    // pop up again
                    setFileSimpleDialog(o, frame);
                } else if(deviceMismatch(file, runs)) {
                    HOptionPane.showMessageDialog(frame, DEVICE_MISMATCH_MSG, DEVICE_MISMATCH_TITLE, 2);
                    // pop up again
                    setFileSimpleDialog(o, frame);
                } else {
                    // Applies the file to every synthesis run in the selection, matching the
                    // filter used when seeding.
                    for(ExpRun run : runs) {
                        if(run.isSynthesis()) {
                            ExpRunCommands.setIncrementalDcp(run, file);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void fireValueChanged(String filename, boolean isCommit) {
        String propertyName = isCommit ? INCREMENTAL_DCP_COMMIT : INCREMENTAL_DCP;
        // Same change test as in setFileSimpleDialog; updating m_currentDcpFile afterwards means
        // repeating one value fires only once.
        if (Strings.isValid(m_currentDcpFile) ? !m_currentDcpFile.equals(filename) : Strings.isValid(filename)) {
            firePropertyChange(propertyName, m_currentDcpFile, filename);
            m_currentDcpFile = filename;
        }
    }
}
