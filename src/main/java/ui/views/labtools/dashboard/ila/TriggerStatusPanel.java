/*
 * A Swing panel for one ILA core that shows one of two cards through a CardLayout: a
 * trigger/capture status view with a vertical toolbar when an ILA is held, or a gray "No content"
 * placeholder when none is. Toolbar clicks come back to actionPerformed, which makes the ILA the
 * project selection and then runs the matching command handler or flips auto re-trigger in the
 * hardware view. Button states are refreshed by updateToolbar after each action and on
 * HW_ILA_CHANGE events from the shared broker. setConnected looks the ILA up again by the name
 * stored at construction, and cleanup drops the broker registration.
 */
package ui.views.labtools.dashboard.ila;

import com.jidesoft.swing.JideButton;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import ui.data.Selectable;
import ui.data.labtools.HardwareIla;
import ui.data.labtools.HardwareManager;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.icon.HIcon;
import ui.resource.PAResourceTtoZ;
import ui.utils.HSystem;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.ProjectTab;
import ui.views.labtools.HardwareView;

public final class TriggerStatusPanel extends JPanel implements HTclEventListener, ActionListener {
    private ProjectTab m_projTab;
    private HardwareIla m_ila;
    /**
     * Kept apart from m_ila so setConnected(true) can look the core up again after a disconnect
     * has set m_ila to null.
     */
    private String m_ilaName;
    protected JPanel m_cardsPanel;
    private static final String CONNECTED = "Connected";
    private static final String DISCONNECTED = "Disconnected";
    protected HToolBar m_toolBar;
    private JideButton m_runTriggerButton;
    private JideButton m_triggerImmediateButton;
    private JideButton m_autoRetriggerButton;
    private HToolBarButton m_stopTriggerButton;
    private JideButton m_compileTsmButton;
    private TriggerCaptureStatusPanel m_triggerCaptureStatusPanel = null;

    /**
     * The ILA may be null, in which case the name is null and the disconnected card is shown.
     * _init must run before showPanel because showPanel reads the layout of m_cardsPanel.
     */
    public TriggerStatusPanel(ProjectTab projTab, HardwareIla ila )
    {
        m_projTab = projTab;
        m_ila = ila;
        m_ilaName = (ila != null ? ila.getIlaName() : null);
        _init();
        showPanel();
        _installListeners();
    }


    private void _init() {
        setLayout(new BorderLayout());
        m_cardsPanel = new JPanel(new CardLayout());
        add(m_cardsPanel, BorderLayout.CENTER);
        // create the connected panel
        JPanel connectedPanel = new JPanel(new BorderLayout());
        m_triggerCaptureStatusPanel = new TriggerCaptureStatusPanel(m_projTab, m_ila);
        connectedPanel.add(m_triggerCaptureStatusPanel, BorderLayout.CENTER);
        // The toolbar is not added to this panel; callers reach it through getToolBar.
        m_toolBar = createToolbar();
        updateToolbar();
        m_cardsPanel.add(connectedPanel, TriggerStatusPanel.CONNECTED);

        // create the disconnected panel
        JPanel disconnectedPanel = new JPanel(new BorderLayout());
        // The white background is applied only when the look-and-feel upgrade is off.
        if (!HSystem.upgradeLookAndFeel())
            disconnectedPanel.setBackground(Color.WHITE);
        JLabel overlayLabel = new HLabel("No content");
        overlayLabel.setDoubleBuffered(false);
        overlayLabel.setForeground(Color.gray);
        overlayLabel.setHorizontalAlignment(SwingConstants.CENTER);
        overlayLabel.setVerticalAlignment(SwingConstants.CENTER);
        disconnectedPanel.add(overlayLabel);
        m_cardsPanel.add(disconnectedPanel, TriggerStatusPanel.DISCONNECTED);
    }

    private void _installListeners() {
        HTclEventBroker broker = HTclEventBroker.sharedInstance();
        // Registers for one event type only, and handleTclEvent ignores any other type it
        // receives.
        broker.addListener(RDITclEventType.HW_ILA_CHANGE, null, this);
    }

    private void showPanel() {
        CardLayout cardLayout = (CardLayout) m_cardsPanel.getLayout();
        // The CONNECTED card is shown exactly when m_ila is non-null, so a change to m_ila must be
        // followed by this call.
        cardLayout.show(m_cardsPanel, m_ila != null ? TriggerStatusPanel.CONNECTED : TriggerStatusPanel.DISCONNECTED);
    }

