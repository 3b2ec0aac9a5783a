package ui.views.constr.xdc.editing.SetClockGroups;

import java.awt.Component;
import java.awt.event.ItemListener;

import javax.swing.event.DocumentListener;

import ui.views.ProjectTab;
import ui.views.timing.pathtargets.Grid.PathTargetGridPanel;
import ui.views.timing.pathtargets.Specifier.TargetSpecifierPanel;

/**
 * ClockGroupsGridPanel - an extension of a GridPanel that holds a list of target specifiers with add and remove buttons for editing
 *                        Creates clock group specifier panels for its rows.
 */
public class ClockGroupsGridPanel extends PathTargetGridPanel
{
    /**
     * Constructor
     *
     * @param projTab the parent project tab
     * @param sdcMatchStyleOnly whether just SDC pattern match style options should be applied
     * @param supportTransition whether transition should be supported
     * @param parent the parent that employs this get objects panel
     * @param docListener the document listener to be applied during dynamic event listeners creation
     * @param itemListener the item listener to be applied during dynamic event listeners creation
     */
    public ClockGroupsGridPanel(ProjectTab projTab, boolean sdcMatchStyleOnly, boolean supportTransition, Component parent, DocumentListener docListener, ItemListener itemListener)
    {
        // All settings go to the base grid; only the row type changes.
        super(projTab, sdcMatchStyleOnly, supportTransition, parent, docListener, itemListener);
    }


    /**
     * createTargetSpecifier - create a new clock group specifier panel to be added to the grid panel list
     * @param row the row index for the object to be added
     * @return the new clock group specifier panel
     */
    @Override
    protected TargetSpecifierPanel createTargetSpecifier(int row)
    {
        // The row index sets the position label, which shows row + 1.
        ClockGroupSpecifierPanel specifier = new ClockGroupSpecifierPanel(m_projTab, m_sdcMatchStyleOnly, m_parent, m_docListener, m_itemListener, row);
        // add the event listener to this object
        specifier.addEventListener(this);

        return specifier;
    }


}
