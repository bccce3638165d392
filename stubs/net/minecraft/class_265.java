// Stand-in for the game's collision shape.
package net.minecraft;

public record class_265(boolean method_1110) {}
