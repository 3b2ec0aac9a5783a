/*
 * Wraps a code editor in a document component whose panel puts the view's path field, an optional
 * stale banner and an optional toolbar above the editor. A marker area sits to the editor's right
 * and an optional status bar sits below. One constructor opens the view's file in a freshly built
 * editor, and another adopts an existing editor. Both then set the language name from the editor,
 * remapping C and CL when a mode flag is on. Cloning builds a new view and component, then shares
 * the document, marker model and marker-area mode with the original. The marker eye is coloured by
 * marker state and its tooltip reports error, warning and note counts.
 */
package ui.views.workspace.texteditor;

import com.jidesoft.editor.CodeEditor;
import com.jidesoft.editor.CodeEditorDocumentComponent;
import com.jidesoft.editor.marker.MarkerArea;
import com.jidesoft.editor.tokenmarker.TokenMarker;
import com.jidesoft.marker.DefaultMarkerEyePainter;
import com.jidesoft.marker.Marker;
import com.jidesoft.marker.MarkerEye;
import com.jidesoft.marker.MarkerEyePainter;
import com.jidesoft.marker.MarkerModel;
import com.jidesoft.status.StatusBar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;

import ui.frmwork.UserPreferences;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.utils.HSystem;
import ui.utils.file.HFileUtils;
import ui.utils.lnf.HSyntheticaMarkerStripePainter;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.HInternalFrame;
import ui.views.TclConsoleView;
import ui.views.texteditor.HCodeView;

public class HCodeEditorDocumentComponent extends CodeEditorDocumentComponent
{
   // Token markers are instantiated once at class load for their side effects.
   static
   {
      new UCFTokenMarker();
      new XDCTokenMarker();
      new HVHDL2019TokenMarker();
      new HVHDL2008TokenMarker();
      new TsmTokenMarker();
      new SystemVerilogTokenMarker();
   }
   
   /**
    * The view that supplies the path field, banner, toolbar, options split view and file; it is
    * set either by the adopting constructor or by createCodeEditor.
    */
   private HCodeView m_view;
   /**
    * Holds the path field and banner at its north and the toolbar at its south; each addCodeEditor
    * call replaces it, and it stays null until that first runs.
    */
   private JPanel m_allTop;

   /**
    * m_view is dereferenced right after initComponents, so it must already be set by then for the
    * file to be opened.
    */
   public HCodeEditorDocumentComponent(HInternalFrame hframe, String viewName, String docTitle, Icon icon)
      throws HCodeEditor.HCodeEditorException
   {
      super(hframe, viewName, docTitle, icon);
      initComponents();
      HCodeEditor editor = (HCodeEditor)getCodeEditor();
      editor.open(m_view.getFile(), m_view.isLazyEnabled());
      initLanguage();
   }
   
   /**
    * m_view is assigned before setCodeEditor because the layout rebuilt there reads the view's
    * path field, banner and toolbar.
    */
   public HCodeEditorDocumentComponent(HCodeView view, HCodeEditor editor, String viewName,
         String docTitle, Icon icon)
   {
      super(view, viewName, docTitle, icon);
      m_view = view;
      setCodeEditor(editor, false);
      initLanguage();
   }
   
   public HCodeView getCodeView()
   {
      return m_view;
   }
   
   @Override
   public void setCodeEditor(CodeEditor codeEditor)
   {
      setCodeEditor(codeEditor, true);
   }
   
   /**
    * Replaces the editor in the superclass, then discards and rebuilds the component's children
    * around the new editor.
    */
   private void setCodeEditor(CodeEditor codeEditor, boolean firstTime)
   {
      super.setCodeEditor(codeEditor);
      addCodeEditor();
      addExtraComponents();
   }
   
   private void addCodeEditor()
   {
      addCodeEditor(true);
   }
   
