/*
 * Maps store product identifiers to a token and a price through three lazily built, fixed lookup
 * tables, one per kind of purchase. Each static getter builds its table on its first call, then
 * scans it in insertion order and returns the first entry whose product identifier equals the
 * argument, or null when none does. The tables live in static fields, so each is built once and
 * shared by every caller, and nothing in the class adds to or removes from a table after that
 * first build. Instances are value holders whose fields are set once in the constructor and only
 * read afterwards.
 */
package jp.co.welrovan.game;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance pairs one store product identifier with a token string and a price, and no setter
 * exists, so an entry never changes after the table that holds it is built.
 */
public class AdjustPurchaseEvent {
    /**
     * Key compared with String.equals during lookups, so matching is exact and case-sensitive.
     */
    private String productId;
    private String adjustToken;
    /**
     * Stored as a double exactly as written in the tables, for example 120.00; no currency
     * conversion or rounding is applied here.
     */
    private double price;
    /**
     * Table for the eight regular products; stays null until the first getPurchaseEvent call fills
     * it.
     */
    private static List<AdjustPurchaseEvent> list;
    /**
     * Table for the side-story products; stays null until the first getSideStoryPurchaseEvent call
     * fills it.
     */
    private static List<AdjustPurchaseEvent> sideStorylist;
    /**
     * Returns the regular-product entry for productId, or null when the identifier is not one of
     * the eight listed. A null productId also yields null rather than throwing, because
     * equals(null) is false for every stored identifier. Lookup is a linear scan over the list.
     * Example: "jp.co.welrovan.otome.games.kedakareforeign_003" matches the third entry and
     * returns the entry priced 1080.00.
     */
    static AdjustPurchaseEvent getPurchaseEvent(String productId) {

        // The null check is the only guard against rebuilding; every later call skips straight to
        // the scan and reuses the same list.
        if (list == null) {
            list = new ArrayList<AdjustPurchaseEvent>();
            // Entries are kept in ascending price order, from 120.00 up to 9800.00. Order matters
            // only if an identifier were repeated, since the scan returns the first match.
            list.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_001", "z68tgw", 120.00));
            list.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_002", "oeyi8c", 600.00));
            list.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_003", "ovmf1x", 1080.00));
            list.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_004", "n3cf80", 2000.00));
            list.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_005", "26imdd", 3000.00));
            list.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_006", "w8v59o", 4800.00));
            list.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_007", "lqvioj", 6800.00));
            list.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_008", "zarewl", 9800.00));
        }
        for (AdjustPurchaseEvent event : list) {
            if (event.getProductId().equals(productId)) {
                return event;
            }
        }
        // Null stands for an unknown identifier, so a caller must check it before reading the
        // token or price.
        return null;
    }


