/*
 * Abstract Swing panel for choosing an incremental checkpoint file for one or more design runs.
 * decorate lays out the content inside a titled frame or directly, delegating to addWidgets. By
 * default that adds a label and a file chooser whose selection, Enter key and focus-loss events
 * all lead to the subclass's fireValueChanged. The alternative createCustomChooser builds a
 * read-only text field with a button that opens a separate settings dialog and displays its
 * outcome. Static helpers normalize run arguments and check whether a checkpoint sits in a run
 * directory or targets a different device.
 */
package ui.dlg.experiment;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.data.common.ParamMgr;
import ui.data.common.TaskStatus;
import ui.data.device.model.DeviceInfo;
import ui.data.experiment.ExpRun;
import ui.dlg.common.ChooserPanel;
import ui.dlg.common.HFileChooserPanel;
import ui.frmwork.LongTask;
import ui.project.Design;
import ui.project.Project;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.PAUtils;
import ui.utils.Strings;
import ui.utils.debug.HDebugUtils;
import ui.utils.file.HFileUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.button.HMoreButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.titled.HTitledPanel;
import ui.utils.swing.text.HTextField;
import ui.views.propeditor.CellHelpers;

public abstract class IncrementalRunPanel extends JPanel implements ChooserPanel.SelectionListener {

    
    public static String DOES_NOT_EXIST_TITLE = "Could Not Find Checkpoint";

    public static String RESIDES_IN_RUN_TITLE = "Invalid File Location";

    
    
    public static String DEVICE_MISMATCH_TIP = "Design Run and checkpoint have mismatched devices.";

    public static String DEVICE_MISMATCH_MSG = DEVICE_MISMATCH_TIP;

    public static String DEVICE_MISMATCH_TITLE = "Device Mismatch";
    
    public static String AUTOMATICALLY_SELECTED_CHECKPOINT = "Automatically selected checkpoint";
    
    public static String NOT_SET = "Not set";


    /**
     * Default chooser created by addWidgets; it stays null when only the custom layout is built.
     */
    protected HFileChooserPanel m_dcpChooser;

    /**
     * Opens the incremental settings dialog; null unless createCustomChooser has run, which setRun
     * checks.
     */
    AbstractButton moreButton;

    /**
     * Last value reported to listeners, used by fireValueChanged to drop repeated events.
     */
    protected String m_currentDcpFile;

    /**
     * Panel and text field of the custom chooser; both stay null unless createCustomChooser has
     * run.
     */
    protected JPanel m_panel;

    protected HTextField m_textField;
    
    /**
     * Run being edited; the custom button's action reads it when clicked.
     */
    protected ExpRun m_run;


    public IncrementalRunPanel() {
        // Builds the titled layout at once, calling the abstract createTitledPane and
        // createChooser before any subclass fields are assigned.
        decorate(true);
    }

    public void decorate(boolean b) {
        // Clears earlier children so decorate can be called again to switch layouts.
        removeAll();

        setLayout(new BorderLayout());
        if (b) {
            HTitledPanel titlePane = createTitledPane();
            JPanel p = new JPanel();
            addWidgets(p);

            titlePane.add(p);
            add(titlePane);
        } else {
            // Without decoration the widgets go straight onto this panel.
            addWidgets(this);
        }
    }

