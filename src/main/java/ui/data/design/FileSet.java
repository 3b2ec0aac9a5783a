/*
 * Wraps a handle to one file set and answers questions about its type, constraint options, option
 * objects and source files through dai calls. Mode and ConstrSetType turn integer ids from dai
 * into enum constants, falling back to UNKNOWN. Most file queries walk the GUI-filtered iterator
 * from createSrcFileIter and scan it linearly; createAllSrcFileIter and getAllSrcFiles use the
 * unfiltered one. COMPARATOR orders sets by FileSetType ordinal, then by handle.
 */
package ui.data.design;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import ui.cmd.CommandsProcessor;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.common.TaskStatus;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.ThinWrapper;
import ui.data.device.model.DeviceInfo;
import ui.data.netlist.NetlistOptions;
import ui.data.rtl.ElaborateOptions;
import ui.data.rtl.SimFileSetOptions;
import ui.icon.HIcon;
import ui.project.Project;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;

public class FileSet extends ThinWrapper implements Selectable, TclObject
{
	/**
	 * Each constant reads its id from dai when the enum class is first initialised, so ids can
	 * only be compared at runtime, never assumed.
	 */
	public static enum Mode
	{
		RTL(dai.get_HDDATypes_DM_RTL()),
		GATE(dai.get_HDDATypes_DM_GATELVL()),
		PIN_PLANNING(dai.get_HDDATypes_DM_PINAHEAD()),
		SCRATCH_IOPLANNER(dai.get_HDDATypes_DM_SCRATCH_IOPLANNER()),
		UNKNOWN(dai.get_HDDATypes_DM_UNKNOWN());

		public int m_id;

		private Mode(int id){ m_id = id;}

		/**
		 * Linear scan in declaration order, so the first constant with a matching id wins; an id
		 * that matches none gives UNKNOWN rather than null.
		 */
		public static Mode getMode(int id)
		{
			for(Mode mode : values())
			{
				if(mode.m_id == id)
					return mode;
			}
			return UNKNOWN;
		}
	}

	/**
	 * Each constant caches its display name from dai in the constructor; getType(String) matches
	 * against those cached names.
	 */
	public static enum ConstrSetType
	{
		UCF(dai.get_HDDATypes_CT_UCF()),
		XDC(dai.get_HDDATypes_CT_SDC()),
		UNKNOWN(dai.get_HDDATypes_CT_UNKNOWN());

		private int m_id;
		private String m_name;

		private ConstrSetType(int id)
		{
			m_id = id;
			m_name = dai.HDDATypes_getConstrsTypeAsString(m_id);
		}

		public int getID()
		{
			return m_id;
		}

		String getName()
		{
			return m_name;
		}

		public static ConstrSetType getType(int id)
		{
			for(ConstrSetType type : values())
			{
				if(type.m_id == id)
					return type;
			}
			return UNKNOWN;
		}

		public boolean isUCF()
		{
			return m_id == UCF.getID();
		}

		public boolean isXDC()
		{
			return m_id == XDC.getID();
		}

		/**
		 * Case-sensitive exact match against the cached names; a name that matches none gives
		 * UNKNOWN.
		 */
		public static ConstrSetType getType(String name)
		{
			for(ConstrSetType type : values())
			{
				if(type.m_name.equals(name))
					return type;
			}
			return UNKNOWN;
		}
	}

	/**
	 * Stateless, so one shared instance serves every caller.
	 */
	public static final FileSetComparator COMPARATOR = new FileSetComparator();

    public FileSet(long cPtr)
    {
        super(cPtr);
    }

    public FileSet(long cPtr, boolean cOwnMem)
    {
        super(cPtr);
    }

    //TclObject
    @Override
    public TclAny getTclAny()
    {
        // The TclAny is created empty and then filled by dai through its handle, so the caller
        // gets the populated object.
        TclAny any = new TclAny();
        dai.getTclAnyForFileSet(getCPtr(), any.getCPtr());
        return any;
    }

    @Override
    public String getName()
    {
        return dai.FileSet_getName(getCPtr());
    }

    public String getSelectableName(Object contextObj)
    {
        return getName();
    }

