package ui.data;

import ui.icon.HIcon;

/**
 * The kind of a {@link Selectable}: a display name and the icon the views show beside the
 * objects of that kind.
 */
public interface SelectableType
{
   /**
    * The display name of the kind.
    */
   public String getName();

   /**
    * The icon of the kind; null when it has none.
    */
   public HIcon getIcon();
}
