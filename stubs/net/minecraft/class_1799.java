// Stand-in for the game's item stack: item, count, enchantment levels and damage taken.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null);
    public final class_1792 item;
    public final Map<class_6880<class_1887>, Integer> enchantments = new HashMap<>();
    public int count = 1, damage;

    public class_1799(class_1792 item) { this.item = item; }
    public boolean method_7960() { return item == null || count <= 0; }
    public boolean method_31574(class_1792 other) { return item == other; }
    public void method_7978(class_6880<class_1887> enchantment, int level) { enchantments.put(enchantment, level); }
    /**
     * This only adds the amount; the game also weighs Unbreaking and breaks worn-out items.
     */
    public void method_71012(int amount, class_1657 player, class_1268 hand) { damage += amount; }
}
