/*
 * Builds the Swing form that creates an SDC input-delay or output-delay constraint, picking
 * between the two from getXdcType(). The nested creator builds its components inside
 * createActionPanel. After that, initUI resets them to the class defaults or initValues loads them
 * from an existing constraint, and setupEventListeners attaches one shared listener to every
 * field. Each edit is copied onto the shared sample constraint m_sample and followed by
 * updateCommand. createConstr builds a new input or output constraint from the current field
 * values, and cleanup releases the three object choosers before handing off to the parent.
 */
package ui.dlg.constr.sdc;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.text.Document;

import ui.data.timing.constr.Direction;
import ui.data.timing.constr.sdc.MinMax;
import ui.data.timing.constr.sdc.NetworkSourceLatency;
import ui.data.timing.constr.sdc.RiseFall;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.SdcIODelayConstr;
import ui.data.timing.constr.sdc.SdcSetInputDelayConstr;
import ui.data.timing.constr.sdc.SdcSetOutputDelayConstr;
import ui.data.timing.constr.sdc.XdcType;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceItoN;
import ui.sdc.SdcGetClocksPanel;
import ui.sdc.SdcGetObjectsPanel;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.spinner.HFloatSpinner;
import ui.views.ProjectTab;

/**
 * Subclasses supply getXdcType(), which decides whether the prompts, the port direction and the
 * constraint class built refer to input delay or output delay.
 */
public abstract class IODelayCreationPanel extends AbstractSdcCreationPanel {
	/**
	 * Default values: These default values are used to update the UI. They are also used to compare with
	 * the user-selected values to determine whether a value is default or not.
	 */
	private static float DEFAULT_DELAY = 0;
	/**
	 * Clock edge that initUI selects and that allSettingsAreDefault compares the edge combo
	 * against by identity.
	 */
	private static RiseFall DEFAULT_RISE_FALL_TYPE = RiseFall.RISE;
	private static NetworkSourceLatency DEFAULT_LATENCY_TYPE = NetworkSourceLatency.NONE;
	/**
	 * Default for the check box that turns the rise/fall transition option on, not for the edge
	 * itself; false means the transition combo starts unchecked and disabled.
	 */
	private static boolean DEFAULT_IS_RISE = false;
	private static int DEFAULT_RISE_FALL_INDEX = 0; // 0 for "rising" and 1 for "falling"
	/**
	 * Default for the min/max check box; while it is false, setConstrMinMax writes MinMax.DEFAULT
	 * whatever the combo shows.
	 */
	private static boolean DEFAULT_IS_MIN_MAX = false;
	private static MinMax DEFAULT_MIN_MAX_TYPE = MinMax.MIN;
	private static boolean DEFAULT_IS_LATCH = false;
	private static boolean DEFAULT_IS_ADD = false;

	public IODelayCreationPanel(ProjectTab projTab) {
		super(projTab);
	}

	public IODelayCreationPanel(ProjectTab projTab, XdcCreationDialog dialog, boolean hasInfoPanel) {
		super(projTab, dialog, hasInfoPanel);
	}

	@Override
	protected String getInfoMessage() {
		// The direction word comes from SdcIODelayConstr.getDirectionStr for the subclass's XDC
		// type and is spliced into the sentence unchanged.
		return "Specify " + SdcIODelayConstr.getDirectionStr(getXdcType()) + " delay for ports or pins relative to a clock edge.";
	}

	@Override
	protected JComponent getDefaultFocusComponent() {
		// The cast requires m_creatorPanel to be a SetIODelayCreator. The clock chooser exists
		// only after createActionPanel has run and is null again after cleanup.
		return ((SetIODelayCreator)m_creatorPanel).m_clockChooser.getTextField();
	}

