/*
 * Shows the briefing for one level before play. load reads the images and works out a fixed
 * layout. paint draws three material columns with their target counts from LevelData.thresholds, a
 * potted plant, and the wrapped description text. Key -7 or -6 moves on to a new GameplayScreen or
 * GameScreen for the same level. unload drops every image, so load must run again before the next
 * paint.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LevelScreen
extends BaseScreen
{
  private int level;
  private int digitWidth;
  private int digitHeight;
  private int columnSpacing;
  private int materialX;
  private int materialY;
  private int crossX;
  private int crossY;
  private int countX;
  private int countY;
  private int perniciousY;
  private int plantX;
  private int plantY;
  private int textX;
  private int textY;
  private int textWidth;
  private int textHeight;
  private int textOffset;
  private String[] textLines;
  private Image background;
  private Image crossImage;
  private Image digitsImage;
  private Image perniciousImage;
  private Image flowerpotImage;
  private Image vegetationImage;
  private Image goButton;
  private Image backButton;
  private Image[] materialImages;
  private static final String[] DESCRIPTIONS = 
  {
    "Ухаживай",
    "Не дай погибнуть",
    "Поливай",


    "Поливай",
    "Не дай погибнуть",
    "Ухаживай",


    "Удобряй",
    "Поливай",
    "Не дай погибнуть",


    "Ухаживай",
    "Удобряй",
    "Удобряй"


  };

  public LevelScreen(int level)
  {
    this.level = level;
  }

  @Override
  protected final void load()
  {
    try
    {
      // every four levels share one flowerpot image
      int levelGroup = this.level - this.level % 4 >> 2;
      this.background = Image.createImage("/Description/BG.png");
      this.crossImage = Image.createImage("/Description/X.png");
      this.digitsImage = Image.createImage("/Description/Number.png");
      this.perniciousImage = Image.createImage("/Description/Pernicious.png");
      this.flowerpotImage = Image.createImage("/Description/Flowerpot" + levelGroup + ".png");
      this.vegetationImage = Image.createImage("/Description/Vegetation" + this.level + ".png");
      this.goButton = Image.createImage("/Public/ButtonGo.png");
      this.backButton = Image.createImage("/Public/ButtonBack.png");
      // Three material images, Material0 to Material2, each fill one column in paint.
      this.materialImages = new Image[3];
      int i = 0;
      while (i < this.materialImages.length)
      {
        this.materialImages[i] = Image.createImage("/Description/Material" + i + ".png");
        i++;
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    // Each column starts at 60 and paint adds columnSpacing times the index, so the three columns
    // centre at x 60, 120 and 180 on the 240-pixel-wide layout.
    this.columnSpacing = 60;
    this.materialX = this.columnSpacing;
    this.crossX = this.columnSpacing;
    this.countX = this.columnSpacing;
    this.plantX = 48;
    // The pot is drawn top-anchored and the plant bottom-anchored at plantY, so they meet there,
    // with the pot ending one go-button height above the bottom edge.
    this.plantY = (320 - this.goButton.getHeight() - this.flowerpotImage.getHeight());
    // Text starts to the right of the plant area: 48 * 2 + 5 = 101, which leaves a width of 240 -
    // 101 - 2 = 137.
    this.textX = ((this.plantX << 1) + 5);
    this.textWidth = (240 - this.textX - 2);
    // the digits image holds the ten digits side by side
    this.digitWidth = (this.digitsImage.getWidth() / 10);
    this.digitHeight = this.digitsImage.getHeight();
    this.materialY = 80;
    // Column images are bottom-anchored, so each row's y is the previous row's bottom plus a
    // 5-pixel gap plus its own height; the materials end at 80.
    this.crossY = (this.materialY + 5 + this.crossImage.getHeight());
    this.countY = (this.crossY + 5 + this.digitsImage.getHeight());
    this.perniciousY = (this.countY + 5);
    this.textY = (this.perniciousY + 10 + this.perniciousImage.getHeight());
    this.textHeight = (320 - this.backButton.getHeight() - this.textY - 2);
    // Starting value handed to Draw.drawLines, whose return value paint stores back here each
    // frame.
    this.textOffset = (this.textY + 10);
    // DESCRIPTIONS has twelve entries, so level must lie between 0 and 11 or this indexing throws.
    this.textLines = Draw.wrapText(DESCRIPTIONS[this.level], this.textWidth);
    this.initPending = false;
  }

  @Override
  protected final void unload()
  {
    // Dropping the references lets the images be reclaimed, and paint would fail until load runs
    // again.
    this.background = null;
    this.crossImage = null;
    this.digitsImage = null;
    this.perniciousImage = null;
    this.flowerpotImage = null;
    this.vegetationImage = null;
    this.goButton = null;
    this.backButton = null;
    this.materialImages = null;
    this.textLines = null;
  }

  @Override
  protected final void onKey(int key)
  {
    switch (key)
    {
    case -7: 
      // Each key sets exitRequested before handing GameCanvas a freshly built screen for the same
      // level.
      this.exitRequested = true;
      GameCanvas.setScreen(new GameplayScreen(this.level));
      break;
    case -6: 
      this.exitRequested = true;
      GameCanvas.setScreen(new GameScreen(this.level));
    }
  }

  @Override
  protected final void update() {}

  @Override
  protected final void paint(Graphics graphics)
  {
    // The drawing order sets the layering: background first, then the columns, plant and text,
    // with the buttons last on top.
    graphics.drawImage(this.background, 120, 0, Graphics.TOP | Graphics.HCENTER);
    int i = 0;
    int offset;
    while (i < this.materialImages.length)
    {
      offset = this.columnSpacing * i;
      graphics.drawImage(this.materialImages[i], this.materialX + offset, this.materialY, Graphics.BOTTOM | Graphics.HCENTER);
      graphics.drawImage(this.crossImage, this.crossX + offset, this.crossY, Graphics.BOTTOM | Graphics.HCENTER);
      // The count is this column's threshold for the current level, centred under the cross.
      drawNumber(graphics, LevelData.thresholds[i][this.level], this.countX + offset, this.countY);
      i++;
    }
    graphics.drawImage(this.perniciousImage, 120, this.perniciousY, Graphics.TOP | Graphics.HCENTER);
    graphics.drawImage(this.vegetationImage, this.plantX, this.plantY, Graphics.BOTTOM | Graphics.HCENTER);
    graphics.drawImage(this.flowerpotImage, this.plantX, this.plantY, Graphics.TOP | Graphics.HCENTER);
    graphics.setColor(0x2D51CD);
    // The offset returned by drawLines is kept for the next frame.
    this.textOffset = Draw.drawLines(graphics, this.textLines, this.textX, this.textY, this.textWidth, this.textHeight, this.textOffset, -1);
    graphics.drawImage(this.goButton, 0, 320, Graphics.BOTTOM | Graphics.LEFT);
    graphics.drawImage(this.backButton, 240, 320, Graphics.BOTTOM | Graphics.RIGHT);
  }

  // draws the number centred on x, bottom at y, clipping one digit at a time out of the digits image
  private void drawNumber(Graphics graphics, int value, int x, int y)
  {
    String digits = String.valueOf(value);
    int length = digits.length();
    // Centres the run of digits on x: with an 8-pixel digit and the value 25, a length of 2 puts
    // the first cell at x - 8.
    int left = x - (this.digitWidth * length >> 1);
    int top = y - this.digitHeight;
    for (int k = 0; k < length; k++)
    {
      int cellX = left + this.digitWidth * k;
      // Shifting the strip left by the digit times digitWidth places that digit's glyph over the
      // clipped cell: a 5 with 8-pixel digits draws the strip from cellX - 40.
      int imageX = cellX - this.digitWidth * Integer.parseInt(digits.substring(k, k + 1));
      graphics.setClip(cellX, top, this.digitWidth, this.digitHeight);
      graphics.drawImage(this.digitsImage, imageX, top, Graphics.TOP | Graphics.LEFT);
    }
    // Restores the clip so drawing after this call is not cut to the last digit cell.
    Draw.resetClip(graphics);
  }
}
