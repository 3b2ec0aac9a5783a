/*
 * Shows one hub store item's details in a grid: name, description, revision with an installed
 * flag, a revision history popup link, an optional store page link, dependent boards, company and
 * a clickable image. The constructor builds an empty grid and calls update; the first update call
 * fills every row, and later calls only rewrite the revision label. The image label starts empty,
 * and updateImage, which must follow an update that created that label, resolves the image to a
 * local file, downloading an https image into the store's temp folder under a long-running task,
 * then scales it and sets the icon. The static revision history helpers turn newline-separated
 * history text into an HTML table inside a scroll pane and need no panel instance.
 */
package ui.dlg.xhubstore;

import com.jidesoft.swing.JideScrollPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.data.PAEnvUtils;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.xhub.XHubItem;
import ui.frmwork.xhub.XHubStore;
import ui.icon.HIcon;
import ui.resource.PAResourceTtoZ;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.Xhub;
import ui.utils.file.HFileUtils;
import ui.utils.html.HtmlUtils;
import ui.utils.jide.popup.HPopup;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HMultilinePanel;
import ui.utils.swing.text.HTextField;
import ui.views.message.cmd.MsgLongTask;
import ui.views.task.PlanAheadTab;

public class XhubAppDetailPanel extends JPanel
{
    private final PlanAheadTab m_baseTab;
    private String m_appName;
    private XHubItem m_item;
    private GridPanel m_detailsPanel;
    private JLabel m_itemImage;
    /**
     * Caps in pixels for the scaled image; update's first call sets both to the same value, 450
     * for a CED store item and 350 otherwise, and they stay zero until then.
     */
    private int m_maxWidth;
    private int m_maxHeight;
    /**
     * Image location shared by the download task, isImageDownloaded and the click handler; it
     * starts as the item's image path and is replaced by the local cached file path once that file
     * exists or has been downloaded.
     */
    private String m_imagePath;
    private HLabel m_nameLabel;
    /**
     * Set once update has built the rows; from then on update takes the revision-only branch.
     */
    private boolean m_isPanelCreated;
    private HLabel m_revisionLabel;

    public XhubAppDetailPanel(PlanAheadTab tab, XHubItem item)
    {
        m_baseTab = tab;
        m_item = item;

        setLayout(new BorderLayout());
        setOpaque(false);
        if (m_item != null)
        {
            // update then overwrites this with getName() whenever the item is non-null, so after
            // construction getAppName returns the plain name, not the display name.
            m_appName = m_item.getDisplayName();
        }

        buildPanel();

        if (m_item != null)
        {
            update(m_item);
        }
    }

    private void buildPanel()
    {
        m_detailsPanel = new GridPanel(true, new Insets(4, 4, 4, 4));
        m_detailsPanel.setOpaque(true);

        // White is applied only when the upgraded look and feel is off; otherwise the look and
        // feel's own background is kept.
        if (!HSystem.upgradeLookAndFeel())
        {
            m_detailsPanel.setBackground(Color.WHITE);
        }

        add(m_detailsPanel, BorderLayout.CENTER);
    }

    public String getAppName()
    {
        return m_appName;
    }

    public XHubItem getApp()
    {
        return m_item;
    }

