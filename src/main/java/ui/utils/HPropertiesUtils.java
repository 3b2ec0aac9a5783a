/*
 * Reads properties files into Properties and writes them back as "key=value" lines with its own
 * escaping, so that a charset other than ISO-8859-1 can be used both ways. Loading without a
 * charset, and the writers without one, use ISO-8859-1, the charset of the properties format, so
 * such files read back the same. Every writer goes through write, which takes the keys, sorts them
 * if asked and passes each key and value through escape.
 */
package ui.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/**
 * Reading and writing properties files (in a charset; sorted by key if asked).
 */
public class HPropertiesUtils {

    public static Properties loadProperties(File f) throws IOException {
        // ISO-8859-1 matches what writePropertiesToFile uses when it is given no charset, so a
        // file written by one is read back unchanged by the other.
        return loadProperties(f, StandardCharsets.ISO_8859_1);
    }

    /** The file's properties. */
    public static Properties loadProperties(File f, Charset charset) throws IOException {
        Properties p = new Properties();
        // Both streams close when the block ends, also when load throws; the IOException then goes
        // to the caller and no Properties is returned.
        try (InputStream in = Files.newInputStream(f.toPath()); InputStreamReader r = new InputStreamReader(in, charset)) {
            p.load(r);
        }
        return p;
    }

    /** The file's properties added to (and overriding) the defaults. */
    public static Properties loadProperties(File f, Properties defaults) throws IOException {
        Properties p = new Properties();
        // The defaults are copied in first and the file's entries put over them, so a key in both
        // keeps the file's value: defaults a=1, b=2 and a file with b=3 give a=1, b=3.
        if (defaults != null) {
            p.putAll(defaults);
        }
        p.putAll(loadProperties(f));
        return p;
    }

    public static boolean writePropertiesToFile(Properties p, File f, boolean sorted) {
        return writePropertiesToFile(p, f, StandardCharsets.ISO_8859_1, sorted);
    }

    /** Writes "key=value" lines in the charset (keys sorted if asked); false if it fails. */
    public static boolean writePropertiesToFile(Properties p, File f, Charset charset, boolean sorted) {
        return write(null, p, f, charset, sorted);
    }

    /** Writes the properties (sorted) under the comment, if any. */
    public static boolean writePropertiesToFile(String comment, Properties p, File f) {
        return write(comment, p, f, StandardCharsets.ISO_8859_1, true);
    }

    private static boolean write(String comment, Properties p, File f, Charset charset, boolean sorted) {
        // stringPropertyNames holds only entries whose key and value are both strings; without
        // sorting the lines come in the set's order, which is unspecified.
        List<String> keys = new ArrayList<String>(p.stringPropertyNames());
        if (sorted) {
            Collections.sort(keys);
        }
        CharsetEncoder encoder = charset.newEncoder();
        try (Writer w = new OutputStreamWriter(Files.newOutputStream(f.toPath()), charset)) {
            if (Strings.isValid(comment)) {
                // The comment is written as it is after "# ", without escaping.
                w.write("# " + comment + System.lineSeparator());
            }
            for (String k : keys) {
                w.write(escape(k, true, encoder) + "=" + escape(p.getProperty(k), false, encoder) + System.lineSeparator());
            }
            return true;
        } catch (IOException e) {
            HSystem.log("Cannot write " + f.getAbsolutePath() + ": " + e);
            return false;
        }
    }

    private static String escape(String s, boolean isKey, CharsetEncoder encoder) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
            case '\\':
                sb.append("\\\\");
                break;
            case '\n':
                sb.append("\\n");
                break;
            case '\r':
                sb.append("\\r");
                break;
            case '\t':
                sb.append("\\t");
                break;
            // These characters separate a key from its value or start a comment line in the
            // properties format, so they are escaped to stay literal.
            case '=':
            case ':':
            case '#':
            case '!':
                sb.append('\\').append(c);
                break;
            case ' ':
                // In a key every space is escaped because an unescaped space ends the key; in a
                // value only a leading space is, since loading drops whitespace before a value: "
                // a b" is written as "\ a b".
                sb.append((isKey || i == 0) ? "\\ " : " ");
                break;
            default:
                if (!encoder.canEncode(c)) {
                    sb.append(String.format("\\u%04X", (int) c));
                } else {
                    sb.append(c);
                }
            }
        }
        return sb.toString();
    }
}
