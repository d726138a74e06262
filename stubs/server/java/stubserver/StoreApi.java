/*
 * Stub backend standing in for the product's REST API and chat websocket, which can't be had:
 * in-memory state, real behaviour.
 *
 * This file: the store -- sparkle ("coins", SMC) and unicorn ("points", SMP) balances; the sparkle
 * blocks sold through Google Play, with their invoices, the purchase validation that credits them
 * and the invoice status a repair asks for; channel subscriptions paid in sparkles (the 302 invoice
 * link, auto-renew on and off, the subscription and subscriber lists); sparkle gifts and gifted
 * subscriptions (which make the giver a supporter); username colours; purchasable stickers and
 * their placements; emoticon slots and unlocks with the device store that prices them. Seeded from
 * seed.json's "store" key; every answer is computed from the state here and in State (which keeps
 * who is subscribed to whom).
 *
 * Money moves only here: a purchase checks the buyer's balance and answers 400 with the reason code
 * "nonSufficientFunds" (read by SubscribeToStream, UnlockUsernameColor and the modal) when short.
 * Other parts reach this state through State.store: sellsColor / ownsColor for the chat's colour
 * list (a colour sold here is locked until bought), addChannelFields for the channel JSON.
 */
package stubserver;

import static stubserver.Http.obj;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import stubserver.Http.ApiError;
import stubserver.Http.Req;
import stubserver.Http.Res;
import stubserver.Http.Router;

final class StoreApi {
    static final long DAY_MS = 24L * 3600 * 1000;
    /** A subscription bought or gifted lasts this long; a recurring one renews at its end. */
    static final long SUBSCRIPTION_MS = 30 * DAY_MS;

    // ---- model ------------------------------------------------------------------------------

    /** What a channel sells: the subscription price in sparkles (0: none), gifts, stickers. */
    static final class Offer {
        int subscribeCoins;
        boolean gifts;
        boolean stickers;
    }

    /** A sparkle block sold through Google Play (SparkleBlock.BlockApiResponse). */
    static final class Block {
        String code, description, cost, color;
        int quantity;
    }

    /** An invoice for a sparkle block (GET coins/{productKey}), completed by validation. */
    static final class Invoice {
        String id, productCode, purchaseToken, transactionId;
        State.User user;
        int quantity;
        String status = "new";
    }

    /** A channel subscription (State keeps the who-subscribes-to-whom set beside it). */
    static final class Sub {
        State.User subscriber, owner, giftedBy;
        long since, expiresAt;
        boolean recurring, gift;
        int coins;

        boolean active(long now) {
            return now < expiresAt;
        }
    }

    /** A pending subscription purchase: the Location of the 302, completed by a POST. */
    static final class SubInvoice {
        String id;
        State.User buyer, owner;
        boolean done;
    }

    static final class Color {
        int id;
        String title, color, currency, category;
        int amount;
    }

    static final class StickerItem {
        String publicId, name, svg;
        int price, duration;
    }

    static final class Placement {
        String id;
        StickerItem sticker;
        State.User buyer, recipient;
        float x, y;
        long at;
    }

    /** One entry of the device store (data/store/Store.ApiResponsePurchasable). */
    static final class Purchasable {
        String type, image, title, body, successTitle, successDescription, deviceProductCode;
        int coinCost, pointCost;
        boolean free;
    }

    // ---- state (guarded by this) ------------------------------------------------------------

    private final State state;
    private final AccountApi account;
    private final int pageSize;
    private final Map<String, long[]> balances = new HashMap<>();            // user id -> {coins, points}
    private final Map<String, Offer> offers = new HashMap<>();               // channel owner id -> offer
    private final List<Block> blocks = new ArrayList<>();
    private final Map<String, Invoice> invoices = new LinkedHashMap<>();
    private final List<Sub> subs = new ArrayList<>();                        // oldest first
    private final Map<String, SubInvoice> subInvoices = new HashMap<>();
    private final Map<String, Map<String, Long>> gifted = new HashMap<>();   // giver id -> receiver id -> sparkles
    private final List<Color> colors = new ArrayList<>();
    private final Map<String, Set<Integer>> ownedColors = new HashMap<>();   // user id -> colour ids
    private final List<StickerItem> stickers = new ArrayList<>();
    private final List<Placement> placements = new ArrayList<>();
    private final List<Purchasable> purchasables = new ArrayList<>();
    private String storeTitle = "", storeBody = "";
    private final Map<String, Map<String, Integer>> emoticonSlots = new HashMap<>(); // user id -> slot type -> count
    private final Map<String, Set<String>> emoticonUnlocks = new HashMap<>();       // user id -> emoticon ids

