/*
 * Holds the data of one tile's summary file: its column and row, taken from the file name, plus
 * the source paths and options read from the XML. The constructor starts a background SAX parse.
 * Its results are published with setOptions and then setSources, and each setter fires a change
 * event later on the Swing event thread. For archive reports, sources are resolved against an
 * extracted copy of the compiler work directory inside the chess report's temp folder. A lock held
 * on that report makes sure only one caller creates and extracts that folder.
 */
package ui.frank.report.build.aie.chess.summary;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.stream.Stream;

import javafx.util.Pair;

import javax.swing.Icon;
import javax.swing.SwingUtilities;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import ui.data.SelectableType;
import ui.frank.model.FrankSelectableType;
import ui.frank.model.aiengine.AieArrayTile;
import ui.frank.report.build.aie.chess.ChessReport;
import ui.frank.report.build.aie.chess.Core;
import ui.frank.report.helper.FrankReport;
import ui.frank.target.AieCompileSummarySelectable;
import ui.frank.util.FrankUtils;
import ui.frank.view.helper.FrankViewType;
import ui.frmwork.event.HEvent;
import ui.icon.HIcon;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;

public class SummaryReport extends FrankReport {
	
	private final Core core;
	private final String filename;
	private final int row;
	private final int col;
	/**
	 * Both lists start empty and are replaced once the background parse finishes; reads and writes
	 * go through synchronized accessors.
	 */
	private List<String> sources;
	private List<Pair<String, String>> options;
	
	public SummaryReport(final File file, final Core core) {
		super(file);
		
		this.core = core;
		this.filename = HFileUtils.getNameWithoutExtension(file);
		
		// The file name without its extension is split on "_": the first part is the column and
		// the second part is the row. For example, "3_1.xml" gives column 3, row 1 and the name
		// "Tile [3,1]". A non-numeric part throws NumberFormatException, and a name with no "_"
		// throws ArrayIndexOutOfBoundsException.
		final String[] tileCoords = filename.split("_");
		
		col = Integer.valueOf(tileCoords[0]);
		row = Integer.valueOf(tileCoords[1]);
		
		sources = new ArrayList<>();
		options = new ArrayList<>();
		
		// Called last, so that core and the lists are already set when the pool thread runs.
		readFileDataAsync();
	}
	
	@Override
	public FrankViewType getViewType() {
		return FrankViewType.CHESS_REPORT;
	}
	
	@Override
	public String getSelectableName(final Object contextObj) {
		return getName();
	}
	
	@Override
	public SelectableType getObjectType() {
		return FrankSelectableType.FRANK_AIE_ARRAY_TILE;
	}
	
	@Override
	public String getTypeName() {
		return getObjectType().getName();
	}
	
	@Override
	public String getInfo(final boolean html) {
		return null;
	}
	
	@Override
	public String getName() {
		return "Tile [" + col + "," + row + "]";
	}
	
	@Override
	public Icon getIcon() {
		
		// COMPLETED, ERROR and WARNING each get their own icon; any other status shows the plain
		// tile icon.
		final Core.CoreStatus status = getCore().getStatus();
		
		if (Core.CoreStatus.COMPLETED.equals(status)) {
			return HIcon.CHECKMARK_GREEN.getSmallIcon();
		}
		
		if (Core.CoreStatus.ERROR.equals(status)) {
			return HIcon.ERROR.getSmallIcon();
		}
		
		if (Core.CoreStatus.WARNING.equals(status)) {
			return HIcon.WARNING.getSmallIcon();
		}
		
		return HIcon.TILE.getSmallIcon();
	}
	
	public String getFilename() {
		return filename;
	}
	
	public Core.CoreStatus getState() {
		return getCore().getStatus();
	}
	
	public String getSectionName() {
		return getName();
	}
	
	public String getLogSectionName() {
		return core.getLogSectionName();
	}
	
	public Core getCore() {
		return core;
	}
	
	public synchronized List<String> getSources() {
		// Returns the stored list itself, not a copy.
		return sources;
	}
	
	public synchronized void setSources(final List<String> sources) {
		this.sources = sources;
		
		// 537: summary sources changed
		SwingUtilities.invokeLater(() -> FrankUtils.getSummaryFileDatabase()
				.fireEvent(new HEvent(537, this)));
	}
	
	public synchronized List<Pair<String, String>> getOptions() {
		return options;
	}
	
	public synchronized void setOptions(final List<Pair<String, String>> options) {
		this.options = options;
		
		// 538: summary options changed
		SwingUtilities.invokeLater(() -> FrankUtils.getSummaryFileDatabase()
				.fireEvent(new HEvent(538, this)));
	}
	
	private void readFileDataAsync() {
		FrankUtils.executeOnFrankThreadPool(this::readFileData);
	}
	
