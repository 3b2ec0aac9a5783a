/*
 * Drives the analyzer's File menu, Tools > Settings and the main window's close button the way a
 * user would, against one analyzer started once for all the tests. Each test writes summary, log
 * and other files under a temporary folder in target. It then uses click to walk the menu bar,
 * choose to approve the file chooser, and dialog and button to find and press dialog buttons.
 * Results are awaited with waitFor, which polls every 100 ms up to 300 times. Actions are fired
 * through whenNoTask, so none lands while a long task runs. The tests share the summary database,
 * the navigator and the recent lists. Only the Close All Files test has an order,
 * Integer.MAX_VALUE, which puts it after the unordered tests.
 */
package ui.frank.view.menu;

import static ui.UiDriver.findAll;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.ZipFile;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreeNode;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.xilinx.frank.frameworks.ArchiveOptions;
import com.xilinx.frank.frameworks.Archiver;

import ui.Frank;
import ui.dlg.common.HFileChooserPanel;
import ui.frank.navigator.ReportNavigatorTree;
import ui.frank.navigator.ReportNavigatorView;
import ui.frank.navigator.helper.FrankNavigatorNode;
import ui.frank.navigator.node.ReportNode;
import ui.frank.report.build.aie.chess.ChessReport;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.type.FrankReportHolderType;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.setting.page.holder.FrankSettingsFlexmlSummaryPage;
import ui.frank.target.SummaryFile;
import ui.frank.util.FrankUserPreferenceUtils;
import ui.frank.util.FrankUtils;
import ui.utils.HSystem;
import ui.utils.file.HFileUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.html.fx.HtmlFxViewer;
import ui.utils.swing.spinner.HSpinner;
import ui.views.texteditor.HTextEditorPanel;

/**
 * Jobs of the analyzer's File menu, run as a user runs them: menu item, chooser, dialog, OK. They
 * share one started analyzer; Close All Files runs last.
 */
@TestMethodOrder( MethodOrderer.OrderAnnotation.class )
class FrankFileMenuTest {

    /** The tests' folders, under the build folder. */
    private static Path dir;

    /**
     * Runs once before any test. The temporary folder name starts with "frank-menu" and is unique
     * per run, so files from earlier runs do not collide.
     */
    @BeforeAll
    static void startAnalyzer() throws Exception {
        Files.createDirectories( Paths.get( "target" ) );
        dir = Files.createTempDirectory( Paths.get( "target" ), "frank-menu" ).toAbsolutePath();
        // Started on the test thread. Every later step finds its windows by polling, not by
        // holding references returned from here.
        Frank.main( new String[0] );
        dialog( "Application License" ); // the start ends at the licence check, which stays up
    }

    /**
     * The JSON file and the compile summary are the only inputs. The test passes once a run
     * summary named aiestatus.run_summary, beside the JSON file, has been opened with at least one
     * report.
     */
    @Test
    void importWritesARunSummaryThatListsItsReports() throws Exception {
        Path sub = Files.createDirectories( dir.resolve( "import" ) );
        Path json = Files.writeString( sub.resolve( "status.json" ), "{\"cores\":[]}" );
        Files.writeString( sub.resolve( "graph.aiecompile_summary" ), "{\"types\":[\"AIE_COMPILE\"]}" );

        click( "File", "Import Xbutil/Xsdb JSON Output..." );
        Dialog dialog = dialog( "Import Xbutil/Xsdb JSON Output" );
        List<HFileChooserPanel> fields = findAll( dialog, HFileChooserPanel.class );
        // The first chooser field takes the JSON file and the second takes the compile summary;
        // the test relies on the fields being in this order.
        SwingUtilities.invokeAndWait( () -> {
            fields.get( 0 ).getTextField().setText( json.toString() );
            fields.get( 1 ).getTextField().setText( sub.resolve( "graph.aiecompile_summary" ).toString() );
        } ); // the run summary keeps its default name, beside the JSON file
        // The click is queued with invokeLater rather than invokeAndWait, so the test thread is
        // not held while the event thread handles OK and keeps polling for the result.
        SwingUtilities.invokeLater( button( dialog, "OK" )::doClick );

        File runSummary = sub.resolve( "aiestatus.run_summary" ).toFile();
        SummaryFile opened = waitFor( () -> {
            SummaryFile sf = FrankUtils.getSummaryFileDatabase().getSummaryFile( runSummary, false );
            return sf != null && !sf.getReports().isEmpty() ? sf : null;
        } );
        Assertions.assertTrue( opened.isRunSummary() );
    }

