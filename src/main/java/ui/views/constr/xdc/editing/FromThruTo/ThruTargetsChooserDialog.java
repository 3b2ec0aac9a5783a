package ui.views.constr.xdc.editing.FromThruTo;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import ui.dlg.common.BaseDialog;
import ui.utils.swing.SwingUtils;
import ui.views.ProjectTab;
import ui.views.timing.PathTargets.Specifier.TargetSpecifier;
import ui.views.timing.pathtargets.Group.ThruTargetsPanel;

/**
 * ThruTargetsChooserDialog - dialog to display the Group.ThruTargetsPanel
 */
public class ThruTargetsChooserDialog extends BaseDialog
{
    // attributes
    protected ProjectTab         m_projTab;
    /**
     * Built in setupUI through the overridable createThruTargetsPanel, which runs from the
     * constructor.
     */
    protected ThruTargetsPanel   m_thruPanel;
    /**
     * Must be set before setupUI runs, because createThruTargetsPanel reads it while building the
     * panel.
     */
    private boolean m_supportsTransitions = true;   // flag indicating whether transition should be supported


    /**
     * Constructor
     *
     * @param tab the project tab
     * @param title the dialog title, displayed in the title bar
     * @param supportsTransitions flag indicating whether transitions should be supported
     */
    public ThruTargetsChooserDialog(ProjectTab tab, String title, boolean supportsTransitions)
    {
        // The third argument makes the dialog modal, so showDialog blocks until the user closes
        // it.
        super(tab.getTopLevelFrame(), title, true);

        // store the project tab and transition support
        m_projTab = tab;
        m_supportsTransitions = supportsTransitions;

        // Called last, because the panel factory needs m_projTab and m_supportsTransitions to be
        // set already.
        setupUI();
    }


    /**
     * setupUI - create the GUI components
     *
     */
    private void setupUI()
    {
        // create the multi-target panel
        m_thruPanel = createThruTargetsPanel();

        // content holder for panel and reply button panel
        JPanel contentPane = new JPanel(new BorderLayout());

        // place the components within the panel
        contentPane.add(m_thruPanel, BorderLayout.CENTER);

        // add the button panel
        contentPane.add(createReplyPanel(), BorderLayout.SOUTH);

        // set the preferred size
        contentPane.setPreferredSize(SwingUtils.scaleSize(460, 350));

        // install the content pane
        setContentPane(contentPane);
    }


    /**
     * createThruTargetsPanel - create the through point groups panel
     *
     * @return the through point groups panel
     */
    protected ThruTargetsPanel createThruTargetsPanel()
    {
        // construct ThruTargetsPanel object
        return new ThruTargetsPanel("Through Point Groups", m_projTab, true, m_supportsTransitions, m_projTab.getTopLevelFrame(), null, null);
    }


    /**
     * hasThruGroups - whether any through point groups are specified
     *
     * @return true if the panel has specified targets
     */
    public boolean hasThruGroups()
    {
        // Used with isOK to decide whether a selection made in the chooser is applied.
        return m_thruPanel.hasSpecifiedTargets();
    }


    /**
     * getThruGroups - getter for the thru-point groups
     *
     * @return the array of through-point groups
     */
    public TargetSpecifier[] getThruGroups()
    {
        // return the through-point groups
        return m_thruPanel.getTargetSpecifiers();
    }


    /**
     * setThruGroups - setter for the through point groups
     *
     * @param value the new through point groups; only a target specifier array is applied
     */
    public void setThruGroups(Object value)
    {
        // A value of any other type, including null or a string, leaves the panel unchanged.
        if (value instanceof TargetSpecifier[])
        {
            m_thruPanel.setTargetSpecifiers((TargetSpecifier[]) value);
        }
    }
}
