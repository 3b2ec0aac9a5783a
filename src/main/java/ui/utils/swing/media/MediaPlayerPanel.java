/*
 * Embeds a JavaFX media player in a Swing panel that plays the file at the given path. The
 * constructor stores the path, starts JavaFX through HUtils and places the JFXPanel in the centre,
 * while createScene runs later on the JavaFX thread. createScene turns the path into a file URI,
 * creates and starts the player, and wires a play/pause toggle and a progress bar that follows the
 * current time. stopPlayer queues a stop on that same JavaFX thread.
 */
package ui.utils.swing.media;

import com.sun.javafx.application.PlatformImpl;

import java.awt.BorderLayout;
import java.nio.file.Paths;

import javafx.beans.value.ChangeListener;
import javafx.embed.swing.JFXPanel;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ProgressBar;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.media.Media;
import javafx.scene.media.MediaPlayer;
import javafx.scene.media.MediaView;
import javafx.util.Duration;

import ui.utils.HUtils;
import ui.utils.swing.panel.HPanel;

public class MediaPlayerPanel extends HPanel {
   private String m_filePath;
   private JFXPanel m_jfxPanel;
   private MediaPlayer m_mediaPlayer;
   private MediaView m_mediaView;
   private ProgressBar progress;

   /**
    * The path must name a file on disk, because createScene resolves it with Paths.get rather than
    * treating it as a URL.
    */
   public MediaPlayerPanel(final String mediaSource) {
      super(new BorderLayout());
      
      m_filePath = mediaSource;
      
      this.createFxMediaPanel();
      
      add(m_jfxPanel, BorderLayout.CENTER);
   }

   public void createFxMediaPanel() {
      m_jfxPanel = HUtils.initJavaFX();

      // The scene is built later on the JavaFX thread, so m_mediaView and m_mediaPlayer stay null
      // until initGui has run; stopPlayer therefore queues its work on the same thread after it.
      PlatformImpl.startup(() -> initGui());
   }

   public void initGui() {
      Scene scene = createScene();
      m_jfxPanel.setScene(scene);
   }

   public Scene createScene() {
      StackPane stackPane = new StackPane();

      // create media player
      String mediaUri = Paths.get(m_filePath).toUri().toString();
      // Paths.get resolves a relative path against the working directory and toUri gives a file:
      // URI, the form Media expects; createPlayer also stores the player in m_mediaPlayer, which
      // the progress listener reads.
      MediaPlayer player = createPlayer(mediaUri);
      m_mediaView = new MediaView(player);
      Button play = new Button("Pause");
      // The toggle keys off its own label: it starts as "Pause" because playback starts below, so
      // the first click pauses and relabels to "Play", and the next click resumes.
      play.setOnAction(event -> {
         if ("Pause".equals(play.getText())) {
            m_mediaView.getMediaPlayer().pause();
            play.setText("Play");
         } else {
            m_mediaView.getMediaPlayer().play();
            play.setText("Pause");
         }
      });
      // The fit size matches the 700 by 500 scene returned at the end.
      m_mediaView.setFitWidth(700);
      m_mediaView.setFitHeight(500);
      m_mediaView.getMediaPlayer().play();
      // invisible button that gives the play button its size
      Button pause = new Button("Pause");
      pause.setVisible(false);
      play.prefHeightProperty().bind(pause.heightProperty());
      play.prefWidthProperty().bind(pause.widthProperty());
      progress = new ProgressBar();
      HBox controls = new HBox(10, play, progress);
      controls.setAlignment(Pos.CENTER);
      VBox mediaPanel = new VBox(10, m_mediaView, controls);

      // set styles
      stackPane.setStyle("-fx-background-color: rgb(247,247,247); -fx-font-size: 10; -fx-padding: 20; -fx-alignment: center;");

      // add all to stack pane
      stackPane.getChildren().addAll(pause, mediaPanel);
      progress.setMaxWidth(Double.MAX_VALUE);
      progress.setProgress(0);
      // Progress is current time over total duration in milliseconds, so 30000 ms into a 120000 ms
      // clip gives 0.25 and fills a quarter of the bar.
      ChangeListener<Duration> progressChangeListener = (observable, oldValue, newValue) -> {
         progress.setProgress(1.0
               * m_mediaPlayer.getCurrentTime().toMillis()
               / m_mediaPlayer.getTotalDuration().toMillis());
      };
      m_mediaPlayer.currentTimeProperty().addListener(progressChangeListener);
      // With max width set to Double.MAX_VALUE, this lets the bar take all the row width left
      // beside the button.
      HBox.setHgrow(progress, Priority.ALWAYS);

      // return the configured scene
      return new Scene(stackPane, 700, 500);
   }

   private MediaPlayer createPlayer(String aMediaSrc) {
      m_mediaPlayer = new MediaPlayer(new Media(aMediaSrc));

      return m_mediaPlayer;
   }
   
   public void stopPlayer() {
      // Reads the player through m_mediaView, which initGui has set by the time this queued task
      // runs.
      PlatformImpl.runLater(() -> m_mediaView.getMediaPlayer().stop());
   }
}
