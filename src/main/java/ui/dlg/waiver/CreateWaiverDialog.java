/*
 * Collects a user name, description and tags for a list of waiver commands, shows the resulting
 * Tcl commands in a live preview, and runs them as a long task on OK. Each edit in the three
 * fields, whether typed, pasted or key-released, copies the field values into every WaiverCommand
 * and refreshes the preview. That way the commands shown and run carry the current text. onOK
 * rejects a missing user or description, then runs each distinct command string once: LINT waivers
 * through the Tcl command processor, the others through SdcCommands. Paths that succeed are
 * flagged as waived, a failure is reported in a message box, and an optional listener hears the
 * final state.
 */
package ui.dlg.waiver;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;

import ui.cmd.CommandsProcessor;
import ui.data.Selectable;
import ui.data.common.TaskStatus;
import ui.data.timing.Path;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceAtoD;
import ui.sdc.SdcCommands;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;
import ui.views.schematic.SchematicView;

@SuppressWarnings("serial")
public class CreateWaiverDialog extends BaseMsgDialog {

    private ProjectTab m_projTab;
    /**
     * The list is shared with the caller and the preview panel: the dialog writes user,
     * description and tags into these same objects, and the task runs their command strings.
     */
    private ArrayList<WaiverCommand> m_waiverCommands;
    private HTextField m_userTextField;
    private HTextField m_descriptionTextField;
    private HTextField m_tagsTextField;
    private WaiverCommand.WaiverType m_waiverType;

    private WaiverTclPreviewPanel m_waiverTclPreviewPanel;

    /**
     * Optional; set only by the second constructor and given the final task state at the end of
     * endTask.
     */
    private LongTask.TaskListener m_taskListener;

    public CreateWaiverDialog(ProjectTab projTab, WaiverCommand.WaiverType waiverType,
                              ArrayList<WaiverCommand> waiverCommands) {
        super(projTab.getTopLevelFrame(), "Create Waiver");
        m_projTab = projTab;
        m_waiverType = waiverType;
        m_waiverCommands = waiverCommands;
        init();
        // Focus goes to the description because the user field is pre-filled with the system user
        // name.
        requestFocusOn(m_descriptionTextField);
        //Make the dialog wider.
        setPreferredSize(new Dimension(SwingUtils.scaleSize(700f), getPreferredSize().height));
    }

    public CreateWaiverDialog(ProjectTab projTab, WaiverCommand.WaiverType waiverType,
                              ArrayList<WaiverCommand> waiverCommands, LongTask.TaskListener taskListener) {
        // init has already run in the other constructor before the listener is stored; the
        // listener is only used when the task ends.
        this(projTab, waiverType, waiverCommands);
        m_taskListener = taskListener;
    }

    @Override
    protected String getInfoText() {
        // Worked from the count and type: three CDC commands give "Create waivers for 3 cdc paths
        // ", and one DRC command gives "Create waiver for 1 violation ".
        StringBuilder infoText = new StringBuilder();
        infoText.append("Create ");
        infoText.append("waiver");
        infoText.append(m_waiverCommands.size() > 1 ? "s " : " ");
        infoText.append("for ");
        infoText.append(m_waiverCommands.size());
        infoText.append(m_waiverType.equals(WaiverCommand.WaiverType.CDC) ? " cdc path" : " violation");
        infoText.append(m_waiverCommands.size() > 1 ? "s " : " ");
        return infoText.toString();
    }

