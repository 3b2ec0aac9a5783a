/*
 * Builds the dialog page that creates a group-path timing constraint: a group name field on top,
 * and tabs for From/Thru/To targets and a cost weight option. createActionPanel must create the
 * name verifier first, then the controls, then the plain name label, and only then lay them out,
 * because each step uses fields set by the one before. initUI resets the controls to the static
 * defaults, and initValues loads them from an existing constraint. One EventListener instance is
 * shared with the FromThruToPanel; it copies every edit into the m_sample constraint and calls
 * updateCommand. createConstr builds a new SdcGroupPathConstr from the current control values.
 */
package ui.dlg.constr.sdc;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.text.Document;

import ui.data.common.ParamMgr;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcGroupPathConstr;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.XdcType;
import ui.resource.PAResourceEtoH;
import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.tabbedpane.HToolBarTabbedPane;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;
import ui.views.constr.xdc.editing.XdcNameInputVerifier;

public class GroupPathCreationPanel extends AbstractSdcCreationPanel
{
    /**
     * These defaults are applied by initUI and compared by allSettingsAreDefault, so changing one
     * changes both the reset state and the unchanged-settings check.
     */
    private static boolean DEFAULT_IS_NAME = true;
    private static boolean DEFAULT_IS_DEFAULT = false;
    private static boolean DEFAULT_IS_WEIGHT = false;
    /**
     * Declared as float so that it autoboxes to Float; it then equals the Float 1.0f combobox item
     * in setSelectedItem and in allSettingsAreDefault.
     */
    private static float DEFAULT_WEIGHT = 1.0f;

    
    /**
     * Default constructor.
     * @param tab          Project Tab associated with Dialog.
     * @param dialog       Parent Dialog window.
     * @param hasInfoPanel true if an info panel is shown.
     */
    public GroupPathCreationPanel(ProjectTab tab, XdcCreationDialog dialog,
                                  boolean hasInfoPanel)
    {
        super(tab, dialog, hasInfoPanel);
    }

    
    /* ********************************************************************** */
    /* *************** Implementation of AbstractSdcCreationPanel *************** */
    /* ********************************************************************** */

    @Override
    protected String getInfoMessage()
    {
        return "Groups a set of paths for cost function calculations, primarily for timing analysis. Timing paths can be specified generally as from a startpoint, or to an endpoint, or as from-through-to specific points.";
    }

    
    @Override
    protected AbstractSdcCreator createSdcCreator()
    {
        // getDefaultFocusComponent casts m_creatorPanel to GroupPathCreator, so that field must
        // hold the object returned here.
        return new GroupPathCreator();
    }

    
    @Override
    protected JComponent getDefaultFocusComponent()
    {
        // Initial keyboard focus goes to the group name text field.
        return ((GroupPathCreator)m_creatorPanel).m_nameField;
    }

    
    
    /* ********************************************************************** */
    /* ******************************* Nested Classes *************************** */
    /* ********************************************************************** */

    protected class GroupPathCreator extends AbstractSdcCreator
    {
        /**
         * Grouped with m_defaultRadio in one ButtonGroup; setGroup reads the pair to choose
         * between a named group and the default group.
         */
        private HRadioButton m_nameRadio;
        private JTextField m_nameField;
        private HLabel m_nameFieldLabel;
        private HRadioButton m_defaultRadio;
        private HCheckBox m_weightCheck;
        private HComboBox m_weightCombobox;
        private FromThruToPanel m_fromThruToPanel;  // Target elements to include in output.
        /**
         * Must be assigned before createUIComponents runs, because the name field takes its
         * verifier from this field at creation time.
         */
        private XdcNameInputVerifier m_verifier;


        /**
         * Builds nothing; every control field stays null until createActionPanel runs.
         */
        GroupPathCreator()
        {
        }

