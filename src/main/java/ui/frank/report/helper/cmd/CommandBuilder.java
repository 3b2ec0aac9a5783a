/*
 * Collects an executable and its arguments in order, plus an optional working directory, and
 * builds a Command from them.
 */
package ui.frank.report.helper.cmd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ui.utils.Strings;

public class CommandBuilder {

    private File directory;
    private final List< String > command;

    public CommandBuilder( final String exe ) {
        this.command = new ArrayList<>();
        this.arg( exe );
    }

    /**
     * Skips values that Strings.isValid rejects, including the executable passed to the
     * constructor.
     */
    public CommandBuilder arg( String arg ) {
        if( Strings.isValid( arg ) ) {
            this.command.add( arg );
        }
        return this;
    }

    public CommandBuilder directory( File directory ) {
        this.directory = directory;
        return this;
    }

    public Command build() {
        // The Command keeps this same list, so later arg calls also change commands already built.
        return new Command( this.directory, this.command );
    }
}
