// Stand-in for the app's backend server, written for local runs and tests: one parsed request.
package backend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.w3c.dom.Element;

/** {endpoint}/{sid}/{flags...} from the path after services/smallpigws/ or services/webvetws/. */
final class Call {

	final String method;
	final String endpoint;
	final List<String> segments;
	final byte[] body;
	final String contentType;

	Call(String method, List<String> segments, byte[] body, String contentType) {
		this.method = method;
		this.endpoint = segments.isEmpty() ? "" : segments.get(0);
		this.segments = segments;
		this.body = body;
		this.contentType = contentType == null ? "" : contentType;
	}

	String sid() {
		return arg(0);
	}

	/** The path segment after the session id (index 0), after that 1, ... */
	String arg(int i) {
		return segments.size() > i + 1 ? segments.get(i + 1) : null;
	}

	/** The check flag after the session id, e.g. saveBelegung/{sid}/true; absent = false. */
	boolean flag() {
		return "true".equalsIgnoreCase(arg(1));
	}

	String bodyText() {
		return new String(body, StandardCharsets.UTF_8).trim();
	}

	boolean hasBody() {
		return !bodyText().isEmpty();
	}

	/** The XML body as the store wants it: references resolved, local fields dropped, dates in style A. */
	Element xml() throws IOException {
		Element e = Xml.parse(body);
		Xml.resolveReferences(e);
		Xml.clean(e);
		Dates.normalize(e, false);
		return e;
	}
}
