// Stand-in for the game's item.
package net.minecraft;

public class class_1792 {}