    StoreApi(State state, AccountApi account) {
        this.state = state;
        this.account = account;
        JsonObject seed = jsonObj(state.seedRoot, "store");
        pageSize = seed.has("pageSize") ? seed.get("pageSize").getAsInt() : 10;
        long now = System.currentTimeMillis();

        for (Map.Entry<String, JsonElement> e : jsonObj(seed, "balances").entrySet()) {
            JsonObject b = e.getValue().getAsJsonObject();
            balances.put(user(e.getKey()).publicId, new long[]{num(b, "coins"), num(b, "points")});
        }
        for (Map.Entry<String, JsonElement> e : jsonObj(seed, "channels").entrySet()) {
            JsonObject c = e.getValue().getAsJsonObject();
            Offer o = new Offer();
            o.subscribeCoins = (int) num(c, "subscribeCoins");
            o.gifts = c.has("gifts") && c.get("gifts").getAsBoolean();
            o.stickers = c.has("stickers") && c.get("stickers").getAsBoolean();
            offers.put(user(e.getKey()).publicId, o);
        }
        for (JsonElement el : arr(seed, "sparkleBlocks")) {
            JsonObject b = el.getAsJsonObject();
            Block block = new Block();
            block.code = str(b, "code");
            block.description = str(b, "description");
            block.cost = str(b, "cost");
            block.quantity = (int) num(b, "quantity");
            block.color = b.has("color") ? str(b, "color") : "#f2a541";
            blocks.add(block);
        }
        for (JsonElement el : arr(seed, "subscriptions")) {
            JsonObject s = el.getAsJsonObject();
            Sub sub = new Sub();
            sub.subscriber = user(str(s, "subscriber"));
            sub.owner = user(str(s, "channel"));
            sub.since = now - DAY_MS * num(s, "sinceDaysAgo");
            sub.expiresAt = sub.since + SUBSCRIPTION_MS;
            sub.recurring = s.has("recurring") && s.get("recurring").getAsBoolean();
            sub.gift = s.has("giftedBy");
            sub.giftedBy = sub.gift ? user(str(s, "giftedBy")) : null;
            sub.coins = (int) num(s, "coins");
            subs.add(sub);
            if (sub.active(now)) state.setSubscribed(sub.subscriber, sub.owner, true);
        }
        for (JsonElement el : arr(seed, "gifts")) {
            JsonObject g = el.getAsJsonObject();
            addGifted(user(str(g, "from")), user(str(g, "to")), num(g, "amount"));
        }
        for (JsonElement el : arr(seed, "colors")) {
            JsonObject c = el.getAsJsonObject();
            Color color = new Color();
            color.id = (int) num(c, "id");
            color.title = str(c, "title");
            color.color = str(c, "color");
            color.amount = (int) num(c, "amount");
            color.currency = str(c, "currency");
            color.category = c.has("category") ? str(c, "category") : "user";
            colors.add(color);
        }
        for (Map.Entry<String, JsonElement> e : jsonObj(seed, "ownedColors").entrySet()) {
            for (JsonElement id : e.getValue().getAsJsonArray()) {
                ownedColors.computeIfAbsent(user(e.getKey()).publicId, k -> new LinkedHashSet<>()).add(id.getAsInt());
            }
        }
        for (JsonElement el : arr(seed, "stickers")) {
            JsonObject s = el.getAsJsonObject();
            StickerItem st = new StickerItem();
            st.publicId = str(s, "publicId");
            st.name = str(s, "name");
            st.svg = str(s, "svg");
            st.price = (int) num(s, "price");
            st.duration = s.has("duration") ? (int) num(s, "duration") : 3;
            stickers.add(st);
        }
        JsonObject device = jsonObj(seed, "deviceStore");
        storeTitle = device.has("title") ? str(device, "title") : "";
        storeBody = device.has("body") ? str(device, "body") : "";
        for (JsonElement el : arr(device, "purchasables")) {
            JsonObject p = el.getAsJsonObject();
            Purchasable pu = new Purchasable();
            pu.type = str(p, "type");
            pu.coinCost = (int) num(p, "coinCost");
            pu.pointCost = (int) num(p, "pointCost");
            pu.free = p.has("free") && p.get("free").getAsBoolean();
            pu.image = p.has("image") ? str(p, "image") : "placeholder";
            pu.title = str(p, "title");
            pu.body = p.has("body") ? str(p, "body") : "";
            pu.successTitle = p.has("successTitle") ? str(p, "successTitle") : "";
            pu.successDescription = p.has("successDescription") ? str(p, "successDescription") : "";
            pu.deviceProductCode = str(p, "deviceProductCode");
            purchasables.add(pu);
        }
        state.store = this;
    }

    void register(Router r) {
        r.get("/api-devices/v1/balances", this::balances);
        r.get("/api-devices/v1/store", this::deviceStore);
        r.get("/api-products/v1/store/android", this::sparkleBlocks);
        r.get("/api-products/v1/images/{code}/{size}", this::blockImage);
        r.get("/api-products/v1/coins/{productKey}", this::invoice);
        r.post("/api-products/v1/validate/android/purchase", this::validate);
        r.get("/api-products/v1/android/invoices/{invoiceId}/status", this::invoiceStatus);
        r.post("/api-products/v1/users/{myUserPublicId}/gift", this::giftSparkles);
        r.get("/api-seer/v2/feature/loyalty/{theirUserPublicId}/{myUserPublicId}", this::loyalty);
        r.get("/api-subscribe/v1/users/{channel}/subscribe/coins", this::subscribeInvoice);
        r.post("/api-subscribe/v1/users/{channel}/subscribe/coins/invoices/{invoiceId}", this::subscribe);
        r.get("/api-subscribe/v1/users/{myUserPublicId}/subscriptions", this::subscriptions);
        r.get("/api-subscribe/v1/users/{myUserPublicId}/subscriptions/{theirUserPublicId}", this::subscription);
        r.put("/api-subscribe/v1/users/{myUserPublicId}/subscriptions/{theirUserPublicId}/recurring", this::enableRecurring);
        r.delete("/api-subscribe/v1/users/{myUserPublicId}/subscriptions/{theirUserPublicId}/recurring", this::disableRecurring);
        r.get("/api-subscribe/v1/users/{userSlug}/subscribers", this::subscribers);
        r.get("/api-subscribe/v1/users/{channelUserPublicId}/gift/{gifteeUserPublicId}", this::giftSubscription);
        r.get("/api-chat/v1/user/{userPublicId}/store/color", this::colorStore);
        r.post("/api-chat/v1/user/{userPublicId}/purchase/color/{productId}", this::purchaseColor);
        r.get("/api-stickers/v1/users/{targetUserPublicId}/stickers", this::purchasableStickers);
        r.get("/api-stickers/v1/users/{targetUserPublicId}/stickers/placements", this::stickerPlacements);
        r.post("/api-stickers/v1/users/{buyerUserPublicId}/stickers/placements", this::placeSticker);
        r.get("/api-stickers/v1/images/{file}", this::stickerSvg);
        r.put("/api-emoticon/v1/users/{userPublicId}/purchase/{currency}/slot/{type}", this::buyEmoticonSlot);
        r.put("/api-emoticon/v1/users/{userPublicId}/purchase/{currency}/unlock/{emoticonId}", this::unlockEmoticon);
    }

