/*
 * Shows a build log as HTML in a Swing panel through an embedded JavaFX web viewer, with a toolbar
 * for find, pause, copy and per-severity filters. The view state lives in the HtmlLog reached
 * through the panel's LogReport: filters, pause, find options, scroll position and the current
 * page. The panel reads and writes that state and redraws the viewer from it. Each page load runs
 * inside a PlatformImpl.startup callback and registers a one-shot listener that reruns the find
 * once the web engine reports success. The panel listens on the summary file database and repaints
 * when an event of type 540 carries its own report.
 */
package ui.frank.report.build.aie.chess.log;

import com.sun.javafx.application.PlatformImpl;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.nio.file.Path;
import java.nio.file.Paths;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Worker;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import ui.frank.frmwork.resource.FrankResource;
import ui.frank.globalsearch.helper.GlobalSearchUtils;
import ui.frank.report.build.aie.chess.ChessReport;
import ui.frank.report.build.log.LogSeverity;
import ui.frank.report.helper.sectionpanel.FrankChartTableTextSectionPanel;
import ui.frank.util.FrankUtils;
import ui.frank.view.helper.FrankViewType;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.utils.HUtils;
import ui.utils.Strings;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.checkbox.FilterCheckBox;
import ui.utils.swing.html.fx.HtmlFxViewer;
import ui.utils.swing.html.fx.HyperlinkClickCallBack;
import ui.utils.swing.html.fx.KeyPressedCallBack;
import ui.utils.swing.html.fx.MousePressedCallBack;
import ui.utils.swing.navigablereport.ISection;
import ui.utils.swing.toolbar.HFilterToolBar;
import ui.utils.swing.toolbar.HToolBar;

public class LogPanel extends FrankChartTableTextSectionPanel implements HyperlinkClickCallBack, KeyPressedCallBack, MousePressedCallBack, HEventListener
{
   /**
    * Toggle mirroring HtmlLog's show-find-toolbar flag; it is resynced in updateToolBar.
    */
   private HToggleButton      findButton;
   private HToggleButton      pauseButton;
   private HToolBar           toolBar;
   private HFilterToolBar     filterToolBar;
   private LogFindToolBar     findToolBar;
   private SeverityCheckBox   errorFilterCheckBox;
   private SeverityCheckBox   warningFilterCheckBox;
   private SeverityCheckBox   infoFilterCheckBox;
   private SeverityCheckBox   statusFilterCheckBox;
   /**
    * Created lazily by getHtmlFxViewer and set back to null by cleanup.
    */
   private HtmlFxViewer       htmlFxViewer;
   /**
    * Not assigned in the constructor; it is filled through setLogReport, and until then getHtmlLog
    * returns null and every HtmlLog-backed method does nothing or returns its default.
    */
   private LogReport          logReport;
   private ChessReport        chessReport;

   /**
    * The report is handed to the superclass wrapped in a LogSection. The listener registration
    * here is undone in cleanup.
    */
   public LogPanel(ChessReport chessReport, LogReport logReport)
   {
      super(logReport, new LogSection(logReport));
      this.chessReport = chessReport;

      FrankUtils.getSummaryFileDatabase().addEventListener(this);
   }

   /**
    * Table and chart are switched off (hasTable and hasChart return false), so their factories and
    * getters return null.
    */
   @Override
   protected JPanel createTablePanel()
   {
      return null;
   }

   @Override
   public JPanel getTablePanel()
   {
      return null;
   }

   @Override
   protected JPanel createChartPanel()
   {
      return null;
   }

   @Override
   protected JPanel getChartPanel()
   {
      return null;
   }

   /**
    * Builds the main toolbar, which also creates the find, pause and filter controls, and puts the
    * find bar under it. The viewer fills the rest of the panel.
    */
   @Override
   protected JPanel createTextPanel()
   {
      JPanel panel = new JPanel(new BorderLayout());

      JPanel toolbarPanel = new JPanel(new BorderLayout());
      toolBar = createToolBar();
      findToolBar = createFindToolBar();
      toolbarPanel.add(toolBar, BorderLayout.NORTH);
      toolbarPanel.add(findToolBar, BorderLayout.CENTER);

      panel.add(toolbarPanel, BorderLayout.NORTH);
      panel.add(getHtmlFxViewer(), BorderLayout.CENTER);

      return panel;
   }

