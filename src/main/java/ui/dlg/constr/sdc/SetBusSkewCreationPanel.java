/*
 * Builds the dialog page that creates a bus skew timing constraint. The constraint holds a skew
 * value in ns, from/through/to targets, and optional limits to setup or hold paths and to rising
 * or falling delays. The outer panel hands out an inner SetBusSkewCreator, whose createActionPanel
 * must run first because it builds every widget that the later methods read. initUI resets the
 * widgets to the class defaults and initValues loads them from an existing constraint. The shared
 * EventListener copies each widget change into the inherited m_sample constraint and then calls
 * updateCommand, while createConstr builds a separate, fresh constraint from the widgets' current
 * values.
 */
package ui.dlg.constr.sdc;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.text.Document;

import ui.data.timing.constr.sdc.RiseFall;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.SdcSetBusSkewConstr;
import ui.data.timing.constr.sdc.SetupHold;
import ui.data.timing.constr.sdc.XdcType;
import ui.dlg.tclfind.TclFindType;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.spinner.HFloatSpinner;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.tabbedpane.HToolBarTabbedPane;
import ui.views.ProjectTab;

@SuppressWarnings("serial")
public class SetBusSkewCreationPanel extends AbstractFromThruToCreationPanel
{
    //==================================================
    // Private Data Section
    //==================================================

    private static float DEFAULT_SKEW = 0.0f;
    /**
     * Index 0 selects "setup", because the setup/hold combo lists SETUP first and HOLD second.
     */
    private static int DEFAULT_SETUP_HOLD_INDEX = 0;
    /**
     * The rise/fall check box starts unticked, so a default constraint carries
     * RiseFall.UNSPECIFIED.
     */
    private static boolean DEFAULT_IS_RISE = false;
    private static boolean DEFAULT_IS_DATA = false;
    /**
     * Index 0 selects "rising", because the rise/fall combo lists RISING first and FALLING second.
     */
    private static int DEFAULT_RISE_FALL_INDEX = 0;
    /**
     * The setup/hold check box starts unticked, so a default constraint carries SetupHold.DEFAULT.
     */
    private static boolean DEFAULT_IS_SETUP = false;
    private static boolean DEFAULT_IS_RESET = false;

    //==================================================
    // Constructor Section
    //==================================================

    public SetBusSkewCreationPanel(ProjectTab tab, XdcCreationDialog dialog,
            boolean hasInfoPanel)
    {   super(tab, dialog, hasInfoPanel); }

    //==================================================
    // Public Access Section
    //==================================================

    @Override
    protected String getInfoMessage()
    {   return "Set the bus skew requirement on bus signals that cross clock domains. "
               + "The bus skew constraint defines the maximum spread between the fastest and "
               + "slowest signals of the bus."; }

    //======================================================
    // Override Section
    //======================================================

    @Override
    protected AbstractSdcCreator createSdcCreator()
    {   return new SetBusSkewCreator(); }

    /**
     * The creator panel itself serves as the whole center of the page.
     */
    @Override
    protected JPanel createCenterPanel()
    {   return m_creatorPanel;  }

    /**
     * The cast holds because createSdcCreator always returns a SetBusSkewCreator, and focusing the
     * spinner's text field lets typing go straight into the skew value.
     */
    @Override
    protected JComponent getDefaultFocusComponent()
    {   return ((SetBusSkewCreator)m_creatorPanel).m_skewSpinner.getTextField();    }

    //======================================================
    // Inner Class Section
    //======================================================

    protected class SetBusSkewCreator extends AbstractFromThruToCreator
    {
        //==============================================
        // Public Presentation Constants Section
        //==============================================

        public static final String SETUP = "setup";
        /**
         * These strings are both the combo items shown and the keys that initValues and
         * setConstrSetupHold map to and from SetupHold values, so changing one changes both sides.
         */
        public static final String HOLD = "hold";

        /**
         * These strings are mapped to and from RiseFall values in initValues and
         * setConstrRiseFall, so they must stay identical to the combo items.
         */
        public static final String RISING = "rising";
        public static final String FALLING = "falling";

        //==============================================
        // Private UI Component Section
        //==============================================

        private HFloatSpinner m_skewSpinner;
        /**
         * All widget fields stay null until createUIComponents runs from createActionPanel.
         */
        private HCheckBox m_setupHoldCheck;
        private HComboBox m_setupHoldCombo;
        private JLabel m_setupHoldLabel;
        private HCheckBox m_riseFallCheck;
        private HComboBox m_riseFallCombo;
        private JLabel m_riseFallLabel;