	@Override
	public RDISelectableType getObjectType()
	{
		return RDISelectableType.FILE_SET;
    }

    @Override
    public String getTypeName()
    {
        FileSetType type = getType();
        // Every constraint set type shows the same label "Constraint Set"; any other type shows
        // its enum constant name.
        return type.isConstraintSetType() ? "Constraint Set" : type.name();
    }

    public boolean isSimulationType()
    {
        FileSetType type = getType();
        return type.equals(FileSetType.getSimulationSetType());
    }

	@Override
	public String getInfo(boolean html)
	{
		return getName();
	}

    public HIcon getIcon(boolean openedFolder)
    {
    	return getType().getHIcon(openedFolder);
    }

	@Override
	public String toString()
	{
		return getName();
	}


	// FileSet methods
	public FileSetType getType()
	{
		// An index that is negative or not below the number of FileSetType constants maps to the
		// unknown set type instead of throwing.
		int index = dai.FileSet_getType(getCPtr());
		if(index >= 0 && index < FileSetType.values().length)
			return FileSetType.values()[index];
		return FileSetType.getUnknownSetType();
	}

	/**
	 * FileSetType is an enum, so reference equality identifies the design constant.
	 */
	public static boolean isDesignType(FileSetType type){ return FileSetType.getDesignSetType() == type; }

	public boolean isTypeDetermined()
	{
		// A set whose type is not a constraint set is always determined; a constraint set counts
		// as determined only once it has at least one GUI-visible file.
		return !getType().isConstraintSetType() || !isEmpty();
	}

	public DeviceInfo getTargetPart()
	{
		// The constraint options handle is fetched again on each call, and the getters below do
		// the same.
		long constrsOptionsPtr = dai.FileSet_getConstrsOptions(getCPtr());
		return new DeviceInfo(dai.HADAConstrsOptions_getTargetPart(constrsOptionsPtr));
	}

	public SrcFile getTargetCnsFile()
	{
		long constrsOptionsPtr = dai.FileSet_getConstrsOptions(getCPtr());
		// The target file path is resolved through getSrcFile, so the result is null when that
		// file is not in this set.
		File targetUCF = new File(dai.HADAConstrsOptions_getTargetFile(constrsOptionsPtr));
		return getSrcFile(targetUCF);
	}

	public ConstrSetType getCnsSetType()
	{
		long constrsOptionsPtr = dai.FileSet_getConstrsOptions(getCPtr());
		int id = dai.HADAConstrsOptions_getConstrsType(constrsOptionsPtr);
		return ConstrSetType.getType(id);
	}

	/**
	 * Names come back in declaration order with UNKNOWN left out; these are the names
	 * getCnsSetType(String) accepts.
	 */
	public static List<String> getCnsSetTypeValues()
	{
		List<String> values = new ArrayList<>();
		for(ConstrSetType type : ConstrSetType.values())
		{
			if(!type.equals(ConstrSetType.UNKNOWN))
				values.add(type.getName());
		}
		return values;
	}

	/**
	 * A name that matches no constant yields UNKNOWN's id.
	 */
	public static int getCnsSetType(String name)
	{
		return ConstrSetType.getType(name).getID();
	}

	public ElaborateOptions getOptions()
	{
		long cPtr = dai.FileSet_getSrcOptions(m_cPtr);
		return new ElaborateOptions(cPtr, false);
	}

	public SimFileSetOptions getSimFileSetOptions()
	{
		return new SimFileSetOptions(dai.FileSet_getSimOptions(m_cPtr), false);
	}

	public String getDefaultSourceDir()
	{
		return dai.FileSet_getNewSrcsDir(m_cPtr);
	}

	public String getRelSrcDir()
	{
		return dai.FileSet_getRelSrcDir(m_cPtr);
	}

	public boolean isEmpty()
	{
		// Uses the count from dai, whereas getSrcFileCount walks the iterator one file at a time.
		return dai.FileSet_guiSrcFileCount(m_cPtr) == 0;
	}

