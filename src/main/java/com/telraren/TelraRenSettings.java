/*
 * Holds two boolean options in one lazily created shared instance and persists them as a
 * properties file named TelraRen.cfg, resolved against the working directory. Construction loads
 * the file, the setters change memory only, and save writes both values back. debug prints only
 * when the instance exists and debugLogging is on.
 */
package com.telraren;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class TelraRenSettings {

    private boolean debugLogging = false;
    private boolean fullSprintToggle = false;
    
    private static final String CONFIG_FILE = "TelraRen.cfg";
    private File configFile;
    
    private static TelraRenSettings instance;
    
    public static TelraRenSettings getInstance() {
        // The first call builds the instance, which reads the file; later calls return that same
        // object.
        if (instance == null) {
            instance = new TelraRenSettings();
        }
        return instance;
    }
    
    private TelraRenSettings() {
        configFile = new File(CONFIG_FILE);
        load();
    }
    
    public boolean isDebugLogging() {
        return debugLogging;
    }

    public boolean isFullSprintToggle() {
        return fullSprintToggle;
    }
    
    public void setDebugLogging(boolean enabled) {
        this.debugLogging = enabled;
    }

    public void setFullSprintToggle(boolean enabled) {
        this.fullSprintToggle = enabled;
    }

    public static void debug(String msg) {
        // Reads instance directly instead of calling getInstance, so a message logged before the
        // settings are first built is dropped rather than triggering a file read.
        if (instance != null && instance.debugLogging) {
            System.out.println("[TelraRen] " + msg);
        }
    }
    
    public void save() {
        try {
            Properties props = new Properties();
            props.setProperty("debugLogging", String.valueOf(debugLogging));
            props.setProperty("fullSprintToggle", String.valueOf(fullSprintToggle));
            FileOutputStream fos = new FileOutputStream(configFile);
            try {
                // The finally closes the stream even when store throws; the IOException is then
                // caught below and only printed, and the values in memory stay as they are.
                props.store(fos, "TelraRen Settings");
            } finally {
                fos.close();
            }
            debug("Config saved to " + configFile.getAbsolutePath());
        } catch (IOException e) {
            System.out.println("[TelraRen] Failed to save config: " + e.getMessage());
        }
    }
    
    public void load() {
        // With no file, both options keep their false defaults.
        if (!configFile.exists()) {
            return;
        }
        
        try {
            Properties props = new Properties();
            FileInputStream fis = new FileInputStream(configFile);
            try {
                props.load(fis);
            } finally {
                fis.close();
            }
            
            // A missing key keeps the current value; any value other than "true", ignoring case,
            // reads as false.
            if (props.containsKey("debugLogging")) {
                debugLogging = Boolean.parseBoolean(props.getProperty("debugLogging"));
            }
            if (props.containsKey("fullSprintToggle")) {
                fullSprintToggle = Boolean.parseBoolean(props.getProperty("fullSprintToggle"));
            }
        } catch (Exception e) {
            // A failed read or parse is only printed, and the values stay at their defaults.
            System.out.println("[TelraRen] Failed to load settings: " + e.getMessage());
        }
    }
}
