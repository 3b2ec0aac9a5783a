/*
 * Navigator node for a directory, holding its full path as the name of an HFolder. It has no
 * report, file, popup entries or reload behaviour, always expands, and cannot be selected or
 * highlighted. Its caption is the last path segment, with the parent path in parentheses when the
 * tree parent is not another DirNode. Child directories are looked up by name through HTreeUtils.
 */
package ui.frank.navigator.node;

import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.ImageIcon;

import ui.data.RDISelectableType;
import ui.data.common.HFolder;
import ui.frank.navigator.helper.FrankNavigatorNode;
import ui.frank.report.helper.FrankReport;
import ui.icon.HIcon;
import ui.menu.HPopupMenu;
import ui.utils.Strings;
import ui.utils.swing.tree.HTreeUtils;
import ui.utils.swing.tree.HXTree;

public class DirNode extends FrankNavigatorNode {

    public DirNode(String path) {
        super(new HFolder(RDISelectableType.NONE, path));
    }

    @Override
    public String getCaption() {
        // For "/a/b" under a non-DirNode parent, the caption is "b (/a)"; under a DirNode parent
        // it is just "b".
        File file = new File(getSelectable().getName());
        String caption = file.getName();
        if(Strings.isValid(file.getParent()) && showPath())
            caption += " (" + file.getParent() + ")";

        // A path with an empty last segment, such as "/", falls back to the full path.
        if(!Strings.isValid(caption))
            caption = file.getPath();

        return caption;
    }

    private boolean showPath() {
        // A node with no tree parent also gets no path suffix.
        return getParent() != null && !(getParent() instanceof DirNode);
    }

    @Override
    public ImageIcon getIcon() {
        return HIcon.OPENED_FOLDER.getSmallIcon();
    }


    /**
     * This is the full path of the directory
     *
     * @return Path of folder
     */
    public String getName() {
        return getSelectable().getName();
    }

    public boolean hasChild(String name) {
        return getChild(name) != null;
    }

    public DirNode getChild(String name){
       // hasChild treats a null result here as no child with that name.
       return (DirNode) HTreeUtils.findChildNode(this, name);
    }

    @Override
    public void doRightMousePopup(MouseEvent e, HXTree tree, HPopupMenu menu) { }

    @Override
    public FrankReport getReport() {
        return null;
    }

    @Override
    public FrankReport openReport() {
        return null;
    }

    @Override
    public void reload() {

    }

    @Override
    public boolean needsReload() {
        return false;
    }

    @Override
    public boolean shouldExpand() {
        return true;
    }

    @Override
    public boolean canSelect() {
        return false;
    }

    @Override
    public boolean canHighlight() {
        return false;
    }
}