   /**
    * In the rebuilt layout, the north holds m_allTop and the centre holds the editor panel, either
    * wrapped in the view's options split view or bare. The marker area goes after the editor's
    * line ends, and the status bar goes at page end only when createStatusBar returns one.
    */
   private void addCodeEditor(boolean firstTime)
   {
      JComponent parent = getComponent();
      // Clearing first keeps repeated calls, from construction and from setCodeEditor, from
      // stacking duplicate panels.
      parent.removeAll();
      parent.setLayout(new BorderLayout());
      
      JPanel top = new JPanel(new BorderLayout(0, 0));
      top.add(m_view.getPathField(), BorderLayout.NORTH);
      if(m_view.hasStaleBanner())
         top.add(m_view.getStaleBanner(), BorderLayout.SOUTH);
      JPanel panel = new JPanel(new BorderLayout());
      panel.setOpaque(false);
      m_allTop = new JPanel(new BorderLayout());
      if(m_view.hasToolbar())
      {
         HToolBar toolbar = m_view.getToolbar();
         toolbar.setOrientation(SwingConstants.HORIZONTAL);
         m_allTop.add(toolbar, BorderLayout.SOUTH);
      }
      m_allTop.add(top, BorderLayout.NORTH);
      panel.add(m_allTop, BorderLayout.NORTH);
      JPanel editorPanel = new JPanel(new BorderLayout());
      editorPanel.add(getCodeEditor());
      if(firstTime)
         panel.add(m_view.getOptionsSplitView(editorPanel));
      else
         panel.add(editorPanel);
      // The result is null for editors that are not HCodeEditor, and then no marker area is added.
      MarkerArea markerArea = createMarkerArea(getCodeEditor());
      if(markerArea != null)
      {
         editorPanel.add(markerArea, BorderLayout.AFTER_LINE_ENDS);
      }
      StatusBar statusBar = createStatusBar(getCodeEditor());
      if(statusBar != null)
         panel.add(statusBar, BorderLayout.PAGE_END);
      parent.add(panel);
   }
      
   /**
    * Takes name, title and icon from the source component; the editor's document, marker model and
    * mode are copied afterwards by cloneDocumentComponent.
    */
   protected HCodeEditorDocumentComponent(HCodeView view, HCodeEditorDocumentComponent from)
   {
      super(view, from.getName(), from.getTitle(), from.getIcon());
      initComponents();
   }
   
   /**
    * Reads the language and token marker from the editor, and with the mode flag on turns C into
    * C++ when the file extension is longer than one character and turns CL into C. A null language
    * leaves the name unchanged. The token marker captured before setLanguageName is put back if
    * the editor's marker no longer equals it afterwards.
    */
   private void initLanguage()
   {
      CodeEditor codeEditor = getCodeEditor();
      if(codeEditor instanceof HCodeEditor)
      {
         HCodeEditor editor = (HCodeEditor)codeEditor;
         String lang = editor.getLanguage();
         TokenMarker tokenMarker = editor.getTokenMarker();
         if(HSystem.isFrankMode())
         {
            if("C".equals(lang))
            {
               String extension = HFileUtils.getExtension(editor.getFile());
               if(extension.length() > 1)
                  lang = "C++";
            }
            else if("CL".equals(lang))
               lang = "C";
         }
         if(lang != null)
            setLanguageName(lang);
         if(tokenMarker != null && !tokenMarker.equals(editor.getTokenMarker()))
            editor.setTokenMarker(tokenMarker);
      }
   }
   
   private void addExtraComponents()
   {
      // Intentionally empty.
   }
   
   @Override
   protected void initComponents()
   {
      super.initComponents();
      addCodeEditor();
      addExtraComponents();
   }

   /**
    * Treats the component itself as the HCodeView, stores it in m_view, and has that view create
    * and watch its editor before returning it.
    */
   protected CodeEditor createCodeEditor()
   {
      m_view = (HCodeView)getComponent();
      m_view.createEditor(getTitle(), false, (HResource)null);
      m_view.watchEditor(m_view.getEditor());
      return m_view.getEditor();
   }

