package ui.utils.comparator;

// H8-SHELL (being written)
public class HWindowsExplorerComparator {
}
