package ui.frank.report.helper.cmd;

import java.nio.file.Path;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.Frank;

/**
 * The static temp directory is shared by all tests; the command is rebuilt before each test.
 */
class CommandTest {

    @TempDir
    static Path tempDir ;

    private static Command command;

    /** Commands run in the started analyzer (its thread pool reads their output). */
    @BeforeAll
    static void startAnalyzer() {
        Frank.main( new String[0] );
    }

    @BeforeEach
    void setUp() {
        CommandBuilder commandBuilder = new CommandBuilder("echo")
                .directory( tempDir.toFile() )
                .arg( "Elementary," )
                .arg( "my")
                .arg( "dear")
                .arg( "Watson.");
        command = commandBuilder.build();
    }

    @Test
    void getCommand() {
        Assertions.assertEquals( "echo Elementary, my dear Watson.", command.getCommand() );
    }

    @Test
    void getDirectory() {
        Assertions.assertEquals( tempDir.toFile(), command.getDirectory() );
    }

    @Test
    void run() {
        command.run();

        Assertions.assertEquals(0, command.getExitValue() );
        // The output is the command text, then the echoed line, read in full before run returns.
        Assertions.assertEquals( "echo Elementary, my dear Watson." + System.lineSeparator() + "Elementary, my dear Watson.", command.getOutput() );
    }
}
