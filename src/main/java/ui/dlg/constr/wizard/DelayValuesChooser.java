package ui.dlg.constr.wizard;

import com.jidesoft.swing.JideSplitPane;
import com.jidesoft.swing.MultilineLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.NumberFormat;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import ui.data.timing.constr.sdc.MinMax;
import ui.data.timing.constr.sdc.wizard.MetaIODelayConstr;
import ui.data.timing.constr.sdc.wizard.MetaIODelayConstrData;
import ui.data.timing.constr.sdc.wizard.MetaIODelayValueRecord;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.PAResourceAtoD;
import ui.resource.utils.HResourceUtils;
import ui.utils.HMathUtils;
import ui.utils.jide.HSplitPane;
import ui.utils.jide.tip.HBalloonTip;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.panel.HMultilinePanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.text.HFloatField;
import ui.utils.swing.text.HTextArea;
import ui.utils.time.HSwingTimer;

public class DelayValuesChooser extends JPanel implements ActionListener {

	private static final String UNDEFINED = "undefined";
	private static final String DEFINED = "defined";

	private GridPanel m_delayParametersPanel;
	private StatusPanel m_statusPanel;

	DelayValuesFloatField m_clockPeriod;
	DelayValuesFloatField m_firstDelayValueField;
	HTextArea m_equations;
	private HButton m_applyButton;

	/**
	 * True while a delay field has the focus.
	 */
	private boolean m_isEditing;
	
	protected ArrayList<MetaIODelayConstr> m_metaIODelayConstrs;
	private MetaIODelayConstr m_constr;
	private ArrayList<DelayRecord> m_delayRecords = new ArrayList<DelayRecord>(6); //max recs is 6

	private _EventListener m_eventListener;
	
	// listeners notified when delay values are applied
	protected ArrayList<DelayValuesAppliedListener> m_applyListeners;
	protected HBalloonTip m_balloonTip;
	protected MultilineLabel m_balloonTipLabel;
	protected JPanel m_parent;
	
	public DelayValuesChooser(JPanel parent) {
		super();
		m_parent = parent;
		init();
		m_isEditing = false;
		addEventListeners();
	}

	protected void init() {
		m_applyListeners = new ArrayList<DelayValuesAppliedListener>();
		m_balloonTip = createBalloonTip();
		
		setOpaque(false);
		// create sub-panels, add and layout
		setLayout(new BorderLayout());

		JideSplitPane splitPane = new HSplitPane(JideSplitPane.VERTICAL_SPLIT);
		splitPane.add(createDelayParametersPanel());
		splitPane.add(createTextPanel(""));

		splitPane.setProportionalLayout(true);
		splitPane.setProportions(new double[] { 0.75 });
		splitPane.setShowGripper(true);

		add(splitPane);

		add(createStatusPanel(), BorderLayout.NORTH);
		add(createReplyPanel(), BorderLayout.SOUTH);

		clearStatus();
		update();
	}

	protected void addEventListeners() {
		m_eventListener = new _EventListener();
		for (DelayRecord delayRecord : m_delayRecords) {
			DelayValuesFloatField field = delayRecord.getDelayFloatField();
			field.getTextField().getDocument().addDocumentListener(m_eventListener);
		}
	}

	public boolean isEditing() {
		return m_isEditing;
	}
	
	public void setDelayValues(ArrayList<MetaIODelayConstr> constrs) {
		if (m_metaIODelayConstrs != null) {
			m_metaIODelayConstrs.clear();
		}
		m_metaIODelayConstrs = constrs;
		
		update();
	}

	@Override
	public void addNotify() {
		super.addNotify();
	}

	@Override
	public void removeNotify() {
		super.removeNotify();
	}

	protected JPanel createStatusPanel() {
		m_statusPanel = new StatusPanel();
		return m_statusPanel;
	}

	/**
	 * Create and return the reply panel.
	 * 
	 * @return The panel.
	 */
	protected JPanel createReplyPanel() {
		GridPanel replyPanel = new GridPanel(false, new Insets(3, 0, //
				0, 0));
		replyPanel.setOpaque(false);

		replyPanel.addComponent(0, 0, createReplyPanelButtons(), true);

		// fix height to keep pane from bouncing around
		int height = replyPanel.getPreferredSize().height;
		SwingUtils.setFixedHeight(replyPanel, height);

		return replyPanel;
	}

	protected JPanel createReplyPanelButtons() {
		GridPanel gridPanel = new GridPanel(false, new Insets(3, 0, //
				0, 0));
		gridPanel.setOpaque(false);
		
		m_applyButton = createButton("Apply", PAResourceAtoD.DelayValuesChooser_APPLY); //$NON-NLS$
		m_applyButton.setActionCommand("apply");
		m_applyButton.setMnemonic('A');
		m_applyButton.addActionListener(this);
		m_applyButton.setDefaultCapable(false);

		// Layout buttons
		gridPanel.add(gridPanel.createLabel(0, 0, ""));
		gridPanel.addComponent(1, 0, m_applyButton, false);
		gridPanel.add(gridPanel.createLabel(2, 0, "", true));

		return gridPanel;
	}

	protected HButton createButton(String text, HResource resource) {
		HButton btn = new HButton(text, resource);
		Dimension dim = btn.getPreferredSize();
		dim.width = Math.max(60, Math.min(SwingUtils.scaleSize(120.0F), dim.width));

		return btn;
	}