	private void readFileData() {
		
		// The handler fills these local lists, and each list is then published in a single setter
		// call.
		final List<Pair<String, String>> options = new ArrayList<>();
		final List<String> sources = new ArrayList<>();
		
		final SAXParserFactory factory = SAXParserFactory.newInstance();
		
		try {
			// do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			
			final SAXParser parser = factory.newSAXParser();
			
			parser.parse(getFile(), new DefaultHandler() {
				
				@Override
				public void startElement(String uri,
						String localName,
						String qName,
						Attributes attributes) throws SAXException {
					super.startElement(uri, localName, qName, attributes);
					
					// A file element needs both name and path; they are joined with "/", so path
					// "src" and name "k.cc" give "src/k.cc".
					if ("file".equals(qName)) {
						final String name = attributes.getValue("name");
						if (Strings.isValid(name)) {
							final String path = attributes.getValue("path");
							if (Strings.isValid(path)) {
								sources.add(path + "/" + name);
							}
						}
						
					} else if ("option".equals(qName)) {
						// An option needs an id; a missing or invalid value is stored as "", so
						// the key still shows.
						final String id = attributes.getValue("id");
						if (Strings.isValid(id)) {
							final String value = attributes.getValue("value");
							if (Strings.isValid(value)) {
								options.add(new Pair<>(id, value));
							} else {
								options.add(new Pair<>(id, ""));
							}
						}
					}
				}
				
				@Override
				public void endElement(String uri,
						String localName,
						String qName) throws SAXException {
					super.endElement(uri, localName, qName);
				}
			});
			
		} catch (ParserConfigurationException | SAXException | IOException e) {
		}
		
		// Also reached after a parse error, so whatever was gathered before the failure is
		// published, even if that is nothing. Options are published before sources.
		setOptions(options);
		
		if (getCore().getChessReport().isArchive()) {
			setSources(processArchiveSources(sources));
		} else {
			setSources(sources);
		}
	}
	
	private List<String> processArchiveSources(final List<String> sources) {
		
		final Core core = getCore();
		
		// Without a core or chess report, the parsed sources are returned unchanged.
		if (core == null) {
			return sources;
		}
		
		final ChessReport chessReport = core.getChessReport();
		
		if (chessReport == null) {
			return sources;
		}
		
		final List<String> tmpSources = new ArrayList<>();
		
		// Only AieCompileSummarySelectable targets carry a work directory to extract.
		if (chessReport.getFrankTarget() instanceof AieCompileSummarySelectable) {
			
			final AieCompileSummarySelectable selectable = (AieCompileSummarySelectable) chessReport.getFrankTarget();
			
			final String compilerWorkDirectory = selectable.getCompilerWorkDirectory();
			
			if (Strings.isValid(compilerWorkDirectory)) {
				
				final Path compilerWorkDirectoryPath = Paths.get(compilerWorkDirectory);
				// The destination is the temp folder plus the work directory's last name
				// component; for example, work directory /a/b/Work with temp folder /t gives
				// /t/Work.
				final Path compilerWorkDirectoryDestinationPath = Paths.get(chessReport.getTmpDir().getAbsolutePath(),
						compilerWorkDirectoryPath.toFile().getName());
				
				// acquire lock
				final Lock aieCompileDirectoryInitLock = chessReport.getAieCompileDirectoryInitLock();
				
				// Holding the lock makes the exists check, mkdir and extraction one step for all
				// callers sharing the chess report. If mkdir fails, nothing is extracted.
				aieCompileDirectoryInitLock.lock();
				try {
					if (!compilerWorkDirectoryDestinationPath.toFile().exists()) {
						if (compilerWorkDirectoryDestinationPath.toFile().mkdir()) {
							selectable.getBuildSummary()
									.extractDirectory(compilerWorkDirectoryPath, compilerWorkDirectoryDestinationPath);
						}
					}
				} finally {
					aieCompileDirectoryInitLock.unlock();
				}
				
				if (compilerWorkDirectoryDestinationPath.toFile().exists()) {
					
					// Looks for the first readable, non-symlink regular file with the same name as
					// this report's file; its folder becomes the base for relative sources.
					try (Stream<Path> paths = Files.walk(compilerWorkDirectoryDestinationPath)) {
						paths.filter(
							p -> Files.isRegularFile(p, LinkOption.NOFOLLOW_LINKS)
									&& Files.isReadable(p)
									&& p.toFile().getName().equals(getFile().getName()))
								.findFirst()
								.ifPresent(prxPath -> {
									
									final Path prxParent = prxPath.getParent();
									
									sources.forEach(source -> {
										
										// Each source is kept if readable as given, else replaced
										// by its resolved path if that one is readable, else kept
										// as it is.
										if (Files.isReadable(Paths.get(source))) {
											tmpSources.add(source);
										} else {
											final Path path = Paths.get(prxParent.toString(), source);
											
											if (Files.isReadable(path)) {
												tmpSources.add(path.toString());
											} else {
												tmpSources.add(source);
											}
										}
										
									});
									
								});
					} catch (final IOException e) {
					}
					
					this.sources = tmpSources;
				}
			}
		}
		
		// If no work directory, matching target or copy of this report was found, the parsed
		// sources are kept as they are.
		return tmpSources.isEmpty() ? sources : tmpSources;
	}
	
	public AieArrayTile getAieArrayTile() {
		// Builds a new AieArrayTile from the parsed column and row on each call.
		return new AieArrayTile(col, row);
	}
}