	/**
	 * Holds every input widget and keeps the sample constraint m_sample in step with them;
	 * subclasses are inner classes of the concrete panels.
	 */
	protected abstract class SetIODelayCreator extends AbstractSdcCreator {
		/**
		 * RISING and FALLING are the string items of m_riseFallCombo; setConstrRiseFall maps them
		 * to RiseFall.RISE or FALL and initValues maps them back.
		 */
		public static final String RISING = "rising";
		public static final String FALLING = "falling";
		private SdcGetClocksPanel m_clockChooser;
		private SdcGetObjectsPanel m_refPinChooser;
		private SdcGetObjectsPanel m_objsChooser;
		private HFloatSpinner m_delaySpinner;
		private HComboBox m_risefallCombo;
		private HComboBox m_latencyCombo;
		private HCheckBox m_latchCheck;
		private HCheckBox m_riseFallCheck;
		private HComboBox m_riseFallCombo;
		private JLabel m_riseFallLabel;
		private HCheckBox m_minmaxCheck;
		private HComboBox m_minmaxCombo;
		private HLabel m_minmaxLabel;
		private HCheckBox m_addCheck;

		SetIODelayCreator() {
		}

		/**
		 * Called only from createActionPanel, so every widget field below stays null until the
		 * action panel is built.
		 */
		private void createUIComponents() {
			String dirStr = SdcIODelayConstr.getDirectionStr(getXdcType());
			String tip = null;
			HResource resource;
			// A direction string equal to "input" in any case picks the input wording; any other
			// value gets the output wording.
			if (dirStr.equalsIgnoreCase("input")) {
				tip = "Specify the clock pin or port to which the input delay is related";
				resource = PAResourceItoN.IODelayCreationPanel_SPECIFY_CLOCK_PIN_OR_PORT;
			} else {
				tip = "Specify the clock pin or port to which the output delay is related";
				resource = PAResourceItoN.IODelayCreationPanel_SPECIFY_CLOCK_PIN_OR_PORT_TO_WHICH_OUTPUT;
			}
			m_clockChooser = SdcGetObjectsPanel.createClockChooserForIODelay(m_projTab, m_projTab.getTopLevelFrame(), resource);

			tip = "Specify the reference pin";
			m_refPinChooser = SdcGetObjectsPanel.createRefPinChooserForIODelay(m_projTab, m_projTab.getTopLevelFrame(), PAResourceItoN.IODelayCreationPanel_SPECIFY_REFERENCE_PIN);

			// Only SET_INPUT_DELAY lists input ports; every other XDC type gets Direction.OUT.
			Direction direction = (getXdcType() == XdcType.SET_INPUT_DELAY) ? Direction.IN : Direction.OUT;
			tip = "Specify the list of ports to which the delay value will be assigned";
			m_objsChooser = SdcGetObjectsPanel.createPinPortsChooserForIODelay(direction, m_projTab, m_projTab.getTopLevelFrame(), PAResourceItoN.IODelayCreationPanel_SPECIFY_LIST_OF_PORTS);

			tip = "Delay Value";
			m_delaySpinner = new HFloatSpinner(PAResourceItoN.IODelayCreationPanel_DELAY_VALUE);

			// The clock-edge combo holds RiseFall enum values, so they can be passed straight to
			// setClockEdge.
			Vector<RiseFall> edges = new Vector<RiseFall>(2);
			edges.add(RiseFall.RISE);
			edges.add(RiseFall.FALL);
			tip = "Delay Value Relative To Clock Edge";
			m_risefallCombo = new HComboBox(edges, PAResourceItoN.IODelayCreationPanel_DELAY_VALUE_RELATIVE_TO_CLOCK_EDGE);

			// Lists every NetworkSourceLatency value in enum declaration order.
			Vector<NetworkSourceLatency> latencies = new Vector<NetworkSourceLatency>();
			Collections.addAll(latencies, NetworkSourceLatency.values());
			m_latencyCombo = new HComboBox("Delay value already includes latencies of the specified clock", latencies, PAResourceItoN.IODelayCreationPanel_DELAY_VALUE_ALREADY_INCLUDES_LATENCIES);

			tip = "Delay value specifies rise/fall delay";
			m_riseFallCheck = new HCheckBox("Delay value specifies", false, PAResourceItoN.IODelayCreationPanel_DELAY_VALUE_SPECIFIES_RISE_FALL_DELAY);

			// Unlike the clock-edge combo, the transition combo holds plain strings, so reading
			// and writing it must go through RISING and FALLING.
			Vector<String> vector = new Vector<String>(2);
			vector.add(RISING);
			vector.add(FALLING);
			m_riseFallCombo = new HComboBox(vector, PAResourceItoN.IODelayCreationPanel_DELAY_VALUE_SPECIFIES);
			m_riseFallLabel = new HLabel(" delay");

			m_minmaxCheck = new HCheckBox("Delay value specifies", PAResourceItoN.IODelayCreationPanel_DELAY_VALUE_SPECIFIES);
			// Items are added in MIN, MAX order, and updateMinMaxLabel sets the trailing label
			// text from the current selection.
			m_minmaxCombo = new HComboBox(PAResourceItoN.IODelayCreationPanel_DELAY_VALUE_SPECIFIES);
			m_minmaxCombo.addItem(MinMax.MIN);
			m_minmaxCombo.addItem(MinMax.MAX);
			m_minmaxLabel = new HLabel();

			m_latchCheck = new HCheckBox("Delay is from a level-sensitive latch", false, PAResourceItoN.IODelayCreationPanel_DELAY_FROM_LEVEL_SENSITIVE_LATCH);
			m_addCheck = new HCheckBox("Add delay information to the existing delay (no overwrite)", false, PAResourceItoN.IODelayCreationPanel_ADD_DELAY_INFORMATION_TO_EXISTING);

			// Gives the three combos the clock text field's preferred height so the rows line up.
			int prefHeight = m_clockChooser.getTextField().getPreferredSize().height;
			SwingUtils.setPreferredHeight(m_risefallCombo, prefHeight);
			SwingUtils.setPreferredHeight(m_latencyCombo, prefHeight);
			SwingUtils.setPreferredHeight(m_minmaxCombo, prefHeight);
		}

