/*
 * Binds an editable combo box to one parameter of an XPG_JModel. Its items come from the
 * parameter's current range: either the pairs of a discrete range or every integer of a continuous
 * one. Typing filters the items by prefix and turns the text red when nothing matches, while Enter
 * or losing focus writes the editor text back through setValueBasic. The model calls update on
 * each notification, which refreshes visibility, items, selection, colour, enabled state and
 * border. The model also calls updateToolTip, which switches between the tooltip and the error
 * message. The editor and default border are captured in the constructor before the first update,
 * which uses both.
 */
package ui.data.coregen.xpegua;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ComboBoxModel;
import javax.swing.JLabel;
import javax.swing.border.Border;
import javax.swing.text.JTextComponent;

import ui.frmwork.resource.HResource;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.label.HLabelUtils;
import ui.xpeguajni.XPG_ContinousRange;
import ui.xpeguajni.XPG_DiscreteRange;
import ui.xpeguajni.XPG_GuiParam;
import ui.xpeguajni.XPG_JModel;
import ui.xpeguajni.XPG_Param;
import ui.xpeguajni.XPG_Range;
import ui.xpeguajni.pairstrstr;

public class XPG_EditComboBox extends HComboBox implements XPG_Control, ActionListener, KeyListener, FocusListener {

	XPG_JModel _model;

	XPG_GuiParam _param;

	JLabel _label;

	JTextComponent editor;

	private boolean setList;

	private Border defaultBorder;

	public XPG_EditComboBox(XPG_JModel model, XPG_GuiParam guiComponent, HResource resource) {
		super(resource);

		_model = model;
		_param = guiComponent;

		XPG_Param xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());

		String disname = xmlparam.getDisplayName();
		if ((disname == null) || (disname.length() == 0)) {
			disname = xmlparam.getName();
		}

		if (getGuiComponent().isLabelDisplayed()) {

			_label = new HLabel(disname);
			_label.setLabelFor(this);
			// getUUID returns the parameter name, so a component named N for parameter U is
			// renamed "N (U)".
			String name = getName();
			if (Strings.isValid(name) && Strings.isValid(getUUID())) {
				setName(name + " (" + getUUID() + ")");
			}

		} else {

			if (Strings.isValid(disname)) {
				HLabelUtils.processSetLabelFor(this, disname);
				if (Strings.isValid(getUUID())) {
					setName(getName() + " (" + getUUID() + ")");
				}
			} else if (Strings.isValid(getUUID())) {
				setName(getUUID());
			}

		}

		setList = false;
		// This cast holds for editors whose component is a text component; the key and focus
		// listeners go on that component, not on the combo box.
		editor = (JTextComponent) getEditor().getEditorComponent();
		defaultBorder = getBorder();

		update(model);

		setEditable(true);
		editor.addKeyListener(this);
		editor.addFocusListener(this);

