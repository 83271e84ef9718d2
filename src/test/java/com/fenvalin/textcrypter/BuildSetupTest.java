package com.fenvalin.textcrypter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BuildSetupTest {
    @Test
    public void appResourcesLoad() {
        assertEquals("Encrypt Decrypt Text", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
