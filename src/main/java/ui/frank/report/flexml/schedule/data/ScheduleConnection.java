/*
 * Models one dependency edge of the schedule as a selectable object between two layers that are
 * fixed at construction. Its name, its selectable name and its info text are all the two layer
 * names joined by an arrow, read from the layers on each call.
 */
package ui.frank.report.flexml.schedule.data;

import ui.data.SelectableType;
import ui.frank.model.FrankSelectable;
import ui.frank.model.FrankSelectableType;

/**
 * A dependency in the schedule: the layer run that feeds another.
 */
public class ScheduleConnection implements FrankSelectable {

	private final ScheduleLayer m_fromLayer;
	private final ScheduleLayer m_toLayer;

	public ScheduleConnection(ScheduleLayer fromLayer, ScheduleLayer toLayer) {
		m_fromLayer = fromLayer;
		m_toLayer = toLayer;
	}

	public ScheduleLayer getFromLayer() {
		return m_fromLayer;
	}

	public ScheduleLayer getToLayer() {
		return m_toLayer;
	}

	@Override
	public String getName() {
		// Layers named conv1 and pool1 give "conv1 -> pool1".
		return m_fromLayer.getName() + " -> " + m_toLayer.getName();
	}

	@Override
	public SelectableType getObjectType() {
		return FrankSelectableType.FRANK_FLEXML_CONNECTION;
	}

	@Override
	public String getTypeName() {
		return getObjectType().getName();
	}

	@Override
	public String getSelectableName(Object contextObj) {
		return getName();
	}

	@Override
	public String getInfo(boolean html) {
		return getName();
	}
}
