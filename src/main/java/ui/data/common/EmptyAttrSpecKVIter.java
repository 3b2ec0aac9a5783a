/*
 * Stands for a key/value iterator with no entries. hasNext always returns false, and every other
 * method throws IllegalStateException, deleteCObject included. The object is built through
 * AttrSpecKVIter's empty no-argument constructor, so it has no attrsi pointer to use.
 */
package ui.data.common;

import ui.utils.collection.couples.Pair;

public class EmptyAttrSpecKVIter extends AttrSpecKVIter {

   @Override
   public boolean hasNext() {
      return false;
   }

   @Override
   public Pair<String, AttrSpec> next() {
      throw new IllegalStateException("should never call this");
   }

   @Override
   public AttrSpec getValue() {
      throw new IllegalStateException("should never call this");
   }

   @Override
   public String getKey() {
      throw new IllegalStateException("should never call this");
   }

   /**
    * Throws even here, so any code path that deletes this wrapper fails loudly.
    */
   @Override
   public void deleteCObject() {
      throw new IllegalStateException("should never call this");
   }

}
