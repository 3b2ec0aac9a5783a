/*
 * Pairs a searched component with the text items it matched, and derives counts, the report or
 * report holder behind that component, its text model and, for file-based results, the distinct
 * source files. getCount counts matched items, while getNumMatches and getTotalNumberOfMatches add
 * up the matched lines inside every item. The component's runtime type decides whether getReport,
 * getReportHolder or neither returns it.
 */
package ui.frank.globalsearch.helper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.interfaces.IFrankReportHolder;
import ui.frank.report.helper.interfaces.IFrankTextModel;
import ui.frank.report.helper.model.FrankTextItem;
import ui.frank.report.helper.model.FrankTextModel;
import ui.utils.collection.HCollectionUtils;

/**
 * A generic global search results item structure to store a component you searched, and the count number of matches found.
 */
public class GlobalSearchResultsItem
{
    private IGlobalSearchComponent m_comp;
    private List<FrankTextItem> m_matchesList;
    /**
     * Set only by the three-argument constructor and false otherwise; getAllSourceFiles returns an
     * empty list unless this is true.
     */
    private boolean m_isSourceFiles;
    
    public GlobalSearchResultsItem(IGlobalSearchComponent comp, List<FrankTextItem> matchesList)
    {
        m_comp = comp;
        m_matchesList = matchesList;
    }
    
    public GlobalSearchResultsItem(IGlobalSearchComponent comp, List<FrankTextItem> matchesList, boolean isSourceFiles)
    {
        m_comp = comp;
        m_matchesList = matchesList;
        m_isSourceFiles = isSourceFiles;
    }
    
    public IGlobalSearchComponent getComponent()
    {
        return m_comp;
    }
    
    /**
     * Adds the line counts of each item, so items holding 3 and 1 lines give 4; unlike
     * getNumMatches there is no validity check, so the list must not be null.
     */
    public int getTotalNumberOfMatches()
    {
        int numMatches = 0;

        for (FrankTextItem item : m_matchesList)
            numMatches += item.getLinesList().size();
        
        return numMatches;
    }
    
    public int getCount()
    {
        // Counts items rather than lines: two items with 3 and 1 lines give 2, and an invalid list
        // gives 0.
        return HCollectionUtils.isValid(m_matchesList) ? m_matchesList.size() : 0;
    }
    
    public List<FrankTextItem> getMatchesList()
    {
        return m_matchesList;
    }
    
    public int getNumMatches()
    {
        if (!HCollectionUtils.isValid(m_matchesList))
            return 0;
        
        int numMatches = 0;
        
        for (FrankTextItem ti : m_matchesList)
            numMatches += ti.m_linesList.size();
        
        return numMatches;
    }
    
    /**
     * A report's own model wins; otherwise a holder that also implements IFrankTextModel supplies
     * it, and null comes back when the component is neither.
     */
    public FrankTextModel getTextModel()
    {
        FrankReport report = getReport();
        
        if (report != null)
            return report.getTextModel();
        
        IFrankReportHolder holder = getReportHolder();
        
        if (holder instanceof IFrankTextModel)
            return ((IFrankTextModel)holder).getTextModel();
        
        return null;
    }
    
    public FrankReport getReport()
    {
        return m_comp instanceof FrankReport ? (FrankReport)m_comp : null;        
    }
    
    public IFrankReportHolder getReportHolder()
    {
        return m_comp instanceof IFrankReportHolder ? (IFrankReportHolder)m_comp : null;
    }
    
    public boolean isSourceFiles()
    {
        return m_isSourceFiles;
    }
    
    /**
     * Keeps only item sources that are Files, in first-seen order, skipping repeats through a
     * linear contains check.
     */
    public List<File> getAllSourceFiles()
    {
        if (!m_isSourceFiles)
            return new ArrayList<>();
        
        List<File> filesList = new ArrayList<>();
        
        for (FrankTextItem item : m_matchesList)
            if (item.getSource() instanceof File)
            {
                File file = (File)item.getSource();
                
                if (filesList.contains(file))
                    continue;
                
                filesList.add(file);
            }
        
        return filesList;
    }
    
    @Override
    public String toString()
    {
        return m_comp.toString() + " " + m_matchesList;
    }
}
