/*
 * Checks that the generated BuildConfig and R classes match the manifest and resource files read
 * from src/main, so the tests need the module root as working directory.
 */
package com.PelvoRio.WizardCastleDefender;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import org.junit.Test;

public class AppTest {
    static String read(String path) throws Exception {
        return Files.readString(Path.of("src/main", path));
    }

    @Test
    public void manifestCarriesBuildConfig() throws Exception {
        // The closing quote is added in the assertion, so a version code of 12 cannot match a
        // manifest value of 123.
        for (String attribute : new String[] {"package=\"" + BuildConfig.APPLICATION_ID,
                "versionCode=\"" + BuildConfig.VERSION_CODE, "versionName=\"" + BuildConfig.VERSION_NAME})
            assertTrue(attribute, read("AndroidManifest.xml").contains(attribute + "\""));
    }

    @Test
    public void resourcesAreRsAndReferencesResolve() throws Exception {
        Set<String> r = new TreeSet<>(), res = new TreeSet<>();
        for (Class<?> type : R.class.getDeclaredClasses())
            for (Field f : type.getDeclaredFields()) r.add(type.getSimpleName() + "/" + f.getName());
        // Only a .png suffix is stripped from mipmap file names.
        for (String file : new File("src/main/res/mipmap").list()) res.add("mipmap/" + file.replace(".png", ""));
        String values = read("res/values/values.xml");
        // For input like string name="app.title", this yields string/app_title, the way R names
        // fields.
        Matcher m = Pattern.compile("(\\w+)\"? name=\"([\\w.]+)\"").matcher(values);
        while (m.find()) res.add(m.group(1) + "/" + m.group(2).replace('.', '_'));
        // Set equality fails both on R fields without a source declaration and on declarations
        // absent from R.
        assertEquals(r, res);
        // Every @type/name reference in values or manifest must resolve to an existing R field.
        m = Pattern.compile("@(\\w+/[\\w.]+)").matcher(values + read("AndroidManifest.xml"));
        while (m.find()) assertTrue(m.group(), r.contains(m.group(1).replace('.', '_')));
    }
}
