/*
 * Synth variant of the flow navigator renderer: insets and borders come from HFlowNavigator
 * UIManager keys, regular rows are centred vertically, and environment node text is upper case.
 * After the base renderer has built a row, this class narrows the icon gap and bolds design nodes
 * that have designs. updateOnRollover then chooses plain or bold for the current state and
 * rebuilds the HTML text. Preferred width is measured on a separate bold HLabel, so the width fits
 * the bold form of the text.
 */
package ui.views.task.flownavigator.renderer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;

import ui.icon.HIcon;
import ui.utils.html.HtmlUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.views.task.PlanAheadTab;
import ui.views.task.flownavigator.FlowNavigatorTreeModel;

/*
 * Behaviour:
 * - a loaded and selected task is displayed bold
 * - top level nodes have no icon
 * - design nodes with at least one design are displayed bold
 */
public class FlowNavigatorSynthCellRenderer extends FlowNavigatorBaseCellRenderer
{
    public FlowNavigatorSynthCellRenderer(PlanAheadTab paTab)
    {
        super(paTab);
    }
    
    @Override
    protected int getTopNodeInset()
    {
        // Called from the base constructor; UIManager.getInt gives 0 when the key holds no
        // Integer.
        return UIManager.getInt("HFlowNavigator.topNode.inset");
    }

    @Override
    protected int getNodeInset()
    {
        return UIManager.getInt("HFlowNavigator.node.inset");
    }

    @Override
    protected Border getLabelBorder()
    {
        return UIManager.getBorder("HFlowNavigator.node.border");
    }
    
    @Override
    protected Border getTopLabelBorder()
    {
        return UIManager.getBorder("HFlowNavigator.node.top.border");
    }
    
    
    @Override
    protected Font getTopNodeFont()
    {
        return super.getTopNodeFont();
    }
    
    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
    {
        // The scaled gap of 7 replaces the ICON_TEXT_GAP of 9 set by the base pass.
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        setIconTextGap(SwingUtils.scaleSize(7f));

        if (value instanceof FlowNavigatorTreeModel.FlowBaseNode)
        {
            FlowNavigatorTreeModel.FlowBaseNode node = (FlowNavigatorTreeModel.FlowBaseNode)value;
            if (node instanceof FlowNavigatorTreeModel.FlowDesignNode)
            {
                FlowNavigatorTreeModel.FlowDesignNode designNode = (FlowNavigatorTreeModel.FlowDesignNode)node;
                int count = designNode.getDesignCount();
                // Any design count bolds the row, while the base class appends the count only from
                // 2 upward.
                if (count > 0)
                {
                    setFont(getFont().deriveFont(Font.BOLD));
                }
            }
        }

        return this;
    }

    @Override
    protected void updateOnRollover()
    {
        boolean selectedTask = false;
        // Only environment nodes can be the selected task.
        if (m_value!= null && m_value instanceof FlowNavigatorTreeModel.FlowEnvNode)
        {
            selectedTask = ((FlowNavigatorTreeModel.FlowEnvNode)m_value).isSelectedTask();
        }
        
        // Both fonts derive from the current font, so the size set by the base pass is kept.
        Font boldFont = getFont().deriveFont(Font.BOLD);
        Font plainFont = getFont().deriveFont(Font.PLAIN);
        // Disabled and rolled-over rows are plain, and a loaded selected task is bold; any other
        // row keeps its font and only gets the label foreground.
        if (!isEnabled())
        {
            setFont(plainFont);
        }
        else if (m_rollover)
        {
            setFont(plainFont);
        }
        else if (m_isTaskLoaded && selectedTask)
        {
            setFont(boldFont);
        }
        else
        {
            setForeground(HColorUtils.getLabelForeground());
        }

        // The text is already HTML from the base pass, so its tags are stripped before rebuilding;
        // otherwise the markup would nest on every call.
        customizeLabel(HtmlUtils.stripHTMLSimple(getText()));
    }

    
    @Override
    protected ImageIcon getNodeIcon(FlowNavigatorTreeModel.FlowBaseNode node, boolean topNode)
    {
        if (topNode)
        {
            return null;
        }
        
        ImageIcon icon = super.getNodeIcon(node, topNode);
        // Non-design nodes without an icon get a dummy icon of the large size; design nodes may
        // stay without one.
        if (icon == null && !(node instanceof FlowNavigatorTreeModel.FlowDesignNode))
        {
            icon = HIcon.getDummyIcon(HIcon.getLargeSize());
        }
        
        return icon;
    }
    
    @Override
    protected void customizeLabel(String text)
    {
        if (m_isEnvironment)
        {
            // Environment names are shown in upper case before the base adds HTML.
            text = text.toUpperCase();
        }
        
        super.customizeLabel(text);
    }

    @Override
    protected int getTextAlignment()
    {
        return SwingConstants.CENTER;
    }

    @Override
    protected int getTopNodeTextAlignment()
    {
        return SwingConstants.BOTTOM;
    }
    
    
    @Override
    public Dimension getPreferredSize()
    {
        Dimension size = super.getPreferredSize();
        // Project manager environments use the regular row height instead of the top node height.
        if (m_isProjectManagerEnv)
        {
            size = new Dimension(size.width, REGULAR_NODE_HEIGHT);
        }
        
        if (m_isEnvironment)
        {
            String text = getText().toUpperCase();
            HLabel l = new HLabel(text, getIcon(), SwingConstants.LEADING);
            l.setFont(l.getFont().deriveFont(Font.BOLD));
            l.setIconTextGap(ICON_TEXT_GAP);
            l.setBorder(getLabelBorder());
            int labelWidth = l.getPreferredSize().width + SwingUtils.scaleSize(9f);
            return new Dimension(labelWidth, size.height);
        }
        else
        {
            String text = getText();
            HLabel l = new HLabel(text, getIcon(), SwingConstants.LEADING);
            l.setFont(l.getFont().deriveFont(Font.BOLD));
            l.setIconTextGap(ICON_TEXT_GAP);
            l.setBorder(getLabelBorder());
            int labelWidth = l.getPreferredSize().width + SwingUtils.scaleSize(7f);
            return new Dimension(labelWidth, size.height);
        }
    }

    /**
     * Empty, so no rollover band is painted.
     */
    @Override
    protected void paintBackground(Graphics g, Rectangle bounds)
    {
    }

    
}
