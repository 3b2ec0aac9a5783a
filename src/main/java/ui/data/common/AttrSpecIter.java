/*
 * Walks a sequence of attribute specs through attrsi and wraps each pointer returned by next in a
 * new AttrSpec. deleteCObject frees the iterator with attrsi.delete_AttrSpecIter.
 */
package ui.data.common;

import java.util.Iterator;

public class AttrSpecIter extends Wrapper implements Iterator {
   public AttrSpecIter(long cPtr) {
      super(cPtr, true);
   }

   @Override
   public void deleteCObject() {
      attrsi.delete_AttrSpecIter(m_cPtr);
   }

   @Override
   public AttrSpec next() {
      long cPtr = attrsi.AttrSpecIter_next(m_cPtr);
      return new AttrSpec(cPtr);
   }

   @Override
   public void remove() {

   }

   @Override
   public boolean hasNext() {
      return attrsi.AttrSpecIter_hasNext(m_cPtr);
   }

}
