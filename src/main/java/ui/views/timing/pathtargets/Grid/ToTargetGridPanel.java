/*
 * Grid of end-point rows: it gives the base grid a ToTargetSpecifierPanel per row, built from the
 * settings the base class holds.
 */
package ui.views.timing.pathtargets.Grid;

import java.awt.Component;
import java.awt.event.ItemListener;

import javax.swing.event.DocumentListener;

import ui.views.ProjectTab;
import ui.views.timing.pathtargets.Specifier.TargetSpecifierPanel;
import ui.views.timing.pathtargets.Specifier.ToTargetSpecifierPanel;

public class ToTargetGridPanel extends PathTargetGridPanel {

    public ToTargetGridPanel(ProjectTab projTab, boolean sdcMatchStyleOnly, boolean supportTransition, Component parent, DocumentListener docListener, ItemListener itemListener) {
        super(projTab, sdcMatchStyleOnly, supportTransition, parent, docListener, itemListener);
    }


	@Override
	protected TargetSpecifierPanel createTargetSpecifier(int row){
        // The row index is unused here, and the grid is not subscribed to the new row's events.
        return new ToTargetSpecifierPanel(
                m_projTab,
                m_sdcMatchStyleOnly,
                m_parent,
                m_docListener,
                m_itemListener);
    }

}
