/*
 * Renders flow navigator tree rows with one reused label, while subclasses choose insets, borders,
 * fonts, alignment, icons and how the rollover band is painted. The constructor measures a sample
 * label to set the static row heights, which every instance then uses in getPreferredSize and in
 * paint. For each row getTreeCellRendererComponent resets the per-row flags, picks the icon, font
 * and border, and rewrites the text as HTML in customizeLabel. A later setRollover call flips the
 * rollover flag and lets updateOnRollover restyle the same row before it is painted.
 */
package ui.views.task.flownavigator.renderer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.tree.TreeCellRenderer;

import ui.icon.HIcon;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.views.task.DesignTask;
import ui.views.task.PlanAheadTab;
import ui.views.task.flownavigator.FlowNavigatorTreeModel;

public abstract class FlowNavigatorBaseCellRenderer extends JLabel implements TreeCellRenderer
{

    /**
     * Static and overwritten by every constructor, so the measurements of the most recently
     * created renderer apply to all instances.
     */
    public static int REGULAR_NODE_HEIGHT;
    public static int TOP_NODE_HEIGHT;

    /**
     * Pixel gap between icon and text for flow nodes; the Synth subclass also uses it when
     * measuring width.
     */
    public static final int ICON_TEXT_GAP = 9;
    protected PlanAheadTab m_paTab;
    
    private Font m_topNodeFont;
    private Font m_regularFont;
    /**
     * Per-row flags below are set in getTreeCellRendererComponent and read by getPreferredSize,
     * paint, customizeLabel and subclass hooks.
     */
    private boolean m_topNode;
    protected boolean m_selected;
    protected boolean m_rollover;
    private Border m_labelBorder;
    protected boolean m_isEnvironment;
    protected boolean m_isProjectManagerEnv;
    protected boolean m_isTaskLoaded;
    protected Object m_value;
    private Border m_topLabelBorder;
    
    public FlowNavigatorBaseCellRenderer(PlanAheadTab paTab)
    {
        m_paTab = paTab;
        
        // Fonts and borders must be loaded before the sample label is measured.
        updateUIDefaults();

        String tip = "";
        // Measured height plus inset gives each row height, e.g. a 20 pixel label with the default
        // insets 0 and 11 gives REGULAR_NODE_HEIGHT 20 and TOP_NODE_HEIGHT 31.
        JLabel l = new HLabel("XXX", HIcon.LAYOUT.getIcon(), SwingConstants.LEADING);
        l.setBorder(m_labelBorder);

        l.setFont(m_regularFont);
        REGULAR_NODE_HEIGHT = l.getPreferredSize().height + getNodeInset();

        l.setFont(m_topNodeFont);
        TOP_NODE_HEIGHT = l.getPreferredSize().height + getTopNodeInset();
    }

    /*
     * Top node insets
     */
    protected int getTopNodeInset()
    {
        // Extra pixels added to the measured label height for top rows.
        return 11;
    }
    
    
    protected int getNodeInset()
    {
        return 0;
    }

    @Override
    public void updateUI()
    {
        // The JLabel constructor already calls updateUI, so this runs once before the constructor
        // body and again on each look-and-feel change; row heights are not recomputed here.
        super.updateUI();

        updateUIDefaults();
    }
    
    private void updateUIDefaults()
    {
        String tip = "";
        // Taken from a fresh HLabel, because setFont is called on this label for every row and its
        // own font may be a derived one.
        m_regularFont = new HLabel().getFont();
        // Must come after m_regularFont is set, since the default top font returns it.
        m_topNodeFont = getTopNodeFont();

        m_labelBorder = getLabelBorder();
        m_topLabelBorder = getTopLabelBorder();
    }
    

    protected Font getTopNodeFont()
    {
        return m_regularFont;
    }

    protected Border getLabelBorder()
    {
        return SwingUtils.createEmptyBorder(3, 3, 3, 3);
    }

    protected Border getTopLabelBorder()
    {
        return getLabelBorder();
    }

