/*
 * Stand-in for the app's backend, orders part: placing orders (totals from each deal's price and bonus,
 * promo codes, stock and per-account limits), order history (pageable, by id, processing, summary),
 * Bitcoin invoices, payment-card verification (hidden mini-authorization amount, or phone), scarcity
 * rules, and gifts (claim by token and code, claim by buyer, change and send). Written from the app's
 * callers (OrderViewModel, OrderHistoryViewModel, PaymentCardVerificationViewModel, InvoiceViewModel,
 * PromoCodeViewModel, DealsViewModel, MainActivity, AutoLockActivity, OrderDetailsFragment) and models.
 *
 * Orders move on when their owner reads them, one step per read, so a polling client sees progress:
 * Authorized -> Fulfilling -> Delivered (cards go to the wallet, or the gift is created and sent).
 * A card payment at or over the verification threshold waits OnHold until the card is verified.
 */
package stubserver;

import com.google.gson.*;
import stubserver.MoolaServer.Req;
import stubserver.MoolaServer.Resp;
import java.util.*;

import static stubserver.MoolaServer.*;

final class Orders {
    private static final class Item {
        final long id, dealId, face, price, bonus;
        final int quantity;
        JsonObject recipient;
        Item(long id, long dealId, int quantity, long face, long price, long bonus, JsonObject recipient) {
            this.id = id; this.dealId = dealId; this.quantity = quantity; this.face = face; this.price = price; this.bonus = bonus;
            this.recipient = recipient;
        }
    }

    private static final class Order {
        long id, userId, total, saved, created, updated;
        String status, paymentMethodType, giftToken, claimCode;
        JsonObject buyer, paymentMethod, giftInfo, invoice;
        boolean verificationRequired;
        int hiddenAmount, claimAttempts;
        final List<Item> items = new ArrayList<>();
        boolean gift() { return giftInfo != null; }
        String giftStatus() { return str(giftInfo, "status"); }
        String recipientEmail() { return String.valueOf(str(objOf(giftInfo, "recipient"), "email")).toLowerCase(Locale.ROOT); }
    }

    private static final Set<String> IN_PROGRESS = Set.of("Open", "Authorized", "Fulfilling", "OnHold");
    private final MoolaServer server;
    private final Catalog catalog;
    private final Map<Long, Order> orders = new LinkedHashMap<>();
    private final Map<String, Integer> purchased = new HashMap<>();  // "user:deal" -> quantity bought
    private final Map<String, Integer> promoUses = new HashMap<>();  // "user:CODE" -> uses
    private long nextOrderId = 100001, nextItemId = 1;

    Orders(MoolaServer server) { this.server = server; this.catalog = server.catalog; }

    // ---------------------------------------------------------------- placing an order

