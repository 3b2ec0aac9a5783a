package ui.cmd;

import ui.data.PAFloorplan;
import ui.data.common.ThinWrapper;
import ui.project.Design;
import ui.project.Project;
import ui.sdc.SdcCommands;

public class PACommandsProcessor extends CommandsProcessor {

    /* (non-Javadoc)
     * @see ui.cmd.CommandsProcessor#executeCommand(java.lang.String[])
     */
    @Override
    public int executeCommand(String[] cmdAndArgs) throws IllegalAccessException {
        
        // Commands here go through the command-group methods; the generic entry always throws.
        throw new IllegalAccessException("Illegal call to executeCommand");
    }
    
    /**
     * Sets the current design, or the project if the design is empty, and calls the base class's method.
     * @param p The project.
     * @param d The design.
     */
    public void startCommandGroup(Project p, Design d) {

        // An empty design cannot be made current, so the project is made current instead.
        if (! d.isEmpty()) {

            SdcCommands.setCurrentDesign(d);

        } else {

            ProjectCommands.setCurrentProject(p);

        }
        
        super.startCommandGroup();

    }

    /**
     * Override to get the design and project before calling its equivalent in base class
     */
     @Override
     public void startCommandGroup(ThinWrapper f) {
        // Only PAFloorplan wrappers are accepted; any other type throws ClassCastException.
        PAFloorplan pa = (PAFloorplan) f;
        startCommandGroup(pa.getProject(), pa.getDesign());
        
    }


    /**
     * Get the shared instance of this object..
     * @return The one and only shared instance of this object.
     */
    public static CommandsProcessor sharedInstance() {

        // The constructor is expected to store itself in the shared field, so the new object is
        // not assigned here.
        if (ms_commandsProcessor == null) {

            // must set the member variable as well
            new PACommandsProcessor();
        }

        return ms_commandsProcessor;
    }
}