        //==============================================
        // Constructor Section
        //==============================================

        SetBusSkewCreator()
        {   super();    }

        //==============================================
        // Override
        //==============================================

        private void createUIComponents()
        {
            // This single listener is handed to the from-thru-to panel, and setupEventListeners
            // later fetches it back from that panel to attach it to this creator's own widgets.
            EventListener listener = new EventListener();

             // Skew Spinner
            HResource tip = PAResourceQtoS.SetBusSkewCreationPanel_VALUE_OF_ACCEPTABLE_BUS_SKEW;
            m_skewSpinner = new HFloatSpinner(tip);
           
            // The from-thru-to panel must exist before the getFromThruToPanel calls below
            // configure its choosers.
            createFromThruToPanel(m_projTab, listener);
            ArrayList<TclFindType> objectTypes = new ArrayList<TclFindType>(2);
            // Only the from and to choosers are limited to these two types, and index 1 makes
            // INSTANCE_PIN their default; the through chooser keeps its own settings.
            objectTypes.add(TclFindType.TIMING_CELL);
            objectTypes.add(TclFindType.INSTANCE_PIN);
            getFromThruToPanel().getFromChooser().setObjectTypesAndDefault(
                                    objectTypes, objectTypes.get(1));
            getFromThruToPanel().getToChooser().setObjectTypesAndDefault(
                                    objectTypes, objectTypes.get(1));

            // Setup/Hold
            tip = PAResourceQtoS.SetBusSkewCreationPanel_ONLY_SETUP_HOLD_PATHS_TOBE_CONSTRAINED;
            // The "Only " text, the combo and the trailing label read as one sentence, such as
            // "Only setup paths are to be constrained".
            m_setupHoldCheck = new HCheckBox("Only ", DEFAULT_IS_SETUP, tip);
            Vector<String> vector = new Vector<String>(2);
            vector.add(SETUP);
            vector.add(HOLD);
            tip = PAResourceQtoS.SetBusSkewCreationPanel_SETUP_HOLD;
            m_setupHoldCombo = new HComboBox(vector, tip);
            m_setupHoldLabel = new HLabel(" paths are to be constrained");

            // Rise/Fall
            tip = PAResourceQtoS.SetBusSkewCreationPanel_ONLY_RISE_FALL_PATHS_TOBE_CONSTRAINED;
            // The initial tick state uses the same default that initUI and allSettingsAreDefault
            // compare against.
            m_riseFallCheck = new HCheckBox("Only ", DEFAULT_IS_RISE, tip);
            vector = new Vector<String>(2);
            vector.add(RISING);
            vector.add(FALLING);
            tip = PAResourceQtoS.SetBusSkewCreationPanel_RISE_FALL;
            m_riseFallCombo = new HComboBox(vector, tip);
            m_riseFallLabel = new HLabel(" path delays are to be constrained");
        }

        @Override
        protected JPanel createActionPanel()
        {
            // The widgets are created here so that every field exists before the sub-panels below
            // lay them out.
            createUIComponents();

            JPanel panel = new JPanel(new BorderLayout());
            // The skew row sits on top, the targets tab in the center, and the setup/hold and
            // rise/fall options below it.
            panel.add(createSkewPanel(), BorderLayout.NORTH);
            panel.add(createTabbedPane(), BorderLayout.CENTER);
            panel.add(createOptionsPage(), BorderLayout.SOUTH);
            return panel;
        }

        private JPanel createSkewPanel()
        {
            JPanel panel = new JPanel(new GridBagLayout());
            // The 4-pixel bottom border separates the skew row from the targets tab below it.
            panel.setBorder(SwingUtils.createEmptyBorder(0, 0, 4, 0));

            GridBagConstraints c = new GridBagConstraints();
            int y = 0;
            // Skew Label
            HLabel label = new HLabel("Specify bus skew: ");
            // setLabelFor makes the Alt+S mnemonic move focus to the skew spinner.
            label.setDisplayedMnemonic('S');
            label.setLabelFor(m_skewSpinner);
            SwingUtils.resetGridBagConstraints
                                (c, 0, y, 1, 1, GridBagConstraints.LINE_START,
                                 GridBagConstraints.NONE);
            c.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
            panel.add(label, c);
            SwingUtils.resetGridBagConstraints
                                (c, 1, y, 1, 1, GridBagConstraints.LINE_START,
                                 GridBagConstraints.HORIZONTAL);
            c.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
            // Only the spinner column gets weightx 1, so it takes the extra width while the two
            // labels keep their preferred size.
            c.weightx = 1.0d;
            panel.add(m_skewSpinner, c);
            SwingUtils.resetGridBagConstraints
                                (c, 2, y, 1, 1, GridBagConstraints.LINE_START,
                                 GridBagConstraints.NONE);
            c.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
            label = new HLabel(" ns ");
            panel.add(label, c);
            SwingUtils.addHorizontalSpacer(panel, c, 3, y++);

            return panel;
        }

