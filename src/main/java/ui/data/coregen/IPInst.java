/*
 * Wraps a native IP core instance so the UI can select, name, sort and compare it, and query or
 * change its state. Nearly every method passes this wrapper's native pointer to a coregeni call.
 * Where a native object comes back, the method wraps that pointer in a new Java object. Most of
 * those wrappers are null for a zero pointer and do not own what they point to. Equality is by
 * native pointer, and ordering is by a name read once from the file path and cached here. The
 * constructor hands the ownership flag to the base class, which handles release.
 */
package ui.data.coregen;

import ui.customizerjni.HACGCCustomizer;
import ui.customizerjni.HACGCCustomizerBase;
import ui.customizerjni.HACGCSimpleCustomizer;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.TaskStatus;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.collection.StdStringVector;
import ui.data.common.collection.StringVector;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.utils.Strings;
import ui.xpeguajni.XPG_Top;

/**
 * Comparable is used raw, so compareTo accepts any Object, not only IPInst.
 */
public class IPInst extends DummyBase0 implements Selectable, Comparable,
		TclObject {
	/**
	 * Native address used by this class's own calls; delete sets it to zero when a non-owning
	 * wrapper detaches.
	 */
	private transient long swigCPtr;

	public IPInst(long cPtr, boolean cMemoryOwn) {
		// The base class gets the upcast pointer and the ownership flag, while this class keeps
		// the unconverted pointer for its IPInst_ calls.
		super(coregeni.IPInst_SWIGUpcast(cPtr), cMemoryOwn);
		swigCPtr = cPtr;
	}

	public static long getCPtr(IPInst obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	@SuppressWarnings("deprecation")
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				throw new UnsupportedOperationException("C++ destructor does not have public access");
			}
			swigCPtr = 0;
		}
		super.delete();
	}

	public String getSelectableName(Object contextObj) {
		return getName();
	}

	public RDISelectableType getObjectType() {
		return RDISelectableType.CORE_INST;
	}
	
	/**
	 * Cache for getName; it is package-private, so other code in this package can also set it.
	 */
	String m_ipFileName = null;
	
	public String getName() {
		// The native file path is fetched again on each call until Strings.isValid accepts the
		// cached value. After that the cached value is returned even if the native path changes.
		if (!Strings.isValid(m_ipFileName)) {
			m_ipFileName = getFilePath();
		}
		return m_ipFileName;
	}

	public String getTypeName() {
		return "Core Instance";
	}

	public String getInfo(boolean html) {
		return getName();
	}

	/**
	 * Two instances order by name, so names a.xci and b.xci give a negative result. Any other
	 * object is compared by toString, and a null argument throws NullPointerException at
	 * o.toString().
	 */
	public int compareTo(Object o) {
		if (o instanceof IPInst) {
			return this.getName().compareTo(((IPInst) o).getName());
		}
		return this.toString().compareTo(o.toString());
	}
	
	/* (non-Javadoc)
	 * @see ui.data.common.TclObject#getTclAny()
	 */
	public TclAny getTclAny() {
		// An empty TclAny is made first so its pointer can go to ipmgri along with this instance's
		// pointer. That same object is returned.
		TclAny result = new TclAny();
		ipmgri.getTclAnyForIPInst(this.swigCPtr, result.getCPtr());
		return result;
	}

	// Wrappers of the same native instance are equal even when they are different objects
	@Override
	public boolean equals(Object obj) {
		// instanceof already rejects null, so getCPtr never sees null here. Wrappers with
		// different pointers fall back to the base class's equals.
		if (obj instanceof IPInst && this.swigCPtr==getCPtr((IPInst)obj)) {
			return true;
		} else {
			return super.equals(obj);
		}
	}
	
	public boolean elaborateIPBoundary() {
	    return coregeni.IPInst_elaborateIPBoundary(swigCPtr);
	}
	public SrcFile getParentSrcFile() {
		// A zero pointer means no parent source file and gives null. A non-zero pointer gives a
		// wrapper that does not own the native object, as with the other wrapped getters below.
		long cPtr = coregeni.IPInst_getParentSrcFile(swigCPtr);
		return (cPtr == 0) ? null : new SrcFile(cPtr, false);
	}
	
	public XPG_Top getXPGTop() {
		long cPtr = coregeni.IPInst_getXPGTop(swigCPtr);
		return (cPtr == 0) ? null : new XPG_Top(cPtr, false);
	}
	
		public HACGCCustomizer getCustomizer() {
	    long cPtr = coregeni.IPInst_getCustomizer(swigCPtr);
	    return (cPtr == 0) ? null : new HACGCCustomizer(cPtr, false);
	  }
		
	  
		public HACGCSimpleCustomizer getSimpleCustomizer() {
	    long cPtr = coregeni.IPInst_getSimpleCustomizer(swigCPtr);
	    return (cPtr == 0) ? null : new HACGCSimpleCustomizer(cPtr, false);
	  }
		
	  
		public HACGCCustomizerBase getCustomizerInterface() {
	    long cPtr = coregeni.IPInst_getCustomizerInterface(swigCPtr);
	    return (cPtr == 0) ? null : new HACGCCustomizerBase(cPtr, false);
	  }
		
		public boolean getConfigParams(StringVector params) {
	    // The caller's vector is passed by pointer for the native call to use, and the boolean
	    // reports the outcome.
	    return coregeni.IPInst_getConfigParams(swigCPtr, StringVector.getCPtr(params));
	  }
		
		public boolean copyIPFiles(String vlnvObjectsPath, String sSharedDir, String groupId) {
	    return coregeni.IPInst_copyIPFiles(swigCPtr, vlnvObjectsPath, sSharedDir, groupId);
	  }
	  public String getIPSrcDir() {
	    return coregeni.IPInst_getIPSrcDir(swigCPtr);
	  }
	  public String getIPOutputDir(boolean bWithSlash) {
	    return coregeni.IPInst_getIPOutputDir(swigCPtr, bWithSlash);
	  }
	  
	  public String getIPMessagingName() {
	    return coregeni.IPInst_getIPMessagingName(swigCPtr);
	  }
	  public String getIPLogo() {
	    return coregeni.IPInst_getIPLogo(swigCPtr);
	  }
	  public String getIPName() {
	    return coregeni.IPInst_getIPName(swigCPtr);
	  }
	 
	  public String getFilePath() {
	    return coregeni.IPInst_getFilePath(swigCPtr);
	  }
	  public IPData getIPData() {
	    long cPtr = coregeni.IPInst_getIPData(swigCPtr);
	    return (cPtr == 0) ? null : new IPData(cPtr, false);
	  }
	  
	  public boolean canRunCustomizer(ProjectOptions projOptions) {
	    return coregeni.IPInst_canRunCustomizer(swigCPtr, ProjectOptions.getCPtr(projOptions));
	  }
	  public VersionedIdentifier getVersionedIdentifier() {
	    // Unlike most getters here, this one has no zero check, so a non-owning wrapper is built
	    // even for a zero pointer.
	    return new VersionedIdentifier(coregeni.IPInst_getVersionedIdentifier(swigCPtr), false);
	  }
	  

	  public boolean isLocked() {
	    return coregeni.IPInst_isLocked(swigCPtr);
	  }
	  public boolean supportsLockedByUser() {
	    return coregeni.IPInst_supportsLockedByUser(swigCPtr);
	  }
	  public boolean getLockedByUser() {
	    return coregeni.IPInst_getLockedByUser(swigCPtr);
	  }
	  public void setLockedByUser(boolean b) {
	    coregeni.IPInst_setLockedByUser(swigCPtr, b);
	  }
	  public boolean hasAllowedHiddenFlag() {
	    return coregeni.IPInst_hasAllowedHiddenFlag(swigCPtr);
	  }
	  public void setAllowedHiddenFlag(boolean bState) {
	    coregeni.IPInst_setAllowedHiddenFlag(swigCPtr, bState);
	  }
	  public String getLockedReason() {
	    return coregeni.IPInst_getLockedReason(swigCPtr);
	  }
	  public StdStringVector getLockDetails() {
	    // The returned vector is marked as owned by its Java wrapper, unlike most results in this
	    // class.
	    return new StdStringVector(coregeni.IPInst_getLockDetails(swigCPtr), true);
	  }
	  public IPInstLock getLock() {
	    // There is no zero check; the lock wrapper is non-owning, so IPInstLock.delete only
	    // forgets its pointer.
	    return new IPInstLock(coregeni.IPInst_getLock(swigCPtr), false);
	  }
	  
	  
	  
	  public boolean isScoped() {
	    return coregeni.IPInst_isScoped(swigCPtr);
	  }
	  public String getParentBdName() {
	    return coregeni.IPInst_getParentBdName(swigCPtr);
	  }
	  public boolean isBlockDiagramScoped() {
	    return coregeni.IPInst_isBlockDiagramScoped(swigCPtr);
	  }
	  public boolean isBlockDiagramContext() {
	    return coregeni.IPInst_isBlockDiagramContext(swigCPtr);
	  }
	  
	  public boolean isKeep() {
	    return coregeni.IPInst_isKeep(swigCPtr);
	  }
	  
	  public boolean isModuleRef() {
	    return coregeni.IPInst_isModuleRef(swigCPtr);
	  }
	  
	  public boolean isSubCoreScoped() {
	    return coregeni.IPInst_isSubCoreScoped(swigCPtr);
	  }
	  
	  public ProjectOptions getProjectOptions() {
		// The options wrapper owns its native object, unlike the pointer-only argument of
		// setProjectOptions.
		return new ProjectOptions(coregeni.IPInst_getProjectOptions(swigCPtr), true);
	  }
	  







	  
	  public boolean setProjectOptions(ProjectOptions projOptions) {
	    return coregeni.IPInst_setProjectOptions(swigCPtr, ProjectOptions.getCPtr(projOptions));
	  }

	  
	  
	  
	  
	  
	  public boolean resetCustomizationData(StringVector sErrorReasonList, TaskStatus guiStatus) {
	    // Both the error list and the status object are passed to the native call only as
	    // pointers.
	    return coregeni.IPInst_resetCustomizationData(swigCPtr, StringVector.getCPtr(sErrorReasonList), TaskStatus.getCPtr(guiStatus));
	  }
	  

	  public SrcFile getSrcFile() {
	    long cPtr = coregeni.IPInst_getSrcFile(swigCPtr);
	    return (cPtr == 0) ? null : new SrcFile(cPtr, false);
	  }
	  public void getNetlistSimFiles(GeneratedFileVector vNetlist) {
	    // The method returns void, so results can reach the caller only through the vector that
	    // was passed in.
	    coregeni.IPInst_getNetlistSimFiles(swigCPtr, GeneratedFileVector.getCPtr(vNetlist));
	  }
	  public FileSet getFileSet() {
	    long cPtr = coregeni.IPInst_getFileSet(swigCPtr);
	    return (cPtr == 0) ? null : new FileSet(cPtr, false);
	  }
	  public boolean usesScopedBd() {
	    return coregeni.IPInst_usesScopedBd(swigCPtr);
	  }
	  public boolean setDeviceFacets() {
	    return coregeni.IPInst_setDeviceFacets(swigCPtr);
	  }
	  public boolean hasExampleTarget() {
	    return coregeni.IPInst_hasExampleTarget(swigCPtr);
	  }
	  public BaseMig7SeriesDataMgr getMigIPDataMgr() {
	    long cPtr = coregeni.IPInst_getMigIPDataMgr(swigCPtr);
	    return (cPtr == 0) ? null : new BaseMig7SeriesDataMgr(cPtr, false);
	  }
	  
		public boolean isBusParameter(String paramName) {
	    return coregeni.IPInst_isBusParameter(swigCPtr, paramName);
	  }
	  public void getHIPParameterizableInterfaces(BusInterfaceVector vIntf) {
	    coregeni.IPInst_getHIPParameterizableInterfaces(swigCPtr, BusInterfaceVector.getCPtr(vIntf));
	  }
	  public void getHIPParameterizableSubcores(IPInstVector vIntf) {
	    coregeni.IPInst_getHIPParameterizableSubcores(swigCPtr, IPInstVector.getCPtr(vIntf));
	  }
	  public String dump(boolean bIssueMsg) {
	    return coregeni.IPInst_dump(swigCPtr, bIssueMsg);
	  }
	  
	  public boolean getSubcoreSwOnlyParamChangeFlag() {
		    return coregeni.IPInst_getSubcoreSwOnlyParamChangeFlag(swigCPtr);
		  }
	  public void setSubcoreSwOnlyParamChangeFlag(boolean bFlag) {
		    coregeni.IPInst_setSubcoreSwOnlyParamChangeFlag(swigCPtr, bFlag);
		  }
}
