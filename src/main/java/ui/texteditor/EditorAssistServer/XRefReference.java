package ui.texteditor.EditorAssistServer;

import ui.data.common.ThinWrapper;
import ui.data.srcscan.srcscani;

/**
 * Read-only view of a native reference; getFileId can be resolved through
 * EditorAssist.getOriginalFileNameFromFileId.
 */
public class XRefReference extends ThinWrapper {
	public XRefReference(long cPtr) {
		super(cPtr);
	}
	
	public long getFileId() {
		return srcscani.get_Cache_Reference_m_fileId(getCPtr());
	}
	
	/**
	 * One-based native line becomes zero-based, so native line 1 is returned as 0.
	 */
	public long getLine() {
		// convert from one-based to zero-based numbering
		return srcscani.get_Cache_Reference_m_line(getCPtr()) - 1;
	}

	public long getColumn() {
		// convert from one-based to zero-based numbering
		return srcscani.get_Cache_Reference_m_column(getCPtr()) - 1;
	}
}
