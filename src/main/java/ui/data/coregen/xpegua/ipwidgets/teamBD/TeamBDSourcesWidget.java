/*
 * Edits the four customizer parameters that hold the synthesis and simulation block design lists
 * and their active entries. The colon-separated names are read from the model once and turned into
 * rows for two SourcesTablePanel tables. Every table edit calls updateParams, which joins the rows
 * back into the parameters. A check box can make simulation reuse the synthesis list: the
 * simulation table is then disabled, and each update copies the synthesis rows into it as clones.
 * update() forces that box on when the ENABLE_DFX parameter is true.
 */
package ui.data.coregen.xpegua.ipwidgets.teamBD;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;

import ui.customizerjni.HACGCGuiCustomWidget;
import ui.customizerjni.HACGCJModel;
import ui.data.coregen.xpegua.ipwidgets.CustomWidget;
import ui.data.coregen.xpegua.ipwidgets.teamBD.SourcesTableModel.SourceInfo;
import ui.data.design.SrcFile;
import ui.project.Project;
import ui.resource.PAResourceTtoZ;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.panel.HPanel;

public class TeamBDSourcesWidget extends CustomWidget {

    /**
     * Names of the customizer parameters read in initData and written in updateParams; the list
     * values hold colon-separated block design names.
     */
    private final String ACTIVE_SYNTH_BD = "ACTIVE_SYNTH_BD";
    private final String ACTIVE_SIM_BD = "ACTIVE_SIM_BD";
    private final String LIST_SYNTH_BD = "LIST_SYNTH_BD";
    private final String LIST_SIM_BD = "LIST_SIM_BD";

    private final String ENABLE_DFX = "ENABLE_DFX";

    /**
     * Parsed from the model in initData and used only to build the starting rows and in
     * sameSources; later edits live only in the table panels.
     */
    private ArrayList<String> m_synthSources = new ArrayList<String>();
    private ArrayList<String> m_simSources = new ArrayList<String>();
    private String m_activeSynth;
    private String m_activeSim;

    private SourcesTablePanel m_synthTablePanel;
    private SourcesTablePanel m_simTablePanel;

    private HCheckBox m_sameSources;
   


    /**
     * Widget constructor.
     * 
     * @param model
     *            The customizer model for the widget.
     * @param custWid
     *            The GUI custom widget description data.
     */
    public TeamBDSourcesWidget(HACGCJModel model, HACGCGuiCustomWidget custWid) {
        // The order matters. initData fills the lists that createActionContent turns into rows,
        // and updateParams reads both panels and the check box, so it must run after they exist.
        // It then writes the parameters back in the tables' form; for example, a stored active
        // name that is not in the list comes back empty.
        super(model, custWid);

        setLayout(new BorderLayout());

        initData();
        createActionContent();
        updateParams();

    }
    
    
    private void initData() {
        String synthList = getCustomizerModel().getParamValue(LIST_SYNTH_BD);
        // An empty parameter value splits into one empty name, which is skipped so it adds no row.
        // For example, "a.bd:b.bd" gives two rows.
        String[] synthSources = synthList.split(":");
        for (String source : synthSources) {
            if (!source.isEmpty()) {
                m_synthSources.add(source);
            }
        }
        
        String simList = getCustomizerModel().getParamValue(LIST_SIM_BD);
        String[] simSources = simList.split(":");
        for (String source : simSources) {
            if (!source.isEmpty()) {
                m_simSources.add(source);
            }
        }

        m_activeSynth = getCustomizerModel().getParamValue(ACTIVE_SYNTH_BD);
        m_activeSim = getCustomizerModel().getParamValue(ACTIVE_SIM_BD);

    }

    @Override
    public void update(HACGCJModel model) {
        String enableDfx = getCustomizerModel().getParamValue(ENABLE_DFX);
        
        // The box is null if update is called before createActionContent has run, and the guard
        // skips it then.
        if (m_sameSources != null) {
            // Matched without regard to case. When the value is true, the box is forced on and
            // locked; otherwise it is only unlocked and keeps its current state.
            if (enableDfx.equalsIgnoreCase("true")) {
                m_sameSources.setSelected(true);
                m_sameSources.setEnabled(false);
            } else {
                m_sameSources.setEnabled(true);
            }
        }
    }
    
