/*
 * Walks pairs of key string and AttrSpec. next advances the underlying iterator and then reads the
 * current key and value, so getKey and getValue report the entry that next reached last.
 */
package ui.data.common;

import ui.utils.collection.couples.Pair;

public class AttrSpecKVIter extends Wrapper {
   public AttrSpecKVIter(long cPtr) {
      super(cPtr, true);
   }

   /**
    * Sets no pointer. EmptyAttrSpecKVIter reaches this constructor implicitly and never calls
    * attrsi.
    */
   public AttrSpecKVIter() {

   }

   @Override
   public void deleteCObject() {
      attrsi.delete_AttrSpecKVIter(m_cPtr);
   }

   public boolean hasNext() {
      return attrsi.AttrSpecKVIter_hasNext(m_cPtr);
   }

   /**
    * The advance must come first, because getKey and getValue read whatever position attrsi now
    * holds.
    */
   public Pair<String, AttrSpec> next() {
      attrsi.AttrSpecKVIter_next(m_cPtr);
      return (new Pair<String, AttrSpec>(getKey(), getValue()));
   }

   /**
    * A 0 value pointer gives null instead of an AttrSpec, so a Pair from next may carry a null
    * value.
    */
   public AttrSpec getValue() {
      long cPtr = attrsi.AttrSpecKVIter_getVal(m_cPtr);
      if (cPtr == 0) {
         return null;
      }
      return new AttrSpec(cPtr);
   }

   public String getKey() {
      return attrsi.AttrSpecKVIter_getKey(m_cPtr);
   }
}
