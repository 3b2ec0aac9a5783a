/*
 * Dashboard gadget that shows the project's board: an optional image that opens in a browser, its
 * display name, part name, revision, connectors, repository path, spec URL, long description and a
 * change-log link. initialize registers for part and board modification Tcl events on the project,
 * and each such event rebuilds the whole panel through buildPanel, which clears the content panel
 * first and can therefore run repeatedly. Each connector link opens a dialog describing that
 * connector's own board, with its own image and URL. cleanup removes the broker registrations.
 */
package ui.views.summary;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.PABaseTab;
import ui.data.Board;
import ui.data.BoardComponent;
import ui.data.BoardConnectionPair;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.icon.HIcon;
import ui.project.Project;
import ui.resource.PAResourceAtoD;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.label.HMultilineLabel;

public class BoardGadget extends BaseGadgetPane implements HTclEventListener
{

  /**
   * Replaced by a new label on every rebuild.
   */
  private HMultilineLabel m_boardOverview;

  /**
   * Both constructors differ only in the owning view type and both register the event listeners.
   */
  BoardGadget(final GadgetView gadgetView, final ProjectSummaryView projectView)
  {
    super(gadgetView, projectView);
    initialize();
  }

  BoardGadget(final GadgetView gadgetView, final ProjectDashboardView projectView)
  {
    super(gadgetView, projectView);
    initialize();
  }

  private void initialize()
  {
    // The base tab is cast to PABaseTab to reach the project that the listeners are keyed on.
    final Project p = ((PABaseTab) m_owner.getBaseTab()).getProject();
    final HTclEventBroker broker = HTclEventBroker.sharedInstance();
    broker.addListener(RDITclEventType.PART_MODIFIED, p, this);
    broker.addListener(RDITclEventType.BOARD_MODIFIED, p, this);
  }

  /**
   * Empty; all content is built in buildPanel.
   */
  @Override
  protected void init()
  {
  }

