/*
 * Saves a collection of rules as a named user rule deck. The constructor splits the current deck
 * names at the DRCMgr separator index. It keeps application deck names, which onOK refuses to
 * overwrite, and user deck names, which getAvailableNames returns to the base dialog. onOK checks
 * the name and passes a Tcl list of rule names to drci.DRCHelper_CreateRuleDeck before the base
 * onOK runs.
 */
package ui.dlg.drc;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.JOptionPane;

import ui.data.drc.DRCMgr;
import ui.data.drc.VioSpec;
import ui.dlg.save.AbstractSaveAsDialog;
import ui.frmwork.drci;
import ui.frmwork.tcl.TclTaskHelpers;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;

/**
 * Save a new rule deck dialog
 */
public class SaveRuleDeckAsDialog extends AbstractSaveAsDialog
{
    private final HashSet<String> m_factoryRuleDecks;
    private final ArrayList<String>  m_userRuleDecks;
    private final Collection<VioSpec>      m_rules;
    /**
     * transient keeps the project tab out of Java serialization of the dialog.
     */
    private transient ProjectTab  m_projTab;

    public SaveRuleDeckAsDialog(ProjectTab projTab, Collection<VioSpec> rules)
    {
        super(projTab.getTopLevelFrame(), "Rule Deck");
        m_projTab = projTab;
        m_rules = rules;

        Vector<String> ruleDeckNames = DRCMgr.sharedInstance().getRuleDeckNames(m_projTab.getFloorplan(),
                m_projTab.getDesign().getSrcSet(), m_projTab.getDesign().isElaborated(), false);

        // Same split as the rule deck tree: only positions after a non-negative index are user
        // decks.
        int index = DRCMgr.sharedInstance().getIndexOfSep();
        m_factoryRuleDecks = new HashSet<String>();
        m_userRuleDecks = new ArrayList<String>();
        for (int i = 0; i < ruleDeckNames.size(); i++)
        {
            if ((index >= 0) && (i > index))
                m_userRuleDecks.add(ruleDeckNames.get(i));
            else
                m_factoryRuleDecks.add(ruleDeckNames.get(i));
        }


        // Called only after both name lists are filled, so any use of getAvailableNames during
        // init sees the user deck names.
        init();
    }

    @Override
    protected String getInfoText()
    {
        return "Save the current rules as custom rule deck.";
    }

    public void onOK()
    {
        String ruleDeck = m_nameTF.getText();
        StringBuffer msg = new StringBuffer();
        // msg collects the reason the name was rejected, and that reason is appended to the
        // warning.
        if (!TclTaskHelpers.isLegalFileName(ruleDeck, msg))
        {
            HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(),
                    "Invalid name '" + ruleDeck + "'. Rule deck name should be a valid name. " + msg,
                    "Save Rule Deck As", JOptionPane.WARNING_MESSAGE);
            return;
        }

        // Exact, case-sensitive set lookup; returning here leaves the dialog open so the user can
        // pick another name.
        if (m_factoryRuleDecks.contains(ruleDeck))
        {
            HOptionPane
                    .showMessageDialog(
                            m_projTab.getTopLevelFrame(),
                            "Rule deck '" + ruleDeck + "' is part of application default rule decks and cannot be changed.",
                            "Save Rule Deck As", JOptionPane.WARNING_MESSAGE);
            return;
        }

        // With no rules, no deck is created, but the base onOK still runs.
        if (m_rules.size() > 0)
        {

            StringBuilder rulesToDeck = new StringBuilder();

            boolean isFirst = true;
            for (final VioSpec currSpec : m_rules)
            {
                if (isFirst)
                {
                    // Example: rules R1, R2 and R3 give "{R1 R2 R3" here, and the closing brace is
                    // added in the call below; names are appended without quoting.
                    rulesToDeck.append("{"); // rules are passed as a tcl list
                    isFirst = false;
                }
                else
                {
                    rulesToDeck.append(" ");
                }
                rulesToDeck.append(currSpec.getName());
            }
            if (rulesToDeck.length() > 0)
            {
                drci.DRCHelper_CreateRuleDeck(rulesToDeck.toString() + "}", ruleDeck);
            }
        }
        super.onOK();
    }

    @Override
    protected Collection<String> getAvailableNames()
    {
        // Returns the user deck names collected in the constructor; application decks are left
        // out.
        return m_userRuleDecks;
    }
}
