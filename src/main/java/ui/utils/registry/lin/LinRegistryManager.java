package ui.utils.registry.lin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * Reads the Linux install registry: one properties file per installed edition in the folder
 * ~/.xinstall, with the keys RefKey, DisplayVersion and XInstallPath (the value names the
 * Windows registry uses). A file that cannot be read, or has no RefKey, is skipped.
 */
public class LinRegistryManager {

  /**
   * There is one shared instance. It keeps no state and reads the folder again on every call.
   */
  private static final LinRegistryManager INSTANCE = new LinRegistryManager();

  private static final String REGISTRY_FOLDER = ".xinstall";
  private static final String REF_KEY = "RefKey";
  private static final String DISPLAY_VERSION = "DisplayVersion";
  private static final String X_INSTALL_PATH = "XInstallPath";

  private LinRegistryManager() {
  }

  public static LinRegistryManager getInstance() {
    return INSTANCE;
  }

  /** The entries found now, in file name order; empty when the folder does not exist. */
  public List<UninstallRegistry> getXInstallEntries() {
    List<UninstallRegistry> entries = new ArrayList<>();
    File folder = new File(System.getProperty("user.home"), REGISTRY_FOLDER);
    // listFiles gives null when the folder is missing, is not a directory, or cannot be read, and
    // that yields an empty list.
    File[] files = folder.listFiles((dir, name) -> name.endsWith(".properties"));
    if (files == null) {
      return entries;
    }
    // The order from listFiles is unspecified. Sorting by path gives a repeatable order,
    // case-sensitive where the file system is.
    Arrays.sort(files);
    for (File f : files) {
      Properties p = new Properties();
      try (InputStream in = Files.newInputStream(f.toPath())) {
        p.load(in);
      } catch (IOException e) {
        // An unreadable file is skipped, and the other entries are still returned.
        continue;
      }
      String refKey = p.getProperty(REF_KEY);
      // Entries without a RefKey are dropped. A missing version or path becomes an empty string in
      // UninstallRegistry.
      if (refKey != null && !refKey.isEmpty()) {
        entries.add(new UninstallRegistry(refKey, p.getProperty(DISPLAY_VERSION), p.getProperty(X_INSTALL_PATH)));
      }
    }
    return entries;
  }
}
