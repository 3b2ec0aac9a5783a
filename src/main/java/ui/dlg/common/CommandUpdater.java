/*
 * Adapts four kinds of Swing events (caret, item, change and list selection) into one call. Each
 * event, whatever its details, triggers updateCommand on the single CommandUpdatable given at
 * construction. One instance can therefore be registered on many different widgets so that any
 * edit rebuilds the command.
 */
package ui.dlg.common;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

//-------------------------------------------------------------------------------------------
// Command updater listens to various types of events and update the command in the dialog.
// The updater is implemented with an interface of CommandUpdatable.
//-------------------------------------------------------------------------------------------
public class CommandUpdater implements CaretListener, ItemListener, ChangeListener, ListSelectionListener {
    /**
     * The one target shared by all four listener methods. The event objects themselves are never
     * read.
     */
    private CommandUpdatable m_updatable;
    public CommandUpdater(CommandUpdatable updatable) {
        m_updatable = updatable;
    }

    @Override
    public void caretUpdate(CaretEvent e) {
        m_updatable.updateCommand();
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        m_updatable.updateCommand();
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        m_updatable.updateCommand();
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        m_updatable.updateCommand();
    }
}
