package unnamed;

import javax.microedition.lcdui.Graphics;

public final class AboutScreen
extends BaseScreen
{
  @Override
  protected final void load() {}

  @Override
  protected final void unload() {}

  @Override
  protected final void onKey(int paramInt)
  {
    switch (paramInt)
    {
    case -6: 
      this.exitRequested = true;
      if (MusicPlayer.musicEnabled)
        MusicPlayer.play(MusicPlayer.currentFile, -1);
      GameCanvas.setScreen(GameCanvas.getPreviousScreen());
    }
  }

  @Override
  protected final void update() {}

  @Override
  protected final void paint(Graphics paramGraphics)
  {
    Draw.clearScreen(paramGraphics, 0);
    paramGraphics.setColor(16777215);
    paramGraphics.drawString("больше на games.example", 120, 160, 65);
    paramGraphics.drawString("Ок", 0, 320, 36);
  }
}