        private HTabbedPane createTabbedPane()
        {
            HResource tip = PAResourceQtoS.SetBusSkewCreationPanel_SET_BUS_SKEW_CREATION_PANEL_TABBED_PANE;
            HTabbedPane tabbedPane ;
            // With the upgraded look and feel a toolbar-style tabbed pane is used; otherwise a
            // classic pane with tabs on top and tab shape 0.
            if (HSystem.upgradeLookAndFeel())
            {
                tabbedPane = new HToolBarTabbedPane(true, tip);
            }
            else
            {
                tabbedPane = new HTabbedPane(SwingConstants.TOP, SwingConstants.TOP, true, tip);
                tabbedPane.setTabShape(0); 
            }

            tip = PAResourceQtoS.SetBusSkewCreationPanel_TARGETS;
            // The pane holds a single tab, which wraps the from/through/to target choosers.
            tabbedPane.addTab("Targets", null, getFromThruToPanel(), tip);

            return tabbedPane;
        }

        private JPanel createOptionsPage()
        {
            JPanel panel = new JPanel(new GridBagLayout());
            panel.setBorder(SwingUtils.createEmptyBorder(6, 4, 6, 4));

            GridBagConstraints c = new GridBagConstraints();
            int y = 0;

            // Setup/Hold option
            SwingUtils.resetGridBagConstraints
                                (c, 0, y, GridBagConstraints.REMAINDER, 1,
                                 GridBagConstraints.LINE_START, GridBagConstraints.NONE);
            // Each option row spans all columns and gets a top inset of the standard vertical
            // spacing, which separates it from the row above.
            c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
            c.weightx = 1.0d;

            // The setup/hold row is built with the RiseFall panel type, just as the rise/fall row
            // is.
            JPanel tmpPanel = XdcDialogUtils.createCheckBoxComboPanel
                                (XdcDialogUtils.PanelType.RiseFall, m_setupHoldCheck,
                                 m_setupHoldCombo, m_setupHoldLabel);
            panel.add(tmpPanel, c);
            y++;

            // Rise/Fall option
            SwingUtils.resetGridBagConstraints
                                (c, 0, y, GridBagConstraints.REMAINDER, 1,
                                 GridBagConstraints.LINE_START, GridBagConstraints.NONE);
            c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
            c.weightx = 1.0d;

            tmpPanel = XdcDialogUtils.createCheckBoxComboPanel
                                (XdcDialogUtils.PanelType.RiseFall, m_riseFallCheck,
                                 m_riseFallCombo, m_riseFallLabel);
            panel.add(tmpPanel, c);
            y++;

            // The vertical spacer is added in row 2, below both option rows.
            SwingUtils.addVerticalSpacer(panel, c, y++);

            return panel;
        }

        @Override
        public void initValues(ArrayList<SdcConstrI> constrs)
        {
            // An empty list leaves the widgets untouched; otherwise only the first constraint is
            // read, and only if it is a bus skew constraint.
            if (!constrs.isEmpty())
            {
                SdcConstrI sdcConstrI = constrs.get(0);
                if (sdcConstrI instanceof SdcSetBusSkewConstr constr)
                {
                    m_skewSpinner.setValue(constr.getSkew());

                    // The box is ticked for any value other than DEFAULT or SETUP_HOLD; for
                    // example SETUP ticks it and selects "setup", while SETUP_HOLD unticks it and
                    // leaves the combo's selection as it was.
                    boolean isSetupHoldCheck = !constr.getSetupHold().equals(SetupHold.DEFAULT) && !constr.getSetupHold().equals(SetupHold.SETUP_HOLD);
                    m_setupHoldCheck.setSelected(isSetupHoldCheck);
                    if (isSetupHoldCheck)
                    {
                        // A value that passes the test above but is neither SETUP nor HOLD leaves
                        // the empty string, which is then passed to setSelectedItem.
                        String setupHold = "";
                        if (constr.getSetupHold().equals(SetupHold.SETUP))
                        {
                            setupHold = SETUP;
                        }
                        else if (constr.getSetupHold().equals(SetupHold.HOLD))
                        {
                            setupHold = HOLD;
                        }
                        m_setupHoldCombo.setSelectedItem(setupHold);
                    }

                    // The rule mirrors setup/hold: RISE ticks the box and selects "rising", FALL
                    // selects "falling", and UNSPECIFIED or BOTH untick it without changing the
                    // combo.
                    boolean isRiseFallCheck = !constr.getRiseFall().equals(RiseFall.UNSPECIFIED) && !constr.getRiseFall().equals(RiseFall.BOTH);
                    m_riseFallCheck.setSelected(isRiseFallCheck);
                    if (isRiseFallCheck)
                    {
                        String riseFall = "";
                        if (constr.getRiseFall().equals(RiseFall.RISE))
                        {
                            riseFall = RISING;
                        }
                        else if (constr.getRiseFall().equals(RiseFall.FALL))
                        {
                            riseFall = FALLING;
                        }
                        m_riseFallCombo.setSelectedItem(riseFall);
                    }

                    // The targets are loaded last, after the skew and the two options.
                    getFromThruToPanel().initValues(constr);
                }
            }
        }

