/*
 * Checks that a CommandBuilder with a directory and several flag-style arguments builds a Command.
 * Only a non-null result is asserted, not the argument list.
 */
package ui.frank.report.helper.cmd;

import java.nio.file.Paths;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

class CommandBuilderTest {

    @Test
    void build() {
        CommandBuilder commandBuilder = new CommandBuilder( "executable" )
                .directory( Paths.get( "/tmp/working_directory" ).toFile() )
                .arg( "-foo" )
                .arg( "bar")
                .arg( "--baz" )
                .arg( "--foo=bar" );
        Command command = commandBuilder.build();
        Assertions.assertNotNull( command );
    }
}
