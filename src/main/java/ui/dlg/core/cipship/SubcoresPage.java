/*
 * Shows the subcores of the customizer model's component as large clickable buttons and opens a
 * configuration dialog for whichever one is clicked. The constructor registers the page as a model
 * listener, fills m_subCores and the SLR count, then builds the layout; update() repeats that on
 * every model change. A click goes through openSubCore: the PS PMC core opens on its own or
 * together with the subcores marked as part of the PS GUI, XRAM gets a dedicated widget dialog,
 * and any other subcore gets the generic multi-core dialog. The subcore list, the CPM5 flag and
 * the SLR count are shared by layout and dialog code.
 */
package ui.dlg.core.cipship;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import ui.customizerjni.HACGCComponent;
import ui.customizerjni.HACGCJModel;
import ui.data.common.collection.StringVector;
import ui.data.coregen.xpegua.XPG_XguiException;
import ui.data.coregen.xpegua.ipwidgets.CustomizeMultipleCoresDialog;
import ui.data.coregen.xpegua.ipwidgets.cipship.XramSubCoreWidget;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDialog;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcImagePanel;
import ui.data.coregen.xpegua.ipwidgets.hip.CustomizePsMultiCoreDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.resource.HResource;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.views.ProjectTab;

public class SubcoresPage extends HPanel implements HACGCJModel.HACGCJCustomizerListener {

    private ProjectTab m_projectTab;

    private Project m_project;

    private HACGCJModel m_customizerModel;

    /**
     * Subcores shown or configured by this page, rebuilt by populateAvailableSubcores; entries
     * flagged as part of the PS GUI get no button of their own.
     */
    private ArrayList<SubcoreInfo> m_subCores = new ArrayList<>();

    private SubcoreCustomizationHelper m_subcoreCustomizationHelper;
    
    /**
     * Set when any subcore VLNV contains "cpm5" and passed to both PS PMC dialogs.
     */
    private boolean m_hasCPM5;
    
    /**
     * Read from the part's device data; only used to build the PS PMC button label.
     */
    private int m_numSlrs;

    /**
     * Order matters: the subcore list and SLR count must be filled before initContent, which lays
     * out buttons from m_subCores and labels the PS PMC button with m_numSlrs.
     */
    protected SubcoresPage(ProjectTab projectTab, HACGCJModel customizerModel) { 
        super(new BorderLayout());

        m_customizerModel = customizerModel;
        m_customizerModel.addListener(this);
        m_projectTab = projectTab;
        m_project = m_projectTab.getProject();

        m_subcoreCustomizationHelper = new SubcoreCustomizationHelper(this, projectTab, customizerModel);

        populateAvailableSubcores();

        populateSlrInfo();
        
        initContent();
    }

    private void populateAvailableSubcores() {
        // Cleared first because update() calls this again on every model change and would
        // otherwise duplicate entries.
        m_subCores.clear();
        
        HACGCComponent component = m_customizerModel.getCustomizer().getComponent();
        StringVector subcoreNames = component.getAllSubcoreNames();
        for (String subcore : subcoreNames) {
            String vlnv = component.getVLNVForSubcoreParam(subcore);
            // The CPM5 check runs before the pmc_lite skip so that every subcore is inspected for
            // it.
            if (vlnv.contains("cpm5")) {
            	m_hasCPM5 = true;
            }
            
            if (vlnv.contains("pmc_lite")) {
            	continue;
            }

            String internalParam = component.getSubCoreInternalParam(subcore);
            SubcoreInfo subcoreInfo = new SubcoreInfo(subcore, vlnv, internalParam);
            // XRAM marked this way gets no button and is instead configured together with PS PMC
            // in the combined dialog.
            if (vlnv.contains("xram") && HSystem.showXramInPS()) {
                subcoreInfo.setIsPartOfPSGui(true);
            }
            m_subCores.add(subcoreInfo);
        }
    }
    
    private void populateSlrInfo() {
    	 // Takes the first feature value and casts it to Integer, so the feature list must hold at
    	 // least one Integer.
    	 m_numSlrs = (Integer) m_project.getPart().getFeatureValues("DeviceData.NUM_SLRS").get(0);
    }