        @Override
        public void initUI()
        {
            getFromThruToPanel().initUI();

            m_skewSpinner.setValue(DEFAULT_SKEW);

            m_setupHoldCheck.setSelected(DEFAULT_IS_SETUP);
            // Both combos are disabled to match their unticked default boxes; setConstrSetupHold
            // and setConstrRiseFall ignore a disabled combo.
            m_setupHoldCombo.setEnabled(false);
            m_setupHoldCombo.setSelectedIndex(DEFAULT_SETUP_HOLD_INDEX);

            m_riseFallCheck.setSelected(DEFAULT_IS_RISE);
            m_riseFallCombo.setEnabled(false);
            m_riseFallCombo.setSelectedIndex(DEFAULT_RISE_FALL_INDEX);
        }

        @Override
        protected boolean allSettingsAreDefault()
        {
            // Returns true only when the targets and every widget equal their defaults; the skew
            // is compared exactly as a float, so any skew such as 0.1 counts as changed.
            return (getFromThruToPanel().allSettingsAreDefault() &&
                    m_skewSpinner.getValue() == DEFAULT_SKEW &&
                    m_setupHoldCheck.isSelected() == DEFAULT_IS_SETUP &&
                    m_setupHoldCombo.getSelectedIndex() == DEFAULT_SETUP_HOLD_INDEX &&
                    m_riseFallCheck.isSelected() == DEFAULT_IS_RISE &&
                    m_riseFallCombo.getSelectedIndex() == DEFAULT_RISE_FALL_INDEX);
        }

        @Override
        protected void setupEventListeners()
        {
             // The cast requires the panel's listener to be this creator's EventListener, the one
             // passed to createFromThruToPanel in createUIComponents.
             EventListener listener = (EventListener)getFromThruToPanel().getEventListener();

             // The spinner reports through change events and the check boxes and combos through
             // item events; EventListener tells them apart by source.
             m_skewSpinner.addChangeListener(listener);

             m_setupHoldCheck.addItemListener(listener);
             m_setupHoldCombo.addItemListener(listener);
             m_riseFallCheck.addItemListener(listener);
             m_riseFallCombo.addItemListener(listener);
        }

        @Override
        protected SdcGuiConstrBase createConstr()
        {
            // A fresh constraint is built from the widgets, independent of the m_sample that the
            // listeners keep updating.
            SdcSetBusSkewConstr constr = new SdcSetBusSkewConstr();

            getFromThruToPanel().setConstrStartPoints(constr);
            getFromThruToPanel().setConstrThruPoints(constr);
            getFromThruToPanel().setConstrEndPoints(constr);

            constr.setSkew(m_skewSpinner.getValue());
            // Example: "Only" ticked with "hold" chosen yields SetupHold.HOLD, and an unticked
            // rise/fall box yields RiseFall.UNSPECIFIED.
            setConstrSetupHold(constr);
            setConstrRiseFall(constr);

            return constr;
        }

        @Override
        public XdcType getXdcType()
        {   return XdcType.SET_BUS_SKEW;    }

        private void setConstrSetupHold(SdcSetBusSkewConstr constr)
        {
            // DEFAULT is kept unless the box is ticked and the combo enabled; for example, an
            // unticked box gives DEFAULT even while the combo shows "hold".
            SetupHold value = SetupHold.DEFAULT;
            if (m_setupHoldCheck.isSelected() && m_setupHoldCombo.isEnabled())
            {
                String str = (String)m_setupHoldCombo.getSelectedItem();
                if (Strings.isEqual(SETUP, str))
                    {   value = SetupHold.SETUP;    }
                else if (Strings.isEqual(HOLD, str))
                    {   value = SetupHold.HOLD; }
            }

            constr.setSetupHold(value);
        }

