/*
 * Hooks the active chooser's navigation text field so typing drives the chooser. A key listener
 * expands shorthand after each key, "~", "$NAME" and "..", into canonical paths, and on empty text
 * clears the current selection. A document listener passes every edit to
 * HFileChooserHelper.syncNavigationFieldWithChooser, which moves the chooser once a path ends in a
 * separator. processTilda and processEnv are the pure text expansions the key listener uses, and
 * each deferred update checks HFileChooser.ms_isDead first.
 */
package ui.dlg.common.filechooser.helper;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import ui.dlg.common.filechooser.HFileChooser;
import ui.utils.HSystem;
import ui.utils.file.HFileUtils;

/**
 * Helper to HFileChooser for listeners
 */
public class HFileChooserListenerHelper
{
    /**
     * Picks the field from ms_activeChooser, so it must be called after the active chooser is set.
     */
    public static void processKeyAndFocusEvents()
    {
        final JTextField tf = HFileChooser.ms_activeChooser == HFileChooser.ms_fileChooser ? 
                                    HJFileChooserHelper.ms_tf :
                                    HFolderChooserHelper.ms_tf;

        // Focus is requested later so the field can take it once the dialog is on screen.
        SwingUtilities.invokeLater(() -> {  
                                       if (HFileChooser.ms_isDead) { return; }
                                       tf.requestFocusInWindow();
                                   });

        tf.addKeyListener(new KeyAdapter() {
                       @Override
                       public void keyReleased(KeyEvent e)
                       {
                           // keyReleased runs after the key has changed the text, so it sees the
                           // field's current content.
                           String txt = tf.getText().trim();

                           // The expansion goes through HFileChooserHelper.setText, queued because
                           // its document events feed syncNavigationFieldWithChooser.
                           if (txt.startsWith("~"))
                           {
                               SwingUtilities.invokeLater(() -> {
                                                              if (HFileChooser.ms_isDead) { return; }
                                                              HFileChooserHelper.setText(tf, processTilda(txt));
                                                          });                               
                           }
                           else if (txt.contains("$") && txt.length() > 1)
                           {
                               SwingUtilities.invokeLater(() -> {
                                                              if (HFileChooser.ms_isDead) { return; }
                                                              String str = processEnv(txt);
                                                              if (str != null)
                                                              {
                                                                  HFileChooserHelper.setText(tf, str);
                                                              }
                                                          });
                           }
                           else if (txt.equals(".."))
                           {
                               // ".." is replaced by the parent of the current directory; at a
                               // root, or with no current directory, the field is left unchanged.
                               SwingUtilities.invokeLater(() -> {
                                                              if (HFileChooser.ms_isDead) { return; }
                                                              File f = HFileChooser.ms_activeChooser.getCurrentDirectory();
                                                              if (f == null)
                                                              {
                                                                  return;
                                                              }
                                                              f = f.getParentFile();
                                                              if (f == null)
                                                              {
                                                                  return;
                                                              }
                                                              HFileChooserHelper.setText(tf, HFileUtils.getCanonicalPath(f, true));
                                                          });
                           }
                           else if (txt.isEmpty())
                           {
                               if (HFileChooser.ms_activeChooser == HFileChooser.ms_folderChooser)
                               {
                                   HFolderChooserHelper.ms_tree.clearSelection();
                               } // if
                               else
                               {
                                   JList list = HJFileChooserHelper.findJList(HFileChooser.ms_fileChooser);
                                   JTable table = HJFileChooserHelper.findJTable(HFileChooser.ms_fileChooser);

                                   if ((list != null && !list.isSelectionEmpty()) ||
                                       (table != null && table.getSelectedRowCount() != 0))
                                   {
                                       if (list != null)
                                       {
                                           list.clearSelection();
                                       }
                                       else
                                       {
                                   
                                           table.clearSelection();
                                       }
                                   } // if
                                   HFileChooser.ms_fileChooser.setSelectedFile(null);
                                   HJFileChooserRecentListPreviewHelper.clearPreview();
                               } // else
                           } // if...else
                       } // keyReleased
                   }); // addKeyListener

        // Every insert, removal or attribute change, whether typed or set in code, goes to
        // syncNavigationFieldWithChooser with isForce false.
        tf.getDocument().addDocumentListener(new DocumentListener()
                                               {
                                                   @Override
                                                   public void insertUpdate(DocumentEvent e)
                                                   {
                                                       HFileChooserHelper.syncNavigationFieldWithChooser(tf, false);
                                                   } // insertUpdate(DocumentEvent)

                                                   @Override
                                                   public void removeUpdate(DocumentEvent e)
                                                   {
                                                       HFileChooserHelper.syncNavigationFieldWithChooser(tf, false);
                                                   } // removeUpdate(DocumentEvent)

                                                   @Override
                                                   public void changedUpdate(DocumentEvent e)
                                                   {
                                                       HFileChooserHelper.syncNavigationFieldWithChooser(tf, false);
                                                   }
                                               });

        tf.addFocusListener(new FocusAdapter()
                            {
                                @Override
                                public void focusGained(FocusEvent e)
                                {
                                } // focusGained(FocusEvent)
                                
                                private void selectAllText(JTextField tf)
                                {
                                    if (HFileChooser.ms_isDead)
                                    {
                                        return;
                                    }
                                    
                                    tf.selectAll();
                                } // selectAllText
                            }); // addFocusListener
    } // processKeyAndFocusEvents
    
