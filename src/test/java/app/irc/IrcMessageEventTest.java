/*
 * Feeds raw chat IRC lines to IrcMessageEvent and checks what it extracts: the command, display
 * name, payload, IRCv3 tags, and the badges map split from the badges tag. Only PRIVMSG lines get
 * a command of their own; every other line reads as UNKNOWN, whatever its text contains.
 */
package app.irc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IrcMessageEventTest {

    @Test
    public void privmsgWithTags() {
        IrcMessageEvent e = new IrcMessageEvent("@badge-info=;badges=broadcaster/1,subscriber/12;color=#1E90FF;"
                + "display-name=Tester;id=abc;user-id=1001;system-msg=a\\sb\\:c :tester!tester@tester.tmi.twitch.tv "
                + "PRIVMSG #chan :hello :) world");
        assertEquals("PRIVMSG", e.command);
        assertEquals("Tester", e.displayName.get());
        // The payload is everything after the first " :" that opens the trailing part, so the
        // later " :)" stays in the text.
        assertEquals("hello :) world", e.payload.get());
        assertEquals("#1E90FF", e.getTagValue("color").get());
        // The badges tag is split on commas into entries and each entry on "/" into name and
        // version.
        assertEquals("1", e.badges.get("broadcaster"));
        assertEquals("12", e.badges.get("subscriber"));
        assertEquals(2, e.badges.size());
        // IRCv3 tag escapes are undone: \s becomes a space and \: a semicolon.
        assertEquals("a b;c", e.tags.get("system-msg"));
        assertEquals("", e.tags.get("badge-info"));
    }

    @Test
    public void privmsgWithoutTagsUsesNickAndHasNoBadges() {
        IrcMessageEvent e = new IrcMessageEvent(":someone!someone@someone.tmi.twitch.tv PRIVMSG #chan :hi");
        assertEquals("PRIVMSG", e.command);
        assertEquals("someone", e.displayName.get());
        assertEquals("hi", e.payload.get());
        assertTrue(e.badges.isEmpty());
        // With no tag section getTagValue is empty, while an empty tag value, as in the next test,
        // is present as "".
        assertFalse(e.getTagValue("color").isPresent());
    }

    @Test
    public void emptyDisplayNameFallsBackToNick() {
        IrcMessageEvent e = new IrcMessageEvent("@color=;display-name= :bob!bob@bob.tmi.twitch.tv PRIVMSG #chan :x");
        // An empty display-name counts as missing, so the nick before "!" is used.
        assertEquals("bob", e.displayName.get());
        assertEquals("", e.getTagValue("color").get());
    }

    @Test
    public void otherLinesAreUnknown() {
        String[] lines = {
                ":tmi.twitch.tv 001 justinfan1 :Welcome, GLHF!",
                ":justinfan1!justinfan1@justinfan1.tmi.twitch.tv JOIN #chan",
                "@emote-only=0;room-id=1 :tmi.twitch.tv ROOMSTATE #chan",
                "@msg-id=x :tmi.twitch.tv NOTICE #chan :PRIVMSG is not allowed",
                ":tmi.twitch.tv RECONNECT",
                "PING :tmi.twitch.tv",
        };
        for (String line : lines) {
            // The NOTICE line holds PRIVMSG only inside its text, so the command must come from
            // the command position, not a substring match; the line doubles as the assertion
            // message.
            assertEquals(line, "UNKNOWN", new IrcMessageEvent(line).command);
        }
    }
}
