/*
 * A power tree row for an instance, a primitives folder or an instance hierarchy name that also
 * carries LUT, flop, BRAM and DSP counts and the power type it is shown under. Column 0 is the
 * power value and column 1 the row itself; later columns depend on that type: counts for logic,
 * BRAM and DSP rows, or, for total rows, one formatted power string per power type with positive
 * netlist power, matching the added columns of PowerInstHierTreeTableModel.
 */
package ui.views.power;

import java.text.NumberFormat;
import java.util.Vector;

import ui.data.Instance;
import ui.data.netlist.PrimitivesFolder;
import ui.data.power.PowerEstimation;
import ui.utils.jide.table.HTreeTableModel;
import ui.views.estimation.EstimationUtils;

class PowerInstTreeRow extends PowerTreeRow {
    private int m_dsps;
    private int m_luts;
    private int m_flops;
    private int m_brams;
    private int m_prop;
    private Vector<String> m_propValueVector = new Vector<String>();

    private PowerEstimation.PowerTypeValidator m_powerTypeValidator;
    private String m_instHierName;


    public PowerInstTreeRow(HTreeTableModel model, Instance inst, float value, PowerEstimation estimate, int luts, int flops, int brams, int dsps, int prop) {
	super(model, inst, value, estimate);
	init(luts, flops, brams, dsps, prop);

	initPropValues(inst, estimate);
    }

    /**
     * Rows for a primitives folder build no per-type power strings, so their added total columns
     * return null.
     */
    public PowerInstTreeRow(HTreeTableModel model, PrimitivesFolder prim, float value, PowerEstimation estimate, int luts, int flops, int brams, int dsps, int prop) {
	super(model, prim, value, estimate);
	init(luts, flops, brams, dsps, prop);
    }

    // Create from Instance Hierarchical
    public PowerInstTreeRow(HTreeTableModel model, String instHierName, float value, PowerEstimation estimate, int luts, int flops, int brams, int dsps, int prop) {
	// There is no selectable object here, so getName falls back to the hierarchy name.
	super(model, null, value, estimate);
	m_instHierName = instHierName;

	init(luts, flops, brams, dsps, prop);
	initPropValues(instHierName, estimate);

    }

    private void init(int luts, int flops, int brams, int dsps, int prop) {
	m_luts = luts;
	m_flops = flops;
	m_brams = brams;
	m_dsps = dsps;
	m_prop = prop;
	// m_estimate is set by the super constructor, so init must run after it.
	m_powerTypeValidator = m_estimate.getPowerTypeValidator();
    }

    private void initPropValues(Instance inst, PowerEstimation estimate) {
	// Per-type strings are built only for rows under the total type; e.g. with three types where
	// only types 0 and 2 have netlist power, two strings are stored, for columns 2 and 3.
	if (m_prop != m_powerTypeValidator.getTotal())
	    return;
	NumberFormat format = EstimationUtils.getPowerFormat(estimate.reportPowerInWatts());

	String min = EstimationUtils.getPowerMinString(estimate.reportPowerInWatts(), false);

	for (int i = 0; i < estimate.getPowerTypeCount(); i++) {
	    if (estimate.getNetlistPower(i) > 0) {
		float value = estimate.getInstancePower(inst, i);
		// A value that formats as "0" is shown as the minimum power string instead of a bare zero.
		String est = format.format(value).equals("0") ? min : format.format(value);
		m_propValueVector.add(est);
	    }

	}
    }

    private void initPropValues(String instHierName, PowerEstimation estimate) {
	if (m_prop != m_powerTypeValidator.getTotal())
	    return;
	NumberFormat format = EstimationUtils.getPowerFormat(estimate.reportPowerInWatts());
	String min = EstimationUtils.getPowerMinString(estimate.reportPowerInWatts(), false);

	for (int i = 0; i < estimate.getPowerTypeCount(); i++) {
	    if (estimate.getNetlistPower(i) > 0) {
		float value = estimate.getInstancePower(instHierName, i);
		String est = format.format(value).equals("0") ? min : format.format(value);
		m_propValueVector.add(est);
	    }

	}
    }

    @Override
    public String getName(boolean showCount) {
	// Without a selectable, the last path segment of the hierarchy name is shown, e.g.
	// "top/u1/add" gives "add"; a name without "/" is shown whole.
	if (m_selectable == null && m_instHierName != null && !m_instHierName.isEmpty()) {
	    int lastIndex = m_instHierName.lastIndexOf("/");
	    if (lastIndex != -1) {
		return m_instHierName.substring(lastIndex + 1, m_instHierName.length());
	    } 
		return m_instHierName;
	    
	}
	return super.getName( showCount);
    }

    @Override
    public Object getRowValueAt(int col) {
	switch (col) {
	case 0:
	    return m_value;
	case 1:
	    return this;
	default:

	    // Logic rows show flops in column 2 and LUTs in column 3, BRAM and DSP rows show one count
	    // in column 2, and any other column falls through to null.
	    if (m_prop == m_powerTypeValidator.getLogic()) {
		if (col == 2) {
		    return m_flops;
		} else if (col == 3) {
		    return m_luts;
		}
	    } else if (m_prop == m_powerTypeValidator.getBRAMs()) {
		if (col == 2) {
		    return m_brams;
		}
	    } else if (m_prop == m_powerTypeValidator.getDSPs()) {
		if (col == 2) {
		    return m_dsps;
		}
	    } else if (m_prop == m_powerTypeValidator.getTotal()) {
		// A total row with no stored strings, such as a primitives folder row, returns null.
		if (m_propValueVector.size() > 0)
		    return m_propValueVector.get(col - 2);
	    }
	}

	return null;
    }

    public String getInstHierName() {
	return m_instHierName;
    }
    
    public void setInstHierName(String instHierName) {
	m_instHierName = instHierName;
    }

    @Override
    public void cleanup() {
	super.cleanup(); 
	m_estimate = null;
	m_selectable = null;
    }

}
