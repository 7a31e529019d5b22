/*
 * Shows the main menu as one selected item at a time over a background, and runs its windows: help
 * and about text, the sound toggle, a link request and a two-step exit prompt. onKey changes
 * menuState and cursor[0]. paint reads those two fields and MusicPlayer.musicEnabled to choose
 * what to draw, and update is empty, so every change comes from a key press. load must run first:
 * it builds the cursor and item list, loads the images, and starts or stops music from the saved
 * sound setting.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Главное меню игры
 */
public final class MainMenuScreen extends BaseScreen {

    /** Картинка на заднем плане */
    private Image bg,
    /** Кнопка назад */
    backBtn,
    /** Стрелка под надписью пункта */
    arrow,
    /** Надпись "Играть" */
    s_img,
    /** Надпись "Звук вкл" */
    o_img,
    /** Надпись "Звук выкл" */
    off_img,
    /** Надпись "Помощь" */
    h_img,
    /** Надпись "О игре" */
    a_img,
    /** Надпись "Ещё игры" */
    m_img,
    /** Надпись "Выход" */
    e_img,
    /** Логотип на экране перед выходом */
    logo_img;

    /** Сдвиг текстовки о игре */
    private int aboutScroll;

    /** Пункты меню */
    private int menuItems[];

    /** Текст помощи или сведений о игре */
    private String about;

    /** Курсор: в [0] — номер выбранного пункта */
    private int[] cursor;

    /**
     * Состояние меню:
     * 0 — список пунктов, 1 — окно выбранного пункта, 2 — экран перед выходом
     */
    private int menuState;

    protected final void load() {

        // Only cursor[0] is used in this class. It holds a position in menuItems, not an item id.
        cursor = new int[] {0, 0, 0};

        // menuItems maps a cursor position to the item id that onKey and paint test. In this
        // identity order, position and id are the same, and the array length sets where the arrow
        // keys wrap.
        menuItems = new int[] { 0, 1, 2, 3, 4, 5 };


        // инициализация
        try {
            bg = Image.createImage("/MainMenu/BG.png");
            backBtn = Image.createImage("/Public/ButtonBack.png");
            arrow = Image.createImage("/MainMenu/TextArrow.png");


            s_img = Image.createImage("/MainMenu/TextStart.png");
            o_img = Image.createImage("/MainMenu/TextSoundOn.png");
            off_img = Image.createImage("/MainMenu/TextSoundOff.png");
            h_img = Image.createImage("/MainMenu/TextHelp.png");
            a_img = Image.createImage("/MainMenu/TextAbout.png");
            m_img = Image.createImage("/MainMenu/TextMore.png");
            e_img = Image.createImage("/MainMenu/TextExit.png");
            // logo_img is drawn only on the final exit screen (menuState 2).
            logo_img = Image.createImage("/logo/last.png");

        } catch (IOException ex) {

            // A missing image is only printed, and any field not yet assigned stays null.
            ex.printStackTrace();
        }

        // Проигрываем музыку, если в настройках указано включить звук
        if (MusicPlayer.musicEnabled) MusicPlayer.play("/music.mid", -1);
        else MusicPlayer.stop();

        // Marks loading as done; onKey and paint in this class do not check the flag themselves.
        initPending = false;
    }

    /**
     * about is dropped along with the images, while cursor, menuItems and menuState keep their
     * values.
     */
    protected final void unload() {
        about = null;        bg = null; backBtn = null; arrow = null;
        s_img = null; o_img = null; off_img = null; h_img = null; a_img = null;
        m_img = null; e_img = null; logo_img = null;
    }

