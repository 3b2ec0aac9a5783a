package ui.views.timing;

import com.jidesoft.comparator.ComparatorContext;
import com.jidesoft.grid.SortableTableModel;

import ui.views.timing.reporttiming.common.Slack;
import ui.views.timing.reporttiming.common.TimingCount;

/** Creates collating context depending on the type of the column value.
 * 
 */
public class TimingComparatorContextProvider implements SortableTableModel.ColumnComparatorContextProvider {

	/**
	 * ComparatorContext instance that specify using natural order naming comparator.
	*/
   public static ComparatorContext NATURAL_ORDER_COMPARATOR_CONTEXT = new ComparatorContext("ItemNaturalOrderCompare");
	/**
    * Slack order comparator context, used for Slack columns.
	*/
	public static ComparatorContext SLACK_ORDER_COMPARATOR_CONTEXT = new ComparatorContext("ItemSlackOrderCompare");

	/**
	 * Timing count order comparator context, used for TimingCount columns.
	 */
	public static ComparatorContext TIMING_COUNT_ORDER_COMPARATOR_CONTEXT = new ComparatorContext("ItemTimingCountOrderCompare");

	/**
	 * Picks the sort context from the column class: natural order for strings, dedicated orders
	 * for Slack and TimingCount, and the default for anything else or a null model.
	 */
	@Override
	public ComparatorContext getColumnComparatorContext(SortableTableModel tableModel, int column) {
		if (tableModel != null) {
			if (tableModel.getColumnClass(column) == String.class) {
				return NATURAL_ORDER_COMPARATOR_CONTEXT;
			} else if (tableModel.getColumnClass(column) == Slack.class) {
				return SLACK_ORDER_COMPARATOR_CONTEXT;           
			} else if (tableModel.getColumnClass(column) == TimingCount.class) {
				return TIMING_COUNT_ORDER_COMPARATOR_CONTEXT;           
			}
		}

		return ComparatorContext.DEFAULT_CONTEXT;
	}
}
