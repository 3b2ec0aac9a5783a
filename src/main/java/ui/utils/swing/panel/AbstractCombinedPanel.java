package ui.utils.swing.panel;

import com.jidesoft.action.CommandBar;
import com.jidesoft.swing.DefaultOverlayable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.border.Border;

import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenu;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.resource.RDIResource;
import ui.resource.utils.HResourceUtils;
import ui.utils.HCommandBar;
import ui.utils.Strings;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.toolbar.HToolBar;

/**
 * Base class for Panels that combine a blocks of content in a larger scroll pane
 * with control panels.
 */
public abstract class AbstractCombinedPanel extends HPanel {

    /**
     * true to display an overlay message when there is no data to display.
     */
    private final boolean               m_enableOverlay;

    /**
     * Specifies whether the main control gets a border.  If false, this component
     * will have no border and every border must be created within the component
     * implementing createMainComponent().
     */
    private final boolean               m_showMainCompBorder;

    /**
     * The title for the panel.
     */
    private String                      m_title;

    /**
     * The resource associated with the this panel.
     */
    private HResource                   m_resource;

    /**
     * The add button.
     */
    private HToolBarButton                 m_addButton;

    /**
     * The edit button.
     */
    private HToolBarButton                 m_editButton;

    /**
     * The remove button.
     */
    private HToolBarButton                 m_removeButton;

    /**
     * The move up button.
     */
    private HToolBarButton                 m_upButton;

    /**
     * The move down button.
     */
    private HToolBarButton                 m_downButton;

    /**
     * The scroll pane containing the main component.
     */
    private HScrollPane                    m_scrollPane;

    /**
     * The panel used to hold the button command bar.
     */
    private JPanel                      m_westButtonPanel;

    /**
     * The main command bar.
     */
    private HCommandBar                 m_commandBar;

    /**
     * Overlay component for displaying messages when there is no content.
     */
    private HDefaultOverlayable             m_overlayable;

    /**
     * The North panel in which to place additional components if necessary.
     */
    private JPanel                      m_northPanel;

    /**
     * The South panel in which to place additional components if necessary.
     */
    private JPanel                      m_southPanel;

    /**
     * True if the layout is horizontal.  False if vertical.
     */
    private boolean                     m_horizontalLayout = true;

    /**
     * Optional button panel that appears along the South edge.  The normal
     * behavior is to automatically adjust all the buttons with the same
     * width so the buttons are uniform in width.
     */
    protected ArrayList<HButton>           m_southButtons;

    /**
     * This is the constructor for the abstract combined panel. The add, remove, edit, up and down
     * buttons provided by this class are automatically added to the panel with appropriate
     * menu icons and key bindings.
     *
     * @param title The title displayed at the top of the panel.
     * @param resource The resource to associated with this panel. This may be null.
     */
    public AbstractCombinedPanel( String title, HResource resource )
    {
        this(title, resource, true);
    }

    /**
     * This is the constructor for the abstract combined panel. The add, remove, edit, up and down
     * buttons provided by this class are automatically added to the panel with appropriate
     * menu icons and key bindings.
     *
     * @param title The title displayed at the top of the panel.
     * @param resource The resource to associated with this panel. This may be null.
     * @param enableOverlay true for create overlay component.
     */
    public AbstractCombinedPanel( String title, HResource resource, boolean enableOverlay )
    {
        this(title, resource, enableOverlay, true);
    }

    /**
     * This is the constructor for the abstract combined panel. The add, remove, edit, up and down
     * buttons provided by this class are automatically added to the panel with appropriate
     * menu icons and key bindings.
     *
     * @param title The title displayed at the top of the panel.
     * @param resource The resource to associated with this panel. This may be null.
     * @param enableOverlay true for create overlay component.
     * @param showMainCompBorder true to display a border around the main control's viewable area.
     */
    public AbstractCombinedPanel( String title, HResource resource, boolean enableOverlay, boolean showMainCompBorder )
    {
        super( new BorderLayout() );

        m_title = title;
        m_resource = resource;
        m_enableOverlay = enableOverlay;
        m_showMainCompBorder = showMainCompBorder;
    }

    /**
     * Derived class must initialize the panel after the constructor is called.
     */

    protected void init( )
    {
        // Runs after the subclass constructor so that overridable hooks such as
        // createMainComponent and the show*Button methods see fully initialised subclass state.
        // The order matters: createPanels must build the buttons before updateButtons sets their
        // enabled state.
        setLayout( new BorderLayout( 4, 0 ) );
        setTitle( m_title );
        createPanels();
        updateButtons();
    }

