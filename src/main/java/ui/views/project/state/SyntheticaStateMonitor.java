/*
 * Lays out the project state as a single row: state text with the stale banner, a hyperlink
 * Cancel, and a state icon, all read from the base class's helper. Instead of switching cards,
 * showProgress writes the progress label into the state text, hides the banner and shows Cancel,
 * while showStatus hides Cancel and recolors the state text. Both refresh the icon, and the base
 * updateProgress decides which is called.
 */
package ui.views.project.state;

import com.jidesoft.swing.StyleRange;
import com.jidesoft.swing.StyledLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.MainWindow;
import ui.dlg.common.gridpanel.GridPanel;
import ui.icon.HIcon;
import ui.project.ProjStateHelper;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.color.HColorUtils;

public class SyntheticaStateMonitor extends StateMonitor
{
   /**
    * These fields have no initializers, so values assigned by buildPanel during the super
    * constructor survive; adding an initializer would reset them after super returns.
    */
   private JLabel m_iconLabel;
   private HHyperLinkButton m_cancelButton;
   private Runnable m_cancelCallback;

   public SyntheticaStateMonitor(MainWindow mw)
   {
      // The base constructor runs setProject, which calls this class's buildPanel before the
      // constructor body continues.
      super(mw);
   }

   protected void buildPanel()
   {
      m_container.removeAll();
      
      if (m_project != null) 
      {
         m_container.setLayout(new BorderLayout());

         GridPanel statePanel = new GridPanel(false, SwingUtils.createEmptyInsets());
         statePanel.setBorder(SwingUtils.createEmptyBorder(1, 7, 2, 8));
         statePanel.setOpaque(false);
         
         JPanel stateTextPanel = new JPanel();
         stateTextPanel.setBorder(SwingUtils.createEmptyBorder(0, 0, 0, 5));
         stateTextPanel.setLayout(new BorderLayout(0, 0));
         stateTextPanel.setOpaque(false);
         
         int gridx = 0;
         
         //create state label
         String bling = m_projStateHelper.getBlingString();
         m_stateText = new StyledLabel(bling);
         m_stateText.setName("state_label");
         int top = 6;
         int bottom = 5;
         m_stateText.setBorder(SwingUtils.createEmptyBorder(top, 0, bottom, 0));
         m_stateText.setOpaque(false);
         // White text when either mode is on; getStaleColor requires both.
         if (HSystem.isPdmMode() || HSystem.upgradeLookAndFeel())
            m_stateText.setForeground(Color.WHITE);
         
         stateTextPanel.add(m_stateText, BorderLayout.CENTER);
         // add m_staleBanner to East of the state text
         stateTextPanel.add(m_staleBanner, BorderLayout.EAST);
         
         // Columns run 0, 1, 2: text panel, Cancel, icon.
         statePanel.addComponent(gridx++, 0, stateTextPanel, false);

         ActionListener listener = new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               // The callback stays null until showProgress supplies one.
               if(m_cancelCallback != null)
               {
                  m_cancelCallback.run();
               }
            }
         };
         m_cancelButton = new HHyperLinkButton("Cancel", PAResourceQtoS.SyntheticaStateMonitor_CANCEL);
         m_cancelButton.setMnemonic('C');
         m_cancelButton.addActionListener(listener);
         m_cancelButton.setName("Cancel");
         m_cancelButton.setFocusable(false);
         // Hidden until showProgress is told to show a cancel control.
         m_cancelButton.setVisible(false);
         statePanel.addComponent(gridx++, 0, m_cancelButton, false);
         
         HIcon icon = m_projStateHelper.getBlingIcon();
         m_iconLabel = new JLabel(icon.getIcon());
         m_iconLabel.setBorder(SwingUtils.createEmptyBorder(0, 9, 0, 0));
         statePanel.addComponent(gridx, 0, m_iconLabel, false);

         JPanel strechPanel = new JPanel(new BorderLayout());
         strechPanel.setOpaque(false);
         // Placed at NORTH so the row keeps its height at the top instead of stretching.
         strechPanel.add(statePanel, BorderLayout.NORTH);
         
         m_container.add(strechPanel, BorderLayout.WEST);
      }
   }

   protected Color getFailedColor()
   {
      return new Color(232, 42, 44);
   }

   protected Color getStaleColor()
   {
      // White only when both modes are on; otherwise the label foreground, so stale text is not
      // tinted.
      if (HSystem.isPdmMode() && HSystem.upgradeLookAndFeel())
         return Color.WHITE;
      return HColorUtils.getLabelForeground();
   }

   protected void showProgress(String label, int percent, boolean indeterministic, boolean showcancel, Runnable cancelAction)
   {
      // hide stale banner
      m_staleBanner.setVisible(false);
      
      if (!label.equals(m_stateText.getText()))
         m_stateText.setText(label);
      // Style ranges are cleared so progress text uses the label's plain foreground.
      m_stateText.clearStyleRanges();
      m_cancelButton.setVisible(showcancel);
      // disable 'cancel' button till current long task finishes
      m_cancelButton.setEnabled(!HSystem.isLongTaskRunning());
      m_cancelCallback = cancelAction;
      // The icon follows the helper's current state here and in showStatus.
      m_iconLabel.setIcon(m_projStateHelper.getBlingIcon().getIcon());
      m_prevState = m_projStateHelper.getState();
   }

   protected void showStatus()
   {
      m_cancelButton.setVisible(false);
      
      ProjStateHelper.ProjState currState = m_projStateHelper.getState();

      m_iconLabel.setIcon(m_projStateHelper.getBlingIcon().getIcon());

      String bling = currState.m_stateBlingString;
      if (!bling.equals(m_stateText.getText()))
         m_stateText.setText(bling);

      Color color = m_stateText.getForeground();
      if(currState.m_isFailed)
         color = getFailedColor();
      else if (currState.m_isStale)
         color = getStaleColor();

      m_stateText.clearStyleRanges();
      // Unlike the base class, the range sets only the color, not bold.
      m_stateText.addStyleRange(new StyleRange(0, bling.length(), color));

      m_prevState = currState;
   }
}
