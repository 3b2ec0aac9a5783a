/*
 * Cluster configuration settings page. A split pane pairs a tree of cluster configurations with an
 * option panel for the selected one, under a note about submit commands. The tree panel is built
 * with this page, whose public methods show, hide or update the option panel and toggle an overlay
 * saying no cluster is selected. Tcl cluster add, modify and remove events refresh the tree. A
 * Test Configuration button validates the selected cluster in a progress dialog, and apply writes
 * the panel's edits to the current cluster.
 */
package ui.dlg.settings.page.remote;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.event.TreeSelectionListener;

import ui.data.common.ParamMgr;
import ui.data.experiment.ExpClusterConfMgr;
import ui.data.experiment.ExpClusterConfig;
import ui.data.experiment.ExpUtils;
import ui.data.experiment.ValidateClusterConfTask;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.option.ClusterConfigData;
import ui.dlg.option.ClusterConfigOptionPanel;
import ui.dlg.option.ClusterConfigTreePanel;
import ui.dlg.settings.SettingsDialog;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.HJideUtils;
import ui.utils.jide.HSplitPane;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.scroll.HScrollPane;

public class SettingsRemoteHostsClusterPage extends SettingsRemoteHostsPage implements HTclEventListener
{
	public static final String TITLE = "Cluster Configuration";

	private ClusterConfigTreePanel m_clusterConfTreePanel;
	private ClusterConfigOptionPanel m_configPanel;
	private HDefaultOverlayable m_overlayable;
	private HButton m_testConfigBtn;

	public SettingsRemoteHostsClusterPage(SettingsDialog parent)
	{
		super(parent, TITLE);
	}

	@Override
	protected void buildSettingsPanel()
	{
		ScrollableGridPanel sgp = new ScrollableGridPanel(true);
		sgp.getScrollPane().setBorder(SwingUtils.createEmptyBorder());
		GridPanel gp = sgp.getGridPanel();
		// Each time proportions are set, including the initial restore below, the first proportion
		// is written to user preferences if it differs from the stored one (default 0.3). This
		// lets the divider position carry over to the next build of the page.
		HSplitPane splitPane = new HSplitPane()
		{
			@Override
			public void setProportions(double[] proportions)
			{
				super.setProportions(proportions);
				String proportion = UserPreferences.sharedInstance().getPreference("CLUSTER_CONFIG_SPLIPANE_PROPORTION", "0.3");
				Double val = Double.valueOf(proportion);
				if (val != proportions[0])
				{					
					UserPreferences.sharedInstance().setPreference("CLUSTER_CONFIG_SPLIPANE_PROPORTION", String.valueOf(proportions[0]));
				}	
			}
		};
		
		// The tree panel must exist first, because the option panel is filled from the tree's
		// current cluster right after it is created.
		m_clusterConfTreePanel = new ClusterConfigTreePanel(this);

		m_configPanel = createConfigurationPanel();
		
		m_configPanel.updateFields(m_clusterConfTreePanel.getCurrentCluster(), false);

		HScrollPane scrollPane = new HScrollPane(m_configPanel);

		splitPane.add(m_clusterConfTreePanel);

		// The overlay covers the option panel's scroll pane; it starts hidden and is shown by
		// hideClusterContent.
		m_overlayable = new HDefaultOverlayable(scrollPane, false);
		String txt = "There is no cluster selected. \n";
		m_overlayable.setOverlayText(txt);
		m_overlayable.setOverlayVisible(false);

		splitPane.add(m_overlayable);
		// A fixed divider at 230 is set first, then proportional layout with the saved proportion.
		// For example, a stored 0.3 is read, parsed and passed to setProportions; the override
		// above then compares 0.3 with 0.3, so nothing is written back.
		splitPane.setDividerLocation(0, 230);
		splitPane.setProportionalLayout(true);
		String proportion = UserPreferences.sharedInstance().getPreference("CLUSTER_CONFIG_SPLIPANE_PROPORTION", "0.3");
		if (HSystem.upgradeLookAndFeel())
			splitPane.setBorder(HBorderUtils.createScrollPaneBorder());
		double val = Double.valueOf(proportion);
		splitPane.setProportions(new double[] {val});

		JComponent infopanel = HJideUtils.createInfoLabel("Note: Cluster configurations should not use interactive options for the submit command.");
		gp.addComponent(0, 0, infopanel, true);

		gp.addComponent(0, 1, splitPane, true);

		m_settingsPanel = sgp;
		
		// Each of the three cluster events is routed to handleTclEvent below.
		HTclEventBroker.sharedInstance().addListener(RDITclEventType.CLUSTER_ADD, null, this);
		HTclEventBroker.sharedInstance().addListener(RDITclEventType.CLUSTER_MODIFY, null, this);
		HTclEventBroker.sharedInstance().addListener(RDITclEventType.CLUSTER_REMOVE, null, this);
	}
	
