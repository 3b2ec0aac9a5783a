/*
 * A text area that can draw a line-number gutter to the left of its text and highlight the row
 * holding the caret. The gutter width is added to the left inset, which pushes the text view
 * right. paintComponent then fills the background and gutter, draws numbers for the clipped rows,
 * and lets the superclass paint the text on top. The line highlighter adds one highlight whose
 * painter follows the caret, and caret and mouse listeners repaint the old and new rows. An
 * optional HResource names the component when it has no name.
 */
package ui.utils.swing.text;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.MouseInputAdapter;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Element;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;

import ui.data.util.DataTransferUtils;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.resource.RDIResource;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.views.workspace.texteditor.HCodeEditorDefaultSettings;

public class HTextArea extends JTextArea implements iResourceComponent
{
	public static int RIGHT_JUSTIFY = 0;
	public static int LEFT_JUSTIFY = 1;

	/**
	 * Holds RIGHT_JUSTIFY or LEFT_JUSTIFY only, because the setter rejects anything else.
	 */
	private int m_justification = RIGHT_JUSTIFY;
	/**
	 * Taken from a new panel's background when the area is built, and used as the gutter fill
	 * colour.
	 */
	private Color m_panelColor = new JPanel().getBackground();
	private boolean m_showLineNumbers;

	private HResource m_resource;


	public HTextArea(HResource rsc)
	{
		this(true, rsc);
	}

    public HTextArea(String text, HResource rsc)
	{
		this(true, rsc);
        setText(text);
	}

    public HTextArea(String text, boolean doLineNumbers, boolean doCurrentLineHighlighter, HResource rsc)
	{
		this(doLineNumbers,doCurrentLineHighlighter,rsc);
        setText(text);
	}

	public HTextArea(boolean showLineNumbers, HResource rsc)
	{
		this(showLineNumbers,true,rsc);
	}

    public HTextArea(boolean showLineNumbers, boolean doCurrentLineHighlighter, HResource rsc)
	{
		m_showLineNumbers = showLineNumbers;

		// A non-opaque area stops the superclass from filling the whole background over the gutter
		// that paintComponent has already drawn.
		if (showLineNumbers)
			setOpaque(false);

        if (doCurrentLineHighlighter)
            setCurrentLineHighlighter(true);

        setResource(rsc);
	}


	/**
	 * The no-argument form reports empty insets apart from the gutter width, which is added to the
	 * left inset so the text starts to the right of the line numbers.
	 */
	@Override
	public Insets getInsets()
	{
		Insets insets = SwingUtils.createEmptyInsets();

		if (m_showLineNumbers)
			insets.left += lineNumberWidth();
		return insets;
	}

	@Override
	public Insets getInsets(Insets insets)
	{
		// Unlike the no-argument form, this starts from the border's real insets and then widens
		// the left side.
		insets = super.getInsets(insets);

		if (!m_showLineNumbers)
			return insets;

		insets.left += lineNumberWidth();
		return insets;
	}

	public int getLineNumberJustification()
	{
		return m_justification;
	}

	public void setLineNumberJustification(int justify)
	{
		// Any other value is ignored, and the current justification stays.
		if (justify == RIGHT_JUSTIFY ||
			justify == LEFT_JUSTIFY)
		{
			m_justification = justify;
		}
	}

    public void setCurrentLineHighlighter(boolean isCurrentLineHighlighter)
    {
        new HCurrentLineHighlighter().install(this);
    }

	private int lineNumberWidth()
	{
		// Sizes the gutter for one more than the line count plus two spaces. For example, 99 lines
		// measure "100  ", so the gutter widens just before a new digit is needed.
		int lineCount = getLineCount()+1;
		return getFontMetrics(getFont()).stringWidth(lineCount + "  ");
	}

	private int charWidth()
	{
		// One space width, used to place the divider one space to the left of where the text
		// starts.
		return getFontMetrics(getFont()).stringWidth(" ");
	}

