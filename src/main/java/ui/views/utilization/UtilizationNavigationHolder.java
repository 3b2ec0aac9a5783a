/*
 * Supplies the navigation toolbar for the utilization report, with search and expand/collapse
 * buttons, and handles its actions. The "resourceutilizationhideunused" command passes its
 * button's selected state to the owning ReportUtilTab, which hides or shows empty sections. Every
 * other command goes to the base holder.
 */
package ui.views.utilization;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

import ui.utils.swing.navigablereport.NavigableReportTab;
import ui.utils.swing.navigablereport.ReportNavigationHolder;
import ui.utils.swing.navigablereport.ReportNavigationTree;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.PAViews;

public class UtilizationNavigationHolder extends ReportNavigationHolder implements ActionListener
{
	private static final String SHORTCUT_SUFFIX = "_utilization_navigation_table";
	
	public UtilizationNavigationHolder(NavigableReportTab navigableReportTab, ReportNavigationTree reportNavigationTree)
	{
		super(navigableReportTab,reportNavigationTree);
	}
	
	@Override
	public void cleanup()
	{
		super.cleanup();
	}

    protected HToolBar createToolbar() {
		
		// The toolbar is stored in the inherited m_toolBar, where actionPerformed later looks up
		// the hide-unused button.
		m_toolBar = new HToolBar(PAViews.UTILIZATION_RESULTS, getNavigableReportTab().getBaseTab());
		m_toolBar.setOrientation(HToolBar.HORIZONTAL);
		
		addSearchButton(SHORTCUT_SUFFIX);
		// Expand/Collapse
		addExpandCollapseButtons();
		return m_toolBar;
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		String cmd = e.getActionCommand();
		if(cmd.equals("resourceutilizationhideunused"))
		{
			AbstractButton b = m_toolBar.getButton("resourceutilizationhideunused");
			// The owning tab must be a ReportUtilTab here; a null tab just skips the update.
			ReportUtilTab reportUtilTab = (ReportUtilTab) this.getNavigableReportTab();
			if(reportUtilTab!=null)
			{
				reportUtilTab.hideEmptySections(b.isSelected()); 
			}
		}
		else
		{
			super.actionPerformed(e);
		}
		
	}


}