    /**
     * Opens a run summary, selects it in the Archive Summary dialog, and checks that the zip holds
     * both the summary and its log under their file names.
     */
    @Test
    void archiveSummaryWritesTheSummaryAndItsReports() throws Exception {
        Path summary = runSummary( Files.createDirectories( dir.resolve( "archive" ) ), "run" );
        openSummary( summary );

        click( "File", "Archive Summary..." );
        Dialog dialog = dialog( "Archive Summary" );
        JComboBox<?> combo = findAll( dialog, JComboBox.class ).get( 0 );
        HFileChooserPanel archiveField = findAll( dialog, HFileChooserPanel.class ).get( 0 );
        Path archive = Paths.get( summary.toRealPath() + ".archive" ); // the path the dialog proposes
        // Tries the combo's items in turn until the archive field shows the proposed path, and
        // stops at the first match. Each selection is followed by an empty event so that the
        // dialog's later update lands before the field is read.
        for (int i = 0; i < combo.getItemCount() && !archive.toString().equals( archiveField.getTextField().getText() ); i++) {
            int index = i;
            SwingUtilities.invokeAndWait( () -> combo.setSelectedIndex( index ) );
            SwingUtilities.invokeAndWait( () -> { } ); // the dialog sets the archive path in a later event
        }
        Assertions.assertEquals( archive.toString(), archiveField.getTextField().getText() );
        SwingUtilities.invokeLater( button( dialog, "Archive" )::doClick );

        // The first Archive Summary dialog must hide before the second one, with the same title,
        // is looked for. Otherwise dialog() would find the first one again.
        waitFor( () -> dialog.isVisible() ? null : dialog );
        Dialog done = dialog( "Archive Summary" ); // the task's message: "Archive successful: ..."
        SwingUtilities.invokeLater( done::dispose );
        try (ZipFile zip = new ZipFile( archive.toFile() )) {
            Assertions.assertNotNull( zip.getEntry( "run.run_summary" ) );
            Assertions.assertNotNull( zip.getEntry( "run.log" ) );
        }
    }

    /**
     * Four summaries of different kinds are opened through one chooser selection. The dialog's
     * combo must then render every item with an icon and show each summary's caption.
     */
    @Test
    void archiveSummaryListsEachKindOfSummaryWithItsIcon() throws Exception {
        Path sub = Files.createDirectories( dir.resolve( "kinds" ) );
        Path[] summaries = {
            Files.writeString( sub.resolve( "graph.aiecompile_summary" ), "{\"types\":[\"AIE_COMPILE\"],\"buildTarget\":{\"name\":\"graph\"}}" ),
            Files.writeString( sub.resolve( "sim.aierun_summary" ), "{\"types\":[\"AIE_SIM\"]}" ),
            Files.writeString( sub.resolve( "pack.package_summary" ), "{\"types\":[\"VPP_PACKAGE\"],\"buildTarget\":{\"name\":\"pack\"}}" ),
            Files.writeString( sub.resolve( "model.flexml_summary" ), "{\"types\":[\"TASK_LOG\"]}" ) };
        click( "File", "Open Summary..." );
        choose( summaries );
        for (Path summary : summaries) {
            opened( summary );
        }

        click( "File", "Archive Summary..." );
        Dialog dialog = dialog( "Archive Summary" );
        JComboBox<Object> combo = findAll( dialog, JComboBox.class ).get( 0 );
        List<String> shown = new ArrayList<>();
        SwingUtilities.invokeAndWait( () -> {
            for (int i = 0; i < combo.getItemCount(); i++) {
                // Each item is rendered through the combo's own renderer to read the label and
                // icon that the user sees; the renderer is assumed to return a JLabel.
                JLabel item = (JLabel) combo.getRenderer().getListCellRendererComponent( new JList<>(), combo.getItemAt( i ), i, false, false );
                Assertions.assertNotNull( item.getIcon(), item.getText() );
                shown.add( item.getText() );
            }
        } );
        SwingUtilities.invokeLater( dialog::dispose );
        for (Path summary : summaries) {
            Assertions.assertTrue( shown.contains( opened( summary ).getCaption() ), shown.toString() );
        }
    }