    /**
     * Set the title on the panel.
     *
     * @param title The title.
     */

    protected void setTitle( String title )
    {
        m_title = title;

        // A null or invalid title leaves any existing border in place rather than clearing it, so
        // calling this with an empty title never removes a title set earlier.
        if ( Strings.isValid( m_title ) )
        {
            setBorder( SwingUtils.createTitledBorderNoIndent( m_title ) );
        }
    }

    /**
     * Create the North, center and west panels.
     */

    private void createPanels( )
    {
        //
        // Create the north panel.
        //

        m_northPanel = createNorthPanel();
        // The north panel is added before the content so subclasses can fill it through
        // getNorthPanel after init; the returned panel must not be null.
        add( m_northPanel, BorderLayout.NORTH );

        JPanel mainContentPanel = new JPanel( new BorderLayout() );
        // When false no border is set here, so any border around the main area must come from the
        // subclass's own component.
        if ( m_showMainCompBorder )
        {
            Border lineBorder = getContentBorder();

            mainContentPanel.setBorder( lineBorder );
        }

        //
        // Create the west panel.
        //

        m_westButtonPanel = createWestButtonPanel();
        // In horizontal layout the command bar sits above the content; in vertical layout it runs
        // down the left edge.
        String side = m_horizontalLayout ? BorderLayout.NORTH : BorderLayout.WEST;
        mainContentPanel.add( m_westButtonPanel, side );

        //
        // Create the center component.
        //

        Component centerPanel = createCenterComponent();
        mainContentPanel.add( centerPanel, BorderLayout.CENTER );

        // The south button row is nested with the main content so it stays inside the titled
        // border and above the separate south panel added below.
        JPanel contentPanel = new JPanel( new BorderLayout() );
        contentPanel.add( mainContentPanel, BorderLayout.CENTER );
        JPanel southButtonPanel = createSouthButtonPanel();
        contentPanel.add( southButtonPanel, BorderLayout.SOUTH );
        add( contentPanel, BorderLayout.CENTER );

        //
        // Create the south panel.
        //

        m_southPanel = createSouthPanel();
        add( m_southPanel, BorderLayout.SOUTH );
    }

    /**
     * Get a border for the content panel depending on the layout.
     *
     * @return the content border.
     */
    protected Border getContentBorder()
    {
        return m_horizontalLayout ? HBorderUtils.createScrollPaneBorder() : SwingUtils.createLineBorder();
    }

    /**
     * Create the panel that will be placed along the South edge of the default scroll pane.
     *
     * @return  the panel (defaults to a JPanel with a BorderLayout layout).
     */
    protected JPanel createSouthPanel( )
    {
        return new JPanel( new BorderLayout() );
    }

    /**
     * Create the panel that will be placed along the North edge of the default scroll pane.
     *
     * @return  the panel (defaults to a JPanel with a BorderLayout layout).
     */
    protected JPanel createNorthPanel( )
    {
        return new JPanel( new BorderLayout() );
    }

    /**
     * Create the center component.
     *
     * @return the center component.
     */
    private JComponent createCenterComponent( )
    {
        JComponent component = createMainComponent();
        // The scroll pane border is emptied because the surrounding content panel supplies the
        // visible border when m_showMainCompBorder is true.
        m_scrollPane = new HScrollPane( component );
        m_scrollPane.setBorder( SwingUtils.createEmptyBorder() );
        // With the overlay enabled, the overlayable wraps the scroll pane and is what goes into
        // the layout, so getScrollPane and getOverlayable then return different components.
        if ( m_enableOverlay )
        {
            m_overlayable = new HDefaultOverlayable( m_scrollPane, false );

            // m_overlayable must be assigned first, since setOverlayComponent does nothing while
            // it is null.
            setOverlayComponent( createOverlayComponent() );

            return m_overlayable;
        }

        return m_scrollPane;
    }

