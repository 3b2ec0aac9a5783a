/*
 * Defines the contract for selectable timing rows, whose values are fetched by integer property
 * ids instead of named getters. The ids are chained, each one more than the previous, so they run
 * consecutively from 0 for ID to 25 for INTER_SLR_COMPENSATION.
 */
package ui.data.timing;

import ui.data.Selectable;

/**
 * A selectable timing item whose properties are read by the property IDs below.
 */
public interface TimingItem extends Selectable {
	int ID = 0;
	int NAME = ID + 1;
	int TYPE = NAME + 1;
	int NET = TYPE + 1;
	int SKEW = NET + 1;
	int SLACK = SKEW + 1;
	int FROM = SLACK + 1;
	int TO = FROM + 1;
	int TOTAL_DELAY = TO + 1;
	int LOGIC_DELAY = TOTAL_DELAY + 1;
	int NET_DELAY = LOGIC_DELAY + 1;
	int LOGIC_DELAY_PERCENT = NET_DELAY + 1;
	int NET_DELAY_PERCENT = LOGIC_DELAY_PERCENT + 1;
	int LEVELS = NET_DELAY_PERCENT + 1;
	int HIGH_FANOUT = LEVELS + 1;
	int SRC_CLOCK = HIGH_FANOUT + 1;
	int DEST_CLOCK = SRC_CLOCK + 1;
	int CONSTRAINT = DEST_CLOCK + 1;
	int EXCEPTION = CONSTRAINT + 1;
	int REQUIREMENT = EXCEPTION + 1;
	int ROUTABLE_NETS = REQUIREMENT + 1;
	int ACTUAL_BUS_SKEW = ROUTABLE_NETS + 1;
	int RELATIVE_DELAY = ACTUAL_BUS_SKEW + 1;
	int RELATIVE_CRPR = RELATIVE_DELAY + 1;
	int CLOCK_UNCERTAINTY = RELATIVE_CRPR + 1;
	int INTER_SLR_COMPENSATION = CLOCK_UNCERTAINTY + 1;

	/**
	 * Equals 26, one past the last id, so it can size arrays indexed by property id; a new
	 * property must be chained before it and feed into it.
	 */
	int NUM_PROPERTIES = INTER_SLR_COMPENSATION + 1;

	boolean isBasicType();

	int getIndex();

	void setIndex(int index);

	boolean isFailing();

	Object getPropertyValue(int property, boolean select);

	Object getPropertyValue(int property);
}
