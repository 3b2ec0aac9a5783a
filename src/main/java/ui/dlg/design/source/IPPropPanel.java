/*
 * Shows the properties of an IP source file or IP catalog entry in a scrollable two-column grid,
 * with captions in column 0 and values in column 1. The constructor builds every row once, with
 * nearly all of them hidden. Each call to either setObject overload then sets the row visibility
 * through setIPContentVisible, fills in the values and rebuilds the duplicates list. For a source
 * file, the upgrade link's visibility and tooltip are decided afterwards by upgradeIPUpgradePanel.
 * That method overrides the visibility setIPContentVisible gave the link. Both overloads read the
 * part of the current synthesis run, or of the current implementation run if there is no synthesis
 * run.
 */
package ui.dlg.design.source;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import ui.data.common.EnvUtils;
import ui.data.coregen.IPData;
import ui.data.coregen.IPDataVector;
import ui.data.coregen.IPDataWrapper;
import ui.data.coregen.IPInst;
import ui.data.coregen.IPMgr;
import ui.data.coregen.IPPart;
import ui.data.design.SrcFile;
import ui.data.experiment.ExpRun;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandHandler;
import ui.project.Project;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HMultilinePanel;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

public class IPPropPanel extends ScrollableGridPanel
{
/////////////////////////////////////////////////////////////
//Variables
/////////////////////////////////////////////////////////////

    private HTextField m_ipData;
    private JLabel     m_ipDataCaption;
    /**
     * Holds the version text, with the core revision appended when there is one; it shares a row
     * with m_upgradePanel.
     */
    private HLabel m_ipVersion;
    private JLabel     m_ipVersionCaption;
    private HTextField m_ipLicense;
    private JLabel     m_ipLicenseCaption;

    private JLabel m_ipPartStatusCaption;
    private HTextField m_ipVendor;
    private JLabel     m_ipVendorCaption;
    private JLabel     m_ipStateCaption;
    private HMultilinePanel m_ipDescription;
    private JLabel          m_ipDescriptionCaption;
    private HTextField m_ipState;

    private JLabel     m_ipInterfaceCaption;
    private HTextField m_ipInterface;
    /**
     * Link that runs the upgrade command; only upgradeIPUpgradePanel enables it and sets its
     * tooltip.
     */
    private UpgradeLink m_upgradePanel;

    private HLabel m_ipVLNVCaption;
    private HTextField m_ipVLNV;

    private HLabel m_ipRepoCaption;
    private HTextField         m_ipRepo;

    /**
     * Supplies the project, the top-level frame and the command lookup used by the links; the IP
     * manager is read through it on every call.
     */
    private ProjectTab         m_projTab;
    /** Used to launch IP status doc */
    private HHyperLinkButton m_statusLink;
    private HHyperLinkButton m_changeLogLink;
    private HLabel m_changeLogLabel;

    private HLabel m_duplicatesLabel;
    /**
     * Holds one label per duplicate's XML directory path; populateDuplicatePanel refills it on
     * each setObject call.
     */
    private GridPanel m_duplicateListPanel;

/////////////////////////////////////////////////////////////
//Constructors
/////////////////////////////////////////////////////////////

