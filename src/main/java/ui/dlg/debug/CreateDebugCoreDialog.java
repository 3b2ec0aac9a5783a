/*
 * Collects a name, a core type and option values for a new debug core, then creates it in a
 * background task. createActionContent builds a name field prefilled with a generated name, a type
 * combo box filled from the debug core manager, and an options table loaded from the first core
 * spec's parameter group. Choosing another type reloads the table from the matching spec. Table
 * edits go into m_changedProp as name-to-string pairs, and that map is emptied on each reload.
 * onOK validates the table and the name, flattens the edits into alternating name/value entries,
 * then runs creation and, when options were edited, configuration inside a progress dialog.
 */
package ui.dlg.debug;

import com.jidesoft.grid.Property;
import com.jidesoft.grid.PropertyTableModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import ui.cmd.DebugCommands;
import ui.data.ahier.AHInstance;
import ui.data.chipscope.DebugCore;
import ui.data.chipscope.DebugCoreMgr;
import ui.data.chipscope.DebugCoreSpec;
import ui.data.chipscope.DebugCoreSpecIter;
import ui.data.common.OptGroupSpec;
import ui.data.netlist.Cellview;
import ui.data.properties.PropertyOptionsTablePanel;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.jide.property.EnumProperty;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

/**
 * This class implements the dialog allowing to create a debug core.
 *
 */
public class CreateDebugCoreDialog extends BaseMsgDialog
{
   /** Content pane **/
   private GridPanel m_contentPane;
   private HTextField m_nameTF;
   private HComboBox m_coreTypeCB;
   private ProjectTab m_projTab;
   private PropertyOptionsTablePanel m_optTable;
   /**
    * Option name to chosen value, both as strings; filled by the table's property listener and
    * read by onOK.
    */
   private HashMap<String,String> m_changedProp = new HashMap<String,String>();
   /**
    * Parameter group currently shown in the options table; onOK checks the table's values against
    * it.
    */
   private OptGroupSpec m_curOptGroupSpec;
   /**
    * Starts as "ila"; createActionContent replaces it with the first core spec's full name when
    * that name contains "ila", so the "ila" type entry resolves to that spec.
    */
   private String m_ilaCoreName;

