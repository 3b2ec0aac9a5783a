/*
 * Describes the IBIS model export options to the user interface: a caption, a default and a
 * description for each option, plus the list of allowed signal-name truncation lengths. The only
 * logic is the architecture support check, which goes to native code through ibisi, and the
 * default output path, which is built from the design's floorplan. Every other method returns a
 * constant. The descriptions are HTML with line breaks, so components that render HTML show them
 * as multi-line text.
 */
package ui.data.ibis;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import ui.data.device.arch.Arch;
import ui.project.Design;
import ui.utils.file.HFileUtils;

public class IBISWriter {
    /**
     * Each constant pairs the numeric limit with the text shown for it; Unlimited uses length 0,
     * which the description below defines as no truncation.
     */
    public enum TruncationLengths {
        Forty(40, "40"), Twenty(20, "20"), Unlimited(0, "Unlimited");

        private int m_length;
        private String m_caption;

        TruncationLengths(int length, String caption) {
            m_length = length;
            m_caption = caption;
        }

        public int getLength() {
            return m_length;
        }

        public String getCaption() {
            return m_caption;
        }

        /**
         * Returning the caption means any string conversion of a constant, including
         * concatenation, shows "40", "20" or "Unlimited" rather than the constant name.
         */
        @Override
        public String toString() {
            return getCaption();
        }
    }

    /**
     * Hands the architecture's native pointer to the native check, so arch must not be null.
     */
    public static boolean supportsArch(Arch arch) {
        return ibisi.IBISWriter_supportsArch(arch.getCPtr());
    }

    public static String getOutputFileCaption() {
        return "Output File";
    }

    /**
     * Always joins with the Linux separator whatever the host system is; for example, export dir
     * "/work/out" and design name "top" give "/work/out/top.ibs".
     */
    public static String getOutputFileDefault(Design design) {
        return design.getFloorplan().getExportDir() + HFileUtils.LINUX_FILE_SEPARATOR_STR
                + design.getName() + ".ibs";
    }

    public static String getOutputFileDescription() {
        return "Output file name. The .ibs extension is optional.";
    }

    public static String getAllModelsCaption() {
        return "Include all models";
    }

    /**
     * Off by default, so only buffer models that the floorplan uses are exported.
     */
    public static boolean getAllModelsDefault() {
        return false;
    }

    public static String getAllModelsDescription() {
        return "<html>Include all available buffer models for this architecture. "
                + "<br>By default, only buffer models used by the floorplan are included.</html>";
    }

    public static String getNoPinCaption() {
        return "Disable per pin modeling";
    }

    public static boolean getNoPinDefault() {
        return false;
    }

    public static String getNoPinDescription() {
        return "<html>Disable inclusion of the per-pin modeling of "
                + "<br>the package (path from the die pad to the "
                + "<br>package pin). Package is reduced to a single "
                + "<br>RLC transmission line model applied to all "
                + "<br>pins and defined in the [Package] section. "
                + "<br>Default: This option is not set. IBISWriter "
                + "<br>includes per-pin modeling of the package as "
                + "<br>RLC matrices in the [Define Package Model] "
                + "<br>section if this data is available.</html>";
    }

    public static String getTruncateCaption() {
        return "Maximum length of signal names";
    }

    /**
     * Returns a fresh mutable list in declaration order (Forty, Twenty, Unlimited), so callers may
     * edit it without touching the enum's own values.
     */
    public static Collection<TruncationLengths> getTrunctionLengths() {
        return new ArrayList<TruncationLengths>(Arrays.asList(TruncationLengths.values()));
    }

    /**
     * Forty matches the 40-character default stated in the description below.
     */
    public static TruncationLengths getTruncationLengthDefault() {
        return TruncationLengths.Forty;
    }

    public static String getTruncationLengthDescription() {
        return "<html>Maximum length for a signal name in the output "
                + "<br>file. Names longer than this will be "
                + "<br>truncated. This property can be set to "
                + "<br>truncate  signal name length to 20, 40, or 0 "
                + "<br>(unlimited). "
                + "<br>Default: Truncate signal name length to 40 "
                + "<br>characters in accordance with the IBIS version "
                + "<br>4.2 specification.</html>";
    }

    public static String getIbsFileCaption() {
        return "Updated generic IBIS models file";
    }

    public static String getIbsFileDefault() {
        return " ";
    }

    public static String getIbsFileDescription() {
        return "Full path to generic IBIS models (.ibs) file";
    }

    public static String getPkgFileCaption() {
        return "Updated parasitic package data file";
    }

    public static String getPkgFileDefault() {
        return " ";
    }

    public static String getPkgFileDescription() {
        return "Full path to parasitic pin package data (.pkg) file";
    }

    public static String getComponentNameCaption() {
        return "Component name";
    }

    public static String getComponentNameDescription() {
        return "Specify a new component name for use in multiple FPGA designs to replace the default.";
    }
}