    Resp place(Req r) {
        Accounts.User u = r.user();
        JsonObject b = r.body, buyer = objOf(b, "buyer");
        if (arrOf(b, "items").isEmpty()) throw fail(400, "InvalidOrder", "An order needs at least one item.");
        String pmType = first(b, "paymentMethodType", "paymentMethod");
        if (first(buyer, "email") == null && !"BTC".equals(pmType)) throw fail(400, "ApiValidationErrors", "The buyer's email is required.");
        if (!catalog.paymentMethodsFor(null).contains(pmType)) throw fail(400, "InvalidOrder", "Payment method " + pmType + " is not supported.");
        Order o = new Order();
        Map<Long, Integer> wanted = new HashMap<>();
        for (JsonElement e : arrOf(b, "items")) {
            JsonObject in = e.getAsJsonObject();
            JsonObject deal = lng(in, "dealId") == null ? null : catalog.rawDeal(lng(in, "dealId"));
            if (deal == null) throw fail(400, "InvalidDeal", "This deal does not exist.");
            long dealId = lng(deal, "id"), max = lng(deal, "maxPerAccount", 0);
            int qty = (int) lng(in, "quantity", 0), total = wanted.merge(dealId, qty, Integer::sum);
            int bought = purchased.getOrDefault(u.id + ":" + dealId, 0), left = catalog.remaining(dealId);
            if (catalog.expired(deal)) throw fail(400, "InactiveDeal", "This deal has ended.").with("dealId", dealId);
            if (qty < 1) throw fail(400, "InvalidOrderItem", "Quantity must be at least 1.").with("dealId", dealId);
            if (pmType.equals("BTC") && bool(catalog.merchantOf(deal), "bitcoinNotAllowed")) {
                throw fail(400, "InvalidOrder", str(catalog.merchantOf(deal), "companyName") + " does not accept Bitcoin.");
            }
            if (bool(deal, "quantityLimited") && left < total) {
                throw fail(400, "DealsQuantityNotEnough", "Not enough cards left for this deal.").with("dealId", dealId)
                        .with("quantityRequested", total).with("quantityAvailable", left);
            }
            if (bool(deal, "maxPerAccountLimited") && bought + total > max) {
                throw fail(400, "DealPurchaseLimitReached", "You can buy " + max + " of this deal per account and have bought " + bought + ".")
                        .with("dealId", dealId).with("maxPerAccount", max).with("quantityAlreadyPurchased", bought).with("quantityRequested", total);
            }
            long face = catalog.faceValue(deal, lng(in, "valueInCents"));
            Item it = new Item(nextItemId++, dealId, qty, face, catalog.pricePerCard(deal, face), catalog.bonusPerCard(deal, face),
                    objOf(in, "recipient"));
            o.items.add(it);
            o.total += it.price * qty;
            o.saved += it.bonus * qty;
        }
        String code = first(b, "promoCode");
        if (code != null) {
            long discount = promoDiscount(u, code, o.total, o.items.get(0).dealId);
            o.total -= discount;
            o.saved += discount;
        }
        long limit = catalog.rule("weeklyPurchaseLimitInCents"), week = now() - 7 * 24 * 3_600_000L;
        long spent = mine(u.id).stream().filter(x -> x.created > week && !x.status.startsWith("Failed") && !x.status.equals("OnHoldRejected"))
                .mapToLong(x -> x.total).sum();
        if (spent + o.total > limit) throw fail(400, "WeeklyPurchaseLimitExceededError", "This order would pass your weekly limit of " + dollars(limit) + ".");
        JsonObject giftInfo = objOf(b, "giftInfo");
        if (bool(b, "isGift") || giftInfo != null) {
            JsonObject recipient = o.items.get(0).recipient;
            if (first(recipient, "email") == null) throw fail(400, "InvalidOrderItem", "A gift needs the recipient's email.");
            o.giftInfo = obj("recipient", recipient, "buyerNickname", str(giftInfo, "buyerNickname"),
                    "message", str(giftInfo, "message"), "dateDelivery", lng(giftInfo, "dateDelivery"), "claimByBuyer", false);
        }
        o.paymentMethodType = pmType;
        o.status = "Authorized";
        if (pmType.equals("CreditCard")) {
            String token = first(b, "paymentMethodToken", "stripePaymentMethodId");
            JsonObject card = server.accounts.chargeableCard(u, token);
            if (card == null && token == null) throw fail(400, "FailedToChargeUser", "Add a card before paying by card.");
            o.verificationRequired = o.total >= catalog.rule("verificationThresholdInCents");
            o.hiddenAmount = 50 + RANDOM.nextInt(150);
            o.status = o.verificationRequired ? "OnHold" : "Authorized";
            o.paymentMethod = obj("paymentMethodType", "CreditCard", "status", o.verificationRequired ? "VerificationRequired" : "VerificationNotApplicable",
                    "creditCardType", card == null ? "UNKNOWN" : str(card, "creditCardType"), "cardLastFourDigits", str(card, "cardLastFourDigits"),
                    "miniAuthStatus", "None", "miniAuthAttempted", 0, "miniAuthMaxAttemptsAllowed", catalog.rule("miniAuthMaxAttempts"),
                    "phoneVerificationStatus", "None");
        } else if (pmType.equals("BTC")) {
            o.status = "Open";
            o.invoice = newInvoice(o.total);
        } else {
            o.paymentMethod = obj("paymentMethodType", pmType, "status", "VerificationNotApplicable", "miniAuthAttempted", 0, "miniAuthMaxAttemptsAllowed", 0);
        }
        if (code != null) promoUses.merge(u.id + ":" + code.toUpperCase(Locale.ROOT), 1, Integer::sum);
        o.id = nextOrderId++;
        o.userId = u.id;
        stock(o, -1);
        o.created = o.updated = now();
        o.buyer = u.buyer = buyer;
        orders.put(o.id, o);
        return ok(json(o));
    }

