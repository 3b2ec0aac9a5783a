/*
 * Wraps a native device pointer and answers site counts, chip counts and site lookups by passing
 * that pointer to devmodeli functions.
 */
package ui.data.device.model;

import ui.data.common.ThinWrapper;
import ui.data.device.devmodeli;
import ui.data.device.site.Site;

public class Device extends ThinWrapper
{
   public Device( long cPointer )
   {
      super( cPointer );
   }
   
   public int getNumSites()
   {
      return (int) devmodeli.XngDevice_getNumSites( m_cPtr );
   }
   
   public Site getSite( int id ) 
   {
      // Each call wraps the returned pointer in a new Site object.
      long cPtr = devmodeli.XngDevice_getSite( m_cPtr, id );
      return new Site( cPtr );
   }

   public int getNumChips()
   {
      return (int) devmodeli.XngDevice_getNumChips( m_cPtr );
   }

}
