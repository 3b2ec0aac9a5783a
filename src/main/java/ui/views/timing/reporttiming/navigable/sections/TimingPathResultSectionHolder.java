/*
 * Removes a collection of timing paths from the visible timing-path sections in the holder's main
 * panel and reports how many were removed. It walks the direct children of m_mainPanel, inherited
 * from TimingReportSectionsHolder, and hands the whole collection to each visible
 * TimingPathResultSectionPanel. The counts those panels return are summed.
 */
package ui.views.timing.reporttiming.navigable.sections;

import java.awt.Component;
import java.util.Collection;

import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.views.timing.TimingReportSectionsHolder;
import ui.views.timing.reporttiming.navigable.TimingPathResultTab;
import ui.views.timing.reporttiming.navigable.sections.timingpaths.TimingPathResultSectionPanel;

@SuppressWarnings( { "RawUseOfParameterizedType" } )
public class TimingPathResultSectionHolder extends TimingReportSectionsHolder
{
    public TimingPathResultSectionHolder( TimingPathResultTab resTab )
    {
        super( resTab );
    }
    
    @SuppressWarnings( { "unchecked" } )
    public int removePaths( Collection paths )
    {
        int removedCount = 0;
        // Only direct children are checked; sections nested deeper inside another component are
        // not reached.
        int ncomponents = m_mainPanel.getComponentCount();
        for ( int i = 0; i < ncomponents; ++i )
        {
            Component comp = m_mainPanel.getComponent( i );
            if ( comp instanceof ReportSectionPanel )
            {
                ReportSectionPanel displayPanel = (ReportSectionPanel) comp;
                // Hidden sections are skipped, so any paths they hold stay in place and are not
                // counted.
                if ( displayPanel instanceof TimingPathResultSectionPanel && displayPanel.isVisible() )
                {
                    TimingPathResultSectionPanel pathsSectionPanel = (TimingPathResultSectionPanel) displayPanel;
                    // The same collection goes to every section, so a path found in two sections
                    // adds to the total once per section.
                    removedCount += pathsSectionPanel.removePaths( paths );
                }
            }
        }
        return removedCount;
    }
}
