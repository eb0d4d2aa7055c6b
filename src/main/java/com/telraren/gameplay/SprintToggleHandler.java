/*
 * Turns a bindable key into a sprint toggle: onGameTick detects the press edge, flips the toggle
 * state and, while active, keeps calling player.d(true) and setting player.d to 600. Nothing
 * happens while mc.h is null or mc.s is set. An active toggle ends on a second press, when
 * player.aF().a() drops to 6.0 or below, or, unless full sprint toggle is on in TelraRenSettings,
 * when player.a.b falls under 0.8.
 */
package com.telraren.gameplay;

import com.telraren.TelraRenSettings;

import net.minecraft.client.Minecraft;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

import unnamed.aad;
import unnamed.afu;
import unnamed.vq;

public class SprintToggleHandler {

    private final afu sprintKey;
    private boolean sprintToggleActive = false;
    private boolean wasKeyDown = false;

    public SprintToggleHandler() {
        // Key code 0 leaves the binding unset, and isSprintKeyDown reads it as never pressed.
        sprintKey = new afu("Sprint Toggle", 0);
    }

    public afu getKeyBinding() {
        return sprintKey;
    }

    public void onGameTick(Minecraft mc) {
        if (mc.h == null) return;
        // Returning here leaves wasKeyDown untouched, so a key that was up before and is still
        // held when mc.s clears counts as a fresh press.
        if (mc.s != null) return;

        vq player = mc.h;
        boolean keyDown = isSprintKeyDown();
        // Holding the key fires only once, on the first tick it reads down.
        boolean keyJustPressed = keyDown && !wasKeyDown;
        wasKeyDown = keyDown;

        if (keyJustPressed) {
            if (sprintToggleActive) {
                sprintToggleActive = false;
                player.d(false);
                TelraRenSettings.debug("SprintToggle: toggled OFF");
            } else if (canSprint(player)) {
                sprintToggleActive = true;
                player.d(true);
                player.d = 600;
                TelraRenSettings.debug("SprintToggle: toggled ON");
            }
        }

        // When toggle is active, auto-cancel on food starvation always.
        // In non-full mode, also auto-cancel if the player releases forward.
        if (sprintToggleActive) {
            boolean fullToggle = TelraRenSettings.getInstance().isFullSprintToggle();
            if (!hasEnoughFood(player)) {
                sprintToggleActive = false;
                player.d(false);
                TelraRenSettings.debug("SprintToggle: auto-cancelled (low food)");
            } else if (!fullToggle && !isHoldingForward(player)) {
                sprintToggleActive = false;
                player.d(false);
                TelraRenSettings.debug("SprintToggle: auto-cancelled (released forward)");
            } else if (canSprint(player)) {
                // The setter runs only while W() is false, but d is reset to 600 on every tick
                // that passes canSprint.
                if (!player.W()) {
                    player.d(true);
                }
                player.d = 600;
            }
        }
    }

    private boolean isSprintKeyDown() {
        int code = sprintKey.d;
        if (code == 0) return false;
        // Negative codes are mouse buttons offset by 100, so -100 reads button 0 and -99 button 1.
        if (code < 0) {
            return Mouse.isButtonDown(code + 100);
        }
        return Keyboard.isKeyDown(code);
    }

    private boolean isHoldingForward(vq player) {
        return player.a.b >= 0.8F;
    }

    private boolean hasEnoughFood(vq player) {
        return player.aF().a() > 6.0F;
    }

    private boolean canSprint(vq player) {
        float forwardThreshold = 0.8F;

        if (player.a.b < forwardThreshold) return false;
        // Uses the same 6.0 cutoff as hasEnoughFood, so at exactly 6.0 a press cannot start the
        // toggle and an active toggle is cancelled.
        if (player.aF().a() <= 6.0F) return false;
        if (player.V()) return false;
        if (player.aj()) return false;
        if (player.a(aad.q)) return false;
        if (player.A) return false;
        return true;
    }

    public void onKeyEvent(afu key) {
    }

    /**
     * Clearing wasKeyDown makes a key still held after the reset count as a new press on the next
     * tick.
     */
    public void reset() {
        sprintToggleActive = false;
        wasKeyDown = false;
    }
}
