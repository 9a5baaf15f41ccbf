// Stand-in for the app's backend server, written for local runs and tests: one HTTP answer.
package backend;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.w3c.dom.Element;

/** Status, content type and body of an answer, with the shapes the app reads. */
final class Reply {

	/** Root alias of the app's ResultDTO. */
	static final String RESULT_ROOT = "result";
	static final String RESULT_FIELD = "resultObject";

	final int status;
	final String type;
	final byte[] body;

	private Reply(int status, String type, byte[] body) {
		this.status = status;
		this.type = type;
		this.body = body;
	}

	static Reply text(int status, String message) {
		return new Reply(status, "text/plain;charset=UTF-8", message.getBytes(StandardCharsets.UTF_8));
	}

	/** 200 without a body, e.g. a lookup that found nothing. */
	static Reply empty() {
		return new Reply(200, "text/plain;charset=UTF-8", new byte[0]);
	}

	static Reply json(String json) {
		return new Reply(200, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
	}

	static Reply pdf(byte[] data) {
		return new Reply(200, "application/pdf", data);
	}

	static Reply apk(byte[] data) {
		return new Reply(200, "application/vnd.android.package-archive", data);
	}

	/** The element (already in an answer document) with its dates in the endpoint's style. */
	static Reply xml(int status, Element root, boolean styleA) {
		Dates.restyle(root, styleA);
		return new Reply(status, "application/xml;charset=UTF-8", Xml.write(root).getBytes(StandardCharsets.UTF_8));
	}

	/** A copy of one stored record as the whole answer. */
	static Reply record(Element item, String asName, boolean styleA) {
		Element root = Xml.root(asName != null ? asName : item.getTagName());
		Xml.replaceContent(root, item);
		return xml(200, root, styleA);
	}

	/** XStream object stream: the root name is ignored, every child is one item. */
	static Reply stream(List<Element> items, String asName, boolean styleA) {
		return list("object-stream", items, asName, styleA);
	}

	/** A list DTO with an implicit list: <data><item/>...</data>. */
	static Reply data(List<Element> items, String asName, boolean styleA) {
		return list("data", items, asName, styleA);
	}

	private static Reply list(String rootName, List<Element> items, String asName, boolean styleA) {
		Element root = Xml.root(rootName);
		for (Element i : items) {
			Xml.append(root, i, asName);
		}
		return xml(200, root, styleA);
	}

	/** Thrown by a handler to answer with a status and a German text (e.g. a 409 warning). */
	static final class Failure extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final int status;

		Failure(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	/** ResultDTO: the saved object in a field whose class attribute names its alias; style B. */
	static Reply result(Element item, String classAlias) {
		Element root = Xml.root(RESULT_ROOT);
		Element o = Xml.append(root, item, RESULT_FIELD);
		o.setAttribute("class", classAlias);
		return xml(200, root, false);
	}
}