    // Builds the details on first call; later calls only refresh the revision
    public void update(XHubItem item)
    {
        m_item = item;
        // The item is dereferenced here, so update must not be passed null; the constructor checks
        // for null before calling it.
        m_appName = m_item.getName();

        if (!m_isPanelCreated)
        {
            // The grid stays hidden while rows are cleared and re-added, and is shown again from
            // the event queue at the end of this branch.
            m_detailsPanel.setVisible(false);
            m_detailsPanel.clearAll();

            m_maxWidth = m_maxHeight = isCEDStore() ? 450 : 350;

            // gridy advances only when a row is actually added, so optional rows that are skipped
            // leave no empty grid row.
            int gridy = 0;
            m_detailsPanel.createLabel(0, gridy, "Name: ");

            // Name
            m_nameLabel = m_detailsPanel.createLabel(1, gridy++, Xhub.getDisplayName(m_item));
            m_nameLabel.setFont(m_nameLabel.getFont().deriveFont(Font.BOLD));

            // Description
            String appSummary = Xhub.getAppSummary(m_item);
            // The description panel is created empty, and its text is set only after every other
            // row exists, followed by revalidate.
            HMultilinePanel multiLinePanel = m_detailsPanel.createMultiLinePanel(0, gridy++, "Description: ", 10, "",
                    true);

            String installedRevision = Xhub.getAppRevision(m_item);
            String revStr = "";
            if (Xhub.isLoaded(m_item))
            {
                revStr = " (Installed)";
            }
            // For example revision 2.1 of a loaded item becomes "2.1 (Installed)" before
            // formatting; the else branch below repeats this computation to refresh the label.
            String revision = HtmlUtils.formatStringWithParentheses(installedRevision + revStr);

            // Revision
            m_detailsPanel.createLabel(0, gridy, "Revision: ");
            m_revisionLabel = m_detailsPanel.createLabel(1, gridy++, revision);

            // Revision History
            m_detailsPanel.createLink(1, gridy++, "Revision History", PAResourceTtoZ.XhubAppDetailPanel_REVISION_HISTORY,
                    new ActionListener()
                    {
                        @Override
                        public void actionPerformed(ActionEvent e)
                        {
                            // A new popup is built on every click and reads m_item at click time,
                            // so it reflects the item from the latest update.
                            HPopup popup = createRevisionHistoryPopup(XhubAppDetailPanel.this, m_item);
                            Object o = e.getSource();

                            Point pt0 = ((Component) o).getLocationOnScreen();
                            // The popup is anchored at the centre of the clicked link in screen
                            // coordinates: a link at screen (100, 200) sized 80 by 20 opens it at
                            // (140, 210).
                            int x = pt0.x + ((Component) o).getWidth() / 2;
                            int y = pt0.y + ((Component) o).getHeight() / 2;

                            popup.show(x, y);
                            popup.cleanup();

                        }
                    });

            // URL
            String appPage = Xhub.getStoreAppPage(m_item);
            if (Strings.isValid(appPage))
            {
                m_detailsPanel.createLabel(0, gridy, "URL:");
                final String tip = "URL";

                m_detailsPanel.createLink(1, gridy++, appPage, PAResourceTtoZ.XhubAppDetailPanel_URL, new ActionListener()
                {
                    @Override
                    public void actionPerformed(ActionEvent e)
                    {
                        // appPage is never reassigned after its declaration, which lets this
                        // anonymous listener capture it.
                        PAEnvUtils.sharedInstance().openHTML(XhubAppDetailPanel.this, appPage);
                    }
                });
            }

            // Dependent boards
            String dependentBoard = Xhub.getDependentItems(m_item);
            if (Strings.isValid(dependentBoard))
            {
                createPropertyField(gridy++, "Dependent Boards: ", dependentBoard);
            }

            // Company
            String company = m_item.getCompanyDisplayName();
            if (Strings.isValid(company))
            {
                createPropertyField(gridy++, "Company: ", company);
            }

            // Display the image icon if we have one
            String imagePath = Xhub.getImage(m_item);
            if (Strings.isValid(imagePath))
            {
                // The label is added without an icon; updateImage later loads the picture and sets
                // it.
                m_itemImage = new JLabel();
                m_itemImage.addMouseListener(new MouseListener()
                {
                    @Override
                    public void mouseClicked(MouseEvent e)
                    {
                    }

                    @Override
                    public void mousePressed(MouseEvent e)
                    {
                        // After a download m_imagePath holds the local file, so the click opens
                        // the cached copy rather than the remote address.
                        if (Strings.isValid(m_imagePath))
                        {
                            HSystem.getEnvUtils().openHTML(XhubAppDetailPanel.this, m_imagePath);
                        }
                    }

                    @Override
                    public void mouseReleased(MouseEvent e)
                    {
                    }

                    @Override
                    public void mouseEntered(MouseEvent e)
                    {
                        Cursor cursor = SwingUtils.HAND_CURSOR;
                        // Inside this anonymous listener setCursor resolves to the panel's own
                        // method, so the hand cursor applies to the whole detail panel while the
                        // pointer is over the image.
                        setCursor(cursor);
                    }

                    @Override
                    public void mouseExited(MouseEvent e)
                    {
                        Cursor cursor = Cursor.getDefaultCursor();
                        setCursor(cursor);
                    }
                });
                m_detailsPanel.addComponent(0, gridy++, m_itemImage, true);
            }

            // Update the Description
            multiLinePanel.setText(appSummary);
            multiLinePanel.revalidate(); // Re-do the layout

            // Showing the grid on a later event-dispatch turn lets the rebuilt rows and the
            // revalidated description lay out before it appears.
            SwingUtilities.invokeLater(() -> m_detailsPanel.setVisible(true));
            m_isPanelCreated = true;
        }
        else
        {
            // Only the revision label changes on later calls; name, description, links and image
            // keep their first-build values.
            String installedRevision = Xhub.getAppRevision(m_item);
            String revStr = "";
            if (Xhub.isLoaded(m_item))
            {
                revStr = " (Installed)";
            }
            String revision = HtmlUtils.formatStringWithParentheses(installedRevision + revStr);
            m_revisionLabel.setText(revision);
        }
    }

