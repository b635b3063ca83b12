/*
 * Stand-in for the app's backend, wallet part: the user's cards (GET/PUT my-cards with POST/DELETE
 * commands, handshake, balance check), the custom merchants those commands create, and the cards that
 * orders and claimed gifts put in a wallet. Written from the app's callers (CardsViewModel,
 * SyncCardsService, CommandBox, CardBox, MerchantViewModel) and its Card/Command/SyncCardResponse models.
 * Barcodes and PINs go out encrypted with the user's owner key in the app's own cipher format
 * (SkyCrypto.aesEncrypt: 15-byte random prefix repeated into the IV, AES-CBC/PKCS7, Base64).
 */
package stubserver;

import com.google.gson.*;
import stubserver.MoolaServer.Req;
import stubserver.MoolaServer.Resp;

import javax.crypto.*;
import javax.crypto.spec.*;
import java.nio.charset.*;
import java.util.*;

import static stubserver.MoolaServer.*;

final class Wallet {
    private static final List<String> COMMAND_FIELDS =
            List.of("barcodeNo", "barcodeType", "pinCode", "name", "notes", "dateExpired", "balanceInCents");
    private final MoolaServer server;
    private final Map<Long, Map<Long, JsonObject>> cards = new HashMap<>();           // user -> cardId -> card (plain barcode)
    private final Map<Long, Map<String, JsonObject>> customMerchants = new HashMap<>(); // user -> customMerchantId -> merchant
    private final Map<String, JsonObject> doneCommands = new HashMap<>();             // "user:idempotentKey" -> answer
    private long nextId = 5001, nextImageId = 70001, nextCustomMerchantId = 90001;

    Wallet(MoolaServer server) { this.server = server; }

    private Map<Long, JsonObject> of(long userId) { return cards.computeIfAbsent(userId, k -> new LinkedHashMap<>()); }

    void forget(long userId) { cards.remove(userId); customMerchants.remove(userId); }

    List<JsonObject> customMerchants(long userId) { return new ArrayList<>(customMerchants.getOrDefault(userId, Map.of()).values()); }

    Resp list(Req r) {
        Accounts.User u = r.user();
        List<JsonObject> out = of(u.id).values().stream().sorted(Comparator.comparingLong((JsonObject c) -> -lng(c, "dateCreated")))
                .map(c -> {
                    JsonObject o = c.deepCopy();
                    String plain = str(c, "barcodeNo");
                    put(o, "barcodeNo", encrypt(u.ownerKey, plain));
                    put(o, "pinCode", encrypt(u.ownerKey, str(c, "pinCode")));
                    o.addProperty("displayCardNo", "•••• " + plain.substring(Math.max(0, plain.length() - 4)));
                    return o;
                }).toList();
        return ok(obj("totalCount", out.size(), "cards", arr(out)));
    }

    /** Applies each POST (add or update) and DELETE command once per idempotent key, answering a status per command. */
    Resp sync(Req r) {
        Accounts.User u = r.user();
        if (!r.body.has("commands")) throw fail(400, "ApiValidationErrors", "commands is required.");
        List<JsonObject> answers = new ArrayList<>();
        for (JsonElement e : arrOf(r.body, "commands")) {
            JsonObject cmd = e.getAsJsonObject();
            Long key = lng(cmd, "idempotentKey");
            if (key == null) answers.add(answer(cmd, 0, "IdempotentKeyInvalidError", "idempotentKey.required", null));
            else answers.add(doneCommands.computeIfAbsent(u.id + ":" + key, k -> apply(u, cmd, key)));
        }
        return ok(obj("commands", arr(answers)));
    }

