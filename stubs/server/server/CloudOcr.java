// Stand-in for the two cloud OCR services that 拍照导入 calls, which can't be had here: Tencent Cloud
// (https://ocr.tencentcloudapi.com/, actions GeneralBasicOCR / GeneralEfficientOCR, API 3.0 with a
// TC3-HMAC-SHA256 signature) and Aliyun's market API (https://tysbgpu.market.alicloudapi.com/api/predict/ocr_general,
// "APPCODE" authorisation). It reads the posted base64 image with Debian's tesseract (tesseract-ocr) and
// answers in each service's reply shape. stubs/hosts maps both names to 127.0.0.1; it listens with TLS on
// port 443 with the certificate the build makes (target/stubs-tls, see pom.xml), which the test JVM trusts.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves both clouds' OCR requests over HTTPS in this JVM. start opens one TLS server, and serve
 * routes each request by its Host header and path to the Tencent-shaped or Aliyun-shaped handler.
 * Both handlers pass the posted base64 image to read, which runs tesseract on a temporary file;
 * lines turns the line rows of its TSV output into boxes with text, and each handler wraps these
 * in its service's reply. The credentials are drawn at random once per JVM, so a request passes
 * the checks only with the values this class holds.
 */
public final class CloudOcr {

    public static final String TENCENT_HOST = "ocr.tencentcloudapi.com";
    public static final String ALIYUN_HOST = "tysbgpu.market.alicloudapi.com";
    static final String KEYSTORE_PROPERTY = "stubs.tls.keystore";
    static final String KEYSTORE_PASSWORD = "changeit";

    /** The credentials /task/OCRAccount hands the app; the stand-in clouds accept only these. */
    static final String SECRET_ID = "AKID" + random(16);
    static final String SECRET_KEY = random(32);
    static final String APP_CODE = random(32);

    private static HttpsServer https;

    private CloudOcr() {
    }

