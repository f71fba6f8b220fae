package com.rennorix.qingtingmeeting;

import dalvik.system.DexFile;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's side of a device's dex listing: under Robolectric there is no dex, so ARouter's scan
 * of the app's dex files gets the route classes that arouter-compiler generated (and arouter-api's
 * own) from the class folder that holds them.
 */
@Implements(DexFile.class)
public class ShadowDexFile {
    private static final String ROUTES = "com.alibaba.android.arouter.routes";

    @Implementation
    protected static String[] getClassNameList(Object cookie) throws Exception {
        // Robolectric defines classes without a code location, so the folder is found as a resource.
        File folder = new File(Class.forName(ROUTES + ".ARouter$$Root$$arouterapi")
                .getClassLoader().getResource(ROUTES.replace('.', '/')).toURI());
        List<String> names = new ArrayList<>();
        File[] files = folder.listFiles();
        for (File file : files == null ? new File[0] : files) {
            String name = file.getName();
            if (name.endsWith(".class")) {
                names.add(ROUTES + "." + name.substring(0, name.length() - ".class".length()));
            }
        }
        return names.toArray(new String[0]);
    }
}