    @Override
    protected Component createActionContent() {
        HPanel panel = new HPanel(new BorderLayout());

        GridPanel gp = getGridPanel();

        String tip;

        //User name input
        tip = "user";
        gp.createLabel(0, 0, "User :", 10, false);
        // Each field overrides textChanged and clipboardPaste so the preview follows typing and
        // pasting; the dialog is also added as key listener, so keyReleased refreshes it as well.
        m_userTextField = new HTextField(PAResourceAtoD.CreateWaiverDialog_USER) {
            @Override
            public void textChanged(DocumentEvent e) {
                updatePreviewPanel();
            }

            @Override
            public void clipboardPaste() {
                super.clipboardPaste();
                updatePreviewPanel();
            }
        };
        m_userTextField.addKeyListener(this);
        gp.addComponent(1, 0, m_userTextField, true);

        //Description input
        tip = "reason";
        HLabel descLabel = new HLabel("Description: ");
        gp.addComponent(0, 1, descLabel, false, true);
        tip = "reason text";
        m_descriptionTextField = new HTextField(PAResourceAtoD.CreateWaiverDialog_REASON) {
            @Override
            public void textChanged(DocumentEvent e) {
                updatePreviewPanel();
            }

            @Override
            public void clipboardPaste() {
                super.clipboardPaste();
                updatePreviewPanel();
            }
        };
        m_descriptionTextField.addKeyListener(this);
        gp.addComponent(1, 1, m_descriptionTextField, true);

        //Tags input
        tip = "tags";
        HLabel tagLabel = new HLabel("Tags: ");
        gp.addComponent(0, 2, tagLabel, false, true);
        tip = "reason text";
        m_tagsTextField = new HTextField(PAResourceAtoD.CreateWaiverDialog_REASON_TEXT) {
            @Override
            public void textChanged(DocumentEvent e) {
                updatePreviewPanel();
            }

            @Override
            public void clipboardPaste() {
                super.clipboardPaste();
                updatePreviewPanel();
            }
        };
        m_tagsTextField.addKeyListener(this);
        gp.addComponent(1, 2, m_tagsTextField, true);
        // Set once the description and tags fields exist, since its text listener reads them.
        m_userTextField.setText(HSystem.getUserName());

        HPanel previewPanel = new HPanel(new BorderLayout());
        tip = "Tcl Command Preview";
        previewPanel.setBorder(SwingUtils.createTitledBorder(tip, false, false));
        m_waiverTclPreviewPanel = new WaiverTclPreviewPanel(m_projTab, m_waiverCommands,
                PAResourceAtoD.CreateWaiverDialog_TCL_COMMAND_PREVIEW);
        previewPanel.add(SwingUtils.createPanelWithToolBar(m_waiverTclPreviewPanel.getToolBar(),
                m_waiverTclPreviewPanel, true), BorderLayout.CENTER);

        panel.add(gp, BorderLayout.NORTH);
        panel.add(previewPanel, BorderLayout.CENTER);

        // Copies the starting field values into every command, so the commands match the form
        // before any edit is made.
        updateWaiverCommand();

        return panel;
    }

    public String getUserName() {
        return m_userTextField.getText();
    }

    public String getDescription() {
        return m_descriptionTextField.getText();
    }

    public String getTags() {
        return m_tagsTextField.getText();
    }

    @Override
    public void keyReleased(KeyEvent e) {
        super.keyReleased(e);
        updatePreviewPanel();
    }

    /**
     * Update the preview tcl panel when a property is changed.
     */
    private void updatePreviewPanel() {
        // The commands are refreshed first, so the preview renders the new field values.
        updateWaiverCommand();
        // Null until the preview panel is created, which happens after the fields can already
        // report text changes.
        if (m_waiverTclPreviewPanel != null) {
            m_waiverTclPreviewPanel.update();
        }
    }

    /**
     * Update Waiver command when a property is changed.
     */
    private void updateWaiverCommand() {
        // Every command in the list receives the same user, description and tags.
        for (WaiverCommand waiverCommand : m_waiverCommands) {
            waiverCommand.setUser(getUserName());
            waiverCommand.setDescription(getDescription());
            waiverCommand.setTags(getTags());
        }
    }

