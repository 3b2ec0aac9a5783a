package ui.views.constr.xdc.editing.FromThruTo;

import com.jidesoft.converter.ConverterContext;
import com.jidesoft.converter.ObjectConverter;
import com.jidesoft.converter.ObjectConverterManager;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Component;

import ui.dlg.common.BaseDialogUtils;
import ui.dlg.common.ChooserPanel;
import ui.frmwork.resource.HResource;
import ui.utils.jide.table.HTable;
import ui.views.constr.xdc.editing.AbstractEditXdcConstrTableModel;
import ui.views.constr.xdc.editing.EditXdcSelectableTablePanel;
import ui.views.timing.PathTargets.Specifier.TargetSpecifier;

/**
 * ThruGroupsChooserPanel - extension of ChooserPanel that handles through point groups
 */
public class ThruGroupsChooserPanel extends ChooserPanel
{
    // attributes
    protected EditXdcSelectableTablePanel m_tablePanel;
    /**
     * Created lazily by getDialog and created again once BaseDialogUtils reports it is no longer a
     * valid parent.
     */
    protected ThruTargetsChooserDialog    m_dialog;
    /**
     * Passed on to every dialog this panel creates, so it must be set before the first call to
     * getDialog.
     */
    private boolean m_supportsTransitions = true;   // flag indicating whether transition should be supported

    /**
     * Constructor
     * @param parent the parent Component
     * @param tablePanel the parent container of this panel
     * @param resource to display on panel components
     * @param supportsTransitions flag indicating whether transitions should be supported
     */
    public ThruGroupsChooserPanel(Component parent, EditXdcSelectableTablePanel tablePanel, HResource resource, boolean supportsTransitions)
    {
        // construct the chooser panel
        super(parent, resource, true);

        // connect to table panel
        m_tablePanel = tablePanel;

        // Set after super(), so any dialog built during base construction would still see the
        // default of true.
        m_supportsTransitions = supportsTransitions;
    }

    /**
     * getter for the dialog
     *
     * @return the dialog
     */
    public ThruTargetsChooserDialog getDialog()
    {
        // Reuses the cached dialog while it is still valid; otherwise a new one is built through
        // the overridable createDialog.
        if (!BaseDialogUtils.isValidParent(m_dialog))
        {
            m_dialog = createDialog();
        }

        return m_dialog;
    }


    /**
     * createDialog - create the through point groups dialog
     *
     * @return the through point groups dialog
     */
    protected ThruTargetsChooserDialog createDialog()
    {
        // Subclasses override this to supply a different dialog, such as the clock groups dialog.
        return new ThruTargetsChooserDialog(m_tablePanel.getProjectTab(), "Specify Through Points", m_supportsTransitions);
    }

    /**
     * getConverterContext - the converter context used to convert between the text and the target specifier array
     */
    protected ConverterContext getConverterContext()
    {
        // Subclasses return their own context so the converter manager picks a different converter
        // for TargetSpecifier[].
        return ConverterContext.DEFAULT_CONTEXT;
    }


    /*
     * (non-Javadoc)
     * @see ui.dlg.common.ChooserPanel#getValue()
     */
    @Override
    public Object getValue()
    {
        String text = getText();

        // convert this to an Object
        ObjectConverter converter = ObjectConverterManager.getConverter(TargetSpecifier[].class, getConverterContext());
        // Parsing uses whichever converter is registered for TargetSpecifier[] under this panel's
        // context.
        return converter.fromString(text, getConverterContext());
    }


    /**
     * setValue - override ChooserPanel.setValue();
     *
     * @param value the new target groups as a target specifier array or a string or object to be edited/converted
     */
    @Override
    public void setValue(Object value)
    {
        ObjectConverter converter = ObjectConverterManager.getConverter(TargetSpecifier[].class, getConverterContext());
        String text  = converter.toString(value, getConverterContext());

        // update the text
        setText(text);

        // sync the dialog with the changes
        ThruTargetsChooserDialog dialog = getDialog();
        // Builds the dialog if it does not exist yet; setThruGroups only applies the value when it
        // is a TargetSpecifier array.
        dialog.setThruGroups(value);
    }


    /**
     * This method is called when the browse button is clicked. It shows the dialog and
     * returns a boolean value to indicate if user has selected a value.
     * @return true if user has selected through point groups. false if not.
     */
    @Override
    protected boolean selectObject()
    {
        // The dialog is kept and reused, so the selections made earlier are still there when it is
        // opened again.
        ThruTargetsChooserDialog dialog = getDialog();

        // Show the dialog
        dialog.showDialog(15, 15);

        // Only update if user hit OK, and true target spec array was selected
        return dialog.isOK() && dialog.hasThruGroups();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    protected String getObjectName()
    {
        // get the object names
        if (m_dialog != null)
        {
            // get the through points
            TargetSpecifier[] thruGroups = m_dialog.getThruGroups();
            // Gives null until the dialog has been created and returns through points.
            if (thruGroups != null)
            {
                // convert the selected target specifiers with the converter of the edited cell
                AbstractEditXdcConstrTableModel sdcModel = (AbstractEditXdcConstrTableModel) m_tablePanel.getInnerModel();
                HTable table = m_tablePanel.getTable();
                // Row and column are those of the cell being edited, mapped through the view and
                // any model wrappers, so the text uses that cell's converter.
                int sdcRow = sdcModel == null ? -1: TableModelWrapperUtils.getActualRowAt(table.getModel(),
                        table.convertRowIndexToModel(table.getEditingRow()), sdcModel);
                int sdcColumn = sdcModel == null ? -1 : TableModelWrapperUtils.getActualColumnAt(table.getModel(),
                        table.convertColumnIndexToModel(table.getEditingColumn()), sdcModel);
                ObjectConverter converter = sdcModel == null ? null: sdcModel.getConverter(sdcRow, sdcColumn);
                if ( converter != null )
                {
                    return converter.toString(thruGroups, sdcModel.getConverterContextAt(sdcRow, sdcColumn));
                }
            }
        }

        // Null whenever there is no dialog, no groups, no inner model or no converter for the
        // cell.
        return null;
    }

}
