/*
 * Walks the native project list through its pointer. next hands back the Project already
 * registered with PlanAhead for that pointer, and wraps a new one only when none is found.
 */
package ui.project;

import java.util.Iterator;

import ui.PlanAhead;
import ui.data.common.GuardedWrapper;

public class ProjectIter extends GuardedWrapper implements Iterator<Project>
{
    public ProjectIter(long cPtr)
    {
        super(cPtr, null);
    }
    
    public void deleteCObject()
    {
        projecti.delete_ProjectIter(m_cPtr);
    }

    public boolean hasNext()
    {
        // Calls the ProjectIter native hasNext on this iterator's pointer, as next does.
        return projecti.ProjectIter_hasNext(m_cPtr);
    }

    public Project next()
    {
        long cPtr = projecti.ProjectIter_next(m_cPtr);
        // Looking the pointer up first returns the same Project object as the rest of the program.
        Project p = PlanAhead.sharedInstance().findProject(cPtr);
        if (p == null)
            return new Project(cPtr, false);
        else
            return p;
    }
    
    public void remove()
    {
        // Do nothing.
    }
}
