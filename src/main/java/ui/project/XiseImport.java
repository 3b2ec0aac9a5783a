/*
 * Follows the same pattern for an ISE project path. The constructor allocates and sets up a native
 * import object, getSummaryFile maps a name through it, and only deleteCObject frees it.
 */
package ui.project;

import ui.data.common.ThinWrapper;

public class XiseImport extends ThinWrapper 
{
	public XiseImport(String iseProjectPath, Project project)
	{
		super(projecti.new_XiseImport());
		projecti.XiseImport_setupXiseProjectInfo_(m_cPtr, iseProjectPath, project.getCPtr());
	}

	public void deleteCObject()
	{
		projecti.delete_XiseImport(m_cPtr);
	}
	
	//returns the mapped file
	public String getSummaryFile(String fileName)
	{
		return projecti.XiseImport_getSummaryFile(m_cPtr, fileName); 
	}
}
