/*
 * Reads every hex int field of R.java into a map keyed type/name, walks the resource folder to
 * collect each resource's type and name the same way, and writes values/public.xml. That file gets
 * a public entry for each collected resource whose key R.java lists. Ids introduced with @+id/ in
 * XML files outside values folders are also declared there as id items. Arguments are R.java, then
 * the resource folder.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Build step: pins the resource ids of the app's R.java. Reads R.java and a resource folder, and
 * writes values/public.xml into that folder, so that aapt gives every resource that R.java names
 * the id R.java holds. Usage: java tools/PublicIds.java R.java RES_DIR
 */
public class PublicIds {

	public static void main(String[] args) throws IOException {
		Map<String, String> ids = new HashMap<String, String>();
		// Holds the class line seen last, so each field is keyed under the class that precedes it,
		// e.g. layout/main.
		String type = null;
		Pattern cls = Pattern.compile("public static final class (\\w+) \\{");
		Pattern field = Pattern.compile("public static final int (\\w+)=(0x[0-9a-fA-F]+);");
		for (String line : Files.readAllLines(Paths.get(args[0]), StandardCharsets.UTF_8)) {
			Matcher c = cls.matcher(line);
			Matcher f = field.matcher(line);
			if (c.find()) {
				type = c.group(1);
			} else if (f.find()) {
				ids.put(type + "/" + f.group(1), f.group(2));
			}
		}
		Path res = Paths.get(args[1]);
		Map<String, String> found = new LinkedHashMap<String, String>();
		Set<String> layoutIds = new LinkedHashSet<String>();
		Pattern value = Pattern.compile("<(string|color|dimen|style|bool|integer|attr|string-array|integer-array|array|item)\\s[^>]*?name=\"([^\"]+)\"([^>]*)>");
		Pattern newId = Pattern.compile("@\\+id/(\\w+)");
		List<Path> files = new ArrayList<Path>();
		try (Stream<Path> walk = Files.walk(res)) {
			walk.filter(Files::isRegularFile).forEach(files::add);
		}
		for (Path file : files) {
			// Qualifiers are dropped: drawable-hdpi and values-zh-rCN become drawable and values,
			// so all qualified copies share one key.
			String dir = file.getParent().getFileName().toString().split("-")[0];
			String name = file.getFileName().toString();
			// Skipped so an earlier run's output is not read back as resources.
			if (name.equals("public.xml")) {
				continue;
			}
			if (dir.equals("values")) {
				Matcher m = value.matcher(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
				while (m.find()) {
					String kind = m.group(1);
					String rest = m.group(0);
					// An item takes its kind from its type attribute and is skipped without one;
					// string-array and integer-array fold into array.
					if (kind.equals("item")) {
						Matcher t = Pattern.compile("type=\"(\\w+)\"").matcher(rest);
						if (!t.find()) {
							continue;
						}
						kind = t.group(1);
					} else if (kind.endsWith("array")) {
						kind = "array";
					}
					// The key mirrors the R.java field, e.g. style Theme.App becomes
					// style/Theme_App, while the written name keeps the dots.
					found.put(kind + "/" + m.group(2).replace('.', '_'), m.group(2));
				}
			} else {
				// Everything from the first dot goes, so icon.9.png gives drawable/icon.
				found.put(dir + "/" + name.replaceAll("\\..*$", ""), name.replaceAll("\\..*$", ""));
				if (name.endsWith(".xml")) {
					Matcher m = newId.matcher(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
					while (m.find()) {
						layoutIds.add(m.group(1));
					}
				}
			}
		}
		StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
		for (String id : layoutIds) {
			// putIfAbsent returns null only for a new key, so each id is declared once and not at
			// all if a values file already defines it.
			if (found.putIfAbsent("id/" + id, id) == null) {
				out.append("\t<item type=\"id\" name=\"").append(id).append("\"/>\n");
			}
		}
		for (Map.Entry<String, String> entry : found.entrySet()) {
			String id = ids.get(entry.getKey());
			// Resources that R.java does not list get no public entry.
			if (id != null) {
				out.append("\t<public type=\"").append(entry.getKey().split("/")[0]).append("\" name=\"").append(entry.getValue()).append("\" id=\"").append(id).append("\"/>\n");
			}
		}
		out.append("</resources>\n");
		Files.createDirectories(res.resolve("values"));
		Files.write(res.resolve("values/public.xml"), out.toString().getBytes(StandardCharsets.UTF_8));
	}
}