    /**
     * Обработка нажатий
     */
    protected final void onKey(int key) {
        // Keys handled: -5 activates the selected item, -4 and -3 step through items, and -6 and
        // -7 answer the prompts labelled on the left and right soft keys.
        switch (menuState) {
            case 0:
                switch (key) {
                    case -5:
                        // Items 0, 1 and 4 act at once and return, leaving menuState at 0. Items
                        // 2, 3 and 5 break out and open their window in menuState 1.
                        switch (menuItems[cursor[0]]) {
                            // Обработка пункта "Начать игру"
                            case 0:
                                exitRequested = true;
                                // exitRequested is set before the gameplay screen, created with
                                // argument 0, is installed.
                                GameCanvas.setScreen(new GameplayScreen(0)); return;

                            case 1:
                                // Обработка пункта "Звук"
                                if (MusicPlayer.musicEnabled = !MusicPlayer.musicEnabled) {
                                    // The assignment in the if flips the setting and then tests
                                    // the new value: on restarts the looping /music.mid, off stops
                                    // playback, and paint swaps the on and off labels.
                                    MusicPlayer.play("/music.mid", -1);
                                    return;
                                }
                                MusicPlayer.stop();
                                return;
                            case 2:
                                // Обработка пункта "Помощь"
                                about = "перевёл игру NightOwl.\n"+
                                "Заходите на форум\n"+
                                "GAMES.EXAMPLE\n"
                                    + "там всегда новые игры.\n"
                                    + "Описание:\n"
                                    + "Ваша задача вырастить\n"
                                    + "12 растений, управляя\n"
                                    + "тележкой с горшком и ловя\n"
                                    + "необходимые ингредиенты.\n"
                                    + "Избегайте ненужного мусора\n"
                                    + "чтобы цветок не погиб.\n"
                                    + "Контроль:\n"
                                    + "4 - двигать влево;\n"
                                    + "6 - двигать вправо;\n"
                                    + "Правый софт - пауза;";
                                // Help opens with a scroll of two line heights, and About (below)
                                // opens with 20. Each opening resets the scroll, because paint
                                // replaces aboutScroll with drawTextBox's result on every frame.
                                aboutScroll = Metrics.lineHeight << 1;
                                break;

                            // О игре
                            case 3:
                                about = "перевёл игру NightOwl\n"
                                    + "caйт GAMES.EXAMPLE\n"
                                    + "Заходите на форум\n"
                                    + "там всегда скачаете\n"
                                    + "другие новые игры.";
                                aboutScroll = 20;
                                break;

                            case 4:
                                // Item 4 asks GameCanvas to exit with the address string, the same
                                // call as the yes answer on the final exit screen.
                                GameCanvas.requestExit("http://games.example/dn.php?d=4&t=1&q=7&r=3&x=1");
                                return;
                            // Exit only opens the question window; actually leaving takes two more
                            // soft-key answers.
                            case 5:
                                // Обработка пункта "Выход"
                                break;
                            // Any id outside 0–5 is ignored.
                            default: return;
                        }
                        // Открытие окна выбранного пункта
                        menuState = 1;
                        break;
                    // Stepping wraps around: -4 from position 5 goes to 0, and -3 from position 0
                    // goes to menuItems.length - 1, which is 5.
                    case -4:
                        // Следующий пункт
                        cursor[0] = cursor[0] < menuItems.length - 1 ? cursor[0] + 1 : 0;
                        return;
                    case -3:
                        // Предыдущий пункт
                        cursor[0] = cursor[0] > 0 ? cursor[0] - 1 : menuItems.length - 1;
                        return;
                }
                // Other keys do nothing while the list is shown.
                return;
            case 1:
                // menuState 1 dispatches on the item that opened it. That item is still under the
                // cursor, since the arrow keys only work in state 0.
                switch (menuItems[cursor[0]]) {
                    case 2:
                    case 3:
                        // Закрытие окошка с текстом
                        switch (key) {
                            // Only the right soft key closes a text window; the arrow keys and
                            // other keys are ignored here.
                            case -7:
                                // Возврат к списку пунктов
                                menuState = 0;
                                break;
                        }
                        return;
                    case 5:
                        // Вопрос о выходе
                        switch (key) {
                            case -7:
                                menuState = 0;
                                return;
                            // The left key ("Да") goes to the final screen offering the link; the
                            // right key ("Нет") above returns to the list.
                            case -6:
                                menuState = 2;
                                return;
                        }
                        return;
                }
                return;
            case 2:
                switch (menuItems[cursor[0]]) {
                    case 5:
                        switch (key) {
                            // On the final screen, the right key ("Нет") exits with null and no
                            // address, and the left key ("Да") exits with the address.
                            case -7:
                                // Выход без перехода на сайт
                                GameCanvas.requestExit(null);
                                return;
                            case -6:
                                GameCanvas.requestExit("http://games.example/dn.php?d=4&t=1&q=7&r=3&x=1");
                                return;
                        }
                        return;
                }
                return;
        }
    }

    /**
     * Nothing changes per frame; state moves only through onKey.
     */
    protected final void update() {

    }

