/*
 * Builds the NoC page of the PS/PMC customizer as a tabbed pane of checkbox parameters, one tab
 * per SLR. buildContent picks how many tabs to add from the DRC model's SLR count and its
 * showSlrNoCParameters flag. getContentPanel builds tab 0, whose layout depends on isPlOnlyMode.
 * getSlaveSLRContentPanel builds the other tabs, reusing the SLR 0 parameter names with the SLR
 * number put in. expandNode later uses the tabbed pane kept in m_topTabbedPane to switch to a
 * given SLR.
 */
package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages;

import java.util.HashMap;

import javax.swing.JComponent;

import ui.customizerjni.HACGCJModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDataModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcParameters;
import ui.data.coregen.xpegua.ipwidgets.hip.base.MultiSubcoreBasePage;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter.ParamType;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter.SubcoreIPType;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.resource.PAResourceOtoP;
import ui.utils.swing.tabbedpane.HTabbedPane;

public class PsPmcNoCPage extends MultiSubcoreBasePage {
    
    /**
     * Set only by buildContent and null until then, which is why expandNode checks it before
     * selecting a tab.
     */
    protected HTabbedPane m_topTabbedPane;  //Top main page tabbed pane
    
    /**
     * Passes the model to initPSModel and only then calls initContent, so the page is built as
     * soon as it is constructed.
     */
    public PsPmcNoCPage(String pageName, PsPmcDataModel dataModel) {
        super(pageName);
        initPSModel(dataModel);
        initContent();
    }

    /**
     * Multi-subcore variant: the superclass gets the subcore models, the HACGCJ model and the
     * parameters, then m_drcModel and m_parameters are filled in here. Unlike the other
     * constructor, this one does not call initContent.
     */
    public PsPmcNoCPage(String pageName, HashMap<SubcoreIPType, Object> subCoreModels, PsPmcParameters parameters, final HACGCJModel hipModel) {
        super(pageName, subCoreModels, hipModel, true, parameters);
        m_drcModel = getDrcModel();
        m_parameters =  parameters;
    }

    @Override
    protected JComponent buildContent() {

        // Tab choice traced: slrCount 3 with showSlrNoCParameters true gives tabs SLR 0, SLR 1 and
        // SLR 2. slrCount 3 with the flag false, or slrCount 1 or 0, gives only the SLR 0 tab.
        int slrCount = m_drcModel.getSlrCount();
        m_topTabbedPane = createTabbedPane();
        m_topTabbedPane.setHideOneTab(true);

        //If we have more than one SLRs then external interfaces belonging to respective TABs
        if(slrCount>1)
        {
            if(m_drcModel.showSlrNoCParameters())
            {
                for(int i=0;i<slrCount;i++)
                {
                    // Index 0 gets the full SLR 0 layout and every other index gets the reduced
                    // PMC-only panel, so the tab index equals the SLR number.
                    if(i==0)
                        m_topTabbedPane.addTab("SLR " + 0, getContentPanel());
                    else
                        m_topTabbedPane.addTab("SLR " + i, getSlaveSLRContentPanel(i));
                }
            }
            else
            {
                m_topTabbedPane.addTab("SLR " + 0, getContentPanel());
            }
        }
        else
        {
            //Single SLR: only the main SLR 0 Tab
            m_topTabbedPane.addTab("SLR " + 0, getContentPanel());
        }
        return m_topTabbedPane;
    }

    @Override
    protected boolean addToScrollpane() {
        // Returns false; each tab's panel already comes from getScrollableGridPanelForTabbedPane.
        return false;
    }