    // ---------------------------------------------------------------- history

    Resp byId(Req r) { return ok(json(advance(owned(r, r.param(0))))); }

    /** A page of the user's orders, newest first, or with targetId only the orders asked for. */
    Resp pageable(Req r) {
        List<Order> mine = mine(r.user().id), page;
        Set<Long> targets = new HashSet<>();
        for (String t : r.qs("targetId")) for (String id : t.split(",")) if (!id.isBlank()) targets.add(Long.parseLong(id.trim()));
        if (targets.isEmpty()) {
            int p = Math.max(0, Integer.parseInt(Objects.requireNonNullElse(r.q("page"), "0")));
            int size = Math.min(100, Math.max(1, Integer.parseInt(Objects.requireNonNullElse(r.q("size"), "20"))));
            page = mine.stream().skip((long) p * size).limit(size).toList();
        } else {
            page = mine.stream().filter(o -> targets.contains(o.id)).toList();
        }
        List<JsonObject> out = page.stream().map(o -> json(advance(o))).toList();
        return ok(obj("totalCount", targets.isEmpty() ? mine.size() : page.size(), "totalAmountSavedInCents", saved(mine), "orders", arr(out)));
    }

    Resp processing(Req r) {
        List<Order> mine = mine(r.user().id);
        List<JsonObject> out = mine.stream().filter(o -> IN_PROGRESS.contains(o.status) && IN_PROGRESS.contains(advance(o).status))
                .map(this::json).toList();
        return ok(obj("totalCount", out.size(), "totalAmountSavedInCents", saved(mine), "orders", arr(out)));
    }

    Resp summary(Req r) {
        List<Order> mine = mine(r.user().id);
        long spent = mine.stream().filter(o -> o.status.equals("Delivered")).mapToLong(o -> o.total).sum();
        return ok(obj("totalCount", mine.size(), "totalAmountSavedInCents", saved(mine), "totalMoneySpentInCents", spent));
    }

    Resp invoice(Req r) {
        Order o = advance(owned(r, r.param(0)));
        if (o.invoice == null) throw fail(404, "InvoiceNotFoundError", "Order " + o.id + " is not paid with Bitcoin.");
        return ok(o.invoice);
    }

    // ---------------------------------------------------------------- card verification

    /** Starts a mini-authorization (a small hidden charge, "mailed" as a statement) or a phone verification. */
    Resp startVerification(Req r) {
        Order o = owned(r, r.param(0));
        JsonObject pm = o.paymentMethod;
        if (!o.verificationRequired || !o.status.equals("OnHold")) throw fail(400, "InvalidVerificationRequestError", "This order does not need verification.");
        String type = String.valueOf(str(r.body, "type"));
        if (type.equals("MiniAuthorization")) {
            if ("InProgress".equals(str(pm, "miniAuthStatus"))) throw fail(409, "VerificationInProgressError", "A verification is already in progress.");
            if (catalog.ruleText("declinedCardLastFour").equals(str(pm, "cardLastFourDigits"))) {
                throw fail(402, "FailedMiniAuthRequestError", "The card declined the verification charge.");
            }
            pm.addProperty("miniAuthStatus", "InProgress");
            pm.addProperty("miniAuthDateCreated", now());
            server.mail(str(o.buyer, "email"), "Card statement: verification charge", "orderId", o.id, "amountInCents", o.hiddenAmount);
        } else if (type.equals("PhoneVerification")) {
            if (first(o.buyer, "phoneNumber") == null) throw fail(400, "InvalidVerificationRequestError", "The order has no phone number.");
            pm.addProperty("phoneVerificationStatus", "InProgress");
            pm.addProperty("phoneVerificationDateCreated", now());
            server.mail(str(o.buyer, "phoneNumber"), "Verification call scheduled", "orderId", o.id);
        } else {
            throw fail(400, "ApiValidationErrors", "type must be MiniAuthorization or PhoneVerification.");
        }
        o.updated = now();
        return ok(pm);
    }

