/*
 * Keeps the custom commands in two structures: a map from position to CustomCommandsProperties,
 * and a CustomCommands collection that receives each loaded or added command. sharedInstance
 * creates the one instance lazily and loads it at once. load and store pick either the
 * CustomCmdMgr-backed path or a local properties file, based on
 * ParamMgr.isGuiCustomCmdFlowEnabled. The file holds a VERSION line and then one
 * position=properties line per command, written and read in ascending numeric position order.
 * runCustomButton runs a command either as a procedure call line with its argument values quoted,
 * or as a Tcl file through the tab's RunScript handler. A static table of Swing actions is kept
 * beside this, and its accelerators are refreshed from the shortcut manager.
 */
package ui.cmd;

import java.awt.Component;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import ui.data.common.EnvUtils;
import ui.data.common.ParamMgr;
import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.dlg.custom.CustomCommandArgsDialog;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.cmd.custom.CustomCmd;
import ui.frmwork.cmd.custom.CustomCmdArg;
import ui.frmwork.cmd.custom.CustomCmdArgsIter;
import ui.frmwork.cmd.custom.CustomCmdMgr;
import ui.frmwork.cmd.custom.CustomCommand;
import ui.frmwork.cmd.custom.CustomCommandArg;
import ui.frmwork.cmd.custom.CustomCommandArgs;
import ui.frmwork.cmd.custom.CustomCommands;
import ui.frmwork.cmd.custom.CustomCommandsProperties;
import ui.frmwork.shortcut.HShortcutManager;
import ui.utils.HLocaleUtils;
import ui.utils.HPropertiesUtils;
import ui.utils.HSystem;
import ui.utils.PAUtils;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.jide.HJideUtils;
import ui.utils.swing.HOptionPane;
import ui.views.BaseTab;
import ui.views.cmdhandler.RunScript;

/**
 * The purpose of this class is to manage data for custom commands.
 *
 */
public class CustomCommandsMgr
{
   /**
    * Marks the format line in the properties file; load removes this key before it treats the
    * remaining keys as positions.
    */
   private static final String VERSION_KEY = "VERSION";
   /**
    * Format number that store writes; load reads the file's own number, treats a missing line as
    * 0, and passes it on to fromString.
    */
   public static final int VERSION = 2;

   /**
    * Assigned only inside sharedInstance, under the class lock, so callers share one loaded
    * instance.
    */
   protected static CustomCommandsMgr ms_customCommandMgr = null;
   /**
    * Per instance despite the prefix; it stays null until getCustomCommands creates it, so read it
    * through that getter.
    */
   protected CustomCommands ms_customCommands;

   /**
    * Keyed by command position; putting a second command at the same position replaces the earlier
    * record in this map.
    */
   private HashMap<Integer, CustomCommandsProperties> m_customCommandsProperties = new HashMap<Integer, CustomCommandsProperties>();

   public static final String CUSTOM_COMMANDS_FILE_NAME = "customcommands.paini";

   /**
    * Static, so it is shared by all instances and is not emptied by clear(); it maps action keys
    * to actions whose accelerators initKeyBindings refreshes.
    */
   protected static Hashtable<String, Action> ACTIONS = new Hashtable<String, Action>(); 

   /**
    * This implements the apple singleton pattern to return the one and only instance.
    * @return the one and only instance.
    */
   public static synchronized CustomCommandsMgr sharedInstance()
   {
      // Only the first call creates and loads; later calls return the same object, and
      // synchronized stops two threads from each creating one.
      if (ms_customCommandMgr == null)
      {
         ms_customCommandMgr = new CustomCommandsMgr();
         // load runs after the constructor, so initCommands always sees an empty map and
         // collection.
         ms_customCommandMgr.load();
      }
      return ms_customCommandMgr;
   }


   /**
    * @return the customCommands
    */
   public synchronized CustomCommands getCustomCommands()
   {
      if (ms_customCommands == null)
      {
         ms_customCommands = new CustomCommands();
      }
      return ms_customCommands;
   }


   public synchronized void resetCustomCommands()
   {
      // Both load paths clear only the properties map, so without this call the CustomCommands
      // collection would still hold the old entries next to the reloaded ones.
      clear();
      load();
   }
   