    public void updateImage()
    {
        // Without an item there is no image source, so nothing is loaded.
        if (m_item == null)
        {
            return;
        }

        // Display the image icon if we have one
        String imagePath = Xhub.getImage(m_item);
        updateImageIcon(imagePath);
    }

    private void updateImageIcon(String imagePath)
    {
        // Runs only while the label has no icon, so calls after a successful load do nothing; it
        // relies on update having created m_itemImage, which happens only if the image path was
        // valid at that time.
        if (Strings.isValid(imagePath) && (m_itemImage.getIcon() == null))
        {
            m_imagePath = imagePath;
            // runTask fetches the file and endTask reads and scales it into the label; both go
            // through m_imagePath, so endTask sees the local path that runTask stored.
            MsgLongTask task = new MsgLongTask()
            {
                @Override
                public String getTaskTitle()
                {
                    return "Downloading Image";
                }

                @Override
                public void runTask() throws CommandFailedException
                {
                    super.runTask();

                    // Only addresses containing "https" are downloaded; any other path is treated
                    // as a file that is already local.
                    if (m_imagePath.contains("https"))
                    {
                        try
                        {
                            // The cache path is <store root>/temp/<item name>/<last URL path
                            // segment>; isImageDownloaded builds the same path and must stay in
                            // step with this code.
                            String storeDir = getLocalRootDir();
                            String fileDir = HFileUtils.getOSIndependentPath(HFileUtils.appendFileSeparator(storeDir) + "temp");
                            File temp = new File(fileDir);
                            if (!temp.exists())
                            {
                                temp.mkdir();
                            }
                            fileDir = HFileUtils.getOSIndependentPath(HFileUtils.appendFileSeparator(fileDir) + m_item.getName() + "/");
                            File itemDir = new File(fileDir);
                            if (!itemDir.exists())
                            {
                                itemDir.mkdir();
                            }

                            URL url = new URL(m_imagePath);

                            String fileName = new File(url.getPath()).getName();
                            String filePath = fileDir + fileName;

                            File file = new File(filePath);
                            // An existing cached file is reused without downloading it again.
                            if (!file.exists())
                            {
                                file.createNewFile();
                                BufferedInputStream bis = new BufferedInputStream(url.openStream());
                                FileOutputStream fos = new FileOutputStream(file);

                                int size = 2048;

                                byte data[] = new byte[size];
                                long total = 0;
                                int count;
                                // Copies the stream in 2048-byte chunks until read returns -1 at
                                // end of stream.
                                while ((count = bis.read(data, 0, size)) != -1)
                                {
                                    fos.write(data, 0, count);
                                    total += count;
                                }

                                fos.flush();
                                fos.close();
                                bis.close();

                            }

                            // m_imagePath now points at the local file, whether it was just
                            // downloaded or already present; if an exception occurs before this
                            // line the https address is kept, and endTask then finds no file by
                            // that name.
                            m_imagePath = filePath;
                        }

                        catch (MalformedURLException mue)
                        {
                            mue.printStackTrace();
                        }

                        catch (IOException ie)
                        {

                        }
                    }

                }

                @Override
                public void endTask(int state)
                {
                    super.endTask(state);

                    try
                    {
                        // Checked again so that an icon already on the label is never replaced.
                        if (m_itemImage.getIcon() == null)
                        {

                            File file = new File(m_imagePath);
                            if (file.exists())
                            {
                                Image scaledImage = null;
                                int width = 0;
                                int height = 0;
                                BufferedImage myPicture = ImageIO.read(file);
                                // ImageIO.read returns null for a format it cannot decode, which
                                // leaves scaledImage null and the label unchanged.
                                if (myPicture != null)
                                {
                                    // Each dimension is scaled and then capped on its own, so the
                                    // aspect ratio can change: a scaled 800 by 300 image under a
                                    // 350 cap becomes 350 by 300.
                                    width = SwingUtils.scaleSize(myPicture.getWidth());
                                    height = SwingUtils.scaleSize(myPicture.getHeight());

                                    // Prevent from getting too large
                                    if (width > m_maxWidth)
                                    {
                                        width = m_maxWidth;
                                    }
                                    if (height > m_maxHeight)
                                    {
                                        height = m_maxHeight;
                                    }

                                    // Scale the image
                                    scaledImage = HIcon.scale(myPicture, width, height);

                                }

                                if (scaledImage != null)
                                {
                                    m_itemImage.setIcon(new ImageIcon(scaledImage));
                                    // The preferred size matches the capped size so the grid
                                    // reserves room for the image.
                                    m_itemImage.setPreferredSize(new Dimension(width, height));
                                    m_itemImage.repaint();
                                }
                            }

                        }
                    }
                    catch (IOException ie)
                    {

                    }
                }

                @Override
                public String getTaskInitialMessage()
                {
                    return "Downloading Image...";
                }
            };

            // A local or already cached image is applied at once by calling endTask directly on
            // the current thread with state 1, with no progress dialog.
            if (isImageDownloaded())
            {
                task.endTask(1);
            }
            else
            {
                ProgressDialog dialog = new ProgressDialog(task);
                // If another long task is running, the dialog is created but never started, so the
                // image is not loaded on this call and the label keeps no icon until a later call.
                if (!HSystem.isLongTaskRunning())
                {
                    dialog.startLongTask();
                }
            }

        }
    }

