/*
 * Renderers for HCheckBoxTree rows that draw each row's check icon and tell the tree where that
 * icon lies in a cell. The default renderer puts the check icon in place of the usual icon. It
 * finds the icon's box by laying out the label at the cell's size. The label variant joins the
 * check icon with a folder icon for non-leaf rows and narrows the hit box to the check part, so
 * only that part toggles the row.
 */
package ui.utils.swing.tree.checkboxtree;

import com.jidesoft.tree.StyledTreeCellRenderer;

import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import ui.icon.HIcon;
import ui.utils.swing.layers.LayerImageFactory;

public class HCheckBoxTreeRenderer {

    /**
     * Takes a cell's bounds in tree coordinates and returns the check icon's box in the same
     * coordinates.
     */
    public interface ICheckIconContainer {
        Rectangle getCheckIconRectangle(Rectangle cellBounds);
    }

    public static class CheckBoxLabelTreeRenderer extends DefaultCheckBoxTreeRenderer {
        public CheckBoxLabelTreeRenderer(HCheckBoxTree tree) {
            super(tree);
        }

        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
            boolean leaf, int row, boolean hasFocus) {
            super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);

            // If no path matches the row, checkBox stays null and only the folder icon, or
            // nothing, is shown.
            TreePath path = m_tree.getPathForRow(row);
            Icon checkBox = null;
            if (path != null) {
                checkBox = m_tree.getCheckBoxIcon(path);
            }
            // Only non-leaf rows get a folder icon; it is drawn after the check icon in one
            // combined icon.
            Icon labelIcon = getIcon(value, expanded, leaf, row);
            if (labelIcon != null) {
                setIcon(LayerImageFactory.getDoubleIcon(checkBox, labelIcon));
            } else {
                setIcon(checkBox);
            }

            setText(getText(value, expanded, leaf, row));

            return this;
        }

        // Limits the hit area to the checkbox part of the combined icon.
        @Override
        public Rectangle getCheckIconRectangle(Rectangle cellBounds) {
            TreePath path = m_tree.getPathForLocation(cellBounds.x, cellBounds.y);
            Icon checkIcon = m_tree.getCheckBoxIcon(path);
            Rectangle iconRect = super.getCheckIconRectangle(cellBounds);
            if (checkIcon != null) {
                // The width is cut to the check icon's own width, so a click on the folder part
                // misses. Example: a combined icon 32 wide with a 16-wide check icon gives a
                // 16-wide hit box.
                iconRect.setSize(checkIcon.getIconWidth(), iconRect.height);
            }
            return iconRect;
        }

        public Icon getIcon(Object value, boolean expanded, boolean leaf, int row) {
            if (!leaf) {
                return (expanded ? HIcon.OPENED_FOLDER : HIcon.CLOSED_FOLDER).getSmallIcon();
            }
            return null;
        }

        public String getText(Object value, boolean expanded, boolean leaf, int row) {
            return value != null ? value.toString() : null;
        }
    }

    public static class DefaultCheckBoxTreeRenderer extends StyledTreeCellRenderer implements ICheckIconContainer {
        protected HCheckBoxTree m_tree;

        public DefaultCheckBoxTreeRenderer(HCheckBoxTree tree) {
            m_tree = tree;
        }

        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
            boolean leaf, int row, boolean hasFocus) {
            super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
            TreePath path = m_tree.getPathForRow(row);
            // Any row with a path gets the check icon, because HCheckBoxTree.getState never
            // returns null.
            if (path != null && m_tree.getState(path) != null) {
                setIcon(m_tree.getCheckBoxIcon(path));
            }
            return this;
        }

        @Override
        public Rectangle getCheckIconRectangle(Rectangle cellBounds) {
            // Sizes the renderer to the cell so layoutCompoundLabel places the text and icon the
            // renderer currently holds the way that cell would draw them.
            setBounds(cellBounds);
            Rectangle viewR = new Rectangle(this.getSize());
            Rectangle iconR = new Rectangle();
            Rectangle textR = new Rectangle();
            SwingUtilities.layoutCompoundLabel(this, this.getFontMetrics(this.getFont()), this.getText(), this.getIcon(),
                this.getVerticalAlignment(), this.getHorizontalAlignment(), this.getVerticalTextPosition(),
                this.getHorizontalTextPosition(), viewR, iconR, textR, this.getIconTextGap());
            // The icon box is relative to the renderer, so it is shifted by the cell origin.
            // Example: icon at (2,0) in a cell at (40,18) gives (42,18).
            iconR.translate(cellBounds.x, cellBounds.y);
            return iconR;
        }
    }
}
