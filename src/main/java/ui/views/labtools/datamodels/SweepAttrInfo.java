/*
 * Pairs an attribute specification with the text of the values chosen for a sweep, and shows only
 * that value text when displayed.
 */
package ui.views.labtools.datamodels;

import ui.data.common.AttrSpec;

public class SweepAttrInfo {
    private AttrSpec m_attrSpec;
    private String   m_selectedValues;

    public SweepAttrInfo(AttrSpec attrSpec, String selectedValues){
        m_attrSpec = attrSpec;
        m_selectedValues = selectedValues;
    }

    public void setAttrSpec(AttrSpec attrSpec){
        m_attrSpec = attrSpec;
    }

    public void setSelectedValues(String values){
        m_selectedValues = values;
    }

    public AttrSpec getAttrSpec(){
        return m_attrSpec;
    }

    public String getSelectedValues(){
        return m_selectedValues;
    }

    public String toString(){
        return getSelectedValues();
    }

    public int hashCode(){
        // A null attribute spec contributes 0. The selected values must not be null, because their
        // hashCode is called without a check.
        int hash = m_attrSpec != null ? m_attrSpec.hashCode() : 0;
        hash = 31 * hash + m_selectedValues.hashCode();
        return hash;
    }

    public boolean equals(Object object){
        if(object == null || !(object instanceof SweepAttrInfo)){
            return false;
        }

        SweepAttrInfo sweepAttrInfo = (SweepAttrInfo)object;

        // Two null specs count as equal, while a null spec never equals a non-null one.
        boolean aspecsAreEqual = m_attrSpec != null ? 
            m_attrSpec.equals(sweepAttrInfo.getAttrSpec()) : 
            sweepAttrInfo.getAttrSpec() == null;
                          
        // Needs a non-null m_selectedValues, because equals is called on it directly.
        return aspecsAreEqual &&
               m_selectedValues.equals(sweepAttrInfo.getSelectedValues());
    }
}
