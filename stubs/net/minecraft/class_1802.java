// Stand-in for the game's items: the water bucket.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8705 = new class_1792();
}
