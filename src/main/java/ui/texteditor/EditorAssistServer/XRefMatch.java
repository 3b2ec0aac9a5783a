/*
 * Wraps a native result from EditorAssist.lookup. getType returns a code to compare with the
 * pending, nothing, declaration and reference constants, and the other getters wrap the matched
 * declaration or reference pointer.
 */
package ui.texteditor.EditorAssistServer;

import ui.data.common.ThinWrapper;
import ui.data.srcscan.srcscani;

public class XRefMatch extends ThinWrapper {
	public XRefMatch(long cPtr) {
		super(cPtr);
	}
	
	public int getType() {
		return srcscani.get_Cache_Match_m_matchType(getCPtr());
	}

	public XRefDeclaration getDeclaration() {
		long declarationPtr = srcscani.get_Cache_Match_m_declaration(getCPtr());
		return new XRefDeclaration(declarationPtr);
	}
	
	public XRefReference getReference() {
		long referencePtr = srcscani.get_Cache_Match_m_reference(getCPtr());
		return new XRefReference(referencePtr);
	}
}
