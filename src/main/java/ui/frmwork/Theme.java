/*
 * Pairs a theme name with the preferences returned by prefs.copyTheme(), stamped with that name.
 * Equality and hash use the name only. Built-in themes are recognised by the predefined flag plus
 * a name from Themes.
 */
package ui.frmwork;

import ui.utils.HSystem;

public class Theme
{
  public String m_name;
  public UserPreferences m_prefs;
  private boolean m_predefined;

  public Theme(String name, UserPreferences prefs)
  {
    this(name, prefs, false);
  }

  public Theme(String name, UserPreferences prefs, boolean isPredefined)
  {
    m_name = name;
    m_prefs = prefs.copyTheme();
    m_predefined = isPredefined;
    m_prefs.setTheme(m_name);
  }

  public UserPreferences getPrefs()
  {
    return m_prefs;
  }

  public String getName()
  {
    return m_name;
  }

  public String toString()
  {
    return getName();
  }

  public boolean isDefaultLightTheme()
  {
    return m_predefined && getName().equals(Themes.getLightThemeName());
  }

  public boolean isDefaultDarkTheme()
  {
    // The dark theme counts as built-in only while upgradeLookAndFeel is on.
    return HSystem.upgradeLookAndFeel() && m_predefined && getName().equals(Themes.getDarkThemeName());
  }

  public boolean isDefaultDefaultTheme()
  {
    return m_predefined && getName().equals(Themes.getDefaultThemeName());
  }

  public int hashCode()
  {
    return m_name.hashCode();
  }

  public boolean equals(Object obj)
  {
    // Themes with equal names are equal even if their preferences differ, which is how
    // Themes.deleteTheme removes an entry.
    return obj instanceof Theme && ((Theme) obj).getName().equals(getName());
  }

  public boolean isDefaultLightDarkOrDefaultTheme()
  {
    return isDefaultLightTheme() || isDefaultDarkTheme() || isDefaultDefaultTheme();
  }

}
