package ui.frank.globalsearch.helper;

import java.util.List;

import ui.frank.report.helper.model.FrankTextItem;

/**
 * Implemented by reports and report holders that can be put in the global search cache.
 */
public interface IGlobalSearchComponent
{
    /**
     * Performs a search of <i>searchFor</i> against the component's model and returns the items matched.
     */
    List<FrankTextItem> findMatches(String searchFor, boolean isMatchCase, boolean isMatchWords, boolean isMatchRegex);
}