   /**
    * Clones the view and copies its workspace name and title. When the clone's editor is an
    * HCodeEditor, the clone is registered with that editor's workspace. The clone then shares this
    * editor's document and marker model, so edits and markers appear in both, and takes its
    * marker-area mode so both eyes paint alike.
    */
   @Override
   protected CodeEditorDocumentComponent cloneDocumentComponent()
   {
      HCodeView view = m_view.cloneView();
      view.setWorkspaceName(m_view.getWorkspaceName());
      view.setWorkspaceTitle(m_view.getWorkspaceTitle());
      HCodeEditorDocumentComponent dc = cloneImpl(view);

      // Register the clone as a document component listener of the editor's workspace
      if(dc.getCodeEditor() instanceof HCodeEditor)
         ((HCodeEditor)dc.getCodeEditor()).getWorkspace().addDocumentComponentListener(dc);
      dc.getCodeEditor().setDocument(getCodeEditor().getDocument());
      dc.getCodeEditor().getMarkerArea().setMode(getCodeEditor().getMarkerArea().getMode());
      dc.getCodeEditor().setMarkerModel(getCodeEditor().getMarkerModel());
      return dc;
   }

   /**
    * Subclasses override this to return their own type; the base uses the cloning constructor.
    */
   protected HCodeEditorDocumentComponent cloneImpl(HCodeView view)
   {
      return new HCodeEditorDocumentComponent(view, this);
   }

   /**
    * Returning null means addCodeEditor adds no status bar.
    */
   protected StatusBar createStatusBar(CodeEditor editor)
   {
      return null;
   }

   /**
    * An existing marker area on the editor is reused unchanged, and only a missing one is created
    * and configured. Marker type 0 gets the error colour, 1 the warning colour, and 3 the note
    * stripe colour from the syntax-check style schema. Mode -1 falls to the painter's gray
    * default.
    */
   @Override
   protected MarkerArea createMarkerArea(CodeEditor editor)
   {
      com.jidesoft.marker.MarkerArea markerArea = null;
      if(editor instanceof HCodeEditor)
      {
         markerArea = editor.getMarkerArea();
         if(markerArea == null)
         {
            markerArea = super.createMarkerArea(editor);
            markerArea.registerMarkerColor(0, HColorUtils.getErrorMarkerColor());
            markerArea.registerMarkerColor(1, HColorUtils.getWarningMarkerColor());

            markerArea.setStripePainter(new HSyntheticaMarkerStripePainter());

            Color noteStripeColor = UserPreferences.sharedInstance().getCachedSyntaxStyleSchema(StyleUtils.StyleTokenType.SyntaxCheck).getStyle(HCodeEditorDefaultSettings.NOTE_ID).getStripeColor();
            markerArea.registerMarkerColor(3, noteStripeColor);
            markerArea.setMode(-1);

            markerArea.setEyePainter(HSystem.isFrankMode() ? new TclConsoleView.DummyMarkerEyePainter() : (MarkerEyePainter)createMarkerEyePainter());
            // Registering the eye with the tooltip manager is what makes the painter's
            // getToolTipText appear.
            ToolTipManager.sharedInstance().registerComponent(markerArea.getMarkerEye());
            ((HCodeEditor)editor).setSyntaxCheckingEnabled(UserPreferences.getEnableCodeEditorSyntaxChecking());

            // The eye becomes a square whose side is the marker area's preferred width after
            // SwingUtils.scaleSize.
            int w = SwingUtils.scaleSize(markerArea.getPreferredSize().width);
            markerArea.getMarkerEye().setPreferredSize(new Dimension(w, w));               
         }
      }
      return (MarkerArea)markerArea;
   }

   protected CodeEditorMarkerEyePainter createMarkerEyePainter()
   {
      return new CodeEditorMarkerEyePainter();
   }
   
