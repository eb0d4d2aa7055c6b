package org.lwjgl.opengl;

/** Stand-in for LWJGL's OpenGL 1.2 constants that TelraRen uses. */
public class GL12 {

	public static final int GL_RESCALE_NORMAL = 0x803A;
}