    // ---- for other parts --------------------------------------------------------------------

    /**
     * The store's keys of a channel as me.stream.data.search.raw.ChannelV2 reads them (then
     * data.search.Stream): subscribeCoins {amount, currency "SMC"} with _links.subscribeCoins (the
     * invoice URL, a plain string; only when the channel sells subscriptions), giftProfile
     * {enabled}, stickerPreferences {allowStickers}. Put into the channel object and its _links.
     */
    void addChannelFields(String base, State.User owner, Map<String, Object> channel, Map<String, Object> links) {
        Offer o = offer(owner);
        if (o.subscribeCoins > 0) {
            channel.put("subscribeCoins", obj("amount", o.subscribeCoins, "currency", "SMC"));
            links.put("subscribeCoins", base + "/api-subscribe/v1/users/" + owner.publicId + "/subscribe/coins");
        }
        channel.put("giftProfile", obj("enabled", o.gifts));
        channel.put("stickerPreferences", obj("allowStickers", o.stickers));
    }

    /** Whether the user bought (or was given) the username colour with this id. */
    synchronized boolean ownsColor(State.User u, int colorId) {
        return u != null && ownedColors.getOrDefault(u.publicId, Set.of()).contains(colorId);
    }

    /** Whether the colour with this id is sold here (so it stays locked in chat until bought). */
    synchronized boolean sellsColor(int colorId) {
        for (Color c : colors) if (c.id == colorId) return true;
        return false;
    }

    // ---- balances ---------------------------------------------------------------------------

    private synchronized long[] balance(State.User u) {
        return balances.computeIfAbsent(u.publicId, k -> new long[]{0, 0});
    }

    /** Takes amount of "coins" (index 0) or "points" (1); 400 nonSufficientFunds when short. */
    private synchronized void spend(State.User u, int currency, long amount) {
        long[] b = balance(u);
        if (b[currency] < amount) {
            throw ApiError.of(400, "invalid_request", "nonSufficientFunds",
                    "Not enough " + (currency == 0 ? "sparkles" : "unicorns") + ": " + amount + " needed, " + b[currency] + " held");
        }
        b[currency] -= amount;
    }

    private synchronized void credit(State.User u, int currency, long amount) {
        balance(u)[currency] += amount;
    }

    /**
     * GET /api-devices/v1/balances -- read by data.profile.Balances as Map<String, ApiResponse
     * {currency, balance}>: key "coins" = sparkles, "points" = unicorns. Signed out: 401.
     */
    private Res balances(Req req) {
        State.User u = account.requireUser(req);
        long[] b;
        synchronized (this) {
            b = balance(u).clone();
        }
        return Res.json(obj("coins", obj("currency", "SMC", "balance", b[0]),
                "points", obj("currency", "SMP", "balance", b[1])));
    }

    // ---- sparkle blocks (Google Play), invoices, validation ---------------------------------

    /**
     * GET /api-products/v1/store/android -- read by model.store.SparkleBlock.blocksAvailableForPurchase
     * as List<BlockApiResponse {code, description, imageHref, quantity, cost (dollars, a string)}>.
     */
    private Res sparkleBlocks(Req req) {
        List<Object> out = new ArrayList<>();
        synchronized (this) {
            for (Block b : blocks) {
                out.add(obj("code", b.code, "description", b.description,
                        "imageHref", req.base() + "/api-products/v1/images/" + b.code + "/96x96.png",
                        "quantity", b.quantity, "cost", b.cost));
            }
        }
        return Res.json(out);
    }

    /** GET /api-products/v1/images/{code}/{w}x{h}.png -- a block's icon (imageHref above), loaded by Glide. */
    private Res blockImage(Req req) {
        Block b = block(req.param("code"));
        String[] wh = req.param("size").replace(".png", "").split("x");
        int w, h;
        try {
            w = Integer.parseInt(wh[0]);
            h = Integer.parseInt(wh[1]);
        } catch (RuntimeException e) {
            throw ApiError.notFound("Image size must look like 96x96.png");
        }
        if (w < 1 || h < 1 || w > 512 || h > 512) throw ApiError.badRequest("invalidSize", "width and height must be 1..512");
        int c = MediaApi.rgb(b.color);
        return Res.bytes(200, MediaApi.png(w, h, c, MediaApi.shade(c, 0.6), false), "image/png");
    }

    private synchronized Block block(String code) {
        for (Block b : blocks) if (b.code.equals(code)) return b;
        throw ApiError.notFound("No sparkle block " + code);
    }

    /**
     * GET /api-products/v1/coins/{productKey}?paymentGateway=smcoins -- read by SparkleBlock
     * (InvoiceApiResponse {invoiceId}): a new invoice for the signed-in user, which the app puts
     * in the purchase's developer payload and later validates.
     */
    private Res invoice(Req req) {
        State.User u = account.requireUser(req);
        if (!"smcoins".equals(req.query("paymentGateway"))) {
            throw ApiError.badRequest("invalidPaymentGateway", "paymentGateway must be smcoins");
        }
        Block b = block(req.param("productKey"));
        Invoice inv = new Invoice();
        inv.id = "inv-" + state.randomHex(8);
        inv.user = u;
        inv.productCode = b.code;
        inv.quantity = b.quantity;
        synchronized (this) {
            invoices.put(inv.id, inv);
        }
        return Res.json(obj("invoiceId", inv.id));
    }

