/*
 * Pairs an interface name with an IP instance so the pair can be handled as an IHIPObject of type
 * "INTF". It also carries a list of changed parameters, which stays null until
 * setChangedParameters is called. Its modified state comes from the instance's customizer.
 */
package ui.data.coregen;

import ui.customizerjni.HACGCVectorOfVectorPairStrStr;

public class InterfaceInfo implements IHIPObject{
    
    private IPInst m_tmpIPInst;
    private String m_name;
    private HACGCVectorOfVectorPairStrStr m_changedParameters;
    
    public InterfaceInfo(String name, IPInst tempIPInst){
        m_name = name;
        m_tmpIPInst = tempIPInst;
    }
    
    public String toString() {
       return(m_name);
    }

    public String getObjectType()
    {
        return("INTF");
    }

    public IPInst getIPObject()
    {
        return(m_tmpIPInst);
    }

    public String getName()
    {
        return(m_name);
    }

    /**
     * When no instance was given, returns false without consulting any customizer.
     */
    public boolean isModified()
    {
        boolean isModified = false;
        
        if (m_tmpIPInst != null){
          isModified = (m_tmpIPInst.getCustomizer().isModified());
        }
        
        return isModified;
    }

    public HACGCVectorOfVectorPairStrStr getChangedParameters() {
        return(m_changedParameters);
    }

    public void setChangedParameters(HACGCVectorOfVectorPairStrStr changedParameters) {
        m_changedParameters = changedParameters;
    }
}
