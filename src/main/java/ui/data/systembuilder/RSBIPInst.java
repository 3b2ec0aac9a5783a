package ui.data.systembuilder;

import ui.data.coregen.IPInst;

/** Subclass of IPInst that additionally keeps an associated RSBBase
 *  that represents it within the context of a block design.
 * */
public class RSBIPInst extends IPInst
{
   private RSBBase m_base;
   /**
    * Passes false so this wrapper never owns the native IP instance; the RSBBase is only kept
    * alongside it.
    */
   public RSBIPInst(long ptr, RSBBase base) {super(ptr,false); m_base = base;}
   
   public RSBBase getBase() {return m_base;}
}
