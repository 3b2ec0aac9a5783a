/*
 * Holds two configuration memory settings, an SVF-only flag and an SVF file name. Both are plain
 * fields behind setters and getters, with no required call order.
 */
package ui.views.labtools.datamodels.vdp;

import ui.utils.Strings;

/**
 * This class defines the configuration mem related information
 */
public class CfgMemSvfInfo {

    // Members
    // ----------------------------------------------------------
    private boolean m_svfOnly = false;
    private String m_svfFileName = "";

    // Public Methods
    // ----------------------------------------------------------
    public void setSvfOnly(boolean svfOnly) {
        m_svfOnly = svfOnly;
    }

    public void setSvfFileName(String fileName) {
        // An invalid name is ignored, so the field keeps its earlier value, which starts as the
        // empty string.
        if (Strings.isValid(fileName)) {
            m_svfFileName = fileName + "";
        }
    }

    public boolean isSvfOnly() {
        return m_svfOnly;
    }

    public String getSvfFileName() {
        return m_svfFileName + "";
    }
}
