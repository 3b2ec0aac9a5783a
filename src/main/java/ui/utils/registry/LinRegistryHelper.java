/*
 * Linux form of the registry helper. Its single eagerly created instance returns the install
 * entries that LinRegistryManager holds and reads nothing itself. RegistryManager picks this
 * helper when HSystem reports Linux.
 */
package ui.utils.registry;

import java.util.List;

import ui.data.registry.RegistryResult;
import ui.data.registry.RegistryStatus;
import ui.utils.registry.lin.LinRegistryManager;
import ui.utils.registry.lin.UninstallRegistry;

/**
 * Helper class for Linux registry work.
 */
public class LinRegistryHelper extends RegistryHelper<UninstallRegistry>
{
  private final static LinRegistryHelper INSTANCE     = new LinRegistryHelper();
  /**
   * The manager is fetched once when the singleton is built, so every later call uses that same
   * manager.
   */
  private final LinRegistryManager       manager      = LinRegistryManager.getInstance();

  private LinRegistryHelper()
  {
    super();
  }

  public static LinRegistryHelper getInstance()
  {
    return INSTANCE;
  }

  /**
   * Gets the XInstallEntries from the Linux registry manager.
   */
  @Override
  public List<UninstallRegistry> getXUninstallEntries()
  {
    return manager.getXInstallEntries();
  }

  /**
   * Result that holds a message and a status fixed at construction, with a base built from -1L and
   * false. Only the key name can change afterwards.
   */
  private static class MyRegistryResult extends RegistryResult
  {
    private final String         msg;
    private final RegistryStatus stat;

    private String               keyName;

    @Override
    public void setKeyName(String value)
    {
      keyName = value;
    }

    @Override
    public String getKeyName()
    {
      return keyName;
    }

    public MyRegistryResult(String msg, RegistryStatus stat)
    {
      super(-1L, false);
      this.stat = stat;
      this.msg = msg;
    }

    @Override
    public String getMsg()
    {
      return msg;
    }

    @Override
    public RegistryStatus getStatus()
    {
      return stat;
    }
  }

}
