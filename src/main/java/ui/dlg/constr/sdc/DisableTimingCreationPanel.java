/*
 * Builds the form that creates a disable-timing SDC constraint from an object pattern plus source
 * and destination pin names. The outer panel only supplies the info text, the creator and the
 * focus target. The inner creator owns the three text inputs, lays them out, fills them from an
 * existing constraint or clears them, and builds a new SdcSetDisableTimingConstr from their text.
 * A shared listener copies each text edit into the base class's m_sample constraint and then calls
 * updateCommand, so the sample follows the fields as the user types. createActionPanel must run
 * before the other creator methods, because it is what creates the inputs.
 */
package ui.dlg.constr.sdc;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.text.Document;

import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.SdcSetDisableTimingConstr;
import ui.data.timing.constr.sdc.XdcType;
import ui.resource.PAResourceAtoD;
import ui.sdc.SdcGetObjectsPanel;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;
import ui.views.constr.xdc.editing.EditSetDisableTimingTableModel;

public class DisableTimingCreationPanel extends AbstractSdcCreationPanel {

  public
  DisableTimingCreationPanel(ProjectTab floorplanTab, XdcCreationDialog parentDialog, boolean showInfo) {
    super(floorplanTab, parentDialog, showInfo);
  }

  @Override
  protected String
  getInfoMessage() {
    return "Disables timing arcs within a cell.";
  }

  @Override
  protected AbstractSdcCreator
  createSdcCreator() {
    return new DisableTimingCreator();
  }

  /**
   * The cast relies on m_creatorPanel holding the DisableTimingCreator built by createSdcCreator;
   * focus goes to the objects chooser's editable text field.
   */
  @Override
  protected JComponent
  getDefaultFocusComponent() {
    return ((DisableTimingCreator)m_creatorPanel).m_objectsChooser.getTextField();
  }

  /**
   * Holds the three inputs and moves values between them and a SdcSetDisableTimingConstr.
   */
  protected
  class DisableTimingCreator extends AbstractSdcCreator {
    
    private SdcGetObjectsPanel   m_objectsChooser;
    private JTextField           m_sourcePinField;
    private JTextField           m_destPinField;

    /**
     * Called only from createActionPanel, so every input field stays null until the action panel
     * has been built.
     */
    private void
    createUIComponents() {
      String tip;

      tip = "Source Pin Name";
      m_sourcePinField = new HTextField(PAResourceAtoD.DisableTimingCreationPanel_SOURCE_PIN_NAME);

      tip = "Destination Pin Name";
      m_destPinField = new HTextField(PAResourceAtoD.DisableTimingCreationPanel_DESTINATION_PIN_NAME);

      // The chooser is a composite panel; the code below reaches its editable text through
      // getTextField() for the label binding, tooltip, listeners and reading the value.
      m_objectsChooser = SdcGetObjectsPanel.createObjectsChooserForDisableTiming(m_projTab, m_projTab.getTopLevelFrame());
    }