    /** Checks the amount read on the statement against the hidden charge, counting wrong attempts up to the maximum. */
    Resp verify(Req r) {
        Order o = owned(r, r.param(0));
        JsonObject pm = o.paymentMethod;
        if (!"InProgress".equals(str(pm, "miniAuthStatus"))) throw fail(400, "InvalidVerificationRequestError", "Start the verification first.");
        Long amount = lng(r.body, "amountInCents");
        if (amount == null) throw fail(400, "ApiValidationErrors", "amountInCents is required.");
        o.updated = now();
        if (amount == o.hiddenAmount) {
            pm.addProperty("miniAuthStatus", "Verified");
            pm.addProperty("status", "Verified");
            o.status = "Authorized";
            return ok(pm);
        }
        long attempts = lng(pm, "miniAuthAttempted", 0) + 1, max = lng(pm, "miniAuthMaxAttemptsAllowed", 3);
        pm.addProperty("miniAuthAttempted", attempts);
        if (attempts < max) throw fail(400, "VerificationAmountNotMatchError", "That amount does not match; " + (max - attempts) + " attempts left.");
        pm.addProperty("miniAuthStatus", "FailedVerification");
        pm.addProperty("status", "FailedToVerify");
        o.status = "OnHoldRejected";
        stock(o, +1);
        throw fail(400, "VerificationAttemptsExceededError", "Too many wrong amounts; the order is cancelled.");
    }

    // ---------------------------------------------------------------- promo codes and scarcity

    Resp applyPromoCode(Req r) {
        JsonObject deal = lng(r.body, "dealId") == null ? null : catalog.rawDeal(lng(r.body, "dealId"));
        if (deal == null) throw fail(400, "InvalidDeal", "This deal does not exist.");
        String code = first(r.body, "code");
        if (code == null) throw fail(400, "PromoCodeInvalidError", "Enter a promo code.");
        long cart = catalog.pricePerCard(deal, catalog.faceValue(deal, lng(r.body, "valueInCents"))) * Math.max(1, lng(r.body, "dealQty", 1));
        promoDiscount(r.user(), code, cart, lng(deal, "id"));
        JsonObject p = catalog.promoCode(code);
        return ok(obj("termsAndConditions", str(p, "termsAndConditions"), "minCartSizeInCents", lng(p, "minCartSizeInCents"),
                "maxCartSizeInCents", lng(p, "maxCartSizeInCents"), "discountType", str(p, "discountType"), "discountTypeValue", lng(p, "discountTypeValue")));
    }

    /** The discount a code gives on a cart (DollarValueOff in cents, PercentageOff in 1/100 %), or the error the app shows. */
    private long promoDiscount(Accounts.User u, String code, long cart, long dealId) {
        JsonObject p = catalog.promoCode(code);
        if (p == null) throw fail(404, "PromoCodeInvalidError", "The promo code " + code + " is not valid.");
        if (promoUses.getOrDefault(u.id + ":" + code.toUpperCase(Locale.ROOT), 0) >= lng(p, "maxUsesPerAccount", 1)) {
            throw fail(400, "MaxUsageQuantityLimitReachedError", "You have already used " + code.toUpperCase(Locale.ROOT) + ".");
        }
        long min = lng(p, "minCartSizeInCents", 0), max = lng(p, "maxCartSizeInCents", Long.MAX_VALUE), value = lng(p, "discountTypeValue", 0);
        List<String> deals = strings(arrOf(p, "dealIds"));
        String why = !deals.isEmpty() && !deals.contains(String.valueOf(dealId)) ? "This code does not apply to this deal."
                : cart < min || cart > max ? "This code applies to orders from " + dollars(min) + " to " + dollars(max) + "." : null;
        if (why != null) {
            throw fail(400, "UnableToApplyPromoCodeError", why).with("termsAndConditions", str(p, "termsAndConditions"))
                    .with("minCartSizeInCents", min).with("maxCartSizeInCents", max)
                    .with("discountType", str(p, "discountType")).with("discountTypeValue", value);
        }
        return "PercentageOff".equals(str(p, "discountType")) ? Math.round(cart * value / 10000.0) : Math.min(value, cart);
    }

