/*
 * Is a docking frame container that reports a fixed focus color and builds its own tab buttons.
 * Each HNoFocusButton it creates hands its icon, visibility, position, preferred size and painting
 * to an HNoFocusButtonHelper built from the same type, and uses JIDE's behaviour wherever the
 * helper returns null. Painting reads the enclosing container's close-on-hover setting and tab
 * placement on every call, which is why the button is an inner, non-static class.
 */
package ui.utils.jide;

import com.jidesoft.docking.DockingManager;
import com.jidesoft.docking.FrameContainer;
import com.jidesoft.swing.JideTabbedPane;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;

import ui.utils.swing.button.HNoFocusButtonHelper;

/**
 * A customized frame container with its own focus color and no-focus
 * buttons.
 */
public class HWorkspaceFrameContainer extends FrameContainer {

	public HWorkspaceFrameContainer(DockingManager dockingManager) {
		super(dockingManager);
	}

	public HWorkspaceFrameContainer(DockingManager dockingManager,
			int tabPlacement, int tabLayoutPolicy) {
		super(dockingManager, tabPlacement, tabLayoutPolicy);
	}

	public Color getFocusColor() {
		// Returns a new Color object with the same RGB on every call.
		return new Color(126, 236, 119);
	}

	public JideTabbedPane.NoFocusButton createNoFocusButton(int type) {
		return new HNoFocusButton(type);
	}

	class HNoFocusButton extends JideTabbedPane.NoFocusButton {

		private final HNoFocusButtonHelper m_helper;

		public HNoFocusButton(int type) {
			super(type);
			m_helper = new HNoFocusButtonHelper(type);
		}

		public Icon getIcon() {
			return m_helper.getIcon() == null ? super.getIcon() : m_helper
					.getIcon();
		}

		public boolean isVisible() {
			// The button is visible only when the helper accepts its type and the superclass also
			// reports it visible.
			return m_helper.isVisibleType() && super.isVisible();
		}

		public void setBounds(int x, int y, int width, int height) {
			// Only x and y pass through the helper; width and height are kept as given.
			super.setBounds(m_helper.getXBounds(x), m_helper.getYBounds(y),
					width, height);
		}

		public Dimension getPreferredSize() {
			return m_helper.getPreferredSize() == null ? super
					.getPreferredSize() : m_helper.getPreferredSize();
		}

		protected void paintComponent(Graphics g) {
			// The helper paints icon buttons itself; without an icon, the helper draws the button
			// from the state flags.
			if (getIcon() != null) {
				m_helper.paintComponentWithIcon(this, g, isEnabled(),
						isMouseOver(), isMousePressed(),
						HWorkspaceFrameContainer.this.isShowCloseButtonOnMouseOver(),
						getWidth(), getHeight(),
						HWorkspaceFrameContainer.this.getTabPlacement(), false);
			} else {
				// Clearing the hover and pressed flags first means a disabled button always
				// reaches the helper with both set to false.
				if (!isEnabled()) {
					setMouseOver(false);
					setMousePressed(false);
				}
				m_helper.paintComponent(g, isEnabled(), isMouseOver(),
						isMousePressed(),
						HWorkspaceFrameContainer.this.isShowCloseButtonOnMouseOver(),
						getWidth(), getHeight(),
						HWorkspaceFrameContainer.this.getTabPlacement());
			}
		}
	}
}
