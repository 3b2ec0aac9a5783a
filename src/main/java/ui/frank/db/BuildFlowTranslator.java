/*
 * Maps a build-flow identifier string to a display label through an enum whose constants each pair
 * a frameworks string with a pretty name. The static translator compares its input against each
 * constant in declaration order and returns the label of the first match.
 */
package ui.frank.db;

public class BuildFlowTranslator {

    public static enum BuildFlowType {
        UNKNOWN("TT_UNKNOWN", "Unknown"),
        SW_EMU("TT_SW_EMU", "Software Emulation"),
        HW_EMU("TT_HW_EMU", "Hardware Emulation"),
        HW("TT_HW", "Hardware"),
        AIESIM("TT_AIESIM", "Simulation"),
        /**
         * Two constants share the pretty name "Simulation", so the label alone cannot tell them
         * apart.
         */
        X86SIM("TT_X86SIM_VALUE", "Simulation");

        private final String frameworksName;
        private final String prettyName;

        private BuildFlowType(String fName, String pName) {
            frameworksName = fName;
            prettyName = pName;
        }

        public String getFrameworksName() {
            return frameworksName;
        }

        public String getPrettyName() {
            return prettyName;
        }
    }

    /**
     * Calls equals on the constant's string, so a null flow never throws and falls through like
     * any unmatched value to the empty string; for example "TT_HW" returns "Hardware".
     */
    public static String translateBuildTargetToPrettyName(String flow) {
        if (BuildFlowType.UNKNOWN.getFrameworksName().equals(flow)) {
            return BuildFlowType.UNKNOWN.getPrettyName();
        } else if (BuildFlowType.SW_EMU.getFrameworksName().equals(flow)) {
            return BuildFlowType.SW_EMU.getPrettyName();
        } else if (BuildFlowType.HW_EMU.getFrameworksName().equals(flow)) {
            return BuildFlowType.HW_EMU.getPrettyName();
        } else if (BuildFlowType.HW.getFrameworksName().equals(flow)) {
            return BuildFlowType.HW.getPrettyName();
        } else if (BuildFlowType.AIESIM.getFrameworksName().equals(flow)) {
            return BuildFlowType.AIESIM.getPrettyName();
        } else if (BuildFlowType.X86SIM.getFrameworksName().equals(flow)) {
            return BuildFlowType.X86SIM.getPrettyName();
        } else {
            return "";
        }
    }
}