   @Override
   protected JPanel getTextPanel()
   {
      return null;
   }

   /**
    * Copies the four checkbox states into HtmlLog. The boxes are used without null checks, so this
    * needs createFilterToolBar to have run first.
    */
   private void setHtmlLogFilterState()
   {
      if (getHtmlLog() != null)
      {
         getHtmlLog().setFilterSelected(LogSeverity.ERROR,   errorFilterCheckBox.isSelected());
         getHtmlLog().setFilterSelected(LogSeverity.WARNING, warningFilterCheckBox.isSelected());
         getHtmlLog().setFilterSelected(LogSeverity.INFO,    infoFilterCheckBox.isSelected());
         getHtmlLog().setFilterSelected(LogSeverity.STATUS,  statusFilterCheckBox.isSelected());
      }
   }

   private HFilterToolBar createFilterToolBar()
   {
      HFilterToolBar filterToolBar = new HFilterToolBar("log_report_view_filter", FrankUtils.getFrankTab())
      {
         // Runs after the filter toolbar toggles all boxes at once; the new states are pushed to
         // HtmlLog before the reload so the page reflects them.
         @Override
         public void onShowHideAll()
         {
            setHtmlLogFilterState();
            reloadContents();
         }
      };
      String tip;

      tip = "Errors";
      // Every box starts selected and has no user-preference key; the status box is the only one
      // without an icon.
      errorFilterCheckBox = new SeverityCheckBox(LogSeverity.ERROR, HIcon.ERROR, FrankResource.LogPanel_ERRORS, null, true);
      filterToolBar.addFilterCheckBox(errorFilterCheckBox);

      tip = "Warnings";
      warningFilterCheckBox = new SeverityCheckBox(LogSeverity.WARNING, HIcon.WARNING, FrankResource.LogPanel_WARNINGS, null, true);
      filterToolBar.addFilterCheckBox(warningFilterCheckBox);

      tip = "Infos";
      infoFilterCheckBox = new SeverityCheckBox(LogSeverity.INFO, HIcon.INFORMATION, FrankResource.LogPanel_INFOS, null, true);
      filterToolBar.addFilterCheckBox(infoFilterCheckBox);

      tip = "Statuses";
      statusFilterCheckBox = new SeverityCheckBox(LogSeverity.STATUS, null, FrankResource.LogPanel_STATUSES, null, true);
      filterToolBar.addFilterCheckBox(statusFilterCheckBox);

      return filterToolBar;
   }

   /**
    * A box is shown only when its severity has at least one marker, and its label carries that
    * count. For example, 3 warning markers make the warning box visible with the text "<severity
    * text> (3)". With no HtmlLog the count is 0 and the box is hidden.
    */
   private void updateFilterCheckBox(SeverityCheckBox checkBox)
   {
      if (checkBox == null)
         return;

      HtmlLog htmlLog = getHtmlLog();
      LogSeverity severity = checkBox.getLogSeverity();
      int count = (htmlLog != null) ? htmlLog.getMarkerState().getSeverityCount(severity) : 0;
      boolean enable = (count > 0);

      // The status box stays hidden unless some non-status marker exists, even when status markers
      // are present.
      if (severity == LogSeverity.STATUS && !(htmlLog != null && htmlLog.getMarkerState().hasNonStatusMarkers()))
         enable = false;

      checkBox.setVisible(enable);
      checkBox.setText(getSeverityPrettyName(severity, count));
      // Selection is read back from HtmlLog so the box matches the filter actually in effect.
      checkBox.setSelected(htmlLog != null && htmlLog.isFilterSelected(severity));
   }

   /**
    * Resyncs every toolbar control from HtmlLog. The null checks let it run before createTextPanel
    * has built the controls.
    */
   public void updateToolBar()
   {
      if (toolBar != null)
         toolBar.updateSeparators();

      if (findButton != null)
         findButton.setSelected(isShowFindToolBar());

      if (pauseButton != null)
         pauseButton.setSelected(isPause());

      updateFilterCheckBox(errorFilterCheckBox);
      updateFilterCheckBox(warningFilterCheckBox);
      updateFilterCheckBox(infoFilterCheckBox);
      updateFilterCheckBox(statusFilterCheckBox);

      if (filterToolBar != null)
      {
         boolean hasNonStatusMarkers = (getHtmlLog() != null && getHtmlLog().getMarkerState().hasNonStatusMarkers());
         // When there is no log, or it holds only status markers, the filter bar shows its
         // empty-bar component instead.
         filterToolBar.showEmptyBarComponent(!hasNonStatusMarkers);
      }
   }

