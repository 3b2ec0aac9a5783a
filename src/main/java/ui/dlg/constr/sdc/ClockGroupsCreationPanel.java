/*
 * Builds a Swing form for composing a set_clock_groups constraint from a group name field, a clock
 * group targets panel and a relation combo box. The inner creator lays out the form and keeps the
 * sample constraint m_sample in step with every edit. One _EventListener instance handles these
 * edits, and each edit ends in updateCommand. That listener is created in createActionPanel,
 * handed to the targets panel, and later fetched back from it by setupEventListeners, so the
 * action panel must be built before listeners are wired. createConstr then builds a separate
 * constraint from the current field values, while initValues fills the form from an existing one.
 */
package ui.dlg.constr.sdc;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.text.Document;

import ui.data.timing.constr.sdc.ClockGroupRelation;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.SdcSetClockGroupsConstr;
import ui.data.timing.constr.sdc.XdcType;
import ui.resource.PAResourceAtoD;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;
import ui.views.constr.xdc.editing.SetClockGroups.ClockGroupTargetsPanel;
import ui.views.constr.xdc.editing.SetClockGroups.EditSetClockGroupsTableModel;
import ui.views.constr.xdc.editing.XdcNameInputVerifier;

/**
 * Creation Panel for SET_CLOCK_GROUPS xdc commands.
 */
public class ClockGroupsCreationPanel extends AbstractSdcCreationPanel {

   public ClockGroupsCreationPanel(ProjectTab tab, XdcCreationDialog dialog, boolean hasInfoPanel) {
      super(tab, dialog, hasInfoPanel);
   }

   @Override
   protected String getInfoMessage() {
      return "This command is used to define clocks, or groups of clocks, that are exclusive with or asynchronous to other clocks in the design. Exclusive or asynchronous clocks are not active at the same time, and paths between them can be ignored during timing analysis.";
   }

   @Override
   protected AbstractSdcCreator createSdcCreator() {
      return new ClockGroupsCreator();
   }

   @Override
   protected JComponent getDefaultFocusComponent() {
      // The cast holds only while m_creatorPanel holds the creator returned by createSdcCreator;
      // the name field is null until createActionPanel has run.
      return ((ClockGroupsCreator) m_creatorPanel).m_nameField;
   }

   /**
    * Forwards to the creator, which ignores null or empty arrays.
    */
   public void setClocks(String[] clocks) {
      ((ClockGroupsCreator)m_creatorPanel).setClocks(clocks);
   }

   protected class ClockGroupsCreator extends AbstractSdcCreator {

      private JTextField m_nameField;
      private ClockGroupTargetsPanel m_groupsPanel;
      private HComboBox m_relationCombo;
      private HLabel m_relationLabel;
      private XdcNameInputVerifier m_verifier;

      @Override
      public void initValues(ArrayList<SdcConstrI> constrs) {
         // Only the first constraint is read; a first entry that is not a set_clock_groups
         // constraint leaves the form as it was.
         if (!constrs.isEmpty()) {
            SdcConstrI sdc = constrs.get(0);
            if (sdc instanceof SdcSetClockGroupsConstr constr) {
               m_nameField.setText(constr.getGroupName() );
               setClocks(constr.getClocksStrings());
               m_relationCombo.setSelectedItem(constr.getClockGroupRelation());
            }
         }
      }

      @Override
      public void initUI() {
         super.initUI();
         m_groupsPanel.initialize();
         m_nameField.setText("");
         // Matches the combo's initial selection in createActionPanel, so a freshly reset form
         // counts as all-default.
         m_relationCombo.setSelectedItem(DEFAULT_RELATION);
      }

      @Override
      protected boolean allSettingsAreDefault() {
         // Identity comparison is enough because enum constants are singletons; any relation other
         // than DEFAULT_RELATION makes the form non-default.
         return
         m_groupsPanel.allSettingsAreDefault() &&
         m_nameField.getText().isEmpty() &&
         m_relationCombo.getSelectedItem() == DEFAULT_RELATION;
      }

      @Override
      protected void setupEventListeners() {
         // The listener is the one stored in the groups panel, so m_groupsPanel must exist; the
         // same instance then also receives name edits and relation changes.
         _EventListener listener = getEventListener();
         m_nameField.addPropertyChangeListener(listener);
         m_nameField.getDocument().addDocumentListener(listener);
         m_relationCombo.addItemListener(listener);
      }

