package ui.views.constr.xdc.editing;

import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Component;

import javax.swing.table.TableCellEditor;
import javax.swing.text.JTextComponent;

import ui.dlg.constr.sdc.XdcEditDialog;
import ui.dlg.constr.sdc.XdcEditSetClockLatencyDialog;
import ui.dlg.timing.GetObjectsPanel;
import ui.resource.PAResourceEtoH;
import ui.sdc.SdcGetClocksPanel;
import ui.sdc.SdcGetObjectsPanel;
import ui.utils.jide.table.HTable;
import ui.views.FloorplanTab;

//
// Class EditSetClockLatencyTablePanel implements the panel for "Edit Set
// Clock Latency Table" dialog.
//
public class EditSetClockLatencyTablePanel extends EditXdcSelectableTablePanel
{
   //
   // FIELDS
   //
   // Panel for choosing SDC relative clocks
   private SdcGetClocksPanel m_relativeClocksChooser;

   // Panel for choosing SDC objects
   private SdcGetObjectsPanel m_objectsChooser;


   //
   // CONSTRUCTORS
   //
   // Constructor method.
   public EditSetClockLatencyTablePanel(
               final XdcEditorPanel editorPanel,
               final AbstractEditXdcTableModel tableModel)
   {
      // The resource key supplies the panel title; the local string below is never read and has no
      // effect on what is shown.
      super(editorPanel, tableModel, PAResourceEtoH.
            EditSetClockLatencyTablePanel_EDIT_SET_CLOCK_LATENCY_TABLE);
      String tip = "Edit Set Clock Latency Table" ;
   }


   //
   // M E T H O D S
   //
   // Returns true, if creating new constraints and deleting, cut,
   // paste some are allowed.
   @Override
   public boolean canCreateConstr() {
      return true;
   }


   // Creates and returns a modal dialog for editing a constraint.
   // The sole purpose of this virtual method is to allow different
   // shape of the edit dialog. Otherwise, the method can be safely
   // ignored.
   @Override
   protected XdcEditDialog getEditDialog(FloorplanTab floorplanTab) {
      return new XdcEditSetClockLatencyDialog(floorplanTab);
   }


   // Creates a table to display the set clock latency command.
   @Override
   protected HTable createTable()
   {
      m_table = new EditXdcTable(this, getResource())
      {
      	// Override to return the proper text component for chooser.
         @Override
         public JTextComponent getTextComponentForEditorComponent(
               final Component component)
         {
            if (component instanceof GetObjectsPanel) {
               return ((GetObjectsPanel)component).getTextField();
            }
            return super.
                  getTextComponentForEditorComponent(component);
         }

         // Context-sensitive editor components.
         @Override
         public TableCellEditor getCellEditor(int row, int column)
         {
            // The table model that we work with.
            EditSetClockLatencyTableModel sdcModel =
               (EditSetClockLatencyTableModel)TableModelWrapperUtils.
                  getActualTableModel(getModel(),
                     AbstractEditXdcTableModel.class);

            // Return custom editor component if possible.
            TableCellEditor returnCellEditor = null;
            if (sdcModel != null)
            {
               // Columns are matched by model column id, so hiding or reordering visible columns
               // does not change which chooser opens.
               switch (EditSetClockLatencyTablePanel.this.
                          getModelColumnForVisualColumn(column))
               {
                  // Relative Clocks chooser.
                  case 2:
                  {
                     // Each chooser is built once and reused for every row, so per-row state such
                     // as the virtual-clock flag must be set again on every call.
                     if (m_relativeClocksChooser == null)
                     {
                        m_relativeClocksChooser =
                           SdcGetObjectsPanel.
                              createRelativeClocksChooserForClockLatency(
                                 EditSetClockLatencyTablePanel.this.m_projTab,
                                 EditSetClockLatencyTablePanel.this.m_projTab.
                                    getTopLevelFrame());
                        // The panel listens to the chooser so selections made in it reach this
                        // table.
                        m_relativeClocksChooser.addSelectionListener(
                           EditSetClockLatencyTablePanel.this);
                     }

                     // Set the property for including virtual clocks,
                     // which depends on the "Source Latency" property.
                     int sdcRow = TableModelWrapperUtils.getActualRowAt(
                           getModel(), 
                           convertRowIndexToModel(row),
                           sdcModel);
                     // The relative clocks chooser depends on column 5 of the same row; the view
                     // row is mapped to the model row first, because sorting or filtering would
                     // otherwise read a different constraint.
                     Object val = sdcModel.getValueAt(
                           sdcRow,
                           sdcModel.getColumnNumber(5));

                     // Null, non-boolean text that does not parse as "true", or any failure while
                     // parsing all fall back to false, so virtual clocks are excluded unless the
                     // row is clearly a source latency.
                     boolean isSourceLatency = false;
                     if (val != null) {
                        if (val instanceof Boolean) {
                           isSourceLatency = ((Boolean)val).booleanValue();
                        }
                        else {
                           try {
                              isSourceLatency = Boolean.parseBoolean(val.toString());
                           } catch (Exception e) {
                              isSourceLatency = false;
                           } 
                        }
                     }

                     // Set the new state, depending on the "Source Latency"
                     // property.
                     m_relativeClocksChooser.setIncludeVirtual(isSourceLatency);
                     // A new editor wraps the shared chooser on each call, so the editor holds no
                     // state between cells.
                     returnCellEditor = new SdcChooserPanelTableCellEditor(
                           m_relativeClocksChooser);
                     break;
                  }
 
                  // Objects chooser.
                  case 8:
                  {
                     if (m_objectsChooser == null)
                     {
                        m_objectsChooser =
                           SdcGetObjectsPanel.
                              createObjectsChooserForClockLatency(
                                 EditSetClockLatencyTablePanel.this.m_projTab,
                                 EditSetClockLatencyTablePanel.this.m_projTab.
                                    getTopLevelFrame());
                        m_objectsChooser.addSelectionListener(
                           EditSetClockLatencyTablePanel.this);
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
         }
      };

      // The table is also kept in the inherited field so other panel code can reach it.
      return m_table ;
   }


   // Cleans up the object.
   @Override
   public void cleanup()
   {
      // Cleanup the chooser panels.
      if (m_relativeClocksChooser != null)
      {
         // Choosers are released and cleared before the parent cleanup, so a later cleanup call
         // skips them and a later edit builds them again.
         m_relativeClocksChooser.cleanup();
         m_relativeClocksChooser = null;
      }
      if (m_objectsChooser != null)
      {
         m_objectsChooser.cleanup();
         m_objectsChooser = null;
      }
      super.cleanup();
   }
}
