package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Спаунер падающих объектов. Движется по горизонтали и время от времени создаёт объекты.
 */
public final class Spawner extends Actor {

    /** Тип спаунера (индекс в списке объектов мира) */
    private int kind;

    /** Направление движения: 1 — вправо, -1 — влево */
    int direction;

    /** Максимальный шаг движения */
    private int maxStep;

    /** Текущий шаг движения */
    private int step;

    /** Может ли спаунер типа 3 ещё создать объект
     *  @see unnamed.Spawner#kind*/
    private boolean armed,
    /** Время жизни спаунера истекло */
    timedOut;

    /**
     * Создание спаунера
     * @param kind тип спаунера
     * @param destRect область спаунера
     */
    public Spawner(int kind, Rect destRect) {
        ticks = 0;
        // Инициализация
        this.kind = kind; maxStep = 9; this.box = destRect;

        // Определение направления движения по стартовой позиции
        if (this.box.left < 0)  direction = 1;
        else direction = -1;

        // Активация
        armed = true;
    }

    /** Движение и создание объектов */
    protected final void update() {
        // Изменение времени
        ticks++;

        // Разброс
        int stepRoll = 1, spawnRoll = 1;
        if (ticks > 600) timedOut = true;
        else {
            stepRoll = Randomizer.nextInt(5);
            spawnRoll = Randomizer.nextInt(25);}

        // Движение
        if (stepRoll %2 == 0) {
            step = Randomizer.nextInt(maxStep);
            if (timedOut) step = maxStep;
            box.left += direction * step;
            if (direction == -1 && box.left + box.width < 1
            || direction == 1 && box.left > 240)
            // Удаление объекта, ушедшего за край экрана
            World.instance.spawns[kind] = null;
        }

        // Спавн
        if (spawnRoll % 19 == 0) {
            // Спаунер типа 3 создаёт только один объект
            if (kind == 3 && armed == false) return;
            int direction, roll = Randomizer.nextInt(LevelData.materialOdds[1][GameScreen.instance.level]),
                x, y, margin = box.width >> 2, fallSpeed =0;
            direction = (roll < LevelData.materialOdds[0][GameScreen.instance.level])
                    ? 1 : -1;
            // Позиция появления
            y = box.top + (box.height >> 2);
            x = Randomizer.nextInRange(box.left + margin,  box.left + box.width - margin);
            // Вне экрана не создаём
            if (x < 0 || x > 240) return;

            if (kind == 3) {
                if (x < 30) return;
                if (x > 210) return;
                if (direction == 1) return;
                armed = false;
                direction = 1; }

            // Скорость падения зависит от уровня
            fallSpeed = 160 / (20 - GameScreen.instance.level);

            Image image = World.instance.materialImages [ (kind << 1) + (direction == 1 ? 0 : 1)];

            World.instance.sprites.addElement(
                    new Drop(kind, direction, fallSpeed + kind,
                            new Rect(x, y, image.getWidth(), image.getHeight())));
        }
    }
}
