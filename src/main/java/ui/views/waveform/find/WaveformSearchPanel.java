/*
 * Stacks a find bar, a 3-pixel vertical strut and a go-to-time bar, all hidden at first, and shows
 * or hides each bar on request. After each visibility change the strut is re-evaluated so it shows
 * only while both bars are visible, and then the panel is revalidated to redo its layout. The
 * panel is the close listener of both bars, so their close buttons call back here. Showing or
 * closing the find bar also syncs the view's find button and moves focus to the search field or
 * back to the editor.
 */
package ui.views.waveform.find;

import java.awt.Component;

import javax.swing.Box;

import org.jdesktop.swingx.JXPanel;

import ui.utils.swing.layout.VerticalFlowLayout;
import ui.views.waveform.WaveformContentPanel;
import ui.views.waveform.WaveformView;

/**
 * This JPanel manages Waveformsearch results Panel:  a horizontal find bar 
 * above WaveformGotoTimeBar
 *
 */
public class WaveformSearchPanel  extends JXPanel
    implements WaveformFindBar.CloseListener, WaveformGotoTimeBar.CloseListener {

    private WaveformView m_view;
    private WaveformFindBar m_searchBar;
    private Component m_separatorComponent;
    private WaveformGotoTimeBar m_gotoTimeBar;
    private  WaveformContentPanel m_toplevel;


    /**
     * constructor
     */

     public WaveformSearchPanel(WaveformView view, WaveformContentPanel toplevel) {
        super(new VerticalFlowLayout());
        m_toplevel = toplevel;
        m_view = view;
        _init();
    }
    
    private void _init() {
    	
        // The order of the adds fixes the vertical order: find bar on top, then the strut, then
        // the go-to-time bar.
        add(m_searchBar = new WaveformFindBar(m_view, this));
        add(m_separatorComponent = Box.createVerticalStrut(3));
        add(m_gotoTimeBar = new WaveformGotoTimeBar(m_view, this));

        m_searchBar.setVisible(false);
        m_separatorComponent.setVisible(false);
        m_gotoTimeBar.setVisible(false);
    }

    /**
     * show the  find bar
     */
    public void showSearchBar() {
        m_searchBar.setVisible(true);

        // With no view, the bar is made visible, but the find button, strut and layout are left as
        // they were.
        if (m_view == null) {
            return;
        }
        updateFindButton(true);

        _refreshSeparatorComponent();

        revalidate();
        m_searchBar.focusSearchField();
    }
    public void showSearchBar(boolean isValue) {
    	 showSearchBar();
    	 // The find mode is applied after the bar has been shown and focused.
    	 m_searchBar.setFindBy(isValue);
    }

    public void updateSearchBar(boolean isWaveformUpdated) {
    	m_searchBar.updateBar(isWaveformUpdated);
  }

    public void showGotoTimeBar() {
        m_gotoTimeBar.setVisible(true);

        _refreshSeparatorComponent();

        revalidate();
        // Focus is requested after revalidate, so the field has been laid out when it is focused.
        m_gotoTimeBar._requestFocus();
    }

    private void _refreshSeparatorComponent() {
        // The strut is hidden first, then shown again only when both bars are visible.
        m_separatorComponent.setVisible(false);
        if (m_searchBar.isVisible() && m_gotoTimeBar.isVisible()) {

            m_separatorComponent.setVisible(true);

        }
    }

    protected void updateFindButton(boolean b) {
        // The view may have no find button, in which case nothing is synced.
        if (m_view.m_findBtn != null) {
            m_view.m_findBtn.setSelected(b);
        }
    }


    public void closeFindBar() {
        m_searchBar.setVisible(false);
        // With no view, the bar is hidden but the button, strut, layout and focus are not updated.
        if (m_view == null ) {               
        	return;
        }

        updateFindButton(false);

        _refreshSeparatorComponent();

        revalidate();
       // Focus goes back to the editor so keyboard input reaches the waveform again.
       m_view.getEditor().requestFocusInWindow();
    }

    public boolean isSearchBarVisible() {
        return m_searchBar.isVisible();
    }


    @Override
    public void findBarClosed() {
        closeFindBar();
    }

    @Override
    public void gotoTimeBarClosed() {
        // Unlike closeFindBar, this leaves focus where it is and does not touch the find button.
        m_gotoTimeBar.setVisible(false);

        _refreshSeparatorComponent();

        revalidate();
    }

	public WaveformContentPanel getToplevel() {
		return m_toplevel;
	}

}