  @Override
  @SuppressWarnings ("serial")
  protected void buildPanel()
  {
    // Cleared first so that a rebuild replaces the old components instead of adding to them.
    m_contentPanel.clearAll();

    final GridPanel panel = new GridPanel(false, new Insets(3, 3, 3, 3));
    panel.setOpaque(false);

    final Board board = getBoard();
    // With no board, only a message is shown and no property rows are built.
    if (board == null)
    {
      panel.createLabel(0, 0, "Board information is not available.", true);
      m_contentPanel.addComponent(0, 0, panel, true);
      return;
    }

    final String imageFile = board.getBoardImage();
    GridPanel gp;
    // With an image, the property rows go into a nested grid in column 0 and the image goes in
    // column 1 of the outer panel; without one, the rows go straight into the outer panel.
    if (Strings.isValid(imageFile))
    {
      gp = new GridPanel();
      gp.setBorder(SwingUtils.createEmptyBorder());
      gp.setOpaque(false);

      panel.addComponentY(0, 0, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 1.0, gp);
      final Image image = Toolkit.getDefaultToolkit().getImage(imageFile);
      // In lite mode the image targets a fixed 600x300 box; otherwise a 150x150 box is shrunk to
      // the image's aspect ratio. For example, a 400x200 image gives ratios 0.375 and 0.75, so the
      // icon becomes 150x75 (before display scaling).
      int width = HSystem.isVivadoLiteMode() ? SwingUtils.scaleSize(600.0f) : SwingUtils.scaleSize(150.0f);
      int height = HSystem.isVivadoLiteMode() ? SwingUtils.scaleSize(300.0f) : SwingUtils.scaleSize(150.0f);
      final ImageIcon imageIcon = new ImageIcon(image);
      if (!HSystem.isVivadoLiteMode())
      {
        final Dimension scaledDimension = getScaledDimensionWithAspectRatio(new Dimension(width, height),
            new Dimension(imageIcon.getIconWidth(), imageIcon.getIconHeight()));
        width = (int) scaledDimension.getWidth();
        height = (int) scaledDimension.getHeight();
      }
      final ImageIcon scaledIcon = new ImageIcon(HIcon.asImage(imageIcon, width, height));
      final String tip = "Click to view image in a browser window.";
      final HLabel imageLabel = new HLabel(scaledIcon);
      imageLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      imageLabel.setToolTipText(HResourceUtils.getDescription(PAResourceAtoD.BoardGadget_CLICK_TO_VIEW_IMAGE_IN_BROWSER_WINDOW));
      imageLabel.addMouseListener(new MouseAdapter() {
        @Override
        public void mouseClicked(final MouseEvent e)
        {
          // The image path is read from the captured board again at click time.
          HSystem.getEnvUtils().openHTML(BoardGadget.this, board.getBoardImage());
        }
      });
      imageLabel.setBorder(SwingUtils.createEmptyBorder(3, 7, 3, 3));
      final JPanel imagePanel = new JPanel(new BorderLayout());
      imagePanel.setOpaque(false);
      imagePanel.add(imageLabel, BorderLayout.EAST);
      panel.addComponent(1, 0, imagePanel, true);

      m_contentPanel.addComponent(0, 0, panel, true);
    }
    else
    {
      gp = panel;
      m_contentPanel.addComponent(0, 0, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 1.0, gp);
    }

    // gridy is advanced after each row, so the rows appear in the order they are added.
    int gridy = 0;
    createPropertyField(gp, 0, gridy++, "Display name: ", board.getDisplayName(), true);
    createPropertyField(gp, 0, gridy++, "Board part name: ", board.getActivePartName(), true);
    createPropertyField(gp, 0, gridy++, "Board revision: ", board.getRevision(), true);
    HLabel label = new HLabel("Connectors: ");
    gp.addComponentY(0, gridy, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 1.0, label);
    final JPanel connPane = new JPanel() {
      @Override
      public Insets getInsets()
      {
        return super.getInsets();
      }
    };
    connPane.setLayout(new BoxLayout(connPane, BoxLayout.Y_AXIS));
    connPane.setBorder(getSpaceHolderBorder());
    connPane.setOpaque(false);
    // All connection pairs in the project are walked, and a pair is listed only when its first end
    // lies on this board; a pair whose second end alone is on this board does not appear.
    for (final BoardConnectionPair conn : Board.createBoardConnectionIterator(getProject()))
    {
      if (board.equals(conn.getFirst().getBoard()))
      {
        final JPanel row = new JPanel();
        row.setBorder(SwingUtils.createEmptyBorder());
        row.setOpaque(false);
        row.setLayout(new BoxLayout(row, BoxLayout.X_AXIS));
        row.add(createConnectorButton(conn.getFirst()));
        final JLabel l = new JLabel(HIcon.ARROW_GRAY.getIcon());
        l.setBorder(SwingUtils.createEmptyBorder(1, 6, 1, 6));
        l.setOpaque(false);
        row.add(l);
        row.add(createConnectorButton(conn.getSecond()));
        row.add(Box.createHorizontalGlue());
        connPane.add(row);
      }
    }

    // A placeholder keeps the Connectors row from being empty.
    if (connPane.getComponentCount() == 0)
    {
      connPane.add(new HLabel("No connections"));
    }
    gp.addComponent(1, gridy++, connPane, true);

    createPropertyField(gp, 0, gridy++, "Repository path: ", board.getRepository(), true);
    // The URL row is added only for a valid spec URL, so later rows shift up when it is absent.
    if (Strings.isValid(board.getSpecURL()))
    {
      gp.createLabel(0, gridy, "URL: ", false);
      final String tip = "URL";
      final HHyperLinkButton urlLink = createLink(board.getSpecURL(), PAResourceAtoD.BoardGadget_URL, new ActionListener() {
        @Override
        public void actionPerformed(final ActionEvent e)
        {
          HSystem.getEnvUtils().openHTML(BoardGadget.this, board.getSpecURL());
        }
      });
      gp.addComponent(1, gridy++, wrapNoGap(urlLink), true);
    }

    label = new HLabel("Board overview: ");
    // The label and the overview share one row, and gridy is not advanced here; the change-log
    // block advances it before adding its own row.
    gp.addComponent(0, gridy, label, false, true);
    m_boardOverview = createMultiLineLabel(board.getLongDesc());
    gp.addComponent(1, gridy, m_boardOverview, true);

    final String changeLogFile = board.getChangeLogFile();
    // The change-log link appears only for a valid path to a file that exists at build time; the
    // file is checked again on each rebuild.
    final File changeLog = Strings.isValid(changeLogFile) ? new File(changeLogFile) : null;

    if ((changeLog != null) && changeLog.exists())
    {
      final String tip = "Change Log";
      final HHyperLinkButton changesLink = createLink("Changes", PAResourceAtoD.BoardGadget_CHANGE_LOG, new ActionListener() {
        @Override
        public void actionPerformed(final ActionEvent e)
        {
          HSystem.getEnvUtils().openHTML(BoardGadget.this, changeLogFile);
        }
      });
      // Shown as a text-only link.
      changesLink.setIcon(null);
      gridy++;
      gp.addComponent(0, gridy, wrapNoGap(changesLink), true);
    }

    m_contentPanel.revalidate();
  }

  /**
   * The smaller of the two ratios is used so that both sides fit inside the boundary, which also
   * enlarges small images. For example, a 50x100 image in a 150x150 box gives ratios 3 and 1.5, so
   * the result is 75x150.
   */
  private Dimension getScaledDimensionWithAspectRatio(final Dimension boundary, final Dimension imageSize)
  {
    final double widthRatio = boundary.getWidth() / imageSize.getWidth();
    final double heightRatio = boundary.getHeight() / imageSize.getHeight();
    final double ratio = Math.min(widthRatio, heightRatio);
    return new Dimension((int) (imageSize.width * ratio), (int) (imageSize.height * ratio));
  }

  private Board getBoard()
  {
    // May return null; buildPanel handles that case.
    final PABaseTab baseTab = (PABaseTab) m_owner.getBaseTab();
    return baseTab.getProject().getBoard();
  }