	public void setEnabled(boolean enabled, SrcFile sourceFile)
	{
		// The setter takes a vector, so the single file is wrapped in one; the flag is inverted
		// because dai stores a disabled state.
		SrcFileVector sourceFileVector = new SrcFileVector();
		sourceFileVector.pushBack(sourceFile);
		dai.FileSet_setUserDisabled(m_cPtr, sourceFileVector.getCPtr(), !enabled);
	}

	public SrcFileIter createSrcFileIter()
	{
		// GUI-filtered iterator that most scans in this class rely on; the null argument is passed
		// as the owner.
		long cPtr = dai.FileSet_createGUISrcFileIter(m_cPtr);
		return new SrcFileIter(cPtr, null);
	}

	public SrcFileIter createAllSrcFileIter()
	{
		return new SrcFileIter(dai.getUnfilteredSrcFileIter(m_cPtr), null);
	}

	public Stream<SrcFile> getAllSrcFiles() {
		// Sequential stream over the unfiltered iterator, so it can include files the GUI iterator
		// hides.
		return StreamSupport.stream(createAllSrcFileIter().spliterator(), false);
	}

	private void clearSelection(SelectionMgr selection)
	{
		selection.removeType(this, RDISelectableType.SRC_FILE);
	}

	public boolean checkImportConflicts(SrcImporter importer, boolean useRecursion)
	{
		TaskStatus status = CommandsProcessor.getTaskStatus();
		// Passes the TEST_RUN_ONLY action id and the current task status; the boolean comes
		// straight from the dai import call.
		return dai.FileSet_importSrcs(m_cPtr, importer.getCPtr(), SrcImportAction.TEST_RUN_ONLY.m_id, useRecursion, status.getCPtr());
	}

	/**
	 * The default library is always included even when no file uses it; the HashSet drops
	 * duplicates and names that fail Strings.isValid are skipped. The result is sorted ascending,
	 * so files in "b", "a" and "b" give "a", "b" plus the default in sorted position.
	 */
	public Collection<String> getLibraries()
	{
		HashSet<String> libSet = new HashSet<String>();
		libSet.add(SrcFile.getDefaultLibrary());
		SrcFileIter it = createSrcFileIter();
		while (it.hasNext())
		{
			SrcFile srcFile = it.next();
			String lib = srcFile.getLibrary();
			if(Strings.isValid(lib))
				libSet.add(lib);
		}

		ArrayList<String> libs = new ArrayList<String>();
		for (String lib : libSet)
			libs.add(lib);

		Collections.sort(libs);
		return libs;
	}

	public ArrayList<SrcFile> getSrcFiles()
	{
		ArrayList<SrcFile> files = new ArrayList<>();
		SrcFileIter it = createSrcFileIter();
		while(it.hasNext())
			files.add(it.next());
		return files;
	}

	public List<File> getFiles()
	{
		List<File> files = new ArrayList<>();
		SrcFileIter itr = createSrcFileIter();
		while(itr.hasNext())
		{
			files.add(itr.next().getFile());
		}
		return files;
	}

	public SrcFileIter getSrcFileIter()
	{
		return createSrcFileIter();
	}

    public int getSrcFileCount()
    {
        // Counts by full iteration, so the cost grows with the number of GUI-visible files.
        int i = 0;
        SrcFileIter fi = getSrcFileIter();
        for (SrcFile f : fi)
        {
            i++;
        }
        return i;
    }

	public ArrayList<SrcFile> getSrcFiles(SrcFileType type)
	{
		ArrayList<SrcFile> files = new ArrayList<>();
		for(SrcFile srcFile : getSrcFileIter())
		{
			if(srcFile.getType().equals(type)) files.add(srcFile);
		}
		return files;
	}

	public ArrayList<SrcFile> getSrcFiles(Collection<SrcFileType> types)
	{
		ArrayList<SrcFile> files = new ArrayList<>();
		for(SrcFile srcFile : getSrcFileIter())
		{
			if(types.contains(srcFile.getType())) 
				files.add(srcFile);
		}
		return files;
	}

	/**
	 * Compares by reference, unlike getSrcFiles(SrcFileType), which uses equals.
	 */
	public boolean contains(SrcFileType type)
	{
		for(SrcFile srcFile : getSrcFileIter())
		{
			if(type == srcFile.getType())
				return true;
		}
		return false;
	}

