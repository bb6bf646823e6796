/*
 * Stand-in for the app's ASMX web service, which can't be had here: answers every call of
 * Network/RetrofitInterface (a form POST to .../ASMX_AvenuesServices.asmx/<WS_Name>) the way the app
 * reads it, as a JSON text inside the <string> element of an XML body, worked out from the data in
 * Data. It also serves the images the data names (plain one-colour PNGs), each member's QR code and
 * the bank's payment page of a subscription paid by bank.
 */
package stubs.webservice;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import static stubs.webservice.Data.s;
import static stubs.webservice.Data.t;

public class WebServiceStub {

    static final String PATH = "/ASMX_WebServices/ASMX_AvenuesServices.asmx/";
    /** Rows a page; a test may lower it to see the next page load. */
    public static int PAGE = 20;
    /** Calls (such as "WS_Login") that a test makes answer with a server error, HTTP 500; start() clears it. */
    public static final Set<String> FAILING = ConcurrentHashMap.newKeySet();
    /** Calls that a test makes answer with this body, HTTP 200, in place of their reply; start() clears it. */
    public static final Map<String, String> BODIES = new ConcurrentHashMap<>();

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final HttpServer server;
    private final Data d;

    private WebServiceStub(HttpServer server) {
        this.server = server;
        d = new Data("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    public static WebServiceStub start(int port) {
        FAILING.clear();
        BODIES.clear();
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            WebServiceStub stub = new WebServiceStub(server);
            server.createContext("/", stub::handle);
            server.start();
            return stub;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return d.root + PATH.substring(1);
    }

    /** The rows of one table of the data as the calls have left them. */
    public List<JsonObject> rows(String table) {
        return d.list(table);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).baseUrl());
    }

    private synchronized void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath(), type = "image/png";
        byte[] body;
        int code = 200;
        try {
            if (path.startsWith("/images/")) {
                BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                Graphics g = img.getGraphics();
                g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.85f));
                g.fillRect(0, 0, 64, 64);
                body = png(img);
            } else if (path.startsWith("/qr/") && d.find("users", "id", path.replaceAll("\\D", "")) != null) {
                String text = d.qrText(d.find("users", "id", path.replaceAll("\\D", "")));
                body = png(MatrixToImageWriter.toBufferedImage(new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300,
                        Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"))));
            } else if (path.startsWith("/pay/") && d.find("subscriptions", "id", path.substring(5)) != null) {
                // the bank's payment page: Pay posts the form, which activates the subscription; the page then logs "success"
                boolean paid = x.getRequestMethod().equals("POST");
                if (paid)
                    d.find("subscriptions", "id", path.substring(5)).addProperty("active", true);
                type = "text/html; charset=utf-8";
                body = (paid ? "<script>console.log('success')</script>"
                        : "<form method=\"post\"><button>Pay</button></form><button onclick=\"console.log('fail')\">Cancel</button>")
                        .getBytes(StandardCharsets.UTF_8);
            } else if (FAILING.contains(path.substring(path.lastIndexOf('/') + 1))) {
                type = "text/plain; charset=utf-8";
                code = 500;
                body = "Server error".getBytes(StandardCharsets.UTF_8);
            } else if (BODIES.containsKey(path.substring(path.lastIndexOf('/') + 1))) {
                type = "text/xml; charset=utf-8";
                body = BODIES.get(path.substring(path.lastIndexOf('/') + 1)).getBytes(StandardCharsets.UTF_8);
            } else {
                JsonObject o = path.startsWith(PATH) ? call(path.substring(PATH.length()), form(x)) : null;
                type = "text/xml; charset=utf-8";
                code = o == null ? 404 : 200;
                body = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n<string xmlns=\"http://tempuri.org/\">"
                        + (o == null ? "Unknown method" : gson.toJson(o)).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                        + "</string>").getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            type = "text/plain; charset=utf-8";
            code = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, body.length);
        x.getResponseBody().write(body);
        x.close();
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> form(HttpExchange x) throws IOException {
        String s = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (x.getRequestURI().getRawQuery() != null)
            s += "&" + x.getRequestURI().getRawQuery();
        Map<String, String> q = new HashMap<>();
        for (String kv : s.split("&"))
            if (kv.indexOf('=') > 0)
                q.put(URLDecoder.decode(kv.substring(0, kv.indexOf('=')), StandardCharsets.UTF_8),
                        URLDecoder.decode(kv.substring(kv.indexOf('=') + 1), StandardCharsets.UTF_8));
        return q;
    }

    /** A reply object: Result, then key/value pairs (a String or a JsonElement). */
    private static JsonObject r(String result, Object... kv) {
        JsonObject o = new JsonObject();
        o.addProperty("Result", result);
        for (int i = 0; i < kv.length; i += 2)
            if (kv[i + 1] instanceof JsonElement)
                o.add((String) kv[i], (JsonElement) kv[i + 1]);
            else
                o.addProperty((String) kv[i], String.valueOf(kv[i + 1]));
        return o;
    }

    private static JsonArray array(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    /** True for a missing, empty or -1 filter, which means all. */
    private static boolean all(String v) {
        return v == null || v.isEmpty() || v.equals("-1");
    }

    /** The ids of a comma-separated filter, or null for all. */
    private static Set<String> ids(String v) {
        return all(v) || Arrays.asList(v.split(",")).contains("-1") ? null : new HashSet<>(Arrays.asList(v.replace(" ", "").split(",")));
    }

    private static double number(String v, double dflt) {
        try {
            return Double.parseDouble(v);
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    /** dd/MM/yyyy from dd/MM/yyyy or yyyy-MM-dd; 01/01/1990 when empty or unreadable. */
    private static String birthDate(String v) {
        try {
            return (v.contains("-") ? LocalDate.parse(v) : LocalDate.parse(v, java.time.format.DateTimeFormatter.ofPattern("d/M/yyyy"))).format(Data.DMY);
        } catch (RuntimeException e) {
            return "01/01/1990";
        }
    }

    /** Rows numbered 1..n as rownum, from after lastRow, one page. */
    private JsonArray page(List<JsonObject> merchants, String lastRow, String userId) {
        JsonArray a = new JsonArray();
        int from = (int) number(lastRow, -1);
        for (int i = Math.max(from, 0); i < merchants.size() && a.size() < PAGE; i++)
            a.add(d.merchant(merchants.get(i), i + 1, userId));
        return a;
    }

    private JsonObject call(String ws, Map<String, String> q) {
        String country = q.getOrDefault("CountryID", q.get("Countryid"));
        JsonObject user = d.find("users", "id", q.get("UserID"));
        switch (ws) {
            case "WS_Login":
                return login(q);
            case "WS_UserActivation":
                return activate(user, q.get("ActivationCode"));
            case "WS_PostMemberShipRequest":
                return register(q);
            case "WS_Renew":
                return renew(user, q);
            case "WS_GetUserInfo":
                return r("Sucess", "User", array(user == null ? List.of() : List.of(d.user(user))));
            case "WS_UpdateFullUserInfo":
                if (user == null)
                    return r("Invalid user", "UserInfo", new JsonArray());
                user.addProperty("name", q.get("Name"));
                user.addProperty("birthdate", birthDate(q.get("BirthDate")));
                user.addProperty("gender", q.get("Gender"));
                user.addProperty("nationalityid", q.get("NatinalityID"));
                user.addProperty("email", q.get("Email"));
                if (!all(q.get("CityID")) && !q.get("CityID").equals("0"))
                    user.addProperty("cityid", q.get("CityID"));
                return r("Sucess", "UserInfo", array(List.of(d.user(user))));
            case "WS_UpdateUserPassword":
                if (user == null || !s(user, "password").equals(q.get("OldPassword")))
                    return r("Fail", "Message", "The old password is not correct");
                user.addProperty("password", q.get("NewPassword"));
                return r("Sucess", "Message", "Your password has been changed");
            case "WS_ForgetPassword":
                user = d.find("users", "mobile", q.get("Mobile"));
                if (user == null || !s(user, "email").equalsIgnoreCase(q.get("Email")))
                    return r("Fail", "Message", "The mobile number and the e-mail do not match");
                user.addProperty("password", String.format("%06d", random.nextInt(1000000)));
                return r("Sucess", "Message", "Your new password is " + s(user, "password"));
            case "WS_GetCountry":
                return r("Sucess", "Country", array(d.list("countries").stream()
                        .filter(c -> all(q.get("Countryid")) || s(c, "id").equals(q.get("Countryid"))).map(d::named).collect(Collectors.toList())));
            case "WS_GetNationality":
                return r("Sucess", "Nationality", array(d.list("nationalities").stream()
                        .sorted(Comparator.comparing(n -> t(n, "name", 0))).map(d::named).collect(Collectors.toList())));
            case "WS_GetPaymentTypeByCountry":
                return r("Sucess", "PaymentType", array(d.list("paymenttypes").stream().map(d::named).collect(Collectors.toList())));
            case "WS_GetCityByCountry":
                JsonArray cities = new JsonArray();
                for (JsonObject c : d.list("cities"))
                    if (s(c, "countryid").equals(country)) {
                        JsonObject o = d.named(c);
                        o.addProperty("id", c.get("id").getAsInt());
                        o.addProperty("countryid", c.get("countryid").getAsInt());
                        cities.add(o);
                    }
                return r("Sucess", "City", cities);
            case "WS_GetArea":
                JsonArray areas = new JsonArray();
                for (JsonObject a : d.list("areas")) {
                    JsonObject city = d.find("cities", "id", s(a, "cityid")), o = d.named(a);
                    if (s(city, "countryid").equals(country)) {
                        o.addProperty("citynameen", t(city, "name", 0));
                        areas.add(o);
                    }
                }
                return r("Sucess", "Area", areas);
            case "WS_GetMemberShipTypeMasterByCountry":
            case "WS_GetMemberShipTypeMasterByCountryForRenew":
                return memberships(country);
            case "WS_GetMemberShipTypeByMaster":
                JsonArray types = new JsonArray();
                JsonObject master = d.find("memberships", "id", q.get("Masterid"));
                for (JsonObject type : Data.objects(master == null ? null : master.getAsJsonArray("types"))) {
                    JsonObject o = d.named(type);
                    Data.put4(o, "desc", Data.SHORT, type, "desc");
                    for (String k : new String[]{"price", "period", "visitpermonth"})
                        o.addProperty(k, s(type, k));
                    o.addProperty("startdate", LocalDate.now().format(Data.DMY));
                    o.addProperty("enddate", LocalDate.now().plusMonths(type.get("period").getAsInt()).format(Data.DMY));
                    o.addProperty("state", "1");
                    types.add(o);
                }
                return r("Sucess", "MembershipType", types);
            case "WS_GetAppSetting":
                JsonObject row = d.find("settings", "countryid", country), o = new JsonObject();
                if (row == null)
                    row = d.find("settings", "countryid", "0");
                row.entrySet().stream().filter(e -> e.getValue().isJsonPrimitive()).forEach(e -> o.add(e.getKey(), e.getValue()));
                o.addProperty("pk_id", s(row, "id"));
                o.addProperty("logo", d.img(s(row, "logo")));
                for (String k : new String[]{"appname", "description", "aboutus", "termcondition", "sharemessage", "invitemessage"})
                    Data.put4(o, k, Data.SHORT, row, k);
                return r("Sucess", "Setting", array(List.of(o)));
            case "WS_GetPromotionHomeByCountry":
                String today = LocalDate.now().toString();
                return r("Sucess", "Promotion", array(d.list("promotions").stream()
                        .filter(p -> s(p, "countryid").equals(country) && (all(q.get("PromotionID")) || s(p, "id").equals(q.get("PromotionID")))
                                && s(p, "startdate").compareTo(today) <= 0 && s(p, "enddate").compareTo(today) >= 0)
                        .map(d::promotion).collect(Collectors.toList())));
            case "WS_GetCategoryByCountry":
                return r("Sucess", "Category", array(d.list("categories").stream()
                        .filter(c -> all(q.get("Categoryid")) || s(c, "id").equals(q.get("Categoryid")))
                        .map(c -> d.category(c, country)).collect(Collectors.toList())));
            case "WS_GetCategoryWithMerchantList":
                return home(country);
            case "WS_SearchPagging":
                return search(q, country);
            case "WS_GetMerchantByCategoryPaging":
            case "WS_GetMerchantPickForYou":
            case "WS_GetMerchantRecentlyJoin":
                List<JsonObject> merchants = d.merchants(country).stream()
                        .filter(m -> (all(q.get("CategoryID")) || s(m, "categoryid").equals(q.get("CategoryID")))
                                && (all(q.get("MerchantID")) || s(m, "id").equals(q.get("MerchantID")))
                                && (!ws.endsWith("PickForYou") || m.has("ispick")))
                        .collect(Collectors.toList());
                if (ws.endsWith("RecentlyJoin"))
                    merchants.sort(Comparator.comparing((JsonObject m) -> LocalDate.parse(s(m, "startdate"), Data.DMY)).reversed());
                return r("Sucess", "Merchant", page(merchants, q.get("LastRow"), "-1"));
            case "WS_GetMerchantDeatilsByUserByCountry":
                return details(q.get("MerchantID"), q.get("UserID"), country);
            case "WS_InsertUserFavourit":
                for (JsonObject f : d.list("favourites"))
                    if (s(f, "userid").equals(q.get("UserID")) && s(f, "merchantid").equals(q.get("MerchantID")))
                        d.remove("favourites", f);
                if ("true".equalsIgnoreCase(q.get("State")) && user != null) {
                    JsonObject f = new JsonObject();
                    f.addProperty("userid", q.get("UserID"));
                    f.addProperty("merchantid", q.get("MerchantID"));
                    d.add("favourites", f);
                }
                return r("Sucess");
            case "WS_GetMyFavouritListByCountry":
                return r("Sucess", "Merchant", page(d.merchants(country).stream()
                        .filter(m -> d.favourite(q.get("UserID"), s(m, "id"))).collect(Collectors.toList()), q.get("LastRowID"), q.get("UserID")));
            case "WS_GetMerchantAddressByCatgeoyr":
            case "WS_GetMerchantAddress":
                JsonArray addresses = new JsonArray();
                String keyword = q.getOrDefault("Keyword", "").trim().toLowerCase();
                for (JsonObject m : d.merchants(country))
                    if ((all(q.get("CategoryID")) || s(m, "categoryid").equals(q.get("CategoryID")))
                            && (all(q.get("MerchantID")) || s(m, "id").equals(q.get("MerchantID"))) && words(m).contains(keyword))
                        for (JsonObject b : Data.objects(m.getAsJsonArray("branches")))
                            if (all(q.get("AddressID")) || s(b, "id").equals(q.get("AddressID")))
                                addresses.add(d.address(m, b));
                return r("Sucess", "Address", addresses);
            case "WS_MerchantLogin":
                return merchantLogin(q);
            case "WS_PostMerchantTransaction":
                return transaction(d.find("merchants", "id", q.get("MerchantID")), user, q);
            case "WS_PostMerchantTransactionWithMrchantCode":
                return transaction(d.list("merchants").stream()
                        .filter(m -> s(m, "code").equalsIgnoreCase(q.get("MerchantCode"))).findFirst().orElse(null), user, q);
            case "WS_GetUserTotalDiscountByCountry":
            case "WS_GetUserTotalDiscountAmountByCountry":
                return totals(ws.contains("Amount"), q.get("UserID"), country);
            case "WS_GetUserHistoryByCountry":
                return r("Sucess", "History", array(d.list("transactions").stream()
                        .filter(tx -> s(tx, "userid").equals(q.get("UserID")) && s(tx, "countryid").equals(country))
                        .sorted(Comparator.comparing((JsonObject tx) -> s(tx, "date")).thenComparingInt(tx -> tx.get("id").getAsInt()).reversed())
                        .map(d::history).collect(Collectors.toList())));
            case "WS_AddTokenByCountry":
                for (JsonObject token : d.list("tokens"))
                    if (s(token, "tokenid").equals(q.get("tokenid")))
                        d.remove("tokens", token);
                d.add("tokens", store(q));
                return r("Sucess");
            case "WS_UpdateDeviceNoticationState":
                JsonObject token = d.find("tokens", "tokenid", q.get("Token"));
                if (token == null) {
                    token = new JsonObject();
                    token.addProperty("tokenid", q.get("Token"));
                    d.add("tokens", token);
                }
                token.addProperty("notificationstate", q.get("State"));
                return r("Sucess");
            case "WS_PostContactUsRequest":
                d.add("contacts", store(q));
                return r("Sucess");
            case "WS_PostMerchantRequest":
                d.add("merchantrequests", store(q));
                return r("Sucess");
            default:
                return null;
        }
    }

    /** The fields of a request as a row, with today's date. */
    private static JsonObject store(Map<String, String> q) {
        JsonObject o = new JsonObject();
        q.forEach((k, v) -> {
            if (!k.startsWith("WebService_"))
                o.addProperty(k, v);
        });
        o.addProperty("date", LocalDate.now().toString());
        return o;
    }

    private JsonObject login(Map<String, String> q) {
        JsonObject u = d.find("users", "mobile", q.get("Mobile"));
        if (u == null)
            u = d.find("users", "email", q.get("Mobile"));
        JsonArray info = new JsonArray();
        String result = "Fail";
        JsonObject sub = null;
        if (u != null && s(u, "password").equals(q.get("Password"))) {
            u.addProperty("deviceserial", q.get("DeviceSerial"));
            sub = d.subscription(s(u, "id"));
            info.add(d.user(u));
            result = !u.get("activated").getAsBoolean() ? "Activate" : Data.current(sub) ? "Sucess" : "Renew";
        } else
            u = null;
        JsonObject type = d.type(s(sub, "typeid")), pay = d.find("paymenttypes", "id", s(sub, "paymenttypeid"));
        return r(result, "UserInfo", info, "CountryID", s(u, "countryid"), "UserID", s(u, "id"), "SubId", s(sub, "typeid"),
                "PayId", s(sub, "paymenttypeid"), "PkId", s(sub, "id"), "SubNameEn", t(type, "name", 0), "SubNameAr", t(type, "name", 1),
                "PayNameEn", t(pay, "name", 0), "PayNameAr", t(pay, "name", 1));
    }

    private JsonObject activate(JsonObject u, String code) {
        if (u == null || !s(u, "activationcode").equals(code))
            return r("Fail", "Message", u == null ? "Invalid user" : "The activation code is not correct",
                    "PayType", "", "Url", "", "UserID", s(u, "id"), "UserInfo", new JsonArray());
        u.addProperty("activated", true);
        JsonObject sub = d.subscription(s(u, "id"));
        String url = payUrl(sub);
        return r("Sucess", "Message", "Your account is activated", "PayType", d.payType(sub), "Url", url,
                "UserID", s(u, "id"), "UserInfo", array(List.of(d.user(u))));
    }

    private JsonObject register(Map<String, String> q) {
        JsonObject u = d.find("users", "mobile", q.get("Mobile")), type = d.type(q.get("MemberShipTypeID"));
        if (u != null && u.get("activated").getAsBoolean())
            return r("This mobile number is already registered", "UserInfo", new JsonArray());
        if (type == null || d.find("paymenttypes", "id", q.get("PaymentTypeID")) == null)
            return r("Please choose a membership and a payment type", "UserInfo", new JsonArray());
        if (u == null) {
            u = new JsonObject();
            for (String[] k : new String[][]{{"name", "Name"}, {"mobile", "Mobile"}, {"email", "Email"}, {"password", "password"},
                    {"gender", "Gender"}, {"nationalityid", "NationalityID"}, {"countryid", "CountryID"}, {"cityid", "CityID"}})
                u.addProperty(k[0], q.get(k[1]));
            u.addProperty("birthdate", birthDate(q.get("BirthDate")));
            u.addProperty("activationcode", "0000");
            u.addProperty("activated", false);
            u.addProperty("userimg", "");
            d.add("users", u);
            u.addProperty("code", String.format("ISS%04d", u.get("id").getAsInt()));
            subscribe(s(u, "id"), type, q.get("PaymentTypeID"), LocalDate.now());
        }
        return r("Activate", "UserInfo", array(List.of(d.user(u))));
    }

    private JsonObject subscribe(String userId, JsonObject type, String payment, LocalDate start) {
        JsonObject sub = new JsonObject();
        sub.addProperty("userid", userId);
        sub.addProperty("typeid", s(type, "id"));
        sub.addProperty("paymenttypeid", payment);
        sub.addProperty("startdate", start.toString());
        sub.addProperty("enddate", start.plusMonths(type.get("period").getAsInt()).minusDays(1).toString());
        sub.addProperty("active", false);
        d.add("subscriptions", sub);
        return sub;
    }

    private JsonObject renew(JsonObject u, Map<String, String> q) {
        JsonObject old = d.find("subscriptions", "id", q.get("Key")), type = d.type(q.get("SubscriptionTypeID"));
        if (u == null || old == null || !s(old, "userid").equals(s(u, "id")) || type == null
                || d.find("paymenttypes", "id", q.get("PayemntTypeID")) == null)
            return r("Fail", "Message", "This membership can not be renewed", "PayType", "", "Url", "", "UserID", s(u, "id"));
        // A paid term is extended from its end; one that is not active (never paid) or has ended starts today.
        LocalDate after = LocalDate.parse(s(old, "enddate")).plusDays(1);
        JsonObject sub = subscribe(s(u, "id"), type, q.get("PayemntTypeID"),
                old.get("active").getAsBoolean() && after.isAfter(LocalDate.now()) ? after : LocalDate.now());
        String url = payUrl(sub);
        return r("Sucess", "Message", "Your membership is renewed till " + Data.dmy(s(sub, "enddate")), "PayType", d.payType(sub),
                "Url", url, "UserID", s(u, "id"));
    }

    /** Activates the subscription, or for a bank payment leaves it to the bank's payment page, whose address it gives. */
    private String payUrl(JsonObject sub) {
        boolean bank = d.payType(sub).equals("bank");
        sub.addProperty("active", !bank);
        return bank ? d.root + "pay/" + s(sub, "id") : "";
    }

    private JsonObject memberships(String country) {
        JsonArray masters = new JsonArray();
        for (JsonObject master : d.list("memberships")) {
            JsonArray details = new JsonArray();
            for (JsonObject type : Data.objects(master.getAsJsonArray("types")))
                if (s(type, "countryid").equals(country))
                    details.add(d.typeDetail(type));
            if (details.size() > 0) {
                JsonObject o = new JsonObject();
                o.addProperty("ID", s(master, "id"));
                Data.put4(o, "Name", Data.CAP, master, "name");
                o.add("detials", details);
                masters.add(o);
            }
        }
        return r("Sucess", "MembershipType", masters);
    }

    /** Each category that has merchants in the country, with its first ten merchants. */
    private JsonObject home(String country) {
        JsonArray categories = new JsonArray();
        for (JsonObject c : d.list("categories")) {
            JsonArray shops = new JsonArray();
            for (JsonObject m : d.merchants(country))
                if (s(m, "categoryid").equals(s(c, "id")) && shops.size() < 10) {
                    JsonObject o = new JsonObject(), discount = Data.firstDiscount(m);
                    o.addProperty("ID", m.get("id").getAsInt());
                    Data.put4(o, "Name", Data.CAP, m, "name");
                    o.addProperty("LogoImage", d.img(s(m, "logoimage")));
                    Data.put4(o, "FirstDiscountName", Data.CAP_SHORT, discount, "name");
                    o.addProperty("FirstDiscountValue", s(discount, "value"));
                    shops.add(o);
                }
            if (shops.size() > 0) {
                JsonObject o = new JsonObject();
                o.addProperty("ID", c.get("id").getAsInt());
                Data.put4(o, "Name", Data.CAP, c, "name");
                o.addProperty("MainImage", d.img(s(c, "mainimage")));
                o.addProperty("categoryColor", "#" + s(c, "colors").split(",")[0]);
                o.addProperty("backgroundColor", "#" + s(c, "colors").split(",")[1]);
                o.add("Shops", shops);
                categories.add(o);
            }
        }
        return r("Sucess", "Category", categories);
    }

    /** The names of a merchant and of its category, lower case, for keyword matching. */
    private String words(JsonObject m) {
        return (m.get("name") + " " + d.find("categories", "id", s(m, "categoryid")).get("name")).toLowerCase();
    }

    private JsonObject search(Map<String, String> q, String country) {
        String keyword = q.getOrDefault("KeyWord", "").trim().toLowerCase();
        Set<String> categories = ids(q.get("Category")), areas = ids(q.get("Area"));
        double from = number(q.get("DiscountFrom"), 0), to = number(q.get("DiscountTo"), 100);
        Predicate<JsonObject> inAreas = m -> areas == null
                || Data.objects(m.getAsJsonArray("branches")).stream().anyMatch(b -> areas.contains(s(b, "areaid")));
        return r("Sucess", "Merchant", page(d.merchants(country).stream()
                .filter(m -> words(m).contains(keyword) && (categories == null || categories.contains(s(m, "categoryid"))) && inAreas.test(m)
                        && Data.discountValue(m) >= from && Data.discountValue(m) <= to)
                .collect(Collectors.toList()), q.get("LastRow"), "-1"));
    }

    /** ShopDetailsModelResponse; an unknown merchant gets no MerchantSimilar, which the app reads as "not found". */
    private JsonObject details(String merchantId, String userId, String country) {
        JsonObject m = d.find("merchants", "id", merchantId);
        if (m == null || !s(m, "countryid").equals(country))
            return r("Fail", "Merchant", new JsonArray());
        JsonArray photos = new JsonArray(), addresses = new JsonArray(), discounts = new JsonArray(), similar = new JsonArray();
        for (JsonElement name : m.getAsJsonArray("photos")) {
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(photos.size() + 1));
            o.addProperty("merchantid", merchantId);
            o.addProperty("imgpath", d.img(name.getAsString()));
            photos.add(o);
        }
        for (JsonObject b : Data.objects(m.getAsJsonArray("branches")))
            addresses.add(d.address(m, b));
        for (JsonObject discount : Data.objects(m.getAsJsonArray("discounts"))) {
            JsonObject o = new JsonObject();
            o.addProperty("id", s(discount, "id"));
            Data.put4(o, "name", Data.SHORT, discount, "name");
            Data.put4(o, "desc", Data.SHORT, discount, "desc");
            o.addProperty("value", s(discount, "value"));
            o.addProperty("countryid", country);
            o.addProperty("country", t(d.find("countries", "id", country), "name", 0));
            discounts.add(o);
        }
        for (JsonObject other : d.merchants(country))
            if (s(other, "categoryid").equals(s(m, "categoryid")) && other != m)
                similar.add(d.merchant(other, similar.size() + 1, userId));
        return r("Sucess", "Merchant", array(List.of(d.merchant(m, 1, userId))), "MerchantPhotos", photos, "Address", addresses,
                "Discount", discounts, "MerchantSimilar", similar);
    }

    /** MerchantInfo.id is the merchant id; the app sends it back as MerchantID of WS_PostMerchantTransaction. */
    private JsonObject merchantLogin(Map<String, String> q) {
        JsonObject mu = d.find("merchantusers", "mobile", q.get("Mobile"));
        if (mu == null || !s(mu, "password").equals(q.get("Password")))
            return r("Invalid mobile number or password", "MerchantInfo", new JsonArray());
        JsonObject m = d.find("merchants", "id", s(mu, "merchantid")), o = new JsonObject();
        o.addProperty("id", s(m, "id"));
        for (String k : new String[]{"name", "mobile", "email"})
            o.addProperty(k, s(mu, k));
        o.addProperty("userimg", d.img(s(mu, "userimg")));
        o.addProperty("state", "1");
        Data.put4(o, "branchname", Data.SHORT, d.branch(m, s(mu, "addressid")), "name");
        Data.put4(o, "offertext", Data.SHORT, Data.firstDiscount(m), "name");
        return r("Sucess", "MerchantInfo", array(List.of(o)));
    }

    /** Stores a transaction of a member at a merchant, in the merchant's country. */
    private JsonObject transaction(JsonObject m, JsonObject u, Map<String, String> q) {
        if (m == null)
            return r("Fail", "MessageEn", "Unknown merchant", "MessageAr", "تاجر غير معروف");
        if (u == null || !u.get("activated").getAsBoolean() || !Data.current(d.subscription(s(u, "id"))))
            return r("Fail", "MessageEn", "This membership is not valid", "MessageAr", "هذه العضوية غير صالحة");
        double bill = number(q.get("BillValue"), 0), discount = number(q.get("DiscountValue"), 0);
        JsonObject tx = new JsonObject(), country = d.find("countries", "id", s(m, "countryid"));
        tx.addProperty("userid", s(u, "id"));
        tx.addProperty("merchantid", s(m, "id"));
        tx.addProperty("addressid", s(d.branch(m, ""), "id"));
        tx.addProperty("countryid", s(m, "countryid"));
        tx.addProperty("billvalue", bill);
        tx.addProperty("discountvalue", discount);
        tx.addProperty("discountpercent", bill > 0 ? Math.round(discount * 100 / bill) : Math.round(Data.discountValue(m)));
        tx.addProperty("notes", q.get("Notes"));
        tx.addProperty("date", LocalDate.now().toString());
        d.add("transactions", tx);
        return r("Sucess", "MessageEn", "Saved: " + Data.money(discount) + " " + t(country, "currency", 0) + " discount at " + t(m, "name", 0),
                "MessageAr", "تم الحفظ: خصم " + Data.money(discount) + " " + t(country, "currency", 1) + " لدى " + t(m, "name", 1));
    }

    /** The user's saving in the country, as a figure or (amount) as a sentence; "" when nothing is saved. */
    private JsonObject totals(boolean sentence, String userId, String country) {
        double sum = d.list("transactions").stream().filter(tx -> s(tx, "userid").equals(userId) && s(tx, "countryid").equals(country))
                .mapToDouble(tx -> tx.get("discountvalue").getAsDouble()).sum();
        JsonObject c = d.find("countries", "id", country), o = new JsonObject();
        String en = Data.money(sum) + " " + t(c, "currency", 0), ar = Data.money(sum) + " " + t(c, "currency", 1);
        o.addProperty("discounttotal", sum == 0 ? "" : sentence ? "You have saved " + en + " with iSaveSmart" : en);
        o.addProperty("discounttotalar", sum == 0 ? "" : sentence ? "لقد وفرت " + ar + " مع iSaveSmart" : ar);
        return r("Sucess", "History", array(List.of(o)));
    }
}