	@SuppressWarnings("serial")
	protected HScrollPane createDelayParametersPanel() {
		this.m_delayParametersPanel = new GridPanel();

		this.m_delayParametersPanel.setOpaque(true);
		this.m_delayParametersPanel.setBackground(HColorUtils.getDialogPanelBackground());

		int gridY = 0;

		// Clock Period Label & Field
		HResourceUtils.ms_tipUseCaption = "Specify the period for the clock of this constraint.";
		m_clockPeriod = createFloatField(m_delayParametersPanel, 0, ++gridY,
				"Clock period:", "ns", null, false, false,
				PAResourceAtoD.DelayValuesChooser_CLOCK_PERIOD, false, false);
		m_clockPeriod.setEditable(false);
		m_clockPeriod.setOpaque(false);

		// Delay field 1
		String tip = "Delay Parameter Float Field 1";
		m_firstDelayValueField = createFloatField(m_delayParametersPanel, 0,
				++gridY, " ", "", null, true, PAResourceAtoD.DelayValuesChooser_DELAY_PARAMETER_FLOAT_FIELD_1,
				true, false);

		// Delay field 2
		tip = "Delay Parameter Float Field 2";
		createFloatField(m_delayParametersPanel, 0, ++gridY,
				" ", "", null, true, PAResourceAtoD.DelayValuesChooser_DELAY_PARAMETER_FLOAT_FIELD_2,
				true, false);

		// Delay field 3
		tip = "Delay Parameter Float Field 3";
		createFloatField(m_delayParametersPanel, 0, ++gridY,
				" ", "", null, true, PAResourceAtoD.DelayValuesChooser_DELAY_PARAMETER_FLOAT_FIELD_3,
				true, false);

		// Delay field 4
		tip = "Delay Parameter Float Field 4";
		createFloatField(m_delayParametersPanel, 0, ++gridY,
				" ", "", null, true, PAResourceAtoD.DelayValuesChooser_DELAY_PARAMETER_FLOAT_FIELD_4,
				true, false);

		// Delay field 5
		tip = "Delay Parameter Float Field 5";
		createFloatField(m_delayParametersPanel, 0, ++gridY,
				" ", "", null, true, PAResourceAtoD.DelayValuesChooser_DELAY_PARAMETER_FLOAT_FIELD_5,
				true, false);

		// Delay field 6
		tip = "Delay Parameter Float Field 6";
		createFloatField(m_delayParametersPanel, 0, ++gridY,
				" ", "", null, true, PAResourceAtoD.DelayValuesChooser_DELAY_PARAMETER_FLOAT_FIELD_6,
				true, false);

		HScrollPane scrollPane = new HScrollPane(m_delayParametersPanel);
		scrollPane.setOpaque(false);
		scrollPane.getViewport().setOpaque(false);
		return scrollPane;
	}
	
