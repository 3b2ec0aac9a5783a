/*
 * Wraps a native pin nibble handle as a selectable NIBBLE_GROUP. Its name, info text and string
 * form all come from the native nibble name. getPackagePins drains a fresh native pin iterator
 * into a new list on each call.
 */
package ui.data.device.pkge;

import java.util.ArrayList;
import java.util.List;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.ThinWrapper;
import ui.data.device.collection.PackagePinIter;
import ui.data.device.pkg;

public class PackageNibble extends ThinWrapper implements Selectable{
   public PackageNibble(long cptr) {
      super(cptr);
   }
   public String getSelectableName(Object contextObj) { return getName(); }
   @Override
   public SelectableType getObjectType() { return 
      RDISelectableType.NIBBLE_GROUP; }
   @Override
   public String getTypeName() {
      return getObjectType().getName();
   }
   @Override
   public String getInfo(boolean html) {
      return getName();
   }
   @Override
   public String getName() {
      return pkg.HDARPinNibble_getNibbleName(getCPtr());
   }
   @Override
   public String toString() { return getName(); }

   /**
    * Each call creates a new native iterator; getPackagePins uses one per call.
    */
   public PackagePinIter createPinIter() {
      long p = pkg.HDARPinNibble_createPinIter(getCPtr());
      return new PackagePinIter(p);
   }

   /** Convenience method **/
   public List<PackagePin> getPackagePins() {
      List<PackagePin> pins = new ArrayList<PackagePin>();
      for (PackagePin pp : createPinIter()) {
         pins.add(pp);
      }
      return pins;
   }


}
