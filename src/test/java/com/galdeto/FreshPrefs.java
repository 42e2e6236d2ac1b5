/*
 * forgetCachedEditor clears PreferenceService's editor field by reflection, on the singleton
 * fetched through instance() with the current Robolectric application.
 */
package com.galdeto;

import com.galdeto.service.PreferenceService;

import java.lang.reflect.Field;

/**
 * PreferenceService keeps, in a static singleton, the editor of the first SharedPreferences it saw. Within one
 * process that is always the same file; Robolectric gives every test a new application (and new preferences) but
 * keeps the singleton, so saves of a later test would go to the first test's preferences. Dropping the cached
 * editor before a test makes the app start as a fresh process does.
 */
public final class FreshPrefs {
    private FreshPrefs() {
    }

    public static void forgetCachedEditor() {
        try {
            Field editor = PreferenceService.class.getDeclaredField("editor");
            editor.setAccessible(true);
            editor.set(PreferenceService.instance(org.robolectric.RuntimeEnvironment.getApplication()), null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