	/**
	 * Create and return the panel showing the equations.
	 * 
	 * @return The panel.
	 */
	public Component createTextPanel(String text) {

		// Read-only equations text area (no wrap, no word wrap)
		String tip ="Text Area";
		m_equations = new HTextArea(text, false, false,
				PAResourceAtoD.DelayValuesChooser_TEXT_AREA);
		m_equations.setEditable(false);
		m_equations.setFocusable(false);
		m_equations.setLineWrap(false);
		m_equations.setWrapStyleWord(false);
		m_equations.setOpaque(false);

		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING, 5, 2));
		panel.setOpaque(true);
		panel.setBackground(HColorUtils.getDialogPanelBackground());

		panel.add(m_equations);
		return new JScrollPane(panel);
	}

	/**
	 * Create a label and numeric field, added to the delay values. Use auto-check.
	 * 
	 * @param panel                    The panel to add to.
	 * @param gridx                    The cell in the grid.
	 * @param gridy                    The cell in the grid.
	 * @param name                     The name.
	 * @param annotation               The annotation.
	 * @param value                    The initial value.
	 * @param isNegativeValuePermitted True if negative values may be entered.
	 * @param resource                 The resource.
	 * @param editable                 True if the field is editable.
	 * @param lastComp                 True if the field is the last component of the row.
	 * @return The field.
	 */
	public DelayValuesFloatField createFloatField(GridPanel panel, int gridx, int gridy,
			String name, String annotation, Float value, boolean isNegativeValuePermitted,
			HResource resource, boolean editable, boolean lastComp) {
		return createFloatField(panel, gridx, gridy,
				name, annotation, value, true, isNegativeValuePermitted, 
				resource, editable, lastComp);
	}

	/**
	 * Create a label and numeric field. Use auto-check.
	 * 
	 * @param panel the panel to add to.
	 * @param gridx the cell in the grid.
	 * @param gridy the cell in the grid.
	 * @param name the name.
	 * @param annotation the annotation.
	 * @param value the initial value.
	 * @param addToValues true to record the field in the delay values.
	 * @param isNegativeValuePermitted true if negative values may be entered.
	 * @param resource the resource.
	 * @param editable true if the field is editable.
	 * @param lastComp true if the field is the last component of the row.
	 * @return The field.
	 */
	public DelayValuesFloatField createFloatField(GridPanel panel, int gridx, int gridy,
			String name, String annotation, Float value, boolean addToValues,
			boolean isNegativeValuePermitted, HResource resource, boolean editable, boolean lastComp) {
		DelayRecord delayRecord = new DelayRecord();

		// Delay label
		JLabel label = null;
		if (name != null) {
			label = panel.createLabel(gridx, gridy, name);
			if (addToValues) {
				delayRecord.setDelayLabel(label);
			}
			gridx++;
		}

		// Delay Field
		DelayValuesFloatField floatField = new DelayValuesFloatField(value, 10,
				isNegativeValuePermitted, resource) {

			@Override
			public Dimension getMinimumSize() {
				Dimension dim = super.getMinimumSize();
				dim.width = Math.max(80, dim.width);
				return dim;
			}
		};
		floatField.setEditable(editable);
		floatField.setAutoCheck();
		floatField.getTextField().setHorizontalAlignment(SwingConstants.TRAILING);

		if (addToValues) {
			delayRecord.setDelayFloatField(floatField);
		}

		// create then add
		panel.addComponent(gridx++, gridy, floatField, lastComp);

		if (label != null) {
			label.setHorizontalAlignment(SwingConstants.LEADING);
			label.setLabelFor(floatField.getTextField());
		}

		// Delay annotation

		if (annotation != null) {
			label = panel.createLabel(gridx, gridy, annotation);
			if (addToValues) {

				delayRecord.setDelayAnnotation(label);
			}

			label.setHorizontalAlignment(SwingConstants.LEADING);
			label.setLabelFor(floatField.getTextField());
		}

		if (addToValues) {
			m_delayRecords.add(delayRecord);
		}

		return floatField;
	}

	public ArrayList<String> getParameterLabelsAndToolTips() {
		ArrayList<String> labelsAndTooltips = new ArrayList<String>();

		if (m_metaIODelayConstrs == null) {
			return labelsAndTooltips;
		}

		// even if there are multiple "pins" the list of delay parameters is the same for all
		MetaIODelayConstr metaIODelayConstr = m_metaIODelayConstrs.get(0); // first one will do
		MetaIODelayConstrData metaIODelayConstrData = metaIODelayConstr.getDelayDataInContext();
		if (metaIODelayConstrData != null) {
			// collect "name: annotation" for each delay value record
			for (MetaIODelayValueRecord metaIODelayValueRecord : metaIODelayConstrData.getValueRecords()) {
				labelsAndTooltips.add(metaIODelayValueRecord.getDelayName() + ": " + metaIODelayValueRecord.getDelayAnnotation());
			}
		}
		
		return labelsAndTooltips; 
	}

	public void setFocus() {
		if (m_firstDelayValueField != null) {
			m_firstDelayValueField.getTextField().requestFocus();
		}
	}
	
	/**
	 * Update the layout from the data.
	 */
	protected void updateDelayParameters() {
		// Assumes m_metaIODelayConstrs is non-null and non-empty; update() checks this before
		// calling, other callers must do the same.
		MetaIODelayConstr metaIODelayConstr = m_metaIODelayConstrs.get(0); // common data for both pins - use first one
		MetaIODelayConstrData metaIODelayConstrData = metaIODelayConstr.getDelayDataInContext();

		if (metaIODelayConstrData == null) {
			return;
		}
		
		// if there are equations - put them in
		String equations = metaIODelayConstrData.getEquations();
		if (equations != null) {
			equations = equations.replaceAll(",", "\n");
			m_equations.setText(equations);
		}

		m_clockPeriod.setValue(metaIODelayConstr.getClockPeriod());
		// Update the list of delay parameters with labels and value
		int index = 0;
		for (MetaIODelayValueRecord metaIODelayValueRecord : metaIODelayConstrData.getValueRecords()) {
			JLabel label = m_delayRecords.get(index).getDelayLabel();
			String delayName = metaIODelayValueRecord.getDelayName();

			label.setText(delayName + ":");
			label.setVisible(true);
			label.setEnabled(true);

			DelayValuesFloatField field = m_delayRecords.get(index).getDelayFloatField();
			field.setName(label.getText());

			Float value = metaIODelayValueRecord.getDelayValue();
			field.setVisible(true);
			field.setEnabled(true);
			field.setValue(value);

			JLabel unitLabel = m_delayRecords.get(index).getDelayUnitLabel();
			field.setToolTipText(metaIODelayValueRecord.getDelayAnnotation());
			if (unitLabel != null) {
				unitLabel.setText(metaIODelayValueRecord.getDelayUnit());
				unitLabel.setVisible(true);
				unitLabel.setEnabled(true);
			}

			// disable the entries that do not apply to the path's min/max type

			MinMax minMax = metaIODelayConstr.getPathDelayMinMax();
			// Only the rows that do not apply to a max-only path are greyed out. Their value is
			// still shown, and every other row stays enabled from the top of the loop.
			if (minMax.equals(MinMax.MAX)) {
				String labelText = label.getText();
				// Matching is a substring test on the label text with the trailing colon added, so
				// any delay name containing "min", "are", "afe" and so on is disabled here.
				if (labelText.contains("min") // all min entries are not used in max only cases
					|| (metaIODelayConstr.isInput() &&  labelText.contains("are")) // ARE is not used in input max only cases
					|| (metaIODelayConstr.isInput() &&  labelText.contains("afe")) // AFE is not used in input max only cases
					|| (!metaIODelayConstr.isInput() && labelText.contains("bre")) // BRE is not used in output max only cases
					|| (!metaIODelayConstr.isInput() && labelText.contains("bfe")) // BFE is not used in output max only cases
					|| (labelText.contains("thd")) // THD is not used in max only cases
				) {
					label.setEnabled(false);
					field.setEnabled(false);
					// setValue runs again after setEnabled(false) so that a null value shows
					// DEFINED instead of UNDEFINED. DelayValuesFloatField.setValue picks its text
					// from isEnabled().
					field.setValue(value);
					if (unitLabel != null) {
						unitLabel.setEnabled(false);
					}
				} 
			} else if (minMax.equals(MinMax.MIN)) {
					String labelText = label.getText();
					if (labelText.contains("max") // all max entries are not used in min only cases
						|| (metaIODelayConstr.isInput() &&  labelText.contains("bre")) // BRE is not used in input min only cases
						|| (metaIODelayConstr.isInput() &&  labelText.contains("bfe")) // BFE is not used in input min only cases
						|| (!metaIODelayConstr.isInput() && labelText.contains("are")) // ARE is not used in output min only cases
						|| (!metaIODelayConstr.isInput() && labelText.contains("afe")) // AFE is not used in output min only cases
						|| (labelText.contains("tsu")) // TSU is not used in min only cases
					) {
						label.setEnabled(false);
						field.setEnabled(false);
						// Same re-render as in the max branch, so a null value on a disabled row
						// reads DEFINED.
						field.setValue(value);
						if (unitLabel != null) {
							unitLabel.setEnabled(false);
						}
					} 
			}

			index++;
		}

		// Clear any remaining delay values.
		int others = index;
		DelayValuesFloatField field;
		while (others < m_delayRecords.size()) {
			JLabel label = m_delayRecords.get(others).getDelayLabel();
			field = m_delayRecords.get(others).getDelayFloatField();

			label.setText("");
			label.setVisible(false);
			field.setVisible(false);

			JLabel annotation = m_delayRecords.get(others).getDelayUnitLabel();
			if (annotation != null) {
				annotation.setText("");
				annotation.setVisible(false);
			}
			others++;
		}

		m_delayParametersPanel.revalidate();
	}

	// push the values of the delay value fields into the constraints
	public void updateDelayValues() {
		
		if (m_metaIODelayConstrs == null) {
			return;
		}
		// Both trace delays are looked up by label prefix before the loop, because
		// calculateDelayValue may derive other values from them. Either one is null when no row
		// carries that name.
		Float trceDlyMin = getDelayValue("trce_dly_min");
		Float trceDlyMax = getDelayValue("trce_dly_max");

		// since there may be more than one MetaIODelayConstr object to work on - we have to loop here
		// since there may be several delayValueRecords *in each* we have to loop again

		for (MetaIODelayConstr constr : m_metaIODelayConstrs) {
			// Assumes every constraint has delay data in context and no more value records than
			// the six fields. The fields are matched to records by position, not by name.
			ArrayList<MetaIODelayValueRecord> metaIODelayValueRecords = constr.getDelayDataInContext().getValueRecords();
			int index = 0;
			for (MetaIODelayValueRecord metaIODelayValueRecord : metaIODelayValueRecords) {
				DelayValuesFloatField field;
				field = m_delayRecords.get(index++).getDelayFloatField();

				// get the value from the field and call the method
				Float newValue = field.getFloatValue();

				String name = metaIODelayValueRecord.getDelayName();
				// The value stored in the constraint is the one calculateDelayValue returns, which
				// may differ from the text typed in the field.
				Float finalValue = constr.calculateDelayValue(name, newValue, trceDlyMin, trceDlyMax);
				// return the value to the constraint
				constr.setNewConstraintDelayValue(name, finalValue);
			}
		}

		// check the values for min and max combinations
		areValuesValid();
	}

	// returns the value of the first delay field whose label starts with "name"
	protected Float getDelayValue(String name) {
		for (DelayRecord delayRecord : m_delayRecords) {
				// A record whose label was never set would throw here. Every record created
				// through createFloatField with a non-null name has one.
				if (delayRecord.getDelayLabel().getText().startsWith(name)) {
					return delayRecord.getDelayFloatField().getFloatValue();
				}
		}
		return null;
	}

	protected void update() {
		if (m_metaIODelayConstrs == null || m_metaIODelayConstrs.isEmpty()) {
			return;
		}

		// The order matters: labels must be set from the data first, because updateDelayValues and
		// getDelayValue find fields by label text.
		updateDelayParameters();
		updateDelayValues();
	}

	// apply the current (possibly edited) values
	public void setDelayValuesAndContext() {
		// With a list loaded, all constraints get the edited values. Otherwise the one-argument
		// overload is called with the record list; setSelectedDelayValues ignores anything that is
		// not a MetaIODelayConstr.
		if (m_metaIODelayConstrs != null) {
			setSelectedDelayValuesAndContext(m_metaIODelayConstrs, m_delayRecords);
		} else {
			setSelectedDelayValuesAndContext(m_delayRecords);
		}
		updateDelayValues(); // needed to update dependencies - validity - etc.
	}

	// ============================================
	// ActionListener (Methods)
	// ============================================
	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals("apply")) {
			// Pressing Enter or Apply asks the listeners to move to the next row only when every
			// visible field holds a value other than "undefined".
			if (doApply(areValuesDefined())){
				// Apply is also run on focus loss through doApply(false), which does not come
				// here. Only a press of the Apply button itself shows the balloon tip.
				if (e.getSource().equals(m_applyButton) ) {
					// only putup balloon tip if done by apply button
					notifyOnApply("Delay parameters applied.");
				}
			}
		} 
	}
	
	/**
	 * Check the current values.
	 *
	 * @return True if the current local values are OK.
	 */
	public boolean checkValues() {
		return validateFinalDelayValues(m_delayRecords, true);
	}
	
	/**
	 * Check the current values for min max
	 *
	 * @return True if the current local values are OK.
	 */
	public boolean areValuesValid() {
		return validateFinalDelayValues(m_delayRecords, false);
	}
	
	/**
	 * Check that the current values are defined.
	 *
	 * @return True if the current local values are defined.
	 */
	public boolean areValuesDefined() {
		return areValuesDefined(m_delayRecords);
	}
	
	protected boolean areValuesDefined(ArrayList<DelayRecord> delayRecords) {
		boolean areDefined = false;
		
		// With no constraint loaded this reports false, "not defined", rather than true.
		if (m_metaIODelayConstrs == null && m_constr == null )  {

			return areDefined; // no constraint set - nothing to check
		}
		if (m_metaIODelayConstrs == null) {
			areDefined = areValuesDefined(m_constr, delayRecords);
		} else {
			areDefined = areValuesDefined(m_metaIODelayConstrs, delayRecords); 
		}
		return areDefined;	
	}
	
	protected boolean areValuesDefined(ArrayList<MetaIODelayConstr> constraints, ArrayList<DelayRecord> delayRecords) {
		boolean areDefined = true;

		for(MetaIODelayConstr constraint : constraints) {
			areDefined = areValuesDefined(constraint, delayRecords);
			if (!areDefined) {
				break;
			}
		}
		return areDefined;
	}

	public boolean areValuesDefined(MetaIODelayConstr constraint, ArrayList<DelayRecord> delayRecords) {
		boolean areDefined = true;
		
		for (DelayRecord delayRecord : delayRecords) {
			
			// A field counts as undefined only when its text is exactly UNDEFINED. An empty or
			// non-numeric text passes this check. The constraint argument is not consulted.
			boolean isUndefined = 
				delayRecord.getDelayFloatField().getText().equals(UNDEFINED);
			
			boolean isUsed = delayRecord.getDelayFloatField().isVisible();
			
			if (isUndefined && isUsed) {
				areDefined = false;
				break;
			}
		}
		return areDefined;
	}
	/**
	 * Apply the parameter values. Set parameter values to constraint and notify listeners
	 * 
	 * @return True if the values are valid, false otherwise.
	 */
	public boolean doApply(boolean goToNextRow) {

		// Validity is checked silently before the values are pushed. setDelayValuesAndContext then
		// re-runs the check with the status panel updated.
		boolean valuesAreValid = areValuesValid();
		
		setDelayValuesAndContext();
		// Listeners get true only when the values are both valid and a move to the next row was
		// requested. Focus-loss applies always pass false.
		fireDelayValuesApplied(valuesAreValid && goToNextRow);

		return valuesAreValid;
	}

	//============================================
	// Balloon Tip
	//============================================
	protected void notifyOnApply(String text) {

		// The balloon width is taken from the longest line and the height from one label line
		// times the number of lines. Two lines of 40 and 10 characters give the width of the
		// 40-character line and twice the line height.
		String scratch = "";
		String[] stringArray = text.split("\n");
		for (String row : stringArray) {
			if (row.length() > scratch.length()) {
				scratch = row;
			}
		}
		
		JLabel label = new JLabel(scratch);
		int msgWidth = label.getPreferredSize().width;
		int msgHeight = label.getPreferredSize().height * stringArray.length;
		Dimension dim = new Dimension(msgWidth, msgHeight);

		m_balloonTipLabel.setPreferredSize(dim);
		m_balloonTipLabel.setRows(stringArray.length);
		m_balloonTipLabel.setText(text);

		// set a timer for 5 secs to remove it
		new HSwingTimer(5000, true, false, "timer") { //$NON-NLS$
			@Override
			public void timerActionPerformed() {
				getBalloonTip().hide();
				stop();
			}
		};

		// Showing is deferred to the event queue so the tip is positioned after the current event,
		// such as the button press, has finished.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				getBalloonTip().show(m_parent);
			}
		});
	}

	protected HBalloonTip createBalloonTip() {
		// The label and tip are built only once. Later calls return the same tip, so
		// m_balloonTipLabel is shared by every notification.
		if (m_balloonTip == null ) {
			m_balloonTipLabel = new MultilineLabel("");
			// The label and tip are built only once. Later calls return the same tip, so
			// m_balloonTipLabel is shared by every notification.
			m_balloonTipLabel.setBackground(new Color(0xfffdd0));
			m_balloonTip = new HBalloonTip(m_balloonTipLabel, HBalloonTip.Position.BOTTOM);
			m_balloonTip.hide();
		}
		return m_balloonTip;
	}

	protected HBalloonTip getBalloonTip() {
		if (m_balloonTip == null) {
			m_balloonTip = createBalloonTip();
		} 
		return m_balloonTip;
	}

	//=================================================================================
	// Class: DelayRecord - includes label, float field, units
	//=================================================================================
	private static class DelayRecord {

		public DelayRecord() {
			this(null, null, null);
		}

		public DelayRecord(JLabel label, DelayValuesFloatField value, JLabel unit) {
			this.m_label = label;
			this.m_floatField = value;
			this.m_unit = unit;
		}

		private JLabel getDelayLabel() {
			return m_label;
		}

		private void setDelayLabel(JLabel delayLabel) {
			this.m_label = delayLabel;
		}

		private DelayValuesFloatField getDelayFloatField() {
			return m_floatField;
		}

		private void setDelayFloatField(DelayValuesFloatField delayValue) {
			this.m_floatField = delayValue;
		}

		private JLabel getDelayUnitLabel() {
			return m_unit;
		}

		/**
		 * The annotation label is stored as the unit label. updateDelayParameters later puts the
		 * unit text into it.
		 */
		private void setDelayAnnotation(JLabel delayUnit) {
			this.m_unit = delayUnit;
		}

		private JLabel m_label;
		private DelayValuesFloatField m_floatField;
		private JLabel m_unit;
	}

	//=================================================================================
	// Class: _EventListener - captures notifications from document
	//=================================================================================
	private static class _EventListener implements DocumentListener {

		/**
		 * Intentionally empty: text edits are not validated as they are typed. Values are taken on
		 * focus loss or on Apply.
		 */
		protected void handleDocumentEvent(DocumentEvent e) {

		}

		@Override
		public void insertUpdate(DocumentEvent e) {
			handleDocumentEvent(e);
		}

		@Override
		public void removeUpdate(DocumentEvent e) {
			handleDocumentEvent(e);
		}

		@Override
		public void changedUpdate(DocumentEvent e) {
		}
	}

	
	//=================================================================================
	// Interface: DelayValuesAppliedListener
	//=================================================================================
	public interface DelayValuesAppliedListener {
		public void delayValuesApplied(boolean isValueValid);
	}

	public void addDelayValuesAppliedListener(DelayValuesAppliedListener listener) {
		if (listener != null) {
			m_applyListeners.add(listener);
		}
	}

	protected void fireDelayValuesApplied(boolean isValueValid) {
		for (DelayValuesAppliedListener listener : m_applyListeners) {
			listener.delayValuesApplied(isValueValid);
		}
	}

	//=================================================================================
	// Class: DelayValuesFloatField - float field showing "undefined" for missing values
	//=================================================================================
	private class DelayValuesFloatField extends HFloatField {

		private Float m_floatValue;
		private NumberFormat m_numberFormat = HMathUtils.createDecimalFormat();
		String m_floatMask;

		public DelayValuesFloatField(Float initialVal, int columns, boolean isNegativeValuePermitted,
				HResource resource) {
			// The superclass gets 0.0 and the real initial value goes through setValue, so null is
			// shown as a word rather than a number.
			super(0.0F, columns, isNegativeValuePermitted, resource);
			this.setValue(initialVal);
			// The input mask is applied only while a number is shown. setValue clears it for null
			// so the word can be displayed.
			this.m_floatMask = (isNegativeValuePermitted ? "-0123456789." : "0123456789.");
		}

		public Float getFloatValue() {
			String text = getText();
			// Returns null for blank, "undefined", "defined" or any text HMathUtils rejects, so
			// callers cannot tell an empty field from a bad one.
			if (text.trim().length() == 0) {
				return null;
			} else {
				if (HMathUtils.isValidFloat(text)) {
					return Float.valueOf(text);
				}
			}
			return null;
		}

		public void setValue(Float value) {
			this.m_floatValue = value;
			String formattedValue;

			if (m_floatValue == null) {
				getTextField().setForeground(Color.RED);
				getTextField().setMask(null);
				// The text depends on isEnabled() at the time of the call. This is why disabled
				// rows call setValue again after being disabled.
				formattedValue = isEnabled() ? UNDEFINED : DEFINED;
			} else {
				getTextField().setForeground(
								HColorUtils.getLabelForegroundColor(Color.BLACK));
				getTextField().setMask(m_floatMask);
				formattedValue = m_numberFormat.format(value);
				// The caret goes to the start so long numbers show their leading digits.
				getTextField().setCaretPosition(0);
			}

			getTextField().setText(formattedValue);
		}


		/**
		 * Install the focus listener that checks and applies the value on focus loss.
		 */
		@Override
		public void setAutoCheck() {
			getTextField().addFocusListener(new FocusAdapter() {

				@Override
				public void focusGained(FocusEvent e) {
					// The placeholder is cleared on entry so typing does not append to it. Any
					// other text is re-rendered from m_floatValue, which throws away text that was
					// typed but not yet committed.
					if (DelayValuesFloatField.this.getText().equals(UNDEFINED)) {
						getTextField().setForeground(
								HColorUtils.getLabelForegroundColor(Color.BLACK));
						getTextField().setText("");
					} else {
						getTextField().setForeground(
							HColorUtils.getLabelForegroundColor(Color.BLACK));
						DelayValuesFloatField.this.setValue(m_floatValue);
					}
					m_isEditing = true;
				}

				@Override
				public void focusLost(FocusEvent e) {
					// Invalid or empty text becomes null and so shows "undefined" again. The apply
					// that follows pushes null into the constraints.
					if (HMathUtils.isValidFloat(getText())){
						DelayValuesFloatField.this.setValue(Float.valueOf(getText()));
					} else {
						DelayValuesFloatField.this.setValue(null);
					}
					// Each focus loss applies all fields to the constraints and notifies listeners
					// without asking to move to the next row.
					doApply(false);
					// Cleared only after doApply, so isEditing() still reports true while
					// listeners handle the apply.
					m_isEditing = false;
				}
			});

		}
	}

	/**
	 * Status type.
	 */
	public static enum StatusType {

		/**
		 * Status: OK.
		 */
		OK(HIcon.CHECKMARK_GREEN.getSmallIcon(), HColorUtils.getInfoBackgroundColor()),
		/**
		 * Status: INFO.
		 */
		INFO(HIcon.INFORMATION.getSmallIcon(), new Color(189, 219, 251)),
		/**
		 * Status: WARNING.
		 */
		WARNING(HIcon.WARNING.getSmallIcon(), HColorUtils.getWarningBackgroundColor()),
		/**
		 * Status: ERROR.
		 */
		ERROR(HIcon.ERROR.getSmallIcon(), HColorUtils.getErrorBackgroundColor());

		/**
		 * Constructor.
		 *
		 * @param icon  The icon.
		 * @param color The color.
		 */
		private StatusType(
			final ImageIcon icon,
			final Color color) {
			m_icon = icon;
			m_color = color;
		}

		/**
		 * Returns the color.
		 * @return the color.
		 */
		public Color getColor() {
			return m_color;
		}

		/**
		 * Returns the icon.
		 * @return the icon.
		 */
		public ImageIcon getIcon() {
			return m_icon;
		}

		/**
		 * The icon
		 */
		private ImageIcon m_icon;

		/**
		 * The color.
		 */
		private Color m_color;

	}

	/**
	 * Status panel.
	 */
	private static class StatusPanel extends GridPanel {

		private HMultilinePanel m_preLinkLabel;

		/**
		 * Constructor.
		 */
		private StatusPanel() {

			super(false, new Insets(3, 3, 3, 3));

			// Our background color
			setBackground(StatusType.OK.getColor());

			// One line border around the panel
			setBorder(SwingUtils.createLineBorder(
				HColorUtils.getTaskBorderColor()));

			// Create the label for the status text
			m_preLinkLabel = createMultiLinePanel(0, 0, //
				null, 0, "", true);
		}

		/**
		 * Set the type.
		 * @param statusType  The status type.
		 */
		public void setType(final StatusType statusType) {
			setBackground(statusType.getColor());
		}

		/**
		 * Returns the pre-link label.
		 * @return the pre-link label.
		 */
		public HMultilinePanel getPreLinkLabel() {
			return m_preLinkLabel;
		}

	}

	protected boolean validateFinalDelayValues(ArrayList<DelayRecord> delayRecords, boolean silent) {
		boolean isValid = false;
		
		// With nothing loaded this reports false, "not valid".
		if (m_metaIODelayConstrs == null && m_constr == null )  {

			return isValid; // no constraint set - nothing to check
		}
		if (m_metaIODelayConstrs == null) {
			isValid = validateConstraintValues(m_constr, delayRecords, silent);
		} else {
			isValid = validateMultiConstraintValues(m_metaIODelayConstrs, delayRecords, silent); 
		}
		return isValid;
	}
	
	/**
	 * The final delay values for all constraints in the constraints members 
	 * are considered valid only if all of the values are valid
	 * @param delayRecords array
	 * @param silent true to suppress status messages
	 * @return a boolean indicating validity of the final values
	 */
	protected boolean validateMultiConstraintValues(ArrayList<MetaIODelayConstr> constraints, ArrayList<DelayRecord> delayRecords, boolean silent) {
		boolean isValid = true;

		for(MetaIODelayConstr constraint : constraints) {
			// Stops at the first constraint whose values conflict. The status panel shows only
			// that constraint's message.
			isValid = validateConstraintValues(constraint, delayRecords, silent);
			if (!isValid) {
				break;
			}
		}
		return isValid;
	}

	public boolean validateConstraintValues(MetaIODelayConstr constraint, ArrayList<DelayRecord> delayRecords, boolean silent) {
		boolean isValid = false;

		Float riseMin = null;
		Float riseMax = null;
		Float fallMin = null;
		Float fallMax = null;
		
		// Trace delays are read from the current fields so that derived final values match what
		// updateDelayValues would store.
		Float trceDlyMin = getDelayValue("trce_dly_min");
		Float trceDlyMax = getDelayValue("trce_dly_max");

		for (DelayRecord delayRecord : delayRecords) {
			String delayName = delayRecord.getDelayLabel().getText();
			MetaIODelayConstr.RiseFallMinMax riseFallMinMax = constraint.getRiseFallMinMax(delayName);
			// Only rows that map to a rise/fall min/max slot and hold a real value take part. If
			// several rows map to the same slot, the last one wins.
			if (!riseFallMinMax.equals(MetaIODelayConstr.RiseFallMinMax.INVALID) &&
					!delayRecord.getDelayFloatField().getText().equals(UNDEFINED) &&
					!delayRecord.getDelayFloatField().getText().equals(DEFINED)) {
				Float newValue = delayRecord.getDelayFloatField().getFloatValue(); 
				Float finalValue = constraint.calculateDelayValue(delayName, newValue, trceDlyMin, trceDlyMax);
				if (riseFallMinMax.equals(MetaIODelayConstr.RiseFallMinMax.RISE_MIN)) {
					riseMin = finalValue;
				} else if (riseFallMinMax.equals(MetaIODelayConstr.RiseFallMinMax.RISE_MAX)) {
					riseMax = finalValue;
				} else if (riseFallMinMax.equals(MetaIODelayConstr.RiseFallMinMax.FALL_MIN)) {
					fallMin = finalValue;
				} else if (riseFallMinMax.equals(MetaIODelayConstr.RiseFallMinMax.FALL_MAX)) {
					fallMax = finalValue;
				}
			}
		}
		
		isValid = validateRiseFallMinMax(riseMin, riseMax, fallMin, fallMax, silent);
		
		return isValid;
	}

	protected boolean validateRiseFallMinMax(Float riseMin, Float riseMax, Float fallMin, Float fallMax, boolean silent) {

		StringBuilder msg = new StringBuilder();

		if (riseMin != null && riseMax != null) {
			// Each pair is compared only when both ends are known. For example riseMin 2.5 with
			// riseMax 2.0 fails, and riseMin 2.5 with riseMax null passes.
			if (riseMin > riseMax) {
				msg.append("Rise Min (")
				   .append(riseMin)
				   .append(") is greater than Rise Max (")
				   .append(riseMax)
				   .append(")");
			}
		}


		if (fallMin != null && fallMax != null) {
			if (fallMin > fallMax) {
				if (msg.length() > 0){
					msg.append("\n");
				}
				msg.append("Fall Min (")
					.append(fallMin)
					.append(") is greater than Fall Max (")
					.append(fallMax)
					.append(")");

			}
		}

		String message = msg.toString().trim();
		// In silent mode the status panel is left unchanged, so an earlier error stays visible.
		if (!silent) {
			if (!message.isEmpty()) {
				setErrorStatus(message);
			} else {
				clearStatus();
			}
		}
		return message.isEmpty();
	}

	protected boolean validateIntermediateDelayValues() {
		boolean isValid = true;
		DelayValuesFloatField floatField;

		for (DelayRecord delayRecord : m_delayRecords) {
			if (delayRecord.getDelayLabel().getText().isEmpty()){
				continue;
			}

			floatField = delayRecord.getDelayFloatField();
			String fieldValue = floatField.getText();
			// Only enabled rows with a label must hold a parsable float. Disabled placeholder rows
			// are skipped.
			if ((floatField.isEnabled() && (fieldValue == null || fieldValue.isEmpty() || !floatField.isValidFloat()))) {
				isValid = false;
				break;
			}
		}
		return isValid;
	}
	
	//============================================
	// setSelectedDelayValues
	//============================================
	public void setSelectedDelayValuesAndContext(Object sel) {
		setSelectedDelayValues(sel);
	}

	// Note: we are using some of the metaData which is available in the metaIO constraint
	public void setSelectedDelayValuesAndContext(ArrayList<MetaIODelayConstr> constrs, ArrayList<DelayRecord> delayValues) {

		// One shared data object is built from all six records, hidden ones included with empty
		// names and null values. Every constraint receives that same object before cleanup.
		MetaIODelayConstrData metaIODelayConstrData = new MetaIODelayConstrData();

		for (DelayRecord delayRecord : delayValues) {
			MetaIODelayValueRecord metaIODelayValueRecord = new MetaIODelayValueRecord();
			metaIODelayValueRecord.setDelayName(delayRecord.getDelayLabel().getText());
			metaIODelayValueRecord.setDelayValue(delayRecord.getDelayFloatField().getFloatValue());
			metaIODelayConstrData.addValueRecord(metaIODelayValueRecord);
		}
		
		for (MetaIODelayConstr constr : constrs) {
			constr.setDelayDataAndContext(metaIODelayConstrData);
		}
		// cleanup runs after every constraint has been handed the data. That is safe only if
		// setDelayDataAndContext does not keep a reference to the object itself.
		metaIODelayConstrData.cleanup(); // not needed anymore after data is copied to the constraints
	}

	public void setSelectedDelayValues(Object sel) {
		if (sel != null) {
			if (sel instanceof MetaIODelayConstr) {
				// m_constr is remembered for the single-constraint paths, but setDelayValues also
				// loads it as a one-item list. While that list is set, the list-based paths are
				// used.
				m_constr = (MetaIODelayConstr)sel;
				ArrayList<MetaIODelayConstr> arrayList;
				
				arrayList = new ArrayList<MetaIODelayConstr>();
				arrayList.add(m_constr);
				setDelayValues(arrayList);
			}
		}
	}

	/**
	 * Set an error status message
	 *
	 * @param preLinkText  The status text.
	 */
	public void setErrorStatus(final String preLinkText) {
		setStatus(StatusType.ERROR, preLinkText, "", "");
	}

	/**
	 * Clears status.
	 */
	public void clearStatus() {
		m_statusPanel.setVisible(false);
	}

	/**
	 * Set some status text into a style.
	 * @param statusType   The status.
	 * @param preLinkText  text before link.
	 * @param linkText     link text (not shown).
	 * @param postLinkText text after link (not shown).
	 */
	public void setStatus(final StatusType statusType, final String preLinkText,
		final String linkText, final String postLinkText) {

		// Set type which determines color to use
		m_statusPanel.setType(statusType);
		m_statusPanel.getPreLinkLabel().setText(preLinkText);
		m_statusPanel.setVisible(true);
	}

}