    /**
     * POST /api-products/v1/validate/android/purchase, JSON SparkleBlock.PostSuccessBody
     * {packageName, purchaseToken, invoiceId, transactionId, productCode} (the app reads only
     * success): the paid purchase completes its invoice and credits the block's sparkles, once; the
     * same purchase validated again is answered 204 without a second credit. Unknown invoice 404,
     * another user's 403, another product or a missing token 400, another purchase token on a
     * completed invoice 409.
     */
    private Res validate(Req req) {
        State.User u = account.requireUser(req);
        JsonObject body = req.json();
        String invoiceId = str(body, "invoiceId");
        String token = str(body, "purchaseToken");
        String productCode = str(body, "productCode");
        synchronized (this) {
            Invoice inv = invoices.get(invoiceId);
            if (inv == null) throw ApiError.notFound("No invoice " + invoiceId);
            if (inv.user != u) throw ApiError.forbidden("The invoice is another user's");
            if (!inv.productCode.equals(productCode)) {
                throw ApiError.badRequest("productMismatch", "The invoice is for " + inv.productCode);
            }
            if (token == null || token.isBlank()) throw ApiError.badRequest("purchaseTokenRequired", "purchaseToken is required");
            if ("complete".equals(inv.status)) {
                if (token.equals(inv.purchaseToken)) return Res.noContent();
                throw ApiError.of(409, "conflict", "invoiceComplete", "The invoice was paid by another purchase");
            }
            inv.status = "complete";
            inv.purchaseToken = token;
            inv.transactionId = str(body, "transactionId");
            credit(u, 0, inv.quantity);
        }
        return Res.noContent();
    }

    /**
     * GET /api-products/v1/android/invoices/{invoiceId}/status?purchaseToken&packageName&productCode
     * -- read by SparkleBlock (InvoiceStatusApiResponse {status: new|complete, currentUser}).
     * Unknown invoice: 404 (the app keeps such a purchase as NOT_FOUND, and a repair fails).
     */
    private Res invoiceStatus(Req req) {
        State.User viewer = account.viewer(req);
        synchronized (this) {
            Invoice inv = invoices.get(req.param("invoiceId"));
            if (inv == null) throw ApiError.notFound("No invoice " + req.param("invoiceId"));
            return Res.json(obj("status", inv.status, "currentUser", viewer != null && viewer == inv.user));
        }
    }

    // ---- gifts, supporters ------------------------------------------------------------------

    private synchronized void addGifted(State.User from, State.User to, long amount) {
        gifted.computeIfAbsent(from.publicId, k -> new HashMap<>()).merge(to.publicId, amount, Long::sum);
    }

    private synchronized boolean isSupporter(State.User me, State.User them) {
        if (gifted.getOrDefault(me.publicId, Map.of()).getOrDefault(them.publicId, 0L) > 0) return true;
        for (Sub s : subs) if (s.gift && s.giftedBy == me && s.owner == them) return true;
        return false;
    }

    /**
     * POST /api-products/v1/users/{myUserPublicId}/gift, JSON data.product.Gift.Payload {amount
     * (a string), data {userPublicId}, note}: moves the sparkles from the signed-in user (who must be
     * {myUserPublicId}) to the streamer, whose supporter the giver becomes. 204; short: 400
     * nonSufficientFunds.
     */
    private Res giftSparkles(Req req) {
        State.User me = requireSelf(req, "myUserPublicId");
        JsonObject body = req.json();
        long amount;
        try {
            amount = Long.parseLong(str(body, "amount"));
        } catch (RuntimeException e) {
            throw ApiError.badRequest("invalidAmount", "amount must be a whole number");
        }
        if (amount <= 0) throw ApiError.badRequest("invalidAmount", "amount must be above 0");
        JsonObject data = body.has("data") && body.get("data").isJsonObject() ? body.getAsJsonObject("data") : new JsonObject();
        State.User to = state.byId(str(data, "userPublicId"));
        if (to == null) throw ApiError.notFound("No user " + str(data, "userPublicId"));
        if (to == me) throw ApiError.badRequest("cannotGiftSelf", "You cannot gift yourself");
        if (!offer(to).gifts) throw ApiError.forbidden("This channel does not take gifts");
        synchronized (this) {
            spend(me, 0, amount);
            credit(to, 0, amount);
            addGifted(me, to, amount);
        }
        return Res.noContent();
    }

    /**
     * GET /api-seer/v2/feature/loyalty/{theirUserPublicId}/{myUserPublicId} -- read by
     * data.profile.Loyalty (Api {supporter}): true once I gifted them sparkles or a subscription.
     */
    private Res loyalty(Req req) {
        State.User them = state.byId(req.param("theirUserPublicId"));
        State.User me = state.byId(req.param("myUserPublicId"));
        if (them == null || me == null) throw ApiError.notFound("No such user");
        return Res.json(obj("supporter", isSupporter(me, them)));
    }

    // ---- subscriptions ----------------------------------------------------------------------

    private synchronized Offer offer(State.User owner) {
        Offer o = offers.get(owner.publicId);
        return o != null ? o : new Offer();
    }

    private synchronized Sub activeSub(State.User subscriber, State.User owner) {
        long now = System.currentTimeMillis();
        for (Sub s : subs) if (s.subscriber == subscriber && s.owner == owner && s.active(now)) return s;
        return null;
    }

    private synchronized Sub addSub(State.User subscriber, State.User owner, int coins, boolean recurring, State.User giftedBy) {
        Sub s = new Sub();
        s.subscriber = subscriber;
        s.owner = owner;
        s.since = System.currentTimeMillis();
        s.expiresAt = s.since + SUBSCRIPTION_MS;
        s.recurring = recurring;
        s.gift = giftedBy != null;
        s.giftedBy = giftedBy;
        s.coins = coins;
        subs.add(s);
        state.setSubscribed(subscriber, owner, true);
        return s;
    }