   /**
    * Removes the old toolbar from the root component, asks the view for a new one, and places it
    * south in m_allTop when that panel exists, otherwise west in the root. Invalidating and laying
    * out again makes the swap visible.
    */
   public void resetToolbar()
   {
      JComponent c = getComponent();
      c.remove(m_view.getToolbar());
      m_view.createToolBar();
      if (m_allTop != null)
         m_allTop.add(m_view.getToolbar(), BorderLayout.SOUTH);
      else
         c.add(m_view.getToolbar(), BorderLayout.WEST);
      c.invalidate();
      c.doLayout();
   }

   /**
    * Fills the eye white while inspecting. Otherwise mode 0 uses the fine colour, or the note
    * stripe colour if any type-3 marker exists, mode 100 uses the warning colour, mode 200 the
    * error colour, and any other mode gray. During inspection it also draws a centred animated
    * icon.
    */
   protected static class CodeEditorMarkerEyePainter extends DefaultMarkerEyePainter
   {
      @Override
      public void paint(com.jidesoft.marker.MarkerArea markerArea, Graphics g, Rectangle rect)
      {
         Color oldColor = g.getColor();
         if(markerArea.isInspecting())
         {
            g.setColor(Color.WHITE);
         }
         else
         {
            switch(markerArea.getMode())
            {
            case 0:
               MarkerModel markerAreaModel = markerArea.getMarkerSupport().getMarkerModel();
               g.setColor(MarkerArea.DEFAULT_FINE_COLOR);
               for(Marker marker : markerAreaModel.getMarkers())
               {
                  if(marker.getType() == 3)
                  {
                     Color noteStripeColor = UserPreferences.sharedInstance().getCachedSyntaxStyleSchema(StyleUtils.StyleTokenType.SyntaxCheck).getStyle(HCodeEditorDefaultSettings.NOTE_ID).getStripeColor();
                     g.setColor(noteStripeColor);
                     break;
                  }
               }
               break;
            case 100:
               g.setColor(markerArea.getMarkerColor(1));
               break;
            case 200:
               g.setColor(markerArea.getMarkerColor(0));
               break;
            default:
               g.setColor(Color.GRAY);
            }
         }

         // Both gradient ends use the same colour, so the fill is uniform.
         Color darker = g.getColor();
         ((Graphics2D)g).setPaint(new GradientPaint(rect.x, rect.y, g.getColor(), rect.width - 1, rect.height - 1, darker));
         g.fillRect(rect.x, rect.y, rect.width, rect.height);
         // Restoring the colour before the icon is drawn leaves the caller's graphics colour as it
         // was.
         g.setColor(oldColor);
         if(markerArea.isInspecting())
         {
            ImageIcon icon = HIcon.REFRESH_ANIMATED.get10Icon();
            if(icon != null)
            {
               MarkerEye markerEye = markerArea.getMarkerEye();
               // Centres the icon: an eye 16 pixels wide with a 10-pixel icon gives x = 3.
               icon.paintIcon(markerEye, g, (markerEye.getWidth() - icon.getIconWidth()) / 2, (markerEye.getHeight() - icon.getIconHeight()) / 2);
            }
         }
      }

      @Override
      public String getToolTipText(com.jidesoft.marker.MarkerArea markerArea)
      {
         if(markerArea.isInspecting())
            return "Syntax checking...";
         else
         {
            List<Marker> markers = markerArea.getMarkerSupport().getMarkerModel().getMarkers();
            int errors = 0;
            int warnings = 0;
            int notes = 0;
            for(Marker marker : markers)
            {
               switch(marker.getType())
               {
               case 0:
                  errors++;
                  break;
               case 1:
                  warnings++;
                  break;
               case 3:
                  notes++;
                  break;
               default:
                  break;
               }
            }
            String errorText = errors == 1 ? " error" : " errors";
            String warningText = warnings == 1 ? " warning" : " warnings";
            String noteText = notes == 1 ? " note" : " notes";
            return "<html>" + errors + errorText + "<br>" + warnings + warningText + "<br>" + notes + noteText + "</html>";
         }
      }
   }

}