    /**
     * OK button pressed; process it
     */
    @Override
    public void onOK() {
        String errorMessage = "";
        // Both user and description must be valid; the message names whichever is missing. Tags
        // are optional.
        if (!Strings.isValid(m_userTextField.getText()) && !Strings.isValid(m_descriptionTextField.getText())) {
            errorMessage = "Please enter a valid username and description.";
        } else if (!Strings.isValid(m_userTextField.getText())) {
            errorMessage = "Please enter a valid username.";
        } else if (!Strings.isValid(m_descriptionTextField.getText())) {
            errorMessage = "Please enter a valid description.";
        }
        if (Strings.isValid(errorMessage)) {
            // prompt error
            HOptionPane.showMessageDialog(this,
                    errorMessage,
                    "Error",
                    JOptionPane.ERROR_MESSAGE);
            // Returns before super.onOK, so no task runs and the user can correct the fields.
            return;
        }

        super.onOK();

        // An empty command list runs nothing; the user check repeats the validation above.
        if (m_waiverCommands.size() > 0 && Strings.isValid(m_userTextField.getText())) {

            MsgLongTask longTask = new MsgLongTask() {
                @Override
                public String getTaskTitle() {
                    return "Create waivers";
                }

                @Override
                public String getTaskInitialMessage() {
                    return "Creating waivers for " + (m_waiverType.equals(WaiverCommand.WaiverType.CDC) ?
                            "cdc" : "drc");
                }

                @Override
                public void runTask() throws CommandFailedException {
                    TaskStatus status = CommandsProcessor.getTaskStatus();

                    int returnCode = 0;

                    // Maps each command string to its return code. Commands that render to the
                    // same string run only once per task, and later duplicates reuse the stored
                    // code, so their objects are still marked waived on success.
                    HashMap<String, Integer> executedCommandMap = new HashMap<>();

                    //for each item run the command.
                    for (WaiverCommand waiver : m_waiverCommands) {
                        String waiverCommand = waiver.getCmdString();
                        try {
                            if (executedCommandMap.containsKey(waiverCommand)) {
                                returnCode = executedCommandMap.get(waiverCommand);
                            } else {
                                // LINT waivers run through the shared Tcl command processor; every
                                // other type runs through SdcCommands.executeCommand.
                                if (m_waiverType == WaiverCommand.WaiverType.LINT) {
                                    returnCode = CommandsProcessor.sharedInstance().
                                            execTclCommand(waiverCommand);
                                } else {
                                    returnCode = SdcCommands.executeCommand(waiverCommand);
                                }
                                executedCommandMap.put(waiverCommand, returnCode);
                            }

                            // A zero code marks the waived object when it is a timing Path or a
                            // schematic BusPath; other objects are left untouched.
                            if (returnCode == 0) {
                                status.setState(TaskStatus.DONE);
                                Selectable sel = waiver.getWaiverObject();
                                if (sel instanceof Path) {
                                    ((Path) sel).setWaived(true);
                                } else if (sel instanceof SchematicView.BusPath) {
                                    ((SchematicView.BusPath) sel).setWaived(true);
                                }
                            } else {
                                status.setState(TaskStatus.FAILED);
                            }
                        } catch (CommandFailedException ex) {
                            // An exception with a non-empty message fails the task and stops the
                            // loop, skipping the remaining waivers; one with an empty message is
                            // passed over, and the loop continues.
                            if (!Strings.isEmpty(ex.getMessage())) {
                                status.setState(TaskStatus.FAILED);
                                break;
                            }
                        }

                    }

                }


                @Override
                public void endTask(int state) {
                    // The base endTask runs first. A failure then shows an error box on the
                    // project frame that points to the Tcl console, and the listener, if set,
                    // hears the state last.
                    super.endTask(state);
                    if (state == TaskStatus.FAILED) {
                        String msg = "Error creating waiver, please check tcl console for error message.";
                        HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg,
                                "Error", JOptionPane.ERROR_MESSAGE);
                    }
                    if (m_taskListener != null) {
                        m_taskListener.taskEnded(state);
                    }
                }
            };
            ProgressDialog dialog = new ProgressDialog(m_projTab.getTopLevelFrame(), longTask, true, false);
            dialog.startLongTask();
        }
    }
}
