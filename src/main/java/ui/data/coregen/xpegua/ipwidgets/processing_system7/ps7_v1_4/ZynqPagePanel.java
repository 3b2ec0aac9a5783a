/*
 * Base panel for a titled page that passes page-switch requests to registered listeners. Listeners
 * added through addZynqBDListener each get showPage calls in the order they were added, and
 * GoToHomeAction uses the same path. initComponents installs the BorderLayout that setMainPage's
 * center constraint assumes, so it should run before a page is set.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JComponent;

import ui.utils.swing.panel.HPanel;

public class ZynqPagePanel extends HPanel {

    String m_title;
    protected Vector<ZynqBDListener> zynqBDListenrs;

    public ZynqPagePanel(String title) {

        this.m_title = title;

        zynqBDListenrs = new Vector<ZynqBDListener>();
    }

    public void initComponents() {
        setLayout(new BorderLayout());
    }

    public String getTitle() {
        return this.m_title;
    }

    public void expandNode(String nodeName) {

    }

    protected void setMainPage(JComponent page) {
        add(page, BorderLayout.CENTER);
    }

    public void updateToolbar() {

    }

    public void addZynqBDListener(ZynqBDListener listenr) {
        zynqBDListenrs.add(listenr);
    }

    /**
     * Forwards to every listener in the order added; with no listeners nothing happens.
     */
    protected void showPage(String pageName, String elId) {
        for (int i = 0; i < zynqBDListenrs.size(); i++) {
            zynqBDListenrs.get(i).showPage(pageName, elId);
        }
    }

    protected class GoToHomeAction extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
            // No diagram element triggers this request, so the element id is null.
            showPage("Zynq Block Design", null);
        }
    }

}
