/*
 * Toggle changes made on the settings screen live in memory until Done calls settings.save() and
 * hands p.a the parent screen. Button ids 0, 1 and 200 link each button built in c() to its branch
 * in a(abp).
 */
package com.telraren;

import unnamed.abp;
import unnamed.vp;

/**
 * Settings screen with two toggle buttons and a Done button; each toggle edits the shared
 * TelraRenSettings instance right away.
 */
public class GuiTelraRenSettings extends vp {
    
    private final vp parentScreen;
    private final TelraRenSettings settings;
    
    public GuiTelraRenSettings(vp parentScreen) {
        this.parentScreen = parentScreen;
        this.settings = TelraRenSettings.getInstance();
    }
    
    @Override
    public void c() {
        // Clearing s first means a repeated call to c() rebuilds the three buttons instead of
        // adding a second copy of each.
        s.clear();
        
        int centerX = q / 2;
        // Toggles sit 24 apart from startY, and Done is 168 below r / 6; with r = 240 the toggles
        // land at 48 and 72 and Done at 208.
        int startY = r / 6 + 8;
        
        s.add(new abp(0, centerX - 100, startY, getDebugLoggingLabel()));
        s.add(new abp(1, centerX - 100, startY + 24, getFullSprintToggleLabel()));
        s.add(new abp(200, centerX - 100, r / 6 + 168, "Done"));
    }
    
    private String getDebugLoggingLabel() {
        return "Debug Logging: " + (settings.isDebugLogging() ? "ON" : "OFF");
    }
    
    private String getFullSprintToggleLabel() {
        return "Full Sprint Toggle: " + (settings.isFullSprintToggle() ? "ON" : "OFF");
    }
    
    @Override
    protected void a(abp button) {
        if (button.f == 0) {
            settings.setDebugLogging(!settings.isDebugLogging());
            // The label is rebuilt from the value just written, so it shows the new state; the
            // file is not touched here.
            button.e = getDebugLoggingLabel();
        }
        else if (button.f == 1) {
            settings.setFullSprintToggle(!settings.isFullSprintToggle());
            button.e = getFullSprintToggleLabel();
        }
        else if (button.f == 200) {
            // Only this branch writes the file, so the toggles above reach disk here.
            settings.save();
            p.a(parentScreen);
        }
    }
    
    @Override
    public void a(int mouseX, int mouseY, float partialTicks) {
        k();
        a(u, "TelraRen Settings", q / 2, 20, 0xFFFFFF);
        super.a(mouseX, mouseY, partialTicks);
    }
}
