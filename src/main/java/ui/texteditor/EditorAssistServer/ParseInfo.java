/*
 * Reads one native parse diagnostic by pointer. EditorAssist treats its start and end as one-based
 * lines, compares its type code with the engine's error, warning and info codes, and cleans up its
 * message text.
 */
package ui.texteditor.EditorAssistServer;

import ui.data.common.ThinWrapper;
import ui.data.srcscan.srcscani;

public class ParseInfo extends ThinWrapper {
	public ParseInfo(long cPtr) {
		super(cPtr);
	}
	
	public int getStartLineNumber() {
		return srcscani.get_EditorAssist_ParseInfo_startOffset(getCPtr());
	}
	
	public int getEndLineNumber() {
		return srcscani.get_EditorAssist_ParseInfo_endOffset(getCPtr());
	}

	public int getType() {
		return srcscani.get_EditorAssist_ParseInfo_type(getCPtr());
	}

	public String getMessage() {
		return srcscani.get_EditorAssist_ParseInfo_message(getCPtr());
	}
}
