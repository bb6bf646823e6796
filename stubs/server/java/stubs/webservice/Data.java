/*
 * Stand-in for the app's ASMX web service, which can't be had here: the data behind WebServiceStub,
 * loaded fresh from /webservice/data.json on each start and then changed in memory by the calls,
 * plus the JSON shapes the app's Models read.
 */
package stubs.webservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Keeps the parsed seed as one mutable Gson tree that the lookup and shape methods share. The
 * readers tolerate gaps: s and t turn a null object, a missing key or an empty array into an empty
 * string, so a chain of find calls that misses still yields a row. Lookups scan a table in order,
 * comparing values as strings. Each shape method copies a stored row into the flat,
 * language-suffixed keys the app parses, using put4 and the suffix tables.
 */
class Data {

    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    /**
     * These five suffix tables share an order: index 0 is English, 1 Arabic, then the third and
     * fourth languages. They differ only in the key spelling each reply needs.
     */
    static final String[] LONG = {"english", "arabic", "language3", "language4"};
    static final String[] SHORT = {"en", "ar", "language3", "language4"};
    static final String[] CAP = {"English", "Arabic", "Language3", "Language4"};
    static final String[] CAP_SHORT = {"En", "Ar", "Language3", "Language4"};
    /**
     * English has no suffix here, so put4 with prefix "text" writes "text", "textar",
     * "textlanguage3" and "textlanguage4".
     */
    static final String[] BARE = {"", "ar", "language3", "language4"};

    /**
     * This tree is changed in place by add, by remove and by the constructor's date rewrite.
     */
    private final JsonObject db;
    /** "http://127.0.0.1:port/", the root that image and QR addresses are built on. */
    final String root;

    Data(String root) {
        this.root = root;
        try (Reader r = new InputStreamReader(Data.class.getResourceAsStream("/webservice/data.json"), StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // a number in a date field of the seed counts days from today
        for (String table : new String[]{"subscriptions", "transactions", "promotions"})
            for (JsonObject o : list(table))
                for (String k : new String[]{"startdate", "enddate", "date"})
                    if (o.has(k) && o.getAsJsonPrimitive(k).isNumber())
                        o.addProperty(k, LocalDate.now().plusDays(o.get(k).getAsLong()).toString());
    }

    // ---- access ----

    static String s(JsonObject o, String k) {
        // A JSON null and a missing key both read as "", so callers never check for null.
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The i-th language of a [en, ar, ru, other] name array; a missing one falls back to English. */
    static String t(JsonObject o, String k, int i) {
        JsonArray a = o == null ? null : o.getAsJsonArray(k);
        // An index past the array's end falls back to element 0. For example, a two-name array
        // read at i = 3 gives the English name.
        return a == null || a.size() == 0 ? "" : a.get(i < a.size() ? i : 0).getAsString();
    }

    static void put4(JsonObject o, String prefix, String[] suffixes, JsonObject src, String k) {
        // This always writes four keys. For example, prefix "name" with LONG gives nameenglish,
        // namearabic, namelanguage3 and namelanguage4, all "" when src is null.
        for (int i = 0; i < 4; i++)
            o.addProperty(prefix + suffixes[i], t(src, k, i));
    }

    static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        // A null array gives an empty list, so a missing table or field reads as having no rows.
        if (a != null)
            for (JsonElement e : a)
                l.add(e.getAsJsonObject());
        return l;
    }

    List<JsonObject> list(String table) {
        // The list is new on each call, but its objects are the stored ones, so editing one
        // changes db.
        return objects(db.getAsJsonArray(table));
    }

    JsonObject find(String table, String k, String v) {
        // The first match wins. Values compare as strings, so a numeric id 6 matches "6".
        for (JsonObject o : list(table))
            if (s(o, k).equals(v))
                return o;
        return null;
    }

    void add(String table, JsonObject o) {
        // The new id is one above the largest in the table, for example ids 1, 2 and 5 give 6, and
        // an empty table gives 1.
        o.addProperty("id", list(table).stream().mapToInt(x -> x.get("id").getAsInt()).max().orElse(0) + 1);
        db.getAsJsonArray(table).add(o);
    }

    void remove(String table, JsonObject o) {
        // Gson compares JsonObjects by content, so this removes the first row equal to o.
        db.getAsJsonArray(table).remove(o);
    }

    /** The merchants of a country, by priority then id. */
    List<JsonObject> merchants(String country) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject m : list("merchants"))
            if (s(m, "countryid").equals(country))
                l.add(m);
        // Rows are ordered by ascending priority, and ties go to the lower id.
        l.sort(Comparator.comparingInt((JsonObject m) -> m.get("priority").getAsInt()).thenComparingInt(m -> m.get("id").getAsInt()));
        return l;
    }

