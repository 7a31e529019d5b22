/*
 * Shows a splash screen that asks whether to turn sound on, plays a short logo animation and then
 * switches to the main menu. load fetches the images and clears initPending, and onKey, update and
 * paint all wait for that flag. status goes from 0 to 1 in update once frame passes 5, and from 1
 * to 2 when a soft key answers the sound prompt. In status 2, update picks the three logo parts
 * that paint draws, timed from startFrame. paint advances the shared frame counter, so every delay
 * is counted in painted frames.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Заставка с логотипами и предложением включить звук.
 */
public final class LogoScreen extends BaseScreen {

    /** Миниатюра над логотипом */
    private Image thumbnail;

    /** Иконка для упрощённой заставки (без анимации) */
    private Image icon;

    /** Фон для анимации лого */
    private Image background;

    /** Лого игры (левая часть) */
    private Image leftFrame ;

    /** Лого игры (центральная часть) */
    private Image midFrame;

    /** Лого игры (правая часть) */
    private Image rightFrame ;

    /** Кадры анимации логотипа */
    private Image[] icons ;

    /** Кадр, на котором начинается анимация */
    private int startFrame;

    /** Флаг готовности, сбрасывается при загрузке */
    private boolean ready;

    /** С анимацией и предложением включить звук */
    private boolean fancyLayout;

    /** {@inheritDoc} */
    protected final void load() {
        // fancyLayout is set true here, so count becomes 8, background is loaded and icon stays
        // unloaded; the three-frame branch below is not taken.
        ready = false;
        fancyLayout = true;

        // Иконки для отображения
        try {
            thumbnail = Image.createImage("/logo/gameThumbnail.png");
            int count = 3;

            if (fancyLayout) {
                count = 8;
                background = Image.createImage("/logo/lhj_bg.png");
            } else icon = Image.createImage("/logo/icon.png");

            // Заполнение массива иконками
            icons = new Image[count];
            for (int ii = 0;  ii < count; ii++) {
                // Loads /logo/icon0.png up to icon{count-1}.png. update indexes icons 0 to 7, so
                // the fancy layout needs all eight images.
                icons[ii] = Image.createImage("/logo/"
                        +"icon"+ ii +".png");
            }
        } catch (IOException ex) {
            // A failed load is only printed: any image not yet assigned stays null, and
            // initPending is still cleared below.
            ex.printStackTrace();
        }

        // Clearing this flag lets onKey, update and paint run; until then each of them returns
        // early.
        initPending = false;
    }

    /** {@inheritDoc} */
    protected final void unload() {
        thumbnail = null; icon = null; background = null; leftFrame = null; midFrame = null; rightFrame = null; icons = null;
    }

    /** {@inheritDoc} */
    protected final void onKey(int key) {
        if (initPending) return;

        if (fancyLayout)
        switch (key) {
            // Правая программная клавиша: без звука
            case -7:
                // Only the sound prompt (status 1) takes an answer; presses during the animation
                // are ignored.
                if (status == 1) {
                    MusicPlayer.musicEnabled = false;
                    // startFrame anchors the animation, because update measures diff = frame -
                    // startFrame from this point.
                    startFrame = frame;
                    setStatus(2);
                }
                break;
            // Левая программная клавиша: со звуком
            case -6:
                if (status == 1) {
                    MusicPlayer.musicEnabled = true;
                    // The left soft key matches the "Да" label that paint draws bottom-left.
                    MusicPlayer.play("/logo/sound.mp3", 1);
                    startFrame = frame;
                    setStatus(2);
                } break;

        }
    }

