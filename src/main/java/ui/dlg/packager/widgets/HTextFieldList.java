package ui.dlg.packager.widgets;

import com.jidesoft.list.ListModelWrapperUtils;
import com.jidesoft.list.TextFieldList;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.event.ListDataListener;
import javax.swing.text.JTextComponent;

import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.iSTRComponent;
import ui.frmwork.str.robot.HRobotUtils;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;

/**
 * A JIDE TextFieldList that keeps references to its text field, selected list and move buttons,
 * and records user actions for the STR robot log through the iSTRComponent callbacks.
 */
public class HTextFieldList extends TextFieldList implements iResourceComponent, iSTRComponent {
	private ArrayList<ListDataListener> m_dataListeners;
	private JTextComponent m_textComponent;
	private JList m_list;
	private AbstractButton m_moveRightBtn;
	private AbstractButton m_moveLeftBtn;
	private AbstractButton m_moveUpBtn;
	private AbstractButton m_moveDownBtn;
	private AbstractButton m_moveToTopBtn;
	private AbstractButton m_moveToBottomBtn;
	private HResource m_resource;
	
	public boolean m_isStrModified;
	protected KeyEvent m_lastStrKeyEvent;
	private MouseEvent m_lastStrMouseEvent;
	public Runnable m_strRunnable;
	
	/**
	 * init runs before setResource so the button visibility and listener list exist; the
	 * sub-component names are only set if the text field and list were already created by the
	 * superclass.
	 */
	public HTextFieldList(HResource resource) {
		init();
		setResource(resource);
		HSTRUtils.registerComponent(this);
	}
	
	private void init() {
		setAllowDuplicates(false);
		// Mode 2 is passed straight to the JIDE field-transfer setting; duplicates are rejected,
		// so adding the same text twice leaves one entry.
		setFieldTransferredMode(2);
		setVisibleRowCount(5);
		setDefaultButtonVisibility();
		m_dataListeners = new ArrayList<>();
	}
	
	private void setDefaultButtonVisibility() {
		// Hide the move-to-bottom and move-to-top buttons
		setButtonVisible("moveToBottom", false);
		setButtonVisible("moveToTop", false);
	}

	/**
	 * Reads the selected list in its visible order and returns each element's toString; an empty
	 * list gives an empty array list.
	 */
	public ArrayList<String> getListValues() {
		ArrayList<String> retVal = new ArrayList<>(getListSize());
		for(int index = 0; index < getListSize(); index = index + 1) {
			Object elementAt = getSelectedList().getModel().getElementAt(index);
			retVal.add(elementAt.toString());
		}
		return retVal;
	}
	
	int getListSize() {
		return getSelectedList().getModel().getSize();
	}
	
	public boolean isEmpty() {
		return getListSize() == 0;
	}

	/**
	 * Replaces the whole selected-list model with the given values; a null argument throws before
	 * the model is swapped.
	 */
	public void setListValues(ArrayList<String> values) {
		DefaultListModel<String> newModel = new DefaultListModel<>();
		for(String value:values) {
			newModel.addElement(value);
		}
		
		_selectedListModel = createWrapperListModel(newModel);
		getSelectedList().setModel(_selectedListModel);
		// Need to reassign the listener to this list
		// because it was disconnected from it when
		// the _selectedListModel changed.
		for(ListDataListener listener : Collections.unmodifiableCollection(m_dataListeners)) {
			addListDataListener(listener);
		}
	}
	
	/**
	 * Remembers the listener so setListValues can move it onto a replacement model; it is attached
	 * to the current model even if it was already remembered.
	 */
	public void addListDataListener(ListDataListener listener) {
		if(!m_dataListeners.contains(listener)) {
			m_dataListeners.add(listener);
		}
		getSelectedList().getModel().addListDataListener(listener);
	}
	
