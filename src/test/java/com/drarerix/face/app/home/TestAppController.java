/*
 * Test application that empties FileProvider's static root cache by reflection before every test;
 * the other lifecycle hooks do nothing.
 */
package com.drarerix.face.app.home;

import androidx.core.content.FileProvider;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * The app under test (robolectric.properties): FileProvider keeps the roots it found first, while
 * Robolectric gives each test a new data folder, so they are forgotten before each test.
 */
public class TestAppController extends AppController implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
        try {
            // sCache is a private static field, so it is read with a null receiver after
            // setAccessible.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field fails the run at once, instead of letting cached
            // roots point at an earlier test's folder.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
    }
}
