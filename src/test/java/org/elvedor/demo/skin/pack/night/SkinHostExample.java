/*
 * Builds a second Resources over an AssetManager that holds only the skin APK, using the host's
 * display metrics and configuration so that values resolve as they would on the host screen. It
 * reads the package name from the APK's manifest, looks up each requested name in that package,
 * and prints a value formatted by resource type.
 */
package org.elvedor.demo.skin.pack.night;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Stands in for the host app: loads the night skin package as a skin loader does and prints the
 * night value of each resource named in -Dnames (type/name, comma-separated) from the APK in -Dskin.
 * Not part of the default test run: mvn -B -q test -Dtest=SkinHostExample -Dnames=...
 */
@RunWith(RobolectricTestRunner.class)
public class SkinHostExample {
    @Test
    public void printNightResources() {
        Context host = RuntimeEnvironment.getApplication();
        String apk = new File(System.getProperty("skin", "target/skin-pack-night.apk")).getAbsolutePath();
        // getIdentifier needs this package name: the skin's entries are looked up in the skin's
        // own package, not in the host's.
        String skinPackage = host.getPackageManager().getPackageArchiveInfo(apk, 0).packageName;
        AssetManager assets = new AssetManager();
        // This asset manager holds only the skin APK, so every lookup through skin reads the skin
        // package's table.
        assets.addAssetPath(apk);
        Resources hostResources = host.getResources();
        Resources skin = new Resources(assets, hostResources.getDisplayMetrics(), hostResources.getConfiguration());
        for (String name : System.getProperty("names", "").split(",")) {
            // With a null type the name must carry its type, as in "color/white_skin_121124"; a
            // result of 0 means no such entry.
            int id = skin.getIdentifier(name.trim(), null, skinPackage);
            System.out.println(name.trim() + ": " + (id == 0 ? "not in the package " + skinPackage : describe(skin, id)));
        }
    }

    /**
     * Picks a rendering by type name: a colour of 0xFF121124 prints as "#FF121124"; a dimen prints
     * its pixel size after the metrics are applied; drawables print only their class; any other
     * type falls back to its hex id.
     */
    private static String describe(Resources skin, int id) {
        switch (skin.getResourceTypeName(id)) {
            case "color":
                return String.format("#%08X", skin.getColor(id, null));
            case "dimen":
                return skin.getDimension(id) + "px";
            case "string":
                return skin.getString(id);
            case "drawable":
            case "mipmap":
                return skin.getDrawable(id, null).getClass().getSimpleName();
            default:
                return String.format("0x%08x", id);
        }
    }
}
