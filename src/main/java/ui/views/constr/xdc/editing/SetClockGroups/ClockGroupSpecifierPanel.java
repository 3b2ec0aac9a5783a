package ui.views.constr.xdc.editing.SetClockGroups;

import java.awt.Component;
import java.awt.event.ItemListener;

import javax.swing.JLabel;
import javax.swing.event.DocumentListener;

import ui.dlg.timing.GetObjectsPanel;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.PAResourceAtoD;
import ui.resource.utils.HResourceUtils;
import ui.sdc.SdcGetClocksPanel;
import ui.utils.swing.button.HJideButton;
import ui.views.ProjectTab;
import ui.views.timing.PathTargets.Specifier.TargetSpecifier;
import ui.views.timing.pathtargets.Specifier.TargetSpecifierPanel;

/**
 * ClockGroupSpecifierPanel - UI panel for choosing/editing clock groups for SDC set_clock_groups command
 *   Extends from TargetSpecifierPanel but hides the transition elements.
 */
public class ClockGroupSpecifierPanel extends TargetSpecifierPanel
{
    // constants
    public static final String GROUP = "Group ";


    /**
     * Constructor
     *
     * @param projTab the parent project tab
     * @param sdcMatchStyleOnly whether just SDC pattern match style options should be applied
     * @param parent the parent that employs this get objects panel
     * @param docListener the single document listener to be applied during dynamic event listeners creation
     * @param itemListener the single item listener to be applied during dynamic event listeners creation
     * @param index number which determines position of this get objects panel in the list
     */
    public ClockGroupSpecifierPanel(ProjectTab projTab, boolean sdcMatchStyleOnly, Component parent, DocumentListener docListener, ItemListener itemListener, int index)
    {
        // construct the panel as normal
        super(projTab, sdcMatchStyleOnly, parent, docListener, itemListener, index);

        // override position label to reflect "groups"
        m_posLabel.setText(GROUP);

        // don't use the transition types
        m_transTypeLabel.setVisible(false);
        // Only hidden: the transition controls still exist, and setTransition on a clock group
        // does nothing anyway.
        m_transTypeCombo.setVisible(false);
    }


    /*
     * (non-Javadoc)
     * @see ui.views.timing.pathtargets.Specifier.TargetSpecifierPanel#createGetObjectsPanel(ui.views.ProjectTab, boolean, java.awt.Component)
     */
    @Override
    protected GetObjectsPanel createGetObjectsPanel(ProjectTab projTab, boolean sdcMatchStyleOnly, Component parent)
    {
        String tip;
        HResource chooserInfoResource;

        // select the clocks to be included in the clock group
        tip = "Specify the list of clocks to be included in the clock group";
        chooserInfoResource = PAResourceAtoD.ClockGroupSpecifierPanel_SPECIFY_LIST_OF_CLOCKS_TOBE_INCLUDED;
        // Sets a static field shared by everything that uses HResourceUtils, so this caption also
        // reaches whatever reads it next.
        HResourceUtils.ms_tipUseCaption = tip;

        // construct the SDC get clocks panel
        SdcGetClocksPanel getClocksPanel = new SdcGetClocksPanel(
               true,
               projTab,
               false,
               "Specify Clocks",
               parent,
               PAResourceAtoD.ClockGroupSpecifierPanel_SPECIFY_CLOCKS,
               tip,
               chooserInfoResource,
               true);

        return getClocksPanel;
    }


    /*
     * (non-Javadoc)
     * @see ui.views.timing.pathtargets.Specifier.TargetSpecifierPanel#getTargetSpecifier()
     */
    @Override
    public TargetSpecifier getTargetSpecifier()
    {
        // Only the target is kept, and no transition is set.
        return new ClockGroupSpecifier(getTarget());
    }


    /*
     * (non-Javadoc)
     * @see ui.views.timing.pathtargets.Specifier.TargetSpecifierPanel#getPositionLabel()
     */
    @Override
    public JLabel getPositionLabel()
    {
        // change the position label to show "Group #"
        m_posLabel.setText(GROUP + (getRow() + 1) + ":");

        // The label is rebuilt on every call so the number follows row changes; row 0 shows as
        // "Group 1:".
        return super.getPositionLabel();
    }


    /*
     * (non-Javadoc)
     * @see ui.views.timing.pathtargets.Specifier.TargetSpecifierPanel#createAddButton()
     */
    @Override
    protected HJideButton createAddButton()
    {
        String tip;
        tip = "Add a new clock group";
        return new HJideButton(HIcon.ADD.getSmallIcon(), tip, PAResourceAtoD.ClockGroupSpecifierPanel_ADD_NEW_CLOCK_GROUP);
    }


    /*
     * (non-Javadoc)
     * @see ui.views.timing.pathtargets.Specifier.TargetSpecifierPanel#createRemoveButton()
     */
    @Override
    protected HJideButton createRemoveButton()
    {
        String tip;
        tip = "Remove this clock group";
        return new HJideButton(HIcon.REMOVE_ROW.getSmallIcon(), tip, PAResourceAtoD.ClockGroupSpecifierPanel_REMOVE_THIS_CLOCK_GROUP);
    }
}
