// Stand-in for the school's web service (V10/APIV10.asmx) and its Uploads folder, which can't be
// had here. It answers each method the app calls from stubs/data/school.json and the request, in
// the shapes the app reads, and serves stubs/data/Uploads by GET. It listens on 127.0.0.1:80
// (http) and :443 (https); the test JVM's hosts file and trust store point the app's host names
// at it. What the app saves (passwords, device ids), the OTPs it sends and the scheme (http or
// https) each method was last called over are kept in one map in the JVM's system properties, so
// every Robolectric sandbox sees the same state.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiStandIn {

    private static final String STATE = "standin.state";
    /** The host name under which TestResults and TestResultsGraph answer online tests. */
    private static final String ONLINE_TESTS_HOST = "api.school.example";

    private final File dataDir;
    private final JSONObject data;

    private ApiStandIn(File dataDir) throws IOException, JSONException {
        this.dataDir = dataDir;
        this.data = new JSONObject(new String(Files.readAllBytes(new File(dataDir, "school.json").toPath()), StandardCharsets.UTF_8));
    }

    /** Starts the stand-in once per JVM; later calls, from any sandbox, find it running. */
    public static void start() throws Exception {
        Properties properties = System.getProperties();
        synchronized (properties) {
            if (properties.get(STATE) != null) {
                return;
            }
            ApiStandIn standIn = new ApiStandIn(new File(System.getProperty("standin.data", "stubs/data")));
            InetAddress loopback = InetAddress.getLoopbackAddress();
            HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
            http.createContext("/", standIn::handle);
            http.setExecutor(Executors.newCachedThreadPool());
            http.start();

            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            char[] password = "changeit".toCharArray();
            try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/tls/server.p12"))) {
                keyStore.load(in, password);
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keys.getKeyManagers(), null, new SecureRandom());
            HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            https.createContext("/", standIn::handle);
            https.setExecutor(Executors.newCachedThreadPool());
            https.start();

            properties.put(STATE, new ConcurrentHashMap<String, String>());
        }
    }

    /** What the service keeps: "password:ID", "device:ID", "otp:MobileNo" and "scheme:Method". */
    @SuppressWarnings("unchecked")
    public static Map<String, String> state() {
        return (Map<String, String>) System.getProperties().get(STATE);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] answer;
        String type = "application/json; charset=utf-8";
        try {
            if (path.startsWith("/Uploads/")) {
                File file = new File(dataDir, path.substring(1)).getCanonicalFile();
                if (!file.getPath().startsWith(new File(dataDir, "Uploads").getCanonicalPath()) || !file.isFile()) {
                    send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8), "text/plain");
                    return;
                }
                answer = Files.readAllBytes(file.toPath());
                type = Files.probeContentType(file.toPath());
            } else if (path.startsWith("/V10/APIV10.asmx/") && "POST".equals(exchange.getRequestMethod())) {
                JSONObject body = new JSONObject(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
                String host = exchange.getRequestHeaders().getFirst("Host");
                host = host == null ? "" : host.replaceFirst(":\\d+$", "");
                state().put("scheme:" + path.substring("/V10/APIV10.asmx/".length()), exchange instanceof HttpsExchange ? "https" : "http");
                answer = answer(path.substring("/V10/APIV10.asmx/".length()), body, host).toString().getBytes(StandardCharsets.UTF_8);
            } else {
                send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8), "text/plain");
                return;
            }
        } catch (Exception e) {
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
            return;
        }
        send(exchange, 200, answer, type == null ? "application/octet-stream" : type);
    }

    private static void send(HttpExchange exchange, int code, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    JSONArray answer(String method, JSONObject body, String host) throws JSONException {
        switch (method) {
            case "BannerLoad":
                return select("banners", "SchoolID", body.optString("SchoolId"), "Image");
            case "NewsSelect":
                return select("news", "SchoolID", body.optString("SchoolID"));
            case "EventSelect":
                return select("events", "SchoolID", body.optString("SchoolID"));
            case "ImagesSelect":
                return select("images", "SchoolID", body.optString("SchoolID"));
            case "TestimonialsSelect":
                return select("testimonials", "SchoolID", body.optString("SchoolID"));
            case "EventVideoSelect":
                return select("eventVideos", "SchoolID", body.optString("SchoolID"));
            case "EventImageSelect":
                return withStatus(rows("eventImages", "SchoolID", body.optString("SchoolID"), "EventId", body.optString("EventID")));
            case "UserLogin":
                return userLogin(body);
            case "StudClassDetails":
                return studClassDetails(body.optString("StudentID"));
            case "SelectStudentParent":
                return selectStudentParent(body);
            case "SetPassword":
                for (String key : new String[]{"Student", "Father", "Mother"}) {
                    if (!body.optString(key).isEmpty()) {
                        state().put("password:" + body.optString(key), body.optString("Password"));
                    }
                }
                return new JSONArray().put(status("1"));
            case "DeviceIDSave":
                state().put("device:" + body.optString("UserID"), body.optString("DeviceID"));
                return new JSONArray().put(status("1"));
            case "SelectChild":
                return selectChild(body);
            case "SelectStudentDetailsCount":
                return studentDetailsCount(body);
            case "Fees":
                return fees(body);
            case "TestResults":
            case "TestResultsGraph":
                return testResults(method, body, ONLINE_TESTS_HOST.equals(host));
            case "Attendance":
                List<JSONObject> attendance = copy(attendance(body.optString("StudentID")), "Date", "isPresent", "Lecture", "Name");
                for (JSONObject row : attendance) {
                    row.put("Status", "False".equals(row.remove("isPresent")) ? "Absent" : "Present");
                }
                return withStatus(attendance);
            case "Assignments":
                return withStatus(rows("assignments", "SchoolID", body.optString("SchoolID"), "StandardID", standardOf(body.optString("StudentID"))));
            case "Announcements":
                return withStatus(rows("announcements", "SchoolID", body.optString("SchoolID")));
            case "AcademicSyllabus":
                return withStatus(rows("syllabus", "SchoolID", body.optString("SchoolID"), "StandardID", standardOf(body.optString("StudentID"))));
            case "TimeTable":
                return withStatus(rows("timetable", "SchoolID", body.optString("SchoolID"), "StandardID", standardOf(body.optString("StudentID"))));
            default:
                return new JSONArray().put(status("Unknown method " + method));
        }
    }

    private static JSONObject status(String result) throws JSONException {
        return new JSONObject().put("Result", result);
    }

    /** The rows, then the status element: "1", or the text the app shows when there are none. */
    private static JSONArray withStatus(List<JSONObject> rows) throws JSONException {
        JSONArray answer = new JSONArray();
        for (JSONObject row : rows) {
            answer.put(row);
        }
        return answer.put(status(rows.isEmpty() ? "No record found" : "1"));
    }

    private JSONArray select(String table, String key, String value, String... fields) throws JSONException {
        List<JSONObject> rows = rows(table, key, value);
        return withStatus(fields.length == 0 ? rows : copy(rows, fields));
    }

    /** The rows of a table whose keys hold the values given in pairs. */
    private List<JSONObject> rows(String table, String... keyValues) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        JSONArray all = data.getJSONArray(table);
        for (int i = 0; i < all.length(); i++) {
            JSONObject row = all.getJSONObject(i);
            boolean match = true;
            for (int k = 0; k < keyValues.length; k += 2) {
                match &= keyValues[k + 1].equals(row.optString(keyValues[k]));
            }
            if (match) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static List<JSONObject> copy(List<JSONObject> rows, String... fields) throws JSONException {
        List<JSONObject> copies = new ArrayList<>();
        for (JSONObject row : rows) {
            JSONObject copy = new JSONObject();
            for (String field : fields) {
                copy.put(field, row.optString(field));
            }
            copies.add(copy);
        }
        return copies;
    }

    private JSONObject school(String schoolId) throws JSONException {
        List<JSONObject> schools = rows("schools", "SchoolID", schoolId);
        return schools.isEmpty() ? new JSONObject() : schools.get(0);
    }

    private JSONObject student(String id) throws JSONException {
        List<JSONObject> students = rows("students", "ID", id);
        return students.isEmpty() ? null : students.get(0);
    }

    private String standardOf(String studentId) throws JSONException {
        JSONObject student = student(studentId);
        return student == null ? "" : student.getString("StandardID");
    }

    private static String password(JSONObject person) {
        String saved = state().get("password:" + person.optString("ID"));
        return saved != null ? saved : person.optString("Password");
    }

    /** The person of a table with this mobile number (and password, if one is given), or null. */
    private JSONObject person(String table, String role, String mobile, String password) throws JSONException {
        for (JSONObject person : rows(table, "MobileNum", mobile)) {
            if ((role == null || role.equals(person.optString("Role")))
                    && (password == null || (!password.isEmpty() && password.equals(password(person))))) {
                return person;
            }
        }
        return null;
    }

    /** One login row: the person's fields under the role's names, or "null" for all when absent. */
    private JSONObject loginRow(JSONObject person, String nameKey, String mobileKey) throws JSONException {
        JSONObject school = person == null ? null : school(person.getString("SchoolID"));
        JSONObject row = new JSONObject();
        row.put("ID", person == null ? "null" : person.getString("ID"));
        row.put(nameKey, person == null ? "null" : person.optString(person.has("StudentName") ? "StudentName" : "Name"));
        row.put(mobileKey, person == null ? "null" : person.getString("MobileNum"));
        row.put("SchoolName", school == null ? "null" : school.optString("SchoolName"));
        row.put("Mobile1", school == null ? "null" : school.optString("Mobile1"));
        row.put("SchoolID", person == null ? "null" : person.getString("SchoolID"));
        return row;
    }

    private JSONArray userLogin(JSONObject body) throws JSONException {
        String mobile = body.optString("MobileNo");
        String password = body.optString("Password");
        JSONObject student = person("students", null, mobile, password);
        JSONObject father = person("parents", "Father", mobile, password);
        JSONObject mother = person("parents", "Mother", mobile, password);
        String institute = body.optString("InstituteID");
        if (student != null && !institute.equals(student.getString("SchoolID"))) student = null;
        if (father != null && !institute.equals(father.getString("SchoolID"))) father = null;
        if (mother != null && !institute.equals(mother.getString("SchoolID"))) mother = null;
        if (student == null && father == null && mother == null) {
            return new JSONArray().put(status("Invalid mobile number or password"));
        }
        for (JSONObject person : new JSONObject[]{student, father, mother}) {
            if (person != null) {
                state().put("device:" + person.getString("ID"), body.optString("DeviceID"));
            }
        }
        return new JSONArray()
                .put(loginRow(student, "StudentName", "MobileNum"))
                .put(loginRow(father, "FatherName", "FatherMobileNum"))
                .put(loginRow(mother, "MotherName", "MotherMobileNum"))
                .put(status("1"));
    }

    private JSONArray studClassDetails(String studentId) throws JSONException {
        JSONObject student = student(studentId);
        if (student == null) {
            return new JSONArray().put(status("Student not found"));
        }
        return withStatus(copy(List.of(student), "AYID", "BoardID", "StandardID"));
    }

    private JSONArray selectStudentParent(JSONObject body) throws JSONException {
        String mobile = body.optString("MobileNo");
        JSONObject[] people = {person("students", null, mobile, null), person("parents", "Father", mobile, null), person("parents", "Mother", mobile, null)};
        JSONArray answer = new JSONArray();
        boolean found = false;
        for (JSONObject person : people) {
            found |= person != null && body.optString("InstituteID").equals(person.getString("SchoolID"));
            JSONObject row = new JSONObject();
            row.put("ID", person == null ? "null" : person.getString("ID"));
            row.put("SchoolID", person == null ? "null" : person.getString("SchoolID"));
            row.put("SchoolName", person == null ? "null" : school(person.getString("SchoolID")).optString("SchoolName"));
            answer.put(row);
        }
        if (!found) {
            return new JSONArray().put(status("Mobile number not registered"));
        }
        String otp = String.format(Locale.US, "%06d", new SecureRandom().nextInt(1000000));
        state().put("otp:" + mobile, otp);
        return answer.put(new JSONObject().put("OTP", otp)).put(status("1"));
    }

    private JSONArray selectChild(JSONObject body) throws JSONException {
        List<JSONObject> children = new ArrayList<>();
        for (JSONObject parent : rows("parents", "MobileNum", body.optString("UserMobile"), "SchoolID", body.optString("InstituteID"))) {
            String parentId = parent.getString("ID");
            JSONArray students = data.getJSONArray("students");
            for (int i = 0; i < students.length(); i++) {
                JSONObject student = students.getJSONObject(i);
                if (parentId.equals(student.optString("FatherID")) || parentId.equals(student.optString("MotherID"))) {
                    JSONObject child = copy(List.of(student), "ID", "StudentName", "SchoolID", "AYID", "BoardID", "StandardID").get(0);
                    JSONObject school = school(student.getString("SchoolID"));
                    children.add(child.put("SchoolName", school.optString("SchoolName")).put("Mobile1", school.optString("Mobile1")));
                }
            }
        }
        return withStatus(children);
    }

    /** The student's fee totals; PaidFees is the sum of the payments of that year. */
    private JSONObject feeTotals(String studentId, String ayId) throws JSONException {
        JSONObject totals = new JSONObject();
        for (JSONObject fee : rows("fees", "StudentID", studentId, "AYID", ayId)) {
            float paid = 0;
            for (JSONObject payment : rows("payments", "StudentID", studentId, "AYID", ayId)) {
                paid += Float.parseFloat(payment.getString("PaidAmount"));
            }
            totals.put("TotalFees", fee.getString("TotalFees")).put("PaidFees", String.valueOf(paid)).put("DiscountAmt", fee.getString("DiscountAmt"));
        }
        return totals;
    }

    private static JSONArray single(List<JSONObject> rows) {
        JSONArray array = new JSONArray();
        for (JSONObject row : rows) {
            array.put(row);
        }
        return array;
    }

    private static JSONArray count(int count) throws JSONException {
        return new JSONArray().put(new JSONObject().put("Count", String.valueOf(count)));
    }

    /** The student's attendance, oldest first. */
    private List<JSONObject> attendance(String studentId) throws JSONException {
        List<JSONObject> rows = rows("attendance", "StudentID", studentId);
        rows.sort((a, b) -> a.optString("Date").compareTo(b.optString("Date")));
        return rows;
    }

    private JSONArray studentDetailsCount(JSONObject body) throws JSONException {
        String studentId = body.optString("StudentID");
        String ayId = body.optString("AYID");
        String schoolId = body.optString("SchoolID");
        String standard = standardOf(studentId);
        JSONObject totals = feeTotals(studentId, ayId);
        return new JSONArray()
                .put(totals.length() == 0 ? new JSONArray() : new JSONArray().put(totals))
                .put(count(tests(studentId, false).size()))
                .put(count(tests(studentId, true).size()))
                .put(single(copy(attendance(studentId), "isPresent")))
                .put(count(rows("announcements", "SchoolID", schoolId).size()))
                .put(count(rows("assignments", "SchoolID", schoolId, "StandardID", standard).size()))
                .put(count(rows("timetable", "SchoolID", schoolId, "StandardID", standard).size()))
                .put(count(rows("syllabus", "SchoolID", schoolId, "StandardID", standard).size()))
                .put(new JSONArray().put(status("1")));
    }

    private JSONArray fees(JSONObject body) throws JSONException {
        String studentId = body.optString("StudentID");
        String ayId = body.optString("AYID");
        JSONObject totals = feeTotals(studentId, ayId);
        return new JSONArray()
                .put(totals.length() == 0 ? new JSONArray() : new JSONArray().put(totals))
                .put(single(copy(rows("payments", "StudentID", studentId, "AYID", ayId), "PaymentNo", "PaidDate", "PaidAmount", "Name")))
                .put(new JSONArray().put(status("1")));
    }

    private List<JSONObject> tests(String studentId, boolean online) throws JSONException {
        return rows("tests", "StudentID", studentId, "Online", online ? "True" : "False");
    }

    private JSONArray testResults(String method, JSONObject body, boolean online) throws JSONException {
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        format.setLenient(false);
        List<JSONObject> inRange = new ArrayList<>();
        try {
            Date from = format.parse(body.optString("FromDate"));
            Date to = format.parse(body.optString("ToDate"));
            for (JSONObject test : tests(body.optString("StudentID"), online)) {
                Date date = format.parse(test.getString("TestDate"));
                if (!date.before(from) && !date.after(to)) {
                    inRange.add(test);
                }
            }
        } catch (ParseException e) {
            return new JSONArray().put(status("Invalid date"));
        }
        if (method.equals("TestResultsGraph")) {
            return withStatus(copy(inRange, "Name", "Marks", "OutofMarks"));
        }
        return withStatus(copy(inRange, "Name", "TestDate", "Marks", "OutofMarks", "ResultMode", "Grade"));
    }
}