    /** For each asked deal with a limit: how many this account may still buy (stock and per-account cap). */
    Resp scarcityRules(Req r) {
        List<JsonObject> rules = new ArrayList<>();
        for (String s : r.qs("dealId")) {
            for (String id : s.split(",")) {
                JsonObject deal = id.isBlank() ? null : catalog.rawDeal(Long.parseLong(id.trim()));
                Integer left = deal == null ? null : leftFor(r.user(), deal);
                if (left != null) rules.add(obj("dealId", lng(deal, "id"), "maxQuantityAvailable", left,
                        "maxQuantityAvailableMessage", String.format(catalog.ruleText("scarcityMessage"), left)));
            }
        }
        return ok(obj("totalCount", rules.size(), "rules", arr(rules)));
    }

    private Integer leftFor(Accounts.User u, JsonObject deal) {
        long id = lng(deal, "id");
        Integer left = bool(deal, "quantityLimited") ? Math.max(0, catalog.remaining(id)) : null;
        if (!bool(deal, "maxPerAccountLimited")) return left;
        int mine = (int) Math.max(0, lng(deal, "maxPerAccount", 0) - purchased.getOrDefault(u.id + ":" + id, 0));
        return left == null ? mine : Math.min(left, mine);
    }

    /** MyProfilePage.dealRemaining: the per-account allowance left on capped deals. */
    List<JsonObject> dealRemaining(Accounts.User u) {
        return catalog.allDeals().stream().filter(d -> bool(d, "maxPerAccountLimited"))
                .map(d -> obj("dealId", lng(d, "id"), "remaining", leftFor(u, d))).toList();
    }

    // ---------------------------------------------------------------- gifts

