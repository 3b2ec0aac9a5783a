/*
 * Wraps a native pin-function handle, giving its owning pin, name and type, and folds numbered
 * function names into generic descriptions.
 */
package ui.data.device.pkge;

import java.util.regex.Pattern;

import ui.data.common.ThinWrapper;
import ui.data.device.pkg;

public class PackagePinFunction extends ThinWrapper {

    public PackagePinFunction(long cPtr) {
        super(cPtr);
    }

    public PackagePin getPin() {
        long cPtr = pkg.PackagePinFunction_getPin(m_cPtr);
        return new PackagePin(cPtr);
    }

    public String getName() {
        return pkg.PackagePinFunction_getName(m_cPtr);
    }

    public PackagePinType getPinType() {
        int typeId = pkg.PackagePinFunction_getPinType(m_cPtr);
        return PackagePinType.getPackagePinType(typeId);
    }

    public String getDescription() {
        PackagePinType pinType = getPinType();
        // User IO and user input functions all read "IO", whatever their name.
        if (pinType == PackagePinType.USER_IO || pinType == PackagePinType.USER_INPUT) {
            return "IO";
        }
        String funcName = getName();
        // Pattern.matches needs the whole name to match: D12 gives "Dn" and AD3P gives "ADn", but
        // D12_X falls through and is returned unchanged.
        if (Pattern.matches("D\\d+", funcName)) {
            return "Dn";
        }
        if (Pattern.matches("A\\d+", funcName)) {
            return "An";
        }
        if (Pattern.matches("AD\\d+[NP]", funcName)) {
            return "ADn";
        }
        if (Pattern.matches("RS\\d+", funcName)) {
            return "RSn";
        }
        return funcName;
    }

}