        private void createUIComponents()
        {
            m_nameRadio = new HRadioButton("Group name", PAResourceEtoH.GroupPathCreationPanel_GROUP_NAME);

            String tip = "Specifies the name of the path group. If the path group name already exists, the specified paths will be added to the existing group.";
            m_nameField = new HTextField(PAResourceEtoH.GroupPathCreationPanel_SPECIFIES_NAME_OF_PATH_GROUP);
            // If m_verifier were still null here, the field would have no verifier, and
            // handleDocumentEvent would then store an empty name for every keystroke.
            m_nameField.setInputVerifier(m_verifier);

            m_defaultRadio = new HRadioButton("Moves the specified paths into the default group.", false, PAResourceEtoH.GroupPathCreationPanel_MOVES_SPECIFIED_PATHS_INTO_DEFAULT);

            // The ButtonGroup makes the radios mutually exclusive, so one click sends a deselect
            // event and a select event to the item listener.
            ButtonGroup buttonGroup = new ButtonGroup();
            buttonGroup.add(m_nameRadio);
            buttonGroup.add(m_defaultRadio);

            m_weightCheck =new HCheckBox("Cost function weighting: ", PAResourceEtoH.GroupPathCreationPanel_COST_FUNCTION_WEIGHTING);

            tip = "(Optional) Cost function weighting. Valid values are 1 and 2, with 1.0 being the default value. The cost weighting is used raise the priority of the path group in cost function analysis.";
            // The items are Float objects, so setWeight can cast the selection to Float and the
            // 1.0f default matches by equals.
            Float[] weighs = new Float[]{1.0f,2.0f};
            m_weightCombobox = new HComboBox(weighs, PAResourceEtoH.GroupPathCreationPanel_OPTIONAL_COST_FUNCTION_WEIGHTING);

            // A new EventListener is handed to the targets panel here; setupEventListeners later
            // takes this same instance back through getEventListener and registers it on the name
            // and weight controls.
            m_fromThruToPanel = new FromThruToPanel(GroupPathCreationPanel.this.m_projTab, GroupPathCreationPanel.this.m_projTab.getTopLevelFrame(), new EventListener(), false, false, false, true);
        }

        /**
         * Must run after createUIComponents, because it labels m_nameField and hides radios
         * created there, and before createGroupPanel, which lays out the label built here.
         */
        private void hideHiddenArguments()
        {
            // Show a plain group name label, and hide the radio buttons
            String tip = "Specifies the name of the path group. If the path group name already exists, the specified paths will be added to the existing group.";
            m_nameFieldLabel = new HLabel("Group name: ");
            m_nameFieldLabel.setLabelFor(m_nameField);

            m_defaultRadio.setVisible(false);
            m_nameRadio.setVisible(false);
        }

        /*
         *  Valid TCL Objects
         *  <p>
         * If a name string starts with - (minus sign), TCL may take it for
         * an option such as -library, which throws its interpreter off.
         * So a leading - is rejected.
         * <p>
         * TCL supports * and ? as wildcard characters: * any string,
         * including empty string, ? any single character. Names containing
         * them are rejected too.
         */

        /** Determines whether object name is valid or not.
         *
         * @param name String to check
         * @param isEmptyStringValid true if empty string is valid i.e. don't set value to anything
         * @return true if legal object name.
         */
        private boolean isLegalObjectName(String name, boolean isEmptyStringValid)
        {
            // With the flag set, a blank value counts as legal, so the verifier leaves an empty
            // name field valid with a white background. Otherwise the check is delegated, and an
            // empty name fails there.
            if(isEmptyStringValid)
            {
                if(name == null || name.isEmpty())
                    return true;
            }
            return isLegalObjectName(name, null);
        }

        private boolean isLegalObjectName(String name, StringBuffer msg)
        {
            // A throwaway buffer lets the rest of the method append messages without null checks;
            // setLength(0) then clears text from any earlier call.
            if(null == msg)
                msg = new StringBuffer();   // unused
            msg.setLength(0);
            // When this parameter is true, the character checks below are skipped, but an empty
            // name is still rejected. For example, "a*b" passes only when it is set.
            boolean allowBad = ParamMgr.sharedInstance().getValueAsBool("netlist.allowTclCreateBadObjNames");

            if(name == null || name.isEmpty())
            {
                msg.append("No object name specified.");
                return false;
            }

            // A leading minus sign is rejected, so "-clk" fails while "clk-a" passes.
            if(name.startsWith("-") && !allowBad)
            {
                msg.append("New object nams may not begin with '-', as it confuses tcl. Skipping '" + name + "'");
                return false;
            }

            if((name.contains("*") || name.contains("?")) && !allowBad)
            {
                msg.append("New object names may not contain wildcard characters, as it confuses tcl.  Skipping '" + name + "'");
                return false;
            }

            // The characters checked are single quote, double quote, semicolon, hash, backslash
            // and both braces.
            if((name.contains("'") || name.contains("\"") || name.contains(";") ||
                name.contains("#") ||
                name.contains("\\") || name.contains("{") || name.contains("}")) && !allowBad)
            {
                msg.append("New object names may not contain tcl special characters: '\"\\{};$# - Skipping '" + name + "'");
                return false;
            }

            return true;
        }