    /**
     * Draws in layers: the background and the selected item's label first, then any menuState 1 or
     * 2 overlay on top.
     */
    protected final void paint(Graphics g) {
        // Фон
        g.drawImage(bg, 120, 160, Graphics.VCENTER|Graphics.HCENTER);

        Image i_img;
        i_img = null;
        // Надпись выбранного пункта
        switch (menuItems[cursor[0]]) {
            case 0:
                i_img = s_img;
                break;
            case 1:
                // Item 1's label follows musicEnabled, so a toggle shows on the next paint.
                i_img = MusicPlayer.musicEnabled ? o_img : off_img;
                break;
            case 2:
                i_img = h_img;
                break;
            case 3:
                i_img = a_img;
                break;
            case 4:
                i_img = m_img;
                break;
            case 5:
                i_img = e_img;
                break;
        }

        // The null check skips the arrow and label when the id matches no case. Both are centred
        // on (120, 255), with the label drawn over the arrow.
        if (i_img != null) {
            // Отображение поинтера
            g.drawImage(arrow, 120, 255, Graphics.VCENTER|Graphics.HCENTER);
            g.drawImage(i_img, 120, 255, Graphics.VCENTER|Graphics.HCENTER);
        }

        // menuState 0 needs no overlay and passes through this switch.
        switch (menuState) {
            case 1:
                switch (menuItems[cursor[0]]) {
                    case 2:
                    // The text window covers the whole 240x320 screen with the tiled fill. The box
                    // stops above the back button: a 30-pixel button gives 310 - 30 - 10 = 270.
                    case 3: {
                        // Фоновая заливка
                        Draw.fillTiled(g, 0, 0, 240, 320);

                        // Отрисовка диалогового окошка над кнопкой назад
                        int boxHeight = 310 - backBtn.getHeight() - 10;
                        // drawTextBox wraps about at width 211 and always draws at (10, 10) with
                        // width 220, ignoring the x, y, w and -1 key given here. Its return value
                        // becomes the scroll for the next paint.
                        aboutScroll = PanelDraw.drawTextBox(g, about, 0xFFFFFF,
                                10, 10, 220, boxHeight, aboutScroll, -1);

                        // Кнопка возврата
                        g.drawImage(backBtn, 240, 320, Graphics.BOTTOM|Graphics.RIGHT);
                        // The return skips the other cases. The back button is drawn bottom-right,
                        // where the right soft key (-7) closes the window.
                        return;
                    }
                    // The exit question blanks the screen and ends its text at y=160, with "Да"
                    // and "Нет" placed over the -6 and -7 soft keys that onKey handles in state 1.
                    case 5:
                        // Фон
                        Draw.clearScreen(g, 0);
                        // Текст надписи
                        g.setColor(0xFFFFFF);
                        g.drawString("Выйти?", 120, 160,
                                Graphics.BOTTOM | Graphics.HCENTER);
                        // Левая софткей
                        g.drawString("Да", 0, 320, Graphics.BOTTOM|Graphics.LEFT);
                        // Правая
                        g.drawString("Нет", 240, 320,
                                Graphics.BOTTOM|Graphics.RIGHT);
                        break;
                }
                return;
            case 2:
                switch (menuItems[cursor[0]]) {
                    case 5: {
                        g.setColor(0);
                        g.fillRect(0, 0, 240, 320);
                        g.setColor(0xFFFFFF);

                        // Отображение логотипа и текста
                        g.drawImage(logo_img, 120, 160, Graphics.VCENTER|Graphics.HCENTER);

                        String[] items = {"Скачать сейчас",
                            "другие игры с", "сайта переводчика?"};
                        // The three lines start 1.5 line heights above 160, so the block is
                        // centred on the screen. With 16-pixel lines, top is 160 - 16 - 8 = 136,
                        // and the lines sit at 136, 152 and 168, ending at 184.
                        int top = 160 - Metrics.lineHeight - (Metrics.lineHeight >> 1);
                        // Заполнение дисплея текстом.
                        for (int i = 0; i < items.length; i++) {
                            g.drawString(items[i], 120,
                                    top + i * Metrics.lineHeight, Graphics.TOP|Graphics.HCENTER);
                        }

                        // "Да" on the left matches the -6 key that exits with the address; "Нет"
                        // on the right matches -7, which exits without it.
                        g.drawString("Да", 0, 320,
                                Graphics.BOTTOM|Graphics.LEFT);
                        g.drawString("Нет", 240, 320,
                                Graphics.BOTTOM|Graphics.RIGHT);
                        break;
                    }
                }
                return;
        }
    }
}