    public void initContent() {
        HPanel mainPanel = new HPanel(new BorderLayout());
        mainPanel.setBackground(HColorUtils.getDialogPanelBackground());

        HPanel textPanel = new HPanel(new BorderLayout());
        HLabel label = new HLabel("Configure");
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setFont(label.getFont().deriveFont(Font.BOLD));
        HLabel text = new HLabel("Click to configure a module.");
        text.setHorizontalAlignment(SwingConstants.CENTER);
        text.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
        textPanel.add(label, BorderLayout.NORTH);
        textPanel.add(text, BorderLayout.CENTER);
        textPanel.setBorder(BorderFactory.createEmptyBorder(SwingUtils.scaleSize((float) 100), 0, 20, 0));
        mainPanel.add(textPanel, BorderLayout.NORTH);

        GridPanel panel = new GridPanel(false);

        // Counts only subcores that will get a button, so the two-button layout ignores those
        // folded into the PS GUI.
        int subcoresWithButtons = 0;
        for (SubcoreInfo subcoreInfo : m_subCores) {
            if (subcoreInfo.isPartOfPSGui()) {
                continue;
            }
            ++subcoresWithButtons;
        }
        // With exactly two buttons they sit in one row: PS PMC at column 0, an arrow image at
        // column 1 and the other subcore at column 2, whatever order the list has.
        if (subcoresWithButtons == 2) {
            for (SubcoreInfo subcoreInfo : m_subCores) {
                if (subcoreInfo.isPartOfPSGui()) {
                    continue;
                }
                if (subcoreInfo.getDisplayName().equals("PS PMC")) {
                    String tip = "PS PMC";
                    // Only the PS PMC button gets a resource; other buttons pass null.
                    panel.addComponent(0, 0, getSubcoreButton(subcoreInfo, PAResourceQtoS.SubcoresPage_PS_PMC), false);
                    continue;
                }
                PsPmcImagePanel connection_arrows = new PsPmcImagePanel("arrow_connections.svg", 60, 30);
                panel.addComponent(1, 0, connection_arrows, false);
                panel.addComponent(2, 0, getSubcoreButton(subcoreInfo, (HResource) null), false);
            }
        } else {
            // Otherwise buttons fill a grid three columns wide; five buttons land at (0,0), (1,0),
            // (2,0), (0,1), (1,1).
            int x = 0;
            int y = 0;
            for (SubcoreInfo subcoreInfo : m_subCores) {
                if (subcoreInfo.isPartOfPSGui()) {
                    continue;
                }

                if (x == 3) {
                    x = 0;
                    ++y;
                }

                HPanel buttonPanel = new HPanel(new BorderLayout());
                buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
                buttonPanel.add(getSubcoreButton(subcoreInfo, (HResource) null), BorderLayout.CENTER);
                panel.addComponent(x++, y, buttonPanel, false);
            }
        }

        mainPanel.add(panel, BorderLayout.CENTER);
        HLookAndFeelUtils.adjustPanelBackground(mainPanel);
        add(mainPanel, BorderLayout.CENTER);
    }

