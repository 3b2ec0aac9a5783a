/*
 * Owns a native hardware-definition object. parseFile reads a design file into it, and getFiles
 * turns its native file list into Java HwxContainerFileDef wrappers.
 */
package ui.data.labtools;

import java.util.ArrayList;

import ui.data.common.Wrapper;
import ui.frmwork.hwdefi;

public class HwxContainerDef extends Wrapper {
    public HwxContainerDef() {
        super(hwdefi.new_HCPHwDef());
    }
    
    public void deleteCObject() {
        hwdefi.delete_HCPHwDef(m_cPtr);
    }
    
    public boolean parseFile(String filePath) {
        return hwdefi.HCPHwDef_parseHwDesignFile(m_cPtr, filePath);
    }
    
    public ArrayList<HwxContainerFileDef> getFiles() {
        // Each call wraps the native vector and builds a new ArrayList from it.
        HwxContainerFileDefVector vec = new HwxContainerFileDefVector(hwdefi.HCPHwDef_getFiles(m_cPtr));
        return vec.getFiles();
    }
}
