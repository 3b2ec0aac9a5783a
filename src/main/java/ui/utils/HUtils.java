package ui.utils;

import com.google.common.collect.Iterators;
import com.google.common.collect.UnmodifiableIterator;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.management.ManagementFactory;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.channels.SocketChannel;
import java.nio.charset.Charset;
import java.nio.file.FileStore;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.WatchService;
import java.security.CodeSource;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.reflect.MethodUtils;

import ui.PlanAhead;
import ui.data.common.EnvUtils;
import ui.data.common.collection.StringVector;
import ui.data.common.utils;
import ui.data.device.model.DeviceInfo;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.HSwingWorker;
import ui.frmwork.LongTask;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.robot.HRobotUtils;
import ui.utils.collection.HCollectionUtils;
import ui.utils.collection.couples.Triplet;
import ui.utils.debug.HDebugUtils;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.html.HtmlUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.time.HSwingTimer;
import ui.utils.time.HTimeUtils;

public class HUtils
{ 
   /** The build number string used for local builds. */
   private static final String LOCAL_BUILD_STR = "Local";

   /** An ordered list of browsers to try on Linux. */
   private static final String[] ms_browsers = new String[] {
      "google-chrome", "firefox", "opera", "konqueror", "epiphany", "seamonkey", "galeon", "kazehakase",
      "mozilla" };
   /** The tag that precedes the process id in a file. */
   private static final String PROCESS_ID_TAG = "Process ID (PID): ";

   public static final Runtime RUNTIME = Runtime.getRuntime();

   private static HSwingWorker ms_openHtmlLauncherThread;

   /** The external editor executable (ex. "gedit"). */
   public static String CODE_EDITOR = "";
   /** The external editor arguments (ex. "[file name] +[line number]"). */
   public static String CODE_EDITOR_ARGUMENTS = "";
   public static boolean ms_isOpenWith = false;

   public static void applyEditorOptions(String editor, String editorArgsEpText) {
      CODE_EDITOR = editor;
		if (HSystem.isLinux()) {
			CODE_EDITOR_ARGUMENTS = Strings.stripQuotes(HFileUtils.getLinuxCompatiblePath(HtmlUtils
					.stripHtml(editorArgsEpText)));
		} else {
			CODE_EDITOR_ARGUMENTS = HFileUtils.getLinuxCompatiblePath(HtmlUtils.stripHtml(editorArgsEpText));
		}
   }

   //----------------------------------------------------------------------------
   /**
    * An interface for functions of two arguments.
    *
    * @param <Arg1> the type of the first argument of this functor.
    * @param <Arg2> the type of the second argument of this functor.
    * @param <Result> the return type of this functor.
    */
   public static interface BinaryFunctor<Arg1, Arg2, Result> extends Functor
   {
      /**
       * Compute the result of the functor for the given arguments.
       *
       * @param arg1 a value argument.
       * @param arg2 a value argument.
       * @return the computed result.
       */
      Result f(final Arg1 arg1, final Arg2 arg2);
   }

   //----------------------------------------------------------------------------
   /** An interface to mark all functors. */
   public static interface Functor {}

   //----------------------------------------------------------------------------
   /**
    * An interface for functions without arguments.
    *
    * @param <Result> the return type of this functor.
    */
   public static interface Generator<Result> extends Functor
   {
      /**
       * Compute the result of the functor.
       *
       * @return the computed result.
       */
      Result f();
   }

   //----------------------------------------------------------------------------
   /**
    * An interface for boolean functions of one argument.
    *
    * @param <T> the type of the argument of this functor.
    */
   public static interface Predicate<T> extends UnaryFunctor<Boolean, T>
   {
      /**
       * Compute the result of the predicate functor for the given argument.
       *
       * @param arg an argument.
       * @return the computed result.
       */
      @Override
      Boolean f(final T arg);
   }

   //----------------------------------------------------------------------------
   /**
    * An interface for functions of one argument.
    *
    * @param <Result> the return type of this functor.
    * @param <Arg> the type of the argument of this functor.
    */
   public static interface UnaryFunctor<Result, Arg> extends Functor
   {
      /**
       * Compute the result of the functor for the given argument.
       *
       * @param arg a value argument.
       * @return the computed result.
       */
      Result f(final Arg arg);
   }

   public static class HStreamGobbler implements Runnable {
      private InputStream m_is;
      private String m_type;
      public HStreamGobbler(InputStream is, String type) {
         m_is = is;
         m_type = type;
      }
      @Override
      public void run() {
         try {
            InputStreamReader isr = new InputStreamReader(m_is);
            BufferedReader br = new BufferedReader(isr);
            String line = null;
            while ( (line = br.readLine()) != null) {
               HSystem.out(String.format("%s %s", m_type, line));
            }
         } catch (IOException ioe) {
            ioe.printStackTrace();
         }
      }
   }
   
   public static class HStreamGobblerThread extends Thread {
      private InputStream m_is;
      private String m_type;
      public HStreamGobblerThread(InputStream is, String type) {
         m_is = is;
         m_type = type;
      }
      @Override
      public void run() {
         try {
            InputStreamReader isr = new InputStreamReader(m_is);
            BufferedReader br = new BufferedReader(isr);
            String line = null;
            while ( (line = br.readLine()) != null) {
               HSystem.out(m_type + ">" + line);
            }
         } catch (IOException ioe) {
            ioe.printStackTrace();
         }
      }
   }

   //----------------------------------------------------------------------------
   /**
    * A class to invert any given predicate.
    *
    * @param <T> the type of the argument of this functor.
    */
   public static class Not<T> implements Predicate<T>
   {
      /** The base predicate to invert. */
      private Predicate<T> m_pred;

      //------------------------------------------------------------------------
      /**
       * A constructor. Builds a predictate that inverts the given predicate.
       *
       * @param pred the predicate to invert.
       */
      public Not(final Predicate<T> pred)
      {
         m_pred = pred;
      }

      /**
       * Compute the result of the predicate functor for the given argument.
       *
       * @param input an argument.
       * @return the computed result.
       */
      @Override
      public Boolean f(final T input) {
         return !m_pred.f(input);
      }
   }


   //============================= Public Methods ===============================

   /**
    * Collapse the ordered set into an ordered list and insert the element at favorite
    * position. Any elements that follow will move back by one position.
    *
    * @param index The favorite position to add.
    * @param element The element to add.
    * @param orderedSet The ordered set where element will be added.
    * @return the element.
    */
   public static <E> E add(int index, E element, LinkedHashSet<E> orderedSet) {
      int size = orderedSet.size();
      // Indices from 0 to size inclusive are accepted, so a position equal to the size appends and
      // anything outside that range throws IndexOutOfBoundsException.
      if ((index >= 0) && (index <= size)) {
         if (index == size) {
            orderedSet.add(element);
         } else {
            // A LinkedHashSet cannot insert in the middle, so the set is copied, emptied and
            // refilled in order with the new element placed at the requested position.
            LinkedHashSet<E> temp = new LinkedHashSet<E>(orderedSet);
            orderedSet.removeAll(temp);
            Iterator<E> i = temp.iterator();
            while (i.hasNext()) {
               // When the countdown reaches zero the new element is added without advancing the
               // iterator, so the element that held that position follows it. For example,
               // inserting X at 1 into [A, B, C] gives [A, X, B, C].
               orderedSet.add(index == 0 ? element : i.next());
               index --;
            }
         }
         return element;
      } else {
         throw new IndexOutOfBoundsException("Index:" + index + ", "
               + "Size:" + orderedSet.size());
      }
   }

   public static long bytesToGB(long bytes) {
      // This is integer division, so the result is rounded down. For example, 1,610,612,736 bytes
      // (1.5 GB) gives 1.
      return bytes / (1024 * 1024 * 1024);
   }

   public static String bytesToGBString(long bytes, boolean isAppendGB) {
      return Strings.commafyNumber(bytesToGB(bytes)) + (isAppendGB ? " GB" : "");
   }

   public static long bytesToKB(long bytes) {
      return bytes / (1024);
   }

   public static long bytesToMB(long bytes) {
      // The result is rounded down, so anything under 1,048,576 bytes reports 0 MB.
      return bytes / (1024 * 1024);
   }

   public static String bytesToMBString(long bytes, boolean isAppendMB) {
      return Strings.commafyNumber(bytesToMB(bytes)) + (isAppendMB ? " MB" : "");
   }

   public static void cantWriteToFileError(File file, boolean isDebugLicenseOnly) {
      String appName = HSystem.getAppName();
      HSystem.out("Can't write to file: '" + HFileUtils.getCanonicalPath(file) + ".'\n"
            + "Please check that this directory has no read/write restrictions and your hard disk is not full\nor close to full. "
            + "It is recommended that you exit " + appName + " and fix the problem.", isDebugLicenseOnly);
   }

   @SuppressWarnings("unchecked")
   public static <U, T> Collection<U> collectInstances(Collection<T> target, final Class<U> cls) {
      UnaryFunctor<U, T> func = new UnaryFunctor<U, T>() {
         @Override
         public U f(final T input) {
            return cls.cast(input);
         }
      };
      Predicate<T> pred = new Predicate<T>() {
         @Override
         public Boolean f(final T input) {
            return cls.isInstance(input);
         }
      };
      return transform(target, func, pred);
   }     

   /**
    * Compares element by element, so two arrays with the same contents count as equal. Nested
    * Object arrays are compared recursively.
    */
   public static boolean compareObjects(Object o1, Object o2) {
      if (o1 == null) return (o2 == null);
      if (o2 == null) return false;

      // Each array branch applies only when both arguments have the same array type. Otherwise the
      // comparison falls through to equals, which for arrays is identity.
      if (o1 instanceof Object[] && o2 instanceof Object[]) {
         Object[] o1a = (Object[])o1;
         Object[] o2a = (Object[])o2;
         int l1 = o1a.length;
         int l2 = o2a.length;
         if (l1 != l2) return false;
         for (int i = 0; i < l1; i++) {
            if (!compareObjects(o1a[i], o2a[i])) return false;
         }
         return true;
      } else if (o1 instanceof byte[] && o2 instanceof byte[]) {
         byte[] o1a = (byte[])o1;
         byte[] o2a = (byte[])o2;
         int l1 = o1a.length;
         int l2 = o2a.length;
         if (l1 != l2) return false;
         for (int i = 0; i < l1; i++) {
            if (o1a[i] != o2a[i]) return false;
         }
         return true;
      } else if (o1 instanceof short[] && o2 instanceof short[]) {
         short[] o1a = (short[])o1;
         short[] o2a = (short[])o2;
         int l1 = o1a.length;
         int l2 = o2a.length;
         if (l1 != l2) return false;
         for (int i = 0; i < l1; i++) {
            if (o1a[i] != o2a[i]) return false;
         }
         return true;
      } else if (o1 instanceof int[] && o2 instanceof int[]) {
         int[] o1a = (int[])o1;
         int[] o2a = (int[])o2;
         int l1 = o1a.length;
         int l2 = o2a.length;
         if (l1 != l2) return false;
         for (int i = 0; i < l1; i++) {
            if (o1a[i] != o2a[i]) return false;
         }
         return true;
      } else if (o1 instanceof long[] && o2 instanceof long[]) {
         long[] o1a = (long[])o1;
         long[] o2a = (long[])o2;
         int l1 = o1a.length;
         int l2 = o2a.length;
         if (l1 != l2) return false;
         for (int i = 0; i < l1; i++) {
            if (o1a[i] != o2a[i]) return false;
         }
         return true;
      } else if (o1 instanceof float[] && o2 instanceof float[]) {
         float[] o1a = (float[])o1;
         float[] o2a = (float[])o2;
         int l1 = o1a.length;
         int l2 = o2a.length;
         if (l1 != l2) return false;
         for (int i = 0; i < l1; i++) {
            // Float and double elements are compared with !=, so NaN never equals NaN, while 0.0
            // and -0.0 count as equal.
            if (o1a[i] != o2a[i]) return false;
         }
         return true;
      } else if (o1 instanceof double[] && o2 instanceof double[]) {
         double[] o1a = (double[])o1;
         double[] o2a = (double[])o2;
         int l1 = o1a.length;
         int l2 = o2a.length;
         if (l1 != l2) return false;
         for (int i = 0; i < l1; i++) {
            if (o1a[i] != o2a[i]) return false;
         }
         return true;
      } else if (o1 instanceof char[] && o2 instanceof char[]) {
         char[] o1a = (char[])o1;
         char[] o2a = (char[])o2;
         int l1 = o1a.length;
         int l2 = o2a.length;
         if (l1 != l2) return false;
         for (int i = 0; i < l1; i++) {
            if (o1a[i] != o2a[i]) return false;
         }
         return true;
      } else if (o1 instanceof boolean[] && o2 instanceof boolean[]) {
         boolean[] o1a = (boolean[])o1;
         boolean[] o2a = (boolean[])o2;
         int l1 = o1a.length;
         int l2 = o2a.length;
         if (l1 != l2) return false;
         for (int i = 0; i < l1; i++) {
            if (o1a[i] != o2a[i]) return false;
         }
         return true;
      } else {
         return o1.equals(o2);
      }
   }

   /**
    * Compile the java source file and save the compiled class to the desired location.
    * @param javaFile the java source file to compile.
    * @param outputDir the output location of the compiled class file.
    * @return true if compilation was successful, otherwise false.
    */
   public static boolean compile(File javaFile, File outputDir) {
      // Attempt to obtain the system java compiler. Depending on the specific installed java version,
      // the compiler may not be detected correctly. Make sure the environment is setup correctly.
      _processSystemJavaCompiler();

      JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
      // ToolProvider returns null when the runtime has no compiler, for example a JRE without
      // javac.
      if (compiler == null) return false;

      // Get a file manager.
      StandardJavaFileManager fileManager = compiler.getStandardFileManager(null, Locale.ENGLISH, null);

      // Retrieve the java source file object.
      Iterable<? extends JavaFileObject> files = 
         fileManager.getJavaFileObjectsFromFiles(Arrays.asList(javaFile));

      // Generate a compilation task with the output directory argument.
      Iterable<String> options = Arrays.asList(new String[] {
         "-d", outputDir.getAbsolutePath()
      });
      JavaCompiler.CompilationTask task = compiler.getTask(
            null, // default writer
            fileManager, 
            null, // default diagnostic listener
            options, 
            null, // no annotation processing classes
            files);
      // Returns false on compile errors. The diagnostics go to the default writer, System.err.
      return task.call();
   }

   /**
    * Compile the given java source files and save the compiled class files to the desired output location.
    * @param javaFiles the java source files to compile.
    * @param outputDir the output location of the compiled class files.
    * @return true if compilation was successful, otherwise false.
    */
   public static boolean compile(Iterable<File> javaFiles, File outputDir) {
      JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
      if (compiler == null) return false;

      // Get a file manager.
      StandardJavaFileManager fileManager = compiler.getStandardFileManager(null, Locale.ENGLISH, null);

      // Retrieve the java source file object.
      Iterable<? extends JavaFileObject> files = 
         fileManager.getJavaFileObjectsFromFiles(javaFiles);

      // Generate a compilation task with the output directory argument.
      Iterable<String> options = Arrays.asList(new String[] {
         "-d", outputDir.getAbsolutePath()
      });
      JavaCompiler.CompilationTask task = compiler.getTask(
            null, // default writer
            fileManager, 
            null, // default diagnostic listener
            options, 
            null, // no annotation processing classes
            files);
      return task.call();
   }
   
   public static boolean containsClass(ArrayList<Object> classes, Class clasz) {
      // Only an exact runtime class match counts; subclasses do not, because findClass compares
      // classes with ==.
      return findClass(classes, clasz) != null;
   }

   public static void copyToClipboard(String str) {
      StringSelection copyItem = new StringSelection(str);
      Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
      clipboard.setContents(copyItem, null);
   }

   public static LongTask createBusyLongTask(
         final String title, final String msg, final int numSecs) 
   {
      // The task just waits and reports indeterminate progress. Ending the task sets the flag so
      // the one-second loop stops early.
      LongTask longTask = new LongTask() {
         private boolean m_hasCancelled = false;

         @Override
         public boolean canCancelTask() {
            return true;
         }

         @Override
         public void endTask(int state) {
            // Any endTask call sets the flag, whatever the state value, so the wait ends at the
            // next one-second check.
            m_hasCancelled = true; 
         }

         @Override
         public String getTaskInitialMessage() {
            return msg;
         }

         @Override
         public String getTaskTitle() {
            return title;
         }

         @Override
         public boolean isIndeterminate() {
            return true;
         }

         @Override
         public void runTask() throws CommandFailedException {
            // The loop waits at most numSecs seconds. Zero or a negative value returns at once.
            for (int ii = 0; ii < numSecs && !m_hasCancelled; ii ++) {
               HUtils.sleep(1000);
            }
         }

         @Override
         public boolean showProgressBarImmediately() {
            return true;
         }
      };
      return longTask;
   }

