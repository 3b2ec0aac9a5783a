/*
 * Shows details for one of three kinds of selection in a Swing internal frame: an IP, an IP
 * repository, or an interface (bus definition). The constructor builds one grid panel per kind and
 * stacks them as cards in a scrollable panel, with a stale banner above. All of it sits under an
 * overlay that shows a prompt until a selection is shown. showData, showRepoData and
 * showInterfaceData each fill their card, switch the CardLayout to it and hide the overlay.
 * showData also decides, from the project's part, which IP rows are visible and which banner
 * message to show; the other two simply hide the banner.
 */
package ui.views.core;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import ui.data.common.EnvUtils;
import ui.data.coregen.BusDefinition;
import ui.data.coregen.IPData;
import ui.data.coregen.IPDataVector;
import ui.data.coregen.IPDataWrapper;
import ui.data.coregen.IPPart;
import ui.data.coregen.IPRepository;
import ui.data.coregen.RepoBusDefVector;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.core.CompatibleFamiliesDialog;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceAtoD;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.label.HMultilineLabel;
import ui.utils.swing.panel.scroll.HScrollablePanel;
import ui.utils.swing.panel.titled.HTitledPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.text.HTextField;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.StaleAction;
import ui.views.StaleActionListener;
import ui.views.StaleBanner;

@SuppressWarnings("serial")
public class CoreDetailsView extends HInternalFrame {

	/**
	 * Card keys for m_cardLayout; the same strings must be used when adding the panels and when
	 * showing them.
	 */
	private static final String IP_PANE = "ip_pane";
	private static final String REPO_PANE = "repo_pane";
	private static final String INTERFACE_PANE = "interface_pane";


	/**
	 * Covers the scroll pane and the banner together; its prompt stays visible until one of the
	 * show methods hides it, and clearView brings it back.
	 */
	private final HDefaultOverlayable m_overlay;
	private final CardLayout m_cardLayout;
	private final JPanel m_detailPanel;

	private ProjectTab m_projTab;

	private StaleBanner m_staleBanner;

	private GridPanel  m_dataPanel;
	private HTextField  m_name;
	private HTextField  m_versionText;
	private HMultilineLabel  m_descText;
	
	private HLabel m_descLabel;
	private HLabel m_rlicLabel;
	private HTextField  m_rlicText;
	private HHyperLinkButton m_statusLink;
	private HLabel m_statusLabel;
	private HHyperLinkButton m_advertisementURL;
	private HLabel m_adURLLabel;
	private HHyperLinkButton m_changeLogLink;
	private HLabel m_changeLogLabel;

	private HTextField  m_vendorText;
	private JScrollPane m_scrollPane;
	private HTextField  m_interfaceText;
	private HLabel   m_interfaceLabel;
	private HTextField  m_vlnvText;
	private HTextField  m_repoText;
	private HLabel m_repoLabel;
	private HLabel m_duplicatesLabel;
    private GridPanel m_duplicateListPanel;
    private  HTextField  m_activeIPInfo;


	/**
	 * Chooses the panel background, whether a titled "Details" wrapper is added, and whether
	 * showData suppresses the banner for IP Integrator reasons.
	 */
	private boolean m_isPopupView = false;
	/**
	 * Kept so the Compatible Families banner action opens its dialog for the IP shown most
	 * recently, read at click time rather than when the banner was built.
	 */
	private IPDataWrapper m_currentIP;

	/*
	 * IP repository data fields
	 */
	private HTextField m_ipnameTF;
	private HTextField m_ipTF;
	private HTextField m_ipInterfaceTF;
	/**
	 * May be null; setRepoData checks for that before each use.
	 */
	private IPRepository m_repoObject;
	private GridPanel m_repoGridPanel;
	
	/**
	 * Builds the non-popup variant, with the titled wrapper and the default panel background.
	 */
	public CoreDetailsView(ProjectTab projTab) {
		this(projTab, false);
	}