   /**
    * @param commands the custom commands to add
    */
   public void addCustomCommands (CustomCommands commands)
   {
      // Each command goes through add, so a later command with the same position overwrites an
      // earlier one's record in the map.
      for (CustomCommand cmd : commands.getCommands())
      {
         add(cmd);
      }
   }
     
   /**
    * Builds a new properties record from the command's getters and stores it under the command's
    * position, then appends the command object itself to the collection.
    */
   public void add (CustomCommand cmd)
   {
      // Add everything into the properties map
      m_customCommandsProperties.put(cmd.getPosition(), new CustomCommandsProperties(cmd.getPosition(),
                                                                                     cmd.getUniqueImmutableName(), 
                                                                                     cmd.getDisplayName(), 
                                                                                     cmd.getProcedureName(),
                                                                                     cmd.getTclFilePath(),
                                                                                     cmd.getIconFilePath(),
                                                                                     cmd.getTooltip(),
                                                                                     cmd.getEnableDisable(),
                                                                                     cmd.getAddToToolbar(),
                                                                                     cmd.getMnemonic(),
                                                                                     cmd.getShortcut(),
                                                                                     cmd.getRunProc(),
                                                                                     cmd.getAppName(),
                                                                                     cmd.getSourceName(),
                                                                                     cmd.getCommandArgs()));

      // Add the command to cc data structure.
      getCustomCommands().add(cmd);
   }

   

   public void runCustomButton (Component comp, BaseTab tab)
   {
      String compName = comp.getName();
      // The component's name is used as the command key, so buttons must be named after their
      // command; when no command matches, only an information dialog is shown.
      CustomCommand cmd = getCustomCommands().getCommand(compName, true);
      if (cmd != null)
      {
         runCustomButton(cmd, tab);
      } else
      {
         String msg = "Command '" + compName + "' not found.";
         HOptionPane.showMessageDialog(comp, msg, "Custom Command", JOptionPane.INFORMATION_MESSAGE);
      }
   }
   
   /**
    * Three cases: a procedure call built from the name plus any argument values, a Tcl file run
    * through the tab's script handler, or a message when the command is null or its file is
    * missing.
    */
   public void runCustomButton (CustomCommand cmd, BaseTab tab)
   {
      if (cmd != null)
      {
         if (cmd.getRunProc())
         {
            // The call line starts as the bare procedure name, and argument values are appended to
            // it.
            StringBuilder procName = new StringBuilder(cmd.getProcedureName());
            if (cmd.getCommandArgs().size() > 0)
            {
               // Arguments exist, so their values are asked for in a dialog; if isOK is false the
               // procedure is not run at all.
               CustomCommandArgsDialog ccaDlg = new CustomCommandArgsDialog(tab.getTopLevelFrame(), cmd);
               ccaDlg.showDialog();
               if (ccaDlg.isOK())
               {
                  ArrayList<String> values = ccaDlg.getValues();
                  for (String value : values)
                  {
                     // Each value is wrapped in double quotes with a space on each side; for
                     // example, procedure foo with values a b and c gives the line foo "a b"  "c"
                     // .
                     String str = " \"" + value + "\" ";
                     procName.append(str);
                  }

                  // Run the procedure
                  CommandsProcessor.sharedInstance().executeCmdLine(tab.getTopLevelFrame(), procName.toString(), null);
               }
            } else
            {
               // With no arguments the bare procedure name is run and no dialog is shown.
               CommandsProcessor.sharedInstance().executeCmdLine(tab.getTopLevelFrame(), procName.toString(), null);
            }
         } else
         {
            // Run the tcl file
            String fileName = cmd.getTclFilePath();
            // An empty path gives a message and no run.
            if (fileName.isEmpty())
            {
               String msg = "No file specified.";
               HOptionPane.showMessageDialog(tab.getTopLevelFrame(), msg, "Custom Command", JOptionPane.INFORMATION_MESSAGE);
            } else
            {
               File file = new File(fileName);
               // Existence is checked first so that a missing file gets a message, with its path
               // shortened from the front to 80 characters, instead of a failed run.
               if (file.exists())
               {
                  // The handler registered under RUN_SCRIPT must be a RunScript, otherwise this
                  // cast throws ClassCastException.
                  RunScript cmdHandler = (RunScript)tab.findCommand(RDICommands.RUN_SCRIPT);
                  cmdHandler.runScript(fileName);
               } else
               {
                  String msg = "File '" + Strings.truncatePathFromFront(file,null, 80, true) + "' not found.";
                  HOptionPane.showMessageDialog(tab.getTopLevelFrame(), msg, "Custom Command", JOptionPane.INFORMATION_MESSAGE);
               }
            }
         }
      } else 
      {
         // A null command only produces a message on the tab's frame.
         String msg = "Command not found.";
         HOptionPane.showMessageDialog(tab.getTopLevelFrame(), msg, "Custom Command", JOptionPane.INFORMATION_MESSAGE);
      }
   }

