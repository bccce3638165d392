// Stand-in for the game's title screen.
package net.minecraft;

public record class_442() implements class_437 {}