    private String getLocalRootDir()
    {
        // Falls back to the current folder when the item has no store name or no store is found
        // under that name.
        String storeDir = HFileUtils.getCurrentFolder();
        if (m_item != null && m_item.getStoreName() != null)
        {
            XHubStore store = Xhub.getStore(m_item.getStoreName());
            if (store != null)
            {
                storeDir = store.getLocalRootDir();
            }
        }

        return storeDir;
    }

    private boolean isImageDownloaded()
    {
        // Non-https paths count as downloaded. For https paths this also creates the temp and item
        // folders and, on a cache hit, rewrites m_imagePath to the local file; any exception, such
        // as a malformed URL, gives false.
        if (m_imagePath.contains("https"))
        {
            try
            {
                String storeDir = getLocalRootDir();
                String fileDir = HFileUtils.getOSIndependentPath(HFileUtils.appendFileSeparator(storeDir) + "temp");
                File temp = new File(fileDir);
                if (!temp.exists())
                {
                    temp.mkdir();
                }
                fileDir = HFileUtils.getOSIndependentPath(HFileUtils.appendFileSeparator(fileDir) + m_item.getName() + "/");
                File itemDir = new File(fileDir);
                if (!itemDir.exists())
                {
                    itemDir.mkdir();
                }

                URL url = new URL(m_imagePath);

                String fileName = new File(url.getPath()).getName();
                String filePath = fileDir + fileName;

                File file = new File(filePath);
                if (file.exists())
                {
                    m_imagePath = filePath;
                    return true;
                }
            }
            catch (Exception e)
            {
                return false;
            }
            return false;
        }
        return true;
    }

