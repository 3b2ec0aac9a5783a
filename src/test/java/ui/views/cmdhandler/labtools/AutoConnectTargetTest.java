package ui.views.cmdhandler.labtools;

import static ui.UiDriver.dialog;
import static ui.UiDriver.find;
import static ui.UiDriver.findAll;
import static ui.UiDriver.holds;
import static ui.UiDriver.menuItem;
import static ui.UiDriver.rows;
import static ui.UiDriver.waitFor;

import java.awt.Dialog;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import ui.MainWindow;
import ui.PlanAhead;
import ui.cmd.CommandsProcessor;
import ui.frmwork.PACommandNames;
import ui.utils.HSystem;
import ui.utils.swing.button.HHyperLinkButton;
import ui.views.ProjectTab;
import ui.views.message.msg.MsgView;

/**
 * The IDE's hardware manager: Open target > Auto Connect reaches for the hardware server at
 * localhost:3121; none runs here, so the host's error message shows in the program's message dialog,
 * and, as the project's, in the Messages view, until its Discard User Created Messages discards it.
 */
public class AutoConnectTargetTest {

  @TempDir
  static Path ms_dir;

  @BeforeAll
  static void startIdeWithProject() throws Exception {
    // Starts the IDE in this JVM, with no project open.
    PlanAhead.main(new String[0]);
    waitFor(() -> PlanAhead.sharedInstance() != null && PlanAhead.sharedInstance().getActiveMainWindow() != null, "the main window");
    dialog("Application License"); // the start ends at the licence dialog, which stays up: a job driven earlier would be stuck under it
    // typed into the Tcl console
    SwingUtilities.invokeAndWait(() -> CommandsProcessor.sharedInstance().execTclCommand("create_project hw1 " + ms_dir.resolve("hw1")));
  }

  @Test
  @Timeout(120)
  void autoConnectReportsTheRefusedConnection() throws Exception {
    MainWindow mw = PlanAhead.sharedInstance().getActiveMainWindow();
    String shown = autoConnect(mw);
    Assertions.assertTrue(shown.contains("localhost:3121"), shown);
    // the Messages view lists the project's error too: its count and its text
    SwingUtilities.invokeAndWait(() -> menuItem("Window", PACommandNames.MESSAGE_WINDOW.getCaption()).doClick());
    MsgView view = mw.getPlanAheadTab().getMsgView();
    // The dialog's text is trimmed before it is matched against the tree's rows.
    waitFor(() -> lists(view, "Error (1)", shown.trim()), "the error in the Messages view");
    // the view's tool bar button Discard User Created Messages discards it: gone from the tree, the errors' count 0
    SwingUtilities.invokeAndWait(() -> findAll(view, AbstractButton.class).stream()
        .filter(b -> b.isShowing() && String.valueOf(b.getToolTipText()).contains("Discard User Created Messages")).findFirst().get().doClick());
    // Waits until the tree no longer lists the text and the errors' count reads 0.
    waitFor(() -> discarded(view, shown.trim()), "the error discarded from the Messages view");
  }

  /** Whether the Messages view's tree lacks the text and its errors' filter counts 0 (a filter counting none is hidden), as seen on the event thread. */
  private static boolean discarded(MsgView view, String text) {
    // No isShowing check here, unlike lists: the filter counting none is hidden.
    return holds(() -> findAll(view, JLabel.class).stream().anyMatch(l -> "Errors (0)".equals(l.getText()))
        && !rows(view.getTreePanel().getTree()).contains(text));
  }

  /** Whether the Messages view shows the count (a filter's label) and the text in its tree, as seen on the event thread. */
  private static boolean lists(MsgView view, String count, String text) {
    // Only a showing label counts, so a hidden filter with the same text does not match.
    return holds(() -> findAll(view, JLabel.class).stream().anyMatch(l -> l.isShowing() && count.equals(l.getText()))
        && rows(view.getTreePanel().getTree()).contains(text));
  }

  /** Flow Navigator > Open Hardware Manager, the banner's Open target > Auto Connect: the message the program shows. */
  public static String autoConnect(MainWindow mw) throws Exception {
    JPopupMenu menu = openTargetMenu(mw);
    SwingUtilities.invokeAndWait(() -> {
      JMenuItem item = find(menu, JMenuItem.class, PACommandNames.AUTO_CONNECT_TARGET.getCaption());
      // The menu is hidden before the click so it does not stay open over what follows.
      menu.setVisible(false);
      item.doClick();
    });
    waitFor(() -> !HSystem.isLongTaskRunning(), "the connect task done"); // a minute at most on a busy machine; its end shows the dialog
    Dialog dlg = dialog("Critical Messages");
    String[] shown = new String[1];
    SwingUtilities.invokeAndWait(() -> {
      // The first element of the dialog's list is the message returned. String.valueOf yields
      // "null" for a null element.
      shown[0] = String.valueOf(find(dlg, JList.class, null).getModel().getElementAt(0));
      // Disposed, so the dialog does not stay over later steps.
      dlg.dispose();
    });
    return shown[0];
  }

  /** Flow Navigator > Open Hardware Manager, the banner's Open target: the menu it shows. */
  public static JPopupMenu openTargetMenu(MainWindow mw) throws Exception {
    SwingUtilities.invokeLater(() -> mw.getPlanAheadTab().findCommand(PACommandNames.OPEN_HARDWARE_MANAGER).runCommand());
    waitFor(() -> { ProjectTab t = mw.getActiveProjectTab(); return t != null && t.isProgramDebug(); }, "the hardware manager");
    // At most 3 clicks, each waiting up to 5 s (50 × 100 ms) for a menu.
    for (int i = 0; i < 3 && MenuSelectionManager.defaultManager().getSelectedPath().length == 0; i++) { // the user clicks again when no menu showed
      SwingUtilities.invokeAndWait(() -> find(mw.getPlanAheadTab().getStaleBanner(), HHyperLinkButton.class, "Open target").doClick());
      for (int j = 0; j < 50 && MenuSelectionManager.defaultManager().getSelectedPath().length == 0; j++) {
        Thread.sleep(100);
      }
    }
    waitFor(() -> MenuSelectionManager.defaultManager().getSelectedPath().length > 0, "the Open target menu");
    JPopupMenu[] menu = new JPopupMenu[1];
    // The first element of the selected path is the popup that the click showed.
    SwingUtilities.invokeAndWait(() -> menu[0] = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0]);
    return menu[0];
  }
}