  @Override
  public JPopupMenu getComponentPopupMenu()
  {
    requestFocus();

    JPopupMenu popupMenu = new HPopupMenu();

    String tip = "Copy";
    HMenuItem copyMenu = new HMenuItem(DataTransferUtils.getClipboardCopy(this), (HResource) null);
    // The menu is rebuilt on each request, so Copy is enabled only while text is selected at that
    // moment.
    copyMenu.setEnabled(getSelectedText() != null);
    popupMenu.add(copyMenu);

    tip = "Select All";
    HMenuItem selectAllMenu = new HMenuItem(new AbstractAction("Select All", HIcon.SELECT_ALL.getIcon())
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        selectAll();
      }
    }, RDIResource.HTextArea_SELECT_ALL);
    selectAllMenu.setRequiresTcl(false);
    popupMenu.add(selectAllMenu);

    return popupMenu;
  }

  @Override
  public void setOpaque(boolean isOpaque)
  {
    super.setOpaque(isOpaque);
    putClientProperty("Synthetica.opaque", isOpaque);
  }

	@Override
	public void paintComponent(Graphics g)
	{
		if (!m_showLineNumbers)
		{
			super.paintComponent(g);
			return;
		}

		Insets insets = getInsets();
		Rectangle clip = g.getClipBounds();

		// draw background
		g.setColor(getBackground());
		// Because the area is non-opaque with line numbers on, the background inside the clip is
		// filled here instead.
		g.fillRect(clip.x, clip.y, clip.width, clip.height);

		// paint gutter
		g.setColor(m_panelColor);
		// The gutter stops one space short of the text start, and the dark divider line sits at
		// that x.
		g.fillRect(0,0, insets.left-charWidth(), getHeight());

		g.setColor(Color.darkGray);
		g.drawLine(insets.left-charWidth(), 0, insets.left-charWidth(), getHeight());

		g.setColor(getBackground());
		// Numbers are drawn only when the repaint region reaches into the gutter.
		if (clip.x < insets.left)
		{
			FontMetrics fm = g.getFontMetrics();

			int fontHeight = fm.getHeight();

			int y = fm.getAscent() + insets.top;
			int startingLineNumber = (clip.y + insets.top)/fontHeight + 1;

			if (y < clip.y)
				y = (startingLineNumber * fontHeight) - (fontHeight - fm.getAscent());

			// One extra row past the clip bottom is allowed, so a line that is partly visible
			// still gets its number.
			int yend = y + clip.height + fontHeight;
			int lnxstart = insets.left;

			if (m_justification == LEFT_JUSTIFY)
				lnxstart -= lineNumberWidth();

			g.setColor(getForeground());
			// Appending "1" gives one more than the digit count, so 99 lines pad labels to 3
			// characters.
			int length = (getLineCount()+"1").length();
			while (y < yend  && startingLineNumber < getLineCount())
			{
				if (m_justification == LEFT_JUSTIFY )
				{
					g.drawString(startingLineNumber + "  ", lnxstart, y);
				}
				else
				{
					String label = padLabel(startingLineNumber, length, true);
					// The label's right edge sits at the text start, and the trailing two spaces
					// keep the digits clear of the divider.
					g.drawString(label, insets.left - fm.stringWidth(label), y);
				}

				y += fontHeight;
				startingLineNumber++;
			}
		}
		// The text is painted last, over the background and gutter.
		super.paintComponent(g);
	}


	private String padLabel(int lineNumber, int length, boolean addSpace)
	{
		// Left-pads the number with spaces up to length, then adds two spaces if asked. For
		// example, 7 with length 3 gives "  7  ".
		StringBuilder buffer = new StringBuilder();

		buffer.append(lineNumber);

		for (int count = length - buffer.length(); count > 0; count--)
		{
			buffer.insert(0, ' ');
		}

		if (addSpace)
		{
			buffer.append(' ');
			buffer.append(' ');
		}

		return buffer.toString();
	}


	@Override
	public int getLineCount()
	{
		// Counts the root element's children, which are newline-separated lines, not wrapped rows.
		// An empty document still counts one line.
		Element map = getDocument().getDefaultRootElement();
		return map.getElementCount();
	}

  public void scrollToStart()
  {
    Caret c = getCaret();
    // The caret moves first so the view and the insertion point agree on the start.
    if (c != null)
      c.setDot(0);

    scrollRectToVisible(new Rectangle(0, 0));
    revalidate();
  }

  public void scrollToEnd()
  {
    Point newDot = new Point(0, getDocument().getLength() - 1);
    scrollRectToVisible(new Rectangle(newDot));
    revalidate();
  }


  // Highlights the line that holds the caret
  private class HCurrentLineHighlighter
  {
      private static final String LINE_HIGHLIGHT = "linehilight";
      private static final String PREVIOUS_CARET = "previousCaret";
      /**
       * Read once when the highlighter is created, so later changes to the default do not reach an
       * area that is already built.
       */
      private Color col = HCodeEditorDefaultSettings.getDefaults().getLineHighlightColor();

      public void install(JTextComponent c)
      {
          try
          {
              // This is a zero-length highlight at offset 0. Its painter ignores the offsets, so
              // this single highlight lasts for the area's whole life.
              Object obj = c.getHighlighter().addHighlight(0, 0, painter);

              c.putClientProperty(LINE_HIGHLIGHT, obj);
              // The starting caret is recorded so that the first move knows which row to repaint.
              c.putClientProperty(PREVIOUS_CARET, c.getCaretPosition());

              c.addCaretListener(caretListener);
              c.addMouseListener(mouseListener);
              c.addMouseMotionListener(mouseListener);

          } catch (BadLocationException e) {}
      }

      public void uninstall(JTextComponent c)
      {
          c.putClientProperty(LINE_HIGHLIGHT, null);
          c.putClientProperty(PREVIOUS_CARET, null);
          c.removeCaretListener(caretListener);
          c.removeMouseListener(mouseListener);
          c.removeMouseMotionListener(mouseListener);
      }

      private CaretListener caretListener = new CaretListener()
      {
          public void caretUpdate(CaretEvent e)
          {
              JTextComponent c = (JTextComponent)e.getSource();
              currentLineChanged(c);
          }
      };

      private MouseInputAdapter mouseListener = new MouseInputAdapter()
      {
          public void mousePressed(MouseEvent e)
          {
              JTextComponent c = (JTextComponent)e.getSource();
              currentLineChanged(c);
          }

          public void mouseDragged(MouseEvent e)
          {
              JTextComponent c = (JTextComponent)e.getSource();
              currentLineChanged(c);
          }
      };


      private void currentLineChanged(JTextComponent c)
      {
          try
          {
              // The stored position is updated before the null checks, so the next call always
              // compares against the latest caret.
              int previousCaret = (Integer)c.getClientProperty(PREVIOUS_CARET);
              Rectangle prev = c.modelToView(previousCaret);
              Rectangle r = c.modelToView(c.getCaretPosition());
              c.putClientProperty(PREVIOUS_CARET, c.getCaretPosition());

              if (prev == null)
                  return;

              if (r == null)
                  return;

              // Repainting happens only when the caret changes rows. Both the old and the new band
              // are redrawn, each using the new row's height.
              if (prev.y != r.y)
              {
                  c.repaint(0, prev.y, c.getWidth(), r.height);
                  c.repaint(0, r.y, c.getWidth(), r.height);
              }
          }
          catch(BadLocationException e) {}
      }


      private Highlighter.HighlightPainter painter = new Highlighter.HighlightPainter()
      {
          public void paint (Graphics g, int startOffset, int endOffset, Shape bounds, JTextComponent c)
          {
              try
              {
                  // Each paint fills a full-width band at the caret's current row, whatever
                  // offsets the highlighter passes in.
                  Rectangle r = c.modelToView(c.getCaretPosition());
                  g.setColor(col);

                  if (m_showLineNumbers)
                    g.fillRect(25, r.y, c.getWidth(), r.height);
                  else
                    g.fillRect(0, r.y, c.getWidth(), r.height);
              }
              catch(BadLocationException e){}
          }
      };
  }


	public void setResource(HResource rsc)
	{
		m_resource = rsc;
		
		// The resource's enum name is used only when the component has no valid name yet, so a
		// name set explicitly is kept.
		if (rsc != null && !Strings.isValid(getName()))
			setName(rsc.getEnumName());
	}

	@Override
	public HResource getResource()
	{
		return m_resource;
	}
}
