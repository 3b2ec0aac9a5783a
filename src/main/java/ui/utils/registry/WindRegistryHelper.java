/*
 * Windows form of the registry helper. Its single instance asks a shared registry manager object
 * to fill an EditionVector with the installed editions, then copies them into a Java list for
 * RegistryManager to sort and search.
 */
package ui.utils.registry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ui.data.registry.EditionVector;
import ui.data.registry.InstalledEditionInfo;
import ui.data.registry.RegistryManagerVivado;

public class WindRegistryHelper extends RegistryHelper<InstalledEditionInfo>
{
  /**
   * The manager is declared before INSTANCE because static fields are initialised in textual
   * order, so it exists before the singleton does.
   */
  private final static RegistryManagerVivado    MY_REG_MANAGER = new RegistryManagerVivado();
  private final static WindRegistryHelper       INSTANCE       = new WindRegistryHelper();

  private static final String              UNINSTALL_PATH       = "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall";

  private static final String              X_INSTALL_PATH       = "XInstallPath";
  private static final String              DISPLAY_VERSION      = "DisplayVersion";
  private static final String              BUILD_VERSION        = "BuildVersion";

  private static final String              REF_KEY              = "RefKey";
  private static final String              URL_UPDATE_INO       = "URLUpdateInfo";
  private static final String              URL_INFO_ABOUT       = "URLInfoAbout";
  private static final String              INSTALLATION_LOCATION = "InstallLocation";
  private static final String              UNINSTALL_STRING     = "UninstallString";
  private static final String              DISPLAY_ICON         = "DisplayIcon";
  private static final String              DISPLAY_NAME         = "DisplayName";
  private static final String              PUBLISHER            = "Publisher";

  private static final String              PROG_GROUP_FOLDER    = "ProgramGroupFolder";

  private static final String              XILINX               = "Xilinx_";

  private static final String              XILINX_URL           = "http://www.vendor.example";

  private static final String              XILINX_INC           = "Example Vendor";

  private WindRegistryHelper()
  {
    super();
  }

  public static WindRegistryHelper getInstance()
  {
    return INSTANCE;
  }

  @Override
  public List<InstalledEditionInfo> getXUninstallEntries()
  {
    EditionVector editionVector = new EditionVector();
    MY_REG_MANAGER.getXUninstallEntries(editionVector);
    // An empty result returns the shared immutable empty list; RegistryManager can still sort it,
    // because sorting zero elements changes nothing.
    if (editionVector.isEmpty()) {
      return Collections.emptyList();
    }
    // size() gives a long here, so the loop counts with a long and casts to int both for the list
    // capacity and for each get call.
    long size = editionVector.size();
    List<InstalledEditionInfo> ret = new ArrayList<InstalledEditionInfo>((int) size);
    for (long i = 0; i < size; ++i) {
      ret.add(editionVector.get((int) i));
    }
    return ret;
  }

}