	public SrcFile getSrcFile(File file)
	{
    	// A null file gives null here, while findFileInSet throws for the same input.
    	if(file == null) 
    		return null;
    	// The path is made absolute before lookup; a zero handle from dai means no match.
    	long cptr = dai.FileSet_getSrcFile(m_cPtr, HFileUtils.getAbsolutePath(file));
    	return cptr != 0 ? new SrcFile(cptr) : null;
    }

	// Finds the source file in the set, also matching files by their imported path.
	public SrcFile findFileInSet(File file)
	{
		if(file == null) 
			throw new NullPointerException("null file in findFileInSet");
		SrcFile srcFile = getSrcFile(file);
		if (srcFile != null) 
			return srcFile;

		// Fallback scan over GUI files comparing against each imported path; File.equals compares
		// path strings, so the two paths must be spelled alike to match, and the first match ends
		// the loop.
		Iterator<SrcFile> itr = getSrcFiles().iterator();
		while(itr.hasNext() && srcFile == null)
		{
			SrcFile sf = itr.next();
			String impFilePath = sf.getImportedPath();
			File impFile = (impFilePath != null) ? new File(impFilePath) : null;
			if(file.equals(impFile)) srcFile = sf;
		}
		return srcFile;
	}

    public SrcFile findSrcFile(String fullPath)
    {
        // An invalid path short-circuits to null without calling dai.
        if(!Strings.isValid(fullPath)) 
        	return null;
        long cptr = dai.FileSet_GuiFindSrcFile(m_cPtr, fullPath);
        return cptr != 0 ? new SrcFile(cptr) : null;
    }

	public void setSrcFileType(SrcFileVector srcFileVector, SrcFileType type)
	{
		dai.FileSet_setType(m_cPtr, srcFileVector.getCPtr(), type.getCPtr());
	}

    public void setLibrary(SrcFileVector sfv, String newName)
    {
	    dai.FileSet_setLibrary(m_cPtr, sfv.getCPtr(), newName);
    }

    /**
     * Collects every GUI file under the directory, then sets their library in one call to the
     * vector overload.
     */
    public void setLibrary(File dir, String newName)
    {
        SrcFileVector filesToSet = new SrcFileVector();
        SrcFileIter it = createSrcFileIter();
        while (it.hasNext())
        {
            SrcFile sf = it.next();
            File f = sf.getFile();
            // Containment is a prefix test on canonical paths, so a file matches only when it
            // lies under the directory.
            String dirPath = HFileUtils.getCanonicalPath(dir);
            String filePath = HFileUtils.getCanonicalPath(f);
            // Adding the separator stops sibling names from matching: with dir /a/b the prefix is
            // /a/b/, so /a/b/x.v matches and /a/bc/x.v does not.
            String dirPrefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
            if (filePath.startsWith(dirPrefix))
            {
                filesToSet.pushBack(sf);
            }
        }
        setLibrary(filesToSet,newName);
    }

	public boolean hasAvailableFiles()
	{
		for(SrcFile srcFile : getSrcFileIter())
		{
			if(srcFile.isAvailable()) 
				return true;
		}
		return false;
	}

	public boolean hasSynthesizableSources()
	{
		// Block set types report true without asking dai; every other type defers to the utility
		// query.
		if(!getType().isBlockSetType())
			return dai.HDDAUtils_hasSynthesizableSources(m_cPtr);
		return true;
	}

	public boolean hasAvailableIPFiles()
	{
		for(SrcFile srcFile : getSrcFileIter())
		{
			if(srcFile.isAvailable() && srcFile.getType().isIpType())
				return true;
		}
		return false;
	}

	public boolean hasAvailableBDFiles()
	{
		for(SrcFile srcFile : getSrcFileIter())
		{
			if(srcFile.isAvailable() && srcFile.getType().isBDType())
				return true;
		}
		return false;
	}

	public boolean hasNgcFiles()
	{
		for(SrcFile srcFile : getSrcFileIter())
		{
			SrcFileType type = srcFile.getType();
			// Either of the two netlist-type checks is enough to return true on the first such
			// file.
			if(type.isNgcType() || type.isNgoType()) return true;
		}
		return false;
	}

