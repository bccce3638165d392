// Stand-in for the game's client network handler.
package net.minecraft;

public record class_634(class_2535 method_48296) {}