	// We need to move each object individually because there may be other
	// list data listeners that are listening to the field and therefore 
	//need to react for each list data change
	public void moveLeft() {
		// Selected indices are in view order, which differs from model order once the list is
		// sorted.
		int[] indices = getSelectedList().getSelectedIndices();	
		DefaultListModel actualModel = (DefaultListModel) ListModelWrapperUtils.getActualListModel(_selectedListModel, DefaultListModel.class);
		// Need to convert the indices from visual ones to the actual ones
		// Basically that means there needs to be a mapping if the list has been sorted
		for(int i = 0; i < indices.length; i++) {
			indices[i] = ListModelWrapperUtils.getActualIndexAt(_selectedListModel, indices[i]);
		}
		
		// Removing from the highest index down keeps the lower indices valid while earlier items
		// are removed.
		Arrays.sort(indices);
		for(int i = indices.length - 1; i >= 0; i--) {
			// A negative actual index means no mapping; after the sort, any such entries are at
			// the front, so the loop stops there.
			if(indices[i] < 0) {
				break;
			}
			
			Object removedObject = actualModel.remove(indices[i]);
			// Each removed item is written back into the text field, so with several selected the
			// field ends up holding the lowest-indexed one.
			getOriginalField().setText(removedObject.toString());
		}
		
		// Reselect near the last removed position, e.g. removing index 4 from a 5-item list leaves
		// 4 items, so index 3 is selected; nothing is selected if the list is now empty.
		int index = 0;
		if(indices.length > 0) {
			index = indices[indices.length - 1];
			if(index >= getSelectedList().getModel().getSize()) {
				index =  getSelectedList().getModel().getSize() - 1;
			}
			if(index >= 0) {
				getSelectedList().setSelectedIndex(index);
			}
		}
	}
	
	@Override
	protected JTextComponent createTextField() {
		return m_textComponent = super.createTextField();
	}
	
	@Override
	protected void setupList(JList list) {
		super.setupList(list);
		m_list = list;
	}
	
	@Override
	protected AbstractButton createButton(Action action) {
		AbstractButton btn = super.createButton(action);
		switch(btn.getName()) {
		case "moveLeft":
			m_moveLeftBtn = btn;
			break;
		case "moveRight":
			m_moveRightBtn = btn;
			break;
		case "moveUp":
			m_moveUpBtn = btn;
			break;
		case "moveDown":
			m_moveDownBtn = btn;
			break;
		case "moveToTop":
			m_moveToTopBtn = btn;
			break;
		case "moveToBottom":
			m_moveToBottomBtn = btn;
			break;
		default:
			break;
		};
		
		// Each button press flushes any pending typed change first, then logs the press with the
		// button as the event source so getRobotCommand yields a button command.
		btn.addMouseListener(new MouseAdapter() {
			
			@Override
			public void mousePressed(MouseEvent e) {
				m_lastStrMouseEvent = null;
				m_lastStrKeyEvent = null;
				//If there was still a key event pending to be processed then process it now since the user is now interacting with a different
				// component
				if (m_isStrModified) {
					_processSTRModified();
				}
				
				m_lastStrMouseEvent = e;
				HSTRUtils.processSTREvent(m_strRunnable, false);
				m_lastStrMouseEvent = null;
			}
		});
		return btn;
	}
	
	/**
	 * Sets the Resource associated with this component
	 * 
	 * @param resource
	 */
	public void setResource(HResource resource) {
		m_resource = resource;
		//Only Adjust the name of the component and its sub component if the resource is valid and the name is not already set
		if (m_resource != null && m_textComponent != null && !Strings.isValid(m_textComponent.getName())) {
			m_textComponent.setName(m_resource.getEnumName());
		}
		
		if(m_resource != null && m_list != null) {
			m_list.setName(m_resource.getEnumName());
		}
	}
	
	/**
	 * Returns the resource associated with this Component
	 * 
	 * @return The HResource object associated with this component
	 */
	@Override
	public HResource getResource() {
		return m_resource;
	}
		

