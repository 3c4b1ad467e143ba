/*
 * Parses one raw chat line in a single constructor pass: tags, then the prefix, then the trailing
 * text, then the command word. Each stage strips what it used from rest before the next stage
 * looks at it. A malformed tag or prefix section stops parsing early and leaves the later fields
 * at their defaults.
 */
package app.irc;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * One IRC line as the chat server sends it: "@k=v;... :nick!user@host COMMAND #channel :text".
 * Only PRIVMSG is a chat message; every other line keeps the command "UNKNOWN".
 */
public class IrcMessageEvent {
    public String command = "UNKNOWN";
    public final Map<String, String> tags = new HashMap<>();
    public final Map<String, String> badges = new HashMap<>();
    public Optional<String> displayName = Optional.empty();
    public Optional<String> payload = Optional.empty();

    public IrcMessageEvent(String rawMessage) {
        String rest = rawMessage;
        if (rest.startsWith("@")) {
            int space = rest.indexOf(' ');
            // With no space after the tags nothing is parsed, so tags stay empty and the command
            // stays UNKNOWN.
            if (space < 0) return;
            for (String pair : rest.substring(1, space).split(";")) {
                int eq = pair.indexOf('=');
                // A tag without '=' gets an empty value, and a repeated key keeps its last value.
                tags.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : unescape(pair.substring(eq + 1)));
            }
            rest = rest.substring(space + 1);
        }
        String nick = null;
        if (rest.startsWith(":")) {
            int space = rest.indexOf(' ');
            if (space < 0) return;
            String prefix = rest.substring(1, space);
            int bang = prefix.indexOf('!');
            // Example: the prefix "nick!u@h" gives the nick "nick", and a prefix without '!' is
            // used whole.
            nick = bang < 0 ? prefix : prefix.substring(0, bang);
            rest = rest.substring(space + 1);
        }
        // Only the first " :" splits the line, so later ones stay in the payload. "PRIVMSG #c :a
        // :b" gives the payload "a :b".
        int colon = rest.indexOf(" :");
        if (colon >= 0) {
            payload = Optional.of(rest.substring(colon + 2));
            rest = rest.substring(0, colon);
        }
        // "badges=broadcaster/1,subscriber/0" gives {broadcaster=1, subscriber=0}
        String badgeTag = tags.get("badges");
        if (badgeTag != null && !badgeTag.isEmpty()) {
            for (String badge : badgeTag.split(",")) {
                int slash = badge.indexOf('/');
                // A badge with no slash, or with an empty name before the slash, is skipped.
                if (slash > 0) badges.put(badge.substring(0, slash), badge.substring(slash + 1));
            }
        }
        String name = tags.get("display-name");
        // An empty or absent display-name falls back to the prefix nick. With neither one,
        // displayName stays empty.
        displayName = Optional.ofNullable(name == null || name.isEmpty() ? nick : name);
        if ("PRIVMSG".equals(rest.trim().split(" ")[0])) {
            command = "PRIVMSG";
        }
    }

    public Optional<String> getTagValue(String tagName) {
        return Optional.ofNullable(tags.get(tagName));
    }

    // IRCv3 tag escapes: \s space, \: semicolon, \\ backslash, \r and \n
    private static String unescape(String value) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c != '\\') {
                sb.append(c);
            } else if (i + 1 < value.length()) {
                char n = value.charAt(++i);
                // Example: "a\sb" becomes "a b". An unknown escape keeps its letter, and a lone
                // trailing backslash is dropped.
                sb.append(n == 's' ? ' ' : n == ':' ? ';' : n == 'r' ? '\r' : n == 'n' ? '\n' : n);
            }
        }
        return sb.toString();
    }
}
