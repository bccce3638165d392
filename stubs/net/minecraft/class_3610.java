// Stand-in for the game's fluid state: none, water or lava.
package net.minecraft;

public enum class_3610 {
    NONE, WATER, LAVA;

    public boolean method_15769() { return this == NONE; }
    public boolean method_15767(class_6862<class_3610> tag) { return tag.values().contains(this); }
}
