package ui.utils.swing.text;

import com.jidesoft.swing.JideButton;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;

import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.icon.HIcon;
import ui.resource.RDIResource;
import ui.utils.Strings;
import ui.utils.swing.HFindHandler;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HJideButton;
import ui.utils.swing.label.HLabel;

/**
 * A Firefox-like find bar.
 *
 */
public class HFirefoxSearchBar extends JPanel implements iResourceComponent {

    /**
     * The multicharacter scannable text that we are searching over.
     */
    private JTextComponent m_textComponent;

    /**
     * Contains the text of the multicharacter scannable text that we
     * are searching over. 
     */
    private String m_text;

    /**
     * At what position in the text the search was conducted at the moment
     * the Find dialog was triggered.
     */
    private int m_caret;

    /**
     * Button for closing this bar and quitting findings.
     */
    private HJideButton m_closeButton;

    /**
     * For inputting the string what we are searching for.
     */
    private HTextField m_searchTF;

    /**
     * Finds the next occurrence of the search string.
     */
    private HJideButton m_findNextButton;

    /**
     * Finds the previous occurrence of the search string.
     */
    private HJideButton m_findPrevButton;

    /**
     * Toggle Case Sensitivity.
     */
    private HJideButton m_matchCaseButton;

    /**
     * Toggles the "Search Full Name" option.
     */
    private HJideButton m_searchFullNameButton;

    /**
     * Icons for a checked and unchecked button.
     */
    private Icon m_checkedIcon, m_uncheckedIcon;

    /**
     * If the mode case-sensitive (true) or case-insensitive (false).
     */
    private boolean m_matchCase;

    /**
     * State of the "Search Full Name" option.
     */
    private boolean m_searchFullName;

    /**
     * When the find dialog quits, there is something additional to be done to
     * finish the find dialog - simply write into this delegate this functionality.
     */
    private CloseListener m_closeListener;

    /**
     * Text highlighter.
     */
    private transient Highlighter.HighlightPainter m_highlightPainter;

    /**
     * Color of panel bar to signify that searching phrase has not been found.
     */
    private Color m_notFoundColor = new Color(0xFF, 0x55, 0x55);

    /**
     * Preferred width of the search field.
     */
    private final int m_preferredWidth = 142;

    /**
     * Regular and bold fonts for the search field.
     */
    private Font m_regFont, m_boldFont;

    /**
     * The resource of this class.
     */
    private HResource m_resource;

    /**
     * Constructs a new Panel with a search option bar.
     * @param area as the {@link javax.swing.text.JTextComponent multicharacter
     * 			   scannable text}
     * @param initialSearchText as the initial value of the search bar
     * @param highlightColor as the color with which to highlight found phrases
     * @param l as the CloseListener for when the panel is closed
     * @param resource as the {@link HResource}
     */
    public HFirefoxSearchBar(JTextComponent area, String initialSearchText, final Color highlightColor,
    						 CloseListener l, HResource resource) {
        setLayout(new FlowLayout(FlowLayout.LEFT));
        m_textComponent = area;
        // The text is copied once here, so edits made to the component after construction are not
        // seen by the search until a new bar is built.
        m_text = m_textComponent.getText();
        m_caret = m_textComponent.getCaretPosition();
        // A mouse click moves the search start to wherever the user clicked, so the next search
        // begins from that point.
        m_textComponent.addMouseListener(new MouseAdapter(){
            public void mouseClicked(MouseEvent e){
               m_caret = m_textComponent.getCaretPosition();
            }
        });

        m_closeListener = l;
        createPanel(initialSearchText);
        setBorder(SwingUtils.createLineBorder());
        m_highlightPainter = new DefaultHighlighter.DefaultHighlightPainter(highlightColor);
        m_regFont = area.getFont();
        m_boldFont = m_regFont.deriveFont(Font.BOLD);
        setResource(resource);
    }
    
    /**
     * Constructs a new Panel with a search option bar.
     * @param initialSearchText as the initial value of the search bar
     * @param l as the CloseListener for when the panel is closed
     * @param resource as the {@link HResource}
     */
    public HFirefoxSearchBar(String initialSearchText, CloseListener l,
    		HResource resource) {
        // This constructor binds no text component, so m_text stays null, every find call returns
        // at once and the fonts stay null.
        setLayout(new FlowLayout(FlowLayout.LEFT));

        m_closeListener = l;
        createPanel(initialSearchText);
        setBorder(SwingUtils.createLineBorder());
        setResource(resource);
    }

