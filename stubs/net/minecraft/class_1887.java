// Stand-in for the game's enchantment: the data files hold its content.
package net.minecraft;

public class class_1887 {}
