/*
 * Holds one table cell of a report: its display text, an object type, native object pointers and
 * column info. Type and column info are stored as Object so that values from either protobuf
 * family fit. Each typed getter returns null unless the stored value has its type. Equality and
 * hashing use only the display text.
 */
package ui.views.clockUtilization;

import java.util.ArrayList;
import java.util.List;

import ui.data.reports.protobuf.GenericNetlistReport;
import ui.data.reports.protobuf.RCU;

public class GenericNetlistReportCellInfo {
    /**
     * Starts as empty text, so toString and equals work before setValue is called.
     */
    private String m_value = "";
    private Object m_objType;
    private List<Long> m_cPtrs = new ArrayList<>();
    private Object m_columnInfo;

    /**
     * @return the value
     */
    public String getValue() {
        return m_value;
    }

    /**
     * @param value the value to set
     */
    public void setValue(String value) {
        m_value = value;
    }

    /**
     * @return the columnInfo
     */
    public RCU.PB_RCUColumnInfo getColumnInfo() {
        // Returns null when the column info is of the generic netlist type or was never set.
        if (m_columnInfo instanceof RCU.PB_RCUColumnInfo)
            return (RCU.PB_RCUColumnInfo)m_columnInfo;
        return null;
    }

    public GenericNetlistReport.PB_GenericNetlistReportColumnInfo getGenericNetlistReportColumnInfo() {
        if (m_columnInfo instanceof GenericNetlistReport.PB_GenericNetlistReportColumnInfo)
            return (GenericNetlistReport.PB_GenericNetlistReportColumnInfo)m_columnInfo;
        return null;
    }

    /**
     * @param columnInfo the columnInfo to set
     */
    public void setColumnInfo(Object columnInfo) {
        m_columnInfo = columnInfo;
    }

    /**
     * @return the objType
     */
    public RCU.RCUObjectType getObjType() {
        if (m_objType instanceof RCU.RCUObjectType)
            return (RCU.RCUObjectType)m_objType;
        return null;
    }
    public GenericNetlistReport.GenericNetlistReportObjectType getGenericNetlistObjType() {
        if (m_objType instanceof GenericNetlistReport.GenericNetlistReportObjectType)
            return (GenericNetlistReport.GenericNetlistReportObjectType)m_objType;
        return null;
    }

    /**
     * @param objType the objType to set
     */
    public void setObjType(Object objType) {
        m_objType = objType;
    }

    /**
     * @return the cPtrs
     */
    public List<Long> getCPtrs() {
        return m_cPtrs;
    }

    /**
     * @param cPtrs the cPtrs to set
     */
    public void setCPtrs(List<Long> cPtrs) {
        m_cPtrs = cPtrs;
    }

    /**
     * A cell counts as valid only if it has at least one pointer and none is zero; for example,
     * the lists [12, 0] and [] both give false.
     */
    public boolean areValidObjects() {
        if (m_cPtrs.size()>0) {
            for (Long cPtr : m_cPtrs) {
                if (cPtr == 0)
                    return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return m_value;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if(obj == this) {
            return true;
        }
        if (!(obj instanceof GenericNetlistReportCellInfo)) {
            return false;
        }
        GenericNetlistReportCellInfo other = (GenericNetlistReportCellInfo)obj;
        
        // Two cells with equal text are equal whatever their pointers, types or column info, which
        // matches hashCode.
        return other.getValue().equals(getValue());
    }

    @Override
    public int hashCode() {
        return m_value == null ? 0 : m_value.hashCode();
    }

}
