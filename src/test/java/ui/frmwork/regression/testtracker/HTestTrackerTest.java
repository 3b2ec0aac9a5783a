package ui.frmwork.regression.testtracker;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.JTable;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.data.PAEnvUtils;
import ui.utils.lnf.HLookAndFeel;

/**
 * The tracker reads the regression results under a root (a RESULT file and the test's yml beside
 * it) and lists each test with its status in the column of each nightly build.
 */
class HTestTrackerTest {

    @TempDir Path root;

    /** The IDE's start sets up its environment and look and feel before a robot run starts the tracker. */
    @BeforeAll
    static void startEnvironment() {
        PAEnvUtils.init();
        HLookAndFeel.initLookAndFeel(null);
    }

    private void writeResult(String build, String name, String status) throws Exception {
        Path dir = Files.createDirectories(root.resolve(build).resolve(name));
        Files.writeString(dir.resolve(HTestTrackerConstant.LOCAL_RESULT_FILE),
                "PATH: /nightly/" + build + "/regression/gui/" + name + "\nSTATUS: " + status + "\n");
        Files.writeString(dir.resolve(HTestTrackerConstant.TEST_INFO_YML_FILE), "OWNER: alice\nLEVEL: 2\nTAGS: GUI_smoke\n");
    }

    @Test
    void listsTestsThatFailedInSomeBuild() throws Exception {
        writeResult("2022_03_04_1000001", "alpha", "PASS");
        writeResult("2022_03_05_1000002", "alpha", "FAIL");
        writeResult("2022_03_04_1000001", "beta", "PASS");
        writeResult("2022_03_05_1000002", "beta", "PASS");
        // the robot argument the IDE passes on when started with "-tracker <results dir>"
        HTestTrackerApp.processArgs("-tracker " + root);

        Frame frame = null;
        for (int i = 0; i < 300 && frame == null; i++) {
            Thread.sleep(100);
            frame = Arrays.stream(Frame.getFrames()).filter(f -> f.isVisible() && f.getTitle().contains("Tracker (showing"))
                    .findFirst().orElse(null);
        }
        Assertions.assertNotNull(frame, "the tracker window");
        Assertions.assertTrue(frame.getTitle().endsWith("(showing 1 out of 4 tests)"), frame.getTitle());

        // at first only tests with a failing run are listed; the newest build comes first
        TableModel m = findTable(frame).getModel();
        Assertions.assertEquals(1, m.getRowCount());
        Assertions.assertEquals("alpha", m.getValueAt(0, 0));
        Assertions.assertTrue(m.getColumnName(5).contains("(1000002)"), m.getColumnName(5));
        Assertions.assertEquals("<html><u>Crash", m.getValueAt(0, 5));
        Assertions.assertEquals("Pass", m.getValueAt(0, 6).toString());
    }

    /** @return the first table in the window: the results table of the first tab */
    private static JTable findTable(Container c) {
        JTable t = null;
        for (int i = 0; t == null && i < c.getComponentCount(); i++) {
            Component child = c.getComponent(i);
            t = child instanceof JTable ? (JTable) child : child instanceof Container ? findTable((Container) child) : null;
        }
        return t;
    }
}
