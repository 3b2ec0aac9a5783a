/*
 * Thin wrapper for one native file entry of a hardware definition, exposing its path and file type
 * through hwdefi calls.
 */
package ui.data.labtools;

import ui.data.common.ThinWrapper;
import ui.frmwork.hwdefi;

public class HwxContainerFileDef extends ThinWrapper {
    public HwxContainerFileDef(long cPtr) {
        super(cPtr);
    }

    public String getFilePath() {
        return hwdefi.HCPHwFile_getBomFilePath(m_cPtr);
    }
    
    public String getFileType() {
        return hwdefi.HCPHwFile_getFileType(m_cPtr);
    }
}
