// Part of the backend stand-in: reads the GraphQL documents the app posts (root fields, aliases,
// arguments, variables, selections, fragments) and trims answers to the selected fields.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A small GraphQL document reader: enough of the language for the app's documents. */
public final class Gql {
    /** One field of a selection set. */
    public static final class Field {
        public String alias;
        public String name;
        public String operation = "query"; // query, mutation or subscription (root fields)
        public final JSONObject args = new JSONObject(true);
        /** Sub-selection, or null for a leaf (or a bare JSON scalar). */
        public List<Field> selection;

        public String key() { return alias != null ? alias : name; }

        @Override
        public String toString() { return key() + args + (selection == null ? "" : selection.toString()); }
    }

    private final String src;
    private int pos;
    private final JSONObject variables;
    private final Map<String, List<Field>> fragments = new LinkedHashMap<>();

    private Gql(String src, JSONObject variables) {
        this.src = src;
        this.variables = variables == null ? new JSONObject() : variables;
    }

    /** The root fields of the document's operations (all of them, in order). */
    public static List<Field> parse(String document, JSONObject variables) {
        if (document == null) throw new IllegalArgumentException("no query");
        Gql g = new Gql(document, variables);
        // first pass: fragments, so spreads can be resolved wherever they are defined
        List<Object[]> ops = new ArrayList<>();
        while (g.skipIgnored()) {
            if (g.peek() == '{') {
                ops.add(new Object[]{"query", g.pos});
                g.skipBlock();
            } else {
                String word = g.name();
                if ("fragment".equals(word)) {
                    String fname = g.name();
                    g.name(); // on
                    g.name(); // type
                    g.skipDirectives();
                    g.fragments.put(fname, null);
                    ops.add(new Object[]{"#" + fname, g.pos});
                    g.skipBlock();
                } else if ("query".equals(word) || "mutation".equals(word) || "subscription".equals(word)) {
                    g.skipIgnored();
                    if (g.peek() != '{' && g.peek() != '(' && g.peek() != '@') g.name();
                    g.skipIgnored();
                    // Variable definitions, including any default values, are skipped here, so a
                    // variable missing from the posted variables reads as null in value(); a
                    // GraphQL server that follows the specification would use the declared
                    // default.
                    if (g.peek() == '(') g.skipParens();
                    g.skipDirectives();
                    ops.add(new Object[]{word, g.pos});
                    g.skipBlock();
                } else {
                    throw g.fail("unexpected " + word);
                }
            }
        }
        for (Object[] op : ops) {
            String kind = (String) op[0];
            if (kind.startsWith("#")) {
                g.pos = (Integer) op[1];
                g.fragments.put(kind.substring(1), g.selectionSet());
            }
        }
        List<Field> roots = new ArrayList<>();
        for (Object[] op : ops) {
            String kind = (String) op[0];
            if (kind.startsWith("#")) continue;
            g.pos = (Integer) op[1];
            for (Field f : g.selectionSet()) {
                f.operation = kind;
                roots.add(f);
            }
        }
        if (roots.isEmpty()) throw new IllegalArgumentException("no operation");
        return roots;
    }

    /** Keeps only the selected members of a result (by field name, renamed to aliases). */
    public static Object project(Object value, List<Field> selection) {
        if (selection == null || value == null) return value;
        if (value instanceof List) {
            JSONArray out = new JSONArray();
            for (Object o : (List<?>) value) out.add(project(o, selection));
            return out;
        }
        if (value instanceof Map) {
            Map<?, ?> m = (Map<?, ?>) value;
            JSONObject out = new JSONObject(true);
            for (Field f : selection) {
                if (m.containsKey(f.name)) {
                    out.put(f.key(), project(m.get(f.name), f.selection));
                }
            }
            return out;
        }
        return value;
    }

    // ------------------------------------------------------------------ reading

    private RuntimeException fail(String what) {
        int from = Math.max(0, pos - 20);
        return new IllegalArgumentException(what + " at " + pos + " near '" + src.substring(from, Math.min(src.length(), pos + 20)) + "'");
    }

    /** Skips blanks, commas and comments; false at the end. */
    private boolean skipIgnored() {
        while (pos < src.length()) {
            char c = src.charAt(pos);
            if (c == '#') {
                while (pos < src.length() && src.charAt(pos) != '\n') pos++;
            } else if (Character.isWhitespace(c) || c == ',' || c == '\uFEFF') {
                pos++;
            } else {
                return true;
            }
        }
        return false;
    }

    private char peek() {
        if (!skipIgnored()) throw fail("unexpected end");
        return src.charAt(pos);
    }

    private void expect(char c) {
        if (peek() != c) throw fail("expected " + c);
        pos++;
    }

    private String name() {
        skipIgnored();
        int start = pos;
        while (pos < src.length() && (Character.isLetterOrDigit(src.charAt(pos)) || src.charAt(pos) == '_')) pos++;
        if (start == pos) throw fail("expected a name");
        return src.substring(start, pos);
    }