    /** {@inheritDoc} */
    protected final void update() {
        if (initPending) return;
        switch (status) {
            case 0:
                // frame grows only in paint, so the prompt appears after six painted frames.
                if (frame > 5) {
                    setStatus(1);
                }
                break;
            case 2:
                int diff = frame - startFrame;

                if (fancyLayout) {
                    //Управление анимацией перемещающихся иконок
                    if (diff < 5) {
                        // Fancy timeline: diff 0–4 shows icons 0, 1, 2. Diff 5–19, and odd values
                        // 20–29, rotate icons 3, 4, 5 (&& binds before ||). Even values 20–28
                        // match no branch, so the set from the preceding odd frame stays. Diff
                        // 30–39 shows 6, 0, 7, and at 40 the screen leaves.
                        leftFrame = icons[0];
                        midFrame = (icons[1]);
                        rightFrame = (icons[2]);
                    } else if (diff < 20 || diff < 30 && diff%2 == 1) {
                        // diff%3 rotates the trio on each frame. For example, diff 7 gives 7%3 = 1
                        // (icons 3, 4, 5 from left to right), and diff 8 gives 2 (icons 5, 3, 4).
                        switch (diff%3) {
                            case 0:
                                leftFrame =(icons[4]);
                                midFrame =(icons[5]);
                                rightFrame =(icons[3]);
                            break;
                            case 1:
                                leftFrame =(icons[3]);
                                midFrame =(icons[4]);
                                rightFrame =(icons[5]);
                                break;
                            case 2:
                                leftFrame =(icons[5]);
                                midFrame =(icons[3]);
                                rightFrame =(icons[4]);
                        }
                    } else if (diff >29 && diff < 40) {
                        leftFrame =(icons[6]);
                        midFrame =(icons[0]);
                        rightFrame =(icons[7]);
                    }
                    if (diff > 39) {
                        // Any prompt sound is released before the main menu loads, and the menu
                        // starts its own music from musicEnabled.
                        MusicPlayer.release();

                        // Переход на следующий экран
                        exitRequested = true;
                        // exitRequested is set before setScreen, and the return skips the rest of
                        // update.
                        GameCanvas.setScreen(new MainMenuScreen()); return;
                    } break;
                }

                // Without the fancy layout the screen leaves after diff 29, once paint has shown
                // icons 0, 1 and 2 for ten frames each.
                if (diff > 29) {
                    MusicPlayer.release();

                    // Переход на следующий экран
                    exitRequested = true;
                    GameCanvas.setScreen(new MainMenuScreen()); return;
                }
        }
    }

    /** {@inheritDoc} */
    protected final void paint(Graphics g) {
        // Заливка фона
        Draw.clearScreen(g, 0);

        // Returning here also skips frame++ at the end, so the counter stands still until loading
        // is done. Below, the thumbnail's top is (160 - icons[0].height/2 - thumbnail.height) >>
        // 1, which centres it between the screen top and the icon. With a 60-pixel icon and a
        // 40-pixel thumbnail: (160 - 30 - 40) >> 1 = 45, leaving 45 pixels above it and 45 below
        // it to the icon at 130.
        if (initPending) return;

        // отображение миниатюры
        if (status != 2) {
            // сдвиг вправо применяется ко всей разности
            g.drawImage(thumbnail, 120,
                    160 - (icons[0].getHeight() >>1) - thumbnail.getHeight() >> 1
                    , Graphics.TOP|Graphics.HCENTER);
            Image image = icons[0];
            // icon is only loaded outside the fancy layout, so it replaces icons[0] only in that
            // case.
            if (!fancyLayout) image = icon;
            g.drawImage(image, 120, 160, Graphics.VCENTER|Graphics.HCENTER);
        }

        switch (status) {
            case 1:

                if (fancyLayout) {
                    g.setColor(0xFFFFFF);
                    // The question sits three line heights above the bottom of the 320-pixel
                    // screen. The labels below mark the left key (-6, yes) and the right key (-7,
                    // no) that onKey handles.
                    g.drawString("Нужен звук?",
                            120, 320 - Metrics.lineHeight* 3, Graphics.TOP|Graphics.HCENTER);

                    g.drawString("Да", 0, 320, Graphics.BOTTOM|Graphics.LEFT);
                    g.drawString("Нет", 240, 320, Graphics.BOTTOM|Graphics.RIGHT);
                    break;
                }
                break;
            case 2:
                if (fancyLayout) {
                    // Отображение фона
                    g.drawImage(background, 120, 160, Graphics.VCENTER|Graphics.HCENTER);
                    // The left part is right-aligned at x=93 and the right part left-aligned at
                    // x=146, around the middle part centred at x=119, all on y=160; update chooses
                    // the images for the current diff.
                    g.drawImage(leftFrame, 93, 160, Graphics.VCENTER|Graphics.RIGHT);
                    g.drawImage(midFrame, 119, 160, Graphics.VCENTER|Graphics.HCENTER);
                    g.drawImage(rightFrame, 146, 160, Graphics.VCENTER|Graphics.LEFT);
                    break;
                }
                // смена иконки каждые 10 кадров

                int diff = frame - startFrame, animationFrame = (diff-diff%10)/10, x = 120, y = 160;
                // animationFrame is diff divided by 10, rounded down. For example, diff 23 gives
                // (23 - 3) / 10 = 2, and any value past 2 draws nothing.
                if (animationFrame < 3)
                g.drawImage(icons[animationFrame], x, y, Graphics.VCENTER|Graphics.HCENTER);
                break;
        }

        // Увеличение счётчика кадров
        frame++;
    }

}
