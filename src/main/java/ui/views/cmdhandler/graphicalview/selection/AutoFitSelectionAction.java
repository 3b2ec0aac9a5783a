package ui.views.cmdhandler.graphicalview.selection;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.resource.HResource;

/**
 * Toggle action for auto-fit selection. Its selected state is kept in step with a boolean user
 * preference, in both directions.
 */
public class AutoFitSelectionAction extends AbstractAction {

  private ActionListener m_actionHandler = null;

  /**
   * A null key turns off preference persistence. The action then only runs the fitter.
   */
  private String m_prefKey; // UserPreferences key

  public  AutoFitSelectionAction(ISelectionFitter fitter, String prefKey) {

    assert fitter != null;

    // Running the action always calls the fitter, whatever the toggle state.
    m_actionHandler = new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        fitter.processAutoFitSelection();

      }

    };

    String tipString = PACommandNames.AUTO_FIT_SELECTION.getCaption();
    // Set name
    putValue(Action.NAME, tipString);

    // Short description: used for tool tip text.
    putValue(Action.SHORT_DESCRIPTION, tipString);

    // Set icon
    Icon icon = PACommandNames.AUTO_FIT_SELECTION.getSmallIcon();
    putValue(Action.SMALL_ICON, icon);

    HResource resource = PACommandNames.AUTO_FIT_SELECTION.getResource();

    putValue("HResourceKey", resource);

    // initial selection state (see also class UserPreferences)

    m_prefKey = prefKey;

    if (m_prefKey != null) {

      // The initial state comes from the preference and defaults to false when it is unset.
      boolean active = UserPreferences.sharedInstance().getPreference(prefKey, false);
      putValue(Action.SELECTED_KEY, active);

    }

    // Respond to user preferences changes

    UserPreferences.sharedInstance().addEventListener(new HEventListener() {

      @Override
      public void handleEvent(HEvent event) {

        // Reacts only to event type 245 whose object equals this action's key. Other preference
        // events are ignored.
        if ((event.getType() == 245) && (m_prefKey != null) &&

                         m_prefKey.equals(event.getObject())) {
          boolean active = UserPreferences.sharedInstance().getPreference(prefKey, false);

          // A missing SELECTED_KEY value counts as not selected.
          boolean selected = (Boolean.TRUE == getValue(Action.SELECTED_KEY));

          // The value is written only when it differs, so preference events do not trigger
          // needless property changes.
          if (active != selected) {

            putValue(Action.SELECTED_KEY, active);
          }

        }

      }

    });

  }

  /**
   * Runs the fitter and stores the new selection state in the user preferences.
   *
   * @param e
   */

  @Override
  public void actionPerformed(ActionEvent e) {

    // Execute the underlying action handler

    m_actionHandler.actionPerformed(e);

    // Update user preferences state records.

    if (m_prefKey != null) {

      // The selection state read here is the one already toggled by the button, and it is saved as
      // the new preference.
      boolean selected = Boolean.TRUE == getValue(Action.SELECTED_KEY);

      UserPreferences.sharedInstance().setPreference(m_prefKey, selected);

    }

  }

}