   private boolean isPause()
   {
      return (getHtmlLog() != null && getHtmlLog().isPause());
   }

   public int getNumMatches()
   {
      return (getHtmlLog() != null) ? getHtmlLog().getNumMatches() : 0;
   }

   /**
    * Status labels get no count. Other severities get a comma-grouped count, e.g. 1234 becomes
    * "<text> (1,234)".
    */
   private String getSeverityPrettyName(LogSeverity logSeverity, int count)
   {
      if (logSeverity == LogSeverity.STATUS)
         return logSeverity.getText();
      return logSeverity.getText() + " (" + Strings.commafyNumber(count) + ")";
   }

   private HToolBar createToolBar()
   {
      HToolBar toolBar = new HToolBar(FrankViewType.CHESS_REPORT, FrankUtils.getFrankTab());
      String tip;

      ActionListener findListener = new ActionListener()
      {
         @Override
         public void actionPerformed(ActionEvent e)
         {
            // Flips the stored flag first so updateFindToolBar opens or closes the bar from the
            // new value. Without an HtmlLog the flag reads false and the bar closes.
            setShowFindToolBar(!isShowFindToolBar());
            updateFindToolBar();
         }
      };

      tip = "Find";
      findButton = toolBar.createBooleanButton(
            "find", "Find", FrankResource.LogPanel_FIND, false);
      findButton.setIcon(HIcon.FIND_IN_TEXT.getIcon());
      findButton.addActionListener(findListener);
      findButton.setToolTipText(HToolTipUtils.processToolTipText("Find (Ctrl+F)"));

      tip = "Pause output";
      pauseButton = toolBar.createBooleanButton(
            "pause", "Pause output", FrankResource.LogPanel_PAUSE_OUTPUT, false);
      pauseButton.addActionListener(new ActionListener()
      {
         @Override
         public void actionPerformed(ActionEvent e)
         {
            // The button's own selected state is the source here, so no updateToolBar call is
            // needed.
            if (getHtmlLog() != null)
               getHtmlLog().setPause(pauseButton.isSelected());
         }
      });

      ActionListener copyListener = new ActionListener()
      {
         @Override
         public void actionPerformed(ActionEvent e)
         {
            copySelectionToClipboard();
         }
      };

      tip = "Copy";
      HToolBarButton copyButton = toolBar.createShortcutButton(
            "copy", "Copy", FrankResource.LogPanel_COPY, this, copyListener, "frank_log_editor");
      copyButton.setToolTipText(HToolTipUtils.processToolTipText("Copy (Ctrl+C)"));

      // The filter toolbar's command bar is merged into the main toolbar's first command bar so
      // the filters sit on the same row. The filterToolBar field is kept so updateToolBar can
      // reach it.
      filterToolBar = createFilterToolBar();
      toolBar.setOrientation(SwingConstants.HORIZONTAL);
      toolBar.getFirstCommandBar().add(filterToolBar.getFirstCommandBar());

      return toolBar;
   }

   private LogFindToolBar createFindToolBar()
   {
      return new LogFindToolBar(this);
   }

   @Override
   protected HToolBar createTextPanelToolBar()
   {
      return null;
   }

   @Override
   protected HToolBar getTextPanelToolBar()
   {
      return null;
   }

   @Override
   protected boolean hasContentsButton()
   {
      return false;
   }

   @Override
   protected boolean hasTable()
   {
      return false;
   }

   @Override
   protected boolean hasText()
   {
      return true;
   }

   @Override
   protected boolean hasChart()
   {
      return false;
   }

   /**
    * The panel itself is passed as the hyperlink, key and mouse callback, which routes viewer
    * events to onClick and the two onPressed methods.
    */
   HtmlFxViewer getHtmlFxViewer()
   {
      String tip;

      tip = "Html Fx Viewer";
      if (htmlFxViewer == null)
         htmlFxViewer = new HtmlFxViewer("", null, FrankResource.LogPanel_HTML_FX_VIEWER, this, this, this);
      return htmlFxViewer;
   }

