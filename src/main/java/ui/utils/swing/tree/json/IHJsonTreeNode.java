/*
 * Mouse hooks for JSON tree nodes: double-click handling and a popup over a parent component.
 */
package ui.utils.swing.tree.json;

import java.awt.Component;
import java.awt.event.MouseEvent;

public interface IHJsonTreeNode {

    public void processDoubleClick(MouseEvent e);

    public void showPopup(MouseEvent e, Component parent);

}
