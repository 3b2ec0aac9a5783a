/*
 * Maps the native interface-mode IDs, fetched from rsbi when the enum is initialised, onto Java
 * constants, and classifies each mode as input or not.
 */
package ui.data.systembuilder;

import java.util.ArrayList;

import ui.data.rsbi;

/** For mapping underlying C API IDs into Java for RSBCoTypes interface modes */

public enum RSBInterfaceMode
{
   MASTER(rsbi.get_RSBCoTypes_MASTER()),
   SLAVE(rsbi.get_RSBCoTypes_SLAVE()),
   SYSTEM(rsbi.get_RSBCoTypes_SYSTEM()),
   MIRRSLAVE(rsbi.get_RSBCoTypes_MIRRSLAVE()),
   MIRRMASTER(rsbi.get_RSBCoTypes_MIRRMASTER()),
   MIRRSYSTEM(rsbi.get_RSBCoTypes_MIRRSYSTEM()),
   MONITOR(rsbi.get_RSBCoTypes_MONITOR()),
   UNDEF_MODE(rsbi.get_RSBCoTypes_UNDEF_MODE());
   
   public int m_id; public String m_name;
   RSBInterfaceMode(int id) {m_id = id;}
   public int getID() {return m_id;}
   /**
    * Searches all constants in order. An ID with no matching constant yields null, which callers
    * must handle.
    */
   public static RSBInterfaceMode getInterfaceMode(long id)
   {
      for (RSBInterfaceMode mode : values())
         if (mode.getID() == id) return mode;
      return null;
   }
   
   /**
    * SLAVE, MIRRMASTER, MIRRSYSTEM and MONITOR count as input; MASTER, SYSTEM, MIRRSLAVE and
    * UNDEF_MODE do not.
    */
   public boolean isInput() {return m_id == SLAVE.getID() ||  m_id == MIRRMASTER.getID() || m_id == MIRRSYSTEM.getID() || m_id == MONITOR.getID();}
   
   public static ArrayList<RSBInterfaceMode> getValidValues()
   {
      ArrayList<RSBInterfaceMode> arr = new ArrayList<RSBInterfaceMode>();
      // Lists every mode except UNDEF_MODE, in declaration order.
      arr.add(MASTER); arr.add(SLAVE); arr.add(SYSTEM); arr.add(MIRRSLAVE); arr.add(MIRRMASTER); arr.add(MIRRSYSTEM); arr.add(MONITOR);
      
      return arr;
   }
}