    /**
     * Both run summaries, and every report of each, must appear by caption in the navigator.
     */
    @Test
    void openSummaryListsBothSummariesAndTheirReports() throws Exception {
        Path sub = Files.createDirectories( dir.resolve( "open" ) );
        Path one = runSummary( sub, "one" );
        Path two = runSummary( sub, "two" );

        click( "File", "Open Summary..." );
        choose( one, two );

        for (Path summary : List.of( one, two )) {
            SummaryFile sf = opened( summary );
            waitFor( () -> navigator().contains( sf.getCaption() ) ? sf : null );
            for (FrankReport report : new ArrayList<>( sf.getReports() )) {
                waitFor( () -> navigator().contains( report.getCaption() ) ? report : null );
            }
        }
    }

    /**
     * The file has a summary's extension but not a summary's content. An Open File message must
     * name it by its canonical path, and the summary database must hold no entry for it.
     */
    @Test
    void openSummaryRefusesAFileOfAnotherKind() throws Exception {
        Path notes = Files.writeString( Files.createDirectories( dir.resolve( "wrong" ) ).resolve( "notes.run_summary" ), "not a summary\n" );

        click( "File", "Open Summary..." );
        choose( notes );

        Dialog message = dialog( "Open File" );
        String expected = "File '" + notes.toFile().getCanonicalPath() + "' is not a supported file type.";
        waitFor( () -> text( message ).contains( expected ) ? message : null ); // the dialog lists its messages
        SwingUtilities.invokeLater( message::dispose );
        Assertions.assertNull( FrankUtils.getSummaryFileDatabase().getSummaryFile( notes.toFile() ) );
    }

    /**
     * The summary lies one folder below the chosen directory, so it is found only by searching the
     * directory tree. OK in the dialog that lists the found summaries opens it.
     */
    @Test
    void openDirectoryListsTheSummariesInIt() throws Exception {
        Path sub = Files.createDirectories( dir.resolve( "directory" ) );
        Path summary = runSummary( Files.createDirectories( sub.resolve( "run1" ) ), "dirrun" );

        click( "File", "Open Directory..." );
        choose( sub );
        Dialog found = dialog( "Open Directory" ); // the summaries found in it, checked
        SwingUtilities.invokeLater( button( found, "OK" )::doClick );

        SummaryFile sf = opened( summary );
        waitFor( () -> navigator().contains( sf.getCaption() ) ? sf : null );
    }

    /**
     * The archive is written directly with all reports included, and the log is then deleted from
     * the folder. The log text checked at the end can therefore come only from the archive.
     */
    @Test
    void openSummaryOfAnArchiveReadsItsReportsFromTheArchive() throws Exception {
        Path sub = Files.createDirectories( dir.resolve( "openarchive" ) );
        Path summary = runSummary( sub, "archived" );
        Path archive = sub.resolve( "archived.archive" );
        ArchiveOptions options = new ArchiveOptions( true );
        options.setReportInclusion( ArchiveOptions.ReportInclusion.ALL );
        new Archiver( summary, options, archive ); // the archive that Archive Summary writes
        Files.delete( sub.resolve( "archived.log" ) ); // read from the archive only

        click( "File", "Open Summary..." );
        choose( archive );

        SummaryFile sf = waitFor( () -> {
            SummaryFile f = FrankUtils.getSummaryFileDatabase().getSummaryFile( archive.toFile(), true );
            return f != null && f.getFrankTarget() != null ? f : null;
        } );
        Assertions.assertTrue( sf.isArchive() );
        waitFor( () -> navigator().contains( sf.getCaption() ) ? sf : null );
        Assertions.assertFalse( sf.getReports().isEmpty() );
        // Tags are stripped and the text trimmed, leaving just the log's one line.
        Assertions.assertEquals( "INFO: archived started", logText( sf ).replaceAll( "<[^>]*>", "" ).trim() );
    }