    static JsonObject firstDiscount(JsonObject m) {
        List<JsonObject> l = objects(m.getAsJsonArray("discounts"));
        return l.isEmpty() ? null : l.get(0);
    }

    static double discountValue(JsonObject m) {
        JsonObject d = firstDiscount(m);
        return d == null ? 0 : d.get("value").getAsDouble();
    }

    JsonObject branch(JsonObject m, String id) {
        List<JsonObject> l = objects(m.getAsJsonArray("branches"));
        for (JsonObject b : l)
            if (s(b, "id").equals(id))
                return b;
        // An unknown branch id falls back to the first branch, and the result is null only when
        // there are none.
        return l.isEmpty() ? null : l.get(0);
    }

    JsonObject type(String id) {
        for (JsonObject master : list("memberships"))
            for (JsonObject t : objects(master.getAsJsonArray("types")))
                if (s(t, "id").equals(id))
                    return t;
        return null;
    }

    /** The user's latest subscription. */
    JsonObject subscription(String userId) {
        JsonObject last = null;
        // Only table order counts, so the last row listed for the user wins, not the latest by
        // date.
        for (JsonObject o : list("subscriptions"))
            if (s(o, "userid").equals(userId))
                last = o;
        return last;
    }

    static boolean current(JsonObject sub) {
        String today = LocalDate.now().toString();
        // ISO yyyy-MM-dd strings sort like dates, so plain string comparison works. Both ends are
        // inclusive, and the row must also be flagged active.
        return sub != null && sub.get("active").getAsBoolean()
                && s(sub, "startdate").compareTo(today) <= 0 && s(sub, "enddate").compareTo(today) >= 0;
    }

    /** "free" for a price of 0, else the kind of the payment type ("cash"). */
    String payType(JsonObject sub) {
        // A price of exactly 0 means "free" whatever the payment type. Otherwise this returns the
        // type's kind, or "" if the payment type is unknown.
        return type(s(sub, "typeid")).get("price").getAsDouble() == 0 ? "free"
                : s(find("paymenttypes", "id", s(sub, "paymenttypeid")), "kind");
    }

    boolean favourite(String userId, String merchantId) {
        for (JsonObject f : list("favourites"))
            if (s(f, "userid").equals(userId) && s(f, "merchantid").equals(merchantId))
                return true;
        return false;
    }

    // ---- formats ----

    String img(String name) {
        // A name such as "logo" gives root + "images/logo.png". An empty name stays "" rather than
        // becoming a bare folder address.
        return name.isEmpty() ? "" : root + "images/" + name + ".png";
    }

    static String dmy(String iso) {
        // This turns an ISO date into day/month/year with two-digit day and month. Empty stays
        // empty.
        return iso.isEmpty() ? "" : LocalDate.parse(iso).format(DMY);
    }

    static String money(double v) {
        // Locale.ROOT keeps the decimal point a dot, so 2.5 gives "2.500".
        return String.format(Locale.ROOT, "%.3f", v);
    }

    static String amount(JsonObject type) {
        // A price of 10.0 strips to 1E+1, which toPlainString writes as "10", and 7.50 gives
        // "7.5".
        return BigDecimal.valueOf(type.get("price").getAsDouble()).stripTrailingZeros().toPlainString();
    }

    // ---- shapes ----

