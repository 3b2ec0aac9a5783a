/*
 * Wraps a native analysis view as a table: column headings, column data types and row values, each
 * fetched from native code on every call. PowerType maps a native data-type code to the Java class
 * of a column's values, with unknown codes mapping to Object. The resource type given at
 * construction names the view through PowerApi.XPowerType.
 */
package ui.data.power;

import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringVector;

public class PowerDetailsView extends ThinWrapper {

    public enum PowerType {
        STRING(hapwrutilsi.get_HAPWRAnalysisView_DT_STRING(), String.class),
        INTEGER(hapwrutilsi.get_HAPWRAnalysisView_DT_INTEGER(), Integer.class),
        FLOAT(hapwrutilsi.get_HAPWRAnalysisView_DT_FLOAT(), Float.class),
        UNKNOWN(-1, Object.class);

        /**
         * Unmatched codes give UNKNOWN, so such a column is typed as Object.class.
         */
        static PowerType get(int id) {
            for ( PowerType v : PowerType.values() )
                if ( v.m_id==id )
                    return(v);
            return(PowerType.UNKNOWN);
        }

        public Class getClassValue() { return(m_class); }

        private int   m_id;
        private Class m_class;
        PowerType(int id, Class valueClass) {
            m_id    = id;
            m_class = valueClass;
        }
    }

    private int m_type;
    public PowerDetailsView(long cPtr, int resourceType) {
        super(cPtr);
        m_type = resourceType;
    }

    public int getResourceType() { return(m_type); }
    
    public String getName() { return( PowerApi.XPowerType.getType(m_type).name() ); }
    
    public StringVector getColumnHeadings() {
        return( new StringVector(hapwrutilsi.HAPWRAnalysisView_getColHeadings(m_cPtr), false) );
    }

    /**
     * Each call makes a new native iterator over the row vector, so every caller starts at the
     * first row.
     */
    public PowerItemVectorIter getRowValues() {
        long vector = hapwrutilsi.HAPWRAnalysisView_getRowValues(m_cPtr);
        long iter   = hapwrutilsi.ItemVector_createIter(vector);
        return (new PowerItemVectorIter(iter));
    }

    /**
     * Like getRowValues, this returns a new iterator over the column types on each call.
     */
    public PowerTypeVectorIter getColumnDataTypes() {
        long vector = hapwrutilsi.HAPWRAnalysisView_getColDataTypes(m_cPtr);
        long iter   = hapwrutilsi.TypeVector_createIter(vector);
        return (new PowerTypeVectorIter(iter));
    }
}
