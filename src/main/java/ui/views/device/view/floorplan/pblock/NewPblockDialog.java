package ui.views.device.view.floorplan.pblock;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import ui.cmd.CommandsProcessor;
import ui.cmd.floorplan.PblockSwigCommands;
import ui.data.PAFloorplan;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.pblock.PblockGridMultRect;
import ui.data.pblock.PblockMultiRange;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.PropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.view.floorplan.RectConsumer;
import ui.dlg.device.view.floorplan.pblock.panel.GridSelectionPanel;
import ui.dlg.device.view.floorplan.pblock.panel.PblockPropPanels;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.resource.HResource;
import ui.utils.callback.HCallBackInterface;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.views.ProjectTab;
import ui.views.device.view.fed.editor.FloorplanEditor;
import ui.views.device.view.fed.utils.FedUtils;

/**
 * This dialog creates a new Pblock or defines a Pblock rectangle.
 */
public class NewPblockDialog extends BaseMsgDialog implements HCallBackInterface {
	//
	// Attributes
	private boolean m_isNewPblock;
	private JPanel m_toplevelPanel;
	private PropertyPanels m_propertyPanels = null;
	private ProjectTab m_projTab;
	private HCheckBox m_isSoftCheckBox;
	private HCheckBox m_isContainsRoutingCheckBox;
	private HCheckBox m_isExcludePlacementCheckBox;
	
	/**
	 * Constructs a new dialog for the given project tab.
	 *
	 * @param tab The ProjectTab object.
	 */
	public NewPblockDialog(ProjectTab tab) {
		// The title is replaced by createNewPblockPanel, which sets it from whether a Pblock was
		// passed.
		super(tab.getTopLevelFrame(), "New Object");
		m_projTab = tab;
		m_isNewPblock = false;
	}
	
	/**
	 * Creates a new Pblock panel.
	 * 
	 * The Pblock object is null here, so this dialog is for creating
	 * a new Pblock.
	 * 
	 * @param floorplan The Floorplan object.
	 */
	public void createNewPblockPanel(PAFloorplan floorplan) {
		createNewPblockPanel(floorplan, null, null, null, null, false, 0, 0, 0, 0);
	}

