/*
 * Base for the platform helpers that list installed-edition entries; RegistryManager picks one
 * subclass according to the operating system.
 */
package ui.utils.registry;

import java.util.List;

import ui.data.registry.InstalledEditionInfo;

public abstract class RegistryHelper<T extends InstalledEditionInfo>
{
  public abstract List<T> getXUninstallEntries();
}