   public static Enumeration<String> getActions()
   {
      // Returns the keys of the shared action table; initKeyBindings walks them.
      return ACTIONS.keys();
   }


   public void clear()
   {
      // Empties the map and the collection together; the static action table is left alone.
      m_customCommandsProperties.clear();
      getCustomCommands().clear();
   }
   
   /**
    * Linear scan over the map's values, matching the display name when useMenuName is true and the
    * unique name otherwise; HashMap order is not fixed, so when two records share a name, either
    * one may be returned.
    */
   public CustomCommandsProperties findCmd(String name, boolean useMenuName)
   {
      for (CustomCommandsProperties customCommandsProperties: m_customCommandsProperties.values())
      {
         if (!useMenuName)
         {
            if (customCommandsProperties.getUniqueImmutableName().equals(name))
            {
               return customCommandsProperties;
            }
         } else
         {
            if (customCommandsProperties.getDisplayName().equals(name))
            {
               return customCommandsProperties;
            }
         }
      }
      return null;
   }
   

   public CustomCommandsProperties findCmd(int position)
   {
      // Direct map lookup; returns null when no command holds that position.
      return m_customCommandsProperties.get(position);
   }
   

   public static void initKeyBindings()
   {
      Enumeration<String> e = getActions();
      // Refreshes the accelerator of every action in the table from the shortcut manager.
      while(e.hasMoreElements())
      {
         String actionMapKey = e.nextElement();
         updateDelegateShortcuts(actionMapKey);
      }
   }
   
   public static void updateDelegateShortcuts(String actionMapKey)
   {
      // Unknown keys are ignored; the shortcut manager is asked for the accelerator under the same
      // key, so action keys and shortcut keys must match.
      Action action = getAction(actionMapKey);
      if (action != null)
      {
         KeyStroke keyStroke = HShortcutManager.sharedInstance().getAccelerator(actionMapKey);
         action.putValue(Action.ACCELERATOR_KEY, keyStroke);
      }
   }
   

   public static void clearActions()
   {
      ACTIONS.clear();
   }
   
   public static void putAction (String key, Action action)
   {
      ACTIONS.put(key, action);
   }
   
   public static Action getAction (String key)
   {
      return ACTIONS.get(key);
   }
   
   public static String getLocalCustomCommandsFileName()
   {
      return HJideUtils.getCustomCommandsFileName(false);
   }
   
   public void dumpXML (CustomCmdMgr customCmdMgr)
   {
   }

