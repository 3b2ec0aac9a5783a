/*
 * Shows a property value as read-only text beside a small more button and serves as both cell
 * renderer and cell editor. Mouse editing starts only when the click lands in a square at the
 * right end of the cell, where the button sits. The button acts only for the DFX_MODE property of
 * an ExpRun: after checking that no run or graph update is in progress, it asks the user and then
 * opens the reconfiguration wizard at its configurations page.
 */
package ui.views.properties.tcl;

import com.jidesoft.grid.AbstractTableCellEditorRenderer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.JPanel;
import javax.swing.JTable;

import ui.PlanAhead;
import ui.data.experiment.ExpRun;
import ui.data.experiment.ExpRunMgr;
import ui.dlg.configuration.PartialReconfigurationWizard;
import ui.frmwork.PACommandNames;
import ui.frmwork.resource.HResource;
import ui.project.Project;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.button.HMoreButton;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;
import ui.views.cmdhandler.configuration.PartialReconfiguration;

public class TclSpecialPropertyEditorRenderer extends AbstractTableCellEditorRenderer {
    /**
     * Created in createTableCellEditorRendererComponent; getCellEditorValue and
     * configureTableCellEditorRendererComponent read it, so they assume that method has already
     * run.
     */
    private HTextField m_textField;
    private Object m_object;
    private String m_propName;

    public TclSpecialPropertyEditorRenderer(Object object, String propName) {
        m_object = object;
        m_propName = propName;
    }
    @Override
    public Object getCellEditorValue() {
        return m_textField.getText();
    }
    
    @Override
    public boolean isCellEditable(EventObject anEvent) {
        boolean editable = super.isCellEditable(anEvent);
        // Non-mouse events keep the superclass decision.
        if (editable && anEvent instanceof MouseEvent) {
            MouseEvent me = (MouseEvent) anEvent;
            assert anEvent.getSource() instanceof JTable;
            JTable table = (JTable) anEvent.getSource();
            Point p = me.getPoint();
            int row = table.rowAtPoint(p);
            int column = table.columnAtPoint(p);
            Rectangle r = table.getCellRect(row, column, true);
            int len = r.height;
            // The hotspot is a square whose side equals the cell height, flush with the right
            // edge; a cell at x 0 with width 200 and height 20 accepts clicks with x from 180 to
            // 199.
            Rectangle innerR = new Rectangle(r.x + (r.width-len), r.y, len, len);
            if (!innerR.contains(p)) {
                editable = false;
            }
        }
        return editable;
    }

    @Override
    public Component createTableCellEditorRendererComponent(JTable table, int row, int column) {
        JPanel panel = new JPanel(new BorderLayout(2, 2));
        m_textField = new HTextField((HResource) null);
        panel.add(m_textField, BorderLayout.CENTER);
        HMoreButton moreButton = new HMoreButton((HResource)null);
        moreButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                changeProperty(m_propName);
            }
        });
        // The button is square and 5 pixels smaller than the text field's preferred height.
        int dim = m_textField.getPreferredSize().height - 5;
        moreButton.setPreferredSize(new Dimension(dim, dim));
        panel.add(moreButton, BorderLayout.EAST);
        // The text cannot be typed into, so edits go through the button instead.
        m_textField.setEditable(false);
        return panel;
    }

   @Override
    public void configureTableCellEditorRendererComponent(JTable table, Component editorRendererComponent, boolean forRenderer, Object value, boolean isSelected,
                                                          boolean hasFocus, int row, int column) {
       // A null value leaves the previous text in place.
       if (value != null) {
           m_textField.setText(value.toString());
       }
   }

    private void changeProperty(String name) {
        // For any other property or object the button does nothing.
        if (m_object instanceof ExpRun && "DFX_MODE".equals(name)) {
            ProjectTab projTab = PlanAhead.sharedInstance().getActiveProjectTab();
            // Refuses to start while a run or a graph update is busy, and shows a warning instead.
            if (!canRun()) {
                String title = "Background Task";
                String tip = "A background task is running. Please wait until it completes and try again.";
                HOptionPane.showMessageDialog(projTab.getTopLevelFrame(),
                    tip, title, HOptionPane.WARNING_MESSAGE);
                return;
            }
            
            String title = "Open DFX Wizard";
            String msg = "Any changes to Reconfigurable Modules, Configurations or Runs should be done via " +
                         "Dynamic Function eXchange Wizard.";
            String[] options = new String [] {"Start Wizard", "Cancel"};
            int reply = HOptionPane.showConfirmDialog(projTab.getTopLevelFrame(), msg, title,
                                                      HOptionPane.YES_NO_OPTION,
                                                      HOptionPane.QUESTION_MESSAGE,
                                                      options, options[0]);                         

            // Closing the dialog also starts the wizard, just as choosing Start Wizard does.
            if (reply == HOptionPane.YES_OPTION || reply == HOptionPane.CLOSED_OPTION) {
                PartialReconfiguration prWizard =
                     (PartialReconfiguration)projTab.findCommand(PACommandNames.PARTIAL_RECONFIGURATION_WIZARD);
                prWizard.setGoToPage(PartialReconfigurationWizard.PRWizardPage.CONFIGS_PAGE);
                prWizard.runCommand();
            }
            
        }
    }
    
    /**
     * Returns false when there is no active tab, project or run manager, and returns true only
     * when no runs are running and no graph update is in progress.
     */
    private boolean canRun() {
        Project p = PlanAhead.sharedInstance().getActiveProjectTab() == null ? null :
        PlanAhead.sharedInstance().getActiveProjectTab().getProject();
        if (p != null && p.getRunMgr() != null) {
            ExpRunMgr runMgr = p.getRunMgr();
            int runningCount = runMgr.getRunningRunsCount();
            return runningCount == 0 && !p.getFileMgr().isUpdatingGraph();
        }
        return false;
    }
}
