/*
 * Base dialog for creating one XDC constraint type, with subclasses supplying the entry panel
 * through createCreationPanel. Pressing OK does not close the dialog at once. It builds the
 * panel's command line and runs a ValidateXdcCmdLineTask under a ProgressDialog, and this dialog
 * listens for its end. When taskEnded sees that validation passed, it closes the dialog and
 * executes the command through the floorplan's XDC constraint register. The reply area adds
 * Reference (opens help for the command) and Reset to Defaults (reinitialises the panel) to the
 * left of the standard buttons.
 */
package ui.dlg.constr.sdc;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

import ui.cmd.CommandsProcessor;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.XdcType;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.resource.PAResourceTtoZ;
import ui.sdc.SdcCommands;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.views.FloorplanTab;
import ui.views.constr.xdc.tasks.ValidateXdcCmdLineTask;

public abstract class XdcCreationDialog
        extends BaseMsgDialog
        implements LongTask.TaskListener {
    /**
     * Defaults to OK and Cancel buttons only.
     */
    public XdcCreationDialog(FloorplanTab fpTab, XdcType xdcType) {
        this(fpTab, xdcType, BaseDialog.OptionType.OK_CANCEL_OPTION);
    }

    public XdcCreationDialog(FloorplanTab fpTab, XdcType xdcType, BaseDialog.OptionType optionType) {
        super(fpTab.getTopLevelFrame(), PACommandNames.CREATE_TIMING_CONSTRAINT.getDescription(), optionType);
        m_fpTab = fpTab;
        m_xdcType = xdcType;
        // The title shows the constraint type, overriding the command description passed to the
        // base constructor.
        setTitle(m_xdcType.toString());
        init();
    }

    /**
     * Called during init; the returned panel becomes m_creationPanel, which later methods read and
     * subclasses cast.
     */
    protected abstract AbstractSdcCreationPanel createCreationPanel();

    @Override
    protected JComponent getDefaultFocusComponent() {
        // Prefers the panel's own focus field and falls back to the base choice when there is no
        // panel or it names none.
        JComponent focusComp = null;

        if (m_creationPanel != null) {
            focusComp = m_creationPanel.getDefaultFocusComponent();
        }

        if (focusComp == null) {
            focusComp = super.getDefaultFocusComponent();
        }

        return focusComp;
    }

    @Override
    protected void init() {
        // The panel is built before super.init so that the overrides which read it, such as
        // addReplyPanelButtons and getInfoText, see a panel.
        m_creationPanel = createCreationPanel();
        super.init();
    }

    @Override
    protected void addReplyPanelButtons(JPanel replyPanel) {
        replyPanel.setLayout(new BorderLayout());
        JPanel mainReplyPanel = new JPanel();
        // The standard buttons go into their own panel so the Reference and Reset buttons can sit
        // to their left in the BorderLayout.
        configureReplyPanelLayout(mainReplyPanel);
        super.addReplyPanelButtons(mainReplyPanel);

        m_referenceButton = new HButton("Reference", PAResourceTtoZ.XdcCreationDialog_REFERENCE);
        m_referenceButton.setActionCommand("reference");
        m_referenceButton.addActionListener(this);

        m_resetButton = new HButton("Reset to Defaults", PAResourceTtoZ.XdcCreationDialog_RESET_TO_DEFAULTS);
        m_resetButton.setFocusable(false);
        m_resetButton.setActionCommand("reset");
        // Starts enabled only if some panel setting differs from its default; the panel later
        // toggles it via enableResetButton.
        m_resetButton.setEnabled(!m_creationPanel.allSettingsAreDefault());
        m_resetButton.addActionListener(this);
        final int hgap = 23;
        JPanel actionPanel = new JPanel(new FlowLayout(FlowLayout.LEADING, hgap, 5));
        actionPanel.add(m_referenceButton);
        actionPanel.add(m_resetButton);

        replyPanel.add(actionPanel, BorderLayout.WEST);
        replyPanel.add(mainReplyPanel, BorderLayout.CENTER);
    }

    @Override
    public void showDialog(int relX, int relY) {
        super.showDialog(relX, relY);

        // Selecting all text in a text focus field lets the user type over the prefilled value
        // straight away.
        JComponent comp = getDefaultFocusComponent();

        if (comp != null && comp instanceof JTextComponent) {
            ((JTextComponent) comp).selectAll();
        }
    }

    @Override
    protected String getInfoText() {
        return m_creationPanel.getInfoMessage();
    }

    @Override
    protected Component createActionContent() {
        // Rebuilds the panel if it is missing, for example after cleanup has nulled it.
        if (m_creationPanel == null) {
            m_creationPanel = createCreationPanel();
        }

        m_creationPanel.setBorder(SwingUtils.createEmptyBorder(0, 4, 7, 4));
        return m_creationPanel;
    }

    @Override
    public void onOK() {
        // Closing is deferred: validation runs first, and taskEnded closes the dialog only when
        // the task allows continuing.
        validateConstraint();
    }

    protected void onHelp() {
        CommandsProcessor.sharedInstance().showHelpDialog(m_xdcType.getCmdStr(), this);
    }

    @Override
    public void taskEnded(int status) {
        // The base onOK closes the dialog before the command runs. On a failed validation the
        // dialog stays open, and the task reference is dropped either way.
        if (m_validationTask.okToContinueToNextTask()) {
            super.onOK();
            addConstraint();
        }

        m_validationTask = null;
    }

    protected void validateConstraint() {
        validateConstraint("");
    }

    protected void validateConstraint(String master) {
        if (m_creationPanel == null) {
            return;
        }


        // Only types that SdcCommands supports for validation start a task; for other types this
        // returns without one, and taskEnded is not reached.
        if (SdcCommands.isValidationSupported(m_xdcType)) {
            String cmdLine = m_creationPanel.getCommand();
            // The master string is handed to the task unchanged; the no-argument overload passes
            // an empty one.
            m_validationTask = new ValidateXdcCmdLineTask(cmdLine, master, m_fpTab.getFloorplan(), true /*includePreCmd*/, false /*firstFail*/);
            m_validationTask.addTaskListener(this);
            // The progress dialog drives the task, and this dialog receives its end through the
            // listener added just above.
            ProgressDialog dlg = new ProgressDialog(this, m_validationTask);
            dlg.startLongTask();
        }
    }

    protected void addConstraint() {
        SdcGuiConstrBase constr = m_creationPanel.getConstr();

        // Without a constraint object from the panel nothing is executed. Otherwise the panel's
        // command line, trimmed, is run through the floorplan's XDC register with queuing handling
        // off.
        if (constr != null) {
            String cmdLine = m_creationPanel.getCommand().trim();
            m_fpTab.getFloorplan().getXdcConstrRegister().execCmdStr(cmdLine, false /* handleQueuing*/);
        }
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        super.actionPerformed(ev);

        if (ev.getActionCommand().equals("reference")) {
            // The Reference button stays disabled while the help dialog is being shown, so
            // repeated clicks do not stack help requests.
            m_referenceButton.setEnabled(false);
            onHelp();
            m_referenceButton.setEnabled(true);
        } else if (ev.getActionCommand().equals("reset")) {
            m_creationPanel.initUI();
        }
    }

    public void enableResetButton(boolean enable) {
        // The panel exists before the reply buttons are built, so calls that arrive before
        // addReplyPanelButtons find no button and are ignored.
        if (m_resetButton != null) {
            m_resetButton.setEnabled(enable);
        }
    }

    @Override
    public void cleanup() {
        // The panel is released before the base cleanup and nulled, so a later createActionContent
        // would build a new one.
        if (m_creationPanel != null) {
            m_creationPanel.cleanup();
            m_creationPanel = null;
        }

        super.cleanup();
    }


    protected FloorplanTab m_fpTab;
    protected AbstractSdcCreationPanel m_creationPanel;
    /**
     * Set by validateConstraint and read in taskEnded; the base taskEnded clears it again.
     */
    protected ValidateXdcCmdLineTask m_validationTask;
    protected HButton m_referenceButton;
    protected HButton m_resetButton;
    protected XdcType m_xdcType;
}