        @Override
        protected JPanel createActionPanel()
        {
            // The verifier accepts any component that is not a JTextField. For a text field it
            // applies the blank-allowed name check and colours the background: white when valid,
            // pink when not. It runs on Swing focus changes and also on every edit, through
            // handleDocumentEvent.
            m_verifier = new XdcNameInputVerifier(){

                @Override public boolean verify(JComponent input)
                {
                    boolean isValid = true;
                    if (input instanceof JTextField)
                    {
                        JTextField tf = (JTextField)input;
                        isValid = GroupPathCreator.this.isLegalObjectName(tf.getText(), true);
                        input.setBackground(isValid ? Color.WHITE : Color.pink);
                    }
                    return isValid;
                }
            };

            // Runs after m_verifier is assigned, so that the name field gets a non-null verifier.
            createUIComponents();

            hideHiddenArguments();

            // Create TabbedPane container for Targets and Options
            final HTabbedPane tabbedPane = createTabbedPane();

            // Listen for when the selected tab changes
            tabbedPane.addChangeListener(new ChangeListener()
            {
                @Override
                public void stateChanged(ChangeEvent e)
                {
                    // Each tab change moves keyboard focus into the newly selected tab's content.
                    SwingUtils.smartFocus(tabbedPane.getSelectedComponent());
                }
            });

            // The group name row sits at the top of the page, and the tab pane takes the remaining
            // space.
            JPanel panel = new JPanel(new BorderLayout());
            panel.add(createGroupPanel(), BorderLayout.NORTH);
            panel.add(tabbedPane, BorderLayout.CENTER);
            return panel;
        }


        private HTabbedPane createTabbedPane()
        {
            // Create Tabbed Pane of Constraint Panels
            
            String tip = "Group Path Creation Panel Tabbed Pane";

            HTabbedPane tabbedPane;
            // The look-and-feel setting decides which tab pane class is built; both get the same
            // tabs.
            if (HSystem.upgradeLookAndFeel())
            {
                tabbedPane = new HToolBarTabbedPane(true, PAResourceEtoH.GroupPathCreationPanel_GROUP_PATH_CREATION_PANEL_TABBED_PANE);
            }
            else
            {
                tabbedPane = new HTabbedPane(SwingConstants.TOP, 1, true, PAResourceEtoH.GroupPathCreationPanel_GROUP_PATH_CREATION_PANEL_TABBED_PANE);
                tabbedPane.setTabShape(0);
            }

            // Targets is added first, so it is the first tab; Options comes second.
            tabbedPane.addTab("Targets", null, getFromThruToPanel(), PAResourceEtoH.GroupPathCreationPanel_TARGETS);
            tabbedPane.addTab("Options", null, createOptionsPage(), PAResourceEtoH.GroupPathCreationPanel_OPTIONS);
            return tabbedPane;
        }


        /**
         * Returns the From/Thru/To targets panel.
         */
        private JPanel getFromThruToPanel()
        {
            return m_fromThruToPanel;
        }