		_model.addListener(this);
	}

	protected XPG_GuiParam getGuiComponent() {
		return (XPG_GuiParam) _param;
	}

	@Override
	public String getUUID() {
		return getGuiComponent() != null ? getGuiComponent().getName() : null;
	}

	public JLabel getLabel() {
		return _label;
	}

	public void hideLabel() {
		_label.setVisible(false);
	}

	protected void initialize() {
		// The listener is detached while items are rebuilt and reselected, so these programmatic
		// changes reach no actionPerformed, and it is re-added at the end; removing it first also
		// keeps it from being registered twice across calls.
		this.removeActionListener(this);
		// Items are rebuilt only when the model flags the range as changed or the box is empty,
		// and the flag is then cleared so later updates reuse the items.
		XPG_Param xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());

		// BEGIN These change dynamically
		if (xmlparam.isRangeUpdated() || (this.getItemCount() == 0)) {
			this.removeAllItems();
			dataModelList(true, "");
			xmlparam.setRangeUpdated(false);
		}

		// With no range to list, the current value is shown as a plain item.
		if (this.getItemCount() < 1) {
			this.addItem(xmlparam.getCurrentValue());
		}

		for (int i = 0; i < getItemCount(); i++) {

			Object item = getItemAt(i);
			if (item instanceof XPG_PairStrStrWrapper) {
				XPG_PairStrStrWrapper xItem = (XPG_PairStrStrWrapper) item;

				// Pair items match on their first element, the stored value, and the first match
				// wins; plain items are compared whole, and every match is selected in turn, so
				// the last one stays.
				if (xItem.getPair().getFirst().equals(xmlparam.getCurrentValue())) {

					setSelectedItem(item);
					break;
				}
			} else {
				if (xmlparam.getCurrentValue().equals(item)) {

					setSelectedItem(item);
				}
			}
		}

		// END These change dynamically

		// Add the action listener back
		this.addActionListener(this);
	}

	@Override
	public void updateToolTip(XPG_JModel model) {
		XPG_Param xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());

		if (xmlparam != null) {

			// The tooltip flag acts as a switch. A valid state sets the tooltip once after the
			// flag is raised and then clears it. An invalid state shows the error and raises the
			// flag, so the normal tooltip returns on the first update after the error is gone.
			if (xmlparam.isValidState()) {

				if (_param.isTooltipUpdated()) {

					setToolTipText("<html> " + XPG_JUtils.formatedStr(this, getGuiComponent().getTooltip()) + " </html>");

					if (getLabel() != null) {
						getLabel().setToolTipText("<html> " + XPG_JUtils.formatedStr(this, getGuiComponent().getTooltip()) + " </html>");
					}

					_param.setTooltipUpdated(false);

				}
			} else {
				String szError = getGuiComponent().getErrorMessage();
				if ((szError != null) && (szError.length() > 0)) {
					setToolTipText("<html> " + XPG_JUtils.formatedStr(this, szError) + " </html>");
					if (getLabel() != null) {
						getLabel().setToolTipText("<html> " + XPG_JUtils.formatedStr(this, szError) + " </html>");
					}
				}

				_param.setTooltipUpdated(true);
			}
		}
	}

	@Override
	public void update(XPG_JModel model) {
		XPG_Param xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());

		if (xmlparam != null) {
			boolean visible = getGuiComponent().getVisible();
			setVisible(visible);
			if (getLabel() != null) {
				_label.setVisible(visible && getGuiComponent().isLabelDisplayed());
			}

			// Hidden controls return before initialize, so their items are not rebuilt until they
			// become visible again.
			if (!visible) {
				return; // EARLY EXIT -->
			}

			initialize();
			if (xmlparam.isValidState()) {
				editor.setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
			} else {
				editor.setForeground(Color.red);
			}

			if (getLabel() != null) {
				_label.setText(getGuiComponent().getDisplayName());
			}

			setEnabled(getGuiComponent().getEnabled() && !getGuiComponent().getLocked());
			XPG_JUtils.disableComponentsForLockedIP(model.getParentDialog(), this);
			
			XPG_JUtils.setModificationBorder(this, xmlparam, defaultBorder);
		}
	}

	@Override
	public void addControl(XPG_GuiParamComponents vInnerComps, boolean vertical, boolean row, boolean indent, String constraints,
			String szVerticalConstraints, String szIndentConstraints) {
		// The label, when present, is added before the control and gets 1 instead of 0 when indent
		// is set; the control itself stretches only in row or vertical layouts.
		if (getLabel() != null) {
			vInnerComps.add(new XPG_GuiComponent(getLabel(), false, false, indent ? 1 : 0, 0));
		}

		boolean expand = row || vertical;

		vInnerComps.add(new XPG_GuiComponent(this, expand, false, 0, 1));
	}

	/*
	 * ActionListener implementation
	 */
	@Override
	public void actionPerformed(ActionEvent e) {

	}

	/*
	 * FocusListener implementation
	 */
	@Override
	public void focusGained(FocusEvent e) {
	}

	@Override
	public void focusLost(FocusEvent e) {

		if (!_model.handleFocusOutEvents()) {
			return;
		}

		boolean matchFound = false;

		ComboBoxModel d_model = getModel();
		for (int i = 0; i < d_model.getSize(); i++) {
			if (d_model.getElementAt(i).toString().equals(editor.getText())) {
				matchFound = true;
				break;
			}
		}

		// Fall back to the first element when the typed text matches no item; an empty box keeps
		// the typed text, since selecting null would clear the editor.
		if (!matchFound && d_model.getSize() > 0) {
			// Selecting an item also puts its text in the editor, so an unmatched entry is written
			// below as the first item's text.
			setSelectedItem(getItemAt(0));
		}

		_model.getXPG_Top().setValueBasic(getGuiComponent().getName(), editor.getText());

		// Rebuilds the full range, keeping the current selection.
		Object selected = getSelectedItem();
		// Undoes any filtering left by typing: the full range is listed again and the previous
		// selection is restored.
		removeAllItems();
		dataModelList(true, "");
		setSelectedItem(selected);

		// Popup height follows the item count up to eight rows, e.g. 3 items show 3 rows and 20
		// items show 8.
		if (getItemCount() < 8) {
			setMaximumRowCount(getItemCount());
		} else {
			setMaximumRowCount(8);
		}
	}

	/*
	 * KeyListener implementation
	 */
	@Override
	public void keyPressed(KeyEvent e) {
		// Enter commits the typed text at once, without waiting for focus to leave.
		if (SwingUtils.isEnterKeyEvent(e)) {
			_model.getXPG_Top().setValueBasic(getGuiComponent().getName(), editor.getText());
		}
	}

	@Override
	public void keyReleased(KeyEvent e) {

		boolean remove_char = false;

		// Deletion keys are flagged so that lookupItem keeps the caret where it was instead of
		// jumping to the end of a completion.
		if ((e.getKeyCode() == KeyEvent.VK_BACK_SPACE) || (e.getKeyCode() == KeyEvent.VK_DELETE)) {
			remove_char = true;
		}

		int caret_pos = editor.getCaretPosition();
		lookupItem(editor.getText().toString(), caret_pos, remove_char, e);
	}

	@Override
	public void keyTyped(KeyEvent e) {

	}

	private void lookupItem(String pattern, int caret_pos, boolean remove_char, KeyEvent e) {

		ComboBoxModel d_model = getModel();

		if (SwingUtils.isEnterKeyEvent(e)) {
			hidePopup();
		} else {
			showPopup();
		}

		// Caret-movement keys and Shift leave the items untouched; any other key refilters them to
		// those whose text starts with the editor text.
		if (!((e.getKeyCode() == KeyEvent.VK_LEFT) || (e.getKeyCode() == KeyEvent.VK_RIGHT) || (e.getKeyCode() == KeyEvent.VK_HOME) || (e.getKeyCode() == KeyEvent.VK_END) || (e.getKeyCode() == KeyEvent.VK_INSERT) || (e.getKeyCode() == KeyEvent.VK_SHIFT))) {

			removeAllItems();
			dataModelList(false, pattern);

			// A pair holding the typed text as both value and label; it is selected below after a
			// deletion or when nothing matches, so the editor keeps what was typed.
			pairstrstr pairPattern = new pairstrstr();

			pairPattern.setSecond(pattern);
			pairPattern.setFirst(pattern);

			editor.setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));

			// The size is taken before the fallback refill, so zero here means no item matched;
			// the text turns red and the full range is listed again.
			int dataModelSize = d_model.getSize();

			if (dataModelSize == 0) {
				editor.setForeground(Color.RED);
				dataModelList(true, "");
			}

			if (!remove_char && (dataModelSize != 0)) {
				if (SwingUtils.isEnterKeyEvent(e)) {
					editor.setCaretPosition(caret_pos);
				} else {
					editor.setCaretPosition(editor.getText().length());
				}
			} else {
				setSelectedItem(new XPG_PairStrStrWrapper(pairPattern));
				editor.setCaretPosition(caret_pos);
			}
		}

		try {
			// Moves the caret back to caret_pos while leaving the mark, which highlights any
			// completed text. For example, if the editor shows Auto after Au was typed, the caret
			// goes to the end and then back to 2, so "to" is highlighted. The exception, raised
			// when caret_pos is beyond the current text length, is ignored.
			editor.moveCaretPosition(caret_pos);
		} catch (IllegalArgumentException e1) {
		}

		if (getItemCount() < 8) {
			setMaximumRowCount(getItemCount());
		} else {
			setMaximumRowCount(8);
		}
	}

	/**
	 * Fills the box from the current range. With noPatternSearch every item is added; otherwise
	 * only items starting with pattern are added, compared ignoring case for discrete items and
	 * exactly for integers.
	 */
	public void dataModelList(boolean noPatternSearch, String pattern) {

		XPG_Param xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());

		if (xmlparam.getCurrentRange() != null) {
			XPG_Range range = (XPG_Range) XPG_JModel.XPG_Range_downcast(xmlparam.getCurrentRange());

			if (range instanceof XPG_DiscreteRange) {
				XPG_DiscreteRange disRange = (XPG_DiscreteRange) range;

				for (int i = 0; i < disRange.size(); i++) {
					if (new XPG_PairStrStrWrapper(disRange.getItem(i)).toString().toUpperCase().startsWith(pattern.toUpperCase()) || (noPatternSearch)) {
						addItem(new XPG_PairStrStrWrapper(disRange.getItem(i)));
					}
				}
			} else {
				XPG_ContinousRange contRange = (XPG_ContinousRange) range;

				// Adds one item per integer from min to max inclusive, max - min + 1 in all, each
				// using the same string as value and label; e.g. min 1, max 12 and pattern 1 add
				// 1, 10, 11 and 12.
				for (long i = contRange.getMin(); i <= contRange.getMax(); i += 1) {
					String elem = String.format("%d", i);
					pairstrstr pairElem = new pairstrstr();
					pairElem.setSecond(elem);
					pairElem.setFirst(elem);
					if (elem.startsWith(pattern) || (noPatternSearch)) {
						addItem(new XPG_PairStrStrWrapper(pairElem));
					}
				}
			}
		}
	}

}