		@Override
		protected JPanel createActionPanel() {
			// The widgets must exist before they are placed, so the layout starts by creating
			// them.
			createUIComponents();
			JPanel panel = new JPanel(new GridBagLayout());
			GridBagConstraints c = new GridBagConstraints();
			int y = 0;
			HLabel label;

			label = new HLabel("Clock: ");
			label.setDisplayedMnemonic('C');
			label.setLabelFor(m_clockChooser.getTextField());
			// Column 0 holds the labels; the field in column 1 spans to the last column and takes
			// all extra width through weightx 1.0.
			SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
			c.insets.set(0, 0, 0, 0);
			panel.add(label, c);
			SwingUtils.resetGridBagConstraints(c, 1, y++, GridBagConstraints.REMAINDER, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
			c.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
			c.weightx = 1.0;
			panel.add(m_clockChooser, c);

			label = new HLabel("Reference pin: ");
			label.setDisplayedMnemonic('R');
			label.setLabelFor(m_refPinChooser.getTextField());
			SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
			c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
			panel.add(label, c);
			SwingUtils.resetGridBagConstraints(c, 1, y++, GridBagConstraints.REMAINDER, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
			c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
			c.weightx = 1.0;
			panel.add(m_refPinChooser, c);
			// The reference pin row is laid out but hidden. Its text still goes to the sample
			// through the document listener and into createConstr.
			label.setVisible(false);
			m_refPinChooser.setVisible(false);

			String tip = "Objects (ports)";
			label = new HLabel("Objects (ports): ");
			label.setDisplayedMnemonic('O');
			label.setLabelFor(m_objsChooser.getTextField());
			SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
			c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
			panel.add(label, c);
			SwingUtils.resetGridBagConstraints(c, 1, y++, GridBagConstraints.REMAINDER, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
			c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
			c.weightx = 1.0;
			panel.add(m_objsChooser, c);

			label = new HLabel("Delay value: ");
			label.setDisplayedMnemonic('V');
			label.setLabelFor(m_delaySpinner);
			SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
			c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
			panel.add(label, c);

			// The delay row spans only one cell so that the "ns" unit label can sit in column 2,
			// with a spacer in column 3.
			SwingUtils.resetGridBagConstraints(c, 1, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
			c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
			c.weightx = 1.0;
			panel.add(m_delaySpinner, c);

			SwingUtils.resetGridBagConstraints(c, 2, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
			c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
			panel.add(new HLabel(" ns "), c);

			SwingUtils.addHorizontalSpacer(panel, c, 3, y++);

			// The options panel fills a full row of its own below the delay row.
			SwingUtils.resetGridBagConstraints(c, 0, y++, GridBagConstraints.REMAINDER, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
			c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
			panel.add(createOptionsPanel(), c);

			// The spacer on the row after the last one takes the leftover height, which keeps the
			// fields at the top.
			SwingUtils.addVerticalSpacer(panel, c, y);
			return panel;
		}

		/**
		 * Stacks the clock-edge row, the latency row, the rise/fall check box group, the min/max
		 * check box group and the add-delay check box inside a titled border.
		 */
		private JPanel createOptionsPanel() {
			JPanel panel = new HPanel(new GridBagLayout());
			panel.setBorder(new HTitledBorder("Delay Value Options"));

			GridBagConstraints c = new GridBagConstraints();
			int y = 0;
			HLabel label;

			label = new HLabel("Delay value is relative to clock edge: ");
			label.setDisplayedMnemonic('R');
			label.setLabelFor(m_risefallCombo);
			SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
			c.insets.set(0, 0, 0, 0);
			panel.add(label, c);

			SwingUtils.resetGridBagConstraints(c, 1, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
			c.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
			panel.add(m_risefallCombo, c);

			// Glue in column 2 takes the spare width, so the combo in column 1 keeps its preferred
			// size instead of stretching.
			SwingUtils.resetGridBagConstraints(c, 2, y++, GridBagConstraints.REMAINDER, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH);
			c.insets.set(0, 0, 0, 0);
			c.weightx = 1.0;
			panel.add(Box.createHorizontalGlue(), c);

			label = new HLabel("Delay value already includes latencies of the specified clock: ");
			label.setDisplayedMnemonic('L');
			label.setLabelFor(m_latencyCombo);
			SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
			c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
			panel.add(label, c);

			SwingUtils.resetGridBagConstraints(c, 1, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
			c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
			panel.add(m_latencyCombo, c);

			SwingUtils.resetGridBagConstraints(c, 2, y++, GridBagConstraints.REMAINDER, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH);
			c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
			c.weightx = 1.0;
			panel.add(Box.createHorizontalGlue(), c);

			// The rise/fall group spans every column. Its trailing glue is placed on the next row,
			// and y is advanced past both.
			SwingUtils.resetGridBagConstraints(c, 0, y++, GridBagConstraints.REMAINDER, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
			c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
			c.weightx = 1.0;
			panel.add(XdcDialogUtils.createCheckBoxComboPanel(XdcDialogUtils.PanelType.RiseFall, m_riseFallCheck, m_riseFallCombo, m_riseFallLabel), c);

			SwingUtils.resetGridBagConstraints(c, 1, y++, GridBagConstraints.REMAINDER, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH);
			c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
			c.weightx = 1.0;
			panel.add(Box.createHorizontalGlue(), c);

			SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
			c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
			// The min/max group occupies only column 0, and the glue beside it on the same row
			// absorbs the extra width.
			panel.add(XdcDialogUtils.createCheckBoxComboPanel(XdcDialogUtils.PanelType.MinMax, m_minmaxCheck, m_minmaxCombo, m_minmaxLabel), c);

			SwingUtils.resetGridBagConstraints(c, 1, y++, GridBagConstraints.REMAINDER, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH);
			c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
			c.weightx = 1.0;
			panel.add(Box.createHorizontalGlue(), c);

			// A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the add-delay check box
			// runs to the last column.
			SwingUtils.resetGridBagConstraints(c, 0, y, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
			c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
			panel.add(m_addCheck, c);

			return panel;
		}

		/**
		 * MIN gives " delay (shortest path)" and MAX gives " delay (longest path)"; any other
		 * selection, including null, clears the label.
		 */
		private void updateMinMaxLabel() {
			MinMax minmax = (MinMax)m_minmaxCombo.getSelectedItem();
			if (minmax == MinMax.MIN) {
				m_minmaxLabel.setText(" delay (shortest path)");
			} else if (minmax == MinMax.MAX) {
				m_minmaxLabel.setText(" delay (longest path)");
			} else {
				m_minmaxLabel.setText(null);
			}
		}

		@Override
		public void initValues(ArrayList<SdcConstrI> constrs) {
			// Only the first constraint in the list is loaded, and only if it is an
			// SdcIODelayConstr. An empty list, or a first element of another type, leaves the UI
			// unchanged.
			if (!constrs.isEmpty()) {
				SdcConstrI sdcConstrI = constrs.get(0);

				if (sdcConstrI instanceof SdcIODelayConstr) {
					SdcIODelayConstr constr = (SdcIODelayConstr)sdcConstrI;
					m_clockChooser.setText(constr.getClockAsString());
					m_refPinChooser.setText(constr.getRefPinAsString());
					m_objsChooser.setText(constr.getObjsAsString());
					m_delaySpinner.setValue(constr.getDelayValue());
					m_risefallCombo.setSelectedItem(constr.getClockEdge());
					m_latencyCombo.setSelectedItem(constr.getLatenciesIncluded());

					// Only an explicit RISE or FALL transition ticks the check box; UNSPECIFIED or
					// BOTH leave it clear and the combo untouched.
					boolean isRiseFallCheck = !constr.getDelayTransition().equals(RiseFall.UNSPECIFIED)
							&& !constr.getDelayTransition().equals(RiseFall.BOTH);
					m_riseFallCheck.setSelected(isRiseFallCheck);

					if (isRiseFallCheck) {
						String riseFall = "";
						if (constr.getDelayTransition().equals(RiseFall.RISE)) {
							riseFall = RISING;
						} else if (constr.getDelayTransition().equals(RiseFall.FALL)) {
							riseFall = FALLING;
						}
						m_riseFallCombo.setSelectedItem(riseFall);
					}

					// The combo always takes the stored value, but the check box is ticked only
					// for MIN or MAX, so a MinMax.DEFAULT constraint shows the option unchecked.
					m_minmaxCombo.setSelectedItem(constr.getPathDelayMinMax());
					m_minmaxCheck.setSelected(constr.getPathDelayMinMax().equals(MinMax.MIN) || constr.getPathDelayMinMax().equals(MinMax.MAX));

					// When a check box's state actually changes and listeners are attached, the
					// item listener also updates m_sample and the combo's enabled state.
					m_latchCheck.setSelected(constr.isLevelSensitive());
					m_addCheck.setSelected(constr.isAddDelay());
				}
			}
		}

		@Override
		public void initUI() {
			/*
			 * Reset the components
			 */
			m_clockChooser.reset();
			m_refPinChooser.reset();
			m_objsChooser.reset();
			// Every widget returns to the static defaults above, which allSettingsAreDefault
			// compares against.
			m_delaySpinner.setValue(DEFAULT_DELAY);
			m_risefallCombo.setSelectedItem(DEFAULT_RISE_FALL_TYPE);
			m_latencyCombo.setSelectedItem(DEFAULT_LATENCY_TYPE);
			m_riseFallCheck.setSelected(DEFAULT_IS_RISE);
			// The combos are disabled to match their check boxes, which start unticked.
			m_riseFallCombo.setEnabled(false);
			m_riseFallCombo.setSelectedIndex(DEFAULT_RISE_FALL_INDEX);
			m_minmaxCheck.setSelected(DEFAULT_IS_MIN_MAX);
			m_minmaxCombo.setEnabled(false);
			m_minmaxCombo.setSelectedItem(DEFAULT_MIN_MAX_TYPE);
			m_latchCheck.setSelected(DEFAULT_IS_LATCH);
			m_addCheck.setSelected(DEFAULT_IS_ADD);

			// Called directly because setSelectedItem fires the item listener only when the
			// selection changes, and the label could otherwise keep stale text.
			updateMinMaxLabel();
		}

		@Override
		protected boolean allSettingsAreDefault() {
			// True only when all three chooser texts are empty and every other widget matches its
			// default. Enum and Boolean settings are compared by identity or value against the
			// static fields.
			return (m_clockChooser.getText().isEmpty()
					&& m_refPinChooser.getText().isEmpty()
					&& m_objsChooser.getText().isEmpty()
					&& (m_delaySpinner.getValue() == DEFAULT_DELAY)
					&& (m_risefallCombo.getSelectedItem() == DEFAULT_RISE_FALL_TYPE)
					&& (m_latencyCombo.getSelectedItem() == DEFAULT_LATENCY_TYPE)
					&& (m_riseFallCheck.isSelected() == DEFAULT_IS_RISE)
					&& (m_riseFallCombo.getSelectedIndex() == DEFAULT_RISE_FALL_INDEX)
					&& (m_minmaxCheck.isSelected() == DEFAULT_IS_MIN_MAX)
					&& (m_minmaxCombo.getSelectedItem() == DEFAULT_MIN_MAX_TYPE)
					&& (m_latchCheck.isSelected() == DEFAULT_IS_LATCH)
					&& (m_addCheck.isSelected() == DEFAULT_IS_ADD));
		}

		@Override
		protected void setupEventListeners() {
			/*
			 * Add listeners.
			 */
			_EventListener listener = new _EventListener();
			// Each chooser text field gets both a property-change and a document listener; the
			// document events end up in handleDocumentEvent below.
			m_clockChooser.getTextField().addPropertyChangeListener(listener);
			m_clockChooser.getTextField().getDocument().addDocumentListener(listener);
			m_refPinChooser.getTextField().addPropertyChangeListener(listener);
			m_refPinChooser.getTextField().getDocument().addDocumentListener(listener);
			m_objsChooser.getTextField().addPropertyChangeListener(listener);
			m_objsChooser.getTextField().getDocument().addDocumentListener(listener);
			m_delaySpinner.addChangeListener(listener);
			m_risefallCombo.addItemListener(listener);
			m_latencyCombo.addItemListener(listener);
			m_riseFallCheck.addItemListener(listener);
			m_riseFallCombo.addItemListener(listener);
			m_minmaxCheck.addItemListener(listener);
			m_minmaxCombo.addItemListener(listener);
			m_latchCheck.addItemListener(listener);
			m_addCheck.addItemListener(listener);
		}

		/**
		 * The result is UNSPECIFIED unless the check box is ticked and the combo enabled. For
		 * example, ticked with "falling" selected gives RiseFall.FALL, while unticked always gives
		 * UNSPECIFIED whatever the combo shows.
		 */
		private void setConstrRiseFall(SdcIODelayConstr constr) {
			RiseFall edge = RiseFall.UNSPECIFIED;
			if (m_riseFallCheck.isSelected() && m_riseFallCombo.isEnabled()) {
				String str = (String)m_riseFallCombo.getSelectedItem();
				if (Strings.isEqual(RISING, str)) {
					edge = RiseFall.RISE;
				} else if (Strings.isEqual(FALLING, str)) {
					edge = RiseFall.FALL;
				}
			}
			constr.setDelayTransition(edge);
		}

		/**
		 * An unticked box writes MinMax.DEFAULT; a ticked box copies the combo's current item.
		 */
		private void setConstrMinMax(SdcIODelayConstr constr) {
			MinMax minmax = MinMax.DEFAULT;
			if (m_minmaxCheck.isSelected()) {
				minmax = (MinMax)m_minmaxCombo.getSelectedItem();
			}
			constr.setPathDelayMinMax(minmax);
		}

		@Override
		protected SdcGuiConstrBase createConstr() {
			// Builds a new object on each call; SET_INPUT_DELAY gives an input-delay constraint
			// and every other type an output-delay one.
			SdcIODelayConstr constr = (getXdcType() == XdcType.SET_INPUT_DELAY) ? new SdcSetInputDelayConstr() : new SdcSetOutputDelayConstr();
			// Texts are read straight from the chooser fields, not from m_sample.
			constr.setClock(m_clockChooser.getTextField().getText());
			constr.setRefPin(m_refPinChooser.getTextField().getText());
			constr.setObjects(m_objsChooser.getTextField().getText());
			constr.setDelayValue(m_delaySpinner.getValue());
			constr.setClockEdge(m_risefallCombo.getSelectedItem());
			constr.setLatenciesIncluded(m_latencyCombo.getSelectedItem());

			// The listener uses the same helpers, so the created constraint and the live sample
			// follow the same check-box rules.
			setConstrRiseFall(constr);
			setConstrMinMax(constr);

			constr.setLevelSensitive(m_latchCheck.isSelected());
			constr.setAddDelay(m_addCheck.isSelected());
			return constr;
		}

		@Override
		public void cleanup() {
			// Each chooser is cleaned up and nulled only if still set, so a second call, or a call
			// before the UI was built, skips it.
			if (m_clockChooser != null) {
				m_clockChooser.cleanup();
				m_clockChooser = null;
			}
			if (m_objsChooser != null) {
				m_objsChooser.cleanup();
				m_objsChooser = null;
			}
			if (m_refPinChooser != null) {
				m_refPinChooser.cleanup();
				m_refPinChooser = null;
			}
			super.cleanup();
		}

		/**
		 * Every handler copies the changed widget's value onto m_sample, cast to SdcIODelayConstr,
		 * and then calls updateCommand to refresh the displayed command.
		 */
		private class _EventListener extends AbstractSdcCreator.EventListener {
			@Override
			protected void handleDocumentEvent(DocumentEvent e) {
				Document doc = e.getDocument();
				// The source field is found by comparing document identity against each chooser's
				// text field document.
				if (doc == m_clockChooser.getTextField().getDocument()) {
					String clock = m_clockChooser.getTextField().getText();
					((SdcIODelayConstr)m_sample).setClock(clock);
					// If clock is empty, network latency should be disabled and set to NONE
					if (!Strings.isValid(clock)) {
						// The NONE selection is made before the combo is disabled, so the latency
						// is written to m_sample through the item listener.
						m_latencyCombo.setSelectedItem(NetworkSourceLatency.NONE);
						m_latencyCombo.setEnabled(false);
					} else {
						m_latencyCombo.setEnabled(true);
					}
				} else if (doc == m_refPinChooser.getTextField().getDocument()) {
					((SdcIODelayConstr)m_sample).setRefPin(m_refPinChooser.getTextField().getText());
				} else if (doc == m_objsChooser.getTextField().getDocument()) {
					((SdcIODelayConstr)m_sample).setObjects(m_objsChooser.getTextField().getText());
				}
				updateCommand();
			}

			@Override
			public void stateChanged(ChangeEvent e) {
				Object src = e.getSource();
				if (src == m_delaySpinner) {
					// The sample receives the spinner value as rounded by roundValueHalfUp.
					Float value =  roundValueHalfUp(m_delaySpinner);
					((SdcIODelayConstr)m_sample).setDelayValue(value);
					// Change events from any source other than the delay spinner are ignored,
					// without a command update.
					updateCommand();
				}
			}

			@Override
			public void itemStateChanged(ItemEvent e) {
				Object src = e.getSource();
				// Combos fire item events for both deselection and selection, so each change runs
				// this handler twice; each run writes the current selection, which leaves the same
				// final value.
				if (src == m_risefallCombo) {
					((SdcIODelayConstr)m_sample).setClockEdge(m_risefallCombo.getSelectedItem());
				} else if (src == m_latencyCombo) {
					((SdcIODelayConstr)m_sample).setLatenciesIncluded(m_latencyCombo.getSelectedItem());
				} else if (src == m_latchCheck) {
					((SdcIODelayConstr)m_sample).setLevelSensitive(m_latchCheck.isSelected());
				} else if ((src == m_riseFallCheck) || (src == m_riseFallCombo)) {
					// Only toggling the check box changes the combo's enabled state.
					// setConstrRiseFall then reads both, so unticking writes UNSPECIFIED.
					if (src == m_riseFallCheck) {
						m_riseFallCombo.setEnabled(m_riseFallCheck.isSelected());
					}
					setConstrRiseFall((SdcIODelayConstr)m_sample);
				} else if (src == m_minmaxCheck) {
					// The combo follows the check box, and the sample then gets either the combo
					// value or MinMax.DEFAULT.
					m_minmaxCombo.setEnabled(m_minmaxCheck.isSelected());
					setConstrMinMax((SdcIODelayConstr)m_sample);
				} else if (src == m_minmaxCombo) {
					// A new min/max choice refreshes the trailing path description before the
					// sample is updated.
					updateMinMaxLabel();
					setConstrMinMax((SdcIODelayConstr)m_sample);
				} else if (src == m_addCheck) {
					((SdcIODelayConstr)m_sample).setAddDelay(m_addCheck.isSelected());
				}
				// Runs for every item event, including events from sources that none of the
				// branches above handle.
				updateCommand();
			}
		}
	}
}
