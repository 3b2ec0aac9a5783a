/*
 * Runs net filtering as a background long task. The constructor stores the project tab, the
 * selection and the dialog parent. runTask replaces the selection with only the nets that pass
 * FilteredNetsWarningDialog.filteredNets, and it collects summary and detail text along the way.
 * endTask then shows the warning dialog, so getSelectables returns the filtered result only once
 * runTask has finished.
 */
package ui.dlg.debug;

import java.awt.Component;
import java.util.Collection;

import ui.data.Selectable;
import ui.data.common.collection.StringVector;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Design;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;

public class FilteredNetsTask extends MsgLongTask
{
    private ProjectTab m_projTab;
    private Collection<Selectable> m_sels;
    private Component m_parent;
    private StringVector m_summary, m_details;
    
    public FilteredNetsTask(ProjectTab projectTab, Collection<Selectable> col, Component parent)
    {
        super(projectTab);
        
        m_summary = new StringVector();
        m_details = new StringVector();
        
        m_projTab = projectTab;
        
        m_sels = col;
        
        m_parent = parent;
    }
    
    public String getTaskTitle()
    {
        return "Filtering Net";
    }
    
    public String getTaskInitialMessage()
    {
        // With 1 selection this yields "Filtering net for 1 net..."; with 3 it yields "...3
        // nets...". A count of 0 also takes the singular form.
        return "Filtering net for " + m_sels.size() 
               + " net" + (m_sels.size() > 1 ? "s..." : "...");
    }
    
    public boolean canCancelTask() 
    { 
        return false;
    }
          
    public void runTask() throws CommandFailedException
    {
        // Uses the project's current design when the tab has no design of its own.
        Design design = (m_projTab.getDesign() == null) ? 
                        m_projTab.getProject().getCurrentDesign() : 
                        m_projTab.getDesign();
        
        // Selectables that are not nets are dropped, so the result is empty when the selection
        // held no nets.
        m_sels = FilteredNetsWarningDialog.filteredNets(m_projTab.getProject(), design, m_sels, m_summary, m_details);
    }
    
    public Collection<Selectable> getSelectables()
    {
        return m_sels;
    }
    
    public void endTask(int state)
    {
        // The dialog appears only when filtering produced summary text, and detail lines alone do
        // not trigger it. The state argument is not consulted.
        if (m_summary.size() > 0)
        {
            FilteredNetsWarningDialog dlg = new FilteredNetsWarningDialog(m_parent);
            dlg.initFilteredNets(m_summary, m_details);
            dlg.showDialog();
        }
    }
}