	@Override
	public void initSTRComponentListener(Runnable runnable) {
		m_strRunnable = runnable;
		if(m_textComponent != null && m_list != null) {
			// These listeners are attached only when both sub-components exist; calling this twice
			// adds them twice.
			m_textComponent.addKeyListener(new KeyAdapter() {
				
				@Override
				public void keyPressed(KeyEvent e) {
					m_lastStrMouseEvent = null;
					if(SwingUtils.isEnterKeyEvent(e)) {
						//If there was still a key event pending to be processed then process it now since the user is now interacting with a different
						// component
						if (m_isStrModified) {
							m_lastStrKeyEvent = e;
							m_lastStrMouseEvent = null;
							_processSTRModified();
						} else {
						String command = HRobotUtils.generateApplyEnterCommand(m_textComponent, true);
						if (Strings.isValid(command)) {
							HSTRUtils.log(HRobotUtils.construct(command, null));
						}
						}
					} else if (!SwingUtils.isTabKeyEvent(e)) {
						// Tab is a special case because it may be selecting the next text component so only register this component as being modified when 
						// any other key is pressed
						m_isStrModified = true;
					}
					m_lastStrKeyEvent = null;
				}	
			});
			
			//For each text component attach a focuslistener for when focuslost events must be recorded for the HSTR
			m_textComponent.addFocusListener(new FocusAdapter() {
				
				@Override
				public void focusLost(FocusEvent e) {
					m_lastStrKeyEvent = null;
					m_lastStrMouseEvent = null;
					_processSTRModified();					
				}
				
			});

			// Pressing the mouse on an item of the list records a selection
			m_list.addMouseListener(new MouseAdapter() {
				
				@Override
				public void mousePressed(MouseEvent e) {
					m_lastStrKeyEvent = null;
					m_lastStrMouseEvent = null;
					// Presses on empty space below the last item are not logged.
					if(m_list.locationToIndex(e.getPoint()) == -1) {
						return;
					}
					m_lastStrMouseEvent = e;
					HSTRUtils.processSTREvent(runnable, false);
					m_lastStrMouseEvent = null;
				}			
			});
			
			//Attach a key listener to the list for when enter, escape, up and down keys must be recorded for the HSTR
			m_list.addKeyListener(new KeyAdapter() {
				
				@Override
				public void keyPressed(final KeyEvent e) {
					if(!SwingUtils.isEnterKeyEvent(e) &&
							!SwingUtils.isEscapeKeyEvent(e) &&
							!SwingUtils.isUpOrDownKeyEvent(e)) {
						return;
					}
					m_lastStrMouseEvent = null;
					m_lastStrKeyEvent = null;
					HSTRUtils.processFocusOwner();
					String command = null;
					if(SwingUtils.isEnterKeyEvent(e)) {
						command = HRobotUtils.generateApplyEnterCommand(m_list, true);
					} else if(SwingUtils.isEscapeKeyEvent(e)) {
						command = HRobotUtils.generateApplyEscapeCommand(m_list, true);
					} else {
						// for up and down key events the action is actually happening after the keyevent so need to wait
						// to process STR until after the actual update of the status.
						SwingUtilities.invokeLater( () -> {
							m_lastStrMouseEvent = null;
							m_lastStrKeyEvent = e;
							HSTRUtils.processSTREvent(runnable, false);
							m_lastStrKeyEvent = null;
						});
					}
					if (Strings.isValid(command)) {
						HSTRUtils.log(HRobotUtils.construct(command, null));
					}
				}	
			});
		}
	}
	
	/**
	 * Runs the STR callback at most once per batch of edits and clears the modified flag before
	 * running it, so a re-entrant call does nothing.
	 */
	private void _processSTRModified () {
		if (m_strRunnable == null) {
			return;
		}
		// Only process a runnable if something really has been modified
		if (m_isStrModified) {
			m_isStrModified = false;
			m_strRunnable.run();
		}
		m_lastStrKeyEvent = null;
		m_lastStrMouseEvent = null;
	}

	@Override
	public String getRobotCommand() {
		// If the event came from a mouse event on a JList then we need to generate a selectlist command
		// This generation can come from a mouse event on the JList or a Key event on the JList (for cases where the selected list
		//  has focus)
		if ( (m_lastStrMouseEvent != null && m_lastStrMouseEvent.getSource() instanceof JList)
				|| (m_lastStrKeyEvent != null && m_lastStrKeyEvent.getSource() instanceof JList)) {
			return HRobotUtils.generateSelectListCommand(m_list, m_lastStrMouseEvent, m_lastStrKeyEvent);
		} 
		// A mouse press on one of the buttons generates the button command
		else if (m_lastStrMouseEvent != null && m_lastStrMouseEvent.getSource() instanceof AbstractButton) {
			return HRobotUtils.generateSelectButtonCommand((AbstractButton)m_lastStrMouseEvent.getSource());
		} else if (m_lastStrKeyEvent != null && SwingUtils.isEnterKeyEvent(m_lastStrKeyEvent) && !HRobotUtils.isIgnoreEnterKeyEvent(this)) {
			return HRobotUtils.generateSetTextCommand(m_textComponent, true);
		} else {
			return HRobotUtils.generateSetTextCommand(m_textComponent, false);
		}
	}
}
