package ui.views.cmdhandler.labtools;

import static ui.UiDriver.click;
import static ui.UiDriver.clickWhenOn;
import static ui.UiDriver.dialog;
import static ui.UiDriver.find;
import static ui.UiDriver.findAll;
import static ui.UiDriver.menuItem;
import static ui.UiDriver.waitFor;

import java.awt.Dialog;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import ui.MainWindow;
import ui.PlanAhead;
import ui.dlg.common.HFileChooserPanel;
import ui.frmwork.PACommandNames;
import ui.utils.HSystem;
import ui.views.labtools.ilabusplot.IlaBusBaseChart;

/**
 * The lab tool's start page, no project open: Open Hardware Manager opens the manager (in the
 * placeholder project the host makes) with its Hardware view showing, where Auto Connect reports
 * the refused connection, Tools > Show Bus Plot plots a .csv capture, and Open target > Recent Targets
 * opens a target kept by an earlier session.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class OpenHardwareManagerTest {

  @TempDir
  static Path ms_dir;

  /** The recent targets (server URL, target) kept by an earlier session: a board's cable, then a virtual cable named by its host:port. */
  private static final String CABLE = "localhost:3121,tcf/Board/0001";
  private static final String VIRTUAL_CABLE = "localhost:3121,tcf/Virtual/localhost:10200";

  @BeforeAll
  static void startLabTool() throws Exception {
    System.setProperty("hoststandin.home", ms_dir.resolve("home").toString());
    // Written before the start so the preferences load with the two recent targets in this order:
    // the board's cable first.
    Files.writeString(Files.createDirectories(ms_dir.resolve("home/appdata/1.0")).resolve("application.xml"), "<preferences version=\"5\"><general>"
        + "<RECENT_HARDWARE_TARGETS><item value=\"" + CABLE + "\"/><item value=\"" + VIRTUAL_CABLE + "\"/></RECENT_HARDWARE_TARGETS></general></preferences>");
    HSystem.setLabtoolsStandaloneMode(true); // what the start does when RDI_LABTOOLS_STANDALONE_MODE is set
    PlanAhead.main(new String[0]);
    waitFor(() -> PlanAhead.sharedInstance() != null && PlanAhead.sharedInstance().getActiveMainWindow() != null, "the main window");
    // The start ends at the licence dialog, so later steps begin after it.
    dialog("Application License");
  }

  @Test
  @Order(1)
  @Timeout(120)
  void startPageLinkOpensTheHardwareManager() throws Exception {
    MainWindow mw = PlanAhead.sharedInstance().getActiveMainWindow();
    // invokeLater: the link starts opening the manager, which is awaited below.
    SwingUtilities.invokeLater(() -> find(mw.getFrame(), AbstractButton.class, "Open Hardware Manager").doClick());
    waitFor(() -> mw.getActiveProjectTab() != null && mw.getActiveProjectTab().isProgramDebug(), "the hardware manager");
    waitFor(() -> mw.getActiveProjectTab().getHardwareView().isShowing(), "the Hardware view");
    String shown = AutoConnectTargetTest.autoConnect(mw);
    Assertions.assertTrue(shown.contains("localhost:3121"), shown);
  }

  /** Tools > Show Bus Plot: a capture without the header is refused; one with it plots its signed, hex and binary buses. */
  @Test
  @Order(2)
  @Timeout(120)
  void showBusPlotPlotsACsvCapture() throws Exception {
    // Without the header rows, this file is refused with the Invalid Bus Plot CSV file dialog.
    Path bad = Files.write(ms_dir.resolve("bad.csv"), List.of("a,b,c,d", "0,0,0,1"));
    // A header row, a radix row, and then two samples, with the buses in columns 3 to 5: level
    // signed, count hex, state binary.
    Path csv = Files.write(ms_dir.resolve("capture.csv"), List.of("Sample in Buffer,Sample in Window,TRIGGER,level[7:0],count[7:0],state[3:0]",
        "Radix - UNSIGNED,UNSIGNED,UNSIGNED,SIGNED,HEX,BINARY", "0,0,0,-128,10,0001", "1,1,0,100,f0,1000"));
    MainWindow mw = PlanAhead.sharedInstance().getActiveMainWindow();
    SwingUtilities.invokeLater(() -> menuItem("Tools", PACommandNames.SHOW_BUS_PLOT.getCaption()).doClick());
    Dialog load = dialog(PACommandNames.SHOW_BUS_PLOT.getCaption());
    // The bad file goes first: its refusal dialog is disposed and the load dialog stays up for the
    // good one.
    for (Path file : List.of(bad, csv)) {
      SwingUtilities.invokeAndWait(() -> find(load, HFileChooserPanel.class, null).setPath(file.toString()));
      SwingUtilities.invokeLater(() -> find(load, AbstractButton.class, "OK").doClick());
      // Identity comparison holds because file is the same element taken from the list.
      if (file == bad) {
        dialog("Invalid Bus Plot CSV file").dispose();
      }
    }
    waitFor(() -> !findAll(mw.getFrame(), IlaBusBaseChart.class).isEmpty(), "the bus plot");
    IlaBusBaseChart chart = findAll(mw.getFrame(), IlaBusBaseChart.class).get(0);
    AbstractButton addPlot = findAll(mw.getFrame(), AbstractButton.class).stream().filter(b -> "Add Plot.".equals(b.getToolTipText())).findFirst().get();
    StringBuilder plotted = new StringBuilder();
    // Plots columns 3, 4 and 5, one each time round. The fourth box takes index 0 only for column
    // 3.
    for (int y = 3; y < 6; y++) { // each bus against the sample, the signed one as signed
      int col = y;
      clickWhenOn(() -> addPlot, "Add Plot enabled once the task that loads the capture has ended");
      Dialog add = dialog("Add Bus Plot");
      SwingUtilities.invokeAndWait(() -> {
        findAll(add, JComboBox.class).get(2).setSelectedIndex(col);
        findAll(add, JComboBox.class).get(3).setSelectedIndex(col == 3 ? 0 : 1);
      });
      click(add, "OK");
    }
    SwingUtilities.invokeAndWait(() -> {
      chart.getModels().forEach(m -> m.forEach(p -> plotted.append(p.getY().position()).append(' ')));
      plotted.append(chart.getYAxis().getRange().minimum()).append(" .. ").append(chart.getYAxis().getRange().maximum());
    });
    // Each bus's two samples: level -128 and 100, count 0x10 = 16 and 0xf0 = 240, state 0001 = 1
    // and 1000 = 8. The axis spans -128..240 (368) widened by 5% of 368 (18.4) each way, giving
    // -146.4 .. 258.4.
    Assertions.assertEquals("-128.0 100.0 16.0 240.0 1.0 8.0 -146.4 .. 258.4", plotted.toString());
  }

  /** Open target > Recent Targets > the virtual cable: the host refuses the connection, and the recent targets list it first. */
  @Test
  @Order(3)
  @Timeout(120)
  void aRecentTargetOpenedGoesFirstInRecentTargets() throws Exception {
    MainWindow mw = PlanAhead.sharedInstance().getActiveMainWindow();
    waitFor(() -> !HSystem.isLongTaskRunning(), "no task running"); // a second one would not start
    JPopupMenu open = AutoConnectTargetTest.openTargetMenu(mw);
    SwingUtilities.invokeAndWait(() -> {
      // Matched by the item's text, which is the target's entry as written in the preferences.
      JMenuItem item = recentTargets(open).stream().filter(i -> VIRTUAL_CABLE.equals(i.getText())).findFirst().get();
      open.setVisible(false);
      item.doClick();
    });
    SwingUtilities.invokeAndWait(() -> { }); // the item's own later event starts the Open Hardware Target task
    waitFor(() -> !HSystem.isLongTaskRunning(), "the Open Hardware Target task done");
    SwingUtilities.invokeAndWait(() -> Arrays.stream(Window.getWindows()) // its end shows the host's messages when they came in time
        .filter(w -> w.isShowing() && w instanceof Dialog && "Critical Messages".equals(((Dialog) w).getTitle())).forEach(Window::dispose));
    JPopupMenu again = AutoConnectTargetTest.openTargetMenu(mw);
    List<String> listed = new ArrayList<>();
    SwingUtilities.invokeAndWait(() -> {
      recentTargets(again).forEach(i -> listed.add(i.getText()));
      again.setVisible(false);
    });
    // The target opened moves to the front, the other keeps its place, and Clear List ends the
    // submenu.
    Assertions.assertEquals(List.of(VIRTUAL_CABLE, CABLE, "Clear List"), listed);
  }

  /** The items of the Open target menu's Recent Targets submenu. */
  private static List<JMenuItem> recentTargets(JPopupMenu open) {
    // Only menu items are kept, which drops separators and other components.
    return Arrays.stream(find(open, JMenu.class, "Recent Targets").getMenuComponents())
        .filter(JMenuItem.class::isInstance).map(JMenuItem.class::cast).collect(Collectors.toList());
  }
}