    /**
     * Create the west panel containing the buttons.
     *
     * @return the west panel.
     */
    private JPanel createWestButtonPanel()
    {
        JPanel panel = new JPanel( new BorderLayout() );
        // Only the vertical layout draws a one-pixel right-hand separator line between the button
        // column and the content.
        if ( !m_horizontalLayout )
        {
            panel.setBorder( SwingUtils.createMatteBorder(0, 0, 0, 1, HColorUtils.DEFAULT_BORDER_COLOR_PROVIDER) );
        }
        int orientation = m_horizontalLayout ? CommandBar.HORIZONTAL : CommandBar.VERTICAL;
        m_commandBar = new HCommandBar( orientation );
        if ( m_horizontalLayout )
        {
            // A throwaway toolbar is built only to copy its border, so the horizontal command bar
            // looks like a standard toolbar.
            Border border = new HToolBar( "", null, null ).getBorder();
            m_commandBar.setBorder(border);
        }
        else
        {
            // The vertical bar paints no background or border of its own so it blends into the
            // side panel.
            m_commandBar.setPaintBackground( false );
            m_commandBar.setBorderPainted( false );
            m_commandBar.setOpaque( false );
        }
        m_commandBar.setChevronAlwaysVisible( false );

        ActionListener buttonAction = new ButtonActionListener();

        if ( showAddButton() )
        {
            // The add button gets its own listener from createAddButton; the others share
            // buttonAction. Both kinds dispatch by action command, so the behaviour is the same.
            m_addButton = createAddButton();
            m_addButton.setRequiresTcl( true );
            m_commandBar.add( m_addButton );
        }

        if ( showRemoveButton() )
        {
            // The action command keys passed here ("remove", "edit_options", "up", "down") must
            // match the cases in ButtonActionListener, or clicks will not reach the on*Button
            // hooks.
            m_removeButton = createButton( getRemoveButtonName(), HIcon.REMOVE_ROW, "remove", "Remove", getRemoveButtonResource(), 'R', buttonAction );
            m_removeButton.setRequiresTcl( true );
            m_commandBar.add( m_removeButton );
        }

        if ( showEditButton() )
        {
            m_editButton = createButton( getEditButtonName(), HIcon.EDIT, "edit_options", "Edit", getEditButtonResource(), 'E', buttonAction );
            m_editButton.setRequiresTcl( true );
            m_commandBar.add( m_editButton );
        }

        // Up and down are always created together, so m_upButton and m_downButton are either both
        // null or both set.
        if ( showMoveButtons() )
        {
            m_upButton = createButton( getMoveUpButtonName(), HIcon.MOVEUP, "up", "Move up", getMoveUpButtonResource(), 'U', buttonAction );
            m_upButton.setRequiresTcl( true );
            m_commandBar.add( m_upButton );

            m_downButton = createButton( getMoveDownButtonName(), HIcon.MOVEDOWN, "down", "Move down", getMoveDownButtonResource(), 'D', buttonAction );
            m_downButton.setRequiresTcl( true );
            m_commandBar.add( m_downButton );
        }

        String side = m_horizontalLayout ? BorderLayout.NORTH : BorderLayout.WEST;
        panel.add( m_commandBar, side );

        // Separators are recomputed after all buttons are added, since the set of visible buttons
        // depends on the show*Button overrides.
        updateSeparators();

        return panel;
    }

    /**
     * Adjust the separators on all the command bars
     */
    private void updateSeparators()
    {
        ArrayList<HCommandBar> cmbs = new ArrayList<>();
        cmbs.add( m_commandBar );

        HToolBar.updateSeparators( cmbs );
    }

    /**
     * Get the command bar holding the buttons.
     *
     * @return the command bar.
     */
    protected CommandBar getCommandBar()
    {
        return m_commandBar;
    }

    /**
     * Create overlay panel to display when there is no data.
     *
     * @return The created overlay panel.
     */

