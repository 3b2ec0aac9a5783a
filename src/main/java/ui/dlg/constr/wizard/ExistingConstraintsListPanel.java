/*
 * Lists the constraints held in the floorplan's XDC constraint register, filtered by the types
 * that the shared ConstraintsBasePanel supplies, and keeps the XDC editor view's table selection
 * in step with the list. The constructor builds the toolbar, then _init installs the list model
 * and fills it through update, and only then adds the renderer and the selection listener. Each
 * selection change or mouse adjustment calls updateConstraintEditor, which may switch the editor
 * to the selected constraint's type before it copies the selection into that editor's table. A
 * popup Copy action puts the command text of the selected constraints on the clipboard.
 */
package ui.dlg.constr.wizard;

import com.jidesoft.list.StyledListCellRenderer;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.timing.constr.BaseConstrI;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.XdcCategory;
import ui.data.timing.constr.sdc.XdcConstrRegister;
import ui.data.timing.constr.sdc.XdcType;
import ui.dlg.common.PASelectableListPanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.resource.PAResourceEtoH;
import ui.utils.HUtils;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.ProjectTab;
import ui.views.constr.xdc.XdcEditorView;

public class ExistingConstraintsListPanel extends PASelectableListPanel implements ActionListener, ListSelectionListener {

	/**
	 * Passed to createSearchButton as the shortcut suffix for this panel's search button.
	 */
	private static final String SHORTCUT_SUFFIX = "_tcl_command_preview";

	private final HToolBar m_toolBar;

	private DefaultListModel m_listModel;

	private AbstractAction m_copyAction;

	private ConstraintsBasePanel m_constraintsBasePanel;


	public ExistingConstraintsListPanel(ProjectTab projTab, ConstraintsBasePanel constraintsBasePanel, HResource resource) {

		super(projTab, false, resource);


		m_constraintsBasePanel = constraintsBasePanel;

		// m_toolBar is final, so it has to be assigned here in the constructor.
		m_toolBar = createToolBar();

		_init();

		// The cast to Selectable needs every element in the list model to be a Selectable; the
		// icon comes from the project tab for that object.
		getList().setCellRenderer(new StyledListCellRenderer() {

			@Override
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

				setIcon( m_projTab.getIconForObject((Selectable) value, false) );

				return this;
			}

		});

