/*
 * Wraps a native name and vector pair, exposing both, and getVector returns null for a zero
 * pointer.
 */
package ui.data.systembuilder;

import ui.data.common.ThinWrapper;
import ui.data.rsbi;

public class RSBNameVec extends ThinWrapper
{
   
   public RSBNameVec(long cPtr) {super(cPtr);}
   
   public String getName() {return rsbi.RSBNameVec_getName(m_cPtr);}
   public RSBVector getVector()
   {
      long ptr = rsbi.RSBNameVec_getVectorPtr(m_cPtr);
      if (ptr != 0)
         return new RSBVector(ptr);
      return null;
   }

}
