/*
 * Builds a dialog of one or more text rows whose non-empty strings become a new suppression rule
 * for the managing dialog's project. Each row is kept in m_comps as its panel, text field, add
 * button and remove button. The add and remove buttons grow or shrink that list and the grid
 * together, and every change ends in _revalidate to resize the dialog. On OK a background task
 * under a ProgressDialog collects the strings and passes them to MsgMgr.addSuppressRule with the
 * project made current, and the managing dialog is refreshed when the task ends.
 */
package ui.views.message.msg.suppression;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.cmd.CommandsProcessor;
import ui.cmd.ProjectCommands;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.message.MsgMgr;
import ui.icon.HIcon;
import ui.resource.PAResourceItoN;
import ui.utils.Strings;
import ui.utils.collection.couples.Quadruplet;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.button.HJideButton;
import ui.utils.swing.panel.HMultilinePanel;
import ui.utils.swing.text.HTextField;

public class MsgNewSuppressionRuleDialog extends BaseMsgDialog {

  public MsgNewSuppressionRuleDialog(final MsgManageSuppressionDialog msgManageDialog) {
    super(msgManageDialog, "New Suppression Rule");
    m_manageDialog = msgManageDialog;

    init();
  }

  @Override
  protected String getInfoText() {
    return ms_infoMessage;
  }

  @Override
  protected Component createInfoContent() {
    m_info = getInfoComponent();

    return m_info;
  }

  @Override
  protected Component createActionContent() {
    m_mainPanel = new GridPanel("Match Strings");
    _addMatchStringRow();

    return m_mainPanel;
  }