   /**
    * Sets the flag before showing the bar so updateToolBar, called last, sees the find button as
    * selected.
    */
   private void showFindToolBar()
   {
      setShowFindToolBar(true);

      if (findToolBar != null)
      {
         findToolBar.setVisible(true);
         findToolBar.setTextFieldFocus();
         findToolBar.updateComponents();
         updateToolBar();
      }
   }

   /**
    * Also clears the search text field. Escape and the find toggle both end up here.
    */
   void closeFindToolBar()
   {
      setShowFindToolBar(false);

      if (findToolBar != null)
      {
         findToolBar.setVisible(false);
         findToolBar.clearTextField();
         updateToolBar();
      }
   }

   public boolean isMatchCase()
   {
      return (getHtmlLog() != null && getHtmlLog().isMatchCase());
   }

   public void setMatchCase(boolean matchCase)
   {
      if (getHtmlLog() != null)
         getHtmlLog().setMatchCase(matchCase);
   }

   public boolean isWholeWords()
   {
      return (getHtmlLog() != null && getHtmlLog().isWholeWords());
   }

   public void setWholeWords(boolean wholeWords)
   {
      if (getHtmlLog() != null)
         getHtmlLog().setWholeWords(wholeWords);
   }

   public String getSearchText()
   {
      return (getHtmlLog() != null) ? (getHtmlLog().getSearchText()) : ("");
   }

   public void setSearchText(String searchText)
   {
      if (getHtmlLog() != null)
         getHtmlLog().setSearchText(searchText);
   }

   private boolean isShowFindToolBar()
   {
      return (getHtmlLog() != null && getHtmlLog().isShowFindToolBar());
   }

   private void setShowFindToolBar(boolean showFindToolBar)
   {
      if (getHtmlLog() != null)
         getHtmlLog().setShowFindToolBar(showFindToolBar);
   }

   public void updateFindToolBar()
   {
      if (isShowFindToolBar())
         showFindToolBar();
      else
         closeFindToolBar();
   }

   /**
    * Reads the selection from inside the web page via a script; a null result leaves the clipboard
    * untouched.
    */
   private void copySelectionToClipboard()
   {
      // initializes JavaFX environment
      PlatformImpl.startup(() ->
      {
         if (getHtmlFxViewer() != null)
         {
            String selection = (String) getHtmlFxViewer().executeScript("window.getSelection().toString()");

            if (selection != null)
               HUtils.copyToClipboard(selection);
         }
      });
   }

   private void selectAllText()
   {
      // initializes JavaFX environment
      PlatformImpl.startup(() ->
      {
         if (getHtmlFxViewer() != null)
         {
            // Calls a selectText function that the loaded page must define, applied to its
            // 'content' element.
            getHtmlFxViewer().executeScript("selectText('content');");
         }
      });
   }

   /**
    * Runs from FindChangeListener once a page has finished loading, so the find applies to the new
    * content.
    */
   private void findText()
   {
      if (findToolBar != null)
         findToolBar.validateInput();
   }

   public LogReport getLogReport()
   {
      return logReport;
   }

   public void setLogReport(LogReport logReport)
   {
      this.logReport = logReport;
   }

   private HtmlLog getHtmlLog()
   {
      return (getLogReport() != null) ? getLogReport().getHtmlLog() : null;
   }

   /**
    * Detaches from the event source first so no repaint event reaches a viewer that is being
    * released. The superclass cleanup runs last.
    */
   @Override
   public void cleanup()
   {
      FrankUtils.getSummaryFileDatabase().removeEventListener(this);

      if (htmlFxViewer != null)
      {
         htmlFxViewer.cleanup();
         htmlFxViewer = null;
      }

      super.cleanup();
   }

   @Override
   public void onClick(String href)
   {
      if (Strings.isValid(href))
      {
         int split = href.lastIndexOf(':');
         Path path = Paths.get(href.substring(0, split));
         int lineNumber = Integer.parseInt(href.substring(split + 1));

         // Unreadable paths are ignored without feedback.
         if (path.toFile().canRead())
            FrankUtils.openSourceFile(getLogReport().getView(), path.toFile(), lineNumber, path.toFile().getName());
      }
   }

