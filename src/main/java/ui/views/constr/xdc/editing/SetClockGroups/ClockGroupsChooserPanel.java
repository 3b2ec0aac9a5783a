package ui.views.constr.xdc.editing.SetClockGroups;

import com.jidesoft.converter.ConverterContext;

import java.awt.Component;

import ui.frmwork.resource.HResource;
import ui.views.constr.xdc.editing.EditXdcSelectableTablePanel;
import ui.views.constr.xdc.editing.FromThruTo.ThruGroupsChooserPanel;
import ui.views.constr.xdc.editing.FromThruTo.ThruTargetsChooserDialog;

/**
 * ClockGroupsChooserPanel - extension of ThruGroupsChooserPanel that handles clock groups
 */
public class ClockGroupsChooserPanel extends ThruGroupsChooserPanel
{
    /**
     * Constructor
     * @param parent the parent component
     * @param tablePanel the parent container of this panel
     * @param resource to display on panel components
     */
    public ClockGroupsChooserPanel(Component parent, EditXdcSelectableTablePanel tablePanel, HResource resource)
    {
        // chooser panel with transitions supported
        super(parent, tablePanel, resource, true);
    }


    /*
     * (non-Javadoc)
     * @see ui.views.constr.xdc.editing.FromThruTo.ThruGroupsChooserPanel#getConverterContext()
     */
    @Override
    protected ConverterContext getConverterContext()
    {
        // use the clock group converter context
        return ClockGroupSpecifier.CONVERTER_CONTEXT;
    }


    /*
     * (non-Javadoc)
     * @see ui.views.constr.xdc.editing.FromThruTo.ThruGroupsChooserPanel#createDialog()
     */
    @Override
    protected ThruTargetsChooserDialog createDialog()
    {
        // A clock groups dialog is made instead of a through points dialog; getDialog caches it in
        // the same way.
        return new ClockGroupsChooserDialog(m_tablePanel.getProjectTab());
    }

}
