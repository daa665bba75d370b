/*
 * Checks the GameApplication singleton's storage folder, how resolveAssetPath treats a missing and
 * an existing file, and how StorageUtil creates folders and looks for further storage.
 */
package com.zalrilin.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalrilin.GameTestBase;
import com.zalrilin.util.ContextUtil;
import com.zalrilin.util.StorageUtil;

import org.junit.Test;

import java.io.File;

public class StorageTest extends GameTestBase {

    @Test
    public void storagePathIsWritableAndKept() {
        GameApplication application = GameApplication.getInstance();
        // The first call chooses the folder; the assertions below show it is saved under
        // StorageFullPath and that a second call returns the same string.
        String path = application.getStoragePath();
        // The folder is the app's own directory under Android/data on external storage, and the
        // path ends with a slash.
        assertTrue(path.endsWith("/Android/data/com.tencent.tmgp.hjol/files/"));
        File dir = new File(path);
        // Both checks look at the folder on disk, so the path must have been created and not only
        // named.
        assertTrue(dir.isDirectory() && dir.canWrite());
        assertEquals(path, ContextUtil.getSPConfig("StorageFullPath", ""));
        assertEquals(path, application.getStoragePath());
    }

    @Test
    public void assetPaths() throws Exception {
        GameApplication application = GameApplication.getInstance();
        assertEquals("movie/a.mp4", application.resolveAssetPath("assets/movie/a.mp4"));
        File existing = new File(application.getFilesDir(), "assets/a.mp4");
        existing.getParentFile().mkdirs();
        existing.createNewFile();
        // A file that exists comes back with assets spelled Assets, while the missing file above
        // only lost its assets/ prefix; creating the file first is what selects this branch.
        assertEquals(existing.getPath().replace("assets", "Assets"), application.resolveAssetPath(existing.getPath()));
    }

    @Test
    public void ensurePathExist() {
        // An empty path gives false and creates nothing.
        assertFalse(StorageUtil.ensurePathExist(""));
        File dir = new File(GameApplication.getInstance().getFilesDir(), "a/b");
        // Two levels are missing here, so true means the parent a was made along with b.
        assertTrue(StorageUtil.ensurePathExist(dir.getPath()));
        assertTrue(dir.isDirectory());
        // no storage besides the primary one here
        assertNull(StorageUtil.getSecondStorageWithFreeSize(1));
    }
}
