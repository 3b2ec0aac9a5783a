/*
 * Fronts the native partition manager. Lookups of partition definitions and configurations, and
 * the name-uniqueness checks, go straight to partitioni. The source-file and fileset searches run
 * in Java over the reconfigurable-module filesets. Each search builds a fresh FileSetVector, has
 * native code fill it and then iterates it, so results match the native state at call time.
 * Returned PartitionDef and PartitionConfig wrappers never own their native objects.
 */
package ui.data.partition;

import java.io.File;

import ui.data.design.FileSet;
import ui.data.design.FileSetIter;
import ui.data.design.FileSetVector;
import ui.data.design.SrcFile;
import ui.utils.file.HFileUtils;

public class PartitionMgr {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;
    
    public PartitionMgr(long cPtr, boolean cMemoryOwn)
    {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }
    
    public static long getCPtr(PartitionMgr obj)
    {
        return (obj == null) ? 0 : obj.swigCPtr;
    }
    
    /**
     * An owning wrapper can't be released: the call clears ownership and throws, which leaves the
     * address in place for a later call to zero.
     */
    public synchronized void delete()
    {
        if (swigCPtr != 0)
        {
            if (swigCMemOwn)
            {
                swigCMemOwn = false;
                throw new UnsupportedOperationException(
                        "C++ destructor does not have public access");
            }
            
            swigCPtr = 0;
        }
    }
    
    
	/**
	 * Tries each reconfigurable-module fileset in turn and returns the first match for the file's
	 * OS-independent path. It returns null when no fileset holds the file or when there are no
	 * filesets.
	 */
	public SrcFile findSrcFile(File file) {
		for (FileSet fileSet : getFileSetIter()) {
            // The path is converted again for every fileset in the loop.
            SrcFile srcFile = findSrcFile(fileSet,
            		HFileUtils.getOSIndependentPath(file));
            if (srcFile != null) {
                return srcFile;
            }
        }
		return null;
	}

	public FileSetIter getFileSetIter() {
        // Each call makes a new vector, and native code fills it with every reconfigurable-module
        // fileset before iteration starts.
        FileSetVector vec = new FileSetVector();
        getAllRmFilesets(vec);
        return vec.createIter();
    }
	
    /**
     * Find the fileset with the given name
     */
    public FileSet findFileSet(String fileSetName) {
		for (FileSet fileSet : getFileSetIter()) {
        	// With assertions off, a null name would throw NullPointerException on the next line
        	// instead.
        	assert(fileSet.getName() != null);
        	// The match is exact and case-sensitive; a null fileSetName matches nothing, so the
        	// result is null.
        	if (fileSet.getName().equals(fileSetName)) {
        		return fileSet;
        	}
        }
		return null;
	}

	/**
     * Find src file in the fileset with given full path name
     */
    public SrcFile findSrcFile(FileSet fileSet, String fullPath) {
        // A null fileset gives null instead of an exception.
        if (fileSet == null)
            return null;
        
        SrcFile srcFile = fileSet.findSrcFile(fullPath);
        return srcFile;
    }
	
	public PartitionDef getPartitionDef(String name) {
		long cPtr = partitioni.PartitionMgr_getPartitionDef(swigCPtr, name);
		// A zero address from native code, meaning no definition is found, becomes null.
		return (cPtr == 0) ? null : new PartitionDef(cPtr, false);
	}

	public long getPartitionDefsSize() {
		return partitioni.PartitionMgr_getPartitionDefsSize(swigCPtr);
	}

	public PartitionConfig getConfiguration(String name) {
		long cPtr = partitioni.PartitionMgr_getConfiguration(swigCPtr, name);
        return (cPtr == 0) ? null : new PartitionConfig(cPtr, false);
	}

	/**
	 * Returns null when native code gives a zero address for the current configuration.
	 */
	public PartitionConfig getCurrentPRconfig() {
		long cPtr = partitioni.PartitionMgr_getCurrentPRconfig(swigCPtr);
        return (cPtr == 0) ? null : new PartitionConfig(cPtr, false);

	}

	public boolean rmHasPartitionDefInstances() {
		return partitioni.PartitionMgr_rmHasPartitionDefInstances(swigCPtr);
	}

	public void print(SWIGTYPE_p_std__ostringstream stream) {
		partitioni.PartitionMgr_print(swigCPtr, SWIGTYPE_p_std__ostringstream.getCPtr(stream));
	}

	public long getPartitionDefs(PartitionDefVector pdefs) {
		return partitioni.PartitionMgr_getPartitionDefs(swigCPtr, PartitionDefVector.getCPtr(pdefs));
	}

	public long getConfigurations(PartitionConfigVector configs) {
		return partitioni.PartitionMgr_getConfigurations(swigCPtr, PartitionConfigVector.getCPtr(configs));
	}

	public void getAllRmFilesets(FileSetVector rmFileSets) {
		partitioni.PartitionMgr_getAllRmFilesets(swigCPtr, FileSetVector.getCPtr(rmFileSets));
	}

	public boolean isUniquePartitionDefName(String name) {
		return partitioni.PartitionMgr_isUniquePartitionDefName(swigCPtr, name);
	}

	public boolean isUniqueReconfigModuleName(String name) {
		return partitioni.PartitionMgr_isUniqueReconfigModuleName(swigCPtr, name);
	}

	public boolean isUniqueConfigurationName(String name) {
		return partitioni.PartitionMgr_isUniqueConfigurationName(swigCPtr, name);
	}
	
}
