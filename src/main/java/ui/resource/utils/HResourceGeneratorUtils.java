/*
 * Static developer commands for maintaining localized resource property files and the Java sources
 * that refer to resources. Most property commands load files through HPropertiesUtils and compare
 * or merge them key by key against an English file. They then write the result, and for Japanese
 * or simplified Chinese output they run the JDK native2ascii tool to produce an escaped "_ascii"
 * copy. That copy is moved back over the output later, on the Swing event thread. The source
 * commands scan .java files by plain substring search to report, validate or rename resource
 * references. The key-pattern arrays are read only by deletePropertiesThatDontRequireTranslation.
 */
package ui.resource.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.swing.SwingUtilities;

import ui.frmwork.resource.HResource;
import ui.utils.HLocaleUtils;
import ui.utils.HPropertiesUtils;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.Strings;
import ui.utils.codecoverage.ExcludeGeneratedClassFromCoverage;
import ui.utils.collection.couples.TriStateBool;
import ui.utils.file.HFileUtils;

/**
 * Holds only static methods, and its only shared state is the set of constant key-pattern arrays.
 * Each command reads its own files and writes its own outputs, so the commands can be called in
 * any order. Some property commands queue their final file move with SwingUtilities.invokeLater,
 * so that move is finished only after the call returns and the event thread has run it.
 */
@ExcludeGeneratedClassFromCoverage(exclusionType="Utils")
public class HResourceGeneratorUtils
{
  // The removal arrays are used to remove resources that don't need tool tips, such as tables, trees and lists.
  private final static String[] ms_keysToRemoveEquals = {"table",
                                                         "tree",
                                                         "list",
                                                         "check_box_tree",
                                                         "treetable",
                                                         "pane",
                                                         "tabbed_pane",
                                                         "tabbedpane",
                                                         "tree_table"};
  
  /**
   * Suffixes that mark a key as a removal candidate: "results_table" ends with "_table" and
   * qualifies, but "tablet" matches none of these suffixes.
   */
  private final static String[] ms_keysToRemoveEndsWith = {"_table",
                                                           "_tree",
                                                           "_list",
                                                           "_treetable",
                                                           "_checkboxtree",
                                                           "_pane",
                                                           "_panel",
                                                           "_tabbed"
                                                           };
  /**
   * Prefixes that mark a removal candidate, so "checkbox_label" qualifies by its leading
   * "checkbox".
   */
  private final static String[] ms_keysToRemoveStartsWith = {"checkbox", "tabbed"};
  /**
   * Substrings that mark a removal candidate anywhere in the key, so "my_checkboxtree_root"
   * qualifies even though no suffix rule matches it.
   */
  private final static String[] ms_keysToRemoveContains = {"checkboxtree", "checkboxlist", "treetable", "treepanel"};
  
  /**
   * Suffixes that rescue a candidate from removal. They are matched with endsWith after all
   * candidates are collected, so "refresh_table" stays although "_table" selected it, and so does
   * any longer key ending in "refresh_table".
   */
  private final static String[] ms_keysNotToRemove = {"number_of_recent_finds_to_list",
                                                      "show_resource_utilizations_in_table",
                                                      "update_ip_list",
                                                      "removes_from_selected_list",
                                                      "in_real_life_this_will_display_list",
                                                      "select_debug_core_from_list",
                                                      "fix_following_errors_in_delay_calculation_table",
                                                      "select_debug_core_list",
                                                      "adds_to_selected_list",
                                                      "draw_nets_as_tree",
                                                      "clear_list",
                                                      "refresh_table",
                                                      "reassign_lut_input_pins_loc_pins_list",
                                                      "is_not_in_table",
                                                      "number_of_recent_finds_to_list",
                                                      "number_of_recent_files_to_list",
                                                      "number_of_recent_directories_to_list",
                                                      "hardware_target_selected_in_table",
                                                      "select_cell_from_list"};
  
  /**
   * Dumps the untranslated properties.  This is used to take a properties file and edit it out to produce a file containing an entry for each of the 
   * untranslated properties. You should leave the untranslated entry.
   * 
   * @param englishPropertiesFile English file
   * @param translatedPropertiesFile old translated properties file to compare with
   * @param diffPropertiesFile resulting properties file containing deltas between new and old
   */
  public static void getUntranslatedProperties(File englishPropertiesFile, File translatedPropertiesFile, File diffPropertiesFile) throws IOException
  {
    // Walks the English keys, so keys that exist only in the translated file never reach the
    // output.
    Properties enProp = HPropertiesUtils.loadProperties(englishPropertiesFile);
    Properties trProp = HPropertiesUtils.loadProperties(translatedPropertiesFile);
    String enKey;
    String enValue, trValue;
    
    Properties diffProp = new Properties();
    Enumeration keys = enProp.keys();
    while (keys.hasMoreElements()) {
      enKey = (String)keys.nextElement();
      enValue = (String)enProp.get(enKey);
      trValue = (String)trProp.get(enKey);
      
      // A key is listed when it has no translation or its translation still reads as English. In
      // either case the English value is written, to give translators the source text, for example
      // "open_file=Open File".
      if ((trValue == null) || 
          Strings.isStringEnglishLanguage(trValue)) {
        diffProp.put(enKey, enValue);
      }
    }

    // The result holds English values only, so it is written without the Asian charsets and
    // native2ascii used by the translated variants.
    HPropertiesUtils.writePropertiesToFile(diffProp, diffPropertiesFile, true);
  }
  