   /**
    * Create a temporary .tcl script file that opens the given project.
    * @param xprFile
    * @param partName The part to assign to this project (optional).
    * @return the .tcl file.
    */
   public static File createOpenVivadoProjectTclTempFile(File xprFile, String partName) {
      String xprPath = HFileUtils.getCanonicalPath(xprFile);
      StringBuilder tclCmdSB = new StringBuilder(100);
      tclCmdSB.append("open_project " + xprPath);
      // The set_property line is written on a new line and only when a part name is given.
      if (Strings.isValid(partName)) {
         tclCmdSB.append(HFileUtils.SYSTEM_LINE_SEPARATOR);
         tclCmdSB.append("set_property part " + partName + " [current_project]");
      }
      if (HSystem.isDebugLicensed() && HSystem.kreymer()) HSystem.out(tclCmdSB);
      try {
         // Returns null if the temp file can't be written, so callers must check the result.
         return HFileUtils.createTempFile(tclCmdSB.toString(), true);
      } catch (Exception e) {
         return null;
      }
   }

   public static long currentTimeInMinutes() {
      final long timeMillis = HTimeUtils.now();
      // Minutes counted since the epoch, rounded down.
      return TimeUnit.MILLISECONDS.toMinutes(timeMillis);
   }

   public static long currentTimeInSeconds() {
      final long timeMillis = HTimeUtils.now();
      return TimeUnit.MILLISECONDS.toSeconds(timeMillis);
   }

   /**
    * This method converts any object into a readable form, including the fields of its
    * class hierarchy. Arrays, including multi dimensional arrays, are printed element by element.
    * 
    * @param o Object for which you want a output.
    * @return Output for this object.
    */
   public static String dump(Object o) {
      StringBuilder buffer = new StringBuilder();
      // Throws NullPointerException for a null argument.
      Class oClass = o.getClass();
      if (oClass.isArray()) {
         buffer.append("[");
         for (int ii = 0;  ii < Array.getLength(o);  ii++) {
            if (ii > 0) {
               buffer.append(", ");
            }
            Object value = Array.get(o, ii);
            // A null array element throws NullPointerException here, because getClass is called on
            // it.
            buffer.append(value.getClass().isArray() ? dump(value) : value);
         }
         buffer.append("]");
      } else {
         buffer.append("{ ");
         // Walks up the superclass chain so inherited fields are printed too. Static fields are
         // included.
         while (oClass != null) {
            Field[] fields = oClass.getDeclaredFields();
            for (Field field : fields) {
               // The opening "{ " is two characters, so a length over two means a field has
               // already been written and a separator is needed.
               if (buffer.length() > 2) {
                  buffer.append(", ");
               }
               // setAccessible can throw at run time, for example when the module system denies
               // access.
               field.setAccessible(true);
               // requires access to private field:
               buffer.append(field.getName());
               buffer.append(" = ");
               try {
                  Object value = field.get(o);
                  // A null field value is written as "name = " with nothing after it.
                  if (value != null) {
                     buffer.append(value.getClass().isArray() ? dump(value) : value);
                  }
               } catch (IllegalAccessException ex) {
               }
            }
            oClass = oClass.getSuperclass();
         }
         buffer.append(" }");
      }
      return buffer.toString();
   }

   public static void dumpAllProcessesRunningOnWindows() {
      InputStream inputstream = null;
      InputStreamReader inputstreamreader = null;
      BufferedReader bufferedreader = null;
      Process proc = null;
      try {
         Runtime runtime = Runtime.getRuntime();
         String[] cmds = { "cmd", "/c","tasklist"};
         // The call blocks until tasklist's output ends. Errors are not reported.
         proc = runtime.exec(cmds);
         inputstream = proc.getInputStream();
         inputstreamreader = new InputStreamReader(inputstream);
         bufferedreader = new BufferedReader(inputstreamreader);
         String line;
         while ((line = bufferedreader.readLine()) != null) {
            HSystem.out(line);
         }
      } catch (Exception ex) {
         // ignore
      } finally {
         close (bufferedreader);
         close (inputstreamreader);
         close (inputstream);
         close(proc);
      }
   }

   public static void dumpHashTable(Hashtable ht, boolean isDumpEmptyValues) {
      HSystem.out("Hashtable contains " + ht.size() + " key value pairs.");      
      for (Object key : ht.keySet()) {
         Object value = ht.get(key);            
         if ((isDumpEmptyValues == false) && (value instanceof String) && ((String) value).isEmpty()) {
            continue;
         }
         HSystem.out(key + " = " + value);
      }
   }
   
   public static void dumpMap(Map map, boolean isDumpEmptyValues) {
      HSystem.out("Map contains " + map.size() + " key value pairs.");      
      for (Object key : map.keySet()) {
         Object value = map.get(key);            
         if ((isDumpEmptyValues == false) && (value instanceof String) && ((String) value).isEmpty()) {
            continue;
         }
         HSystem.out(key + " = " + value);
      }
   }

   public static boolean dumpPerforceChanges(Calendar fromCal, Calendar toCal, File outputFile) {
      int fromYear = fromCal.get(Calendar.YEAR);
      // Calendar.MONTH counts from zero, so 1 is added to get the calendar month number.
      int fromMonth = fromCal.get(Calendar.MONTH) + 1; // base 0!
      int fromDay = fromCal.get(Calendar.DATE);
      int fromHour = fromCal.get(Calendar.HOUR_OF_DAY);

      int toYear = toCal.get(Calendar.YEAR);
      int toMonth = toCal.get(Calendar.MONTH) + 1; // base 0!
      int toDay = toCal.get(Calendar.DATE);
      int toHour = toCal.get(Calendar.HOUR_OF_DAY);

      // The resulting revision range looks like "@2016/7/27:14,2016/7/30:14", in
      // year/month/day:hour form.
      String p4ChangesCommand = 
      "/tools/batonroot/rodin/devkits/lnx24/perforce-2013.1/bin/p4 changes -Lt " +
         "//Rodin/HEAD/...@" +  
         fromYear + "/" + fromMonth + "/" + fromDay + ":" + fromHour + "," + 
         toYear + "/" + toMonth + "/" + toDay + ":" + toHour + 
         " > " + HFileUtils.getCanonicalPath(outputFile);

      // Runs through xterm so the shell handles the output redirect. waitFor then waits for the
      // terminal to close.
      String[] xtermCMD = new String[] { "xterm", "-e", p4ChangesCommand };
      Process process = null;
      try {
         if (HSystem.isGuiArchitectMode()) {
            HSystem.out(p4ChangesCommand);
         }
         process = RUNTIME.exec(xtermCMD);
         process.waitFor();
         // Returns true once xterm exits, whatever the p4 command's own result was.
         return true;
      } catch (Exception ex) {
         ex.printStackTrace();
         return false;
      } finally {
         close(process);
      }
   }

   public static File dumpRecentPerforceChanges(boolean isDeleteOnExit) {
      Date today = new Date();

      Calendar fromCal = new GregorianCalendar();
      fromCal.setTime(today);
      // The window covers the last 72 hours up to now.
      fromCal.add(Calendar.DATE, -3); // go back 3 days in time!

      Calendar toCal = new GregorianCalendar();
      toCal.setTime(today);

      File tmpFile = null;
      try {
         tmpFile = HFileUtils.createTempFile(isDeleteOnExit);
         // Only the unique name is kept. The empty file is deleted so the redirect can create it.
         tmpFile.delete();
      } catch (Exception e) {
         return null;
      }
      if (dumpPerforceChanges(fromCal, toCal, tmpFile) == false) {
         tmpFile.delete();
         return null;
      }

      return tmpFile;
   }

   public static void dumpStackTrace() {
      // The first element is this method itself.
      StackTraceElement[] stackTrace = new Throwable().getStackTrace();
      for (StackTraceElement element : stackTrace) {
         HSystem.out("Method name: '" + element.getMethodName() + "' in class '" + element.getClassName()
               + "' [on line number " + element.getLineNumber() + " of file '" + element.getFileName() + "']");
      }
   }

   /**
    * Print a bunch of strings.
    *
    * @param strings The strings to print.
    */
   public static void dumpStrings(final String[] strings) {
      for (String str : strings) {
         HSystem.out(str, false);
      }
      HSystem.out("");
   }

   /**
    * Equality test for possibly null objects.
    * 
    * @param o1 a possibly null object.
    * @param o2 a possibly null object.
    * @return true if both object are the same or equal, otherwise false.
    */
   public static boolean equals(Object o1, Object o2) {
      if (o1 == o2) return true;
      // A null first argument that is not identical to the second always gives false, even if the
      // second would call itself equal to null.
      if (o1 != null) return o1.equals(o2);
      return false;
   }

   public static BufferedInputStream ensureBuffered(InputStream inputStream) {
      // A stream that is already buffered is returned as is, so callers never wrap the same stream
      // twice.
      if (inputStream == null) return null;
      if (inputStream instanceof BufferedInputStream) {
         return (BufferedInputStream) inputStream;
      }
      return new BufferedInputStream(inputStream);
   }

   public static BufferedOutputStream ensureBuffered(OutputStream outputStream) {
      if (outputStream == null) return null;
      if (outputStream instanceof BufferedOutputStream) {
         return (BufferedOutputStream) outputStream;
      }
      return new BufferedOutputStream(outputStream);
   }

   public static void close(InputStream inputStream) {
      if (inputStream == null) return;
      try {
         inputStream.close();
      } catch (Exception ignore) {
      }
   }

   public static void close(OutputStream os) {
      if (os == null) return;
      try {
         os.close();
      } catch (Exception ignore) {
      }
   }

   public static void close(Scanner s) {
      if (s == null) return;
      try {
         s.close();
      } catch (Exception ignore) {
      }
   }

   public static void close(Stream s) {
      if (s == null) return;
      try {
         s.close();
      } catch (Exception ignore) {
      }
   }
   
   public static void close(Reader reader) {
      if (reader == null) return;
      try {
         reader.close();
      } catch (Exception ignore) {
      }
   }

   public static void close(SocketChannel channel) {
      if (channel == null) return;
      try {
         channel.close();
      } catch (Exception ignored) {
         // do nothing
      }
   }

   public static void close(BufferedReader bReader) {
      if (bReader == null) return;
      try {
         bReader.close();
      } catch (Exception ignored) {
         // do nothing
      }
   }

   public static void close(InputStreamReader inputStream) {
      if (inputStream == null) return;
      try {
         inputStream.close();
      } catch (Exception ignored) {
         // do nothing
      }
   }

   /**
    * Reads the whole <code>InputStream</code> into a byte <code>Array</code> and closes the stream.
    * 
    * @param inputStream the stream to be read.
    * @return A byte <code>Array</code> containing all the bytes read, or null for a null stream.
    * @throws IOException if there is an I/O error.
    */
   public static byte[] readFully(InputStream inputStream) throws IOException {
      // The stream is always closed after reading, except when copy throws, in which case it stays
      // open.
      if (inputStream == null) return null;
      inputStream = ensureBuffered(inputStream);
      if (inputStream == null) return null;
      ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
      copy(inputStream, outputStream);
      inputStream.close();
      return outputStream.toByteArray();
   }

   public static void copy(InputStream input_, OutputStream output_) throws IOException {
      // Uses a 2048-byte buffer.
      copy(input_, output_, 2048);
   }

   /**
    * Read an InputStream into an OutputStream using a buffer.
    * @param input
    * @param output
    * @param bufferSize
    * @throws IOException
    */
   public static void copy(InputStream input, OutputStream output, int bufferSize) throws IOException {
      // A null input or output copies nothing and raises no error.
      if (input == null || output == null) return;
      byte[] buffer = new byte[bufferSize];
      int bytesRead = -1;
      // Reads until end of stream. Short reads are handled by writing only bytesRead bytes.
      while ((bytesRead = input.read(buffer, 0, buffer.length)) != -1) {
         output.write(buffer, 0, bytesRead);
      }
   }

   /**
    * Only the process's streams are closed. The process itself is not destroyed.
    */
   public static void close(Process process) {
      if (process == null) return;
      try {
         close(process.getInputStream());
         close(process.getOutputStream());
         close(process.getErrorStream());
      } catch (Exception ignored) {
      }
   }

   public static void close(WatchService watchService) {
      if (watchService == null) return;
      try {
         watchService.close();
      } catch (Exception ignored) {
      }
   }

   /**
    * Read entire input stream into a single string using the default character encoding.
    *
    * @param inputStream
    * @return String read from InputStream, or null if nothing was read.
    */
   public static String readFullyAsString(InputStream inputStream) {
      if (inputStream == null) return null;
      inputStream = ensureBuffered(inputStream);
      if (inputStream == null) return null;
      InputStreamReader inputReader = new InputStreamReader(inputStream);
      // Uses the platform default charset.
      StringBuffer stringBuffer = new StringBuffer();
      char[] charBuffer = new char[2048];
      try {
         int bytesRead = -1;
         while ((bytesRead = inputReader.read(charBuffer)) != -1) {
            stringBuffer.append(charBuffer, 0, bytesRead);
         }
      } catch (IOException ignored) {
         close(inputStream);
      } finally {
         close(inputStream);
      }
      // An empty stream returns null, not "".
      if (stringBuffer.length() == 0) {
         return null;
      }
      return stringBuffer.toString();
   }

   public static long extractPid(String fileName) {
      String content = null;      
      try {
         content = HFileUtils.readFileToString(fileName);
      } catch (Exception e) {
         return -1L;
      }
      if (content == null) {
         return -1L;
      }
      int index = content.indexOf(PROCESS_ID_TAG);
      if (index == -1) {
         return -1L;
      }
      // The PID is taken from the text after the tag up to the first CR, or LF if there is none.
      // For "Process ID (PID): 4242\r\n" this gives 4242.
      String pid = content.substring(index + PROCESS_ID_TAG.length());
      int newlineIndex = pid.indexOf((char) 13);
      if (newlineIndex == -1) {
         newlineIndex = pid.indexOf((char) 10);
      }
      // A tag on the last line with no line ending after it yields -1.
      if (newlineIndex == -1) {
         return -1L;
      }
      pid = pid.substring(0, newlineIndex).trim();
      if (Strings.isDouble(pid) == false) {
         return -1L;
      }
      // Strings.isDouble accepts decimals, which parseLong rejects, so a value like "12.5" throws
      // NumberFormatException here.
      return Long.parseLong(pid);
   }

   /**
    * Fibonacci search over a sorted list.
    * @param a
    * @param target
    * @param fibSequence
    * @param index
    * @return the index of the target, or -1 if it is not found.
    */
   public static int fibonacciSearch(List<Integer> a, int target, ArrayList<Integer> fibSequence, int index) {
      // Clamp the index to the size of the list
      while (index >= a.size()) {
         // The index is reduced until it fits inside the list. An empty list loops with a negative
         // index and then fails on a.get.
         index--;
      }

      // If target is within the range of values in a
      if (target <= a.get(a.size() - 1) && target >= a.get(0)) {
         // If the array becomes 1 element
         if (a.size() == 1) {
            // if first element is target return 0; otherwise return -1
            return (a.get(0) == target) ? 0 : -1;
         }
         // If index is less than 0. This will occur if target is less than first
         // element in the array but greater than second
         else if (index < 0) {
            return -1;
         }
         // If target is found return the index of the value
         else if (a.get(fibSequence.get(index)) == target) {
            // The index returned is relative to the current sublist. Callers add the offset on the
            // way back up the recursion.
            return fibSequence.get(index);
         }
         // If target is less than the element in the array at the index of fibSequence
         // call recursively on the array with elements
         // 0 to fibSequence.get(index)
         else if (target < a.get(fibSequence.get(index))) {
            return fibonacciSearch(a.subList(0, fibSequence.get(index) + 1), target, fibSequence, index - 1);
         }
         // If target is greater than the element in the array at the index of fibSequence
         // call recursively on the array from index fibSequence.get(index) + 1 to the end
         else {
            a = a.subList(fibSequence.get(index) + 1, a.size());
            // A miss in this subtree returns -1, which gets added to the offset. The sum is then a
            // wrong index rather than -1.
            return fibSequence.get(index) + 1 + fibonacciSearch(a, target, fibSequence, index - 2);
         }
      }
      // Return -1 if target is not in the range of values in the array
      else {
         return -1;
      }

   }