    /**
     * The compile summary names a core project file that lists kernel.cc under src. After the
     * tile's node is opened from the archive, the first core's sources must be exactly
     * "src/kernel.cc".
     */
    @Test
    void openSummaryOfAnArchiveKeepsTheSourcesOfACoreTile() throws Exception {
        Path sub = Files.createDirectories( dir.resolve( "chessarchive" ) );
        Files.writeString( sub.resolve( "0_0.prx" ), "<project><file name=\"kernel.cc\" path=\"src\"/></project>\n" );
        Path summary = Files.writeString( sub.resolve( "tiles.aiecompile_summary" ), "{\"types\":[\"AIE_COMPILE\",\"TASK_LOG\"],\"buildTarget\":{\"name\":\"tiles\","
                + "\"reports\":[{\"type\":\"AIE_CORE_PROJECT\",\"fileType\":\"XML\",\"file\":\"0_0.prx\"}]}}" );
        Path archive = sub.resolve( "tiles.archive" );
        ArchiveOptions options = new ArchiveOptions( true );
        options.setReportInclusion( ArchiveOptions.ReportInclusion.ALL );
        new Archiver( summary, options, archive ); // no compiler work directory is named

        click( "File", "Open Summary..." );
        choose( archive );
        SummaryFile sf = waitFor( () -> {
            SummaryFile f = FrankUtils.getSummaryFileDatabase().getSummaryFile( archive.toFile(), true );
            return f != null && f.getFrankTarget() != null ? f : null;
        } );
        ChessReport chess = waitFor( () -> sf.getReports().stream().filter( r -> r instanceof ChessReport ).map( r -> (ChessReport) r ).findFirst().orElse( null ) );
        int row = waitFor( () -> { // the tile report's node in the navigator
            int found = navigatorRow( chess );
            return found >= 0 ? found : null;
        } );
        clickNavigatorRow( row );
        // Polls until the report has a core whose summary report lists sources, because the cores
        // and their sources fill in after the click.
        List<String> sources = waitFor( () -> chess.getCores().isEmpty() || chess.getCores().get( 0 ).getSummaryReport().getSources().isEmpty()
                ? null : chess.getCores().get( 0 ).getSummaryReport().getSources() );
        Assertions.assertEquals( List.of( "src/kernel.cc" ), sources );
    }

    /**
     * The log is rewritten after it has been shown. The view's Reload link, once visible, must
     * bring in the new line.
     */
    @Test
    void logReportShowsTheLogWhenFirstOpened() throws Exception {
        Path summary = runSummary( Files.createDirectories( dir.resolve( "log" ) ), "shown" );
        SummaryFile sf = openSummary( summary );
        Assertions.assertTrue( logText( sf ).contains( "INFO: shown started" ) );

        Files.writeString( summary.resolveSibling( "shown.log" ), "INFO: shown reloaded\n" ); // the run writes on
        FrankReport log = sf.getReports().stream().filter( r -> r.getReportType() == FrankReportType.LOG_REPORT ).findFirst().orElseThrow();
        AbstractButton reload = waitFor( () -> findAll( (Component) log.getReportView(), HHyperLinkButton.class ).stream()
                .filter( b -> "Reload".equals( b.getText() ) && b.isShowing() ).findFirst().orElse( null ) ); // the stale banner's link
        SwingUtilities.invokeLater( reload::doClick );
        waitFor( () -> viewerText( log ).contains( "INFO: shown reloaded" ) ? log : null );
    }

    /**
     * Setting a changed value proves a real save. The count becomes 21 if it is now 20 and 20
     * otherwise, so it always differs from what is stored.
     */
    @Test
    void toolsSettingsKeepsTheRecentSummariesCount() throws Exception {
        String title = HSystem.getAppName() + " Settings";
        String name = "FrankResource.FrankSettingsGeneralPage_NUMBER_OF_RECENT_SUMMARIES_TO_LIST";
        click( "Tools", "Settings..." );
        Dialog settings = dialog( title );
        HSpinner spinner = ui.UiDriver.findNamed( settings, HSpinner.class, name );
        // The value is toggled between 20 and 21.
        int count = (Integer) spinner.getValue() == 20 ? 21 : 20;
        SwingUtilities.invokeAndWait( () -> spinner.setValue( count ) );
        SwingUtilities.invokeLater( button( settings, "OK" )::doClick );
        waitFor( () -> settings.isVisible() ? null : settings );
        Assertions.assertEquals( count, FrankUserPreferenceUtils.getMaxRecentSummariesCount() );

        click( "Tools", "Settings..." );
        Dialog again = dialog( title );
        Assertions.assertEquals( count, ui.UiDriver.findNamed( again, HSpinner.class, name ).getValue() );
        SwingUtilities.invokeLater( button( again, "Cancel" )::doClick );
        waitFor( () -> again.isVisible() ? null : again );
    }

