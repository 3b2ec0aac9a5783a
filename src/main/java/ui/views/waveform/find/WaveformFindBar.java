/*
 * Provides a Swing tool bar that searches a waveform view either by object name or by value,
 * switched by a "Find By" selector. Each edit to the query revalidates it. Name mode searches at
 * once: it checks the tree's selected name, then asks the executive to find the next match. Value
 * mode checks the value with the executive, and Next/Previous run the search as a long task behind
 * a progress dialog. The query comes from a plain text field when history length is zero,
 * otherwise from an editable combo box holding recent queries. initOptions registers two shortcut
 * targets, and the close action unregisters them.
 */
package ui.views.waveform.find;

import com.jidesoft.plaf.UIDefaultsLookup;
import com.jidesoft.shortcut.ShortcutEvent;
import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.swing.JideSwingUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import ui.dlg.common.ProgressDialog;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.shortcut.HShortcutManager;
import ui.frmwork.shortcut.ShortcutTargetAdapter;
import ui.icon.HIcon;
import ui.resource.RDIResource;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.jide.tip.HBalloonTip;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HJideButton;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.views.message.cmd.MsgLongTask;
import ui.views.waveform.WaveformView;
import ui.views.waveform.util.WaveformConstant;
import ui.views.workspace.texteditor.HFindHistory;

/**
 * Tool bar for finding waveform objects by name or by value.
 */
public class WaveformFindBar extends JToolBar
{
  /**
   * Stores the view and the search panel that is told about closing. Components must be built
   * before initOptions, because setMaxHistoryLength relies on the combo box, the text field and
   * the leading label that installComponents creates, and the shortcut targets read the
   * Next/Previous buttons.
   */
  public WaveformFindBar(WaveformView waveformView, WaveformSearchPanel searchPanel)
  {
    m_view = waveformView;
    m_closeListener = searchPanel;
    setFloatable(false);
    setRollover(true);
    _initComponents();

    // hook up the history and the shortcuts
    initOptions();
  }

