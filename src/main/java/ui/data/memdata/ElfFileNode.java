/*
 * Lightweight wrapper over a native processor node that gives its instance hierarchy, processor
 * name, associated ELF file and file set.
 */
package ui.data.memdata;

import ui.data.common.ThinWrapper;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;

public class ElfFileNode extends ThinWrapper {

    public   ElfFileNode(long cPtr) {
        super(cPtr);
    }

    public String getInstanceHierarchy() {
        return memtrani.HMTProcessorNode_getInstanceHierarchy(m_cPtr);
    }

    public String getName() {
        return memtrani.HMTProcessorNode_getProcessorName(m_cPtr);
    }

    /**
     * A zero native pointer means there is no file and gives null; getFileSet follows the same
     * rule.
     */
    public SrcFile getElfFile() {
        long cPtr = memtrani.HMTProcessorNode_getAssociatedElfFile(m_cPtr);
        return (cPtr != 0) ? new SrcFile(cPtr) : null;
    }

    public FileSet getFileSet() {
        long cPtr = memtrani.HMTProcessorNode_getFileSet(m_cPtr);
        return (cPtr != 0) ? new FileSet(cPtr) : null;
    }


    /**
     * Formats as the file set name, " - ", then the processor name, so it needs a non-null file
     * set.
     */
    @Override
    public String toString() {
        return getFileSet().getName() + " - " + getName();
    }

}