    /**
     * "~/docs" and "~\docs" become the home directory plus "/docs"; "~guest/x" resolves beside the
     * home directory, e.g. home "/home/u" gives "/home/guest/x". A lone "~" is returned unchanged.
     */
    public static String processTilda(String txt)
    {
        String homeParent = new File(HSystem.getHomeDir()).getParent();
        if (txt.length() > 1)
        {
            if (txt.charAt(1) == '/' || txt.charAt(1) == '\\')
            {
                File f = new File(HSystem.getHomeDir() + HFileUtils.LINUX_FILE_SEPARATOR_STR + txt.substring(2));
                return HFileUtils.getCanonicalPath(f, true);
            }
            else
            {
                File f = new File(homeParent + HFileUtils.LINUX_FILE_SEPARATOR_STR + txt.substring(1));
                return HFileUtils.getCanonicalPath(f, false);
            }
        }
        return txt;
    } // processTilda
    
    /**
     * Expands the first "$" only, taking the variable name up to the next file separator. Returns
     * null when the text does not match a handled case or the variable is unset, empty, or names a
     * path that does not exist. E.g. HOME=/home/u turns "$HOME/src" into the canonical
     * "/home/u/src".
     */
    public static String processEnv(String txt)
    {
        if (txt.startsWith("$"))
        {
            if (HFileUtils.containsFileSeparator(txt))
            {
                int index = HFileUtils.indexOfFileSeparator(txt);
                String variable = System.getenv(txt.substring(1, index));
                if (variable != null && !variable.isEmpty())
                {
                    File variableFile = new File(variable);
                    if (variableFile.exists())
                    {
                        String str = variable + txt.substring(index);
                        return HFileUtils.getCanonicalPath(new File(str), true);
                    }
                }
            }
            else
            {
                String variable = System.getenv(txt.substring(1));
                if (variable != null && !variable.isEmpty())
                {
                    File variableFile = new File(variable);
                    if (variableFile.exists())
                    {
                        return HFileUtils.getCanonicalPath(new File(variable), true);
                    }
                }
            }
        }
        else
        {
            // dollarIndex points just past the first "$". For "a/$D/b" it is 3, the separator
            // found in "D/b" at 1 gives index 4, the name is "D", and the result is "a/" + value
            // of D + "/b".
            int dollarIndex = txt.indexOf('$') + 1;
            if (HFileUtils.containsFileSeparator(txt.substring(dollarIndex)))
            {
                int index = HFileUtils.indexOfFileSeparator(txt.substring(dollarIndex)) + dollarIndex;
                String variable = System.getenv(txt.substring(dollarIndex, index));
                if (variable != null && !variable.isEmpty())
                {
                    File variableFile = new File(variable);
                    if (variableFile.exists())
                    {
                        String str = txt.substring(0, dollarIndex - 1) + 
                                     variable + 
                                     txt.substring(index);
                        return HFileUtils.getCanonicalPath(new File(str), true);
                    }
                }
            }
            else
            {
                // With no separator after the name, the whole tail is the variable name, e.g.
                // "x$D" becomes "x" + value of D.
                String variable = System.getenv(txt.substring(dollarIndex));
                if (variable != null && !variable.isEmpty())
                {
                    File variableFile = new File(variable);
                    if (variableFile.exists())
                    {
                        String str = txt.substring(0, dollarIndex - 1) + variable;
                        return HFileUtils.getCanonicalPath(new File(str), true);
                    }
                }
            }
        }
        
        return null;
    } // processEnv
} // class HFileChooserListenerHelper
