package ui.views.project.state;

import ui.data.design.FileSet;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.resource.PAResourceCommand;
import ui.utils.Strings;

/**
 * Enumeration of the possible states of the design.
 * 
 */
public enum DesignState implements iResourceComponent {
    /**
     * The index drives isBefore and isAfter; the order of declaration does not. The gap after
     * READY leaves indexes 3 to 6 unused.
     */
    NONE("Unknown", 0, PAResourceCommand.DesignState_NONE), 
    NOT_READY("No Sources Loaded", 1, PAResourceCommand.DesignState_NOT_READY),
    READY("Ready", 2, PAResourceCommand.DesignState_READY), 
    SYNTH_RUNNING("Synthesizing", 7, PAResourceCommand.DesignState_SYNTH_RUNNING),
    SYNTH_FAILED("Synthesis Failed", 8, PAResourceCommand.DesignState_SYNTH_FAILED),
    SYNTHESIZED("Synthesized", 9, PAResourceCommand.DesignState_SYNTHESIZED), 
    SYNTH_STALE("Synthesis Out-of-date", 10, PAResourceCommand.DesignState_SYNTH_STALE),
    IMPL_RUNNING("Implementing", 11, PAResourceCommand.DesignState_IMPL_RUNNING),
    IMPL_FAILED("Implementation Failed", 12, PAResourceCommand.DesignState_IMPL_FAILED),
    IMPLEMENTED("Implemented", 13, PAResourceCommand.DesignState_IMPLEMENTED), 
    IMPL_STALE("Implementation Out-of-date", 14, PAResourceCommand.DesignState_IMPL_STALE),
    SYNTH_IMPL_STALE("Synthesis & Implementation Out-of-date", 15, PAResourceCommand.DesignState_SYNTH_IMPL_STALE),
    BITGEN_RUNNING("Generating Bitstream", 16, PAResourceCommand.DesignState_BITGEN_RUNNING),
    BITGEN_FAILED("Bitstream Generation Failed", 17, PAResourceCommand.DesignState_BITGEN_FAILED), 
    BITGEN_DONE("Bitstream Generated", 18, PAResourceCommand.DesignState_BITGEN_DONE), 
    BITGEN_STALE("Generated Bitstream Out-of-date", 19, PAResourceCommand.DesignState_BITGEN_STALE),
    /**
     * These device-image states share indexes 16 to 19 with the bitstream states, so a pair such
     * as BITGEN_DONE and GENERATE_DEVICE_IMAGE_DONE is neither before nor after the other.
     */
    GENERATE_DEVICE_IMAGE_RUNNING("Generating Device Image", 16, PAResourceCommand.DesignState_GENERATE_DEVICE_IMAGE_RUNNING),
    GENERATE_DEVICE_IMAGE_FAILED("Device Image Generation Failed", 17, PAResourceCommand.DesignState_GENERATE_DEVICE_IMAGE_FAILED), 
    GENERATE_DEVICE_IMAGE_DONE("Device Image Generated", 18, PAResourceCommand.DesignState_GENERATE_DEVICE_IMAGE_DONE), 
    GENERATE_DEVICE_IMAGE_STALE("Generated Device Image Out-of-date", 19, PAResourceCommand.DesignState_GENERATE_DEVICE_IMAGE_STALE); 

    //------------------------------------------------------------
    // Member Variables
    //------------------------------------------------------------
    private String  m_caption;
    private int     m_index;
    private HResource   m_resource;

    //------------------------------------------------------------
    // Construction
    //------------------------------------------------------------
    /**
     * Initializes a new instance of the <code>DesignState</code> class.
     * 
     * @param caption
     *            Caption prompt for the design state
     * @param index
     *            Index value for design state
     * @param resource
     *            HResource descriptor
     */
    private DesignState(String caption, int index, HResource resource) {
        m_caption = caption;
        m_index = index;
        setResource(resource);
    }

    //------------------------------------------------------------
    // Access Methods
    //------------------------------------------------------------

    /**
     * Get the caption related to this design state.
     * 
     * @return The caption
     */
    public String getCaption() {
        return m_caption;
    }
    
