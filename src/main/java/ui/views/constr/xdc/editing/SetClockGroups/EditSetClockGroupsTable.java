package ui.views.constr.xdc.editing.SetClockGroups;

import com.jidesoft.converter.ConverterContext;
import com.jidesoft.converter.ObjectConverter;

import ui.frmwork.resource.HResource;
import ui.views.constr.xdc.editing.FromThruTo.EditFromThruToTable;
import ui.views.constr.xdc.editing.FromThruTo.EditFromThruToTablePanel;
import ui.views.constr.xdc.editing.FromThruTo.ThruGroupsChooserPanel;

/**
 * EditSetClockGroupsTable - extension of EditFromThruToTable for editing
 *                            xdc clock groups
 */
public class EditSetClockGroupsTable extends EditFromThruToTable
{
    /**
     * constructor - instantiate the clock groups table
     *
     * @param tablePanel the parent container of this table
     * @param resource the resource for this table
     */
    public EditSetClockGroupsTable(EditFromThruToTablePanel tablePanel, HResource resource)
    {
        super(tablePanel, resource);
    }


    /*
     * (non-Javadoc)
     * @see ui.views.constr.xdc.editing.FromThruTo.EditFromThruToTable#createTargetSpecifierConverter()
     */
    @Override
    protected ObjectConverter createTargetSpecifierConverter()
    {
        // This converter and the context below replace the through point ones for this table.
        return new ClockGroupSpecifierConverter();
    }


    /*
     * (non-Javadoc)
     * @see ui.views.constr.xdc.editing.FromThruTo.EditFromThruToTable#getTargetSpecifierConverterContext()
     */
    @Override
    protected ConverterContext getTargetSpecifierConverterContext()
    {
        // Must match the context the chooser panel uses, so the text in the table and in the
        // chooser is converted the same way.
        return ClockGroupSpecifier.CONVERTER_CONTEXT;
    }


    /*
     * (non-Javadoc)
     * @see ui.views.constr.xdc.editing.FromThruTo.EditFromThruToTable#createThruObjectsChooser()
     */
    @Override
    protected ThruGroupsChooserPanel createThruObjectsChooser()
    {
        // A null resource is passed, and the parent is the project tab's top-level frame.
        return new ClockGroupsChooserPanel(m_tablePanel.getProjectTab().getTopLevelFrame(), m_tablePanel, null /*resource*/);
    }

}
