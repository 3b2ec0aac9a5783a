/*
 * Wraps a native eye-slicer object so it can be selected in the UI, and names it after its linked
 * GT. The constructor caches the GT wrapper fetched through getGT. getName retries that fetch
 * while the cache is empty and falls back to a fixed label when the native side still reports no
 * GT.
 */
package ui.data.labtools.serial;

import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.ThinWrapper;
import ui.data.labtools.ltsiodatai;

public class HardwareEyeSlicer extends ThinWrapper implements Selectable {
    private HardwareSioGt m_gt;
    
    public HardwareEyeSlicer(long cPtr) {
        super(cPtr);
        m_gt = getGT();
    }
    
    /**
     * Builds a new wrapper on each call and returns null when the native lookup yields 0.
     */
    public HardwareSioGt getGT() {
        long cgt = ltsiodatai.HWSioEyeSlicer_getGT(m_cPtr);
        
        if (cgt !=0) {
            return new HardwareSioGt(cgt);
        }
        
        return null;
    }
    
    public String getSelectableName(Object context) {
        return getName();
    }
    
    public SelectableType getObjectType() {
        return null;
    }

    public String getTypeName() {
        return "Eye Slicer";
    }

    public String getInfo(boolean html) {
        return null;
    }

    public String getName() {
        if (m_gt == null) {
            m_gt = getGT();
        }
        
        if (m_gt != null) {
            return m_gt.getName();
        }
        
        return "EyeSlicer";
    }
}
