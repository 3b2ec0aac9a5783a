/*
 * Wraps a handle to a summary of changes in one file set. FileCollection and StatusProperties map
 * named categories to ids from dai_auto, and counts, iterators and status flags are fetched per
 * collection by passing that id. getDeletedFiles and getImportedFiles expand each listed file
 * through its composite children, and getChangeSummary renders every collection as text under the
 * file set name.
 */
package ui.data.design;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

import ui.data.common.ThinWrapper;

public class FileSetChangeSummary extends ThinWrapper
{
    
    /**
     * MAX carries the number of collections rather than naming one, so loops over values() skip
     * it.
     */
    public static enum FileCollection
    {
        AVAILABLE_FILES("AVAILABLE_FILES", dai_auto.get_HADAFileSetChangeSummary_kFSCSCID_AvailableFiles()),
        MISSING_FILES("MISSING_FILES", dai_auto.get_HADAFileSetChangeSummary_kFSCSCID_MissingFiles()),
        NEW_FILES("NEW_FILES", dai_auto.get_HADAFileSetChangeSummary_kFSCSCID_NewFiles()),
        DELETED_FILES("DELETED_FILES", dai_auto.get_HADAFileSetChangeSummary_kFSCSCID_DeletedFiles()),
        MODIFIED_FILES("MODIFIED_FILES", dai_auto.get_HADAFileSetChangeSummary_kFSCSCID_ModifiedFiles()),
        STALE_FILES("STALE_FILES", dai_auto.get_HADAFileSetChangeSummary_kFSCSCID_StaleFiles()),
        DISABLED_FILES("DISABLED_FILES", dai_auto.get_HADAFileSetChangeSummary_kFSCSCID_DisabledFiles()),
        ENABLED_FILES("ENABLED_FILES", dai_auto.get_HADAFileSetChangeSummary_kFSCSCID_EnabledFiles()),
        IMPORTED_FILES("IMPORTED_FILES", dai_auto.get_HADAFileSetChangeSummary_kFSCSCID_ImportedFiles()),
        LIB_CHANGED_FILES("LIB_CHANGED_FILES", dai_auto.get_HADAFileSetChangeSummary_kFSCSCID_LibChangedFiles()),
        TYPE_CHANGED_FILES("TYPE_CHANGED_FILES", dai_auto.get_HADAFileSetChangeSummary_kFSCSCID_TypeChangedFiles()),
        RELOCATED_FILES("RELOCATED_FILES", dai_auto.get_HADAFileSetChangeSummary_kFSCSCID_RelocatedFiles()),
        GLOBAL_INCLUDE_CHANGED_FILES("GLOBAL_INCLUDE_CHANGED_FILES", dai_auto.get_HADAFileSetChangeSummary_kFSCSCID_GlobalIncChangedFiles()),
        IS_USED_IN_CHANGED_FILES("IS_USED_IN_CHANGED_FILES", dai_auto.get_HADAFileSetChangeSummary_kFSCSCID_IsUsedInChangedFiles()),
        IS_VISIBLE_CHANGED_FILES("IS_VISIBLE_CHANGED_FILES", dai_auto.get_HADAFileSetChangeSummary_kFSCSCID_IsVisableChangedFiles()),
        COMPOSITE_FILE_CHANGED_FILES("COMPOSITE_FILE_CHANGED_FILES", dai_auto.get_HADAFileSetChangeSummary_kFSCSCID_CompositeFileChangedFiles()),
        MAX("MAX", dai_auto.get_HADAFileSetChangeSummary_kFSCSCID_NUM_OF_FILE_COLLECTIONS());
        
        private int m_id;
        private String m_name;
        
        /**
         * The label is stored separately so toString returns the fixed uppercase name.
         */
        private FileCollection(String name, int id)
        {
            m_id = id;
            m_name = name;
        }
        
        @Override
        public String toString()
        {
            return m_name;
        }
    }
    
    /**
     * Ids for summary-wide status flags; MAX holds their count.
     */
    public static enum StatusProperties
    {
        HAS_CHANGES(dai_auto.get_HADAFileSetChangeSummary_kFSCSSID_HasChanges()),
        PROP_CHANGED(dai_auto.get_HADAFileSetChangeSummary_kFSCSSID_PropChanged()),
        FILE_ORDER_CHANGED(dai_auto.get_HADAFileSetChangeSummary_kFSCSSID_FileOrderChanged()),
        MAX(dai_auto.get_HADAFileSetChangeSummary_kFSCSSID_NUM_OF_STATUS_PROPERTIES());
        
        private int m_id;
        
        private StatusProperties(int id)
        {
            m_id = id;
        }        
    }

