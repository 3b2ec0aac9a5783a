/*
 * Table panel for set_max_fanout constraints. Its table gives the ports column a cell editor
 * backed by one ports chooser, which is created on first request and shared by every later editor
 * for that column. The fanout-limit column is checked to be non-negative, and cleanup disposes of
 * the chooser. The static createPortsChooser builds a chooser limited to ports, with the input
 * direction preset, and is public so it can be used outside this panel.
 */
package ui.views.constr.xdc.editing;

import com.jidesoft.validation.ValidationObject;
import com.jidesoft.validation.ValidationResult;
import com.jidesoft.validation.Validator;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.table.TableCellEditor;
import javax.swing.text.JTextComponent;

import ui.data.timing.constr.Direction;
import ui.dlg.common.ChooserPanel;
import ui.dlg.constr.sdc.XdcEditDialog;
import ui.dlg.constr.sdc.XdcEditSetMaxFanoutDialog;
import ui.dlg.tclfind.TclFindType;
import ui.dlg.timing.GetObjectsDialog;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.resource.utils.HResourceUtils;
import ui.sdc.SdcGetObjectsPanel;
import ui.utils.jide.table.HTable;
import ui.views.FloorplanTab;
import ui.views.ProjectTab;

/**
 * Panel for editing the set_max_fanout XDC command/constraint in table format.
 */
public class EditSetMaxFanoutTablePanel extends EditXdcSelectableTablePanel
{

   /** For choosing ports. */
   private SdcGetObjectsPanel m_portsChooser;

   /**
    * Constructor.
    * @param editorPanel  GUI component in which this panel will be displayed
    * @param tableModel   model associated with this panel
    */
   public EditSetMaxFanoutTablePanel(XdcEditorPanel editorPanel, AbstractEditXdcTableModel tableModel)
   {
      // The resource passed to the base panel identifies this table.
      super(editorPanel, tableModel, PAResourceEtoH.EditSetMaxFanoutTablePanel_EDIT_SET_MAX_FANOUT_TABLE);
      @SuppressWarnings("unused")
      String tip = "Edit set Max Fanout Table";
   }

   @Override
   public boolean canCreateConstr()
   {
      // New set_max_fanout constraints may be created from this panel.
      return true;
   }

   @Override
   protected XdcEditDialog getEditDialog(FloorplanTab floorplanTab)
   {
      // Each call builds a fresh dialog for the given floorplan tab.
      return new XdcEditSetMaxFanoutDialog(floorplanTab);
   }

   @Override
   protected HTable createTable()
   {
      // The anonymous subclass reads the panel's m_portsChooser and m_projTab directly, so the
      // chooser's lifetime is tied to this panel, not to the table.
      m_table = new EditXdcTable(this, getResource())
      {
         @Override
         public JTextComponent getTextComponentForEditorComponent(Component component)
         {
            // if using an object chooser, we have to specialize this method to get the
            // text component, since that is done differently by the object chooser
            if (component instanceof SdcGetObjectsPanel)
            {
               SdcGetObjectsPanel objectsPanel = (SdcGetObjectsPanel) component;
               // When the editor is a chooser panel, its inner text field is returned because the
               // panel itself is not a text component.
               return objectsPanel.getTextField();
            }
            else
               return super.getTextComponentForEditorComponent(component);
         }

         @Override
         public TableCellEditor createTableColumnCellEditor(int columnIndex)
         {
            // The visual index is converted to a model column ID so that the ports check still
            // holds after the user reorders columns.
            int modelColumnId = getModelColumnForVisualColumn(columnIndex);

            if (modelColumnId == EditSetMaxFanoutTableModel.PORTS_COLUMN_ID)
            {
               // create a dialog
               if (m_portsChooser == null)
               {
                  // The chooser is stored in the panel field, so later editor requests reuse it.
                  // This panel is registered as its selection listener.
                  m_portsChooser = createPortsChooser(m_projTab, m_projTab.getTopLevelFrame(), EditSetMaxFanoutTablePanel.this);
               }

               // A new editor wrapper is made on each call, but every wrapper shares the same
               // chooser instance.
               return new SdcChooserPanelTableCellEditor(m_portsChooser);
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
            // Only the fanout-limit column gets a non-negative check; for any other column the
            // validator returns null.
            ValidationResult res = null;

            switch (getModelColumnId(vo))
            {
               case EditSetMaxFanoutTableModel.FANOUT_COLUMN_ID:
                  res = validateNonNegativeNumber();
                  break;
             }

            return res;
         }
      };
   }


   /**
    * Creates the chooser panel that is used for specifying one or more ports.
    * @param projTab  project object
    * @param parent   component owning the static chooser dialog
    * @param listener object listening for changes in the chooser
    * @return  object chooser panel
    */
   public static SdcGetObjectsPanel createPortsChooser(ProjectTab projTab, Component parent,
                                         ChooserPanel.SelectionListener listener)
   {
      ArrayList<TclFindType> objTypes = new ArrayList<>(1);
      // Port is the only object type offered by this chooser.
      objTypes.add(TclFindType.PORT);

      String tip = "Specify the port that the maximum fanout specification should be applied to";
      HResource chooserInfoResource = PAResourceEtoH.EditSetMaxFanoutTablePanel_SPECIFY_PORT_THAT_MAXIMUM_FANOUT;
      HResourceUtils.ms_tipUseCaption = "Specifies port that the maximum fanout specification should be applied to";
      SdcGetObjectsPanel chooser = new SdcGetObjectsPanel(projTab,
                                                          objTypes, TclFindType.PORT, false,
                                                          "Specify Ports for Maximum Fanout",
                                                          parent,
                                                          PAResourceEtoH.EditSetMaxFanoutTablePanel_SPECIFY_PORTS_FOR_MAXIMUM_FANOUT,
                                                          tip, chooserInfoResource, true);

      GetObjectsDialog dialog = chooser.getNameChooserDialog();
      // The dialog's port search is preset to input direction, both on the dialog and below on its
      // port options container.
      dialog.setIODirection(TclFindType.PORT, Direction.IN);
      GetObjectsDialog.OptionsContainer container = dialog.getOptionsContainer(TclFindType.PORT);

      // The options container is cast only when it is the pin/port kind; a null container or
      // another kind is skipped.
      if ((container != null) && (container instanceof GetObjectsDialog.PinPortOptionsContainer))
      {
         ((GetObjectsDialog.PinPortOptionsContainer) container).setIODirection(Direction.IN);
      }

      // A null listener is allowed; the chooser is then returned with no selection listener
      // attached.
      if (listener != null)
         chooser.addSelectionListener(listener);

      return chooser;
   }

   @Override
   public void cleanup()
   {
      // The chooser is disposed of before the base cleanup and then set to null, so a later editor
      // request would build a new one.
      if (m_portsChooser != null)
      {
         m_portsChooser.cleanup();
         m_portsChooser = null;
      }

      super.cleanup();
   }

}
