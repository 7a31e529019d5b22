package unnamed;

import java.io.IOException;

import javax.microedition.media.Controllable;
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

  public static void play(String paramString, int paramInt)
  {
    if (!musicEnabled)
      return;
    // the same file is already loaded: restart it instead of reloading
    if (paramString.equals(currentFile))
      try
      {
        if (player != null)
        {
          if (player.getState() == 300)
            player.setMediaTime(-1L);
          player.start();
          return;
        }
      }
      catch (MediaException localMediaException)
      {
        localMediaException.printStackTrace(); }
    release();
    String localObject = "audio/midi";
    if (paramString.indexOf(".wav") > -1)
      localObject = "audio/x-wav";
    if (paramString.indexOf(".mp3") > -1)
      localObject = "audio/mpeg";
    else if (paramString.indexOf(".amr") > -1)
      localObject = "audio/amr";
    try
    {
      player = Manager.createPlayer("".getClass().getResourceAsStream(paramString), localObject);
      player.realize();
      player.prefetch();
      volumeControl = (VolumeControl)((Controllable)player).getControl("VolumeControl");
      int level = volume;
      if ((musicEnabled) && (level >= 0) && (level <= 10))
      {
        volume = level;
        if (volumeControl != null)
          volumeControl.setLevel(level * 10);
      }
      player.setLoopCount(paramInt);
      player.start();
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    catch (MediaException localMediaException1)
    {
      localMediaException1.printStackTrace();
    }
    currentFile = paramString;
  }

  public static void stop()
  {
    if (player == null)
      return;
    try
    {
      player.stop();
    }
    catch (MediaException localMediaException)
    {
      localMediaException.printStackTrace();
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
    catch (MediaException localMediaException)
    {
      localMediaException.printStackTrace();
    }
  }
}
