/*
 * Supplies the look of a JIDE popup: a background colour from HColorUtils, applied when defaults
 * are installed and on each later change, and a single title bar on the north side. That title bar
 * is kept in a field so getGripper can hand it back as the drag handle when the popup is movable.
 */
package ui.utils.jide.popup;

import com.jidesoft.plaf.basic.BasicJidePopupUI;
import com.jidesoft.popup.JidePopup;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

import ui.utils.swing.color.HColorUtils;

public class HPopupUI extends BasicJidePopupUI {

    private Color m_backgroundColor = HColorUtils.getPopupBackgroundColor();

    private HPopupTitle m_titlePane;

    public HPopupUI(JidePopup popup) {
        super(popup);
    }

    @Override
    protected void installDefaults() {
        super.installDefaults();
        // The colour field is set before this runs, so the popup gets the stored colour.
        _popup.setBackground(getBackgroundColor());
    }

    public Color getBackgroundColor() {
        return m_backgroundColor;
    }

    public void setBackgroundColor(Color color) {
        m_backgroundColor = color;
        _popup.setBackground(m_backgroundColor);
    }

    protected JComponent createNorthPane(JidePopup w) {
        // A title bar exists only when the gripper sits at NORTH; otherwise no north pane is made
        // and m_titlePane stays null.
        if (w.getGripperLocation() == SwingConstants.NORTH) {
            m_titlePane = getTitleComponent();
            return m_titlePane;
        }
        return null;
    }

    /**
     * Subclasses can override this to supply another title bar; here the title text is fixed.
     */
    protected HPopupTitle getTitleComponent() {
        return new HPopupTitle("Popup", null);
    }

    protected JComponent createSouthPane(JidePopup w) {
        return null;
    }

    protected JComponent createWestPane(JidePopup w) {
        return null;
    }

    protected JComponent createEastPane(JidePopup w) {
        return null;
    }

    @Override
    public Component getGripper() {
        // Returns null when the popup is not movable, or when no north title bar was created.
        return _popup.isMovable() ? m_titlePane : null;
    }


}
