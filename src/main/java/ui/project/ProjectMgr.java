/*
 * Wraps a native project manager pointer and sends each request to one of two native binding
 * classes, picked once by the isBase flag given to the constructor. In base mode the projectbasei
 * functions are called; otherwise the projecti ones are. getAllProjects uses the count and the
 * iterator together to build a Java list, and setCurrentProject does nothing in base mode.
 */
package ui.project;

import java.util.ArrayList;
import java.util.List;

import ui.data.common.ThinWrapper;
import ui.projectbase.projectbasei;

/**
 * <p>Title: ProjectMgr </p>
 * <p>Description:	The wrapper class for different project managers</p>
 *
 */
public class ProjectMgr extends ThinWrapper
{
	//set this; if set, will forward all requests to the basei
	private boolean m_isBase = false;
	
	public ProjectMgr(long cPtr, boolean isBase)
	{
		super(cPtr);
		m_isBase = isBase;
	}
	
	public ProjectIter createProjectIter()
	{
		return m_isBase ?
		(new ProjectIter(projectbasei.IMgr_createIProjectIter(m_cPtr))) :
		(new ProjectIter(projecti.ProjectMgr_createProjectIter(m_cPtr)));
	}

	public int getProjectCount()
	{
		return m_isBase ?
		projectbasei.IMgr_projectCount(m_cPtr) :
		projecti.ProjectMgr_projectCount(m_cPtr);
	}
	
	public void setCurrentProject(Project p)
	{
		if(!m_isBase)
			projecti.ProjectMgr_setCurrProject(m_cPtr, p.getCPtr());
	}
	
	public long getCurrentProjectCPtr()
	{
		return m_isBase ?
		projectbasei.IMgr_getCurrentIProject(m_cPtr) :
		projecti.ProjectMgr_getCurrProject(m_cPtr);
	}
	
	public List<Project> getAllProjects()
	{
		int projectCount = getProjectCount();
		// The count only presizes the list. Its contents come from the iterator alone, so if the
		// two disagree only the initial capacity changes.
		List<Project> projectList = new ArrayList<Project>(projectCount);
		ProjectIter iter = createProjectIter();
		while(iter.hasNext())
		{
			Project proj = iter.next();
			projectList.add(proj);
		}
		return projectList;
	}	
	
	public boolean hasProjects()
	{
		return (getProjectCount() > 0);
	}
}
