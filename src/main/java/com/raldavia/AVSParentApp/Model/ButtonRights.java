package com.raldavia.AVSParentApp.Model;

import org.json.JSONArray;

/**
 * A module of the LMS menu: its name, the school's display name, visibility ("1" shows it),
 * whether it is offered on Android, and its own sub-menu.
 */
public class ButtonRights {

    /**
     * view stays text, so a visibility check has to compare strings, not numbers.
     */
    private String modulename, displayname, view;
    private JSONArray submenu;
    /**
     * This is primitive, so a module whose flag was never set reads as false and is not offered on
     * Android.
     */
    private boolean android;

    public String getModulename() {
        return modulename;
    }

    public void setModulename(String modulename) {
        this.modulename = modulename;
    }

    public String getDisplayname() {
        return displayname;
    }

    public void setDisplayname(String displayname) {
        this.displayname = displayname;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public void setSubmenu(JSONArray submenu) {
        this.submenu = submenu;
    }

    public boolean isAndroid() {
        return android;
    }

    public void setAndroid(boolean android) {
        this.android = android;
    }
}