    /**
     * Builds the tab for SLR slrNumber with only the PMC to NoC and NoC to PMC checkboxes.
     * String.replace swaps every "0" in the SLR 0 name, not just the first one. So for slrNumber
     * 2, a name with two zeros gets two 2s, and for slrNumber 10 each zero becomes "10".
     */
    protected JComponent getSlaveSLRContentPanel(int slrNumber) {
        ScrollableGridPanel sgp = getScrollableGridPanelForTabbedPane();
        GridPanel mainGP = sgp.getGridPanel();
        GridPanel interfaces;
        //PMC External Interfaces
        interfaces = getGridPanel("PMC Interfaces");
        int y=0;
        // y advances per row, so PMC to NoC is row 0 and NoC to PMC is row 1 of the interfaces
        // grid, which sits at column 0 row 0 of mainGP.
        addGridComponent(interfaces, y++, "PMC to NoC",
                getComponent(getPmcToNoCParamName().replace("0", Integer.toString(slrNumber)),
                        ParamType.CHECKBOX, PAResourceOtoP.PsPmcNoCPage_PMC_TO_NOC));
        addGridComponent(interfaces, y++, "NoC to PMC",
                getComponent(getNocToPmcParamName().replace("0", Integer.toString(slrNumber)),
                        ParamType.CHECKBOX, PAResourceOtoP.PsPmcNoCPage_NOC_TO_PMC));
        mainGP.addComponent(0, 0, interfaces, true);
        return sgp;
    }

    /**
     * Name of the SLR 0 PMC-to-NoC parameter. getSlaveSLRContentPanel derives the other SLRs'
     * names from it and the PL-only branch of getContentPanel uses it, while the full PS branch
     * reads m_parameters.getPmcToNoC() directly.
     */
    protected String getPmcToNoCParamName() {
        return m_parameters.getPmcToNoC();
    }

    /**
     * Same as the method above for the NoC-to-PMC direction; the full PS slave branch also calls
     * this method.
     */
    protected String getNocToPmcParamName() {
        return m_parameters.getNoCToPmc();
    }

