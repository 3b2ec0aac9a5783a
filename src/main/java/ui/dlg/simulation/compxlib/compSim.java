package ui.dlg.simulation.compxlib;

import ui.data.common.collection.StringVector;

/**
 * Plain holder of compile-library settings; every setter stores the given value with no
 * validation, so null or empty strings pass through unchanged.
 */
public class compSim
{
    /**
     * Families and other options start as empty vectors, so the getters return a non-null
     * collection until a setter replaces it.
     */
    private StringVector m_families    = new StringVector();
    private boolean      m_xilinxIP    = false;
    private boolean      m_force       = false;
    /**
     * Language and libraries both default to "all"; directory, simulator and executable paths
     * default to empty strings rather than null.
     */
    private String       m_language	= "all";
    private String       m_directory   = "";
    private String       m_simulator;
    private String       m_gccExePath;
    private String       m_simExePath  = "";
    private boolean      m_verbose;
    private String       m_libraries;
    private StringVector m_otherOptions;
    
	/**
	 * Package-private, so only classes in this package can build one; it sets the fields that have
	 * no initializer.
	 */
	compSim()
    {
    	m_gccExePath  = "";
    	m_simulator   = "";
    	m_verbose     = false;
    	m_libraries   = "all";
    	m_otherOptions= new StringVector();
    }
    /**
     * Set the collection of chip families to compile libraries for
     * @param value Collection of supported chip families from Xilinx
     */
    public void setFamilies(StringVector value) {
        // Stores the caller's vector itself, so later changes the caller makes to it show up here.
        m_families = value;
    }

    /**
     * Get the collection of chip families 
     *  @return Collection of supported chip families from Xilinx
     */
    public StringVector getFamilies() {
        return m_families;
    }

    /**
     * Whether or not Xilinx IP is included in the library compile
     * @param value Turn Xilinx IP consideration on or off
     */
    public void setComXilinxIP(boolean value) {
        m_xilinxIP = value;
    }

    /**
     * Is Xilinx IP being considered for compile
     * @return Turn Xilinx IP consideration on or off
     */
    public boolean getComXilinxIP() {
        return m_xilinxIP;
    }

    /**
     * Does the compile process need to use the force compile option
     * @param value Turn force mode on or off
     */
    public void setForce(boolean value) {
        m_force = value;
    }

    /**
     * Is the compile process set to use the force compile option
     * @return boolean Is compile in force mode
     */
    public boolean getForce() {
        return m_force;
    }

    /**
     * What programming language(s) are being compiled for
     * @param value What languages are being compiled for
     */
    public void setLanguage(String value) {
        m_language = value;
    }

    /**
     * What programming languages are being compiled for
     * @return What languages are being compiled for
     */
    public String getLanguage() {
        return m_language;
    }

    /**
     * What directory is being compiled
     * @param value The directory being compiled
     */
    public void setDirectory(String value) {
        m_directory = value;
    }

    /**
     * What directory is being compiled
     * @return The directory being compiled
     */
    public String getDirectory() {
        return m_directory;
    }

    /**
     * What simulator is being used
     * @param value Simulator being used
     */
    public void setSimulator(String value) {
        m_simulator = value;
    }

    /**
     * What simulator is being used
     * @return Simulator being used
     */
    public String getSimulator() {
        return m_simulator;
    }

    /**
     * What path/file for use with the simulator is being used
     * @param value Simulator path and filename
     */
    public void setSimExePath(String value) {
        m_simExePath = value;
    }

    /**
     * What path/file for use with the simulator is being used
     * @return Simulator path and filename
     */
    public String getSimExePath() {
        return m_simExePath;
    }

    /**
     * What is the GCC used for compile
     * @param value GCC used for compile
     */
    public void setGCCExePath(String value) {
        m_gccExePath = value;
    }

    /**
     * What is the GCC used for compile
     * @return What is the GCC used for compile
     */
    public String getGCCExePath() {
        return m_gccExePath;
    }

    /**
     * Compile in verbose mode
     * @param value Use verbose mode?
     */
    public void setVerbose(boolean value) {
        m_verbose = value;
    }

    /**
     * Compile in verbose mode?
     * @return true or false
     */
    public boolean getVerbose() {
        return m_verbose;
    }
    
    /**
     * Set the library to compile
     * @param value The library to compile
     */
    public void setLibraries(String value) {
        m_libraries = value;
    }

    /**
     * What library is being compiled
     * @return String
     */
    public String getLibraries() {
        return m_libraries;
    }

    /**
     * Various options that may be specified but not covered by other calls
     * @param value Various options that may be specified but not covered by other calls
     */
    public void setOtherOptions(StringVector value) {
        m_otherOptions = value;
    }

    /**
     * Various options that may be specified but not covered by other calls
     * @return Various options that may be specified but not covered by other calls
     */
    public StringVector getOtherOptions() {
        // Hands out the stored vector, so changes made through the returned reference alter this
        // object's options.
        return m_otherOptions;
    }
}
