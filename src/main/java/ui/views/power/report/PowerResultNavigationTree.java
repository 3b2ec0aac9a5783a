/*
 * Renders the power report's navigation tree, labelling each node with its power estimate, its
 * margin against a power budget and a red warning when limits are exceeded. The outer tree caches
 * the estimation, its unit text and its watts flag, both when it is built and again in
 * updateEstimate. The inner renderer reads those cached fields each time a cell is painted, so
 * labels only follow a new estimation after updateEstimate has been called. createTreeCellRenderer
 * installs that renderer in the base navigation tree.
 */
package ui.views.power.report;

import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JTree;

import ui.data.power.PowerEstimation;
import ui.frmwork.resource.HResource;
import ui.utils.swing.navigablereport.NavigableReportTab;
import ui.utils.swing.navigablereport.ReportNavigationTree;
import ui.utils.swing.navigablereport.ReportNavigationTreeCellRenderer;
import ui.utils.swing.navigablereport.ReportNavigationTreeModel;
import ui.utils.swing.tree.HTreeUtils;
import ui.views.estimation.EstimationUtils;

public class PowerResultNavigationTree extends ReportNavigationTree {

	private PowerEstimation m_estimation;
	
	private String m_powerUnit;

	private boolean m_inWatts;
	
	public PowerResultNavigationTree(NavigableReportTab resTab, ReportNavigationTreeModel treeModel, PowerEstimation estimation, HResource resource) {
		super(resTab, treeModel, resource);
		
		m_estimation = estimation;
		// The unit string and watts flag are derived once here rather than per paint, so every
		// label drawn uses the same unit and number format.
		m_powerUnit = m_estimation.getPowerUnit(true);
		m_inWatts = m_estimation.reportPowerInWatts();
	}
	
	/**
	 * Replaces all three cached values together so the unit and format never mismatch the
	 * estimate; this method does not request a repaint itself.
	 */
	public void updateEstimate(PowerEstimation estimation) {
		m_estimation = estimation;
		m_powerUnit = m_estimation.getPowerUnit(true);	
		m_inWatts = m_estimation.reportPowerInWatts();
	}
	
	@Override
	protected HTreeUtils.CellRenderer createTreeCellRenderer() {
		return new ReportPowerNavigationCellRenderer();
	}
	
	private class ReportPowerNavigationCellRenderer extends ReportNavigationTreeCellRenderer {
		
        /**
         * Renderer for power navigation tree
         */
        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        	// The base renderer sets up the label first; the code below only replaces its text.
        	super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        	
	    	if (value instanceof PowerResultNavigationNode) {
	    		PowerResultNavigationNode node = (PowerResultNavigationNode) value;

				// Only the node whose text equals the SUPPLY section name can turn red, and only
				// while the estimation reports its maximum current exceeded; this check wins over
				// the estimate label.
				boolean isVccintMaxCurrentExceed = PowerResultNavigationTree.this.m_estimation.isMaxCurrentExceeded() && value.toString().equals(PowerResultTab.PowerSections.SUPPLY.getName());

				if (isVccintMaxCurrentExceed) {
					setText("<html><span style=\"color:red\">" + value.toString() + "</span></html>");
				} else if (node.getPower() > -1) {
					customizeEstimateLabel(node, selected);
				}
	    	} 
	    	
	    	return this;
        }
        
		/**
		 * Apply rendering customization for the estimate label
		 *  
		 * @param value the node to apply rendering customization
		 * @param selected whether the node is selected or not
		 */
    	private void customizeEstimateLabel(PowerResultNavigationNode value, boolean selected) {
        	NumberFormat format = EstimationUtils.getPowerFormat(m_inWatts);
            String minString = EstimationUtils.getPowerMinString(m_inWatts);
        	String unit = " " + m_powerUnit;
        	Float floatValue = value.getPower();
        	// An exact zero prints "0"; a nonzero power that the format rounds to "0" prints the
        	// minimum string instead, so a tiny load never reads as zero; anything else prints
        	// formatted.
        	String est = (floatValue.floatValue() == 0)?"0":(format.format(floatValue).equals("0") ? minString : format.format(floatValue));
    		String name = value.toString();
    		float totalPowerBudget = value.getTotalPowerBudget();
    		float margin = totalPowerBudget - floatValue;
    		// Red only when a positive budget is exceeded, e.g. budget 2.0 and power 2.5 give
    		// margin -0.5 and red; a zero budget never turns red.
    		boolean showRed = totalPowerBudget > 0 && margin < 0;
    		String v = "<html>" + name;
    		
    		// When unselected, a gray span opens after the name; with a budget of zero or more it
    		// closes before the parenthesis so the estimate and margin use normal or red color,
    		// while a negative budget leaves the whole parenthesis gray.
    		v += !selected ? "<span style=\"color:gray\">" : "";
    		
    		if (totalPowerBudget >= 0) {
    			v += (!selected ? "</span>" : "");
    			
    			v += " (";
    				
    			v += (showRed ? "<span style=\"color:red\">" : "");
    		} else {
    			v += " (";
    		}
    		
    		v += est + unit;
    		
    		if (totalPowerBudget >= 0) {
    			v += (showRed ? "</span>" : "");

	    		v += ", Margin: ";

	    		v += (showRed ? "<span style=\"color:red\">" : "");

	    		// A budget of exactly zero shows "N/A" instead of a margin, giving e.g. "Name (1.2
	    		// unit, Margin: N/A)".
	    		v += totalPowerBudget > 0 ? format.format(margin) + unit : "N/A";

	    		v += (showRed ? "</span>" : "");

	    		v += ")";
				// Reopens the gray span so the closing tag appended below pairs with an open span
				// in both branches.
				v += (!selected ? "<span style=\"color:gray\">" : "");
    		} else {
    			v += ")";
    		}
    			
			v += (!selected ? "</span> " : "");

    		v += "</html>";
    		setText(v);    	
        }
    }
}
