/*
 * Part of the stand-in server (see LiveServer): the boards, summed from the gift ledger (Store.gifts) of this run:
 * senders (platform), receivers (plateformreceive) and one user's senders (person), over today, this week (from
 * Monday), this month or all time.
 */
package server;

import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Ranks {
    private Ranks() {
    }

    static void register(Router r) {
        r.on("v5/rankinglist/platform", q -> board(q, true, null));
        r.on("v5/rankinglist/plateformreceive", q -> board(q, false, null));
        r.on("v5/rankinglist/charm", q -> board(q, false, null));
        r.on("v5/rankinglist/roomperson", q -> {
            // a room's ranking: the senders of gifts to the room's anchor
            Store.User anchor = Store.byNumber(q.param("roomnumber"));
            return anchor == null ? Router.Reply.error("404", "No such room") : board(q, true, anchor);
        });
        r.on("v5/rankinglist/person", q -> {
            Store.User user = Store.user(q.param("id"));
            return user == null ? Router.Reply.error("404", "No such user") : board(q, true, user);
        });
    }

    /** The first second of the period asked for (type day|week|month|last_week|last_month; anything else: all time). */
    static long periodStart(String type) {
        LocalDate today = LocalDate.now();
        LocalDate start;
        switch (type) {
            case "last_week":
                start = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).minusWeeks(1);
                break;
            case "last_month":
                start = today.withDayOfMonth(1).minusMonths(1);
                break;
            case "day":
                start = today;
                break;
            case "week":
                start = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
                break;
            case "month":
                start = today.withDayOfMonth(1);
                break;
            default:
                return 0;
        }
        return start.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    /** The second the period asked for ends: the start of this week or month for last_week or last_month. */
    static long periodEnd(String type) {
        return type.startsWith("last_") ? periodStart(type.substring(5)) : Long.MAX_VALUE;
    }

    /** Senders (or receivers) by the value given in the period, the most first; only gifts to "to" when it is set. */
    private static Router.Reply board(Request q, boolean senders, Store.User to) {
        return ranked(q, senders, gift -> to == null || gift.to == to);
    }

    /** Senders (or receivers) by the value given in the period, the most first, of the gifts kept. */
    static Router.Reply ranked(Request q, boolean senders, java.util.function.Predicate<Store.GiftRecord> keep) {
        long from = periodStart(q.param("type", ""));
        long until = periodEnd(q.param("type", ""));
        Map<Store.User, Long> totals = new LinkedHashMap<>();
        for (Store.GiftRecord gift : Store.gifts()) {
            if (gift.time >= from && gift.time < until && keep.test(gift)) {
                totals.merge(senders ? gift.from : gift.to, gift.value, Long::sum);
            }
        }
        List<Map.Entry<Store.User, Long>> ranked = new ArrayList<>(totals.entrySet());
        ranked.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        return Router.Reply.json(Json.page(q, ranked, e -> {
            JsonObject item = Json.object("total", String.valueOf(e.getValue()));
            item.add("user", e.getKey().json());
            return item;
        }));
    }
}
