package ui.data.design;

import java.io.File;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.ThinWrapper;
import ui.data.common.Wrapper;
import ui.data.common.collection.StringIter;
import ui.frmwork.designcmds;
import ui.icon.HIcon;
import ui.utils.Strings;
import ui.utils.file.HFileFilter;
import ui.utils.file.HFileUtils;

// File Contents
// Class: SrcFile
// This class represents a wrapper around the SrcFile
// class in the C++ layer.

/** The <code>SrcFile</code> class represents a file in the project.
 * */

public class SrcFile extends ThinWrapper implements Selectable, TclObject {

    public static final Collection<HFileFilter> SRCFILE_FILTERS;

	/**
	 * The type manager handle is fetched once at class load and shared by the static filter table,
	 * the filter iterator and getDefaultLibrary.
	 */
	private static final long TYPEMGR = dai.HDDATypeMgr_getGlobal(); // Cache type mgr instance

	static {
		// The count only sizes the list; filters with no extensions are skipped below, so the
		// final size can be smaller.
		ArrayList<HFileFilter> filters = new ArrayList<HFileFilter>(dai.HDDATypeMgr_guiFileFilterCount(TYPEMGR));
		for(SrcFileFilterIter i = new SrcFileFilterIter(); i.hasNext(); ) {
			final long ptr = i.next();
			String name = dai.HDDAGUIFileFilter_getPrettyName(ptr);
			ArrayList<String> exts = new ArrayList<String>(dai.HDDAGUIFileFilter_typeExtCount(ptr));
			// The loop body is empty because the condition itself appends; ArrayList.add always
			// returns true, so iteration stops only when the extension iterator is exhausted.
			for(StringIter si = new StringIter(dai.HDDAGUIFileFilter_createTypeExtIter(ptr)); si.hasNext() && exts.add(si.next()); ) { }
			// A filter with no extensions would match nothing, so it is left out of the table.
			if (!exts.isEmpty())
				filters.add(new HFileFilter(exts.toArray(new String[exts.size()]), name));
		}
		// Built once at class load; every caller sees the same list instance.
		SRCFILE_FILTERS = filters;
	}

	/**
	 * Walks the global file filter list; the true flag passed to Wrapper lets deleteCObject
	 * release the native iterator.
	 */
	private static class SrcFileFilterIter extends Wrapper {
		SrcFileFilterIter() { super(dai.HDDATypeMgr_createGUIFileFilterIter(TYPEMGR), true); }
		public final boolean hasNext() { return dai.GFFIter_hasNext(m_cPtr); }
		public final long next() { return dai.GFFIter_next(m_cPtr); }
		public void deleteCObject() { dai.delete_GFFIter(m_cPtr); }
	}


    public SrcFile(long cPtr) {
        super( cPtr );
    }
    /**
    * Constructs a SrcFile instance.
    *
    *
    * @param cPtr Pointer to underlying C++ object instance.
    * @param cOwnMemory ignored.
    */
    public SrcFile(long cPtr, boolean cOwnMemory) {
        // The ownership flag is dropped, so this behaves exactly like the single-argument
        // constructor.
        super(cPtr);
    }



	public TclAny getTclAny() {
		TclAny any = new TclAny();
		dai.getTclAnyForSrcFile(getCPtr(), any.getCPtr());
		return any;
	}
	

	/** 
	 * Returns the full path of this <code>SrcFile</code>.
	 */
	public String getFullPath(){
		return(dai.SrcFile_getFullPath(m_cPtr));
	}	
	public boolean hasFileExtension() {
		return HFileUtils.hasExtension(getName());
	}
	
	public String getFileExtension() {
		return HFileUtils.getExtension(getName());
	}


	/** 
	 * Returns a <code>String</code> relative to the source directory.
	 */
	public String getRelPath(){
		return(dai.SrcFile_getRelPath(m_cPtr));
	}
	
	/**
	 * Answers true if the file is available in the design tree.
	 */
	public boolean isAvailable() {
		return dai.SrcFile_isAvailable(m_cPtr);
	}

	/**
	 * Answers the library name of the file.
	 */
	public String getLibrary() {
		return dai.SrcFile_getLibrary(m_cPtr);
	}

