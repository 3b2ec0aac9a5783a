package ui.data.timing;

import java.util.Comparator;

/**
 * Matches timing results by type and name rather than by object, so a report tab is found for
 * results that were reloaded. Objects that are not timing results never match (compare gives
 * -1). Otherwise the order is by type id, then by name.
 */
public class TimingResultsNameTypeComparator implements Comparator<Object> {

    @Override
    public int compare(Object o1, Object o2) {
        // The result is -1 even for two equal non-result objects, so this never gives a consistent
        // order for them.
        if (!(o1 instanceof TimingResults) || !(o2 instanceof TimingResults)) {
            return -1;
        }
        TimingResults r1 = (TimingResults) o1;
        TimingResults r2 = (TimingResults) o2;
        int byType = Integer.compare(r1.getType().getId(), r2.getType().getId());
        if (byType != 0) {
            return byType;
        }
        String n1 = r1.getName();
        String n2 = r2.getName();
        // A null name sorts before any other name, and two null names compare equal. For example,
        // null against "a" gives -1.
        if (n1 == null || n2 == null) {
            return (n1 == n2) ? 0 : (n1 == null ? -1 : 1);
        }
        return n1.compareTo(n2);
    }
}