    protected void addWidgets(JComponent c) {

        // Pads 5 pixels top and bottom and 10 pixels at the sides, and lays the widgets out in one
        // horizontal row.
        c.setBorder(SwingUtils.createEmptyBorder(5, 10, 5, 10));
        c.setLayout(new BoxLayout(c, BoxLayout.X_AXIS));

        
        JLabel caption = new HLabel("Use checkpoint:");
        c.add(caption);
        c.add( Box.createHorizontalStrut( 10 ) );

       m_dcpChooser = createChooser();
      
        // Baseline taken from the new chooser, so the first reported change is measured against
        // it.
        m_currentDcpFile = getIncrementalFile();
        m_dcpChooser.addSelectionListener(this);

        // One handler covers both focus loss and Enter; both report a commit.
        EventHandler handler = new EventHandler();
        m_dcpChooser.getTextField().addFocusListener(handler);
        m_dcpChooser.getTextField().addKeyListener(handler);
        c.add(m_dcpChooser);
       
    };

   
    protected void createCustomChooser() {

        m_panel = new JPanel(new BorderLayout(2, 0));

        String tip = "Text Field";
        m_textField = new HTextField(PAResourceItoN.IncrementalRunPanel_TEXT_FIELD);
        
        // Disabled so the text cannot be typed; the disabled color is set to the label color so
        // the text stays readable.
        m_textField.setEnabled(false);
        m_textField.setDisabledTextColor(HColorUtils.getLabelForegroundColor(Color.BLACK));

        m_panel.add(m_textField, BorderLayout.CENTER);

        // Add "..." button to chooser panel.
        tip = "Turn Incremental Implementation ON or OFF, with manual or automated reference DCP selection";
        moreButton = new  HMoreButton(PAResourceItoN.IncrementalRunPanel_TURN_INCREMENTAL_IMPLEMENTATION_ON);
        // Under the upgraded look and feel a Browse link button replaces the "..." button created
        // just above.
        if(HSystem.upgradeLookAndFeel()) {
        	moreButton = new HHyperLinkButton("Browse", PAResourceItoN.IncrementalRunPanel_TURN_INCREMENTAL_IMPLEMENTATION_ON);
        }

        moreButton.setToolTipText(tip);
        
        moreButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {

                Project project = PAUtils.getActiveProject();
                assert (project != null);
                CellHelpers.FileWrapper paramsFileWrapper = new CellHelpers.FileWrapper();

                // Only the DONE status updates the field, using the file the dialog stored in
                // paramsFileWrapper.
                LongTask.TaskListener taskListener = (state) -> {
                    if (state == TaskStatus.DONE) {

                        File file = paramsFileWrapper.getFile();
                        Object value = HFileUtils.getAbsolutePath(file);
                        
                            // Auto selection takes precedence over any chosen file.
                            if(m_run.isAutoIncrementalCheckpoint()){
                                m_textField.setText(AUTOMATICALLY_SELECTED_CHECKPOINT);
                                m_textField.setToolTipText(AUTOMATICALLY_SELECTED_CHECKPOINT);
                            }
                         else if (Strings.isValid(value)) {

                                m_textField.setText(value.toString());
                                m_textField.setToolTipText(value.toString());
                            }
                            else {

                                m_textField.setText(NOT_SET);

                    }

                    }
                };

                SetIncrementalCompileDialog dialog = new SetIncrementalCompileDialog(IncrementalRunPanel.this, project,
                        m_run, m_run.getIncrementalDcp(), taskListener,
                        paramsFileWrapper);
                // The dialog opens with the run's current auto setting preselected.
                boolean isAutoIncremental = m_run.isAutoIncrementalCheckpoint();
                dialog.selectAutoIncrementalOption(isAutoIncremental);
                
                dialog.showDialog();

            }

        });

        int dim = m_textField.getPreferredSize().height;
        // Only the older "..." button is made square, matching the text field's height.
        if(!HSystem.upgradeLookAndFeel()) {
            moreButton.setPreferredSize(new Dimension(dim, dim));
        }

        m_panel.add(moreButton, BorderLayout.EAST);
    }
  

    public void setRun(ExpRun run) {
        m_run = run;
        String file = m_run.getIncrementalDcp();

        // The field is refreshed only in auto or incremental synthesis mode, but m_currentDcpFile
        // is always reset to the run's file.
        if (HSystem.showAutoIncrementalOptions() || ParamMgr.isEnableIncrSynth()) {
            if (m_textField != null) {
                if(m_run.isAutoIncrementalCheckpoint()) {
                    m_textField.setText(AUTOMATICALLY_SELECTED_CHECKPOINT);
                    m_textField.setToolTipText(AUTOMATICALLY_SELECTED_CHECKPOINT);
                }
                
                else if (Strings.isValid(file)) {
                    m_textField.setText(file);
                    m_textField.setToolTipText(file);
                }
                else {
                    m_textField.setText(NOT_SET);
                }
            }
        }
        m_currentDcpFile = file;
        
        
        // The button (there is none without the custom chooser, as for the text field) is disabled
        // only when all the conditions hold; any other case turns it back on, so each setRun resets it.
        if (moreButton == null) {
            return;
        }
        // The button is disabled only when all hold: advanced implementation enabled, an
        // implementation run, and a part that can use the Rubik flow.
        if(ParamMgr.isAdvancedImplementationEnabled() && m_run != null && m_run.isImplementation() && m_run.getPart() != null && m_run.getPart().canUseRubikFlow()) {
            moreButton.setEnabled(false);
        }
        else {
            moreButton.setEnabled(true);
        }
    }

    public void setIncrementalFile(String file) {
        // Both accessors go through m_dcpChooser, which exists only once the default addWidgets
        // has run.
        m_dcpChooser.getTextField().setText(file);
    }

    public String getIncrementalFile() {
        return m_dcpChooser.getFileNameText();
    }

    public void requestFocusInTextField() {
        m_dcpChooser.getTextField().requestFocusInWindow();

    }

    @Override
    public void itemSelectionRequested(ChooserPanel panel) {
        // NoOp
    }

    @Override
    public void itemSelected(ChooserPanel panel) {
        // A chooser selection reports an uncommitted change, unlike Enter or focus loss, which
        // commit.
        fireValueChanged(getIncrementalFile(), false);
    }

    /**
     * Only the first run from the collection's iterator is tested, and only the file's direct
     * parent is compared: /r/impl_1/a.dcp with run dir /r/impl_1 gives true, /r/impl_1/sub/a.dcp
     * gives false.
     */
    public static boolean fileLivesInRunDir(File file, Object o) {
        boolean livesInRunDir = false;

        if (file != null) {
            Collection<ExpRun> runs = validateAndConvertRuns(o);

            Iterator iterator = runs.iterator();

            if (iterator.hasNext()) {
                ExpRun run = (ExpRun) iterator.next();
                String runDirStr = run.getRunDir();
                File runDir = Strings.isValid(runDirStr) ? new File(runDirStr) : null;
                livesInRunDir = runDir != null && runDir.equals(file.getParentFile());

            }
        }
        return livesInRunDir;
    }

    public void stripAllButChooser() {

        // decorate(false) creates the chooser; everything is then removed and only the chooser is
        // re-added, dropping the label and padding.
        decorate(false);

        removeAll();
        setBorder(null);
        setLayout(new BorderLayout());
        add(m_dcpChooser);
    }

    /** True if the checkpoint's device differs from the device of any of the runs. */
    public static boolean deviceMismatch(String dcpFile,  Object o) {
        boolean result = false;

        // If no part is read from the checkpoint, the result stays false, so no mismatch is
        // reported.
        DeviceInfo dcpPart = Design.getPartFromDcp(dcpFile);
        Collection<ExpRun> runs = validateAndConvertRuns(o);

        for (ExpRun run : runs) {
            // Stops at the first run whose part differs; e.g. with two runs and one other device
            // the result is true.
            if ((dcpPart != null) && (!run.getPart().equals(dcpPart))) {
                result = true;
                break;

            }
        }
        return result;
    }
    
    /**
     * Converts an ExpRun or a collection of ExpRuns to a collection of ExpRuns.
     * 
     * @param o
     *            ExpRun or Collection of ExpRuns
     * @return a Collection with a copy of the ExpRuns, or null if the argument is invalid
     */
    protected static Collection<ExpRun> validateAndConvertRuns(Object o) {
        // Being a set, duplicate runs are dropped.
        Collection<ExpRun> runs = new HashSet<ExpRun>();
        if (o instanceof ExpRun) {
            runs.add((ExpRun) o);
        } else if (o instanceof Collection) {
            Collection c = (Collection) o;
            for (Object obj : c) {
                if (obj instanceof ExpRun) {
                    runs.add((ExpRun) obj);
                } else {
                    HDebugUtils.throwIllegalArgumentException("collection arg contains non-ExpRun object", true);
                    // If the throw call returns, null is returned instead of a partial collection.
                    return null;
                }
            }

        } else {
            HDebugUtils.throwIllegalArgumentException("Object arg must be either ExpRun or collection of ExpRuns", true);
            return null;

        }
        return runs;
    }

    public abstract HTitledPanel createTitledPane();

    public abstract HFileChooserPanel createChooser();

    public abstract void fireValueChanged(String filename, boolean isCommit);
    public abstract void setFileSimpleDialog(Object o, Component frame);

    
    
    /**
     * Handler for enter key and focus lost events.
     */
    protected class EventHandler implements FocusListener, KeyListener {

        @Override
        public void focusGained(FocusEvent e) {
        }

        @Override
        public void focusLost(FocusEvent e) {
            Component opposite = e.getOppositeComponent();
            IncrementalRunPanel dcpPanel = IncrementalRunPanel.this;
            // Fires only when focus moves to a component outside this panel; with no opposite
            // component nothing fires.
            if (opposite != null && opposite != dcpPanel  && !dcpPanel.isAncestorOf(opposite)) {
                // If the opposite is a descendant of the same JFileChooser, its ancestor would be non-null,
                // so only fire if its not a descendant of that chooser dialog
                Container c = SwingUtilities.getAncestorOfClass(JFileChooser.class, opposite);
                if (c == null) {
                    fireEvent();
                }
            }

        }

        @Override
        public void keyTyped(KeyEvent e) {
        }

        @Override
        public void keyPressed(KeyEvent e) {
            // Enter commits the typed path at once.
            if (SwingUtils.isEnterKeyEvent(e)) {
                fireEvent();
            }
        }

        @Override
        public void keyReleased(KeyEvent e) {
        }

        private void fireEvent() {
            // Reads the text through getIncrementalFile, so a subclass override decides which
            // value is reported.
            fireValueChanged(getIncrementalFile(), true);
        }
    }

}