      @Override
      protected JPanel createActionPanel() {
         m_verifier = new XdcNameInputVerifier();
         JPanel panel = new JPanel(new GridBagLayout());
         GridBagConstraints c = new GridBagConstraints();
         int y = 0;
         String tip;
         HLabel label;
         JTextField field;

         // Group name
         tip = "Group Name";
         field = new HTextField(PAResourceAtoD.ClockGroupsCreationPanel_GROUP_NAME);
         field.setEditable(true);
         m_nameField = field;
         // Reused for the relation combo so both rows share one height.
         int prefHeight = m_nameField.getPreferredSize().height;

         m_nameField.setInputVerifier(m_verifier);
         m_nameField.setToolTipText(EditSetClockGroupsTableModel.createTooltip(7));
         label = new HLabel("Group name: ");
         label.setDisplayedMnemonic('n');
         label.setLabelFor(field);
         SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
         c.insets.set(0, 0, 0, 0);
         panel.add(label, c);
         SwingUtils.resetGridBagConstraints(c, 1, y, 3, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
         c.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
         c.weightx = 1;
         panel.add(m_nameField, c);
         ++y;

         // Groups settings
         _EventListener listener = new _EventListener();
         m_groupsPanel = new ClockGroupTargetsPanel(m_projTab, listener, listener);

         // A width of 0 equals GridBagConstraints.REMAINDER, letting the targets panel span the
         // rest of its row.
         SwingUtils.resetGridBagConstraints(c, 0, y, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.BOTH);
         c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
         c.weightx = 1;
         // A vertical weight of 1 gives this row all spare height when the dialog grows.
         c.weighty = 1;
         panel.add(m_groupsPanel, c);
         ++y;

         // Clock relation;
         HLabel clocksAreLabel;
         clocksAreLabel = new HLabel("The specified clocks are ");
         m_relationLabel = new HLabel();

         // UNSPECIFIED is left out, so the user can only choose a concrete relation.
         Vector<ClockGroupRelation> list = new Vector<ClockGroupRelation>();
         for (ClockGroupRelation r : ClockGroupRelation.values()) {
            if (r != ClockGroupRelation.UNSPECIFIED) list.add(r);
         }
         tip = "The specified clocks are ";
         m_relationCombo = new HComboBox(list, PAResourceAtoD.ClockGroupsCreationPanel_SPECIFIED_CLOCKS_ARE);
         // Updates only the trailing label that completes the sentence begun by clocksAreLabel:
         // "to each other" for ASYNCHRONOUS and "with each other" for every other relation.
         m_relationCombo.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {
               String text = "  with each other";
               ClockGroupRelation r = (ClockGroupRelation) m_relationCombo.getSelectedItem();
               if (r == ClockGroupRelation.ASYNCHRONOUS) {
                  text = "  to each other";
               }
               m_relationLabel.setText(text);
            }

         });
         m_relationCombo.setToolTipText(EditSetClockGroupsTableModel.createTooltip(8));
         // The label listener is registered first so that a selection change made here can fill
         // the trailing label.
         m_relationCombo.setSelectedItem(ClockGroupRelation.ASYNCHRONOUS);

         SwingUtils.setPreferredHeight(m_relationCombo, prefHeight);
         // Label, combo and trailing text sit in columns 0–1, 2 and 3, matching the name field's
         // span over columns 1–3.
         SwingUtils.resetGridBagConstraints(c, 0, y, 2, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
         c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
         panel.add(clocksAreLabel, c);
         SwingUtils.resetGridBagConstraints(c, 2, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
         c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
         panel.add(m_relationCombo, c);
         SwingUtils.resetGridBagConstraints(c, 3, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
         c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
         panel.add(m_relationLabel, c);

         return panel;
      }

      @Override
      protected SdcGuiConstrBase createConstr() {
         // Builds a new object from the widgets rather than returning m_sample; paths between the
         // groups are always disallowed.
         SdcSetClockGroupsConstr constr = new SdcSetClockGroupsConstr();
         constr.setGroupName(m_nameField.getText());
         constr.setClockGroupRelation(m_relationCombo.getSelectedItem());
         constr.setAllowPaths(false);
         constr.setClockGroupStrings(getClocks());
         return constr;
      }

      protected String[] getClocks() {
         // Converts the panel's target specifiers into the clock strings stored on the constraint.
         return ClockGroupTargetsPanel.getClockGroups(m_groupsPanel.getTargetSpecifiers());
      }

      private _EventListener getEventListener() {
         return (_EventListener) m_groupsPanel.getItemListener();
      }

      @Override
      public XdcType getXdcType() {
         return XdcType.SET_CLOCK_GROUPS;
      }

      public void setClocks(String[] clocks) {
         // Null or empty input leaves the targets panel unchanged, so loading a constraint without
         // clocks keeps the current targets.
         if (clocks != null && clocks.length > 0)
            m_groupsPanel.setTargets(clocks);
      }

      @Override
      public void cleanup() {
         // The null check makes a second cleanup call harmless; the panel is released before the
         // base class cleans up.
         if (m_groupsPanel != null) {
            m_groupsPanel.cleanup();
            m_groupsPanel = null;
         }
         super.cleanup();
      }

      private class _EventListener extends AbstractSdcCreator.EventListener {

         /**
          * Invoked when a string of change events have been received from the Document.
          */
         @Override
         public void handleDocumentEvent(DocumentEvent e) {
            Document doc = e.getDocument();
            // Edits to the name field's document update the name; any other document event comes
            // from the groups panel and refreshes the clock strings.
            if (doc == m_nameField.getDocument()) {
               String name = "";
               InputVerifier verifier = m_nameField.getInputVerifier();
               // Text that fails verification, or a field with no verifier, puts an empty name
               // into the sample, so the command preview never carries a rejected name.
               if (verifier != null && verifier.verify(m_nameField)) {
                  name = m_nameField.getText();
               }
               ((SdcSetClockGroupsConstr) m_sample).setGroupName(name );
               updateCommand();
            } else {
               ((SdcSetClockGroupsConstr) m_sample).setClockGroupStrings(getClocks());
               updateCommand();
            }
         }

         /**
          * Invoked when an item's selection state changes.
          */
         @Override
         public void itemStateChanged(java.awt.event.ItemEvent e) {
            Object src = e.getSource();
            // Item events from any source other than the relation combo come through the groups
            // panel, which was given this listener, and rebuild the clock strings.
            if (src == m_relationCombo) {
               ((SdcSetClockGroupsConstr) m_sample).setClockGroupRelation(m_relationCombo.getSelectedItem());
               updateCommand();
            } else {
               ((SdcSetClockGroupsConstr) m_sample).setClockGroupStrings(getClocks());
               updateCommand();
            }
         }
      }

   }

   /**
    * Shared by initUI and allSettingsAreDefault as the reset value and the default test.
    */
   private static ClockGroupRelation DEFAULT_RELATION = ClockGroupRelation.ASYNCHRONOUS;

}
