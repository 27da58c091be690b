// Stand-in for the game window (class_1041): a real GLFW window on GLFW's null platform, which
// needs no display, 854x480 at GUI scale 1.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_1041 {
    private static final int WIDTH = 854;
    private static final int HEIGHT = 480;
    private final long handle;

    public class_1041() {
        GLFW.glfwInitHint(GLFW.GLFW_PLATFORM, GLFW.GLFW_PLATFORM_NULL);
        if (!GLFW.glfwInit()) {
            throw new IllegalStateException("GLFW did not start");
        }
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        handle = GLFW.glfwCreateWindow(WIDTH, HEIGHT, "Stand-in game", 0, 0);
    }

    public long method_4490() {
        return handle;
    }

    public int method_4486() {
        return WIDTH;
    }

    public int method_4502() {
        return HEIGHT;
    }
}