        /**
         * Create extra options to appear on a separate tab.
         */
        private JPanel createOptionsPage()
        {
            JPanel panel = new JPanel(new GridBagLayout());
            panel.setBorder(SwingUtils.createEmptyBorder(6, 4, 6, 4));
            GridBagConstraints c = new GridBagConstraints();

            int y = 0;
            SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
            c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
            panel.add(m_weightCheck, c);

            SwingUtils.resetGridBagConstraints(c, 1, y, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
            c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
            // Giving the combobox column all the extra width keeps the checkbox at its natural
            // size on the left.
            c.weightx = 1;
            panel.add(m_weightCombobox, c);
            y++;

            // After y++, the spacer goes in the row below the weight controls, which keeps them at
            // the top of the page.
            SwingUtils.addVerticalSpacer(panel, c, y);
            
            return panel;
        }


        private JPanel createGroupPanel()
        {
            // Create panel on top of UI with group name etc...
            JPanel panel = new JPanel(new GridBagLayout());
            GridBagConstraints c = new GridBagConstraints();

            int y = 0;

            SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
            c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
            // Adding a null component throws, so hideHiddenArguments must have created this label
            // before this method runs.
            panel.add(m_nameFieldLabel, c);

            SwingUtils.resetGridBagConstraints(c, 1, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
            c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
            c.weightx = 1;
            // Horizontal fill with weightx 1 stretches the name field across the remaining width
            // of the row.
            panel.add(m_nameField, c);
            y++;

            SwingUtils.addVerticalSpacer(panel, c, y);
            
            return panel;
        }

        /* **************************************************************** */
        /* *************** Implements Abstract Interface ******************* */
        /* **************************************************************** */

        @Override
        public void initValues(ArrayList<SdcConstrI> constrs)
        {
            // An empty list leaves the controls unchanged. Only the first entry is read, and only
            // if it is a group-path constraint.
            if (!constrs.isEmpty())
            {
                SdcConstrI sdcConstrI = constrs.get(0);
                if (sdcConstrI instanceof SdcGroupPathConstr)
                {
                    SdcGroupPathConstr constr = (SdcGroupPathConstr)sdcConstrI;
                    Boolean isBoolean = constr.isDefaultGroup();
                    // Auto-unboxing here requires isDefaultGroup to return non-null; true selects
                    // the default radio and false selects the name radio.
                    if (isBoolean)
                        m_defaultRadio.setSelected(true);
                    else
                        m_nameRadio.setSelected(true);

                    m_nameField.setText(constr.getGroupName());

                    if (constr.getWeight() != null)
                    {
                        // The checkbox is ticked only for a weight other than 1.0. A weight of 2.0
                        // ticks it and selects 2.0, while a weight of 1.0 leaves it unticked but
                        // still selects 1.0.
                        m_weightCheck.setSelected(! constr.getWeight().equals(1.0f));
                        m_weightCombobox.setSelectedItem(constr.getWeight());
                    }
                    else
                        m_weightCheck.setSelected(false);

                    // The From/Thru/To targets are restored by the targets panel from the same
                    // constraint.
                    m_fromThruToPanel.initValues(constr);
                }
            }
        }

        @Override
        public void initUI()
        {
            m_nameRadio.setSelected(DEFAULT_IS_NAME);
            m_nameField.setEnabled(true);
            m_nameField.setEditable(true);
            m_nameField.setText("");
            m_defaultRadio.setSelected(DEFAULT_IS_DEFAULT);

            m_weightCheck.setSelected(DEFAULT_IS_WEIGHT);
            m_weightCombobox.setSelectedItem(DEFAULT_WEIGHT);
            // Disabled explicitly because setSelected(false) on an already-unticked checkbox sends
            // no item event, so the listener would not disable the combobox.
            m_weightCombobox.setEnabled(false);

            m_fromThruToPanel.initUI();
        }

        @Override protected boolean allSettingsAreDefault()
        {
            // Returns false as soon as any control differs from its reset value; for example,
            // typing "g1" in the name field makes it false.
            return m_fromThruToPanel.allSettingsAreDefault() &&
                    m_nameRadio.isSelected() == DEFAULT_IS_NAME &&
                    m_nameField.getText().isEmpty() &&
                    m_defaultRadio.isSelected() == DEFAULT_IS_DEFAULT &&
                    m_weightCheck.isSelected() == DEFAULT_IS_WEIGHT &&
                    m_weightCombobox.getSelectedItem().equals(DEFAULT_WEIGHT);
        }

        /**
         * Registers the shared event listener of the From/Thru/To panel
         * on the group name and weight controls.
         */
        @Override protected void setupEventListeners()
        {
            // This cast depends on the targets panel returning the EventListener instance that was
            // passed to it in createUIComponents.
            EventListener listener = (EventListener)m_fromThruToPanel.getEventListener();

            m_nameRadio.addItemListener(listener);
            
            m_nameField.addPropertyChangeListener(listener);
            // The document listener reacts to each keystroke, so the sample constraint and the
            // command update while the user types.
            m_nameField.getDocument().addDocumentListener(listener);

            m_defaultRadio.addItemListener(listener);

            m_weightCombobox.addItemListener(listener);
            m_weightCheck.addItemListener(listener);
        }
        

        /**
         * Builds a new constraint from the current UI values.
         */
        @Override protected SdcGuiConstrBase createConstr()
        {
            // A new constraint is built from the controls each time, separate from m_sample, which
            // the listener keeps updated for the command display.
            SdcGroupPathConstr constr = new SdcGroupPathConstr();

            m_fromThruToPanel.setConstrStartPoints(constr);
            m_fromThruToPanel.setConstrThruPoints(constr);
            m_fromThruToPanel.setConstrEndPoints(constr);

            setWeight(constr);
            setGroup(constr);

            return constr;
        }

        @Override public XdcType getXdcType()
        {
            return XdcType.GROUP_PATH;
        }


        private void setGroup(SdcGroupPathConstr constr)
        {
            // These values remain if neither radio is selected: an empty name and no default
            // group.
            String groupName = "";
            boolean useDefault = false;
            if(m_nameRadio.isSelected())
            {
                // Surrounding blanks are trimmed here, so "  g1 " becomes "g1". The live sample in
                // handleDocumentEvent stores the untrimmed text.
                groupName = m_nameField.getText().trim();
                useDefault = false;
            }
            else if(m_defaultRadio.isSelected())
            {
                groupName = "";
                useDefault = true;
            }
            constr.setGroupName(groupName);
            constr.setDefaultGroup(useDefault);
        }

        private void setWeight(SdcGroupPathConstr constr)
        {
            // An unticked checkbox stores null, meaning no weight. A ticked checkbox stores the
            // selected Float, even 1.0.
            if(m_weightCheck.isSelected())
            {
                Float value = (Float)m_weightCombobox.getSelectedItem();
                constr.setWeight(value);
            }
            else
                constr.setWeight(null);
        }
        

        @Override public void cleanup()
        {
            // Nulling the panel after cleanup means a second call skips straight to super.cleanup.
            if (m_fromThruToPanel != null)
            {
                m_fromThruToPanel.cleanup();
                m_fromThruToPanel = null;
            }
            super.cleanup();
        }

        /**
         * Routes events from the name and weight controls, and from the targets panel, into
         * m_sample, then refreshes the command through updateCommand.
         */
        private class EventListener extends AbstractSdcCreator.EventListener
        {
            @Override protected void handleDocumentEvent(DocumentEvent e)
            {
                Document doc = e.getDocument();
                if (doc == m_nameField.getDocument())
                {
                    String name = "";
                    InputVerifier verifier = m_nameField.getInputVerifier();
                    // The name is stored only if verification passes; "a*b" stores an empty name
                    // in the sample. This verify call also repaints the field's background.
                    if (verifier != null && verifier.verify(m_nameField))
                        name = m_nameField.getText();
                    ((SdcGroupPathConstr)m_sample).setGroupName(name);
                    GroupPathCreationPanel.this.updateCommand();
                }
                else if (doc == m_fromThruToPanel.getFromChooser().getTextField().getDocument())
                {
                    m_fromThruToPanel.setConstrStartPoints((SdcGroupPathConstr)m_sample);
                    GroupPathCreationPanel.this.updateCommand();
                }
                else if (doc == m_fromThruToPanel.getToChooser().getTextField().getDocument())
                {
                    m_fromThruToPanel.setConstrEndPoints((SdcGroupPathConstr)m_sample);
                    GroupPathCreationPanel.this.updateCommand();
                }
                else
                {
                    // Any document other than the name, From and To fields is treated as a Thru
                    // field, and the Thru points are recomputed.
                    m_fromThruToPanel.setConstrThruPoints((SdcGroupPathConstr)m_sample);
                    GroupPathCreationPanel.this.updateCommand();
                }
            }

            @Override public void itemStateChanged(ItemEvent e)
            {
                Object src = e.getSource();
                // This can fire many times even when the item listener
                // is only getting selection changes.
                if (src == m_fromThruToPanel.getFromTransCombo())
                    m_fromThruToPanel.setConstrStartPoints((SdcGroupPathConstr)m_sample);
                else if (src == m_fromThruToPanel.getToTransCombo())
                    m_fromThruToPanel.setConstrEndPoints((SdcGroupPathConstr)m_sample);
                else if(src == m_defaultRadio || src==m_nameRadio)
                {
                    // The name field is editable only while the name radio is selected. Both the
                    // deselect and the select event reach this branch, and each one simply
                    // reapplies the same state.
                    m_nameField.setEnabled(m_nameRadio.isSelected());
                    setGroup((SdcGroupPathConstr)m_sample);
                }
                else if(src == m_weightCheck || src == m_weightCombobox )
                {
                    // The combobox follows the checkbox. Selection changes in the combobox also
                    // pass through here and refresh the weight.
                    m_weightCombobox.setEnabled(m_weightCheck.isSelected());
                    setWeight((SdcGroupPathConstr)m_sample);
                }
                else
                    m_fromThruToPanel.setConstrThruPoints((SdcGroupPathConstr)m_sample);
                // The command is refreshed after every item event, including deselections.
                GroupPathCreationPanel.this.updateCommand();
            }
        }
    }
}