    /**
     * Returns the side-story entry for productId, or null when it is not listed. The table holds
     * forty-five identifiers, three for each numbered group from 3001 to 3015, and every one is
     * priced at 240.00, so a match changes only the token that comes back.
     */
    static AdjustPurchaseEvent getSideStoryPurchaseEvent(String productId) {
        // Built once on first call like the regular table, but independently: calling one getter
        // never fills another getter's table.
        if (sideStorylist == null) {
            sideStorylist = new ArrayList<AdjustPurchaseEvent>();
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_sidestory_3001_1_1", "rinfi4", 240.00));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_sidestory_3001_2_1", "vzmcva", 240.00));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_sidestory_3001_3_1", "rvv7pl", 240.00));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_sidestory_3002_1_1", "qmq9eq", 240.00));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_sidestory_3002_2_1", "r0cnst", 240.00));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_sidestory_3002_3_1", "11shyw", 240.00));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_sidestory_3003_1_1", "yh85ip", 240.00));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_sidestory_3003_2_1", "syo9h8", 240.00));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_sidestory_3003_3_1", "jerifj", 240.00));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_sidestory_3004_1_1", "hj4941", 240.00));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_sidestory_3004_2_1", "la2cog", 240.00));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_sidestory_3004_3_1", "wrs0ch", 240.00));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_sidestory_3005_1_1", "kfxo55", 240.00));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_sidestory_3005_2_1", "chc92w", 240.00));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_sidestory_3005_3_1", "lhtq0b", 240.00));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_sidestory_3006_1_1", "z0opi8", 240.00));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_sidestory_3006_2_1", "c7douv", 240.00));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_sidestory_3006_3_1", "pffh8m", 240.00));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_sidestory_3007_1_1", "jvwgjq", 240.00));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_sidestory_3007_2_1", "gs2aez", 240.00));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_sidestory_3007_3_1", "11ug12", 240.00));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_sidestory_3008_1_1", "a7cj0k", 240.00));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_sidestory_3008_2_1", "qpdcji", 240.00));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_sidestory_3008_3_1", "2f4dqa", 240.00));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_sidestory_3009_1_1", "3tp2ts", 240.00));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_sidestory_3009_2_1", "qcn5ce", 240.00));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_sidestory_3009_3_1", "yk4ccy", 240.00));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_sidestory_3010_1_1", "i1v6v8", 240.00));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_sidestory_3010_2_1", "1xtirt", 240.00));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_sidestory_3010_3_1", "bbcvoh", 240.00));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_sidestory_3011_1_1", "3cinlc", 240.00));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_sidestory_3011_2_1", "vvusqm", 240.00));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_sidestory_3011_3_1", "k8ej0p", 240.00));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_sidestory_3012_1_1", "63cn4v", 240.00));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_sidestory_3012_2_1", "oaci8w", 240.00));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_sidestory_3012_3_1", "5b3kn4", 240.00));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_sidestory_3013_1_1", "4oimig", 240.00));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_sidestory_3013_2_1", "2vpspy", 240.00));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_sidestory_3013_3_1", "658r8l", 240.00));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_sidestory_3014_1_1", "xpptta", 240.00));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_sidestory_3014_2_1", "tz4bbk", 240.00));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_sidestory_3014_3_1", "kcdrhk", 240.00));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_sidestory_3015_1_1", "csp55k", 240.00));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_sidestory_3015_2_1", "ydhddy", 240.00));
            sideStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_sidestory_3015_3_1", "5dhztc", 240.00));
        }

        // Same first-match linear scan as getPurchaseEvent; the identifiers differ only in their
        // numeric suffix, so the whole string must match.
        for (AdjustPurchaseEvent event : sideStorylist) {
            if (event.getProductId().equals(productId)){
                return event;
            }
        }
        return null;
    }

    /**
     * Table for the bonus purchases, declared beside its getter; null until the first
     * getBonusStoryPurchaseEvent call.
     */
    private static List<AdjustPurchaseEvent> bonusStorylist;
    /**
     * Returns the bonus entry for productId, or null when unknown. The table holds two parallel
     * blocks of thirteen identifiers, one with "main" and one with "album" in the name, sharing
     * the same numeric suffixes; the main block is priced 360.00 and the album block 480.00.
     * Example: the identifier ending "_bonusstory_album_2_9_3" returns 480.00, while the one
     * ending "_bonusstory_main_2_9_3" returns 360.00.
     */
    static AdjustPurchaseEvent getBonusStoryPurchaseEvent(String productId) {
        if (bonusStorylist == null) {
            bonusStorylist = new ArrayList<AdjustPurchaseEvent>();
            // ストーリー
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_bonusstory_main_1_5_1", "faujgi", 360.00));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_bonusstory_main_1_6_6", "5uy7l5", 360.00));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_bonusstory_main_1_11_3", "rmf3h3", 360.00));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_bonusstory_main_1_13_1", "q7xja9", 360.00));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_bonusstory_main_2_4_7", "ix4cm2", 360.00));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_bonusstory_main_2_7_9", "slb757", 360.00));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_bonusstory_main_2_9_3", "ay7xus", 360.00));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_bonusstory_main_2_13_1", "l3ahgi", 360.00));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_bonusstory_main_2_14_5", "xif7g5", 360.00));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_bonusstory_main_3_4_9", "vw6jvc", 360.00));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_bonusstory_main_3_6_1", "bcqcyl", 360.00));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_bonusstory_main_3_8_6", "lmtpcd", 360.00));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_bonusstory_main_3_11_5", "fl36m0", 360.00));
            // おまけ画像セット
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_bonusstory_album_1_5_1", "3i0011", 480.00));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_bonusstory_album_1_6_6", "fru1wn", 480.00));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_bonusstory_album_1_11_3", "pdkjl2", 480.00));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_bonusstory_album_1_13_1", "ub8t32", 480.00));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_bonusstory_album_2_4_7", "tc901y", 480.00));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_bonusstory_album_2_7_9", "mdr72i", 480.00));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_bonusstory_album_2_9_3", "8e2aug", 480.00));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_bonusstory_album_2_13_1", "v7nv9x", 480.00));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_bonusstory_album_2_14_5", "5o1ng1", 480.00));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_bonusstory_album_3_4_9", "yffvei", 480.00));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_bonusstory_album_3_6_1", "27t8e8", 480.00));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_bonusstory_album_3_8_6", "wgpfwr", 480.00));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_bonusstory_album_3_11_5", "r7m9q4", 480.00));
        }

        for (AdjustPurchaseEvent event : bonusStorylist) {
            if (event.getProductId().equals(productId)){
                return event;
            }
        }
        return null;
    }

    /**
     * Package-private, so entries are created only within this package. productId must not be
     * null, because every scan calls equals on the stored identifier.
     */
    AdjustPurchaseEvent(String productId, String token, double price) {
        this.productId = productId;
        this.adjustToken = token;
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * Returns the token paired with this product in the tables; this class passes it through
     * unchanged.
     */
    public String getAdjustToken() {
        return adjustToken;
    }

    /**
     * Returns the price as listed in the table, with no conversion.
     */
    public double getPrice() {
        return price;
    }
}
