package ui.views.constr.xdc.editing.SetClockGroups;

import java.awt.Component;
import java.awt.event.ItemListener;

import javax.swing.event.DocumentListener;

import ui.views.ProjectTab;
import ui.views.timing.PathTargets.Specifier.TargetSpecifier;
import ui.views.timing.pathtargets.Grid.PathTargetGridPanel;
import ui.views.timing.pathtargets.Group.ThruTargetsPanel;

/**
 * ClockGroupTargetsPanel - an extension of ThruTargetsPanel with a grid panel that holds clock groups
 */
public class ClockGroupTargetsPanel extends ThruTargetsPanel
{
    /**
     * Constructor
     *
     * @param projTab the parent project tab
     * @param docListener the document listener to be added to the text components' document
     * @param itemListener the item listener to be add to the combo box component of the chooser
     */
    public ClockGroupTargetsPanel(ProjectTab projTab, DocumentListener docListener, ItemListener itemListener)
    {
        // Transitions are passed as supported, although the clock group rows hide the transition
        // controls.
        super("Clock Groups", projTab, true /*sdcMatchStyleOnly*/, true /*supportTransition*/, projTab.getTopLevelFrame(), docListener, itemListener);
        String tip;

        tip = "Clock Groups";

    }

    /*
     * (non-Javadoc)
     * @see ui.views.timing.pathtargets.Group.ThruTargetsPanel#createTargetGridPanel(ui.views.ProjectTab, boolean, boolean, java.awt.Component, javax.swing.event.DocumentListener, java.awt.event.ItemListener)
     */
    @Override
    protected PathTargetGridPanel createTargetGridPanel(ProjectTab projTab, boolean sdcMatchStyleOnly, boolean supportTransition, Component parent, DocumentListener docListener, ItemListener itemListener)
    {
        return new ClockGroupsGridPanel(projTab, sdcMatchStyleOnly, supportTransition, parent, docListener, itemListener);
    }


    /**
     * getClockGroups - translate from target specifier array to clock group string array
     *
     * @param specifiers array of target specifiers
     *
     * @return string array of -group names (may be null)
     */
    public static String[] getClockGroups(TargetSpecifier[] specifiers)
    {
        String[] clockStrs = null;
        if (specifiers != null)
        {
            clockStrs = new String[specifiers.length];

            for (int i = 0; i < specifiers.length; i++)
            {
                // Each entry must be non-null, or this throws NullPointerException; an empty input
                // array gives an empty result, and a null input gives null.
                clockStrs[i] = specifiers[i].toString();
            }
        }

        return clockStrs;
    }


    /**
     * allSettingsAreDefault - check for all default values
     *
     * @return true if all settings are default or empty
     */
    public boolean allSettingsAreDefault()
    {
        // Assumes at least one row with a non-null target; true only for a single row whose target
        // text is empty.
        return m_gridPanel.getRowCount() == 1 && m_gridPanel.getSpecifierPanel(0).getTarget().isEmpty();
    }

}