    private JsonObject apply(Accounts.User u, JsonObject cmd, long key) {
        Long cardId = lng(cmd, "cardId");
        String operand = String.valueOf(str(cmd, "operand"));
        if (operand.equals("DELETE")) {
            JsonObject gone = cardId == null ? null : of(u.id).remove(cardId);
            return gone == null ? answer(cmd, key, "CardNotFoundError", "card.notFound", null) : answer(cmd, key, null, null, gone);
        }
        if (!operand.equals("POST")) return answer(cmd, key, "ApiValidationErrors", "operand.invalid", null);
        if (first(cmd, "barcodeNo") == null) return answer(cmd, key, "ApiValidationErrors", "barcodeNo.required", null);
        long id = cardId == null ? now() : cardId;
        JsonObject c = of(u.id).computeIfAbsent(id, k -> obj("id", nextId++, "cardId", id, "dateCreated", lng(cmd, "dateCreated", now())));
        for (String f : COMMAND_FIELDS) if (cmd.has(f)) c.add(f, cmd.get(f));
        c.addProperty("dateUpdated", now());
        for (String side : List.of("front", "back")) {
            String data = str(objOf(cmd, side + "ImgBase64"), "base64RawData");
            if (data != null && !data.isBlank()) {
                try { Base64.getMimeDecoder().decode(data); }
                catch (IllegalArgumentException ex) { return answer(cmd, key, "ApiValidationErrors", side + "Img.invalid", null); }
                long img = nextImageId++;
                c.addProperty(side + "ImgId", img);
                c.addProperty(side + "ImgFilename", "card-" + lng(c, "id") + "-" + side + "-" + img + ".jpg");
                if (side.equals("front")) c.addProperty("frontImgSource", "User");
            } else if (lng(cmd, side + "ImgId") != null) {
                c.add(side + "ImgId", cmd.get(side + "ImgId"));
            }
        }
        JsonObject merchant = objOf(cmd, "merchant");
        if (merchant != null) c.add("merchant", merchantForCard(u.id, merchant));
        return answer(cmd, key, null, null, c);
    }

    /** A known merchant is kept as sent; any other (CUSTOM type or no id) becomes one of the user's custom merchants. */
    private JsonObject merchantForCard(long userId, JsonObject m) {
        Long id = lng(m, "id");
        String customId = first(m, "customMerchantId", "companyName");
        if (id != null && server.catalog.merchantExists(id) && !"CUSTOM".equals(str(m, "type")) || customId == null) return m;
        Map<String, JsonObject> mine = customMerchants.computeIfAbsent(userId, k -> new LinkedHashMap<>());
        JsonObject old = mine.get(customId);
        long merchantId = old == null ? nextCustomMerchantId++ : lng(old, "id");
        mine.put(customId, obj("id", merchantId, "customMerchantId", customId, "userId", userId,
                "companyName", first(m, "companyName") == null ? customId : first(m, "companyName"), "status", "Published",
                "type", "CUSTOM", "countries", str(m, "countries"), "locationSearchTerm", str(m, "locationSearchTerm"),
                "defaultBarcodeType", str(m, "defaultBarcodeType"), "barcodeStatus", "StorageOnly", "onlineOnly", false,
                "hasMarketPlace", false, "dateCreated", old == null ? now() : lng(old, "dateCreated"), "dateUpdated", now()));
        JsonObject out = m.deepCopy();
        out.addProperty("id", merchantId);
        out.addProperty("customMerchantId", customId);
        out.addProperty("type", "CUSTOM");
        return out;
    }

    private static JsonObject answer(JsonObject cmd, long key, String errorCode, String messageCode, JsonObject card) {
        return obj("cardId", lng(cmd, "cardId"), "idempotentKey", key,
                "exception", errorCode == null ? null : obj("errorCode", errorCode, "messageCode", messageCode, "messagesParams", arr(List.of())),
                "status", errorCode == null ? "COMPLETE" : "FAILED",
                "frontImgId", card == null ? null : lng(card, "frontImgId"), "backImgId", card == null ? null : lng(card, "backImgId"));
    }

