/*
 * Shows a black screen with a white web address and an Ок label at the bottom left. Key -6 replays
 * the current music track in an endless loop, if music is on, and returns to the previous screen.
 */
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
  protected final void onKey(int key)
  {
    switch (key)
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
  protected final void paint(Graphics graphics)
  {
    Draw.clearScreen(graphics, 0);
    graphics.setColor(0xFFFFFF);
    graphics.drawString("больше на games.example", 120, 160, Graphics.BASELINE | Graphics.HCENTER);
    graphics.drawString("Ок", 0, 320, Graphics.BOTTOM | Graphics.LEFT);
  }
}
