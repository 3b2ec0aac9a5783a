package ui.views.constr.xdc.editing;

import com.jidesoft.validation.ValidationObject;
import com.jidesoft.validation.ValidationResult;
import com.jidesoft.validation.Validator;

import java.awt.Component;

import javax.swing.table.TableCellEditor;
import javax.swing.text.JTextComponent;

import ui.dlg.common.ChooserPanel;
import ui.dlg.constr.sdc.XdcEditDialog;
import ui.dlg.constr.sdc.XdcEditSetInputJitterDialog;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.resource.utils.HResourceUtils;
import ui.sdc.SdcGetClocksPanel;
import ui.sdc.SdcGetObjectsPanel;
import ui.utils.jide.table.HTable;
import ui.views.FloorplanTab;
import ui.views.ProjectTab;

/**
 * Panel for editing the set_input_jitter XDC command/constraint in table format.
 */
public class EditSetInputJitterTablePanel extends EditXdcSelectableTablePanel
{
   /** For choosing clocks name. */
   private SdcGetClocksPanel m_clockChooser;


   /**
    * Constructor.
    * @param editorPanel  GUI component in which this panel will be displayed
    * @param tableModel   model associated with this panel
    */
   public EditSetInputJitterTablePanel(XdcEditorPanel editorPanel, AbstractEditXdcTableModel tableModel)
   {
      super(editorPanel, tableModel, PAResourceEtoH.EditSetInputJitterTablePanel_EDIT_SET_INPUT_JITTER_TABLE);
      @SuppressWarnings("unused")
      String tip = "Edit Set Input Jitter Table";
   }

   @Override
   public boolean canCreateConstr()
   {
      return true;
   }

   @Override
   protected XdcEditDialog getEditDialog(FloorplanTab floorplanTab)
   {
      return new XdcEditSetInputJitterDialog(floorplanTab);
   }

   @Override
   protected HTable createTable()
   {
      // The chooser is built lazily on first edit of the clock column and then reused, so every
      // row shares one chooser and its selection listener.
      m_table = new EditXdcTable(this, getResource())
      {
         @Override
         public JTextComponent getTextComponentForEditorComponent(Component component)
         {
            // if using an object chooser, we have to specialize this method to get the
            // text component, since that is done differentlly by the model chooser
            if (component instanceof SdcGetObjectsPanel)
            {
               SdcGetObjectsPanel objectsPanel = (SdcGetObjectsPanel) component;
               return objectsPanel.getTextField();
            }
            else
               return super.getTextComponentForEditorComponent(component);
         }

         @Override
         public TableCellEditor createTableColumnCellEditor(int columnIndex)
         {
            // Model column 2 holds the clock name; going through the model column keeps this
            // working after the user reorders or hides columns.
            if (getModelColumnForVisualColumn(columnIndex) == 2)
            {
               // create a dialog for selecting clocks
               if (m_clockChooser == null)
               {
                  // The panel itself is passed as the selection listener, so a choice made in the
                  // chooser reaches this table's edit handling.
                  m_clockChooser = createClockChooser(m_projTab, m_projTab.getTopLevelFrame(), EditSetInputJitterTablePanel.this);
               }

               // A new cell editor is returned on each call, but all of them wrap the same cached
               // chooser.
               return new SdcChooserPanelTableCellEditor(m_clockChooser);
            }
            else
               return super.createTableColumnCellEditor(columnIndex);
         }

      };

      return m_table;
   }

   @Override
   protected Validator createCellValidator()
   {
      return new Validator()
      {
         @Override
         public ValidationResult validating(ValidationObject vo)
         {
            ValidationResult res = null;

            // Only model column 3 is checked, and it must be a non-negative number; a null result
            // leaves every other column unvalidated.
            switch (getModelColumnId(vo))
            {
               case 3:
                  res = validateNonNegativeNumber();
                  break;
            }

            return res;
         }
      };
   }


   /**
    * Creates the chooser panel that is used for specifying a clock
    * @param projTab  project object
    * @param parent   component owning the static chooser dialog
    * @param listener object listening for changes in the chooser
    * @return  clock chooser panel
    */
   public static SdcGetClocksPanel createClockChooser(ProjectTab projTab, Component parent,
                                         ChooserPanel.SelectionListener listener)
   {
      // The literal tip is never read; the text shown to the user comes from the resource on the
      // next line.
      String tip = "Specify the name of a primary clock that was defined by the create_clock command";
      HResource chooserInfoResource = PAResourceEtoH.EditSetInputJitterTablePanel_SPECIFY_NAME_OF_PRIMARY_CLOCK;
      // This sets a static field shared by every caller, so whichever chooser was created last
      // decides its value.
      HResourceUtils.ms_tipUseCaption = "Specify the clock name for input jitter";
      SdcGetClocksPanel chooser = new SdcGetClocksPanel(true, projTab, true,
                                                        "Specify the Input Jitter Clock",
                                                        parent,
                                                        PAResourceEtoH.EditSetInputJitterTablePanel_SPECIFY_INPUT_JITTER_CLOCK,
                                                        tip, chooserInfoResource, true);

      // A null listener is allowed, and the chooser is then built without anyone being notified of
      // selections.
      if (listener != null)
         chooser.addSelectionListener(listener);

      return chooser;
   }

   @Override
   public void cleanup()
   {
      // The chooser is released before the base cleanup and set to null, so a later edit builds a
      // fresh one instead of reusing a disposed panel.
      if (m_clockChooser != null)
      {
         m_clockChooser.cleanup();
         m_clockChooser = null;
      }

      super.cleanup();
   }

}