   @Override
   public void onPressed(KeyEvent event)
   {
      // Ctrl+F opens the find bar and Escape closes it; F without Control is ignored.
      KeyCode keyCode = event.getCode();

      if (keyCode == KeyCode.F)
      {
         if (event.isControlDown())
            showFindToolBar();
      }
      else if (keyCode == KeyCode.ESCAPE)
      {
         closeFindToolBar();
      }
   }

   @Override
   public void onPressed(MouseEvent event)
   {
      // show popup menu on a right click
      if (event.getButton() == MouseButton.SECONDARY)
      {
         // The JavaFX event gives screen coordinates, which are converted to this panel's space
         // because the popup is shown relative to this.
         Point point = new Point((int) event.getScreenX(), (int) event.getScreenY());
         SwingUtilities.convertPointFromScreen(point, this);
         showPopupMenu(point);
      }
   }

   public void showPopupMenu(Point point)
   {
      HPopupMenu popupMenu = new HPopupMenu();
      HMenuItem menuItem = new HMenuItem("Copy", FrankResource.LogPanel_COPY);

      menuItem.setIcon(HIcon.COPY.getIcon());
      menuItem.addActionListener(new ActionListener()
      {
         @Override
         public void actionPerformed(ActionEvent e)
         {
            copySelectionToClipboard();
         }
      });
      popupMenu.add(menuItem);

      menuItem = new HMenuItem("Select All", FrankResource.LogPanel_SELECT_ALL);
      menuItem.addActionListener(new ActionListener()
      {
         @Override
         public void actionPerformed(ActionEvent e)
         {
            selectAllText();
         }
      });
      popupMenu.add(menuItem);

      popupMenu.addSeparator();

      menuItem = new HMenuItem("Find", FrankResource.LogPanel_FIND);
      menuItem.setIcon(HIcon.FIND_IN_TEXT.getIcon());
      menuItem.addActionListener(new ActionListener()
      {
         @Override
         public void actionPerformed(ActionEvent e)
         {
            showFindToolBar();
         }
      });
      popupMenu.add(menuItem);

      popupMenu.addSeparator();

      menuItem = new HMenuItem("Pause", FrankResource.LogPanel_PAUSE);
      menuItem.setIcon(HIcon.PAUSE.getIcon());
      menuItem.addActionListener(new ActionListener()
      {
         @Override
         public void actionPerformed(ActionEvent e)
         {
            // Toggles pause in HtmlLog and then calls updateToolBar so the toolbar's pause button
            // follows a change made from the menu.
            if (getHtmlLog() != null)
               getHtmlLog().setPause(!getHtmlLog().isPause());

            updateToolBar();
         }
      });
      popupMenu.add(menuItem);

      SwingUtils.showPopup(popupMenu, this, point);
   }

   /**
    * A one-shot listener on the web engine's load state. On SUCCEEDED it removes itself and runs
    * the find. Other states leave it registered, so it waits for the next successful load.
    */
   private class FindChangeListener implements ChangeListener
   {
      @Override
      public void changed(ObservableValue observable, Object oldValue, Object newValue)
      {
         // initializes JavaFX environment
         PlatformImpl.startup(() ->
         {
            if (newValue == Worker.State.SUCCEEDED)
            {
               getHtmlFxViewer().getWebView().getEngine().getLoadWorker().stateProperty().removeListener(this);
               findText();
            }
         });
      }
   }

   public void saveCurrentScrollPosition()
   {
      if (getHtmlLog() != null)
      {
         // Falls back to 0 when the loaded page has no getScrollTop function, so a page without it
         // still yields a number.
         String script = "typeof getScrollTop === \"function\" ? getScrollTop() : (function() { return 0; })();";
         Integer scrollPosition = (Integer) getHtmlFxViewer().executeScript(script);

         if (scrollPosition != null)
            getHtmlLog().setScrollPosition(scrollPosition);
      }
   }