    @Override
    protected JPanel
    createActionPanel() {
      // The inputs must exist before they can be placed, so this call comes first.
      createUIComponents();
      JPanel panel = new JPanel(new GridBagLayout());
      // One constraints object is reused for every cell, so each cell goes through
      // resetGridBagConstraints and sets its own insets before add.
      GridBagConstraints c = new GridBagConstraints();

      {
        int y=0;
        JLabel label;

        label = new HLabel("Objects: ");
        label.setDisplayedMnemonic('O');
        // Binding the label to the chooser's text field lets the mnemonic move focus into the
        // editable part rather than the wrapping panel.
        label.setLabelFor(m_objectsChooser.getTextField());
        m_objectsChooser.getTextField().setToolTipText(EditSetDisableTimingTableModel.createTooltip(4));
        SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
        panel.add(label, c);
        SwingUtils.resetGridBagConstraints(c, 1, y, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
        // The input column gets weightx 1.0, so widening the dialog stretches the inputs.
        c.weightx = 1.0d;
        panel.add(m_objectsChooser, c);
        ++y;

        label = new HLabel("Source pin name: ");
        label.setDisplayedMnemonic('S');
        label.setLabelFor(m_sourcePinField);
        m_sourcePinField.setToolTipText(EditSetDisableTimingTableModel.createTooltip(2));
        SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
        panel.add(label, c);
        SwingUtils.resetGridBagConstraints(c, 1, y, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
        c.weightx = 1.0d;
        panel.add(m_sourcePinField, c);
        ++y;

        label = new HLabel("Destination pin name: ");
        label.setDisplayedMnemonic('D');
        label.setLabelFor(m_destPinField);
        m_destPinField.setToolTipText(EditSetDisableTimingTableModel.createTooltip(3));
        SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
        panel.add(label, c);
        SwingUtils.resetGridBagConstraints(c, 1, y, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
        c.weightx = 1.0d;
        panel.add(m_destPinField, c);
        ++y;
          
        // The three rows end at y = 3, and the spacer goes in the row below them.
        SwingUtils.addVerticalSpacer(panel, c, y);
      }
      return panel;
    }

    @Override
    public void
    initValues(ArrayList<SdcConstrI> constrs) {
      // Only the first constraint is read; an empty list, or a first entry of another type, leaves
      // the fields as they are.
      if (!constrs.isEmpty()) {
        SdcConstrI constr = constrs.get(0);
        if (constr instanceof SdcSetDisableTimingConstr) {
          SdcSetDisableTimingConstr disableTimingConstr = (SdcSetDisableTimingConstr)constr;
          m_objectsChooser.setText(disableTimingConstr.getObjects());
          m_sourcePinField.setText(disableTimingConstr.getSourcePinName());
          m_destPinField.setText(disableTimingConstr.getDestPinName());
        }
      }
    }

    @Override
    public void
    initUI() {
      // Base initialisation runs first, then the three inputs are cleared, which is the state
      // allSettingsAreDefault checks for.
      super.initUI();
      m_objectsChooser.reset();
      m_sourcePinField.setText("");
      m_destPinField.setText("");
    }

    @Override
    protected boolean
    allSettingsAreDefault() {
      // Any non-empty text, even a single space, counts as a change from the defaults.
      return
        m_objectsChooser.getText().isEmpty() &&
        m_sourcePinField.getText().isEmpty() &&
        m_destPinField.getText().isEmpty();
    }

    @Override
    protected void
    setupEventListeners() {
      // One listener serves all three inputs; each text field gets both a property-change and a
      // document listener, and handleDocumentEvent tells the fields apart by document identity.
      _EventListener listener = new _EventListener();
      m_objectsChooser.getTextField().addPropertyChangeListener(listener);
      m_objectsChooser.getTextField().getDocument().addDocumentListener(listener);

      m_sourcePinField.addPropertyChangeListener(listener);
      m_sourcePinField.getDocument().addDocumentListener(listener);

      m_destPinField.addPropertyChangeListener(listener);
      m_destPinField.getDocument().addDocumentListener(listener);
    }

    @Override
    protected SdcGuiConstrBase
    createConstr() {
      // Builds a new constraint from the fields' current text; m_sample is not used here.
      SdcSetDisableTimingConstr cmd = new SdcSetDisableTimingConstr();

      cmd.setSourcePinName(m_sourcePinField.getText());
      cmd.setDestPinName(m_destPinField.getText());
      cmd.setObjects(m_objectsChooser.getTextField().getText());

      return cmd;
    }

    @Override
    public XdcType
    getXdcType() {
      return XdcType.SET_DISABLE_TIMING;
    }

    @Override
    public void
    cleanup() {
      // The null check makes a second cleanup skip the chooser; the chooser is released before the
      // base class cleans up.
      if (m_objectsChooser != null) {
        m_objectsChooser.cleanup();
        m_objectsChooser = null;
      }
      super.cleanup();
    }

    private
    class _EventListener extends EventListener {
      @Override
      protected void
      handleDocumentEvent(DocumentEvent e) {
        // Each edit is matched to its field by comparing Document references, and that field's
        // text is then copied into m_sample; the cast requires m_sample to be a
        // SdcSetDisableTimingConstr, or it throws ClassCastException.
        Document doc = e.getDocument();
        if (doc == m_destPinField.getDocument()) {
          ((SdcSetDisableTimingConstr)m_sample).setDestPinName(m_destPinField.getText());
        }
        else if (doc == m_sourcePinField.getDocument()) {
          ((SdcSetDisableTimingConstr)m_sample).setSourcePinName(m_sourcePinField.getText());
        }
        else if (doc == m_objectsChooser.getTextField().getDocument()) {
          ((SdcSetDisableTimingConstr)m_sample).setObjects(m_objectsChooser.getTextField().getText());
        }
        // Runs for every document event, including one whose document matched none of the three
        // fields.
        updateCommand();
      }
      @Override
      public void
      itemStateChanged(ItemEvent e) {
        // An item change carries no field value here, so only the command is refreshed.
        updateCommand();
      }
    }
  }
}
