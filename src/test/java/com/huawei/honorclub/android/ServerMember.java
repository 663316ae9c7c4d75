package com.huawei.honorclub.android;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Another member of the forum, working on the server while the app runs: signs in with a cloud account
 * and sends requests the way any client does (a JSON body and the session token).
 */
final class ServerMember {
    final String jwt;
    final String userId;

    private ServerMember(String jwt, String userId) {
        this.jwt = jwt;
        this.userId = userId;
    }

    /** Signs in as the seeded member with this cloud account ("cloud-1002" is Ben). */
    static ServerMember signIn(String cloudUserId) {
        // The access token is "token-" plus the cloud id, for example "token-cloud-1002".
        JsonObject body = new JsonObject();
        body.addProperty("accessToken", "token-" + cloudUserId);
        body.addProperty("cloudUserId", cloudUserId);
        // Login is the one request sent without a session token.
        JsonObject answer = call(null, "user/login", body);
        return new ServerMember(answer.get("jwt").getAsString(),
                answer.getAsJsonObject("userInfo").get("userId").getAsString());
    }

    /** A request as this member. */
    JsonObject post(String path, JsonObject body) {
        return call(jwt, path, body);
    }

    /** A request with the given session token (null for none); answers the server's envelope. */
    static JsonObject call(String jwt, String path, JsonObject body) {
        try {
            // The path is added after the server's local address, for example "/user/login" on
            // port Host.PORT.
            HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + Host.PORT + "/" + path).openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (jwt != null) {
                // The token goes in the "JWT" header, where the server also finds it on the app's
                // own requests.
                http.setRequestProperty("JWT", jwt);
            }
            // Closing the output stream ends the body before the answer is read.
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            // getInputStream throws on an error status, so a refused HTTP request ends up in the
            // catch below.
            try (InputStream in = http.getInputStream()) {
                in.transferTo(answer);
            }
            return JsonParser.parseString(answer.toString(StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            // Any failure is rethrown unchecked with the path as its message, so the failing
            // request is named in the test output.
            throw new IllegalStateException(path, e);
        }
    }
}
