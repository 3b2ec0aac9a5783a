/*
 * Chooses and builds the content of a generic report view from the report element's type. HTML
 * elements become a text panel, and table elements become either a selectable table that supports
 * cross-probing or a plain table. For either table kind, the table panel's first command bar is
 * moved to the front of the enclosing view's toolbar. getItemCount then counts the children of
 * whichever container ended up as the top pane's content.
 */
package ui.views.genericreports;

import java.awt.Component;
import java.awt.Container;

import ui.utils.swing.toolbar.HToolBar;
import ui.views.ProjectTab;

class GenericReportPanel extends GenericReportBasePanel
{
    public GenericReportPanel(
            ProjectTab projectTab,
            String siteName,
            String displayName,
            GenericReportData grd,
            long rptGuiElement)
    {
        super(projectTab, siteName, displayName, grd, rptGuiElement);
    }

	/**
	 * Called to produce the top component; returns null when the element is neither HTML nor table
	 * type, since topComp is never assigned in that case.
	 */
	@Override
    protected Component buildPanel()
	{
        Component topComp = null;
        GenericReportData grd = getGenericReportData();
        long rptGuiElement = getRptGuiElement();

        if (grd.isHtmlType(rptGuiElement))
        {
            topComp = new GenericReportTextPanel(getGenericReportData(), getRptGuiElement());
        }
        else if (grd.isTableType(rptGuiElement))
        {
            // Tables that support cross-probing get the selectable panel, whose rows carry design
            // objects that the popup menu and selection can act on; other tables get the plain
            // table panel.
            boolean crossProbable = grd.isTableCrossProbable(rptGuiElement);
            if (crossProbable)
            {
                GenericReportSelectableTablePanel tablePanel = new GenericReportSelectableTablePanel(m_projectTab,
                                                                                                     getGenericReportData(),
                                                                                                     getRptGuiElement());
                HToolBar tablePanelToolBar = tablePanel.getToolBar();
                if (tablePanelToolBar != null && m_toolBar != null)
                {
                    // Index 0 puts the table's own commands, such as search, ahead of the view's
                    // existing command bars; this step is skipped when either toolbar is missing.
                    m_toolBar.insertCommandBar(tablePanelToolBar.getFirstCommandBar(), 0);
                }
                topComp = tablePanel;
            }
            else
            {
                GenericReportTablePanel tablePanel = new GenericReportTablePanel(m_projectTab,
                                                                                 getGenericReportData(),
                                                                                 getRptGuiElement());
                HToolBar tablePanelToolBar = tablePanel.getToolBar();
                if (tablePanelToolBar != null && m_toolBar != null)
                {
                    m_toolBar.insertCommandBar(tablePanelToolBar.getFirstCommandBar(), 0);
                }
                topComp = tablePanel;
            }
        }
        return topComp;
	}

    /**
     * @see ui.views.genericreports.GenericReportBasePanel#getItemCount()
     */
    @Override
    public Integer getItemCount()
    {
        // Text and plain table content report their direct child component count; any other
        // content, including the selectable table panel, falls back to the base count.
        Container cont = m_topPane.getContentContainer();
        if (cont instanceof GenericReportTextPanel)
        {
            return cont.getComponentCount();
        }
        else if (cont instanceof GenericReportTablePanel)
        {
            return cont.getComponentCount();
        }
        else
        {
            return super.getItemCount();
        }
    }

    /**
     * Clean up for GC
     */
    @Override
    public void cleanup()
    {
    	super.cleanup();
    }
}
