/*
 * Holds public fields that CustomizeCoreTask.callGenerate fills from the customization dialog and
 * GenerateCoreTask reads; m_ipSrcFiles is written back by GenerateCoreTask.runTask for the output
 * product dialog in endTask.
 */
package ui.views.task.customizer;

import java.util.List;

import ui.customizerjni.VectorPairStringAndVectorPairStrStr;
import ui.data.design.SrcFile;
import ui.xpeguajni.VectorOfVectorPairStrStr;
import ui.xpeguajni.VectorPairstrstr;

/**
 * Parameter for {@link GenerateCoreTask}.
 */
public class GenerateCoreTaskParameters {
	public String m_moduleName;
	public List<SrcFile> m_ipSrcFiles;
	public String m_ipName;
	public String m_library;
	public String m_version;
	public String m_vendor;
	public VectorOfVectorPairStrStr m_changes;
	public VectorPairstrstr m_propChanges;
	public VectorOfVectorPairStrStr m_HIPChanges;
	public VectorPairstrstr m_HIPPropChanges;
	public VectorPairStringAndVectorPairStrStr m_dynamicParamchanges;
	public String m_ipLocation;
}
