package ui.frank.report.helper.interfaces;

import ui.frank.report.helper.cmd.Command;

public interface IFrankReportGenerated {
    
    /**
     * Generates the report file.
     */
    boolean generate();
    
    /**
     * Returns the {@link Command} that was run to generate the file
     * or <code>null</code> when the file wasn't generated.
     */
    public Command getCommand();

    /**
     * Tests if the generated report file is stale.
     */
    public boolean isStale();
    
    /**
     * Notifies the user that generating the report failed.
     */
    public void generateFailedNotification();
    
    /**
     * Sets the {@link Command} used to generate the file.
     */
    public void setCommand(Command command);

}
