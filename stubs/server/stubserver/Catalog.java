/*
 * Stand-in for the app's backend, catalog part: merchants, deals (landing, search, by merchant, count,
 * nearby "curated" stores), settings, the version file, and Google Places nearby search. Written from
 * the app's callers (DealsViewModel, SearchViewModel, OnOpenViewModel, PlacesViewModel, DealsBox) and
 * its models (Deal, Merchant, Categories, Campaigns, MerchantInfoView, SettingsResponse, versionJSON).
 * The catalog itself is data.json; remaining stock is kept here and lowered by orders.
 */
package stubserver;

import com.google.gson.*;
import stubserver.MoolaServer.Req;
import stubserver.MoolaServer.Resp;
import java.io.*;
import java.nio.charset.*;
import java.util.*;
import java.util.stream.*;

import static stubserver.MoolaServer.*;

final class Catalog {
    private static final long HOUR = 3_600_000L;
    private final JsonObject data;
    private final Map<Long, JsonObject> merchants = new LinkedHashMap<>();
    private final Map<Long, JsonObject> deals = new LinkedHashMap<>();
    private final Map<Long, Integer> remaining = new HashMap<>();
    private final Map<String, JsonObject> categories = new LinkedHashMap<>();

    Catalog() {
        InputStream in = Catalog.class.getResourceAsStream("/stubserver/data.json");
        if (in == null) throw new IllegalStateException("stubserver/data.json is not on the class path");
        data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        long start = now();
        for (JsonElement e : arrOf(data, "merchants")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            m.addProperty("dateCreated", start - lng(m, "createdDaysAgo", 0) * 24 * HOUR);
            m.addProperty("dateUpdated", start - lng(m, "updatedHoursAgo", 0) * HOUR);
            merchants.put(lng(m, "id"), m);
        }
        for (JsonElement e : arrOf(data, "deals")) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            d.addProperty("expiredAt", start + lng(d, "expiresInHours", 720) * HOUR);
            deals.put(lng(d, "id"), d);
            remaining.put(lng(d, "id"), (int) lng(d, "quantity", 0));
        }
        for (JsonElement e : arrOf(data, "categories")) categories.put(str(e.getAsJsonObject(), "enumValue"), e.getAsJsonObject());
    }

    // ---------------------------------------------------------------- lookups used by other parts

    long rule(String key) { return lng(objOf(data, "rules"), key, 0); }
    String ruleText(String key) { return str(objOf(data, "rules"), key); }
    JsonObject settingsData() { return objOf(data, "settings"); }
    List<String> supportedCardTypes() { return strings(arrOf(settingsData(), "supportedCreditCardTypes")); }
    boolean merchantExists(long id) { return merchants.containsKey(id); }
    JsonObject merchant(long id) { return merchants.get(id); }
    JsonObject rawDeal(long id) { return deals.get(id); }
    Collection<JsonObject> allDeals() { return deals.values(); }
    JsonObject merchantOf(JsonObject deal) { return merchants.get(lng(deal, "merchantId")); }
    int remaining(long dealId) { return remaining.getOrDefault(dealId, 0); }
    void changeStock(long dealId, int delta) { remaining.merge(dealId, delta, Integer::sum); }

    JsonObject promoCode(String code) {
        for (JsonElement e : arrOf(data, "promoCodes")) {
            if (str(e.getAsJsonObject(), "code").equalsIgnoreCase(code)) return e.getAsJsonObject();
        }
        return null;
    }

    List<String> paymentMethodsFor(String country) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : objOf(settingsData(), "paymentMethodCountries").entrySet()) {
            if (country == null || strings(e.getValue().getAsJsonArray()).contains(country)) out.add(e.getKey());
        }
        return out;
    }

    boolean expired(JsonObject deal) { return lng(deal, "expiredAt") <= now(); }

    /** Listed deals: not expired, in stock, and sold in the country (all countries when none is given). */
    boolean listed(JsonObject deal, String country) {
        if (expired(deal)) return false;
        if (bool(deal, "quantityLimited") && remaining(lng(deal, "id")) <= 0) return false;
        return soldIn(deal, country);
    }

    private boolean soldIn(JsonObject deal, String country) {
        String countries = str(merchantOf(deal), "countries");
        return country == null || country.isBlank()
                || (countries != null && List.of(countries.toUpperCase(Locale.ROOT).split("\\s*,\\s*")).contains(country.toUpperCase(Locale.ROOT)));
    }

    /** The face value of one card: the fixed value, or the chosen value inside the range. */
    long faceValue(JsonObject deal, Long chosen) {
        if (!"Range".equals(str(deal, "faceValType"))) return lng(deal, "faceVal");
        long min = lng(deal, "faceValMin"), max = lng(deal, "faceValMax");
        if (chosen == null || chosen < min || chosen > max) {
            throw fail(400, "InvalidOrderItem", "Choose a value between " + dollars(min) + " and " + dollars(max) + ".")
                    .with("dealId", lng(deal, "id"));
        }
        return chosen;
    }

    /** What the buyer pays for one card (Deal.getTotalPrice): a PercentageOff bonus lowers the price. */
    long pricePerCard(JsonObject deal, long face) {
        return "PercentageOff".equals(str(deal, "bonusValType")) ? Math.round(face * (100 - lng(deal, "bonusVal", 0)) / 100.0) : face;
    }

    /** The value saved on one card: the bonus card's value, or the percentage taken off the price. */
    long bonusPerCard(JsonObject deal, long face) {
        return switch (String.valueOf(str(deal, "bonusValType"))) {
            case "FixedCard" -> lng(deal, "bonusVal", 0);
            case "PercentageOff" -> face - pricePerCard(deal, face);
            default -> 0;
        };
    }

    /** A deal as the app's Deal model reads it, with stock, expiry and merchant counts filled in. */
    JsonObject dealJson(JsonObject d) {
        JsonObject m = merchantOf(d);
        long merchantId = lng(m, "id");
        long active = listedDealsOf(merchantId).size();
        List<JsonObject> cats = new ArrayList<>();
        List<String> groupBy = new ArrayList<>();
        for (String c : strings(arrOf(d, "categories"))) {
            JsonObject cat = categories.get(c);
            if (cat == null) continue;
            cats.add(obj("enumValue", c, "text", str(cat, "text"), "featured", bool(cat, "featured"), "isPromotional", bool(cat, "isPromotional")));
            if (bool(cat, "featured")) groupBy.add(c);
        }
        boolean range = "Range".equals(str(d, "faceValType"));
        long face = range ? lng(d, "faceValMin") : lng(d, "faceVal");
        long id = lng(d, "id");
        return obj("id", id,
                "merchant", obj("id", merchantId, "name", str(m, "companyName"), "logoFilename", str(m, "logoFilename"), "countOfActiveDeals", active),
                "dealImg", str(d, "dealImg"), "featureImg", str(d, "featureImg"), "groupBy", arr(groupBy),
                "faceValType", str(d, "faceValType"),
                "faceVal", range ? null : face, "faceValMin", range ? face : null, "faceValMax", range ? lng(d, "faceValMax") : null,
                "bonusValType", str(d, "bonusValType"), "bonusVal", lng(d, "bonusVal", 0),
                "quantity", remaining(id), "categories", arr(cats), "keywords", arrOf(d, "keywords"),
                "shareURL", "https://giftcards.example/deals/" + id, "expiredAt", lng(d, "expiredAt"),
                "savedAmountInCents", bonusPerCard(d, face), "finePrint", str(d, "finePrint"),
                "quantityLimited", bool(d, "quantityLimited"), "maxPerAccountLimited", bool(d, "maxPerAccountLimited"),
                "maxPerAccount", lng(d, "maxPerAccount"), "numOfDealsInAStack", active);
    }

    // ---------------------------------------------------------------- endpoints

    Resp merchants(Req r, Wallet wallet) {
        if ("true".equalsIgnoreCase(r.q("onlyCustom"))) {
            List<JsonObject> custom = wallet.customMerchants(r.user().id);
            return ok(obj("totalCount", custom.size(), "lastUpdated", now(), "merchants", arr(custom)));
        }
        long since = r.q("timestamp") == null || r.q("timestamp").isBlank() ? 0 : Long.parseLong(r.q("timestamp"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : merchants.values()) if (since <= 0 || lng(m, "dateUpdated") > since) list.add(merchantJson(m));
        return ok(obj("totalCount", list.size(), "lastUpdated", now(), "merchants", arr(list)));
    }

    Resp dealCount(Req r) {
        String country = requireCountry(r);
        List<JsonObject> list = deals.values().stream().filter(d -> listed(d, country)).toList();
        return ok(obj("totalCount", list.size(), "keywords", String.join(",", keywords(list)), "country", country));
    }

    Resp deal(Req r) {
        String country = requireCountry(r);
        JsonObject d = deals.get(r.param(0));
        if (d == null || !soldIn(d, country)) throw fail(404, "InvalidDeal", "This deal is not available.");
        return ok(dealJson(d));
    }

    Resp dealsOfMerchant(Req r) {
        String country = requireCountry(r);
        long id = r.param(0);
        if (!merchants.containsKey(id)) throw fail(404, "MerchantNotFoundError", "No merchant " + id + ".");
        return ok(dealsResponse(deals.values().stream().filter(d -> lng(d, "merchantId") == id && listed(d, country)).toList()));
    }

    Resp deals(Req r) {
        String country = requireCountry(r);
        String keyword = r.q("keyword") == null ? "" : r.q("keyword").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> list = deals.values().stream().filter(d -> listed(d, country) && matches(d, keyword))
                .collect(Collectors.toCollection(ArrayList::new));
        String sortBy = r.q("sortBy");
        if (sortBy != null && !sortBy.isBlank()) {
            String option = arrOf(data, "sortOptions").asList().stream().map(o -> str(o.getAsJsonObject(), "enumValue"))
                    .filter(sortBy::equalsIgnoreCase).findFirst().orElseThrow(() -> fail(400, "ApiValidationErrors", "Unknown sort option " + sortBy + "."));
            list.sort(switch (option) {
                case "MostPopular" -> Comparator.comparingLong((JsonObject d) -> -lng(d, "popularity", 0));
                case "BiggestDeals" -> Comparator.comparingDouble((JsonObject d) -> -savingShare(d));
                case "EndingSoon" -> Comparator.comparingLong((JsonObject d) -> lng(d, "expiredAt"));
                default -> Comparator.comparing((JsonObject d) -> str(merchantOf(d), "companyName").toLowerCase(Locale.ROOT));
            });
        }
        return ok(dealsResponse(list));
    }

    /** Stores of merchants with listed deals within the nearby radius of the posted point, nearest first. */
    Resp curatedDeals(Req r) {
        JsonElement la = get(r.body, "latitude"), lo = get(r.body, "longitude");
        double lat = la == null ? 999 : la.getAsDouble(), lng = lo == null ? 999 : lo.getAsDouble();
        if (Math.abs(lat) > 90 || Math.abs(lng) > 180) throw fail(400, "ApiValidationErrors", "latitude and longitude must be valid coordinates.");
        List<JsonObject> views = storesNear(lat, lng, rule("nearbyRadiusKm"),
                m -> !listedDealsOf(lng(m, "id")).isEmpty())
                .stream().map(s -> obj("id", lng(s.location, "id"), "name", str(s.location, "name"), "merchantId", lng(s.merchant, "id"),
                        "lat", s.location.get("lat"), "lng", s.location.get("lng"), "address", str(s.location, "address"))).toList();
        return ok(obj("merchantStoresInfoViewList", arr(views)));
    }

    Resp settings(Req r) {
        String country = r.q("country") == null ? null : r.q("country").toUpperCase(Locale.ROOT);
        JsonObject s = settingsData();
        // order-status rows are sent without ids: the app stores them in a box whose ids it assigns itself
        return ok(obj("deviceType", r.q("deviceType"), "country", country,
                "gifting", country == null || strings(arrOf(s, "giftingCountries")).contains(country),
                "supportedPaymentMethods", arr(paymentMethodsFor(country)),
                "supportedCreditCardTypes", arrOf(s, "supportedCreditCardTypes"),
                "orderStatusList", arrOf(s, "orderStatusList"),
                "btcCountdownMinutes", lng(s, "btcCountdownMinutes", 30)));
    }

    Resp version(Req r) { return ok(objOf(data, "version")); }

    /** Google Places nearby search, ranked by distance: stores whose merchant name or search term matches the keyword. */
    Resp nearbyPlaces(Req r) {
        String keyword = Objects.requireNonNullElse(r.q("keyword"), "").trim().toLowerCase(Locale.ROOT);
        String[] at = Objects.requireNonNullElse(r.q("location"), "").split("\\s*,\\s*");
        if (keyword.isEmpty() || at.length != 2) {
            return ok(obj("results", new JsonArray(), "status", "INVALID_REQUEST", "error_message", "keyword and location are required"));
        }
        // No query parameter but keyword and location is read, so the radius, type or rankby that
        // Places nearby search takes has no effect here; the cutoff is always the placesRadiusKm
        // rule. Past the first 20 results nothing is returned and no next_page_token is given,
        // whereas the service lets later pages be fetched with that token.
        List<JsonObject> results = storesNear(Double.parseDouble(at[0]), Double.parseDouble(at[1]), rule("placesRadiusKm"), m -> {
            String name = str(m, "companyName").toLowerCase(Locale.ROOT);
            String term = Objects.requireNonNullElse(str(m, "locationSearchTerm"), name).toLowerCase(Locale.ROOT);
            return name.contains(keyword) || term.contains(keyword) || keyword.contains(term);
        }).stream().limit(20).map(s -> obj("geometry", obj("location", obj("lat", s.location.get("lat"), "lng", s.location.get("lng"))),
                "icon", "https://maps.gstatic.com/mapfiles/place_api/icons/v1/png_71/shopping-71.png", "place_id", "stub-place-" + lng(s.location, "id"),
                "name", str(s.merchant, "companyName"), "vicinity", str(s.location, "address"))).toList();
        return ok(obj("html_attributions", new JsonArray(), "results", arr(results), "status", results.isEmpty() ? "ZERO_RESULTS" : "OK"));
    }

    /** Google Places details of a place id that nearbyPlaces gave ("stub-place-<location id>"). */
    Resp placeDetails(Req r) {
        String id = Objects.requireNonNullElse(r.q("placeid"), "");
        for (JsonObject m : merchants.values()) {
            for (JsonElement e : arrOf(m, "locations")) {
                JsonObject l = e.getAsJsonObject();
                if (!id.equals("stub-place-" + lng(l, "id"))) continue;
                return ok(obj("result", obj("place_id", id, "name", str(m, "companyName"), "formatted_address", str(l, "address"),
                        "formatted_phone_number", str(l, "phone"), "website", str(m, "companyWebsite"),
                        "geometry", obj("location", obj("lat", l.get("lat"), "lng", l.get("lng")))), "status", "OK"));
            }
        }
        return ok(obj("status", "NOT_FOUND"));
    }

    private record Store(double km, JsonObject merchant, JsonObject location) {}

    private List<Store> storesNear(double lat, double lng, double radiusKm, java.util.function.Predicate<JsonObject> merchantFilter) {
        List<Store> out = new ArrayList<>();
        for (JsonObject m : merchants.values()) {
            if (!merchantFilter.test(m)) continue;
            for (JsonElement e : arrOf(m, "locations")) {
                JsonObject l = e.getAsJsonObject();
                double km = km(lat, lng, l.get("lat").getAsDouble(), l.get("lng").getAsDouble());
                if (km <= radiusKm) out.add(new Store(km, m, l));
            }
        }
        out.sort(Comparator.comparingDouble(Store::km));
        return out;
    }

    // ---------------------------------------------------------------- helpers

    private static String requireCountry(Req r) {
        String c = r.q("country");
        if (c == null || c.isBlank()) throw fail(400, "ApiValidationErrors", "country is required.");
        return c.toUpperCase(Locale.ROOT);
    }

    /** A keyword names a category (by enum value or text), or matches a merchant name or a deal or merchant keyword. */
    private boolean matches(JsonObject d, String keyword) {
        if (keyword.isEmpty()) return true;
        for (JsonObject cat : categories.values()) {
            if (keyword.equalsIgnoreCase(str(cat, "enumValue")) || keyword.equalsIgnoreCase(str(cat, "text"))) {
                return strings(arrOf(d, "categories")).contains(str(cat, "enumValue"));
            }
        }
        JsonObject m = merchantOf(d);
        if (str(m, "companyName").toLowerCase(Locale.ROOT).contains(keyword)) return true;
        List<String> words = new ArrayList<>(strings(arrOf(d, "keywords")));
        words.addAll(strings(arrOf(m, "keywords")));
        return words.stream().anyMatch(w -> w.toLowerCase(Locale.ROOT).contains(keyword));
    }

    private List<JsonObject> listedDealsOf(long merchantId) {
        return deals.values().stream().filter(d -> lng(d, "merchantId") == merchantId && listed(d, null)).toList();
    }

    private double savingShare(JsonObject d) {
        long face = "Range".equals(str(d, "faceValType")) ? lng(d, "faceValMin") : lng(d, "faceVal");
        return bonusPerCard(d, face) / (double) face;
    }

    private static TreeSet<String> keywords(List<JsonObject> list) {
        TreeSet<String> out = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        for (JsonObject d : list) out.addAll(strings(arrOf(d, "keywords")));
        return out;
    }

    /** DealsApiResponse for a list of deals: categories and campaigns only where they have deals in it. */
    private JsonObject dealsResponse(List<JsonObject> list) {
        List<JsonObject> cats = new ArrayList<>();
        Map<String, JsonObject> byEnum = new HashMap<>();
        for (JsonObject cat : categories.values()) {
            String e = str(cat, "enumValue");
            List<Long> ids = list.stream().filter(d -> strings(arrOf(d, "categories")).contains(e)).map(d -> lng(d, "id")).toList();
            if (ids.isEmpty()) continue;
            // categories and campaigns carry no id: the app keeps them in boxes that assign their own ids
            JsonObject c = obj("enumValue", e, "text", str(cat, "text"), "dealIds", arr(ids),
                    "featured", bool(cat, "featured"), "isPromotional", bool(cat, "isPromotional"));
            cats.add(c);
            byEnum.put(e, c);
        }
        List<JsonObject> campaigns = new ArrayList<>();
        for (JsonElement e : arrOf(data, "campaigns")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject cat = byEnum.get(str(c, "category"));
            if (cat != null) campaigns.add(obj("img", str(c, "img"), "category", cat, "position", lng(c, "position")));
        }
        return obj("totalCount", list.size(), "timeThreshold", lng(data, "timeThreshold"), "quantityThreshold", lng(data, "quantityThreshold"),
                "trademarkFinePrint", str(data, "trademarkFinePrint"), "marketplaceFinePrint", str(data, "marketplaceFinePrint"),
                "campaigns", arr(campaigns), "deals", arr(list.stream().map(this::dealJson).toList()),
                "categories", arr(cats), "keywords", arr(keywords(list)), "sortOptions", arrOf(data, "sortOptions"));
    }

    /** A merchant as the app's Merchant model reads it; categories are counted from its deals. */
    private JsonObject merchantJson(JsonObject m) {
        JsonObject out = m.deepCopy();
        for (String k : List.of("locations", "createdDaysAgo", "updatedHoursAgo")) out.remove(k);
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject d : listedDealsOf(lng(m, "id"))) {
            for (String c : strings(arrOf(d, "categories"))) counts.merge(categories.get(c) == null ? c : str(categories.get(c), "text"), 1, Integer::sum);
        }
        List<JsonObject> cats = new ArrayList<>();
        counts.forEach((name, count) -> cats.add(obj("name", name, "count", count)));
        out.add("categories", arr(cats));
        out.addProperty("searchName", str(m, "companyName").toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", ""));
        if (str(m, "customMerchantId") == null) out.addProperty("customMerchantId", String.valueOf(lng(m, "id")));  // a pre-registered merchant's cards refer to it by its id
        return out;
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
