// Stand-in for the game's disconnected screen.
package net.minecraft;

public record class_419(class_437 parent, class_2561 title, class_2561 reason) implements class_437 {}
