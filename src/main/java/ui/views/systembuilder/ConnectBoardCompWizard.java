/*
 * Holds one addPages hook whose body adds no pages to the list.
 */
package ui.views.systembuilder;

import com.jidesoft.dialog.PageList;

public class ConnectBoardCompWizard {

    protected void addPages(PageList model) {}
}
