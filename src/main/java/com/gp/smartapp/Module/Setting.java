/*
 * Holds a permission title and its details, set in the constructor and read back through two
 * getters; there are no setters.
 */
package com.gp.smartapp.Module;

public class Setting {
    String Permission_Title,Permission_Details;
    public Setting(String permission_Title, String permission_Details) {
        Permission_Title = permission_Title;
        Permission_Details = permission_Details;
    }

    public String getPermission_Title() {
        return Permission_Title;
    }


    public String getPermission_Details() {
        return Permission_Details;

    }
}
