/*
 * Maps a link to a short media provider name by testing it against fixed regular expressions.
 * detectProvider tries youtube, coub, twitch, vimeo, gfycat, imgur, vk and ok in that order, and
 * returns the name of the first whose pattern matches the whole link, or null when none does. The
 * patterns are shared static fields and the class holds no other state.
 */
package ru.galnelio.osnova.util.helper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MediaHelper {
  public static final MediaHelper INSTANCE = new MediaHelper();

  private MediaHelper() {

  }

  private static final Pattern youtubePattern = Pattern.compile(
      "(?:https?:\\/\\/)(?:(?:www\\.)?)(?:(?:m\\.)?)(?:youtu\\.be\\/|youtube\\.com\\/(?:watch\\?(?:.*&)?v=|(?:embed|v)\\/))([^\\?&\"'>]+)"
  );

  private static final Pattern coubPattern = Pattern.compile(
      "(?:https?:\\/\\/)(?:(?:www\\.)?)coub\\.com\\/(?:view\\/|embed\\/)([a-zA-Z0-9]{5,7})"
  );

  private static final Pattern twitchPattern = Pattern.compile(
      "(?:https?:\\/\\/)(?:(?:www\\.)?)(?:(?:go\\.)?)twitch\\.tv\\/(?!videos|directory|download|p|jobs|store)([a-zA-Z0-9_]+)"
  );

  private static final Pattern vimeoPattern = Pattern.compile(
      "(?:https?:\\/\\/)(?:(?:www\\.)?)vimeo.com\\/(?:channels\\/(?:\\w+\\/)?|groups\\/(?:[^\\/]*)\\/videos\\/|album\\/(?:\\d+)\\/video\\/|video\\/|)([\\d]{6,})"
  );

  private static final Pattern gfycatPattern = Pattern.compile(
      "(?:https?:\\/\\/)(?:(?:www\\.)?)gfycat\\.com(?:(?:\\/ru)?\\/gifs\\/detail|\\/ifr)?\\/(\\w+)"
  );

  private static final Pattern imgurPattern = Pattern.compile(
      "https?:\\/\\/imgur\\.com\\/(?:gallery\\/)?(?!gallery)([a-zA-Z0-9]+)\\/?$"
  );

  private static final Pattern vkPattern = Pattern.compile(
      "(?:https?:\\/\\/)(?:(?:www\\.)?)(?:vk\\.com|tjournal.ru\\/proxy)\\/(?:.*)video\\/?(\\d+_\\d+)"
  );

  private static final Pattern odnoklassnikiPattern = Pattern.compile(
      "(?:https?:\\/\\/)(?:odnoklassniki|ok)\\.ru\\/(?:video|live|videoembed)\\/(\\d+)"
  );

  public final String detectProvider(final String link) {
    /* Patterns and provider names share the same index */
    final Pattern[] patterns = new Pattern[] {
            youtubePattern,
            coubPattern,
            twitchPattern,
            vimeoPattern,
            gfycatPattern,
            imgurPattern,
            vkPattern,
            odnoklassnikiPattern
    };

    // Must mirror the patterns array; a new provider needs its pattern and name at the same index.
    final String[] providers = new String[] {
      "youtube",
      "coub",
      "twitch",
      "vimeo",
      "gfycat",
      "imgur",
      "vk",
      "ok"
    };

    for (int i = 0; i < patterns.length; i += 1) {
      // A null link becomes the text "null", which no pattern matches, so the method returns null
      // instead of throwing.
      final String data = String.valueOf(link);
      final Matcher matcher = patterns[i].matcher(data);
      // matches() needs the whole link to fit, so any text after the captured id, such as a
      // further query parameter, makes that pattern fail.
      if (matcher.matches()) {
        return providers[i];
      }
    }

    return null;
  }
}