    private State.User channelOwner(Req req, String param) {
        State.User u = state.bySlugOrId(req.param(param));
        if (u == null) throw ApiError.notFound("No user " + req.param(param));
        return u;
    }

    /**
     * GET {channel's _links.subscribeCoins} = /api-subscribe/v1/users/{channel}/subscribe/coins --
     * read by data.product.SubscribeToStream through the no-redirect client: a 302 whose Location is
     * the invoice to POST to. The channel must sell subscriptions (404), not be the buyer's own
     * (400 cannotSubscribeToSelf), and the buyer not subscribed yet (400 alreadySubscribed).
     */
    private Res subscribeInvoice(Req req) {
        State.User buyer = account.requireUser(req);
        State.User owner = channelOwner(req, "channel");
        if (offer(owner).subscribeCoins <= 0) throw ApiError.notFound(owner.username + " sells no subscriptions");
        if (owner == buyer) throw ApiError.badRequest("cannotSubscribeToSelf", "You cannot subscribe to yourself");
        if (activeSub(buyer, owner) != null) throw ApiError.badRequest("alreadySubscribed", "You are already subscribed");
        SubInvoice inv = new SubInvoice();
        inv.id = "sub-" + state.randomHex(8);
        inv.buyer = buyer;
        inv.owner = owner;
        synchronized (this) {
            subInvoices.put(inv.id, inv);
        }
        return Res.text(302, "", "text/plain")
                .header("Location", req.base() + "/api-subscribe/v1/users/" + owner.publicId + "/subscribe/coins/invoices/" + inv.id);
    }

    /**
     * POST /api-subscribe/v1/users/{channel}/subscribe/coins/invoices/{invoiceId} (the 302's
     * Location; the app sends {} and reads only the status: 2xx done, 400 with reason
     * nonSufficientFunds = too few sparkles): takes the channel's price from the buyer's sparkles
     * and starts a 30-day recurring subscription. 200 {status, expireDate}.
     */
    private Res subscribe(Req req) {
        State.User buyer = account.requireUser(req);
        State.User owner = channelOwner(req, "channel");
        Sub sub;
        synchronized (this) {
            SubInvoice inv = subInvoices.get(req.param("invoiceId"));
            if (inv == null || inv.owner != owner) throw ApiError.notFound("No subscription invoice " + req.param("invoiceId"));
            if (inv.buyer != buyer) throw ApiError.forbidden("The invoice is another user's");
            if (inv.done || activeSub(buyer, owner) != null) throw ApiError.badRequest("alreadySubscribed", "You are already subscribed");
            int price = offer(owner).subscribeCoins;
            spend(buyer, 0, price);
            inv.done = true;
            sub = addSub(buyer, owner, price, true, null);
        }
        return Res.json(obj("status", "complete", "expireDate", iso(sub.expiresAt)));
    }

    /** One subscription as StreamSubscriptionList.ApiResponse.Embedded.User reads it. */
    private Map<String, Object> subscriptionJson(String base, Sub s) {
        State.User o = s.owner;
        Map<String, Object> links = new LinkedHashMap<>();
        links.put(o.hasAvatar ? "avatar" : "fallbackAvatar", o.hasAvatar ? Shapes.avatarLink(base, o) : Shapes.fallbackAvatarLink(base, o));
        if (!s.gift) {
            links.put("subscribeRecurring", obj("href", base + "/api-subscribe/v1/users/" + s.subscriber.publicId
                    + "/subscriptions/" + o.publicId + "/recurring", "method", "PUT"));
        }
        List<Object> streams = new ArrayList<>();
        streams.add(Shapes.stream(base, state, o.channel, s.subscriber));
        return obj(
                "userPublicId", o.publicId,
                "slug", o.slug,
                "username", o.username,
                "displayName", o.displayName,
                "streams", streams,
                "_links", links,
                "interactions", obj("following", state.isFollowing(s.subscriber, o), "subGift", s.gift,
                        "recurring", s.recurring ? 1 : 0),
                "subscribe", obj(
                        "paymentMethod", "coins",
                        "coinAmount", s.coins,
                        "approximateRecurDate", iso(s.expiresAt),
                        "recurText", recurText(s),
                        "buttonText", s.recurring ? "Turn off auto-renew" : "Turn on auto-renew",
                        "subbedSince", iso(s.since)));
    }

    private static String recurText(Sub s) {
        String day = new SimpleDateFormat("MMM d, yyyy", Locale.US).format(new Date(s.expiresAt));
        if (s.expiresAt <= System.currentTimeMillis()) return "Ended " + day;
        if (s.gift) return "Gift from " + s.giftedBy.username + ", ends " + day;
        return s.recurring ? "Renews " + day : "Ends " + day;
    }

    /**
     * GET /api-subscribe/v1/users/{myUserPublicId}/subscriptions[?status=true][&page=n] -- read by
     * data.subscription.StreamSubscriptionList: {_embedded {users [subscription]}, _links {next
     * {href}}}, newest first, store.pageSize a page; status=true keeps the active ones. Only the
     * user themself may list them (403).
     */
    private Res subscriptions(Req req) {
        State.User me = requireSelf(req, "myUserPublicId");
        boolean activeOnly = "true".equals(req.query("status"));
        int page = req.queryInt("page", 1, 1, 100_000);
        long now = System.currentTimeMillis();
        List<Sub> mine = new ArrayList<>();
        synchronized (this) {
            for (int i = subs.size() - 1; i >= 0; i--) {
                Sub s = subs.get(i);
                if (s.subscriber == me && (!activeOnly || s.active(now))) mine.add(s);
            }
        }
        int from = (page - 1) * pageSize, to = Math.min(mine.size(), from + pageSize);
        List<Object> users = new ArrayList<>();
        for (int i = from; i < to; i++) users.add(subscriptionJson(req.base(), mine.get(i)));
        Map<String, Object> links = new LinkedHashMap<>();
        if (to < mine.size()) {
            links.put("next", Shapes.link(req.base() + "/api-subscribe/v1/users/" + me.publicId + "/subscriptions?"
                    + (activeOnly ? "status=true&" : "") + "page=" + (page + 1)));
        }
        return Res.json(obj("_embedded", obj("users", users), "_links", links));
    }

