/*
 * Builds the dialog page that creates one set_data_check timing constraint. The inner
 * DataCheckCreator builds the widgets: a check value, which of setup and hold it applies to, an
 * optional clock, and from and to object choosers, each with a rise/fall transition. Its listener
 * copies each edit into the shared sample constraint m_sample and then calls updateCommand.
 * createConstr instead builds a new constraint from the widgets' current values. The widgets are
 * created inside createActionPanel, so the other creator methods assume it has already run.
 */
package ui.dlg.constr.sdc;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.text.Document;

import ui.data.timing.constr.sdc.RiseFall;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.SdcSetDataCheckConstr;
import ui.data.timing.constr.sdc.SetupHold;
import ui.data.timing.constr.sdc.XdcType;
import ui.resource.PAResourceAtoD;
import ui.resource.utils.HResourceUtils;
import ui.sdc.SdcGetClocksPanel;
import ui.sdc.SdcGetObjectsPanel;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.spinner.HFloatSpinner;
import ui.views.ProjectTab;
import ui.views.constr.xdc.editing.EditSetDataCheckTableModel;
import ui.views.constr.xdc.editing.EditSetDataCheckTablePanel;
import ui.views.timing.PathTargets.Specifier.TargetSpecifier;

public class DataCheckCreationPanel extends AbstractSdcCreationPanel
{
   /**
    * Setup-hold choice shown after initUI and used as the reference in allSettingsAreDefault; it
    * is compared by identity there.
    */
   private static SetupHold DEFAULT_SETUP_HOLD_TYPE = SetupHold.SETUP_HOLD;
   /**
    * Default check value. It is given to the spinner as an Integer and compared against the
    * spinner's float value, so 0 and 0.0f both count as default.
    */
   private static int       DEFAULT_VALUE           = 0;

   /**
    * Passes all arguments unchanged to the base panel, which builds the creator through
    * createSdcCreator.
    */
   public DataCheckCreationPanel(ProjectTab projTab, XdcCreationDialog dlg, boolean hasInfoPanel)
   {
      super(projTab, dlg, hasInfoPanel);
   }

   @Override
   protected String getInfoMessage()
   {
      return "Specifies a data-to-data check to be performed between the from object (related pin) " +
      "and the to object (constrained pin) using the specified setup or hold value. " +
      "Setup and hold checks of the constrained pin are done taking the related pin as reference.";
   }

   @Override
   protected AbstractSdcCreator createSdcCreator()
   {
      return new DataCheckCreator();
   }

   @Override
   protected JComponent getDefaultFocusComponent()
   {
      // The cast works only while m_creatorPanel holds the DataCheckCreator made by
      // createSdcCreator. It reads the spinner field, so that field must already have been built
      // by createActionPanel.
      return ((DataCheckCreator) m_creatorPanel).m_valueSpinner.getTextField();
   }

   /**
    * Holds the widgets for one data check and keeps them, the sample constraint and the final
    * constraint in step. All widget fields are null until createActionPanel runs.
    */
   protected class DataCheckCreator extends AbstractSdcCreator
   {
      /**
       * Check value. Listener edits store a value rounded half up, while createConstr takes the
       * spinner value directly.
       */
      private HFloatSpinner m_valueSpinner;
      private HComboBox m_setupHoldCombo;
      /**
       * Optional clock. Empty text is one of the conditions allSettingsAreDefault checks.
       */
      private SdcGetClocksPanel m_clockChoooser;
      private SdcGetObjectsPanel m_fromObjsChooser;
      private SdcGetObjectsPanel m_toObjsChooser;
      /**
       * Rise/fall choices that are paired with the from and to object text into TargetSpecifiers.
       */
      private HComboBox m_fromTransCombo;
      private HComboBox m_toTransCombo;
      /**
       * Bordered sub-panel for the from and to rows, built by createFromToPanel and placed across
       * the full width in createActionPanel.
       */
      private JPanel m_fromToPanel;

