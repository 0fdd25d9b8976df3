package games.my.mrgs.utils;

import android.content.Context;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * The SDK's files: where they live and how they are read and written whole.
 */
public final class MRGSFileManager {
    private MRGSFileManager() {
    }

    /** The app's private files folder, ending with a separator. */
    public static String getWritableAppPath(Context context) {
        File dir = context.getFilesDir();
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /** The SDK's own folder in the app's files, ending with a separator. */
    public static String getPastboardPath() {
        Context context = MRGService.getAppContext();
        if (context == null) throw new IllegalStateException("MRGService has no context yet");
        File dir = new File(context.getFilesDir(), "mrgs");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    public static boolean writeFile(byte[] data, String path) {
        if (data == null || path == null) return false;
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (Exception e) {
            MRGSLog.error("MRGSFileManager couldn't write " + path, e);
            return false;
        }
    }

    /** The file's bytes, or null when it is absent or unreadable. */
    public static byte[] readFile(String path) {
        if (path == null || !existFile(path)) return null;
        try {
            return MRGSStreamUtils.streamToBytes(new FileInputStream(path));
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean existFile(String path) {
        return path != null && new File(path).isFile();
    }

    public static boolean deleteFileSilently(File file) {
        try {
            return file != null && file.delete();
        } catch (Exception e) {
            return false;
        }
    }
}