    /**
     * GET /api-subscribe/v1/users/{myUserPublicId}/subscriptions/{theirUserPublicId} -- read by
     * StreamSubscriptionList.getSpecificActiveOnly: the one active subscription, else 404.
     */
    private Res subscription(Req req) {
        State.User me = requireSelf(req, "myUserPublicId");
        State.User them = channelOwner(req, "theirUserPublicId");
        Sub s = activeSub(me, them);
        if (s == null) throw ApiError.notFound("Not subscribed to " + them.username);
        return Res.json(subscriptionJson(req.base(), s));
    }

    /**
     * PUT / DELETE {subscribeRecurring href} = /api-subscribe/v1/users/{me}/subscriptions/{them}/recurring
     * -- api.subscription.SubscribeChangeRecurringApiRequest (ChangeResult {expireDate,
     * recurText}): turns auto-renew on or off. No active subscription: 404 (which the app takes as
     * "already off" for DELETE); a gifted one cannot renew (400).
     */
    private Res enableRecurring(Req req) {
        return changeRecurring(req, true);
    }

    private Res disableRecurring(Req req) {
        return changeRecurring(req, false);
    }

    private Res changeRecurring(Req req, boolean on) {
        State.User me = requireSelf(req, "myUserPublicId");
        State.User them = channelOwner(req, "theirUserPublicId");
        synchronized (this) {
            Sub s = activeSub(me, them);
            if (s == null) throw ApiError.notFound("Not subscribed to " + them.username);
            if (s.gift) throw ApiError.badRequest("giftNotRecurring", "A gifted subscription does not renew");
            s.recurring = on;
            return Res.json(obj("expireDate", iso(s.expiresAt), "recurText", recurText(s)));
        }
    }

    /**
     * GET /api-subscribe/v1/users/{userSlug}/subscribers?limit=n[&page=p] -- read by
     * data.profile.SubscriberList as UserListApiResponse {_embedded {users [ChannelV2-shaped
     * user]}, _links {next: "url"}}: the channel's active subscribers, newest first.
     */
    private Res subscribers(Req req) {
        State.User owner = channelOwner(req, "userSlug");
        State.User viewer = account.viewer(req);
        int limit = req.queryInt("limit", pageSize, 1, 100);
        int page = req.queryInt("page", 1, 1, 100_000);
        long now = System.currentTimeMillis();
        List<State.User> list = new ArrayList<>();
        synchronized (this) {
            for (int i = subs.size() - 1; i >= 0; i--) {
                Sub s = subs.get(i);
                if (s.owner == owner && s.active(now) && !list.contains(s.subscriber)) list.add(s.subscriber);
            }
        }
        int from = (page - 1) * limit, to = Math.min(list.size(), from + limit);
        List<Object> users = new ArrayList<>();
        for (int i = from; i < to; i++) {
            State.User u = list.get(i);
            users.add(obj(
                    "slug", u.slug,
                    "userPublicId", u.publicId,
                    "username", u.username,
                    "displayName", u.displayName,
                    "_links", obj(u.hasAvatar ? "avatar" : "fallbackAvatar",
                            u.hasAvatar ? Shapes.avatarLink(req.base(), u) : Shapes.fallbackAvatarLink(req.base(), u)),
                    "interactions", obj("following", state.isFollowing(viewer, u), "subscribed", state.isSubscribed(viewer, u))));
        }
        Map<String, Object> links = new LinkedHashMap<>();
        if (to < list.size()) {
            links.put("next", req.base() + "/api-subscribe/v1/users/" + owner.slug + "/subscribers?limit=" + limit + "&page=" + (page + 1));
        }
        return Res.json(obj("_embedded", obj("users", users), "_links", links));
    }

    /**
     * GET /api-subscribe/v1/users/{channelUserPublicId}/gift/{gifteeUserPublicId}?paymentGateway=smcoins
     * -- data.product.GiftSubscription (reads only success): the signed-in user pays the channel's
     * price and the giftee gets a 30-day subscription that does not renew. 400 reasons:
     * nonSufficientFunds, alreadySubscribed (the giftee), cannotGiftToOwner; 404 when the channel
     * sells none or a user is unknown.
     */
    private Res giftSubscription(Req req) {
        State.User buyer = account.requireUser(req);
        State.User owner = channelOwner(req, "channelUserPublicId");
        State.User giftee = channelOwner(req, "gifteeUserPublicId");
        if (!"smcoins".equals(req.query("paymentGateway"))) {
            throw ApiError.badRequest("invalidPaymentGateway", "paymentGateway must be smcoins");
        }
        int price = offer(owner).subscribeCoins;
        if (price <= 0) throw ApiError.notFound(owner.username + " sells no subscriptions");
        if (giftee == owner) throw ApiError.badRequest("cannotGiftToOwner", owner.username + " owns the channel");
        synchronized (this) {
            if (activeSub(giftee, owner) != null) {
                throw ApiError.badRequest("alreadySubscribed", giftee.username + " is already subscribed");
            }
            spend(buyer, 0, price);
            addSub(giftee, owner, price, false, buyer);
        }
        return Res.noContent();
    }

