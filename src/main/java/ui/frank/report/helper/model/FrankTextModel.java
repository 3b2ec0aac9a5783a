/*
 * Holds a report's text as FrankTextItem entries, each pairing a source with its lines, and maps a
 * line of text back to its source and position. The item list is created lazily by getItems, which
 * add and both line lookups go through. The source-specific lookup searches matching items first
 * and falls back to a search across every item.
 */
package ui.frank.report.helper.model;

import java.util.ArrayList;
import java.util.List;

import ui.utils.collection.HCollectionUtils;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.table.helper.ICommonTable;

/**
 * A list of text items, each holding the lines of one source.
 */
public class FrankTextModel {

    /**
     * Stays null until getItems first runs.
     */
    private List<FrankTextItem> m_itemsList;

    public FrankTextModel() { }


    public FrankTextModel(Object source, List<String> lines) {
        add(source, lines);
    }


    public List<FrankTextItem> getItems() {
        if (m_itemsList == null) {
            m_itemsList = new ArrayList<FrankTextItem>(1);
        }
        return m_itemsList;
    }
    

    public void add(Object source, List<String> lines) {
        getItems().add(new FrankTextItem(source, lines));
    }


    /**
     * Returns a Pair of the matching item's source and the line's position, counted from 0 for an
     * ICommonTable and from 1 otherwise; a target that is the third line gives 2 for a table and 3
     * for text. If no item with that source holds the line, the search repeats over all items, so
     * the match can come from another source, or the result is null.
     */
    public Pair<Object, Integer> getLineNumber(Object source, String target) {
        int ii = 0;
        Object tableModel = 0;
        for (FrankTextItem item : getItems()) {
            if (item.m_source.equals(source)) {
                // table rows are counted from 0, text lines from 1
                ii = item.m_source instanceof ICommonTable ? 0 : 1  ;
                for (String line : item.m_linesList) {
                    if (line.equals(target)) {
                        tableModel = item.m_source;
                        return new Pair<>(tableModel, ii);
                    }
                    ii++;
                }
            }
        }
        return getLineNumber(target);
    }

    /**
     * Returns the source and line number of the first line equal to the target
     * in any item, or <code>null</code> when not found.
     */
    public Pair<Object, Integer> getLineNumber(String target) {
        int ii = 0;
        Object tableModel = 0;
        for (FrankTextItem item : getItems()) {
            ii = item.m_source instanceof ICommonTable ? 0 : 1  ;
            for (String line : item.m_linesList) {
                if (line.equals(target)) {
                    tableModel = item.m_source;
                    return new Pair<>(tableModel, ii);
                }
                ii++;
            }
        }
        return null;
      }
    
    public boolean isValid() {
        return !isEmpty();
    }

    public boolean isEmpty() {
        return !HCollectionUtils.isValid(m_itemsList);
    }
}