    /** With a token: that gift, if sent and unclaimed. Without: the unclaimed gifts sent to the user's emails. */
    Resp gifts(Req r) {
        String token = r.q("token");
        List<JsonObject> claims = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.giftToken == null || !"Opened".equals(sendIfDue(o).giftStatus())) continue;
            if (token != null ? token.equals(o.giftToken) : r.user().emails().contains(o.recipientEmail())) claims.add(claimJson(o));
        }
        if (token != null && claims.isEmpty()) throw fail(404, "GiftClaimNotFoundError", "This gift link is no longer valid.");
        return ok(obj("totalCount", claims.size(), "giftClaims", arr(claims)));
    }

    /** ClaimByBuyer takes the gift back into the buyer's wallet; ClaimByRecipient needs the claim code unless sent to the user's email. */
    Resp claimGift(Req r) {
        Accounts.User u = r.user();
        if ("ClaimByBuyer".equals(str(r.body, "operation"))) {
            Order o = lng(r.body, "orderId") == null ? null : orders.get(lng(r.body, "orderId"));
            if (o == null || o.userId != u.id || !o.gift() || o.giftInfo.has("dateClaimed")) {
                throw fail(404, "GiftClaimNotFoundError", "There is no unclaimed gift on this order.");
            }
            if (!o.status.equals("Delivered")) throw fail(409, "ApiValidationErrors", "The order has not been delivered yet.");
            return claim(o, u, true);
        }
        String token = first(r.body, "token");
        Order o = orders.values().stream().filter(x -> token != null && token.equals(x.giftToken)).findFirst().orElse(null);
        if (o == null || !"Opened".equals(sendIfDue(o).giftStatus())) throw fail(404, "GiftClaimNotFoundError", "This gift can't be found.");
        if (!u.emails().contains(o.recipientEmail())) {
            String code = first(r.body, "claimCode", "code");
            if (code == null) throw fail(400, "ClaimCodeRequiredError", "Enter the claim code that came with the gift.");
            if (!code.equals(o.claimCode)) {
                if (++o.claimAttempts >= catalog.rule("giftClaimMaxAttempts")) o.giftInfo.addProperty("status", "Locked");
                throw fail(404, "GiftClaimNotFoundError", "That claim code does not match this gift.");
            }
        }
        return claim(o, u, false);
    }

    /** ChangeGiftRequest: new recipient, nickname, message or delivery date; a gift already sent goes out again with a new link. */
    Resp changeGift(Req r) {
        Order o = owned(r, r.param(0));
        if (!o.gift()) throw fail(400, "InvalidOrder", "Order " + o.id + " is not a gift.");
        if (o.giftInfo.has("dateClaimed")) throw fail(409, "GiftAlreadyClaimedError", "This gift has already been claimed.");
        JsonObject recipient = objOf(r.body, "recipient");
        if (recipient != null) {
            if (!String.valueOf(first(recipient, "email")).contains("@")) throw fail(400, "ApiValidationErrors", "The recipient's email is not valid.");
            for (Item it : o.items) it.recipient = recipient;
        }
        for (String k : List.of("recipient", "buyerNickname", "message", "dateDelivery")) if (r.body.has(k)) o.giftInfo.add(k, r.body.get(k));
        if (o.giftToken != null) {
            o.giftInfo.addProperty("claimResent", true);
            createGift(o);
        }
        o.updated = now();
        return ok(json(o));
    }

    private Resp claim(Order o, Accounts.User claimer, boolean byBuyer) {
        issueCards(o, claimer.id);
        o.giftInfo.addProperty("status", "Claimed");
        o.giftInfo.addProperty("claimByBuyer", byBuyer);
        o.giftInfo.addProperty("dateClaimed", now());
        o.giftToken = null;
        o.updated = now();
        return empty();
    }

    /** A new link and claim code; the gift is sent now, or scheduled for its delivery date. */
    private void createGift(Order o) {
        o.giftToken = randomHex(16);
        o.claimCode = String.format("%06d", RANDOM.nextInt(1_000_000));
        o.claimAttempts = 0;
        o.giftInfo.addProperty("status", "Scheduled");
        o.giftInfo.addProperty("dateScheduled", lng(o.giftInfo, "dateDelivery", now()));
        o.giftInfo.remove("dateSent");
        sendIfDue(o);
    }

    private Order sendIfDue(Order o) {
        if (!"Scheduled".equals(o.giftStatus()) || lng(o.giftInfo, "dateScheduled", 0) > now()) return o;
        o.giftInfo.addProperty("status", "Opened");
        o.giftInfo.addProperty("dateSent", now());
        o.giftInfo.addProperty("claimOpenedForSevenDays", true);
        server.mail(o.recipientEmail(), "You received a gift card", "token", o.giftToken, "claimCode", o.claimCode, "orderId", o.id);
        return o;
    }

    private JsonObject claimJson(Order o) {
        JsonObject deal = catalog.rawDeal(o.items.get(0).dealId), m = catalog.merchantOf(deal);
        return obj("token", o.giftToken,
                "buyer", obj("nickname", Objects.requireNonNullElse(first(o.giftInfo, "buyerNickname"), str(o.buyer, "firstName")),
                        "firstName", str(o.buyer, "firstName"), "lastName", str(o.buyer, "lastName")),
                "message", str(o.giftInfo, "message"), "cardImage", str(deal, "dealImg"),
                "merchant", obj("id", lng(m, "id"), "name", str(m, "companyName"), "logoFilename", str(m, "logoFilename")),
                "dateReceived", lng(o.giftInfo, "dateSent"));
    }

    // ---------------------------------------------------------------- order life cycle

    /** One step forward for an order its owner is looking at; also expires unpaid invoices and sends due gifts. */
    private Order advance(Order o) {
        String before = o.status;
        if (o.invoice != null && "New".equals(str(o.invoice, "status")) && lng(o.invoice, "dateExpired") <= now()) {
            o.invoice.addProperty("status", "Expired");
            o.invoice.addProperty("displayPaymentStatusType", "ExpiredNotPaid");
            o.status = "FailedToAuthorize";
            stock(o, +1);
        } else if (o.status.equals("OnHold") && "InProgress".equals(str(o.paymentMethod, "phoneVerificationStatus"))) {
            // the verification call has taken place
            o.paymentMethod.addProperty("phoneVerificationStatus", "Verified");
            o.paymentMethod.addProperty("status", "Verified");
            o.status = "Authorized";
        } else if (o.status.equals("Authorized")) {
            o.status = "Fulfilling";
        } else if (o.status.equals("Fulfilling")) {
            o.status = "Delivered";
            if (o.gift()) createGift(o);
            else issueCards(o, o.userId);
        }
        if (o.gift()) sendIfDue(o);
        if (!o.status.equals(before)) o.updated = now();
        return o;
    }

    private void issueCards(Order o, long userId) {
        for (Item it : o.items) {
            for (int i = 0; i < it.quantity; i++) server.wallet.issue(userId, catalog.rawDeal(it.dealId), o.id, it.face, it.bonus);
        }
    }

    private JsonObject newInvoice(long totalCents) {
        long minutes = lng(catalog.settingsData(), "btcCountdownMinutes", 30);
        String btc = String.format("%.8f", totalCents / 100.0 / Double.parseDouble(catalog.ruleText("btcUsdRate")));
        return obj("status", "New", "paymentStatus", "Pending", "currency", "USD", "totalAmountInCents", totalCents,
                "showPaymentInfo", true, "displayPaymentStatusType", "Pending", "dateCreated", now(), "dateExpired", now() + minutes * 60_000L,
                "cryptoInfo", obj("cryptoCode", "BTC", "rate", catalog.ruleText("btcUsdRate"), "price", btc, "paid", "0.00000000",
                        "due", btc, "address", "bc1q" + randomHex(19), "payments", arr(List.of())));
    }

    /** Takes the order's cards out of stock (sign -1) or puts them back (+1), with the per-account counts. */
    private void stock(Order o, int sign) {
        for (Item it : o.items) {
            catalog.changeStock(it.dealId, sign * it.quantity);
            purchased.merge(o.userId + ":" + it.dealId, -sign * it.quantity, Integer::sum);
        }
    }

    private static long saved(List<Order> mine) {
        return mine.stream().filter(o -> o.status.equals("Delivered")).mapToLong(o -> o.saved).sum();
    }

    private List<Order> mine(long userId) {
        return orders.values().stream().filter(o -> o.userId == userId).sorted(Comparator.comparingLong((Order o) -> -o.id)).toList();
    }

    private Order owned(Req r, long id) {
        Order o = orders.get(id);
        if (o == null || o.userId != r.user().id) throw fail(404, "OrderNotFoundById", "No order " + id + ".");
        return o;
    }

    /** An order as the app's OrderHistoryItem reads it. */
    private JsonObject json(Order o) {
        List<JsonObject> items = o.items.stream().map(it -> obj("id", it.id, "deal", catalog.dealJson(catalog.rawDeal(it.dealId)),
                "recipient", it.recipient, "faceValueInCents", it.face, "bonusValueInCents", it.bonus, "quantity", it.quantity)).toList();
        return obj("id", o.id, "orderNo", "MO-" + o.id, "buyer", o.buyer, "status", o.status, "isVerificationRequired", o.verificationRequired,
                "paymentMethod", o.paymentMethod, "paymentMethodType", o.paymentMethodType, "totalPurchaseAmountInCents", o.total,
                "isGift", o.gift(), "giftInfo", o.giftInfo, "items", arr(items), "invoice", o.invoice,
                "dateCreated", o.created, "dateUpdated", o.updated);
    }
}
