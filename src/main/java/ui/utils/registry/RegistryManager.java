/*
 * Finds the DocNav location from the installed-edition entries. The single instance picks its
 * platform helper once, when the class loads: the Windows helper unless HSystem reports Linux.
 * getDocnavLocation gets the entries sorted by version and returns the absolute path of DocNav
 * under the install path of the first entry whose reference key contains DocNav.
 */
package ui.utils.registry;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import ui.data.registry.InstalledEditionInfo;
import ui.utils.HSystem;

public class RegistryManager
{
  private final static RegistryManager          INSTANCE  = new RegistryManager();
  private final RegistryHelper<? extends InstalledEditionInfo> regHelper;
  private final static String                   DOCNAV    = "DocNav";

  private RegistryManager()
  {
    super();
    if (!HSystem.isLinux()) {
      regHelper = WindRegistryHelper.getInstance();
    } else {
      regHelper = LinRegistryHelper.getInstance();
    }
  }

  public static RegistryManager getInstance()
  {
    return INSTANCE;
  }

  public String getDocnavLocation()
  {
    String docnavLoc = "";
    Iterator< ? extends InstalledEditionInfo> iterator = getXUninstallEntries().iterator();
    while (iterator.hasNext()) {
      InstalledEditionInfo iEi = iterator.next();
      // The entries are in ascending version order and the loop stops at the first match, so with
      // several matches the lowest version wins. With no match the result stays an empty string.
      if (iEi.getRefKey().contains(DOCNAV)) {
        File docnavFile = new File(iEi.getInstalledPath(), DOCNAV);
        docnavLoc = docnavFile.getAbsolutePath();
        break;
      }
    }
    return docnavLoc;
  }

  private List< ? extends InstalledEditionInfo> getXUninstallEntries()
  {
    List< ? extends InstalledEditionInfo> ret = regHelper.getXUninstallEntries();
    Comparator<InstalledEditionInfo> comparator =
        new java.util.Comparator<InstalledEditionInfo>()
        {
          @Override
          public int compare(InstalledEditionInfo o1, InstalledEditionInfo o2)
          {
            return o1.getVersion().compareTo(o2.getVersion());
          }
        };
    // Sorts in place the list the helper returned, ascending by the compareTo of each entry's
    // version.
    Collections.sort(ret, comparator);
    return ret;
  }
}