    protected JComponent createOverlayComponent( )
    {
        // Builds the message shown when there is no data. If the add button is hidden, or is
        // enabled-less in the non-menu case, this falls back to "No content".
        if ( showAddButton() )
        {
            if ( isAddMenu() )
            {
                JPanel panel = HDefaultOverlayable.createContainer();

                panel.add( HDefaultOverlayable.createLabel( "Press the " ) );
                panel.add( HDefaultOverlayable.createButton(
                        HIcon.ADD,
                        getAddButtonName(),
                        getAddButtonResource(),
                        new ActionListener()
                {
                   /**
                    * Calls the add button when pressed.
                    *
                    * @param e The ActionEvent.
                    */

                    @Override
                    public void actionPerformed( ActionEvent e )
                    {
                        // Forwards to the toolbar button so the overlay takes the same path as a
                        // real click, including the updateButtons call in ButtonActionListener.
                        getAddButton().doClick();
                    }
                }
                )
                                     );

                panel.add( HDefaultOverlayable.createLabel( " button to " ) );

                ArrayList<HMenuItem> addMenuItems = getAddMenuItems();

                String msg = "";

                // Joins the item names as a natural-language list. For example, three items A, B
                // and C give "A, B or C", two give "A or B", one gives "A", and an empty list
                // gives an empty label.
                for ( int i = 0; i < addMenuItems.size(); i++ )
                {
                    boolean isLast = ( addMenuItems.size() - 1 == i );
                    boolean isSecondToLast = addMenuItems.size() - 2 == i;

                    HMenuItem menuItem = addMenuItems.get( i );

                    msg += Strings.stripEllipses( menuItem.getName() );

                    if ( isSecondToLast )
                    {
                        msg += " or ";
                    }
                    else if ( !isLast )
                    {
                        msg += ", ";
                    }
                }
                panel.add( HDefaultOverlayable.createLabel( msg ) );

                return panel;
            }
            else
            {
                // m_addButton is non-null here because showAddButton() returned true when the
                // buttons were built. During init the buttons start disabled until updateButtons
                // runs, so the first overlay built at construction time takes the "No content"
                // path.
                if ( m_addButton.isEnabled() )
                {
                    JPanel panel = HDefaultOverlayable.createContainer();

                    panel.add( HDefaultOverlayable.createLabel( "Press the " ) );
                    panel.add( HDefaultOverlayable.createButton(
                            HIcon.ADD,
                            getAddButtonName(),
                            getAddButtonResource(),
                            new ActionListener()
                    {
                        /**
                         * Calls the add button when pressed.
                         *
                         * @param e The ActionEvent.
                         */

                        @Override
                        public void actionPerformed( ActionEvent e )
                        {
                            getAddButton().doClick();
                        }
                    }
                    )
                                         );

                    // This uses the component name that createButton set from getAddButtonName.
                    panel.add( HDefaultOverlayable.createLabel( " button to " + getAddButton().getName() ) );

                    return panel;
                }
            }
        }

        return HDefaultOverlayable.createLabel( "No content" );
    }

    /**
     * Create an add button.
     *
     * @return the button.
     */
    private HToolBarButton createAddButton()
    {
        ActionListener buttonAction = new ButtonActionListener();

        return createButton( getAddButtonName(), HIcon.ADD, "new", "Add", getAddButtonResource(), 'A', isAddMenu(), buttonAction );
    }

    /**
     * Add the button items to the popup menu.
     *
     * @param menu The popup menu to fill.
     */

    protected void addPopupMenuItems( JPopupMenu menu )
    {
        // Each menu item copies its icon, enabled state and Tcl requirement from the matching
        // toolbar button at the time the menu is built, so the popup should be rebuilt each time
        // it is shown.
        if ( showAddButton() )
        {
            menu.add( createAddMenu() );
        }

        if ( showRemoveButton() )
        {
            HMenuItem menuItem = new HMenuItem(
                new AbstractAction()
                {
                    {
                        putValue( Action.NAME, "Remove" );
                        putValue( Action.SHORT_DESCRIPTION, "Remove" );
                        putValue( Action.LONG_DESCRIPTION, HResourceUtils.getDescription( getRemoveButtonResource() ) );
                        putValue( Action.SMALL_ICON, m_removeButton.getIcon() );
                        setEnabled( m_removeButton.isEnabled() );
                    }

                    @Override
                    public void actionPerformed( ActionEvent e )
                    {
                        // updateButtons follows each hook so the button enablement reflects the
                        // changed selection or contents, matching the behaviour of the toolbar
                        // path.
                        onRemoveButton();
                        updateButtons();
                    }
                },
                getRemoveButtonResource() );
            menuItem.setRequiresTcl( m_removeButton.requiresTcl() );
            menu.add( menuItem );
        }

        if ( showEditButton() )
        {
            HMenuItem menuItem = new HMenuItem(
                new AbstractAction()
                {
                    {
                        putValue( Action.NAME, "Edit..." );
                        putValue( Action.SHORT_DESCRIPTION, "Edit..." );
                        putValue( Action.LONG_DESCRIPTION, HResourceUtils.getDescription( getEditButtonResource() ) );
                        putValue( Action.SMALL_ICON, m_editButton.getIcon() );
                        setEnabled( m_editButton.isEnabled() );
                    }

                    @Override
                    public void actionPerformed( ActionEvent e )
                    {
                        onEditButton();
                        updateButtons();
                    }
                },
                getEditButtonResource() );
            menuItem.setRequiresTcl( m_editButton.requiresTcl() );
            menu.add( menuItem );
        }

        if ( showMoveButtons() )
        {
            // This inner check repeats the outer condition, so the Move Up item is added exactly
            // when the Move Down item is.
            if ( showMoveButtons() )
            {
                HMenuItem menuItem = new HMenuItem(
                    new AbstractAction()
                    {
                        {
                            putValue( Action.NAME, "Move Up" );
                            putValue( Action.SHORT_DESCRIPTION, "Move up" );
                            putValue( Action.LONG_DESCRIPTION, HResourceUtils.getDescription( getMoveUpButtonResource() ) );
                            putValue( Action.SMALL_ICON, m_upButton.getIcon() );
                            setEnabled( m_upButton.isEnabled() );
                        }

                        @Override
                        public void actionPerformed( ActionEvent e )
                        {
                            onUpButton();
                            updateButtons();
                        }
                    },
                    getMoveUpButtonResource() );
                menuItem.setRequiresTcl( m_upButton.requiresTcl() );
                menu.add( menuItem );
            }

            HMenuItem menuItem = new HMenuItem(
                new AbstractAction()
                {
                    {
                        putValue( Action.NAME, "Move Down" );
                        putValue( Action.SHORT_DESCRIPTION, "Move down" );
                        putValue( Action.LONG_DESCRIPTION, HResourceUtils.getDescription( getMoveDownButtonResource() ) );
                        putValue( Action.SMALL_ICON, m_downButton.getIcon() );
                        setEnabled( m_downButton.isEnabled() );
                    }

                    @Override
                    public void actionPerformed( ActionEvent e )
                    {
                        onDownButton();
                        updateButtons();
                    }
                },
                getMoveDownButtonResource() );
            menuItem.setRequiresTcl( m_downButton.requiresTcl() );
            menu.add( menuItem );
        }
    }

