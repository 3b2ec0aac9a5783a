package ui.frmwork.regression.testtracker;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The tracker started as its own program: its window opens on a results folder and the spreadsheet
 * named by {@code -xls} is written, as the tracker's own sheet, once its Export dialog is confirmed.
 */
class HTestTrackerAppTest {

    @TempDir Path root;

    @Test
    void ownStartWritesTheSpreadsheetGivenByXls() throws Exception {
        HTestTrackerTest.writeResult(root, "2022_03_05_1000002", "alpha", "FAIL");
        Path xls = root.resolve("tracker.xls");
        HTestTrackerApp.main(new String[] { "-root", root.toString(), "-xls", xls.toString() });

        HTestTrackerTest.confirmExport(HTestTrackerTest.waitForTracker(), null);
        Assertions.assertEquals("Tracker: alpha", HTestTrackerTest.readFirstCell(xls));
    }
}