   /**
    * Constructor
    *  @param projTab : current proj tab
    */
   public CreateDebugCoreDialog(ProjectTab projTab)
   {
      super(projTab.getTopLevelFrame(), PACommandNames.CREATE_DEBUG_CORE.getCaption(true));
      m_projTab = projTab;
      m_contentPane = new GridPanel();
      m_ilaCoreName = "ila";

      init();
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
      return "Specify name and options for the new debug core.";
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

      GridPanel namePanel = new GridPanel(false);

      // Manager for the current netlist; it supplies the generated default name, the type list and
      // the core specs.
      DebugCoreMgr debugCoreMgr = m_projTab.getProject().getDebugCoreMgr(m_projTab.getNetlist());
      String coreName = debugCoreMgr.generateCoreName(null, m_projTab.getNetlist());

      Collection<String> coreTypes = debugCoreMgr.getDebugCoreTypes(true);
      
      // The post-increment puts the name field on row 0 and the type combo box on row 1.
      m_nameTF = namePanel.createTextField(0, gridy++, "Name: ", coreName, 
                                             PAResourceAtoD.CreateDebugCoreDialog_NAME,
                                             true, true);  
      m_coreTypeCB = namePanel.createComboBox(0, gridy, "Type: ", PAResourceAtoD.CreateDebugCoreDialog_TYPE,
                                              coreTypes.iterator(), false, false);

      // Records each edit as a string. Enum properties report an index, which is stored as its
      // label; for example, a new value of "2" is stored as getValueAsString(2). Other values are
      // stored through toString. Null new values are skipped, so the previously recorded value
      // stays.
      PropertyChangeListener pl = new PropertyChangeListener()
      {
         public void propertyChange(PropertyChangeEvent evt)
         {
            Object val = evt.getNewValue();
            Property prop = (Property) ((PropertyTableModel)evt.getSource()).getProperty(evt.getPropertyName());
            if (prop instanceof EnumProperty) 
            {
               if (val != null) {
                  // parseInt throws NumberFormatException if the reported value is not a decimal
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
      String tip = "Options Table";

      m_optTable = new PropertyOptionsTablePanel(pl, null, PAResourceAtoD.CreateDebugCoreDialog_OPTIONS_TABLE);

      // Use the name of the first core spec for the 'ila' type if it matches
      DebugCoreSpecIter iter = debugCoreMgr.createDebugCoreSpecIter();
      // next() is called without hasNext, so at least one core spec must exist; the table starts
      // out with this spec's options.
      DebugCoreSpec coreSpec = (DebugCoreSpec) iter.next();
      // For example, a first spec named "xila" sets m_ilaCoreName to "xila"; a spec whose name
      // does not contain "ila" leaves it unchanged.
      if (coreSpec.getName().contains(m_ilaCoreName))
         m_ilaCoreName = coreSpec.getName();
      m_curOptGroupSpec = coreSpec.getParamSpec();
      
      // Without a parameter group the table is not initialized here.
      if (m_curOptGroupSpec != null)
      {
         Iterator<OptGroupSpec> specIter = Collections.singletonList(m_curOptGroupSpec).iterator();
         m_optTable.initOptGroupSpec(specIter, true);
      }

      m_optTable.setBorder(border);

      m_contentPane.add(namePanel, BorderLayout.NORTH);
      m_contentPane.add(m_optTable, BorderLayout.CENTER);
      
      // Reloads the options when the type changes. "ila", in any case, is mapped to m_ilaCoreName;
      // any other item must equal a spec name exactly. The loop stops at the first match, and spec
      // stays null only when there are no specs. Earlier edits are dropped only when the chosen
      // spec has a parameter group.
      ActionListener l = new ActionListener()
      {          
         public void actionPerformed(ActionEvent e)
         {            
            String str = m_coreTypeCB.getSelectedItem().toString();
            if (str.equalsIgnoreCase("ila"))
            {
               str = m_ilaCoreName;
            }
            DebugCoreSpec spec = null;
            DebugCoreMgr debugCoreMgr = m_projTab.getProject().getDebugCoreMgr(m_projTab.getNetlist());
            DebugCoreSpecIter iter = debugCoreMgr.createDebugCoreSpecIter();
            while(iter.hasNext())
            {
               spec = (DebugCoreSpec)iter.next();
               if (str.equals(spec.getName()))
                  break;
            }
            
            if (spec != null)
            {
               m_curOptGroupSpec = spec.getParamSpec();
               if (m_curOptGroupSpec != null)
               {
                  Iterator<OptGroupSpec> specIter = Collections.singletonList(m_curOptGroupSpec).iterator();
                  m_optTable.initOptGroupSpec(specIter, true);
                  // Clears edits made against the previous type's options so they are not sent
                  // with the new type.
                  m_changedProp.clear();
               }
            }
            
         }
      };
      m_coreTypeCB.addActionListener(l);

      return m_contentPane;
   }
   
   /**
    * Runs four checks in order: the name is valid, the name is ASCII, the name is alphanumeric,
    * and no instance of that name already exists. The first failure shows its own message and
    * returns false.
    */
   private boolean checkName()
   {
      String name = m_nameTF.getText();
      if (!Strings.isValid(name))
      {
         String msg = "Please enter a name for the debug core";
         HOptionPane.showMessageDialog(this, msg, PACommandNames.CREATE_DEBUG_CORE.getCaption(true), JOptionPane.ERROR_MESSAGE);
         return false;
      }
      
      if(!Strings.isStringEnglishLanguage(name))
      {
         SwingUtils.issueUseASCIIMessage(this, PACommandNames.CREATE_DEBUG_CORE.getCaption(true), "for the debug core");
         return false;
      }
      
      if (!Strings.isAlphaNumeric(name, true))
      {
         String msg = "Invalid name for new debug core";
         HOptionPane.showMessageDialog(this, msg, PACommandNames.CREATE_DEBUG_CORE.getCaption(true), JOptionPane.ERROR_MESSAGE);
         return false;
      }

      return checkName(name);
   }
   
   /**
    * Rejects the name when the netlist finds an instance of that name under its top cellview.
    */
   private boolean checkName(String name)
   {
      Cellview cv = m_projTab.getNetlist().getTopView();
      AHInstance cell = m_projTab.getNetlist().findInstanceAH(name, cv);
      if (cell != null)
      {
         String msg = "A cell named '" + name + "' already exists. Please enter another name.";
         HOptionPane.showMessageDialog(this, msg, PACommandNames.CREATE_DEBUG_CORE.getCaption(true), JOptionPane.ERROR_MESSAGE);
         return false;
      }
      return true;
   }

   /**
    * Called when the OK button is pressed
    */
   @Override
   public void onOK()
   {
      m_optTable.closeEditor();

      // When the option values fail the check, onOK returns before closing and nothing is created.
      if(!m_optTable.checkProperties(Collections.singletonList(m_curOptGroupSpec).iterator()))
         return;
      
      if(!checkName())
         return;

      // Final locals, because the anonymous task below reads them after onOK has captured them.
      final String coreName = m_nameTF.getText();
      final String coreType = m_coreTypeCB.getSelectedItem().toString();
      // Pairs are flattened as name, value, name, value; for example {depth=1024} becomes
      // ["depth", "1024"]. Pair order follows HashMap iteration, so it is unspecified.
      final ArrayList<String> configList = new ArrayList<String> ();
      for (String str : m_changedProp.keySet()) {
        configList.add(str);
        configList.add(m_changedProp.get(str));
      }

      // The task cannot be cancelled, uses an indeterminate progress bar and does not ask for the
      // bar to show immediately.
      LongTask task = new LongTask()
      {
         public String getTaskTitle()
         {
            return PACommandNames.CREATE_DEBUG_CORE.getCaption(true);
         }

         public String getTaskInitialMessage()
         {
            return "Creating debug core...";
         }

         public boolean canCancelTask()
         {
            return false;
         }

         public void runTask() throws CommandFailedException
         {
            DebugCommands cmds = new DebugCommands();
            // The raw combo box text is passed as the type.
            DebugCore core = cmds.createDebugCore(m_projTab.getProject(), m_projTab.getDesign(), coreType, coreName);
            // A size above 1 means at least one name/value pair was recorded.
            if (configList.size() > 1) {
               cmds.configDebugCore(m_projTab.getProject(), m_projTab.getDesign(), core, configList);
            }
         }

         public void endTask(int state)
         {
         }

         public boolean isIndeterminate()
         {
            return true;
         }
         
         @Override
         public boolean showProgressBarImmediately()
         {
            return false;
         }
      };
      
      ProgressDialog dlg = new ProgressDialog(m_projTab.getMainWindow(), task);
      dlg.startLongTask();
      
      super.onOK();
   }

   /**
    * Show the dialog
    */
   @Override
   public void showDialog()
   {
      // Set initial focus and fill in a generated core name
      SwingUtilities.invokeLater(() -> {
         // Queued before super.showDialog, so it runs later on the event dispatch thread, after
         // the dialog has been set up.
         m_nameTF.requestFocus();
         m_nameTF.selectAll();
         // The name is generated again here, so the field shows a fresh default each time the
         // dialog is shown.
         DebugCoreMgr debugCoreMgr = m_projTab.getProject().getDebugCoreMgr(m_projTab.getNetlist());
         String coreName = debugCoreMgr.generateCoreName(null, m_projTab.getNetlist());
         m_nameTF.setText(coreName);
      });

      super.showDialog();

   }
}