   /**
    * Re-initialises the shared CustomCmdMgr, empties the map, then copies each named command's
    * fields and arguments into a new record stored under that command's position, and adds the
    * command's name to the collection.
    */
   public void loadXML ()
   {
      CustomCmdMgr customCmdMgr = CustomCmdMgr.sharedInstance();
      customCmdMgr.init();
      dumpXML(customCmdMgr);

      m_customCommandsProperties.clear();

      // A zero return means there is no name list, and the map is left empty.
      long  customCmdNamesPtr = customCmdMgr.getCustomCmdNames(false);
      if (customCmdNamesPtr != 0)
      {
         StringVector customCmdNamesVector = new StringVector(customCmdNamesPtr,false);
         StringIter customCmdNamesVectorIter = customCmdNamesVector.createIter();
         while (customCmdNamesVectorIter.hasNext())
         {
            String text = customCmdNamesVectorIter.next();

            // Names for which getCustomCmd returns null are skipped.
            CustomCmd customCmd = customCmdMgr.getCustomCmd(text);
            if (customCmd != null)
            {
               CustomCommandsProperties customCommandsProperties = new CustomCommandsProperties();

               // The command's own position becomes the map key, so two commands with the same
               // position leave only the last record, although both names reach the collection.
               int position = customCmd.getPosition();
               customCommandsProperties.setPosition(position);

               text = customCmd.getName();
               customCommandsProperties.setUniqueImmutableName(text);

               text = customCmd.getMenuName();
               customCommandsProperties.setDisplayName(text);

               text = customCmd.getCommand();
               customCommandsProperties.setProcedureName(text);

               text = customCmd.getTclFilePath();
               customCommandsProperties.setTclFilePath(text);

               text = customCmd.getIconFilePath();
               customCommandsProperties.setIconFilePath(text);

               text = customCmd.getTooltip();
               customCommandsProperties.setTooltip(text);

               text = customCmd.getShortcut();
               customCommandsProperties.setShortcut(text);

               text = customCmd.getAppName();
               customCommandsProperties.setAppName(text);

               long sourceName= customCmd.getSourceName();
               customCommandsProperties.setSourceName(sourceName);

               boolean bool = customCmd.getRunProc();
               customCommandsProperties.setRunProc(bool);

               bool = customCmd.getShowOnToolbar();
               customCommandsProperties.setAddToToolbar(bool);

               // A null iterator leaves the record with no arguments; otherwise each argument's
               // name, comment, default and optional flag are copied into the record's own
               // argument list.
               CustomCmdArgsIter customCmdArgsIter = customCmd.getArgs();
               if (customCmdArgsIter != null)
               {
                  CustomCommandArgs customCommandArgs = customCommandsProperties.getCommandArgs();
                  while (customCmdArgsIter.hasNext())
                  {
                     CustomCmdArg customCmdArg = customCmdArgsIter.next();

                     String name = customCmdArg.getName();
                     CustomCommandArg customCommandArg = new CustomCommandArg(name);
                     customCommandArg.setComment(customCmdArg.getComment());
                     customCommandArg.setDefault(customCmdArg.getDefault());
                     customCommandArg.setOptional(customCmdArg.getOptional());

                     customCommandArgs.add(customCommandArg);
                  }
               }

               m_customCommandsProperties.put(position, customCommandsProperties);

               // Add the command to cc data structure.
               String name = m_customCommandsProperties.get(position).getUniqueImmutableName();
               getCustomCommands().add(new CustomCommand(name));
            }
         }
      }
   }


   public void load()
   {
      HSystem.getUserName();
      // Selects the CustomCmdMgr path or the local properties file path.
      if (ParamMgr.isGuiCustomCmdFlowEnabled())
      {
         loadXML();
      } else
      {
         String ccFileName = getLocalCustomCommandsFileName();
         File file = new File(ccFileName);
         // When there is no local file, nothing is loaded or cleared, and the current data stays
         // as it is.
         if (file.exists())
         {
            load(ccFileName);
         }
      }
   }
   
   

   /**
    * Returns true after a full read and false, with a logged message, on IOException; only
    * IOException is caught, so a VERSION value or key that does not parse as an integer escapes as
    * NumberFormatException.
    */
   public boolean load(String ccFileName) 
   {
      try
      {
         Properties ccMap = HPropertiesUtils.loadProperties(new File(ccFileName),HLocaleUtils.UTF_8_CHARSET);

         int propertiesVersion = 0;
         String version = ccMap.getProperty(VERSION_KEY);
         if (version != null)
         {
            propertiesVersion = Integer.parseInt(version);
            // VERSION is removed so that every key left can be sorted and parsed as a position.
            ccMap.remove(VERSION_KEY);
         }

         // The map is cleared only after the file was read, so a failed read keeps the previous
         // records.
         m_customCommandsProperties.clear();

         Collection<Object> commandOrder = ccMap.keySet();
         // Keys are sorted by numeric value, so 10 comes after 9 rather than after 1 as it would
         // in string order.
         commandOrder = sortObjectKeys(commandOrder);
         for( Object position : commandOrder )
         {
            String prefValue = ccMap.getProperty((String)position);
            if (position instanceof String && prefValue != null)
            {

               // The map key is the decoded form of the line key, while sorting used the raw key,
               // so both forms must parse as integers.
               String key = CustomCommandsProperties.decode((String)position);

               CustomCommandsProperties value = new CustomCommandsProperties();
               // Only in version 1 does the record take its position from the key; for other
               // versions the position is left to fromString.
               if (propertiesVersion == 1)
               {
                  //  Version 1 property position was key value 
                  value.setPosition(Integer.parseInt(key));
               }


               value.fromString(prefValue, propertiesVersion);
               m_customCommandsProperties.put(Integer.parseInt(key), value);

               // Add the command to cc data structure.
               String name = m_customCommandsProperties.get(Integer.parseInt(key)).getUniqueImmutableName();
               getCustomCommands().add(new CustomCommand(name));
            }
         }
         return true;
      }
      catch (IOException exp)
      {
         HSystem.out("Failed to load preferences file: " + exp.getMessage());
         return false;
      }
   }
   
