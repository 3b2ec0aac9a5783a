package ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assertions;

import ui.dlg.common.filechooser.HFileChooser;

/** Drives the program's windows as a user does: finds buttons and dialogs, picks files in the chooser. */
public final class UiDriver {

  private UiDriver() {
  }

  /** Waits (10 s at most) until the condition holds. */
  public static void waitFor(BooleanSupplier condition, String what) throws InterruptedException {
    for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
      Thread.sleep(100);
    }
    Assertions.assertTrue(condition.getAsBoolean(), what);
  }

  /** The showing dialog whose title starts with the given text. */
  public static Dialog dialog(String title) throws InterruptedException {
    Dialog[] found = new Dialog[1];
    waitFor(() -> (found[0] = (Dialog) Arrays.stream(Window.getWindows()).filter(w -> w instanceof Dialog && w.isShowing()
        && ((Dialog) w).getTitle() != null && ((Dialog) w).getTitle().startsWith(title)).findFirst().orElse(null)) != null, "dialog " + title);
    return found[0];
  }

  /**
   * Clicks the showing button of the given text on the event thread and waits (30 s at most) for
   * the events the click queued, also when the click opens a modal dialog.
   */
  public static void click(Component root, String text) throws Exception {
    CountDownLatch done = new CountDownLatch(1);
    SwingUtilities.invokeLater(() -> find(root, AbstractButton.class, text).doClick());
    SwingUtilities.invokeLater(() -> SwingUtilities.invokeLater(done::countDown));
    Assertions.assertTrue(done.await(30, TimeUnit.SECONDS), "the events of the click on " + text);
  }

  /** Picks the files in the program's file chooser once it shows, and approves them. */
  public static void choose(File... files) throws Exception {
    // the chooser is made on the event thread when first shown: only looked at here
    waitFor(() -> HFileChooser.hasFileChooser() && HFileChooser.ms_fileChooser.isShowing(), "the file chooser");
    JFileChooser chooser = HFileChooser.ms_fileChooser;
    for (int i = 0; i < 10 && chooser.isShowing(); i++) { // again while the chooser, still being shown, missed it
      SwingUtilities.invokeAndWait(() -> {
        if (chooser.isMultiSelectionEnabled()) {
          chooser.setSelectedFiles(files);
        } else {
          chooser.setSelectedFile(files[0]);
        }
        chooser.approveSelection();
      });
      Thread.sleep(1000);
    }
  }

  /** The first showing component of the type (with the text, for a button), depth first. */
  public static <T extends Component> T find(Component c, Class<T> type, String text) {
    if (type.isInstance(c) && c.isShowing() && (text == null || (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())))) {
      return type.cast(c);
    }
    if (c instanceof Container) {
      for (Component k : ((Container) c).getComponents()) {
        T found = find(k, type, text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** All components of the type below the root, shown or not. */
  public static <T extends Component> List<T> findAll(Component c, Class<T> type) {
    List<T> found = new ArrayList<>();
    if (type.isInstance(c)) {
      found.add(type.cast(c));
    }
    if (c instanceof Container) {
      for (Component k : ((Container) c).getComponents()) {
        found.addAll(findAll(k, type));
      }
    }
    return found;
  }
}