    /**
     * The FlexML Summary settings page must list the FlexML summary report among its check boxes.
     */
    @Test
    void toolsSettingsListsTheFlexmlSummaryOnItsPage() throws Exception {
        click( "Tools", "Settings..." );
        Dialog settings = dialog( HSystem.getAppName() + " Settings" );
        JTree tree = findAll( settings, JTree.class ).get( 0 );
        String page = FrankReportHolderType.FLEXML_SUMMARY.getCaption();
        SwingUtilities.invokeAndWait( () -> { // Reports, opened, then its FlexML Summary page
            // Expanding a row adds its children below it and raises getRowCount, so the same loop
            // reaches and selects nested pages.
            for (int i = 0; i < tree.getRowCount(); i++) {
                tree.expandRow( i );
                if (page.equals( String.valueOf( tree.getPathForRow( i ).getLastPathComponent() ) )) {
                    tree.setSelectionRow( i );
                }
            }
        } );
        FrankSettingsFlexmlSummaryPage shown = waitFor( () -> findAll( settings, FrankSettingsFlexmlSummaryPage.class ).stream()
                .filter( Component::isShowing ).findFirst().orElse( null ) );
        List<String> reports = new ArrayList<>();
        SwingUtilities.invokeAndWait( () -> findAll( shown, JCheckBox.class ).forEach( cb -> reports.add( cb.getText() ) ) );
        SwingUtilities.invokeLater( button( settings, "Cancel" )::doClick );
        waitFor( () -> settings.isVisible() ? null : settings );
        Assertions.assertTrue( reports.contains( FrankReportType.FlEXML_SUMMARY_REPORT.getCaption( false ) ), reports.toString() );
    }

    /**
     * Opens a text file through File > Open File > Text. The report whose file is that text file
     * must show the exact text in an editor, and its container must become visible.
     */
    @Test
    void openFileTextShowsTheTextInAView() throws Exception {
        Path text = Files.writeString( Files.createDirectories( dir.resolve( "text" ) ).resolve( "notes.txt" ), "INFO: kernel done\n" );

        click( "File", "Open File", "Text..." );
        choose( text );

        FrankReport report = waitFor( () -> FrankUtils.getReportDatabase().getReports().stream()
                .filter( r -> text.toFile().equals( r.getFile() ) ).findFirst().orElse( null ) );
        HTextEditorPanel editor = waitFor( () -> report.getReportContainer() == null ? null
                : findAll( (Component) report.getReportContainer(), HTextEditorPanel.class ).stream().findFirst().orElse( null ) );
        Assertions.assertEquals( "INFO: kernel done\n", editor.getEditor().getText() );
        waitFor( () -> ((Component) report.getReportContainer()).isShowing() ? editor : null ); // placed in the workspace in a later event
    }

    /**
     * A WINDOW_CLOSING event sent to the main frame must bring up the same Exit question as File >
     * Exit; Cancel keeps the analyzer running for the later tests.
     */
    @Test
    void closeButtonAsksToExitAsFileExitDoes() throws Exception {
        openSummary( runSummary( Files.createDirectories( dir.resolve( "close" ) ), "closed" ) );
        JFrame frame = FrankUtils.getActiveMainWindow().getFrame();
        whenNoTask( () -> frame.dispatchEvent( new WindowEvent( frame, WindowEvent.WINDOW_CLOSING ) ) );
        Dialog exit = dialog( "Exit " + HSystem.getAppName() ); // the main window's close button runs File > Exit
        SwingUtilities.invokeLater( button( exit, "Cancel" )::doClick );
        waitFor( () -> exit.isVisible() ? null : exit );
    }

