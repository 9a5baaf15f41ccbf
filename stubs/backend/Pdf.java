// Stand-in for the app's backend server, written for local runs and tests: the delivery note PDF.
package backend;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/** A one-page PDF 1.4 with Helvetica text lines, enough for a PDF viewer. */
final class Pdf {

	private Pdf() {
	}

	static byte[] lieferschein(Element verkauf, Element kunde) {
		List<String> lines = new ArrayList<>();
		lines.add("Lieferschein Nr. " + value(verkauf, "id"));
		lines.add("Datum: " + Dates.german(Herd.date(verkauf, "datum")));
		if (kunde != null) {
			lines.add("Kunde: " + value(kunde, "nummer") + " " + value(kunde, "name"));
			lines.add(value(kunde, "adresse") + ", " + value(kunde, "plz") + " " + value(kunde, "ort"));
		}
		lines.add("Kfz: " + value(verkauf, "kennzeichenKfz") + "  Anhänger: " + value(verkauf, "kennzeichenAnhaenger"));
		lines.add("");
		int n = 0;
		for (Element et : Xml.items(verkauf, "einzeltiere")) {
			Element om = Xml.child(et, "ohrmarke");
			String tier = om != null ? "OM " + Herd.omText(om)
					: Xml.text(et, "sauNr") != null ? "Sau " + value(et, "sauNr") : "Tier " + value(et, "einzeltierid");
			lines.add(++n + ". " + tier + "   Gewicht " + value(et, "gewicht") + " kg   Preis " + value(et, "preis") + " EUR");
		}
		for (Element s : Xml.items(verkauf, "sonstigePositionen")) {
			lines.add(value(s, "bezeichnung") + "   " + value(s, "preis") + " EUR");
		}
		lines.add("");
		lines.add("Anzahl Tiere: " + n);
		return build(lines);
	}

	private static String value(Element e, String path) {
		String s = Xml.text(e, path);
		return s == null ? "-" : s;
	}

	private static byte[] build(List<String> lines) {
		StringBuilder text = new StringBuilder("BT /F1 16 Tf 50 790 Td 18 TL\n");
		for (int i = 0; i < lines.size(); i++) {
			text.append('(').append(escape(lines.get(i))).append(") Tj T*\n");
			if (i == 0) {
				text.append("/F1 11 Tf 14 TL T*\n");
			}
		}
		text.append("ET\n");
		byte[] content = text.toString().getBytes(StandardCharsets.ISO_8859_1);
		String[] objects = {
				"<< /Type /Catalog /Pages 2 0 R >>",
				"<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
				"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
				"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
				"<< /Length " + content.length + " >>\nstream\n" };
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		write(out, "%PDF-1.4\n");
		long[] offsets = new long[objects.length];
		for (int i = 0; i < objects.length; i++) {
			offsets[i] = out.size();
			write(out, (i + 1) + " 0 obj\n" + objects[i]);
			if (i == objects.length - 1) {
				out.write(content, 0, content.length);
				write(out, "endstream");
			}
			write(out, "\nendobj\n");
		}
		long xref = out.size();
		StringBuilder tail = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
		for (long o : offsets) {
			tail.append(String.format("%010d 00000 n \n", o));
		}
		tail.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
		write(out, tail.toString());
		return out.toByteArray();
	}

	private static String escape(String s) {
		return s.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
	}

	private static void write(ByteArrayOutputStream out, String s) {
		byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
		out.write(b, 0, b.length);
	}
}
