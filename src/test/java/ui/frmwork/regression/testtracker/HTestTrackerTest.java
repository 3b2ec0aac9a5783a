package ui.frmwork.regression.testtracker;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.PlanAhead;
import ui.dlg.common.HFileChooserPanel;
import ui.frmwork.str.HSTRUtils;
import ui.utils.swing.HTristateCheckBox;

/**
 * The tracker reads the regression results under a root (a RESULT file and the test's yml beside
 * it) and lists each test with its status in the column of each nightly build.
 */
class HTestTrackerTest {

    @TempDir Path root;

    /** Tracker windows that a test has already taken. */
    private static final Set<Window> ms_seen = new HashSet<>();

    /** The tracker opens from the started IDE. */
    @BeforeAll
    static void startIde() {
        PlanAhead.main(new String[0]);
    }

    static void writeResult(Path root, String build, String name, String status) throws Exception {
        Path dir = Files.createDirectories(root.resolve(build).resolve(name));
        Files.writeString(dir.resolve(HTestTrackerConstant.LOCAL_RESULT_FILE),
                "PATH: /nightly/" + build + "/regression/gui/" + name + "\nSTATUS: " + status + "\n");
        Files.writeString(dir.resolve(HTestTrackerConstant.TEST_INFO_YML_FILE), "OWNER: alice\nLEVEL: 2\nTAGS: GUI_smoke\n");
    }

    @Test
    void listsTestsThatFailedInSomeBuild() throws Exception {
        writeResult(root, "2022_03_04_1000001", "alpha", "PASS");
        writeResult(root, "2022_03_05_1000002", "alpha", "FAIL");
        writeResult(root, "2022_03_04_1000001", "beta", "PASS");
        writeResult(root, "2022_03_05_1000002", "beta", "PASS");
        // the robot argument the IDE passes on when started with "-tracker <results dir>"
        HTestTrackerApp.processArgs("-tracker " + root);

        Frame frame = waitForTracker();
        Assertions.assertTrue(frame.getTitle().endsWith("(showing 1 out of 4 tests)"), frame.getTitle());

        // at first only tests with a failing run are listed; the newest build comes first
        TableModel m = find(frame, JTable.class, t -> true).getModel();
        Assertions.assertEquals(1, m.getRowCount());
        Assertions.assertEquals("alpha", m.getValueAt(0, 0));
        Assertions.assertTrue(m.getColumnName(5).contains("(1000002)"), m.getColumnName(5));
        Assertions.assertEquals("<html><u>Crash", m.getValueAt(0, 5));
        Assertions.assertEquals("Pass", m.getValueAt(0, 6).toString());

        // Enter on a filter's All box, then, past the 1.5 s in which an action counts as the key's
        // own, the space bar: the recorded steps hold both, not the Enter alone
        HTristateCheckBox all = find(frame, HTristateCheckBox.class, b -> "All".equals(b.getText()) && b.isShowing());
        long steps = allSteps();
        SwingUtilities.invokeAndWait(() -> type(all, KeyEvent.VK_ENTER, '\n'));
        Thread.sleep(2000);
        SwingUtilities.invokeAndWait(() -> type(all, KeyEvent.VK_SPACE, ' '));
        Assertions.assertEquals(steps + 2, allSteps(), HSTRUtils.getSTRLog(false));
    }

    /** @return how many steps on an All box the recorded steps hold so far */
    private static long allSteps() {
        return HSTRUtils.getSTRLog(false).lines().filter(l -> l.startsWith("selectCheckBox(") && l.contains(", \"All\", ")).count();
    }

