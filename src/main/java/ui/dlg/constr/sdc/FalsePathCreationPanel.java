/*
 * Builds the dialog panel that assembles a set_false_path constraint from FROM/THRU/TO targets
 * plus setup/hold, rise/fall and reset options. The inner creator builds its widgets in
 * createActionPanel and lays them out in a Targets tab and an Options tab. It then either loads an
 * existing SdcSetFalsePathConstr through initValues or restores the defaults through initUI. One
 * EventListener, shared with the FROM/THRU/TO panel, copies each widget change into the sample
 * constraint m_sample and asks the outer panel to refresh the command text. createConstr builds a
 * separate constraint from the same widgets when a result is needed.
 */
package ui.dlg.constr.sdc;

import com.jidesoft.swing.JideTabbedPane;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.text.Document;

import ui.data.timing.constr.sdc.RiseFall;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.SdcSetFalsePathConstr;
import ui.data.timing.constr.sdc.SetupHold;
import ui.data.timing.constr.sdc.XdcType;
import ui.resource.PAResourceEtoH;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.tabbedpane.HToolBarTabbedPane;
import ui.views.ProjectTab;

/**
 * Panel to create 'set_false_path' constraints.
 */
public class FalsePathCreationPanel extends AbstractFromThruToCreationPanel {
    /**
     * Default widget states: initUI applies these and allSettingsAreDefault compares against them,
     * so changing one value changes both what a fresh panel shows and what counts as untouched.
     */
    private static boolean DEFAULT_IS_RESET = false;
    /**
     * Index 0 selects SETUP, because the setup/hold combo is filled with SETUP first and HOLD
     * second.
     */
    private static int DEFAULT_SETUP_HOLD_INDEX = 0;
    private static boolean DEFAULT_IS_RISE = false;
    /**
     * Index 0 selects RISING, because the rise/fall combo is filled with RISING first and FALLING
     * second.
     */
    private static int DEFAULT_RISE_FALL_INDEX = 0;
    private static boolean DEFAULT_IS_SETUP = false;
    private static boolean DEFAULT_IS_HOLD = false;
    private static boolean DEFAULT_IS_FALL = false;
    /**
     * Constructor.
     */
    public FalsePathCreationPanel(ProjectTab projTab, XdcCreationDialog dlg, boolean hasInfoPanel) {
        super(projTab, dlg, hasInfoPanel);
    }

    @Override
    protected String getInfoMessage() {
        return "Define false paths in the design that are not considered during timing analysis.";
    }

    @Override
    protected AbstractSdcCreator createSdcCreator() {
        return new SetFalsePathCreator();
    }

    @Override
    protected JPanel createCenterPanel() {
        // Returns the creator panel as the whole center content; getDefaultFocusComponent casts
        // this same field to SetFalsePathCreator.
        return m_creatorPanel;
    }

    @Override
    protected JComponent getDefaultFocusComponent() {
        // The FROM chooser's text field gets the default focus.
        return ((SetFalsePathCreator) m_creatorPanel).getFromThruToPanel().getFromChooser().getTextField();
    }

    /**
     * Panel to create a set_false_path command.
     */
    protected class SetFalsePathCreator extends AbstractFromThruToCreator {
        /**
         * These strings are both the combo items and the keys that initValues, setConstrSetupHold
         * and setConstrRiseFall match against, so the combos and the lookups must keep using the
         * same constants.
         */
        public static final String SETUP = "setup";
        public static final String HOLD = "hold";
        public static final String RISING = "rising";
        public static final String FALLING = "falling";
        private HCheckBox m_setupHoldCheck;
        private HComboBox m_setupHoldCombo;
        private JLabel m_setupHoldLabel;
        private HCheckBox m_riseFallCheck;
        private HComboBox m_riseFallCombo;
        private JLabel m_riseFallLabel;
        private HCheckBox m_resetCheck;
        /**
         * Constructor.
         */
        SetFalsePathCreator() {
        }