	/**
	 * Builds the Test Configuration button before the option panel because the panel's constructor
	 * takes it. It also stores the panel in m_configPanel, which the button's listener reads on
	 * each click.
	 */
	private ClusterConfigOptionPanel createConfigurationPanel()
	{
		m_testConfigBtn = new HButton("Test Configuration", PAResourceQtoS.SettingsRemoteHostsClusterPage_TEST_CONFIGURATION);
		m_testConfigBtn.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Job Id Proc must be present and contain no whitespace; otherwise an error dialog
				// is shown and nothing is tested. With no cluster selected, the click does
				// nothing.
				if (m_configPanel.getJobIdProc() != null && !Strings.containsWhitespace(m_configPanel.getJobIdProc()))
				{
					ExpClusterConfig currentCluster = m_clusterConfTreePanel.getCurrentCluster();

					if (currentCluster == null)
						return;

					// Names are compared after trimming, so " lsf " and "lsf" match; the result
					// goes to validateEntried.
					boolean isCompatible = (currentCluster.getName().trim().compareTo(m_configPanel.getClusterName().trim()) == 0);
					
					if (m_configPanel.validateEntried(isCompatible, false))
					{
						// When the panel holds unsaved edits for this cluster, the task also
						// receives them as ClusterConfigData, so the test can use the on-screen
						// values.
						ValidateClusterConfTask task = new ValidateClusterConfTask(SettingsRemoteHostsClusterPage.this, currentCluster, null);
						
						// if the config panel has been modified, pass along ClusterConfigData object
						if (m_configPanel.needSave(currentCluster))
							task.setNewConfigInfo(new ClusterConfigData(m_configPanel.getClusterName(),
										 								m_configPanel.getSubmitCmd(),
										 								m_configPanel.getKillCmd(),
										 								m_configPanel.getType(),
										 								m_configPanel.getJobIdProc(), m_configPanel.getJobIdTcl()));

						ProgressDialog dlg = new ProgressDialog(m_parent, task);
						dlg.startLongTask();
					}
				}
				else
				{
					HOptionPane.showMessageDialog(null, "Please enter a valid value for 'Job Id Proc'", "Invalid Job Id Proc", 0);
				}
			}
		});
		
		m_configPanel = new ClusterConfigOptionPanel(this, m_kl, m_testConfigBtn);
		
		return m_configPanel;
	}
	
	public static String getPagePath()
	{
		return "Remote Hosts > Cluster Configuration";
	}
	
	@Override
	protected String getPageInfoText()
	{
		return "Specify the commands to submit and kill jobs on the cluster.";
	}

	/**
	 * Like the other null-checked delegates here, this does nothing until buildSettingsPanel has
	 * created the panels.
	 */
	public void clearClusterConfigText()
	{
		if (m_configPanel != null)
			m_configPanel.clearAllText();
	}
	
	public void setSelectedCluster(Object selectedCluster)
	{
		if (m_clusterConfTreePanel != null)
			m_clusterConfTreePanel.setSelectedCluster(selectedCluster, false);
	}
	
	public ExpClusterConfig getSelectedCluster()
	{
		return m_clusterConfTreePanel.getCurrentCluster();
	}
	
	/**
	 * Records the selected cluster's name under CLUSTER_CONF_NAME and fires the cluster change
	 * event through ExpClusterConfMgr; with no selection it does nothing.
	 */
	private void saveLsfClusterCommand()
	{
		UserPreferences prefs = UserPreferences.sharedInstance();
		ExpClusterConfig currentCluster = getSelectedCluster();
		if (currentCluster != null)
		{
			prefs.setPreference("CLUSTER_CONF_NAME", currentCluster.getName());
			ExpClusterConfMgr.sharedInstance().fireClusterChangedEvent();
		}
	}
	
	private boolean isModified(String origS, String currentS)
	{
		boolean validOrig = Strings.isValid(origS);
		boolean validCurrent = Strings.isValid(currentS);
		
		if (validCurrent)
		{
			if (validOrig)
				return (origS.trim().compareTo(currentS.trim()) == 0);
		
			return true;
		}
		
		return false;
	}
	
	/**
	 * Reports whether the option panel has unsaved changes for the given cluster, as needSave
	 * decides; returns false before the page is built.
	 */
	public boolean isModified(ExpClusterConfig cluster)
	{
		if (m_configPanel != null)
			return m_configPanel.needSave(cluster);
		
		return false;
	}
	
	public void setSkipValueChanged(boolean skipValueChanged)
	{
		if (m_clusterConfTreePanel != null)
			m_clusterConfTreePanel.setSkipValueChanged(skipValueChanged);
	}

	public void setCurrentCluster(ExpClusterConfig cluster)
	{
		if (m_clusterConfTreePanel != null)
			m_clusterConfTreePanel.setCurrentCluster(cluster);
	}
	
	@Override
	protected boolean onApply()
	{
		// Edits are written only when a cluster is selected. The preference is saved only on Linux
		// with LSF use and cluster configuration both enabled, and apply always reports success.
		ExpClusterConfig currentCluster = m_clusterConfTreePanel.getCurrentCluster();
		if (currentCluster != null && m_configPanel != null && m_clusterConfTreePanel != null)
		{
			m_configPanel.onApply(currentCluster, true);
		}
		
		if (HSystem.isLinux() && ParamMgr.isUseLSF() && ParamMgr.isClusterConfigEnabled())
			saveLsfClusterCommand();
		
		return true;
	}

	@Override
	protected void onCancel()
	{
		// Unlike apply, which fires it only in the LSF case, cancel always fires the cluster
		// change event.
		ExpClusterConfMgr.sharedInstance().fireClusterChangedEvent();
		super.onCancel();
	}

	public void hideClusterContent()
	{
		// Shows the "no cluster selected" overlay over the option panel.
		if (m_overlayable != null)
			m_overlayable.setOverlayVisible(true);
	}

	/**
	 * Fills the option panel from the cluster, passing isCopy through, and uncovers it; nothing
	 * happens before the page is built.
	 */
	public void showClusterContent(ExpClusterConfig clusterConfig, boolean isCopy)
	{
		if (m_configPanel != null && m_overlayable != null)
		{
			m_configPanel.updateFields(clusterConfig, isCopy);
			m_overlayable.setOverlayVisible(false);
		}
	}
	
	public void updateClusterConfigInfo(ExpClusterConfig clusterConfig, ExpClusterConfig prevClusterConfig)
	{
		if(m_configPanel != null && m_overlayable != null)
		{
			m_configPanel.updateConfigInfo(clusterConfig, prevClusterConfig);
			m_overlayable.setOverlayVisible(false);
		}
	}
	
	public void addTreePanelSelectionListener(TreeSelectionListener listener)
	{
		if (m_clusterConfTreePanel != null)
			m_clusterConfTreePanel.addClusterSelectionListener(listener);
	}
	
	@Override
	public void enableApplyButton()
	{
		// Apply is enabled only when the option panel has unsaved changes for the current cluster;
		// otherwise the call is dropped.
		if (m_configPanel.needSave(m_clusterConfTreePanel.getCurrentCluster()))
			super.enableApplyButton();
	}

	@Override
	public void handleTclEvent(HTclEvent event)
	{
		switch ((RDITclEventType) event.getType())
		{
			case CLUSTER_ADD:
			case CLUSTER_MODIFY:
				// Add and modify refresh the tree only on the after phase of the event. Remove
				// makes the first default cluster current and refreshes on any phase.
				if (event.isAfter() && m_clusterConfTreePanel != null)
					m_clusterConfTreePanel.updatePanels(null);
			break;
			
			case CLUSTER_REMOVE:
				if (m_clusterConfTreePanel != null)
				{
					m_clusterConfTreePanel.setCurrentCluster(ExpUtils.getClusterConfig(ExpUtils.getFirstDefaultClusterName()));
					m_clusterConfTreePanel.updatePanels(null);
				}
			break;
			
			default:
			break;
		}
	}
}
