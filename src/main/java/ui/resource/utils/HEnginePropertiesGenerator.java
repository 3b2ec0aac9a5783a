/*
 * Appends localization properties for engine commands and their arguments to a locale properties
 * file. All of the work happens in the constructor. First it scans the xpflows directory for flow
 * files named letters, then digits, then "x.cxx", and keeps the newest file for each letter
 * prefix. Then it opens the target file in append mode and reads the base flow-step file followed
 * by each chosen file. Each source file is read line by line: the first gui-localize-command
 * comment sets a key prefix, and each later gui-localize-argument comment, together with its
 * description, becomes a "key=text" line. The shared PrintWriter must be opened before any source
 * file is read, or nothing is written.
 */
package ui.resource.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ui.data.PAEnvUtils;
import ui.utils.Strings;
import ui.utils.codecoverage.ExcludeGeneratedClassFromCoverage;

/**
 * Generates engine localization properties from the base HAXPFlowStep file
 * and the newest flow step file of each flow in the xpflows directory, and
 * appends them to the locale properties file.
 */
@ExcludeGeneratedClassFromCoverage(exclusionType="Utils")
public class HEnginePropertiesGenerator {

    /**
     * Every generated key begins with this prefix, followed by the command name and a dot.
     */
    public static final String ENGINE_PREFIX = "pa.engine.";
    /**
     * Together with the suffix, this forms the default target name "pa.properties" inside the
     * locale directory.
     */
    private static final String RESOURCE_FILE_NAME_PREFIX = "pa";
    private static final String RESOURCE_FILE_NAME_SUFFIX = ".properties";
    private static final String DOT = ".";
    private static final String EQUAL = "=";
    private static final String NEW_LINE = "\n";

    /**
     * These paths start with a slash because they are appended directly to the install root
     * string.
     */
    private static final String RESOURCE_DIR_NAME =  "/src/doc/locale/";
    private static final String BASE_FILE = "/src/shared/runs/base/xperiment/HAXPFlowStep.cxx";
    private static final String HAXF_DIR = "/src/shared/runs/vivado/xpflows/";
    // Comment lines to look for
    private static final String COMMENT_COMMAND = "// gui-localize-command: ";
    /**
     * An argument line holds either the name alone, with the description on the next line, or the
     * name followed by the text in angle brackets.
     */
    private static final String COMMENT_ARGUMENT = "// gui-localize-argument: ";

    /**
     * This maps each flow-name prefix to the year digits of its chosen file, stored as written
     * (e.g. 19 or 2019). It is kept in step with m_mapFiles, which holds the chosen file for the
     * same prefix.
     */
    private Map<String, Integer> m_mapName;
    private Map<String, File> m_mapFiles;
    private String m_haxfDir;
    private String m_localeDir;
    private File m_localeFile;

    /**
     * These patterns are compiled once in _init, before any file is read.
     */
    private Pattern m_pCommand;
    private Pattern m_pttnArgument;
    private Pattern m_pttnArgument2;
    private Pattern m_pttnDescription;
    private Pattern m_pttnDescription1;
    private Pattern m_pttnDescription2;

    /**
     * This writer is opened and closed by _generateLocaleFile; while it is null, _generateLocales
     * writes nothing.
     */
    private PrintWriter m_pw;

    /**
     * Default Constructor.
     */
    public HEnginePropertiesGenerator() {
        _init();
    }

    /**
     * Constructor.
     * 
     * @param localeFile the file to which to write the generated data.
     */
    public HEnginePropertiesGenerator(File localeFile) {
        // The target file must be set before _init runs, because _init generates the output right
        // away.
        m_localeFile = localeFile;
        _init();
    }

