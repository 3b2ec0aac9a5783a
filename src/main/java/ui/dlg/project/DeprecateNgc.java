package ui.dlg.project;

import java.awt.Component;
import java.io.File;
import java.util.Collection;

import javax.swing.JOptionPane;

import ui.data.Board;
import ui.data.device.arch.Arch;
import ui.data.device.model.DeviceInfo;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.swing.HOptionPane;

/**
 * The check that keeps NGC netlists away from the architectures that no longer read them (the
 * 8 series and newer): adding such a file, or choosing such a part for a design that has one,
 * is refused with a message.
 */
public class DeprecateNgc {

    /**
     * Static checks only; never instantiated.
     */
    private DeprecateNgc() {
    }

    /**
     * False (after telling the user) when one of the files is an NGC netlist and the device does
     * not support NGC.
     * @param device a part (DeviceInfo), a board (Board) or an architecture (Arch); null passes
     */
    public static boolean validate(Component parent, String title, Collection<File> files, Object device) {
        boolean hasNgc = false;
        if (files != null) {
            for (File file : files) {
                // The extension is compared ignoring case, so .NGC and .ngc both count. Null
                // entries are skipped, and one NGC file is enough.
                if (file != null && HFileView.NGC.equalsIgnoreCase(HFileUtils.getExtension(file))) {
                    hasNgc = true;
                    break;
                }
            }
        }
        return validate(parent, title, hasNgc, device);
    }

    /**
     * False (after telling the user) when the design has NGC netlists and the device does not
     * support NGC.
     */
    public static boolean validate(Component parent, String title, boolean hasNgc, Object device) {
        // Without NGC the device is never examined, so even a null device passes.
        if (!hasNgc) {
            return true;
        }
        Arch arch = getArch(device);
        // A device of another type, or one with no architecture, passes. Only architectures where
        // is8orNewer holds are refused.
        if (arch == null || !arch.is8orNewer()) {
            return true;
        }
        String msg = "NGC format netlists are not supported for " + arch.getPrettyName() + " devices. "
            + "Convert the NGC files to EDIF or structural Verilog netlists, or choose a part of an older "
            + "architecture.";
        HOptionPane.showMessageDialog(parent, msg, title, JOptionPane.ERROR_MESSAGE);
        return false;
    }

    private static Arch getArch(Object device) {
        if (device instanceof Arch) {
            return (Arch) device;
        }
        if (device instanceof Board) {
            // A board is judged by its part. A board whose part is not a DeviceInfo passes.
            device = ((Board) device).getPart();
        }
        if (device instanceof DeviceInfo) {
            return ((DeviceInfo) device).getArch();
        }
        return null;
    }
}
