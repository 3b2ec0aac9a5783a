/*
 * Exposes a native source file's attribute flags as Java getters, each forwarding its pointer to
 * the matching native call. The USED_IN checks accept either an enum constant or a string that
 * must match one of the constant names.
 */
package ui.data.design;

import java.util.Arrays;

import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringIter;
import ui.utils.debug.HDebugUtils;

/**
 * Java class that wraps a C++ SrcAttrs object.
 */
public class SrcAttrs extends ThinWrapper {
    public SrcAttrs(long cPtr) {
        super(cPtr);
    }

    public boolean isUserDisableable() {
        return dai.HDDASrcAttrs_isUserDisableable(m_cPtr);
    }

    public boolean isUserDisabled() {
        return dai.HDDASrcAttrs_isUserDisabled(m_cPtr);
    }

    public boolean isAutoDisabled() {
        return dai.HDDASrcAttrs_isAutoDisabled(m_cPtr);
    }

    public boolean isVisible() {
        return dai.HDDASrcAttrs_isVisible(m_cPtr);
    }

    public boolean isEditable() {
        return dai.HDDASrcAttrs_isEditable(m_cPtr);
    }

    public boolean isGlobalInclude() {
        return dai.HDDASrcAttrs_isGlobalInclude(m_cPtr);
    }

    /**
     * Converts the native type to its pretty name, then looks up the Java type by that name.
     */
    public SrcFileType getType() {
        return SrcFileType.valueOf(dai.HDDASrcFileType_getPrettyName(dai.HDDASrcAttrs_getType(m_cPtr)));
    }

    public boolean isUsedInSynthesis() {
        return dai.HDDASrcAttrs_isUsedInSynthesis(m_cPtr);
    }

    public boolean isUsedInImplementation() {
        return dai.HDDASrcAttrs_isUsedInImplementation(m_cPtr);
    }

    public boolean isUsedInSimulation() {
        return dai.HDDASrcAttrs_isUsedInSimulation(m_cPtr);
    }

    public boolean isExtMemSim() {
        // Answers false without any native call.
        return false;
    }    

    public boolean isLocked() {
        return dai.HDDASrcAttrs_isLocked(m_cPtr);
    }

    public boolean generateReferenceFiles() {
        return dai.HDDASrcAttrs_generateReferenceFiles(m_cPtr);
    }

    public boolean isUsedIn(FileMgr.UsedInType type) {
        return dai.HDDASrcAttrs_isUsedIn(m_cPtr, type.id());
    }

    /**
     * The value is lowercased before both the membership check and valueOf, so only constant names
     * written in lowercase can match. An unrecognized value is reported through the debug helper
     * and, if that returns, yields false.
     */
    public boolean isUsedIn(String value) {
        if (!Arrays.asList(getAllUsedInValues()).contains(value.toLowerCase())) {
            HDebugUtils.throwIllegalArgumentException("unrecognized USED_IN value " + value, true);
            return false;
        }
        return isUsedIn(FileMgr.UsedInType.valueOf(value.toLowerCase()));
    }

    public String[] getAllUsedInValues(){
        // Returns a new array of the constant names, in declaration order, on every call.
        FileMgr.UsedInType[] types = FileMgr.UsedInType.values();
        String[] values = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            values[i] = types[i].name();
        }
        return values;
    }

    public boolean isGenerated() {
        return dai.HDDASrcAttrs_isGenerated(m_cPtr);
    }

    public StringIter createGeneratedByIter() {
        return new StringIter(dai.HDDASrcAttrs_createGeneratedByIter(m_cPtr));
    }

    public int getXdcType() {
        return dai.HDDASrcAttrs_getXdcType(m_cPtr);        
    }    
}
