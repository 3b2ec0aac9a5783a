/*
 * Opens an information popup near the mouse pointer for a clicked address-path item. The first
 * element of a Pair tag decides the content. An interface, a remapping IP block or a pair of nodes
 * each get an AddrPathInfoPopupPanel built with the stored RSBAddrPath and a matching title. Any
 * other object, or an IP block without a remap, shows nothing.
 */
package ui.views.systembuilder.addrpath.graph;

import com.yworks.yfiles.graph.INode;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.MouseInfo;
import java.awt.Point;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import ui.data.systembuilder.RSBAddrPath;
import ui.data.systembuilder.RSBBaseInterface;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.popup.HPopup;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HPanel;
import ui.views.systembuilder.addrpath.model.Tooltip;
import ui.views.systembuilder.addrpath.node.BlockIPNode;

public class AddrPathGraphPopupBuilder {

    private RSBAddrPath m_rsbAddrPath;

    private static final String REMAP_STR = "Remap";
    private static final String ALIAS_STR = "Alias";

    public AddrPathGraphPopupBuilder(RSBAddrPath addrPath) {
        m_rsbAddrPath = addrPath;
    }

    /**
     * Only a Pair is inspected; the cast assumes its second element is a Tooltip, but only the
     * first element is read here.
     */
    public void showInfoPopup(Object obj, Component parent) {
        RSBBaseInterface baseInterface = null;
        BlockIPNode blockIPNode = null;
        INode[] nodes = null;
        if (obj instanceof Pair<?, ?>) {
            Pair<Object, Tooltip> pair = (Pair<Object, Tooltip>) obj;
            if (pair.getObj1() instanceof RSBBaseInterface) {
                baseInterface = (RSBBaseInterface) pair.getObj1();
            } else if (pair.getObj1() instanceof BlockIPNode) {
                blockIPNode = (BlockIPNode) pair.getObj1();
            } else if (pair.getObj1() instanceof INode[]) {
                nodes = (INode[]) pair.getObj1();
            }
        }

        if (baseInterface != null) {
            HPanel panel = new AddrPathInfoPopupPanel(baseInterface, m_rsbAddrPath);
            // Height is passed before width, matching the parameter order of createPopup.
            createPopup(panel, baseInterface.getName(), panel.getPreferredHeight(), panel.getPreferredWidth(), parent);
        } else if (blockIPNode != null && blockIPNode.hasRemap()) {
            HPanel panel = new AddrPathInfoPopupPanel(blockIPNode.getMasterInterface(),
                    blockIPNode.getSlaveInterface(), blockIPNode.hasRemap(), m_rsbAddrPath);
            createPopup(panel, REMAP_STR, panel.getPreferredHeight(), panel.getPreferredWidth(), parent);
        } else if (nodes != null) {
            HPanel panel = new AddrPathInfoPopupPanel(nodes[0], nodes[1], true, m_rsbAddrPath);
            createPopup(panel, ALIAS_STR, panel.getPreferredHeight(), panel.getPreferredWidth(), parent);
        }

    }

    private void createPopup(HPanel panel, String title, int preferredHeight, int preferredWidth, Component parent) {
        HPopup popup = new HPopup(title, parent);

        JPanel mainPanel = new JPanel(new BorderLayout());
        mainPanel.add(panel, BorderLayout.CENTER);
        JScrollPane scrollPane = new JScrollPane(mainPanel);

        popup.setContent(scrollPane);
        // Sizes from the panel are scaled for the display before being applied.
        popup.setPreferredHeight(SwingUtils.scaleSize(preferredHeight));
        popup.setPreferredWidth(SwingUtils.scaleSize(preferredWidth));
        Point pt = MouseInfo.getPointerInfo().getLocation();
        // The popup opens at the current pointer position, 5 pixels to the right and 5 pixels up.
        popup.show(pt.x + 5, pt.y - 5);
    }
}
