// Stand-in for the outside schematic viewer: the shown page changed.
package de.concept.nlview;

/** Stand-in NlviewPageNotifyEvent. */
public class NlviewPageNotifyEvent extends NlviewEvent {
    private final int m_page, m_pages;

    public NlviewPageNotifyEvent(Object source, int page, int pages) {
        super(source);
        m_page = page;
        m_pages = pages;
    }

    public int getPage() {
        return m_page;
    }

    public int getPages() {
        return m_pages;
    }
}
