/*
 * Collects the settings for a simulation run: the simulation file set, top module, mode and type.
 * Each constructor records the project and an optional preset file set or mode, then builds the
 * widgets, and callers read the choices back through the getters. Mode and type are combo-box
 * indices whose meaning depends on whether the project is in RTL mode. RTL mode adds a leading
 * Behavioral entry, so isBehavioral, isPostSynth and isPostImpl all shift by one on that flag.
 */
package ui.dlg.simulation;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import ui.data.design.FileSet;
import ui.data.design.TopModuleChooser;
import ui.data.rtl.ElaborateOptions;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.views.ProjectTab;
import ui.views.simulation.util.SimulationConstants;

public class SimulationRunDialog extends BaseMsgDialog {
    private static final String TITLE = "Run Simulation";
    
    //widgets
    private HComboBox m_simSetCB;
    private TopModuleChooser m_topModuleChooser;
    private HComboBox m_modeCB;
    private HComboBox m_typeCB;
    private HComboBox.HComboItem m_timingCI;
    private HComboBox.HComboItem m_functionalCI;
    
    private Project m_project;
    private boolean m_isRTLMode;
    
    public SimulationRunDialog(ProjectTab pt) {
        super(pt.getTopLevelFrame(), TITLE);
        m_project = pt.getProject();
        // _init is called last in each constructor so that m_project, and m_simSet or m_simMode
        // when given, are already set when init() runs. Field initialisers run before the
        // constructor body, so m_simMode stays BEHAVIORAL unless a constructor assigns it.
        _init();
    }
    
    public SimulationRunDialog(ProjectTab pt, SimulationConstants.SIMULATION_MODE simMode) {
        super(pt.getTopLevelFrame(), TITLE);
        m_project = pt.getProject();
        m_simMode = simMode;
        _init();
    }
    
    public SimulationRunDialog(ProjectTab pt, FileSet simSet) {
        super(pt.getTopLevelFrame(), TITLE);
        m_project = pt.getProject();
        m_simSet = simSet;
        _init();
    }

    public SimulationRunDialog(ProjectTab pt, FileSet simSet, SimulationConstants.SIMULATION_MODE simMode) {
        super(pt.getTopLevelFrame(), TITLE);
        m_project = pt.getProject();
        m_simMode = simMode;
        m_simSet = simSet;
        _init();
    }
    
    private void _init() {
    	m_isRTLMode = m_project.isRTLMode();
        setMinWidth(SwingUtils.scaleSize(350.0f));
        init();
    }
    
    @Override
    protected String getInfoText() {
        return "Please specify simulation set, top module name, type and mode.";
    }

