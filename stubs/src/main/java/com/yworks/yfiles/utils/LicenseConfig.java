// Stand-in for the outside graph library: where the program hands over the library's licence
// text. The stand-in library has no licence of its own: it keeps the text and checks nothing.
package com.yworks.yfiles.utils;

/** Stand-in LicenseConfig. */
public final class LicenseConfig {
    public static final LicenseConfig INSTANCE = new LicenseConfig();

    private String m_licenseString;

    private LicenseConfig() {
    }

    public void setLicenseString(String license) {
        m_licenseString = license;
    }

    public String getLicenseString() {
        return m_licenseString;
    }
}
