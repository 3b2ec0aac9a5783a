/*
 * Adds a port to an existing debug core. The user picks a core, a port type the core still allows,
 * a width and options, and onOK issues the create, configure and width commands directly. Both the
 * constructor and showDialog pick a starting core from the current selection. showDialog's choice,
 * made later on the event thread, goes through initDebugCore, which refills the type list and
 * enables OK only when a type is listed. Selecting a type reloads the width spinner's range and
 * default, and the options table, from that port spec. Table edits collect in m_changedProp until
 * the next reload.
 */
package ui.dlg.debug;

import com.jidesoft.grid.Property;
import com.jidesoft.grid.PropertyTableModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import ui.cmd.DebugCommands;
import ui.data.Instance;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.chipscope.DebugChannel;
import ui.data.chipscope.DebugCore;
import ui.data.chipscope.DebugCoreIter;
import ui.data.chipscope.DebugCoreMgr;
import ui.data.chipscope.DebugPort;
import ui.data.chipscope.DebugPortSpec;
import ui.data.chipscope.DebugPortSpecIter;
import ui.data.common.OptGroupSpec;
import ui.data.properties.PropertyOptionsTablePanel;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ChooserPanel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.PACommandNames;
import ui.resource.PAResourceAtoD;
import ui.utils.jide.property.EnumProperty;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.spinner.HSpinner;
import ui.views.ProjectTab;

public class CreateDebugPortDialog extends BaseMsgDialog
{

   /** Content pane **/
   private GridPanel m_contentPane;
   private HComboBox m_portTypeCB;
   private ProjectTab m_projTab;
   private PropertyOptionsTablePanel m_optTable;
   /**
    * Option name to string value, recorded from table edits and emptied whenever a new port spec's
    * options are loaded.
    */
   private HashMap<String,String> m_changedProp;
   /**
    * Core that receives the new port; set from the selection in the constructor and replaced by
    * initDebugCore.
    */
   private DebugCore m_debugCore;
   private DebugCoreChooserPanel m_coreCP;
   private OptGroupSpec m_curOptGroupSpec;
   private HSpinner m_portWidth;
   /**
    * Default width of the selected port spec; onOK sends a width command only when the spinner
    * value differs from it.
    */
   private int m_defaultPortWidth;

   public CreateDebugPortDialog(ProjectTab projTab)
   {
      super(projTab.getTopLevelFrame(), PACommandNames.CREATE_DEBUG_PORT.getCaption(true));
      // Prefers the active selection if it is a core that canDelete; otherwise it falls back to
      // the core of a selected debug port, under the same condition.
      Selectable sel = projTab.getSelection().getActiveSelectedObject();
      if (sel instanceof DebugCore)
      {
         DebugCore core = (DebugCore)sel;
         if (core.canDelete())
         {
            m_debugCore = (DebugCore)sel;
         }
      }
      if (m_debugCore == null)
      {
         sel = projTab.getSelection().findObject(RDISelectableType.DEBUG_PORT);
         if (sel != null)
         {
            DebugPort port = (DebugPort)sel;
            DebugCore core = port.getDebugCore();
            if (core.canDelete())
               m_debugCore = core;
         }
      }
      m_changedProp = new HashMap<String,String>();
      m_projTab = projTab;
      m_contentPane = new GridPanel();
      init();
      // Preferred size of 450 by 400, passed through scaleSize.
      getContentPane().setPreferredSize(SwingUtils.scaleSize(450, 400));
   }

   // ----------------------------------------------------------------------------

   /**
    * Get the information text
    *
    * @return String
    */
   @Override
   protected String getInfoText()
   {
      return "Specify properties for the new debug port.";
   }