    /**
     * Pressing Escape on the Clear All Recent Lists question must act as No, leaving the closed
     * summary in the recent run summaries.
     */
    @Test
    void escapeAtClearAllRecentListsKeepsTheRecentSummary() throws Exception {
        Path home = Files.createTempDirectory( Paths.get( System.getProperty( "user.home" ) ), "frank-clear" ); // no tmp folder, as below
        String path = HFileUtils.getOSIndependentPath( openSummary( runSummary( home, "kept" ) ).getPath() );
        click( "File", "Close All Files" ); // Open Recent lists the summaries that are not open
        waitFor( () -> FrankUtils.getSummaryFileDatabase().getSummaryFiles().isEmpty() ? path : null );

        click( "File", "Open Recent", "Clear All Recent Lists" );
        Dialog question = dialog( "Clear All Recent Lists" ); // "Are you sure you want to clear all recent lists?"
        AbstractButton yes = button( question, "Yes" );
        // Escape is sent as a key press to the Yes button, which has focus in the same way as a
        // user would press it.
        SwingUtilities.invokeLater( () -> yes.dispatchEvent( new KeyEvent( yes, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED ) ) );
        waitFor( () -> question.isVisible() ? null : question );
        SwingUtilities.invokeAndWait( () -> { } ); // the answer is acted on in the event that showed the question
        Assertions.assertTrue( FrankUtils.getRecentMgr().getRecentRunSummaries( false ).contains( path ), path );
        FileUtils.deleteQuietly( home.toFile() );
    }

    @Test
    @Order( Integer.MAX_VALUE )
    void closeAllFilesThenOpenRecentReopensTheSummary() throws Exception {
        // the recent lists skip paths with a folder named tmp (FrankConstant), as a checkout may lie in: the home has none
        Path home = Files.createTempDirectory( Paths.get( System.getProperty( "user.home" ) ), "frank-recent" );
        Path summary = runSummary( home, "recent" );
        click( "File", "Open Summary..." );
        choose( summary );
        SummaryFile sf = opened( summary );
        waitFor( () -> navigator().contains( sf.getCaption() ) ? sf : null );

        click( "File", "Close All Files" );
        waitFor( () -> FrankUtils.getSummaryFileDatabase().getSummaryFiles().isEmpty() ? sf : null );
        waitFor( () -> navigator().contains( sf.getCaption() ) ? null : sf );

        // The recent item's text is the canonical path as truncateFilePath shortens it to 150, so
        // the same call is used to build the menu path.
        click( "File", "Open Recent", "Run Summary", HFileUtils.truncateFilePath( summary.toFile().getCanonicalPath(), 150 ) );
        SummaryFile reopened = opened( summary );
        waitFor( () -> navigator().contains( reopened.getCaption() ) ? reopened : null );
        FileUtils.deleteQuietly( home.toFile() );
    }

    /** A run summary in the model's layout, with a run log beside it. */
    private static Path runSummary(Path sub, String name) throws Exception {
        // The summary has type XRT and one RUN_LOG text report pointing at name.log, so every such
        // summary has exactly one log report.
        Files.writeString( sub.resolve( name + ".log" ), "INFO: " + name + " started\n" );
        return Files.writeString( sub.resolve( name + ".run_summary" ), "{\"types\":[\"XRT\"],\"reports\":"
                + "[{\"type\":\"RUN_LOG\",\"fileType\":\"TEXT\",\"file\":\"" + name + ".log\"}]}" );
    }

    /** Waits until the summary file is open (read into its target). */
    private static SummaryFile opened(Path file) throws Exception {
        // A summary counts as open only once it has a target. Until then the database entry may
        // exist without its reports being read.
        return waitFor( () -> {
            SummaryFile sf = FrankUtils.getSummaryFileDatabase().getSummaryFile( file.toFile(), false );
            return sf != null && sf.getFrankTarget() != null ? sf : null;
        } );
    }

    /** Opens the summary's Log report with a click on its node in the navigator; the page its viewer shows. */
    private static String logText(SummaryFile sf) throws Exception {
        FrankReport log = waitFor( () -> sf.getReports().stream().filter( r -> r.getReportType() == FrankReportType.LOG_REPORT ).findFirst().orElse( null ) );
        int row = navigatorRow( log );
        Assertions.assertTrue( row >= 0, "no Log report in the navigator" );
        clickNavigatorRow( row );
        // Waits until the viewer shows text, since the report loads after the click.
        return waitFor( () -> viewerText( log ).isEmpty() ? null : viewerText( log ) );
    }

