/*
 * Views a native declaration record by pointer and returns its type text, name, file and
 * zero-based position. It also gives indexed access to the declaration's references, each wrapped
 * as an XRefReference.
 */
package ui.texteditor.EditorAssistServer;

import ui.data.common.ThinWrapper;
import ui.data.srcscan.srcscani;

public class XRefDeclaration extends ThinWrapper {
	public XRefDeclaration(long cPtr) {
		super(cPtr);
	}
	
	public String getType() {
		return srcscani.get_Cache_Declaration_m_typeStr(getCPtr());
	}
	
	public String getName() {
		return srcscani.get_Cache_Declaration_m_name(getCPtr());
	}
	
	public long getLine() {
		// convert from one-based to zero-based numbering
		return srcscani.get_Cache_Declaration_m_line(getCPtr()) - 1;
	}
	
	public long getColumn() {
		// convert from one-based to zero-based numbering
		return srcscani.get_Cache_Declaration_m_column(getCPtr()) - 1;
	}
	
	public String getFileName() {
		return srcscani.get_Cache_Declaration_m_declFilename(getCPtr());
	}
	
	public long getReferenceCount() {
		return srcscani.Cache_Declaration_referenceCount(getCPtr());		
	}
	
	/**
	 * Pairs with getReferenceCount for walking the references; each call wraps a new XRefReference
	 * around the returned native pointer.
	 */
	public XRefReference getReferenceAt(long index) {
		long referencePtr = srcscani.Cache_Declaration_referenceAt(getCPtr(), index);
		return new XRefReference(referencePtr);
	}
}
