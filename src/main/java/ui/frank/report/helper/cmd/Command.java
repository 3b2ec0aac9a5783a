/*
 * Runs an external program in a given directory and collects its merged standard output and error
 * as text. run starts the process, hands its stream to a StreamGobbler on the Frank thread pool,
 * waits for the exit and then for the reader to finish, so getOutput is complete once run returns.
 * The output buffer is shared between the reader thread and getOutput, and both lock on it.
 * destroy stops the process tree started by the last run.
 */
package ui.frank.report.helper.cmd;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import ui.frank.report.helper.FrankReport;
import ui.frank.util.FrankUtils;
import ui.frmwork.NamedObject;
import ui.utils.HSystem;
import ui.utils.time.HTimeUtils;

public class Command implements NamedObject {

    private final File directory;
    private final List< String > command;
    private StringBuilder output;
    private Process process;
    private FrankReport report;

    public Command( File directory, List< String > command ) {
        this( directory, command, null );
    }

    public Command( File directory, List< String > command, FrankReport report ) {
        this.directory = directory;
        this.command = command;
        // The buffer starts with the command line itself, so the output reads as the command text
        // followed by one line per line the process printed.
        this.output = new StringBuilder( this.getCommand() );
        this.report = report;
    }

    public String getCommand() {
        return String.join(" ", this.command);
    }

    public List< String > getCommandStrings() {
        return command;
    }

    public File getDirectory() {
        return directory;
    }

    public String getOutput() {
        synchronized( output ) {
            return output.toString();
        }
    }

    /**
     * Returns -1 before run has started a process; after that Process.exitValue throws if the
     * process has not exited, so call this after run returns.
     */
    public int getExitValue() {
        return this.process != null ? this.process.exitValue() : -1;
    }

    /**
     * Returns the exit code, or -1 when the wait is interrupted or the process cannot be started;
     * IOExceptions go to FrankUtils.debug with the report, which may be null.
     */
    public int run() {
        long ms = HTimeUtils.now();
        HSystem.log( "Command working directory: " + this.directory );
        HSystem.log( "Command: " + this.getCommand() );
        try {
            process = new ProcessBuilder( command ).directory( directory ).
                    redirectErrorStream( true ) // merge std{out,err} with process.getInputStream()
                    .start();
            StreamGobbler streamGobbler = new StreamGobbler( process.getInputStream() ).setOutput( this.output );
            // Output is drained on another thread, so a full pipe cannot block the process; run
            // waits for it to finish before returning.
            FrankUtils.executeOnFrankThreadPool( streamGobbler );
            int result = process.waitFor();
            // Waiting on the latch after waitFor ensures the last lines are appended before the
            // result is returned.
            streamGobbler.await();
            HSystem.log( "Command elapsed time: " + HTimeUtils.getTimeDiffInSecondsAsString( ms ) + " seconds" );
            return result;
        }
        catch( InterruptedException e ) {
            if( HSystem.isDebugLicensed() )  {
                e.printStackTrace();
            }
            return -1;
        }
        catch( IOException ee ) {
            FrankUtils.debug( ee, this.report );
            return -1;
        }
    }

    /**
     * Stops the child processes first, then the process itself. Each gets a normal destroy and is
     * forced only if it is still alive at the check straight after.
     */
    public void destroy() {
        if( this.process == null )
            return;
        this.process.descendants().forEach( ph -> {
            ph.destroy();
            if( ph.isAlive() ) {
                ph.destroyForcibly();
            }
        } );
        this.process.destroy();
        if( this.process.isAlive() ) {
            this.process.destroyForcibly();
        }
    }

    public void setReport( FrankReport report ) {
        this.report = report;
    }

    @Override
    public String getName() {
        return this.getCommand();
    }

    /**
     * Reads the command output line by line and appends it to the output buffer.
     */
    private static class StreamGobbler implements Runnable {

        private final InputStream inputStream;
        /**
         * When this is null, lines are still read and dropped, which keeps the pipe drained.
         */
        private StringBuilder output;
        private final CountDownLatch done = new CountDownLatch( 1 );

        StreamGobbler( InputStream inputStream ) {
            this.inputStream = inputStream;
        }

        StreamGobbler setOutput( StringBuilder output ) {
            this.output = output;
            return this;
        }

        void await() throws InterruptedException {
            done.await();
        }

        @Override
        public void run() {
            try( InputStreamReader inputStreamReader = new InputStreamReader( this.inputStream ) ) {
                BufferedReader bufferedReader = new BufferedReader( inputStreamReader );
                String line;
                while( ( line = bufferedReader.readLine( ) ) != null ) {
                    if( this.output != null ) {
                        synchronized( this.output ) {
                            this.output.append( System.lineSeparator() ).append( line );
                        }
                    }
                }
            }
            catch( IOException ignore ) {}
            finally {
                // Counting down in finally releases await even when reading fails with an
                // IOException.
                done.countDown();
            }
        }
    }
}