  private void _addMatchStringRow() {
    JPanel panel = new JPanel(new BorderLayout(5, 5));
    String tip = "Match strings";
    HTextField textField =
        new HTextField(PAResourceItoN.MsgNewSuppressionRuleDialog_MATCH_STRINGS);

    // Any key press in any row enables OK, even one that leaves the field empty; empty rows are
    // skipped when the rule is built.
    textField.addKeyListener(new KeyAdapter() {

      @Override
      public void keyPressed(final KeyEvent e) {
        getOKButton().setEnabled(true);
      }
    });

    panel.add(textField, BorderLayout.CENTER);

    JPanel btnsPanel = new JPanel(new BorderLayout(1, 0));
    panel.add(btnsPanel, BorderLayout.EAST);

    final HJideButton addButton =
        new HJideButton(HIcon.ADD.getSmallIcon(), "Add Match String Row",
            PAResourceItoN.MsgNewSuppressionRuleDialog_ADD_MATCH_STRING_ROW);
    addButton.setPreferredSize(new Dimension(20, 20));
    btnsPanel.add(addButton, BorderLayout.WEST);

    addButton.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(final ActionEvent e) {

        // The check runs before adding, so there can be up to 16 rows: with 15 rows a click adds
        // the sixteenth, and with 16 the message is shown instead.
        if (m_comps.size() > 15) {
          String msg = "You've reached the maximum number of matching strings";
          HOptionPane.showMessageDialog(MsgNewSuppressionRuleDialog.this, msg, "Matching Strings",
              1);
          return;
        }

        _addMatchStringRow();
      }
    });

    final HJideButton removeButton =
        new HJideButton(HIcon.REMOVE_ROW.getSmallIcon(), "Remove Match String",
            PAResourceItoN.MsgNewSuppressionRuleDialog_REMOVE_MATCH_STRING);
    removeButton.setPreferredSize(new Dimension(20, 20));
    btnsPanel.add(removeButton, BorderLayout.EAST);

    removeButton.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(final ActionEvent e) {
        int ii = 0;

        // Rows are matched by their own remove button; returning right after m_comps.remove keeps
        // the loop from continuing over the modified list.
        for (Quadruplet<JPanel, HTextField, HJideButton, HJideButton> q : m_comps) {
          if (q.getObj4().equals(removeButton)) {
            m_mainPanel.removeComponent(q.getObj1());
            m_comps.remove(ii);
            _revalidate();
            return;
          }
          ii++;
        }
      }
    });

    // m_gridy only grows, so a row added after a removal gets a fresh grid index rather than
    // reusing the freed one.
    m_mainPanel.addComponent(0, m_gridy++, panel, true);
    m_comps.add(new Quadruplet<>(panel, textField, addButton, removeButton));
    _revalidate();
  }

  private void _revalidate() {
    // Runs later so the layout reflects the added or removed row; the dialog is packed and then
    // enlarged by 15 pixels in each direction.
    SwingUtilities.invokeLater(() -> {
      _updateButtons();
      JDialog dlg = this;
      dlg.revalidate();
      dlg.pack();
      final Dimension dim = dlg.getSize();
      dim.width += 15;
      dim.height += 15;
      dlg.setSize(dim);
    });
  }

  private void _updateButtons() {
    // Only the first row's remove button is toggled: it is disabled while it is the sole row, so
    // the last row cannot be removed.
    if (m_comps.size() == 1) {
      m_comps.get(0).getObj4().setEnabled(false);
      return;
    }

    m_comps.get(0).getObj4().setEnabled(true);
  }

  @Override
  public void showDialog() {
    // OK starts disabled; the key listener on the text fields turns it on.
    getOKButton().setEnabled(false);
    
    _revalidate();
    super.showDialog();
  }

  @Override
  public void onOK() {

    // The task is started on a later event-loop pass, after super.onOK below has run.
    SwingUtilities.invokeLater(() -> {
      _addSuppressionRules();
    });

    super.onOK();
  }

  private void _addSuppressionRules() {

    LongTask task = new LongTask() {

      @Override
      public String getTaskTitle() {
        return "New Suppression Rules";
      }

      @Override
      public String getTaskInitialMessage() {
        // Singular or plural wording follows the number of rows, not the number of non-empty
        // strings.
        return
            m_comps.size() == 1 ? "Adding suppression rule..." : "Adding suppression rules...";
      }

      @Override
      public boolean canCancelTask() {
        return false;
      }

      @Override
      public void runTask() throws CommandFailedException {
        ArrayList<String> strings = new ArrayList<>(m_comps.size());

        for (int ii = 0; ii < m_comps.size(); ++ii) {
          Quadruplet<JPanel, HTextField, HJideButton, HJideButton> q = m_comps.get(ii);

          // Rows whose text fails Strings.isValid are left out; if none remain, no rule is added,
          // though endTask still refreshes the managing dialog.
          if (Strings.isValid(q.getObj2().getText())) {
            strings.add(q.getObj2().getText());
          }
        }

        if (!strings.isEmpty()) {
          ProjectCommands.setCurrentProject(m_manageDialog.getProject());
          // All collected strings are passed in a single call.
          MsgMgr.addSuppressRule("", strings, false, true, true);
        }
      }

      @Override
      public void endTask(final int state) {
        m_manageDialog.refresh();
      }

      @Override
      public boolean isIndeterminate() {
        return true;
      }

      @Override
      public boolean showProgressBarImmediately() {
        return false;
      }
    };

    CommandsProcessor.getTaskStatus().setDeterminate(false);
    ProgressDialog dlg = new ProgressDialog(m_manageDialog, task);
    dlg.startLongTask();
  }

  // **********************************************************************************************
  // data members
  // **********************************************************************************************

  private ArrayList<Quadruplet<JPanel, HTextField, HJideButton, HJideButton>> m_comps =
      new ArrayList<>();
  private GridPanel m_mainPanel;
  private HMultilinePanel m_info;
  private int m_gridy;
  private static final String ms_infoMessage =
      "Suppress all messages that match the specified strings. For additional strings, click on "
          + "the '+' button.";

  private MsgManageSuppressionDialog m_manageDialog;
}
