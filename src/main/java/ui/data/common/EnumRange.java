/*
 * Describes one enumeration choice (index, value string, description and hidden flag) by querying
 * attrsi with the held pointer. toString shows the description, while AttrSpec collects getVal as
 * the value.
 */
package ui.data.common;

public class EnumRange extends ThinWrapper {
   public EnumRange(long cPtr) {
      super(cPtr);
   }

   public int getId() {
      return attrsi.EnumRange_getIndex(m_cPtr);
   }

   public String getVal() {
      return attrsi.EnumRange_getVal(m_cPtr);
   }

   public String getDescription() {
      return attrsi.EnumRange_getDescription(m_cPtr);
   }

   public Boolean isHidden() {
      return attrsi.EnumRange_isHidden(m_cPtr);
   }

   @Override
   public String toString() {
      return getDescription();
   }
}
