package org.lwjgl.opengl;

/** Stand-in for LWJGL's OpenGL 1.1 calls: the constants and calls TelraRen uses, doing nothing. */
public class GL11 {

	public static final int GL_LIGHTING = 0x0B50;
	public static final int GL_DEPTH_TEST = 0x0B71;

	public static void glPushMatrix() {
	}

	public static void glPopMatrix() {
	}

	public static void glTranslatef(float x, float y, float z) {
	}

	public static void glColor4f(float red, float green, float blue, float alpha) {
	}

	public static void glEnable(int cap) {
	}

	public static void glDisable(int cap) {
	}

	public static void glColorMask(boolean red, boolean green, boolean blue, boolean alpha) {
	}
}
