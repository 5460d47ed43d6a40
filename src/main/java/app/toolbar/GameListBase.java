package app.toolbar;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.ArrayList;

/** The installed games, the list App Booster is started with. */
public abstract class GameListBase {
    /** Packages of the installed apps that the system files in the game category. */
    public static ArrayList<String> gamePackages(Context context) {
        ArrayList<String> games = new ArrayList<>();
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            if (info.category == ApplicationInfo.CATEGORY_GAME) {
                games.add(info.packageName);
            }
        }
        return games;
    }
}