	/**
	 * Compares with another file handle by identity as well as by equivalence in the C++ layer.
	 */
	public boolean equals(Object other) {
		// Two wrappers are equal if the base identity check passes or the C++ layer reports the
		// objects equivalent, so distinct handles to one file compare equal. hashCode is not
		// overridden here, so hash-based collections may still treat such handles as different
		// keys.
		return (other instanceof SrcFile) ? super.equals(other) || dai.HDDAUtils_isEquivalent(m_cPtr, ((SrcFile)other).getCPtr()) : super.equals(other);
	}
	public static String getDefaultLibrary() { return dai.HDDATypeMgr_getDefaultLibrary(TYPEMGR); }

    public FileSet getFileSet() {
        long cPtr = dai.SrcFile_getFileSet(m_cPtr);
        // A zero pointer means the file belongs to no file set; callers must handle null.
        if (cPtr == 0)
        	return null;
        return new FileSet(cPtr);
    }
    
    /**
     * Answers the parent composite file, or null if there is none.
     */
    public CompositeExt getParentCompositeFile() {
    	long cPtr = dai.SrcFile_getParentCompFile(m_cPtr);
        if (cPtr == 0)
        	return null;
        return new CompositeExt(cPtr);
    	
    }
    
    /**
     * Resolves through the parent composite file; null when there is no composite parent.
     */
    public SrcFile getParentScrFile() {
    	CompositeExt ce = getParentCompositeFile();
    	if(ce != null) {
    		return ce.getParentSrcFile();
    	}
    	return null;
    }
    
    public boolean isTargetFile() {
        FileSet fileSet = getFileSet();
        if (fileSet != null) {
            SrcFile targetFile = fileSet.getTargetCnsFile();
            // equals treats a null target as not equal, so a file set without a target yields
            // false.
            return equals(targetFile); 
        }
        return false;
    }

	// helper methods
    public String getName(){
    	// Only the last path segment is kept, such as "top.v" from "/proj/src/top.v".
    	return (new File(dai.SrcFile_getFullPath(m_cPtr)).getName());
	}

    public String getSelectableName (Object contextObj) {
        return getName();
    }

    public String getNameNoExtension(){
        String folderName = getName();
        // A dot at index 0 is ignored, so ".cfg" stays whole while "top.v" becomes "top".
        if(folderName.lastIndexOf(".")>0){
            folderName = folderName.substring(0, folderName.lastIndexOf("."));
        }
        return(folderName);
    }


    public RDISelectableType getObjectType() { return RDISelectableType.SRC_FILE; }
    public String getTypeName()  { return(getObjectType().getName()); }
    public String getInfo(boolean html) { return getFullPath(); }
    
    public String toString() { return getName(); }

    
    /**
     * Answers the file at the full path of this source file.
     */
    public File getFile() {
    	return new File(getFullPath());
    }

    
    /**
     * Extracts this file from its core container.
     *
     * @return The extracted file, or null if extraction fails.
     */
    public File extractCoreContainerFile() {
    	String path = getPathNameToCoreContainer();
    	String entryName = getInternalRelPathNameInCoreContainer();
    	File file = null;
    	try {
    		// Any failure during extraction is swallowed and reported only as a null return.
    		file = HFileUtils.extractFile(new File(path), entryName, null, null, true);
    	}
    	catch (Exception e) {	}
    	
    	return file;
    }

    public SrcFileType getType() {
        return getAttrs().getType();
    }

    public boolean hasImportedInfo() {
        return dai.SrcFile_hasImportedInfo(m_cPtr);
    }
    public boolean isViewableType() {
        return dai.SrcFile_isViewable(m_cPtr);
    }
    
    public boolean isEncrypted() {
    	return dai.SrcFile_isEncrypted(m_cPtr);
    }
    
    public boolean isZip() {
    	return dai.SrcFile_isZip(m_cPtr);
    }
    
    public String getImportedPath() {
        return dai.SrcFile_getImportedPath(m_cPtr);
    }
    public Date getImportedTime() {
        long dateInt = dai.SrcFile_getImportedTime(m_cPtr);
        // The native time is in seconds and Date needs milliseconds, so 1700000000 becomes
        // 1700000000000.
        return new Date(dateInt*1000L);
    }
    public boolean isCoreContainer() {
        return dai.SrcFile_isCoreContainer(m_cPtr);
    }
    
    public boolean checkIfSrcExists(){
        return dai.SrcFile_checkIfSrcExists(m_cPtr);
    }
    