   /**
    * @param n The upper bound for the values of the Fibonacci sequence.
    * @return The Fibonacci sequence of the values below the first one that reaches n.
    */
   public static ArrayList<Integer> fibonacciSequence(int n) { 
      // Builds the sequence 0, 1, 1, 2, 3, 5, ... until the last term reaches n, then drops that
      // last term. For n=10 the result is [0, 1, 1, 2, 3, 5, 8].
      ArrayList<Integer> sequence = new ArrayList<Integer>();   
      sequence.add(0);
      sequence.add(1);
      while (sequence.get(sequence.size() - 1) < n) {
         int x = sequence.size();
         sequence.add(sequence.get(x - 1) + sequence.get(x - 2));
      }
      // For n <= 1 the loop does not run, and only [0] remains.
      sequence.remove(sequence.size() - 1);
      return sequence;
   }

   //----------------------------------------------------------------------------
   /**
    * Filter the elements of an iterable collection using a functor that returns boolean and
    * returns those that return true into a collection.
    *
    * @param target The iterable collection to filter.
    * @param predicate The predicate for the filtering.
    * @param <T> The type of the elements in the collection.
    * @return the filtered collection.
    */
   public static <T> Collection<T> filter(
         Collection<T> target, Predicate<T> predicate) 
   {
      // The result is a LinkedHashSet, so duplicates are dropped and the first-seen order is kept.
      Collection<T> result = new java.util.LinkedHashSet<T>();
      for (T element : target) {
         if (predicate.f(element)) {
            result.add(element);
         }
      }
      return result;
   }

   public static Object findClass(ArrayList<Object> classes, Class clasz) {
      if (classes == null) return null;
      for (Object c : classes) {
         // Compares exact runtime classes. A null element throws NullPointerException.
         if (c.getClass() == clasz) {
            return c;
         }
      }
      return null;
   }

   /**
    * Find the java home specific 'tools.jar' file.
    * 
    * @return "${java.home}/lib/tools.jar" or the one of the parent JDK, null if it does not exist.
    */
	public static File findJavaHomeToolsJarFile() {
		String javaHome = System.getProperty("java.home");
		File javaHomeFile = new File(javaHome);

		// first attempt at finding the tools.jar, check if we're in a full JDK
		File toolsJarFile = new File(javaHomeFile, "lib" + HFileUtils.LINUX_FILE_SEPARATOR_STR + "tools.jar");
		if (toolsJarFile.exists() == false) {
			// Check if we're in the jre directory of a JDK.
			if (javaHomeFile.getAbsolutePath().endsWith(HFileUtils.LINUX_FILE_SEPARATOR_STR + "jre")) {
				javaHomeFile = javaHomeFile.getParentFile();
				toolsJarFile = new File(javaHomeFile, "lib" + HFileUtils.LINUX_FILE_SEPARATOR_STR + "tools.jar");
			}
		}
		return toolsJarFile.exists() ? toolsJarFile : null;
	}

   public static String generateOpenVivadoCheckpointCommand(File dcpFile) {
      String command = "vivado";
      if (HSystem.isWindows()) {
         command = HSystem.getVivadoExecutableFilePath();
         // On Windows, when the configured executable path is empty, the command falls back to
         // vivado.bat on the PATH.
         if (Strings.isValid(command) == false) {
            command = "vivado.bat";
         }
      }
      String dcpPath = HFileUtils.convertFileSeparatorsToSystem(HFileUtils.getCanonicalPath(dcpFile));
      // The path is appended without quotes, so a path with spaces splits if the string is run as
      // one command line.
      command = command + " " + dcpPath;
      return command;
   }

   public static String generateOpenVivadoProjectCommand(File xprFile) {
      String command = "vivado";
      if (HSystem.isWindows()) {
         command = HSystem.getVivadoExecutableFilePath();
         if (Strings.isValid(command) == false) {
            command = "vivado.bat";
         }
      }
      String xprPath = HFileUtils.convertFileSeparatorsToSystem(HFileUtils.getCanonicalPath(xprFile));
      command = command + " " + xprPath;
      return command;
   }

   public static String[] generateOpenVivadoProjectCommand(File xprFile, String partName) {
      // If the temp file can't be created, a null File is passed to getCanonicalPath.
      String tclTmpFilePath = HFileUtils.getCanonicalPath(createOpenVivadoProjectTclTempFile(xprFile, partName));
      String[] retArray = new String[2];
      retArray[0] = tclTmpFilePath;
      retArray[1] = "vivado -source " + tclTmpFilePath;
      return retArray;
   }

   /**
    * Retrieve the element at the given index in the ordered set.
    *
    * @param index the index of the element to retrieve.
    * @param orderedSet the ordered set.
    * @param <E> The type of the elements in the collection.
    * @return the element at the index.
    */
   public static <E> E get(final int index, LinkedHashSet<E> orderedSet) {
      if ((index >= 0) && (index < orderedSet.size())) {
         Iterator<E> i = orderedSet.iterator();
         // Advances the iterator index times, so the cost is linear in the index.
         for (int j = index; (j--) > 0; i.next());
         return i.next();
      } else {
         throw new IndexOutOfBoundsException("Index:" + index + ", "
               + "Size:" + orderedSet.size());
      }
   }

   public static Field getAccessibleField(Class<?> clazz, String fieldName) throws NoSuchFieldException {
      Field field = clazz.getDeclaredField(fieldName);      
      // The field is left accessible for the caller.
      field.setAccessible(true);
      return field;
   }

   /**
    * @return All processes being run for this user on Linux.
    */
   public static List<String> getAllLinuxProcess() {
      List<String> processes = new ArrayList<String>();
      if (HSystem.isLinux() == false) return new ArrayList<String>();
      InputStream inputstream = null;
      InputStreamReader inputstreamreader = null;
      BufferedReader bufferedreader = null;
      Process proc = null;
      try {
         Runtime runtime = Runtime.getRuntime();
         // The "-f" format lists only the current user's processes. The header line is included in
         // the result.
         proc = runtime.exec(new String[] { "ps", "-fU", HSystem.getUserName() });
         inputstream = proc.getInputStream();
         inputstreamreader = new InputStreamReader(inputstream);
         bufferedreader = new BufferedReader(inputstreamreader);
         String line;
         while ((line = bufferedreader.readLine()) != null) {
            processes.add(line);
         }
      } catch (Exception ex) {
         // ignore
      } finally {
         close (bufferedreader);
         close (inputstream);
         close (inputstream);
         close(proc);
      }
      return processes;
   }

   /**
    * @param keyword The string to search each individual process's bash command.
    * @return the filtered processes for the linux machine containing the keyword.
    */
   public static List<String> getAllLinuxProcess(String keyword) {
      List<String> processes = new ArrayList<String>();
      if (HSystem.isLinux() == false || Strings.isValid(keyword) == false) return new ArrayList<String>();
      List<String> allProcesses = getAllLinuxProcess();
      if (HCollectionUtils.isValid(allProcesses) == false) return processes;
      for (String p : allProcesses) {
         if (p.contains(keyword)) {
            processes.add(p);
         }
      }
      return processes;
   }
   

   /**
    * Get the list of all loaded libraries in the system domain.
    * @return the string array.
    */
   @SuppressWarnings("unchecked")
   public static String[] getAllLoadedLibraries() {
      try {
         final Field librariesField = ClassLoader.class.getDeclaredField("loadedLibraryNames");
         librariesField.setAccessible(true);
         // This reads a private ClassLoader field. When it is not there, the exception is caught
         // and null is returned.
         final Vector<String> librariesVector = (Vector<String>) librariesField.get(ClassLoader.getSystemClassLoader());

         // An empty vector returns null, not an empty array.
         if (librariesVector.isEmpty()) {
            return null;
         }

         final String[] libraries = new String[librariesVector.size()];
         for (int ii = 0; ii < librariesVector.size(); ii++) {
            libraries[ii] = HFileUtils.getCanonicalPath(librariesVector.get(ii));
         }
         return libraries;
      } catch (Exception e) {
         HSystem.debug(e);
         return null;
      }
   }

   public static List<List<String>> getAllRecentPerforceChanges() {
      return getAllRecentPerforceChanges(HConstant.RODIN_GUI_INTERNAL_USERS);
   }

   public static List<List<String>> getAllRecentPerforceChanges(String[] userNames) {
      File outFile = dumpRecentPerforceChanges(true);
      if (outFile == null) return null;
      List<String> linesList = HFileUtils.readAllLines(outFile);
      if (HCollectionUtils.isValid(linesList) == false) {
         outFile.delete();
         return null;
      }
      List<List<String>> p4ChangesList = new ArrayList<List<String>>(30);
      String[] lines = new String[linesList.size()];
      linesList.toArray(lines);
      for (int ii = 0; ii < lines.length; ii++) {
         String line = lines[ii];
         // Only "Change " header lines are looked at. A null or empty user list gives an empty
         // result.
         if (line.startsWith("Change ") && HCollectionUtils.isEmpty(userNames) == false) {
            boolean isUserNameFound = false;
            for (String userName : userNames) {
               // Matches "user@client" in the header line, so one name that is a prefix of another
               // does not match.
               if (line.contains(userName + "@")) {
                  isUserNameFound = true;
                  break;
               }
            }
            // Only do this if one of the given users made the change!
            if (isUserNameFound) { 
               List<String> tokens = Strings.tokenizeString(line, " ");
               // A header has exactly 7 tokens: Change, number, on, date, time, by, user@client.
               if (HCollectionUtils.isValid(tokens) && tokens.size() == 7) {
                  String changeList = tokens.get(1).trim();
                  String date = tokens.get(3).trim() + " " + tokens.get(4).trim();
                  String user = tokens.get(6).trim();
                  // The description is taken from two lines below the header. This throws if the
                  // header is one of the last two lines.
                  String description = lines[ii+2].trim();

                  if (Strings.isNumeric(changeList) == false) {
                     continue;
                  }
                  int index = user.indexOf('@');
                  if (index != - 1) user = user.substring(0, index);
                  List<String> p4List = new ArrayList<String>(4);
                  p4List.add(changeList);
                  p4List.add(date);
                  p4List.add(user);
                  p4List.add(description);
                  p4ChangesList.add(p4List);
               }
            }
         }
      }
      outFile.delete();
      return p4ChangesList;
   }

   public static Thread[] getAllThreads() {
      ThreadGroup threadGroup = getPrimaryThreadGroup();
      // Only the first 64 threads are returned. enumerate quietly drops any beyond the array size.
      Thread[] threads = new Thread[64];
      int size = threadGroup.enumerate(threads, true);
      Thread[] result = new Thread[size];
      System.arraycopy(threads, 0, result, 0, size);
      return result;
   }

   /**
    * Gets the list of unix processes, optionally only those of the current user.
    * @param isFilterByCurrentUserName false to not filter by the current user name.
    * @param patternMatcher filter by a specific pattern (rxp), can be null.
    * @return the list of processes (empty when not on Linux).
    */
   public static ArrayList<String> getAllUnixProcesses(boolean isFilterByCurrentUserName, String patternMatcher) {
      if (HSystem.isLinux() == false) return new ArrayList<String>();
      ArrayList<String> processesA = new ArrayList<String>();
      Process p = null;
      InputStream is = null;
      InputStreamReader isr = null;
      BufferedReader reader = null;
      try {
         p = Runtime.getRuntime().exec("ps -few");
         is = p.getInputStream();
         isr = new InputStreamReader(is);
         reader = new BufferedReader(isr);
         String line;
         String currentUserName = HSystem.getUserName();
         Pattern pattern = Strings.isValid(patternMatcher) ? Pattern.compile(patternMatcher) : null;
         while ((line = reader.readLine())!= null) {
            // The user filter is a plain substring test on the whole line, so a matching command
            // argument also passes.
            if (isFilterByCurrentUserName && line.contains(currentUserName)) {
               if (pattern != null) {
                  Matcher matcher = pattern.matcher(line);
                  if (matcher.find()) processesA.add(line);
               } else {processesA.add(line);}
            } else if (isFilterByCurrentUserName == false) {
               if (pattern != null) {
                  Matcher matcher = pattern.matcher(line);
                  if (matcher.find()) processesA.add(line);
               } else {processesA.add(line);}
            }
         }
         close(is);
         close(isr);
         close(reader);
         close(p);
      } catch (Exception err) {
         close(is);
         close(isr);
         close(reader);
         close(p);
      } finally {
         close(is);
         close(isr);
         close(reader);
         close(p);
      }
      close(p);
      return processesA;
   }

   public static String getApplicationTitle(Frame frame) {
      // Both the frame check and the default give "Vivado", so the frame never changes the result.
      if (HSystem.isFrankMode()) return "Vitis Analyzer";
		if (HSystem.isPdmMode()) return "Power Design Manager";
		if (frame != null && frame.getTitle() != null && frame.getTitle().toLowerCase().contains("vivado")) {
         return "Vivado";
      }
      return "Vivado";
   }

   public static Object getAttribute(Object object, String attributeName)
         throws SecurityException, NoSuchFieldException,
         IllegalArgumentException, IllegalAccessException {
      Field field = object.getClass().getDeclaredField(attributeName);
      if (!field.isAccessible()) {
         field.setAccessible(true);
      }
      return field.get(object);
   }

   /**
    * Provides the usable disk space of the first root directory.
    *
    * @return The usable disk space in bytes, or -1 on failure.
    */
   public static long getAvailableDiskSpaceInBytes() {
      final Iterable<Path> rootDirs = FileSystems.getDefault().getRootDirectories();
      // Only the first root directory is measured. On Windows that is usually the first drive
      // letter.
      if (rootDirs.iterator().hasNext() == false) return -1;
      Path rootDir = rootDirs.iterator().next();
      try {
         final FileStore store = Files.getFileStore(rootDir);
         return store.getUsableSpace();
      } catch (IOException e) {
         return -1;
      }
   }

   public static String getBasePathForClass(Class<?> classs) {
      String basePath = "";
      boolean failed = false;
      File file;
      try {
         // getCodeSource can be null, for example for bootstrap classes. That NullPointerException
         // is not caught here.
         file = new File(classs.getProtectionDomain().getCodeSource().getLocation().toURI().getPath());
         // Code loaded from an archive resolves to the directory that holds the archive. Code
         // loaded from a directory uses the directory itself.
         if (file.isFile() || file.getPath().endsWith(".jar") || file.getPath().endsWith(".zip")) {
            basePath = file.getParent();
         } else {
            basePath = file.getPath();
         }
      } catch (URISyntaxException e) {
      }

      if (Strings.isValid(basePath) == false) {
         try {
            // The class loader's resource root is the fallback when the first attempt left the
            // path empty.
            file = new File(classs.getClassLoader().getResource("").toURI().getPath());
            basePath = file.getAbsolutePath();
         } catch (Exception e) {
         }
      }

      // regardless of how we figured it out, strip off last /lib or /bin folder if that's what we have:
      if (basePath.endsWith(HFileUtils.LINUX_FILE_SEPARATOR_STR + "lib") || 
            basePath.endsWith(HFileUtils.LINUX_FILE_SEPARATOR_STR + "bin") ||
            basePath.endsWith("bin" + HFileUtils.LINUX_FILE_SEPARATOR_STR) ||
            basePath.endsWith("lib" + HFileUtils.LINUX_FILE_SEPARATOR_STR)) {
         // Removes four characters, which covers both "/lib" and "lib/". For "/opt/app/lib" this
         // gives "/opt/app".
         basePath = basePath.substring(0, basePath.length() - 4); // strip off the /lib part!
      }

      if (basePath.endsWith(HFileUtils.LINUX_FILE_SEPARATOR_STR + "build" + HFileUtils.LINUX_FILE_SEPARATOR_STR + "classes")) {
         // "/build/classes" is 14 characters long.
         basePath = basePath.substring(0, basePath.length() - 14); // strip off the build/classes part!
      }

      // The result always ends with a forward slash.
      if (basePath.endsWith(HFileUtils.LINUX_FILE_SEPARATOR_STR) == false) {
         basePath += HFileUtils.LINUX_FILE_SEPARATOR_STR;
      }
      return basePath;
   }
   
