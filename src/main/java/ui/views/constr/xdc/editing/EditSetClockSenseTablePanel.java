package ui.views.constr.xdc.editing;

import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Component;

import javax.swing.table.TableCellEditor;
import javax.swing.text.JTextComponent;

import ui.dlg.constr.sdc.XdcEditDialog;
import ui.dlg.constr.sdc.XdcEditSetClockSenseDialog;
import ui.dlg.timing.GetObjectsPanel;
import ui.resource.PAResourceEtoH;
import ui.sdc.SdcGetClocksPanel;
import ui.sdc.SdcGetObjectsPanel;
import ui.utils.jide.table.HTable;
import ui.views.FloorplanTab;

//
// Class EditSetClockSenseTablePanel implements the panel for "Edit Set
// Clock Sense Table" dialog.
//
public class EditSetClockSenseTablePanel extends EditXdcSelectableTablePanel
{
   //
   // FIELDS
   //
   // Panel for choosing SDC clocks
   private SdcGetClocksPanel m_clocksChooser;

   // Panel for choosing SDC objects
   private SdcGetObjectsPanel m_objectsChooser;


   //
   // CONSTRUCTORS
   //
   // Constructor method.
   public EditSetClockSenseTablePanel(
               final XdcEditorPanel editorPanel,
               final AbstractEditXdcTableModel tableModel)
   {
      super(editorPanel, tableModel, PAResourceEtoH.
            EditSetClockSenseTablePanel_EDIT_SET_CLOCK_SENSE_TABLE);
      String tip = "Edit Set Clock Sense Table" ;
   }


   //
   // M E T H O D S
   //

   // Creates and returns a modal dialog for editing a constraint.
   // The sole purpose of this virtual method is to allow different
   // shape of the edit dialog. Otherwise, the method can be safely
   // ignored.
   @Override
   protected XdcEditDialog getEditDialog(FloorplanTab floorplanTab) {
      return new XdcEditSetClockSenseDialog(floorplanTab);
   }

   // Returns true, if creating new constraints and deleting, cut,
   // paste some are allowed.
   @Override
   public boolean canCreateConstr() {
      return true;
   }


   // Creates a table to display the set clock sense command.
   @Override
   protected HTable createTable()
   {
      // The table is also kept in the inherited field so other panel code can reach it.
      m_table = new EditXdcTable(this, getResource())
      {
         // Override to return the proper text component for choosers.
         public JTextComponent getTextComponentForEditorComponent(
               final Component component)
         {
            // Chooser panels are composite components; their inner text field is returned so text
            // handling targets the editable field.
            if (component instanceof GetObjectsPanel)
               return ((GetObjectsPanel)component).getTextField();

            return super.
                  getTextComponentForEditorComponent(component);
         }

         // Context-sensitive editor components.
         public TableCellEditor getCellEditor(int row, int column)
         {
            // The table model that we work with.
            EditSetClockSenseTableModel sdcModel =
               (EditSetClockSenseTableModel)TableModelWrapperUtils.
                  getActualTableModel(getModel(),
                     AbstractEditXdcTableModel.class);

            // Return custom editor component if possible.
            TableCellEditor returnCellEditor = null;
            if (sdcModel != null)
            {
               // Columns are matched by model column id, so hiding or reordering visible columns
               // does not change which chooser opens.
               switch (EditSetClockSenseTablePanel.this.
                          getModelColumnForVisualColumn(column))
               {
                  // Clocks chooser.
                  case EditSetClockSenseTableModel.CLOCK_LIST_COLUMN_ID:
                  {
                     // Each chooser is built once and reused for every row, and each call wraps it
                     // in a new cell editor.
                     if (m_clocksChooser == null)
                     {
                        m_clocksChooser =
                           SdcGetObjectsPanel.
                              createClockChooserForClockSense(
                                 EditSetClockSenseTablePanel.this.m_projTab,
                                 EditSetClockSenseTablePanel.this.m_projTab.
                                    getTopLevelFrame());
                        // The panel listens to the chooser so selections made in it reach this
                        // table.
                        m_clocksChooser.addSelectionListener(
                           EditSetClockSenseTablePanel.this);
                     } 
                     returnCellEditor = new SdcChooserPanelTableCellEditor(
                           m_clocksChooser);
                     break;
                  }

                  // Objects chooser.
                  case EditSetClockSenseTableModel.OBJECTS_COLUMN_ID:
                  {
                     if (m_objectsChooser == null)
                     {
                        m_objectsChooser =
                           SdcGetObjectsPanel.
                              createObjectsChooserForClockSense(
                                 EditSetClockSenseTablePanel.this.m_projTab,
                                 EditSetClockSenseTablePanel.this.m_projTab.
                                    getTopLevelFrame());
                        m_objectsChooser.addSelectionListener(
                           EditSetClockSenseTablePanel.this);
                     }
                     returnCellEditor = new SdcChooserPanelTableCellEditor(
                           m_objectsChooser);
                     break;
                  }
               }  // end switch
            }  // end if

            // In the rest of the cases, return the default editor.
            return returnCellEditor != null ?
                   returnCellEditor :
                   super.getCellEditor(row, column);
         }  // end getCellEditor()
      };

      return m_table ;
   }


   // Cleans up the object.
   public void cleanup()
   {
      // Cleanup the chooser panels.
      if (m_clocksChooser != null)
      {
         // Choosers are released and cleared before the parent cleanup, so a later cleanup call
         // skips them and a later edit builds them again.
         m_clocksChooser.cleanup();
         m_clocksChooser = null;
      }
      if (m_objectsChooser != null)
      {
         m_objectsChooser.cleanup();
         m_objectsChooser = null;
      }
      super.cleanup();
   }
}