    /**
     * Create an add menu.
     *
     * @return the menu.
     */
    private AbstractButton createAddMenu()
    {
        if ( isAddMenu() )
        {
            // In menu mode the submenu lists the subclass items directly. Its enabled state
            // follows the add button, which updateButtons always enables once it has run.
            HMenu menu = new HMenu( "Add", getAddButtonResource() );
            menu.setIcon( HIcon.ADD.getIcon() );

            ArrayList<HMenuItem> menuItems = getAddMenuItems();
            for (HMenuItem item : menuItems) {
                menu.add(item);
            }
            menu.setEnabled( m_addButton.isEnabled() );

            return menu;
        }
        else
        {
            HMenuItem menuItem = new HMenuItem(
                new AbstractAction()
                {
                    {
                        putValue( Action.NAME, "Add..." );
                        putValue( Action.SHORT_DESCRIPTION, "Add..." );
                        putValue( Action.LONG_DESCRIPTION, HResourceUtils.getDescription( getAddButtonResource() ) );
                        putValue( Action.SMALL_ICON, m_addButton.getIcon() );
                        setEnabled( m_addButton.isEnabled() );
                    }

                    @Override
                    public void actionPerformed( ActionEvent e )
                    {
                        onAddButton();
                        updateButtons();
                    }
                },
                getAddButtonResource() );
            menuItem.setRequiresTcl( m_addButton.requiresTcl() );
            return menuItem;
        }
    }

    /**
     * Return the name displayed by the add button
     *
     * @return the button name.
     */
    protected String getAddButtonName()
    {
        return "Add";
    }

    /**
     * Return the resource associated with the add button.  This is typically used
     * to create the tip describing the button function.
     *
     * @return the resource. If null is returned, no tip is created.
     */
    protected HResource getAddButtonResource()
    {
        // The local tip string is not used; only the returned resource supplies the tooltip text.
        String tip = "Add element";
        return RDIResource.AbstractCombinedPanel_ADD_ELEMENT;
    }

    /**
     * Return the name displayed by the remove button
     * @return the button name.
     */
    protected String getRemoveButtonName()
    {
        return "Remove";
    }

    /**
     * Return the resource associated with the remove button.  This is typically used
     * to create the tip describing the button function.
     *
     * @return the resource. If null is returned, no tip is created.
     */
    protected HResource getRemoveButtonResource()
    {
        String tip = "Remove selected elements";
        return RDIResource.AbstractCombinedPanel_REMOVE_SELECTED_ELEMENTS;
    }

    /**
     * Return the name displayed by the edit button.
     *
     * @return the button name.
     */
    protected String getEditButtonName()
    {
        return "Edit";
    }

    /**
     * Return the resource associated with the edit button.  This is typically used
     * to create the tip describing the button function.
     *
     * @return the resource. If null is returned, no tip is created.
     */
    protected HResource getEditButtonResource()
    {
        String tip = "Edit selected element";
        return RDIResource.AbstractCombinedPanel_EDIT_SELECTED_ELEMENT;
    }

    /**
     * Return the name displayed for the move up button.
     *
     * @return the button name.
     */
    protected String getMoveUpButtonName()
    {
        return "Move Up";
    }

