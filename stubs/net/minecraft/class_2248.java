// Stand-in for the game's block: solid or not, and its fluid.
package net.minecraft;

public class class_2248 {
    public final boolean solid;
    public final class_3610 fluid;
    private final class_2680 state = new class_2680(this);

    public class_2248(boolean solid, class_3610 fluid) { this.solid = solid; this.fluid = fluid; }
    public class_2680 method_9564() { return state; }
}