    /** Models/UserInfo. */
    JsonObject user(JsonObject u) {
        JsonObject o = new JsonObject();
        String id = s(u, "id");
        for (String k : new String[]{"id", "name", "mobile", "email", "birthdate", "gender", "nationalityid", "countryid", "activationcode", "deviceserial"})
            o.addProperty(k, s(u, k));
        JsonObject nationality = find("nationalities", "id", s(u, "nationalityid"));
        o.addProperty("nationalitynameen", t(nationality, "name", 0));
        o.addProperty("nationalitynamear", t(nationality, "name", 1));
        // The boolean flag is sent as "1" or "0", while the state is fixed at "1".
        o.addProperty("activationstate", u.get("activated").getAsBoolean() ? "1" : "0");
        o.addProperty("state", "1");
        o.addProperty("userimg", img(s(u, "userimg")));
        // When there is no subscription, type is null, so the descriptions below hold only the
        // separator text.
        JsonObject sub = subscription(id), type = sub == null ? null : type(s(sub, "typeid"));
        String end = sub == null ? "" : dmy(s(sub, "enddate"));
        o.addProperty("expiredate", end);
        // The query carries the subscription id, which is empty when the user has none.
        o.addProperty("qrpath", root + "qr/" + id + ".png?s=" + s(sub, "id"));
        o.addProperty("qrcodelastlmodifyeddate", sub == null ? "" : dmy(s(sub, "startdate")));
        // The fourth language reuses the English wording.
        String[] till = {" - valid till ", " - صالحة حتى ", " - действует до ", " - valid till "};
        for (int i = 0; i < 4; i++)
            o.addProperty("userdescription" + SHORT[i], t(type, "name", i) + till[i] + end);
        return o;
    }

    /** The text of the user's QR code, as fragments/scanQR splits it. */
    String qrText(JsonObject u) {
        JsonObject sub = subscription(s(u, "id"));
        String[][] kv = {{"Name", s(u, "name")}, {"ID", s(u, "id")}, {"MemberShipType", t(type(s(sub, "typeid")), "name", 0)},
                {"Code", s(u, "code")}, {"EndDate", sub == null ? "" : dmy(s(sub, "enddate"))}};
        StringBuilder b = new StringBuilder();
        for (String[] p : kv)
            b.append(b.length() == 0 ? "" : "&").append(p[0]).append('=').append(p[1].replaceAll("[&=]", ""));
        return b.toString();
    }

    /** Models/Merchant and the merchant of ShopDetailsModelMerchantResponse (one superset). */
    JsonObject merchant(JsonObject m, int rownum, String userId) {
        JsonObject o = new JsonObject(), category = find("categories", "id", s(m, "categoryid")), discount = firstDiscount(m);
        for (String k : new String[]{"id", "categoryid", "countryid", "mobile", "email", "website", "facebook", "instgram",
                "twitter", "youtube", "snapchat", "startdate", "expiredate", "priority"})
            o.addProperty(k, s(m, k));
        // rownum is the caller's position, sent as a string like every other field.
        o.addProperty("rownum", String.valueOf(rownum));
        put4(o, "name", LONG, m, "name");
        put4(o, "categoryname", SHORT, category, "name");
        o.addProperty("categorylogo", img(s(category, "mainimage")));
        o.addProperty("firstdiscountvalue", s(discount, "value"));
        put4(o, "firstdiscountname", SHORT, discount, "name");
        put4(o, "desc", SHORT, m, "desc");
        // This table gives the keys policeen, policear, policeslanguage3 and policeslanguage4.
        put4(o, "police", new String[]{"en", "ar", "slanguage3", "slanguage4"}, m, "policy");
        put4(o, "sharemessage", SHORT, m, "share");
        o.addProperty("logoimage", img(s(m, "logoimage")));
        o.addProperty("profileimg", img(s(m, "profileimg")));
        o.addProperty("state", "1");
        o.addProperty("password", "");
        o.addProperty("isfavourit", favourite(userId, s(m, "id")) ? "1" : "0");
        return o;
    }

    /** Models/Address (one row per branch) and ShopDetailsModelAddressesResponse. */
    JsonObject address(JsonObject m, JsonObject b) {
        // This starts from the merchant shape. The loop below then overwrites id and mobile with
        // the branch's, which is why the merchant id is kept first under merchantid.
        JsonObject o = merchant(m, 0, ""), area = find("areas", "id", s(b, "areaid")),
                city = find("cities", "id", s(area, "cityid")), country = find("countries", "id", s(m, "countryid"));
        o.addProperty("merchantid", s(m, "id"));
        for (String k : new String[]{"id", "lat", "long", "areaid", "mobile"})
            o.addProperty(k, s(b, k));
        o.addProperty("cityid", s(city, "id"));
        // The third and fourth languages also get description keys, read from desc positions 2 and
        // 3.
        o.addProperty("descriptionlanguage3", t(m, "desc", 2));
        o.addProperty("descriptionlanguage4", t(m, "desc", 3));
        put4(o, "fulladdress", SHORT, b, "address");
        put4(o, "text", BARE, b, "name");
        put4(o, "areaname", BARE, area, "name");
        put4(o, "cityname", BARE, city, "name");
        put4(o, "countryname", BARE, country, "name");
        return o;
    }