        private void setConstrRiseFall(SdcSetBusSkewConstr constr)
        {
            // UNSPECIFIED is kept unless the box is ticked and the combo enabled; "rising" then
            // maps to RISE and "falling" to FALL.
            RiseFall edge = RiseFall.UNSPECIFIED;
            if (m_riseFallCheck.isSelected() && m_riseFallCombo.isEnabled())
            {
                String str = (String)m_riseFallCombo.getSelectedItem();
                if (Strings.isEqual(RISING, str))
                    {   edge = RiseFall.RISE;   }
                else if (Strings.isEqual(FALLING, str))
                    {   edge = RiseFall.FALL;}
            }

            constr.setRiseFall(edge);
        }

       @Override
       public void setFromToTargets(String from, String to)
       {
           // Delegates to the from-thru-to panel, passing true as its third argument.
           getFromThruToPanel().setFromToTargets(from, to, true);
        }

       @Override
       public void resetThruTargets()
       {
           getFromThruToPanel().resetThruTargets();
       }

       /**
        * Adds nothing beyond the base class cleanup.
        */
       @Override
       public void cleanup()
       {   super.cleanup();     }

       //==========================================================
       // Listeners
       //==========================================================

       private class EventListener extends AbstractSdcCreator.EventListener
       {
           @Override
           protected void handleDocumentEvent(DocumentEvent e)
           {
               // Documents are matched by identity: the from field updates the start points, the
               // to field the end points, and any other document is taken as a through-point
               // field.
               Document doc = e.getDocument();
               if (doc == getFromThruToPanel().getFromChooser().getTextField().getDocument())
               {
                   getFromThruToPanel().setConstrStartPoints((SdcSetBusSkewConstr)m_sample);
               }
               else if (doc == getFromThruToPanel().getToChooser().getTextField().getDocument())
               {
                   getFromThruToPanel().setConstrEndPoints((SdcSetBusSkewConstr)m_sample);
               }
               else
                   getFromThruToPanel().setConstrThruPoints((SdcSetBusSkewConstr)m_sample);

               updateCommand();
           }

           @Override
           public void stateChanged(ChangeEvent e)
           {
               Object src = e.getSource();
               // Change events from any source other than the skew spinner are ignored and do not
               // refresh the command.
               if (src == m_skewSpinner)
               {
                    // The value is rounded half up before it is stored in the sample, whereas
                    // createConstr reads the spinner value directly.
                    Float value = roundValueHalfUp(m_skewSpinner);
                    ((SdcSetBusSkewConstr) m_sample).setSkew(value);
                    updateCommand();
               }
           }

           @Override
           public void itemStateChanged(ItemEvent e)
           {
               Object src = e.getSource();
               // Sources are checked in order, and an unmatched source falls through to the final
               // branch, which treats it as a through-point change.
               if (src == getFromThruToPanel().getFromTransCombo())
               {   getFromThruToPanel().setConstrStartPoints((SdcSetBusSkewConstr)m_sample); }
               else if (src == getFromThruToPanel().getToTransCombo())
               {   getFromThruToPanel().setConstrEndPoints((SdcSetBusSkewConstr)m_sample);   }
               else if (src == m_setupHoldCheck || src == m_setupHoldCombo)
               {
                   if (src == m_setupHoldCheck)
                   {
                        // Enabling the combo must come before setConstrSetupHold, which reads the
                        // combo only when it is enabled; ticking the box thus stores the combo's
                        // current choice at once.
                        m_setupHoldCombo.setEnabled(m_setupHoldCheck.isSelected());
                   }
                   setConstrSetupHold((SdcSetBusSkewConstr)m_sample);
               }
               else if (src == m_riseFallCheck || src == m_riseFallCombo)
               {
                   if (src == m_riseFallCheck)
                   {
                        // As with setup/hold, the enabled state is updated first so that
                        // setConstrRiseFall sees the new state.
                        m_riseFallCombo.setEnabled(m_riseFallCheck.isSelected());
                   }
                   setConstrRiseFall((SdcSetBusSkewConstr)m_sample);
               }
               else
                   getFromThruToPanel().setConstrThruPoints((SdcSetBusSkewConstr)m_sample);

               // Every item event, whatever its source, ends by refreshing the command.
               updateCommand();
          }
       }
    }
}