    /**
     * Sets the current location where to search from to be the one
     * based on the one from bind component and focuses on the field for
     * inputting the search term.
     */
    public void focusSearchField(){
        // reremember the position
        if (m_textComponent != null){
            // Collapses the selection to the remembered start so an earlier match is not left
            // selected while a new term is typed.
            m_textComponent.select(m_caret, m_caret);
        }
        m_searchTF.requestFocus();
        m_searchTF.selectAll();
    }

    /**
     * Builds up and wires the options toolbar.
     */
    private void createPanel(String searchText) {
    	// create the close button
    	Icon icon = HIcon.DELETE.getSmallIcon();
    	String tip = "Close find bar";
    	m_closeButton = new HJideButton(icon, tip,
    			RDIResource.HFirefoxSearchBar_CLOSE_FIND_BAR);
    	// The close button is made square, using its natural height for both sides.
    	int sz = m_closeButton.getPreferredSize().height;
    	m_closeButton.setPreferredSize(new Dimension(sz, sz));
    	add(m_closeButton);
    	alignButton(m_closeButton);
    	m_closeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				if(m_textComponent != null){
					m_textComponent.getHighlighter().removeAllHighlights();
				}
				if(m_closeListener != null){
					m_closeListener.barClosed();
				}
			}
    	});

    	// create the search field and label
    	tip = " Find";
    	// The inner TextField fixes the preferred width to m_preferredWidth, so the column count
    	// given here does not set the width.
    	m_searchTF = new TextField(15, RDIResource.HFirefoxSearchBar_FIND);
    	JLabel label;
    	add(label = new HLabel(" Find: "));
        add(m_searchTF);
        label.setLabelFor(m_searchTF);
        label.setDisplayedMnemonic('F');
        if(Strings.isValid(searchText)) {
	   	 	m_searchTF.setText(searchText);
	   	 	m_searchTF.selectAll();
   	 	}

        // create the find next button
        icon = HIcon.MOVE_DOWN.getSmallIcon();
        tip = "Find the next occurrence of the phrase";
        m_findNextButton = new FindButton("Find Next", icon,
        		RDIResource.HFirefoxSearchBar_FIND_NEXT_OCCURRENCE_OF_PHRASE);
    	m_findNextButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
                    findNext();
                    findNextActionEvent();
			}
    	});
    	// make it look roughly like the other buttons
    	alignButton(m_findNextButton);
    	// disable stopping on finding occurrence if there is no search term
    	m_findNextButton.setEnabled(false);
    	add(m_findNextButton);

    	// create the find previous button
    	icon = HIcon.MOVE_UP.getSmallIcon();
    	tip = "Find the previous occurrence of the phrase";
    	m_findPrevButton = new FindButton("Find Previous", icon,
    			RDIResource.HFirefoxSearchBar_FIND_PREVIOUS_OCCURRENCE);
    	m_findPrevButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
                    findPrevious();
                    findPreviousActionEvent();
			}
    	});
    	m_findPrevButton.setEnabled(false);
    	add(m_findPrevButton);
    	// make it look roughly like the other buttons
    	alignButton(m_findPrevButton);

    	// create Match Case button
    	m_checkedIcon = HIcon.CHECKED.getSmallIcon();
    	m_uncheckedIcon = HIcon.UNCHECKED.getSmallIcon();
    	m_matchCaseButton = new FindButton("Match Case", m_uncheckedIcon,
    			RDIResource.HFirefoxSearchBar_MATCH_CASE);
    	add(m_matchCaseButton);
    	alignButton(m_matchCaseButton);
    	m_matchCaseButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
                    setMatchCase(!m_matchCase);
                    findNextActionEvent();
			}
    	});

    	m_searchFullNameButton = new FindButton("Search Full Name", m_uncheckedIcon,
    			RDIResource.HFirefoxSearchBar_SEARCH_FULL_NAME);
    	add(m_searchFullNameButton);
    	alignButton(m_searchFullNameButton);
    	m_searchFullNameButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
                    setSearchFullName(!m_searchFullName);
                    findNextActionEvent();
			}
    	});

    	// add keyboard listener
    	m_searchTF.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent ke) {
                           // Enter moves past the current match; any other key searches again from
                           // the current match, so typing extends the match in place.
                           if(ke.getKeyChar() == '\n') {
                               ke.consume();
                               findNext();
                           } else
                               findForward();
                           // ensure that the stopping options are disabled
                           // if there is no search term
                           m_findNextButton.setEnabled(Strings.isValid(m_searchTF.getText()));
                            m_findPrevButton.setEnabled(Strings.isValid(m_searchTF.getText()));
			}
    	});
    	// The action event fires on Enter too, so findNextActionEvent runs after the key
    	// listener's search.
    	m_searchTF.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent ae) {
                    findNextActionEvent();
            }
        });
    }

    /**
     * Centers the button content vertically.
     */
    private void alignButton(JideButton b) {
        b.setVerticalAlignment(SwingConstants.CENTER);
    }

    /**
     * @return true if the search field is empty
     */
    public boolean isEmpty() {
        return m_searchTF.getText().isEmpty();
    }
    
    /**
     * After searching by pressing ENTER.
     */
    public void findNextActionEvent(){        
    }

    /**
     * After searching via the "Find Previous" button click.
     */
    public void findPreviousActionEvent(){
    }

    /**
     * Finds the next occurrence of the search phrase.
     */
    public void findNext(){
    	// calculate the offset from where we will start the search
    	m_caret += m_searchTF.getText().length();
        findForward();
    }

    /**
     * Finds the previous occurrence of the search phrase.
     */
    public void findPrevious(){
        findBackward();
    }

    /**
     * @return the search text
     */
    public String getSearchText(){
        return m_searchTF.getText();
    }

    /**
     * @return returns the search text field
     */
    public JTextField getSearchTextField(){
        return m_searchTF;
    }

    /**
     * Searches FORWARD starting from current index in the text.
     * If search phrase cannot be found, enter search from text beginning (SEARCH WRAP).
     */
    public void findForward(){
        if(m_text == null){
            return;
        }
        // m_caret is where the current match starts, so a forward search from it finds the same
        // match again until findNext moves it.
        int idx = Strings.findForward(m_text, getSearchText(), m_caret, m_matchCase);
        // if not found - wrap back to the beginning
        if(idx < 0){
            // When nothing is found from the caret, the search restarts at offset 0; a second miss
            // means the term is not in the text at all.
            m_caret = 0;
            idx = Strings.findForward(m_text, getSearchText(), m_caret, m_matchCase);
        }

        showFindResults(idx);
    }

    /**
     * Searches BACKWARD starting from current index in the text.
     * If search phrase cannot be found, enter search from text end (SEARCH WRAP).
     */
    public void findBackward(){
        if(m_text == null){
            return;
        }
        // Searching backward from the caret's own position can return the current match again,
        // since it starts there.
        int idx = Strings.findBackward(m_text, getSearchText(), m_caret, m_matchCase);
        // if not found - wrap back to the end
        if(idx < 0){
        	// The wrap starts at the last character index, so an empty text gives -1.
        	m_caret =  m_text.length() - 1;
            idx = Strings.findBackward(m_text, getSearchText(), m_caret, m_matchCase);
        }

        showFindResults(idx);
    }

    /**
     * Shows the result of a search: a negative idx marks the field in red bold and clears the
     * highlights; otherwise the match from idx to idx plus the term length is highlighted and
     * selected, and the caret moves to idx.
     */
    public void showFindResults(int idx){
        // nothing found
        if(idx < 0){
        	// change color of the panel bar
        	m_searchTF.setForeground(Color.WHITE);
        	m_searchTF.setSelectedTextColor(Color.WHITE);
        	if(m_textComponent != null) {
                    m_textComponent.getHighlighter().removeAllHighlights();
        	}
        	m_searchTF.setBackground(m_notFoundColor);
                // m_boldFont and m_regFont are null when no text component was given, and that
                // path is only reached after a m_text null check.
                m_searchTF.setFont(m_boldFont);
        } else{
        	m_searchTF.setBackground(Color.WHITE);
            m_searchTF.setForeground(Color.BLACK);
            m_searchTF.setFont(m_regFont);
            m_searchTF.setSelectedTextColor(Color.BLACK);
            // update the current caret index
            m_caret = idx;
            if(m_textComponent != null) {
                try {
                    // highlight what the user searched for
                    m_textComponent.getHighlighter().removeAllHighlights();
                    // Any earlier highlight is removed first, so only one match is highlighted at
                    // a time.
                    m_textComponent.getHighlighter().addHighlight(idx, idx + getSearchText().length(), m_highlightPainter);
                    // select the position
                    m_textComponent.select(idx, idx + getSearchText().length());
                } catch(BadLocationException ble){
                    ble.printStackTrace();
                }
            }
        }
    }

    /**
     * If the mode is case-sensitive or case-insensitive.
     * @return true for case-sensitive and false for case-insensitive
     */
    public boolean getMatchCase(){
        return m_matchCase;
    }

    /**
     * Checks if search is case-sensitive.
     * @return true when the search respects upper- and lower-case
     */
    public boolean isMatchCase(){
        return m_matchCase;
    }

    /**
     * Sets the search to be case-sensitive or case-insensitive.
     * @param b as true if the search should be case-sensitive,
     * 		  false otherwise
     */
    public void setMatchCase(boolean b){
        m_matchCase = b;
        if(m_matchCase){
            m_matchCaseButton.setIcon(m_checkedIcon);
        } else{
            m_matchCaseButton.setIcon(m_uncheckedIcon);
        }
    }

    /**
     * @return the state of the "Search Full Name" option
     */
    public boolean getSearchFullName(){
        return m_searchFullName;
    }

    /**
     * @return the state of the "Search Full Name" option
     */
    public boolean isSearchFullName(){
        return m_searchFullName;
    }

    /**
     * Sets the "Search Full Name" option and updates its button icon.
     * 
     * @param b as the new state of the option
     */
    public void setSearchFullName(boolean b){
        m_searchFullName = b;
        if(m_searchFullName){
            m_searchFullNameButton.setIcon(m_checkedIcon);
        } else{
            m_searchFullNameButton.setIcon(m_uncheckedIcon);
        }
    }

    public String getSearchString() {
        return m_searchTF.getText();
    }

    /**
     * Simple contract of this find bar delegate - upon the close of
     * the bar, the bar should notify the delegate to do something
     * if needs be.
     * 
     */
    public interface CloseListener {

    	/**
    	 * Upon the close of the find bar, it triggers a call to its
    	 * delegate.
    	 */
    	void barClosed();
    }

    /**
     * Text field for the search phrase; a find request on it searches
     * for the next occurrence.
     * 
     */
    private class TextField extends HTextField implements HFindHandler {

        /**
         * @param columns as number of columns the text field has
         * @param resource 
         */
        public TextField(int columns, HResource resource) {
            super(columns, resource);
            addFocusListener(new FocusAdapter(){
                public void focusGained(final FocusEvent fe){
                    // The select-all is deferred so it runs after the default focus handling,
                    // which would otherwise reset the selection.
                    SwingUtilities.invokeLater(() -> ((JTextField)fe.getSource()).selectAll());
                }
            });
        }

        @Override
        public void find() {
           // A find request on the field moves to the next match, in the same way as pressing
           // Enter.
           HFirefoxSearchBar.this.findNext();
        }

        @Override
        public Dimension getPreferredSize(){
            Dimension dim = super.getPreferredSize();
            dim.width = m_preferredWidth;
            return dim;
        }
    }

    /**
     * Non-focusable button of the find bar.
     * 
     */
    private class FindButton extends HJideButton {

        /**
         * Constructs a new button associated with this text field.
         *
         * @param caption   as text of the button
         * @param icon	 as image that suggests what is the functionality of the button
         * @param resource as the {@link HResource}
         */
        public FindButton(String caption, Icon icon, HResource resource) {
            super(caption, icon, resource);
            // The buttons cannot take focus, so clicking one leaves focus and key input in the
            // search field.
            setFocusable(false);
        }

        /**
         * Invokes a find operation.
         */
        public void find() {
            HFirefoxSearchBar.this.findNext();
        }
    }

    /**
     * Sets up the resource for this Component and, if no name is set yet,
     * the name.
     * @param resource as the {@link HResource}
     */
    public void setResource(HResource resource) {
    	m_resource = resource;
    	// A name that is already set is kept; the resource's enum name is used only when no valid
    	// name exists.
    	if(m_resource != null && !Strings.isValid(getName())) {
    		setName(m_resource.getEnumName());
    	}
    }

    @Override
    public HResource getResource() {
    	return m_resource;
    }

}
