/*
 * Base class for every navigator tree node, wrapping a Selectable in an HTreeNode. By default,
 * activating a node opens its report unless a long task is running, and the caption and info text
 * come from the selectable. A default node has no file or icon, does not auto-expand, and can be
 * selected and highlighted. Subclasses supply the popup menu, report access and reload behaviour,
 * and override the defaults they need.
 */
package ui.frank.navigator.helper;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.ImageIcon;

import ui.data.Selectable;
import ui.frank.report.helper.FrankReport;
import ui.menu.HPopupMenu;
import ui.utils.HSystem;
import ui.utils.swing.tree.HXTree;
import ui.utils.swing.tree.model.HTreeNode;

public abstract class FrankNavigatorNode extends HTreeNode {

    public FrankNavigatorNode(Selectable selectable) {
        super(selectable);
    }

    public void actionPerformed(ActionEvent e, HXTree tree) {
        // Activation is ignored while a long task runs, so openReport is never started on top of
        // it.
        if(HSystem.isLongTaskRunning()) {
            return;
        }
        openReport();
    }

    public abstract void doRightMousePopup(MouseEvent e, HXTree tree, HPopupMenu menu);

    public String getCaption() {
        return getSelectable().getName();
    }

    public String getInfo(boolean html) {
        return getSelectable().getInfo(html);
    }

    public File getFile() {
        return null;
    }

    public ImageIcon getIcon() {
        return null;
    }

    public boolean hasFile() {
        // True only when getFile returns a non-null file that exists on disk. getFile is called
        // twice, so an override is evaluated twice.
        return getFile() != null && getFile().exists();
    }

    public abstract FrankReport getReport();

    public abstract FrankReport openReport();

    public abstract boolean needsReload();

    public abstract void reload();

    public boolean shouldExpand() {
        return false;
    }

    public boolean canSelect() {
        return true;
    }

    public boolean canHighlight() {
        return true;
    }

    public boolean isEnabled() {
        return true;
    }
}