    private HButton getSubcoreButton(SubcoreInfo subCore, HResource resource) {
        String displayName = subCore.getDisplayName();
        if (displayName.equals("PS PMC")) {
            // Renders as two centred lines; with m_numSlrs = 3 the label is "PS" over "PMC 0-2",
            // with one SLR just "PS" over "PMC".
            displayName = "<html><p align='center'>PS<br/>PMC" + (m_numSlrs > 1 ? " 0-" + (m_numSlrs-1) : "") + "</p></html>";
        }
        final HButton button = new HButton(displayName, resource);
        button.setContentAreaFilled(false);
        button.setOpaque(true);
        button.setBackground(new Color(0x4F7CCD));
        button.setForeground(Color.WHITE);
        button.setFont(new Font("Tahoma", Font.PLAIN, 22));

        button.setPreferredSize(SwingUtils.scaleSize(200, 90));

        // Hover swaps to a darker blue and a hand cursor; leaving restores the base colour set
        // above, so both colours must change together.
        button.addMouseListener(new MouseAdapter() {
            public void mouseEntered( MouseEvent evt ) {
                button.setBackground(new Color(0x144191));
                button.setCursor(SwingUtils.HAND_CURSOR);
            }
            
            public void mouseExited( MouseEvent evt ) {
                button.setBackground(new Color(0x4F7CCD));
                button.setCursor(SwingUtils.DEFAULT_CURSOR);
            }
        });

        button.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                openSubCore(subCore);
            }
        });

        return button;
    }

    private void openSubCore(SubcoreInfo core) {
        String name = core.getName();
        String displayName = core.getDisplayName();
        // Hierarchical parameter is the internal parameter and VLNV joined by a colon, passed to
        // every dialog that needs it.
        String hierParam = core.getInternalParam() + ":" + core.getVlnv();
        
        if (name.equals("PS_PMC_CONFIG")) {
            SwingUtils.setWaitCursor(this);
            // If any subcore is folded into the PS GUI, PS PMC is configured together with them in
            // one dialog instead of alone.
            boolean otherCoresPartOfPS = false;
            for (SubcoreInfo subcoreInfo : m_subCores) {
                if (subcoreInfo.isPartOfPSGui()) {
                    otherCoresPartOfPS = true;
                    break;
                }
            }
            if (otherCoresPartOfPS) {
                configurePsPmcAndOtherCores(core);
            } else {
                configurePsPmcCore(core, hierParam);
            }

            SwingUtils.setDefaultCursor(this);
        } else if (name.equals("XRAM_CONFIG")) {
            String partName = m_project.getPart().getName();
            // For these part-name prefixes the message is shown and the method returns before any
            // dialog is built or the wait cursor is set.
            if (partName.startsWith("xcve2002") || partName.startsWith("xcve2102") || 
                partName.startsWith("xqve2102") || partName.startsWith("xave2002") || partName.startsWith("xave2102")) {
                HOptionPane.showMessageDialog(m_customizerModel.getParentDialog(), "XRAM does not have PL access for " + partName, "XRAM", JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            SwingUtils.setWaitCursor(this);
            // Building the dialog can take time, hence the wait cursor; creation may fail or be
            // cancelled, which is checked before showing.
            CustomizeMultipleCoresDialog dlg = new CustomizeMultipleCoresDialog(m_projectTab, m_customizerModel, "Configure " + displayName,
                                                                                 hierParam, displayName, displayName)
            {
                protected JPanel getContentPanel(HACGCJModel customizermodel) {
                    return new XramSubCoreWidget(customizermodel);
                }

                @Override
                protected JComponent createActionContent() throws XPG_XguiException {
                    JComponent comp = super.createActionContent(); 
                    comp.setBorder(SwingUtils.createMatteBorder(0, 3, 3, 3, HColorUtils.getSyntheticaThickBorderColor()));                    
                    return comp;
                }
                
                @Override
                public void setPreferredSize(Dimension preferredSize) {
                    super.setPreferredSize(SwingUtils.scaleSize(600, 600));
                }                
            };
            SwingUtils.setDefaultCursor(this);
            if (dlg.isIpCreationFailed() || dlg.isIpCreationCancelled()) {
                return;
            }
            dlg.showDialog();
        } else {
            SwingUtils.setWaitCursor(this);
            final CustomizeMultipleCoresDialog dlg = new CustomizeMultipleCoresDialog(m_projectTab, m_customizerModel, "Configure " + displayName,
                                                                                       hierParam, displayName, displayName);
            SwingUtils.setDefaultCursor(this);
            if (dlg.isIpCreationFailed() || dlg.isIpCreationCancelled()) {
            	return;
            }
            
            // The generic dialog is shown after the current event finishes, unlike the XRAM
            // dialog, which is shown directly.
            SwingUtilities.invokeLater(() -> {
            	dlg.showDialog();
            });
        }
    }

    private void configurePsPmcCore(SubcoreInfo subcoreInfo, String hierParam) {
        // The helper stores a temporary IP instance on the subcore; a null instance means creation
        // failed and nothing is shown.
        m_subcoreCustomizationHelper.createIPInstance(subcoreInfo);
        if (subcoreInfo.getTempIPInst() == null) {
            return;
        }
        if (subcoreInfo.isCustomizationCancelled()) {
            m_subcoreCustomizationHelper.clearTempIPInst(subcoreInfo);
            // Resetting the flag lets the next click start a fresh customization instead of
            // returning early again.
            subcoreInfo.setCustomizationCancelled(false);
            return;
        }

        // Built on the subcore's own customizer model, with the page's model as parent.
        PsPmcDialog dlg = new PsPmcDialog(subcoreInfo.getSubcoreCustomizerModel(), m_customizerModel, "Configure PS PMC",
                                          hierParam, m_project, m_hasCPM5);
        SwingUtils.setDefaultCursor(this);
        
        if(!dlg.isSubcoreInitialised())
        	m_subcoreCustomizationHelper.clearTempIPInst(subcoreInfo);
        else
        	dlg.showDialog();

        // After OK or Cancel the temporary IP instance is cleared.
        if (dlg.isOK() || dlg.isCancel()) {
           m_subcoreCustomizationHelper.clearTempIPInst(subcoreInfo);
        }
    }
    
    private void configurePsPmcAndOtherCores(SubcoreInfo psCore) {
        // PS PMC goes first, followed by every subcore marked as part of the PS GUI.
        ArrayList<SubcoreInfo> cores = new ArrayList<>();
        cores.add(psCore);
        for (SubcoreInfo subcoreInfo : m_subCores) {
            if (subcoreInfo.isPartOfPSGui()) {
                if (subcoreInfo.getName().equals("XRAM_CONFIG")) {
                    String partName = m_project.getPart().getName();
                    // This check covers fewer part-name prefixes than openSubCore's XRAM check;
                    // matching parts leave XRAM out with a log entry only.
                    if (partName.startsWith("xcve2002") || partName.startsWith("xcve2102")) {
                        HSystem.log("XRAM does not have PL access for " + partName);
                        continue;
                    }
                }
                cores.add(subcoreInfo);
            }
        }
        
        m_subcoreCustomizationHelper.configureSubcores(cores);

        // Stops at the first core with no temporary instance or a cancelled customization; only
        // that cancelled core is cleared and its flag reset.
        for (SubcoreInfo subcoreInfo : cores) {
            if (subcoreInfo.getTempIPInst() == null) {
                return;
            }
            if (subcoreInfo.isCustomizationCancelled()) {
                m_subcoreCustomizationHelper.clearTempIPInst(subcoreInfo);
                subcoreInfo.setCustomizationCancelled(false);
                return;
            }
        }

        CustomizePsMultiCoreDialog dlg = new CustomizePsMultiCoreDialog(m_customizerModel, cores, "Configure PS PMC", m_project, m_hasCPM5);
        SwingUtils.setDefaultCursor(this);
        
        // If the combined dialog could not initialise its subcores, every temporary instance is
        // cleared and nothing is shown.
        if(!dlg.areSubcoresInitialised()) {
        	 for (SubcoreInfo subcoreInfo : cores) {
        	                m_subcoreCustomizationHelper.clearTempIPInst(subcoreInfo);
        	  }
        }	
        else
        	dlg.showDialog();

        if (dlg.isOK() || dlg.isCancel()) {
            for (SubcoreInfo subcoreInfo : cores) {
                m_subcoreCustomizationHelper.clearTempIPInst(subcoreInfo);
            }
        }
    }

    @Override
    public void update(HACGCJModel customizerModel) {
        // Any model change rebuilds the whole page: components are removed, the subcore list is
        // refilled, the layout is rebuilt and revalidated.
        removeAll();
        populateAvailableSubcores();
        initContent();
        revalidate();
    }

    @Override
    public void updateToolTip(HACGCJModel customizerModel) {
    }
}
