/*
 * Table panel for set_max_time_borrow constraints. Model column 1 is edited through an object
 * chooser offering clocks and timing cells; the chooser is created when a cell in that column
 * first asks for an editor and is reused afterwards. Unlike the other panels, it chooses editors
 * per cell through getCellEditor. The constructor widens model columns 1 and 2 when the model is
 * the max-time-borrow model, and cleanup disposes of the chooser.
 */
package ui.views.constr.xdc.editing;

import java.util.ArrayList;

import javax.swing.table.TableCellEditor;

import ui.dlg.constr.sdc.XdcEditDialog;
import ui.dlg.constr.sdc.XdcEditSetMaxTimeBorrowDialog;
import ui.dlg.tclfind.TclFindType;
import ui.resource.PAResourceEtoH;
import ui.sdc.SdcGetObjectsPanel;
import ui.utils.jide.table.HTable;
import ui.views.FloorplanTab;

/**
 * Panel for editing the set_max_time_borrow XDC command/constraint in table format.
 */
public class EditSetMaxTimeBorrowTablePanel extends EditXdcSelectableTablePanel
{

   /**
    * Object chooser for model column 1. It stays null until the first editor request for that
    * column and is set back to null by cleanup.
    */
   private SdcGetObjectsPanel m_objectsChooser;


   /**
    * Constructor.
    * @param editorPanel  GUI component in which this panel will be displayed
    * @param tableModel   model associated with this panel
    */
   public EditSetMaxTimeBorrowTablePanel(XdcEditorPanel editorPanel, AbstractEditXdcTableModel tableModel)
   {
      // The width changes below use m_table directly, so the table has to exist once the base
      // constructor returns.
      super(editorPanel, tableModel, PAResourceEtoH.EditSetMaxTimeBorrowTablePanel_EDIT_MAX_TIME_BORROW_TABLE);
      @SuppressWarnings("unused")
      String tip =
         "Edit Max Time Borrow Table";

      // Other model types keep their default column widths.
      if (tableModel instanceof EditMaxTimeBorrowTableModel)
      {
         EditMaxTimeBorrowTableModel xdcModel = (EditMaxTimeBorrowTableModel) tableModel;
         // these columns generally have longer values
         int column = xdcModel.getColumnNumber(1);
         m_table.getTableColumn(column).setPreferredWidth(150);
         column = xdcModel.getColumnNumber(2);
         m_table.getTableColumn(column).setPreferredWidth(150);
      }
   }


   @Override
   public boolean canCreateConstr()
   {
      return true;
   }

   @Override
   protected XdcEditDialog getEditDialog(FloorplanTab floorplanTab)
   {
      return new XdcEditSetMaxTimeBorrowDialog(floorplanTab);
   }

   @Override
   protected HTable createTable()
   {
      m_table = new EditXdcTable(this, getResource())
      {
         @Override
         public TableCellEditor getCellEditor(int row, int column)
         {
            // The visual column is mapped to a model column so the chooser stays on column 1 even
            // after the user reorders columns.
            switch (getModelColumnForVisualColumn(column))
            {
               case 1:
                  if (m_objectsChooser == null)
                  {
                     ArrayList<TclFindType> objTypes = new ArrayList<>();
                     // Clock is listed first and is also passed below as the chooser's initial
                     // type; timing cells are the second choice.
                     objTypes.add(TclFindType.CLOCK);
                     objTypes.add(TclFindType.TIMING_CELL);

                     String tip = "Specify the list of objects to which the delay value will be assigned";
                     m_objectsChooser = new SdcGetObjectsPanel(m_projTab,
                                                               objTypes, TclFindType.CLOCK, false,
                                                               "Specify Delay Objects",
                                                               m_projTab.getTopLevelFrame(),
                                                               PAResourceEtoH.EditSetMaxTimeBorrowTablePanel_SPECIFY_LIST_OF_OBJECTS,
                                                               tip,
                                                               PAResourceEtoH.EditSetMaxTimeBorrowTablePanel_SPECIFY_LIST_OF_OBJECTS,
                                                               true);

                     // This panel listens for selections in the chooser.
                     m_objectsChooser.addSelectionListener(EditSetMaxTimeBorrowTablePanel.this);
                  }

                  // A new editor wrapper is returned on each call, around the shared chooser.
                  return new SdcChooserPanelTableCellEditor(m_objectsChooser);

               default:
                  // Every column other than model column 1 uses the editor from the base table.
                  return super.getCellEditor(row, column);
            }
         }
      };

      return m_table;
   }

   @Override
   public void cleanup()
   {
      if (m_objectsChooser != null)
      {
         // The chooser is released before the base cleanup, and the field is cleared so that a
         // later editor request builds a new chooser.
         m_objectsChooser.cleanup();
         m_objectsChooser = null;
      }

      super.cleanup();
   }
}
