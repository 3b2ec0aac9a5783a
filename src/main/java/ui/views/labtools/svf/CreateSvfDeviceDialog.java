/*
 * Collects a part name plus an optional hexadecimal ID code, IR length and hexadecimal mask, and
 * checks them in onOK. Only when every check passes does it close and run
 * LabtoolsCommands.createSvfDevice as a long task behind a progress dialog. The target comes from
 * the debug tab workspace's active view, which must be an SvfTargetView. Optional fields left
 * empty are passed on as empty strings.
 */
package ui.views.labtools.svf;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.JOptionPane;

import ui.cmd.LabtoolsCommands;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.text.HTextField;
import ui.views.ProgramDebugTab;
import ui.views.message.cmd.MsgLongTask;

/**
 * Adds a device that is not known by its part (a device of another vendor) to the SVF target
 * shown: its name with, optionally, its JTAG id code, instruction register length and id mask.
 */
public class CreateSvfDeviceDialog extends BaseMsgDialog {
    /**
     * Serves as the dialog title, the title of error messages and the long task's title.
     */
    private static final String TITLE = "Add Non-Xilinx Part";

    private final ProgramDebugTab m_debugTab;
    private HTextField m_nameTF;
    private HTextField m_idCodeTF;
    private HTextField m_irLengthTF;
    private HTextField m_maskTF;

    public CreateSvfDeviceDialog(Component parent, ProgramDebugTab debugTab) {
        super(parent, TITLE);
        m_debugTab = debugTab;
        // The text fields stay null until createActionContent has run, and onOK reads all four of
        // them.
        createPanels();
    }

    @Override
    protected String getInfoText() {
        return "Specify the part name and, if known, the JTAG id code, instruction register length and id code mask of the device.";
    }

    @Override
    protected Component createActionContent() {
        GridPanel gp = new GridPanel(false, new Insets(5, 5, 5, 5));
        int gridy = 0;
        // gridy++ puts one field on each row, rows 0 to 3; the last field uses gridy without
        // increment.
        m_nameTF = gp.createTextField(0, gridy++, "Part name:", "", PAResourceAtoD.CreateSvfDeviceDialog_PART_NAME, true, true);
        m_idCodeTF = gp.createTextField(0, gridy++, "ID code (hex):", "", PAResourceAtoD.CreateSvfDeviceDialog_ID_CODE, true, true);
        m_irLengthTF = gp.createTextField(0, gridy++, "IR length:", "", PAResourceAtoD.CreateSvfDeviceDialog_IR_LENGTH, true, true);
        m_maskTF = gp.createTextField(0, gridy, "Mask (hex):", "", PAResourceAtoD.CreateSvfDeviceDialog_MASK, true, true);
        return gp;
    }

    @Override
    public void onOK() {
        final String name = m_nameTF.getText().trim();
        final String id = m_idCodeTF.getText().trim();
        final String irLength = m_irLengthTF.getText().trim();
        final String mask = m_maskTF.getText().trim();
        String error = null;
        // The checks run in order and only the first failure is reported; the name is the only
        // required field.
        if (!Strings.isLegalObjectName(name)) {
            error = "Please specify a valid part name.";
        } else if (!id.isEmpty() && !id.matches("(0[xX])?[0-9a-fA-F]+")) {
            error = "The ID code must be a hexadecimal number.";
        } else if (!irLength.isEmpty() && !irLength.matches("[1-9][0-9]*")) {
            error = "The IR length must be a positive number.";
        } else if (!mask.isEmpty() && !mask.matches("(0[xX])?[0-9a-fA-F]+")) {
            error = "The mask must be a hexadecimal number.";
        }
        if (error != null) {
            HOptionPane.showMessageDialog(this, error, TITLE, JOptionPane.ERROR_MESSAGE);
            // Returning here keeps the dialog open with the entered text.
            return;
        }
        super.onOK();
        // The cast throws ClassCastException if the active view is not an SvfTargetView. The view
        // is taken now, before the task starts.
        final SvfTargetView view = (SvfTargetView) m_debugTab.getWorkspace().getActiveView();
        MsgLongTask task = new MsgLongTask(m_debugTab.getPlanAheadTab()) {
            @Override
            public String getTaskTitle() {
                return TITLE;
            }

            @Override
            public String getTaskInitialMessage() {
                return "Adding part";
            }

            @Override
            public void runTask() throws CommandFailedException {
                // super.runTask runs first. A CommandFailedException from createSvfDevice
                // propagates out of runTask to the task's runner.
                super.runTask();
                LabtoolsCommands.createSvfDevice(view.getTarget(), name, id, irLength, mask);
            }
        };
        new ProgressDialog(m_debugTab.getTopLevelFrame(), task).startLongTask();
    }
}
