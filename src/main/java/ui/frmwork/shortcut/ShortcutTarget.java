package ui.frmwork.shortcut;

import com.jidesoft.shortcut.ShortcutEvent;

import javax.swing.JComponent;

/**
 * Properties which indicate this object is a target of the key combination in {@link com.jidesoft.shortcut.Shortcut}.
 */
public interface ShortcutTarget {

  /**
   * Gets the localized name of this shortcut target.
   *
   * @return The name that explains what this shortcut action does, such as "New", "Save", etc.
   */
  public String getName();

  /**
   * Gets the action key of current shortcutalbe. The action will be put into ActionMap.
   *
   * @return the action key of the shortcutable.
   */
  public String getActionMapKey();

  /**
   * Gets the JComponent of this shortcut target. The ActionMap will be retrieved from this JComponent.
   *
   * @return the JComponent of this shortcut target or null if the shortcut target doesn't use ActionMap to find ActionListener.
   */
  public JComponent getComponent();

  /**
   * A callback for shortcut target. This method will be called when shortcut combination in <code>Shortcut</code> is changed.
   *
   * @param event the event which includes the clientProperties for this shortcut.
   */
  public void shortcutChanged(ShortcutEvent event);
}
