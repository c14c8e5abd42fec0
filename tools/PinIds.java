/*
 * Pins every resource under res/ to the id that R.java gives it, by writing public.xml and ids.xml
 * for aapt. It reads R.java into a map from "type/field" to hex id, then walks res/ to build a map
 * from the same keys to each resource's real name. Keys of the first map are kept in public.xml
 * only when the second map also has them; id fields are an exception and are always kept. Both
 * maps are TreeMaps, so the output is sorted by key.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Build step: writes aapt's public.xml and ids.xml so that every resource under res/ gets the id
 * that the app's R.java gives it (aapt's own R is not compiled).
 * Usage: java tools/PinIds.java R.java resDir outValuesDir
 */
public class PinIds {

	private static final Pattern TYPE = Pattern.compile("public static final class (\\w+) \\{");
	/**
	 * Matches only hex ids, so a field assigned a decimal literal is not collected.
	 */
	private static final Pattern FIELD = Pattern.compile("public static final int (\\w+) = (0x[0-9a-fA-F]+);");
	private static final Pattern VALUE = Pattern.compile(
			"<(string|color|dimen|style|string-array|integer-array|array|attr|bool|integer|plurals|drawable|item)\\b([^>]*)>");
	private static final Pattern NAME = Pattern.compile("\\bname=\"([^\":]+)\"");
	private static final Pattern ITEM_TYPE = Pattern.compile("\\btype=\"(\\w+)\"");

	public static void main(String[] args) throws IOException {
		Map<String, String> ids = new TreeMap<>();
		String type = null;
		for (String line : Files.readAllLines(Paths.get(args[0]), StandardCharsets.UTF_8)) {
			Matcher t = TYPE.matcher(line);
			Matcher f = FIELD.matcher(line);
			if (t.find()) {
				type = t.group(1);
			} else if (f.find() && !"styleable".equals(type)) {
				// The key uses the type of the most recent class header, and styleable fields are
				// skipped; for example, a field logo in class drawable becomes drawable/logo.
				ids.put(type + "/" + f.group(1), f.group(2));
			}
		}
		// Resources that res/ holds, by R's type and field name, mapped to their real names.
		Map<String, String> present = new TreeMap<>();
		Path res = Paths.get(args[1]);
		try (Stream<Path> files = Files.walk(res)) {
			for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
				// The qualifier is dropped from the folder name, so drawable-hdpi becomes drawable
				// and values-v21 becomes values.
				String dir = file.getParent().getFileName().toString().split("-")[0];
				// The extension is removed, along with any nine-patch ".9", so button.9.png
				// becomes button.
				String name = file.getFileName().toString().replaceFirst("(\\.9)?\\.[^.]+$", "");
				if (!dir.equals("values")) {
					present.put(dir + "/" + name, name);
					continue;
				}
				Matcher v = VALUE.matcher(Files.readString(file, StandardCharsets.UTF_8));
				while (v.find()) {
					Matcher n = NAME.matcher(v.group(2));
					if (!n.find()) {
						continue;
					}
					String kind = v.group(1);
					if (kind.equals("item")) {
						Matcher it = ITEM_TYPE.matcher(v.group(2));
						if (!it.find()) {
							continue;
						}
						kind = it.group(1);
					}
					// string-array and integer-array are merged into R's single array type.
					kind = kind.endsWith("array") ? "array" : kind;
					// A name of Theme.App becomes the key style/Theme_App, matching R's field,
					// while Theme.App is kept as the real name.
					present.put(kind + "/" + n.group(1).replace('.', '_'), n.group(1));
				}
			}
		}
		StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
		StringBuilder idx = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
		for (Map.Entry<String, String> e : ids.entrySet()) {
			String[] key = e.getKey().split("/");
			String real = present.get(e.getKey());
			// Every id field is declared in ids.xml and published under its R name, whether or not
			// res/ defines it.
			if (key[0].equals("id")) {
				idx.append("  <item type=\"id\" name=\"").append(key[1]).append("\"/>\n");
				real = key[1];
			}
			// A resource that R lists but res/ lacks is left out of public.xml.
			if (real != null) {
				pub.append("  <public type=\"").append(key[0]).append("\" name=\"").append(real)
						.append("\" id=\"").append(e.getValue()).append("\"/>\n");
			}
		}
		Path out = Paths.get(args[2]);
		Files.createDirectories(out);
		Files.writeString(out.resolve("public.xml"), pub.append("</resources>\n"));
		Files.writeString(out.resolve("ids.xml"), idx.append("</resources>\n"));
	}
}
