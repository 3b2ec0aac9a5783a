/*
 * Holds native options for loading a netlist and exposes its top file and extra search paths. The
 * no-arg form allocates options that deleteCObject frees.
 */
package ui.data.netlist;

import ui.data.common.Wrapper;
import ui.data.common.collection.StringVector;
import ui.data.design.dai;

public class NetlistOptions extends Wrapper {
    public NetlistOptions(long cPtr, boolean cMemOwn) {
    	super(cPtr,cMemOwn);
    }

    public NetlistOptions() {
        // Passes true as the ownership flag for the newly allocated native options.
        this(dai.new_HEIOptions(), true);
    }

    @Override
    public void deleteCObject() {
        dai.delete_HEIOptions(m_cPtr);
    }

    public String getTopFile() {
        return dai.HEIOptions_getTopFile(m_cPtr);
    }

    public int getExtraSearchPathCount() {
        return dai.HEIOptions_extraSearchPathCount(m_cPtr);
    }

    public StringVector getExtraSearchPaths() {
        // A new vector is created and filled by the native call on every invocation.
        StringVector vec = new StringVector();
        dai.HEIOptions_getExtraSearchPaths(m_cPtr, vec.getCPtr());
        return vec;
    }

    public void setTopFile(String topFile) {
        dai.HEIOptions_setTopFile(m_cPtr, topFile);
    }
}
