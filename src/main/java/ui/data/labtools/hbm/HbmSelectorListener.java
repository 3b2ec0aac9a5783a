package ui.data.labtools.hbm;

/**
 * A selector listener notify an HBM dashboard view that something has changed in the selectors status
 * This event will be fired by the A-Mon manager each time a chart card is selected, deselected, ...
 * That way, the selectors card can refresh its display accordingly 
 */
public interface HbmSelectorListener {
	/**
	 * Dashboard views also get the parent refresh event; cards only get general refreshes.
	 */
	void refreshSelectors();
}
