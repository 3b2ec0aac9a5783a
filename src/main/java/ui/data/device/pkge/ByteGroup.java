/*
 * Wraps a native pin group handle as a selectable UI object and exposes its pins and nibbles
 * through native iterators. Naming depends on the current project. When the project isEverest, the
 * type name is that of NIBBLE_GROUP and the name is taken from the group's first nibble. Otherwise
 * the native group name and BYTE_GROUP are used. The list helpers drain a fresh iterator into a
 * new ArrayList on each call.
 */
package ui.data.device.pkge;

import java.util.ArrayList;
import java.util.List;

import ui.PlanAhead;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.ThinWrapper;
import ui.data.device.collection.PackageNibbleIter;
import ui.data.device.collection.PackagePinIter;
import ui.data.device.pkg;
import ui.project.Project;

public class ByteGroup extends ThinWrapper implements Selectable {

  public ByteGroup(long cPtr) {
    super(cPtr);
  }

  public String getSelectableName(Object contextObj) {
    return getName();
  }

  @Override
  public SelectableType getObjectType() { return RDISelectableType.BYTE_GROUP; }

  /**
   * getObjectType stays BYTE_GROUP; only the displayed type name changes when the project
   * isEverest.
   */
  @Override
  public String getTypeName() {
    Project proj = PlanAhead.sharedInstance().getCurrentProject();
    if (proj != null && proj.isEverest()) {
      return RDISelectableType.NIBBLE_GROUP.getName();
    }
    
    return getObjectType().getName();
  }

  @Override
  public String getInfo(boolean html) {
    return getName();
  }

  @Override
  public String getName() {
    // For everest, the name is taken from the first PackageNibble
    Project proj = PlanAhead.sharedInstance().getCurrentProject();
    // In the isEverest case each call builds the full nibble list just to read its first entry. A
    // group with no nibbles falls back to the native group name.
    if (proj != null && proj.isEverest()) {
      List<PackageNibble> nibbles = getPackageNibbles();
      if (nibbles != null && nibbles.size() > 0) {
        String name = nibbles.get(0).getName();
        return name;
      }
    }

    return pkg.HDARPinGroup_getName(getCPtr());
  }

  @Override
  public String toString() { return getName(); }

  public PackagePinIter createPinIter() {
    long p = pkg.HDARPinGroup_createPinIter(getCPtr());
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

  public PackageNibbleIter createNibbleIter() {
    long p = pkg.HDARPinGroup_createNibbleIter(getCPtr());
    return new PackageNibbleIter(p);
  }

  /**
   * PackageNibble's own native name supplies the isEverest group name in getName.
   */
  public List<PackageNibble> getPackageNibbles() {
    List<PackageNibble> nibbles = new ArrayList<PackageNibble>();
    for (PackageNibble pp : createNibbleIter()) {
      nibbles.add(pp);
    }
    return nibbles;
  }
}
