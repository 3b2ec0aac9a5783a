package ui.data.systembuilder;

import ui.data.coregen.IPMgr;
import ui.data.design.ModuleType;
import ui.data.rsbi;

/**
 * Keeps its own derived-type pointer while the superclass holds the upcast base pointer.
 */
public class RSBReposBlock extends RSBBlock {
	long m_cPtr;
	
	public RSBReposBlock(long cPtr) {
		// The base class gets the upcast pointer; calls specific to this type need the original
		// one stored below.
		super(rsbi.RSBReposBlock_SWIGUpcast(cPtr));
		m_cPtr = cPtr;
	}
	/*
	 * Return if the block has a scoped BD
	 */
	public boolean usesScopedBD() {
		return rsbi.RSBReposBlock_usesScopedBd(m_cPtr);
	}
	/*
	 * Indicates if the scoped BD can be viewed in the GUI
	 */
	public boolean isScopedBDViewable() {
		return rsbi.RSBReposBlock_isScopedBdViewable(m_cPtr);
	}
	/*
	 * Return the "open" scoped BD system, if it exists
	 */
	public long getOpenScopedBDSystem() {
		// Returns a raw native handle; callers must treat zero as no open system.
		return rsbi.RSBReposBlock_getScopedBd(m_cPtr);
	}
	/*
     * Return the "open" scoped simulation set BD system, if it exists
     */
    public long getOpenScopedSimulationBDSystem() {
        return rsbi.RSBReposBlock_getScopedSimulationBd(m_cPtr);
    }
	/*
	 * Return if the block has a reference BD
	 */
	public boolean isReferenceBDBlk() {
		return rsbi.RSBReposBlock_isReferenceBdBlk(m_cPtr);
	}
	/*
	 * Return if the block has a reference block
	 */
	public boolean isReferenceBlk() {
		return rsbi.RSBReposBlock_isReferenceBlk(m_cPtr); 
	}
	/*
	 * Return the reference BD file
	 */
	public String getReferenceBDFile() {
		return rsbi.RSBReposBlock_getReferenceBd(m_cPtr);
	}
    /*
     * Indicates if this is a block container variant
     */
    public boolean isBlockContainer() {
        // The native call behind this is the variant query, so container status follows variant
        // status.
        return rsbi.RSBReposBlock_isVariant(m_cPtr);
    }
    @Override
    public ModuleType getModuleType() {
        // The module type comes from the reference type, not from the block itself.
        return ModuleType.getModuleType(rsbi.RSBReposBlock_getReferenceType(m_cPtr));
    }
    public String getReferenceFilePath() {
        return rsbi.RSBReposBlock_getReferenceFilePath(m_cPtr);
    }
    public String getReferenceModule() {
        return rsbi.RSBReposBlock_getReferenceModuleName(m_cPtr);
    }
    public String getReferenceBDHier() {
        // Always empty for this type.
        return "";
    }
    /*
     * Return the correct display text
     */
	@Override
	public String getDisplayText(IPMgr ipMgr) {
		// The reference file path is appended only for reference BD blocks with a non-empty path;
		// otherwise the base text is used.
		if (isReferenceBDBlk()) {
			String path = getReferenceBDFile();
			if (path != null && path.length() > 0) {
				return (getName() + " (" + path + ")");
			}
		}
		return super.getDisplayText(ipMgr);
	}
}