    /** Presses and releases the key on the component, as typed there. */
    private static void type(Component c, int key, char ch) {
        c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, key, ch));
        c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, key, ch));
    }

    /** Developer > Tracker > Local Results asks for the results folder; the tracker's Export writes the spreadsheet. */
    @Test
    void exportsLocalResultsToSpreadsheet() throws Exception {
        writeResult(root, "2022_03_05_1000002", "alpha", "FAIL");
        openLocalResults(root);

        Path xls = root.resolve("tracker.xls");
        Frame tracker = waitForTracker();
        SwingUtilities.invokeLater(() -> find(tracker, AbstractButton.class, b -> "Export to Spreadsheet...".equals(b.getToolTipText())).doClick());
        confirmExport(tracker, xls);
        Assertions.assertEquals("Sheet 1: alpha", readFirstCell(xls));
    }

    /** A folder whose only test passed: the tracker lists no test at first, and Export still opens its dialog for the empty table. */
    @Test
    void exportsEmptyLocalResultsToSpreadsheet() throws Exception {
        // a folder with no results at all opens no tracker window ("No tests were found.")
        writeResult(root, "2022_03_05_1000002", "alpha", "PASS");
        openLocalResults(root);

        Frame tracker = waitForTracker();
        Assertions.assertTrue(tracker.getTitle().endsWith("(showing 0 out of 1 tests)"), tracker.getTitle());
        Assertions.assertEquals(0, find(tracker, JTable.class, t -> true).getModel().getRowCount());
        SwingUtilities.invokeLater(() -> find(tracker, AbstractButton.class, b -> "Export to Spreadsheet...".equals(b.getToolTipText())).doClick());
        confirmExport(tracker, root.resolve("tracker.xls"));
    }

    /** Developer > Tracker > Local Results on the folder: names it in the dialog that asks for it and presses OK. */
    static void openLocalResults(Path dir) throws Exception {
        SwingUtilities.invokeLater(() -> PlanAhead.sharedInstance().getActiveMainWindow().getTrackerLocalResultsAction().actionPerformed(null));
        Dialog ask = (Dialog) waitForWindow(w -> w instanceof Dialog && "Tracker".equals(((Dialog) w).getTitle()));
        SwingUtilities.invokeAndWait(() -> {
            find(ask, HFileChooserPanel.class, p -> true).setPath(dir.toString());
            find(ask, AbstractButton.class, b -> "OK".equals(b.getText())).doClick();
        });
    }

    /** @return the tracker window that opens next, once it lists its tests */
    static Frame waitForTracker() throws Exception {
        Window w = waitForWindow(f -> f instanceof Frame && ((Frame) f).getTitle().contains("Tracker (showing"));
        ms_seen.add(w);
        return (Frame) w;
    }

    /** Waits for the tracker's Export dialog, names the file (null keeps the one it shows) and presses OK. */
    static void confirmExport(Frame tracker, Path xls) throws Exception {
        Dialog dlg = (Dialog) waitForWindow(w -> w instanceof Dialog && w.getOwner() == tracker
                && "Export Table to Spreadsheet".equals(((Dialog) w).getTitle()));
        SwingUtilities.invokeAndWait(() -> {
            if (xls != null) {
                find(dlg, HFileChooserPanel.class, p -> true).setPath(xls.toString());
            }
            find(dlg, AbstractButton.class, b -> "OK".equals(b.getText())).doClick();
        });
    }

    /** @return the name of the first sheet and the text of its first cell under the header, once the file is written */
    static String readFirstCell(Path xls) throws Exception {
        for (int i = 0; i < 300; i++) {
            Thread.sleep(100);
            if (Files.isRegularFile(xls) && Files.size(xls) > 0) {
                try (InputStream in = Files.newInputStream(xls); HSSFWorkbook wb = new HSSFWorkbook(in)) {
                    return wb.getSheetAt(0).getSheetName() + ": " + wb.getSheetAt(0).getRow(1).getCell(0).getStringCellValue();
                } catch (Exception e) {
                    // still being written
                }
            }
        }
        return null;
    }

    private static Window waitForWindow(Predicate<Window> p) throws Exception {
        for (int i = 0; i < 300; i++) {
            Window w = Arrays.stream(Window.getWindows()).filter(f -> f.isVisible() && !ms_seen.contains(f) && p.test(f)).findFirst().orElse(null);
            if (w != null) {
                return w;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no window");
    }

    /** @return the first component of the type that the test accepts, depth first */
    static <T extends Component> T find(Container c, Class<T> type, Predicate<T> p) {
        for (Component child : c.getComponents()) {
            T t = type.isInstance(child) && p.test(type.cast(child)) ? type.cast(child)
                    : child instanceof Container ? find((Container) child, type, p) : null;
            if (t != null) {
                return t;
            }
        }
        return null;
    }
}
