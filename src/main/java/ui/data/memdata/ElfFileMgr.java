/*
 * Java facade over a native processor manager that is created from a FileMgr and owned by this
 * wrapper. It lists ELF files (all user files, those for one processor node, and the defaults) and
 * processor nodes for design and simulation. Each list is built by filling a fresh native vector
 * and copying it into an ArrayList. A node's ELF association is set through updateElfAssociation
 * and then committed with commitElfAssociation.
 */
package ui.data.memdata;

import java.util.ArrayList;
import java.util.Collections;

import ui.data.common.Wrapper;
import ui.data.design.FileMgr;
import ui.data.design.SrcFile;
import ui.data.design.SrcFileIter;
import ui.data.design.SrcFileVector;
import ui.utils.Strings;
import ui.utils.sort.NaturalOrderComparator;

public class ElfFileMgr  extends Wrapper {

    public ElfFileMgr(FileMgr mgr) {
        super(memtrani.new_HMTProcessorMgr(mgr.getCPtr(), false, 0), true);
    }

    @Override
    public void deleteCObject() {
        memtrani.delete_HMTProcessorMgr(m_cPtr);
    }

    /**
     * Fills a new native vector, then copies it element by element; getElfFiles and
     * getDefaultElfFiles use the same pattern.
     */
    public ArrayList<SrcFile> getAllUserElfFiles() {
        SrcFileVector vec = new SrcFileVector();
        memtrani.HMTProcessorMgr_getAllUserElfFiles(m_cPtr, vec.getCPtr());

        ArrayList<SrcFile> files = new ArrayList<>();
        SrcFileIter iter = vec.createIter();

        while (iter.hasNext()) {
            files.add(iter.next());
        }
        return files;
    }

    public ArrayList<SrcFile> getElfFiles(ElfFileNode node) {
        SrcFileVector vec = new SrcFileVector();
        memtrani.HMTProcessorMgr_getAllElfFilesForProcessor(m_cPtr, vec.getCPtr(), node.getCPtr());

        ArrayList<SrcFile> files = new ArrayList<>();
        SrcFileIter iter = vec.createIter();

        while (iter.hasNext()) {
            files.add(iter.next());
        }
        return files;
    }

    public  ArrayList<ElfFileNode> getDesignElfFiles()  {
        ElfFileNodeVector vec = new ElfFileNodeVector();
        memtrani.HMTProcessorMgr_getAllDesignProcessorNodes(m_cPtr,vec.getCPtr());
        return vec.getAllNodes();
    }

    /**
     * Unlike getDesignElfFiles, sorts the result with NaturalOrderComparator, so numbered names
     * such as node2 come before node10.
     */
    public  ArrayList<ElfFileNode> getSimulationElfFiles()  {
        ElfFileNodeVector vec = new ElfFileNodeVector();
        memtrani.HMTProcessorMgr_getAllSimulationProcessorNodes(m_cPtr, vec.getCPtr());
        ArrayList<ElfFileNode> arr = vec.getAllNodes();
        Collections.sort(arr, new NaturalOrderComparator());
        return arr;
    }

    public ArrayList<SrcFile> getDefaultElfFiles(ElfFileNode node) {
        SrcFileVector vec = new SrcFileVector();
        memtrani.HMTProcessorMgr_getDefaultElfFilesForProcessor(m_cPtr, vec.getCPtr(), node.getCPtr());

        ArrayList<SrcFile> files = new ArrayList<>();
        SrcFileIter iter = vec.createIter();

        while (iter.hasNext()) {
            files.add(iter.next());
        }
        return files;
    }

    public void addUserElfFile(SrcFile file) {
        memtrani.HMTProcessorMgr_addUserElfFile(m_cPtr, file.getCPtr());
    }

    /**
     * A null file passes a zero pointer to the native call. A non-null file needs an extension
     * that Strings.isValid accepts and that equals elf ignoring case, so "ELF" passes while "bin"
     * throws before any native call.
     */
    public void updateElfAssociation(ElfFileNode node, SrcFile elfFile) throws Exception {

        if(elfFile != null) {
            String fileExt = elfFile.getFileExtension();
            boolean isValidElfExt = Strings.isValid(fileExt) && fileExt.equalsIgnoreCase("elf");

            if(!isValidElfExt) {
                throw  new Exception("elf file must have an '.elf' file extension");
            }
        }

        memtrani.HMTProcessorMgr_updateElfAssociation(m_cPtr, node.getCPtr(), (elfFile != null) ? elfFile.getCPtr() : 0);
    }

    /**
     * Forwards to the native commit of the association changes made through updateElfAssociation.
     */
    public void commitElfAssociation() {
        memtrani.HMTProcessorMgr_commitElfAssociationChanges(m_cPtr);
    }

    public String getTopModueleName() {
            return memtrani.HMTProcessorMgr_getTopModuleName(m_cPtr);
    }

    public String getInstanceHierarchy(ElfFileNode node) {
        return memtrani.HMTProcessorMgr_getInstanceHierarchy(m_cPtr, node.getCPtr());
    }
}