    private void _init() {
        PAEnvUtils env = PAEnvUtils.sharedInstance();
        m_mapName = new HashMap<String, Integer>();
        m_mapFiles = new HashMap<String, File>();
        m_haxfDir = env.getInstallRoot() + HAXF_DIR;
        m_localeDir = env.getInstallRoot() + RESOURCE_DIR_NAME;

        // Group 1 captures everything after the marker, which becomes the command part of the key.
        m_pCommand = Pattern.compile("\\s*" + COMMENT_COMMAND + "(.*)");
        m_pttnArgument = Pattern.compile("\\s*" + COMMENT_ARGUMENT + "(.*)");
        // For "// gui-localize-argument: effort <Effort level>", group 1 is "effort " (trimmed
        // later) and group 2 is "Effort level".
        m_pttnArgument2 = Pattern.compile("\\s*" + COMMENT_ARGUMENT + "(.*)\\s*\\<\\s*(.*)\\s*\\>.*");
        // This matches a setDescription call that opens and closes on one line, ending with ")"
        // and ";".
        m_pttnDescription = Pattern.compile(".*->(\\s*)setDescription(\\s*)\\((.*)\\)(\\s*;)");
        // This matches the first line of a setDescription call that continues onto the next line;
        // pattern 283 matches the line that closes it.
        m_pttnDescription1 = Pattern.compile(".*->(\\s*)setDescription(\\s*)\\((.*)");
        m_pttnDescription2 = Pattern.compile("(\\s*)(.*)\\)(\\s*;)");

        File fDir = new File(m_haxfDir);
        File[] files = null;
        if ((fDir.exists()) && (fDir.isDirectory())) {
            // Keeps the file with the newest year for each flow name prefix
            files = fDir.listFiles(new FileFilter() {
                public boolean accept(File file) {
                    if (!file.isFile()) {
                        return false;
                    }
                    // For "impl2019x.cxx", group 1 is "impl" and group 2 is "2019".
                    Pattern p = Pattern.compile("([a-zA-Z]+)(\\d+)x.cxx");
                    String name = file.getName();
                    Matcher m = p.matcher(name);
                    if (m.matches()) {
                       String prefix = m.group(1);
                       String num = m.group(2);
                       int year = Integer.parseInt(num);
                       int len = num.length();
                       // Years with fewer than four digits are treated as 20xx, so "19" compares
                       // as 2019 and "2019" stays 2019.
                       int y0 = (len < 4 ? year + 2000 : year);
                       Integer value = m_mapName.get(prefix);

                       if (value == null) {
                           m_mapName.put(prefix, year);
                           m_mapFiles.put(prefix, file);
                       } else {
                           // The stored value is the raw number, so it is normalized again here,
                           // e.g. a stored 19 becomes 2019 before the comparison.
                           int y1 = value;
                           y1 = (y1 < 2000 ? y1 + 2000 : y1);
                           // On a tie such as impl19x.cxx against impl2019x.cxx, the four-digit
                           // name wins whatever order listFiles returns them in.
                           if (y1 == y0) {
                               if (len == 4) {
                                   m_mapName.put(prefix, year);
                                   m_mapFiles.put(prefix, file);
                               }
                           } else if (y1 < y0) {
                               m_mapName.put(prefix, year);
                               m_mapFiles.put(prefix, file);
                           }
                       }

                       // This returns true for every matching name, whether or not that file
                       // replaced the current choice.
                       return true;
                    }
                    return false;
                }
            });
        }
        // This holds one file per prefix. HashMap iteration order is unspecified, so the order of
        // the appended lines can vary between runs.
        files = new File[m_mapFiles.size()];
        int idx = 0;
        for (String key : m_mapFiles.keySet()) {
            files[idx++] = m_mapFiles.get(key);
        }
        // Generation runs inside construction, so creating an instance writes to the target file.
        _generateLocaleFile(files);
    }

