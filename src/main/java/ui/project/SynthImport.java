/*
 * Allocates a native synthesis-import object bound to a project path and a project, then maps
 * summary file names through it by synthesis tool. The native object is freed only by an explicit
 * deleteCObject call.
 */
package ui.project;

import ui.data.common.ThinWrapper;

public class SynthImport extends ThinWrapper 
{
	public SynthImport(String projectPath, Project project)
	{
		super(projecti.new_SynthImport());
		projecti.SynthImport_setupSynthProjectInfo_(m_cPtr, projectPath, project.getCPtr());
	}

	public void deleteCObject()
	{
		projecti.delete_SynthImport(m_cPtr);
	}
	
	public enum SynthType {
		XST,
		Synplicity
	};

	//returns the mapped file
	public String getSummaryFile(SynthType type, String fileName)
	{
		if (type == SynthType.XST)
			return projecti.SynthImport_getXSTSummaryFile(m_cPtr, fileName); 
		else if (type == SynthType.Synplicity)
			return projecti.SynthImport_getSynplifySummaryFile(m_cPtr, fileName); 
		// Reached only when type is null, since both enum constants are handled above. The name
		// comes back unchanged.
		return fileName;
	}
}