    /**
     * Called after getTreeCellRendererComponent, which clears rollover, to restyle the row being
     * rendered.
     */
    public void setRollover(boolean enabled)
    {
        m_rollover = enabled;
        updateOnRollover();
    }

    protected void updateOnRollover()
    {
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
    {
        setOpaque(false);
        // A disabled tree shows the disabled icon for leaf, expanded or collapsed state; flow
        // nodes may still re-enable the label below.
        if (!tree.isEnabled())
        {
            setEnabled(false);
            if (leaf)
            {
                setDisabledIcon(getLeafIcon());
            }
            else if (expanded)
            {
                setDisabledIcon(getOpenIcon());
            }
            else
            {
                setDisabledIcon(getClosedIcon());
            }
        }
        else
        {
            setEnabled(true);
            if (leaf)
            {
                setIcon(getLeafIcon());
            }
            else if (expanded)
            {
                setIcon(getOpenIcon());
            }
            else
            {
                setIcon(getClosedIcon());
            }
        }

        String stringValue = tree.convertValueToText(value, selected, expanded, leaf, row, hasFocus);
        setText(stringValue);
        applyComponentOrientation(tree.getComponentOrientation());

        m_selected = selected;
        // Rollover is cleared for each row; only a later setRollover(true) turns it on.
        m_rollover = false;
        m_value = value;
        
        if (value instanceof FlowNavigatorTreeModel.FlowBaseNode)
        {
            FlowNavigatorTreeModel.FlowBaseNode node = (FlowNavigatorTreeModel.FlowBaseNode)value;
            // Flow nodes ignore the tree's enabled state: environment nodes are always enabled,
            // other nodes only when they can run in the tab.
            setEnabled(true);
            setIconTextGap(ICON_TEXT_GAP);
            if (!(node instanceof FlowNavigatorTreeModel.FlowEnvNode))
            {
                setEnabled(node.canRun(m_paTab));
            }

            int align = getTextAlignment();

            setVerticalAlignment(align);
            setBorder(m_labelBorder);
            m_topNode = isTopNode(tree, node);
            setFont(m_topNode ? m_topNodeFont : m_regularFont);

            // The label is reused across rows, so the node flags are reset before being set for
            // this node.
            m_isEnvironment = false;
            m_isTaskLoaded = false;
            m_isProjectManagerEnv = false;
            if (node instanceof FlowNavigatorTreeModel.FlowEnvNode)
            {
                m_isEnvironment = true;
                m_isProjectManagerEnv = ((FlowNavigatorTreeModel.FlowEnvNode)node).getTask() == DesignTask.PROJECT_MANAGER;
                m_isTaskLoaded = node.isTaskLoaded();

                setVerticalAlignment(getTopNodeTextAlignment());

                setBorder(m_topLabelBorder);
            }
            else if (node instanceof FlowNavigatorTreeModel.FlowDesignNode)
            {
                FlowNavigatorTreeModel.FlowDesignNode designNode = (FlowNavigatorTreeModel.FlowDesignNode)node;
                int count = designNode.getDesignCount();
                // A count of 2 or more is appended, e.g. "Design" with 3 designs becomes "Design
                // (3)", whose bracketed part customizeLabel greys.
                if (count > 1)
                {
                    setText(getText() + " (" + count + ")");
                }
            }
            
            // Replaces the leaf, open or closed icon chosen above.
            setIcon(getNodeIcon(node, m_topNode));

            customizeLabel(getText());
        }

        updateOnRollover();
        return this;
    }

    
    protected ImageIcon getNodeIcon(FlowNavigatorTreeModel.FlowBaseNode node, boolean topNode)
    {
        // A node without an icon gives null; top nodes always get null.
        ImageIcon icon = node.getIcon() != null ? node.getIcon().getLargeIcon() : null;
        if (topNode)
        {
            icon = null;
        }
        
        return icon;
    }
    

    protected int getTextAlignment()
    {
        return SwingConstants.BOTTOM;
    }
    
    protected int getTopNodeTextAlignment()
    {
        return SwingConstants.BOTTOM;
    }

    private boolean isAllChildrenDisabled(FlowNavigatorTreeModel.FlowBaseNode node)
    {
        // True only when the node has children and none of them can run; a childless node gives
        // false.
        boolean disabled = node.getChildCount() > 0;
        for (int i = 0; i < node.getChildCount(); i++)
        {
            FlowNavigatorTreeModel.FlowBaseNode child = (FlowNavigatorTreeModel.FlowBaseNode)node.getChildAt(i);
            if (child.canRun(m_paTab))
            {
                disabled = false;
                break;
            }
        }
        return disabled;
    }

    @Override
    public Dimension getPreferredSize()
    {
        // Width is the label width plus 4; height is one of the two static row heights, chosen by
        // whether the row is a top node.
        int labelWidth = super.getPreferredSize().width + 4;
        if (m_topNode)
        {
            return new Dimension(labelWidth, TOP_NODE_HEIGHT);
        }
        else
        {
            return new Dimension(labelWidth, REGULAR_NODE_HEIGHT);
        }
    }

    private boolean isTopNode(JTree tree, FlowNavigatorTreeModel.FlowBaseNode node)
    {
        // Top nodes are direct children of the model root; the root itself has no parent and is
        // never a top node.
        return node.getParent() != null && node.getParent().equals(tree.getModel().getRoot());
    }

    protected void customizeLabel(String text)
    {
        // Only top nodes whose task is loaded are bold.
        boolean bold = m_topNode && m_isTaskLoaded;
        String fontStyleS = bold ? "<b>" : "";
        String fontStyleF = bold ? "</b>" : "";

        StringBuilder str = new StringBuilder("<html>");

        if (isEnabled())
        {
            if (m_rollover)
            {
                String selectionColor = HColorUtils.getHyperlinkRolloverColorHex();
                str.append("<u><span style=\"color:" + selectionColor + "\">");
            }

            // Text from the first "(" onward is grey; "(" at index 0 counts as no split, e.g.
            // "Design (3)" gives plain "Design " and grey "(3)".
            int startIndex = text.indexOf("(");
            if (startIndex > 0)
            {
                str.append(fontStyleS).append(text.substring(0, startIndex)).append(fontStyleF);
                str.append("<span style=\"color:gray\">").append(text.substring(startIndex, text.length())).append("</span>");
            }
            else
            {
                str.append(fontStyleS).append(text).append(fontStyleF);
            }

            if (m_rollover)
            {
                str.append("</span></u>");
            }
        }
        else
        {
            // Disabled rows are grey in full, with no rollover underline.
            str.append(fontStyleS).append("<span style=\"color:gray\">").append(text).append("</span>").append(fontStyleF);
        }
        str.append("</html>");
        setText(str.toString());
    }

    public Icon getLeafIcon()
    {
        return HIcon.DUMMY.getIcon();
    }

    public Icon getOpenIcon()
    {
        return null;
    }

    public Icon getClosedIcon()
    {
        return null;
    }

    @Override
    public void paint(Graphics g)
    {
        // On a top row the band keeps the regular height and sits at the bottom, e.g. heights 31
        // and 20 put it at y 11 and make it 20 high.
        int imageOffset = -1;
        int width = getWidth();
        int height = getHeight();
        int y = 0;
        
        if (height == TOP_NODE_HEIGHT)
        {
            height = REGULAR_NODE_HEIGHT;
            y = TOP_NODE_HEIGHT - REGULAR_NODE_HEIGHT;
        }
        // Reduces to enabled and rolled over, whether the row is selected or not.
        if (isEnabled() && ((m_selected && m_rollover) || (m_rollover && !m_selected)))
        {
            // The band starts one pixel left of the label and is one pixel wider than it.
            Rectangle bgRect = new Rectangle(imageOffset, y, width - imageOffset, height);
            paintBackground(g, bgRect);
        }
        super.paint(g);
    }

    protected abstract void paintBackground(Graphics g, Rectangle bounds);

}
