/*
 * Checks that the resource ids of the generated R class load real data from the packaged app under
 * Robolectric with native graphics: a dimension, the app name, two drawables and a font asset.
 */
package com.melrozo.kingscastle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.InputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The ids of the committed R.java resolve to the packaged resources and assets. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResourcesTest {

    @Test
    public void resourcesAndAssetsResolve() throws Exception {
        // The Resources come from the application Robolectric builds for the test, so each id is
        // looked up in the packaged resource table.
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertTrue(res.getDimension(R.dimen.onedp) > 0);
        assertEquals("Kings Castle", res.getString(R.string.app_name));
        Bitmap menu = BitmapFactory.decodeResource(res, R.drawable.menu);
        assertNotNull(menu);
        // The menu bitmap must be wider than it is tall, so a bitmap with zero size or square
        // proportions fails here.
        assertTrue(menu.getWidth() > menu.getHeight());
        assertNotNull(BitmapFactory.decodeResource(res, R.drawable.wood));
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("impact.ttf")) {
            // Reading one byte proves the font asset exists and is not empty, because read returns
            // -1 only at the end of the stream.
            assertTrue(in.read() >= 0);
        }
    }
}
