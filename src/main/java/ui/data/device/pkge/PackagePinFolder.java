/*
 * A deprecated folder of selectables typed PACKAGE_PINS; getPackagePins returns a new list of only
 * its PackagePin members.
 */
package ui.data.device.pkge;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.HFolder;

/**
 * A folder of package pins.
 */
@Deprecated
public class PackagePinFolder extends HFolder {

    public PackagePinFolder(String folderName) {
        super(RDISelectableType.PACKAGE_PINS, folderName);
    }

    public Collection<PackagePin> getPackagePins() {
        List<PackagePin> packagePins = new ArrayList<PackagePin>();
        // Members of other types are skipped, and the list follows getObjects order.
        for (Selectable pin : this.getObjects()) {
            if (pin instanceof PackagePin) {
                packagePins.add((PackagePin) pin);
            }
        }
        return packagePins;
    }

}
