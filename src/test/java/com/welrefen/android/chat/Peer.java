/*
 * Plays a second member against the stub server over HTTP. `post` logs the member in on the server
 * state to get a token, sends the JSON body and parses the reply. `send` builds a chat/send body
 * and insists on status 0. Any exception becomes an AssertionError, so the calling test fails at
 * that point.
 */
package com.welrefen.android.chat;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/** Another member using the server's API, as the app on that member's phone would. */
final class Peer {

	private Peer() {}

	static JSONObject post(int memberId, String path, String body) {
		try {
			// The port comes from the system property server.httpPort and falls back to 9595 when
			// that property is unset.
			HttpURLConnection c = (HttpURLConnection) new URL("http://app.service.example:"
					+ Integer.getInteger("server.httpPort", 9595) + "/" + path).openConnection();
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			// Each call logs the member in again on the stub's state and sends the token it
			// returns in the token header.
			c.setRequestProperty("token", server.StubServer.state().login(memberId));
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.getBytes("UTF-8"));
			}
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			try (InputStream in = c.getInputStream()) {
				in.transferTo(reply);
			}
			return new JSONObject(reply.toString("UTF-8"));
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	static void send(int from, int to, String content) {
		// JSONObject.quote escapes the content and adds its quotes, so text with quotes or
		// backslashes still makes valid JSON; the recipient id goes in as a bare number.
		JSONObject reply = post(from, "chat/send", "{\"memberId\":" + to + ",\"content\":" + JSONObject.quote(content) + "}");
		// optInt gives 0 when status is missing, so a reply without a status field passes as well.
		if (reply.optInt("status") != 0) throw new AssertionError(reply.toString());
	}
}
