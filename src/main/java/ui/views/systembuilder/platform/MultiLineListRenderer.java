/*
 * Renders String list entries as word-wrapping labels with an icon picked from the message's
 * severity prefix. The prefix is stripped from the text but still read by getIcon, which receives
 * the original value. Non-String values keep the default rendering from the superclass call.
 */
package ui.views.systembuilder.platform;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.UIManager;

import ui.icon.HIcon;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HStyledLabel;

class MultiLineListRenderer extends DefaultListCellRenderer {
    @Override
    public Component getListCellRendererComponent(JList list, Object value,
            int index, boolean isSelected, boolean cellHasFocus) {
        super.getListCellRendererComponent(
                list, value, index, isSelected, cellHasFocus);

        String msg = getStringValue(value);
        // Non-String entries return the component already set up by the superclass call.
        if(msg == null) return this;
        Icon icon = getIcon(value);
        // The list must sit two levels deep, e.g. in a scroll pane's viewport; with a grandparent
        // 300 wide and a 16-pixel icon this gives 284, then the gap and 9 more pixels come off
        // below.
        int listWidth = list.getParent().getParent().getWidth() - icon.getIconWidth();
        HStyledLabel label = new HStyledLabel(msg, icon);
        label.setPreferredWidth(listWidth - label.getIconTextGap() - 9);
        label.setLineWrap(true);
        label.setOpaque(true);
        label.setIcon(icon);
        label.setVerticalTextPosition(JLabel.TOP);
        if (isSelected) {
            label.setBackground(list.getSelectionBackground());
            label.setForeground(list.getSelectionForeground());
            Color lineColor = UIManager.getColor("Tree.selectionBorderColor");
            label.setBorder(
                BorderFactory.createCompoundBorder(
                    SwingUtils.createLineBorder(lineColor),
                    SwingUtils.createEmptyBorder(1, 1, 0, 5)));
        } else {
            label.setBackground(list.getBackground());
            label.setBorder(SwingUtils.createEmptyBorder(1, 1, 0, 5));
        }
        return label;
    }

    protected String getStringValue(Object value) {
        // "Error: disk full" becomes "disk full"; (?s) lets the match span newlines, and only the
        // text up to the first colon plus following spaces is removed, so "note: a:b" becomes
        // "a:b".
        if(value instanceof String string) {
            // strip a leading "Severity:" prefix, the icon shows it instead
            if (string.matches("(?s)^[^:]+:.*"))
                string = string.replaceFirst("[^:]+: *", "");
            return string;
        }
        return null;
    }

    protected Icon getIcon(Object value) {
        // Only reached for Strings, since getStringValue returned non-null; any message without an
        // Error or Warning prefix gets the information icon.
        String message = (String) value;
        if(message.startsWith("Error:"))
            return HIcon.ERROR.getSmallIcon();
        if(message.startsWith("Warning:"))
            return HIcon.WARNING.getSmallIcon();
        return HIcon.INFORMATION.getSmallIcon();
    }
}