  /**
   * Dumps the translated properties.  This is used to take a properties file and edit it out to produce a file containing an entry for each of the 
   * translated properties. You should leave the untranslated entry.
   * 
   * @param englishPropertiesFile English file
   * @param translatedPropertiesFile old translated properties file to compare with
   * @param diffPropertiesFile resulting properties file containing deltas between new and old
   */
  public static void getTranslatedProperties(File englishPropertiesFile, File translatedPropertiesFile, File diffPropertiesFile, 
                                             boolean isJapanese, boolean isUnicode) throws Exception
  {
    // Collects real translations: values present in the translated file that differ from English
    // and don't read as English.
    Properties enProp = HPropertiesUtils.loadProperties(englishPropertiesFile);
    Properties trProp = HPropertiesUtils.loadProperties(translatedPropertiesFile);
    String enKey;
    String enValue, trValue;
    
    Properties diffProp = new Properties();
    Enumeration keys = enProp.keys();
    while (keys.hasMoreElements()) {
      enKey = (String)keys.nextElement();
      enValue = (String)enProp.get(enKey);
      trValue = (String)trProp.get(enKey);
      // All three tests must pass. A translated value identical to the English one, such as a
      // product name left as is, is skipped even when the text itself is not English.
      if ((trValue != null) && 
          !enValue.equals(trValue) && 
          !Strings.isStringEnglishLanguage(trValue)) {
        diffProp.put(enKey, trValue);
      }
    }

    // native2ascii writes its escaped output next to the diff file. The name is kept in a variable
    // because the queued task below reuses the same path twice.
    String asciiFilePath = diffPropertiesFile.getAbsolutePath() + "_ascii";
    Process process;

    // The charset used to write the file and the -encoding given to native2ascii must describe the
    // same bytes. The Japanese branch pairs the Japanese charset with EUC_JP, and the other branch
    // pairs the simplified Chinese charset with EUC_CN.
    if (isJapanese) {
      HPropertiesUtils.writePropertiesToFile(diffProp, diffPropertiesFile, HLocaleUtils.JAPANESE_CHARSET, true);
      // Runtime.exec(String) splits the command on whitespace, so each absolute path reaches
      // native2ascii as one argument only if it contains no spaces.
      process = Runtime.getRuntime().exec("native2ascii -encoding EUC_JP " + diffPropertiesFile.getAbsolutePath() + " " + asciiFilePath);
                
      // Waiting for the process makes sure the "_ascii" file is complete before the task that
      // moves it is queued.
      process.waitFor();
    } else {
      HPropertiesUtils.writePropertiesToFile(diffProp, diffPropertiesFile, HLocaleUtils.SIMPLIFIED_CHINESE_CHARSET, true);
      process = Runtime.getRuntime().exec("native2ascii -encoding EUC_CN " + diffPropertiesFile.getAbsolutePath() + " " + asciiFilePath);
                
      process.waitFor();
    }

    // The move runs on the Swing event thread after this method has returned. A caller that reads
    // diffPropertiesFile right away may still see the unescaped version.
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run() {
        try {
          // The escaped output replaces the charset-encoded file first. After that the "_ascii"
          // path is free again for the text step below.
          HFileUtils.move(new File(asciiFilePath), diffPropertiesFile);
      
          if (!isUnicode) {
            // For non-Unicode output the escaped file just moved in is read back and rewritten as
            // plain key=value UTF-8 text at the "_ascii" path. That text is then moved over the
            // diff file, so the final file is the text form.
            generateText(diffPropertiesFile, new File(asciiFilePath));
            HFileUtils.move(new File(asciiFilePath), diffPropertiesFile);
          }
        } catch (Exception e) {
          HSystem.out(e);
        }
      }
    });
  }

  /**
   * This is used to dump out the new keys in a new properties file.
   * 
   * @param newPropertiesFile properties file containing the new keys
   * @param oldPropertiesFile the old properties file to compare with
   * @param diffPropertiesFile this is where the difference file is saved out
   */
  public static void diffPropertiesFiles(File newPropertiesFile, File oldPropertiesFile, File diffPropertiesFile)
  {
    // Lists every key that is new in the newer file or whose value changed. Keys that were removed
    // since the old file are not reported.
    try {
      Properties newProp = HPropertiesUtils.loadProperties(newPropertiesFile);
      Properties oldProp = HPropertiesUtils.loadProperties(oldPropertiesFile);
      String newKey;
      String newValue, oldValue;
    
      Properties diffProp = new Properties();
      Enumeration keys = newProp.keys();
      while (keys.hasMoreElements()) {
        newKey = (String)keys.nextElement();
        newValue = (String)newProp.get(newKey);
        oldValue = (String)oldProp.get(newKey);
        // For example, "save=Save" new against "save=Save All" old is written as "save=Save", and
        // a key missing from the old file is written with its new value.
        if ((oldValue == null) || !oldValue.equals(newValue)) {
          diffProp.put(newKey, newValue);
        }
      }

      HPropertiesUtils.writePropertiesToFile(diffProp, diffPropertiesFile, true);
    } catch (Exception e) {
      // Load and write failures are only logged through HSystem.debug. The caller gets no
      // exception and may find no diff file.
      HSystem.debug(e);
    }
  }
  
  /**
   * This is used to dump out the new keys and values in a new properties file.  The difference between this and the other diffPropertiesFiles method is
   * that this one appends the English value if the value that we have doesn't change.
   * 
   * @param newPropertiesFile properties file containing the new keys
   * @param oldPropertiesFile the old properties file to compare with
   * @param diffPropertiesFile this is where the difference file is saved out
   */
  public static void diffPropertiesFiles(File newPropertiesFile, File oldPropertiesFile, File translatedPropertiesFile, 
                                         File diffPropertiesFile) throws IOException
  {
    // Like the three-file diff, but it also re-sends keys whose English is unchanged when their
    // translation still reads as English.
    Properties newProp = HPropertiesUtils.loadProperties(newPropertiesFile);
    Properties oldProp = HPropertiesUtils.loadProperties(oldPropertiesFile);
    Properties translatedProp = HPropertiesUtils.loadProperties(translatedPropertiesFile);
    String newKey;
    String newValue, oldValue, translatedValue;
  
    Properties diffProp = new Properties();
    Enumeration keys = newProp.keys();
    while (keys.hasMoreElements()) {
      newKey = (String)keys.nextElement();
      newValue = (String)newProp.get(newKey);
      oldValue = (String)oldProp.get(newKey);
      translatedValue = (String)translatedProp.get(newKey);
      // Three cases: English changed or new gives the new English value; English unchanged with an
      // English-looking translation gives the English value again; English unchanged with a real
      // translation, or with no translation at all, is left out.
      if ((oldValue == null) || !oldValue.equals(newValue)) {
        diffProp.put(newKey, newValue);  // English value has changed
      } else if ((translatedValue != null) && 
                 Strings.isStringEnglishLanguage(translatedValue)) {
        diffProp.put(newKey, newValue); // No change to the value yet so copy over English
      }
    }

    HPropertiesUtils.writePropertiesToFile(diffProp, diffPropertiesFile, true);
  }
  
  /**
   * Converts a Japanese RTF file to a properties file and an ascii version
   */
  public static void convertJapaneseRTFToPropertiesFile(File rtfFile, File outFile) throws Exception
  {
    // The RTF markup is stripped by HFileUtils while decoding with the Japanese charset. The plain
    // text is then written back in that same charset, so native2ascii below can read it as EUC_JP.
    String rtfOut = HFileUtils.readRTFFileToString(rtfFile, HLocaleUtils.JAPANESE_CHARSET);

    HFileUtils.writeStringToFile(rtfOut, outFile, HLocaleUtils.JAPANESE_CHARSET);
    // The escaped copy is left at outFile plus "_ascii". Unlike the merge commands, nothing moves
    // it back, so both files remain.
    Process process = Runtime.getRuntime().exec("native2ascii -encoding EUC_JP " + outFile.getAbsolutePath() + " " + outFile.getAbsolutePath() + "_ascii");
            
    process.waitFor();
  }

  /**
   * This method takes an ascii translated RTF, a Unicode properties file and merges them together, dropping the keys 
   * that aren't in the English properties file.  It writes a new Unicode version out to the uPropFile and converts it 
   * to ascii with native2ascii.
   */
  public static void mergeTranslatedPropertiesWithRTFAndEnglish(File rtfFile, File uPropFile, File enPropFile, File csvFile, boolean isJapanese)
  {
    try {
      // uProp is the base translation that the RTF entries update. enProp later decides which keys
      // survive and supplies the values for keys left untranslated.
      Properties uProp = HPropertiesUtils.loadProperties(uPropFile); // old translated properties
      String rtfString = HFileUtils.readFileToString(rtfFile);
    
      // This deals with newlines that are a result of an equals sign at the end of a line.
      rtfString = rtfString.replace("=\r\n", "=");
      rtfString = rtfString.replace("=\n", "=");
      // The joined text is saved over the RTF file itself before loading. The properties loader
      // reads from the file, not from the string, so without this save the fix would have no
      // effect.
      HFileUtils.writeStringToFile(rtfString, rtfFile);
      
      Properties rtfProp = HPropertiesUtils.loadProperties(rtfFile); // rtf translation
      String uKey;
    
      Properties enProp = HPropertiesUtils.loadProperties(enPropFile); // english (used to redump with the new translation)
  
      // Copy over the new translations
      Enumeration keys = rtfProp.keys();
      while (keys.hasMoreElements()) {
        String rtfKey = (String)keys.nextElement();
        String rtfValue = (String)rtfProp.get(rtfKey);
      
        // RTF entries win over existing translations with the same key, and RTF keys that are new
        // to uProp are added.
        uProp.put(rtfKey, rtfValue);
      }
      
      // Remove all old translations not contained in the new english
      keys = uProp.keys();
      // Keys are gathered first and removed afterwards, so uProp is not changed while its key
      // enumeration is still being walked.
      ArrayList<String> keysToDelete = new ArrayList<String>();
      while (keys.hasMoreElements()) {
        uKey = (String)keys.nextElement();

        if (!enProp.containsKey(uKey)) {
          keysToDelete.add(uKey);
        }
      }
      
      for (String key : keysToDelete) {
        uProp.remove(key);
      }
      
      // finally, copy the translations into the English properties
      keys = uProp.keys();
      while (keys.hasMoreElements()) {
        uKey = (String)keys.nextElement();
        // Translations overwrite English values in place. The file written below therefore has
        // every English key, translated where a translation exists and English otherwise.
        enProp.put(uKey, uProp.get(uKey));
      }
      
      // Writes the merged result over uPropFile in the locale charset, then escapes it to "_ascii"
      // and waits for native2ascii to finish.
      if (isJapanese) {
        HPropertiesUtils.writePropertiesToFile(enProp, uPropFile, HLocaleUtils.JAPANESE_CHARSET, true);
        final String asciiFilePath = uPropFile.getAbsolutePath() + "_ascii";
        Process process = Runtime.getRuntime().exec("native2ascii -encoding EUC_JP " + uPropFile.getAbsolutePath() + " " + asciiFilePath);
                
        process.waitFor();
        
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run() {
            try {
              // The CSV must be built after this move, because it reads uPropFile and needs the
              // freshly merged content rather than the state before the merge.
              HFileUtils.move(new File(asciiFilePath), uPropFile);
              
              if (csvFile != null) {
                // Passing rtfProp as the diff set with CJK-only on limits the CSV to keys that
                // came from the RTF and whose translated value differs from English and contains
                // CJK text.
                generateCSV(enPropFile, uPropFile, csvFile, rtfProp, true, false);
              }
            } catch (Exception e) {
              HSystem.out(e);
            }
          }
        });
      } else {
        HPropertiesUtils.writePropertiesToFile(enProp, uPropFile, HLocaleUtils.SIMPLIFIED_CHINESE_CHARSET, true);
        final String asciiFilePath = uPropFile.getAbsolutePath() + "_ascii";
        Process process = Runtime.getRuntime().exec("native2ascii -encoding EUC_CN " + uPropFile.getAbsolutePath() + " " + asciiFilePath);
                
        process.waitFor();
        
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run() {
            try {
              HFileUtils.move(new File(asciiFilePath), uPropFile);
              
              if (csvFile != null) {
                generateCSV(enPropFile, uPropFile, csvFile, rtfProp, true, false);
              }
            } catch (Exception e) {
              HSystem.out(e);
            }
          }
        });
      }
    } catch (Exception e) {
      // Any failure, including in native2ascii, is only logged; the caller is not told.
      HSystem.debug(e);
    }
  }
  
  /**
   * This method takes an ascii-ed translated RTF file, updates the English dialog.properties file and 
   * writes out a ascii-ed version to the outPropFile
   */
  public static void mergeTranslatedRTFWithEnglish(File rtfFile, File enPropFile, File outPropFile, boolean isJapanese) throws Exception
  {
    // Same newline joining as the merge above: a value moved onto the line after its "=" is pulled
    // back so the loader pairs it with its key.
    String rtfString = HFileUtils.readFileToString(rtfFile);
    rtfString = rtfString.replace("=\r\n", "=");
    rtfString = rtfString.replace("=\n", "=");
    HFileUtils.writeStringToFile(rtfString, rtfFile);
    Properties rtfProp = HPropertiesUtils.loadProperties(rtfFile);
    Properties enProp = HPropertiesUtils.loadProperties(enPropFile);

    // Copy over the new translations
    Enumeration keys = rtfProp.keys();
    while (keys.hasMoreElements()) {
      String rtfKey = (String)keys.nextElement();
      String rtfValue = (String)rtfProp.get(rtfKey);
      
      // No pruning happens here, so an RTF key that is absent from the English file is still
      // written to the output.
      enProp.put(rtfKey, rtfValue);
    }
      
    // The English file is never overwritten. The merged result goes to outPropFile and is then
    // escaped and moved back onto it.
    if (isJapanese) {
      HPropertiesUtils.writePropertiesToFile(enProp, outPropFile, HLocaleUtils.JAPANESE_CHARSET, true);
      final String asciiFilePath = outPropFile.getAbsolutePath() + "_ascii";
      Process process = Runtime.getRuntime().exec("native2ascii -encoding EUC_JP " + outPropFile.getAbsolutePath() + " " + asciiFilePath);
                
      process.waitFor();
      
      // The move is queued for the event thread and happens after this method returns, as in the
      // other merge commands.
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run() {
          try {
            HFileUtils.move(new File(asciiFilePath), outPropFile);
          } catch (Exception e) {
            HSystem.out(e);
          }
        }
      });
    } else {
      HPropertiesUtils.writePropertiesToFile(enProp, outPropFile, HLocaleUtils.SIMPLIFIED_CHINESE_CHARSET, true);
      final String asciiFilePath = outPropFile.getAbsolutePath() + "_ascii";
      Process process = Runtime.getRuntime().exec("native2ascii -encoding EUC_CN " + outPropFile.getAbsolutePath() + " " + asciiFilePath);
                
      process.waitFor();
      
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run() {
          try {
            HFileUtils.move(new File(asciiFilePath), outPropFile);
          } catch (Exception e) {
            HSystem.out(e);
          }
        }
      });
    }
  }
    
  /**
   * Merges an existing translated file into the English file and writes the result back over the
   * translated file. It first rejoins values that were wrapped after "=" and saves that fix to
   * disk. Then it drops translated keys that English no longer has and overlays the remaining
   * translations on the English values. The output is escaped with native2ascii for the chosen
   * locale. Exceptions reach the caller, except those raised by the queued move.
   */
  public static void mergeTranslatedPropertiesWithEnglish(File uPropFile, File enPropFile, boolean isJapanese) throws Exception
  {
    String uString = HFileUtils.readFileToString(uPropFile);
    
    // Saved before loading so that Properties sees the rejoined lines. Every later step reads
    // uPropFile, not this string.
    uString = uString.replace("=\r\n", "=");
    uString = uString.replace("=\n", "=");
    HFileUtils.writeStringToFile(uString, uPropFile);
    Properties uProp = HPropertiesUtils.loadProperties(uPropFile); // old translated properties
    Properties enProp = HPropertiesUtils.loadProperties(enPropFile); // english (used to redump with the new translation)
    String uKey;
    
    // Remove all old translations not contained in the new english
    Enumeration keys = uProp.keys();
    ArrayList<String> keysToDelete = new ArrayList<String>();
    while (keys.hasMoreElements()) {
      uKey = (String)keys.nextElement();

      // A key counts as stale only when English lacks it entirely. A key whose English value has
      // changed keeps its old translation.
      if (!enProp.containsKey(uKey)) {
        keysToDelete.add(uKey);
      }
    }
    
    for (String key : keysToDelete) {
      uProp.remove(key);
    }
      
    // finally, copy the translations into the English properties
    keys = uProp.keys();
    while (keys.hasMoreElements()) {
      uKey = (String)keys.nextElement();
      enProp.put(uKey, uProp.get(uKey));
    }

    // Each branch writes, runs native2ascii, waits for it, and only then queues the move, so the
    // move always sees the finished "_ascii" file.
    if (isJapanese) {
      HPropertiesUtils.writePropertiesToFile(enProp, uPropFile, HLocaleUtils.JAPANESE_CHARSET, true);
      final String asciiFilePath = uPropFile.getAbsolutePath() + "_ascii";
      Process process = Runtime.getRuntime().exec("native2ascii -encoding EUC_JP " + uPropFile.getAbsolutePath() + " " + asciiFilePath);
                
      process.waitFor();
      
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run() {
          try {
            HFileUtils.move(new File(asciiFilePath), uPropFile);
          } catch (Exception e) {
            HSystem.out(e);
          }
        }
      });
    } else {
      HPropertiesUtils.writePropertiesToFile(enProp, uPropFile, HLocaleUtils.SIMPLIFIED_CHINESE_CHARSET, true);
      final String asciiFilePath = uPropFile.getAbsolutePath() + "_ascii";
      Process process = Runtime.getRuntime().exec("native2ascii -encoding EUC_CN " + uPropFile.getAbsolutePath() + " " + asciiFilePath);
                
      process.waitFor();
      
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run() {
          try {
            HFileUtils.move(new File(asciiFilePath), uPropFile);
          } catch (Exception e) {
            HSystem.out(e);
          }
        }
      });
    }
  }
      
  /**
   * Same pruning and overlay as mergeTranslatedPropertiesWithEnglish, without the newline joining.
   * The tri-state argument also allows a plain write for locales that need no escaping. Failures
   * are logged rather than thrown.
   */
  public static void mergeProperties(File uPropFile, File enPropFile, TriStateBool isJapanese)
  {
    try {
      Properties uProp = HPropertiesUtils.loadProperties(uPropFile); // old translated properties
      Properties enProp = HPropertiesUtils.loadProperties(enPropFile); // english (used to redump with the new translation)
      String uKey;
    
      // Remove all old translations not contained in the new english
      Enumeration keys = uProp.keys();
      ArrayList<String> keysToDelete = new ArrayList<String>();
      while (keys.hasMoreElements()) {
        uKey = (String)keys.nextElement();
  
        if (!enProp.containsKey(uKey)) {
          keysToDelete.add(uKey);
        }
      }
      
      for (String key : keysToDelete) {
        uProp.remove(key);
      }
      
      // finally, copy the translations into the English properties
      keys = uProp.keys();
      while (keys.hasMoreElements()) {
        uKey = (String)keys.nextElement();
        enProp.put(uKey, uProp.get(uKey));
      }
  
      // Compared by identity against the TriStateBool constants: True selects the Japanese path,
      // False selects simplified Chinese, and any other value falls through to the plain write.
      if (isJapanese == TriStateBool.True) {
        HPropertiesUtils.writePropertiesToFile(enProp, uPropFile, HLocaleUtils.JAPANESE_CHARSET, true);
        final String asciiFilePath = uPropFile.getAbsolutePath() + "_ascii";
        Process process = Runtime.getRuntime().exec("native2ascii -encoding EUC_JP " + uPropFile.getAbsolutePath() + " " + asciiFilePath);
                  
        process.waitFor();
        
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run() {
            try {
              HFileUtils.move(new File(asciiFilePath), uPropFile);
            } catch (Exception e) {
              HSystem.out(e);
            }
          }
        });
      } else if (isJapanese == TriStateBool.False) {
        HPropertiesUtils.writePropertiesToFile(enProp, uPropFile, HLocaleUtils.SIMPLIFIED_CHINESE_CHARSET, true);
        final String asciiFilePath = uPropFile.getAbsolutePath() + "_ascii";
        Process process = Runtime.getRuntime().exec("native2ascii -encoding EUC_CN " + uPropFile.getAbsolutePath() + " " + asciiFilePath);
                  
        process.waitFor();
        
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run() {
            try {
              HFileUtils.move(new File(asciiFilePath), uPropFile);
            } catch (Exception e) {
              HSystem.out(e);
            }
          }
        });
      } else {
        // For this third case there is no native2ascii step and no queued move, so uPropFile holds
        // the final result as soon as this call returns.
        HPropertiesUtils.writePropertiesToFile(enProp, uPropFile, true);
      }
    } catch (Exception e) {
      HSystem.debug(e);
    }
  }
  
  /**
   * Outputs the keys in one of the props not in the other
   */
  public static void diffKeys(File propFile1, File propFile2) throws IOException
  {
    // Each file is checked against the other, so keys missing on either side are reported and
    // nothing is written to disk.
    Properties prop1 = HPropertiesUtils.loadProperties(propFile1);
    Properties prop2 = HPropertiesUtils.loadProperties(propFile2);
    String key;
    
    Enumeration keys = prop1.keys();
    
    while (keys.hasMoreElements()) {
      key = (String)keys.nextElement();
      if (!prop2.containsKey(key)) {
        // The "prop 1:" or "prop 2:" prefix names the file that has the key, so "prop 2: foo"
        // means foo is missing from propFile1.
        HSystem.out("prop 1: " + key);
      }
    }
    
    keys = prop2.keys();
    
    while (keys.hasMoreElements()) {
      key = (String)keys.nextElement();
      if (!prop1.containsKey(key)) {
        HSystem.out("prop 2: " + key);
      }
    }
  }

  /**
   * Converts an ascii translated properties file to an ascii version
   */
  public static void convertPropertiesFile(File asianPropFile, File outFile, boolean isJapanese) throws Exception
  {
    // Rewrites a properties file in the locale charset, with the flag false instead of true, and
    // leaves the escaped copy at outFile plus "_ascii" without moving it back.
    Properties prop = HPropertiesUtils.loadProperties(asianPropFile);
    Process process;
    
    if (isJapanese) {
      HPropertiesUtils.writePropertiesToFile(prop, outFile, HLocaleUtils.JAPANESE_CHARSET, false);
      process = Runtime.getRuntime().exec("native2ascii -encoding EUC_JP " + outFile.getAbsolutePath() + " " + outFile.getAbsolutePath() + "_ascii");
            
      process.waitFor();
    } else {
      HPropertiesUtils.writePropertiesToFile(prop, outFile, HLocaleUtils.SIMPLIFIED_CHINESE_CHARSET, false);
      process = Runtime.getRuntime().exec("native2ascii -encoding EUC_CN " + outFile.getAbsolutePath() + " " + outFile.getAbsolutePath() + "_ascii");
            
      process.waitFor();
    }
  }
  
  /**
   * Generates a csv file from a uProp, enProp and a diff Property file.
   * If isEnglishOnly is true, it only outputs entries where the translated value equals the English value or is pure ASCII.
   * Otherwise it only outputs entries contained in diffProp (if given); if isCJKOnly is true, the translated value must also
   * differ from the English value and contain CJK text.
   */
  public static void generateCSV(File enPropFile, File uPropFile, File csvFile, Properties diffProp, boolean isCJKOnly, boolean isEnglishOnly) throws IOException
  {
    // These three bytes are the UTF-8 byte order mark, which lets spreadsheet programs detect the
    // encoding before the UTF-8 writer adds the rows.
    OutputStream os = new FileOutputStream(csvFile);
    os.write(0xef);
    os.write(0xbb);
    os.write(0xbf);
    // The writer wraps the same stream right after the mark, so the mark stays first and every row
    // follows it in UTF-8.
    PrintWriter w = new PrintWriter(new OutputStreamWriter(os, "UTF8"));

    Properties uProp = HPropertiesUtils.loadProperties(uPropFile);
    Properties enProp = HPropertiesUtils.loadProperties(enPropFile);

    Enumeration keys = uProp.keys();
    while (keys.hasMoreElements()) {
      String uKey = (String)keys.nextElement();
      String uValue = (String)uProp.get(uKey);
      
      String enValue = (String)enProp.get(uKey);
      // Keys that the English file doesn't have are skipped in every mode, because each row needs
      // an English value.
      if (enValue == null) continue;
      
      if (isEnglishOnly) {        
        // English-only mode ignores diffProp and isCJKOnly. It lists keys whose translation equals
        // English or is pure ASCII, as key,"English".
        if (enValue.equals(uValue) || Strings.isPureASCII(uValue)) {
          w.write(uKey + ",\"" + enValue + "\"");
          w.println();
        }
      } else if (!(isCJKOnly && enValue.equals(uValue))
            && ((diffProp == null) || diffProp.containsKey(uKey))) {
        // Reached only when CJK-only is off or the value differs from English, and when the key is
        // in diffProp or no diffProp is given. CJK-only mode then also drops values that contain
        // no CJK text.
        if (isCJKOnly && !HLocaleUtils.isStringCJK(uValue)) continue; 
        
        // Row format: key,"English","translated", for example save,"Save","保存". Rows follow
        // Hashtable order, not key order.
        w.write(uKey + ",\"" + enValue + "\",\"" + uValue + "\"");
        w.println();
      }
    }
    
    // Closing the PrintWriter also closes the file stream under it. Until this flush, rows may
    // still sit in the writer's buffer.
    w.flush();
    w.close();
  }
  
  /**
   * Writes the properties as key=value lines to a UTF-8 text file.
   */
  public static void generateText(File uPropFile, File txtFile) throws IOException
  {
    // Writes the same UTF-8 byte order mark as generateCSV, then one raw key=value line per entry.
    // Values are not escaped, so the output is plain text rather than properties syntax.
    OutputStream os = new FileOutputStream(txtFile);
    os.write(0xef);
    os.write(0xbb);
    os.write(0xbf);
    PrintWriter w = new PrintWriter(new OutputStreamWriter(os, "UTF8"));

    Properties uProp = HPropertiesUtils.loadProperties(uPropFile);

    Enumeration keys = uProp.keys();
    while (keys.hasMoreElements()) {
      String uKey = (String)keys.nextElement();
      String uValue = (String)uProp.get(uKey);
      
      // Values come straight from the loaded Properties, so any escapes in the input file have
      // already been decoded by the loader before they are written here.
      w.write(uKey + "=" + uValue);
      w.println();
    }
    
    w.flush();
    w.close();
  }
  
  /**
   * Tests a sequence against the Java identifier rules: "_a1" gives true, while "9ab", "a-b" and
   * "" give false. A null argument throws at seq.length().
   */
  public static boolean isIdentifier(CharSequence seq) 
  { 
    int len = seq.length(); 
      
    if (len == 0) { 
      return false;
    } 
          
    // Only the first character uses the stricter start rule. A digit may appear later in an
    // identifier but not first.
    if (!Character.isJavaIdentifierStart(seq.charAt(0))) { 
      return false;
    } 
        
    for (int i = 1; i < len; i++) { 
      if (!Character.isJavaIdentifierPart(seq.charAt(i))) { 
        return false;
      }
    }
    
    return true; 
  } 
  
  /**
   * This verifies that all resource entries match the enum file they are referring to.  For example, joe.java shouldn't
   * be referring to bob.whatever, it should be referring to joe.whatever all time.
   */
  public static void validateAllResources(File rootDir)  {
    // Prints each resource reference whose line doesn't mention the enclosing file's base name.
    // Nothing is written; results go to HSystem.out and any exception is only logged.
    try {
      ArrayList<File> ret_files = new ArrayList<File>();
      
      HFileUtils.getFiles(rootDir, ".java", true, ret_files);
      
      for (File file : ret_files) {
        String fileSource = HFileUtils.readFileToString(file);
        // Files that mention none of the three resource class names are skipped without further
        // scanning.
        if (fileSource.contains("PAResource") ||
            fileSource.contains("RDIResource") ||
            fileSource.contains("FrankResource")) {
          // For example, Foo.java gives "Foo", and every reference line in that file is expected
          // to contain "Foo".
          String enumPrefix = HFileUtils.removeExtension(file.getName());
          
          String copy = new String(fileSource);
          int index;
          
          while ((index = copy.indexOf("PAResource")) != -1) {
            // The line runs from the match to the next newline. A match with no newline after it
            // ends the scan for this marker.
            int newLineIndex = copy.substring(index).indexOf("\n");
            
            if (newLineIndex == -1) {
              break;
            }
            
            // A line is reported only when it is longer than 20 characters and lacks the prefix.
            // For PAResource the whole check is skipped while the text not yet consumed still
            // contains "PACommandNames".
            if (!copy.substring(index, index + newLineIndex).contains(enumPrefix) &&
                (copy.contains("PACommandNames") == false) &&
                (newLineIndex > 20 )) {
              HSystem.out(enumPrefix + " <> " + copy.substring(index, index + newLineIndex));
            }
            // The scan jumps 20 characters past the match, which moves beyond the marker so
            // indexOf can't find the same occurrence again.
            copy = copy.substring(index + 20);
          }
          
          // Each marker is scanned over a fresh copy of the full source, so the earlier loop's
          // trimming doesn't hide matches from this one.
          copy = new String(fileSource);
          while ((index = copy.indexOf("RDIResource")) != -1) {
            int newLineIndex = copy.substring(index).indexOf("\n");
            
            if (newLineIndex == -1) {
              break;
            }
            
            if (!copy.substring(index, index + newLineIndex).contains(enumPrefix) &&
                (newLineIndex > 20)) {
              HSystem.out(enumPrefix + " <> " + copy.substring(index, index + newLineIndex));
            }
            copy = copy.substring(index + 20);
          }
         
          copy = new String(fileSource);
          while ((index = copy.indexOf("FrankResource")) != -1) {
            int newLineIndex = copy.substring(index).indexOf("\n");
            
            if (newLineIndex == -1) {
              break;
            }
            
            if (!copy.substring(index, index + newLineIndex).contains(enumPrefix) &&
                (newLineIndex > 20)) {
              HSystem.out(enumPrefix + " <> " + copy.substring(index, index + newLineIndex));
            }
            copy = copy.substring(index + 20);
          }
        }
      }
    } catch (Exception e) {
      HSystem.debug(e);
    }
  }
  
  
  /**
   * This command walks through the tips file and dumps the tips that are the non-english version.  This is necessary to validate 
   * the translated version.  Pipe this out to a file.
   */
  public static void dumpNonEnglishToolTips(File propertiesFile)  {
    try {
      // Output goes to standard output in UTF-8, so the result can be piped into a file without
      // losing non-ASCII text.
      OutputStreamWriter outStream = new OutputStreamWriter(System.out, "UTF8");
      Writer out = outStream;
      
      Properties properties = HPropertiesUtils.loadProperties(propertiesFile);
      ArrayList al = new ArrayList(properties.keySet());
      
      String key, value;
      // Keys are sorted so the dump is in a stable, diffable order instead of Hashtable order.
      Collections.sort(al);
      
      Iterator it = al.iterator();
      while (it.hasNext()) {
        key = (String)it.next();
        value = (String)properties.get(key);
        // Blank values, values containing "MISSING", and values that are only an "<html>" tag are
        // skipped before the language test.
        if (Strings.isValid(value) &&
            !value.contains("MISSING") &&
            !value.trim().toLowerCase().equals("<html>")) {
          // Keeps only values that do not read as English. dumpEnglishToolTips applies the same
          // filters with this single test reversed.
          if (!Strings.isStringEnglishLanguage(value)) {
            out.write(key + "=" + value);
            out.write('\n');
            out.flush();
          }
        }
      }
      out.close();
    } catch (Exception e) {
      HSystem.out(e);
    }
  }

  /**
   * This command walks through the tips file and dumps the tips that look like English.  Pipe this out to a file.
   */
  public static void dumpEnglishToolTips(File propertiesFile) 
  {
    try {
      OutputStreamWriter outStream = new OutputStreamWriter(System.out, "UTF8");
      
      Writer out = outStream;
      
      Properties properties = HPropertiesUtils.loadProperties(propertiesFile);
      ArrayList al = new ArrayList(properties.keySet());
      
      String key, value;
      Collections.sort(al);
      
      Iterator it = al.iterator();
      while (it.hasNext()) {
        key = (String)it.next();
        value = (String)properties.get(key);
        if (Strings.isValid(value) &&
            !value.contains("MISSING") &&
            !value.trim().toLowerCase().equals("<html>")) {
          // The inverse of dumpNonEnglishToolTips: after the same filters, only values that read
          // as English are printed, which shows keys still awaiting translation.
          if (Strings.isStringEnglishLanguage(value)) {
            out.write(key + "=" + value);
            out.write('\n');
            out.flush();
          }
        }
      }
      out.close();
    } catch (Exception e) {
      HSystem.out(e);
    }
  }

  /**
   * This command walks through the java files under rootDir and dumps the resources that aren't used.
   */
  public static void dumpUnusedResources(File rootDir, HResource[] resources) throws IOException 
  {
    // A resource counts as used when its enum name appears as text in any scanned source file. A
    // name contained inside a longer name, such as A.FOO inside A.FOO_BAR, also counts as used.
    ArrayList<File> ret_files = new ArrayList<File>();

    HFileUtils.getFiles(rootDir, ".java", true, ret_files);

    ArrayList<HResource> foundResources = new ArrayList<HResource>(2000);
    for (File file : ret_files) {
      // Skip resource files
      if (file.getName().contains("Resource")) continue;
      
      // Reaching this line means the file name doesn't contain "Resource", so a definition file
      // cannot mark its own resources as used.
      String fileSource = HFileUtils.readFileToString(file);

      for (HResource resource : resources) {
        String enumName = resource.getEnumName();
        // The contains check on the list keeps each resource there once; a resource already found
        // in an earlier file is not added again.
        if (fileSource.contains(enumName) && !foundResources.contains(resource)) {
          foundResources.add(resource);
        }
      }
    }

    // Prints unused enum names in the order of the given array.
    for (HResource resource : resources) {
      if (!foundResources.contains(resource)) {
        HSystem.out(resource.getEnumName());
      }
    }
  }

  /**
   * This command walks through the java files under rootDir and dumps the resources that are used.
   */
  public static void dumpUsedResources(File rootDir, HResource[] resources) throws IOException 
  {
    ArrayList<File> ret_files = new ArrayList<File>();

    HFileUtils.getFiles(rootDir, ".java", true, ret_files);

    ArrayList<HResource> foundResources = new ArrayList<HResource>(2000);
    for (File file : ret_files) {
      // Skip resource files
      if (file.getName().contains("Resource")) continue;
      
      String fileSource = HFileUtils.readFileToString(file);

      for (HResource resource : resources) {
        String enumName = resource.getEnumName();
        if (fileSource.contains(enumName) && !foundResources.contains(resource)) {
          foundResources.add(resource);
        }
      }
    }

    for (HResource resource : resources) {
      if (foundResources.contains(resource)) {
        String enumName = resource.getEnumName();
        // Cuts the enum name at its first dot. For example, a name X.FOO with key "foo" prints
        // FOO("foo"), which is an enum constant declaration line. A name with no dot is printed
        // whole, since indexOf returns -1 and the substring starts at 0.
        int index = enumName.indexOf(".");
        HSystem.out(enumName.substring(index + 1) + "(\"" + resource.getKey() + "\"),");
      }
    }
  }

  /**
   * This command looks for the old resource enum names in the files in the following directories
   * 
   * ui/...
   * regression/gui/robot
   * 
   * and renames them to match the new naming convention.
   */
  public static void updateResourceNames(boolean isCode, boolean isRobot) {
    // Splits references to three wide resource classes into narrower ones. Code mode chooses the
    // target by the source file's first letter, and robot mode chooses it by the first letter of
    // each referenced resource name.
    ArrayList<File> javaFiles = null;
    ArrayList<File> robotFiles = null;
    
    try {
      javaFiles = HFileUtils.getAllFiles(new File("C:/cygwin/home/devuser/w7/HEAD/src/products/planAhead/ui"), ".java");
      robotFiles = HFileUtils.getAllFiles(new File("C:/cygwin/home/devuser/w7/HEAD/regression/gui/robot"), ".java");

      // Files are read with the default charset, but writeStringToFile is called without one, so
      // both sides must agree for non-ASCII sources to survive the rewrite.
      Charset charset = HUtils.getDefaultCharset();
      
      if (isCode) {
        for (File javaFile : javaFiles) {
          String javaStr = HFileUtils.readFileToString(javaFile, charset);
          
          // The first letter of the file name, not of any resource, decides the new class. Every
          // occurrence of the old class name in that file is renamed to the same target.
          String firstChar = Character.toString(javaFile.getName().charAt(0));
          // Lowercase or non-letter first characters reach the default case, and such files are
          // left untouched.
          switch (firstChar) {
            case "A" :
            case "B" :
            case "C" :
            case "D" :
              if (javaStr.contains("PAResourceAtoH")) {
                javaStr = Strings.replaceString(javaStr, "PAResourceAtoH", "PAResourceAtoD");
                
                HFileUtils.writeStringToFile(javaStr, javaFile);
              }
              break;
              
            case "E" :
            case "F" :
            case "G" :
            case "H" :
              if (javaStr.contains("PAResourceAtoH")) {
                javaStr = Strings.replaceString(javaStr, "PAResourceAtoH", "PAResourceEtoH");
                
                HFileUtils.writeStringToFile(javaStr, javaFile);
              }
              break;
              
            case "I" :
            case "J" :
            case "K" :
            case "L" :
            case "M" :
            case "N" :
              if (javaStr.contains("PAResourceItoP")) {
                javaStr = Strings.replaceString(javaStr, "PAResourceItoP", "PAResourceItoN");
                
                HFileUtils.writeStringToFile(javaStr, javaFile);
              }
              break;
                
            case "O" :
            case "P" :
              if (javaStr.contains("PAResourceItoP")) {
                javaStr = Strings.replaceString(javaStr, "PAResourceItoP", "PAResourceOtoP");
                
                HFileUtils.writeStringToFile(javaStr, javaFile);
              }
              break;
              
            case "Q" :
            case "R" :
            case "S" :
              if (javaStr.contains("PAResourceQtoZ")) {
                javaStr = Strings.replaceString(javaStr, "PAResourceQtoZ", "PAResourceQtoS");
                
                HFileUtils.writeStringToFile(javaStr, javaFile);
              }
              break;
    
            case "T" :
            case "U" :
            case "V" :
            case "W" :
            case "X" :
            case "Y" :
            case "Z" :
              if (javaStr.contains("PAResourceQtoZ")) {
                javaStr = Strings.replaceString(javaStr, "PAResourceQtoZ", "PAResourceTtoZ");
                
                HFileUtils.writeStringToFile(javaStr, javaFile);
              }
              break;
              
            default :
              break;
          }
        }
        HSystem.out("Code Done");
      }
      
      if (isRobot) {
        for (File robotFile : robotFiles) {
          String javaStr = HFileUtils.readFileToString(robotFile, charset);
          
          int idx;
          int from = 0;
          // Each pass rewrites every occurrence of the found reference, so the loop ends once no
          // old prefix remains after the search position; a reference whose name starts outside
          // the listed letters is never rewritten, so the search resumes after it.
          while ((idx = javaStr.indexOf("PAResourceAtoH", from)) != -1) {
            // Moves the index past the class name and its dot, so it points at the first character
            // of the resource name.
            idx += "PAResourceAtoH.".length();
            from = idx;
            
            String firstChar = Character.toString(javaStr.charAt(idx));
            // The resource name runs up to the next comma. If no comma follows, indexOf gives -1,
            // substring throws, and the outer catch ends the whole command.
            int commaIdx = javaStr.substring(idx).indexOf(",");
            String resourceName = javaStr.substring(idx, idx + commaIdx); 
            
            // For example, "PAResourceAtoH.Foo," gives the name "Foo" and the first letter F, so
            // every "PAResourceAtoH.Foo" in the file becomes "PAResourceEtoH.Foo".
            switch (firstChar) {
              case "A" :
              case "B" :
              case "C" :
              case "D" :
                javaStr = Strings.replaceString(javaStr, "PAResourceAtoH." + resourceName, "PAResourceAtoD." + resourceName);
                
                break;
                
              case "E" :
              case "F" :
              case "G" :
              case "H" :
                javaStr = Strings.replaceString(javaStr, "PAResourceAtoH." + resourceName, "PAResourceEtoH." + resourceName);
                
                break;
                
              default :
                break;
            }
          }
          
          from = 0;
          // The same scan repeats for the next wide class, starting again from the beginning of
          // the text that the earlier passes have already rewritten.
          while ((idx = javaStr.indexOf("PAResourceItoP", from)) != -1) {
            idx += "PAResourceItoP.".length();
            from = idx;
            
            String firstChar = Character.toString(javaStr.charAt(idx));

            int commaIdx = javaStr.substring(idx).indexOf(",");
            String resourceName = javaStr.substring(idx, idx + commaIdx);
            
            switch (firstChar) {
              case "I" :
              case "J" :
              case "K" :
              case "L" :
              case "M" :
              case "N" :
                javaStr = Strings.replaceString(javaStr, "PAResourceItoP." + resourceName, "PAResourceItoN." + resourceName);
                
                break;
                  
              case "O" :
              case "P" :
                javaStr = Strings.replaceString(javaStr, "PAResourceItoP." + resourceName, "PAResourceOtoP." + resourceName);
                
                break;
                
              default :
                break;
            }
          }
          
          from = 0;
          while ((idx = javaStr.indexOf("PAResourceQtoZ", from)) != -1) {
            idx += "PAResourceQtoZ.".length();
            from = idx;
            
            String firstChar = Character.toString(javaStr.charAt(idx));
            
            int commaIdx = javaStr.substring(idx).indexOf(",");
            String resourceName = javaStr.substring(idx, idx + commaIdx);

            switch (firstChar) {
              case "Q" :
              case "R" :
              case "S" :
                javaStr = Strings.replaceString(javaStr, "PAResourceQtoZ." + resourceName, "PAResourceQtoS." + resourceName);
                
                break;
      
              case "T" :
              case "U" :
              case "V" :
              case "W" :
              case "X" :
              case "Y" :
              case "Z" :
                javaStr = Strings.replaceString(javaStr, "PAResourceQtoZ." + resourceName, "PAResourceTtoZ." + resourceName);
                
                break;
                
              default :
                break;
            }
          }
          
          // Every robot file is written back even if none of its references changed.
          HFileUtils.writeStringToFile(javaStr, robotFile);
        }
        HSystem.out("Robot Done");
      }
    } catch (Exception e) {
      HSystem.debug(e);
    }
  }
  
  /**
   * This deletes keys from properties that don't require translation.  This can be run to cleanup a properties file used during 
   * the translation process.
   */
  public static void deletePropertiesThatDontRequireTranslation(File propertiesFile) throws IOException {
    // Removal works in two passes. The first collects candidate keys by exact match, suffix,
    // prefix or substring. The second drops any candidate protected by ms_keysNotToRemove or by
    // "to_list" or "from_list".
    Properties properties = HPropertiesUtils.loadProperties(propertiesFile);
    
    ArrayList<String> keysToRemove = new ArrayList<String>(500);
    boolean found;
    
    for (Object k : properties.keySet()) {
      String key = (String)k;
      found = false;
      
      // The rule groups are tried in order, and the first match adds the key once and skips the
      // rest, so no key is listed twice.
      for (String equalsKey : ms_keysToRemoveEquals) {
        if (key.equals(equalsKey)) {
          keysToRemove.add(key);
          found =  true;
          break;
        }
      }
      
      if (found) continue;
      
      for (String endsWithKey : ms_keysToRemoveEndsWith) {
        if (key.endsWith(endsWithKey)) {
          keysToRemove.add(key);
          found =  true;
          break;
        }
      }

      if (found) continue;
      
      for (String startsWithKey : ms_keysToRemoveStartsWith) {
        if (key.startsWith(startsWithKey)) {
          keysToRemove.add(key);
          found = true;
          break;
        }
      }

      if (found) continue;
      
      for (String containsKey : ms_keysToRemoveContains) {
        if (key.contains(containsKey)) {
          keysToRemove.add(key);
          found =  true;
          break;
        }
      }
    }
    
    HSystem.out("REMOVING KEYS: ");
    HSystem.out("");
    
    // Removal happens here, outside the keySet iteration, so the key set is not changed while it
    // is being iterated.
    for (String key : keysToRemove) {
      found = false;
      
      for (String keyNotToRemove : ms_keysNotToRemove) {
        if (key.endsWith(keyNotToRemove)) {
          found = true;
          break;
        }
      }

      // For example, "move_to_list" ends with "_list" but contains "to_list", so it is kept;
      // "results_table" matches no exception, so it is printed and removed.
      if (!found && !key.contains("to_list") && !key.contains("from_list")) {
        HSystem.out(key);
        properties.remove(key);
      }
    }

    // The file is overwritten in place with the remaining entries.
    HPropertiesUtils.writePropertiesToFile(null, properties, propertiesFile);
  }
  
  /**
   * Deletes keys from the properties file based on the input file keysToDeleteFile
   */
  public static void deleteKeys(File propertiesFile, File keysToDeleteFile) {
    try {
      Properties properties = HPropertiesUtils.loadProperties(propertiesFile);
      
      // Each line of the input file is used as one exact key; lines that match no key have no
      // effect.
      List<String> keysToDelete = HFileUtils.readAllLines(keysToDeleteFile);
      
      for (String key : keysToDelete) {
        properties.remove(key);
      }
      
      HPropertiesUtils.writePropertiesToFile(null, properties, propertiesFile);
    } catch (Exception e) {
      HSystem.debug(e);
    }    
  }
  
  /**
   * This method is used to create resource keys and enums for the source tree selected by the current mode.
   */
  public static void generateResourceKeysAndEnumsForKreymer(boolean isSharedUI) {    
    // Earlier output files are deleted first so the generator starts from empty files.
    HFileUtils.deleteFile("/home/devuser/Desktop/pa.properties");
    HFileUtils.deleteFile("/home/devuser/Desktop/enums.txt");
    
    // Shared UI takes priority over the mode checks. Each branch passes its own source root, key
    // prefix and properties file, while all branches write the same enum output file.
    if (isSharedUI) {
      HResourceGenerator.generateResourceKeysAndEnums(new File("/proj/xsjhdstaff4/devuser/work1/HEAD/src/shared/ui"), "rdi",
                                                      new File("/home/devuser/Desktop/pa.properties"), new File("/home/devuser/Desktop/enums.txt"), isSharedUI);
    } else if (HSystem.isFrankMode()) {
      HResourceGenerator.generateResourceKeysAndEnums(new File("/proj/xsjhdstaff4/devuser/work1/HEAD/src/products/planAhead/ui/frank"), "va",
                                                      new File("/home/devuser/Desktop/va.properties"), new File("/home/devuser/Desktop/enums.txt"), isSharedUI);
    } else if (HSystem.isPdmMode()) {
      HResourceGenerator.generateResourceKeysAndEnums(new File("/proj/xsjhdstaff4/devuser/work1/HEAD/src/products/planAhead/ui/pdm"), "pdm",
                                                      new File("/home/devuser/Desktop/pdm.properties"), new File("/home/devuser/Desktop/enums.txt"), isSharedUI);
    } else {
      HResourceGenerator.generateResourceKeysAndEnums(new File("/proj/xsjhdstaff4/devuser/work1/HEAD/src/products/planAhead/ui"), "pa",
                                                      new File("/home/devuser/Desktop/pa.properties"), new File("/home/devuser/Desktop/enums.txt"), isSharedUI);
    }
  }
  
  /**
   * This command is used to validate all your resources.  This runs the same steps as above minus the generate step.
   */
  public static void validateAllResourcesForKreymer(boolean isSharedUI) {    
    // Runs validateAllResources on the source root that matches the same shared-UI choice as the
    // generator command above.
    if (isSharedUI) {
      HResourceGeneratorUtils.validateAllResources(new File("/proj/xsjhdstaff4/devuser/work1/HEAD/src/shared/ui"));
    } else {
      HResourceGeneratorUtils.validateAllResources(new File("/proj/xsjhdstaff4/devuser/work1/HEAD/src/products/planAhead/ui"));
    }
  }

  /**
   * Generates a diff file between the new and old properties files.
   */  
  public static void generateDiffForKreymer() {
    try {
      // Uses the three-file diff, which logs its own failures, so this catch only sees errors
      // raised while building the arguments.
      HResourceGeneratorUtils.diffPropertiesFiles(new File("/home/devuser/pa.properties"), 
                                                  new File("/home/devuser/pa_old.properties"), 
                                                  new File("/home/devuser/diff.txt"));
    } catch (Exception e) {
      HSystem.debug(e);
    }
  }
}
