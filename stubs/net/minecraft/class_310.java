// Stand-in for the game's client: its world, player, network handler and the screen shown.
package net.minecraft;

public class class_310 {
    public class_1937 field_1687;
    public class_746 field_1724;
    public class_634 networkHandler;
    public class_437 screen;

    public class_634 method_1562() { return networkHandler; }
    public void method_1507(class_437 screen) { this.screen = screen; }
}