    /**
     * Builds the SLR 0 tab, with master interfaces at column 0 row 0 of mainGP and slave
     * interfaces at column 0 row 1. In PL-only mode each side holds one PMC checkbox. Otherwise
     * each side is split into Coherent (column 0) and Non Coherent (column 1) subgrids.
     */
    protected JComponent getContentPanel() {
        
        ScrollableGridPanel sgp = getScrollableGridPanelForTabbedPane();
        GridPanel mainGP = sgp.getGridPanel();
        int y;
        y=0;
        
        //Master Interfaces
        GridPanel masterInterfacesGrid;
        if(m_drcModel.isPlOnlyMode())
        {
            masterInterfacesGrid = getGridPanel("PMC Master Interfaces");
            addGridComponent(masterInterfacesGrid, y++, "PMC to NoC          ",
                    getComponent(getPmcToNoCParamName(),
                            ParamType.CHECKBOX, PAResourceOtoP.PsPmcNoCPage_PMC_TO_NOC));
        }
        else
        {
            masterInterfacesGrid = getGridPanel("PS Master Interfaces");
            //cci_interfaces
            GridPanel cciInterfacesGp = getGridPanel("Coherent Interfaces");
            // y is still 0 here and is not advanced, since the coherent grid holds a single row;
            // it is reset to 0 before the non-coherent rows.
            addGridComponent(cciInterfacesGp, y, "PS to NoC                  ",
                    getComponent(m_parameters.getPsToNoCCci(),
                            ParamType.CHECKBOX, PAResourceOtoP.PsPmcNoCPage_PS_TO_NOC));
            masterInterfacesGrid.addComponent(0, 0, cciInterfacesGp, false, true);
            //nci_interfaces
            GridPanel nciInterfacesGp = getGridPanel("Non Coherent Interfaces");
            y=0;
            addGridComponent(nciInterfacesGp, y++, "PS to NoC Interface 0",
                    getComponent(m_parameters.getPsToNoCNci0(),
                            ParamType.CHECKBOX, PAResourceOtoP.PsPmcNoCPage_PS_TO_NOC_INTERFACE_0));
            addGridComponent(nciInterfacesGp, y++, "PS to NoC Interface 1",
                    getComponent(m_parameters.getPsToNoCNci1(),
                            ParamType.CHECKBOX, PAResourceOtoP.PsPmcNoCPage_PS_TO_NOC_INTERFACE_1));
            addGridComponent(nciInterfacesGp, y++, "RPU to NoC",
                    getComponent(m_parameters.getRpuToNoC(),
                            ParamType.CHECKBOX, PAResourceOtoP.PsPmcNoCPage_RPU_TO_NOC));
            addGridComponent(nciInterfacesGp, y++, "PMC to NoC",
                    getComponent(m_parameters.getPmcToNoC(),
                            ParamType.CHECKBOX, PAResourceOtoP.PsPmcNoCPage_PMC_TO_NOC));
            masterInterfacesGrid.addComponent(1, 0, nciInterfacesGp, false);
        }
        mainGP.addComponent(0, 0, masterInterfacesGrid,false);
        
        //Slave Interfaces
        GridPanel slaveInterfacesGrid;
        if(m_drcModel.isPlOnlyMode())
        {
            // Reset because each subgrid numbers its own rows from 0, whatever the master section
            // left in y.
            y=0;
            slaveInterfacesGrid = getGridPanel("PMC Slave Interfaces");
            addGridComponent(slaveInterfacesGrid, y++, "NoC to PMC          ",
                    getComponent(getNocToPmcParamName(),
                            ParamType.CHECKBOX, PAResourceOtoP.PsPmcNoCPage_NOC_TO_PMC));
        }
        else
        {
            slaveInterfacesGrid = getGridPanel("PS Slave Interfaces");
            //cci_interfaces
            GridPanel slaveCciInterfacesGp = getGridPanel("Coherent Interfaces");
            y=0;
            String tip = "CCI NoC to PS Interface 0";
            addGridComponent(slaveCciInterfacesGp, y++, "NoC to PS Interface 0",
                    getComponent(m_parameters.getNoCToPsCci0(),
                            ParamType.CHECKBOX, PAResourceOtoP.PsPmcNoCPage_NOC_TO_PS_INTERFACE_0));
            tip = "CCI NoC to PS Interface 1";
            addGridComponent(slaveCciInterfacesGp, y++, "NoC to PS Interface 1",
                    getComponent(m_parameters.getNoCToPsCci1(),
                            ParamType.CHECKBOX, PAResourceOtoP.PsPmcNoCPage_NOC_TO_PS_INTERFACE_1));
            slaveInterfacesGrid.addComponent(0, 0, slaveCciInterfacesGp, false, true);
            //nci_interfaces
            GridPanel slaveNciGp = getGridPanel("Non Coherent Interfaces");
            y=0;
            tip = "NCI NoC to PS Interface 0";
            addGridComponent(slaveNciGp, y++, "NoC to PS Interface 0",
                    getComponent(m_parameters.getNoCToPsNci0(),
                            ParamType.CHECKBOX, PAResourceOtoP.PsPmcNoCPage_NOC_TO_PS_INTERFACE_0));
            tip = "NCI NoC to PS Interface 1";
            addGridComponent(slaveNciGp, y++, "NoC to PS Interface 1",
                    getComponent(m_parameters.getNoCToPsNci1(),
                            ParamType.CHECKBOX, PAResourceOtoP.PsPmcNoCPage_NOC_TO_PS_INTERFACE_1));
            addGridComponent(slaveNciGp, y++, "NoC to PMC",
                    getComponent(getNocToPmcParamName(),
                            ParamType.CHECKBOX, PAResourceOtoP.PsPmcNoCPage_NOC_TO_PMC));
            slaveInterfacesGrid.addComponent(1, 0, slaveNciGp, false);
            //PS to NoC Clocks
            GridPanel PStoNoCClocksGp  = getGridPanel("PS to NoC Clocks");
            y=0;
            tip = "DDRMC HSM1 Clock Port";
            addGridComponent(PStoNoCClocksGp, y, "DDRMC HSM1 Clock Port",
                    getComponent(m_parameters.getDdrmcHsm1ClockPort(),
                            ParamType.CHECKBOX, PAResourceOtoP.PsPmcNoCPage_DDRMC_HSM1_CLOCK_PORT));
            // Column 0 row 1 of the slave grid, so the clocks sit under the coherent slave
            // interfaces and column 1 of that row stays empty.
            slaveInterfacesGrid.addComponent(0, 1, PStoNoCClocksGp, false);             
        }
        
        mainGP.addComponent(0, 1, slaveInterfacesGrid,false);
        return sgp;
    }

    /**
     * Expands the named node through the superclass, then selects tab slrNumber if the tabs have
     * been built. Only index 0 exists unless buildContent took the per-SLR branch, so in the other
     * cases a nonzero slrNumber has no matching tab.
     */
    @Override
    public void expandNode(String nodeName, int slrNumber) {
        super.expandNode(nodeName);
        if (m_topTabbedPane != null) {
            m_topTabbedPane.selectTab(slrNumber);
        }
    }
}