   /**
    * Create the action content
    *
    * @return Component
    */
   @Override
   protected Component createActionContent()
   {
      int gridy = 0;

      GridPanel namePanelGP = new GridPanel(false);

      JLabel label = namePanelGP.createLabel(0, gridy, "Debug core: ");
      String tip = "Select debug core";
      // Picking a core in this chooser calls initDebugCore, which repopulates the port types.
      m_coreCP = new DebugCoreChooserPanel(m_projTab, this, PAResourceAtoD.CreateDebugPortDialog_SELECT_DEBUG_CORE);
      m_coreCP.addSelectionListener(new ChooserPanel.SelectionListener()
      {

         @Override
         public void itemSelectionRequested(ChooserPanel p)
         {
         }

         @Override
         public void itemSelected(ChooserPanel p)
         {
            initDebugCore(m_coreCP.getSelectedDebugCore());
         }
      });
      namePanelGP.addComponent(1, gridy++, m_coreCP, true);
      // Ties the label to the chooser's open button rather than to the panel itself.
      label.setLabelFor(m_coreCP.getOpenButton());

      // The type list starts empty and is filled by initDebugCore.
      Collection<String> emptyList = new ArrayList<String>();

      m_portTypeCB = namePanelGP.createComboBox(0, gridy++, "Type: ", PAResourceAtoD.CreateDebugPortDialog_TYPE, 
                                                emptyList.iterator(), false, false);
      // The spinner's model is replaced by a per-spec model each time a port type is selected.
      m_portWidth = namePanelGP.createSpinner(0, gridy, "Port width: ", null,
                                              PAResourceAtoD.CreateDebugPortDialog_PORT_WIDTH, 1, 8, 1,
                                              true, false);
      
      // Records table edits as strings. Enum properties report an index and are stored through
      // getValueAsString; other values are stored through toString. Null new values are skipped.
      PropertyChangeListener pl = new PropertyChangeListener()
      {
         public void propertyChange(PropertyChangeEvent evt)
         {
            Object val = evt.getNewValue();
            Property prop = (Property) ((PropertyTableModel)evt.getSource()).getProperty(evt.getPropertyName());
            if (prop instanceof EnumProperty) 
            {
              if (val != null) {
                 // parseInt throws NumberFormatException when the reported value is not a decimal
                 // integer.
                 String value = ((EnumProperty)prop).getValueAsString(Integer.parseInt(val.toString()));
                 m_changedProp.put(evt.getPropertyName(), value);
              }
            }
            else
            {
               if (val != null) {
                  String value = evt.getNewValue().toString();
                  m_changedProp.put(evt.getPropertyName(), value);
               }
            }
         }

      };

      Border border = SwingUtils.addTopPadding(SwingUtils.createTitledBorderNoIndent("Options"));
      tip = "Options Table";

      m_optTable = new PropertyOptionsTablePanel(pl, null,PAResourceAtoD.CreateDebugPortDialog_OPTIONS_TABLE);

      m_optTable.setBorder(border);

      m_contentPane.add(namePanelGP, BorderLayout.NORTH);
      m_contentPane.add(m_optTable, BorderLayout.CENTER);
      
      // Matches the selected type by exact name against the current core's port specs and stops at
      // the first match. The spinner then runs from 1 to the spec's maximum and starts at its
      // default; for example, default 8 and maximum 64 give SpinnerNumberModel(8, 1, 64, 1).
      // SpinnerNumberModel throws IllegalArgumentException if the default lies outside that range.
      ItemListener l = new ItemListener()
      {
          /** Called when user selects items */
          @Override
          public void itemStateChanged(ItemEvent e)
          {
              // Ignore deselections of selected items
              if (e.getStateChange() == ItemEvent.DESELECTED)
                  return;
              String str = m_portTypeCB.getSelectedItem().toString();
              DebugPortSpec spec = null;
              DebugPortSpecIter iter = m_debugCore.getCoreSpec().createPortSpecIter();
              while(iter.hasNext())
              {
                 spec = (DebugPortSpec)iter.next();
                 if (str.equals(spec.getName()))
                    break;
              }
              
              if (spec != null)
              {
                 m_defaultPortWidth = spec.getDefaultWidth();
                 int maxWidth = spec.getMaxWidth();
                 m_portWidth.setModel(new SpinnerNumberModel(m_defaultPortWidth, 1, maxWidth, 1));
                 // A maximum of 1 leaves width 1 as the only choice, so the spinner is disabled.
                 if (maxWidth <= 1)
                 {
                    m_portWidth.setEnabled(false);
                 }
                 else
                 {
                    m_portWidth.setEnabled(true);
                 }
                 m_curOptGroupSpec = spec.getParamSpec();
                 if (m_curOptGroupSpec != null)
                 {
                    Iterator<OptGroupSpec> specIter = Collections.singletonList(m_curOptGroupSpec).iterator();
                    m_optTable.initOptGroupSpec(specIter, true);
                    // Drops edits made against the previous port type's options.
                    m_changedProp.clear();
                 }
              }
          }
      };
      m_portTypeCB.addItemListener(l);

      return m_contentPane;
   }
   
