/*
 * A tree table model for instance power rows that adds, after the two base columns, one string
 * column per power type with positive netlist power, titled with the type name and power unit.
 */
package ui.views.power;

import java.util.List;
import java.util.Vector;

import ui.data.power.PowerEstimation;
import ui.utils.Strings;

class PowerInstHierTreeTableModel extends PowerTreeTableModel {
    private Vector<String> m_propNameVector = new Vector<String>();

    public PowerInstHierTreeTableModel(List<PowerInstTreeRow> rows, PowerEstimation estimate) {
	super(rows);

	String unit = estimate.getPowerUnit(true);

	// one extra column per power type that has netlist power
	for (int i = 0; i < estimate.getPowerTypeCount(); i++) {
	    if (estimate.getNetlistPower(i) > 0) {
		m_propNameVector.add(estimate.getPowerTypeName(i) + " (" + unit + ")");
	    }
	}

    }

    @Override
    protected int getMaxColumns() {
	return 2 + m_propNameVector.size();
    }

    @Override
    public String getColumnName(int col) {
	String name = super.getColumnName(col);
	if (!Strings.isValid(name)) {
	    // A column without a base name maps into the added list shifted by two; e.g. column 2 is
	    // the first added power type.
	    return m_propNameVector.get(col - 2);
	}
	return name;
    }

    @Override
    public Class getColumnClass(int col) {
	switch (col) {
	case 0:
	case 1:
	    return super.getColumnClass(col);
	default:
	    return String.class;
	}
    }
 }