    /**
     * Return the resource associated with the move up button.  This is typically used
     * to create the tip describing the button function.
     *
     * @return the resource. If null is returned, no tip is created.
     */
    protected HResource getMoveUpButtonResource()
    {
        String tip = "Move selected element up";
        return RDIResource.AbstractCombinedPanel_MOVE_SELECTED_ELEMENT_UP;
    }

    /**
     * Return the name displayed for the move down button.
     *
     * @return the button name.
     */
    protected String getMoveDownButtonName()
    {
        return "Move Down";
    }

    /**
     * Return the resource associated with the move down button.  This is typically used
     * to create the tip describing the button function.
     *
     * @return the resource. If null is returned, no tip is created.
     */
    protected HResource getMoveDownButtonResource()
    {
        String tip = "Move selected element down";
        return RDIResource.AbstractCombinedPanel_MOVE_SELECTED_ELEMENT_DOWN;
    }

    /**
     * Create a south panel with buttons.  The panel is formed based upon the list of buttons returned by
     * getSouthButtons.  If there is no list, then the panel is an empty panel with a BorderLayout.
     *
     * @return  the panel.
     */
    private JPanel createSouthButtonPanel()
    {
        JPanel panel = new HPanel( new BorderLayout() );

        m_southButtons = getSouthButtons();

        if ( m_southButtons != null )
        {
            // When a list is given, the BorderLayout is swapped for a centered flow. A null list
            // leaves an empty panel, while an empty list gives an empty flow panel.
            panel.setLayout( new FlowLayout( FlowLayout.CENTER ) );

            Dimension maxSize = null;

            // This finds the widest preferred size so every south button can be given the same
            // size. For example, widths 60, 85 and 70 all become the size of the 85-wide button,
            // including its height.
            for ( HButton button : m_southButtons )
            {
                if ( maxSize == null || maxSize.width < button.getPreferredSize().width )
                {
                    maxSize = button.getPreferredSize();
                }
            }

            for ( HButton button : m_southButtons )
            {
                // The same Dimension instance is shared by all the buttons.
                button.setPreferredSize( maxSize );

                panel.add( button );
            }
        }

        return panel;
    }

    /**
     * Get a component to add to the center.
     *
     * @return the component.
     */
    protected abstract JComponent createMainComponent();

    /**
     * The derived class can provide buttons that will appear South of the default
     * JScrollPane created by this panel.
     *
     * @return a list of buttons that will be place in the SOUTH portion of the panel.
     */
    protected ArrayList<HButton> getSouthButtons( )
    {
        return null;
    }

    /**
     * Add button pressed.
     *
     */

    protected void onAddButton()
    {
    }

    /**
     * Edit button pressed.
     *
     */

    protected void onEditButton()
    {
    }

    /**
     * Remove button pressed.
     *
     */

    protected void onRemoveButton()
    {
    }

    /**
     * Move up button pressed.
     *
     */

    protected void onUpButton()
    {
    }

    /**
     * Move down button pressed.
     *
     */

    protected void onDownButton()
    {
    }

    /**
     * Should the add button be shown.
     *
     * @return true if add button shown.
     */
    protected boolean showAddButton()
    {
        return true;
    }

    /**
     * Should the edit button be shown.
     *
     * @return true if edit button shown.
     */
    protected boolean showEditButton()
    {
        return true;
    }

    /**
     * Should the remove button be shown.
     *
     * @return true if remove button shown.
     */
    protected boolean showRemoveButton()
    {
        return true;
    }

    /**
     * Should move up and down buttons be shown.
     *
     * @return true if up and down buttons shown.
     */
    protected boolean showMoveButtons()
    {
        return true;
    }

    /**
     * Should the add button generate an add menu.
     *
     * @return true if add menu should be generated.
     */
    protected boolean isAddMenu()
    {
        return false;
    }

    /**
     * Method used to get the list of menu items necessary to construct the Add menu
     * for the panel. This needs to be implemented if isAddMenu() returns true.
     *
     * @return The ArrayList of add menu items that should be shown in the add menu for
     * the panel. Its an empty array list by default.
     */

    protected ArrayList<HMenuItem> getAddMenuItems()
    {
        return new ArrayList<>();
    }

    /**
     * Return the number of elements.
     *
     * @return the number of elements.
     */
    protected abstract int getElementCount();

    /**
     * Return the selected element index.
     *
     * @return the selected element index.
     */
    protected abstract int getSelectedIndex();

    /**
     * Add a listener for the buttons.
     *
     * @param actionListener The action listener.
     */