   /**
    * Lists only port types that are creatable, not restricted for this dialog and below their
    * instance limit. For example, a limit of 2 with two existing ports of that type hides the
    * type. The first listed type ends up selected, and the item listener then loads its width and
    * options.
    */
   private void initDebugCore(DebugCore debugCore)
   {
      m_debugCore = debugCore;
      m_coreCP.init(m_debugCore);
      Collection<DebugPortSpec> portTypes = debugCore.getCoreSpec().getDebugPortTypes();
      m_portTypeCB.removeAllItems();
      for (DebugPortSpec spec : portTypes)
      {
         if (spec.isCreatableDeletable() && !spec.isRestrictedInGUIContext("CreateDebugPortDialog") &&
             m_debugCore.getPortTypeCount(spec) < spec.getMaxNumInstances())
         {
            m_portTypeCB.addItem(spec.getName());
         }
      }
      if (m_portTypeCB.getItemCount() > 0)
      {
         m_portTypeCB.setSelectedIndex(0);
      }
      else
      {
         HOptionPane.showMessageDialog(this, "Debug core '" + m_debugCore.getName() + "' has maximum number of Debug Ports" , PACommandNames.CREATE_DEBUG_PORT.getCaption(true), JOptionPane.WARNING_MESSAGE);
      }
      // OK stays disabled when the core can take no more ports, which matches the warning above.
      m_okButton.setEnabled((m_portTypeCB.getItemCount() > 0));
   }

   /**
    * Called when the OK button is pressed
    */
   @Override
   public void onOK()
   {
      m_optTable.closeEditor();

      if(!m_optTable.checkProperties(Collections.singletonList(m_curOptGroupSpec).iterator()))
         return;

      // The core is addressed by the hierarchical name of its instance in the netlist.
      final String coreName = m_projTab.getNetlist().getHierName(m_debugCore.getInstance());
      final String portType = m_portTypeCB.getSelectedItem().toString();
      final ArrayList<String> configList = new ArrayList<String> ();
      for (String str : m_changedProp.keySet()) {
          configList.add(str);
          configList.add(m_changedProp.get(str));
      }

      SpinnerNumberModel model = (SpinnerNumberModel) m_portWidth.getModel();
      int portWidth = model.getNumber().intValue();
      DebugCommands cmds = new DebugCommands();
      // The commands run directly on the calling thread, with no progress task. Configuration and
      // width are applied only if a port was returned.
      DebugPort port = cmds.createDebugPort(m_projTab.getProject(), m_projTab.getDesign(), coreName, portType);
      if (port != null && configList.size() > 0)
      {
          cmds.configDebugPort(m_projTab.getProject(), m_projTab.getDesign(), port, configList);
      }
      // For example, with default 8, choosing 16 issues setDebugPortWidth with 16, while leaving 8
      // issues no width command.
      if (port != null && m_defaultPortWidth != portWidth)
      {
          cmds.setDebugPortWidth(m_projTab.getProject(), m_projTab.getDesign(), port, portWidth);
      }
      super.onOK();
   }

   /**
    * Show the dialog
    */
   @Override
   public void showDialog()
   {
      // Pick the debug core from the current selection, or the first usable one
      SwingUtilities.invokeLater(() -> {
		// Resolves a core from the active selection: a core directly, an instance through the
		// manager, a port's core, or a channel's port's core. Failing those, it takes the first
		// selected core that has a hub core and canDelete.
		Selectable sel;
		DebugCore core = null;
		sel = m_projTab.getSelection().getActiveSelectedObject();
		if (sel instanceof DebugCore) 
		{
		    core = (DebugCore) sel;
		} 
		else if (sel instanceof Instance) 
		{
		    DebugCoreMgr mgr = m_projTab.getProject()
			    .getDebugCoreMgr(m_projTab.getNetlist());
		    core = mgr.getDebugCoreForInstance((Instance) sel);
		} 
		else if (sel instanceof DebugPort) 
		{
		    core = ((DebugPort) sel).getDebugCore();
		} 
		else if (sel instanceof DebugChannel) 
		{
		    core = ((DebugChannel) sel).getDebugPort().getDebugCore();
		} 
		else 
		{
		    for (Selectable selectable : m_projTab.getSelection()
			    .findObjects(RDISelectableType.DEBUG_CORE)) 
		    {
			DebugCore selectedCore = (DebugCore) selectable;
			if (selectedCore.getHubCore() != null
				&& selectedCore.canDelete()) 
			{
			    core = selectedCore;
			    break;
			}
		    }
		}
		// Any candidate without a hub core, or one that cannot be deleted, is discarded.
		if (core != null
			&& (core.getHubCore() == null || !core.canDelete()))
		    core = null;
		// Fallback scans every core in the manager and stops at the first one with a hub core that
		// canDelete. If the scan ends on a core without a hub core, no core is used.
		if (core == null) 
		{
		    DebugCoreMgr mgr = m_projTab.getProject().getDebugCoreMgr(
			    m_projTab.getNetlist());
		    DebugCoreIter iter = mgr.createDebugCoreIter();
		    while (iter.hasNext()) 
		    {
			core = (DebugCore) iter.next();
			if (core.getHubCore() != null && core.canDelete())
			    break;
		    }
		    if (core != null && core.getHubCore() == null)
			core = null;
		}
		// When no core qualifies, initDebugCore is not called and the type list stays empty.
		if (core != null)
		    initDebugCore(core);
        });

      super.showDialog();

   }
}
