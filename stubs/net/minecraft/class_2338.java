// Stand-in for the game's block position; class_2339 is its mutable form.
package net.minecraft;

import java.util.Objects;

public class class_2338 {
    protected int x, y, z;

    public class_2338(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }
    public class_2338 method_10087(int down) { return new class_2338(x, y - down, z); }
    public class_2338 method_10084() { return method_10087(-1); }
    public class_2339 method_25503() { return new class_2339(x, y, z); }
    @Override public boolean equals(Object o) { return o instanceof class_2338 p && p.x == x && p.y == y && p.z == z; }
    @Override public int hashCode() { return Objects.hash(x, y, z); }

    public static class class_2339 extends class_2338 {
        /**
         * Package-private here, unlike the game, where the mutable position's constructors are
         * public.
         */
        class_2339(int x, int y, int z) { super(x, y, z); }
        public class_2339 method_10103(int x, int y, int z) { this.x = x; this.y = y; this.z = z; return this; }
    }
}
