/*
 * Swing panel that shows the forwarded-clock table and handles its interactions. createTable
 * installs a renderer that adds icons to the pin/port and source-clock columns. The cell validator
 * checks only the generated clock name column. The "Schematic" action gathers pin pairs from the
 * selected constraints and opens one schematic. The edit command and doEdit open a small dialog
 * that sets the invert flag on every enabled selected row in a progress task. checkAll checks the
 * names of all rows that are marked for creation and blocks invalid or duplicate ones.
 */
package ui.dlg.constr.wizard;

import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.jidesoft.validation.ValidationObject;
import com.jidesoft.validation.ValidationResult;
import com.jidesoft.validation.Validator;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellRenderer;

import ui.cmd.floorplan.FloorplanSwigCommands;
import ui.data.Selectable;
import ui.data.ahier.AHElementVector;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcCreateGeneratedClockConstr;
import ui.data.timing.constr.sdc.SdcObjectStr;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.resource.PAResourceEtoH;
import ui.resource.utils.HResourceUtils;
import ui.utils.jide.table.HTable;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.views.FloorplanTab;

public class ForwardedClockTablePanel extends ClockConstraintsSelectableTablePanel
{
   public ForwardedClockTablePanel(final TimingConstraintsWizard parentDialog, 
                                   final FloorplanTab floorplanTab,
                                    AbstractConstraintsTableModel tableModel) 
   {
      super(parentDialog, floorplanTab, tableModel, PAResourceEtoH.ForwardedClockTablePanel_TABLE);
      String tip = "Table";  
   }
   
   public void editingStopped(ChangeEvent e)
   {
      super.editingStopped(e);
   }
   
   /**
    * Boolean columns keep the checkbox renderer they were given. Every other column is wrapped in
    * a CellRenderer2 that can add an icon after the normal rendering.
    */
   protected HTable createTable()
   {
      m_table = new ConstraintsTable(this, getResource())
      {
         public TableCellRenderer createTableColumnCellRenderer(final int column)
         {
            TableCellRenderer renderer = super.createTableColumnCellRenderer(column);
            // Return the default boolean renderer for boolean objects.
            if (renderer instanceof BooleanCheckBoxCellRenderer) 
               return renderer;
         
            return new CellRenderer2(m_tablePanel)
            {
               protected boolean isIconColumn(final int column)
               {
                  // This compares against model column ids, so callers must convert the visual
                  // column first, as getTableCellRendererComponent does.
                  return (column == ForwardedClockTableModel.SRC_OBJECT_COLUMN_ID || column == ForwardedClockTableModel.MASTER_CLOCK_COLUMN_ID);
               }
               
               public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
               {
                  final Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                  // The view column is turned into a model column id so that the icon columns are
                  // still found when columns are reordered or hidden.
                  final int modelColumnId = getModelColumnForVisualColumn(column);
                  final SdcConstrI constr = getSdcConstr(row);
                  if (constr instanceof SdcCreateGeneratedClockConstr)
                  {
                     if (isIconColumn(modelColumnId))
                     {
                        HIcon icon = null;
                        // The pin/port icon comes from the project tab for the constraint's source
                        // object, so it depends on the object's type. The source clock column
                        // always shows the clock icon. A null icon leaves whatever icon the base
                        // renderer set.
                        if (modelColumnId == ForwardedClockTableModel.SRC_OBJECT_COLUMN_ID)
                           icon = m_projTab.getHIconForObject(((SdcCreateGeneratedClockConstr)constr).getSelectableSrcObj());
                        else if (modelColumnId == ForwardedClockTableModel.MASTER_CLOCK_COLUMN_ID)
                           icon = getClockIcon();
                        
                        if (icon != null)
                           setIcon(icon.getIcon());
                     }
                  }
                  
                  return component;
               }
            };
         }
      };
      
      m_table.sizeAllColumns();
      
      return m_table;
   }
   
   /**
    * Only the generated clock name column is checked, through validateTclName. Every other column
    * gets a null result.
    */
   protected Validator createCellValidator()
   {
      return new Validator()
      {
         public ValidationResult validating(final ValidationObject vo)
         {
            ValidationResult res = null;
            final int colId = getModelColumnId(vo);
            switch (colId)
            {
               case ForwardedClockTableModel.CLOCK_NAME_COLUMN_ID:
                  res = validateTclName();
                  break;
            }   
            return res;
         }
      };
   }
   
   /**
    * This page offers schematics but not clock-network views. The "Schematic" command is handled
    * in actionPerformed.
    */
   protected boolean canViewClockNetworks()
   {
      return false;
   }
   
   protected boolean canViewSchematics()
   {
      return true;
   }
   
