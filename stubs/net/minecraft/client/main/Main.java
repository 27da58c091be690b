// Stand-in game: it plays the part of the game and its mod loader. It creates the client and its
// window, loads the mod named by fabric.mod.json with its language file, calls its client
// entrypoints, then reads the player's actions from standard input, one command a line.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.impl.builders.FieldBuilder;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_9779;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWScrollCallback;

public class Main {
    private static final class_310 client = new class_310();
    private static int fov = client.field_1690.method_41808().method_41753();
    private static String hudText;
    private static ModMenuApi modMenu;

    public static void main(String[] args) throws Exception {
        long window = client.method_22683().method_4490();
        // The game's own scroll handler here only prints the offset, where Minecraft's mouse
        // handler acts on it, for example by changing the hotbar slot.
        GLFW.glfwSetScrollCallback(window, (w, x, y) -> System.out.println("game scroll " + y));

        JsonObject mod = JsonParser.parseReader(resource("/fabric.mod.json")).getAsJsonObject();
        String language = "/assets/" + mod.get("id").getAsString() + "/lang/en_us.json";
        for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(resource(language)).getAsJsonObject().entrySet()) {
            class_2561.LANGUAGE.put(entry.getKey(), entry.getValue().getAsString());
        }
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        for (String type : entrypoints.keySet()) {
            for (JsonElement name : entrypoints.getAsJsonArray(type)) {
                Object entrypoint = Class.forName(name.getAsString()).getDeclaredConstructor().newInstance();
                if (type.equals("client")) {
                    ((ClientModInitializer) entrypoint).onInitializeClient();
                } else if (type.equals("modmenu")) {
                    modMenu = (ModMenuApi) entrypoint;
                }
            }
        }

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            String argument = words.length > 1 ? words[1] : "";
            try {
                switch (words[0]) {
                    case "press", "release" -> {
                        class_304 key = class_304.BINDINGS.get(argument);
                        if (key == null) {
                            System.out.println("unknown key " + argument);
                        } else {
                            key.setHeld(words[0].equals("press"));
                        }
                    }
                    case "scroll" -> {
                        // The window's current scroll callback: take it out to see it, then put it back.
                        GLFWScrollCallback callback = GLFW.glfwSetScrollCallback(window, null);
                        GLFW.glfwSetScrollCallback(window, callback);
                        // The scroll goes straight to the window's current callback with a
                        // horizontal offset of 0, whereas GLFW in the game calls it while polling
                        // window events.
                        callback.invoke(window, 0, Double.parseDouble(argument));
                    }
                    case "tick" -> {
                        for (int i = Integer.parseInt(argument); i > 0; i--) {
                            tick();
                        }
                    }
                    case "screen" -> client.field_1755 = new class_437();
                    case "close" -> client.field_1755 = null;
                    case "config" -> config(words);
                    case "" -> { }
                    default -> System.out.println("unknown command " + line);
                }
            } catch (NumberFormatException e) {
                System.out.println("not a number: " + line);
            }
            checkFov();
        }
    }

    private static void tick() throws InterruptedException {
        Thread.sleep(50);
        ClientTickEvents.END_CLIENT_TICK.handlers().forEach(handler -> handler.run(client));
        class_332 drawContext = new class_332();
        HudRenderCallback.EVENT.handlers().forEach(handler -> handler.render(drawContext, new class_9779()));
        if (drawContext.text == null ? hudText != null : !drawContext.text.equals(hudText)) {
            System.out.println(drawContext.text == null ? "HUD empty" : drawContext.drawn);
        }
        hudText = drawContext.text;
        checkFov();
    }

    private static void checkFov() {
        int now = client.field_1690.method_41808().method_41753();
        if (now != fov) {
            System.out.println("FOV " + fov + " -> " + now);
            fov = now;
        }
    }

    /** "config" prints the mod's config screen; "config ENTRY VALUE" sets that entry and presses Save. */
    private static void config(String[] words) {
        ConfigBuilder.Screen screen = (ConfigBuilder.Screen) modMenu.getModConfigScreenFactory().create(client.field_1755);
        if (words.length < 3) {
            System.out.println(screen.title().getString());
            screen.entries.forEach(System.out::println);
            return;
        }
        for (FieldBuilder<?> entry : screen.entries) {
            if (words[1].equals(entry.label.key)) {
                if (entry.set(words[2])) {
                    screen.save();
                    System.out.println("saved " + entry);
                } else {
                    System.out.println("refused " + words[1] + " " + words[2]);
                }
                return;
            }
        }
        System.out.println("unknown entry " + words[1]);
    }

    private static Reader resource(String name) {
        return new InputStreamReader(Main.class.getResourceAsStream(name), StandardCharsets.UTF_8);
    }
}
