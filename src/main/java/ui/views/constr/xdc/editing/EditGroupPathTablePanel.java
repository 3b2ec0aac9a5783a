/*
 * Table panel for group-path constraints. It pairs the group-path model with the from/through/to
 * panel and supplies the group-path edit dialog. It builds a table whose from and to choosers
 * offer instance pins and ports, and it validates the group name and weight cells. The table and
 * the validator come from overrides. createTable also stores its table in m_table before returning
 * it.
 */
package ui.views.constr.xdc.editing;

import com.jidesoft.validation.ValidationObject;
import com.jidesoft.validation.ValidationResult;
import com.jidesoft.validation.Validator;

import java.util.ArrayList;

import ui.dlg.constr.sdc.XdcEditDialog;
import ui.dlg.constr.sdc.XdcEditGroupPathDialog;
import ui.dlg.tclfind.TclFindType;
import ui.resource.PAResourceEtoH;
import ui.sdc.SdcGetObjectsPanel;
import ui.utils.jide.table.HTable;
import ui.views.FloorplanTab;
import ui.views.constr.xdc.editing.FromThruTo.EditFromThruToTable;
import ui.views.constr.xdc.editing.FromThruTo.EditFromThruToTablePanel;
import ui.views.constr.xdc.editing.FromThruTo.ThruGroupsChooserPanel;

public class EditGroupPathTablePanel extends EditFromThruToTablePanel
{
	public EditGroupPathTablePanel(XdcEditorPanel editorPanel, AbstractEditXdcTableModel model)
	{
		super(editorPanel, model, PAResourceEtoH.EditGroupPathTablePanel_EDIT_GROUP_PATH_TABLE);
	    String tip = "Edit Group Path Table";
	}
	
    @Override
	protected XdcEditDialog getEditDialog(FloorplanTab floorplanTab)
    {
        // A new dialog is created on each call, bound to the given floorplan tab.
        return new XdcEditGroupPathDialog(floorplanTab);
    }
    @Override
	protected HTable createTable()
    {
        // The anonymous subclass changes only which chooser panels the table opens for the from,
        // through and to cells.
        m_table = new EditFromThruToTable(this, getResource())
        {
            @Override
            protected SdcGetObjectsPanel createFromObjectsChooser()
            {
                // Both endpoint choosers offer the same two object types, instance pins and ports,
                // with instance pins preselected.
                ArrayList<TclFindType> objectTypes = new ArrayList<TclFindType>(2);
                objectTypes.add(TclFindType.INSTANCE_PIN);
                objectTypes.add(TclFindType.PORT);
                TclFindType defaultObjType = TclFindType.INSTANCE_PIN;
                return SdcGetObjectsPanel.createFromObjectsChooserPanel(
                        m_tablePanel.getProjectTab(), m_tablePanel.getProjectTab().
                            getTopLevelFrame(), objectTypes, defaultObjType);
            }

            @Override
            protected ThruGroupsChooserPanel createThruObjectsChooser()
            {
            	String tip = "Chooser Panel";
            	// Through points get a group chooser instead of an object chooser. It is owned by
            	// the project tab's top-level frame and tied to this table panel.
            	return (new ThruGroupsChooserPanel(this.m_tablePanel.getProjectTab().
            			getTopLevelFrame(), this.m_tablePanel, PAResourceEtoH.EditGroupPathTablePanel_CHOOSER_PANEL, false));

            }

            @Override
            protected SdcGetObjectsPanel createToObjectsChooser()
            {
                // Same type list and default as the from chooser; only the factory method differs.
                ArrayList<TclFindType> objectTypes = new ArrayList<TclFindType>(2);
                objectTypes.add(TclFindType.INSTANCE_PIN);
                objectTypes.add(TclFindType.PORT);
                TclFindType defaultObjType = TclFindType.INSTANCE_PIN;
                return SdcGetObjectsPanel.createToObjectsChooserPanel(
                        m_tablePanel.getProjectTab(), m_tablePanel.getProjectTab().
                            getTopLevelFrame(), objectTypes, defaultObjType);
            }

        };

        return (m_table);
    }
    
    @Override
	protected Validator createCellValidator()
    {

        return new Validator()
        {

            @Override
			public ValidationResult validating(ValidationObject vo)
            {
                // For columns other than group name and weight, res stays null and is returned as
                // is.
                ValidationResult res = null;

                switch (getModelColumnId(vo))
                {
                case EditGroupPathTableModel.GROUP_NAME_COLUMN_ID:
                    // Group names get the Tcl-name check and weights the percentage check.
                    res = validateTclName();
                    break;
                case EditGroupPathTableModel.WEIGHT_COLUMN_ID:
                    res = validatePercentage();
                    break;
                }

                return (res);
            }

        };
    }    
}