        /**
         * Creates the one listener instance and hands it to the FROM/THRU/TO panel, which stores
         * it; setupEventListeners later fetches it back from that panel and casts it, so this
         * method must run first.
         */
        private void createUIComponents() {
            EventListener listener = new EventListener();
            createFromThruToPanel(m_projTab, listener);
            String tip = "Mark setup/hold paths as false (disable checking for the specified paths)";
            this.m_setupHoldCheck = new HCheckBox("Mark", false,
                    PAResourceEtoH.FalsePathCreationPanel_MARK_SETUP_HOLD_PATHS_AS_FALSE);
            // Item order fixes the combo indices: 0 is SETUP and 1 is HOLD, which is what
            // DEFAULT_SETUP_HOLD_INDEX relies on.
            Vector<String> vector = new Vector<String>(2);
            vector.add(SETUP);
            vector.add(HOLD);
            tip = "Setup Hold";
            this.m_setupHoldCombo = new HComboBox(vector, PAResourceEtoH.FalsePathCreationPanel_SETUP_HOLD);
            this.m_setupHoldLabel = new HLabel(" paths as false (disable checking for the specified paths)");
            tip = "Mark endpoints rise/fall delays as false";
            this.m_riseFallCheck = new HCheckBox("Mark endpoints", false,
                    PAResourceEtoH.FalsePathCreationPanel_MARK_ENDPOINTS_RISE_FALL_DELAYS_AS_FALSE);
            vector = new Vector<String>(2);
            vector.add(RISING);
            vector.add(FALLING);
            tip = "Mark Rise/Fall Delays";
            this.m_riseFallCombo = new HComboBox(vector, PAResourceEtoH.FalsePathCreationPanel_MARK_RISE_FALL_DELAYS);
            this.m_riseFallLabel = new HLabel(" delays as false");
            this.m_resetCheck = new HCheckBox("Remove existing path exceptions before setting false path",
                    false, PAResourceEtoH.FalsePathCreationPanel_REMOVE_EXISTING_PATH_EXCEPTIONS_BEFORE);
        }