   /**
    * Parses both keys as integers for each comparison; for example, keys 2, 10 and 1 sort to 1, 2,
    * 10.
    */
   private Collection<Object> sortObjectKeys(Collection<Object> keys)
   {
      ArrayList<Object> sorted = new ArrayList<Object>(keys);
      Collections.sort(sorted, new Comparator<Object>() 
      {
         @Override
         public int compare(Object o1, Object o2)
         {
            String s1 = o1.toString();
            String s2 = o2.toString();
   
            Integer i1 = Integer.valueOf(s1);
            Integer i2 = Integer.valueOf(s2);
            return i1.compareTo(i2);
         }
      });
      return sorted;
   }
   


   /**
    * Removes every command from the shared CustomCmdMgr, recreates one per record in ascending
    * position order with its fields and arguments, and then saves once.
    */
   public void storeXML ()
   {
      CustomCmdMgr customCmdMgr = CustomCmdMgr.sharedInstance();

      long customCmdNames = customCmdMgr.getCustomCmdNames(false);
      // The current name list is passed to removeCustomCmd before anything is created, so the
      // manager ends up holding only the map's records.
      customCmdMgr.removeCustomCmd(customCmdNames);

      dumpXML(customCmdMgr);

      Collection<Integer> commandOrder = m_customCommandsProperties.keySet();
      commandOrder = sortKeys(commandOrder);
      for( Integer position : commandOrder )
      {
         CustomCommandsProperties customCommandsProperties = m_customCommandsProperties.get(position);
         if (customCommandsProperties != null)
         {
            // If createCustomCmd returns null, that record is skipped and neither its fields nor
            // its arguments are written.
            CustomCmd customCmd = customCmdMgr.createCustomCmd(customCommandsProperties.getUniqueImmutableName());
            if (customCmd != null)
            {
               customCmd.setMenuName(customCommandsProperties.getDisplayName());
               customCmd.setCommand(customCommandsProperties.getProcedureName());
               customCmd.setTclFilePath(customCommandsProperties.getTclFilePath());
               customCmd.setIconFilePath(customCommandsProperties.getIconFilePath());
               customCmd.setTooltip(customCommandsProperties.getTooltip());
               customCmd.setShowOnToolbar(customCommandsProperties.getAddToToolbar());
               customCmd.setRunProc(customCommandsProperties.getRunProc());
               customCmd.setShortcut(customCommandsProperties.getShortcut());
               customCmd.setAppName(customCommandsProperties.getAppName());
               customCmd.setSourceName(customCommandsProperties.getSourceName());

               CustomCommandArgs customCommandArgs = customCommandsProperties.getCommandArgs();
               for (CustomCommandArg customCommandArg : customCommandArgs.getCommands())
               {
                  CustomCmdArg customCmdArg = customCmd.createCmdArg(customCommandArg.getName());
                  customCmdArg.setComment(customCommandArg.getComment());
                  customCmdArg.setDefault(customCommandArg.getDefault());
                  customCmdArg.setOptional(customCommandArg.getOptional());
               }
            }
         }
      }
      // Saves once, after every record has been recreated.
      customCmdMgr.save();
   }
   
