/*
 * Adds a TelraRen button to a screen's button list through reflection, one attempt per screen
 * object seen. tick is meant to be called repeatedly with the current screen; a new screen object
 * clears the injected flag, and the first tick on it finds the button with id 100, narrows it to
 * 98 and moves it right, then adds a 98-wide button with id 9002 at the same row on the left.
 * Clicking that button opens GuiTelraRenSettings with the given screen as parent. The looked-up
 * fields are static and shared by every instance.
 */
package com.telraren;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.client.Minecraft;

import unnamed.abp;
import unnamed.cd;
import unnamed.vp;

/**
 * Handles injection of the TelraRen button in the vanilla options menu.
 * The button is placed beside the controls button, which is narrowed and moved to the right.
 */
public class OptionsMenuHandler {
    
    private static final int BUTTON_ID = 9002;
    private static final int CONTROLS_BUTTON_ID = 100;
    
    private vp lastScreen = null;
    private boolean injected = false;
    
    private static Field controlListField = null;
    private static Field buttonWidthField = null;
    private static boolean reflectionReady = false;
    
    /**
     * reflectionReady is set before the lookup, so a failure is printed once and never retried; a
     * null controlListField then makes tick skip injection, and a null buttonWidthField only skips
     * the width change.
     */
    private static void initReflection() {
        if (reflectionReady) return;
        reflectionReady = true;
        try {
            try {
                // The readable name is tried first, and the short name is the fallback when it is
                // absent.
                controlListField = vp.class.getDeclaredField("controlList");
            } catch (NoSuchFieldException e) {
                controlListField = vp.class.getDeclaredField("s");
            }
            controlListField.setAccessible(true);
            
            try {
                buttonWidthField = abp.class.getDeclaredField("width");
            } catch (NoSuchFieldException e) {
                buttonWidthField = abp.class.getDeclaredField("a");
            }
            buttonWidthField.setAccessible(true);
        } catch (Exception e) {
            System.out.println("[TelraRen] OptionsMenuHandler: Reflection failed: " + e);
        }
    }
    
    /**
     * Called every tick to check if we need to inject the button.
     */
    public void tick(Minecraft mc, cd gui) {
        initReflection();
        
        // Screens are compared by identity, so only a different screen object allows a fresh
        // attempt.
        if (gui != lastScreen) {
            lastScreen = gui;
            injected = false;
        }
        
        if (!injected && controlListField != null) {
            // Set before the try, so a failed attempt or one with no button of id 100 is not
            // repeated on every tick.
            injected = true;  // Only attempt injection once per screen
            try {
                List buttons = (List) controlListField.get(gui);
                
                abp controlsBtn = null;
                for (int i = 0; i < buttons.size(); i++) {
                    abp btn = (abp) buttons.get(i);
                    if (btn.f == CONTROLS_BUTTON_ID) {
                        controlsBtn = btn;
                        break;
                    }
                }
                
                if (controlsBtn == null) return;
                
                // Move Controls button to right side
                int baseX = gui.q / 2 - 100;
                // The new button takes this y, so both buttons share a row.
                int btnY = controlsBtn.d;
                
                // With q = 320, the controls button moves to x 162 and spans to 260, while the new
                // button spans 60 to 158 from baseX, leaving a 4-pixel gap.
                controlsBtn.c = gui.q / 2 + 2;
                if (buttonWidthField != null) {
                    buttonWidthField.setInt(controlsBtn, 98);
                }
                
                // Check if we already injected
                boolean found = false;
                // Keeps a second TelraRen button out of a list that already has one.
                for (int i = 0; i < buttons.size(); i++) {
                    if (((abp) buttons.get(i)).f == BUTTON_ID) {
                        found = true;
                        break;
                    }
                }
                
                // The controls button is moved and resized on every attempt, but the add is
                // guarded so the list holds at most one button with this id.
                if (!found) {
                    // Create inline class with permanent reference to mc
                    final Minecraft theMc = mc;
                    final vp parent = gui;
                    abp qolBtn = new abp(BUTTON_ID,
                            baseX, btnY, 98, 20,
                            "TelraRen") {
                        @Override
                        public boolean c(Minecraft m, int x, int y) {
                            // Settings open only when the inherited c returns true; the captured
                            // theMc is used rather than the m argument.
                            if (super.c(m, x, y)) {
                                theMc.a(new GuiTelraRenSettings(parent));
                                return true;
                            }
                            return false;
                        }
                    };
                    
                    buttons.add(qolBtn);
                    TelraRenSettings.debug("OptionsMenuHandler: Injected TelraRen button");
                }
                
            } catch (Exception e) {
                System.out.println("[TelraRen] OptionsMenuHandler: Failed to inject button: " + e);
            }
        }
    }
    
    /**
     * The next tick then treats whatever screen it gets as new and tries the injection again.
     */
    public void reset() {
        lastScreen = null;
        injected = false;
    }
}