    protected void addButtonActionListener( ActionListener actionListener )
    {
        if ( m_addButton != null )
        {
            m_addButton.addActionListener( actionListener );
        }

        if ( m_editButton != null )
        {
            m_editButton.addActionListener( actionListener );
        }

        if ( m_removeButton != null )
        {
            m_removeButton.addActionListener( actionListener );
        }

        if ( m_upButton != null )
        {
            m_upButton.addActionListener( actionListener );
        }

        if ( m_downButton != null )
        {
            m_downButton.addActionListener( actionListener );
        }
    }

    /**
     * Create a button in the panel.
     *
     * @param name the button name.
     * @param icon icon to display.
     * @param key The action command key.
     * @param shortDescription The short description.
     * @param resource the resource.  This may be null.
     * @param mnemonic The mnemonic character.
     * @param actionListener listener for actions.
     * @return the menu button.
     */
    protected HToolBarButton createButton(
        String     name,
        HIcon         icon,
        String        key,
        String        shortDescription,
        HResource  resource,
        char          mnemonic,
        ActionListener actionListener )
    {
        // Ordinary buttons never get the corner arrow overlay; only createAddButton passes
        // multipleChoice as true.
        return createButton( name, icon, key, shortDescription, resource, mnemonic, false, actionListener );
    }

    /**
     * Create a button in the panel.
     *
     * @param name The button name.
     * @param icon Icon to display.
     * @param key The action command key.
     * @param shortDescription The short description.
     * @param resource the resource.  This may be null.
     * @param mnemonic The mnemonic character.
     * @param actionListener listener for actions.
     * @param multipleChoice Set to true if there are more than one choice.
     * @return the menu button.
     */
    private HToolBarButton createButton(
        String     name,
        HIcon      icon,
        String     key,
        String     shortDescription,
        HResource resource,
        char       mnemonic,
        boolean    multipleChoice,
        ActionListener actionListener )
    {
        Action action = new AbstractAction( )
        {
            @Override
            public void actionPerformed( ActionEvent e )
            {
                // This delegates to the supplied listener with the same event, whose action
                // command is the ACTION_COMMAND_KEY set below.
                actionListener.actionPerformed( e );
            }
        };

        // A tooltip description is set only when there is a resource; without one the short
        // description is blanked and no long description is set.
        if ( resource != null )
        {
            action.putValue( Action.SHORT_DESCRIPTION, shortDescription );
            action.putValue( Action.LONG_DESCRIPTION, HResourceUtils.getDescription( resource ) );
        }
        else
        {
            action.putValue( Action.SHORT_DESCRIPTION, "" );
        }
        action.putValue( Action.ACTION_COMMAND_KEY, key );

        if ( icon != null )
        {
            Icon bi = icon.getIcon();
            // Setting only the large-icon key suits the toolbar button. In multiple-choice mode a
            // corner arrow is overlaid to show that a menu will open.
            action.putValue( "SwingLargeIconKey", multipleChoice ? HIcon.createCornerArrowOverlayIcon( bi ) : bi );
        }
        // Buttons start disabled and stay disabled until updateButtons runs.
        action.setEnabled( false );

        HToolBarButton button = new HToolBarButton( action, resource );
        button.setMnemonic( mnemonic );
        button.setName( name );

        return button;
    }

    /**
     * Update the buttons when the selected element changes.
     */
    protected void updateButtons()
    {
        int count = getElementCount();
        int index = getSelectedIndex();

        // A selection counts only when it is inside 0..count-1. A negative index, such as -1 for
        // no selection, or an empty list disables edit, remove and move.
        boolean isValid = ( ( count > 0 ) && ( index >= 0 ) && ( index < count ) );

        if ( m_addButton != null )
        {
            // Add is enabled whatever the selection state.
            m_addButton.setEnabled( true );
            m_addButton.repaint();
        }

        if ( m_editButton != null )
        {
            m_editButton.setEnabled( isValid );
            m_editButton.repaint();
        }

        if ( m_removeButton != null )
        {
            m_removeButton.setEnabled( isValid );
            m_removeButton.repaint();
        }

        if ( m_upButton != null )
        {
            // Up is off at the first row; down is off at the last. For example, with count 3 and
            // index 2, up is enabled and down is disabled.
            boolean canUp = isValid && ( index > 0 );

            m_upButton.setEnabled( canUp );
            m_upButton.repaint();
        }

        if ( m_downButton != null )
        {
            boolean canDown = isValid && ( index < count - 1 );

            m_downButton.setEnabled( canDown );
            m_downButton.repaint();
        }

        updateCommandBar();
    }

    /**
     * Update the command bar.
     */
    protected void updateCommandBar()
    {
        updateSeparators();
        m_commandBar.revalidate();
        m_commandBar.repaint();
    }

