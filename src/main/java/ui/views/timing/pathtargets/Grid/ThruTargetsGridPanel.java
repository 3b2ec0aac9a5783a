/*
 * Grid of through-point rows: for each row it builds a ThruTargetSpecifierPanel that is given its
 * row index, and subscribes the grid to that row's events.
 */
package ui.views.timing.pathtargets.Grid;

import java.awt.Component;
import java.awt.event.ItemListener;

import javax.swing.event.DocumentListener;

import ui.views.ProjectTab;
import ui.views.timing.pathtargets.Specifier.TargetSpecifierPanel;
import ui.views.timing.pathtargets.Specifier.ThruTargetSpecifierPanel;

/** Contains the user interface for entering through point list */
public class ThruTargetsGridPanel extends PathTargetGridPanel {

    public ThruTargetsGridPanel(ProjectTab projTab, boolean sdcMatchStyleOnly, boolean supportTransition, Component parent, DocumentListener docListener, ItemListener itemListener) {
        super(projTab, sdcMatchStyleOnly, supportTransition, parent, docListener, itemListener);
    }
    
    @Override
    protected TargetSpecifierPanel createTargetSpecifier(int row){
        ThruTargetSpecifierPanel specifier = new ThruTargetSpecifierPanel(
                m_projTab,
                m_sdcMatchStyleOnly,
                m_parent,
                m_docListener,
                m_itemListener,
                row);
        // Subscribing routes this row's add and remove events to handleEvent, which inserts a row
        // below it or removes it; the other grids' createTargetSpecifier does not subscribe.
        specifier.addEventListener(this);
        return specifier;
    }
}