	public CoreDetailsView(ProjectTab projTab, boolean isPopupView) {
		super(PAViews.CORE_VIEW, projTab);

		m_projTab = projTab;

		m_isPopupView = isPopupView;
		setLayout(new BorderLayout());

		// These must run before the cards are added below, because they create m_repoGridPanel and
		// m_interfaceGridPanel, which are read there.
		initRepositoryData();
		initInterfaceData();

		// m_dataPanel has to exist before initData, because the two-argument property-field helper
		// adds every IP row to it.
		m_dataPanel=new GridPanel();
		m_dataPanel.setOpaque(false);
		initData();

		m_cardLayout = new CardLayout();
		// just create a scroll pane for the details pane
		m_detailPanel = new HScrollablePanel() {
			@Override
			public boolean getScrollableTracksViewportWidth() {
				return true;
			}
		};
		m_detailPanel.setLayout(m_cardLayout);
		m_detailPanel.add(m_dataPanel, IP_PANE);
		m_detailPanel.add(m_repoGridPanel, REPO_PANE);
		m_detailPanel.add(m_interfaceGridPanel, INTERFACE_PANE);

		m_detailPanel.setOpaque(true);
		m_detailPanel.setBackground(m_isPopupView ? HColorUtils.getPopupBackgroundColor() : HColorUtils.getDefaultPanelBackground());
		// now create the final scroll pane and set the panel as the view
		m_scrollPane = new HScrollPane(m_detailPanel,
			JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
			JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED) {
			@Override
			public String getName() {
				// The name is derived from the frame's name each time, e.g. a frame named "X"
				// gives "X_scrollPane".
				return CoreDetailsView.this.getName() + "_scrollPane";
			}
		};
		SwingUtils.setEmptyBorder(m_scrollPane);
		// Each wheel or arrow step scrolls 100 pixels instead of the small default.
		m_scrollPane.getVerticalScrollBar().setUnitIncrement(100);
		
		// Starts hidden; only showData and the banner helpers make it visible.
		m_staleBanner = new StaleBanner(false);
		m_staleBanner.setVisible(false);
		
		JPanel topPanel = new JPanel(new BorderLayout());
		topPanel.add(m_scrollPane, BorderLayout.CENTER);
		topPanel.add(m_staleBanner, BorderLayout.NORTH);

		m_overlay = new HDefaultOverlayable(topPanel);
		// Until a selection is shown this text covers the content, so empty fields are never
		// displayed.
		m_overlay.setOverlayText("Select an IP or Interface or Repository to see details");

		if (!m_isPopupView) {
	        HTitledPanel title = new HTitledPanel("Details");
	        title.add(m_overlay);
	        add(title);
		} else {
			add(m_overlay);
		}

		// Leaves the overlay showing, so a new view starts with only the prompt visible.
		clearView();
	}

	@Override
	public Dimension getPreferredSize() {
		// set any default size
		return new Dimension(super.getPreferredSize().width, 120);
	}
	/**
	 * Only shows the prompt overlay again; field contents and banner state are left as they were,
	 * hidden beneath it.
	 */
	void clearView() {
		m_overlay.setOverlayVisible(true);
		revalidate();
	}

	/**
	 * Used by showData only; the repository and interface paths switch their own cards.
	 */
	private void showDataPane() {
		m_overlay.setOverlayVisible(false);
		m_cardLayout.show(m_detailPanel, IP_PANE);
	}

	/**
	 * Wraps the project's current part anew on every call, so compatibility checks always reflect
	 * the project as it is now.
	 */
	private IPPart getPart() {
		return new IPPart(m_projTab.getProject().getPart());
	}


