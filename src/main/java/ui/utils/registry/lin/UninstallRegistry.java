package ui.utils.registry.lin;

import ui.data.registry.InstalledEditionInfo;

/**
 * An installed edition as the Linux install registry records it. It is held in Java alone (no
 * native object behind it).
 */
public class UninstallRegistry extends InstalledEditionInfo {

  private final String m_refKey;
  private final String m_version;
  private final String m_installedPath;

  public UninstallRegistry(String refKey, String version, String installedPath) {
    super(0, false);
    // Nulls become empty strings, so these getters never return null.
    m_refKey = refKey == null ? "" : refKey;
    m_version = version == null ? "" : version;
    m_installedPath = installedPath == null ? "" : installedPath;
  }

  @Override
  public String getVersion() {
    return m_version;
  }

  @Override
  public String getRefKey() {
    return m_refKey;
  }

  @Override
  public String getInstalledPath() {
    return m_installedPath;
  }
}
