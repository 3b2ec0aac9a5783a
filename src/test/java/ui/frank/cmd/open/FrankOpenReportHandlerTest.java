/*
 * Starts the analyzer once, then drives FrankOpenReportHandler on small files written to a
 * temporary folder, making each open call on the event thread. A text-file handler opens a log;
 * the test finds the new report in the report database by its file and reads the text of the
 * editor inside its container. A source-file handler given plain text must show an error dialog
 * whose title starts with "Open Source File" and add no report. The test polls the visible windows
 * for that dialog, reads its option pane's message and disposes it.
 */
package ui.frank.cmd.open;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Objects;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import ui.Frank;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.util.FrankUtils;
import ui.views.texteditor.HTextEditorPanel;

/** The open-report command of a report type; behind the licence check there is no workspace to place the view. */
class FrankOpenReportHandlerTest {

    @TempDir
    static Path tempDir;

    @BeforeAll
    static void startAnalyzer() {
        // Both tests take their handler's tab and the report database from FrankUtils, after this
        // start.
        Frank.main( new String[0] );
    }

    @Test
    void textFileOpensIntoItsEditor() throws Exception {
        Path file = Files.writeString( tempDir.resolve( "run.txt" ), "INFO: started\nERROR: kernel failed\n" );
        FrankOpenReportHandler handler = new FrankOpenReportHandler( FrankUtils.getFrankTab(), FrankReportType.TEXT_FILE );

        SwingUtilities.invokeAndWait( () -> handler.openSelectedFiles( new String[] { file.toString() } ) );
        SwingUtilities.invokeAndWait( () -> { } ); // the report builds its view in a later event

        // orElseThrow fails the test here if no report's file equals the file just written.
        FrankReport report = FrankUtils.getReportDatabase().getReports().stream()
                .filter( r -> file.toFile().equals( r.getFile() ) ).findFirst().orElseThrow();
        Assertions.assertEquals( FrankReportType.TEXT_FILE, report.getReportType() );
        HTextEditorPanel editor = find( (Component) report.getReportContainer(), HTextEditorPanel.class );
        Assertions.assertEquals( "INFO: started\nERROR: kernel failed\n", editor.getEditor().getText() );
    }

    @Test
    void fileOfAnotherKindIsRefusedWithMessage() throws Exception {
        Path file = Files.writeString( tempDir.resolve( "notes.txt" ), "not C code\n" );
        FrankOpenReportHandler handler = new FrankOpenReportHandler( FrankUtils.getFrankTab(), FrankReportType.SOURCE_FILE );

        SwingUtilities.invokeAndWait( () -> handler.openSelectedFiles( new String[] { file.toString() } ) );

        Dialog dialog = null;
        // Polls up to 100 times, 100 ms apart (about 10 seconds), leaving dialog null if none
        // appears.
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep( 100 ); // the error dialog is shown in a later event
            dialog = (Dialog) Arrays.stream( Window.getWindows() ).filter( w -> w instanceof Dialog && w.isVisible()
                    && ((Dialog) w).getTitle().startsWith( "Open Source File" ) ).findFirst().orElse( null );
        }
        Assertions.assertNotNull( dialog, "no error dialog" );
        String msg = String.valueOf( find( dialog, JOptionPane.class ).getMessage() );
        // Disposed before the asserts run, so the dialog goes away even when they fail.
        SwingUtilities.invokeLater( dialog::dispose );
        // The expected prefix uses the canonical path, not the temporary path as written.
        Assertions.assertTrue( msg.startsWith( "'" + file.toFile().getCanonicalPath() + "' is not a valid 'Source File" ), msg );
        Assertions.assertTrue( FrankUtils.getReportDatabase().getReports().stream()
                .noneMatch( r -> file.toFile().equals( r.getFile() ) ) );
    }

    /**
     * Returns c itself when it is of the type; a non-container otherwise gives null, and a
     * container gives the first match among its children, searched depth first in order.
     */
    private static <T> T find(Component c, Class<T> type) {
        if (type.isInstance( c ) || !(c instanceof Container)) {
            return type.isInstance( c ) ? type.cast( c ) : null;
        }
        return Arrays.stream( ((Container) c).getComponents() ).map( k -> find( k, type ) )
                .filter( Objects::nonNull ).findFirst().orElse( null );
    }
}
