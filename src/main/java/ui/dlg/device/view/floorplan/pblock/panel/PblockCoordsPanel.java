/*
 * Shows four spinners for the left, top, right and bottom edges of a Pblock rectangle and checks
 * that their values form a legal rectangle on the device. Left and right are bounded by the device
 * model's center column range, and top and bottom by its center row range. The four int fields
 * hold the last accepted coordinates. The constructor and init set them, and checkLocationAndSize
 * copies the spinner values into them only when Pblock.isLegalRectangle accepts them. isModified
 * compares the live spinners against them, and the getters return them, so callers should validate
 * before reading.
 */
package ui.dlg.device.view.floorplan.pblock.panel;

import java.awt.Component;

import javax.swing.event.ChangeListener;

import ui.data.Floorplan;
import ui.data.device.model.DeviceModel;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.PAResourceOtoP;
import ui.utils.HSystem;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.spinner.HSpinner;

public class PblockCoordsPanel extends GridPanel {
	private Floorplan m_floorplan;
	/**
	 * Last accepted coordinates: the baseline for isModified and the values the getters return,
	 * which can differ from what the spinners currently show.
	 */
	private int m_left, m_top, m_right, m_bottom;
	private HSpinner m_leftNF;
	private HSpinner m_topNF;
	private HSpinner m_rightNF;
	private HSpinner m_bottomNF;
	
	
	/**
	 * The floorplan must be non-null and have a device model, because the spinner bounds are read
	 * from it below. A null title leaves the panel without a titled border.
	 */
	public PblockCoordsPanel(Component parent, String title, Floorplan floorplan, int left, int top, int right,
			int bottom) {
		super(true);
		m_floorplan = floorplan;

		m_left = left;
		m_right = right;
		m_top = top;
		m_bottom = bottom;

		GridPanel gp = this;
		if (title != null) {
			setBorder(new HTitledBorder(title));
		}
		int gridx = 0;
		int gridy = 0;
		DeviceModel deviceModel = m_floorplan.getDeviceModel();
		// Each spinner is clamped to the device's center grid. For example, with center columns
		// 1..100, the left and right spinners only accept 1..100.
		int maxRow = deviceModel.getMaxCenterRow();
		int maxColumn = deviceModel.getMaxCenterColumn();
		int minRow = deviceModel.getMinCenterRow();
		int minColumn = deviceModel.getMinCenterColumn();
		String tip, propName;
		boolean editable = true;

		tip = "Left Spinner";
		// Each label is the Pblock property name followed by ": ", taken from
		// Pblock.getPropertyName.
		propName = Pblock.getPropertyName(2) + ": ";
		m_leftNF = gp.createSpinner(gridx, gridy, propName, null, PAResourceOtoP.PblockCoordsPanel_LEFT_SPINNER, minColumn, maxColumn, m_left,
				editable, true);
		++gridy;
		tip = "Top Spinner";
		propName = Pblock.getPropertyName(3) + ": ";
		m_topNF = gp.createSpinner(gridx, gridy, propName, null, PAResourceOtoP.PblockCoordsPanel_TOP_SPINNER, minRow, maxRow, m_top, editable,
				true);
		++gridy;
		tip = "Right Spinner";
		propName = Pblock.getPropertyName(4) + ": ";
		m_rightNF = gp.createSpinner(gridx, gridy, propName, null, PAResourceOtoP.PblockCoordsPanel_RIGHT_SPINNER, minColumn, maxColumn,
				m_right, editable, true);
		++gridy;
		tip = "Bottom Spinner";
		propName = Pblock.getPropertyName(5) + ": ";
		m_bottomNF = gp.createSpinner(gridx, gridy, propName, null, PAResourceOtoP.PblockCoordsPanel_BOTTOM_SPINNER, minRow, maxRow,
				m_bottom, editable, true);
		++gridy;
	}

	/**
	 * Loads new coordinates into the spinners, passes canEdit to each one, and resets the
	 * baseline. isModified then returns false until the user changes a spinner.
	 */
	public void init(int left, int top, int right, int bottom, boolean canEdit) {
		setSpinner(m_leftNF, left, PAResourceOtoP.PblockCoordsPanel_LEFT_SPINNER, canEdit);
		setSpinner(m_topNF, top, PAResourceOtoP.PblockCoordsPanel_TOP_SPINNER, canEdit);
		setSpinner(m_rightNF, right, PAResourceOtoP.PblockCoordsPanel_RIGHT_SPINNER, canEdit);
		setSpinner(m_bottomNF, bottom, PAResourceOtoP.PblockCoordsPanel_BOTTOM_SPINNER, canEdit);
		m_left = left;
		m_top = top;
		m_right = right;
		m_bottom = bottom;
	}

	public boolean checkLocationAndSize() {
		boolean ok = true;
		// The spinner values are unboxed as Integer, so a spinner holding any other type would
		// throw ClassCastException here.
		int left = (Integer) m_leftNF.getValue();
		int top = (Integer) m_topNF.getValue();
		int right = (Integer) m_rightNF.getValue();
		int bottom = (Integer) m_bottomNF.getValue();
		
		DeviceModel deviceModel = m_floorplan.getDeviceModel(); 
		StringBuilder msg = new StringBuilder();
		// isLegalRectangle appends the reason for a rejection to msg, and that reason is shown at
		// the end of the error dialog.
		boolean isLegalLocation = Pblock.isLegalRectangle(deviceModel, left, top, right, bottom, msg);  
		if (!isLegalLocation) {
			ok = false;
			String errMsg = "Please specify a valid Pblock location: " + msg;
			HOptionPane.showMessageDialog(this, errMsg, HSystem.getAppName(), 0);
		} 
		// The baseline only moves on success. After a rejected edit, the getters still return the
		// old values and isModified stays true.
		if (ok) {
			m_left = left;
			m_top = top;
			m_right = right;
			m_bottom = bottom;
		}
		
		return ok;
	}

	public int getLeft() {
		return m_left;
	}
	public int getTop() {
		return m_top;
	}
	public int getRight() {
		return m_right;
	}
	public int getBottom() {
		return m_bottom;
	}

	/**
	 * True when any spinner differs from the last accepted value. For example, after init(10, 5,
	 * 20, 15) and the right spinner changed to 21, this returns true.
	 */
	public boolean isModified() {
		boolean modified = false;
		
		int left = (Integer) m_leftNF.getValue();
		int top = (Integer) m_topNF.getValue();
		int right = (Integer) m_rightNF.getValue();
		int bottom = (Integer) m_bottomNF.getValue();

		if (left != m_left || top != m_top || right != m_right || bottom != m_bottom) {
			modified = true;
		}
		
		return modified;
	}

	/**
	 * The same listener is registered on all four spinners, so it fires once for each spinner
	 * change.
	 */
	public void addChangeListener(ChangeListener cl) {
		m_topNF.addChangeListener(cl);
		m_leftNF.addChangeListener(cl);
		m_rightNF.addChangeListener(cl);
		m_bottomNF.addChangeListener(cl);
	}
	

}
