package ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import ui.dlg.license.LicenseDialog;

/**
 * What the job tests of the started IDE reach as a user does: the main menu's items (each menu on
 * the way is opened, so its listeners update its items) and the windows and components shown.
 */
public final class IdeWindows {

  private IdeWindows() {
  }

  /** Starts the IDE as its command line does and waits until its start ends at the licence dialog. */
  public static void startIde() throws InterruptedException {
    PlanAhead.main(new String[0]);
    waitForWindow(LicenseDialog.class);
  }

  /** The main menu's item at the path of captions (call on the event thread). */
  public static JMenuItem menuItem(String... path) {
    Component[] items = ((MainWindow) PlanAhead.sharedInstance().getActiveMainWindow()).getMenuMgr().getMenuBar().getComponents();
    JMenuItem item = null;
    for (String caption : path) {
      item = Arrays.stream(items).filter(c -> c instanceof JMenuItem && caption.equals(((JMenuItem) c).getText()))
          .map(c -> (JMenuItem) c).findFirst().orElseThrow(() -> new AssertionError("no menu item " + caption));
      if (item instanceof JMenu) {
        for (MenuListener l : ((JMenu) item).getMenuListeners()) {
          l.menuSelected(new MenuEvent(item));
        }
        items = ((JMenu) item).getMenuComponents();
      }
    }
    return item;
  }

  /** The first shown window of the type, waiting up to 30 s for it; null when none shows. */
  public static <T extends Window> T waitForWindow(Class<T> type) throws InterruptedException {
    for (int i = 0; i < 300; i++) {
      for (Window w : Window.getWindows()) {
        if (type.isInstance(w) && w.isShowing()) {
          return type.cast(w);
        }
      }
      Thread.sleep(100);
    }
    return null;
  }

  /** The component and all that it holds. */
  public static List<Component> components(Component c) {
    List<Component> all = new ArrayList<>(List.of(c));
    if (c instanceof Container) {
      for (Component child : ((Container) c).getComponents()) {
        all.addAll(components(child));
      }
    }
    return all;
  }

  /** The first component of the type, with the name when one is given, in the component. */
  public static <T extends Component> T find(Component c, Class<T> type, String name) {
    return components(c).stream().filter(k -> type.isInstance(k) && (name == null || name.equals(k.getName())))
        .map(type::cast).findFirst().orElseThrow(() -> new AssertionError("no " + type.getSimpleName() + " " + name));
  }
}