    private void skipBlock() {
        expect('{');
        int depth = 1;
        while (depth > 0) {
            if (pos >= src.length()) throw fail("unclosed {");
            char c = src.charAt(pos);
            if (c == '"') {
                string();
                continue;
            }
            if (c == '{') depth++;
            if (c == '}') depth--;
            pos++;
        }
    }

    private void skipParens() {
        expect('(');
        int depth = 1;
        while (depth > 0) {
            if (pos >= src.length()) throw fail("unclosed (");
            char c = src.charAt(pos);
            if (c == '"') {
                string();
                continue;
            }
            if (c == '(') depth++;
            if (c == ')') depth--;
            pos++;
        }
    }

    private void skipDirectives() {
        while (skipIgnored() && src.charAt(pos) == '@') {
            pos++;
            name();
            if (skipIgnored() && src.charAt(pos) == '(') skipParens();
        }
    }

    private List<Field> selectionSet() {
        expect('{');
        List<Field> fields = new ArrayList<>();
        while (peek() != '}') {
            if (src.startsWith("...", pos)) {
                pos += 3;
                String word = name();
                // The type condition after "on" is read but not checked, so an inline fragment's
                // fields are always merged here, whereas the GraphQL specification applies them
                // only when the object's type matches.
                if ("on".equals(word)) {
                    name();
                    skipDirectives();
                    fields.addAll(selectionSet());
                } else {
                    skipDirectives();
                    List<Field> frag = fragments.get(word);
                    if (frag == null) throw fail("unknown fragment " + word);
                    fields.addAll(frag);
                }
                continue;
            }
            Field f = new Field();
            String n = name();
            if (peek() == ':') {
                pos++;
                f.alias = n;
                n = name();
            }
            f.name = n;
            if (peek() == '(') {
                pos++;
                while (peek() != ')') {
                    String arg = name();
                    expect(':');
                    f.args.put(arg, value());
                }
                pos++;
            }
            skipDirectives();
            if (peek() == '{') f.selection = selectionSet();
            fields.add(f);
        }
        pos++;
        return merge(fields);
    }

    /** Fields asked for twice under one key (e.g. through fragments) merge their selections. */
    private static List<Field> merge(List<Field> fields) {
        Map<String, Field> byKey = new LinkedHashMap<>();
        for (Field f : fields) {
            Field seen = byKey.get(f.key());
            if (seen == null) {
                byKey.put(f.key(), f);
            } else if (f.selection != null) {
                if (seen.selection == null) seen.selection = new ArrayList<>();
                seen.selection.addAll(f.selection);
                seen.selection = merge(seen.selection);
            }
        }
        return new ArrayList<>(byKey.values());
    }

    private Object value() {
        char c = peek();
        if (c == '$') {
            pos++;
            return variables.get(name());
        }
        if (c == '"') return string();
        if (c == '[') {
            pos++;
            JSONArray a = new JSONArray();
            while (peek() != ']') a.add(value());
            pos++;
            return a;
        }
        if (c == '{') {
            pos++;
            JSONObject o = new JSONObject(true);
            while (peek() != '}') {
                String k = name();
                expect(':');
                o.put(k, value());
            }
            pos++;
            return o;
        }
        if (c == '-' || Character.isDigit(c)) {
            int start = pos++;
            while (pos < src.length() && "0123456789.eE+-".indexOf(src.charAt(pos)) >= 0) pos++;
            String num = src.substring(start, pos);
            if (num.contains(".") || num.contains("e") || num.contains("E")) return Double.valueOf(num);
            long l = Long.parseLong(num);
            return l == (int) l ? (Object) (int) l : (Object) l;
        }
        String word = name();
        switch (word) {
            case "true": return Boolean.TRUE;
            case "false": return Boolean.FALSE;
            case "null": return null;
            default: return word; // enum value
        }
    }

    private String string() {
        skipIgnored();
        // Block strings come back as written, apart from the escaped triple quote, without the
        // common-indentation removal and blank-line trimming that the GraphQL specification
        // applies to them.
        if (src.startsWith("\"\"\"", pos)) {
            int end = src.indexOf("\"\"\"", pos + 3);
            if (end < 0) throw fail("unclosed block string");
            String s = src.substring(pos + 3, end);
            pos = end + 3;
            return s.replace("\\\"\"\"", "\"\"\"");
        }
        pos++; // opening quote
        StringBuilder sb = new StringBuilder();
        while (true) {
            if (pos >= src.length()) throw fail("unclosed string");
            char c = src.charAt(pos++);
            if (c == '"') break;
            if (c == '\\') {
                char e = src.charAt(pos++);
                switch (e) {
                    case 'n': sb.append('\n'); break;
                    case 't': sb.append('\t'); break;
                    case 'r': sb.append('\r'); break;
                    case 'b': sb.append('\b'); break;
                    case 'f': sb.append('\f'); break;
                    case 'u':
                        sb.append((char) Integer.parseInt(src.substring(pos, pos + 4), 16));
                        pos += 4;
                        break;
                    default: sb.append(e);
                }
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