        /**
         * The widgets have to exist before the tabbed pane is built, because the tabs embed the
         * FROM/THRU/TO panel and the option fields.
         */
        @Override
        protected JPanel createActionPanel() {
            createUIComponents();
            JPanel panel = new JPanel(new BorderLayout());
            final JideTabbedPane tabbedPane = this.createTabbedPane();
            // Each time the user switches tabs, focus moves into the content of the newly selected
            // tab.
            tabbedPane.addChangeListener(new ChangeListener() {
                    @Override
                    public void stateChanged(ChangeEvent e) {
                        SwingUtils.smartFocus(tabbedPane.getSelectedComponent());
                    }
                });
            panel.add(tabbedPane, BorderLayout.CENTER);
            return panel;
        }
        /**
         * Creates the tabbed pane.
         * @return the tabbed pane
         */
        private HTabbedPane createTabbedPane() {
            HTabbedPane tabbedPane;
            String tip = "Tabbed Pane";
            // The look-and-feel setting decides which tabbed pane is used; both variants receive
            // the same two tabs below.
            if(HSystem.upgradeLookAndFeel()){
                tabbedPane = new HToolBarTabbedPane(true,
                        PAResourceEtoH.FalsePathCreationPanel_TABBED_PANE);
            }
            else{
                tabbedPane = new HTabbedPane(JTabbedPane.TOP, JTabbedPane.SCROLL_TAB_LAYOUT,
                        true, PAResourceEtoH.FalsePathCreationPanel_TABBED_PANE);
                tabbedPane.setTabShape(HSystem.upgradeLookAndFeel() ? 3 : 0);
            }
            // Targets is added first and Options second, which sets the tab order.
            tabbedPane.addTab("Targets", null, this.getFromThruToPanel(),
                    PAResourceEtoH.FalsePathCreationPanel_TARGETS);
            tabbedPane.addTab("Options", null, this.createOptionsPanel(),
                    PAResourceEtoH.FalsePathCreationPanel_OPTIONS);
            return tabbedPane;
        }
        /**
         * Creates a panel with all options.
         * @return a panel with all options
         */
        private JPanel createOptionsPanel() {
            // Options are stacked one per row in column 0, and y advances after each row.
            JPanel panel = new JPanel(new GridBagLayout());
            panel.setBorder(SwingUtils.createEmptyBorder(6, 4, 6, 4));
            GridBagConstraints c = new GridBagConstraints();
            int y = 0;
            SwingUtils.resetGridBagConstraints(c, 0, y, 0, 1, GridBagConstraints.LINE_START,
                    GridBagConstraints.NONE); c.insets.set(0, 0, 0, 0); c.weightx = 1.0;
            panel.add(XdcDialogUtils.createCheckBoxComboPanel(XdcDialogUtils.PanelType.SetupHold,
                    m_setupHoldCheck, m_setupHoldCombo, m_setupHoldLabel), c);
            ++y;
            // Only the first row has a zero top inset; every later row gets
            // LAYOUT_VERTICAL_SPACING above it.
            SwingUtils.resetGridBagConstraints(c, 0, y, 0, 1, GridBagConstraints.LINE_START,
                    GridBagConstraints.NONE); c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
            c.weightx = 1.0;
            panel.add(XdcDialogUtils.createCheckBoxComboPanel(XdcDialogUtils.PanelType.RiseFall,
                    m_riseFallCheck, m_riseFallCombo, m_riseFallLabel), c);
            ++y;
            SwingUtils.resetGridBagConstraints(c, 0, y, 0, 1, GridBagConstraints.LINE_START,
                    GridBagConstraints.NONE); c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
            c.weightx = 1.0;
            panel.add(this.m_resetCheck, c);
            ++y;
            // The spacer goes in the row after the last option, which is y = 3 here.
            SwingUtils.addVerticalSpacer(panel, c, y);
            return panel;
        }
        @Override
        public void initValues(ArrayList<SdcConstrI> constrs) {
            // An empty list leaves the widgets unchanged, only the first constraint is read, and a
            // constraint of any other type is ignored.
            if (!constrs.isEmpty()) {
                SdcConstrI sdcConstrI = constrs.get(0);
                if (sdcConstrI instanceof SdcSetFalsePathConstr) {
                    SdcSetFalsePathConstr constr = (SdcSetFalsePathConstr) sdcConstrI;
                    // setupHold
                    boolean isChecked = !constr.getSetupHold().equals(SetupHold.DEFAULT) &&
                            !constr.getSetupHold().equals(SetupHold.SETUP_HOLD);
                    // The box is ticked only for a specific SETUP or HOLD value; DEFAULT and
                    // SETUP_HOLD both leave it unticked. Because setConstrSetupHold writes DEFAULT
                    // when the box is unticked, a loaded SETUP_HOLD constraint is saved back as
                    // DEFAULT.
                    this.m_setupHoldCheck.setSelected(isChecked);
                    if (isChecked) {
                        String setupHold = "";
                        if (constr.getSetupHold().equals(SetupHold.SETUP)) {
                            setupHold = SETUP;
                        } else if (constr.getSetupHold().equals(SetupHold.HOLD)) {
                            setupHold = HOLD;
                        }
                        this.m_setupHoldCombo.setSelectedItem(setupHold);
                    }
                    // rise/fall
                    isChecked = !constr.getRiseFall().equals(RiseFall.UNSPECIFIED) &&
                            !constr.getRiseFall().equals(RiseFall.BOTH);
                    // Works like the setup/hold case: UNSPECIFIED and BOTH leave the box unticked,
                    // and setConstrRiseFall then writes UNSPECIFIED, so a loaded BOTH comes back
                    // as UNSPECIFIED.
                    this.m_riseFallCheck.setSelected(isChecked);
                    if (isChecked) {
                        String riseFall = "";
                        if (constr.getRiseFall().equals(RiseFall.RISE)) {
                            riseFall = RISING;
                        } else if (constr.getRiseFall().equals(RiseFall.FALL)) {
                            riseFall = FALLING;
                        }
                        this.m_riseFallCombo.setSelectedItem(riseFall);
                    }
                    // reset
                    this.m_resetCheck.setSelected(constr.isResetPath());
                    // The targets are loaded after the options, through the FROM/THRU/TO panel's
                    // own initValues.
                    this.getFromThruToPanel().initValues(constr);
                }
            }
        }

