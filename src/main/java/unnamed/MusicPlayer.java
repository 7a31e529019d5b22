/*
 * Plays one resource-based audio track through a single shared static Player and does nothing
 * while musicEnabled is false. play restarts the loaded track when asked for the same file name.
 * For any other file it releases the old player, builds a new one with a content type picked from
 * the file extension, sets the volume and starts it. release clears currentFile, so the next play
 * reloads.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class MusicPlayer
{
  public static boolean musicEnabled = false;
  private static int volume = 5;
  private static Player player = null;
  private static VolumeControl volumeControl = null;
  public static String currentFile = "";

  private MusicPlayer() {  }

  public static void play(String file, int loopCount)
  {
    if (!musicEnabled)
      return;
    // the same file is already loaded: restart it instead of reloading
    if (file.equals(currentFile))
      try
      {
        if (player != null)
        {
          if (player.getState() == Player.PREFETCHED)
            player.setMediaTime(-1L);
          player.start();
          return;
        }
      }
      catch (MediaException e)
      {
        e.printStackTrace(); }
    // Only one player exists at a time, so the old one is closed before a new one is created.
    release();
    String contentType = "audio/midi";
    // Defaults to MIDI; a name containing .wav, .mp3 or .amr selects the matching type.
    if (file.indexOf(".wav") > -1)
      contentType = "audio/x-wav";
    if (file.indexOf(".mp3") > -1)
      contentType = "audio/mpeg";
    else if (file.indexOf(".amr") > -1)
      contentType = "audio/amr";
    try
    {
      player = Manager.createPlayer("".getClass().getResourceAsStream(file), contentType);
      player.realize();
      player.prefetch();
      volumeControl = (VolumeControl)player.getControl("VolumeControl");
      // volume runs from 0 to 10 and is scaled to the 0 to 100 level that VolumeControl takes, so
      // 5 becomes 50.
      if ((musicEnabled) && (volume >= 0) && (volume <= 10))
      {
        if (volumeControl != null)
          volumeControl.setLevel(volume * 10);
      }
      player.setLoopCount(loopCount);
      player.start();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    catch (MediaException e)
    {
      e.printStackTrace();
    }
    currentFile = file;
  }

  /**
   * Unlike release, this keeps the player and currentFile, so a later play of the same file
   * restarts it.
   */
  public static void stop()
  {
    if (player == null)
      return;
    try
    {
      player.stop();
    }
    catch (MediaException e)
    {
      e.printStackTrace();
    }
  }

  public static void release()
  {
    volumeControl = null;
    if (player == null)
      return;
    try
    {
      player.stop();
      player.close();
      player = null;
      currentFile = "";
    }
    catch (MediaException e)
    {
      e.printStackTrace();
    }
  }
}