   public static Triplet<BufferedReader, InputStreamReader, InputStream> getReaderTriplet(Process process) {
      if (process == null) {return null;}
      InputStream is = null;
      InputStreamReader isr = null;
      BufferedReader br = null;
      try {
         is = process.getInputStream();
         if (is == null) {return null;}
         isr = new InputStreamReader(is);
         br = new BufferedReader(isr);
         // The caller owns all three readers and has to close them.
         return new Triplet<BufferedReader, InputStreamReader, InputStream>(br, isr, is);
      } catch (Exception eee) {
         close(br);
         close(isr);
         close(is);
         return null;
      }
   }
   
   public static BufferedWriter getBufferedWriter(Process process) {
      if (process == null) {return null;}
      OutputStream os = process.getOutputStream();
      if (os == null) {return null;}
      return new BufferedWriter(new OutputStreamWriter(os));
   }

   public static String getClassName(Object object) {
      List<String> tokensList = tokenizeClass(object);
      return HCollectionUtils.isValid(tokensList) ? tokensList.get(tokensList.size() - 1) : null;
   }

   public static String getClassNameOfPath(String classPath) {
      if (Strings.isValid(classPath) && classPath.contains(".")) {
         List<String> tokensList = Strings.tokenizeString(classPath, ".");
         return HCollectionUtils.isValid(tokensList) ? tokensList.get(tokensList.size() - 1) : classPath;
      }
      return classPath;
   }

   /**
    * @param clazz the class to get the classpath for.
    * @return the application classpath for either the JAR file (for packaged builds)
    * or the build static directory.
    */
   public static String getClassPath(Class clazz) {
      final CodeSource codeSource = clazz.getProtectionDomain().getCodeSource();
      if (codeSource != null) {
         // A code source such as a jar or a directory takes priority over looking up the class
         // resource.
         return _toSystemID(codeSource.getLocation());
      }
      final URL url = clazz.getResource(clazz.getSimpleName() + ".class");
      if ("jar".equals(url.getProtocol())) {
         final String path = url.getPath();
         try {
            // A jar URL has the form "jar:file:/x.jar!/pkg/C.class", so everything before the '!'
            // is the jar's own URL.
            return _toSystemID(new URL(path.substring(0, path.lastIndexOf('!'))));
         } catch (MalformedURLException e) {
            // pass
         }
      }
      String resource = _toSystemID(url);
      final String relativePath = HFileUtils.LINUX_FILE_SEPARATOR_STR + clazz.getName().replace(".", HFileUtils.LINUX_FILE_SEPARATOR_STR) + ".class";
      // For a classes directory, the package path is removed so the root of the classes directory
      // remains.
      if (resource.endsWith(relativePath)) {
         resource = resource.substring(0, resource.length() - relativePath.length());
      }
      return resource;
   }

   public static String getCommandLine() {
      return System.getProperty("sun.java.command");
   }

   /**
    * Get the common data location.
    * @return the common data path (can be null on failure).
    */
   public static String getCommonDataLocation() {
      return DeviceInfo.getCommonDataLocation("");
   }

   /**
    * Get the common data location for the given file name.
    * @param filename The file name to get the common data location for.
    * @return the common data path (can be null on failure).
    */
   public static String getCommonDataLocation(String filename) {
      return DeviceInfo.getCommonDataLocation(filename);
   }

   public static <T> T getCommonElement(Collection<T> sources) throws IllegalArgumentException {
      return getCommonElement(sources, new UnaryFunctor<T, T>() {
         @Override
         public T f(final T input) {
            return input;
         }
      });
   }

   public static <T, U> T getCommonElement(Collection<U> sources, UnaryFunctor<T, U> converter) throws IllegalArgumentException {
      assert converter != null: "converter function must not be null";
      T commonElement = null;
      if (sources != null && sources.isEmpty() == false) {
         // The first element is the reference value. Equality is checked with equals after
         // conversion, and null counts as equal to null.
         commonElement = converter.f(sources.iterator().next());
         for (U sourceElement: sources) {
            T element = converter.f(sourceElement);
            if (commonElement == null ? element != null : !commonElement.equals(element)) {
               // Any element that differs makes this throw, so the method either returns the
               // shared value or fails.
               HDebugUtils.throwIllegalArgumentException("found an uncommon element", true);
            }
         }
      }
      return commonElement;
   }
   
   public static String getDefaultBrowser() {
      Process process = null;
      Scanner scanner = null;
      try {
         if (HSystem.isWindows()) {
            process = RUNTIME.exec("REG QUERY HKEY_CLASSES_ROOT\\http\\shell\\open\\command");
            scanner = new Scanner(process.getInputStream());
            while (scanner.hasNextLine()) {
               String registry = scanner.nextLine().replaceAll("\\\\", "/").trim();
               // Takes the file name after the last slash up to the first dot, for example
               // "chrome" from ".../chrome.exe -- %1".
               Matcher matcher = Pattern.compile("/(?=[^/]*$)(.+?)[.]").matcher(registry);
               if (matcher.find()) {
                  scanner.close();
                  return matcher.group(1);
               }
            }
            scanner.close();
         } else {
            // Linux
            for (String browser : ms_browsers) {
               // Browsers are tried in ms_browsers order. The first one that "which" finds is
               // returned.
               boolean found = (RUNTIME.exec(new String[] { "which", browser }).waitFor() == 0);
               if (found) {
                  return browser;
               }
            }
         }
      } catch (Exception e) {
         close(scanner);
         close(process);
         HSystem.debug(e);
      } finally {
         close(scanner);
         close(process);
      }
      close(process);
      return null;
   }

   public static Charset getDefaultCharset() {
      // Asks a writer for its encoding, which gives the platform default charset.
      OutputStreamWriter writer = new OutputStreamWriter(new ByteArrayOutputStream());
      String enc = writer.getEncoding();
      return Charset.forName(enc);
   }

   /**
    * Retrieve the shell environment variables and store in a Map object which is
    * returned.
    *
    * @throws Exception
    */
   @SuppressWarnings("unchecked")
   public static Map getEnvVariables() throws Exception {
      Map map = new HashMap();
      InputStream inputStream = processCmdStream(HSystem.isWindows() ? "set" : "setenv", null, false, false);
      InputStreamReader inputStreamReader = null;
      BufferedReader bufferedReader = null;
      try {
         inputStreamReader = new InputStreamReader(inputStream);
         bufferedReader = new BufferedReader(inputStreamReader);
         String line = null;
         while ((line = bufferedReader.readLine()) != null) {
            line = line.trim();
            if (!line.equals("")) {
               String[] stringArray = line.split("=");
               // Only the first "=" splits the line, since text after a second "=" is dropped. A
               // line with no "=" throws an index error, which is then thrown to the caller.
               map.put(stringArray[0].trim(), stringArray[1].trim());
            }
         }
      } catch (Exception e) {
         close(bufferedReader);
         close(inputStreamReader);
         throw e;
      } finally {
         close(bufferedReader);
         close(inputStreamReader);
      }
      return map;
   }

   public static BufferedReader getErrorBufferedReader(Process process) {
      if (process == null) {return null;}
      InputStream is = process.getErrorStream();
      if (is == null) {return null;}
      return new BufferedReader(new InputStreamReader(is));
   }

   /**
    * Derive the Frank jar based on the Vitis Analyzer directory.
    * @return The Frank jar.
    */
   public static String getFrankJarPathFromEnv() {
      final String exePath = HSystem.getVitisAnalyzerDir();
      if (Strings.isValid(exePath) == false) {
         return null;
      }
      String frankJarLoc = HFileUtils.convertFileSeparatorsToSystem(HFileUtils.getCanonicalPath(exePath + "/lib/classes/frank.jar"));
      if (HFileUtils.exists(frankJarLoc) == false) {
         // fall back to the RDI bin root directory:
         final String rdiBinRootDir = HSystem.getRdiBinRootDir();
         // The RDI bin root is tried next. The same order is used for the PDM and PlanAhead jars.
         frankJarLoc = HFileUtils.convertFileSeparatorsToSystem(HFileUtils.getCanonicalPath(rdiBinRootDir + "/../lib/classes/frank.jar"));
         if (HFileUtils.exists(frankJarLoc) == false) {
            return null;
         }
      }
      return frankJarLoc;
   }

   /**
    * Derive the PDM jar based on the PDM directory.
    * @return The PDM jar.
    */
   public static String getPdmJarPathFromEnv() {
      final String exePath = HSystem.getPdmDir();
      if (Strings.isValid(exePath) == false) {
         return null;
      }
      String pdmJarLoc = HFileUtils.convertFileSeparatorsToSystem(HFileUtils.getCanonicalPath(exePath + "/lib/classes/pdm.jar"));
      if (HFileUtils.exists(pdmJarLoc) == false) {
         // fall back to the RDI bin root directory:
         final String rdiBinRootDir = HSystem.getRdiBinRootDir();
         pdmJarLoc = HFileUtils.convertFileSeparatorsToSystem(HFileUtils.getCanonicalPath(rdiBinRootDir + "/../lib/classes/pdm.jar"));
         if (HFileUtils.exists(pdmJarLoc) == false) {
            return null;
         }
      }
      return pdmJarLoc;
   }

   public static InputStream getInputStream(String url) {
      try {
         URL urla = new URL(url);
         URLConnection urlConn = urla.openConnection();
         urlConn.setDoInput(true);
         urlConn.setUseCaches(false);
         return urlConn.getInputStream();
      } catch (Exception e) {
         HSystem.debug(e);
         return null;
      }
   }

   public static Object getInstanceField(Object instance, String fieldName)
         throws NoSuchFieldException, IllegalAccessException {
      Field field = instance.getClass().getDeclaredField(fieldName);
      field.setAccessible(true);
      return field.get(instance);
   }

   /**
    * Obtain the jar file for the given class.
    * @param clazz
    * @return the jar file.
    */
   public static String getJarLocation(Class clazz) {
      try {
         final CodeSource codeSource = clazz.getProtectionDomain().getCodeSource();
         final File jarFile;
         // If the code source is null, this throws and the method returns null.
         if (codeSource.getLocation() != null) {
            jarFile = new File(codeSource.getLocation().toURI());
         } else {
            final String path = clazz.getResource(clazz.getSimpleName() + ".class").getPath();
            // The path between the protocol colon and '!' is the jar, and it is URL-decoded
            // because of escapes such as %20.
            final String jarFilePath = path.substring(path.indexOf(":") + 1, path.indexOf("!"));
            final String jarFilePath2 = URLDecoder.decode(jarFilePath, "UTF-8");
            jarFile = new File(jarFilePath2);
         }
         return HFileUtils.getCanonicalPath(jarFile);
      } catch (Exception e) {
         return null;
      }
   }

   /**
    * Returns an absolute path to the java executable of the current JVM's java home.
    * 
    * @return the JVM executable path.
    */
   public static String getJVMExecutableLocation() {
      if (HSystem.isWindows()) {
         return HFileUtils.getCanonicalPath(System.getProperties().getProperty("java.home")
               + HFileUtils.LINUX_FILE_SEPARATOR_STR + "bin" + HFileUtils.LINUX_FILE_SEPARATOR_STR + "java.exe");
      } else {
         return HFileUtils.getCanonicalPath(System.getProperties().getProperty("java.home")
               + HFileUtils.LINUX_FILE_SEPARATOR_STR + "bin" + HFileUtils.LINUX_FILE_SEPARATOR_STR + "java");
      }
   }

   /**
    * Read the full contents of a BufferedReader and return the last readable line.
    * @param reader the buffered reader.
    * @return the last line of the input.
    */
   public static String getLastLine(BufferedReader reader) {
      String lastLine = null;
      if (reader == null) {return lastLine;}
      try {
         String line;
         while((line = reader.readLine()) != null) {lastLine = line;}
      } catch (Exception ignore) {}
      return lastLine;
   }

