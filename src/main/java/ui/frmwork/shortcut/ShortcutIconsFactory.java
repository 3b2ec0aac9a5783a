/*
 * Holds classpath paths for keyboard and mouse icons in two variants, one for renderers and one
 * for menus, and loads them through the JIDE IconsFactory relative to the Shortcut class rather
 * than this one.
 */
package ui.frmwork.shortcut;

import com.jidesoft.icons.IconsFactory;
import com.jidesoft.shortcut.Shortcut;

import javax.swing.ImageIcon;

/**
 * A factory for accessing icons used in html and tooltips.
 */
/*package*/ class ShortcutIconsFactory
{
  public static class Renderer
  {
    public static final String KEYBOARD = "icons/keyboard.png";
    public static final String MOUSE = "icons/mouse.png";
  }

  public static class Menu
  {
    public static final String KEYBOARD = "icons/keyboard_menu.png";
    public static final String MOUSE = "icons/mouse_menu.png";
  }

  public static ImageIcon getImageIcon(String name)
  {
    // A null name returns null without calling IconsFactory.
    if (name != null)
    {
      return IconsFactory.getImageIcon(Shortcut.class, name);
    }
    else
    {
      return null;
    }
  }

  public static void main(String[] argv)
  {
    // Generates an HTML listing of the icons declared in this class.
    IconsFactory.generateHTML(ShortcutIconsFactory.class);
  }
}
