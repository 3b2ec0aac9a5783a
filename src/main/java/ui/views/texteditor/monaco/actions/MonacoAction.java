/*
 * Base for editor actions: subclasses supply actionPerformed, and construction either sets only
 * the display name or copies another action's values.
 */
package ui.views.texteditor.monaco.actions;

import javax.swing.AbstractAction;
import javax.swing.Action;

public abstract class MonacoAction extends AbstractAction {

	// Serial
	private static final long serialVersionUID = -6347046090494115674L;

	public MonacoAction(String name) {
		putValue(Action.NAME, name);
	}

	/**
	 * Copies each non-null String-keyed value; the new action ends up enabled even when the source
	 * was disabled.
	 */
	public MonacoAction(AbstractAction initValueFrom) {
		// @formatter:off
		Object[] keys = initValueFrom.getKeys();
		if (keys != null) {
			for (Object object : keys) {
				if (object instanceof String) {
					String key = (String) object;
					Object value = initValueFrom.getValue(key);
					if (value != null) {
						this.putValue(key, value);
					}
				}
			}
		}
		// @formatter:on
		this.setEnabled(true);
	}
}
