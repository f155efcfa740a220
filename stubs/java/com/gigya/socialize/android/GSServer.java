/*
 * Stand-in for the Gigya service that the real SDK reaches over the network: the accounts
 * (sign-in, registration, profile and account data) and the comment streams. Everything is kept
 * in memory for the life of the process and every answer is built from what was written before.
 * Sign-in is plain: a provider login signs in the provider's user of this device; an e-mail
 * login checks the password given at registration.
 *
 * Account data field "suscripciones" (the printed-edition subscriptions) is owned by the
 * service: accounts.setAccountInfo never writes it, and this stand-in has no way to set it,
 * so every account answers unpaid; only code among the tests gives one a subscription.
 */
package com.gigya.socialize.android;

import android.util.Base64;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.GSSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class GSServer {

	static final int OK = 0;
	static final int ACCOUNT_PENDING_REGISTRATION = 206001;
	static final int INVALID_PARAMETER = 400006;
	static final int UNIQUE_IDENTIFIER_EXISTS = 400003;
	static final int VALIDATION_ERROR = 400009;
	static final int NOT_FOUND = 403047;
	static final int UNAUTHORIZED = 403005;
	static final int INVALID_LOGIN = 403042;
	static final int UNKNOWN_METHOD = 400002;
	static final int PAGE_SIZE = 10;

	private static GSServer instance;

	private static final class Cuenta {
		String uid;
		String email;
		String password;
		String provider;
		boolean registered;
		JSONObject profile = new JSONObject();
		JSONObject data = new JSONObject();
		JSONArray suscripciones = new JSONArray();
	}

	private final Map<String, Cuenta> cuentas = new HashMap<>();
	private final Map<String, String> uidPorEmail = new HashMap<>();
	private final Map<String, String> uidPorProveedor = new HashMap<>();
	private final Map<String, String> uidPorRegToken = new HashMap<>();
	private final Map<String, String> uidPorSesion = new HashMap<>();
	/** Top-level comments of each stream ("category/stream"), oldest first. */
	private final Map<String, List<JSONObject>> streams = new HashMap<>();
	private final Map<String, JSONObject> comentarios = new HashMap<>();
	private final Map<String, String> senderPorComentario = new HashMap<>();
	private final Map<String, Set<String>> votos = new HashMap<>();
	private final byte[] secreto = new byte[20];
	private long ultimoTimestamp;

	private GSServer() {
		new SecureRandom().nextBytes(secreto);
	}

	static synchronized GSServer get() {
		if (instance == null) {
			instance = new GSServer();
		}
		return instance;
	}

	synchronized GSResponse call(String method, GSObject params, GSSession session) {
		try {
			JSONObject p = new JSONObject(params.toJsonString());
			Cuenta actual = session != null && session.isValid() ? cuentas.get(uidPorSesion.get(session.getToken())) : null;
			JSONObject r;
			switch (method) {
				case "accounts.socialLogin":
					return socialLogin(method, p);
				case "accounts.login":
					return login(method, p);
				case "accounts.register":
					return register(method, p);
				case "accounts.finalizeRegistration": {
					Cuenta c = cuentas.get(uidPorRegToken.get(p.optString("regToken")));
					if (c == null) {
						return error(method, INVALID_PARAMETER, "Invalid regToken");
					}
					c.registered = true;
					uidPorRegToken.remove(p.optString("regToken"));
					return ok(method, sesionNueva(c));
				}
				case "accounts.setAccountInfo": {
					Cuenta c = p.has("regToken") ? cuentas.get(uidPorRegToken.get(p.optString("regToken"))) : actual;
					if (c == null) {
						return error(method, UNAUTHORIZED, "Unauthorized user");
					}
					if (p.has("profile")) {
						mezclar(c.profile, new JSONObject(p.getString("profile")));
						if (c.profile.has("email") && c.email == null) {
							c.email = c.profile.getString("email");
							uidPorEmail.put(c.email.toLowerCase(), c.uid);
						}
					}
					if (p.has("data")) {
						JSONObject data = new JSONObject(p.getString("data"));
						data.remove("suscripciones");
						mezclar(c.data, data);
					}
					return ok(method, new JSONObject());
				}
				case "accounts.getAccountInfo":
					if (actual == null) {
						return error(method, UNAUTHORIZED, "Unauthorized user");
					}
					return ok(method, cuentaInfo(actual));
				case "accounts.logout":
					if (session != null) {
						uidPorSesion.remove(session.getToken());
					}
					return ok(method, new JSONObject());
				case "comments.getComments":
					return getComments(method, p, actual);
				case "comments.getComment": {
					JSONObject c = comentarios.get(p.optString("commentID"));
					if (c == null) {
						return error(method, NOT_FOUND, "Comment not found");
					}
					r = new JSONObject();
					r.put("comment", vista(c, actual));
					return ok(method, r);
				}
				case "comments.postComment":
					return postComment(method, p, actual);
				case "comments.vote":
					return vote(method, p, actual);
				default:
					return error(method, UNKNOWN_METHOD, "Method not supported: " + method);
			}
		} catch (JSONException e) {
			return error(method, INVALID_PARAMETER, e.getMessage());
		}
	}

	private GSResponse socialLogin(String method, JSONObject p) throws JSONException {
		String provider = p.optString("provider", "");
		if (provider.isEmpty()) {
			return error(method, INVALID_PARAMETER, "Missing provider");
		}
		Cuenta c = cuentas.get(uidPorProveedor.get(provider));
		if (c == null) {
			c = nuevaCuenta();
			c.provider = provider;
			c.profile.put("nickname", provider);
			c.profile.put("photoURL", "");
			uidPorProveedor.put(provider, c.uid);
		}
		if (!c.registered) {
			String regToken = UUID.randomUUID().toString();
			uidPorRegToken.put(regToken, c.uid);
			JSONObject d = new JSONObject();
			d.put("regToken", regToken);
			d.put("UID", c.uid);
			d.put("profile", new JSONObject(c.profile.toString()));
			return new GSResponse(ACCOUNT_PENDING_REGISTRATION, "Account Pending Registration", new GSObject(d.toString()));
		}
		return ok(method, sesionNueva(c));
	}

	private GSResponse login(String method, JSONObject p) throws JSONException {
		String email = p.optString("loginID", "").toLowerCase();
		Cuenta c = cuentas.get(uidPorEmail.get(email));
		if (c == null || c.password == null || !c.password.equals(p.optString("password", null))) {
			return error(method, INVALID_LOGIN, "Invalid LoginID");
		}
		return ok(method, sesionNueva(c));
	}

	private GSResponse register(String method, JSONObject p) throws JSONException {
		String email = p.optString("email", "").trim();
		String password = p.optString("password", "");
		if (email.isEmpty() || !email.contains("@") || password.isEmpty()) {
			return error(method, VALIDATION_ERROR, "Validation error");
		}
		if (uidPorEmail.containsKey(email.toLowerCase())) {
			return error(method, UNIQUE_IDENTIFIER_EXISTS, "Unique identifier exists");
		}
		Cuenta c = nuevaCuenta();
		c.email = email;
		c.password = password;
		c.provider = "site";
		c.profile.put("email", email);
		if (p.has("profile")) {
			mezclar(c.profile, new JSONObject(p.getString("profile")));
		}
		if (p.has("data")) {
			JSONObject data = new JSONObject(p.getString("data"));
			data.remove("suscripciones");
			mezclar(c.data, data);
		}
		uidPorEmail.put(email.toLowerCase(), c.uid);
		if (p.optBoolean("finalizeRegistration", false)) {
			c.registered = true;
			return ok(method, sesionNueva(c));
		}
		String regToken = UUID.randomUUID().toString();
		uidPorRegToken.put(regToken, c.uid);
		JSONObject d = new JSONObject();
		d.put("UID", c.uid);
		d.put("regToken", regToken);
		return ok(method, d);
	}

	private GSResponse getComments(String method, JSONObject p, Cuenta actual) throws JSONException {
		List<JSONObject> stream = stream(p);
		int inicio = 0;
		String cursor = p.optString("start", "");
		if (!cursor.isEmpty()) {
			try {
				inicio = Integer.parseInt(cursor);
			} catch (NumberFormatException e) {
				return error(method, INVALID_PARAMETER, "Invalid start");
			}
		}
		int limite = p.optInt("threadLimit", PAGE_SIZE);
		JSONArray pagina = new JSONArray();
		// Newest thread first.
		int fin = Math.min(stream.size(), inicio + limite);
		for (int i = inicio; i < fin; i++) {
			pagina.put(vista(stream.get(stream.size() - 1 - i), actual));
		}
		boolean hayMas = fin < stream.size();
		int total = 0;
		for (JSONObject c : stream) {
			total += 1 + c.optInt("descendantsCount", 0);
		}
		JSONObject info = new JSONObject();
		info.put("categoryID", p.optString("categoryID"));
		info.put("streamID", p.optString("streamID"));
		info.put("commentCount", total);
		JSONObject r = new JSONObject();
		r.put("comments", pagina);
		r.put("commentCount", pagina.length());
		r.put("hasMore", hayMas);
		r.put("next", hayMas ? String.valueOf(fin) : "");
		r.put("streamInfo", info);
		return ok(method, r);
	}

	private GSResponse postComment(String method, JSONObject p, Cuenta actual) throws JSONException {
		if (actual == null) {
			return error(method, UNAUTHORIZED, "Unauthorized user");
		}
		String texto = p.optString("commentText", "");
		if (texto.trim().isEmpty()) {
			return error(method, VALIDATION_ERROR, "Empty comment");
		}
		JSONObject padre = null;
		String parentID = p.optString("parentID", "");
		if (!parentID.isEmpty()) {
			padre = comentarios.get(parentID);
			if (padre == null) {
				return error(method, NOT_FOUND, "Parent comment not found");
			}
		}
		long ahora = Math.max(System.currentTimeMillis(), ultimoTimestamp + 1);
		ultimoTimestamp = ahora;
		JSONObject c = new JSONObject();
		String id = UUID.randomUUID().toString().replace("-", "");
		c.put("ID", id);
		c.put("streamId", p.optString("streamID"));
		c.put("categoryId", p.optString("categoryID"));
		c.put("commentText", texto);
		JSONObject sender = new JSONObject();
		sender.put("name", nombre(actual));
		sender.put("photoURL", actual.profile.optString("photoURL", ""));
		sender.put("profileURL", actual.profile.optString("profileURL", ""));
		sender.put("loginProvider", actual.provider);
		c.put("sender", sender);
		c.put("timestamp", ahora);
		c.put("threadTimestamp", padre == null ? ahora : padre.optLong("threadTimestamp"));
		c.put("TotalVotes", 0);
		c.put("flagCount", 0);
		c.put("descendantsCount", 0);
		c.put("status", "published");
		c.put("replies", new JSONArray());
		if (!parentID.isEmpty()) {
			c.put("parentID", parentID);
		}
		comentarios.put(id, c);
		senderPorComentario.put(id, actual.uid);
		if (padre == null) {
			stream(p).add(c);
		} else {
			padre.getJSONArray("replies").put(c);
			for (JSONObject a = padre; a != null; a = comentarios.get(a.optString("parentID", ""))) {
				a.put("descendantsCount", a.optInt("descendantsCount", 0) + 1);
			}
		}
		JSONObject r = new JSONObject();
		r.put("comment", vista(c, actual));
		return ok(method, r);
	}

	private GSResponse vote(String method, JSONObject p, Cuenta actual) throws JSONException {
		if (actual == null) {
			return error(method, UNAUTHORIZED, "Unauthorized user");
		}
		JSONObject c = comentarios.get(p.optString("commentID"));
		if (c == null) {
			return error(method, NOT_FOUND, "Comment not found");
		}
		Set<String> quienes = votos.get(c.getString("ID"));
		if (quienes == null) {
			quienes = new HashSet<>();
			votos.put(c.getString("ID"), quienes);
		}
		// One vote per user and comment: a repeated vote leaves the count as it is.
		if (quienes.add(actual.uid)) {
			c.put("TotalVotes", c.optInt("TotalVotes", 0) + ("neg".equals(p.optString("vote")) ? -1 : 1));
		}
		JSONObject r = new JSONObject();
		r.put("newVotes", c.optInt("TotalVotes", 0));
		return ok(method, r);
	}

	private List<JSONObject> stream(JSONObject p) {
		String llave = p.optString("categoryID", "") + "/" + p.optString("streamID", "");
		List<JSONObject> s = streams.get(llave);
		if (s == null) {
			s = new ArrayList<>();
			streams.put(llave, s);
		}
		return s;
	}

	/** A copy of a comment and its replies as the given user sees them (sender.isSelf). */
	private JSONObject vista(JSONObject c, Cuenta actual) throws JSONException {
		JSONObject v = new JSONObject(c.toString());
		marcarPropios(v, actual);
		return v;
	}

	private void marcarPropios(JSONObject v, Cuenta actual) throws JSONException {
		String uid = senderPorComentario.get(v.optString("ID"));
		v.getJSONObject("sender").put("isSelf", actual != null && actual.uid.equals(uid));
		JSONArray replies = v.optJSONArray("replies");
		for (int i = 0; replies != null && i < replies.length(); i++) {
			marcarPropios(replies.getJSONObject(i), actual);
		}
	}

	private Cuenta nuevaCuenta() {
		Cuenta c = new Cuenta();
		c.uid = UUID.randomUUID().toString().replace("-", "");
		cuentas.put(c.uid, c);
		return c;
	}

	private JSONObject sesionNueva(Cuenta c) throws JSONException {
		String token = UUID.randomUUID().toString();
		uidPorSesion.put(token, c.uid);
		JSONObject r = cuentaInfo(c);
		JSONObject sesion = new JSONObject();
		sesion.put("sessionToken", token);
		r.put("sessionInfo", sesion);
		return r;
	}

	private JSONObject cuentaInfo(Cuenta c) throws JSONException {
		JSONObject r = new JSONObject();
		String ts = String.valueOf(System.currentTimeMillis() / 1000);
		r.put("UID", c.uid);
		r.put("signatureTimestamp", ts);
		// Gigya signs signatureTimestamp + "_" + UID with the site's partner secret. Here the key
		// is a random per-process secret, so a backend that holds the real secret cannot verify
		// this UIDSignature.
		r.put("UIDSignature", firma(ts + "_" + c.uid));
		r.put("loginProvider", c.provider);
		r.put("isRegistered", c.registered);
		r.put("profile", new JSONObject(c.profile.toString()));
		JSONObject data = new JSONObject(c.data.toString());
		data.put("suscripciones", new JSONArray(c.suscripciones.toString()));
		r.put("data", data);
		return r;
	}

	/** HMAC-SHA1 with this process's own random secret, so nothing outside can forge it. */
	private String firma(String base) {
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(secreto, "HmacSHA1"));
			return Base64.encodeToString(mac.doFinal(base.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String nombre(Cuenta c) {
		String nick = c.profile.optString("nickname", "");
		if (!nick.isEmpty()) {
			return nick;
		}
		return (c.profile.optString("firstName", "") + " " + c.profile.optString("lastName", "")).trim();
	}

	private static void mezclar(JSONObject destino, JSONObject origen) throws JSONException {
		Iterator<String> llaves = origen.keys();
		while (llaves.hasNext()) {
			String k = llaves.next();
			destino.put(k, origen.get(k));
		}
	}

	private static GSResponse ok(String method, JSONObject data) {
		return new GSResponse(OK, null, new GSObject(data.toString()));
	}

	private static GSResponse error(String method, int code, String message) {
		return new GSResponse(code, message, null);
	}
}