    @Override
    public void handleTclEvent(HTclEvent event) {

        RDITclEventType eventType = (RDITclEventType) event.getType();
        switch (eventType) {
            case HW_ILA_CHANGE:
            {
                // Wraps the event's data pointer in a new HardwareIla and uses equals to tell
                // whether the event concerns this panel's core. The refresh is then posted to the
                // Swing event thread with invokeLater.
                HardwareIla ila = new HardwareIla(event.getDataCPtr());
                if (ila.equals(m_ila))
                    SwingUtilities.invokeLater( () -> {
                        updateToolbar();
                    });
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Holds at most the one ILA. When disconnected it stays empty, so every command below is
        // issued with an empty selection.
        ArrayList<Selectable> selectables = new ArrayList<>(1);
        if (m_ila != null)
            selectables.add(m_ila);
        String cmd = e.getActionCommand();
        if( cmd.equals( PACommandNames.RUN_TRIGGER.getKey() )) {
            // The selection is set before the handler is looked up so that the command acts on
            // this core. The handler runs only if canRunCommand allows it.
            m_projTab.getSelection().setSelection(selectables, this);
            CommandHandler commandHandler = m_projTab.findCommand(PACommandNames.RUN_TRIGGER);
            if (commandHandler.canRunCommand())
                commandHandler.runCommand();
        }
        else if( cmd.equals( PACommandNames.TRIGGER_IMMEDIATE.getKey() )) {
            m_projTab.getSelection().setSelection(selectables, this);
            CommandHandler commandHandler = m_projTab.findCommand(PACommandNames.TRIGGER_IMMEDIATE);
            if (commandHandler.canRunCommand())
                commandHandler.runCommand();
        }
        else if( cmd.equals( PACommandNames.STOP_TRIGGER.getKey() )) {
            m_projTab.getSelection().setSelection(selectables, this);
            CommandHandler commandHandler = m_projTab.findCommand(PACommandNames.STOP_TRIGGER);
            if (commandHandler.canRunCommand())
                commandHandler.runCommand();
        }
        else if( cmd.equals( PACommandNames.COMPILE_TSM.getKey() )) {
            m_projTab.getSelection().setSelection(selectables, this);
            CommandHandler commandHandler = m_projTab.findCommand(PACommandNames.COMPILE_TSM);
            if (commandHandler.canRunCommand())
                commandHandler.runCommand();

        }
        else if( cmd.equals( "auto_retrigger" )) {
            m_projTab.getSelection().setSelection(selectables, this);
            HardwareView hardwareView = m_projTab.getHardwareView();
            if (m_ila != null)
                hardwareView.setAutoRetrigger(m_ila.getIlaName(), !hardwareView.isAutoRetrigger(m_ila.getIlaName()));
        }
        // Refreshes enabled flags and the toggle's selected state after any command, including one
        // that did not run.
        updateToolbar();
    }

    private HToolBar createToolbar() {
        // Passing this as the listener routes every button's action command to actionPerformed.
        m_toolBar = new HToolBar("ILA", this, m_projTab);
        m_toolBar.setOrientation(HToolBar.VERTICAL);

        String tip = "Toggle auto re-trigger mode for this ILA core";
        m_autoRetriggerButton = m_toolBar.createToggleButton("auto_retrigger", tip, PAResourceTtoZ.TriggerStatusPanel_TOGGLE_AUTO_RE_TRIGGER_MODE);
        tip = "Run trigger for this ILA core";
        m_runTriggerButton = m_toolBar.createButton(PACommandNames.RUN_TRIGGER.getKey(), HIcon.RUN_TRIGGER, tip, PAResourceTtoZ.TriggerStatusPanel_RUN_TRIGGER_FOR_THIS_ILA_CORE);

        tip = "Run trigger immediate for this ILA core";
        m_triggerImmediateButton = m_toolBar.createButton(PACommandNames.TRIGGER_IMMEDIATE.getKey(), HIcon.RUN_TRIGGER_IMMEDIATE, tip, PAResourceTtoZ.TriggerStatusPanel_RUN_TRIGGER_IMMEDIATE_FOR_THIS_ILA_CORE);

        tip = "Stop trigger for this ILA core";
        m_stopTriggerButton = m_toolBar.createButton(PACommandNames.STOP_TRIGGER.getKey(), HIcon.STOP, tip, PAResourceTtoZ.TriggerStatusPanel_STOP_TRIGGER_FOR_THIS_ILA_CORE);
        m_stopTriggerButton.setRequiresTcl(false);

        tip = "Compile trigger state machine";
        m_compileTsmButton = m_toolBar.createButton(PACommandNames.COMPILE_TSM.getKey(), HIcon.COMPILE_TSM, tip, PAResourceTtoZ.TriggerStatusPanel_COMPILE_TRIGGER_STATE_MACHINE);

        // m_toolBar was assigned above, so this call gets past the null guard and sets the initial
        // button states.
        updateToolbar();
        return m_toolBar;
    }

    public HToolBar getToolBar() {
        return m_toolBar;
    }

    public void updateToolbar() {
        // Guards calls made before the toolbar exists.
        if (m_toolBar == null)
            return;

        m_toolBar.setVisible(m_ila != null);
        if (m_ila == null)
            return;

        // For example, while a long task is running, run and trigger-immediate are disabled. Stop
        // stays enabled in every case.
        boolean busy = HSystem.isLongTaskRunning() || HSystem.isCommandRunning();
        m_runTriggerButton.setEnabled(!busy);
        m_triggerImmediateButton.setEnabled(!busy);
        m_stopTriggerButton.setEnabled(true);
        // Compile is enabled only for an advanced-trigger core with a non-empty TSM file name; an
        // advanced-trigger core whose TSM file is "" leaves it disabled.
        m_compileTsmButton.setEnabled(m_ila.isAdvancedTrigger() && !m_ila.getTsmFile().isEmpty());
        // The toggle's state is read from the hardware view's per-name flag and is not stored in
        // this panel.
        m_autoRetriggerButton.setSelected(m_projTab.getHardwareView().isAutoRetrigger(m_ila.getIlaName()));
        m_toolBar.updateToolbar();
    }

    public void setConnected(boolean val) {
        HardwareIla hardwareIla;
        // When connecting, the ILA is resolved again from the stored name instead of reusing the
        // old object.
        if (val)
            m_ila = hardwareIla = HardwareManager.getHardwareIla(m_ilaName);
        else
            m_ila = hardwareIla = null;
        m_ila = hardwareIla;
        showPanel();
        // The status panel receives the same ILA, possibly null, so both panels track the same
        // core.
        m_triggerCaptureStatusPanel.setIla(m_ila);
        updateToolbar();
    }

    public void cleanup() {
        // Removes every registration this panel holds with the shared broker, undoing
        // _installListeners.
        HTclEventBroker.sharedInstance().removeAllListeners(this);
    }
}
