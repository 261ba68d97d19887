// Stand-in for the maker's cn.com.pc.framwork.utils.network.MetadataUtils: reads the <meta> tags
// of an HTML page (name or property, and content).
package cn.com.pc.framwork.utils.network;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MetadataUtils {

    private static final Pattern META = Pattern.compile("<meta\\s[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern ATTRIBUTE =
            Pattern.compile("([a-zA-Z-]+)\\s*=\\s*(\"([^\"]*)\"|'([^']*)')");

    public static Metadata praseHtml(String html) {
        Metadata metadata = new Metadata();
        if (html == null) return metadata;
        Matcher tag = META.matcher(html);
        while (tag.find()) {
            String name = null, content = null;
            Matcher attribute = ATTRIBUTE.matcher(tag.group());
            while (attribute.find()) {
                String value = attribute.group(3) != null ? attribute.group(3) : attribute.group(4);
                String attributeName = attribute.group(1).toLowerCase();
                if (attributeName.equals("name") || attributeName.equals("property")) name = value;
                else if (attributeName.equals("content")) content = value;
            }
            if (name != null && content != null) metadata.values.put(name, content);
        }
        return metadata;
    }

    public static class Metadata {
        final Map<String, String> values = new HashMap<>();

        public String getString(String name, String defaultValue) {
            String value = values.get(name);
            return value != null ? value : defaultValue;
        }
    }
}
