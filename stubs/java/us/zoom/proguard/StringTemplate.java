// Stand-in for the meeting SDK's string template: replaces each $(key) by its value.
package us.zoom.proguard;

import java.util.Map;

public class StringTemplate {
    private final String template;

    public StringTemplate(String template) { this.template = template; }

    public String format(Map<String, String> values) {
        String result = template;
        for (Map.Entry<String, String> e : values.entrySet()) {
            result = result.replace("$(" + e.getKey() + ")", String.valueOf(e.getValue()));
        }
        return result;
    }
}