    /** The row of the report's node in the navigator, expanding the rows above it; -1 when it has none. */
    private static int navigatorRow(FrankReport report) throws Exception {
        ReportNavigatorTree tree = FrankUtils.getReportNavigatorView().getTree();
        int[] row = { -1 };
        SwingUtilities.invokeAndWait( () -> {
            // Expands each row as it goes, so children appear as later rows within the same pass.
            // The loop stops at the first node whose report is the same object, not merely an
            // equal one.
            for (int i = 0; i < tree.getRowCount() && row[0] < 0; i++) {
                tree.expandRow( i );
                Object node = tree.getPathForRow( i ).getLastPathComponent();
                if (node instanceof ReportNode && ((ReportNode) node).getReport() == report) {
                    row[0] = i;
                }
            }
        } );
        return row[0];
    }

    /** Clicks the navigator's row, which opens its report. */
    private static void clickNavigatorRow(int row) throws Exception {
        ReportNavigatorTree tree = FrankUtils.getReportNavigatorView().getTree();
        whenNoTask( () -> { // the navigator opens nothing while a task runs
            Rectangle r = tree.getRowBounds( row );
            // A single left-button release five pixels inside the row's bounds stands for the
            // user's click on that node.
            tree.dispatchEvent( new MouseEvent( tree, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0,
                    r.x + 5, r.y + 5, 1, false, MouseEvent.BUTTON1 ) );
        } );
    }

    /** The log lines that the report's viewer shows, "" while it has none. */
    private static String viewerText(FrankReport log) {
        HtmlFxViewer viewer = log.getReportContainer() == null ? null : ui.UiDriver.find( (Component) log.getReportContainer(), HtmlFxViewer.class, null );
        // The (?s) flag lets the dots span lines. For example, "<html><pre id="content">INFO:
        // x</pre></html>" becomes "INFO: x".
        return viewer == null || viewer.getText() == null ? "" : viewer.getText().replaceAll( "(?s).*<pre id=\"content\">|</pre>.*", "" );
    }

    /** The captions of the report navigator's nodes. */
    private static List<String> navigator() throws Exception {
        List<String> captions = new ArrayList<>();
        SwingUtilities.invokeAndWait( () -> {
            ReportNavigatorView view = FrankUtils.getReportNavigatorView();
            if (view != null && view.getTree() != null) {
                // Read on the event thread; collect walks the tree depth first from the root,
                // parents before children.
                collect( (TreeNode) view.getTree().getModel().getRoot(), captions );
            }
        } );
        return captions;
    }

    private static void collect(TreeNode node, List<String> captions) {
        // Only navigator nodes add a caption, but the walk still descends through every node's
        // children.
        if (node instanceof FrankNavigatorNode) {
            captions.add( ((FrankNavigatorNode) node).getCaption() );
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            collect( node.getChildAt( i ), captions );
        }
    }

    /** File > Open Summary..., the file chosen in the chooser, Open; waits until it is open. */
    private static SummaryFile openSummary(Path file) throws Exception {
        click( "File", "Open Summary..." );
        choose( file );
        return opened( file );
    }

    /** Opens each menu of the path in turn (which updates its items), then clicks the last item. */
    private static void click(String... path) throws Exception {
        // Called before each menu walk, so a menu is never opened while the progress dialog is up.
        waitFor( () -> HSystem.isLongTaskRunning() ? null : path ); // as a user waits for the progress dialog to go
        JMenuItem[] item = new JMenuItem[1];
        SwingUtilities.invokeAndWait( () -> {
            Container parent = FrankUtils.getMainMenuMgr().getMenuBar();
            for (String text : path) {
                JMenuItem next = null;
                // A submenu's items come from getMenuComponents, and the bar's from getComponents.
                // If two items share the text, the last one wins.
                for (Component c : parent instanceof JMenu ? ((JMenu) parent).getMenuComponents() : parent.getComponents()) {
                    if (c instanceof JMenuItem && text.equals( ((JMenuItem) c).getText() )) {
                        next = (JMenuItem) c;
                    }
                }
                Assertions.assertNotNull( next, text );
                if (next instanceof JMenu) {
                    ((JMenu) next).doClick( 0 );
                    parent = next;
                }
                item[0] = next;
            }
        } );
        // Items can turn enabled only after their menu has been opened, so this waits for that
        // before the click.
        waitFor( () -> item[0].isEnabled() ? item[0] : null );
        whenNoTask( () -> {
            // Open menus are closed first so that the click does not run with a popup still
            // showing.
            MenuSelectionManager.defaultManager().clearSelectedPath();
            item[0].doClick( 0 );
        } );
    }