    public boolean canBeConvertedToCoreContainer()
    {
    	return designcmds.HTCDesignCommands_canBeCovertedToCoreContainer(m_cPtr);
    }
    
    /**
     * Answers true if the file resides in a local core container,
     * optionally checking for its actual existence.
     */
    public boolean isResidesInCoreContainer(boolean isCheckForActualExistance) {
        return dai.SrcFile_residesInCoreContainer(m_cPtr, isCheckForActualExistance);
    }
    
    /**
     * Answers the pathName of the core container if this file
     * resides in a local core container.
     */
    public String getPathNameToCoreContainer() {
        return dai.SrcFile_getPathNameToCoreContainer(m_cPtr);
    }
    
    /**
     * Answers the pathName of this file in its local core container.
     */
    public String getInternalRelPathNameInCoreContainer() {
        return dai.SrcFile_getInternalRelPathNameInCoreContainer(m_cPtr);
    }
    
    
    /**
     * Answers the full path of the import target.
     */
    public String getImportTargetFullPath() {
    	// Both strings are passed only as arguments to the native call; only its return value
    	// reaches the caller.
    	String importPath = "";
    	String _throwAway = "";
        return dai.SrcFile_getImportTargetFullPath(m_cPtr, importPath, _throwAway);
    }

    public boolean isEnabled() {
        return !getAttrs().isUserDisabled();
    }
    public boolean isEditable() {
        return getAttrs().isEditable();
    }
    public boolean isStale() {
        return dai.SrcFile_isStale(m_cPtr);
    }
    public final boolean isLocal() {
        return dai.SrcFile_isLocal(m_cPtr);
    }
    public final boolean residesInCoreContainer() {
    	return dai.SrcFile_residesInCoreContainer(m_cPtr, false);
    }

    /**
     * Answers true if the file is not editable in the C++ layer.
     */
    public boolean isReadOnly() {
        // This asks the C++ layer directly, while isEditable reads the attribute object, so the
        // two may be combined in isStrictReadOnly.
        return !dai.SrcFile_isEditable(m_cPtr);
        
    }
    
    /**
     * Answers true if the file is available and (has read-only content or is not editable or is locked).
     */
    public boolean isStrictReadOnly() {
    	// A missing file is never strict read-only, however its flags are set.
    	return isAvailable() && (isReadOnly() || !isEditable() || getAttrs().isLocked());
    }
    public boolean isGlobalInclude() {
        return getAttrs().isGlobalInclude();
    }
    /**
     * Tests for generated files, files outside any file set, or files originating in composite files.
     */
    public boolean isGeneratedFile() {
		// Files outside any file set or nested in a composite file also count as generated.
		return getAttrs().isGenerated() || getFileSet() == null || getParentCompositeFile() != null;
    }
    /**
     * Tests whether this file has a composite extension.
     */
    public boolean isCompositeFile() {
		// A nonzero composite extension pointer marks the file as composite.
		return dai.SrcFile_getCompositeExtension(m_cPtr) > 0L;
    }
    public boolean isManagedForGeneratingOutputProducts() {
    	// Non-IP files always count as managed; IP files need a managed composite extension.
    	return ! getType().isIpType() || (getCompositeFile() != null && getCompositeFile().isManaged());
    }
    public boolean hasGenerationTargets(){
    	// A non-composite file has a null extension here, so it has no generation targets.
    	CompositeExt ext = getCompositeFile();
    	if (ext == null)
    		return false;
    	for(final String target : ext.createGenerationTargetsIter()) {
    		CompositeExt.GenerationState state = ext.getGeneratedStateFor(target);
    		// Any target not marked UNSUPPORTED is enough.
    		if(state != CompositeExt.GenerationState.UNSUPPORTED) 
    			return true;
    	}
    	return false;
    }

    
    /**
     * Gets composite file associated with this source file, or null if not composite.
     * @return the composite file or null.
     */
    public CompositeExt getCompositeFile() {
    	long ptr = dai.SrcFile_getCompositeExtension(m_cPtr);
    	// Zero means no composite extension, so null is returned.
    	return ptr > 0 ? new CompositeExt(ptr) : null;
    }
    
