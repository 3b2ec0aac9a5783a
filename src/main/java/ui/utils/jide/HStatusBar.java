package ui.utils.jide;

import com.jidesoft.editor.CodeEditor;
import com.jidesoft.editor.caret.CaretPosition;
import com.jidesoft.editor.status.CaretModelPositionStatusBarItem;
import com.jidesoft.editor.status.CaretOverwriteStatusBarItem;
import com.jidesoft.status.LabelStatusBarItem;
import com.jidesoft.status.MemoryStatusBarItem;
import com.jidesoft.status.ProgressStatusBarItem;
import com.jidesoft.status.ResizeStatusBarItem;
import com.jidesoft.status.StatusBar;
import com.jidesoft.swing.JideButton;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

import ui.frmwork.UserPreferences;
import ui.frmwork.resource.HResource;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.robot.HRobotUtils;
import ui.icon.HIcon;
import ui.utils.HSystem;
import ui.utils.Images;
import ui.utils.Strings;
import ui.utils.html.HtmlUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HEmptyBorder;
import ui.utils.swing.button.HJideButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.time.HSwingTimer;
import ui.views.workspace.texteditor.HCodeEditor;

/**
 * HStatusBar
 * <p>
 */
public class HStatusBar extends StatusBar
{
    // statusTF is the Status area
    protected LabelStatusBarItem m_statusTF;
    protected LabelStatusBarItem m_appModeItem;
    protected CaretModelPositionStatusBarItem m_caretItem;
    protected CaretOverwriteStatusBarItem m_overwriteItem;
    protected LabelStatusBarItem m_fileTypeItem;
    protected LabelStatusBarItem m_userLabelStatusItem;
    protected boolean m_holdText = false;
    protected ReleaseAction m_releaseAction = new ReleaseAction();
    protected ReleaseTimer m_releaseTimer = new ReleaseTimer();
    protected MemoryStatusBarItem m_memoryItem;

    protected boolean m_showMemory = HSystem.isShowMemoryGadget();

    private ProgressStatusBarItem m_progressStatusItem;

    // six strings to be optionally displayed
    protected ArrayList<LabelStatusBarItem> m_infoLabels = new ArrayList<LabelStatusBarItem>();

    protected ResizeStatusBarItem m_resize;

    /**
     * Constructor.
     */
    public HStatusBar()
    {
        _init(null, null);
    }

    /**
     * Constructor.
     *
     * @param leftMostContainer the container
     * @param layout            the layout
     */
    public HStatusBar(Container leftMostContainer, String layout)
    {
        _init(leftMostContainer, layout);
    }

    // ************* initialize *********************************************************************

