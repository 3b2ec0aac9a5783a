/*
 * Wraps a native methodology summary record held by a pointer. Each getter calls timingi with
 * m_cPtr, so description, severity, id and count are read from the native side on every call
 * rather than cached in Java.
 */
package ui.views.timing.timingsummary;

import ui.data.common.ThinWrapper;
import ui.data.timing.timingi;

public class VioMethodologySummary extends ThinWrapper {
   String m_name;

   /**
    * The pointer is handed to ThinWrapper, which supplies the m_cPtr used by the getters.
    */
   public VioMethodologySummary(long cPointer) {
      super(cPointer);
   }

   private void init(long cPtr) {
      m_name = timingi.get_HCDDrcVio_VioMethodologySummary_vioDesc(cPtr);
   }

   /**
    * get description of a specific vio methodology summary info.
    */
   public String getDescription() {
      return timingi.get_HCDDrcVio_VioMethodologySummary_vioDesc(m_cPtr);
   }

   /**
    * severity 
    */
   public String getSeverity() {
      return timingi.get_HCDDrcVio_VioMethodologySummary_vioSev(m_cPtr);
   }

   /**
    * id of the summary item.
    */
   public String getId() {
      return timingi.get_HCDDrcVio_VioMethodologySummary_vioId(m_cPtr);
   }

   /**
    * count
    */
   public int getCount() {
      // Returns the number of violations for this rule; the section panel adds these together for
      // its item count.
      return timingi.get_HCDDrcVio_VioMethodologySummary_vioCnt(m_cPtr);
   }
   
}
