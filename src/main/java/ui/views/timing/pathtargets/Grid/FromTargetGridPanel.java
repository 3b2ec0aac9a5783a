/*
 * Grid of starting-point rows: it gives the base grid a FromTargetSpecifierPanel for each row it
 * creates. Each panel gets the project tab, match-style flag, parent and listeners held by the
 * base class.
 */
package ui.views.timing.pathtargets.Grid;

import java.awt.Component;
import java.awt.event.ItemListener;

import javax.swing.event.DocumentListener;

import ui.views.ProjectTab;
import ui.views.timing.pathtargets.Specifier.FromTargetSpecifierPanel;
import ui.views.timing.pathtargets.Specifier.TargetSpecifierPanel;

public class FromTargetGridPanel extends PathTargetGridPanel {

    public FromTargetGridPanel(ProjectTab projTab, boolean sdcMatchStyleOnly, boolean supportTransition,
            Component parent, DocumentListener docListener, ItemListener itemListener) {
        super(projTab, sdcMatchStyleOnly, supportTransition, parent, docListener, itemListener);
    }
    
    @Override
    protected TargetSpecifierPanel createTargetSpecifier(int row){
        // The row index is not passed on, and this method does not add the grid as an event
        // listener on the new row.
        return new FromTargetSpecifierPanel(
                m_projTab,
                m_sdcMatchStyleOnly,
                m_parent,
                m_docListener,
                m_itemListener);
    }
}