      /**
       * Creates every widget and then aligns the combo heights with the clock text field.
       */
      private void createUIComponents()
      {
         String tip = "Data Check Value";
         m_valueSpinner = new HFloatSpinner(PAResourceAtoD.DataCheckCreationPanel_DATA_CHECK_VALUE);

         // The order here is the order of the combo entries, with SETUP_HOLD last even though it
         // is the default.
         Vector<SetupHold> types = new Vector<>(2);
         types.add(SetupHold.SETUP);
         types.add(SetupHold.HOLD);
         types.add(SetupHold.SETUP_HOLD);
         tip = "Value Applies";
         m_setupHoldCombo = new HComboBox(types, PAResourceAtoD.DataCheckCreationPanel_VALUE_APPLIES);

         m_clockChoooser = EditSetDataCheckTablePanel.createClockChooser(m_projTab, m_projTab.getTopLevelFrame(), null);
         tip = "(Optional) Specify the clock domain at the related pin/port of the data check.";
         m_clockChoooser.getTextField().setToolTipText(HResourceUtils.getDescription(PAResourceAtoD.DataCheckCreationPanel_OPTIONAL_SPECIFY_CLOCK_DOMAIN));

         // Must run before the height lines below, because the two transition combos are first
         // created inside createFromToPanel and would still be null otherwise.
         m_fromToPanel = createFromToPanel();

         // Uses the clock text field's preferred height as the common height, so the combos line
         // up with the chooser text fields.
         int prefHeight = m_clockChoooser.getTextField().getPreferredSize().height;
         SwingUtils.setPreferredHeight(m_setupHoldCombo, prefHeight);
         SwingUtils.setPreferredHeight(m_fromTransCombo, prefHeight);
         SwingUtils.setPreferredHeight(m_toTransCombo, prefHeight);
      }