    @Override
    protected Component createActionContent() {
        GridPanel gp=getBorderedPanel("Options");
        
        //first row
        int gridy = 0;
        m_simSetCB = gp.createComboBox(0, gridy++, "Simulation set: ", PAResourceQtoS.SimulationRunDialog_SIMULATION_SET, m_project.getFileMgr().getSimulationFileSets().iterator(), false, true);

        //Second row
        JLabel label = gp.createLabel(0, gridy, "Simulation top module name:");
        if(m_simSet != null) {
            m_simSetCB.setSelectedItem(m_simSet);
        }
        String tip = "Simulation top module name";
        // The chooser starts from the preset file set when one was given, and otherwise from
        // whatever the set combo box currently shows.
        m_topModuleChooser = new TopModuleChooser(m_project, this, m_simSet != null? m_simSet: getSimSet(), null, "", PAResourceQtoS.SimulationRunDialog_SIMULATION_TOP_MODULE_NAME);
        label.setLabelFor(m_topModuleChooser.getTextField());

        ElaborateOptions srcOptions = getSimSet().getOptions();			//get the options !
        // Preselects the top module stored in the selected set's elaborate options.
        m_topModuleChooser.selectTop(srcOptions.getTopModule());		//set the initial top from the options
        gp.addComponent(1, gridy, m_topModuleChooser, true);
        SwingUtils.setPreferredWidth(m_topModuleChooser, SwingUtils.scaleSize(160.0f));
        gridy++;
        
        //Third row
        m_modeCB = gp.createComboBox(0, gridy++, "Simulation mode: ", PAResourceQtoS.SimulationRunDialog_SIMULATION_MODE, null, false, true);
       	//only RTL projects have a behavioral mode
       	if(m_isRTLMode) {
       		m_modeCB.addItem(new HComboBox.HComboItem("Behavioral", true, false));
       	}
        m_modeCB.addItem(new HComboBox.HComboItem("Post-Synthesis", m_project.canOpenSynthResults() || m_project.isGateLevelMode(), false));
        m_modeCB.addItem(new HComboBox.HComboItem("Post-Implementation", m_project.canOpenImplResults() || m_project.isGateLevelMode(), false));
        // For example, POST_IMPLEMENTATION_FUNCTIONAL selects index 2 when the Behavioral entry
        // exists and 1 when it does not. Any other mode, including the default BEHAVIORAL, changes
        // nothing here.
        if(m_simMode == SimulationConstants.SIMULATION_MODE.POST_SYNTHESIS_FUNCTIONAL) {
            //the index shifts when there is no behavioral mode
            m_modeCB.setSelectedIndex(m_isRTLMode?1:0);
        } else if (m_simMode == SimulationConstants.SIMULATION_MODE.POST_IMPLEMENTATION_FUNCTIONAL) {
            //the index shifts when there is no behavioral mode
            m_modeCB.setSelectedIndex(m_isRTLMode?2:1);
        }
        //add the action listeners
        m_simSetCB.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
            	// Changing the simulation set reloads the top module from the newly selected set's
            	// options.
            	ElaborateOptions srcOptions = getSimSet().getOptions();			//get the options !
            	m_topModuleChooser.selectTop(srcOptions.getTopModule());		//set the initial top from the options
            }
        });
        // This listener is attached after the preselection above, so the setSelectedIndex calls
        // there do not fire it while m_typeCB and its items are still null. Later user changes
        // find them already built.
        m_modeCB.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
            	// Mode drives type only for Verilog targets on a simulator other than ModelSim.
            	// Behavioral disables the type combo and both items and resets the combo to
            	// Functional, and any other mode enables them.
            	if (m_project.isTargetLanguageVerilog() && (!m_project.isTargetSimulatorModelSim())) {
	                //different mode has different type, just simple set them.
	                m_timingCI.setEnabled(!isBehavioral());
	                m_functionalCI.setEnabled(!isBehavioral());
	                m_typeCB.setEnabled(!isBehavioral());
	                if(isBehavioral()) {
	                    m_typeCB.setSelectedIndex(0);
	                }
            	}
            }
        });
        
        //Fourth row
        m_typeCB = gp.createComboBox(0, gridy++, "Simulation type: ", PAResourceQtoS.SimulationRunDialog_SIMULATION_TYPE, null, false, true);
        m_typeCB.addItem(m_functionalCI = new HComboBox.HComboItem("Functional", false, false));
        m_typeCB.addItem(m_timingCI = new HComboBox.HComboItem("Timing", false, false));
        // RTL projects on a non-ModelSim simulator start with the type combo disabled, until a
        // mode change under a Verilog target enables it. Otherwise both items and the combo are
        // enabled at once.
        if(m_isRTLMode && !m_project.isTargetSimulatorModelSim()) {
            m_typeCB.setEnabled(false);
        } else {
            m_functionalCI.setEnabled(true);
            m_timingCI.setEnabled(true);
            m_typeCB.setEnabled(true);
        }
        
        return gp;
    }
    
    @Override
    public void onOK() {
        super.onOK();
    }

    @Override
    public void showDialog() {
        // The focus request is queued on the event queue rather than made directly, so it runs
        // after the current event completes and not during this call.
        SwingUtilities.invokeLater(() -> m_simSetCB.requestFocus());
        super.showDialog();
    }

    public FileSet getSimSet() {
        return (FileSet)m_simSetCB.getSelectedItem();
    }

    public String getSimMode() {
        // Example: in a non-RTL project with index 1 selected, isBehavioral and isPostSynth are
        // both false, which gives "post-implementation".
        return isBehavioral()? "behavioral": isPostSynth()? "post-synthesis": "post-implementation";
    }
    
    public String getSimType() {
        // Behavioral runs yield an empty type. Otherwise index 0 maps to "functional" and any
        // other index to "timing".
        return isBehavioral()? "": isFunctional()? "functional": "timing";
    }
    
    public boolean isBehavioral() {
        // Without RTL mode there is no Behavioral entry, so this is false whatever is selected.
        return m_isRTLMode && (m_modeCB.getSelectedIndex() == 0);
    }
    
    public boolean isPostSynth() {
        return m_modeCB.getSelectedIndex() == (m_isRTLMode?1:0) ;
    }
    
    public boolean isPostImpl() {
        return m_modeCB.getSelectedIndex() == (m_isRTLMode?2:1);
    }

    public boolean isFunctional() {
        return m_typeCB.getSelectedIndex() == 0;
    }
    
    public boolean isTiming() {
        return m_typeCB.getSelectedIndex() == 1;
    }
    
    public String getTopModule() {
    	return m_topModuleChooser.getSelectedTop();							//return the selected top
    }
    
    /**
     * True only when the set's stored top and the chooser's top both pass Strings.isValid and
     * differ, for example "top_a" against "top_b". If either fails the check, the result is false.
     */
    public boolean hasTopModuleChanged() {
    	ElaborateOptions srcOptions = getSimSet().getOptions();
    	String topModule = srcOptions.getTopModule();
    	String newTop = getTopModule();
    	if(Strings.isValid(topModule) && Strings.isValid(newTop)) {
    		return !topModule.equals(newTop);       	
    	}
    	return false;
    }
    
    /**
     * Default used when no mode is passed to the constructor.
     */
    private SimulationConstants.SIMULATION_MODE m_simMode = SimulationConstants.SIMULATION_MODE.BEHAVIORAL;
    
    private FileSet m_simSet;
}
