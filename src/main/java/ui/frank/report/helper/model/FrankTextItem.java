/*
 * Pairs a source object with a list of text lines, and offers static lookups that find an item in
 * a list by its source.
 */
package ui.frank.report.helper.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Text lines associated with a source.
 *
 */
public class FrankTextItem {
    
    public Object m_source;
    /**
     * The list constructor replaces this list with the caller's own list, so that item and caller
     * share one list.
     */
    public List<String> m_linesList = new ArrayList<>();

    public FrankTextItem(Object source, String line) {
        m_source = source;
        m_linesList.add(line);
    }

    public FrankTextItem(Object source, List<String> lines) {
        m_source = source;
        m_linesList = lines;
    }

    /**
     * Adds the line only if no equal line is already present; lines given through the list
     * constructor are not checked for duplicates.
     */
    public void addLine(String line) {
        if (!m_linesList.contains(line)) {
            m_linesList.add(line);
        }
    }
    
    public Object getSource() {
        return m_source;
    }

    public List<String> getLinesList() {
        return m_linesList;
    }

    public boolean contains(String line) {
        return m_linesList.contains(line);
    }
    
    /**
     * Compares sources with equals, calling it on the probe item's source, and returns the first
     * list item that matches, or null when none does.
     */
    public static FrankTextItem findItem(List<FrankTextItem> textItems, FrankTextItem textItem) {

        for (FrankTextItem fti : textItems) {
            if (textItem.getSource().equals(fti.getSource())) {
                return fti;
            }
        }
        return null;
    }

    public static FrankTextItem findItem(List<FrankTextItem> textItems, Object source) {
        for (FrankTextItem item : textItems) {
            if (item.getSource().equals(source)) {
                return item;
            }
        }
        return null;
    }


}