  public void store()
   {
      // Regression or robot mode writes nothing on either path.
      if (HSystem.isRegressionOrRobotMode())
      {
         return;
      }
      
      HSystem.getUserName();
      if (ParamMgr.isGuiCustomCmdFlowEnabled())
      {
         storeXML();
      } else
      {
         // Create file
         EnvUtils env = HSystem.getEnvUtils();
         String dirName = env.getHDIAppDataDir();
         File directory = new File(dirName);
         // If the data directory cannot be created, the failure is logged and the method returns
         // without writing.
         if (!directory.exists())
         {
            boolean ok = directory.mkdirs();
            if ( !ok )
            {
               HSystem.out( "Failed to create directory: '" + dirName + "'", true, false, true);
               return;
            }
         }


         // Validate file write, if not ok, prompt on failure
         if (HFileUtils.validateOKToSaveFile(PAUtils.getActiveMainWindow(), "Custom Commands", getLocalCustomCommandsFileName(), null))
         {
            store(getLocalCustomCommandsFileName());
         }
      }
   }



   /**
    * Writes the relevant custom command data to the custom commands properties file.
    * @param fileName the path of the file to write.
    */
   public void store(String fileName)
   {
      // These start as null so that the finally block closes only what was actually opened.
      FileOutputStream fileOutputStream = null;
      OutputStreamWriter outputStreamWriter = null;
      BufferedWriter prefFile = null;

      try
      {
         fileOutputStream    = new FileOutputStream(fileName);
         outputStreamWriter  = new OutputStreamWriter(fileOutputStream,HLocaleUtils.UTF_8_CHARSET);
         prefFile = new BufferedWriter(outputStreamWriter);

         // The VERSION line comes first, then one line per record in ascending position order; for
         // example VERSION=2, then 1=..., then 2=....
         prefFile.write(VERSION_KEY + "=" + VERSION);
         prefFile.newLine();
         
         Collection<Integer> commandOrder = m_customCommandsProperties.keySet();
         commandOrder = sortKeys(commandOrder);
         for( Integer position : commandOrder )
         {
            CustomCommandsProperties objDispProp = m_customCommandsProperties.get(position);
            String prefValue = objDispProp.toString();
            // The value is the record's toString form, which load parses back through fromString
            // using the version read from the file.
            prefFile.write(position.toString() + "=" + prefValue);
            prefFile.newLine();
         }
      }
      catch (IOException exp)
      {
         // Failures are only logged; the stream truncated the file on opening, so it may hold only
         // the lines written before the error.
         String appFileName = "vivado";
         HSystem.out("Failed to save the " + appFileName + " user preferences file: " + exp.getMessage());
      }
      finally
      {
         // Closing the BufferedWriter also closes the writer and stream beneath it; the separate
         // closes below still matter when construction failed part way and it was never created.
         if (prefFile != null)
         {
            try
            {
               prefFile.flush();              
            }
            catch (IOException e1)
            {
               e1.printStackTrace();
            }
            try
            {
               prefFile.close();
            }
            catch (IOException e1)
            {
               e1.printStackTrace();
            }
         }
         if (fileOutputStream != null)
         {
            try
            {
               fileOutputStream.close();
            }
            catch (IOException e1)
            {
               e1.printStackTrace();
            }
         }
         if (outputStreamWriter != null)
         {
            try
            {
               outputStreamWriter.close();
            }
            catch (IOException e1)
            {
               e1.printStackTrace();
            }
         }
      }
   }
   
   private Collection<Integer> sortKeys(Collection<Integer> keys)
   {
      ArrayList<Integer> sorted =  new ArrayList<Integer>(keys);
      // Natural Integer order, so positions come out ascending.
      Collections.sort(sorted);
      return sorted;
   }


   ///////////////////////////////////////////////////////////////////////////////////////
   /////////////////////////////// private methods ///////////////////////////////////////
   ///////////////////////////////////////////////////////////////////////////////////////

   /**
    * Private to discourage direct instantiation of the singleton.
    */
   private CustomCommandsMgr()
   {
      super();
      // initCommands runs during construction, before sharedInstance calls load.
      initCommands();
   }
   
   /**
    * Empty here; as a protected method it can be overridden, and it runs before any data is
    * loaded.
    */
   protected void initCommands()
   {
      // nothing
   }
}