    public IPPropPanel(ProjectTab tab)
    {
        // Must be assigned before buildPanel, because the UpgradeLink created there captures this
        // tab and the link listeners read it.
        m_projTab = tab;
        buildPanel();
    }

/////////////////////////////////////////////////////////////
//Methods
/////////////////////////////////////////////////////////////
    /**
     * Create the panel.
     */
    private void buildPanel()
    {
        GridPanel gp  = getGridPanel();
        // gridy is incremented before each row is added, so the first row is row 1 and each row
        // takes the next index.
        int gridy     = 0;

        //Add IP Name
        gridy++;
        m_ipDataCaption = gp.createLabel(0,gridy,"IP name: ");
        // Every value row starts hidden so an empty panel shows nothing until setObject picks what
        // is visible; only the change log row is left at its default visibility.
        m_ipDataCaption.setVisible(false);
        m_ipData = gp.createPropertyField(1,gridy,null,"",false);
        m_ipData.setVisible(false);
        m_ipDataCaption.setLabelFor(m_ipData);

        //Add IP Version
        gridy++;
        m_ipVersionCaption = gp.createLabel(0,gridy,"Version: ");
        m_ipVersionCaption.setVisible(false);
        // The version label is not made by the grid helper because it has to share a cell with the
        // upgrade link.
        m_ipVersion = new HLabel("",10);
        m_ipVersion.setVisible(false);
        m_upgradePanel = new UpgradeLink(m_projTab);
        m_upgradePanel.setVisible(false);

        // The version cell is a horizontal box: version label, a 7-pixel strut, then the upgrade
        // link.
        JPanel versionPanel = new JPanel();
        versionPanel.setLayout(new BoxLayout(versionPanel, BoxLayout.LINE_AXIS));
        versionPanel.add(m_ipVersion);
        versionPanel.add(Box.createHorizontalStrut(7));
        versionPanel.add(m_upgradePanel);

        gp.addComponent(1, gridy, versionPanel, false);
        m_ipVersionCaption.setLabelFor(m_ipVersion);


        //Add IP Interfaces
        gridy++;
        m_ipInterfaceCaption = gp.createLabel(0,gridy,"Interfaces: ");
        m_ipInterfaceCaption.setVisible(false);
        m_ipInterface = gp.createPropertyField(1, gridy, null, "", false);
        m_ipInterface.setVisible(false);
        m_ipInterfaceCaption.setLabelFor(m_ipInterface);

        //Add IP Description
        m_ipDescriptionCaption = new HLabel("Description: ");
        m_ipDescriptionCaption.setVisible(false);
        gridy++;
        // The description caption is created directly and added with an extra flag, unlike the
        // createLabel rows, so it can sit beside the multi-line description panel.
        gp.addComponent(0, gridy, m_ipDescriptionCaption, false, true);
        m_ipDescription = new HMultilinePanel();
        gp.addComponent(1,gridy,m_ipDescription,true);
        m_ipDescription.setVisible(false);
        m_ipDescriptionCaption.setLabelFor(m_ipDescription);

        //Add IP Status
        gridy++;
        m_ipPartStatusCaption = gp.createLabel(0, gridy, "Status:", false);
        m_ipPartStatusCaption.setVisible(false);
        String tip = "Status";
        m_statusLink = new HHyperLinkButton("", PAResourceItoN.IPPropPanel_STATUS);
        m_statusLink.setVisible(false);
        m_statusLink.setHorizontalAlignment(SwingConstants.LEFT);
        m_statusLink.setBorder(SwingUtils.createEmptyBorder());
        // Clicking the status text opens a fixed web page of IP life-cycle definitions, parented
        // to the tab's top-level frame.
        m_statusLink.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
               EnvUtils env = HSystem.getEnvUtils();
               String url = "https://vendor.example/products/intellectual-property/ip-life-cycle-defns.html";
               env.openHTML(m_projTab.getTopLevelFrame(), url);
            }
           });
        JPanel linkPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        linkPanel.setOpaque(false);
        linkPanel.setBorder(SwingUtils.createEmptyBorder());
        linkPanel.add(m_statusLink);
        gp.addComponent(1, gridy, linkPanel, false);
        m_ipPartStatusCaption.setLabelFor(m_statusLink);


        //Add License Type
        gridy++;
        m_ipLicenseCaption = gp.createLabel(0,gridy,"License: ");
        m_ipLicenseCaption.setVisible(false);
        m_ipLicense = gp.createPropertyField(1, gridy, null, "", false);
        m_ipLicense.setVisible(false);
        m_ipLicenseCaption.setLabelFor(m_ipLicense);

        //Add change log link
        gridy++;
        m_changeLogLabel = gp.createLabel(0, gridy, "Change Log:", false);
        // The change log row is not hidden here; setIPContentVisible and setObject(SrcFile) set
        // its visibility later.
        m_changeLogLink = new HHyperLinkButton("View Change Log",PAResourceItoN.IPPropPanel_VIEW_CHANGE_LOG);
        m_changeLogLink.setHorizontalAlignment(SwingConstants.LEFT);
        m_changeLogLink.setBorder(SwingUtils.createEmptyBorder());
        m_changeLogLink.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // The click does nothing if the tab has no handler for the command or the handler
                // says it cannot run now.
                CommandHandler commandHandler = m_projTab.findCommand(PACommandNames.SHOW_CHANGE_LOG);
                if (commandHandler != null)
                {
                    if (commandHandler.canRunCommand())
                    {
                        commandHandler.runCommand();
                    }
                }
            }
        });
        linkPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        linkPanel.setOpaque(false);
        linkPanel.setBorder(SwingUtils.createEmptyBorder());
        linkPanel.add(m_changeLogLink);
        gp.addComponent(1, gridy, linkPanel, false);


        // Add IP Vendor
        gridy++;
        m_ipVendorCaption = gp.createLabel(0, gridy, "Vendor: ");
        m_ipVendorCaption.setVisible(false);
        m_ipVendor = gp.createPropertyField(1, gridy, null, "", false);
        m_ipVendor.setVisible(false);
        m_ipVendorCaption.setLabelFor(m_ipVendor);

        // Add IP State
        gridy++;
        m_ipStateCaption = gp.createLabel(0, gridy, "IP state: ");
        m_ipStateCaption.setVisible(false);
        m_ipState = gp.createPropertyField(1, gridy, null, "", false);
        m_ipState.setVisible(false);
        m_ipStateCaption.setLabelFor(m_ipState);

        //Add IP VLNV
        gridy++;
        m_ipVLNVCaption = gp.createLabel(0,gridy, "VLNV: ");
        m_ipVLNVCaption.setVisible(false);
        m_ipVLNV = gp.createPropertyField(1,gridy,null,"",false);
        m_ipVLNV.setVisible(false);
        m_ipVLNVCaption.setLabelFor(m_ipVLNV);

        //Add Repo Path
        gridy++;
        m_ipRepoCaption = gp.createLabel(0, gridy, "Repository: ");
        m_ipRepoCaption.setVisible(false);
        m_ipRepo = gp.createPropertyField(1, gridy, null, "", false);
        m_ipRepo.setVisible(false);
        m_ipRepoCaption.setLabelFor(m_ipRepo);

        //Add Duplicates list panel
        m_duplicatesLabel = new HLabel("Duplicates:");
        m_duplicatesLabel.setVisible(false);
        gridy++;
        gp.addComponent(0, gridy, m_duplicatesLabel, false, true);
        // Filled with one label per duplicate in column 0, starting at row 0.
        m_duplicateListPanel = new GridPanel(false);
        m_duplicateListPanel.setVisible(false);
        m_duplicateListPanel.setOpaque(false);
        m_duplicatesLabel.setLabelFor(m_duplicateListPanel);
        gp.addComponent(1, gridy, m_duplicateListPanel, true);
    }

    /**
     * Set the current object for this panel.
     * @param srcFile
     */
    public void setObject(SrcFile srcFile)
    {
        String ifs;
        // With no file, only the version row stays visible: enable is false and hideVersion is
        // false.
        if (srcFile == null)
        {
            setIPContentVisible(false, true, false);
            return;
        }

        boolean isIP = srcFile.getType().isIpType();
        // This first pass treats the content as hidden; the second pass below uses the real
        // catalog data.
        setIPContentVisible(isIP, true, false);
        if (isIP)
        {
            Project project = m_projTab.getProject();
            // Falls back to the implementation run only when there is no synthesis run.
            ExpRun run = project.getCurrSynthRun();
            if (run == null)
                run = project.getCurrImplRun();
            IPPart runPart = new IPPart(run.getPart());
            IPDataWrapper ipData = project.getIPMgr().getIPDataForIP(srcFile);
            IPInst ipInst = project.getIPMgr().findIPInst(srcFile);

            if (ipData == null)
            {
                setIPContentVisible(false, true, false);
            }
            else
            {
                // Rows other than name, version, vendor, state and VLNV are hidden when the entry
                // does not support the run's part or is hidden; advertisement IP also hides the
                // version row.
                boolean isHidden = !ipData.supportsPartAndNotHidden(runPart);
                setIPContentVisible(true, isHidden, ipData.isAdvertisementIP());
            }

            // Runs after setIPContentVisible, so the upgrade link's visibility set there is
            // replaced here; it also runs when ipData is null, to pick the "not found" tooltip.
            upgradeIPUpgradePanel(srcFile, ipData);

            // Returning here leaves the text fields holding whatever the previous object set.
            if (ipData == null || ipInst == null)
                return;

            m_ipData.setText(ipData.getName());

            // Revisions 0, -1 and 128000 show only the version; otherwise, for example, version
            // "1.2" with revision 5 shows "1.2 (Rev. 5)".
            if (ipData.getCoreRevision() != 0 &&
                ipData.getCoreRevision() != -1 &&
                ipData.getCoreRevision() != 128000)
            {
                m_ipVersion.setText(String.format("%s (Rev. %s)", ipData.getVersion(), ipData.getCoreRevision()));
            }
            else
            {
                m_ipVersion.setText(ipData.getVersion());
            }

            ifs = ipData.getInterfacesString();
            m_ipInterface.setText(ifs);
            // The interfaces row is hidden when Strings.isValid rejects the interfaces string.
            m_ipInterface.setVisible(Strings.isValid(ifs));
            m_ipInterfaceCaption.setVisible(Strings.isValid(ifs));

            m_ipLicense.setText(ipData.getLicenseString());
            m_statusLink.setText(ipData.getStatusForPart(runPart));
            m_ipVendor.setText(ipData.getVendor());
            m_ipState.setText(getIPStatus(srcFile));

            m_ipDescription.setText(ipData.getDescription());

            m_ipVLNV.setText(ipInst.getVersionedIdentifier().getKey());
            m_ipRepo.setText(ipData.getRepoPath());

            // The change log row appears only when the data has version info, and the duplicates
            // rows only when it is a duplicate; these overwrite the visibility from
            // setIPContentVisible.
            m_changeLogLabel.setVisible(ipData.hasVersionInfo());
            m_changeLogLink.setVisible(ipData.hasVersionInfo());
            m_duplicatesLabel.setVisible(ipData.isDuplicate());
            m_duplicateListPanel.setVisible(ipData.isDuplicate());
            // Runs even when isDuplicate is false, so the list is always cleared of the previous
            // object's entries.
            populateDuplicatePanel(ipData);
            
        }
    }

    /**
     * Shows a catalog entry that has no source file, so the name, state and upgrade rows are
     * hidden and only the catalog fields are filled.
     */
    public void setObject(IPDataWrapper ipData)
    {
        boolean isHidden;

        Project project = m_projTab.getProject();
        ExpRun run = project.getCurrSynthRun();
        if (run == null)
            run = project.getCurrImplRun();
        IPPart runPart = new IPPart(run.getPart());

        // When getCPtr returns 0 for the run part, no part check is made and the content is
        // treated as not hidden.
        if (IPPart.getCPtr(runPart) != 0)
            isHidden = !ipData.supportsPartAndNotHidden(runPart);
        else
            isHidden = false;
        setIPContentVisible(true, isHidden, ipData.isAdvertisementIP());

        // Hidden again after setIPContentVisible turned them on, because this overload never sets
        // the name text.
        m_ipDataCaption.setVisible(false);
        m_ipData.setVisible(false);

        if (ipData.getCoreRevision() != 0 &&
            ipData.getCoreRevision() != -1 &&
            ipData.getCoreRevision() != 128000) {
                m_ipVersion.setText(String.format("%s (Rev. %s)", ipData.getVersion(), ipData.getCoreRevision()));
        } else {
            m_ipVersion.setText(ipData.getVersion());
        }

        m_upgradePanel.setVisible(false);

        String ifs = ipData.getInterfacesString();
        m_ipInterface.setText(ifs);
        // This only hides the interfaces row; when the string is non-empty its visibility is left
        // as setIPContentVisible set it.
        if (ifs == null || ifs.length() == 0)
        {
            m_ipInterface.setVisible(false);
            m_ipInterfaceCaption.setVisible(false);
        }

        m_ipLicense.setText(ipData.getLicenseString());
        // When getCPtr returns 0, the status text keeps its previous value.
        if (IPPart.getCPtr(runPart) != 0)
            m_statusLink.setText(ipData.getStatusForPart(runPart));

        m_ipVendor.setText(ipData.getVendor());

        // The generated/customized state needs a source file, so it is hidden for a catalog entry.
        m_ipStateCaption.setVisible(false);
        m_ipState.setVisible(false);

        m_ipDescription.setText(ipData.getDescription());

        m_ipVLNV.setText(ipData.getVLNV().getKey());
        m_ipRepo.setText(ipData.getRepoPath());

        m_duplicatesLabel.setVisible(ipData.isDuplicate());
        m_duplicateListPanel.setVisible(ipData.isDuplicate());
        populateDuplicatePanel(ipData);
    }

    /**
     * Returns the fixed string "IP", whatever name was set with setName.
     */
    public String getName()
    {
        return "IP";
    }


    /**
     * Decides whether the upgrade link is shown and which tooltip it gets, using the out-of-date
     * check, the upgrade support check and the scoped flag from the IP manager.
     */
    private void upgradeIPUpgradePanel(SrcFile src, IPDataWrapper data)
    {
        IPMgr ipMgr = getIPMgr();
        boolean outOfDateVersion = ipMgr.isOutOfDateVersion(src);

        IPInst ipInst = ipMgr.findIPInst(src);
        boolean isScoped = ipInst != null ? ipInst.isScoped() : false;

        boolean enable = ipMgr.supportsUpgrade(src, false);

        // Hidden for a scoped instance, or when the data is known, the version is current and
        // upgrade is not supported; any other case reaches the tooltip choice.
        if (((data != null && outOfDateVersion == false && enable == false)) ||
             isScoped)
        {
            m_upgradePanel.setVisible(false);
        }
        else
        {
            String tip = "This IP has been removed from the IP Catalog and replaced with a newer version.";
            tip = "This IP has been removed from the IP Catalog and replaced with a newer version. " +
                  "The IP does not support automated upgrade but it may be manually upgraded to a newer " +
                  "version by deleting the IP and adding a new IP.";
            tip = "This IP could not be found in the current IP Catalog.";
            tip = "This IP has a more recent version in the IP Catalog.";

            // With data present, the tooltip says a newer version exists. With null data, it says
            // the IP was removed (one of two messages, chosen by enable) when the version is out
            // of date, and otherwise that the IP was not found. For example, null data, out of
            // date and no upgrade support gives the removed-from-catalog message.
            HToolTipUtils.setToolTipText(m_upgradePanel, data == null ?
                outOfDateVersion ?
                    (enable ? PAResourceItoN.IPPropPanel_THIS_IP_HAS_BEEN_REMOVED_FROM_IP :
                        PAResourceItoN.IPPropPanel_THIS_IP_HAS_BEEN_REMOVED_FROM_IP_CATALOG)
                    : PAResourceItoN.IPPropPanel_THIS_IP_COULD_NOT_BE_FOUND_IN_CURRENT
                : PAResourceItoN.IPPropPanel_THIS_IP_HAS_MORE_RECENT_VERSION_IN);

            // Even in this branch the link is shown only when upgrade is supported; otherwise the
            // tooltip is set but the link stays hidden.
            m_upgradePanel.setEnabled(enable);
            m_upgradePanel.setVisible(enable);
        }
    }

    private IPMgr getIPMgr()
    {
        return m_projTab.getProject().getIPMgr();
    }

    /**
     * enable controls the name, vendor, state and VLNV rows. The version row depends only on
     * hideVersion, so it can show even when enable is false. All other rows need enable and not
     * isHidden.
     */
    private void setIPContentVisible(boolean enable, boolean isHidden,
        boolean hideVersion) {
            setVisible(m_ipDataCaption, enable);
            setVisible(m_ipData, enable);
            setVisible(m_ipVersionCaption, !hideVersion);
            setVisible(m_ipVersion, !hideVersion);
            setVisible(m_upgradePanel, enable && !isHidden);
            setVisible(m_ipInterfaceCaption, enable && !isHidden);
            setVisible(m_ipInterface, enable && !isHidden);
            setVisible(m_ipLicenseCaption, enable && !isHidden);
            setVisible(m_ipLicense, enable && !isHidden);
            setVisible(m_ipPartStatusCaption, enable && !isHidden);
            setVisible(m_statusLink, enable && !isHidden);
            setVisible(m_ipVendorCaption, enable);
            setVisible(m_ipVendor, enable);
            setVisible(m_ipStateCaption, enable);
            setVisible(m_ipState, enable);
            setVisible(m_ipDescriptionCaption, enable && !isHidden);
            setVisible(m_ipDescription, enable && !isHidden);
            setVisible(m_ipVLNV, enable);
            setVisible(m_ipVLNVCaption, enable);
            setVisible(m_ipRepo, enable && !isHidden);
            setVisible(m_ipRepoCaption, enable && !isHidden);
            setVisible(m_changeLogLabel, enable && !isHidden);
            setVisible(m_changeLogLink, enable && !isHidden);
            setVisible(m_duplicatesLabel, enable && !isHidden);
            setVisible(m_duplicateListPanel, enable && !isHidden);
        }

    /**
     * Calls setVisible only when the component's current visibility differs from the requested
     * one.
     */
    private void setVisible(JComponent c, boolean visible)
    {
        if( c.isVisible() != visible )
            c.setVisible(visible);
    }

    /**
     * Returns one of two fixed labels, based only on the IP manager's isGenerated check.
     */
    private String getIPStatus(SrcFile srcFile)
    {
        return getIPMgr().isGenerated(srcFile) ? "Generated" : "Customized";
    }

       private void populateDuplicatePanel(IPDataWrapper ipData)
       {
            // Clearing first makes the panel reflect only the current entry's duplicates; an empty
            // vector leaves it empty.
            m_duplicateListPanel.clearAll();

            IPDataVector duplicateVector = new IPDataVector();
            ipData.getMyDuplicates(duplicateVector);
            int gridy = 0;
            for (IPData data : duplicateVector)
            {
                 m_duplicateListPanel.createLabel(0, gridy++, data.getXmlDirPath(), true);
            }
       }

    /**
     * Runs the tab's upgrade-IP command on click, and only if a handler exists and can run now.
     */
    private static class UpgradeLink extends HHyperLinkButton
    {
        public UpgradeLink(final ProjectTab projectTab)
        {
            super("Upgrade Version",PAResourceItoN.IPPropPanel_UPGRADE_VERSION);

            setHorizontalAlignment(SwingConstants.LEFT);
            setBorder(SwingUtils.createEmptyBorder());
            addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    CommandHandler ch = projectTab.findCommand(PACommandNames.UPGRADE_IP);
                    if (ch != null)
                    {
                        if (ch.canRunCommand())
                        {
                            ch.runCommand();
                        }
                    }
                }
            });
        }
    }
}
