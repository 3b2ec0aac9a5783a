/*
 * Builds the form that creates an external-delay SDC constraint from an output port, an input
 * port, a delay in nanoseconds, an optional min/max restriction and an add-to-existing flag. The
 * outer panel supplies only the info text, the creator and the focus target, which is the delay
 * spinner. The inner creator builds and lays out the inputs, loads them from an existing
 * SdcSetExternalDelayConstr or resets them to the static defaults, and creates a new constraint
 * from them. A single listener keeps the base class's m_sample constraint in step with each input
 * and calls updateCommand after the updates it handles. createActionPanel must run first, because
 * it creates every input.
 */
package ui.dlg.constr.sdc;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.text.Document;

import ui.data.timing.constr.sdc.MinMax;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.SdcSetExternalDelayConstr;
import ui.data.timing.constr.sdc.XdcType;
import ui.resource.PAResourceEtoH;
import ui.sdc.SdcGetObjectsPanel;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.spinner.HFloatSpinner;
import ui.views.ProjectTab;
import ui.views.constr.xdc.editing.EditSetExternalDelayTableModel;

public class ExternalDelayCreationPanel extends AbstractSdcCreationPanel {

  /**
   * initUI applies these defaults and allSettingsAreDefault compares against them; while the
   * min/max box is off, the combo's MIN default does not reach the constraint, which gets
   * MinMax.DEFAULT instead.
   */
  private static float    DEFAULT_DELAY           = 0.0F;
  private static boolean  DEFAULT_IS_MIN_MAX      = false;
  private static MinMax   DEFAULT_MIN_MAX_TYPE    = MinMax.MIN;
  private static boolean  DEFAULT_EXTERNAL_DELAY  = false;

  
  public
  ExternalDelayCreationPanel(ProjectTab floorplanTab, XdcCreationDialog parentDialog, boolean showInfo) {
    super(floorplanTab, parentDialog, showInfo);
  }

  @Override
  protected String
  getInfoMessage() {
    return "Set the external (feedback) delay between an output and input port.";
  }

  @Override
  protected AbstractSdcCreator
  createSdcCreator() {
    return new ExternalDelayCreator();
  }

  @Override
  protected JComponent
  getDefaultFocusComponent() {
    // The cast relies on m_creatorPanel holding the ExternalDelayCreator built by
    // createSdcCreator.
    return ((ExternalDelayCreator)m_creatorPanel).m_delaySpinner.getTextField();
  }

  protected
  class ExternalDelayCreator extends AbstractSdcCreator {
    private HFloatSpinner                m_delaySpinner;
    private HCheckBox                    m_minmaxCheck;
    private HCheckBox                    m_existingDelayCheck;
    /**
     * Enabled only while m_minmaxCheck is selected, as kept by initUI and the listener.
     */
    private HComboBox                    m_minmaxCombo;
    private HLabel                       m_minmaxLabel;

    private SdcGetObjectsPanel           m_outputPortChooser;
    private SdcGetObjectsPanel           m_inputPortChooser;

    /**
     * Called only from createActionPanel, so every input field is null until then.
     */
    private
    void createUIComponents() {
      String tip;

      tip = "Delay Value";
      m_delaySpinner  = new HFloatSpinner(PAResourceEtoH.ExternalDelayCreationPanel_DELAY_VALUE);

      m_outputPortChooser = SdcGetObjectsPanel.createOutputPortChooserForExternalDelay(m_projTab, m_projTab.getTopLevelFrame());

      m_inputPortChooser = SdcGetObjectsPanel.createInputPortChooserForExternalDelay(m_projTab, m_projTab.getTopLevelFrame());

      m_minmaxCheck   = new HCheckBox("Specify min/max values", PAResourceEtoH.ExternalDelayCreationPanel_SPECIFY_MIN_MAX_VALUES);

      tip = "Minimum or maximum";
      m_minmaxCombo = new HComboBox(PAResourceEtoH.ExternalDelayCreationPanel_MINIMUM_OR_MAXIMUM);
      // Only MIN and MAX are offered; the unrestricted case is expressed by leaving m_minmaxCheck
      // unselected, not by a combo entry.
      m_minmaxCombo.addItem(MinMax.MIN);
      m_minmaxCombo.addItem(MinMax.MAX);
      m_minmaxLabel   = new HLabel();

      m_existingDelayCheck = new HCheckBox("Add to existing external delay", PAResourceEtoH.ExternalDelayCreationPanel_ADD_TO_EXISTING_EXTERNAL_DELAY);
    }