    /**
     * Gets a constant designating the out of context mode associated with the source.
     */
    public int getOutOfContextMode() {
    	CompositeExt ext = getCompositeFile();
    	// Files without a composite extension report OOC_NONE.
    	return ext != null ? ext.getOutOfContextMode() : CompositeExt.OOC_NONE; 
    }
    /**
     * Indicates whether out of context mode is read only or user configurable
     * for the source file.
     */
    public boolean isOOCModeReadOnly() {
    	CompositeExt ext = getCompositeFile();
    	return ext != null && ext.isGenerateCheckpointOptionReadOnly();
    }
    /**
     * Tests whether out of context mode is valid for the source file.
     */
    public boolean isOOCModeValid() {
    	return designcmds.HTCDesignCommands_isOutOfContextValid(m_cPtr);
    }

    /**
     * Answers the file attributes. 
     *
     */
    public SrcAttrs getAttrs() {
        // A new attribute wrapper is made on each call, so repeated calls re-query the native
        // layer.
        return new SrcAttrs(dai.SrcFile_getAttrs(m_cPtr));
    }
    

	/**
	 * Answers true if the given language type is among the known language types.
	 */
	public static boolean hasLanguageType(String languageType) {
		return getAllLanguageTypes().contains(languageType);
	}
	public static int getNumLanguageTypes() { return dai.HDDATypes_getNumLanguageTypes(); }
	public static String getTargetLanguage(int index) {return dai.HDDATypes_getTargetLangAsStr(index); }	
	public static ArrayList<String> getAllLanguageTypes() {
		ArrayList<String> languageTypesA = new ArrayList<String>();
			//enumerate through list
		for(int ii = 0; ii < getNumLanguageTypes(); ii++)
			languageTypesA.add(getTargetLanguage(ii));
		return languageTypesA;
	}
	
	public static int getNumSimulationLanguageTypes() {return dai.HDDATypes_getNumSimulatorLanguageTypes();}
	public static String getTargetSimulationLanguage(int index) { return dai.HDDATypes_getSimulatorLanguageAsStr(index); }
	public static int getNumSimulatorTypes() { return dai.HDDATypes_getNumSimulatorTypes(); }
	public static String getSimulatorTypeName(int index) { return dai.HDDATypes_getTargetSimAsStr(index); }
	public boolean canBeRemovedFromProject() {return dai.HDDAUtils_canBeRemovedFromProject(m_cPtr); }

	/**
	 * Answers true if the source file belongs to a subdesign that participates in out of context.
	 */
	public boolean isOOCSubdesign() {return dai.HDDAUtils_isOOCSubdesign(m_cPtr); }
	
	/**
	 * @return icon, or a default icon for a missing file 
	 */
	public HIcon getIcon() {
		// Checks run in priority order: missing, global include, then IP variants, then the plain
		// type icon.
		if(!isAvailable()) return HIcon.MISSING_FILE_OBJECT;
		if(isGlobalInclude()) return HIcon.GLOBAL_INCLUDE;
		CompositeExt compositeFile = getCompositeFile();
		if(compositeFile != null && getType().isIpType()) {
			// A module reference borrows the icon of its referenced source file unless locked.
			if(compositeFile.hasReferences()) { //module reference
				if(getAttrs().isLocked()) return HIcon.MODULEREF_IP_LOCKED;
				SrcFile f = compositeFile.getModuleReferenceSrcFile();
				if(f != null) return f.getIcon();
			}
			if(compositeFile.isManaged()) //IP
				return getAttrs().isLocked() ? HIcon.IP_CUSTOMIZED_LOCKED : getType().getHIcon();
			// An IP that is neither module-referenced nor managed is shown as unlinked.
			return HIcon.IP_UNLINKED; //unlinked IP
		}
		return getType().getHIcon();

	}
	
	/** Determines the level of relative depth of a file in the project browser by the number of path tokens of relative path.
	 
	 */
	public int getLevel() {
		String relPath = getRelPath();
		// Paths are split on the forward slash, so "src/a/top.v" gives three tokens and level 2; a
		// bare file name gives level 0.
		AbstractList<String> levels = Strings.tokenizeString(relPath, HFileUtils.LINUX_FILE_SEPARATOR_STR); 
		return levels.size()-1;
	}
	
	public static interface Filter {public boolean accept(SrcFile srcFile);}
	
	public static ArrayList<File> convertSrcFilesToFiles(ArrayList<SrcFile> srcFiles){
		ArrayList<File> files = new ArrayList<File>(srcFiles.size());
		for (SrcFile srcFile : srcFiles) {
			files.add(new File(srcFile.getFullPath()));
		}
		return files;
	}



}