   /**
    * All selected generated-clock constraints add their pin pairs to one vector, so a single
    * schematic window shows them all. Other selected types are skipped. super.actionPerformed
    * still runs for every command, "Schematic" included.
    */
   public void actionPerformed(final ActionEvent e) 
   {
      final String cmd = e.getActionCommand();
      if (cmd.equals("Schematic"))
      {
         final Collection<Selectable> col = getSelection().getAllSelectedObjects();
         final AHElementVector vec = new AHElementVector();
         for (final Selectable sel : col)
         {
            if (sel instanceof SdcCreateGeneratedClockConstr)
            {
               final SdcCreateGeneratedClockConstr clockConstr = (SdcCreateGeneratedClockConstr)sel;
               m_parentDlg.getWizardData().getForwardClocksSchematic(clockConstr.getTCWEngineObject(), vec);
            }
         }
         if (vec.size() > 0)
            FloorplanSwigCommands.showSchematicPinPairs(m_parentDlg.getFloorplanTab().getDesign(), "Schematic - Forwarded Clocks", vec);     
      }
      
      super.actionPerformed(e);
   }
   
   /**
    * Keeps disabled rows only when isIncludeDisabled is true. Every selected object is cast to
    * SdcCreateGeneratedClockConstr.
    */
   private ArrayList<SdcCreateGeneratedClockConstr> _getSelectedObjects(final boolean isIncludeDisabled)
   {
      final ArrayList<Selectable> sels = getSelectedObjects();
      final ArrayList<SdcCreateGeneratedClockConstr> constrcA = new ArrayList<SdcCreateGeneratedClockConstr>(sels.size());
      for (final Selectable sel : sels)
      {
         final SdcCreateGeneratedClockConstr constr = (SdcCreateGeneratedClockConstr)sel;
         if (isIncludeDisabled || isEnabled(constr))
            constrcA.add(constr);  
      }
      return constrcA;
   }
   
   /**
    * The cheap base check runs first. After that, at least one enabled row must be selected, so a
    * selection made only of disabled rows counts as empty.
    */
   private boolean _hasSelectedObjects()
   {
      if (!hasSelectedObjects())
         return false;
      final ArrayList<SdcCreateGeneratedClockConstr> sels = _getSelectedObjects(false);    
      return !sels.isEmpty();
   }
   
   protected void doEdit()
   {
      // Stops any cell edit in progress first, so its value is written to the model before the
      // dialog reads the selected constraints.
      m_table.editingStopped(new ChangeEvent(this));
      final _ForwardedClockConfigureDialog dlg = new _ForwardedClockConfigureDialog();
      dlg.showDialog();
      
      super.doEdit();
   }
   
   protected void addEditCommand(final JPopupMenu popup)
   {
      // The menu item appears only when at least one enabled row is selected, which is the set the
      // dialog will change.
      if (_hasSelectedObjects())
      {
         HResourceUtils.ms_tipUseCaption = "Configure the invert value.";
         final HMenuItem configureMI = new HMenuItem("Edit Selected Rows...", HIcon.EDIT, PAResourceEtoH.ForwardedClockTablePanel_EDIT_SELECTED_ROWS);
         configureMI.setRequiresTcl(false);
         configureMI.addActionListener(new ActionListener()
         {
            public void actionPerformed(final ActionEvent e) 
            {
               final _ForwardedClockConfigureDialog dlg = new _ForwardedClockConfigureDialog();
               dlg.showDialog();
            }
         });
         popup.add(configureMI);
      }
   }

   protected String getClockName(SdcConstrI constrI)
   {
   	if(constrI instanceof SdcCreateGeneratedClockConstr) {
   		return ((SdcCreateGeneratedClockConstr)constrI).getClockName();
   	}          	  
   	return null;
   }