	public boolean isLocal(File file)
	{
		SrcFile sf = getSrcFile(file);
		// False both when the file is not in the set and when it is present but not local.
		return sf != null && sf.isLocal();
	}

	public boolean isStale()
	{
		return dai.FileSet_isStale(m_cPtr);
	}

	public boolean useBlackBoxStub()
	{
		return dai.FileSet_useBlackboxStub(m_cPtr);
	}

	/**
	 * Null sorts before any set; sets of different types order by FileSetType ordinal, so a type
	 * with ordinal 2 sorts after one with ordinal 0 (2 - 0 = 2). Sets of the same type order by
	 * the difference of their handles cast to int.
	 */
	public static class FileSetComparator implements Comparator<FileSet>
	{
		@Override
		public int compare(FileSet s1, FileSet s2)
		{
			// Identical references, including two nulls, compare equal before any null check.
			if(s1 == s2)
				return 0;

			if(s1 == null || s2 == null)
				return s1 == null ? -1 : 1;

			int n = s1.getType().ordinal() - s2.getType().ordinal();
			return n == 0 ? (int)(s1.getCPtr() - s2.getCPtr()) : n;
		}
	}

	public String getUpdateNetlistTopModule()
	{
		return null;
	}
	public ArrayList<String> getUpdateNetlistDirs()
	{
		return new ArrayList<String>();
	}

	/**
	 * The raw id from dai goes through Mode.getMode, so an unrecognised id gives UNKNOWN.
	 */
	public Mode getDesignMode()
	{
		int id = dai.FileSet_getDesignMode(m_cPtr);
		return Mode.getMode(id);
	}

	public NetlistOptions getEDIFOptions()
	{
		long cPtr = dai.FileSet_getEDIFOptions(m_cPtr);
		return new NetlistOptions(cPtr, false);
	}

	public String getTopModuleName()
	{
		return dai.HADAUtils_getTopModuleGuiHelper(m_cPtr);
	}

	public void setEDIFTopFile(File file)
	{
		TaskStatus status = CommandsProcessor.getTaskStatus();
		// The file is passed by canonical path, together with the current task status.
		dai.HADAUtils_setEDIFTopFile(m_cPtr, HFileUtils.getCanonicalPath(file), status.getCPtr());
	}

	public boolean bdDesignExists(String designName)
	{
		SrcFileIter iter = createSrcFileIter();

		// The query name is cut at its first dot, so "top.bd" and "top" are both looked up as
		// "top".
		if (designName.contains(".")) 
			designName = designName.substring(0, designName.indexOf("."));

		while(iter.hasNext())
		{	
			SrcFile srcFile =  iter.next();
			if(srcFile.isCompositeFile() && srcFile.getType().isBDType())
			{
				String name = srcFile.getName();
				// Each composite block-design file name is cut at its first dot before comparison,
				// so "top.bd" matches "top".
				if(name.substring(0, name.indexOf(".")).equals(designName))
					return true;
			}
		}
		
		return false;
	}

	public ArrayList<SrcFile> getWrapperCompositeFiles()
	{
		ArrayList<SrcFile> arr = new ArrayList<SrcFile>();

		SrcFileIter iter = createSrcFileIter();
		while(iter.hasNext())
		{	
			SrcFile srcFile =  iter.next();
			// Keeps files that are composite, not IP, available and enabled; all four conditions
			// must hold.
			if (srcFile.isCompositeFile() && !srcFile.getType().isIpType() && srcFile.isAvailable() 
				&& srcFile.isEnabled())
				arr.add(srcFile);
		}

		return arr;
	}

	public SrcFile getOOCRootCompositeFile()
	{
		long l = dai.FileSet_getOOCRootCompositeFile(getCPtr());
		// A zero handle means there is no root composite, so null is returned.
		return l != 0 ? new SrcFile(l) : null;
	}

	public boolean doesBelongToSameProject(Project p)
	{
		long l = dai.FileSet_getFileMgr(getCPtr());
		// Membership is decided by comparing file manager handles, so p must be non-null.
		if(p.getFileMgr().getCPtr() == l)
			return true;

		return false;
	}

}
