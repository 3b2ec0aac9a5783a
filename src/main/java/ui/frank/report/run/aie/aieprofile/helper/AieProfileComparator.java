/*
 * Orders AieProfileSelectable items by handing every comparison to the first item's own compareTo,
 * so the resulting order is whatever that type defines; the column given to the constructor is
 * only stored in a field.
 */
package ui.frank.report.run.aie.aieprofile.helper;

import java.util.Comparator;

import ui.frank.report.run.aie.aieprofile.model.AieProfileColumn;
import ui.frank.report.run.aie.aieprofile.model.AieProfileSelectable;

public class AieProfileComparator implements Comparator<AieProfileSelectable>
{
    private AieProfileColumn        m_col;

    // =========================================================================
    public AieProfileComparator(AieProfileColumn col)
    {
        super();
        
        m_col = col;
    }

    // =========================================================================
    @Override
    public int compare(AieProfileSelectable sel1,
                       AieProfileSelectable sel2)
    {
        // Negative, zero or positive as sel1 sorts before, level with or after sel2; a null sel1
        // throws NullPointerException.
        return sel1.compareTo(sel2);
    }
}
