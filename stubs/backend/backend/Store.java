// Part of the backend stand-in: its data, plain JSON files under stubs/backend/data/, held in memory.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.time.LocalDate;

/**
 * The store: data/&lt;name&gt;.json is loaded on first use into memory; operations read and change
 * it there (changes last for the run, the files are never written).
 */
public final class Store {
    private static final Pattern DAY = Pattern.compile("\\{day([+-]\\d+)?\\}");

    private final File dir;
    private final String host;
    private final Map<String, Object> files = new HashMap<>();

    Store(File dir, String host) {
        this.dir = dir;
        this.host = host;
    }

    /** stubs/backend/data, found from -Dbackend.data, the Maven basedir or the working directory. */
    static File findDataDir() {
        String prop = System.getProperty("backend.data");
        if (prop != null) return new File(prop);
        List<File> starts = new ArrayList<>();
        if (System.getProperty("basedir") != null) starts.add(new File(System.getProperty("basedir")));
        starts.add(new File(System.getProperty("user.dir")));
        for (File start : starts) {
            for (File d = start.getAbsoluteFile(); d != null; d = d.getParentFile()) {
                File data = new File(d, "stubs/backend/data");
                if (data.isDirectory()) return data;
            }
        }
        throw new IllegalStateException("stubs/backend/data not found; set -Dbackend.data=<dir>");
    }

    public File dir() { return dir; }

    /**
     * The data files may write "{host}" for this server's base url and "{day}", "{day+N}",
     * "{day-N}" for the date (yyyy-MM-dd) N days from today, so that draws, matches and banners
     * keep dates near the run's day.
     */
    String expand(String text) {
        text = text.replace("{host}", host);
        Matcher m = DAY.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            int offset = m.group(1) == null ? 0 : Integer.parseInt(m.group(1));
            m.appendReplacement(sb, LocalDate.now().plusDays(offset).toString());
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** The parsed file data/&lt;name&gt;.json (member order kept). */
    public synchronized Object file(String name) {
        return files.computeIfAbsent(name, n -> {
            File f = new File(dir, n + ".json");
            try {
                return JSON.parse(expand(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)), Feature.OrderedField);
            } catch (IOException e) {
                throw new UncheckedIOException("backend data " + f, e);
            }
        });
    }

    /** A file holding a list of rows. */
    public JSONArray table(String name) { return (JSONArray) file(name); }

    /** A file holding one object. */
    public JSONObject object(String name) { return (JSONObject) file(name); }

    /** Rows of a table that pass the test, as objects. */
    public synchronized List<JSONObject> where(String table, Predicate<JSONObject> test) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : table(table)) {
            JSONObject row = (JSONObject) o;
            if (test.test(row)) out.add(row);
        }
        return out;
    }

    /** All rows of a table, as objects. */
    public List<JSONObject> rows(String table) { return where(table, r -> true); }

    /** The first row whose member equals the value (compared as text), or null. */
    public synchronized JSONObject find(String table, String member, Object value) {
        String v = String.valueOf(value);
        for (Object o : table(table)) {
            JSONObject row = (JSONObject) o;
            if (row.get(member) != null && v.equals(String.valueOf(row.get(member)))) return row;
        }
        return null;
    }

    public JSONObject byId(String table, Object id) { return find(table, "id", id); }

    /** The user whose mobile, user name or user code is this, or null. */
    public JSONObject findUser(String login) {
        if (login == null) return null;
        for (String member : new String[]{"mobile", "user_name", "user_code"}) {
            JSONObject u = find("users", member, login);
            if (u != null) return u;
        }
        return null;
    }

    /** Adds a row, giving it the next numeric id when it has none; returns the row. */
    public synchronized JSONObject insert(String table, JSONObject row) {
        if (!row.containsKey("id")) row.put("id", nextId(table));
        table(table).add(row);
        return row;
    }

    public int nextId(String table) {
        return (int) next(table, "id", 0);
    }

    /** One more than the largest value of a numeric member in the table, and more than floor. */
    public long next(String table, String member, long floor) {
        long max = floor;
        for (Object o : table(table)) max = Math.max(max, ((JSONObject) o).getLongValue(member));
        return max + 1;
    }
}