    /** Starts the TLS server on port 443 once per JVM; a failure is printed and leaves OCR unreachable. */
    static synchronized void start() {
        if (https != null) {
            return;
        }
        try {
            HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(tls()));
            server.createContext("/", CloudOcr::serve);
            server.start();
            https = server;
        } catch (Exception e) {
            System.err.println("[server stand-in] cloud OCR not started: " + e);
        }
    }

    /** TLS with the certificate the build makes (target/stubs-tls), for this and the app server stand-in. */
    static SSLContext tls() throws IOException, GeneralSecurityException {
        String path = System.getProperty(KEYSTORE_PROPERTY);
        if (path == null || !new File(path).isFile()) {
            throw new IOException("no keystore: set -D" + KEYSTORE_PROPERTY + " (the build makes target/stubs-tls/server.p12)");
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            keys.load(in, KEYSTORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, KEYSTORE_PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        return tls;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
        byte[] body = readAll(exchange.getRequestBody());
        int status = 200;
        Object reply;
        if (TENCENT_HOST.equals(host) && "/".equals(exchange.getRequestURI().getPath())) {
            reply = tencent(exchange, body);
        } else if (ALIYUN_HOST.equals(host) && "/api/predict/ocr_general".equals(exchange.getRequestURI().getPath())) {
            if (!("APPCODE " + APP_CODE).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                // the API gateway refuses an unknown AppCode with 401 and no body
                exchange.getResponseHeaders().set("X-Ca-Error-Message", "Invalid AppCode");
                status = 401;
                reply = "";
            } else {
                reply = aliyun(body);
            }
        } else {
            status = 404;
            reply = "";
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    // ---- Tencent Cloud API 3.0 ----

    private static JSONObject tencent(HttpExchange exchange, byte[] body) {
        String action = exchange.getRequestHeaders().getFirst("X-TC-Action");
        String payload = new String(body, StandardCharsets.UTF_8);
        JSONObject response = new JSONObject(true);
        try {
            // Only these two actions are served. Other actions the real OCR service offers, such
            // as GeneralAccurateOCR, get InvalidAction here.
            if (!"GeneralBasicOCR".equals(action) && !"GeneralEfficientOCR".equals(action)) {
                throw new CloudError("InvalidAction", "The action requested " + action + " does not exist.");
            }
            checkSignature(exchange, payload);
            JSONObject params = JSON.parseObject(payload);
            // Only ImageBase64 is read. The real service also accepts ImageUrl, but a request
            // carrying only a URL reaches read with null here, which decodes to zero bytes and
            // fails with ImageDecodeFailed.
            List<Line> lines = read(params == null ? null : params.getString("ImageBase64"));
            if (lines.isEmpty()) {
                throw new CloudError("FailedOperation.ImageNoText", "图片中未检测到文本");
            }
            JSONArray detections = new JSONArray();
            for (Line line : lines) {
                JSONObject d = new JSONObject(true);
                d.put("DetectedText", line.text);
                d.put("Confidence", line.confidence);
                JSONArray polygon = new JSONArray();
                polygon.add(point(line.left, line.top));
                polygon.add(point(line.left + line.width, line.top));
                polygon.add(point(line.left + line.width, line.top + line.height));
                polygon.add(point(line.left, line.top + line.height));
                d.put("Polygon", polygon);
                // Every line is put in paragraph 1, whatever its layout, whereas the real service
                // numbers paragraphs from the image.
                d.put("AdvancedInfo", "{\"Parag\":{\"ParagNo\":1}}");
                d.put("ItemPolygon", rect("X", "Y", "Width", "Height", line));
                detections.add(d);
            }
            response.put("TextDetections", detections);
            // Language and Angel are fixed here, while the real service reports the detected
            // language and rotation angle of the image.
            response.put("Language", "zh");
            response.put("Angel", 0);
            response.put("PdfPageSize", 0);
        } catch (CloudError e) {
            JSONObject error = new JSONObject(true);
            error.put("Code", e.code);
            error.put("Message", e.getMessage());
            response.put("Error", error);
        }
        response.put("RequestId", UUID.randomUUID().toString());
        JSONObject reply = new JSONObject(true);
        reply.put("Response", response);
        return reply;
    }

    /** Checks the TC3-HMAC-SHA256 Authorization header against SECRET_ID / SECRET_KEY. */
    private static void checkSignature(HttpExchange exchange, String payload) throws CloudError {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String timestamp = exchange.getRequestHeaders().getFirst("X-TC-Timestamp");
        if (authorization == null || timestamp == null || !authorization.startsWith("TC3-HMAC-SHA256 ")) {
            throw new CloudError("AuthFailure.SignatureFailure", "The provided credentials could not be validated.");
        }
        long seconds;
        try {
            seconds = Long.parseLong(timestamp);
        } catch (NumberFormatException e) {
            throw new CloudError("AuthFailure.SignatureFailure", "Invalid X-TC-Timestamp.");
        }
        if (Math.abs(System.currentTimeMillis() / 1000 - seconds) > TimeUnit.MINUTES.toSeconds(5)) {
            throw new CloudError("AuthFailure.SignatureExpire", "Signature expired.");
        }
        String credential = field(authorization, "Credential=");
        String signedHeaders = field(authorization, "SignedHeaders=");
        String signature = field(authorization, "Signature=");
        String[] scope = credential.split("/");
        // Only the SecretId and the split of the scope into four parts are checked here. The
        // scope's date and service are compared after the signature is computed.
        if (scope.length != 4 || !SECRET_ID.equals(scope[0])) {
            throw new CloudError("AuthFailure.SecretIdNotFound", "The SecretId is not found.");
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        day.setTimeZone(TimeZone.getTimeZone("UTC"));
        String date = day.format(new Date(seconds * 1000));
        StringBuilder canonicalHeaders = new StringBuilder();
        for (String name : signedHeaders.split(";")) {
            String value = exchange.getRequestHeaders().getFirst(name);
            if ("host".equals(name) && value != null) {
                value = value.replaceAll(":443$", "");
            }
            canonicalHeaders.append(name).append(':').append(value == null ? "" : value.trim().toLowerCase(Locale.US)).append('\n');
        }
        String canonicalRequest = exchange.getRequestMethod() + "\n" + exchange.getRequestURI().getPath() + "\n"
                + (exchange.getRequestURI().getRawQuery() == null ? "" : exchange.getRequestURI().getRawQuery()) + "\n"
                + canonicalHeaders + "\n" + signedHeaders + "\n" + sha256Hex(payload);
        String scopeText = date + "/" + scope[2] + "/tc3_request";
        String toSign = "TC3-HMAC-SHA256\n" + seconds + "\n" + scopeText + "\n" + sha256Hex(canonicalRequest);
        byte[] key = hmac(("TC3" + SECRET_KEY).getBytes(StandardCharsets.UTF_8), date);
        key = hmac(key, scope[2]);
        key = hmac(key, "tc3_request");
        // The signed date must be the UTC day of X-TC-Timestamp, and the service must be ocr; a
        // scope naming any other day or service fails even with a correct HMAC.
        if (!scope[1].equals(date) || !"ocr".equals(scope[2]) || !hex(hmac(key, toSign)).equals(signature)) {
            throw new CloudError("AuthFailure.SignatureFailure", "The provided credentials could not be validated. Please check your signature is correct.");
        }
    }

    // ---- Aliyun market API ----

    private static JSONObject aliyun(byte[] body) {
        JSONObject params = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
        JSONObject reply = new JSONObject(true);
        reply.put("request_id", UUID.randomUUID().toString());
        JSONArray ret = new JSONArray();
        try {
            for (Line line : read(params == null ? null : params.getString("image"))) {
                JSONObject word = new JSONObject(true);
                JSONObject rect = rect("left", "top", "width", "height", line);
                // The angle is fixed at 0 for every rectangle; the real API reports each word
                // box's rotation.
                rect.put("angle", 0);
                word.put("rect", rect);
                word.put("word", line.text);
                ret.add(word);
            }
            reply.put("ret", ret);
            reply.put("success", true);
        } catch (CloudError e) {
            // Any failure in read, including an image that cannot be decoded or one with no text,
            // gives status 200 with success false and an empty ret, not an error code or message.
            reply.put("ret", ret);
            reply.put("success", false);
        }
        return reply;
    }

    // ---- reading the image ----

    private static final class Line {
        String text = "";
        int left, top, width, height;
        float confidence;
    }

    private static final class CloudError extends Exception {
        final String code;

        CloudError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** The text lines tesseract finds in the base64 image, each with its box. */
    private static List<Line> read(String base64) throws CloudError {
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(base64 == null ? "" : base64);
        } catch (IllegalArgumentException e) {
            throw new CloudError("FailedOperation.ImageDecodeFailed", "图片解码失败");
        }
        if (image.length == 0) {
            throw new CloudError("FailedOperation.ImageDecodeFailed", "图片解码失败");
        }
        File file = null;
        try {
            file = File.createTempFile("ocr", ".img");
            Files.write(file.toPath(), image);
            ProcessBuilder tesseract = new ProcessBuilder("tesseract", file.getPath(), "stdout", "--psm", "6", "tsv")
                    .redirectError(ProcessBuilder.Redirect.DISCARD);
            // one thread: tesseract's OpenMP threads crawl on a busy machine (seconds become minutes)
            tesseract.environment().put("OMP_THREAD_LIMIT", "1");
            Process process = tesseract.start();
            String tsv = new String(readAll(process.getInputStream()), StandardCharsets.UTF_8);
            if (!process.waitFor(60, TimeUnit.SECONDS) || process.exitValue() != 0) {
                throw new CloudError("FailedOperation.OcrFailed", "识别失败");
            }
            return lines(tsv);
        } catch (IOException e) {
            throw new CloudError("FailedOperation.OcrFailed", "识别失败: " + e.getMessage());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new CloudError("FailedOperation.OcrFailed", "识别失败");
        } finally {
            if (file != null) {
                file.delete();
            }
        }
    }

    /** Tesseract's TSV: level 4 rows are lines (with their box), level 5 rows their words. */
    private static List<Line> lines(String tsv) {
        List<Line> lines = new ArrayList<>();
        Line line = null;
        float confidence = 0;
        int words = 0;
        for (String row : tsv.split("\n")) {
            String[] f = row.split("\t", -1);
            if (f.length < 12 || !f[0].matches("\\d+")) {
                continue;
            }
            if ("4".equals(f[0])) {
                line = new Line();
                line.left = Integer.parseInt(f[6]);
                line.top = Integer.parseInt(f[7]);
                line.width = Integer.parseInt(f[8]);
                line.height = Integer.parseInt(f[9]);
                lines.add(line);
                confidence = 0;
                words = 0;
            } else if ("5".equals(f[0]) && line != null && !f[11].trim().isEmpty()) {
                line.text = line.text.isEmpty() ? f[11].trim() : line.text + " " + f[11].trim();
                confidence += Float.parseFloat(f[10]);
                line.confidence = Math.round(confidence / ++words);
            }
        }
        lines.removeIf(l -> l.text.isEmpty());
        return lines;
    }

    // ---- helpers ----

    private static JSONObject point(int x, int y) {
        JSONObject p = new JSONObject(true);
        p.put("X", x);
        p.put("Y", y);
        return p;
    }

    private static JSONObject rect(String x, String y, String w, String h, Line line) {
        JSONObject r = new JSONObject(true);
        r.put(x, line.left);
        r.put(y, line.top);
        r.put(w, line.width);
        r.put(h, line.height);
        return r;
    }

    private static String field(String authorization, String name) {
        int start = authorization.indexOf(name);
        if (start < 0) {
            return "";
        }
        start += name.length();
        int end = authorization.indexOf(',', start);
        return authorization.substring(start, end < 0 ? authorization.length() : end).trim();
    }

    private static byte[] hmac(byte[] key, String message) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(message.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sha256Hex(String text) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            out.append(String.format("%02x", b & 0xFF));
        }
        return out.toString();
    }

    private static String random(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        SecureRandom random = new SecureRandom();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < length; i++) {
            out.append(chars.charAt(random.nextInt(chars.length())));
        }
        return out.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            out.write(chunk, 0, n);
        }
        return out.toByteArray();
    }
}