    public FileSetChangeSummary(long cPtr)
    {
        super(cPtr);
    }
    
    
    public String getChangeSummary()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(getFileSet().getName()).append("\n");
        // values() includes MAX, which is not a collection and is skipped.
        for(FileCollection c : FileCollection.values())
        {
            if (c == FileCollection.MAX) continue;
            int count = getFilesCount(c);

            // must print header only if some files exist
            if(count > 0) sb.append(c.toString()).append("\n");

            // The iterator may be null when dai returns a zero handle, in which case only the
            // count check above adds to the text.
            SrcFileIter iter = createFilesIter(c);
            if (iter != null)
            {
                //Checking if any file exists
                if (iter.hasNext()) sb.append(c.toString()).append("\n");

                while(iter.hasNext())
                    sb.append(iter.next().getName()).append("\n");
            }
        }
        return sb.toString();
    }

    public SrcFileIter createImportedFilesIter()
    {
        long cPtr = dai_auto.HADAFileSetChangeSummary_createImportedFilesIter(m_cPtr);
        return new SrcFileIter(cPtr, null);
    }

    public SrcFileIter createDeletedFilesIter()
    {
        long cPtr = dai_auto.HADAFileSetChangeSummary_createDeletedFilesIter(m_cPtr);
        return new SrcFileIter(cPtr, null);
    }

    public ArrayList<SrcFile> getDeletedFiles()
    {
        ArrayList<SrcFile> arr = new ArrayList<>();
        SrcFileIter iter = createDeletedFilesIter();
        // Each deleted file is expanded with its composite contents; sets are merged per root
        // only, so a file reached from two roots appears twice.
        while(iter.hasNext())
            arr.addAll(getSrcFilesFromComposite(iter.next()));
        return arr;
    }
    public ArrayList<SrcFile> getImportedFiles()
    {
        ArrayList<SrcFile> arr = new ArrayList<>();
        SrcFileIter iter = createImportedFilesIter();
        while(iter.hasNext())
            arr.addAll(getSrcFilesFromComposite(iter.next()));
        return arr;
    }

    /**
     * Depth-first walk with an explicit stack instead of recursion; the root itself is included,
     * and the HashSet keeps one copy of each file reached within this root.
     */
    private Collection<SrcFile> getSrcFilesFromComposite(SrcFile compositeFile)
    {
        Set<SrcFile> allSrcFiles = new HashSet<>();
        Deque<SrcFile> stack = new ArrayDeque<>();
        stack.push(compositeFile);
        while(!stack.isEmpty())
        {
            SrcFile srcFile = stack.pop();
            allSrcFiles.add(srcFile);
            // A non-null composite means the file has children, which are pushed and expanded in
            // turn.
            CompositeExt composite = srcFile.getCompositeFile();
            if (composite != null)
            {
                for(SrcFile sf: composite.createSrcFileIter())
                    stack.push(sf);
            }
        }
        return allSrcFiles;
    }

    public FileSet getFileSet()
    {
        // A new wrapper is created on every call around the handle dai_auto returns.
        return new FileSet(dai_auto.HADAFileSetChangeSummary_getFileSet(m_cPtr));
    }

    public int getFilesCount(FileCollection fc)
    {
        return dai_auto.HADAFileSetChangeSummary_filesCount(m_cPtr, fc.m_id);
    }

    public boolean hasCompositeFiles()
    {
        return getFilesCount(FileCollection.COMPOSITE_FILE_CHANGED_FILES) > 0;
    }

    public SrcFileIter createFilesIter(FileCollection fc)
    {
        long cPtr = dai_auto.HADAFileSetChangeSummary_createFilesIter(m_cPtr, fc.m_id);
        // A zero handle means dai_auto has no iterator for this collection, so callers must handle
        // null, as getChangeSummary does.
        if (cPtr == 0)
        {
            return null;
        }
        return new SrcFileIter(cPtr, null);
    }

    public boolean getStatus(FileCollection fc)
    {
        return dai_auto.HADAFileSetChangeSummary_getStatus(m_cPtr, fc.m_id);
    }

    /**
     * True only when the given collection is nonempty and holds every counted file; MAX is not
     * summed.
     */
    public boolean isChangedOnly(FileCollection fc)
    {
        // With NEW_FILES at 3 and every other collection at 0, the total is 3 and equals the
        // NEW_FILES count, so the result is true; adding one MODIFIED_FILES gives a total of 4 and
        // false.
        int totalCount = 0;
        for(FileCollection c : FileCollection.values()) if (c != FileCollection.MAX) totalCount += getFilesCount(c);
        int fcCount = getFilesCount(fc);
        return (fcCount > 0) && (totalCount == fcCount);
    }
}