    private boolean isCEDStore()
    {
        if (m_item != null)
        {
            // Matches when the store name contains Xhub.CED_STORE anywhere, not only when it
            // equals it.
            return m_item.getStoreName().contains(Xhub.CED_STORE);
        }

        return false;
    }

    private HTextField createPropertyField(int gridy, String caption, String value)
    {
        // The field has an empty border and no opaque background, so the value blends into the
        // grid like a label while remaining a text field.
        HTextField tf = m_detailsPanel.createPropertyField(0, gridy, caption, value, true);
        tf.setBorder(SwingUtils.createEmptyBorder());
        tf.setOpaque(false);
        return tf;
    }

    /**
     * creates the popup that shows when the user
     * clicks on the "Revision History" link
     */
    public static HPopup createRevisionHistoryPopup(final Component owner, final XHubItem item) {
        // The content is built from the item's history whenever the popup asks for its component,
        // not when the popup is constructed.
        final HPopup popup = new HPopup(new HPopup.HPopupContent() {
            @Override
            public Component getComponent() {
                return getRevisionHistoryContent(item);
            }

            @Override
            public String getTitle() {
                return "Revision History";
            }
        }, owner);

        popup.setFocusable(true);
        popup.setDefaultFocusComponent(popup.getContent());

        return popup;
    }

    private static Component getRevisionHistoryContent(final XHubItem item) {
        String msg = item.getHistory();
        msg = formatRevisionHistory(msg);
        return getRevisionContent(msg);
    }

    private static String formatRevisionHistory(String revHist) {
        // Null or invalid history text is returned unchanged, without any table markup.
        if (Strings.isValid(revHist)) {
            StringBuilder msg = new StringBuilder();

            // Splits on newline only; each line is trimmed and becomes its own table row, so "r1
            // first\n r2 fix" gives two rows.
            String[] list = revHist.split("\n");

            msg.append("<table cellpadding=5>");
            for (String str : list) {
                str = str.trim();

                // one table row per history line
                msg.append("<tr>");
                msg.append("<td align=\"left\" valign=\"top\">").append(str).append("</td>");
                msg.append("</tr>");
            }
            msg.append("</table>");
            return msg.toString();
        }
        return revHist;
    }

    public static Component getRevisionContent(String msg) {
        GridPanel panel = new GridPanel();
        panel.setOpaque(false);
        msg = "<html><body>" + msg + "</body></html>";
        HMultilinePanel desc = new HMultilinePanel(msg);
        // The text panel is 390 pixels wide with its height computed for that width, and the
        // scroll pane is 430 by 250, so longer histories scroll vertically.
        int width = 390;
        desc.setPreferredSize(new Dimension(width, desc.getPreferredHeightForWidth(width)));
        panel.addComponent(0, 0, desc, true);
        JideScrollPane scrollPane = new JideScrollPane(panel, JideScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JideScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane.getViewport().setOpaque(false);
        scrollPane.setOpaque(false);

        scrollPane.setPreferredSize(new Dimension(width + 40, 250));
        return scrollPane;
    }
}