   /**
    * Derive the OS Description info for Linux. Defaults are going to be the PRETTY_NAME in first findable
    * {character.}-release file, otherwise the first line of /proc/version and otherwise null.
    * @return the OS description.
    */
   public static String getLSBReleaseDescription() {
      if (HSystem.isLinux() == false) {return null;}
      File dir = new File("/etc/");
      File[] fileList = new File[0];
      if (dir.exists()) {
         fileList = dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {return filename.endsWith("-release");}
         });
      }
      // listFiles returns null when /etc can't be read, so null is returned without trying
      // /proc/version.
      if (fileList == null) return null;
      final File fileVersion = new File("/proc/version");
      if (fileVersion.exists()) {
         // /proc/version is placed last, so any -release file is tried first.
         fileList = Arrays.copyOf(fileList, fileList.length + 1);
         fileList[fileList.length - 1] = fileVersion;
      }
      FileReader fileReader = null;
      BufferedReader bufferReader = null;
      for (File f : fileList) {
         try {
            fileReader = new FileReader(f);
            bufferReader = new BufferedReader(fileReader);
            String strLine;
            // Only the first line of each file is read. An empty file moves on to the next file.
            if ((strLine = bufferReader.readLine()) == null) continue;
            close(bufferReader);
            close(fileReader);
            if (Strings.isValid(strLine) && strLine.startsWith("PRETTY_NAME=")) {
               // "PRETTY_NAME=" is 12 characters. Skipping 13 also drops the opening quote.
               strLine = strLine.substring(13);
            }
            return Strings.stripQuotes(strLine);
         } catch (Exception ignore) {
            // The first error ends the whole search instead of moving on to the next file.
            return null;
         } finally {
            if (bufferReader != null) {close(bufferReader);}
            if (fileReader != null) {close(fileReader);}
         }
      }
      return null;
   }

   public static String getMainJarPathFromEnv() {
		// PDM mode is checked first, then Frank mode, then the default PlanAhead jar.
		return HSystem.isPdmMode() ? getPdmJarPathFromEnv() : (HSystem.isFrankMode() ? getFrankJarPathFromEnv() : getPlanAheadJarPathFromEnv());
   }

   /**
    * Takes a class that may or may not be a primitive type and returns the associate Object
    * type. Example, int returns Integer. Object types return themselves.
    * 
    * @param c the class.
    * @return the object type class (e.g. the associated Integer class for int primitive). 
    */
   public static Class<?> getObjectType(Class<?> c) {
      if (c.isPrimitive() == false) return c;
      if (c == int.class) return java.lang.Integer.class;
      if (c == boolean.class) return java.lang.Boolean.class;
      if (c == byte.class) return java.lang.Byte.class;
      if (c == char.class) return java.lang.Character.class;
      if (c == double.class) return java.lang.Double.class;
      if (c == float.class) return java.lang.Float.class;
      if (c == long.class) return java.lang.Long.class;
      if (c == short.class) return java.lang.Short.class;
      HDebugUtils.throwIllegalArgumentException(true);
      return null;
   }

   public static OutputStream getOutputStream(String url) {
      try {
         URL urla = new URL(url);
         URLConnection urlConn = urla.openConnection();
         urlConn.setDoInput(false);
         urlConn.setUseCaches(false);
         return urlConn.getOutputStream();
      } catch (Exception e) {
         HSystem.debug(e);
         return null;
      }
   }
   
   public static long getPid() {
      String name = ManagementFactory.getRuntimeMXBean().getName();
      if (Strings.isValid(name) == false) return -1;
      // The RuntimeMXBean name usually has the form "pid@host".
      String pidStr = name.split("@")[0];
      if (Strings.isValid(pidStr) && Strings.isNumeric(pidStr)) {
         // The cast assumes getNumber returns a Long for digit strings.
         return (Long) Strings.getNumber(pidStr);
      }
      return -1;
   }
   
   /**
    * User reflection to get the UNIXProcess pid (field). Works on linux only.
    * @param p the process
    * @return the pid or -1 for any error.
    */
   public static long getPidOfUnixProcess(Process p)
   {
      if (HSystem.isLinux() == false) return -1;
      long pid = -1;
      try {
         // Only the UNIXProcess class has a "pid" field. Other process classes give -1.
         if (p.getClass().getName().equals("java.lang.UNIXProcess")) {
            Field f = p.getClass().getDeclaredField("pid");
            f.setAccessible(true);
            pid = f.getLong(p);
            f.setAccessible(false);
         }
      } catch (Exception e) {
         pid = -1;
      }
      return pid;
   }

   /*
    * Get the Vivado code base jar for dynamic loading.
    */
   public static String getPlanAheadJarPath(boolean isLocalOnly) {
      // 1. derive it from the class path of the active window
      String classPath = HSystem.getClassPath(HSystem.getActiveTopLevelWindow().getClass());
      int index = classPath.indexOf("/");
      // Everything up to and including the first slash is dropped.
      classPath = classPath.substring(index + 1);
      index = classPath.indexOf("HEAD");
      // Cuts the path after "HEAD". If "HEAD" is missing, the index is -1 and the cut stops at
      // offset 3.
      String planAheadJar = classPath.substring(0, index + 4) + "/prep/rdi/vivado/lib/classes/planAhead.jar";
      if (HSystem.isLinux()) {
         if (planAheadJar.contains(":")) {
            // A leading drive or protocol prefix such as "C:" is removed up to the last colon.
            index = planAheadJar.lastIndexOf(":");
            planAheadJar = planAheadJar.substring(index + 1);
         }
         if (planAheadJar.startsWith("/") == false) {planAheadJar = "/" + planAheadJar;}
      }
      File planAheadJarFile = new File(planAheadJar);
      if (isLocalOnly) {
         return planAheadJarFile.exists() ? HFileUtils.getAbsolutePath(planAheadJarFile) : null;
      }
      // Try /proj/ version as backup
      if (planAheadJarFile.exists() == false) {planAheadJarFile = new File("/proj/rdi/builds/HEAD/nightly/RUNNING_BUILD/prep/rdi/vivado/lib/classes/planAhead.jar");}
      // 2. look in the environment, then on the desktop
      if (planAheadJarFile.exists() == false) {
         final String pEnv = HSystem.getEnv("PLANAHEADJAR");
         if (Strings.isValid(pEnv)) {
            planAheadJar = pEnv + "/planAhead.jar";
            planAheadJarFile = new File(planAheadJar);
         }
         if (planAheadJarFile.exists() == false) {
            planAheadJar = HSystem.getDesktopDir() + "/planAhead.jar";
            planAheadJarFile = new File(planAheadJar);
            if (planAheadJarFile.exists() == false) {
               String error = "Can't locate planAhead.jar: " + planAheadJarFile.getAbsolutePath();
               HSystem.log(error, false, HSystem.isDebugLicensed());
               return null;
            }
         }
      }
      return HFileUtils.getAbsolutePath(planAheadJarFile);
   }
   
   /**
    * Derive the PlanAhead jar based on the Vivado directory.
    * @return The PlanAhead jar.
    */
   public static String getPlanAheadJarPathFromEnv() {
      final String exePath = HSystem.getVivadoDir();
      if (Strings.isValid(exePath) == false) {
         return null;
      }
      String planAheadJarLoc = HFileUtils.convertFileSeparatorsToSystem(HFileUtils.getCanonicalPath(exePath + "/lib/classes/planAhead.jar"));
      if (HFileUtils.exists(planAheadJarLoc) == false) {
         // fall back to the RDI bin root directory:
         final String rdiBinRootDir = HSystem.getRdiBinRootDir();
         planAheadJarLoc = HFileUtils.convertFileSeparatorsToSystem(HFileUtils.getCanonicalPath(rdiBinRootDir + "/../lib/classes/planAhead.jar"));
         if (HFileUtils.exists(planAheadJarLoc) == false) {
            return null;
         }
      }
      return planAheadJarLoc;
   }
   
   /**
    * Find the main top level thread group in this JVM instance.
    * 
    * @return the primary system thread group for this JVM instance.
    */
   public static ThreadGroup getPrimaryThreadGroup()
   {
      ThreadGroup threadGroup = Thread.currentThread().getThreadGroup(); // start with the current thread
      // Climbs to the root thread group, so enumerating from it covers every thread.
      while (threadGroup.getParent() != null) {threadGroup = threadGroup.getParent();} // iterate up
      return threadGroup; // found!
   }
   
   /**
    * Takes a class that may or may not be an object type and returns the associate primitive
    * type. Example, Integer returns int. Primitive types return themselves.
    * 
    * @param c the class.
    * @return the primitive type class (e.g. the associated int class for Integer primitive). 
    */
   public static Class<?> getPrimitiveType(Class<?> c) {
      if (c.isPrimitive()) return c;
      if (c == java.lang.Integer.class) return int.class;
      if (c == java.lang.Boolean.class) return boolean.class;
      if (c == java.lang.Byte.class) return byte.class;
      if (c == java.lang.Character.class) return char.class;
      if (c == java.lang.Double.class) return double.class;
      if (c == java.lang.Float.class) return float.class;
      if (c == java.lang.Long.class) return long.class;
      if (c == java.lang.Short.class) return short.class;
      HDebugUtils.throwIllegalArgumentException(true);
      return null;
   }
   
   public static StringBuilder getProcessErrorOutput(Process process) {
      if (process == null) {return null;}
      InputStream stderr = process.getErrorStream();
      if (stderr == null) {return null;}
      InputStreamReader isr = new InputStreamReader(stderr);
      BufferedReader br = new BufferedReader(isr);
      StringBuilder sb = new StringBuilder();
      try {
         String line;
         while ((line = br.readLine()) != null) {
            sb.append(line);
            // readLine strips line endings, so a separator is always appended here.
            if (line.endsWith(System.lineSeparator()) == false) {sb.append(System.lineSeparator());}
         }
      } catch (Exception eee) {
         close(br);
         close(isr);
         return sb;
      } finally {
         close(br);
         close(isr);
      }
      return sb;
   }
   
   public static String getProcessId() {
      String processName = ManagementFactory.getRuntimeMXBean().getName();
      // Throws NumberFormatException if the name has no leading number.
      return String.valueOf(Long.parseLong(processName.split("@")[0]));
   }
   
   public static StringBuilder getProcessOutput(Process process) {
      if (process == null) {return null;}
      // Despite the variable name, this reads standard output. Standard error is not read.
      InputStream stderr = process.getInputStream();
      if (stderr == null) {return null;}
      InputStreamReader isr = new InputStreamReader(stderr);
      BufferedReader br = new BufferedReader(isr);
      StringBuilder sb = new StringBuilder();
      try {
         String line;
         while ((line = br.readLine()) != null) {
            sb.append(line);
            if (line.endsWith(System.lineSeparator()) == false) {sb.append(System.lineSeparator());}
         }
      } catch (Exception eee) {
         close(br);
         close(isr);
         return sb;
      } finally {
         close(br);
         close(isr);
      }
      return sb;
   }
   
   public static Dimension getScreenSize() {
		try {
			return Toolkit.getDefaultToolkit().getScreenSize();
    	} catch (Exception e) {
    		if (HSystem.isLinux() && testDisplay(null, false) == false) return null;
    		// This fixed size is used when the toolkit fails but a display is present.
    		return new Dimension(1366, 768); // a best guess
    	}
   }

   /** Returns the class name of a Class, including the outer class for {@link Class#isMemberClass() member classes}. */
   public static String getClassName (Class<?> clazz, boolean isIncludeMemberClasses) {
      final String simpleName = clazz.getSimpleName();
      if (isIncludeMemberClasses && clazz.isMemberClass()) {
         final List<String> list = new ArrayList<String>();
         list.add(simpleName);
         // Outer class names are collected from inner to outer, then joined in reverse. For A.B.C
         // this gives "A.B.C".
         while (clazz.getEnclosingClass() != null) {
            final Class<?> outer = clazz.getEnclosingClass();
            list.add(outer.getSimpleName());
            clazz = outer;
         }
         final StringBuilder builder = new StringBuilder();
         for (int ii = list.size() - 1; ii >= 0; ii--) {
            builder.append(list.get(ii));
            builder.append(".");
         }
         // Removes the last '.'.
         builder.delete(builder.length() - 1, builder.length());
         return builder.toString();
      }
      return simpleName;
   }
   
   /**
    * @param target
    * @return the hex string and the @ sign for any given object.
    */
   public static String getAddressHexString(Object target)
   {
      if (target == null) return null;
      // Uses the identity hash, so equals and hashCode overrides do not affect the value.
      return '@' + Integer.toHexString(System.identityHashCode(target));
   }
   
   public static Object invoke(Object target, String methodName, Class[] args) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
      return MethodUtils.invokeMethod(target, methodName, args);
   }

   public static Object invokeSafe(Object target, String methodName, Class[] args) {
      try {
         return MethodUtils.invokeMethod(target, methodName, args);
      } catch (Exception e_) {
         return null;
      }
   }

   /**
    * @param buildStr a build string (ex. SW Build 1770569 on Sat Jul 30 14:06:11 MDT 2016).
    * @return the date from the software build version string. Follows the pattern defined in Java 
    * documentation online and in the EEE MMM dd HH:mm:ss zz yyyy format.
    */
   public static Date getSoftwareBuildDateBuildStr(String buildStr) {
      // The date is everything after the first " on ".
      if (Strings.isValid(buildStr) == false || buildStr.contains(" on ") == false) {return null;}
      int index = buildStr.indexOf(" on ");
      String dateStr = buildStr.substring(index + 4).trim();
      // An empty date, or the word "today", gives the current time.
      if (Strings.isValid(dateStr) == false || dateStr.equals("today")) {return new Date();}
      // Three formats are tried in order. The first one that parses wins, and null is returned
      // only when all three fail.
      DateFormat df1 = new SimpleDateFormat("EEE MMM dd HH:mm:ss zz yyyy");
      DateFormat df2 = new SimpleDateFormat("EEE MMM dd HH:mm:ss yyyy");
      DateFormat df3 = new SimpleDateFormat("MMM dd yyyy HH:mm:ss");
      Date date = null;
      try {date = df1.parse(dateStr);} catch (Exception e) {
         try {date = df2.parse(dateStr);} 
         catch (Exception e1) {
            try {date = df3.parse(dateStr);}
            catch (Exception e2) {return null;}
         }
      }
      return date;
   }

   /**
    * @param buildStr a build string (ex. SW Build 1770569 on Sat Jul 30 14:06:11 MDT 2016).
    * @return the build version string (ex. 1770569) or "Local" for internal builds, null for an empty string.
    */
   public static String getSoftwareBuildNumberFromBuildStr(String buildStr) {
      if (Strings.isValid(buildStr) == false) {return null;}
      // A build string counts as local when it is not of the form "SW Build ... on ..." or when it
      // contains "(by ".
      if (buildStr.startsWith("SW Build") == false || buildStr.contains(" on ") == false || buildStr.contains("(by ")) {return LOCAL_BUILD_STR;}
      // Offset 8 keeps the space after "SW Build". trim then removes it.
      int startIndex = buildStr.startsWith("SW Build ") ? 8 : 9;
      int endIndex = buildStr.indexOf(" on ");
      String buildNumStr = buildStr.substring(startIndex, endIndex).trim();
      if (Strings.isNumeric(buildNumStr)) {return buildNumStr;}
      return LOCAL_BUILD_STR;
   }

   /**
    * Read the full contents of a Reader into a string, avoiding having to read line-by-line.
    * The reader is closed by this method.
    * @param reader the reader.
    * @return the string contents of the reader (empty for a null reader).
    */
  	public static String getString(Reader reader) throws IOException {
  		if (reader == null) return "";
  		try {
  			final char[] copyBuffer = new char[2048];
  			final StringBuilder sb = new StringBuilder();
  			int charsRead;
  			// The reader is read in 2048-character blocks. finally closes it even if a read fails.
  			while((charsRead = reader.read(copyBuffer, 0, 2048)) != -1) {sb.append(copyBuffer, 0, charsRead);}
  			return sb.toString();
  		} finally {close(reader);}
  	}
   
   public static String getStringFromClipboard() {
      Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
      Transferable paste = clipboard.getContents(null);
      if (paste == null) return null;
      try {
         // Non-text clipboard contents cause an exception, and null is returned.
         return (String) paste.getTransferData(DataFlavor.stringFlavor);
      } catch (Exception ex) {
         return null;
      }
   }
   
   public static List<String> getThreadDisplay() {
      List<String> display = new ArrayList<String>();
      for (Thread thread : Thread.getAllStackTraces().keySet()) {
         ThreadGroup group = thread.getThreadGroup();
         // The group name is left out for the root group and for threads that have ended.
         String groupName = (group == null || group.getParent() == null) ? "" : (" in group \"" + group.getName() + "\"");
         String s = "\"" + thread.getName() + "\"" + groupName + ":" + thread.getState();
         display.add(s);
      } 
      display.sort(Strings.getNaturalComparator());
      return display;
   }
   
   /**
    * Provides the total disk space of the first root directory.
    *
    * @return The total disk space in bytes, or -1 on failure.
    */
   public static long getTotalDiskSpaceInBytes() {
      final Iterable<Path> rootDirs = FileSystems.getDefault().getRootDirectories();
      if (rootDirs.iterator().hasNext() == false) return -1;
      Path rootDir = rootDirs.iterator().next();
      try {
         final FileStore store = Files.getFileStore(rootDir);
         return store.getTotalSpace();
      } catch (IOException e) {
         return -1;
      }
   }

   /**
    * Retrieve the user id on Linux.
    * @return a userID or -1 for a problem.
    */
   public static long getUserId() {
      if (HSystem.isWindows()) {return -1;} // does not exist on win!   
      InputStream in = null;
      Process p = null;
      try {
         String userName = HSystem.getUserName();
         p = RUNTIME.exec(new String[] { "id", "-u", userName });
         in = p.getInputStream();
         final StringBuilder sb = new StringBuilder();
         int c;
         // Line endings are removed so the digits can be parsed as a number.
         while ((c = in.read()) != -1) {
            if (c == '\n' || c == '\r') {continue;}
            sb.append((char) c);
         }
         close(in);
         // Returns before close(p) here, but finally still closes the streams.
         if (Strings.isNumeric(sb.toString())) {return (Long) Strings.getNumber(sb.toString());}
         close(p);
         return -1;
      } catch (IOException e) {
         close(in);
         close(p);
         return -1;
      } finally {
         close(in);
         close(p);
      }
   }

   /**
    * Tries to retrieve a Windows OS system property by running the systeminfo cmd and finding the prefix pattern.
    * @param keyword the Windows OS System property to retrieve.
    * @return the matching line, or an empty string for any problem. This
    * method runs an external command.
    */
   public static String getWindowsSystemInfo(String keyword) {
      BufferedReader in = null;
      InputStreamReader sr = null;
      Process pr = null;
      try {
         final Runtime rt = Runtime.getRuntime();
         pr = rt.exec(new String[] { "SYSTEMINFO" });
         sr = new InputStreamReader(pr.getInputStream());
         in = new BufferedReader(sr);
         // String.valueOf turns a null keyword into the string "null".
         final String prefix = String.valueOf(keyword);
         String line;
         while ((line = in.readLine()) != null) {
            if (line.startsWith(prefix)) {return line;}
         }
         // A keyword with no matching line returns null, not "".
         return null;
      } catch (IOException e) {
         close(sr);
         close(in);
         close(pr);
         HSystem.debug(e);
      } finally {
         close(sr);
         close(in);
         close(pr);
      }
      close(pr);
      return "";
   }

   /**
    * Attempts to determine if a JavaCompiler exists.
    * @return true if the JavaCompiler exists, otherwise false.
    */
   public static boolean hasJavaCompiler() {
      _processSystemJavaCompiler();
      return ToolProvider.getSystemJavaCompiler() != null;
   }
      
   public static boolean hasUserName(String[] userNames) {
      final String userName = HSystem.getUserName();
      for (String name : userNames) {
         if (name.equals(userName)) {return true;}
      }
      return false;
   }

   /**
    * Find the first index where a byte array is located.
    * @param src
    * @param contained
    * @return -1 for no contained found, otherwise the index found (starts with 0).
    */
   public static int indexOf(byte[] src, byte[] contained) {
      // A null or empty src returns -1. A null contained with a non-empty src throws
      // NullPointerException.
      if (src == null || src.length == 0) {return -1;}
      int result = -1;
      if (src.length >= contained.length) {
         int pos;
         boolean found = false;
         // The loop stops right after a match, with pos advanced once more, hence pos - 1 below.
         for (pos = 0; pos <= src.length - contained.length && !found; pos++) {
            boolean equals = true;
            for (int j = 0; j < contained.length && equals; j++) {
               equals = (src[pos+j] == contained[j]);
               // An empty contained array never sets found, so it gives -1 rather than 0.
               found = (j == contained.length -1) && equals;
            }
         }
         result = found ? pos - 1 : -1;
      }
      return result;
   }

   /**
    * Tries to initilize the JavaFX runtime.
    * @return the panel if successful, otherwise null.
    */
   public static JFXPanel initJavaFX() {
      HSystem.log("JavaFX intialization before: " + HTimeUtils.now(), true);
      JFXPanel panel = null;
      try {
         // Keeps the JavaFX runtime alive after its last window closes, so later panels can still
         // start it.
         Platform.setImplicitExit(false);
         // Creating a JFXPanel is what starts the JavaFX toolkit.
         panel = new JFXPanel();
      } catch (Exception eee) {
         HSystem.log("This feature is currently unsupported on '" + HSystem.getOSNameVerbose() + "'", true);
         HSystem.log(Strings.shortenedStackTrace(eee, 1), true);
         return null;
      }
      HSystem.log("JavaFX initialization after: " + HTimeUtils.now(), true);
      return panel;
   }

	/**
	 * Asks nicely if the thread will quit.
	 * 
	 * @param thread the thread, can't be null or it will return immediately.
	 */
	public static void interruptThread(Thread thread) {
		// Does nothing when the thread is null, dead or already interrupted.
		if (thread == null || thread.isAlive() == false || thread.isInterrupted()) return;
		try {
			thread.interrupt();
		} catch (Exception ignore) {
		}
	}

	/**
	 * Forces a thread to die.
	 * 
	 * @param thread the thread, can't be null or it will return immediately.
	 */
	@SuppressWarnings("deprecation")
	public static void killThread(Thread thread) {
		if (thread == null || thread.isAlive() == false) return;
		try {
			thread.stop();
		} catch (Exception ignore) {
		}
	}

	@SuppressWarnings("rawtypes")
	public static Object invoke(String className, String methodName, Class[] parameterTypes, Object... args)
			throws Exception {
		Class klass = Class.forName(className);
		Method method = klass.getDeclaredMethod(methodName, parameterTypes);
		// Calls a static method. The class object is passed as the target, which a static invoke
		// ignores.
		return method.invoke(klass, args);
	}

   public static Object invoke(String className, String methodName, Object... args) throws Exception {
      int ii = 0;
      // Parameter types come from the runtime classes of the arguments, so primitive-parameter
      // methods and null arguments do not match.
      Class<?>[] parameterTypes = new Class[args.length];
      for (Object obj : args) {
         parameterTypes[ii++] = obj.getClass();
      }
      return invoke(className, methodName, parameterTypes, args);
   }

   public static boolean isLaunchExternalEditor() {
      // In open-with mode the static CODE_EDITOR decides. Otherwise a stored preference decides.
      return ms_isOpenWith ? CODE_EDITOR.isEmpty() == false : UserPreferences.sharedInstance().getPreference("CODE_EDITOR", null) != null;
   }

   /**
    * Checks to see if a process id is running
    * @param pid
    * @return true if running and false otherwise.
    */
   public static boolean isProcessIdRunning(long pid) {
      final String pidStr = Long.toString(pid);
      final String cmd;
      if (HSystem.isWindows()) {
         //ex: tasklist /fi "pid eq 34724"
         cmd = "cmd /c tasklist /FI \"PID eq " + pidStr + "\"";
      } else {
         //ex: ps -p 6288
         cmd = "ps -p " + pidStr;
      }
      InputStreamReader isReader = null;
      BufferedReader bReader = null;
      Process pr = null;
      try {
         final Runtime rt = Runtime.getRuntime();
         pr = rt.exec(cmd);
         isReader = new InputStreamReader(pr.getInputStream());
         bReader = new BufferedReader(isReader);
         String strLine = null;
         while ((strLine = bReader.readLine()) != null) {
            // The pid must have a space on both sides, so a pid that is part of a longer number
            // does not match.
            if (strLine.contains(" " + pid + " ")) {
               return true;
            }
         }
      } catch (Exception ex) {
         close(bReader);
         close(isReader);
         close(pr);
         return false;
      } finally {
         close(bReader);
         close(isReader);
         close(pr);
      }
      close(pr);
      return false;
   }

   public static boolean isProcessIsAlive(Process process) {
      if (process == null) return false;
      try {
         // exitValue throws while the process is still running, so an exception means the process
         // is alive.
         process.exitValue(); 
      } catch (Exception e) {
         return true;
      }
      return false;
   }

   /**
    * @return true for a software build that is local only.
    */
   public static boolean isSoftwareBuildLocal() {
      EnvUtils envUtils = HSystem.ms_envUtils;
      final String buildStr = (envUtils != null) ? envUtils.getFullBuildStr() : "";
      return Strings.isValid(buildStr) && isSoftwareBuildLocal(buildStr);
   }

   /**
    * Provides whether or not the given software build version indicates a locally-built software.
    * @param swBuildStr the given software build version.
    * @return true if the given software build version is indicative of locally-built software, otherwise false.
    */
   public static boolean isSoftwareBuildLocal(String swBuildStr) {
      if (Strings.isValid(swBuildStr) == false) {return false;}
      final String swBuildNumStr = getSoftwareBuildNumberFromBuildStr(swBuildStr);
      return Strings.isValid(swBuildNumStr) && swBuildNumStr.equalsIgnoreCase(LOCAL_BUILD_STR);
   }

   /**
    * Checks to see if a given string is a valid URL.
    * 
    * @param url the URL string.
    * @return true if it is a valid URL and false otherwise.
    */
   public static boolean isURL(String url) {
      boolean isUrl;
      // Any string the URL constructor accepts counts as a URL. The null test stops the
      // constructor call for null.
      try {isUrl = (url != null && new URL(url) != null);} catch (MalformedURLException e) {isUrl = false;}
      return isUrl;
   }
   
   /**
    * Create a stream from an iterator
    * @param iterator
    * @return the stream.
    */
   public static <T> Stream<T> iterate(final Iterator<? extends T> iterator) {
      final int characteristics = Spliterator.ORDERED | Spliterator.IMMUTABLE;
      // The stream is sequential, with an unknown size, and reports ORDERED and IMMUTABLE.
      return StreamSupport.stream(Spliterators.spliteratorUnknownSize(iterator, characteristics), false);
   }

   /**
    * Could be used in place of Arrays.asList(...).iterator().
    *
    * @param array An array of objects.
    * @return An iterator for the array.
    * @param <F> The type of the objects in the array.
    */
   public static <F> Iterator<F> iterator(final F[] array) {
      if (array != null) {
         return Iterators.forArray(array);
      } else {
         // For a null array this returns an empty iterator. Its next returns null instead of
         // throwing.
         return new UnmodifiableIterator<F>() {
            @Override
            public boolean hasNext() {
               return false;
            }

            @Override
            public F next() {
               return null;
            }
         };
      }
   }

   public static int killLinuxProcess() throws Exception {
      return killLinuxProcess(HSystem.getPid());
   }
   
   public static int killLinuxProcess(long pid) throws Exception {
      // Returns the exit code of kill.
      return RUNTIME.exec("kill -9 " + pid).waitFor();
   }

   /**
    * Load a given JAR file and execute the default (no-argument) constructor of the class
    * named after the JAR file.
    * 
    * @param jarPath The jar path to load.
    * @return true if the jar was loaded, false for any failure (such as an invalid path).
    */
   public static boolean loadJAR(String jarPath) {
      Thread.yield();
      jarPath = HFileUtils.processEnvironmentVariable(jarPath);
      File jarFile = new File(jarPath);
      try {
         jarPath = HFileUtils.getOSIndependentPath(jarFile.getCanonicalPath());
      } catch (Exception e) {
         HSystem.debug(e);
         return false;
      }
      HSystem.log("\nLoading JAR: " + jarPath, false, true);
      if (jarFile.exists() == false) {
         HSystem.log("Error: Can't find JAR file: " + jarPath, false, true);
         // A missing jar calls tclExit(-1) before returning false.
         HSystem.tclExit(-1, true, false, false);
         return false;
      }

      URLClassLoader urlcl = null;
      String className = null;
      try {
         // create a classloader for the plugin being loaded
         urlcl = URLClassLoader.newInstance(new URL[] { new URL("file:///" + jarPath) });
         // Load the main class dynamically
         className = HFileUtils.getPathWithoutExtension(HFileUtils.getFileName(jarPath));
         Class<?> clazz = urlcl.loadClass(className);
         Constructor ctor = clazz.getConstructor();
         ctor.newInstance(new Object[] {});
         return true;
      } catch (Exception e) {
         HSystem.log("Error: Can't load jar file '" + jarPath, false, true);
         HSystem.log("Error: Can't load class '" + className + "" + " (" + urlcl + ")'", false, true);
         return false;
      }
   }
   
   /**
    * Load the JavaVM attach class from the tools.jar file.
    */
   public static Class<?> loadToolsVMClass() {
      try {
         ClassLoader loader = Thread.currentThread().getContextClassLoader();
         final String cls = "com.sun.tools.attach.VirtualMachine";
         final File toolsJar = HUtils.findJavaHomeToolsJarFile();
         if (toolsJar == null) {return null;}
         // tools.jar is loaded through a child of the context class loader.
         loader = new URLClassLoader(new URL[] { toolsJar.toURI().toURL() }, loader);
         return loader.loadClass(cls);
      } catch (Exception e) {
         HSystem.debug(e);
         return null;
      }
   }

   public static long MBToBytes(int megabytes) {
      // The long multipliers promote the math to long, so values at or above 2048 MB do not
      // overflow int.
      return (megabytes * 1024L * 1024L);
   }

   public static <T> T newInstance(final Class<? extends T> type, final String className) throws ClassNotFoundException, InstantiationException, IllegalAccessException {
      final Class<?> klass = Class.forName(className);
      // asSubclass throws ClassCastException when the class is not a subtype of type.
      final Class<? extends T> targetClass = klass.asSubclass(type);
      return targetClass.newInstance();
   }

   public static void openExcel(final String filename) {
      SwingUtilities.invokeLater(new Runnable() {
         @Override
         public void run() {
            try {
               Desktop.getDesktop().open(new File(filename));
            } catch (Exception e) {
               HSystem.debug(e);
            }
         }
      });
   }
   
   public static void openExplorer(final Component component, final File dir) {
      SwingUtilities.invokeLater(new Runnable() {
         @Override
         public void run() {
				if (HSystem.isWindows()) {
					try {
						RUNTIME.exec(new String[] { "explorer.exe", HFileUtils.getWindowsCompatiblePath(HFileUtils.getCanonicalPath(dir)) });
               } catch (Exception ex) {
                  String msg = "Unable to launch the Windows Explorer";
                  HOptionPane.showMessageDialog(component, msg, "Unable to launch the Windows Explorer", JOptionPane.ERROR_MESSAGE);
               }
            } else {
               try {
                  RUNTIME.exec(new String[] { "nautilus", HFileUtils.getCanonicalPath(dir) });
               } catch (Exception ex) {
                  String msg = "Unable to launch the File Browser";
                  HOptionPane.showMessageDialog(component, msg, "Unable to launch the File Browser", JOptionPane.ERROR_MESSAGE);
               }
            }
         }
      });
   }

   /**
    * Opens an external web browser for the given URL.
    * @param url the url to open.
    */
   public static void openExternalBrowser(String url) {
      HUtils.openURL(url);
   }
   
   public static boolean openExternalEditor(Component parent, File file, Integer lineNumber) {
      return openExternalEditor(parent, HFileUtils.getAbsolutePath(file), lineNumber);
   }

   public static boolean openExternalEditor(Component parent, String filename, Integer lineNumber) {
      // On Windows the file name is wrapped in double quotes because paths there often contain
      // spaces.
      String runtimeArgs = HSystem.isWindows() ? _getEditorRuntimeExecArgs('"' + filename + '"', lineNumber) : _getEditorRuntimeExecArgs(filename, lineNumber);
      if (Strings.isValid(runtimeArgs) == false) {return false;}
      HSystem.log("Launch External Editor: '" + runtimeArgs + "'");
      Process p = null;
      try {
         if (runtimeArgs.startsWith("uedit") && HSystem.isWindows()) {
            // On Windows, uedit is started through "cmd /c start" with backslash separators.
            p = HUtils.RUNTIME.exec("cmd /c start " + runtimeArgs.replaceAll("\\/", "\\\\"));
         } else {p = HUtils.RUNTIME.exec(runtimeArgs);}
         return true;
      } catch (Exception e) {
         // A failed launch clears the saved editor preference, so the next attempt no longer
         // counts as configured.
         UserPreferences.sharedInstance().clearPreference("CODE_EDITOR");
         close(p);
         if (HSystem.isWindows() && runtimeArgs.startsWith("wordpad.exe")) {
            try {
               int space = runtimeArgs.indexOf(" ");
               // The fallback keeps the arguments after the first space and uses WordPad's usual
               // install path.
               p = HUtils.RUNTIME.exec("\"c:\\Program Files\\Windows NT\\Accessories\\wordpad.exe\"" + runtimeArgs.substring(space));
               return true;
            } catch (Exception ex) {
               close(p);
            } finally {
               close(p);
            }
         }
      } finally {
         close(p);
      }
      // The command shown in the error dialog is cut to 120 characters.
      if (runtimeArgs.length() > 120) {runtimeArgs = runtimeArgs.substring(0, 120) + "...";}
      HOptionPane.showMessageDialog(parent, "<html>Unable to launch external text editor using the following arguments:<br><br> '" + runtimeArgs + "'<br><br>Please verify that the editor is installed on your system, specified in your PATH,<br>and the path contains no double quotes (e.g., \"[path to editor]\").", "External Text Editor", JOptionPane.ERROR_MESSAGE);
      return false;
   }

   public static void openExternalTerminal(String startDir) {
      String cmd = HSystem.isWindows() ? "cmd /c start cmd.exe": "/usr/bin/gnome-terminal";
      try {RUNTIME.exec(cmd, null, Strings.isValid(startDir) ? new File(startDir) : null);} catch (IOException e) {}
   }
   
   public static void openFileInTerminal(Window parent, File file) {
      try {
         URL url = file.toURI().toURL();
         openURLFromJava(parent, url.toExternalForm());
      } catch (Exception e) {
         HOptionPane.showMessageDialog(parent, "Error attempting to launch web browser: " + e.toString(), "Web Browser", JOptionPane.ERROR_MESSAGE);
      }
   }
   
   public static boolean openFileInTerminalSilent(File file) {
      try {return openURLSilent(file.toURI().toURL().toExternalForm());} catch (Exception e) {return false;}
   }

   public static void openFileWithDefaultAssociatedProgram(File file) {
      try {
         Desktop.getDesktop().open(file);
      } catch (Exception e) {
         HSystem.debug(e);
      }
   }

	public static Process openHlsProject(File hlsProjectFile, File workingDirFile, boolean isDumpToStdOut,
			boolean isShowProgressDialog, String taskTitle, String taskMsg) {
		final String appName = "vitis_hls";
		String cmd = HSystem.isWindows() ? (appName + ".bat") : appName;
		String projPath = HFileUtils.convertFileSeparatorsToSystem(HFileUtils.getCanonicalPath(hlsProjectFile));
		String[] cmdArray = new String[] { cmd, "-p", projPath };
		Process p = null;
		try {
			if (workingDirFile == null) {
				p = RUNTIME.exec(cmdArray);
			} else {
				p = RUNTIME.exec(cmdArray, null, workingDirFile);
			}
		} catch (IOException e) {
			close(p);
			HSystem.showErrorMessage(taskTitle, "Vitis HLS not found. Please ensure that it's included in your path.",
					false);
			return null;
		}
		if (isDumpToStdOut) {
			final Process process = p;
			Thread stdoutThread = new Thread(() -> {
				Triplet<BufferedReader, InputStreamReader, InputStream> triplet = getReaderTriplet(process);
				if (triplet == null) {
					return;
				}
				try {
					String line;
					while ((line = triplet.getObj1().readLine()) != null) {
						if (Strings.isValid(line) == false) {
							continue;
						}
						line = Strings.removeDuplicateSpaces(line);
						HSystem.out(line);
						// Output echoing stops once the GUI banner shows up. The rest of the
						// process output is not read.
						if (Strings.containsIgnoreCase(line, "Vivado HLS GUI")) {
							break;
						}
					}
				} catch (Exception e1) {
					close(triplet.getObj3());
					close(triplet.getObj2());
					close(triplet.getObj1());
					close(process);
				}
			});
			stdoutThread.start();
		}
		if (isShowProgressDialog) {
			HUtils.showBusyLongTask(taskTitle, taskMsg, 40);
		}
		return p;
	}

   public static void openHTML(final Component parent, final String urlPath) {
      // A second call while a launch is in progress interrupts that launch and returns, instead of
      // starting another.
      if (ms_openHtmlLauncherThread != null) {
         ms_openHtmlLauncherThread.interrupt(false);
         return;
      }
      SwingUtilities.invokeLater(new Runnable() {
         @Override
         public void run() {
            String robotCmd = HRobotUtils.generateOpenHTMLCommand(urlPath);
            if (Strings.isValid(robotCmd)) {
               HSTRUtils.logRobot(HRobotUtils.construct(robotCmd, HRobotUtils.generateComment(parent)));
            }
            ms_openHtmlLauncherThread = new HSwingWorker("Open Web Browser") {
               @Override
               public Object construct() throws InterruptedException {
                  StringVector reasons = new StringVector();
                  // This native call fills reasons when the launch fails.
                  boolean success = utils.HUTDocUtils_openHTML(urlPath, reasons.getCPtr());
                  if (success || Thread.interrupted()) { return null; }
                  return reasons;
               }

               @Override
               public void finished() {
                  Object ret = getValue();
                  if (ret instanceof StringVector) {
                     HOptionPane.showMessageDialog(parent, "Error attempting to launch web browser. "
                           + ((StringVector)ret).getFirstString(), "Web Browser", JOptionPane.ERROR_MESSAGE);
                  }
                  // Clearing the field when finished lets the next call start a new launch.
                  ms_openHtmlLauncherThread = null;
               }
            };
            ms_openHtmlLauncherThread.start();
            // The event thread waits at most one second for the launcher.
            ms_openHtmlLauncherThread.join(1000);
         }
      });
   }

   public static void openPDF(File file) {
      assert HFileView.isPdfFile(file) : "This is not a valid PDF file: " + HFileUtils.getPath(file);
      HSystem.getEnvUtils().openPDF(null, HFileUtils.getAbsolutePath(file));
   }
   
   public static void openSimpleTextEditor(final String filename) {
      SwingUtilities.invokeLater(new Runnable() {
         @Override
         public void run() {
            if (HSystem.isWindows()) {
               try {RUNTIME.exec(new String[] { "notepad.exe", filename });} catch (Exception ex) {
                  try {Desktop.getDesktop().edit(new File(filename));} catch (Exception e) {}
               }
            } else {
               try {RUNTIME.exec(new String[] { "gedit", filename });} catch (Exception ex) {
                  try {Desktop.getDesktop().edit(new File(filename));} catch (Exception e) {}
               }
            }
         }
      });
   }

   public static void openSimpleTextEditor(final String filename, final int lineNumber) {
      SwingUtilities.invokeLater(new Runnable() {
         @Override
         public void run() {
            if (HSystem.isWindows()) {
               try {RUNTIME.exec(new String[] { "notepad.exe", filename });} catch (Exception ex) {
                  try {Desktop.getDesktop().edit(new File(filename));} catch (Exception e) {}
               }
            } else {
               try {RUNTIME.exec(new String[] { "gedit", "+" + lineNumber, filename });} catch (Exception ex) {
                  try {Desktop.getDesktop().edit(new File(filename));} catch (Exception e) {}
               }
            }
         }
      });
   }

	public static void openURL(final String url) {
		HSystem.getEnvUtils().openHTML(null, url);
	}

   public static void openURL(final String caption, final String url) {
      openURL(url);
      if (Strings.isValid(caption) == false) return;
      HUtils.showBusyLongTask(caption, "Opening Web Browser...", 8, true);
   }

   public static void openURLFromJava(Window parent, String url) {
      Process process = null;
      try {
         final Class<?> d = Class.forName("java.awt.Desktop");
         // The Desktop browse method is called through reflection. Any failure there falls back to
         // a system command.
         d.getDeclaredMethod("browse", new Class[] { URI.class }).invoke(d.getDeclaredMethod("getDesktop").invoke(null), URI.create(url));
      } catch (Exception ignore) {
         try {
            if (HSystem.isWindows()) {
               process = HUtils.RUNTIME.exec(new String[] { "rundll32", "url.dll,FileProtocolHandler", url });
               // In robot mode, replay pauses for 5 seconds and then brings the application back
               // to the front.
               if (HSystem.isRobotRunningMode()) {
                  HSystem.setRobotShouldWait(true);
                  new HSwingTimer(5000, true, "open url timer") {
                     @Override
                     public void timerActionPerformed() {
                        stop();
                        SwingUtils.bringWindowToFront(HSystem.getActiveTopLevelWindow(), true, false);
                        HSystem.setRobotShouldWait(false);
                     }
                  };
               }
            } else { // linux:
               boolean found = false;
               for (String browser : ms_browsers) {
                  found = (HUtils.RUNTIME.exec(new String[] { "which", browser }).waitFor() == 0);
                  if (found) {
                     process = HUtils.RUNTIME.exec(new String[] { browser, url });
                     if (HSystem.isRobotRunningMode()) {
                        HSystem.setRobotShouldWait(true);
                        new HSwingTimer(5000, true, "open url timer") {
                           @Override
                           public void timerActionPerformed() {
                              stop();
                              SwingUtils.bringWindowToFront(HSystem.getActiveTopLevelWindow(), true, false);
                              HSystem.setRobotShouldWait(false);
                           }
                        };
                     }
                     break;
                  }
               }
               // If no browser from the list is installed, this throws with the list in the
               // message, and the error dialog shows it.
               if (!found) {
                  throw new Exception(Arrays.toString(ms_browsers));
               }
            }
         } catch (Exception e) {
            close(process);
            HOptionPane.showMessageDialog(parent, "Error attempting to launch web browser: " + e.toString(), "Web Browser", JOptionPane.ERROR_MESSAGE);
         } finally {
            close(process);
         }
      }
   }

   public static boolean openURLSilent(String url) {
      Process process = null;
      try {
         final Class<?> d = Class.forName("java.awt.Desktop");
         d.getDeclaredMethod("browse", new Class[] { URI.class }).invoke(d.getDeclaredMethod("getDesktop").invoke(null), URI.create(url));
         return true;
      } catch (Exception ignore) {
         try {
            if (HSystem.isWindows()) {
               process = HUtils.RUNTIME.exec(new String[] { "rundll32", "url.dll,FileProtocolHandler", url });
               if (HSystem.isRobotRunningMode()) {
                  HSystem.setRobotShouldWait(true);
                  new HSwingTimer(5000, true, "open url timer") {
                     @Override
                     public void timerActionPerformed() {
                        stop();
                        SwingUtils.bringWindowToFront(HSystem.getActiveTopLevelWindow(), true, false);
                        HSystem.setRobotShouldWait(false);
                     }
                  };
               }
            } else { // linux:
               boolean found = false;
               for (String browser : ms_browsers) {
                  found = (HUtils.RUNTIME.exec(new String[] { "which", browser }).waitFor() == 0);
                  if (found) {
                     process = HUtils.RUNTIME.exec(new String[] { browser, url });
                     if (HSystem.isRobotRunningMode()) {
                        HSystem.setRobotShouldWait(true);
                        new HSwingTimer(5000, true, "open url timer") {
                           @Override
                           public void timerActionPerformed() {
                              stop();
                              SwingUtils.bringWindowToFront(HSystem.getActiveTopLevelWindow(), true, false);
                              HSystem.setRobotShouldWait(false);
                           }
                        };
                     }
                     break;
                  }
               }
               if (!found) {
                  throw new Exception(Arrays.toString(ms_browsers));
               }
            }
            return true;
         } catch (Exception e) {
            close(process);
            return false;
         } finally {
            close(process);
         }
      }
   }

   public static Process openVivadoCheckpoint(File dcpFile, File workingDirFile) throws IOException {
      String cmd = HSystem.isWindows() ? "vivado.exe" : "vivado";
      String dcpPath = HFileUtils.convertFileSeparatorsToSystem(HFileUtils.getCanonicalPath(dcpFile));
      return RUNTIME.exec(new String[] { cmd, dcpPath }, null, workingDirFile);
   }

   public static Process openVivadoProject(File xprFile, File workingDirFile) throws IOException {
      String cmd = HSystem.isWindows() ? "vivado.bat" : "vivado";
      String xprPath = HFileUtils.convertFileSeparatorsToSystem(HFileUtils.getCanonicalPath(xprFile));
      String[] cmdArray = new String[] { cmd, xprPath };
      if (workingDirFile == null) {
         return RUNTIME.exec(cmdArray);
      } else {
         return RUNTIME.exec(cmdArray, null, workingDirFile);
      }
   }

   /**
    * Output a string array as a single line of a CSV structured file.
    * @param writer the writer.
    * @param values The string array.
    * @throws IOException 
    */
   public static void outputCSVLine(Writer writer, String[] values) throws IOException {
      int i = 0;
      while (i < values.length) {
         String value = values[i];
         if (value != null) {
            if (value.equals(Boolean.toString(true)) || value.equals(Boolean.toString(false))) {
              writer.write(value); 
            } else { 
              writer.write('"');
              outputValueEscapeQuotes(writer, value);
              writer.write('"');
            }
         }
         ++i;
         if (i != values.length) {writer.write(',');}
      }
      writer.write(Strings.CSV_NEW_LINE);
   }
   
   /**
    * Outputs the given CSV file value with proper escaping of quotes.
    * @param writer
    * @param text value to be output.
    * @throws IOException
    */
   public static void outputValueEscapeQuotes(Writer writer, String text) throws IOException {
      for (int ii = 0; ii < text.length(); ++ii) {
         char ch = text.charAt(ii);
         writer.write(ch);
         if (ch == '"') {writer.write(ch);}
      }
   }
   
	/**
	 * Play a wave file in its own thread.
	 * 
	 * @param waveFile the wave file to play.
	 */
	public static void playWaveFile(final File waveFile) {
		final Thread thread = new Thread(new Runnable() { // new thread per beep!
					@Override
					public void run() {
						try {
							final Clip clip = AudioSystem.getClip();
							clip.addLineListener(new LineListener() {
							@Override
							public void update(LineEvent event) {
								if (event.getType() == LineEvent.Type.STOP) {event.getLine().close();}
							}
							});
							InputStream is = new FileInputStream(waveFile);
							InputStream bufferedIS = new BufferedInputStream(is);
							final AudioInputStream audioIS = AudioSystem.getAudioInputStream(bufferedIS);
							clip.open(audioIS);
							clip.start();
						} catch (Exception e) {
							HSystem.debug(e);
						}
					}
				 });
		thread.start();
	}

   public static void pollBufferedReader(BufferedReader reader) {
      try {
         String line;
         while ((line = reader.readLine()) != null) {
            if (Strings.isValid(line) == false) continue;
            HSystem.out(line);
         }
      } catch (Exception e) {}
      try {reader.close();} catch (Exception e) {}
   }
   
   /**
    * Read the output streams of the process and output to Stdout to avoid
    * blocking on the thread.
    * 
    * @param process the process.
    */
   public static void pollProcess(final Process process) {
      final Triplet<BufferedReader, InputStreamReader, InputStream> triplet = getReaderTriplet(process);
      pollBufferedReader(triplet.getFirst());
   }
   
   public static String processCmd(String cmd, File workingDirFile, boolean isWaitFor) throws Exception {
      Process process;
      if (HSystem.isWindows()) {
         process = RUNTIME.exec("cmd /c " + cmd,null,workingDirFile);
      } else {
         // The command is joined onto "sh -c" as one string, so exec splits it on spaces and sh
         // receives only the first word as its script.
         process = RUNTIME.exec("sh -c " + cmd,null,workingDirFile);
      }
      InputStream inputStream = process.getInputStream();
      // The output is read before waiting, so the process cannot block on a full pipe.
      String result = HFileUtils.readString(inputStream, true);
      if (isWaitFor) {process.waitFor();}
      close(process);
      return result;
   }
   
   public static InputStream processCmdStream(String cmd, File workingDirFile, boolean isWaitFor, boolean isDump) throws Exception {
      Process process;
      if (HSystem.isWindows()) {
         process = RUNTIME.exec("cmd /c " + cmd,null,workingDirFile);
      } else {
         process = RUNTIME.exec("sh -c " + cmd,null,workingDirFile);
      }
      InputStream inputStream = process.getInputStream();
      // Waiting before reading can deadlock if the output fills the pipe buffer.
      if (isWaitFor) {process.waitFor();}
      if (isDump) {
         HSystem.out(cmd + ": ",false,false);
         int ch;
         while ((ch = inputStream.read()) != -1) {
            System.out.print((char) ch);
         }
      }
      // The output stream is left open for the caller to read and close.
      close(process.getOutputStream());
      close(process.getErrorStream());
      return inputStream;
   }
   
	/**
	 * @param parent the parent GUI component (can be null).
	 * @param file the file to open.
	 * @param lineNumber the line number to go to.
	 * @return false if no external editor is configured or it could not be launched, otherwise true.
	 */
   public static boolean processExternalEditor(Component parent, File file, int lineNumber) {
      if (isLaunchExternalEditor() == false) return false;
      return openExternalEditor(parent, file, lineNumber);
   }

   public static void restartVivado(JFrame frame, boolean isVivado, Runnable runBeforeRestart) {
      try {
         String java1 = System.getProperty("java.home") + "/bin/java";
         List<String> vmArguments = ManagementFactory.getRuntimeMXBean().getInputArguments();
         StringBuffer vmArgsOneLine = new StringBuffer();
         for (String arg : vmArguments) {
            // if it's the agent argument : we ignore it otherwise the
            // address of the old application and the new one will be in conflict
            if (!arg.contains("-agentlib")) {
               vmArgsOneLine.append(arg);
               vmArgsOneLine.append(" ");
            }
         }

        StringBuffer cmd;
         cmd = new StringBuffer("\"" + java1 + "\" " + vmArgsOneLine);
         String[] mainCommand = System.getProperty("sun.java.command").split(" ");
         String pathFile = PlanAhead.class.getProtectionDomain().getCodeSource().getLocation().getPath();
         pathFile = URLDecoder.decode(pathFile, "UTF-8");
         if (pathFile.endsWith(".exe")) {
            // An .exe launcher or an empty main command falls back to "-jar" with this code
            // location.
            cmd.append("-jar \"" + new File(pathFile) + "\"");
         } else if(mainCommand == null || mainCommand[0].isEmpty()) {
            cmd.append("-jar \"" + new File(pathFile) + "\"");
         } else {
            if(pathFile.endsWith(".jar")) {
               cmd.append("-jar \"" + new File(pathFile) + "\"");
            } else {
               cmd.append("-cp \"" + System.getProperty("java.class.path") + "\" " + mainCommand[0]);
               for (int i = 1; i < mainCommand.length; i++) {
                  cmd.append(" ");
                  cmd.append(mainCommand[i]);
               }
            }
         }

         // The new instance is started from a shutdown hook, so it launches only after this JVM
         // begins exiting.
         RUNTIME.addShutdownHook(new Thread() {
            @Override
            public void run() {
               try {
                  RUNTIME.exec(cmd.toString());
               } catch (IOException e1) {
               }
            }
         });
         if (runBeforeRestart != null) {
            runBeforeRestart.run();
         }
         System.exit(0);
      } catch (Exception e) {
         HOptionPane.showMessageDialog(frame, "Error while trying to restart " + HSystem.getAppName() + " " + e.getMessage(),
                                           "Restart " + HSystem.getAppName(), JOptionPane.ERROR_MESSAGE);
      }
   }

   /**
    * Execute the command on the shell (following the envp and workingDirectory settings) then wait for it
    * to complete without polling its output streams!
    * NOTE: This method does not block on the output streams and instead *waits* for the process to finish! 
    * If you're not sure what this means, you should be using *poll* instead.
    * 
    * @param command the command to run.
    * @param envp the environment variables or NULL.
    * @param workingDir the working directory or NULL.
    */
   public static void runCommand(String command, String[] envp, File workingDir) throws IOException {
      String[] cmd;
      if (HSystem.isLinux()) {
         cmd = new String[] { "sh", "-c", command };
      } else {
         cmd = new String[] { "cmd", "/C", command };
      }
      Process p = RUNTIME.exec(cmd, envp, workingDir);
      try {
         // The streams are not drained, so a process with a lot of output can block forever.
         p.waitFor();
      } catch (InterruptedException ex) {
         close(p);
         throw new RuntimeException("interrupted", ex);
      } finally {
         close(p);
      }
      // A non-zero exit code is reported as an IOException.
      if (p.exitValue() != 0) {
         close(p);
         throw new IOException("exitValue is " + p.exitValue());
      }
      close(p);
   }

   public static void runCommand(String[] cmd, File workingDir) {
      ProcessBuilder processBuilder = new ProcessBuilder(cmd);
      processBuilder.directory(workingDir);
      // Standard error is merged into standard output so one loop reads both and neither pipe
      // fills.
      processBuilder = processBuilder.redirectErrorStream(true);
      Process process = null;
      try {
         process = processBuilder.start();
         InputStreamReader reader = new InputStreamReader(process.getInputStream());
         BufferedReader bf = new BufferedReader(reader);
         String line = "";
         try {
            while ((line = bf.readLine()) != null) {HSystem.out(line);}
         } catch (IOException e) {
            close(process);
            HSystem.debug(e);
         }
      } catch (IOException e) {
         close(process);
         HSystem.debug(e);
      } finally {
         close(process);
      }
   }

   public static void runOnEDT(Runnable r) {
      if (SwingUtilities.isEventDispatchThread()) {
         r.run();
      } else {
         try {
            SwingUtilities.invokeAndWait(r);
         } catch (InterruptedException e) {
            e.printStackTrace();
         } catch (InvocationTargetException e) {
            e.printStackTrace();
         }
      }
   }

   public static boolean safeEquals(Object first, Object second) {
      if (first == null && second == null) {
         return true;
      }
      if (first == null || second == null) {
         return false;
      }
      return first.equals(second);
   }

   /**
    * Sets a given system environment variable by updating both the unmodifiable environment map
    * and the environment map of java.lang.ProcessEnvironment.
    *
    * @param key The environment variable key to set.
    * @param value The environment variable value to set.
    * @throws Exception
    */
   @SuppressWarnings("unchecked")
   public static void setEnvironmentVariable(String key, String value) throws Exception {
      Class<?> processEnvironment = Class.forName("java.lang.ProcessEnvironment");
      Field unmodifiableMapField = getAccessibleField(processEnvironment, "theUnmodifiableEnvironment");
      Object unmodifiableMap = unmodifiableMapField.get(null);
      HCollectionUtils.injectIntoUnmodifiableMap(key, value, unmodifiableMap);
      Field mapField = getAccessibleField(processEnvironment, "theEnvironment");
      Map<String, String> map = (Map<String, String>) mapField.get(null);
      map.put(key, value);
   }

	public static ProgressDialog showBusyLongTask(String title, String msg, int numSecs) {
		if (HSystem.isLongTaskRunning()) { return null; }
		LongTask task = HUtils.createBusyLongTask(title, msg, numSecs);
		ProgressDialog progressDialog = new ProgressDialog(HSystem.getActiveTopLevelWindow(), task, false, false);
		progressDialog.startLongTask();
		return progressDialog;
	}

 	public static void showBusyLongTask(final String title, final String msg, final int numSecs, final boolean isInvokeLater) {
		// When isInvokeLater is false, the dialog is shown right away and then scheduled a second
		// time through invokeLater.
		if (isInvokeLater == false) {
			showBusyLongTask(title, msg, numSecs);
		}
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				showBusyLongTask(title, msg, numSecs);
			}
		});
   }
   
   public static Object[] shuffle(Object[] objects) {
      Random rnd = new Random();
      for (int ii = 0; ii < objects.length; ii++) {
        // Swapping with any position in the full range, not just the rest of the array, gives a
        // biased shuffle. The array is changed in place and returned.
        int randomPosition = rnd.nextInt(objects.length);
        Object temp = objects[ii];
        objects[ii] = objects[randomPosition];
        objects[randomPosition] = temp;
      }
      return objects;
   }

   public static void sleep(int ms) {
      try {
         yield_2();
         Thread.sleep(ms);
         yield_2();
      } catch (InterruptedException ignore) {
      }
   }
   
	public static Process sourceTclScript(String tclScriptPath, File workingDirFile, boolean noLog) throws IOException {
		String cmd = HSystem.isWindows() ? "vivado.bat" : "vivado";
		tclScriptPath = HFileUtils.convertFileSeparatorsToSystem(HFileUtils.getCanonicalPath(tclScriptPath));
		List<String> cmdList = new ArrayList<String>(Arrays.asList(cmd, "-source", tclScriptPath));
		if (noLog) { cmdList.add("-nojournal"); cmdList.add("-nolog"); }
		String[] cmdArray = cmdList.toArray(new String[0]);
		if (HSystem.isGuiArchitectMode()) { HSystem.out(String.join(" ", cmdArray)); } // log to system output
		if (workingDirFile == null) {
			return RUNTIME.exec(cmdArray);
		} else {
			return RUNTIME.exec(cmdArray, null, workingDirFile);
		}
	}

	public static Process sourceTclScript(String tclScriptPath, File workingDirFile, boolean isDumpToStdOut,
			boolean isShowProgressDialog, String taskTitle, String taskMsg, boolean noLog) {
		Process p = null;
		try {
			p = sourceTclScript(tclScriptPath, workingDirFile, noLog);
		} catch (IOException e) {
			close(p);
			HSystem.showErrorMessage(taskTitle,
					HSystem.getAppName() + " not found. Please ensure that it's included in your path.", false);
			return null;
		}
		if (isDumpToStdOut) {
			final Process process = p;
			Thread stdoutThread = new Thread(new Runnable() {
				@Override
				public void run() {
               Triplet<BufferedReader, InputStreamReader, InputStream> triplet = HUtils.getReaderTriplet(process);
               if (triplet == null) {return;}
					try {
						String line;
	                    boolean afterStartGui = false;
						// After start_gui, later lines are read and thrown away so the process
						// keeps running. Reading stops when the process exits.
						while (process.isAlive() && (line = triplet.getObj1().readLine()) != null) {
							if(afterStartGui) {
								continue;
							}
							if (Strings.isValid(line) == false) {
								continue;
							}
							line = Strings.removeDuplicateSpaces(line);
							HSystem.out(line);
							if(Strings.containsIgnoreCase(line, "start_gui")) {
								afterStartGui = true;
							}
						}
              } catch (Exception ignored) {
              } finally {
                 // Clean up the reader no matter the ending condition:
                 close(triplet.getObj1());
                 close(triplet.getObj2());
                 close(triplet.getObj3());
                 close(process);
              }
				}
			});
			stdoutThread.setName("Stdout reader");
			stdoutThread.start();
		}
		if (isShowProgressDialog) {
			HUtils.showBusyLongTask(taskTitle, taskMsg, 35);
		}
		return p;
	}

   public static String[] splitStackTrace(Throwable throwable) {
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);
      throwable.printStackTrace(pw);
      String stacktrace = sw.toString();
      // Splits on both LF and CRLF line endings.
      return stacktrace.split("\r?\n");
   }

   /**
    * Extracts a sub-array from the input array.
    * Elements are simply copied. The end index is clamped to the array length and an
    * empty array is returned for an empty range; the start index is not checked.
    *
    * @param array The array to duplicate part of.
    * @param startIndexInclusive The position to start from (included).
    * @param endIndexExclusive The position to end goes from (excluded).
    * @return A sub-array of the input array.
    */
   public static byte[] subarray(byte[] array, int startIndexInclusive, int endIndexExclusive) {
      if (array == null) {
         return null;
      }
      // Only the end index is clamped. A negative start makes arraycopy throw.
      if (endIndexExclusive > array.length) {
         endIndexExclusive = array.length;
      }
      int newSize = endIndexExclusive - startIndexInclusive;
      // An empty or reversed range gives an empty array.
      if (newSize <= 0) {
         return new byte[0];
      }

      byte[] subarray = new byte[newSize];
      System.arraycopy(array, startIndexInclusive, subarray, 0, newSize);
      return subarray;
   }

   /**
    * Test for a display in two ways: headless and new Toolkit.
    * 
    * @return true if the display is OK.
    */
   public static boolean testDisplay() {
      try {
         final boolean isHeadless = GraphicsEnvironment.isHeadless();
         if (isHeadless) {
            return false;
         }
         try {
            UIManager.getDefaults();
            Toolkit.getDefaultToolkit();
            return true;
         } catch (InternalError ie) {
            return false;
         }
      } catch (final HeadlessException e) {
         return false;
      } catch (final Throwable t) {
         return false;
      }
   }

   /**
    * Test if we have a valid display.
    * @param appTitle The main title string, such as "Vivado" (optional).
    * @param isEnterTclMode true to only report the problem, false to also exit the application.
    * @return true if a valid display can be connected to, otherwise false.
    */
   public static boolean testDisplay(String appTitle, boolean isEnterTclMode) {
      if (Strings.isValid(appTitle) == false) {appTitle = "Vivado";}
      if (testDisplay() == false) {
         String display = HSystem.getDisplay();
         String msg;
         if (Strings.isValid(display)) {
            msg = "\n" + appTitle + " Error: Unable to connect to a display: '" + display + "'. ";
         } else {
            msg = "\n" + appTitle + " Error: Your 'DISPLAY' is not set. ";
         }
         if (isEnterTclMode) {
            msg += "Please make sure your DISPLAY environment variable is set to a valid display, or else invoke " + appTitle + " with the '-mode batch' option. You must exit " + appTitle + " before setting your DISPLAY environment variable. Stopping GUI (entering tcl mode).\n";
            System.err.println(msg);
         } else {
            msg += "Please make sure your DISPLAY environment variable is set to a valid display, or else invoke " + appTitle + " with the '-mode batch' option. You must exit " + appTitle + " before setting your DISPLAY environment variable. Exiting " + appTitle + "...\n";
            System.err.println(msg);
            // Without tcl mode, a missing display ends the application.
            HSystem.exit(-1, appTitle);
         }
         return false;
      }
      return true;
   }

   /**
    * Provide a time-out enabled way to test if HTTP is blocked.
    * @return true if the connection is OK, otherwise false.
    */
   public static boolean testInternetConnection() {
      final String host = "www.vendor.example";
      InetSocketAddress socketAddress = null;
      SocketChannel channel = null;
      try
      {
         socketAddress = new InetSocketAddress(host, 80);
         channel = SocketChannel.open();
         channel.configureBlocking(false);
         // A non-blocking connect only starts the connection. The method does not check that it
         // completed, so apart from lookup failures it returns true.
         channel.connect(socketAddress);
      } catch (Exception e) {
         close(channel); // belt and suspenders!
         return false;
      } finally {
         close(channel);
      }
      return true;
   }

   /**
    * @param target
    * @return boolean
    */
   public static boolean toBoolean(Object target) {
      if (target == null) return false;
      if (target instanceof Boolean) {return ((Boolean)target).booleanValue();}
      // For numbers, any value other than zero counts as true. BigDecimal and Short are cut to int
      // first.
      if (target instanceof Integer) {return BooleanUtils.toBoolean(((Integer)target).intValue());}
      if (target instanceof String) {return BooleanUtils.toBoolean((String)target);}
      if (target instanceof BigDecimal) {return BooleanUtils.toBoolean(((BigDecimal)target).intValue());}
      if (target instanceof Short) {return BooleanUtils.toBoolean(((Short)target).intValue());}
      return false;
   }
   
   public static List<String> tokenizeClass(Object object) {
      if (object == null) {
         return null;
      }
      String name = object.getClass().getCanonicalName();
      // The canonical name is null for anonymous and local classes.
      return Strings.tokenizeString(name, "."); // regex parser!
   }
   
   public static String toString(InputStream is) {
      StringBuilder sb = new StringBuilder();
      BufferedReader in = new BufferedReader(new InputStreamReader(is));
      String inputLine;
      try {
         // Lines are joined without separators.
         while ((inputLine = in.readLine()) != null) {sb.append(inputLine);}
      } catch (Exception e) {
         close(in);
      } finally {
         close(in);
      }
      return sb.toString();
   }
   
   //------------------------------------------------------------------------------------------
   /**
    * Apply a functor to the elements of an iterable collection to construct a new collection from them.
    *
    * @param target The iterable collection to filter.
    * @param functor The functor to apply.
    * @param predicate The predicate for the filtering.
    * @param <U> The type of the elements to return.
    * @param <T> The type of the elements in the collection.
    * @return the mapped collection.
    */
   public static <U, T> Collection<U> transform(
         Collection<T> target,
         UnaryFunctor<U, T> functor, Predicate<T> predicate)
   {
      // Results go into a LinkedHashSet, so elements that map to equal values collapse into one.
      Collection<U> result = new java.util.LinkedHashSet<U>();
      for (T element: target) {
         if (predicate.f(element)) {
            result.add(functor.f(element));
         }
      }
      return result;
   }
   
   /**
    * This will only work for Linux.
    * @return The uptime command results (can return an empty string).
    */
   public static String uptime() {
      Triplet<BufferedReader, InputStreamReader, InputStream> triplet = null;
      Process process = null;
      try {
         File file = new File("/usr/bin/uptime");
         if (file.exists()) {
            process = Runtime.getRuntime().exec("/usr/bin/uptime");
            triplet = getReaderTriplet(process);
            if (triplet == null) {
               close(process);
               return "";
            }
            // Only the first line of output is returned. finally closes the process streams.
            return triplet.getObj1().readLine();
         }
      } catch (Exception ignore) {
         close(process);
      } finally {
         close(process);
      }
      if (triplet != null) {
         close(triplet.getObj1());
         close(triplet.getObj2());
         close(triplet.getObj3());
      }
      close(process);
      return "";
   }
   
   public static boolean waitForLongTaskToFinish(int maxSecs) {
      long start = currentTimeInSeconds();
      while (HSystem.isLongTaskRunning()) {
         sleep(500);
         // The check runs every half second, so a timeout can be up to about half a second late.
         if ((currentTimeInSeconds() - start) > maxSecs) {return false;}
      }
      return true;
   }
   
   /**
    * Locate an executable with the "which" command.
    * @param executable the executable name.
    * @return the first line of the command output, or null on failure.
    */
   public static String which(String executable) {
      Triplet<BufferedReader, InputStreamReader, InputStream> triplet = null;
      Process process = null;
      try {
         process = Runtime.getRuntime().exec(new String[] { "which", executable });
         // Waits at most 3 seconds. After that, the output is read whatever state the process is
         // in.
         process.waitFor(3000,TimeUnit.MILLISECONDS);
         triplet = getReaderTriplet(process);
         if (triplet == null) {return null;}
         final String line = triplet.getObj1().readLine();
         close(process);
         return line;
      } catch (Exception eee) {
         if (triplet != null) {
            close(triplet.getObj1());
            close(triplet.getObj2());
            close(triplet.getObj3());
         }
         close(process);
         return null;
      } finally {
         if (triplet != null) {
            close(triplet.getObj1());
            close(triplet.getObj2());
            close(triplet.getObj3());
         }
         close(process);
      }
   }

   public static void yield_2() {
      Thread.yield();
   }
   
   private static String _getEditorRuntimeExecArgs(String filename, Integer lineNumber)
   {
      String editorArgs = ms_isOpenWith ? CODE_EDITOR_ARGUMENTS :
         UserPreferences.sharedInstance().getPreference("CODE_EDITOR_ARGUMENTS", null);

      if (Strings.isValid(editorArgs) == false) {return null;}
      // A quoted argument template already supplies quotes, so quotes are removed from the file
      // name to avoid doubling them.
      if (Strings.isValid(filename) && editorArgs.startsWith("\"") && editorArgs.endsWith("\"")) {
         filename = Strings.unquote(filename);
      }
      editorArgs = Strings.replaceString(editorArgs, "[file name]", filename);
      // A null line number throws NullPointerException here.
      editorArgs = Strings.replaceString(editorArgs, "[line number]", Integer.toString(lineNumber));
      return editorArgs;
   }
   
	private static void _processSystemJavaCompiler() {
		if (HSystem.isLinux()) {
			System.setProperty("java.home", "/tools/batonroot/rodin/devkits/lnx32/jdk1.7.0_07/jre");
		}
		JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
		// If a compiler is found, the method returns without changing anything else. On Linux,
		// java.home has already been replaced by then.
		if (compiler != null) {
			return;
		}
		if (HSystem.isLinux()) {
			System.setProperty("java.home", "/tools/batonroot/rodin/devkits/lnx32/jdk1.7.0_07/jre");
		} else {
			// Checks the 32-bit JDK folder before the 64-bit one.
			if ((new File("c:/cygwin/tools/batonroot/rodin/devkits/win32/jdk1.7.0_07")).exists()) {
				System.setProperty("java.home", "c:/cygwin/tools/batonroot/rodin/devkits/win32/jdk1.7.0_07/jre");
			} else if ((new File("c:/cygwin/tools/batonroot/rodin/devkits/win64/jdk1.7.0_07")).exists()) {
				System.setProperty("java.home", "c:/cygwin/tools/batonroot/rodin/devkits/win64/jdk1.7.0_07/jre");
			}
		}
	}
	
    private static String _toSystemID(final URL url) {
    	try {
    		if ("file".equals(url.getProtocol())) {
    			// File URLs become absolute local paths. Other protocols are returned as URL
    			// strings, and any failure gives null.
    			return new File(url.toURI()).getAbsolutePath();
    		}
    		return url.toString();
    	} catch (Exception e) {
    		return null;
    	}
    }
}