		// Routes every list selection change to valueChanged, and from there to
		// updateConstraintEditor.
		getList().getSelectionModel().addListSelectionListener(this);

	}

	protected HToolBar createToolBar() {

		HToolBar toolBar = new HToolBar ( "TCL_PREVIEW", this, m_projTab, SwingConstants.VERTICAL );

		AbstractSearchablePanel.createSearchButton(this, toolBar, this, SHORTCUT_SUFFIX, false);

		return toolBar;

	}

	public HToolBar getToolBar() {
		return m_toolBar;
	}

	private void _init ()
	{
		m_listModel = new DefaultListModel();

		this.setModel(m_listModel);

		update();
	}

	/**
	 * Clears the model first, so calling this again rebuilds the list instead of adding
	 * duplicates. The order of the list follows the order of the ids that getConstrIds returns,
	 * and getConstrByPriority resolves each id.
	 */
	public void update() {

		removeAllConstrs();

		XdcConstrRegister register = (XdcConstrRegister) getFloorplan().getXdcConstrRegister();

		ArrayList<Integer> constrIds = register.getConstrIds(m_constraintsBasePanel.getXdcTypes());

		for ( int id : constrIds ) {

			SdcConstrI constr = (SdcConstrI) register.getConstrByPriority(id);

			addConstr(constr);

		}

	}

	@Override
	public void actionPerformed(ActionEvent e)
	{

	}

	@Override
	protected void makeVisible(Selectable object) {
		int index = m_list.getSelectedIndex();

		// Scrolls only when there is a selection (index -1 means none) and it lies outside the
		// visible range.
		if (index > -1 && (index < m_list.getFirstVisibleIndex() || index > m_list.getLastVisibleIndex() )) {
			m_list.ensureIndexIsVisible(index);
		}
	}

	@Override
	public Selectable getObject(int index)
	{
		return (Selectable) m_listModel.get(index);
	}

	/**
	 * The count comes from the register, not from the list model, so the name can differ from the
	 * list until update runs again. For types A and B with 3 ids, the name is "Existing A, B
	 * Constraints (3)".
	 */
	@Override
	public String getName() {
		if(m_projTab == null) {
			return super.getName();
		}

		XdcConstrRegister register = (XdcConstrRegister) getFloorplan().getXdcConstrRegister();

		ArrayList<Integer> constrIds = register.getConstrIds(m_constraintsBasePanel.getXdcTypes());

		final int constraintCount = constrIds.size();

		return makeExistingConstraintsLabel() + " (" + constraintCount + ")";
	}


	@Override
	protected void initSelectableList(Iterator objIter)
	{
		m_listModel = new DefaultListModel();
	}

	@Override
	protected void adjustActiveSelection(MouseEvent e)
	{
		super.adjustActiveSelection(e);

		updateConstraintEditor();
	}


	public void addConstr(BaseConstrI constr) {
		m_listModel.addElement(constr);
	}

	public boolean hasConstr(SdcConstrI constr) {
		return m_listModel.contains(constr);
	}

	public void removeAllConstrs() {
		m_listModel.clear();
	}

	/**
	 * The first type gets a space before it and each later type a comma. No types gives "Existing
	 * Constraints"; types X and Y give "Existing X, Y Constraints".
	 */
	private String makeExistingConstraintsLabel() {
		StringBuilder sb = new StringBuilder();
		sb.append("Existing");
		boolean first = true;
		for (XdcType type : m_constraintsBasePanel.getXdcTypes()) {
			sb.append(first == true ? " " : ", ");
			sb.append(type.getName());
			first = false;
		}
		sb.append(" Constraints");
		return sb.toString();
	}

	/**
	 * Adds the copy action to the popup menu.
	 */
	@Override
	protected void initPopup(JPopupMenu popup)
	{
		// Runs before the item is added, so the Copy enable state matches the selection at the
		// moment the popup is built.
		updateActions();

		String tip = "Copy text from selected constraints";

		HMenuItem item = new HMenuItem(getCopyAction(), PAResourceEtoH.ExistingConstraintsListPanel_COPY_TEXT_FROM_SELECTED_CONSTRAINTS);
		item.setRequiresTcl(false);
		popup.add(item);
	}

	public AbstractAction getCopyAction() {

		// Built once, on first use; every later call returns the same action, so the popup item
		// and any other user share its enabled state.
		if ( m_copyAction == null ) {

			m_copyAction = new AbstractAction("Copy", HIcon.COPY.getMenuIcon() ) {
				@Override
				public void actionPerformed(ActionEvent e) 
				{
					copyTextFromSelection();
				}
			};

			m_copyAction.putValue(AbstractAction.LONG_DESCRIPTION, getCopySelectedConstraintsTooltipText() );
			m_copyAction.putValue(AbstractAction.SHORT_DESCRIPTION, getCopySelectedConstraintsTooltipText() );
			m_copyAction.putValue( AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke("ctrl C") );

		}
		return m_copyAction;

	}

	private String getCopySelectedConstraintsTooltipText() {
		String tip = "Copy text from selected constraints";
		return HToolTipUtils.generateDetailedToolTipText("Copy", PAResourceEtoH.ExistingConstraintsListPanel_COPY_TEXT_FROM_SELECTED_CONSTRAINTS);
	}

	public void copyTextFromSelection() {

		StringBuilder sb = new StringBuilder();

		Collection<Selectable> selectables = null;
		
		// When the panel is hidden, selectables stays null and an empty string is copied to the
		// clipboard.
		if ( isVisible() ) {
			selectables = getSelectedObjectsOfType(RDISelectableType.XDC_COMMAND);
		}
		
		if ( selectables != null ) {
			Selectable lastSelectable = null;
			for ( Selectable selectable : selectables ) {
				
				// Skips only an element equal to the one just before it, so the selection A, A, B
				// yields "A\nB\n", while A, B, A copies A twice.
				if ( selectable == null || !( selectable instanceof SdcConstrI ) || ( selectable.equals(lastSelectable) ) ) continue;
				
				lastSelectable = selectable;
				sb.append(((SdcConstrI) selectable).getCmdStr()).append("\n");
			}
		}

		HUtils.copyToClipboard(sb.toString());
	}

	protected void updateActions() {

		// Copy is enabled only while at least one object is selected.
		getCopyAction().setEnabled( !getSelectedObjects().isEmpty() );

	}

	public void updateConstraintEditor() {

		XdcEditorView xdcEditorView = m_projTab.getWorkspace().getXdcEditorView();

		// Without an open XDC editor view there is nothing to update.
		if ( xdcEditorView == null ) return;

		SdcConstrI constr = null;

		Object obj = getList().getSelectedValue();

		if (obj instanceof SdcConstrI) {
			constr = (SdcConstrI) obj;
		}

		if ( constr != null ) {

			XdcCategory category = xdcEditorView.getEditingPanel().getCurrXdcCategory();

			// The editor is switched when no category is shown or when the shown category's id
			// differs from the id of the constraint's type.
			if ( category == null || category.getId() != constr.getXdcType().getId() ) {
				xdcEditorView.showEditor(constr.getXdcType());
				category = xdcEditorView.getEditingPanel().getCurrXdcCategory();
			}

			ArrayList<Selectable> selectables = getSelectedObjects();

			// The category is read again after showEditor, so after a switch this is the shown
			// category.
			SelectionMgr selection = xdcEditorView.getEditingPanel().getEditorTablePanel(category).getSelection();

			if (selection != null) {
				// Replaces the editor table's selection with every selected list object, not only
				// the first, and passes this panel as the source.
				selection.replace(selectables.iterator(), this);
			}

		}

	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		updateConstraintEditor();
	}

}