    /**
     * Runs the user's action once no task runs, checked in the same event: an action given up while a
     * task (begun since an earlier wait) runs is tried again, as the user does.
     */
    private static void whenNoTask(Runnable action) throws Exception {
        boolean[] done = new boolean[1];
        // Each poll queues one check-and-run on the event thread and then reads done after a 100
        // ms sleep. The check and the run happen in the same event, so a task cannot start between
        // them, and the done flag stops extra queued checks from running the action twice.
        waitFor( () -> {
            SwingUtilities.invokeLater( () -> {
                if (!done[0] && !HSystem.isLongTaskRunning()) {
                    done[0] = true;
                    action.run();
                }
            } );
            Thread.sleep( 100 );
            return done[0] ? action : null;
        } );
    }

    /** Picks the files in the visible file chooser and approves them. */
    private static void choose(Path... files) throws Exception {
        JFileChooser chooser = waitFor( () -> Arrays.stream( Window.getWindows() ).filter( Window::isVisible )
                .map( w -> findAll( w, JFileChooser.class ) ).flatMap( List::stream ).findFirst().orElse( null ) );
        // Up to ten attempts one second apart: a chooser that is still being shown may miss an
        // approval, so it is retried while it shows.
        for (int i = 0; i < 10 && chooser.isShowing(); i++) { // again while the chooser, still being shown, missed it
            SwingUtilities.invokeLater( () -> {
                // All selected files must share the first file's folder, since only that folder is
                // made current.
                chooser.setCurrentDirectory( files[0].toFile().getParentFile() ); // the user goes to their folder
                chooser.setSelectedFiles( Arrays.stream( files ).map( Path::toFile ).toArray( File[]::new ) );
                chooser.approveSelection();
            } );
            Thread.sleep( 1000 );
        }
        waitFor( () -> chooser.isShowing() ? null : chooser );
    }

    private static Dialog dialog(String title) throws Exception {
        // The title must match exactly, and the first visible dialog with it is returned.
        return waitFor( () -> (Dialog) Arrays.stream( Window.getWindows() )
                .filter( w -> w instanceof Dialog && w.isVisible() && title.equals( ((Dialog) w).getTitle() ) )
                .findFirst().orElse( null ) );
    }

    private static AbstractButton button(Container c, String text) {
        // Fails with NoSuchElementException when the container has no button with that text.
        return findAll( c, AbstractButton.class ).stream().filter( b -> text.equals( b.getText() ) ).findFirst().orElseThrow();
    }

    private static <T> T waitFor(Callable<T> found) throws Exception {
        // A null result means not yet, so waiting lasts at most about 30 seconds plus the time the
        // calls take. Assertions.fail throws, so its return value is never used.
        for (int i = 0; i < 300; i++) {
            T t = found.call();
            if (t != null) {
                return t;
            }
            Thread.sleep( 100 );
        }
        return Assertions.fail( "not found in time" );
    }

    /** The texts a window shows: its labels, text fields and list items. */
    private static String text(Component c) {
        // Label, text component and list texts are joined with spaces, so a message can be matched
        // with contains whatever component shows it.
        StringBuilder sb = new StringBuilder();
        findAll( c, JLabel.class ).forEach( l -> sb.append( l.getText() ).append( ' ' ) );
        findAll( c, JTextComponent.class ).forEach( t -> sb.append( t.getText() ).append( ' ' ) );
        for (JList<?> l : findAll( c, JList.class )) {
            for (int i = 0; i < l.getModel().getSize(); i++) {
                sb.append( l.getModel().getElementAt( i ) ).append( ' ' );
            }
        }
        return sb.toString();
    }

}