    @Override
    protected
    JPanel createActionPanel() {
      createUIComponents();
      JPanel panel = new JPanel(new GridBagLayout());
      GridBagConstraints c = new GridBagConstraints();

      {
        int x, y;
        JLabel label;
        y = 0; x = 0;

        label = new HLabel("Output port: ");
        label.setDisplayedMnemonic('O');
        // Binding the label to the chooser's text field lets the mnemonic focus the editable part
        // rather than the wrapping panel.
        label.setLabelFor(m_outputPortChooser.getTextField());

        m_outputPortChooser.getTextField().setToolTipText(EditSetExternalDelayTableModel.createTooltip(2));

        SwingUtils.resetGridBagConstraints(c, x, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
        panel.add(label, c);
        ++x;

        SwingUtils.resetGridBagConstraints(c, x, y, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
        c.weightx = 1.0d;
        panel.add(m_outputPortChooser, c);
        ++y;

        x = 0;
        label = new HLabel("Input port: ");
        label.setDisplayedMnemonic('I');
        label.setLabelFor(m_inputPortChooser.getTextField());

        m_inputPortChooser.getTextField().setToolTipText(EditSetExternalDelayTableModel.createTooltip(3));

        SwingUtils.resetGridBagConstraints(c, x, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
        panel.add(label, c);
        ++x;

        SwingUtils.resetGridBagConstraints(c, x, y, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
        c.weightx = 1.0d;
        panel.add(m_inputPortChooser, c);
        ++y;

        x = 0;
        label = new HLabel("Delay value: ");
        label.setDisplayedMnemonic('v');
        label.setLabelFor(m_delaySpinner);
        HToolTipUtils.setToolTipText(m_delaySpinner, m_delaySpinner.getResource().getDescription(), EditSetExternalDelayTableModel.createTooltip(5));

        SwingUtils.resetGridBagConstraints(c, x, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
        panel.add(label, c);
        ++x;

        // Unlike the port rows, the spinner cell spans one column, so the unit label and the glue
        // can follow it on the same row.
        SwingUtils.resetGridBagConstraints(c, x, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
        c.weightx = 1.0d;
        panel.add(m_delaySpinner, c);
        ++x;

        SwingUtils.resetGridBagConstraints(c, x, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
        panel.add(new HLabel(" ns "), c);
        ++x;

        // The glue takes the rest of the row; because it and the spinner both have weightx 1.0,
        // extra width is shared between them instead of all going to the spinner.
        SwingUtils.resetGridBagConstraints(c, x, y, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
        c.weightx = 1.0d;
        panel.add(Box.createHorizontalGlue(), c);
        ++y;


        x = 0;
        // On the min/max row the check box sits in column 0 and the combo and label follow, with a
        // zero top inset on those two.
        SwingUtils.resetGridBagConstraints(c, x, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
        panel.add(m_minmaxCheck, c);
        HToolTipUtils.setToolTipText(m_minmaxCheck, m_minmaxCheck.getResource().getDescription(), EditSetExternalDelayTableModel.createTooltip(4));
        ++x;

        SwingUtils.resetGridBagConstraints(c, x, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
        c.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
        panel.add(m_minmaxCombo, c);
        ++x;

        SwingUtils.resetGridBagConstraints(c, x, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
        c.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
        panel.add(m_minmaxLabel, c);
        ++y;

        x = 0;
        SwingUtils.resetGridBagConstraints(c, x, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
        panel.add(m_existingDelayCheck, c);
        ++y;

        // The rows end at y = 5, and the spacer goes in the row below the last one.
        SwingUtils.addVerticalSpacer(panel, c, y);
      }
      return panel;
    }

    @Override
    public void
    initValues(ArrayList<SdcConstrI> constrs) {
      // Only the first constraint is loaded; an empty list or another constraint type leaves the
      // inputs unchanged.
      if (!constrs.isEmpty()) {
        SdcConstrI constr = constrs.get(0);
        if (constr instanceof SdcSetExternalDelayConstr) {
          SdcSetExternalDelayConstr delayConstr = (SdcSetExternalDelayConstr)constr;
          m_outputPortChooser.setText(delayConstr.getOutputPortName());
          m_inputPortChooser.setText(delayConstr.getInputPortName());
          
          m_delaySpinner.setValue(delayConstr.getDelay());
          MinMax minMax = delayConstr.getDelayMinMax();
          // MinMax.BOTH maps to an unchecked box and leaves the combo alone, since it has no BOTH
          // entry; MIN or MAX checks the box and selects that item. For example, a constraint
          // holding MAX gives a checked box with MAX selected.
          m_minmaxCheck.setSelected(!minMax.equals(MinMax.BOTH));
          if (!minMax.equals(MinMax.BOTH))
            m_minmaxCombo.setSelectedItem(minMax);

          m_existingDelayCheck.setSelected(delayConstr.getAddDelay());
        }
      }
    }

    @Override
    public void
    initUI() {
      super.initUI();
      m_delaySpinner.setValue(DEFAULT_DELAY);
      m_minmaxCheck.setSelected(DEFAULT_IS_MIN_MAX);
      // The combo is disabled directly rather than through the check box listener, because
      // setSelected(false) fires no item event when the box is already unselected.
      m_minmaxCombo.setEnabled(false);
      m_minmaxCombo.setSelectedItem(DEFAULT_MIN_MAX_TYPE);
      m_existingDelayCheck.setSelected(DEFAULT_EXTERNAL_DELAY);
      m_inputPortChooser.reset();
      m_outputPortChooser.reset();
    }

    @Override
    protected boolean allSettingsAreDefault() {
      // The combo is compared by reference to MIN, so a combo left on MAX counts as non-default
      // even when the check box is off, for example after checking the box, picking MAX and
      // unchecking it again.
      return
        m_delaySpinner.getValue() == DEFAULT_DELAY &&
        m_minmaxCheck.isSelected() == DEFAULT_IS_MIN_MAX &&
        m_minmaxCombo.getSelectedItem() == DEFAULT_MIN_MAX_TYPE &&
        m_existingDelayCheck.isSelected() == DEFAULT_EXTERNAL_DELAY &&
        m_inputPortChooser.getText().isEmpty() &&
        m_outputPortChooser.getText().isEmpty();
    }

    @Override
    protected void
    setupEventListeners() {
      // One listener covers all inputs: document listeners on the two port text fields, item
      // listeners on both check boxes and the combo, and a change listener on the spinner.
      _EventListener listener = new _EventListener();
      m_outputPortChooser.getTextField().addPropertyChangeListener(listener);
      m_outputPortChooser.getTextField().getDocument().addDocumentListener(listener);
      
      m_inputPortChooser.getTextField().addPropertyChangeListener(listener);
      m_inputPortChooser.getTextField().getDocument().addDocumentListener(listener);

      m_minmaxCheck.addItemListener(listener);
      m_delaySpinner.addChangeListener(listener);
      m_minmaxCombo.addItemListener(listener);
      m_existingDelayCheck.addItemListener(listener);
    }

    @Override
    protected SdcGuiConstrBase
    createConstr() {
      SdcSetExternalDelayConstr cmd = new SdcSetExternalDelayConstr();
      cmd.setDelayValue((double)m_delaySpinner.getValue());
      // Uses the same rule as the listener, so the created constraint and m_sample agree on
      // min/max.
      setConstrMinMax(cmd);
      cmd.setOutputPortName(m_outputPortChooser.getTextField().getText());
      cmd.setInputPortName(m_inputPortChooser.getTextField().getText());
      cmd.setAddDelay(m_existingDelayCheck.isSelected());
      return cmd;
    }

    /**
     * Derives min/max from the UI: MinMax.DEFAULT while the box is unchecked, otherwise the
     * combo's item. For example, a checked box with MAX selected gives MAX, and an unchecked box
     * gives DEFAULT whatever the combo shows.
     */
    private void setConstrMinMax(SdcSetExternalDelayConstr constr){
      MinMax minmax = MinMax.DEFAULT;
      if (m_minmaxCheck.isSelected()) {
        minmax = (MinMax)m_minmaxCombo.getSelectedItem();
      }
      constr.setDelayMinMax(minmax);
    }

    @Override
    public XdcType
    getXdcType() {
      return XdcType.SET_EXTERNAL_DELAY;
    }

    @Override
    public void
    cleanup() {
      // Each chooser is released once and then nulled, and afterwards the base class cleans up.
      if (m_inputPortChooser != null) {
        m_inputPortChooser.cleanup();
        m_inputPortChooser = null;
      }
      if (m_outputPortChooser != null) {
        m_outputPortChooser.cleanup();
        m_outputPortChooser = null;
      }
      super.cleanup();
    }

    private
    class _EventListener extends EventListener {
      @Override
      protected void
      handleDocumentEvent(DocumentEvent e) {
        // Only edits in the two port fields update m_sample and refresh the command; events from
        // any other document are ignored.
        Document doc = e.getDocument();
        if (doc == m_outputPortChooser.getTextField().getDocument()) {
          ((SdcSetExternalDelayConstr)m_sample).setOutputPortName(m_outputPortChooser.getTextField().getText());
          updateCommand();
        }
        else if (doc == m_inputPortChooser.getTextField().getDocument()) {
          ((SdcSetExternalDelayConstr)m_sample).setInputPortName(m_inputPortChooser.getTextField().getText());
          updateCommand();
        }
      }
      @Override
      public void
      stateChanged(ChangeEvent e) {
        Object src = e.getSource();
        if (src == m_delaySpinner) {
          // Spinner changes pass through roundValueHalfUp before the value is stored in m_sample.
          Float value = roundValueHalfUp(m_delaySpinner);
          ((SdcSetExternalDelayConstr)m_sample).setDelayValue(value);
        } else if (src == m_minmaxCheck) {
          // Same handling as in itemStateChanged: the combo follows the box's state and min/max is
          // derived again.
          m_minmaxCombo.setEnabled(m_minmaxCheck.isSelected());
          setConstrMinMax((SdcSetExternalDelayConstr)m_sample);
        } else if (src == m_minmaxCombo) {
          setConstrMinMax((SdcSetExternalDelayConstr)m_sample);
        }
        // Runs for any change source, whether or not a branch matched.
        updateCommand();
      }
      @Override
      public void
      itemStateChanged(ItemEvent e) {
        // Each branch re-reads the current widget state, so the deselect and select events that
        // one combo change fires both lead to the same result.
        Object src = e.getSource();
        if (src == m_minmaxCheck){
          // Toggling the box enables or disables the combo and recomputes min/max, so unchecking
          // it switches m_sample back to MinMax.DEFAULT.
          m_minmaxCombo.setEnabled(m_minmaxCheck.isSelected());
          setConstrMinMax((SdcSetExternalDelayConstr)m_sample);
        } else if (src == m_minmaxCombo) {
          setConstrMinMax((SdcSetExternalDelayConstr)m_sample);
        } else if (src == m_existingDelayCheck){
          ((SdcSetExternalDelayConstr)m_sample).setAddDelay(m_existingDelayCheck.isSelected());
        }

        updateCommand();
      }
    }
  }
}