	/**
	 * This overlay panel shows the various details of an IP
	 */
	void initData() {
		// Rows are numbered by post-incrementing gridy, with labels in column 0 and values in
		// column 1: name 0, version 1, interfaces 2, description 3, ad link 4, status 5, license
		// 6, change log 7, vendor 8, VLNV 9, repository 10, duplicates 11, active IP 12.
		int gridx = 0;
		int gridy = 0;


		m_name = createPropertyField(gridy++, "Name:", "");
		m_name.setFont(m_name.getFont().deriveFont(Font.BOLD));
	
		m_versionText = createPropertyField(gridy++, "Version:", "");


		// The label is created separately and kept so showData can hide it together with its
		// value; the value-only helper then places the field in column 1.
		m_interfaceLabel = m_dataPanel.createLabel(0, gridy, "Interfaces:");
		m_interfaceText = createPropertyField(m_dataPanel, gridy++,"");

		m_descLabel=new HLabel("Description:");
		m_dataPanel.addComponent(gridx, gridy, m_descLabel, false, true);
		m_descText = createTextPane(" ");
		m_dataPanel.addComponent(1, gridy++, m_descText, true);
		String tip = "To find out more or to purchase";
		m_adURLLabel=m_dataPanel.createLabel(0, gridy, "", false);
		
		// Its text is set to the IP's advertisement URL in showData, and a click opens whatever
		// text the button currently shows.
		m_advertisementURL = new HHyperLinkButton("", PAResourceAtoD.CoreDetailsView_TO_FIND_OUT_MORE_OR_TO_PURCHASE);
		m_advertisementURL.setHorizontalAlignment(SwingConstants.LEFT);
		m_advertisementURL.setBorder(SwingUtils.createEmptyBorder());
		m_advertisementURL.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				EnvUtils env = HSystem.getEnvUtils();
				String url=m_advertisementURL.getText();								
				env.openHTML(m_projTab.getTopLevelFrame(),url);
			}
		});
		JPanel adLinkPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		adLinkPanel.setOpaque(false);
		adLinkPanel.setBorder(SwingUtils.createEmptyBorder());
		adLinkPanel.add(m_advertisementURL);		
		m_dataPanel.addComponent(1, gridy++, adLinkPanel, false);

		
		// The link's text is filled with the part-specific status, but a click always opens the
		// same fixed page whatever the status is.
		m_statusLabel=m_dataPanel.createLabel(0, gridy, "Status:", false);
		tip = "Status:";
		m_statusLink = new HHyperLinkButton("", PAResourceAtoD.CoreDetailsView_STATUS);
		m_statusLink.setHorizontalAlignment(SwingConstants.LEFT);
		m_statusLink.setBorder(SwingUtils.createEmptyBorder());
		m_statusLink.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				EnvUtils env = HSystem.getEnvUtils();
				String url="https://www.vendor.example/products/intellectual-property/ip-life-cycle-defns.html";
				env.openHTML(m_projTab.getTopLevelFrame(),url);
			}
		});
		JPanel linkPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		linkPanel.setOpaque(false);
		linkPanel.setBorder(SwingUtils.createEmptyBorder());
		linkPanel.add(m_statusLink);
		m_dataPanel.addComponent(1, gridy++, linkPanel, false);

		
		m_rlicLabel=m_dataPanel.createLabel(0, gridy, "License:");
		tip = "License:";
		m_rlicText = createPropertyField(m_dataPanel, gridy++,"");			

		m_changeLogLabel=m_dataPanel.createLabel(0, gridy, "Change Log:", false);
		m_changeLogLink = new HHyperLinkButton("View Change Log", PAResourceAtoD.CoreDetailsView_VIEW_CHANGE_LOG);
		m_changeLogLink.setHorizontalAlignment(SwingConstants.LEFT);
		m_changeLogLink.setBorder(SwingUtils.createEmptyBorder());
		m_changeLogLink.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Runs the project tab's change-log command; nothing happens if the command is not
				// found or cannot run now.
				CommandHandler commandHandler = m_projTab.findCommand(PACommandNames.SHOW_CHANGE_LOG);
                if (commandHandler != null && commandHandler.canRunCommand()) {
                    commandHandler.runCommand();
                }				
			}
		});		
		m_dataPanel.addComponent(1, gridy++, m_changeLogLink, false);
		
		m_vendorText = createPropertyField(gridy++, "Vendor:", "");
		m_vlnvText = createPropertyField(gridy++, "VLNV:", "");

		m_repoLabel=m_dataPanel.createLabel(0, gridy, "Repository:");
		tip = "Repository";
		m_repoText = createPropertyField(m_dataPanel,  gridy++, "");
		 
        // not set the visibility
		m_duplicatesLabel = new HLabel("Duplicates:");
		m_dataPanel.addComponent(0, gridy, m_duplicatesLabel, false, true);
		
        // not set the visibility
        m_duplicateListPanel = new GridPanel(false);
        m_duplicateListPanel.setOpaque(false);
        // Ties the label to the list panel so accessibility tools announce them together.
        m_duplicatesLabel.setLabelFor(m_duplicateListPanel);        
        m_dataPanel.addComponent(1, gridy++,m_duplicateListPanel,true);
        
        // not set the visibility
        m_activeIPInfo = createPropertyField(gridy++, "Active IP:", "");

	}
	/*
	 * IP repository data fields
	 */
    void initRepositoryData() {
        // Builds three rows: the repository path (row 0), the IP count (row 1) and the interface
        // count (row 2).
        m_repoGridPanel=new GridPanel();
        m_repoGridPanel.setOpaque(false);
        int gridy = 0;
        String tip = "Repository Path";
        m_ipnameTF = createPropertyField(m_repoGridPanel,gridy++,"Path:", "" );
        tip = "Number of IPs";
        m_ipTF = createPropertyField(m_repoGridPanel, gridy++, "Number of IPs: ", "");
        tip = "Number of interfaces";
        m_ipInterfaceTF= createPropertyField(m_repoGridPanel, gridy++, "Number of interfaces: ", "");  
    }
    
    /**
     * Shortcut that puts a captioned row on the IP pane.
     */
    private HTextField createPropertyField(int gridy,
			String caption, String value) {
		return createPropertyField(m_dataPanel, gridy, caption, value);
	}

	private HTextField createPropertyField(GridPanel gp, int gridy,
			String caption, String value) {
		// The field is given an empty border and made transparent so the value reads like a label
		// rather than an input box.
		HTextField tf = gp.createPropertyField(0, gridy, caption, value, true);
		tf.setBorder(SwingUtils.createEmptyBorder());
		tf.setOpaque(false);
		return tf;
	}
	/**
	 * Value-only variant for rows whose label was created separately; unlike the captioned variant
	 * it does not make the field transparent.
	 */
	private HTextField createPropertyField(GridPanel gp, int gridy,
			String value) {
		HTextField tf = gp.createPropertyField(1, gridy, null, value, true);
		tf.setBorder(SwingUtils.createEmptyBorder());
		return tf;
	}

	/**
	 * Hides the banner because its messages concern IPs, then fills the repository card before
	 * showing it and removing the prompt.
	 */
	public void showRepoData(IPRepository obj) {
        m_staleBanner.setVisible(false);
        m_repoObject  =obj;
        setRepoData();
        m_cardLayout.show(m_detailPanel, REPO_PANE);
        m_overlay.setOverlayVisible(false);
    }
    /**
     * With a null repository the path field keeps its previous text, while both counts show 0,
     * because the vectors stay empty.
     */
    public void setRepoData(){
        if(m_repoObject!=null)
            m_ipnameTF.setText(m_repoObject.getRepositoryPath());

        IPDataVector ipVector =new IPDataVector();
        if(m_repoObject!=null)
            m_repoObject.getAllIP(ipVector);

        RepoBusDefVector ipInterfaceVector=new RepoBusDefVector();
        if(m_repoObject!=null)
            m_repoObject.getAllBusDef(ipInterfaceVector);

        m_ipTF.setText(Integer.valueOf(ipVector.size()));
        m_ipInterfaceTF.setText(Integer.valueOf(ipInterfaceVector.size()));
    }
    
	
	/**
	 * obj must not be null; it is dereferenced right away and kept for the Compatible Families
	 * action.
	 */
	public void showData(IPDataWrapper obj) {
		m_currentIP = obj;
		m_name.setText(obj.getName());

        // Most rows are shown only when the IP suits the current part (and is not hidden), is an
        // older hidden version for it, or supports no parts at all.
        boolean isCompatibleAndVisible = isCompatibleAndVisible(obj);
		// For example, version "2.1" with revision 4 shows "2.1 (Rev. 4)", and revision 0 shows
		// just "2.1".
		if (obj.getCoreRevision() != 0)
			m_versionText.setText(String.format("%s (Rev. %s)", obj.getVersion(),
				obj.getCoreRevision()));
		else
			m_versionText.setText(obj.getVersion());
		String ifs = obj.getInterfacesString();
		m_interfaceText.setText(ifs);
		// The interfaces row appears only when the IP actually lists interfaces and passes the
		// compatibility check.
		boolean visibleIF=Strings.isValid(ifs);
		m_interfaceText.setVisible(visibleIF && isCompatibleAndVisible);
        m_interfaceLabel.setVisible(visibleIF && isCompatibleAndVisible);

		m_descText.setText(obj.getDescription());
		m_descText.setVisible(isCompatibleAndVisible);
		m_descLabel.setVisible(isCompatibleAndVisible);

        // An advertised IP that needs no payment shows "Free"; every other IP shows its license
        // string.
        if(obj.isAdvertisementIP() && !obj.paymentRequired())
            m_rlicText.setText("Free");
        else
            m_rlicText.setText(obj.getLicenseString());
        m_rlicText.setVisible(isCompatibleAndVisible);
        m_rlicLabel.setVisible(isCompatibleAndVisible);

        m_statusLink.setText(getStatus(obj));
        m_statusLink.setVisible(isCompatibleAndVisible);
        m_statusLabel.setVisible(isCompatibleAndVisible);

		// The change-log link appears only when the IP carries version information, since the
		// command has nothing to show otherwise.
		m_changeLogLabel.setVisible(isCompatibleAndVisible && obj.hasVersionInfo());
		m_changeLogLink.setVisible(isCompatibleAndVisible && obj.hasVersionInfo());

		m_vendorText.setText(obj.getVendor());

		boolean bAdvertisementIP = obj.isAdvertisementIP();
		boolean bDuplicateIP = obj.isDuplicate();

	        // The advertisement row is shown only for advertised IPs, and for them the version
	        // value is hidden instead.
	        m_advertisementURL.setText(obj.getAdvertisementURL());
	        m_advertisementURL.setVisible(bAdvertisementIP);
	        m_adURLLabel.setVisible(bAdvertisementIP);
	        m_versionText.setVisible(!bAdvertisementIP);

		m_vlnvText.setText(obj.getVLNV().getKey());
		m_repoText.setText(obj.getRepoPath());
		m_repoText.setVisible(isCompatibleAndVisible);
        m_repoLabel.setVisible(isCompatibleAndVisible);

        // All three duplicate rows share one flag, so they appear and disappear together.
        m_duplicatesLabel.setVisible(bDuplicateIP);
        m_duplicateListPanel.setVisible(bDuplicateIP);
        m_activeIPInfo.setVisible(bDuplicateIP);

		// Called for every IP, so a previous IP's duplicate list is always cleared.
		populateDuplicatePanel(obj);


		// Every branch below either sets or hides the banner, so no message from a previous IP
		// remains. Advertised IPs get a STATUS banner; otherwise the reason text chooses the
		// banner.
		if (bAdvertisementIP) {

            if(!obj.paymentRequired())
            addStaleAction("IP available for download from Alliance Partner",
                 StaleBanner.BannerType.STATUS,
                 PAResourceAtoD.CoreDetailsView_IP_AVAILABLE_FOR_DOWNLOAD_FROM_ALLIANCE);
            else
            addStaleAction("IP available for purchase from Alliance Partner",
                     StaleBanner.BannerType.STATUS,
                     PAResourceAtoD.CoreDetailsView_IP_AVAILABLE_FOR_PURCHASE_FROM_ALLIANCE);


        } else {
			// An invalid (e.g. empty) reason means the IP is compatible, and only the duplicate
			// check is left.
			String hiddenReason = CoreTreeTablePanel.isCompatibleIP(obj,getPart());
			if (Strings.isValid(hiddenReason)) {
			    if(hiddenReason.contains("current part"))
                    addStaleActionRelatedtoinCompatiblePart(hiddenReason,
                        StaleBanner.BannerType.WARNING,
                        null);
			    // in the popup view, don't show the stale banner for IP Integrator reasons
			    else if(m_isPopupView && hiddenReason.contains("IP Integrator")) {
			        m_staleBanner.setVisible(false);
			    }
			    else
			        addStaleAction(hiddenReason, null);
            }else {
                if (bDuplicateIP)
                    addStaleAction("IP has duplicates",
                            PAResourceAtoD.CoreDetailsView_IP_HAS_DUPLICATES);
                else
                    m_staleBanner.setVisible(false);
            }

		}

        // Visibility changes above alter the row set, so the layout is redone before the card is
        // shown.
        m_dataPanel.invalidate();
		m_dataPanel.doLayout();
		showDataPane();

	}

    /**
     * Single-message banner that defaults to the WARNING type.
     */
    private void addStaleAction(String msg, HResource resource) {
		addStaleAction(msg,
				StaleBanner.BannerType.WARNING,
				resource);
	}

    /**
     * Builds two actions: the message itself and a Compatible Families link; the list grows past
     * its initial capacity of 1.
     */
    private void addStaleActionRelatedtoinCompatiblePart(String msg,
            StaleBanner.BannerType bannerType, HResource resource) {
        ArrayList<StaleAction> staleActions = new ArrayList<StaleAction>(1);
        // Add a new entry to the stale actions list
        staleActions.add(new StaleAction(msg, resource));

        String tip = "Compatible Families";
        staleActions.add(new StaleAction(tip, new StaleActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Reads m_currentIP at click time, so the dialog describes the IP on display when
                // the link is clicked.
                BaseDialog dlg = new CompatibleFamiliesDialog(CoreDetailsView.this.getTopLevelFrame(),m_currentIP,
                        m_projTab);
                dlg.showDialog();
            }
        }, PAResourceAtoD.CoreDetailsView_COMPATIBLE_FAMILIES));

        // Update and set visible the stale banner
        m_staleBanner.setType(bannerType);
        m_staleBanner.update(staleActions);
        m_staleBanner.setVisible(true);
    }

    /**
     * Replaces whatever actions the banner held with this single message, sets its type and makes
     * it visible.
     */
    private void addStaleAction(String msg, StaleBanner.BannerType bannerType,
			HResource resource) {
		ArrayList<StaleAction> staleActions=new ArrayList<StaleAction>(1);
		// Add a new entry to the stale actions list
		staleActions.add(new StaleAction(msg, resource));

		// Update and set visible the stale banner
		m_staleBanner.setType(bannerType);
		m_staleBanner.update(staleActions);
		m_staleBanner.setVisible(true);
	}

    private HMultilineLabel createTextPane(String text) {
		HMultilineLabel label = new HMultilineLabel(text);
		label.setBorder(SwingUtils.createEmptyBorder());
		return label;
	}

	/**
	 * Calls getPart up to three times, stopping at the first check that passes.
	 */
	private boolean isCompatibleAndVisible(IPDataWrapper data) {
           return data.supportsPartAndNotHidden(getPart()) || data.isHiddenNotLatestVersion(getPart()) || data.supportsNoParts();
	}

	private String getStatus(IPDataWrapper data) {
        return data.getStatusForPart(getPart());
	}
	/**
	 * Clears the list, then adds one label per duplicate's XML directory in rows 0, 1, and so on.
	 * The active-IP row shows this IP's own path when it is the active duplicate; otherwise it
	 * shows the first duplicate's path, which is null if the list is empty.
	 */
	private void populateDuplicatePanel(IPDataWrapper ipData) {
        m_duplicateListPanel.clearAll();
        IPDataVector duplicateVector = new IPDataVector();
        ipData.getMyDuplicates(duplicateVector);
        int gridy = 0;
        String firstipData = null;
        for (IPData data : duplicateVector) {
            if (firstipData== null)
            firstipData = data.getXmlDirPath();
            m_duplicateListPanel.createLabel(0, gridy++, data.getXmlDirPath(), true);
        }
        if(ipData.isActiveDuplicate())
            m_activeIPInfo.setText(ipData.getXmlDirPath());
        else 
            m_activeIPInfo.setText(firstipData);
    }
    /*
     * IP Interface data fields
     */
    private GridPanel m_interfaceGridPanel;
    /**
     * Set by showInterfaceData; setInterfaceData dereferences it without a check, so it must not
     * be null there.
     */
    private BusDefinition m_interfaceObject;
    private HTextField m_interfaceName;
    private HTextField m_interfaceVersionText;
    private HTextField m_interfaceVendorText;
    private HTextField m_interfaceVlnvText;
    private HTextField m_interfaceExtendsVlnv;
    private HTextField m_interfaceMaxMasters;
    private HTextField m_interfaceMaxSlaves;
    private HTextField m_interfaceXmlFileName;
    private HMultilineLabel m_interfaceDescText;

	/**
	 * Rows run from 0 to 8: name, version, description, vendor, VLNV, extends VLNV, max masters,
	 * max slaves and XML file. The description label is not kept, because nothing here is hidden.
	 */
	private void initInterfaceData() {
        m_interfaceGridPanel=new GridPanel();
        m_interfaceGridPanel.setOpaque(false);
        int gridx = 0;
        int gridy = 0;

        
        
        m_interfaceName = createPropertyField(m_interfaceGridPanel, gridy++, "Name:", "");
        m_interfaceName.setFont(m_interfaceName.getFont().deriveFont(Font.BOLD));
    
        m_interfaceVersionText = createPropertyField(m_interfaceGridPanel, gridy++, "Version:", "");


        m_interfaceGridPanel.createLabel(gridx, gridy, "Description:");
        m_interfaceDescText = createTextPane(" ");
        m_interfaceGridPanel.addComponent(1, gridy++, m_interfaceDescText, true);

        m_interfaceVendorText=createPropertyField(m_interfaceGridPanel, gridy++, "Vendor:", "");
        m_interfaceVlnvText=createPropertyField(m_interfaceGridPanel, gridy++, "VLNV:", "");
        m_interfaceExtendsVlnv=createPropertyField(m_interfaceGridPanel, gridy++, "Extends VLNV:", "");
        m_interfaceMaxMasters = createPropertyField(m_interfaceGridPanel, gridy++, "Max Masters:", "");
        m_interfaceMaxSlaves= createPropertyField(m_interfaceGridPanel, gridy++, "Max Slaves:", "");
        m_interfaceXmlFileName= createPropertyField(m_interfaceGridPanel, gridy++, "XML File:", "");
    }

    /**
     * Hides the IP banner, fills the interface card, then shows it and removes the prompt.
     */
    public void showInterfaceData(BusDefinition obj) {
        m_staleBanner.setVisible(false);
        m_interfaceObject  =obj;
        setInterfaceData();
        m_cardLayout.show(m_detailPanel, INTERFACE_PANE);
        m_overlay.setOverlayVisible(false);
    }
    /**
     * Both the interface's VLNV and the VLNV it extends are dereferenced, so neither may be null.
     */
    public void setInterfaceData(){

        m_interfaceName.setText(m_interfaceObject.getName());
        m_interfaceVersionText.setText(m_interfaceObject.getVersion());

        m_interfaceDescText.setText(m_interfaceObject.getDescription());
        m_interfaceVendorText.setText(m_interfaceObject.getVendor());
        m_interfaceVlnvText.setText(m_interfaceObject.getVLNV().getKey());
        m_interfaceExtendsVlnv.setText(m_interfaceObject.getExtendsVlnv().getKey());
        m_interfaceMaxMasters.setText(Integer.valueOf(m_interfaceObject.getMaxMasters()));
        m_interfaceMaxSlaves.setText(Integer.valueOf(m_interfaceObject.getMaxSlaves()));
        m_interfaceXmlFileName.setText(m_interfaceObject.getXmlFileName());
        // Lays the card out again so the new description length is reflected.
        m_interfaceGridPanel.invalidate();
        m_interfaceGridPanel.doLayout();
    }

}