   /**
    * Existing clocks seed the name list with their hierarchical names. Each row marked for
    * creation is then checked. Only the first invalid-name message is kept. A non-additive clock
    * whose name is already in the list is flagged as a duplicate. An additive clock's name is
    * added without a check, so a later non-additive clock with the same name is still caught. For
    * example, if an existing clock is clk_a, a non-additive row named clk_a makes isValid false.
    * The result is returned even when silent suppresses the message.
    */
   public boolean checkAll(final boolean silent)
   {
      boolean isValid = true;
      final AbstractConstraintsWizardTableModel model = _getModel();
      String invalidClockName = "";
      String duplicateClockNames = "";
      final ArrayList<String> clockNames = new ArrayList<String>();
      if(m_parentDlg.getExistingClocks() != null) {
         for(Object object : m_parentDlg.getExistingClocks()) {
         	if(object instanceof SdcObjectStr) {
         		final SdcObjectStr sdcObjectStr = (SdcObjectStr)object;
         		clockNames.add(sdcObjectStr.getHierName(m_floorplanTab.getNetlist()));
         	}
         }
      }
   
      for(int ii=0 ; ii<model.getRowCount() ; ii++)
      {
         // Rows with no constraint, and rows whose create flag is off, play no part in the check.
         final SdcCreateGeneratedClockConstr constr = (SdcCreateGeneratedClockConstr)model.getConstrAtRow(ii);
         if (constr==null || !constr.getCreate())
            continue;
         final String clockName = constr.getClockName();
         
         if(invalidClockName.isEmpty())
         {
            // isValidClockName returns an empty string for a valid name and an error message
            // otherwise, so that text is used directly in the dialog.
            if(!isValidClockName(clockName).isEmpty())   
            {
               invalidClockName = isValidClockName(clockName);
               isValid = false;
            }
         }  
         
         if(!constr.isAdditive())    
         {
            if(duplicateClockNames.isEmpty())
            {
               if(clockNames.contains(clockName))
               {
                  duplicateClockNames = "Some clocks have duplicate names.\n ";
                  isValid = false;
               }
               else
                  clockNames.add(clockName);
            }   
         }
         else
         {
            clockNames.add(clockName);
         }
      }
      
      if(!isValid && !silent)
      {
         // The error texts are joined in order: invalid name first, then the duplicate notice,
         // then the generic prompt.
         final String msg = invalidClockName + duplicateClockNames + "Please specify valid values.";
         HOptionPane.showMessageDialog(m_parentDlg, msg, "Forwarded Clocks", JOptionPane.ERROR_MESSAGE);
      }
      
      return isValid;
   }
   
   /**
    * Modal dialog that applies one invert value to all enabled selected rows. The selection is
    * read once to set the checkbox and read again when the task runs.
    */
   private class _ForwardedClockConfigureDialog extends BaseMsgDialog
   {
      private HCheckBox m_invertCB;
   
      private _ForwardedClockConfigureDialog()
      {
         super(ForwardedClockTablePanel.this.m_parentDlg, "Forwarded Clock Constraints");
         setPreferredWidth(SwingUtils.scaleSize(300.0f));
         init();
      }
   
      protected String getInfoText()
      {
         return "Specify the 'invert' value.";
      }
   
      protected Component createActionContent() 
      {
         final GridPanel gp = new GridPanel();
         final ArrayList<SdcCreateGeneratedClockConstr> sels = _getSelectedObjects(false);
         // The checkbox starts checked only if every enabled selected constraint is already
         // inverted. With no such rows it starts checked.
         boolean defaultInvert = true;
         for (final SdcCreateGeneratedClockConstr constr : sels)
         {
            if (!constr.isInvert())
            {
               defaultInvert = false;
               break;
            }
         }
         int gridy = 0;
     
         HResourceUtils.ms_tipUseCaption = "The invert value of the clock to be created.";
         m_invertCB = gp.createCheckBox(0, gridy, "Invert generated clock signal", defaultInvert, PAResourceEtoH.ForwardedClockTablePanel_INVERT_GENERATED_CLOCK_SIGNAL, true, true);
         
         return gp;
      }
      
      public boolean checkBackgroundProgressBar()
      {
         return false;
      }
   
      /**
       * The dialog is hidden before the update, so the progress dialog is not stacked on top of
       * it. The base onOK runs after the update has been started.
       */
      public void onOK()
      {
         setVisible(false);
         _updateModel();
         super.onOK();
      }
   
      private void _updateModel()
      {
         final LongTask task = new LongTask()
         {
            // Becomes true if any row's invert value changed, so endTask repaints only when
            // something changed.
            private boolean m_valChanged = false;
            public String getTaskTitle()
            {
               return "Update Forwarded Clocks";
            }
   
            public String getTaskInitialMessage()
            {
               return "Updating forwarded clocks...";
            }
   
            public boolean canCancelTask()
            {
               return false;
            }
   
            public void runTask()
            {
               // All setInvert calls on the selected rows are grouped between beginBatchMode and
               // endBatchMode.
               beginBatchMode();
               for (final SdcCreateGeneratedClockConstr constr : _getSelectedObjects(false))
               {
                  final boolean valChanged = constr.setInvert(Boolean.valueOf(m_invertCB.isSelected()));
                  if (!m_valChanged)
                     m_valChanged = valChanged;
               }
               endBatchMode();
            }
   
            public void endTask(int state)
            {
               if (m_valChanged)
                  m_table.repaint();
            }
            
            public boolean isIndeterminate()
            {
               return true;
            }
            
            public boolean showProgressBarImmediately()
            {
               return false;
            }
         };
         // The cancel button is disabled to match canCancelTask returning false: the task always
         // runs over the whole selection.
         final ProgressDialog dlg = new ProgressDialog(m_parentDlg, task, true, false);
         dlg.disableCancelButton();
         dlg.startLongTask();
      }
   
      public void showDialog()
      {
         super.showDialog();
      }
   } // _ForwardedClockConfigureDialog

} // ForwardedClockTablePanel
