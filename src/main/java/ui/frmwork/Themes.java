/*
 * Holds the static list of themes and the preference files behind them in the themes directory
 * under the app data directory. The default, light and dark themes are built once and cached. init
 * must run before getAvailableThemes or getTheme see anything: it puts the default theme and
 * either the dark or light one first, then loads each theme file in sorted order. saveTheme writes
 * a file, deleteTheme removes the file and the list entry, and restoreTheme copies theme settings
 * into a listed theme.
 */
package ui.frmwork;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import ui.frank.frmwork.FrankUserPreference;
import ui.pdm.frmwork.PdmUserPreference;
import ui.utils.HSystem;
import ui.utils.file.HFileFilter;
import ui.utils.file.HFileUtils;

public class Themes
{
  public static final String THEMES_DIR = "themes";
  public static final String THEME_EXTENSION_INI = "patheme";
  public static final String THEME_EXTENSION_XML = "xmltheme";

  private static Theme ms_defaultTheme;
  private static Theme ms_lightTheme;
  private static Theme ms_darkTheme;

  private static ArrayList<Theme> ms_themes = new ArrayList<Theme>();

  public static String getDefaultThemeName()
  {
    return HSystem.getAppName() + " Default Theme";
  }

  public static String getLightThemeName()
  {
    return HSystem.getAppName() + " Light Theme";
  }

  public static String getDarkThemeName()
  {
    return HSystem.getAppName() + " Dark Theme";
  }

  public static Theme getDefaultTheme()
  {
    // Cached after the first call, so every caller shares one Theme and its preferences.
    if (ms_defaultTheme != null) return ms_defaultTheme;

    UserPreferences prefs = HSystem.isFrankMode() ? new FrankUserPreference(UserPreferences.DEFAULT_THEME) : new VivadoUserPreferences(UserPreferences.DEFAULT_THEME);

    ms_defaultTheme = new Theme(getDefaultThemeName(), prefs, true);

    return ms_defaultTheme;
  }

  public static Theme getLightTheme()
  {
    if (ms_lightTheme != null) return ms_lightTheme;

    UserPreferences prefs = HSystem.isFrankMode() ? new FrankUserPreference(UserPreferences.DEFAULT_THEME) : new VivadoUserPreferences(UserPreferences.DEFAULT_THEME);
    ms_lightTheme = new Theme(getLightThemeName(), prefs, true);

    return ms_lightTheme;
  }

  public static Theme getDarkTheme()
  {
    if (ms_darkTheme != null) return ms_darkTheme;

    // In Frank mode the dark theme uses DEFAULT_THEME preferences like the others.
    UserPreferences prefs = HSystem.isFrankMode() ? new FrankUserPreference(UserPreferences.DEFAULT_THEME) : new VivadoUserPreferences(UserPreferences.DARK_THEME);
    ms_darkTheme = new Theme(getDarkThemeName(), prefs, true);

    return ms_darkTheme;
  }

  public static Theme getTheme(String themeName)
  {
    Collection<Theme> themes = getAvailableThemes();
    for (Theme theme : themes)
    {
      if (theme.getName().equals(themeName))
      {
        return theme;
      }
    }
    // Exact, case-sensitive name match; null when nothing matches or before init.
    return null;
  }
    
  public static Collection<Theme> getAvailableThemes()
  {
    return ms_themes;
  }

  private static Collection<File> getThemeFiles()
  {
    ArrayList<File> sortedFiles = new ArrayList<File>();
    String dirName = getThemesDir();
    File themesDir = new File(dirName);
    if (themesDir.exists() && themesDir.isDirectory())
    {
      File[] themeFiles = null;
      HFileFilter ff = new HFileFilter(THEME_EXTENSION_XML);
      themeFiles = themesDir.listFiles(ff);
      Collections.addAll(sortedFiles, themeFiles);
      // Sorted by File's natural pathname order, so loading order is stable. A missing themes
      // directory gives an empty list.
      Collections.sort(sortedFiles);
      return sortedFiles;
    }
    return sortedFiles;
  }

  private static File getThemeFile(Theme t)
  {
    String fileName = getThemesDir() + HFileUtils.LINUX_FILE_SEPARATOR_STR;
    fileName += HFileUtils.appendExtension(t.getName(), THEME_EXTENSION_XML);
    return new File(fileName);
  }

  public static String getThemesDir()
  {
    return HSystem.getEnvUtils().getHDIAppDataDir() + HFileUtils.LINUX_FILE_SEPARATOR_STR + THEMES_DIR;
  }