	/**
	 * Creates a new Pblock panel.
	 * 
	 * When the Pblock object is null, this dialog is for creating
	 * a new Pblock.
	 * 
	 * @param floorplan The Floorplan object.
	 * @param pblock The Pblock object.
	 * @param multiRange The PblockMultiRange object.
	 * @param gridMultRect The PblockGridMultRect object.
	 * @param rectConsumer The RectConsumer object.
	 * @param crPreciseCovering The flag indicating the clock region option is selected by default.
	 * @param left The placement x left.
	 * @param top The placement y top.
	 * @param right The placement x right.
	 * @param bottom The placement y bottom.
	 */
	public void createNewPblockPanel(PAFloorplan floorplan, Pblock pblock, PblockMultiRange multiRange, PblockGridMultRect gridMultRect,
									 RectConsumer rectConsumer, boolean crPreciseCovering, int left, int top, int right, int bottom) {
		String title = pblock == null ? "New Pblock" : "Define Pblock Rectangle";
		setTitle(title);
		
		// When pblock is null, this is for creating a new pblock.
		m_isNewPblock = pblock == null;

		PblockPropPanels pblockPropPanel = new PblockPropPanels(m_projTab, this, pblock, 
											floorplan, multiRange, gridMultRect, rectConsumer, left, top, right, bottom);
		
		m_propertyPanels = pblockPropPanel;
		m_propertyPanels.createPanels();
		
		// Panel 0 becomes the dialog content through createActionContent, so it must be set before
		// init() runs.
		m_toplevelPanel = m_propertyPanels.getPanel(0);
		SwingUtils.setEmptyBorder(m_toplevelPanel);

		// Only a new Pblock gets the Grid Range and Properties tabs; when a rectangle is defined
		// for an existing Pblock the checkboxes stay null, which methodCallBack checks for.
		if (m_isNewPblock) {
			HTabbedPane tabbedPane = null;
			HPanel gridsPanel = null;
			GridPanel propertiesPanel = null;
			
			String tip = "Tabbed Pane";
			tabbedPane = new HTabbedPane(1, (HResource) null);
			gridsPanel = new HPanel(new BorderLayout());
			propertiesPanel = new GridPanel();
			
			tabbedPane.addTab("Grid Range", gridsPanel, (HResource)null);
			tabbedPane.addTab("Properties", propertiesPanel, (HResource)null);

            int gridy = 0;
			// IS_SOFT starts selected and the other two start cleared, so the defaults already
			// satisfy the exclusion rule in the note.
			m_isSoftCheckBox = propertiesPanel.createCheckBox(0, gridy++, 
						 "IS_SOFT (default)", true,
						 (HResource)null, true, true);
            m_isExcludePlacementCheckBox = propertiesPanel.createCheckBox(0, gridy++, 
						 "EXCLUDE_PLACEMENT", false,
						 (HResource)null, true, true);
            m_isContainsRoutingCheckBox = propertiesPanel.createCheckBox(0, gridy++, 
						 "CONTAIN_ROUTING", false,
						 (HResource)null, true, true);

			propertiesPanel.addGap(0, gridy++);
			HLabel note = propertiesPanel.createLabel(0, gridy++, 
					"NOTE: IS_SOFT is mutually exclusive with both EXCLUDE_PLACEMENT and CONTAIN_ROUTING");
	        note.setForeground(Color.DARK_GRAY);
			
			// Turning IS_SOFT on clears both other options; turning it off changes nothing. The
			// change is queued with invokeLater so it runs after the click has finished updating
			// this box.
			m_isSoftCheckBox.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					SwingUtilities.invokeLater( () -> {
						boolean isSelected = m_isSoftCheckBox.isSelected();
						if (isSelected) {
							m_isExcludePlacementCheckBox.setSelected(false);
							m_isContainsRoutingCheckBox.setSelected(false);
						}
					});
				}
			});

			// Turning EXCLUDE_PLACEMENT on clears IS_SOFT, so IS_SOFT is never selected together
			// with it.
			m_isExcludePlacementCheckBox.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					SwingUtilities.invokeLater( () -> {
						boolean isSelected = m_isExcludePlacementCheckBox.isSelected();
						if (isSelected) {
							m_isSoftCheckBox.setSelected(false);
						}
					});
				}
			});

			m_isContainsRoutingCheckBox.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					SwingUtilities.invokeLater( () -> {
						boolean isSelected = m_isContainsRoutingCheckBox.isSelected();
						if (isSelected) {
							m_isSoftCheckBox.setSelected(false);
						}
					});
				}
			});

			// The grid scroll pane never scrolls sideways, so the grid must fit the width of the
			// tab.
			m_toplevelPanel.add(tabbedPane, BorderLayout.CENTER);
			ScrollableGridPanel sgp = pblockPropPanel.getScrollableGridPanel();
			sgp.getScrollPane().setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			gridsPanel.add(sgp);
		}
		// init() builds the dialog from createActionContent, so the top-level panel and its tabs
		// must be complete before this call.
		init();
		m_propertyPanels.initPanels();

		GridSelectionPanel gridSelPanel = pblockPropPanel.getGridSelectionPanel();
		if (gridSelPanel != null) {
			// OK stays disabled while no grid is selected.
			gridSelPanel.disableEmptySelection(getOkButton());
			
			// The default option is chosen in this order: clock-region snapping, then SLR
			// snapping, then the crPreciseCovering flag, then site types. It is queued so it runs
			// after the panels are set up.
			SwingUtilities.invokeLater(() -> {
				if (FedUtils.isPblockClockRegionSnappingMode()) {
					gridSelPanel.selectClockRegionOption();
				} else if (FedUtils.isPblockSlrSnappingMode()) {
					gridSelPanel.selectSlrOption();
				} else if (crPreciseCovering) {
					gridSelPanel.selectClockRegionOption();
				} else {
					gridSelPanel.selectSiteTypesOption();
				}
			});
		}
		pack();
		
		// Height is capped at 850. A width below 400 is raised to 500, so for example a width of
		// 390 becomes 500 and 450 stays as it is.
		Dimension dim = super.getPreferredSize();
		if (dim.height > 850) {
			dim.height = 850;
		}
		if (dim.width < 400) {
			dim.width = 500;
		}
		setPreferredSize(dim); 
		
		// The minimum height is 50 more than the preferred height after the cap, so at most 900.
		setMinSize(SwingUtils.scaleSize((float)320), dim.height + 50);
		pblockPropPanel.getNameTextField().setColumns(25);
	}
	
	/**
	 * Gets the information message.
	 * 
	 * @return The information message.
	 */
	protected String getInfoText() {
		String txt1 = "Create a new Pblock.";
		String txt2 = "Define Pblock Rectangle.";
		return m_isNewPblock ? txt1 : txt2;
	}
	
	/**
	 * Gets the top-level panel for this dialog.
	 * 
	 * @return The top-level panel for this dialog.
	 */
	protected Component createActionContent() {
		return m_toplevelPanel;
	}
	
	/**
	 * Creates the object and closes the dialog when that succeeds.
	 */
	public void onOK() {
		// The dialog closes only when createObject succeeds; on failure it stays open for the user
		// to correct the input.
		boolean ok = m_propertyPanels.createObject(this);
		if (ok) {
			super.onOK();
		}
	}
	
	/**
	 * Cancels the operation.
	 */
	public void onCancel() {
		super.onCancel();
		
		// If a floorplan editor started this dialog, its temporary Pblock preview is erased. The
		// shared source is then cleared so a later command does not act on this editor.
		Object source = CommandsProcessor.sharedInstance().getSource();
		if (source instanceof FloorplanEditor) {
			((FloorplanEditor)source).eraseTemporaryPblock();
		} 
		CommandsProcessor.sharedInstance().setSource(null);
	}
		
	/**
	 * Sets the visibility of this dialog.
	 * 
	 * @param b true to show this dialog; false to hide it.
	 */
	public void setVisible(boolean b) {
		// On hide, the panels stop listening for Tcl events and their worker threads are stopped;
		// showing the dialog skips this.
		if (!b && (m_propertyPanels instanceof PAPropertyPanels)) {
			HTclEventBroker.sharedInstance().removeAllListeners((PAPropertyPanels)
					m_propertyPanels);
			m_propertyPanels.killAllThreads();
		}

		super.setVisible(b);
	}
	
	@Override
	public void methodCallBack(Object obj) {
		if (!(obj instanceof Pblock)) {
			return;
		}
		boolean isRedsiplayProperies = false;
		Pblock pblock = (Pblock) obj;
		if (m_isSoftCheckBox != null && m_isSoftCheckBox.isSelected() == false) {
			SwingUtilities.invokeLater( () -> PblockSwigCommands.setIsSoft(pblock, false));
			isRedsiplayProperies = true;
		}
		if (m_isExcludePlacementCheckBox != null && m_isExcludePlacementCheckBox.isSelected()) {
			SwingUtilities.invokeLater( () -> PblockSwigCommands.setIsExcludePlamement(pblock, true, false));
			isRedsiplayProperies = true;
		}
		if (m_isContainsRoutingCheckBox != null && m_isContainsRoutingCheckBox.isSelected()) {
			SwingUtilities.invokeLater( () -> PblockSwigCommands.setIsContainRouting(pblock, true, false));
			isRedsiplayProperies = true;
		}
		// The properties view is redrawn only when at least one property was changed.
		if (isRedsiplayProperies) {
			SwingUtilities.invokeLater( () -> m_projTab.getPropertiesView().redisplay(true));
		}
	}
}
