/*
 * Wraps the address of a native architecture and answers each query with a static native call on
 * part, passing m_cPtr. The exceptions are isEverestAll, which adds one native test to isEverest;
 * toString, which goes through getPrettyName; and getDeviceFamilies, which hands the wrapper
 * itself to DeviceFamily.values. Nothing is cached, so each answer is fetched anew.
 */
package ui.data.device.arch;

import java.util.List;

import ui.data.common.ThinWrapper;
import ui.data.device.model.DeviceFamily;
import ui.data.device.part;

/**
 * Proxy of a native device architecture. Equality and hashing follow the native pointer, so the
 * wrappers made for the same architecture are equal (they key the family maps).
 */
public class Arch extends ThinWrapper
{
   public Arch(long cPtr)
   {
      super(cPtr);
   }

   public String getPrettyName()   { return part.HDPAArch_getPrettyName(m_cPtr); }

   /**
    * The device families of this architecture, in family order.
    */
   public List<DeviceFamily> getDeviceFamilies()
   {
      // Passes this wrapper rather than m_cPtr, so DeviceFamily receives the object whose equality
      // follows the native pointer.
      return DeviceFamily.values(this);
   }

   public String getId()           { return part.HDPAArch_getId(m_cPtr); }

   /**
    * Identity tests: each asks the native side directly, and none is derived from another in Java.
    */
   public boolean isK2()           { return part.HDPAArch_isK2(m_cPtr); }
   public boolean isAtticus()      { return part.HDPAArch_isAtticus(m_cPtr); }
   public boolean isVersal()       { return part.HDPAArch_isVersal(m_cPtr); }
   public boolean isEverest()      { return part.HDPAArch_isEverest(m_cPtr); }
   public boolean isDiablo()       { return part.HDPAArch_isDiablo(m_cPtr); }

   /**
    * True for every architecture of the everest line, the early-access ones included.
    */
   public boolean isEverestAll()   { return isEverest() || part.HDPAArch_isEverestea(m_cPtr); }

   /**
    * The series and orNewer tests are separate native calls, so no orNewer answer is computed here
    * from the series tests.
    */
   public boolean is9orNewer()     { return part.HDPAArch_is9orNewer(m_cPtr); }
   public boolean is8series()      { return part.HDPAArch_is8series(m_cPtr); }
   public boolean is8orNewer()     { return part.HDPAArch_is8orNewer(m_cPtr); }
   public boolean is7series()      { return part.HDPAArch_is7series(m_cPtr); }
   public boolean is7orNewer()     { return part.HDPAArch_is7orNewer(m_cPtr); }
   public boolean isV7()           { return part.HDPAArch_isV7(m_cPtr); }
   public boolean isK7()           { return part.HDPAArch_isK7(m_cPtr); }
   public boolean isA7()           { return part.HDPAArch_isA7(m_cPtr); }
   public boolean isV8()           { return part.HDPAArch_isV8(m_cPtr); }
   public boolean isK8()           { return part.HDPAArch_isK8(m_cPtr); }
   public boolean isZynquplus()    { return part.HDPAArch_iszynquplus(m_cPtr); }
   public boolean isZynquplusRFSOC() { return part.HDPAArch_iszynquplusRFSOC(m_cPtr); }
   public boolean isKintexuplus()  { return part.HDPAArch_isKintexuplus(m_cPtr); }
   public boolean isZynq()         { return part.HDPAArch_isZynq(m_cPtr); }
   public boolean isV6()           { return part.HDPAArch_isV6(m_cPtr); }
   public boolean isS6()           { return part.HDPAArch_isS6(m_cPtr); }
   public boolean isSpartanuplus() { return part.HDPAArch_isSpartanuplus(m_cPtr); }

   @Override
   public String toString()
   {
      // Lists and messages that print an architecture show its pretty name, fetched natively on
      // each call.
      return getPrettyName();
   }
}