    // ---- username colours -------------------------------------------------------------------

    /**
     * GET /api-chat/v1/user/{userPublicId}/store/color?supporter=0|1&subscriber=0|1&includePurchased=0|1
     * -- read by chat.message.UsernameColors as List<ApiColorStoreItem {amount, purchased,
     * currency (SMC|SMP), productCode (the colour id as a string), color, category}>; the supporter
     * and subscriber categories only when asked for, bought ones only with includePurchased=1.
     */
    private Res colorStore(Req req) {
        State.User me = requireSelf(req, "userPublicId");
        boolean supporter = "1".equals(req.query("supporter"));
        boolean subscriber = "1".equals(req.query("subscriber"));
        boolean includePurchased = "1".equals(req.query("includePurchased"));
        List<Object> out = new ArrayList<>();
        synchronized (this) {
            for (Color c : colors) {
                if ("supporter".equals(c.category) && !supporter) continue;
                if ("subscriber".equals(c.category) && !subscriber) continue;
                boolean owned = ownsColor(me, c.id);
                if (owned && !includePurchased) continue;
                out.add(obj("amount", c.amount, "purchased", owned, "currency", c.currency,
                        "productCode", String.valueOf(c.id), "color", c.color, "category", c.category));
            }
        }
        return Res.json(out);
    }

    /**
     * POST /api-chat/v1/user/{userPublicId}/purchase/color/{productId} -- data.product.UnlockUsernameColor
     * (reads success, and a 400's reasons: nonSufficientFunds): the colour is paid in its currency
     * and owned from then on. 404 unknown colour, 400 alreadyPurchased.
     */
    private Res purchaseColor(Req req) {
        State.User me = requireSelf(req, "userPublicId");
        synchronized (this) {
            Color color = null;
            for (Color c : colors) if (String.valueOf(c.id).equals(req.param("productId"))) color = c;
            if (color == null) throw ApiError.notFound("No colour " + req.param("productId"));
            if (ownsColor(me, color.id)) throw ApiError.badRequest("alreadyPurchased", "You already own this colour");
            spend(me, "SMP".equals(color.currency) ? 1 : 0, color.amount);
            ownedColors.computeIfAbsent(me.publicId, k -> new LinkedHashSet<>()).add(color.id);
        }
        return Res.noContent();
    }

    // ---- stickers ---------------------------------------------------------------------------

    private String stickerUrl(String base, StickerItem s) {
        return base + "/api-stickers/v1/images/" + s.publicId + ".svg";
    }

    /**
     * GET /api-stickers/v1/users/{targetUserPublicId}/stickers -- read by
     * data.placements.Placements.getPurchasableStickers (List<ApiPurchasableSticker {publicId, name,
     * url, price, duration}>): the catalogue on a channel that allows stickers, else none.
     */
    private Res purchasableStickers(Req req) {
        State.User target = channelOwner(req, "targetUserPublicId");
        List<Object> out = new ArrayList<>();
        if (offer(target).stickers) {
            synchronized (this) {
                for (StickerItem s : stickers) {
                    out.add(obj("publicId", s.publicId, "name", s.name, "url", stickerUrl(req.base(), s),
                            "price", s.price, "duration", s.duration));
                }
            }
        }
        return Res.json(out);
    }

    private Map<String, Object> placementJson(String base, Placement p) {
        return obj("id", p.id,
                "sticker", obj("url", stickerUrl(base, p.sticker), "duration", p.sticker.duration),
                "position", obj("x", p.x, "y", p.y),
                "buyer", obj("username", p.buyer.username));
    }

    /**
     * GET /api-stickers/v1/users/{targetUserPublicId}/stickers/placements?newerThan=<epoch s> --
     * read by Placements.get (ApiResponse {placements [{id, sticker {url, duration}, position {x, y},
     * buyer {username}}], _links {next {href}}}), polled by view.StickersPresenter: the stickers placed
     * on the channel since newerThan; next asks from the newest one on.
     */
    private Res stickerPlacements(Req req) {
        State.User target = channelOwner(req, "targetUserPublicId");
        long newerThan;
        try {
            newerThan = Long.parseLong(req.query("newerThan") == null ? "0" : req.query("newerThan"));
        } catch (NumberFormatException e) {
            throw ApiError.badRequest("invalidParameter", "newerThan must be a number");
        }
        List<Object> out = new ArrayList<>();
        long newest = newerThan;
        synchronized (this) {
            for (Placement p : placements) {
                if (p.recipient == target && p.at / 1000 > newerThan) {
                    out.add(placementJson(req.base(), p));
                    newest = Math.max(newest, p.at / 1000);
                }
            }
        }
        return Res.json(obj("placements", out, "_links", obj("next", Shapes.link(req.base()
                + "/api-stickers/v1/users/" + target.publicId + "/stickers/placements?newerThan=" + newest))));
    }