        @Override
        public void initUI() {
            this.getFromThruToPanel().initUI();
            // Both combos are disabled here because their checkboxes start unticked; this matches
            // the rule the listener applies, which is that a combo is enabled exactly when its
            // checkbox is ticked.
            this.m_resetCheck.setSelected(DEFAULT_IS_RESET);
            this.m_setupHoldCheck.setSelected(DEFAULT_IS_SETUP);
            this.m_setupHoldCombo.setEnabled(false);
            this.m_setupHoldCombo.setSelectedIndex(DEFAULT_SETUP_HOLD_INDEX);
            this.m_riseFallCheck.setSelected(DEFAULT_IS_RISE);
            this.m_riseFallCombo.setEnabled(false);
            this.m_riseFallCombo.setSelectedIndex(DEFAULT_RISE_FALL_INDEX);
        }

        @Override
        protected boolean allSettingsAreDefault() {
            // The combo indices count even while a combo is disabled. For example, choosing HOLD
            // and then unticking the box still makes the settings non-default, because the index
            // stays at 1.
            return this.getFromThruToPanel().allSettingsAreDefault() &&
                    this.m_resetCheck.isSelected() == DEFAULT_IS_RESET &&
                    this.m_setupHoldCheck.isSelected() == DEFAULT_IS_SETUP &&
                    this.m_setupHoldCombo.getSelectedIndex() == DEFAULT_SETUP_HOLD_INDEX &&
                    this.m_riseFallCheck.isSelected() == DEFAULT_IS_RISE &&
                    this.m_riseFallCombo.getSelectedIndex() == DEFAULT_RISE_FALL_INDEX;
        }

        @Override
        protected void setupEventListeners() {
            // The cast holds because createUIComponents passed an instance of this inner
            // EventListener to createFromThruToPanel.
            EventListener listener = (EventListener) this.getFromThruToPanel().getEventListener();
            this.m_resetCheck.addItemListener(listener);
            this.m_setupHoldCheck.addItemListener(listener);
            this.m_setupHoldCombo.addItemListener(listener);
            this.m_riseFallCheck.addItemListener(listener);
            this.m_riseFallCombo.addItemListener(listener);
        }

        @Override
        protected SdcGuiConstrBase createConstr() {
            // Builds a new constraint from the current widget state instead of returning m_sample,
            // which the listener keeps up to date only for preview.
            SdcSetFalsePathConstr constr = new SdcSetFalsePathConstr();
            this.getFromThruToPanel().setConstrStartPoints(constr);
            this.getFromThruToPanel().setConstrThruPoints(constr);
            this.getFromThruToPanel().setConstrEndPoints(constr);
            constr.setResetPath(m_resetCheck.isSelected());
            setConstrSetupHold(constr);
            setConstrRiseFall(constr);
            return constr;
        }

        @Override
        public XdcType getXdcType() {
            return XdcType.SET_FALSE_PATH;
        }

