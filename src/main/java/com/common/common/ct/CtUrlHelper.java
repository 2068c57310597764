/*
 * Looks up the app's resource ids at runtime by type and name.
 */
package com.common.common.ct;

import com.common.common.UserApp;

public class CtUrlHelper {
    /**
     * The app's resource id of that type and name, 0 if none.
     */
    public static int getIdByName(String type, String name) {
        UserApp app = UserApp.curApp();
        // getIdentifier takes name first, then type, then package.
        return app.getResources().getIdentifier(name, type, app.getPackageName());
    }
}
