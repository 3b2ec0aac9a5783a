/*
 * Asks the user which simulation source editors to save before an action named by the caller. Each
 * code view gets a checkbox labelled with its file name, and each checkbox is paired with its view
 * in m_simCodeViewCBs. On OK, each checked view saves itself with this dialog passed as the
 * argument, and then the base OK runs.
 */
package ui.views.simulation.dialog;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;

import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.resource.HResource;
import ui.utils.collection.couples.Pair;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.views.texteditor.ICodeView;

/**
 * Lists the given simulation sources and saves the ones the user selects
 */
public class SimulationSaveSourcesDialog extends BaseMsgDialog
{
    private ArrayList<ICodeView> m_simCodeViews;
    /**
     * Filled in createActionContent in the same order as m_simCodeViews. onOK depends on the
     * content having been created first.
     */
    private ArrayList<Pair<HCheckBox, ICodeView>> m_simCodeViewCBs;
    private String m_action;

    /**
     * Asks the user which simulation sources to save before the given action.
     *
     * @param parent
     * @param simCodeViews
     * @param action
     */
    public SimulationSaveSourcesDialog(Component parent, ArrayList<ICodeView> simCodeViews, String action)
    {
        super(parent , "Save Simulation Sources", BaseDialog.OptionType.OK_CANCEL_OPTION);

        m_action = action;
        m_simCodeViews = simCodeViews;

        createPanels();
        // getPreferredSize fixes the width at 250 scaled pixels, so the height becomes that width
        // less 25 scaled pixels, which is 225 at a scale of 1.
        setPreferredHeight(getPreferredSize().width - SwingUtils.scaleSize(25.0f));
    }

    @Override
    protected String getInfoText()
    {
        // m_action is inserted verbatim; for example, "before closing" gives "Save simulation
        // sources before closing?".
        String msg = "Save simulation sources " + m_action + "?";
        return msg;
    }

    @Override
    protected Component createActionContent()
    {
        GridPanel gp = getBorderedPanel("Simulation Sources to Save");
        m_simCodeViewCBs = new ArrayList<Pair<HCheckBox, ICodeView>>(m_simCodeViews.size());

        int gridy = 0;
        for (ICodeView codeView : m_simCodeViews)
        {
            // Each checkbox starts checked, so pressing OK without changes saves every listed
            // source.
            HCheckBox cb = gp.createCheckBox(0, gridy++, codeView.getFile().getName(), true, (HResource) null, true, true);
            m_simCodeViewCBs.add(new Pair<HCheckBox, ICodeView>(cb, codeView));
        }

        setPreferredWidth(SwingUtils.scaleSize(300.0f));

        return gp;
    }

    @Override
    public void onOK()
    {
        // Views are saved in list order, and unchecked views are left untouched.
        for (Pair<HCheckBox, ICodeView> cb : m_simCodeViewCBs)
            if (cb.getObj1().isSelected())
                cb.getObj2().save(this);

        super.onOK();
    }

    @Override
    public Dimension getPreferredSize()
    {
        Dimension sz = super.getPreferredSize();
        // The width is fixed regardless of content, while the height still comes from the base
        // layout.
        sz.width = SwingUtils.scaleSize(250.0f);
        return sz;
    }

}