    /**
     * Initialize the status bar items
     *
     * @param leftMostContainer the container
     * @param layout            the layout
     */
    private void _init(Container leftMostContainer, String layout)
    {
        if (leftMostContainer != null)
        {
            add(leftMostContainer, layout);
        }

        // while the text is held, only valid text replaces it
        m_statusTF = new LabelStatusBarItem("Status")
        {
            @Override
            public void setText(String s)
            {
                // While a held message is showing, null or invalid text (such as the empty string
                // from clearStatus) is ignored, so only real text can replace it before the
                // release timer fires.
                if (!m_holdText || Strings.isValid(s))
                {
                    super.setText(s);
                }
            }
        };

        add(m_statusTF, "vary");
        m_statusTF.setDropTarget(null);


        if (HSystem.upgradeLookAndFeel())
        {
           m_statusTF.setForeground(HColorUtils.getUpgradedColor("#F7F8F9"));
        }



        //For Multiple String in Status Bar
	     //setup six info label items
        for (int i = 0; i < 6; i++)
        {
        LabelStatusBarItem statusLabel = new LabelStatusBarItem("InfoLabel");
        if (HSystem.upgradeLookAndFeel())
        {
           statusLabel.setForeground(HColorUtils.getUpgradedColor("#F7F8F9"));
        }

	   statusLabel.setPreferredWidth(100);
	   statusLabel.setAlignment(SwingConstants.CENTER);
	   statusLabel.setVisible(false);
	   add(statusLabel, "flexible");

        m_infoLabels.add(statusLabel);
        }

	  m_progressStatusItem = new HProgressStatusBarItem();
        if (HSystem.upgradeLookAndFeel())
        {
           m_progressStatusItem.setForeground(HColorUtils.getUpgradedColor("#F7F8F9"));
        }


	   // The cancel button's parent panel is used for padding. This relies on the button already
	   // being inside a JPanel.
	   JPanel progPanel = (JPanel) m_progressStatusItem.getCancelButton().getParent();
	   AbstractButton cancelButton = m_progressStatusItem.getCancelButton();
	   cancelButton.setName("HStatusBar_ProgressStatusItem_" + cancelButton.getText());
        // register action with HRobot
        cancelButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Each cancel click is logged as a robot command so it can be replayed. The button
                // name includes its text, so the command can find it.
                String cmd = HRobotUtils.generateSelectAbstractButtonCommand(cancelButton);
                if (Strings.isValid(cmd))
                {
                    HSTRUtils.log(HRobotUtils.construct(cmd, null));
                }
            }
        });
	   progPanel.setBorder(new HEmptyBorder(0, 0, 0, 6));

        add(m_progressStatusItem, "flexible");
	   m_progressStatusItem.setVisible(false);

	   // Caret position status display setup
        m_caretItem = new CaretModelPositionStatusBarItem("CARET_POSITION")
        {
            @Override
            public void caretUpdated(CodeEditor editor)
            {
                CaretPosition modelPosition = editor.getCaretModel().getModelPosition();
                String lineText = editor.getLineText(modelPosition.line);
                if (Strings.isValid(lineText))
                {
                    // The column is clamped to the line length. At or past the end, one character
                    // is dropped. Tabs are then expanded, so the displayed column counts visual
                    // width. For example, "\tx" with tab size 4 and column 2 shows 1:6.
                    String substring = lineText.substring(0, modelPosition.column >= lineText.length() ? lineText.length() - 1 : modelPosition.column);
                    substring = Strings.convertTabsToSpaces(substring, UserPreferences.getTabSize());
                    setText((modelPosition.line + 1) + ":" + (substring.length() + 1));
		     }
                else
                {
                    // An empty or invalid line always reports column 1.
                    setText((modelPosition.line + 1) + ":1");
		     }
		  }
        };

        add(m_caretItem, "flexible");
        m_caretItem.setVisible(false);

        m_overwriteItem = new CaretOverwriteStatusBarItem("OVERRIDE_INSERT")
        {
            @Override
            public void registerListener(CodeEditor editor)
            {
                super.registerListener(editor);

                if (editor != null)
                {
                    if (!editor.isEditable())
                    {
                        // Read-only editors show this text in place of the insert/overwrite state,
                        // both when first registered and on every property change.
                        setText("Read-only File");
			}
		   }
		}

            @Override
            public void propertyChange(PropertyChangeEvent evt)
            {
                CodeEditor editor = HCodeEditor.getCodeEditor(evt);
                if (editor != null && !editor.isEditable())
                {
                    setText("Read-only File");
                }
                else
                {
                    super.propertyChange(evt);  // Caret Overwrite setting.
		     }
		}
	   };
        add(m_overwriteItem, "flexible");
        m_overwriteItem.setVisible(false);


        // TabPanel Lable StatusBar
	   m_userLabelStatusItem = new LabelStatusBarItem("UserLabelStatusTime");
        if (HSystem.upgradeLookAndFeel())
        {
           m_userLabelStatusItem.setForeground(HColorUtils.getUpgradedColor("#F7F8F9"));
        }

        add(m_userLabelStatusItem, "flexible");
	   m_userLabelStatusItem.setVisible(false);

	   // File type
        m_fileTypeItem = new LabelStatusBarItem("FileType");
           if (HSystem.upgradeLookAndFeel())
           {
             m_fileTypeItem.setForeground(HColorUtils.getUpgradedColor("#F7F8F9"));
           }
        add(m_fileTypeItem, "flexible");
        m_fileTypeItem.setVisible(false);

        // App Mode
	   m_appModeItem = new LabelStatusBarItem(HSystem.getAppName() + " Mode");
        if (HSystem.upgradeLookAndFeel())
        {
           m_appModeItem.setForeground(HColorUtils.getUpgradedColor("#F7F8F9"));
        }
        add(m_appModeItem, "flexible");

	   m_memoryItem = new MemoryStatusBarItem()
        {
            {
                // This runs when the memory item is constructed, so the button panel matches the
                // item's background.
                _buttonPanel.setBackground(getBackground());
            }
        };
        Image image = ((ImageIcon) HIcon.scale(m_memoryItem.getGcIcon())).getImage();
        // White is cleared from the scaled GC icon.
        m_memoryItem.setGcIcon(new ImageIcon(Images.clearColor(image, Color.WHITE)));
        if (HSystem.upgradeLookAndFeel())
        {
           m_memoryItem.setForeground(HColorUtils.getUpgradedColor("#F7F8F9"));
        }
	   m_memoryItem.setVisible(m_showMemory);
        add(m_memoryItem, "flexible");

        m_statusTF.addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyPressed(KeyEvent e)
            {
                int keyCode = e.getKeyCode();

                // Pressing the 0 key in the status area toggles the memory gadget, but only under
                // a debug license. Double-clicking the resize grip toggles it without that check.
                if (keyCode == 48 /* alpha zero */ && HSystem.isDebugLicensed())
                {
                    m_showMemory = !m_showMemory;
                    m_memoryItem.setVisible(m_showMemory);
                }
            }
        });

        m_resize = new ResizeStatusBarItem();
	   add(m_resize, "flexible");
	   m_resize.addMouseListener(new MouseAdapter()
	   {
            @Override
            public void mousePressed(MouseEvent e)
            {
                if (e.getClickCount() == 2)
                {
				m_showMemory = !m_showMemory;
				m_memoryItem.setVisible(m_showMemory);
			}
		}
	   });


        // Setting normal mode and an empty app mode hides the editor-only items and the mode
        // label, so the bar starts out in that state.
        setNormalMode();
        updateAppMode("");
    }

    // ************* set modes **********************************************************************

    /**
     * Set Code Editor mode
     *
     * @param editor the code editor
     */
    public void setCodeEditorMode(HCodeEditor editor)
    {
        // Editors with status changes disabled leave the bar untouched.
        if (!editor.isStatusChangingEnabled())
        {
            return;
        }

        m_caretItem.setVisible(true);
        m_caretItem.setCodeEditor(editor);

        m_overwriteItem.setVisible(true);
        m_overwriteItem.setCodeEditor(editor);

        m_fileTypeItem.setVisible(true);
        m_fileTypeItem.setText(editor.getFileType());

        showInfos(false);

	   invalidate();
	   doLayout();
    }

    /**
     * Set Normal Mode
     */
    public void setNormalMode()
    {
        m_caretItem.setVisible(false);
        m_caretItem.setCodeEditor(null);

        m_overwriteItem.setVisible(false);
	   m_overwriteItem.setCodeEditor(null);

        //TabPanel Lable Status BAR
        m_userLabelStatusItem.setVisible(false);


	   m_fileTypeItem.setVisible(false);

        showInfos(false);

	   invalidate();
	   doLayout();
    }

    // ************* app mode **********************************************************************

    /**
     * Update app Mode
     *
     * @param mode new app mode
     */
    public void updateAppMode(String mode)
    {
        String thisTxt = m_appModeItem.getText();
        // Setting the same valid mode again is a no-op. A null mode throws on the equals call
        // below.
        if (Strings.isValid(thisTxt) && thisTxt.equals(mode))
        {
            return;
        }
        // The resize grip is hidden only for this one mode name.
        m_resize.setVisible(!mode.equals("MIG I/O Pin Planning Flow"));

	   // An invalid mode hides the label but keeps its old text. Because of that, setting the same
	   // mode again returns early even though the label is hidden.
	   m_appModeItem.setVisible(Strings.isValid(mode));
        if (Strings.isValid(mode))
        {
            m_appModeItem.setText(mode);
	   }

        invalidate();
	   doLayout();
    }

    // ************* text **********************************************************************

    // code below supports output based on an index
    // - use showInfos to show or hide all labels

    /**
     * Display text info in the specific index
     *
     * @param infoIndex info index
     * @param msg       the string message
     */
    public void displayInfo(int infoIndex, String msg)
    {
        // An index outside 0 to 5 is ignored. An invalid message hides that label instead of
        // showing empty text.
        if (infoIndex >= 0 && infoIndex < m_infoLabels.size())
        {
            if (Strings.isValid(msg))
            {
                LabelStatusBarItem label = m_infoLabels.get(infoIndex);
                label.setText(msg);
                if (!label.isVisible())
                {
                    label.setVisible(true);
                }
                else
                {
                    label.repaint();
                }
            }
            else
            {
                m_infoLabels.get(infoIndex).setVisible(false);
            }
        }
    }

    /**
     * Show Infos if Visible TRUE, Otherwise set visible false for all info
     *
     * @param b boolean that indicate visible/invisible based on text
     */
    public void showInfos(boolean b)
    {
        for (LabelStatusBarItem label : m_infoLabels)
        {
            boolean show = b && Strings.isValid(label.getText());
            if (label.isVisible() != show)
            {
                label.setVisible(show);
                if (!show)
                {
                    // Text is cleared only when a label actually changes to hidden. A label that
                    // was already hidden keeps its text, so showInfos(true) can bring it back.
                    label.setText(null);
                }
            }
        }
    }

    /**
     * Update the Status Bar with the given string message taking isStripHTML into consideration.
     *
     * @param msg         string message
     * @param isStripHTML option for stripping HTML
     */
    public void displayStatus(String msg, boolean isStripHTML)
    {
        if (isStripHTML)
        {
            msg = HtmlUtils.htmlToPlainText(msg);
        }

        m_statusTF.setText(msg);
        m_statusTF.repaint();
    }

    /**
     * Clear the Status Bar.
     */
    public void clearStatus()
    {
        displayStatus("", false);
    }

    /**
     * Get the Status Bar content.
     *
     * @return the Status Bar content
     */
    public String getStatus()
    {
        return m_statusTF.getText();
    }

    /**
     * Update the Status Bar with the given string message and disable it from further updates
     * untill a certain interval is lapsed .
     *
     * @param msg         string message
     * @param isStripHTML option for stripping HTML
     */
    public void displayAndHoldStatus(String msg, boolean isStripHTML)
    {
        holdStatus(msg, isStripHTML);
    }

    /**
     * Get user label status item.
     *
     * @return user label status item
     */
    public LabelStatusBarItem getUserLabelStatusItem()
    {
        return m_userLabelStatusItem;
    }

    /**
     * Get progress status item.
     *
     * @return progress status item
     */
    public ProgressStatusBarItem getProgressStatusItem()
    {
        return m_progressStatusItem;
    }

    /**
     * Progress item with a hyperlink style cancel button in the upgraded look and feel.
     */
    private class HProgressStatusBarItem extends ProgressStatusBarItem
    {
        public HProgressStatusBarItem()
        {
            super();
        }

        /**
         * @return the cancel button
         */
        @Override
        protected AbstractButton createCancelButton()
        {
            if (HSystem.upgradeLookAndFeel())
            {
                String tip = "Cancel";
                HJideButton button = new HJideButton(getCancelText(),(HResource)null)
                {
                    @Override
                    public void updateUI()
                    {
                        super.updateUI();
                  	    setForeground(HColorUtils.getUpgradedColor("#F7F8F9"));
                        setBackground(null);
                    }
                };
                button.setButtonStyle(JideButton.HYPERLINK_STYLE);
                button.setAlwaysShowHyperlink(true);
                button.setForeground(HColorUtils.getUpgradedColor("#F7F8F9"));
                button.setOpaque(false);
                button.addActionListener(new ActionListener()
                {
                    @Override
                    public void actionPerformed(ActionEvent e)
                    {
                        if (getCancelCallback() != null)getCancelCallback().cancelPerformed();
                    }
                });
                return button;
            }
            else
            {
                return super.createCancelButton();
            }
        }
    }

    /**
     * Shows the progress item.
     */
    public void showProgress()
    {
        m_progressStatusItem.setVisible(true);

		JProgressBar progBar = m_progressStatusItem.getProgressBar();
		Dimension dim = progBar.getPreferredSize();
        Dimension dm = new Dimension(175, dim.height);
		progBar.setMinimumSize(dm);

          JLabel progressLabel = m_progressStatusItem.getProgressLabel();
          dm = new Dimension(225, dim.height);
          progressLabel.setPreferredSize(dm);
          progressLabel.setMaximumSize(dm);
          progressLabel.setMinimumSize(dm);

	    m_progressStatusItem.showProgress();
    }

    /**
     * Hides the progress item.
     */
    public void hideProgress()
    {
        m_progressStatusItem.setVisible(false);
    }

    // ************* utils **********************************************************************

    /**
     * Constrained Update the Status Bar.
     *
     * @param s           string message
     * @param isStripHTML option for stripping HTML
     */
    private void holdStatus(String s, boolean isStripHTML)
    {
        // The hold flag is set before displaying, so the held text itself goes through the same
        // filter.
        m_holdText = true;
        displayStatus(s, isStripHTML);

        // Each hold restarts the 3 second timer with the newest string, so only the last held
        // message is released.
        m_releaseTimer.setReleaseString(s);
    }

    /**
     * Ends holding and clears the status if it still shows the held string.
     *
     * @param s the held string
     */
    private void releaseStatus(String s)
    {
        m_holdText = false;

        if (s != null)
        {
            String currentText = (m_statusTF != null) ? m_statusTF.getText() : null;

            // The status is cleared only if it still shows the held string, so a newer message set
            // in the meantime is kept. A single space is used because it passes the validity check
            // when no longer held.
            if (s.equals(currentText))
            {
                displayStatus(" ", false);
            }
        }
    }

    /**
     * Display the coordinates in the Status Bar.
     *
     * @param logX the x coord
     * @param logY the y coord
     */
    public void displayCoords(double logX, double logY)
    {
        DecimalFormat df = new DecimalFormat();
        // Exactly two decimals are shown. For example, 3.14159 shows as 3.14 and 2 shows as 2.00.
        df.setMinimumFractionDigits(2);
        df.setMaximumFractionDigits(2);

        df.format(logX);
        String msg = "X:" + df.format(logX)
            + " Y:" + df.format(logY);

        displayStatus(msg, false);
    }


    // ************* classes ************************************************************************

    //Timer for release the text
    private class ReleaseTimer extends HSwingTimer
    {
        public ReleaseTimer()
        {
            // The delay is 3000 ms. The remaining flags are passed through to HSwingTimer.
            super(3000, m_releaseAction, false, false, SwingUtils.getSimpleClassName(HStatusBar.this, true) + " Release Timer");
        }

        /**
         * Sets the string to release and restarts the timer.
         *
         * @param s the held string
         */
        public void setReleaseString(String s)
        {
            m_releaseAction.setReleaseString(s);
            restart();
        }
    }

    //Action to release the text
    private class ReleaseAction implements ActionListener
    {
        private String m_releaseString = null;

        @Override
        public void actionPerformed(ActionEvent e)
        {
            releaseStatus(m_releaseString);
        }

        /**
         * @param s the held string
         */
        public void setReleaseString(String s)
        {
            m_releaseString = s;
        }
    }
}
