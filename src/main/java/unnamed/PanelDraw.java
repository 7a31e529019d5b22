package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Панель с текстом (диалоговые окошки).
 */
public final class PanelDraw {

    /** Строки текста, разбитые по ширине панели */
    private static String[] lines;

    /**
     * Рисуем рамку панели.
     * @param g Графика
     * @param x координата
     * @param y координата
     * @param w ширина
     * @param h высота
     */
     public static void drawFrame(Graphics g, int x, int y, int w, int h) {

        // Заливка панели
        Draw.fillTiled(g, x, y, w, h);
        g.setColor(0xC56B64);

        // Обводка квадратной рамочки
        g.drawRect(x, y, w, h);
        g.setColor(0x5B3251);
        g.drawRoundRect(x+2, y+2, w-4, h-4, 10, 10);
    }

    /**
     * Отображение диалогового окна с текстом.
     * Окно всегда рисуется в одном месте, x, y, w и key не используются.
     * @return новое значение прокрутки
     */
    public static int drawTextBox(Graphics g, String text, int color, int x, int y, int w, int h, int scroll, int key) {
        if (text != null) {
            // Разбиение текста на строки
            lines = Draw.wrapText(text, 211);
        }

        // Отрисовка рамки
        PanelDraw.drawFrame(g, 10, 10, 220, h);
        // Цвет текста
        g.setColor(color);
        // Отображение текста
        return Draw.drawLines(g, lines, 15, 15, 211, h - 9, scroll, -1);
    }
}
