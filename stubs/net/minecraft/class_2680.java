// Stand-in for the game's block state: answers from its block.
package net.minecraft;

public record class_2680(class_2248 block) {
    public boolean method_27852(class_2248 other) { return block == other; }
    public boolean method_26164(class_6862<class_2248> tag) { return tag.values().contains(block); }
    public class_3610 method_26227() { return block.fluid; }
    public boolean method_26215() { return block == class_2246.field_10124; }
    /**
     * Ignores world and position, unlike the game's shape lookup.
     */
    public class_265 method_26220(class_1937 world, class_2338 pos) { return new class_265(!block.solid); }
}
