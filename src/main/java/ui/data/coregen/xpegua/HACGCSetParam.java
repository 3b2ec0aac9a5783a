/*
 * Carries one parameter-setting request: either a single name and value or a list of name/value
 * pairs, plus a force-apply flag that defaults to false and a Runnable stored for use afterwards.
 * Getters and setters expose each field; nothing here applies the change or runs the Runnable.
 */
package ui.data.coregen.xpegua;

import ui.customizerjni.HACGCVectorPairStrStr;

public class HACGCSetParam {
    private String m_paramName;
    private String m_paramValue;
    private HACGCVectorPairStrStr m_paramList;
    private boolean m_forceApply = false;
    private Runnable m_runAfter;
    
    /**
     * Single name/value form; the list stays null and force-apply stays false.
     */
    public HACGCSetParam(String paramName, String paramValue, Runnable runAfter) {
        this.m_paramName = paramName;
        this.m_paramValue = paramValue;
        m_runAfter = runAfter;
    }
    
    public HACGCSetParam(String paramName, String paramValue, boolean forceApply, Runnable runAfter) {
        this.m_paramName = paramName;
        this.m_paramValue = paramValue;
        this.m_forceApply = forceApply;
        m_runAfter = runAfter;
    }
    
    /**
     * List form; the single name and value stay null.
     */
    public HACGCSetParam(HACGCVectorPairStrStr paramList, boolean forceApply, Runnable runAfter) {
        this.m_paramList = paramList;
        this.m_forceApply = forceApply;
        m_runAfter = runAfter;
    }

    public String getParamName() {
        return m_paramName;
    }

    public void setParamName(String paramName) {
        this.m_paramName = paramName;
    }

    public String getParamValue() {
        return m_paramValue;
    }

    public void setParamValue(String paramValue) {
        this.m_paramValue = paramValue;
    }

    public HACGCVectorPairStrStr getParamList() {
        return m_paramList;
    }

    public void setParamList(HACGCVectorPairStrStr paramList) {
        this.m_paramList = paramList;
    }

    public boolean isForceApply() {
        return m_forceApply;
    }

    public void setForceApply(boolean forceApply) {
        this.m_forceApply = forceApply;
    }

    public Runnable getRunAfter() {
        return m_runAfter;
    }

    public void setRunAfter(Runnable runAfter) {
        this.m_runAfter = runAfter;
    }
}