    /** Seen marks the listed cards (cardIdsSeen) seen; Opened marks one card (cardIdOpened) opened. */
    Resp handshake(Req r) {
        Accounts.User u = r.user();
        String method = String.valueOf(str(r.body, "method"));
        List<JsonElement> ids = new ArrayList<>();
        if (method.equals("Seen")) arrOf(r.body, r.body.has("cardIdsSeen") ? "cardIdsSeen" : "cardIds").forEach(ids::add);
        else if (method.equals("Opened")) ids.add(r.body.has("cardIdOpened") ? r.body.get("cardIdOpened") : r.body.get("singleCardId"));
        else throw fail(400, "ApiValidationErrors", "method must be Seen or Opened.");
        ids.removeIf(e -> e == null || e.isJsonNull());
        if (ids.isEmpty()) throw fail(400, "ApiValidationErrors", "No card ids given.");
        for (JsonElement id : ids) {
            JsonObject c = find(u.id, id.getAsLong());
            if (c == null) continue;
            c.addProperty("handshakeSeen", true);
            if (method.equals("Opened")) c.addProperty("handshakeOpened", true);
        }
        return empty();
    }

    Resp checkBalance(Req r) {
        JsonObject c = find(r.user().id, r.param(0));
        if (c == null) throw fail(404, "CardNotFoundError", "No card " + r.params.get(0) + " in this wallet.");
        Long merchantId = lng(objOf(c, "merchant"), "id");
        JsonObject m = merchantId == null ? null : server.catalog.merchant(merchantId);
        if (m == null || !"MoolaApi".equals(str(objOf(m, "balanceCheck"), "balanceCheckType"))) {
            throw fail(400, "BalanceCheckNotAvailableError", "This merchant does not offer balance checks.");
        }
        return ok(obj("cardId", lng(c, "cardId"), "balanceInCents", lng(c, "balanceInCents", 0)));
    }

    /** Puts a purchased card in a wallet: new barcode and PIN, worth the face value plus any bonus card. */
    void issue(long userId, JsonObject deal, long orderId, long face, long bonus) {
        JsonObject m = server.catalog.merchantOf(deal);
        JsonObject design = arrOf(m, "cardDesigns").isEmpty() ? null : arrOf(m, "cardDesigns").get(0).getAsJsonObject();
        long id = nextId++;
        of(userId).put(id, obj("id", id, "cardId", id, "dateCreated", now(), "dateUpdated", now(),
                "barcodeNo", String.format("6%05d%012d", lng(m, "id"), Math.floorMod(RANDOM.nextLong(), 1_000_000_000_000L)),
                "pinCode", String.format("%04d", RANDOM.nextInt(10000)), "barcodeType", str(m, "defaultBarcodeType"),
                "dealId", lng(deal, "id"), "orderId", orderId, "name", str(m, "companyName"),
                "balanceInCents", face + ("FixedCard".equals(str(deal, "bonusValType")) ? bonus : 0),
                "frontImgId", lng(design, "imageId"), "frontImgFilename", str(design, "imageFilename"), "frontImgSource", "Moola",
                "handshakeSeen", false, "handshakeOpened", false,
                "merchant", obj("id", lng(m, "id"), "companyName", str(m, "companyName"), "customMerchantId", String.valueOf(lng(m, "id")),
                        "type", str(m, "type"), "locationSearchTerm", str(m, "locationSearchTerm"), "countries", str(m, "countries"),
                        "defaultBarcodeType", str(m, "defaultBarcodeType"), "dateCreated", lng(m, "dateCreated"), "dateUpdated", lng(m, "dateUpdated"))));
    }

    private JsonObject find(long userId, long id) {
        JsonObject c = of(userId).get(id);
        return c != null ? c : of(userId).values().stream().filter(x -> lng(x, "id") == id).findFirst().orElse(null);
    }

    /** The app's owner-key cipher (SkyCrypto.aesEncrypt): prefix(15) + AES-CBC/PKCS7 with IV = prefix repeated, Base64. */
    static String encrypt(String ownerKeyBase64, String plain) {
        if (plain == null || plain.isBlank()) return plain;
        try {
            byte[] prefix = new byte[15], iv = new byte[16];
            RANDOM.nextBytes(prefix);
            for (int i = 0; i < iv.length; i++) iv[i] = prefix[i % prefix.length];
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(ownerKeyBase64), "AES"), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), out = new byte[15 + body.length];
            System.arraycopy(prefix, 0, out, 0, 15);
            System.arraycopy(body, 0, out, 15, body.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (Exception e) {
            throw new RuntimeException("owner-key encryption failed", e);
        }
    }
}
