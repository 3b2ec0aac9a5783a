/*
 * Selector for HBM temperature that uses -1 for MC and PC and sets its own name.
 */
package ui.data.labtools.hbm;

public class HardwareHbmTempSelector extends HardwareHbmSelector {

    public HardwareHbmTempSelector(HardwareHbm hbm) {
	super(hbm, -1, -1);
	m_isTempType = true;
	m_name = "Temperature";
    }
}
