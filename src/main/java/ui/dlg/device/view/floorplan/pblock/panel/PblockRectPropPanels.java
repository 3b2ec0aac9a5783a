/*
 * Builds the property page for one Pblock rectangle: a single "General" panel with the owning
 * Pblock's label and a coordinates panel. initPropertyPanels stores the rectangle and loads its
 * low and high X and Y into the spinners. onApply validates and saves, then reloads from the
 * rectangle. onCancel only reloads, which discards spinner edits. Saving builds the old and new
 * tile rectangles and hands both, with a resizing helper, to a PblockUcfEditor resize, which
 * applies the change to the Pblock.
 */
package ui.dlg.device.view.floorplan.pblock.panel;

import com.jidesoft.swing.JideSwingUtilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;

import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.common.shortint.ShortIntRectangle;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.device.view.floorplan.pblock.PblockRect;
import ui.data.pblock.PblockResizingRect;
import ui.data.pblock.PblockUcfEditor;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.view.floorplan.label.PblockLabel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceOtoP;
import ui.utils.swing.label.HLabel;
import ui.views.FloorplanTab;

public class PblockRectPropPanels extends PAPropertyPanels {
	public static final int GENERAL_PANEL = 0;
	public static final int NUM_OF_PANELS = 1;

	private JPanel				m_generalPanel;
	private PblockRect			m_pRect;
	private PblockCoordsPanel	m_coordsPanel = null;
	private PblockLabel			m_pblockLabel;
	/**
	 * True while initGeneralPanel is filling the widgets. updateToolbar returns early while it is
	 * set.
	 */
	private boolean				m_initializing;
	private GridPanel			m_generalGridPanel;

	public PblockRectPropPanels(FloorplanTab fpTab, Component parent) {
		super(fpTab, parent);
	}

	@Override
	public void createPropertyPanels() {
		createGeneralPanel();
	}

	@Override
	public void initPropertyPanels(Selectable object) {
		// The selected object must be a PblockRect, or the cast throws.
		m_pRect = (PblockRect) object;
		createPanels();
		initGeneralPanel();

	}

	private void createGeneralPanel() {
		m_generalPanel = new JPanel(new BorderLayout());
		ScrollableGridPanel sgp = new ScrollableGridPanel();
		m_generalPanel.add(sgp);

		m_generalGridPanel = sgp.getGridPanel();

		int gridy = 0;

		m_pblockLabel = new PblockLabel(m_projTab, m_parent);
		HLabel label = new HLabel("Pblock: ");
		m_generalGridPanel.addComponent(0, gridy, label, false);
		m_generalGridPanel.addComponent(1, gridy, m_pblockLabel, true);

		++gridy;
		// Created with all-zero coordinates, which initGeneralPanel replaces later. The
		// constructor reads the device model from m_floorplan, so the floorplan must already be
		// set when this runs.
		m_coordsPanel = new PblockCoordsPanel(m_parent, null, m_floorplan, 0, 0, 0, 0);
		m_generalGridPanel.addComponent(0, gridy, m_coordsPanel, true);
	}

	private void initGeneralPanel() {
		m_initializing = true;
		if (m_pRect != null) {
			m_pblockLabel.init(m_pRect.getPblock());
			
			// Low X maps to left, low Y to top, high X to right and high Y to bottom, so top is
			// the smaller Y value.
			int left = m_pRect.getLowX();
			int top = m_pRect.getLowY();
			int right = m_pRect.getHighX();
			int bottom = m_pRect.getHighY();
			if (m_coordsPanel != null) {
				// The rectangle's coordinates are always loaded as editable.
				m_coordsPanel.init(left, top, right, bottom, true);		
			}

		}
		m_initializing = false;
		updateToolbar();
	}

	@Override
	public int getNumOfPanels() {
		return NUM_OF_PANELS;
	}

	@Override
	public JPanel getPanel(int panelIdx) {
		JPanel panel = null;

		switch (panelIdx) {
		case GENERAL_PANEL:
			panel = m_generalPanel;
			break;
		default:
			super.getPanel(panelIdx);
			break;
		}
		return panel;
	}

	@Override
	public String getPanelTitle(int panelIdx) {
		String title = null;

		switch (panelIdx) {
		case GENERAL_PANEL:
			title = "General";
			break;
		default:
			super.getPanelTitle(panelIdx);
			break;
		}
		return title;
	}


	@Override
	public HResource getPanelResource(int panelIdx) {
		HResource resource = null;
		if (panelIdx == GENERAL_PANEL) {
			String tip = "General";
			resource = PAResourceOtoP.PblockRectPropPanels_GENERAL;
		} else {
			resource = super.getPanelResource(panelIdx);
		}
		return resource;
	}

	public boolean canSaveProperties() {
		return true;
	}

	public boolean saveProperties() {
		// Short-circuits: with no coordinates panel this returns false without a dialog. Otherwise
		// checkLocationAndSize shows its own error dialog on rejection.
		boolean ok = m_coordsPanel != null && m_coordsPanel.checkLocationAndSize();
		if (ok) {
			int left = m_coordsPanel.getLeft();
			int top = m_coordsPanel.getTop();
			int right = m_coordsPanel.getRight();
			int bottom = m_coordsPanel.getBottom();			

			Pblock pblock = m_pRect.getPblock();
			
			// The ints are narrowed to short, and the arguments follow the same (right, bottom,
			// left, top) order as oldTileRect below, so both rectangles are built alike.
			ShortIntRectangle newRect = new ShortIntRectangle((short) right, (short) bottom, (short) left, (short) top);
			
			PblockResizingRect pblockResizingRect = new PblockResizingRect(m_floorplan, pblock, 0);

			short oldleft = m_pRect.getLowX();
			short oldright = m_pRect.getHighX();
			short oldtop = m_pRect.getLowY();
			short oldbottom = m_pRect.getHighY();

			ShortIntRectangle oldTileRect = new ShortIntRectangle(oldright, oldbottom, oldleft, oldtop);
			// The resizing helper collects its locations from the old rectangle before the editor
			// resizes from old to new.
			pblockResizingRect.collectLocs(oldTileRect);
		
			PblockUcfEditor ucfEditor = new PblockUcfEditor();
			Frame frame = JideSwingUtilities.getFrame(m_parent);
			// Resize dialogs are parented to the frame that encloses m_parent.
			ucfEditor.resize(null, frame, m_floorplan, pblock, oldTileRect, newRect, pblockResizingRect);
		}

		return ok;
	}	

	@Override
	public void updateToolbar(int panel) {
		updateToolbar();

	}

	@Override
	protected boolean isDesignObject() {
		return true;
	}

	@Override
	public void onApply(int panel) {
		// The result of saveProperties is not checked. After a rejected edit, the reload below
		// puts the rectangle's stored coordinates back into the spinners.
		if (panel == GENERAL_PANEL) {	    	
			saveProperties();	    	
			initPropertyPanels(m_pRect); // re-init to show current value
		} else  {
			super.onApply(panel);
		}
		updateToolbar();
		
	}

	@Override
	public void onCancel(int panel) {
		// Every panel index reloads from the stored rectangle, which throws away unsaved spinner
		// edits.
		initPropertyPanels(m_pRect);
		updateToolbar();
	}

	private void updateToolbar() {
		if (m_initializing) {
			return;
		}		
	}
	
	@Override
	public boolean isModified(int panelIdx) {
		// The general panel counts as modified when any spinner differs from the coordinates last
		// loaded or accepted.
		if (panelIdx == GENERAL_PANEL) {
			return m_coordsPanel != null && m_coordsPanel.isModified();
		}
		return super.isModified(panelIdx);
	}


}