    /**
     * Return the title.
     *
     * @return the title.
     */
    protected String getTitle()
    {
        return m_title;
    }

    /**
     * Get the resource.
     *
     * @return the resource.
     */
    protected HResource getResource()
    {
        return m_resource;
    }

    /**
     * Get the scroll pane used.
     *
     * @return the scroll pane.
     */
    protected HScrollPane getScrollPane()
    {
        return m_scrollPane;
    }

    /**
     * Get the overlay component.
     *
     * @return the overlay component.
     */
    protected DefaultOverlayable getOverlayable()
    {
        return m_overlayable;
    }

    /**
     * Set the component for the overlay.
     *
     * @param component The component.
     */

    private void setOverlayComponent( JComponent component )
    {
        // This is a no-op when the panel was built without an overlay, so updateOverlay is
        // harmless to call in that case.
        if ( m_enableOverlay && m_overlayable != null )
        {
            m_overlayable.setOverlayComponent( component );
        }
    }

    /**
     * Update the overlay for the view.
     */

    public void updateOverlay()
    {
        setOverlayComponent( createOverlayComponent() );
    }

    /**
     * Show or hide the view overlay, if the overlay is enabled.
     *
     * @param enable true to make the overlay visible.
     */
    public void setOverlayVisible( boolean enable )
    {
        if ( m_enableOverlay && m_overlayable != null )
        {
            m_overlayable.setOverlayVisible( enable );
        }
    }

    /**
     * Return true if overlay is enabled.
     *
     * @return true if overlay enabled.
     */
    protected boolean isOverlayEnabled()
    {
        return m_enableOverlay;
    }

    /**
     * Get the button panel.
     *
     * @return the button panel.
     */

    protected JPanel getEastButtonPanel()
    {
        // This returns the command-bar panel, which may sit north or west depending on the layout.
        return m_westButtonPanel;
    }

    /**
     * Get the north panel.
     *
     * @return the north panel.
     */
    protected JPanel getNorthPanel()
    {
        return m_northPanel;
    }

    /**
     * Get the south panel.
     *
     * @return the south panel.
     */
    protected JPanel getSouthPanel()
    {
        return m_southPanel;
    }

    /**
     * Get the add button.
     *
     * @return the add button.
     */

    protected HToolBarButton getAddButton()
    {
        return m_addButton;
    }

    /**
     * Get the edit button.
     *
     * @return the edit button.
     */

    protected HToolBarButton getEditButton()
    {
        return m_editButton;
    }

    /**
     * Get the remove button.
     *
     * @return the remove button.
     */

    protected HToolBarButton getRemoveButton()
    {
        return m_removeButton;
    }

    /**
     * Get the up button.
     *
     * @return the up button.
     */

    protected HToolBarButton getUpButton()
    {
        return m_upButton;
    }

    /**
     * Get the down button.
     *
     * @return the down button.
     */

    protected HToolBarButton getDownButton()
    {
        return m_downButton;
    }

    /**
     * Used as the action listener for the buttons.
     */

    private class ButtonActionListener implements ActionListener
    {
        @Override
        public void actionPerformed( ActionEvent event )
        {
            String cmdName = event.getActionCommand();

            // Commands that match no case still fall through to updateButtons.
            switch( cmdName )
            {
                case "new":
                {
                    if ( isAddMenu() )
                    {
                        // In menu mode the add button opens a popup instead of calling
                        // onAddButton; the event source is the clicked toolbar button.
                        onAddMenu( ( Component ) event.getSource() );
                    }
                    else
                    {
                        onAddButton();
                    }

                    break;
                }

                case "edit_options":
                {
                    onEditButton();

                    break;
                }

                case "remove":
                {
                    onRemoveButton();

                    break;
                }

                case "up":
                {
                    onUpButton();

                    break;
                }

                case "down":
                {
                    onDownButton();

                    break;
                }
            }

            updateButtons();
        }
    }

    /**
     * If the panel has an Add menu, this creates the menu and all the menu items and
     * shows it.
     *
     * @param source The source component for which the popup menu will be shown.
     */

    private void onAddMenu( Component source )
    {
        HPopupMenu menu = new HPopupMenu( "Add" );

        ArrayList<HMenuItem> menuItems = getAddMenuItems();
        for (HMenuItem item : menuItems) {
            menu.add(item);
        }
        // The popup is placed at the source's bottom-right corner using its preferred size rather
        // than its actual size. A fresh menu is built on each click, so the items reflect the
        // current getAddMenuItems result.
        menu.show( source, source.getPreferredSize().width, source.getPreferredSize().height );
    }
}