   /**
    * Regenerates the page in HtmlLog, then loads it. The find listener is added before setText so
    * the SUCCEEDED state of this load is not missed. The global search is then refreshed for this
    * report.
    */
   public void reloadContents()
   {
      // initializes JavaFX environment
      PlatformImpl.startup(() ->
      {
         if (getHtmlFxViewer() != null && getHtmlLog() != null)
         {
            getHtmlLog().reloadContents();

            // set HTML content, add a find change listener to find text after content is loaded,
            // and then called from the change listener to findText()
            getHtmlFxViewer().getWebView().getEngine().getLoadWorker().stateProperty().addListener(new FindChangeListener());
            getHtmlFxViewer().setScrollPosition(getHtmlLog().getScrollPosition());
            getHtmlFxViewer().setText(getHtmlLog().getCurrentHtmlPage());

            GlobalSearchUtils.update(getReport());
         }
      });
   }

   /**
    * Loads HtmlLog's current page without regenerating it. The listener is added before the text,
    * and the stored scroll position is applied after it.
    */
   public void setHtmlFxViewerText()
   {
      // initializes JavaFX environment
      PlatformImpl.startup(() ->
      {
         if (getHtmlFxViewer() != null && getHtmlLog() != null && getHtmlFxViewer().getWebView() != null)
         {
            getHtmlFxViewer().getWebView().getEngine().getLoadWorker().stateProperty().addListener(new FindChangeListener());
            getHtmlFxViewer().setText(getHtmlLog().getCurrentHtmlPage());
            getHtmlFxViewer().setScrollPosition(getHtmlLog().getScrollPosition());
         }
      });
   }

   public void saveCurrentScrollPositionAndSetHtmlFxViewerText()
   {
      // initializes JavaFX environment
      PlatformImpl.startup(() ->
      {
         if (getHtmlFxViewer() != null && getHtmlLog() != null)
         {
            // if in pause state then save current scroll position
            if (isPause())
               saveCurrentScrollPosition();
            else
               getHtmlLog().setScrollPosition(-1);

            // set HTML content, add a find change listener to find text after content is loaded,
            // and then called from the change listener to findText()
            getHtmlFxViewer().getWebView().getEngine().getLoadWorker().stateProperty().addListener(new FindChangeListener());
            getHtmlFxViewer().setText(getHtmlLog().getCurrentHtmlPage());
            getHtmlFxViewer().setScrollPosition(getHtmlLog().getScrollPosition());
         }
      });
   }

   /**
    * Only type 540 is handled, and only when its object equals this panel's report, so events for
    * other logs are ignored.
    */
   @Override
   public void handleEvent(HEvent event)
   {
      switch (event.getType())
      {
         case 540:
            LogReport logReport = (LogReport) event.getObject();

            if (getLogReport() != null && getLogReport().equals(logReport))
               saveCurrentScrollPositionAndSetHtmlFxViewerText();
            break;

         default:
            break;
      }
   }

   /**
    * A filter checkbox bound to one severity. A click updates only that severity's filter and asks
    * HtmlLog to reload; double clicks are turned off.
    */
   private class SeverityCheckBox extends FilterCheckBox
   {
      private final LogSeverity logSeverity;

      SeverityCheckBox(LogSeverity logSeverity, HIcon icon, HResource resource, String userPrefKey, boolean isSelected)
      {
         super(icon, resource, userPrefKey, isSelected);
         this.logSeverity = logSeverity;
      }

      @Override
      protected void onClick()
      {
         if (getHtmlLog() != null)
         {
            getHtmlLog().setFilterSelected(logSeverity, isSelected());
            getHtmlLog().reloadContents();
         }
      }

      @Override
      protected boolean allowDoubleClick()
      {
         return false;
      }

      @Override
      protected void onDoubleClick()
      {
      }

      LogSeverity getLogSeverity()
      {
         return logSeverity;
      }
   }

   /**
    * Exposes a LogReport to section navigation as a text-only section. The section name is the
    * file's absolute path and the display name is its plain file name.
    */
   public static class LogSection implements ISection
   {
      private final LogReport report;

      public LogSection(LogReport report)
      {
         this.report = report;
      }

      @Override
      public String getSectionName()
      {
         return report.getSectionName();
      }

      @Override
      public String getDisplayName()
      {
         return report.getFile().getName();
      }

      @Override
      public String getFileName()
      {
         return report.getFileName();
      }

      @Override
      public Object getUserObject()
      {
         return report;
      }

      @Override
      public boolean hasText()
      {
         return true;
      }

      @Override
      public boolean hasTable()
      {
         return false;
      }

      @Override
      public boolean hasChart()
      {
         return false;
      }
   }
}
