/*
 * Renders flow navigator tree rows in the upgraded style. It takes insets and borders from
 * UIManager keys, uses a small strong font for environment nodes, wraps the text in HTML colors
 * when the row is hovered, puts a placeholder where an icon is missing, and measures its preferred
 * width from a throwaway label. getTreeCellRendererComponent lets the base renderer set up the row
 * and then adjusts it. updateOnRollover rewrites the text from the inherited m_value, m_rollover
 * and m_isTaskLoaded fields.
 */
package ui.views.task.flownavigator.renderer;

import com.jidesoft.plaf.UIDefaultsLookup;

import java.awt.Color;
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
import ui.utils.lnf.HFontUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.views.task.PlanAheadTab;
import ui.views.task.flownavigator.FlowNavigatorTreeModel;

public class FlowNavigatorUpgradedCellRenderer extends FlowNavigatorBaseCellRenderer {

	public FlowNavigatorUpgradedCellRenderer(PlanAheadTab tab) {
		super(tab);
	}

	@Override
	protected int getTopNodeInset() {
		return UIManager.getInt("HFlowNavigator.topNode.inset");
	}

	@Override
	protected int getNodeInset() {
		return UIManager.getInt("HFlowNavigator.node.inset");
	}

	@Override
	protected Border getLabelBorder() {
		return UIManager.getBorder("HFlowNavigator.node.border");
	}

	@Override
	protected Border getTopLabelBorder() {
		return UIManager.getBorder("HFlowNavigator.node.top.border");
	}

	@Override
	protected Font getTopNodeFont() {
		return super.getTopNodeFont();
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
			boolean leaf, int row, boolean hasFocus) {
		// The base call must come first, since it sets the text, icon and font that the lines
		// below then override.
		super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		setIconTextGap(SwingUtils.scaleSize(10F));
		// Only environment nodes switch to the small strong body font; every other node keeps the
		// font the base call chose.
		if (value instanceof FlowNavigatorTreeModel.FlowEnvNode)
			setFont(HFontUtils.getBodySmallStrong());
		return this;
	}

	@Override
	protected void updateOnRollover() {
		// selectedTask stays false for anything that is not an environment node, so those rows
		// always get the normal label foreground.
		boolean selectedTask = false;
		if (m_value != null && m_value instanceof FlowNavigatorTreeModel.FlowEnvNode) {
			selectedTask = ((FlowNavigatorTreeModel.FlowEnvNode) m_value).isSelectedTask();
		}
		if (m_isTaskLoaded && selectedTask)
			this.setForeground(getSelectedColorForeground());
		else
			setForeground(HColorUtils.getLabelForeground());
		// The text may already hold markup from an earlier pass, so it is passed through
		// stripHTMLSimple before fresh markup is wrapped around it.
		String text = HtmlUtils.stripHTMLSimple(this.getText());
		StringBuilder str = new StringBuilder("<html>");
		if (this.isEnabled()) {
			if (m_rollover) {
				String selectionColor = HColorUtils.getHexName(this.getSelectedColorForeground());
				str.append("<span style=\"color:" + selectionColor + "\">");
			}
			// A trailing parenthesised part is greyed, so "Build (3)" becomes "Build " in the
			// normal color plus "(3)" in gray. A text with no "(" (index -1), or one that starts
			// with "(" (index 0), is appended whole.
			int startIndex = text.indexOf("(");
			if (startIndex > 0) {
				str.append(text.substring(0, startIndex));
				str.append("<span style=\"color:gray\">").append(text.substring(startIndex, text.length()))
						.append("</span>");
			} else {
				str.append(text);
			}
			// The span is closed only when the rollover branch above opened it.
			if (m_rollover)
				str.append("</span>");
		} else {
			// Disabled rows are all gray, and rollover is ignored for them.
			str.append("<span style=\"color:gray\">").append(text).append("</span>");
		}
		str.append("</html>");
		this.setText(str.toString());
	}

	/**
	 * This color serves both as the foreground of a selected, loaded task and, turned into hex, as
	 * the color of the rollover span.
	 */
	private Color getSelectedColorForeground() {
		return UIDefaultsLookup.getColor("Upgraded.HNavigator.selected.foreground");
	}

	@Override
	protected ImageIcon getNodeIcon(FlowNavigatorTreeModel.FlowBaseNode node, boolean topNode) {
		// Top nodes never show an icon.
		if (topNode)
			return null;
		ImageIcon icon = super.getNodeIcon(node, topNode);
		// Other nodes without an icon get a blank large-size icon so their text lines up with rows
		// that have one. FlowDesignNode is the exception and keeps null.
		if (icon == null && !(node instanceof FlowNavigatorTreeModel.FlowDesignNode))
			icon = HIcon.getDummyIcon(HIcon.getLargeSize());
		return icon;
	}

	@Override
	protected int getTextAlignment() {
		return SwingConstants.CENTER;
	}

	@Override
	protected int getTopNodeTextAlignment() {
		return 3;
	}

	@Override
	public Dimension getPreferredSize() {
		// The height comes from the base size and is forced to REGULAR_NODE_HEIGHT for project
		// manager environments. The width is measured from a bold HLabel built with the same icon,
		// a gap of 9 and the label border.
		Dimension size = super.getPreferredSize();
		if (m_isProjectManagerEnv) {
			size = new Dimension(size.width, REGULAR_NODE_HEIGHT);
		}
		HLabel l;
		int labelWidth;
		if (m_isEnvironment) {
			// Environment text is measured upper-cased and gets 9 scaled pixels of padding; other
			// rows, in the branch below, get 7.
			String text = getText().toUpperCase();
			l = new HLabel(text, getIcon(), SwingConstants.LEADING);
			l.setFont(l.getFont().deriveFont(Font.BOLD));
			l.setIconTextGap(9);
			l.setBorder(getLabelBorder());
			labelWidth = l.getPreferredSize().width + SwingUtils.scaleSize(9F);
			return new Dimension(labelWidth, size.height);
		} else {
			String text = getText();
			l = new HLabel(text, getIcon(), SwingConstants.LEADING);
			l.setFont(l.getFont().deriveFont(Font.BOLD));
			l.setIconTextGap(9);
			l.setBorder(getLabelBorder());
			labelWidth = l.getPreferredSize().width + SwingUtils.scaleSize(7F);
			return new Dimension(labelWidth, size.height);
		}
	}

	/**
	 * This renderer paints no background of its own; environment rows get their fill from the tree
	 * UI's paintRow.
	 */
	@Override
	protected void paintBackground(Graphics g, Rectangle bounds) {
	}

}