        /**
         * Sets the setup/hold flag of the constraint.
         * @param constr the XDC command
         */
        private void setConstrSetupHold(SdcSetFalsePathConstr constr) {
            SetupHold value = SetupHold.DEFAULT;
            // An option counts only when its box is ticked and its combo is enabled. For example,
            // ticking Mark and choosing hold gives HOLD; unticking the box gives DEFAULT even
            // though the combo still shows hold.
            if(m_setupHoldCheck.isSelected() && m_setupHoldCombo.isEnabled()){
                String str = (String)m_setupHoldCombo.getSelectedItem();
                if(Strings.isEqual(SETUP, str)){
                    value = SetupHold.SETUP;
                }
                else if(Strings.isEqual(HOLD, str)){
                    value = SetupHold.HOLD;
                }
            }
            constr.setSetupHold(value);
        }
        /**
         * Sets the rise/fall flag of the constraint.
         * @param constr the XDC command
         */
        private void setConstrRiseFall(SdcSetFalsePathConstr constr) {
            // Same rule as for setup/hold: the edge is RISE or FALL only when the box is ticked
            // and the combo is enabled; otherwise it is UNSPECIFIED.
            RiseFall edge = RiseFall.UNSPECIFIED;
            if(m_riseFallCheck.isSelected() && m_riseFallCombo.isEnabled()){
                String str = (String)m_riseFallCombo.getSelectedItem();
                if(Strings.isEqual(RISING, str)){
                    edge = RiseFall.RISE;
                }
                else if(Strings.isEqual(FALLING, str)){
                    edge = RiseFall.FALL;
                }
            }
            constr.setRiseFall(edge);
        }

        @Override
        public void cleanup() {
            // Adds nothing beyond the inherited cleanup.
            super.cleanup();
        }

        /**
         * Event listener.
         */
        private class EventListener extends AbstractSdcCreator.EventListener {
            /**
             * Routes by document identity: the FROM text field updates the start points, the TO
             * text field updates the end points, and any other document is treated as a THRU
             * field. Each branch rewrites only its part of m_sample before refreshing the command.
             */
            @Override
            protected void handleDocumentEvent(DocumentEvent e) {
                Document doc = e.getDocument();
                if (doc == getFromThruToPanel().getFromChooser().getTextField().getDocument()) {
                    getFromThruToPanel().setConstrStartPoints((SdcSetFalsePathConstr) m_sample);
                    FalsePathCreationPanel.this.updateCommand();
                } else if (doc == getFromThruToPanel().getToChooser().getTextField().getDocument()) {
                    getFromThruToPanel().setConstrEndPoints((SdcSetFalsePathConstr) m_sample);
                    FalsePathCreationPanel.this.updateCommand();
                } else {
                    getFromThruToPanel().setConstrThruPoints((SdcSetFalsePathConstr) m_sample);
                    FalsePathCreationPanel.this.updateCommand();
                }
            }
            /**
             * The transition combos map to start or end points, the option widgets map to their
             * own fields in m_sample, and any unmatched source falls through to the THRU points.
             * In every case the command text is then refreshed.
             */
            @Override
            public void itemStateChanged(ItemEvent e) {
                Object src = e.getSource();
                if (src == getFromThruToPanel().getFromTransCombo()) {
                    getFromThruToPanel().setConstrStartPoints((SdcSetFalsePathConstr) m_sample);
                } else if (src == getFromThruToPanel().getToTransCombo()) {
                    getFromThruToPanel().setConstrEndPoints((SdcSetFalsePathConstr) m_sample);
                } else if (src == m_setupHoldCheck || src == m_setupHoldCombo) {
                	if(src == m_setupHoldCheck){
                        // The enabled state must be updated before the setter runs, because
                        // setConstrSetupHold reads isEnabled. If the order were reversed, ticking
                        // the box would still write DEFAULT until the next event.
                        m_setupHoldCombo.setEnabled(m_setupHoldCheck.isSelected());
                	}
                	setConstrSetupHold((SdcSetFalsePathConstr) m_sample);
                } else if (src == m_riseFallCheck || src == m_riseFallCombo) {
                    if(src == m_riseFallCheck){
                        // As with setup/hold, the combo's enabled state is synced first so that
                        // setConstrRiseFall sees the current enabled state.
                        m_riseFallCombo.setEnabled(m_riseFallCheck.isSelected());
                    }
                    setConstrRiseFall((SdcSetFalsePathConstr) m_sample);
                } else if (src == m_resetCheck) {
                    ((SdcSetFalsePathConstr) m_sample).setResetPath(m_resetCheck.isSelected());
                } else {
                    getFromThruToPanel().setConstrThruPoints((SdcSetFalsePathConstr) m_sample);
                }
                FalsePathCreationPanel.this.updateCommand();
            }
        }
    }
}