    /**
     * Widget action panel.
     */
    private void createActionContent() {

        ArrayList<SourcesTableModel.SourceInfo> synthSourceInfo = new ArrayList<SourcesTableModel.SourceInfo>();
        ArrayList<SourcesTableModel.SourceInfo> simSurceInfo = new ArrayList<SourcesTableModel.SourceInfo>();
        
        // A name not found in the project still gets a row, with an empty location. The row is
        // active only when its name equals the stored active name.
        for (String srcFileName : m_synthSources) {
            SrcFile srcFile = findSrcFileByName(srcFileName);
            String filePath = "";
            if (srcFile != null) {
                filePath = srcFile.getFullPath();
            }
            SourcesTableModel.SourceInfo sourceInfo = new SourcesTableModel.SourceInfo(srcFileName, filePath,
                    srcFileName.equals(m_activeSynth));
            synthSourceInfo.add(sourceInfo);
        }

        for (String srcFileName : m_simSources) {
            SrcFile srcFile = findSrcFileByName(srcFileName);
            String filePath = "";
            if (srcFile != null) {
                filePath = srcFile.getFullPath();
            }
            SourcesTableModel.SourceInfo sourceInfo = new SourcesTableModel.SourceInfo(srcFileName, filePath,
                    srcFileName.equals(m_activeSim));
            simSurceInfo.add(sourceInfo);
        }

        
        // Both panels override updateData, so every add, remove or radio click rewrites the
        // parameters.
        m_synthTablePanel = new SourcesTablePanel("Synthesis sources", PAResourceTtoZ.TeamBDSourcesWidget_SYNTHESIS_SOURCES, getProjectTab(),
                synthSourceInfo, false) {
            @Override
            protected void updateData() {
                updateParams();
            }
        };

        add(m_synthTablePanel, BorderLayout.CENTER);


        m_sameSources = new HCheckBox("Use the same source as Synthesis", false,
                PAResourceTtoZ.TeamBDSourcesWidget_USE_SAME_SOURCE_AS_SYNTHESIS);
                
        
        m_simTablePanel = new SourcesTablePanel("Simulation sources", PAResourceTtoZ.TeamBDSourcesWidget_SIMULATION_SOURCES, getProjectTab(),
                simSurceInfo, true){
            @Override
            protected void updateData() {
                updateParams();
            }
        };
                
 
        // Added before the setSelected call below, so that call, when it changes the state, also
        // disables the simulation table and runs updateParams.
        m_sameSources.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {
                m_simTablePanel.setTableEnabled(!m_sameSources.isEnabledAndSelected());
                m_simTablePanel.repaint();
                updateParams();
            }
        });
        

        
        // Starts checked only when the stored lists hold the same names and the same active entry.
        m_sameSources.setSelected(sameSources());
        
        HPanel simPanel = new HPanel(new BorderLayout());
        simPanel.add(m_sameSources, BorderLayout.NORTH);
        simPanel.add(m_simTablePanel, BorderLayout.CENTER);
        simPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));

        add(simPanel, BorderLayout.SOUTH);
    }

    /**
     * Searches the project's block design files in order by file name and returns null when none
     * matches.
     */
    private SrcFile findSrcFileByName(String designName) {
        Project project = getProjectTab().getProject();
        ArrayList<SrcFile> bdSources = project.getFileMgr().getBDFiles();
        for (SrcFile srcFile : bdSources) {
            if (srcFile.getName().equals(designName)) {
                return srcFile;
            }
        }

        return null;
    }
    
    /**
     * For example, rows a.bd (active) and b.bd give LIST "a.bd:b.bd" and ACTIVE "a.bd"; with no
     * active row, the ACTIVE value is empty.
     */
    public void updateParams() {
        ArrayList<SourcesTableModel.SourceInfo> synthSourceInfo = m_synthTablePanel.getSourceInfo();
        String synthList = String.join(":",
                synthSourceInfo.stream().map(SourceInfo::getName).collect(Collectors.toList()));
        String activeSynth = getActiveSource(synthSourceInfo);

        getCustomizerModel().setParamValue(LIST_SYNTH_BD, synthList);
        getCustomizerModel().setParamValue(ACTIVE_SYNTH_BD, activeSynth);
        
        
        // While the box is checked, the simulation parameters mirror synthesis, and the simulation
        // table is rebuilt from clones, which replaces its earlier rows.
        if (m_sameSources.isSelected()) {
            getCustomizerModel().setParamValue(LIST_SIM_BD, synthList);
            getCustomizerModel().setParamValue(ACTIVE_SIM_BD, activeSynth);
            
            // reflect the update in the sim table too
         // Set sim source list to store the separate list of sources so that we don't modify one when the other one changes
            ArrayList<SourcesTableModel.SourceInfo> synthSrcsCopy = new ArrayList<SourcesTableModel.SourceInfo>(synthSourceInfo.stream()
                    .map(s -> (SourcesTableModel.SourceInfo) s.clone()).collect(Collectors.toList()));
            m_simTablePanel.setSourcesInfo(synthSrcsCopy);
            
        } else {
            // Otherwise the simulation table's own rows are written.
            ArrayList<SourcesTableModel.SourceInfo> simSourceInfo = m_simTablePanel.getSourceInfo();
            String simList = String.join(":",
                    simSourceInfo.stream().map(SourceInfo::getName).collect(Collectors.toList()));
            String activeSim = getActiveSource(simSourceInfo);
            getCustomizerModel().setParamValue(LIST_SIM_BD, simList);
            getCustomizerModel().setParamValue(ACTIVE_SIM_BD, activeSim);
            
        }
    }

    /**
     * Returns the first active row's name, or an empty string when no row is active.
     */
    private String getActiveSource(ArrayList<SourceInfo> sourceInfoList) {
        for (SourceInfo sourceInfo : sourceInfoList) {
            if (sourceInfo.isActive()) {
                return sourceInfo.getName();
            }
        }
        return "";
    }

    /**
     * Compares the lists as multisets: each simulation name removes one matching synthesis entry.
     * For example, synthesis [a, b] and simulation [b, a] with both active names a gives true,
     * while [a, a] against [a, b] leaves [a] and gives false. A null active name gives false.
     */
    private boolean sameSources() {
        if (m_synthSources.size() == m_simSources.size()) {
            ArrayList<String> sources = new ArrayList<String>();
            // create a clone list of synthSources
            for (String srcFile : m_synthSources) {
                sources.add(srcFile);
            }
            // subtract simSources from clone list
            for (String srcFile : m_simSources) {
                sources.remove(srcFile);
            }
            // if nothing is left then activeSim and activeSynth must be the same to have same sources
            if (m_activeSim != null && m_activeSynth != null && sources.isEmpty() && m_activeSim.equals(m_activeSynth)) {
                return true;
            }
        }
        return false;
    }

}