    /**
     * Does this state indicate a stale design?
     * 
     * @return <b>true</b> if the state is stale, false otherwise
     */
    public boolean isStale() {
        // The device-image states are not listed here or in the other predicates below, so they
        // report false for stale, failed, completed and running.
        switch (this) {
        case SYNTH_STALE:
        case IMPL_STALE:
        case SYNTH_IMPL_STALE:
        case BITGEN_STALE:
            return true;
        default: return false;
        }
    }

    /**
     * Does this state indicate a run failure?
     * 
     * @return <b>true</b> if this state indicates a run failure, <b>false</b>
     *         otherwise
     */
    public boolean isFailed() {
        switch (this) {
        case SYNTH_FAILED:
        case IMPL_FAILED:
        case BITGEN_FAILED:
            return true;
        default: return false;
        }
    }

    /**
     * Does this state indicate a completed run?
     * 
     * @return <b>true</b> if the run completed successfully, <b>false</b>
     *         otherwise
     */
    public boolean isCompleted() {
        // READY counts as completed, so a project with sources but no runs is treated as finished.
        switch (this) {
        case READY:
        case SYNTHESIZED:
        case IMPLEMENTED:
        case BITGEN_DONE:
            return true;
        default: return false;
        }
    }

    /**
     * Is this state running?
     * 
     * @return <b>true</b> if this state is running, <b>false</b> otherwise
     */
    public boolean isRunning() {
        switch (this) {
        case SYNTH_RUNNING:
        case IMPL_RUNNING:
        case BITGEN_RUNNING:
            return true;
        default: return false;
        }        
    }
    
    /**
     * Is this state valid for the specified project type?
     * @param projectType Project type
     * @return True if this state is valid for the specified project type
     */
    public boolean isValid(FileSet.Mode projectType) {
        // In GATE mode every state is valid except the four synthesis states; any other mode makes
        // every state invalid.
        return projectType.equals(FileSet.Mode.RTL) ||
            (projectType.equals(FileSet.Mode.GATE) && !isSameGroup(SYNTHESIZED));
    }

    /**
     * Is this State before the specified state?
     * 
     * @param state
     *            State to compare with this object
     * @return True if this object is before the specified state
     */
    public boolean isBefore(DesignState state) {
        return m_index < state.m_index;
    }

    /**
     * Is this state after the specified state?
     * 
     * @param state
     *            State to compare to this object
     * @return True if this object is after specified state
     */
    public boolean isAfter(DesignState state) {
        return m_index > state.m_index;
    }
    
    /**
     * Does this state group match the specified state.
     * @param state State to check combined state
     * @return <code><b>true</b></code> if same group, <code><b>false</b></code> otherwise.
     */
    public boolean isSameGroup(DesignState state) {
        // NONE and the device-image states fall to the default, so they match no group, not even
        // themselves.
        switch (this) {
        case NOT_READY:
        case READY:               
            return (state == NOT_READY || state == READY);
        case SYNTH_RUNNING:
        case SYNTH_FAILED:
        case SYNTHESIZED:
        case SYNTH_STALE:
            return (state == SYNTH_RUNNING || state == SYNTH_FAILED ||
                    state == SYNTH_STALE || state == SYNTHESIZED);
        case IMPL_RUNNING:
        case IMPL_FAILED:
        case IMPLEMENTED:
        case IMPL_STALE:
            return (state == IMPL_RUNNING || state == IMPL_FAILED ||
                    state == IMPL_STALE || state == IMPLEMENTED);
        case BITGEN_RUNNING:
        case BITGEN_FAILED:
        case BITGEN_DONE:
        case BITGEN_STALE:
            return (state == BITGEN_RUNNING || state == BITGEN_FAILED ||
                    state == BITGEN_STALE || state == BITGEN_DONE);
        default: return false;
        }
    }

    /**
     * Get the description of this resource.
     * 
     * @return The description or "" if not valid (<b>never null</b>)
     */
    public String getDescription() {
        // Returns an empty string rather than null when the resource is not valid.
        return (!Strings.isValid(m_resource) ? "" : m_resource.getDescription());
    }

    /**
     * Set the resource of this object.
     * 
     * @param resource
     *            HResource object
     */
    public void setResource(HResource resource) {
        m_resource = resource;
    }

    /**
     * Get the resource for this object
     * 
     * @return HResource or null if there is none.
     */
    public HResource getResource() {
        return m_resource;
    }

}
