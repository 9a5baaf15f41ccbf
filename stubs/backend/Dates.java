// Stand-in for the app's backend server, written for local runs and tests: the two date styles.
package backend;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.regex.Pattern;

import org.w3c.dom.Element;

/**
 * Style A is yyyy-MM-dd'T'HH:mm:ss'Z' in UTC, style B is yyyy-MM-dd HH:mm:ss in the local time zone
 * (the stand-in runs beside the app, so its zone is the device's). Request bodies use B. The
 * store keeps every date in style A; answers are re-rendered in the endpoint's style. A value is a
 * date when its whole text has one of these shapes; a bare yyyy-MM-dd is local midnight. The seed
 * may also write today, today-30 or today+7 (local midnight).
 */
final class Dates {

	private static final Pattern A = Pattern.compile("\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}(\\.\\d{1,9})?Z");
	private static final Pattern B = Pattern.compile("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}(\\.\\d{1,3})?( [A-Za-z0-9+:\\-]+)?");
	private static final Pattern DAY = Pattern.compile("\\d{4}-\\d{2}-\\d{2}");
	private static final Pattern RELATIVE = Pattern.compile("today([+-]\\d+)?");
	private static final DateTimeFormatter FORMAT_A = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC);
	private static final DateTimeFormatter FORMAT_B = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final DateTimeFormatter GERMAN = DateTimeFormatter.ofPattern("dd.MM.yyyy");

	private Dates() {
	}

	static Instant parse(String s) {
		if (s == null) {
			return null;
		}
		if (A.matcher(s).matches()) {
			return Instant.parse(s);
		}
		if (B.matcher(s).matches()) {
			return LocalDateTime.parse(s.substring(0, 19).replace(' ', 'T')).atZone(ZoneId.systemDefault()).toInstant();
		}
		if (DAY.matcher(s).matches()) {
			return LocalDate.parse(s).atStartOfDay(ZoneId.systemDefault()).toInstant();
		}
		return null;
	}

	static String a(Instant i) {
		return FORMAT_A.format(i);
	}

	static String b(Instant i) {
		return FORMAT_B.format(i.atZone(ZoneId.systemDefault()));
	}

	static String german(Instant i) {
		return i == null ? "" : GERMAN.format(i.atZone(ZoneId.systemDefault()));
	}

	static Instant today(int plusDays) {
		return LocalDate.now().plusDays(plusDays).atStartOfDay(ZoneId.systemDefault()).toInstant();
	}

	/** Whole days from the date to today, null without a date. */
	static Long daysSince(Instant i) {
		if (i == null) {
			return null;
		}
		return ChronoUnit.DAYS.between(i.atZone(ZoneId.systemDefault()).toLocalDate(), LocalDate.now());
	}

	/** Rewrites every date value below e to style A; relative values only when allowed (seed). */
	static void normalize(Element e, boolean relative) {
		for (Element c : Xml.children(e)) {
			if (!Xml.children(c).isEmpty()) {
				normalize(c, relative);
				continue;
			}
			String s = c.getTextContent().trim();
			Instant i = parse(s);
			if (i == null && relative && RELATIVE.matcher(s).matches()) {
				i = today(s.length() > 5 ? Integer.parseInt(s.substring(5).replace("+", "")) : 0);
			}
			if (i != null) {
				c.setTextContent(a(i));
			}
		}
	}

	/** Rewrites the stored style-A values below e into the answer's style. */
	static void restyle(Element e, boolean styleA) {
		if (styleA) {
			return;
		}
		for (Element c : Xml.children(e)) {
			if (!Xml.children(c).isEmpty()) {
				restyle(c, false);
			} else if (A.matcher(c.getTextContent().trim()).matches()) {
				c.setTextContent(b(Instant.parse(c.getTextContent().trim())));
			}
		}
	}
}
