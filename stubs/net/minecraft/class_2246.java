// Stand-in for the game's blocks: air, stone, water, lava, cobweb, powder snow.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 field_10124 = new class_2248(false, class_3610.NONE), field_10340 = new class_2248(true, class_3610.NONE),
        field_10382 = new class_2248(false, class_3610.WATER), field_10164 = new class_2248(false, class_3610.LAVA),
        field_10343 = new class_2248(false, class_3610.NONE), field_27879 = new class_2248(false, class_3610.NONE);
}
