/*
 * Non-owning wrapper over a native ELF association record that exposes its name and path. The
 * record's list of source files can be read through an iterator, cleared, or extended one file at
 * a time. Every call forwards the held pointer to memtrani.
 */
package ui.data.memdata;

import ui.data.common.Wrapper;
import ui.data.design.SrcFile;
import ui.data.design.SrcFileIter;

public class ElfAssocInfo  extends Wrapper {

    public ElfAssocInfo(long elfAssocPtr) {
        super(elfAssocPtr, false);
    }

    @Override
    public void deleteCObject() {
         memtrani.delete_HMTMemElfAssocInfo(m_cPtr);
    }

    public String getName() {
        return memtrani.HMTMemElfAssocInfo_getName(m_cPtr);
    }

    public String getPath() {
        return memtrani.HMTMemElfAssocInfo_getPath(m_cPtr);
    }

    public SrcFileIter getFiles() {
        return new SrcFileIter(memtrani.HMTMemElfAssocInfo_createSrcFilesIter(m_cPtr), null);
    }

    public void clearFiles() {
         memtrani.HMTMemElfAssocInfo_clearFiles(m_cPtr);
    }

    public void addFile(SrcFile srcFile) {
       memtrani.HMTMemElfAssocInfo_addFile(m_cPtr, srcFile.getCPtr());
    }

}
