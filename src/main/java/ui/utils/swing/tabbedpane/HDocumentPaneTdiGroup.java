/*
 * Gives HDocumentPane its tab buttons: each no-focus button the tabbed pane asks for becomes an
 * HNoFocusButton backed by an HNoFocusButtonHelper built for the same button type. The helper
 * supplies the icon, visibility, x position, preferred size and painting, and JIDE's own icon and
 * size are used whenever the helper returns null.
 */
package ui.utils.swing.tabbedpane;

import com.jidesoft.document.TdiGroup;
import com.jidesoft.swing.JideTabbedPane;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;

import ui.utils.swing.button.HNoFocusButtonHelper;

// Tab group whose tab buttons are drawn, shown and placed through HNoFocusButtonHelper.
class HDocumentPaneTdiGroup extends TdiGroup
{
    final HDocumentPane documentPane;
    
    HDocumentPaneTdiGroup(final HDocumentPane documentPane)
    {
        super();
        this.documentPane = documentPane;
    }
    
    /**
     * Called by the tabbed pane once for each button it needs, with that button's type.
     */
    @Override
    public JideTabbedPane.NoFocusButton createNoFocusButton(int type) 
    { 
        return new HNoFocusButton(type);
    }

    class HNoFocusButton extends JideTabbedPane.NoFocusButton
    {
        private final HNoFocusButtonHelper m_helper;

        public HNoFocusButton(int type) {
            super(type);
            m_helper = new HNoFocusButtonHelper(type);
        }

        @Override
        public Icon getIcon() {
            return m_helper.getIcon() == null ? super.getIcon() : m_helper.getIcon();
        }

        @Override
        public boolean isVisible() {
            // Shown only when the helper accepts this type and JIDE also has the button visible.
            return m_helper.isVisibleType() && super.isVisible();
        }

        @Override
        public void setBounds(int x, int y, int width, int height) {
            // Only the x coordinate is remapped by the helper; y, width and height pass through
            // unchanged.
            super.setBounds(m_helper.getXBounds(x), y, width, height);
        }

        @Override
        public Dimension getPreferredSize() {
            return m_helper.getPreferredSize() == null ? super.getPreferredSize() : m_helper.getPreferredSize();
        }

        @Override
        protected void paintComponent(Graphics g) {
            // Buttons with an icon are drawn entirely by the helper and skip the state reset
            // below.
            if (getIcon() != null) {
                m_helper.paintComponentWithIcon(this, g, isEnabled(), isMouseOver(), isMousePressed(),
                        isShowCloseButtonOnMouseOver(), getWidth(), getHeight(), getTabPlacement(), false);
                return;
            }

            // A disabled button drops its hover and pressed flags, so it is not drawn highlighted
            // and does not keep stale state once it is enabled again.
            if (!isEnabled()) {
                setMouseOver(false);
                setMousePressed(false);
            }

            m_helper.paintComponent(g, isEnabled(), isMouseOver(), isMousePressed(),
                    isShowCloseButtonOnMouseOver(), getWidth(), getHeight(), getTabPlacement());
        }
    }
}
