/*
 * Builds a select menu for package pins by passing the tab and the chosen pins straight to
 * SelectMenu.
 */
package ui.menu;

import java.util.Collection;

import ui.data.Selectable;
import ui.views.FloorplanTab;

public class PackagePinMenu extends SelectMenu {
	
  public PackagePinMenu(FloorplanTab tab,
                        Collection<Selectable> packagePins){
    super(tab, packagePins);
  }
}