    private void _generateLocales(File f) {
        BufferedReader br = null;
        String sPrefix0 = "";
        boolean bDoneCommand = false;

        // A missing base file, a missing flow file or an unopened writer makes this method return
        // without writing anything.
        if ((f == null) || (m_pw == null) || (!f.isFile())) {
            return;
        }

        try {
            String line;

            br = new BufferedReader(new FileReader(f));
            while ((line = br.readLine()) != null) {
                // Until the first command comment is found, every line is skipped, including
                // argument lines. After that, later command comments are not matched again.
                if (!bDoneCommand) {
                    Matcher mCommand = m_pCommand.matcher(line);
                    if (mCommand.matches()) {
                        // For the command "synth_design", the prefix becomes
                        // "pa.engine.synth_design.".
                        sPrefix0 = ENGINE_PREFIX + mCommand.group(1) + DOT;
                        bDoneCommand = true;
                    }
                    continue;
                }
                Matcher mArgument = m_pttnArgument.matcher(line);
                Matcher mArgument2 = m_pttnArgument2.matcher(line);
                // Any line matching the angle-bracket pattern also matches the plain argument
                // pattern, so the bracket form is checked first inside it.
                if (mArgument.matches()) {
                    if (mArgument2.matches()) {
                        String sPrefix1 = mArgument2.group(1).trim() + EQUAL;
                        // With the prefix above, this writes "pa.engine.synth_design.effort=Effort
                        // level".
                        m_pw.append(sPrefix0 + sPrefix1 + mArgument2.group(2) + NEW_LINE);
                        m_pw.flush();
                    } else {
                        String sPrefix1 = mArgument.group(1).trim() + EQUAL;
                        // Without brackets, the description is taken from the line that follows
                        // the argument comment.
                        line = br.readLine();
                        // When a line does not end with ");", the call spans two lines. The first
                        // quoted string from each of the two lines is joined after the "=".
                        if (!line.endsWith(");")) {
                            Matcher mDescription = m_pttnDescription1.matcher(line);
                            if (mDescription.matches()) {
                                List<String> sQ = Strings.getAllQuotedStrings(line);
                                if (sQ.size() > 0) {
                                    sPrefix1 = sPrefix1 + sQ.get(0);
                                }
                                line = br.readLine();
                                mDescription = m_pttnDescription2.matcher(line);
                                if (mDescription.matches()) {
                                    sQ = Strings.getAllQuotedStrings(line);
                                    if (sQ.size() > 0) {
                                        m_pw.append(sPrefix0 + sPrefix1 + sQ.get(0) + NEW_LINE);
                                    }
                                } else {
                                    // If the second line does not close the call, the key is
                                    // written with only the first line's text.
                                    m_pw.append(sPrefix0 + sPrefix1 + NEW_LINE);
                                }
                                m_pw.flush();
                            }
                        } else {
                            // For a single-line call, the first quoted string on the line becomes
                            // the value. If the line has no quoted string, nothing is written.
                            Matcher mDescription = m_pttnDescription.matcher(line);
                            if (mDescription.matches()) {
                                // The first quoted string on the line is used
                                // as the description
                                List<String> sQ = Strings.getAllQuotedStrings(line);
                                if (sQ.size() > 0) {
                                    m_pw.append(sPrefix0 + sPrefix1 + sQ.get(0) + NEW_LINE);
                                    m_pw.flush();
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure stops reading this file only. Lines already flushed stay in the output.
            e.printStackTrace();
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void _generateLocaleFile(File[] files) {
        // With no chosen flow files, the method returns early and even the base file is not read.
        if ((files == null) || (files.length < 1)) {
            return;
        }
        try {
            // By default, the target is the install root followed by
            // /src/doc/locale/pa.properties.
            File localeFile = (m_localeFile != null ? m_localeFile : new File(m_localeDir
                    + RESOURCE_FILE_NAME_PREFIX
                    + RESOURCE_FILE_NAME_SUFFIX));
            // Append mode keeps the existing contents, so each construction adds its lines again
            // after them.
            m_pw = new PrintWriter(new FileOutputStream(localeFile, true));

            // The base file is read first, so its entries come before those of every flow file.
            File baseFile = new File(PAEnvUtils.sharedInstance().getInstallRoot() + BASE_FILE);
            _generateLocales(baseFile);

            for (File f : files) {
                _generateLocales(f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The writer is closed even after a failure, which also flushes any lines not yet
            // written.
            if (m_pw != null) {
                m_pw.close();
            }
        }
    }
}
