/*
 * Selector for the "Selected Average" entry of an HBM stack, marked as the average type.
 */
package ui.data.labtools.hbm;

public class HardwareHbmAvgSelector  extends HardwareHbmSelector  {

    public HardwareHbmAvgSelector(HardwareHbm hbm) {
        super (hbm, 8, -1);
        m_isAvgType = true;
        m_name = "Selected Average";
    }

}
