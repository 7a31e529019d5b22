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

  public LevelScreen(int paramInt)
  {
    this.level = paramInt;
  }

  @Override
  protected final void load()
  {
    try
    {
      // every four levels share one flowerpot image
      int i1 = this.level - this.level % 4 >> 2;
      this.background = Image.createImage("/Description/BG.png");
      this.crossImage = Image.createImage("/Description/X.png");
      this.digitsImage = Image.createImage("/Description/Number.png");
      this.perniciousImage = Image.createImage("/Description/Pernicious.png");
      this.flowerpotImage = Image.createImage("/Description/Flowerpot" + i1 + ".png");
      this.vegetationImage = Image.createImage("/Description/Vegetation" + this.level + ".png");
      this.goButton = Image.createImage("/Public/ButtonGo.png");
      this.backButton = Image.createImage("/Public/ButtonBack.png");
      this.materialImages = new Image[3];
      i1 = 0;
      while (i1 < this.materialImages.length)
      {
        this.materialImages[i1] = Image.createImage("/Description/Material" + i1 + ".png");
        i1++;
      }
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    this.columnSpacing = 60;
    this.materialX = this.columnSpacing;
    this.crossX = this.columnSpacing;
    this.countX = this.columnSpacing;
    this.plantX = 48;
    this.plantY = (320 - this.goButton.getHeight() - this.flowerpotImage.getHeight());
    this.textX = ((this.plantX << 1) + 5);
    this.textWidth = (240 - this.textX - 2);
    // the digits image holds the ten digits side by side
    this.digitWidth = (this.digitsImage.getWidth() / 10);
    this.digitHeight = this.digitsImage.getHeight();
    this.materialY = 80;
    this.crossY = (this.materialY + 5 + this.crossImage.getHeight());
    this.countY = (this.crossY + 5 + this.digitsImage.getHeight());
    this.perniciousY = (this.countY + 5);
    this.textY = (this.perniciousY + 10 + this.perniciousImage.getHeight());
    this.textHeight = (320 - this.backButton.getHeight() - this.textY - 2);
    this.textOffset = (this.textY + 10);
    this.textLines = Draw.wrapText(DESCRIPTIONS[this.level], this.textWidth);
    this.initPending = false;
  }

  @Override
  protected final void unload()
  {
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
  protected final void onKey(int paramInt)
  {
    switch (paramInt)
    {
    case -7: 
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
  protected final void paint(Graphics paramGraphics)
  {
    paramGraphics.drawImage(this.background, 120, 0, 17);
    int i1 = 0;
    int i2;
    while (i1 < this.materialImages.length)
    {
      i2 = this.columnSpacing * i1;
      paramGraphics.drawImage(this.materialImages[i1], this.materialX + i2, this.materialY, 33);
      paramGraphics.drawImage(this.crossImage, this.crossX + i2, this.crossY, 33);
      drawNumber(paramGraphics, LevelData.thresholds[i1][this.level], this.countX + i2, this.countY);
      i1++;
    }
    paramGraphics.drawImage(this.perniciousImage, 120, this.perniciousY, 17);
    paramGraphics.drawImage(this.vegetationImage, this.plantX, this.plantY, 33);
    paramGraphics.drawImage(this.flowerpotImage, this.plantX, this.plantY, 17);
    paramGraphics.setColor(2970061);
    this.textOffset = Draw.drawLines(paramGraphics, this.textLines, this.textX, this.textY, this.textWidth, this.textHeight, this.textOffset, -1);
    paramGraphics.drawImage(this.goButton, 0, 320, 36);
    paramGraphics.drawImage(this.backButton, 240, 320, 40);
  }

  // draws the number centred on x, bottom at y, clipping one digit at a time out of the digits image
  private void drawNumber(Graphics paramGraphics, int value, int x, int y)
  {
    String digits = String.valueOf(value);
    int length = digits.length();
    int left = x - (this.digitWidth * length >> 1);
    int top = y - this.digitHeight;
    for (int k = 0; k < length; k++)
    {
      int cellX = left + this.digitWidth * k;
      int imageX = cellX - this.digitWidth * Integer.parseInt(digits.substring(k, k + 1));
      paramGraphics.setClip(cellX, top, this.digitWidth, this.digitHeight);
      paramGraphics.drawImage(this.digitsImage, imageX, top, 20);
    }
    Draw.resetClip(paramGraphics);
  }
}
