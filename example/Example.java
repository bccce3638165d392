// The host's part: starts the mod through the stand-in loader, then plays each save as the game would.
import com.veldenix.totallylegitenchants.TotallyLegitEnchants;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.loader.Loader;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

public class Example {
    public static void main(String[] args) throws Exception {
        // The entrypoints listed in fabric.mod.json under main are created and started before the
        // client ones. Both run before any event below fires, so whatever they register is in
        // place for the ticks and the item use.
        Loader.entrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        Loader.entrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);

        MinecraftServer server = new MinecraftServer();
        class_3218 world = server.method_30002();
        // Stone four blocks under the start height of 64 that fall sets.
        world.setBlock(0, 60, 0, class_2246.field_10340);
        class_3222 player = new class_3222(world);
        fall(player, "cheating");
        // The player joins the server before the end-of-tick event fires, as faller does in the
        // tests.
        server.method_3760().method_14571().add(player);
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
        System.out.printf("Cheating: %s; vertical speed %.2f, slow falling %s, item damage %d%n",
            player.actionBar, player.velocity.field_1351, player.method_6059(class_1294.field_5906), player.mainHand.damage);
        land(player);

        player = new class_3222(world);
        // A fresh player holds a water bucket with CapCut. The use event returns the first
        // listener result that is not a pass.
        player.mainHand = enchanted(world, class_1802.field_8705, "capcut");
        System.out.println("CapCut: using the water bucket gives " + UseItemCallback.EVENT.invoker().interact(player, world, class_1268.field_5808));
        world.time += 10;
        land(player);

        class_310 client = new class_310();
        // A client world (flag true), with lava two blocks under the player falling from 64.
        client.field_1687 = new class_1937(true);
        client.field_1687.setBlock(0, 62, 0, class_2246.field_10164);
        fall(client.field_1724 = new class_746(client.field_1687), "combat_log");
        // The handler wraps a fresh connection, which keeps the disconnect reason printed below.
        client.networkHandler = new class_634(new class_2535());
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        System.out.println("Combat Log: disconnected with " + client.networkHandler.method_48296().disconnectReason + "; screen now " + client.screen);
    }

    /** Falls fast from y 64 holding an item with that enchantment. */
    static void fall(class_1657 player, String enchantment) {
        player.y = 64;
        player.field_6017 = 8;
        player.velocity = new class_243(0, -0.5, 0);
        // The held item is plain and gets its only enchantment, at level 1, from enchanted.
        player.mainHand = enchanted(player.method_73183(), new class_1792(), enchantment);
    }

    static class_1799 enchanted(class_1937 world, class_1792 item, String enchantment) {
        class_1799 stack = new class_1799(item);
        stack.method_7978(world.method_30349().method_30530(class_7924.field_41265)
            .method_10223(TotallyLegitEnchants.id(enchantment)).orElseThrow(), 1);
        return stack;
    }

    static void land(class_1657 player) {
        System.out.printf("  lands from 20 blocks: damage taken %s, health %.0f; %s%n", player.method_5747(20, 1, new class_1282()), player.health, player.actionBar);
    }
}
