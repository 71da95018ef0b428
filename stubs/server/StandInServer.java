// Stand-in for the app's server (not part of the app). The real server can't be had, so this
// small HTTP server on the JDK's com.sun.net.httpserver answers the app's requests from the
// data folder beside it (stubs/server/data) and from the request: the sync payload, items by
// key, converter matches, audio lists, topics, gospel pictures, and the feedback and extract
// posts (kept while it runs). Times in the data are hours before the server started; gospel days
// are relative to today.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class StandInServer {

    /**
     * Every route lives under this prefix, and handle strips it before matching the rest of the
     * path.
     */
    static final String API = "/api/v5/";
    /**
     * Extract references are chapter.from with an optional -to: for example, "12.3-5" gives groups
     * 12, 3 and 5, while "12.3" leaves group 3 null, so extract uses from as to.
     */
    static final Pattern REF = Pattern.compile("(\\d+)\\.(\\d+)(?:-(\\d+))?");

    final HttpServer http;
    final ExecutorService threads;
    final Path data;
    /**
     * Epoch seconds at construction. Every hour offset in the data (created_h, meta_h, revised_h,
     * deleted_h) is counted back from this, so the data keeps the same age on each run.
     */
    final long started = System.currentTimeMillis() / 1000L;

    /**
     * Loaded once from the data folder. Gospels, users and the maps are only read, while contents,
     * deleted and topics are changed in place by later calls.
     */
    final List<Map<String, Object>> gospels;
    final List<Map<String, Object>> contents;
    final List<Map<String, Object>> deleted;
    final Map<String, Object> converter;
    final Map<String, Object> audio;
    final List<Map<String, Object>> users;
    final Map<String, Object> contribute;

    // Kept while the server runs.
    final List<Map<String, Object>> extracts = new ArrayList<>();
    final List<Map<String, Object>> topics;
    final List<Map<String, String>> feedback = new ArrayList<>();
    /** Every request as "<METHOD> <path>?<raw query>", in the order they came. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /**
     * Ids for new topics and topic pages, which share this one counter. postTopic takes one per
     * accepted post.
     */
    int nextId = 1000;

    public static StandInServer start(int port) throws IOException {
        // The data folder comes from the valtorta.server.data system property, or else from a path
        // relative to the working directory.
        return start(port, Paths.get(System.getProperty("valtorta.server.data", "stubs/server/data")));
    }

    public static StandInServer start(int port, Path data) throws IOException {
        return new StandInServer(port, data);
    }

    public static void main(String[] args) throws IOException {
        // With no arguments the port is 0, so the system picks a free port that getPort reads
        // back. One argument is the port, and two add the data folder.
        StandInServer server = args.length > 1 ? start(Integer.parseInt(args[0]), Paths.get(args[1]))
                : start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stand-in server at " + server.getUrl() + " (data " + server.data.toAbsolutePath() + ")");
    }

    StandInServer(int port, Path data) throws IOException {
        this.data = data;
        gospels = list(read("gospels.json"));
        contents = list(read("contents.json"));
        deleted = list(read("deleted.json"));
        converter = map(read("converter.json"));
        audio = map(read("audio.json"));
        users = list(read("users.json"));
        contribute = map(read("contribute.json"));
        topics = list(read("topics.json"));
        // Stored extracts hold only a ref, a title and an hour offset. Each is rebuilt from its
        // poem chapter's current text, and a ref that gives no paragraphs is dropped without
        // error.
        for (Map<String, Object> e : StandInServer.<Map<String, Object>>list(read("extracts.json"))) {
            Map<String, Object> item = extract(str(e.get("ref")), str(e.get("t")), at(e, "created_h"));
            if (item != null) extracts.add(item);
        }
        // Binds to loopback only. A backlog of 0 lets the system choose its default.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // Four daemon threads let requests run at once, which is why the shared lists are reached
        // through synchronized methods, and they do not keep the JVM alive once its other threads
        // end.
        threads = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(threads);
        http.createContext("/", this::handle);
        http.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        // Closes at once without waiting for open exchanges, and shutdownNow interrupts any
        // handler still running.
        http.stop(0);
        threads.shutdownNow();
    }

    /**
     * Adds or replaces a content item (JSON as in data/contents.json), as if it were published now.
     */
    public synchronized void putContent(String json) {
        // An item with the same id replaces the old one, and when there is none, removing null
        // leaves the list unchanged.
        Map<String, Object> item = map(Json.parse(json));
        contents.remove(find(contents, str(item.get("id"))));
        // Drops any deletion record for this id, so later syncs don't tell the app to delete the
        // item just added.
        deleted.removeIf(d -> str(d.get("id")).equals(str(item.get("id"))));
        // Turns the current time into hours before start, which is negative: with started 1000 and
        // now 4600 it gives -1.0, at() maps that back to 4600, and so the next sync with an older
        // su sends the item.
        item.put("created_h", (started - now()) / 3600.0);
        contents.add(item);
    }

    /** Removes a content item; the next syncs tell the app to delete it. */
    public synchronized boolean removeContent(String id) {
        Map<String, Object> item = find(contents, id);
        if (item == null) return false;
        contents.remove(item);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", id);
        // Recorded in epoch seconds rather than hours; sync reads time whenever deleted_h is
        // absent.
        d.put("time", now());
        deleted.add(d);
        return true;
    }

    // ---- requests ----

    void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Object answer;
        byte[] file = null;
        try {
            // Keeps the raw query, so a request without one is logged with "?null".
            requests.add(ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + "?" + ex.getRequestURI().getRawQuery());
            // Collapses repeated slashes, so "/api//v5/sync" still matches the prefix.
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            Map<String, String> params = form(ex.getRequestURI().getRawQuery());
            // Body fields are added after the query fields, so a POST field overrides a query
            // field with the same name.
            if ("POST".equals(ex.getRequestMethod())) params.putAll(form(body(ex.getRequestBody())));
            if (!path.startsWith(API)) throw new Answer(404, "unknown address " + path);
            String route = path.substring(API.length());
            boolean post = "POST".equals(ex.getRequestMethod());
            // Order matters here: an mp3/ route ending in .mp3 is served as a file before the
            // plain mp3/ test, which returns a track list for names such as "mp3/en_12".
            if (route.equals("sync")) answer = sync(params);
            else if (route.equals("item")) answer = item(params.getOrDefault("type", ""), params.getOrDefault("keys", ""));
            else if (route.startsWith("converter/")) answer = converter(route.substring("converter/".length()));
            else if (route.startsWith("mp3/") && route.endsWith(".mp3")) { file = audioFile(route.substring(4)); answer = null; }
            else if (route.startsWith("image/")) { file = image(route.substring("image/".length())); answer = null; }
            else if (route.startsWith("mp3/")) answer = tracks(route.substring(4));
            else if (route.equals("topics") && post) answer = postTopic(params);
            else if (route.equals("topics")) answer = topicList();
            else if (route.startsWith("topic/")) answer = topicPages(route.substring("topic/".length()));
            else if (route.equals("feedback") && post) answer = postFeedback(params);
            else if (route.equals("extract") && post) answer = postExtract(params);
            else throw new Answer(404, "unknown address " + path);
        } catch (Answer a) {
            // Answer is a RuntimeException, so it must be caught before the general case below.
            status = a.status;
            answer = message(a.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            answer = message(String.valueOf(e));
        }
        // answer is null only on the file routes, where the bytes are sent as they are.
        byte[] bytes = file != null ? file : Json.write(answer).getBytes(StandardCharsets.UTF_8);
        // PNG files begin with byte 0x89, so that byte selects image/png, and any other file is
        // sent as audio/mpeg.
        ex.getResponseHeaders().set("Content-Type", file == null ? "application/json; charset=utf-8" : file[0] == (byte) 0x89 ? "image/png" : "audio/mpeg");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** What changed since the client's last sync (su, in the server's seconds). */
    synchronized Map<String, Object> sync(Map<String, String> params) {
        // A missing su counts as 0, so a first sync gets everything.
        long su = number(params.get("su"));
        Map<String, Object> out = new LinkedHashMap<>();
        List<Object> sg = new ArrayList<>(), m = new ArrayList<>(), items = new ArrayList<>(), c = new ArrayList<>(), gone = new ArrayList<>();
        for (Map<String, Object> g : gospels) {
            // A gospel created after su goes whole into sg. One created earlier whose meta changed
            // since goes into m with only its id, content, loc, pos and per.
            if (at(g, "created_h") > su) sg.add(gospel(g, false));
            else if (g.containsKey("meta_h") && at(g, "meta_h") > su) {
                Map<String, Object> meta = new LinkedHashMap<>();
                meta.put("id", g.get("id"));
                meta.put("content", gospelContent(g));
                meta.put("loc", str(g.get("loc")));
                meta.put("pos", str(g.get("pos")));
                meta.put("per", str(g.get("per")));
                m.add(meta);
            }
        }
        for (Map<String, Object> item : contents) {
            // Parables go without their text and every other type with it. An item revised after
            // su sends only its id and new text in c.
            if (at(item, "created_h") > su) items.add(content(item, !"parable".equals(item.get("type"))));
            else if (item.containsKey("revised_h") && at(item, "revised_h") > su) {
                Map<String, Object> body = new LinkedHashMap<>();
                body.put("id", item.get("id"));
                body.put("c", str(item.get("c")));
                c.add(body);
            }
        }
        boolean extractsChanged = false;
        // If any extract changed after su, the whole list is sent. Removed extracts reach the app
        // through deleted instead.
        for (Map<String, Object> e : extracts) extractsChanged |= number(e.get("time")) > su;
        if (extractsChanged) items.addAll(extracts);
        for (Map<String, Object> d : deleted) {
            // Deletions from the data file carry deleted_h in hours, while those made at run time
            // carry time in seconds.
            long time = d.containsKey("deleted_h") ? at(d, "deleted_h") : number(d.get("time"));
            if (time > su) gone.add(d.get("id"));
        }
        // put skips empty lists, so parts with no changes are absent from the answer rather than
        // empty arrays.
        put(out, "sg", sg);
        put(out, "contents", items);
        put(out, "contents_delete", gone);
        put(out, "m", m);
        put(out, "c", c);
        // The poem map goes with every sync whose su is before the server started, including a
        // first sync with su 0.
        if (started > su) out.put("gtp", poemMap());
        if (!contribute.isEmpty() && at(contribute, "created_h") > su) out.put("flag_contribute_new", true);
        // The client sends this back as su next time. The comparisons above use >, so anything
        // stamped at exactly this second is not sent again.
        out.put("su", now());
        for (Map<String, Object> user : users) {
            // If several users share the key, the last one in users.json wins.
            if (user.get("api_key").equals(params.get("api_key"))) out.put("user", user);
        }
        return out;
    }

    /** Items of one type by key, with their text. */
    synchronized Object item(String type, String keys) {
        Map<String, Object> out = new LinkedHashMap<>();
        if (type.equals("Sgospel")) {
            List<Object> sg = new ArrayList<>();
            // Unknown keys are skipped, and the answer is 404 only when none of them match.
            for (String key : keys.split(",")) {
                Map<String, Object> g = find(gospels, key);
                if (g != null) sg.add(gospel(g, true));
            }
            if (sg.isEmpty()) throw new Answer(404, "no gospel " + keys);
            out.put("sg", sg);
        } else if (type.equals("ConverterContent") || type.equals("Chapter")) {
            // The key is "<encoded ref>_<chapter>", split at the last underscore: "Mt%205%3A8_12"
            // gives the ref "Mt 5:8" and chapter 12.
            int split = keys.lastIndexOf('_');
            if (split < 0) throw new Answer(400, "bad key " + keys);
            String ref = decode(keys.substring(0, split));
            Map<String, Object> chapter = poemChapter(number(keys.substring(split + 1)));
            if (chapter == null) throw new Answer(404, "no chapter " + keys);
            Map<String, Object> shown = new LinkedHashMap<>();
            shown.put("no", chapter.get("o"));
            shown.put("title", chapter.get("t"));
            shown.put("content", chapter.get("c"));
            // The note is added only when one of the ref's matches points at this chapter. With
            // several such matches, the last one wins.
            for (Map<String, Object> match : matches(ref)) {
                if (match.get("ch").equals(chapter.get("o"))) shown.put("note", ref + ": " + match.get("part"));
            }
            out.put("data", shown);
        } else {
            List<Object> items = new ArrayList<>();
            boolean extract = false;
            for (String key : keys.split(",")) {
                Map<String, Object> item = find(contents, key);
                if (item != null) items.add(content(item, true));
                else if (find(extracts, key) != null) extract = true;
            }
            // The app keeps only the extracts an answer lists, so all of them go together.
            if (extract) items.addAll(extracts);
            if (items.isEmpty()) throw new Answer(404, "nothing under " + keys);
            out.put("contents", items);
        }
        return out;
    }

    /** The poem chapters that match a gospel reference such as "Mt 5:8"; "Mt 1:-" (no verse) has none. */
    List<Object> converter(String ref) {
        // "Mt 5:8" and "Mt 1:-" pass this check, while "Mt 5" or "5:8" gets a 404.
        if (!ref.matches("[A-Za-z]+ \\d+:(\\d+|-)")) throw new Answer(404, "bad reference " + ref);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> match : matches(ref)) {
            Map<String, Object> chapter = poemChapter(number(match.get("ch")));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("ch", match.get("ch"));
            // A match whose chapter is not in contents gets an empty title instead of failing.
            row.put("title", chapter == null ? "" : chapter.get("t"));
            row.put("part", match.get("part"));
            row.put("ch_exact", match.get("ch_exact"));
            out.add(row);
        }
        return out;
    }

    /** "<language>_<source>": the tracks of that source (a gospel's id). */
    Map<String, Object> tracks(String name) {
        // Takes everything after the first underscore, so "en_12" gives "12". A name without one
        // is kept whole, because indexOf returns -1 and -1 + 1 is 0.
        String source = name.substring(name.indexOf('_') + 1);
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> track : StandInServer.<Map<String, Object>>list(audio.getOrDefault(source, new ArrayList<>()))) {
            Map<String, Object> row = new LinkedHashMap<>(track);
            row.remove("name");
            // The stored file name becomes a full URL back to this server, which the mp3/...mp3
            // route then serves.
            row.put("file", getUrl() + API + "mp3/" + track.get("name"));
            list.add(row);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("mp3", list);
        return out;
    }

    byte[] audioFile(String name) throws IOException {
        // Only the last path element of the name is used, so the file is always looked up directly
        // inside the audio folder.
        Path file = data.resolve("audio").resolve(Paths.get(name).getFileName().toString());
        if (!Files.exists(file)) throw new Answer(404, "no file " + name);
        return Files.readAllBytes(file);
    }

    /** "<width>/<language>_<gospel id>": a picture for a gospel, one colour per gospel. */
    byte[] image(String name) throws IOException {
        String[] parts = name.split("/");
        // The gospel id is what follows the first underscore in the second part, as in tracks.
        Map<String, Object> g = parts.length == 2 ? find(gospels, parts[1].substring(parts[1].indexOf('_') + 1)) : null;
        if (g == null) throw new Answer(404, "no picture " + name);
        // Width is held between 16 and 1200, and height is half of it: "5000/en_3" gives a 1200 by
        // 600 picture.
        int width = (int) Math.min(Math.max(number(parts[0]), 16), 1200);
        BufferedImage picture = new BufferedImage(width, width / 2, BufferedImage.TYPE_INT_RGB);
        Graphics2D paint = picture.createGraphics();
        // The hue comes from the id modulo 12, so ids 12 apart share a colour. A non-numeric id
        // makes number throw a 400.
        paint.setColor(Color.getHSBColor((number(g.get("id")) % 12) / 12f, 0.45f, 0.75f));
        paint.fillRect(0, 0, width, width / 2);
        paint.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", out);
        return out.toByteArray();
    }

    synchronized Map<String, Object> topicList() {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> topic : topics) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", topic.get("id"));
            row.put("title", topic.get("title"));
            row.put("group", topic.get("group"));
            list.add(row);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("topics", list);
        return out;
    }

    synchronized Map<String, Object> topicPages(String id) {
        Map<String, Object> topic = find(topics, id);
        if (topic == null) throw new Answer(404, "no topic " + id);
        Map<String, Object> out = new LinkedHashMap<>();
        // A topic with no pages answers with an empty list.
        out.put("items", topic.getOrDefault("items", new ArrayList<>()));
        return out;
    }

    /** A new topic (parent 0), a page of topic <parent> (titled by its ref when unnamed), or with delete=<id> a removal. */
    synchronized Map<String, Object> postTopic(Map<String, String> params) {
        Map<String, Object> out = new LinkedHashMap<>();
        if (params.containsKey("delete")) {
            Map<String, Object> topic = find(topics, params.get("delete"));
            if (topic == null) throw new Answer(404, "no topic " + params.get("delete"));
            topics.remove(topic);
            out.put("id", topic.get("id"));
            return out;
        }
        long parent = number(params.get("parent"));
        String title = params.getOrDefault("title", "").trim();
        // A page with no title is titled by its ref. A new topic has no such fallback, so it needs
        // a title.
        if (title.isEmpty() && parent != 0) title = params.getOrDefault("ref", "").trim();
        if (title.isEmpty()) throw new Answer(400, "a title is needed");
        // The id is taken only after the title check, but before the parent lookup, so a post
        // naming an unknown parent still uses up an id.
        long id = nextId++;
        if (parent == 0) {
            Map<String, Object> topic = new LinkedHashMap<>();
            topic.put("id", id);
            topic.put("title", title);
            topic.put("group", false);
            topic.put("items", new ArrayList<>());
            topics.add(topic);
        } else {
            Map<String, Object> topic = find(topics, String.valueOf(parent));
            if (topic == null) throw new Answer(404, "no topic " + parent);
            List<Object> page = new ArrayList<>();
            page.add(id);
            page.add(params.getOrDefault("ref", ""));
            page.add(title);
            // Each page is stored as a three-element list: id, ref, title.
            list(topic.computeIfAbsent("items", k -> new ArrayList<>())).add(page);
        }
        out.put("id", id);
        return out;
    }

    synchronized Map<String, Object> postFeedback(Map<String, String> params) {
        // A missing or empty email or feedback field gives a 400, and nothing is kept.
        if (params.getOrDefault("email", "").isEmpty() || params.getOrDefault("feedback", "").isEmpty()) {
            throw new Answer(400, "email and feedback are both needed");
        }
        Map<String, String> kept = new LinkedHashMap<>();
        kept.put("email", params.get("email"));
        kept.put("feedback", params.get("feedback"));
        feedback.add(kept);
        return new LinkedHashMap<>();
    }

    /** A new extract of a poem chapter's paragraphs (ref "chapter.from[-to]"), or id=<id> to remove one. */
    synchronized Map<String, Object> postExtract(Map<String, String> params) {
        Map<String, Object> out = new LinkedHashMap<>();
        // A post with an id removes that extract and records its deletion, so the next sync tells
        // the app to drop it.
        if (params.containsKey("id")) {
            Map<String, Object> gone = find(extracts, params.get("id"));
            if (gone == null) throw new Answer(404, "no extract " + params.get("id"));
            extracts.remove(gone);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", gone.get("id"));
            d.put("time", now());
            deleted.add(d);
            out.put("id", gone.get("id"));
        } else {
            String ref = params.getOrDefault("ref", "");
            Map<String, Object> item = extract(ref, params.getOrDefault("title", ""), now());
            if (item == null) throw new Answer(400, "no paragraphs under " + ref);
            // The id is the ref, so posting the same passage again replaces the earlier extract.
            Map<String, Object> old = find(extracts, ref);
            if (old != null) extracts.remove(old);
            extracts.add(item);
            out.put("c", item);
        }
        // Server time of this change, sent back with both removals and additions.
        out.put("uu", now());
        return out;
    }

    // ---- the data ----

    /** An extract's id is its reference, so the same passage is one extract. */
    Map<String, Object> extract(String ref, String title, long time) {
        Matcher m = REF.matcher(ref);
        if (!m.matches()) return null;
        Map<String, Object> chapter = poemChapter(Long.parseLong(m.group(1)));
        if (chapter == null) return null;
        // Splits after each "</p>" and keeps the tag with its paragraph, so "<p>a</p><p>b</p>"
        // gives two parts. Any text after the last </p> forms one more part.
        String[] paragraphs = str(chapter.get("c")).split("(?<=</p>)");
        int from = Integer.parseInt(m.group(2));
        int to = m.group(3) == null ? from : Integer.parseInt(m.group(3));
        // The range is 1-based and inclusive. Anything outside it returns null, which postExtract
        // turns into a 400 and the constructor drops.
        if (from < 1 || to < from || to > paragraphs.length) return null;
        StringBuilder text = new StringBuilder();
        for (int i = from - 1; i < to; i++) text.append(paragraphs[i].trim());
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", ref);
        item.put("type", "extract");
        item.put("t", title.isEmpty() ? ref : title);
        item.put("s", ref);
        item.put("c", text.toString());
        // ISO date of the day the extract is built.
        item.put("f", LocalDate.now().toString());
        item.put("o", 0);
        item.put("time", time);
        return item;
    }

    Map<String, Object> gospel(Map<String, Object> g, boolean withText) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", g.get("id"));
        out.put("t", g.get("t"));
        out.put("s", g.get("s"));
        out.put("p", str(g.get("p")));
        // Day offsets are counted from today and sent as a yyyyMMdd number.
        out.put("d", day(g, "day"));
        // Without ed_day the end day is 0.
        out.put("ed", g.containsKey("ed_day") ? day(g, "ed_day") : 0);
        out.put("e", g.get("e"));
        out.put("o", number(g.get("o")));
        out.put("tp", number(g.get("tp")));
        if (withText) out.put("c", gospelContent(g));
        // With text, c and l both carry the content. Without text, only video entries (those with
        // l) send l, so their video id still reaches the app.
        if (withText || g.containsKey("l")) out.put("l", gospelContent(g));
        return out;
    }

    /** A video entry's content is its video id, any other's its text. */
    static String gospelContent(Map<String, Object> g) {
        return g.containsKey("l") ? str(g.get("l")) : str(g.get("text"));
    }

    static Map<String, Object> content(Map<String, Object> item, boolean withText) {
        Map<String, Object> out = new LinkedHashMap<>();
        // Missing keys become empty strings. Then o is replaced by a number, which is 0 when
        // missing.
        for (String key : new String[]{"id", "type", "t", "s", "f", "o"}) out.put(key, item.containsKey(key) ? item.get(key) : "");
        out.put("o", number(item.get("o")));
        out.put("c", withText ? str(item.get("c")) : "");
        return out;
    }

    Map<String, Object> poemChapter(long no) {
        for (Map<String, Object> item : contents) {
            // Poem chapters are found by their o number, and the first match wins.
            if ("poem".equals(item.get("type")) && number(item.get("o")) == no) return item;
        }
        return null;
    }

    List<Map<String, Object>> matches(String ref) {
        List<Map<String, Object>> out = new ArrayList<>();
        // The converter data maps each reference string to its list of matches.
        for (Object match : list(converter.getOrDefault(ref, new ArrayList<>()))) out.add(map(match));
        return out;
    }

    /** "Mt5" -> "3_8": the verses that have matches, per book and chapter. */
    Map<String, Object> poemMap() {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String ref : converter.keySet()) {
            // "Mt 5:8" gives key "Mt5" and verse "8". A later "Mt 5:3" appends to it, giving
            // "8_3", in the converter's key order.
            String[] parts = ref.split("[ :]");
            String key = parts[0] + parts[1];
            out.put(key, out.containsKey(key) ? out.get(key) + "_" + parts[2] : parts[2]);
        }
        return out;
    }

    long day(Map<String, Object> g, String key) {
        // Today plus the stored day offset, formatted as BASIC_ISO_DATE (yyyyMMdd) and parsed to a
        // long.
        return Long.parseLong(LocalDate.now().plusDays(number(g.get(key))).format(DateTimeFormatter.BASIC_ISO_DATE));
    }

    long at(Map<String, Object> item, String hoursKey) {
        // A missing key counts as 0 hours, that is, the start time. For example, 1.5 hours gives
        // started minus 5400, rounded to whole seconds. A value that is not a number throws
        // ClassCastException, which becomes a 500.
        return started - Math.round(((Number) item.getOrDefault(hoursKey, 0L)).doubleValue() * 3600);
    }

    static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    Object read(String name) throws IOException {
        return Json.parse(new String(Files.readAllBytes(data.resolve(name)), StandardCharsets.UTF_8));
    }

    static Map<String, Object> find(List<Map<String, Object>> list, String id) {
        for (Map<String, Object> item : list) {
            // Compares String.valueOf of the stored id with the key, so numeric and text ids are
            // matched by their text form.
            if (String.valueOf(item.get("id")).equals(id)) return item;
        }
        return null;
    }

    static void put(Map<String, Object> out, String key, List<Object> list) {
        // Empty lists are left out of the answer.
        if (!list.isEmpty()) out.put(key, list);
    }

    static Map<String, Object> message(String text) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("message", text);
        return out;
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> list(Object o) {
        // Unchecked cast: a value of the wrong type fails later, where its elements are used.
        return (List<T>) o;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    static String str(Object o) {
        // Null becomes an empty string, so the callers never see null text.
        return o == null ? "" : o.toString();
    }

    static long number(Object o) {
        // Numbers are truncated to long, and null gives 0. Any other value is trimmed and parsed,
        // and text that is not a whole number gives a 400 Answer.
        if (o instanceof Number) return ((Number) o).longValue();
        try {
            return o == null ? 0 : Long.parseLong(o.toString().trim());
        } catch (NumberFormatException e) {
            throw new Answer(400, "not a number: " + o);
        }
    }

    static String decode(String s) {
        // Turns + into a space and decodes %xx sequences as UTF-8.
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static Map<String, String> form(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        // A null or empty query or body gives an empty map.
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            // A key without = maps to an empty string. A repeated key keeps only its last value.
            if (eq < 0) out.put(decode(pair), "");
            else out.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
        return out;
    }

    static String body(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Reads the whole body into memory before decoding it as UTF-8.
        in.transferTo(bytes);
        return bytes.toString(StandardCharsets.UTF_8);
    }

    /** An answer other than 200, with its message. */
    static class Answer extends RuntimeException {
        /**
         * The HTTP status that handle sends in place of 200.
         */
        final int status;

        Answer(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
