/*
 * Orders report types by command caption, ignoring case; valuesSorted uses this ordering.
 */
package ui.frank.report.helper.type;

import java.util.Comparator;

public class FrankReportTypeComparator implements Comparator<FrankReportType> {
    @Override
    public int compare(FrankReportType t1, FrankReportType t2) {
        return t1.getCommandCaption().compareToIgnoreCase(t2.getCommandCaption());
    }
}
