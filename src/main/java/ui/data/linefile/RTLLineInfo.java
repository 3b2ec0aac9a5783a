/*
 * Holds a native source file-and-line record for a netlist element, with getters for line, file
 * name, validity and encryption; getSrcLineInfo is the lookup that fills it.
 */
package ui.data.linefile;

import ui.data.Netlist;
import ui.data.ahier.AHElement;
import ui.data.common.Wrapper;
import ui.project.Project;

public class RTLLineInfo extends Wrapper {

	public RTLLineInfo() {
		super(metadatai.new_HDLFLineFile(), true);
	}
	
	@Override
	public void deleteCObject() {
		metadatai.delete_HDLFLineFile(m_cPtr);
	}

	public boolean isEncrypted() {
		return metadatai.HDLFLineFile_isFileEncrypted(m_cPtr);
	}
	
	@Override
	public boolean isValid() {
		return metadatai.HDLFLineFile_isValid(m_cPtr);
	}
	
	public int getLine() {
		return metadatai.HDLFLineFile_getLine(m_cPtr);
	}
	
	public String getFileName() {
		return metadatai.HDLFLineFile_getFile(m_cPtr);
	}
	
	public static RTLLineInfo getSrcLineInfo(Project p, Netlist n, AHElement elem) {
		RTLLineInfo info = new RTLLineInfo();
		// Diskless projects pass an empty string in place of the project directory name.
		boolean success = metadatai.HDLFLineFileMgr_getLineFile(n.getCPtr(), elem.getElementPtr(), 
				(p.isDiskless() ? "" : p.getDirectoryName()), info.getCPtr());
		// A failed lookup yields null rather than the unfilled record, so callers must check for
		// null.
		if (!success)
			return null;		
		return info;
	}
}