  @Override
  public void handleTclEvent(final HTclEvent event)
  {
    // Only part and board modifications trigger a rebuild; all other event types are ignored.
    switch ((RDITclEventType) event.getType())
    {
    case PART_MODIFIED:
    case BOARD_MODIFIED:
      update();
      break;
    default:
      break;
    }
  }

  protected void update()
  {
    // Rebuilds the panel from scratch, including a new overview label.
    buildPanel();
    m_contentPanel.revalidate();
  }

  @Override
  public void cleanup()
  {
    // Removes every broker registration for this gadget, including both made in initialize.
    HTclEventBroker.sharedInstance().removeAllListeners(this);
    super.cleanup();
  }

  @SuppressWarnings ("serial")
  private HHyperLinkButton createConnectorButton(final BoardComponent connector)
  {
    final String tip = "Board Connector";
    // The link text is the connector name, and each click builds a new dialog.
    final HHyperLinkButton button = createLink(connector.getName(), PAResourceAtoD.BoardGadget_BOARD_CONNECTOR, new ActionListener() {
      @Override
      public void actionPerformed(final ActionEvent e)
      {
        final BaseMsgDialog dialog = new BaseMsgDialog(BoardGadget.this, "Board Connector") {
          {
            // Runs during construction, after the BaseMsgDialog constructor: it offers only an OK
            // button and then builds the dialog content.
            setOptionType(BaseDialog.OptionType.OK_OPTION);
            init();
          }

          @Override
          protected String getInfoText()
          {
            return "This is the interface for one end of an intra-board connection pair.";
          }

          @Override
          protected Component createActionContent()
          {
            final JPanel container = new JPanel();
            container.setLayout(new BoxLayout(container, BoxLayout.X_AXIS));
            container.setOpaque(true);

            final GridPanel leftSide = new GridPanel(false, new Insets(3, 3, 3, 3));
            leftSide.setOpaque(true);
            // The details come from the connector's own board, which can differ from the project's
            // board shown in the gadget.
            final Board board = connector.getBoard();
            int gridy = 0;
            BoardGadget.this.createPropertyField(leftSide, 0, gridy++, "Connector: ", connector.getName(), true);
            BoardGadget.this.createPropertyField(leftSide, 0, gridy++, "Board: ", board.getDisplayName(), true);
            BoardGadget.this.createPropertyField(leftSide, 0, gridy++, "Repository path: ", board.getRepository(), true);
            // Unlike the gadget panel, the dialog always adds a URL row, whether or not the URL is
            // valid.
            leftSide.createLabel(0, gridy, "URL: ", false);
            final HHyperLinkButton urlLink = BoardGadget.this.createLink(board.getSpecURL(), PAResourceAtoD.BoardGadget_URL, new ActionListener() {
              @Override
              public void actionPerformed(final ActionEvent e)
              {
                HSystem.getEnvUtils().openHTML(BoardGadget.this, board.getSpecURL());
              }
            });
            leftSide.addComponent(1, gridy++, BoardGadget.this.wrapNoGap(urlLink), true);
            HLabel label1 = new HLabel("Board overview: ");
            leftSide.addComponent(0, gridy, label1, false, true);
            final HMultilineLabel overview = BoardGadget.this.createMultiLineLabel(board.getLongDesc());
            leftSide.addComponent(1, gridy, overview, true);

            container.add(leftSide);

            final String imageFile = board.getBoardImage();
            if (Strings.isValid(imageFile))
            {
              final Image image = Toolkit.getDefaultToolkit().getImage(imageFile);
              // Fixed sizes of 600x300 in lite mode or 150x150 otherwise, without display scaling
              // or aspect-ratio correction.
              final ImageIcon icon = new ImageIcon(HIcon.asImage(new ImageIcon(image), HSystem.isVivadoLiteMode() ? 600 : 150,
                  HSystem.isVivadoLiteMode() ? 300 : 150));
              final String tip = "Click to view image in a browser window.";
              final HLabel imageLabel = new HLabel(icon);
              imageLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
              imageLabel.setToolTipText(HResourceUtils.getDescription(PAResourceAtoD.BoardGadget_CLICK_TO_VIEW_IMAGE_IN_BROWSER_WINDOW));
              imageLabel.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(final MouseEvent e)
                {
                  HSystem.getEnvUtils().openHTML(BoardGadget.this, board.getBoardImage());
                }
              });
              imageLabel.setBorder(SwingUtils.createEmptyBorder(3, 7, 3, 3));
              final JPanel imagePanel = new JPanel(new BorderLayout());
              imagePanel.setOpaque(true);
              imagePanel.add(imageLabel, BorderLayout.EAST);
              container.add(imagePanel);
            }
            return container;
          }

        };
        // The dialog is placed relative to the connector link that was clicked.
        dialog.showDialog((Component) e.getSource());
        dialog.setResizable(true);
      }
    });
    // No icon and a transparent background, so only the connector name shows in the row.
    button.setIcon(null);
    button.setOpaque(false);
    return button;
  }

}