  private static void createThemesDir()
  {
    String dirName = getThemesDir();
    File directory = new File(dirName);
    if (!directory.exists())
    {
      boolean ok = directory.mkdirs();
      if (!ok)
      {
        HSystem.out("Failed to create the shortcut directory: '" + dirName + "'");
      }
    }
  }

  public static boolean canSaveThemeAs(UserPreferences prefs, String newName)
  {
    String dirName = getThemesDir();
    String fileName = dirName + HFileUtils.LINUX_FILE_SEPARATOR_STR + newName;
    fileName = HFileUtils.appendExtension(fileName, THEME_EXTENSION_XML);
    File file = new File(fileName);
    // True when no file exists yet or the existing one is writable.
    boolean canSave = !file.exists() || file.canWrite();

    return canSave;
  }

  public static Theme saveThemeAs(UserPreferences prefs, String newName)
  {
    saveTheme(prefs, newName);
    // The new Theme is not added to ms_themes.
    return new Theme(newName, prefs);
  }

  public static void saveTheme(UserPreferences prefs, String newName)
  {
    createThemesDir();
    
    String dirName = getThemesDir();
    String fileName = dirName + HFileUtils.LINUX_FILE_SEPARATOR_STR + newName;
    fileName = HFileUtils.appendExtension(fileName, THEME_EXTENSION_XML);
    
    // The caller's prefs are renamed to newName before storing, so the stored file carries that
    // name.
    prefs.setTheme(newName);
    prefs.store(fileName, false);
  }

  public static void init()
  {
    init(false);
  }

  public static void init(boolean force)
  {
    // Without force, a filled list is kept and no files are read again.
    if ((force || (ms_themes == null) || (ms_themes.size() <= 0)))
    {
      ms_themes = new ArrayList<Theme>();
      
      ms_themes.add(getDefaultTheme());
      if (HSystem.upgradeLookAndFeel())
      {
        ms_themes.add(getDarkTheme());
      }
      else
      {
        ms_themes.add(getLightTheme());
      }
    }
    else
    {
      return;
    }

    for (File f : getThemeFiles())
    {
      if (HSystem.upgradeLookAndFeel())
      {
        String themeName = f.getName();
        if (themeName.endsWith(THEME_EXTENSION_XML))
        {
          // For example, "Mine.xmltheme" becomes "Mine".
          themeName = themeName.replace("." + THEME_EXTENSION_XML, "");
        }
        // A file named like a predefined theme updates that theme
        // instead of adding a new one.
        boolean defaultTheme = false;
        for (Theme t : ms_themes)
        {
          if (t.getName().equals(themeName))
          {
            defaultTheme = true;
            // Loads into the cached built-in Theme, so getDefaultTheme and its siblings also see
            // the file's values.
            t.getPrefs().load(HFileUtils.getAbsolutePath(f), false);
            break;
          }
        }
        if (defaultTheme)
        {
          continue;
        }
      }
      
      // Without upgradeLookAndFeel, a file named like a built-in theme is added as a second entry;
      // getTheme returns the built-in one, which comes first.
      UserPreferences prefs = HSystem.isFrankMode() ? new FrankUserPreference() : ( HSystem.isPdmMode() ? new PdmUserPreference() : new VivadoUserPreferences());
      boolean ok = prefs.load(HFileUtils.getAbsolutePath(f), false);
      // A file that fails to load is skipped.
      if (ok)
      {
        String themeName = f.getName();
        if (themeName.endsWith(THEME_EXTENSION_XML))
        {
          themeName = themeName.replace("." + THEME_EXTENSION_XML, "");
        }
        if (themeName.endsWith(THEME_EXTENSION_INI))
        {
          themeName = themeName.replace("." + THEME_EXTENSION_INI, "");
          String fileName = HFileUtils.getAbsolutePath(f);
          fileName = fileName.replace(THEME_EXTENSION_INI, THEME_EXTENSION_XML);
          // For "Mine.patheme", "Mine.xmltheme" is written only if it does not exist.
          if (!HFileUtils.exists(fileName))
          {
            saveThemeAs(prefs, themeName);
          }
        }
        
        Theme theme = new Theme(themeName, prefs);
        ms_themes.add(theme);
      }
    }
  }

  public static void deleteTheme(Theme t)
  {
    File f = getThemeFile(t);
    if (f.exists())
    {
      f.delete();
    }
    // ArrayList.remove uses equals, so the first theme with the same name is removed.
    ms_themes.remove(t);
  }

  public static void restoreTheme(UserPreferences prefs)
  {
    String themeName = prefs.getTheme();
    for (Theme t : ms_themes)
    {
      if (t.getName().equals(themeName))
      {
        // Nothing happens when no listed theme has the name stored in prefs.
        t.getPrefs().assignThemeOnly(prefs);
        break;
      }
    }
  }

}