    /** Models/Category; descen carries the colours "RRGGBB,AARRGGBB". */
    JsonObject category(JsonObject c, String country) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s(c, "id"));
        o.addProperty("parentid", s(c, "parentid"));
        put4(o, "name", LONG, c, "name");
        o.addProperty("mainimage", img(s(c, "mainimage")));
        // The stored colour string is passed through unparsed.
        o.addProperty("descen", s(c, "colors"));
        o.addProperty("descar", "");
        // This counts the country's merchants whose category is this one, rebuilding the merchant
        // list on each call.
        o.addProperty("shopscount", String.valueOf(merchants(country).stream().filter(m -> s(m, "categoryid").equals(s(c, "id"))).count()));
        return o;
    }

    /** Models/Promotion. */
    JsonObject promotion(JsonObject p) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "type", "merchantid", "link", "slider"})
            o.addProperty(k, s(p, k));
        o.addProperty("mainimage", img(s(p, "mainimage")));
        put4(o, "name", LONG, p, "name");
        put4(o, "desc", SHORT, p, "desc");
        o.addProperty("startdate", dmy(s(p, "startdate")));
        o.addProperty("enddate", dmy(s(p, "enddate")));
        o.addProperty("state", "1");
        return o;
    }

    /** A plain entity: id and names, and with flagimage/code/... for a country. */
    JsonObject named(JsonObject e) {
        JsonObject o = new JsonObject();
        // Only keys the row has are copied, so countries, cities and areas can all share this
        // shape.
        for (String k : new String[]{"id", "code", "countrypre", "numberformat", "cityid", "countryid"})
            if (e.has(k))
                o.addProperty(k, s(e, k));
        put4(o, "name", LONG, e, "name");
        if (e.has("flagimage"))
            o.addProperty("flagimage", img(s(e, "flagimage")));
        return o;
    }

    /** One detail of MemberShipTypeByMaster; Price is "amount currency". */
    JsonObject typeDetail(JsonObject type) {
        JsonObject o = new JsonObject(), country = find("countries", "id", s(type, "countryid"));
        o.addProperty("ID", s(type, "id"));
        put4(o, "Name", CAP, type, "name");
        put4(o, "Desc", CAP_SHORT, type, "desc");
        for (int i = 0; i < 4; i++)
            o.addProperty("ConcateName" + CAP_SHORT[i], t(type, "name", i) + " - " + amount(type) + " " + t(country, "currency", i));
        o.addProperty("Price", amount(type) + " " + t(country, "currency", 0));
        o.addProperty("Period", s(type, "period"));
        o.addProperty("VisitPerMonth", s(type, "visitpermonth"));
        return o;
    }

    /** A row of HistoryHeaderResponse. */
    JsonObject history(JsonObject tx) {
        // If any row in this chain is missing, its fields come out as "".
        JsonObject o = new JsonObject(), m = find("merchants", "id", s(tx, "merchantid")), u = find("users", "id", s(tx, "userid")),
                area = find("areas", "id", s(branch(m, s(tx, "addressid")), "areaid")), city = find("cities", "id", s(area, "cityid")),
                country = find("countries", "id", s(tx, "countryid"));
        o.addProperty("logoimage", img(s(m, "logoimage")));
        o.addProperty("shopname", t(m, "name", 0));
        o.addProperty("catgeoryname", t(find("categories", "id", s(m, "categoryid")), "name", 0));
        o.addProperty("mobile", s(u, "mobile"));
        o.addProperty("username", s(u, "name"));
        o.addProperty("date", dmy(s(tx, "date")));
        // date1 keeps the raw ISO date beside the formatted one.
        o.addProperty("date1", s(tx, "date"));
        o.addProperty("amount", money(tx.get("billvalue").getAsDouble()));
        o.addProperty("discountpercent", s(tx, "discountpercent"));
        o.addProperty("discounttotal", money(tx.get("discountvalue").getAsDouble()));
        o.addProperty("adminnotes", "");
        // Only English and Arabic place names are sent here.
        for (int i = 0; i < 2; i++) {
            o.addProperty("countryname" + SHORT[i], t(country, "name", i));
            o.addProperty("cityname" + SHORT[i], t(city, "name", i));
            o.addProperty("areaname" + SHORT[i], t(area, "name", i));
        }
        return o;
    }
}
