/*
 * Builds the dialog page for a multicycle path constraint: a path multiplier spinner on top of a
 * two-tab pane that holds the inherited from/thru/to target chooser and an options page with three
 * checkbox-and-combo rows plus a reset checkbox. The widgets exist only after createActionPanel
 * has run createUIComponents, so the other creator methods need that call first. One
 * EventListener, shared with the target panel, writes each user edit into the live sample
 * constraint m_sample and calls updateCommand. createConstr builds a fresh constraint from the
 * widget state, initUI puts back the defaults below, and initValues loads an existing constraint.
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
import javax.swing.JTabbedPane;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.text.Document;

import ui.data.timing.constr.sdc.RiseFall;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.SdcSetMulticyclePathConstr;
import ui.data.timing.constr.sdc.SetupHold;
import ui.data.timing.constr.sdc.StartEnd;
import ui.data.timing.constr.sdc.XdcType;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.spinner.HSpinner;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.tabbedpane.HToolBarTabbedPane;
import ui.views.ProjectTab;

public class MulticyclePathCreationPanel extends AbstractFromThruToCreationPanel
{
    /**
     * Defaults shared by initUI and allSettingsAreDefault, so they must stay in step; index 0
     * picks the first combo entry, that is SETUP, RISING and START in the order the combos are
     * filled.
     */
    private static int DEFAULT_MULT_VALUE = 1;
    private static boolean DEFAULT_IS_RESET = false;
    private static boolean DEFAULT_IS_SETUP = false;
    private static int DEFAULT_SETUP_HOLD_INDEX = 0;
    private static boolean DEFAULT_IS_RISE = false;
    private static int DEFAULT_RISE_FALL_INDEX = 0;
    private static boolean DEFAULT_IS_START = false;
    private static int DEFAULT_START_END_INDEX = 0;
	
    /**
     * Creates the multicycle path creation panel
     */
    public MulticyclePathCreationPanel(ProjectTab projTab, XdcCreationDialog dialog, boolean displayInfo)
    {
        super(projTab, dialog, displayInfo);
    }
    
	@Override
	protected String getInfoMessage() {
		String tip = "Define multicycle path. This command allows specifying the total number of clock cycle required for propagation of a signal from its origin to destination when that propagation is longer than a single clock cycle.";
		return tip;
	}

	@Override
	protected AbstractSdcCreator createSdcCreator() {
		return new SetMulticyclePathCreator();
	}
	
	@Override
	protected JPanel createCenterPanel() {
		// The center of the page is the creator panel held by the base class rather than a new
		// panel.
		return m_creatorPanel;
	}

	@Override
	protected JComponent getDefaultFocusComponent() {
		// The cast relies on m_creatorPanel being the SetMulticyclePathCreator that
		// createSdcCreator returns; focus goes to the spinner's text field so the multiplier can
		// be typed at once.
		SetMulticyclePathCreator creator = (SetMulticyclePathCreator) m_creatorPanel;
		return creator.m_multiplierSpinner.getTextField();
	}
	
    // Creator for the set_multicycle_path command
    protected class SetMulticyclePathCreator extends AbstractFromThruToCreator
    {
        /**
         * These display strings are also the keys: initValues selects combo items by them and the
         * setConstr methods compare the selected item against them, so editing a label changes
         * both the display and the matching.
         */
        public static final String SETUP = "setup (maximum delay)";
        public static final String HOLD = "hold (minimum delay)";
        public static final String RISING = "rising";
        public static final String FALLING = "falling";
        public static final String START = "startpoint";
        public static final String END = "endpoint";

        // Gui components
        private HSpinner m_multiplierSpinner;
        
        private HCheckBox m_setupHoldCheck;
        private HComboBox m_setupHoldCombo;
        private JLabel m_setupHoldLabel;
        private HCheckBox m_riseFallCheck;
        private HComboBox m_riseFallCombo;
        private JLabel m_riseFallLabel;
        private HCheckBox m_startEndCheck;
        private HComboBox m_startEndCombo;
        private JLabel m_startEndLabel;
        private HCheckBox m_resetCheck;
        
    	/**
    	 * Widgets are not built here; createActionPanel creates them later.
    	 */
    	SetMulticyclePathCreator() {
        }
    	
        private void createUIComponents() {
        	// This one listener is handed to the target panel here, and setupEventListeners later
        	// fetches it back from that panel and attaches it to the option widgets, so every edit
        	// reaches the same handler.
        	MulticyclePathCreationPanel.SetMulticyclePathCreator.EventListener listener = new EventListener();
        	
            // Model starts at 1 with minimum 1, maximum 10000000 and step 1, so the multiplier is
            // always a whole number of at least one.
            m_multiplierSpinner = new HSpinner(new SpinnerNumberModel(1, 1, 10000000, 1),
            		PAResourceItoN.MulticyclePathCreationPanel_SPECIFY_PATH_MULTIPLIER);
            
            createFromThruToPanel(m_projTab, listener);
            
            m_setupHoldCheck = new HCheckBox("Use path multiplier for", false,
            		PAResourceItoN.MulticyclePathCreationPanel_USE_PATH_MULTIPLIER_FOR_SETUP_HOLD_CALCULATION);
			// Entry order fixes the combo indexes: SETUP is 0 and HOLD is 1, which the default
			// index constants depend on.
			Vector<String> vector = new Vector<String>(2);
			vector.add(SETUP);
			vector.add(HOLD);
			m_setupHoldCombo = new HComboBox(vector,
					PAResourceItoN.MulticyclePathCreationPanel_USE_PATH_MULTIPLIER_FOR_SETUP_HOLD_CALCULATION);
			m_setupHoldLabel = new HLabel(" calculation");
            
            m_riseFallCheck = new HCheckBox("Use path multiplier for endpoint", false,
            		PAResourceItoN.MulticyclePathCreationPanel_USE_PATH_MULTIPLIER_FOR_ENDPOINT_RISE_FALL);
			vector = new Vector<String>(2);
			vector.add(RISING);
			vector.add(FALLING);
        	m_riseFallCombo = new HComboBox(vector,
        			PAResourceItoN.MulticyclePathCreationPanel_USE_PATH_MULTIPLIER_FOR_ENDPOINT_RISE_FALL);
        	m_riseFallLabel = new HLabel(" delays");
            
            m_startEndCheck = new HCheckBox("Multicycle information is relative to the", false,
            		PAResourceItoN.MulticyclePathCreationPanel_MULTICYCLE_INFORMATION_RELATIVE);
			vector = new Vector<String>(2);
			vector.add(START);
			vector.add(END);
			m_startEndCombo = new HComboBox(vector,
					PAResourceItoN.MulticyclePathCreationPanel_MULTICYCLE_INFORMATION_RELATIVE);
			m_startEndLabel = new HLabel(" clock");
            
            m_resetCheck = new HCheckBox("Remove existing path exceptions before setting multicycle path", false,
            		PAResourceItoN.MulticyclePathCreationPanel_REMOVE_EXISTING_PATH_EXCEPTIONS_BEFORE);
        }
    	@Override
        protected JPanel createActionPanel()
        {
            // Every widget must exist before the layout methods below add them to panels.
            createUIComponents();
            final HTabbedPane tabbedPane = createTabbedPane();
            // On a tab switch, focus moves into the page that has just been shown.
            tabbedPane.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					SwingUtils.smartFocus(tabbedPane.getSelectedComponent());
				}
			});
            
            JPanel panel = new JPanel(new BorderLayout());
            panel.add(createMultiplierPanel(), BorderLayout.NORTH);
            panel.add(tabbedPane, BorderLayout.CENTER);
            
            return panel;
        }

		// Create top panel: multiplier panel
        private JPanel createMultiplierPanel()
        {
        	JPanel panel = new JPanel(new GridBagLayout());
        	panel.setBorder(SwingUtils.createEmptyBorder(0, 0, 4, 0));
        	GridBagConstraints c = new GridBagConstraints();
        	int y = 0;
        	
        	HLabel label = new HLabel("Specify path multiplier: ");
        	// With setLabelFor, the M mnemonic on this label moves focus to the spinner.
        	label.setDisplayedMnemonic('M');
        	label.setLabelFor(m_multiplierSpinner);
        	SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
        	c.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
        	panel.add(label, c);
        	
        	SwingUtils.resetGridBagConstraints(c, 1, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
        	c.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0); // left
        	// The spinner takes all extra width in its row; the spacer in column 2 closes the row.
        	c.weightx = 1.0;
        	panel.add(m_multiplierSpinner, c);

        	SwingUtils.addHorizontalSpacer(panel, c, 2, y);
        	
        	return panel;
        }
        
		// create Tabbed Pane on the top
        private HTabbedPane createTabbedPane()
        {
        	HTabbedPane tabbedPane;

            // The upgraded look and feel uses the toolbar-style tab pane; otherwise a top,
            // scrolling tab layout is used with tab shape 0.
            if (HSystem.upgradeLookAndFeel()) {
            	tabbedPane = new HToolBarTabbedPane(true,
            			PAResourceItoN.MulticyclePathCreationPanel_MULTICYCLE_PATH_CREATION_PANEL_TABBED);
            } else {
            	tabbedPane = new HTabbedPane(SwingConstants.TOP, JTabbedPane.SCROLL_TAB_LAYOUT, true,
            			PAResourceItoN.MulticyclePathCreationPanel_MULTICYCLE_PATH_CREATION_PANEL_TABBED);
            	tabbedPane.setTabShape(0);
            }
            tabbedPane.addTab("Targets", null, getFromThruToPanel(), PAResourceItoN.MulticyclePathCreationPanel_TARGETS);
            tabbedPane.addTab("Options", null, createOptionsPage(), PAResourceItoN.MulticyclePathCreationPanel_OPTIONS);
            
        	return tabbedPane;
        }

        // Create "Options" page in tabbed pane on the top
        private JPanel createOptionsPage()
        {
            JPanel pane = new JPanel(new GridBagLayout());
            pane.setBorder(SwingUtils.createEmptyBorder(6, 4, 6, 4));
            GridBagConstraints c = new GridBagConstraints();
            int y = 0;
            
            // Each row sits in column 0 at the next y; only the first row has no top inset, the
            // later ones are spaced by LAYOUT_VERTICAL_SPACING.
            SwingUtils.resetGridBagConstraints(c, 0, y, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
            c.insets.set(0, 0, 0, 0); // no spacing
            c.weightx = 1.0;
            pane.add(XdcDialogUtils.createCheckBoxComboPanel(XdcDialogUtils.PanelType.SetupHold, 
            		m_setupHoldCheck, m_setupHoldCombo, m_setupHoldLabel), c);
            
            y++;
            SwingUtils.resetGridBagConstraints(c, 0, y, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
            c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0); // top
            c.weightx = 1.0;
            pane.add(XdcDialogUtils.createCheckBoxComboPanel(XdcDialogUtils.PanelType.RiseFall, 
            		m_riseFallCheck, m_riseFallCombo, m_riseFallLabel), c);
            
            y++;
            SwingUtils.resetGridBagConstraints(c, 0, y, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
            c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0); // top
            c.weightx = 1.0;
            pane.add(XdcDialogUtils.createCheckBoxComboPanel(XdcDialogUtils.PanelType.StartEnd, 
            		m_startEndCheck, m_startEndCombo, m_startEndLabel), c);
            
            y++;
            SwingUtils.resetGridBagConstraints(c, 0, y, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
            c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0); // top
            c.weightx = 1.0;
			pane.add(m_resetCheck, c);
			
			y++;
            // A spacer goes below the last row, at y equal to the number of rows added.
            SwingUtils.addVerticalSpacer(pane, c, y);
			
			return pane;
        }
        
		@Override
        public void initValues(ArrayList<SdcConstrI> constrs)
        {
            // An empty list leaves every widget as it is; only the first constraint is read, and
            // one of any other type is ignored.
            if (constrs.isEmpty()) {
                return;
            }
            SdcConstrI sdcConstrI = constrs.get(0);
            
            if (sdcConstrI instanceof SdcSetMulticyclePathConstr) {
            	SdcSetMulticyclePathConstr constr = (SdcSetMulticyclePathConstr) sdcConstrI;

            	m_multiplierSpinner.setValue(constr.getPathMultiplier());
            	
            	// The checkbox marks a single side only: DEFAULT and SETUP_HOLD both leave it
            	// unchecked, so a loaded SETUP_HOLD constraint rebuilt by createConstr comes back
            	// as DEFAULT.
            	boolean isChecked = !constr.getSetupHold().equals(SetupHold.DEFAULT) &&
            						!constr.getSetupHold().equals(SetupHold.SETUP_HOLD);
            	m_setupHoldCheck.setSelected(isChecked);
            	// The combo selection changes only when the box is checked; otherwise it keeps its
            	// earlier choice. Its enabled state is not set here and follows the checkbox only
            	// through itemStateChanged.
            	if (isChecked) {
            		String setupHold = "";
            		if (constr.getSetupHold().equals(SetupHold.SETUP)) {
            			setupHold = SETUP;
            		} else if (constr.getSetupHold().equals(SetupHold.HOLD)) {
            			setupHold = HOLD;
            		}
            		m_setupHoldCombo.setSelectedItem(setupHold);
            	}
            	
            	// UNSPECIFIED and BOTH leave the box unchecked, the same way DEFAULT and
            	// SETUP_HOLD do above.
            	isChecked = !constr.getRiseFall().equals(RiseFall.UNSPECIFIED) &&
						  !constr.getRiseFall().equals(RiseFall.BOTH);
            	m_riseFallCheck.setSelected(isChecked);
            	if (isChecked) {
            		String riseFall = "";
            		if (constr.getRiseFall().equals(RiseFall.RISE)) {
            			riseFall = RISING;
            		} else if (constr.getRiseFall().equals(RiseFall.FALL)) {
            			riseFall = FALLING;
            		}
            		m_riseFallCombo.setSelectedItem(riseFall);
            	}
            	
            	// DEFAULT and BOTH leave the box unchecked, and only START or END selects a combo
            	// entry.
            	isChecked = !constr.getStartEnd().equals(StartEnd.DEFAULT) &&
						  !constr.getStartEnd().equals(StartEnd.BOTH);
            	m_startEndCheck.setSelected(isChecked);
            	if (isChecked) {
            		String startEnd = "";
            		if (constr.getStartEnd().equals(StartEnd.START)) {
            			startEnd = START;
            		} else if (constr.getStartEnd().equals(StartEnd.END)) {
            			startEnd = END;
            		}
            		m_startEndCombo.setSelectedItem(startEnd);
            	}
            	
            	m_resetCheck.setSelected(constr.isResetPath());
            	
                // For TO_thru_FROM tabs
                getFromThruToPanel().initValues(constr);
            }
        }

        @Override
        public void initUI()
        {
        	// Targets are reset first, then every option goes back to the values that
        	// allSettingsAreDefault checks for.
        	getFromThruToPanel().initUI();
            
            m_multiplierSpinner.setValue(DEFAULT_MULT_VALUE);

            m_resetCheck.setSelected(DEFAULT_IS_RESET);
            
            m_setupHoldCheck.setSelected(DEFAULT_IS_SETUP);
            // The combo is disabled directly because unselecting an already unselected checkbox
            // may fire no item event to do it.
            m_setupHoldCombo.setEnabled(false);
            m_setupHoldCombo.setSelectedIndex(DEFAULT_SETUP_HOLD_INDEX);
            
            m_riseFallCheck.setSelected(DEFAULT_IS_RISE);
            m_riseFallCombo.setEnabled(false);
            m_riseFallCombo.setSelectedIndex(DEFAULT_RISE_FALL_INDEX);
            
            m_startEndCheck.setSelected(DEFAULT_IS_START);
            m_startEndCombo.setEnabled(false);
            m_startEndCombo.setSelectedIndex(DEFAULT_START_END_INDEX);
        }
        
        @Override
        protected boolean allSettingsAreDefault() {
            // The combo indexes are compared even when their checkbox is unchecked: choosing HOLD
            // and then unchecking the box still counts as non-default, because index 1 differs
            // from 0.
            return getFromThruToPanel().allSettingsAreDefault() &&
            ((Integer) m_multiplierSpinner.getValue()).intValue() == DEFAULT_MULT_VALUE &&
            m_resetCheck.isSelected() == DEFAULT_IS_RESET &&
            m_setupHoldCheck.isSelected() == DEFAULT_IS_SETUP &&
            m_setupHoldCombo.getSelectedIndex() == DEFAULT_SETUP_HOLD_INDEX &&
            m_riseFallCheck.isSelected() == DEFAULT_IS_RISE &&
            m_riseFallCombo.getSelectedIndex() == DEFAULT_RISE_FALL_INDEX &&
            m_startEndCheck.isSelected() == DEFAULT_IS_START &&
            m_startEndCombo.getSelectedIndex() == DEFAULT_START_END_INDEX; 
        }
        
        @Override
        protected void setupEventListeners() {
            // The cast expects the target panel to hold this class's EventListener, the one passed
            // in createUIComponents.
            EventListener listener = (EventListener) getFromThruToPanel().getEventListener();
            
            m_multiplierSpinner.addChangeListener(listener);
            m_resetCheck.addItemListener(listener);
            m_setupHoldCheck.addItemListener(listener);
            m_setupHoldCombo.addItemListener(listener);
            m_riseFallCheck.addItemListener(listener);
            m_riseFallCombo.addItemListener(listener);
            m_startEndCheck.addItemListener(listener);
            m_startEndCombo.addItemListener(listener);
        }
        
        @Override
        protected SdcGuiConstrBase createConstr() {
            // The result is a new constraint filled from the current widgets, kept apart from the
            // m_sample preview.
            SdcSetMulticyclePathConstr constr = new SdcSetMulticyclePathConstr();
            
            // From - to - through
            getFromThruToPanel().setConstrStartPoints(constr);
            getFromThruToPanel().setConstrThruPoints(constr);
            getFromThruToPanel().setConstrEndPoints(constr);
            
            // Options settings
            constr.setResetPath(m_resetCheck.isSelected());
            constr.setPathMultiplier(m_multiplierSpinner.getValue());
            setConstrSetupHold(constr);
            setConstrRiseFall(constr);
            setConstrStartEnd(constr);
            
            return constr;
        }
        
        @Override
        public XdcType getXdcType() {
        	return XdcType.SET_MULTICYCLE_PATH;
        }

        private void setConstrSetupHold(SdcSetMulticyclePathConstr constr) {
            SetupHold value = SetupHold.DEFAULT;
            // DEFAULT unless the box is checked and the combo enabled; for example, with the box
            // unchecked and HOLD shown in the combo, the result is still DEFAULT.
            if (m_setupHoldCheck.isSelected() && m_setupHoldCombo.isEnabled()) {
            	String str = (String) m_setupHoldCombo.getSelectedItem();
            	if (Strings.isEqual(SETUP, str)) {
            		value = SetupHold.SETUP;
            	} else if (Strings.isEqual(HOLD, str)) {
            		value = SetupHold.HOLD;
            	}
            }
            constr.setSetupHold(value);
        }

        private void setConstrRiseFall(SdcSetMulticyclePathConstr constr) {
            // UNSPECIFIED unless the box is checked and the combo enabled; RISING maps to RISE and
            // FALLING to FALL.
            RiseFall edge = RiseFall.UNSPECIFIED;
            if (m_riseFallCheck.isSelected() && m_riseFallCombo.isEnabled()) {
            	String str = (String) m_riseFallCombo.getSelectedItem();
            	if (Strings.isEqual(RISING, str)) {
            		edge = RiseFall.RISE;
            	} else if (Strings.isEqual(FALLING, str)) {
            		edge = RiseFall.FALL;
            	}
            }
            constr.setRiseFall(edge);
        }
        
        private void setConstrStartEnd(SdcSetMulticyclePathConstr constr) {
            // DEFAULT unless the box is checked and the combo enabled; startpoint maps to START
            // and endpoint to END.
            StartEnd startEnd = StartEnd.DEFAULT;
            if (m_startEndCheck.isSelected() && m_startEndCombo.isEnabled()) {
            	String str = (String) m_startEndCombo.getSelectedItem();
            	if (Strings.isEqual(START, str)) {
            		startEnd = StartEnd.START;
            	} else if (Strings.isEqual(END, str)) {
            		startEnd = StartEnd.END;
            	}
            }
            constr.setStartEnd(startEnd);
        }
        
		@Override
		public void setFromToTargets(String from, String to) {
			// @ set_multicycle_path [from <from>] [to <to>]
			getFromThruToPanel().setFromToTargets(from, to, true);
		}
		
		@Override
		public void resetThruTargets() {
			getFromThruToPanel().resetThruTargets();
		}
        
		@Override
		public void cleanup() {
			super.cleanup();
		}
        
		// Listen to user interactions to update the SDC command accordingly.
        private class EventListener extends AbstractSdcCreator.EventListener {
            @Override
            protected void handleDocumentEvent(DocumentEvent e) {
                // The document that changed identifies the field: the from text field refreshes
                // start points, the to text field refreshes end points, and any other document is
                // treated as a thru field.
                Document doc = e.getDocument();
                
        		if (doc == getFromThruToPanel().getFromChooser().getTextField().getDocument()) {
        			getFromThruToPanel().setConstrStartPoints((SdcSetMulticyclePathConstr) m_sample);
        		} else if (doc == getFromThruToPanel().getToChooser().getTextField().getDocument()) {
        			getFromThruToPanel().setConstrEndPoints((SdcSetMulticyclePathConstr) m_sample);
        		}
        		else {
        			getFromThruToPanel().setConstrThruPoints((SdcSetMulticyclePathConstr) m_sample);
        		}
        		// The command preview is rebuilt after every text change.
        		MulticyclePathCreationPanel.this.updateCommand();
            }

            @Override
            public void stateChanged(ChangeEvent e) {
                Object src = e.getSource();
                
                // Only spinner changes are handled; a change event from any other source neither
                // touches m_sample nor updates the command.
                if (src == m_multiplierSpinner) {
                	Integer value = (Integer) m_multiplierSpinner.getValue();
                	((SdcSetMulticyclePathConstr) m_sample).setPathMultiplier(value);
                    MulticyclePathCreationPanel.this.updateCommand();
                }
            }
            
            @Override
            public void itemStateChanged(ItemEvent e) {
                Object src = e.getSource();
                
                // The from and to transition combos refresh start and end points; each
                // checkbox/combo pair rewrites its own m_sample option.
                if (src == getFromThruToPanel().getFromTransCombo()) {
        			getFromThruToPanel().setConstrStartPoints((SdcSetMulticyclePathConstr) m_sample);
        		} else if (src == getFromThruToPanel().getToTransCombo()) {
        			getFromThruToPanel().setConstrEndPoints((SdcSetMulticyclePathConstr) m_sample);
        		} 
                else if (src == m_setupHoldCheck || src == m_setupHoldCombo) {
                	if (src == m_setupHoldCheck) {
                		// The combo is enabled before setConstrSetupHold runs because that method
                		// reads isEnabled: if the order were reversed, checking the box would
                		// still see a disabled combo and write DEFAULT.
                		m_setupHoldCombo.setEnabled(m_setupHoldCheck.isSelected());
                	}
                	setConstrSetupHold((SdcSetMulticyclePathConstr) m_sample);
                } else if (src == m_riseFallCheck || src == m_riseFallCombo) {
                	if (src == m_riseFallCheck) {
                		m_riseFallCombo.setEnabled(m_riseFallCheck.isSelected());
                	}
                	setConstrRiseFall((SdcSetMulticyclePathConstr) m_sample);
                } else if (src == m_startEndCheck || src == m_startEndCombo) {
                	if (src == m_startEndCheck) {
                		m_startEndCombo.setEnabled(m_startEndCheck.isSelected());
                	}
                	setConstrStartEnd((SdcSetMulticyclePathConstr) m_sample);
                } else if (src == m_resetCheck) {
                	((SdcSetMulticyclePathConstr) m_sample).setResetPath(m_resetCheck.isSelected());
                }
                else {
                	// Any other item source is taken to belong to the thru targets.
                	getFromThruToPanel().setConstrThruPoints((SdcSetMulticyclePathConstr) m_sample);
                }
                // This runs for every item event; a combo selection change fires both a deselect
                // and a select event, so the command is rebuilt twice.
                MulticyclePathCreationPanel.this.updateCommand();
            }
        }
    }
}
