/*
 * Yields EnumRange wrappers from attrsi one at a time. AttrSpec.createEnumRangeIter builds this
 * iterator and may filter out hidden entries, and deleteCObject frees it with
 * attrsi.delete_EnumRangeIter.
 */
package ui.data.common;

import java.util.Iterator;

public class EnumRangeIter extends Wrapper implements Iterator {
   public EnumRangeIter(long cPtr) {
      super(cPtr, true);
   }

   @Override
   public void deleteCObject() {
      attrsi.delete_EnumRangeIter(m_cPtr);
   }

   @Override
   public void remove() {

   }

   @Override
   public boolean hasNext() {
      return attrsi.EnumRangeIter_hasNext(m_cPtr);
   }

   @Override
   public EnumRange next() {
      return new EnumRange(attrsi.EnumRangeIter_next(m_cPtr));
   }
}
