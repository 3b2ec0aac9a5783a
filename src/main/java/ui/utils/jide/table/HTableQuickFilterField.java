/*
 * Quick filter field bound to an HTable. Enter, Up and Down typed in its text field are passed to
 * the table. In plain substring mode, a search text with spaces must match every word, and the
 * table's check box column is never searched.
 */
package ui.utils.jide.table;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.table.TableModel;

import com.jidesoft.grid.QuickTableFilterField;

import ui.utils.Strings;

/**
 * Quick filter field of an HTable: Enter, Up and Down go to the table; words separated by spaces
 * must all match; the check box column is not searched.
 */
public class HTableQuickFilterField extends QuickTableFilterField {

    public HTableQuickFilterField(HTable table, TableModel model) {
        super(model);
        setTable(table);
    }

    @Override
    protected JTextField createTextField() {
        JTextField textField = super.createTextField();
        textField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                int keyCode = e.getKeyCode();
                if (keyCode == KeyEvent.VK_ENTER || keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN) {
                    // A copy of the event with the table as its source is dispatched, so the key
                    // reaches the table rather than the text field.
                    getTable().dispatchEvent(new KeyEvent(getTable(), e.getID(), e.getWhen(), e.getModifiersEx(),
                        keyCode, e.getKeyChar(), e.getKeyLocation()));
                }
            }
        });
        return textField;
    }

    @Override
    protected boolean compare(String text, String searchingText) {
        // Only plain substring mode splits the text, so "ab cd" matches "cd then ab" because each
        // word is checked on its own.
        if (!isFromStart() && !isFromEnd() && !isWildcardEnabled() && !isRegexEnabled() && searchingText.contains(" ")) {
            for (String val : Strings.splitc(searchingText, " ")) {
                if (!super.compare(text, val)) {
                    return false;
                }
            }
            return true;
        }
        return super.compare(text, searchingText);
    }

    @Override
    public HTable getTable() {
        return (HTable) super.getTable();
    }

    @Override
    protected boolean shouldColumnBeIncluded(int column) {
        // The check box column is dropped even where the superclass would include it.
        return super.shouldColumnBeIncluded(column) && getTable().getCheckBoxColumnIndex() != column;
    }
}
