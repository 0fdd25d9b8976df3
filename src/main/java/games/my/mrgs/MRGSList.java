package games.my.mrgs;

import games.my.mrgs.utils.MRGSFileManager;

import org.json.JSONArray;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * A list that is stored in a file as a JSON array.
 */
public class MRGSList extends ArrayList<Object> {

    /** The list saved in the file, or null when the file is absent or is no JSON array. */
    public static MRGSList open(String path) {
        byte[] data = MRGSFileManager.readFile(path);
        if (data == null) return null;
        try {
            JSONArray array = new JSONArray(new String(data, StandardCharsets.UTF_8));
            MRGSList list = new MRGSList();
            for (int i = 0; i < array.length(); i++) list.add(array.opt(i));
            return list;
        } catch (Exception e) {
            MRGSLog.error("MRGSList couldn't open " + path, e);
            return null;
        }
    }

    public boolean save(String path) {
        return MRGSFileManager.writeFile(new JSONArray(this).toString().getBytes(StandardCharsets.UTF_8), path);
    }
}
