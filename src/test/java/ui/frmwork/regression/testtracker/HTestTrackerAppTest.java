package ui.frmwork.regression.testtracker;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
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
        HTestTrackerTest.writeResult(root, "2022_03_04_1000001", "alpha", "PASS");
        HTestTrackerTest.writeResult(root, "2022_03_05_1000002", "alpha", "FAIL");
        HTestTrackerTest.writeResult(root, "2022_03_04_1000001", "beta", "FAIL");
        Path xls = root.resolve("tracker.xls");
        // Opens the tracker window and returns; the export is only written once confirmExport
        // presses OK.
        HTestTrackerApp.main(new String[] { "-root", root.toString(), "-xls", xls.toString() });

        // Null keeps the file name the dialog already shows, which came from -xls.
        HTestTrackerTest.confirmExport(HTestTrackerTest.waitForTracker(), null);
        Assertions.assertEquals("Tracker: alpha", HTestTrackerTest.readFirstCell(xls));
        // each build's column, the newest first after Test, Owner, Type and Tags, holds that build's status
        try (InputStream in = Files.newInputStream(xls); HSSFWorkbook wb = new HSSFWorkbook(in)) {
            // alpha passed in 1000001 and failed in 1000002; the newer build comes first, so cell
            // 4 reads Crash and cell 5 reads Pass. beta has no 1000002 result, so its cell 4 is
            // empty.
            Assertions.assertEquals("alpha: Crash, Pass", statuses(wb.getSheetAt(0).getRow(1)));
            Assertions.assertEquals("beta: , Crash", statuses(wb.getSheetAt(0).getRow(2)));
        }
    }

    /** @return the test's name and the text of its two build columns */
    private static String statuses(HSSFRow row) {
        // Cells 0 to 3 are Test, Owner, Type and Tags, so 4 and 5 are the two build columns.
        return row.getCell(0).getStringCellValue() + ": " + row.getCell(4).getStringCellValue() + ", " + row.getCell(5).getStringCellValue();
    }
}