    /**
     * POST /api-stickers/v1/users/{buyerUserPublicId}/stickers/placements, JSON Placements.PostPayload
     * {recipient, stickerId, x, y} (the buyer in the path, as Placements.post sends it): the buyer
     * pays the sticker's price and it is placed on the recipient's stream. Answers the placement
     * (ApiResponseItem). 400: nonSufficientFunds, stickersDisabled, invalidPosition; 404: unknown
     * sticker or recipient.
     */
    private Res placeSticker(Req req) {
        State.User buyer = requireSelf(req, "buyerUserPublicId");
        JsonObject body = req.json();
        State.User recipient = state.bySlugOrId(str(body, "recipient"));
        if (recipient == null) throw ApiError.notFound("No user " + str(body, "recipient"));
        if (!offer(recipient).stickers) throw ApiError.badRequest("stickersDisabled", recipient.username + " does not allow stickers");
        float x = body.has("x") ? body.get("x").getAsFloat() : -1, y = body.has("y") ? body.get("y").getAsFloat() : -1;
        if (x < 0 || x > 1 || y < 0 || y > 1) throw ApiError.badRequest("invalidPosition", "x and y must be within 0..1");
        Placement p = new Placement();
        synchronized (this) {
            for (StickerItem s : stickers) if (s.publicId.equals(str(body, "stickerId"))) p.sticker = s;
            if (p.sticker == null) throw ApiError.notFound("No sticker " + str(body, "stickerId"));
            spend(buyer, 0, p.sticker.price);
            p.id = "pl-" + state.randomHex(6);
            p.buyer = buyer;
            p.recipient = recipient;
            p.x = x;
            p.y = y;
            p.at = System.currentTimeMillis();
            placements.add(p);
        }
        return Res.json(placementJson(req.base(), p));
    }

    /** GET /api-stickers/v1/images/{publicId}.svg -- a sticker's SVG (its url above), drawn by the app's SVG loader. */
    private Res stickerSvg(Req req) {
        String file = req.param("file");
        String id = file.endsWith(".svg") ? file.substring(0, file.length() - 4) : file;
        synchronized (this) {
            for (StickerItem s : stickers) if (s.publicId.equals(id)) return Res.text(200, s.svg, "image/svg+xml");
        }
        throw ApiError.notFound("No sticker " + id);
    }

    // ---- device store, emoticon slots and unlocks -------------------------------------------

    /**
     * GET /api-devices/v1/store -- read by data.store.Store (ApiResponse {title, body, purchasables
     * [{type (emoticon-reset | add-emoticon-slot | unlock-username-color), coinCost, pointCost,
     * free, image, title, body, successTitle, successDescription, deviceProductCode}]}).
     */
    private Res deviceStore(Req req) {
        List<Object> out = new ArrayList<>();
        synchronized (this) {
            for (Purchasable p : purchasables) {
                out.add(obj("type", p.type, "coinCost", p.coinCost, "pointCost", p.pointCost, "free", p.free,
                        "image", p.image, "title", p.title, "body", p.body, "successTitle", p.successTitle,
                        "successDescription", p.successDescription, "deviceProductCode", p.deviceProductCode));
            }
        }
        return Res.json(obj("title", storeTitle, "body", storeBody, "purchasables", out));
    }

    /** The device-store product of that type and code, priced in "coins" or "points"; 404 / 400 otherwise. */
    private synchronized int[] price(String type, String code, String currency) {
        int cur;
        if ("coins".equals(currency)) cur = 0;
        else if ("points".equals(currency)) cur = 1;
        else throw ApiError.badRequest("invalidCurrency", "currency must be coins or points");
        for (Purchasable p : purchasables) {
            if (p.type.equals(type) && p.deviceProductCode.equals(code)) {
                int cost = cur == 0 ? p.coinCost : p.pointCost;
                if (cost <= 0) throw ApiError.badRequest("currencyNotOffered", p.title + " is not sold for " + currency);
                return new int[]{cur, cost};
            }
        }
        throw ApiError.notFound("No " + type + " product " + code);
    }

    /**
     * PUT /api-emoticon/v1/users/{userPublicId}/purchase/{coins|points}/slot/{type} -- data.product.AddEmoticonSlot
     * (reads success): one more emoticon slot of that type, at the device store's add-emoticon-slot
     * price. 204 {slots}; 400 nonSufficientFunds.
     */
    private Res buyEmoticonSlot(Req req) {
        State.User me = requireSelf(req, "userPublicId");
        int[] price = price("add-emoticon-slot", req.param("type"), req.param("currency"));
        int slots;
        synchronized (this) {
            spend(me, price[0], price[1]);
            slots = emoticonSlots.computeIfAbsent(me.publicId, k -> new HashMap<>()).merge(req.param("type"), 1, Integer::sum);
        }
        return Res.json(obj("type", req.param("type"), "slots", slots));
    }

    /**
     * PUT /api-emoticon/v1/users/{userPublicId}/purchase/{coins|points}/unlock/{emoticonId} --
     * data.product.EmoticonReset (reads success): unlocks the emoticon at the device store's
     * emoticon-reset price; 400 alreadyUnlocked, nonSufficientFunds.
     */
    private Res unlockEmoticon(Req req) {
        State.User me = requireSelf(req, "userPublicId");
        String id = req.param("emoticonId");
        int[] price = price("emoticon-reset", id, req.param("currency"));
        synchronized (this) {
            Set<String> mine = emoticonUnlocks.computeIfAbsent(me.publicId, k -> new LinkedHashSet<>());
            if (mine.contains(id)) throw ApiError.badRequest("alreadyUnlocked", "The emoticon is already unlocked");
            spend(me, price[0], price[1]);
            mine.add(id);
        }
        return Res.json(obj("emoticonId", id, "unlocked", true));
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** The signed-in user, who must be the user the path names (403 otherwise). */
    private State.User requireSelf(Req req, String param) {
        State.User u = account.requireUser(req);
        String p = req.param(param);
        if (!u.publicId.equals(p) && !u.slug.equalsIgnoreCase(p)) throw ApiError.forbidden("Only the user themself may do this");
        return u;
    }

    private State.User user(String username) {
        State.User u = state.byUsername(username);
        if (u == null) throw new IllegalArgumentException("seed store names an unknown user: " + username);
        return u;
    }

    static String iso(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    private static JsonObject jsonObj(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : new JsonObject();
    }

    private static Iterable<JsonElement> arr(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new com.google.gson.JsonArray();
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static long num(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsLong() : 0;
    }
}
