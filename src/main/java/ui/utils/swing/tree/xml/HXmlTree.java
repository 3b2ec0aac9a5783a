package ui.utils.swing.tree.xml;

// H8-SHELL (being written)
public class HXmlTree {
}