      /**
       * Lays out two rows of four columns: label, object chooser, "Transition" label and rise/fall
       * combo. Both the from and to choosers are assigned here as a side effect, along with their
       * combos.
       */
      private JPanel createFromToPanel()
      {
         JPanel panel = new JPanel(new GridBagLayout());
         Border border = BorderFactory.createCompoundBorder(SwingUtils.createLineBorder(), SwingUtils
               .createEmptyBorder(6, 6, 6, 6));
         panel.setBorder(border);

         GridBagConstraints c = new GridBagConstraints();
         int y = 0;

         JLabel label = new HLabel("From (related pin):");
         m_fromObjsChooser = EditSetDataCheckTablePanel.createFromObjsChooser(m_projTab, m_projTab.getTopLevelFrame(),
               null);
         label.setDisplayedMnemonic('F');
         label.setLabelFor(m_fromObjsChooser.getTextField());
         SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
         c.insets.set(0, 0, 0, 0);
         panel.add(label, c);
         SwingUtils.resetGridBagConstraints(c, 1, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
         c.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
         // Only the chooser column gets horizontal weight, so extra dialog width widens the object
         // text rather than the labels or combos.
         c.weightx = 1.0;
         panel.add(m_fromObjsChooser, c);

         JLabel fromTransLabel = new HLabel("  Transition");
         SwingUtils.resetGridBagConstraints(c, 2, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
         c.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
         panel.add(fromTransLabel, c);

         String tip = "Transition";
         m_fromTransCombo = RiseFall.createComboBox(false, PAResourceAtoD.DataCheckCreationPanel_TRANSITION);
         SwingUtils.resetGridBagConstraints(c, 3, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
         c.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
         panel.add(m_fromTransCombo, c);

         // Second row for the constrained pin. Its cells use the same columns as the from row so
         // the two rows line up.
         y++;
         label = new HLabel("To (constrained pin):");
         m_toObjsChooser = EditSetDataCheckTablePanel.createToObjsChooser(m_projTab, m_projTab.getTopLevelFrame(), null);
         label.setDisplayedMnemonic('T');
         label.setLabelFor(m_toObjsChooser.getTextField());
         SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
         // The top inset gives the gap between the rows; the first row used zero insets.
         c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
         panel.add(label, c);
         SwingUtils.resetGridBagConstraints(c, 1, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
         c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
         c.weightx = 1.0;
         panel.add(m_toObjsChooser, c);

         HLabel toTransLabel = new HLabel("  Transition");
         SwingUtils.resetGridBagConstraints(c, 2, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
         c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
         panel.add(toTransLabel, c);
         m_toTransCombo = RiseFall.createComboBox(false, PAResourceAtoD.DataCheckCreationPanel_TRANSITION);
         SwingUtils.resetGridBagConstraints(c, 3, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
         c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
         panel.add(m_toTransCombo, c);

         return panel;
      }

      /**
       * Builds the widgets and lays out four rows: value, setup/hold, clock, and the from/to
       * panel, followed by a vertical spacer row.
       */
      @Override
      protected JPanel createActionPanel()
      {
         // Has to come first, since every later line reads the fields this call fills in.
         createUIComponents();

         JPanel panel = new JPanel(new GridBagLayout());
         GridBagConstraints c = new GridBagConstraints();
         int y = 0;

         HLabel label = new HLabel("Data check value: ");
         label.setDisplayedMnemonic('V');
         label.setLabelFor(m_valueSpinner);
         m_valueSpinner.setToolTipText(EditSetDataCheckTableModel.createTooltip(8));
         // The label spans columns 0 and 1, so the spinner in column 2 starts where the clock
         // chooser in the third row begins.
         SwingUtils.resetGridBagConstraints(c, 0, y, 2, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
         c.insets.set(0, 0, 0, 0);
         panel.add(label, c);
         SwingUtils.resetGridBagConstraints(c, 2, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
         c.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
         c.weightx = 1.0;
         panel.add(m_valueSpinner, c);
         // The spacer goes into row 0 and the post-increment then moves y to 1 for the setup/hold
         // row.
         SwingUtils.addHorizontalSpacer(panel, c, 3, y++);

         label = new HLabel("The value applies to: ");
         label.setDisplayedMnemonic('A');
         label.setLabelFor(m_setupHoldCombo);
         m_setupHoldCombo.setToolTipText(EditSetDataCheckTableModel.createTooltip(7));
         SwingUtils.resetGridBagConstraints(c, 0, y, 2, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
         c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
         panel.add(label, c);
         SwingUtils.resetGridBagConstraints(c, 2, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
         c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
         panel.add(m_setupHoldCombo, c);

         y++;
         SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
         c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
         panel.add(new HLabel("Clock: "), c);
         // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the clock chooser fills the row
         // from column 1 to the last column.
         SwingUtils.resetGridBagConstraints(c, 1, y, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
         c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
         panel.add(m_clockChoooser, c);
         m_clockChoooser.getTextField().setToolTipText(EditSetDataCheckTableModel.createTooltip(9));

         y++;
         // Width 0 again means REMAINDER, so the from/to panel spans every column, starting at
         // column 0.
         SwingUtils.resetGridBagConstraints(c, 0, y, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
         c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING + 2, 0, 0, 0);
         c.weightx = 1.0;
         panel.add(m_fromToPanel, c);

         y++;
         SwingUtils.addVerticalSpacer(panel, c, y);

         return panel;
      }

      /**
       * Registers one listener object on all editable widgets. Each handler then works out which
       * widget fired by comparing sources, so any new widget also needs a branch in
       * _EventListener.
       */
      @Override
      protected void setupEventListeners()
      {
         _EventListener listener = new _EventListener();
         m_clockChoooser.getTextField().addPropertyChangeListener(listener);
         m_clockChoooser.getTextField().getDocument().addDocumentListener(listener);

         m_fromObjsChooser.getTextField().addPropertyChangeListener(listener);
         m_fromObjsChooser.getTextField().getDocument().addDocumentListener(listener);
         m_toObjsChooser.getTextField().addPropertyChangeListener(listener);
         m_toObjsChooser.getTextField().getDocument().addDocumentListener(listener);

         m_valueSpinner.addChangeListener(listener);
         m_setupHoldCombo.addItemListener(listener);
         m_fromTransCombo.addItemListener(listener);
         m_toTransCombo.addItemListener(listener);
      }

      /**
       * Copies only the first constraint into the widgets. An empty list, or a first element that
       * is not an SdcSetDataCheckConstr, leaves every widget unchanged.
       */
      @Override
      public void initValues(ArrayList<SdcConstrI> constrs)
      {
         if (!constrs.isEmpty()) {
            SdcConstrI sdcConstrI = constrs.get(0);
            if (sdcConstrI instanceof SdcSetDataCheckConstr constr) {
               m_valueSpinner.setValue(constr.getCheckValue());
               m_setupHoldCombo.setSelectedItem(constr.getTimingCheck());
               m_clockChoooser.setText(constr.getClockAsString());

               m_fromObjsChooser.setText(constr.getFromTarget());
               m_fromTransCombo.setSelectedItem(constr.getFromTransition());
               m_toObjsChooser.setText(constr.getToTarget());
               m_toTransCombo.setSelectedItem(constr.getToTransition());
            }
         }
      }

      /**
       * Restores defaults after the base reset. The transition combos are not reset here.
       */
      @Override
      public void initUI()
      {
         super.initUI();

         m_setupHoldCombo.setSelectedItem(DataCheckCreationPanel.DEFAULT_SETUP_HOLD_TYPE);
         // The Integer 0 matches DEFAULT_VALUE, and allSettingsAreDefault later reads it back
         // through floatValue().
         m_valueSpinner.setValue(Integer.valueOf(DataCheckCreationPanel.DEFAULT_VALUE));
         m_clockChoooser.reset();
         m_fromObjsChooser.reset();
         m_toObjsChooser.reset();
      }

      /**
       * True only when all five values match their initial state: setup-hold is SETUP_HOLD, the
       * value is 0, and the clock, from and to texts are empty. For example, a value of 0.0 with
       * the clock text "clk" returns false.
       */
      @Override
      protected boolean allSettingsAreDefault()
      {
         return (m_setupHoldCombo.getSelectedItem() == DataCheckCreationPanel.DEFAULT_SETUP_HOLD_TYPE)
         && (m_valueSpinner.getValue().floatValue() == DataCheckCreationPanel.DEFAULT_VALUE)
         && m_clockChoooser.getText().isEmpty()
         && m_fromObjsChooser.getText().isEmpty()
         && m_toObjsChooser.getText().isEmpty();
      }

      /**
       * Builds a new constraint from the current widget values, reusing the same helpers that the
       * listener applies to m_sample, so both paths fill the fields the same way.
       */
      @Override
      protected SdcGuiConstrBase createConstr()
      {
         SdcSetDataCheckConstr constr = new SdcSetDataCheckConstr();
         constr.setCheckValue(m_valueSpinner.getValue());
         setConstrTimingCheck(constr);
         setConstrFromObjs(constr);
         setConstrToObjs(constr);
         constr.setClockStr(m_clockChoooser.getText());
         return constr;
      }

      /**
       * Casts the combo selection, which relies on the combo holding only the SetupHold entries
       * added in createUIComponents.
       */
      private void setConstrTimingCheck(SdcSetDataCheckConstr constr)
      {
         SetupHold timingCheck = (SetupHold) m_setupHoldCombo.getSelectedItem();
         constr.setTimingCheck(timingCheck);
      }

      /**
       * Rebuilds the whole from specifier from both the chooser text and the transition, so a
       * change to either one replaces the target and its rise/fall together.
       */
      private void setConstrFromObjs(SdcSetDataCheckConstr constr)
      {
         TargetSpecifier specifier = new TargetSpecifier(m_fromObjsChooser.getText(), (RiseFall) m_fromTransCombo
               .getSelectedItem());
         constr.setFromTargetSpecifier(specifier);
      }

      private void setConstrToObjs(SdcSetDataCheckConstr constr)
      {
         TargetSpecifier specifier = new TargetSpecifier(m_toObjsChooser.getText(), (RiseFall) m_toTransCombo
               .getSelectedItem());
         constr.setToTargetSpecifier(specifier);
      }

      @Override
      public XdcType getXdcType()
      {
         return XdcType.SET_DATA_CHECK;
      }

      /**
       * Releases the three object choosers and nulls them, so a second call skips them. The base
       * cleanup runs last, after the fields owned by this class are gone.
       */
      @Override
      public void cleanup()
      {
         if (m_clockChoooser != null) {
            m_clockChoooser.cleanup();
            m_clockChoooser = null;
         }
         if (m_fromObjsChooser != null) {
            m_fromObjsChooser.cleanup();
            m_fromObjsChooser = null;
         }
         if (m_toObjsChooser != null) {
            m_toObjsChooser.cleanup();
            m_toObjsChooser = null;
         }

         super.cleanup();
      }

      /**
       * Each handler assumes m_sample is an SdcSetDataCheckConstr; otherwise the casts throw
       * ClassCastException.
       */
      private class _EventListener extends EventListener
      {
         @Override
         protected void handleDocumentEvent(DocumentEvent e)
         {
            Document doc = e.getDocument();

            // Identifies the source by comparing document identity against each chooser's
            // text-field document. A document that matches none of them still triggers
            // updateCommand.
            if (doc == m_clockChoooser.getTextField().getDocument()) {
               ((SdcSetDataCheckConstr) m_sample).setClockStr(m_clockChoooser.getText());
            }
            else if (doc == m_fromObjsChooser.getTextField().getDocument()) {
               setConstrFromObjs((SdcSetDataCheckConstr) m_sample);
            }
            else if (doc == m_toObjsChooser.getTextField().getDocument()) {
               setConstrToObjs((SdcSetDataCheckConstr) m_sample);
            }

            updateCommand();
         }

         @Override
         public void stateChanged(ChangeEvent e)
         {
            Object src = e.getSource();
            if (src == m_valueSpinner) {
               // Stores a value rounded half up from the spinner rather than the raw value, and
               // only spinner changes update the command here.
               Float value = AbstractSdcCreator.roundValueHalfUp(m_valueSpinner);
               ((SdcSetDataCheckConstr) m_sample).setCheckValue(value);
               updateCommand();
            }
         }

         /**
          * Covers both transition combos and the setup/hold combo. Each branch re-reads the
          * current selection, so repeated events for one change leave the same sample state.
          */
         @Override
         public void itemStateChanged(ItemEvent e)
         {
            Object src = e.getSource();
            if (src == m_fromTransCombo) {
               setConstrFromObjs((SdcSetDataCheckConstr) m_sample);
            }
            else if (src == m_toTransCombo) {
               setConstrToObjs((SdcSetDataCheckConstr) m_sample);
            }
            else if (src == m_setupHoldCombo) {
               setConstrTimingCheck((SdcSetDataCheckConstr) m_sample);
            }
            updateCommand();
         }
      }

   } // end of class DataCheckCreator

}
