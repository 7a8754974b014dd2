package com.example.dxmarketaide.mode;

import org.json.JSONObject;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Tencent Cloud API 3.0 signature (TC3-HMAC-SHA256) for the OCR request of 拍照导入.
 * <p>
 * The caller fills host, secretId, secretKey and imageBase64, calls {@link #appSign}, then posts
 * {"ImageBase64": getImageBase64()} (built with org.json from its map, by requestPostHeaders'
 * upJson) to https://host/ with the headers X-TC-Timestamp = getTimestamp() and
 * Authorization = getAuthorization() (plus X-TC-Action/Region/Version, which are not signed).
 * <p>
 * Signed headers are content-type and host. The content type signed is the one OkGo's
 * upJson sends ({@link #CONTENT_TYPE}); the hashed payload is the exact body string, made the same
 * way the request makes it (org.json escapes "/" in the Base64 as "\/").
 */
public final class TCloudSign {

    public static final String ALGORITHM = "TC3-HMAC-SHA256";
    /** Content-Type of an OkGo 3 upJson body (HttpParams.MEDIA_TYPE_JSON). */
    public static final String CONTENT_TYPE = "application/json;charset=utf-8";
    private static final String SIGNED_HEADERS = "content-type;host";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private TCloudSign() {
    }

    /**
     * Signs the OCR request described by the bean for the current time; sets timestamp (Unix
     * seconds, as text) and authorization on the bean and returns it.
     */
    public static AuthorizationBean appSign(AuthorizationBean bean) {
        long timestamp = System.currentTimeMillis() / 1000;
        Map<String, Object> body = new HashMap<>();
        body.put("ImageBase64", bean.getImageBase64());
        String payload = new JSONObject(body).toString();
        bean.setTimestamp(String.valueOf(timestamp));
        bean.setAuthorization(sign(bean.getSecretId(), bean.getSecretKey(), bean.getHost(),
                CONTENT_TYPE, payload, timestamp));
        return bean;
    }

    /**
     * The Authorization header value for a POST to https://host/ with the given body.
     */
    static String sign(String secretId, String secretKey, String host, String contentType,
                       String payload, long timestamp) {
        String service = host.contains(".") ? host.substring(0, host.indexOf('.')) : host;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String date = format.format(new Date(timestamp * 1000));

        // 1. canonical request
        String canonicalHeaders = "content-type:" + contentType.trim().toLowerCase(Locale.US) + "\n"
                + "host:" + host.trim().toLowerCase(Locale.US) + "\n";
        String canonicalRequest = "POST\n"
                + "/\n"
                + "\n"
                + canonicalHeaders + "\n"
                + SIGNED_HEADERS + "\n"
                + sha256Hex(payload);

        // 2. string to sign
        String credentialScope = date + "/" + service + "/tc3_request";
        String stringToSign = ALGORITHM + "\n"
                + timestamp + "\n"
                + credentialScope + "\n"
                + sha256Hex(canonicalRequest);

        // 3. signature
        byte[] secretDate = hmac256(("TC3" + secretKey).getBytes(UTF8), date);
        byte[] secretService = hmac256(secretDate, service);
        byte[] secretSigning = hmac256(secretService, "tc3_request");
        String signature = hex(hmac256(secretSigning, stringToSign));

        // 4. Authorization
        return ALGORITHM + " Credential=" + secretId + "/" + credentialScope
                + ", SignedHeaders=" + SIGNED_HEADERS
                + ", Signature=" + signature;
    }

    private static byte[] hmac256(byte[] key, String message) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(message.getBytes(UTF8));
        } catch (Exception e) {
            throw new IllegalStateException("HmacSHA256 unavailable", e);
        }
    }

    private static String sha256Hex(String text) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(UTF8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("SHA-256 unavailable", e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return builder.toString();
    }

    /**
     * In: host, secretId, secretKey, imageBase64. Out (after appSign): timestamp, authorization.
     */
    public static class AuthorizationBean {
        private String host;
        private String secretId;
        private String secretKey;
        private String imageBase64;
        private String timestamp;
        private String authorization;

        public AuthorizationBean() {
        }

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public String getSecretId() {
            return secretId;
        }

        public void setSecretId(String secretId) {
            this.secretId = secretId;
        }

        public String getSecretKey() {
            return secretKey;
        }

        public void setSecretKey(String secretKey) {
            this.secretKey = secretKey;
        }

        public String getImageBase64() {
            return imageBase64;
        }

        public void setImageBase64(String imageBase64) {
            this.imageBase64 = imageBase64;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getAuthorization() {
            return authorization;
        }

        public void setAuthorization(String authorization) {
            this.authorization = authorization;
        }
    }
}
