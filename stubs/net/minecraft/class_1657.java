// Stand-in for the game's player: plain state that the game (a test or the example) sets.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_1657 {
    private final UUID uuid = UUID.randomUUID();
    private final class_1937 world;
    public double x, y, z, field_6017;
    public class_243 velocity = new class_243(0, 0, 0);
    public boolean onGround, inWater, inLava, climbing, gliding, creative, spectator, field_64356;
    public final List<class_1293> effects = new ArrayList<>();
    public class_1799 mainHand = class_1799.field_8037, offHand = class_1799.field_8037;
    public float health = 20;
    public String actionBar;

    public class_1657(class_1937 world) { this.world = world; }
    public UUID method_5667() { return uuid; }
    public class_1937 method_73183() { return world; }
    public class_2338 method_24515() { return new class_2338(method_31477(), method_31478(), method_31479()); }
    public int method_31477() { return (int) Math.floor(x); }
    public int method_31478() { return (int) Math.floor(y); }
    public int method_31479() { return (int) Math.floor(z); }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public class_243 method_18798() { return velocity; }
    public void method_18800(double vx, double vy, double vz) { velocity = new class_243(vx, vy, vz); }
    public boolean method_24828() { return onGround; }
    public boolean method_5799() { return inWater; }
    public boolean method_5771() { return inLava; }
    public boolean method_6101() { return climbing; }
    public boolean method_6128() { return gliding; }
    public boolean method_68878() { return creative; }
    public boolean method_7325() { return spectator; }
    public boolean method_6059(class_1294 effect) { return effects.stream().anyMatch(e -> e.effect() == effect); }
    public void method_6092(class_1293 effect) { effects.add(effect); }
    public class_1799 method_6047() { return mainHand; }
    public class_1799 method_6079() { return offHand; }
    public class_1799 method_5998(class_1268 hand) { return hand == class_1268.field_5808 ? mainHand : offHand; }
    /**
     * The boolean is ignored and every message lands in actionBar, whereas the game sends a
     * message with false to chat.
     */
    public void method_7353(class_2561 message, boolean actionBar) { this.actionBar = message.text(); }

    /** Landing: takes the fall damage from health; true when damage was taken. */
    public boolean method_5747(double fallDistance, float damageMultiplier, class_1282 damageSource) {
        // Only health changes here: the damage source is ignored, and no armor, effect or sound
        // applies as on the game's damage path.
        int damage = (int) Math.ceil((fallDistance - 3.0) * damageMultiplier);
        if (damage <= 0) {
            return false;
        }
        health -= damage;
        return true;
    }
}