  /**
   * Creates the close, next and previous actions and hands them to the buttons and key bindings.
   * It then creates the inputs and selectors, wires every listener, and finally lays everything
   * out with installComponents.
   */
  private void _initComponents()
  {
    // the close action
    AbstractAction closeAction = new AbstractAction()
    {
      // Tells the search panel first, then removes the shortcut targets that initOptions
      // registered for this bar, so the bar's shortcuts stop applying once it is closed.
      public void actionPerformed(ActionEvent e)
      {
        m_closeListener.findBarClosed();

        // shortcut changed
        HShortcutManager.sharedInstance().unregisterShortcutTargets(WaveformFindBar.this);
      }
    };

    // find next action
    AbstractAction findNextAction = new AbstractAction()
    {
      public void actionPerformed(ActionEvent e)
      {
        // Key bindings reach this action even when the button is disabled, so checking the button
        // keeps Enter and Down from searching a query that validation rejected. The text is
        // recorded in history before the search runs.
        if (m_findNextButton.isEnabled())
        {
          String text = getSearchingText();
          _addSearchingTextToHistory(text);
          findNextFromWaveform(text);
        }
      }
    };

    // find prev action
    AbstractAction findPrevAction = new AbstractAction()
    {
      public void actionPerformed(ActionEvent e)
      {
        // Mirrors the next action: Up does nothing unless validation left the Previous button
        // enabled.
        if (m_findPrevButton.isEnabled())
        {
          String text = getSearchingText();
          _addSearchingTextToHistory(text);
          findPreviousFromWaveform(text);
        }
      }
    };

    m_closeButton = createCloseButton(closeAction);
    m_findNextButton = createFindNextButton(findNextAction);
    m_findPrevButton = createFindPrevButton(findPrevAction);
    m_matchCaseCheckBox = createMatchCaseButton();
    m_statusLabel = new JLabel();
    m_textField = createTextField();
    m_textField.addFocusListener(new FocusAdapter()
    {
      @Override
      public void focusGained(FocusEvent e)
      {
      	// Selecting everything on focus lets a fresh query replace the old one by simply typing.
      	m_textField.selectAll();
      }
    });
    
    // One listener serves both the text field and the combo editor, so any insertion, removal or
    // attribute change in whichever input is shown revalidates the query.
    DocumentListener listener = new DocumentListener()
    {
      public void insertUpdate(DocumentEvent e)
      {
        _validateInput();
      }

      public void removeUpdate(DocumentEvent e)
      {
        _validateInput();
      }

      public void changedUpdate(DocumentEvent e)
      {
        _validateInput();
      }
    };

    m_textField.setColumns(13);
    m_textField.getDocument().addDocumentListener(listener);
    // These bindings apply only while the text field has focus: Down and Enter find next, Up finds
    // previous, Escape closes the bar.
    m_textField.registerKeyboardAction(findNextAction, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), JComponent.WHEN_FOCUSED);
    m_textField.registerKeyboardAction(findNextAction, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_FOCUSED);
    m_textField.registerKeyboardAction(findPrevAction, KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), JComponent.WHEN_FOCUSED);
    m_textField.registerKeyboardAction(closeAction, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_FOCUSED);

    m_comboBox = createComboBox();
    // A 13-character prototype sizes the combo box to roughly match the text field's 13 columns.
    m_comboBox.setPrototypeDisplayValue("XXXXXXXXXXXXX");
    // The key bindings and the document listener are added only when the editor is a JTextField,
    // since _registerKeyboardActions and _unregisterKeyboardActions cast the editor component to
    // that type.
    if (m_comboBox.getEditor().getEditorComponent() instanceof JTextField)
    {
      ((JTextField)m_comboBox.getEditor().getEditorComponent()).getDocument().addDocumentListener(listener);
      _registerKeyboardActions(closeAction, findNextAction, findPrevAction);
      // While the drop-down list is open, its own keys must move through the list, so the find
      // bindings are removed. They are put back whether the popup closes normally or is cancelled.
      m_comboBox.addPopupMenuListener(new PopupMenuListener()
      {
        public void popupMenuWillBecomeVisible(PopupMenuEvent e)
        {
          _unregisterKeyboardActions();
        }

        public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
        {
          _registerKeyboardActions(closeAction, findNextAction, findPrevAction);
        }

        public void popupMenuCanceled(PopupMenuEvent e)
        {
          _registerKeyboardActions(closeAction, findNextAction, findPrevAction);
        }
      });
    }
    // Giving the combo box the text field's preferred size keeps the bar's width steady when
    // setMaxHistoryLength swaps one input for the other.
    m_comboBox.setPreferredSize(m_textField.getPreferredSize());
    
    // combo box for find by options 
    String tip = "Find By";
    // These two labels are compared as literal strings when the mode is read here and when
    // setFindBy selects it, so all three places must use the same spelling.
    String[] findBy = { "Value", "Name" };
    m_findBy = new HComboBox(tip, findBy, RDIResource.WaveformFindBar_FIND_BY);
    m_findBy.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent e)
      {
        // Switching mode clears both inputs, because a name query is not a valid value and the
        // reverse. It also resets the tooltips, which differ per mode, and rebuilds the layout.
        m_findByValue = m_findBy.getSelectedValue().equals("Value");

        // clear the waveform name field
        m_textField.setText("");

        // clear the finding name field now too
        if (m_comboBox.getEditor().getEditorComponent() instanceof JTextField)
        {
          ((JTextField)m_comboBox.getEditor().getEditorComponent()).setText("");
        }

        // update the tooltip
        m_comboBox.setToolTipText((m_findByValue ? 
            "<html>Value to find <br/> . matches any digit</html>" : null));

        // adjust the prev and next button tooltips
        m_findNextButton.setToolTipText((m_findByValue ? 
            "Find the next occurrence of the value" : getResourceString("SearchableBar.findNext.tooltip")));
        // In name mode the tooltips fall back to the resource strings the buttons were created
        // with.
        m_findPrevButton.setToolTipText((m_findByValue ? 
            "Find the previous occurrence of the value" : getResourceString("SearchableBar.findPrevious.tooltip")));
        
        // now lay out the changed by items
        removeAll();
        // removeAll is needed first because installComponents adds a fresh panel each time. Value
        // mode shows the radix and match selectors, and name mode shows the match-case box
        // instead.
        installComponents();
        revalidate();
        repaint();

        // update the status of the find bar
        _validateInput();
      }
    });
    
    // assume by value start
    m_findByValue = true;
    
    // combo box for finding value Radix options 
    m_radixLabel = new HLabel("Radix: ");
    // These display names must match the ones _getRadix and _setRadix translate to and from the
    // executive's radix names.
    String[] radixValues = { "Binary", "Hexadecimal", "Octal", "Unsigned Decimal", "Signed Decimal" };
    m_radixComboBox = new HComboBox("Radix", radixValues, RDIResource.WaveformFindBar_RADIX);
    m_radixComboBox.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent e) 
      {
        // disable the match options if dec/unsigned radix is selected
        String selectedRadix = m_radixComboBox.getSelectedValue();
        // The match combo box is assigned only after this listener is attached, so the null check
        // guards against a radix event arriving before it exists.
        if (m_matchComboBox != null)
        {
          // If user selected decimal or unsigned radix, set the match to exact and disable it
          if (selectedRadix.equals("Unsigned Decimal") || selectedRadix.equals("Signed Decimal"))
          {
            // With a decimal radix only an exact match is offered. Example: choosing "Signed
            // Decimal" selects "Exact" and disables the selector, and choosing "Hexadecimal"
            // afterwards re-enables it but keeps "Exact" selected.
            m_matchComboBox.setSelectedItem("Exact");
            m_matchComboBox.setEnabled(false);
          }
          else
          {
            m_matchComboBox.setEnabled(true);
          }

          // re-validate the input
          _validateInput();
        }
      }
    });
    
    // combo box for finding value Match options 
    m_matchLabel = new HLabel("Match: ");
    // _getMatchId compares these names without regard to case, and any name other than the first
    // two maps to the end match.
    String[] matchValues = { "Exact", "Beginning", "End" };
    m_matchComboBox = new HComboBox("Match", matchValues, RDIResource.WaveformFindBar_MATCH);
    
    // now lay out the components now
    installComponents();
  }

  /**
   * Reads the history length from user preferences and restores the saved waveform find history.
   * It then registers a shortcut target for find next and one for find previous. Each puts the
   * button's action into the bar's action map under a key, and when the shortcut manager reports a
   * change, the new accelerator is bound under that key for any focused descendant of the bar.
   */
  public void initOptions()
  {
    // A length of zero keeps the plain text field, and any other value switches to the history
    // combo box through setMaxHistoryLength.
    int historySize = UserPreferences.getFindMaxHistoryLength();
    setMaxHistoryLength(historySize);

    // restore the saved find history
    setSearchHistory(HFindHistory.WAVEFORM_GROUP.get());

    String findNextName = "find_next_occurrence_searchbar";
    String findNextActionMapKey = "Find Next Occurrence";
    getActionMap().put(findNextActionMapKey, m_findNextButton.getAction());
    ShortcutTargetAdapter findNextTarget = new ShortcutTargetAdapter(findNextName, findNextActionMapKey, this)
    {
      @Override
      public void shortcutChanged(ShortcutEvent event)
      {
        super.shortcutChanged(event);
        KeyStroke ks = HShortcutManager.sharedInstance().getAccelerator(findNextActionMapKey);
        // Binding in the WHEN_ANCESTOR_OF_FOCUSED_COMPONENT map lets the shortcut work from any
        // focused control inside the bar, not just the search input.
        WaveformFindBar.this.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(ks, findNextActionMapKey);
      }
    };
    HShortcutManager.sharedInstance().registerShortcutTarget(findNextTarget);

    String findPrevName = "find_previous_occurrence_searchbar";
    String findPrevActionMapKey = "Find Previous Occurrence";
    getActionMap().put(findPrevActionMapKey, m_findPrevButton.getAction());
    ShortcutTargetAdapter findPrevTarget = new ShortcutTargetAdapter(findPrevName, findPrevActionMapKey, this)
    {
      @Override
      public void shortcutChanged(ShortcutEvent event)
      {
        super.shortcutChanged(event);
        KeyStroke ks = HShortcutManager.sharedInstance().getAccelerator(findPrevActionMapKey);
        WaveformFindBar.this.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(ks, findPrevActionMapKey);
      }
    };
    HShortcutManager.sharedInstance().registerShortcutTarget(findPrevTarget);
  }

  /**
   * Rebuilds the bar's whole content as one panel in a horizontal box layout. It runs at
   * construction and on every change of search mode. It also creates a new leading label, which
   * setMaxHistoryLength later points at whichever input is visible.
   */
  protected void installComponents()
  {
    setBorder(SwingUtils.createEmptyBorder());
    setOpaque(true);
    Color bg = new Color(237, 237, 237);
    setBackground(bg);
    setLayout(new BorderLayout());

    // label
    m_leadingLabel = new JLabel(getResourceString("SearchableBar.find"));
    
    JPanel panel = new JPanel();
    panel.setBackground(bg);
    
    panel.setLayout(new JideBoxLayout(panel, JideBoxLayout.X_AXIS));
    panel.add(Box.createHorizontalStrut(8), JideBoxLayout.FIX);
    panel.add(JideSwingUtilities.createCenterPanel(m_findBy), JideBoxLayout.FIX);
    panel.add(Box.createHorizontalStrut(8), JideBoxLayout.FIX);
    panel.add(JideSwingUtilities.createCenterPanel(m_textField), JideBoxLayout.FIX);
    panel.add(JideSwingUtilities.createCenterPanel(m_comboBox), JideBoxLayout.FIX);

    // Both inputs are always added, and only one is made visible: the plain field when there is no
    // history, otherwise the combo box. getSearchingText and focusSearchField rely on this
    // visibility.
    if (getMaxHistoryLength() == 0)
    {
      m_textField.setVisible(true);
      m_comboBox.setVisible(false);
    }
    else
    {
      m_comboBox.setVisible(true);
      m_textField.setVisible(false);
    }
    
    // The radix and match selectors appear only for value searches, placed before the Previous and
    // Next buttons.
    if (m_findByValue)
    {
      panel.add(Box.createHorizontalStrut(21), JideBoxLayout.FIX);
      panel.add(JideSwingUtilities.createCenterPanel(m_radixLabel), JideBoxLayout.FIX);
      panel.add(Box.createHorizontalStrut(2), JideBoxLayout.FIX);
      panel.add(JideSwingUtilities.createCenterPanel(m_radixComboBox), JideBoxLayout.FIX);
      panel.add(Box.createHorizontalStrut(21), JideBoxLayout.FIX);
      panel.add(JideSwingUtilities.createCenterPanel(m_matchLabel), JideBoxLayout.FIX);
      panel.add(Box.createHorizontalStrut(2), JideBoxLayout.FIX);
      panel.add(JideSwingUtilities.createCenterPanel(m_matchComboBox), JideBoxLayout.FIX);
      panel.add(Box.createHorizontalStrut(2), JideBoxLayout.FIX);
    }
    panel.add(m_findPrevButton);
    panel.add(m_findNextButton);
    // The match-case box appears only for name searches, after the buttons, since value searches
    // ignore case.
    if (!m_findByValue)
    {
      panel.add(Box.createHorizontalStrut(21), JideBoxLayout.FIX);
      panel.add(m_matchCaseCheckBox);
      panel.add(Box.createHorizontalStrut(8));
    }
    panel.add(Box.createHorizontalStrut(24));
    // VARY lets the status label absorb the spare width, which pushes the close button to the
    // right edge.
    panel.add(m_statusLabel, JideBoxLayout.VARY);
    panel.add(Box.createHorizontalStrut(6), JideBoxLayout.FIX);
    panel.add(m_closeButton);
    panel.add(Box.createHorizontalStrut(3));
    add(panel, BorderLayout.CENTER);
  }
  
  // For validation of the find by name and by value 
  private void _validateInput()
  {
    String searchingText = getSearchingText();
    if (m_findByValue)
    {
      // warn the user when no waveform object is selected
      if (!m_view.getNameTree().hasSelectedItem())
      {
        String txt = "Select a waveform object to find value";
        HBalloonTip.showDefaultBalloonTip(m_comboBox, txt);
      }
      
      _updateButtonsAndStatus();
    }
    else
    {
      if (searchingText == null || searchingText.length() == 0)
      {
        _disableButtons();
        _clearStatus();
        return;
      }

      // look for the text in the selected name, otherwise find the next occurrence in the waveform
      _validateInputAndFind();      
    }
  }
  
  /**
   * Validates the search value entered into the find-by-name bar textfield.
   * Finds next occurrences for the search value
   */
  private void _validateInputAndFind()
  {
    // check if text is found on the name that is selected as this avoids having to talk to the core.
    int result = findFromCursor(getSearchingText());
    if (result == -1)
    {
      m_findNextButton.setEnabled(false);
      m_findPrevButton.setEnabled(false);
      _setStatus(getResourceString("SearchableBar.notFound"), HIcon.ERROR.getIcon());
    }
    else
    {
      m_findNextButton.setEnabled(true);
      m_findPrevButton.setEnabled(true);
      _clearStatus();
    }
  }
  
  /**
   * Returns 1 when a name match is found and -1 otherwise, including for empty text or a missing
   * view or tree. It first checks the tree's selected name, lowercasing both strings when case is
   * ignored. Example: selected "top.clk" and text "CLK" with match case off gives "clk" inside
   * "top.clk", so it returns 1 without calling the executive. Without a match, or with nothing
   * selected, it asks the waveform for the next occurrence.
   */
  public int findFromCursor(String searchText)
  {
    int result = -1;
    if (searchText.length() != 0 && m_view != null && m_view.getNameTree() != null)
    {
      String objName = m_view.getNameTree().getSelectedItem();
      if (objName.length() > 0)
      {
        if (!isCaseSensitive())
        {
          searchText = searchText.toLowerCase();
          objName = objName.toLowerCase();
        }
        result = objName.contains(searchText) ? 1 : -1;
        if (result == -1)
        {
          // ok its not found in the selected object so go back to waveform to find next.
          result = findNextFromWaveform(searchText);
        }        
      }
      else // nothing was selected so go tell the waveform to find next occurrence 
      {
        result = findNextFromWaveform(searchText);
      }
    }
    
    return result;
  }

  // TODO - handle error message.
  public int findNextFromWaveform(final String searchText)
  {
    int result = -1;
    if (m_findByValue)
    {
      // process this on a long task
      if (!HSystem.isLongTaskRunning())
      {
        // create the task.
        _FindValueTask task = new _FindValueTask(true);
        // Buttons stay disabled while the task runs, so repeated presses cannot queue a second
        // search.
        _disableButtons();
        
        // create a progress dialog that runs the task. 
        ProgressDialog progressDialog = new ProgressDialog(m_view, task, true, false);
        progressDialog.startLongTask();              
      }
    }
    else
    {
      // find by name through the executive
      String errorStr = m_view.m_executive.findNext(searchText, isCaseSensitive(), false);
      if (!errorStr.isEmpty())
      {
        result = -1;
      }
      else
      {
        result = 1;
      }
    }
    
    return result;
  }
  
  /**
   * Same flow as findNextFromWaveform, but it searches backwards: the executive's findPrevious for
   * names, and a task built with isNext false for values.
   */
  public int findPreviousFromWaveform(final String searchText)
  {
    int result = -1;
    if (m_findByValue)
    {
      // process this on a long task
      if (!HSystem.isLongTaskRunning())
      {
        // create the task.
        _FindValueTask task = new _FindValueTask(false);
        _disableButtons();
        
        // create a progress dialog that runs the task. 
        ProgressDialog progressDialog = new ProgressDialog(m_view, task, true, false);
        progressDialog.startLongTask();              
      }
    }
    else
    {
      // find by name through the executive
      String errorStr = m_view.m_executive.findPrevious(searchText, isCaseSensitive(), false);
      if (!errorStr.isEmpty())
      {
        result = -1;
      }
      else
      {
        result = 1;
      }
    }
  
    return result;
  }
  
  // converts UI radix names into the executive's radix names
  private String _getRadix()
  {
    String result = m_radixComboBox.getSelectedValue();

    if (result.equals("Binary"))
    {
      result = "bin";
    }
    else if (result.equals("Hexadecimal"))
    {
      result = "hex";
    }
    else if (result.equals("Octal"))
    {
      result = "oct";
    }
    else if (result.equals("Unsigned Decimal"))
    {
      result = "unsigned";
    }
    else if (result.equals("Signed Decimal"))
    {
      result = "dec";
    }

    return result;
  }
  
  // converts the executive's radix names into UI names 
  private void _setRadix(String fmt)
  {
    if (m_radixComboBox != null)
    {
      // convert the radix into a UI string used in the combo box.
      String radix = "";
      if (fmt.equals("bin"))
      {
        radix = "Binary";
      }
      else if (fmt.equals("hex"))
      {
        radix = "Hexadecimal";
      }
      else if (fmt.equals("oct"))
      {
        radix = "Octal";
      }
      else if (fmt.equals("unsigned"))
      {
        radix = "Unsigned Decimal";
      }
      else if (fmt.equals("dec"))
      {
        radix = "Signed Decimal";
      }
      
      // set the default radix of the combo box
      if (Strings.isValid(radix))
      {
        m_radixComboBox.setSelectedItem(radix);
      }
    }
  }
  
  // converts UI match items into match ids
  private int _getMatchId()
  {
    String matchStr = m_matchComboBox.getSelectedValue();
    
    WaveformConstant.WaveformMatchDefs matchDef;
    if (matchStr.equalsIgnoreCase("exact"))
    {
      matchDef = WaveformConstant.WaveformMatchDefs.MatchExact;
    }
    else if (matchStr.equalsIgnoreCase("beginning"))
    {
      matchDef = WaveformConstant.WaveformMatchDefs.MatchBeginning;
    }
    else // end
    {
      matchDef = WaveformConstant.WaveformMatchDefs.MatchEnd;
    }
    
    return matchDef.m_id;
  }

  /**
   * Binds Down and Enter to next, Up to previous and Escape to close on the combo's editor. The
   * popup listener calls it again after each popup, and each call replaces the earlier binding for
   * the same keystroke. The cast assumes the editor is a JTextField, which the caller checked at
   * construction.
   */
  private void _registerKeyboardActions(AbstractAction closeAction, AbstractAction findNextAction, AbstractAction findPrevAction)
  {
    ((JTextField)m_comboBox.getEditor().getEditorComponent()).registerKeyboardAction(findNextAction, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), JComponent.WHEN_FOCUSED);
    ((JTextField)m_comboBox.getEditor().getEditorComponent()).registerKeyboardAction(findNextAction, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_FOCUSED);
    ((JTextField)m_comboBox.getEditor().getEditorComponent()).registerKeyboardAction(findPrevAction, KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), JComponent.WHEN_FOCUSED);
    ((JTextField)m_comboBox.getEditor().getEditorComponent()).registerKeyboardAction(closeAction, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_FOCUSED);
  }

  /**
   * Removes the same four keystrokes that _registerKeyboardActions binds, so the open popup
   * receives them.
   */
  private void _unregisterKeyboardActions()
  {
    ((JTextField)m_comboBox.getEditor().getEditorComponent()).unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0));
    ((JTextField)m_comboBox.getEditor().getEditorComponent()).unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
    ((JTextField)m_comboBox.getEditor().getEditorComponent()).unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0));
    ((JTextField)m_comboBox.getEditor().getEditorComponent()).unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
  }

  protected JTextField createTextField()
  {
    return new JTextField();
  }

  /**
   * Editable, so the user can type a new query as well as pick an earlier one from history.
   */
  protected JComboBox createComboBox()
  {
    JComboBox comboBox = new JComboBox();
    comboBox.setEditable(true);
    return comboBox;
  }

  /**
   * Not focusable, so clicking it does not take focus away from the search input.
   */
  protected AbstractButton createCloseButton(AbstractAction closeAction)
  {
    AbstractButton button = new HJideButton(HIcon.CLOSE_WORKSPACE.getSmallIcon(),"Close", RDIResource.WaveformFindBar_CLOSE);

    button.addActionListener(closeAction);
    button.setRequestFocusEnabled(false);
    button.setFocusable(false);
    return button;
  }

  /**
   * Starts disabled: only validation of a non-empty, acceptable query enables it. Being
   * unfocusable keeps keyboard focus in the search input after a click.
   */
  protected AbstractButton createFindNextButton(AbstractAction findNextAction)
  {
    AbstractButton button = new JButton("Next");
    button.setMnemonic('n');
    button.setToolTipText(getResourceString("SearchableBar.findNext.tooltip"));
    button.setRequestFocusEnabled(false);
    button.setFocusable(false);
    button.addActionListener(findNextAction);
    button.setEnabled(false);
    return button;
  }

  protected AbstractButton createFindPrevButton(AbstractAction findPrevAction)
  {
    AbstractButton button = new JButton("Previous");
    button.setMnemonic('p');
    button.setToolTipText(getResourceString("SearchableBar.findPrevious.tooltip"));
    button.setRequestFocusEnabled(false);
    button.setFocusable(false);
    button.addActionListener(findPrevAction);
    button.setEnabled(false);
    return button;
  }

  /**
   * The box starts unchecked because the case flag's initializer runs before the constructor body.
   * Toggling it stores the flag and revalidates, which in name mode searches again with the new
   * case rule. It also records the current text in history.
   */
  protected AbstractButton createMatchCaseButton()
  {
    JCheckBox checkBox = new JCheckBox(getResourceString("SearchableBar.matchCase"));
    checkBox.setMnemonic(getResourceString("SearchableBar.matchCase.mnemonic").charAt(0));
    checkBox.setRequestFocusEnabled(false);
    checkBox.setFocusable(false);
    checkBox.setSelected(isCaseSensitive());
    checkBox.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent e)
      {
        if (e.getSource() instanceof AbstractButton)
        {
          setCaseSensitive(((AbstractButton)e.getSource()).isSelected());
          _validateInput();
          
          // record the current text in the history
          _addSearchingTextToHistory(getSearchingText());
        }
      }
    });
    checkBox.setOpaque(false);
    return checkBox;
  }

  /**
   * Labels, tooltips and the mnemonic come from JIDE's Swing resource bundle, always in English.
   * ResourceBundle.getString throws MissingResourceException for an unknown key.
   */
  protected String getResourceString(String key)
  {
    return ResourceBundle.getBundle("com.jidesoft.swing.swing", Locale.ENGLISH).getString(key);
  }

  /**
   * Reads from whichever input is visible, checking the text field first. Returns an empty string
   * when neither is visible or the combo editor holds null, so callers never receive null.
   */
  public String getSearchingText()
  {
    if (m_textField != null && m_textField.isVisible())
    {
      return m_textField.getText();
    }
    if (m_comboBox != null && m_comboBox.isVisible())
    {
      Object text = m_comboBox.getEditor().getItem();
      return text == null ? "" : text.toString();
    }
    return "";
  }
  
  /**
   * The history list runs oldest to newest, and the combo shows it newest first. Empty text is
   * ignored, and repeating the newest entry changes nothing. Otherwise an earlier copy is removed,
   * the text is appended, and the oldest entry is dropped once the list exceeds the maximum.
   * Example: history [a, b, c] with a maximum of 3. Searching "b" gives [a, c, b]. Searching "d"
   * next gives [a, c, b, d], which trims to [c, b, d], shown as d, b, c.
   */
  private void _addSearchingTextToHistory(String searchingText)
  {
    if (searchingText == null || searchingText.length() == 0)
    {
      return;
    }
    if (m_searchHistory == null)
    {
      m_searchHistory = new ArrayList<String>();
    }
    if (m_searchHistory.size() <= 0) // empty
    {
      m_searchHistory.add(searchingText);
      DefaultComboBoxModel model = new DefaultComboBoxModel();
      model.addElement(searchingText);
      m_comboBox.setModel(model);
    }
    else
    {
      if (JideSwingUtilities.equals(m_searchHistory.get(m_searchHistory.size() -1), searchingText))
      {
        return;
      }
      m_searchHistory.remove(searchingText);
      m_searchHistory.add(searchingText); // added to the end so that it becomes the most recent one.
      // we limit the size
      if (getMaxHistoryLength() > 0 && m_searchHistory.size() > getMaxHistoryLength())
      {
        m_searchHistory.remove(0);
      }
      DefaultComboBoxModel model = new DefaultComboBoxModel();
      for (int i = m_searchHistory.size() - 1; i >= 0; i--)
      {
        model.addElement(m_searchHistory.get(i));
      }
      m_comboBox.setModel(model);
    }
  }

  public int getMaxHistoryLength()
  {
    return m_maxHistoryLength;
  }

  public boolean isCaseSensitive()
  {
    return m_caseSensitive;
  }

  public void setCaseSensitive(boolean caseSensitive)
  {
    this.m_caseSensitive = caseSensitive;
  }

  /**
   * Acts only when the length actually changes. Zero moves the combo's text into the plain field
   * and shows that field. A positive value moves the field's text into the combo and shows it,
   * unless the combo is already visible. Either way it fires a property change with the old and
   * new lengths.
   */
  public void setMaxHistoryLength(int maxHistoryLength)
  {
    if (this.m_maxHistoryLength != maxHistoryLength)
    {
      int old = this.m_maxHistoryLength;
      this.m_maxHistoryLength = maxHistoryLength;

      if (getMaxHistoryLength() == 0 )
      {
        m_leadingLabel.setLabelFor(m_textField);
        m_textField.setVisible(true);
        Object item = m_comboBox.getEditor().getItem();
        m_textField.setText(item == null ? "" : item.toString());
        m_comboBox.setVisible(false);
      }
      else
      {
        if (!m_comboBox.isVisible())
        {
          m_leadingLabel.setLabelFor(m_comboBox);
          m_comboBox.setVisible(true);
          m_comboBox.getEditor().setItem(m_textField.getText());
          m_textField.setVisible(false);
        }
      }

      firePropertyChange(PROPERTY_MAX_HISTORY_LENGTH, old, this.m_maxHistoryLength);
    }
  }

  /**
   * Copies the given history, expected oldest first, and shows it newest first behind an empty
   * entry that starts selected. Example: ["a", "b"] gives the list "", "b", "a" with the editor
   * blank. A null or empty array clears the history. The empty entry exists only in the combo's
   * model; the next recorded search rebuilds the model without it.
   */
  public void setSearchHistory(String[] history)
  {
    if (history == null || history.length == 0)
    {
      m_searchHistory = null;
    }
    else
    {
      m_searchHistory = new ArrayList<String>();
      m_searchHistory.addAll(Arrays.asList(history));
    }
    DefaultComboBoxModel model = new DefaultComboBoxModel();
    if (m_searchHistory != null)
    {
      for (int i = m_searchHistory.size() - 1; i >= 0; i--)
      {
        model.addElement(m_searchHistory.get(i));
      }
    }

    // start with empty text field
    model.insertElementAt("", 0);
    m_comboBox.setModel(model);
    m_comboBox.setSelectedIndex(0);
  }

  /**
   * Sends focus to whichever input is visible.
   */
  public void focusSearchField()
  {
    if (m_textField != null && m_textField.isVisible())
    {
      m_textField.requestFocus();
    }
    if (m_comboBox != null && m_comboBox.isVisible())
    {
      m_comboBox.requestFocus();
    }  	
  }
  
  /**
   * The radix is synced first, from the radix the executive reports for the selected object.
   * Selecting the mode then runs the Find By listener, which clears the inputs and rebuilds the
   * layout when the mode actually changes.
   */
  public void setFindBy(boolean isValue)
  {
    // match the radix to the selected object's radix
    _setRadix(m_view.m_executive.getSelectedObjectRadix());

    if (m_findBy != null) 
    {
      if (isValue) 
      {
        m_findBy.setSelectedItem("Value");
      } 
      else 
      {
        m_findBy.setSelectedItem("Name");
      }
    }
  }
  
  /**
   * Call from the application to update the find bar.
   */
  public void updateBar(boolean checkWaveform)
  {
    // clear the status label and disable the prev and next buttons if we are in a long task for value
    if (m_findByValue)
    {
      // don't allow any finds when we have a task running
      if (HSystem.isLongTaskRunning())
      {
        _disableButtons();
        _clearStatus();
        return;
      }
  
      // only check the value if we are flagged to.
      if (checkWaveform)
      {
        _updateButtonsAndStatus();
      }
    }
  }

  /**
   * Checks in two stages: first whether the executive can search values at all, then whether the
   * entered text is valid for the chosen radix and match. The second check is skipped when the
   * first fails or the text is empty. Any error disables the buttons and is shown as status. The
   * combo turns red with the error as tooltip only when the first check passed, so only a bad
   * query is marked. With empty text and no executive error, both buttons are enabled.
   */
  private void _updateButtonsAndStatus()
  {
    // check that a value find is possible at all.
    String errorStr = m_view.m_executive.canFindValue();
    boolean canFind = errorStr.isEmpty();
    
    // if there is no core error this checks that entered value is valid.
    if (!Strings.isValid(errorStr) && Strings.isValid(getSearchingText()))
    {
      errorStr = m_view.m_executive.isFindValueValid(getSearchingText(), _getRadix(), _getMatchId());
    }
    
    // process if there is an error
    if (Strings.isValid(errorStr))
    {
      _disableButtons();
      if (canFind)
      {
        m_comboBox.setBackground(Color.RED);
        m_comboBox.setToolTipText(errorStr);
      }
      _setStatus(errorStr, HIcon.ERROR.getIcon());
    }
    else
    {
      m_comboBox.setToolTipText("<html>Value to find <br/> . matches any digit</html>");
      _enableButtons();
      _clearStatus();
    }
  }

  private void _disableButtons()
  {
    m_findNextButton.setEnabled(false);
    m_findPrevButton.setEnabled(false);
  }
  private void _enableButtons()
  {
    m_findNextButton.setEnabled(true);
    m_findPrevButton.setEnabled(true);
  }
  
  /**
   * The message is also set as the tooltip, so it can be read in full when the label is narrower
   * than the text.
   */
  private void _setStatus(String message, Icon icon)
  {
    m_statusLabel.setIcon(icon);
    m_statusLabel.setText(message);
    m_statusLabel.setToolTipText(message);    
  }
  /**
   * Resets the backgrounds of both inputs and of the combo's editor to the look-and-feel text
   * background. This undoes the red that _updateButtonsAndStatus applies to a rejected value.
   */
  private void _clearStatus()
  {
    m_statusLabel.setIcon(null);
    m_textField.setBackground(UIDefaultsLookup.getColor("TextField.background"));
    m_comboBox.setBackground(UIDefaultsLookup.getColor("TextField.background"));
    m_comboBox.getEditor().getEditorComponent().setBackground(UIDefaultsLookup.getColor("TextField.background"));
    m_statusLabel.setText("");    
  }

  // instance var
  private WaveformView m_view;
  /**
   * Notified when the bar is closed by the close button or Escape.
   */
  private WaveformSearchPanel m_closeListener;
  private JLabel m_statusLabel;
  private JLabel m_leadingLabel;
  private JTextField m_textField;
  private JComboBox m_comboBox;
  private HComboBox m_findBy;
  /**
   * True for value searches and false for name searches; it decides the layout, the validation
   * path and which executive calls are used.
   */
  private boolean m_findByValue;

  private JLabel m_radixLabel;
  private HComboBox m_radixComboBox;
  private JLabel m_matchLabel;
  private HComboBox m_matchComboBox;
  
  private AbstractButton m_closeButton;
  private AbstractButton m_findPrevButton;
  private AbstractButton m_findNextButton;
  private AbstractButton m_matchCaseCheckBox;

  /**
   * Oldest entry first; null until history is set or a non-empty search is recorded.
   */
  private List<String> m_searchHistory;
  /**
   * Zero means no history is kept, so the plain text field is shown instead of the combo box.
   */
  private int m_maxHistoryLength = 0;
  private boolean m_caseSensitive = false;
  public static final String PROPERTY_MAX_HISTORY_LENGTH = "maxHistoryLength";

  /**
   * The callback interface that contains the callback to be invoked after the Close button of the find bar is pressed.
   */
  public interface CloseListener
  {
    /**
     * Called after the find bar is closed.
     */
    public void findBarClosed();
  }
  
  /**
   * The long task used to find value.
   */
  private class _FindValueTask extends MsgLongTask 
  {
    /**
     * True searches forward with findNextValue; false searches backward with findPrevValue.
     */
    private _FindValueTask(boolean isNext)
    {
      m_isNext = isNext;
    }
    
    /*
     * The display title at the top of the progress dialog.
     */
    @Override
    public String getTaskTitle()
    {
      return "Find Value";
    }

    /*
     * The display message shown on the progress dialog. 
     */
    @Override
    public String getTaskInitialMessage()
    {
      return "Searching for waveform value";
    }

    /**
     * The query, radix and match id are read when the task runs, not when it is created. The
     * executive's error text is kept for endTask to report.
     */
    @Override
    public void runTask() throws CommandFailedException
    {
      if (m_isNext)
      {
        m_errorMessage = m_view.m_executive.findNextValue(getSearchingText(), _getRadix(), _getMatchId());
      }
      else
      {
        m_errorMessage = m_view.m_executive.findPrevValue(getSearchingText(), _getRadix(), _getMatchId());
      }
    }

    /*
     * Any clean up to do when the find has finished - whether error or not. 
     */
    @Override
    public void endTask(int errorCode)
    {
      // Buttons are re-enabled however the task ended, since the find methods disabled them before
      // starting it. A status message appears only when the executive returned an error.
      super.endTask(errorCode);
      
      // enable the buttons
      _enableButtons();
      
      // show the error, if any
      if (Strings.isValid(m_errorMessage))
      {
        _setStatus(m_errorMessage, HIcon.ERROR.getIcon());
      }
    }
    
    /**
     * Error text from the last executive call, or null if runTask did not set it.
     */
    private String m_errorMessage;
    private boolean m_isNext;
  }
}
