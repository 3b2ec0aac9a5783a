/*
 * Exposes the start and end fields of a native fold record by pointer; EditorAssist's fold display
 * passes these values on as line numbers without adjusting them.
 */
package ui.texteditor.EditorAssistServer;

import ui.data.common.ThinWrapper;
import ui.data.srcscan.srcscani;

public class FoldInfo extends ThinWrapper {
	public FoldInfo(long cPtr) {
		super(cPtr);
	}
	
	public int getStartLineNumber() {
		return srcscani.get_EditorAssist_FoldInfo_startOffset(getCPtr());
	}
	
	public int getEndLineNumber() {
		return srcscani.get_EditorAssist_FoldInfo_endOffset(getCPtr());
	}

}
