/*
 * Report tab that hosts a ClockNetworksReportView for one ClockNetworksResults, with the stale
 * banner above it and the Tcl command that names the report. Rerunning is passed to the owning
 * ClockNetworksView, and stale state is read from the results.
 */
package ui.views.clock;

import java.awt.BorderLayout;

import ui.data.timing.ClockNetworksResults;
import ui.utils.HSystem;
import ui.utils.swing.navigablereport.BaseReportTab;
import ui.views.BaseTab;
import ui.views.FloorplanTab;
import ui.views.StaleAction;

public class ClockNetworksTab extends BaseReportTab
{    
    private ClockNetworksResults m_results;

    private ClockNetworksReportView m_report;

    private ClockNetworksView m_view;

    public ClockNetworksTab(FloorplanTab floorplanTab, ClockNetworksResults results, ClockNetworksView view)
    {
        super(true);

        m_results = results;
        m_view = view;

        setLayout(new BorderLayout());
        add(m_report = new ClockNetworksReportView(floorplanTab, this, results), BorderLayout.CENTER);
        createStaleContent();
        add(m_staleBanner, BorderLayout.NORTH);

        // The report name is wrapped in braces in the Tcl command.
        m_tclCommand = "report_clock_networks -name {" + results.getName() + "}";
    }

    public void updateToolbar()
    {
        m_report.updateToolbar();
    }

    public ClockNetworksResults getResults()
    {
        return m_results;
    }

    @Override
    public String getReportName()
    {
        return m_results.getName();
    }

    @Override
    public String getReportType()
    {
        return "Clock Networks";
    }

    @Override
    public BaseTab getBaseTab()
    {
        return m_view.getBaseTab();
    }
    
    @Override
    public boolean isEmpty()
    {
        // Never reports itself empty.
        return false;
    }

    @Override
    public void cleanup()
    {
        // The report view is cleaned up and removed before the base class cleans up.
        m_report.cleanup();
        remove(m_report);
        super.cleanup();
    }

    public void checkStale()
    {
        setStale(m_results.isStale());
    }

    @Override
    protected StaleAction createRerunStaleAction()
    {
        StaleAction rerun = super.createRerunStaleAction();
        // Rerun does not require Tcl, since rerunReport calls the view directly.
        rerun.setRequiresTcl(false);
        return rerun;
    }

    @Override
    public void rerunReport()
    {
        m_view.rerunClockNetworks(this);
    }

    @Override
    public boolean canRerunReport()
    {
        // With no long task running, rerun is always allowed. If one is flagged and really
        // running, the base class decides; if flagged but not really running, rerun is allowed
        // only while HSystem reports TCW running.
        if( HSystem.isLongTaskRunning() )
        {
         if( HSystem.isLongTaskReallyRunning() )
         {
             return super.canRerunReport();   
         }
         else
         {
        	 return HSystem.isTCWRunning(); 
         }
        }
    	return true;
    }

    public ClockNetworksReportView getReport()
    {
        return(m_report);
    }


}
