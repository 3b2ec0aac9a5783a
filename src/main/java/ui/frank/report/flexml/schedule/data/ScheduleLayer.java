/*
 * Holds one layer run of the schedule as a selectable object. Name, design, iteration and start
 * and end times are fixed at construction. The sub row index is the one mutable field, set after
 * construction.
 */
package ui.frank.report.flexml.schedule.data;

import ui.data.Selectable;
import ui.data.SelectableType;
import ui.frank.model.FrankSelectable;
import ui.frank.model.FrankSelectableType;
import ui.frank.model.flexml.FlexmlIteration;

/**
 * A layer run in the schedule: when it starts and ends (in cycles), in which iteration, and the
 * sub row of its design it is drawn in when it overlaps other layers.
 */
public class ScheduleLayer implements FrankSelectable {

	private final String m_name;
	private final String m_designName;
	private final FlexmlIteration m_iteration;
	private final double m_startTime;
	private final double m_endTime;
	/**
	 * Stays 0, Java's default, until setSubrowIndex is called; nothing here checks its range.
	 */
	private int m_subrowIndex;

	public ScheduleLayer(String name, String designName, FlexmlIteration iteration, double startTime, double endTime) {
		m_name = name;
		m_designName = designName;
		m_iteration = iteration;
		m_startTime = startTime;
		m_endTime = endTime;
	}

	@Override
	public String getName() {
		return m_name;
	}

	public String getDesignName() {
		return m_designName;
	}

	public FlexmlIteration getIteration() {
		return m_iteration;
	}

	public double getStartTime() {
		return m_startTime;
	}

	public double getEndTime() {
		return m_endTime;
	}

	public int getSubrowIndex() {
		return m_subrowIndex;
	}

	public void setSubrowIndex(int subrowIndex) {
		m_subrowIndex = subrowIndex;
	}

	@Override
	public SelectableType getObjectType() {
		return FrankSelectableType.FRANK_FLEXML_LAYER;
	}

	@Override
	public String getTypeName() {
		return getObjectType().getName();
	}

	@Override
	public String getSelectableName(Object contextObj) {
		return m_name;
	}

	@Override
	public String getInfo(boolean html) {
		// A layer named conv1 running from 10.0 to 25.5 gives "conv1 [10.0, 25.5]"; doubles keep
		// ".0" when whole.
		return m_name + " [" + m_startTime + ", " + m_endTime + "]";
	}

	@Override
	public boolean isEquivalent(Selectable other) {
		return equals(other);
	}
}
