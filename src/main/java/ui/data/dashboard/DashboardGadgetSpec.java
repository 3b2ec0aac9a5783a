/*
 * Describes one gadget type's parameters by copying each native parameter's name, value and type
 * into plain Java GadgetParam objects. getGadgetParams walks a native iterator on its first call
 * and caches the list. Later calls return that same list without going back to native code.
 */
package ui.data.dashboard;

import java.util.ArrayList;
import java.util.List;

import ui.data.common.ThinWrapper;

public class DashboardGadgetSpec extends ThinWrapper {

    private String m_gadgetType;
    private List<GadgetParam> m_gadgetParams;
    
    public DashboardGadgetSpec(long cPtr, String gadgetType) {
        super(cPtr);
        m_gadgetType = gadgetType;
    }

    public List<GadgetParam> getGadgetParams() {
        // A null list means the native parameters have not been read yet; a spec with no
        // parameters yields an empty list, which is still cached.
        if (m_gadgetParams == null) {
            m_gadgetParams = new ArrayList<GadgetParam>();
            // The iterator pointer goes to hasNextParam and nextParam until it reports no more;
            // each step yields a pointer to one native parameter, and its three strings are copied
            // at once.
            long iterCptr = dashboardi.DashboardGadgetSpec_createGadgetParamIter(m_cPtr);
            while(hasNextParam(iterCptr)) {
                long paramCptr = nextParam(iterCptr);
                GadgetParam param = new GadgetParam();
                param.setParamName(getParamName(paramCptr));
                param.setParamValue(getParamValue(paramCptr));
                param.setParamType(getParamType(paramCptr));
                
                m_gadgetParams.add(param);
            }
        }
        
        return m_gadgetParams;
    }
    
    private boolean hasNextParam(long cPtr) {
        return dashboardi.GadgetParamIter_hasNext(cPtr);
    }
    
    private long nextParam(long cPtr) {
        return dashboardi.GadgetParamIter_next(cPtr);
    }
    
    /**
     * These public helpers take a raw parameter pointer, such as one from the iterator, not this
     * spec's own pointer.
     */
    public String getParamName(long cPtr) {
        return dashboardi.get_DashboardGadgetSpec_GadgetParam_paramName(cPtr);
    }
    
    public String getParamValue(long cPtr) {
        return dashboardi.get_DashboardGadgetSpec_GadgetParam_paramValue(cPtr);
    }
    
    public String getParamType(long cPtr) {
        return dashboardi.get_DashboardGadgetSpec_GadgetParam_paramType(cPtr);
    }
    
    /**
     * As a non-static inner class, each instance belongs to an enclosing spec; it holds only Java
     * strings and no native pointer.
     */
    public class GadgetParam {
        private String m_paramName;
        private String m_paramValue;
        private String m_paramType;
        
        public String getParamName() {
            return m_paramName;
        }
        
        public void setParamName(String paramName) {
            m_paramName = paramName;
        }
        
        public String getParamValue() {
            return m_paramValue;
        }
        
        public void setParamValue(String paramValue) {
            m_paramValue = paramValue;
        }
        
        public String getParamType() {
            return m_paramType;
        }
        
        public void setParamType(String paramType) {
            m_paramType = paramType;
        }
    }
    
}
