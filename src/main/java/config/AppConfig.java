/*
 * Resolves a string resource by name through CtUrlHelper and reads it from the current app; an id
 * of 0 is taken as absent.
 */
package config;

import com.common.common.ct.CtUrlHelper;
import com.common.common.UserApp;

public class AppConfig {
    /**
     * The app's string resource of that name, "" if there is none.
     */
    public static String getString(String name) {
        int id = CtUrlHelper.getIdByName("string", name);
        return id == 0 ? "" : UserApp.curApp().getString(id);
    }
}
