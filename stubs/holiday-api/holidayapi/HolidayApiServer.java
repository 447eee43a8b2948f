/*
 * Stand-in for the holiday web API that Common.getHolidayDate calls (it can't be reached from here).
 * A small HTTP server on 127.0.0.1: GET <base>?year=YYYY answers {"body":[{"date":"YYYY-MM-DD","name":"..."}]}
 * with that year's national holidays of Japan, computed by their rules (fixed days, Monday holidays,
 * equinox days, citizens' holidays and substitute holidays). The start and the tests run it and point
 * the app at it through the system property "checkcalendar.holiday_api_url".
 */
package holidayapi;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HolidayApiServer {
    private static HolidayApiServer running;
    private final HttpServer server;

    private HolidayApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/Calendar/", exchange -> {
            Matcher m = Pattern.compile("year=(\\d{4})").matcher(String.valueOf(exchange.getRequestURI().getQuery()));
            byte[] out = (m.find() ? toJson(holidays(Integer.parseInt(m.group(1)))) : "{\"body\":[]}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
    }

    /** Starts the server once and points the app's holiday URL at it; returns that URL. */
    public static synchronized String start() throws IOException {
        if (running == null) running = new HolidayApiServer();
        String url = "http://127.0.0.1:" + running.server.getAddress().getPort() + "/Calendar/";
        System.setProperty("checkcalendar.holiday_api_url", url);
        return url;
    }

    static String toJson(Map<LocalDate, String> days) {
        StringBuilder sb = new StringBuilder("{\"body\":[");
        for (Map.Entry<LocalDate, String> e : days.entrySet()) {
            if (sb.charAt(sb.length() - 1) == '}') sb.append(',');
            sb.append("{\"date\":\"").append(e.getKey()).append("\",\"name\":\"").append(e.getValue()).append("\"}");
        }
        return sb.append("]}").toString();
    }

    /** The national holidays of Japan in a year (rules in force since 2020, with the older dates before). */
    public static Map<LocalDate, String> holidays(int y) {
        TreeMap<LocalDate, String> h = new TreeMap<>();
        h.put(LocalDate.of(y, 1, 1), "元日");
        h.put(monday(y, 1, 2), "成人の日");
        h.put(LocalDate.of(y, 2, 11), "建国記念の日");
        if (y >= 2020) h.put(LocalDate.of(y, 2, 23), "天皇誕生日");
        if (y <= 2018) h.put(LocalDate.of(y, 12, 23), "天皇誕生日");
        h.put(LocalDate.of(y, 3, equinox(y, 20.8431)), "春分の日");
        h.put(LocalDate.of(y, 4, 29), "昭和の日");
        h.put(LocalDate.of(y, 5, 3), "憲法記念日");
        h.put(LocalDate.of(y, 5, 4), "みどりの日");
        h.put(LocalDate.of(y, 5, 5), "こどもの日");
        h.put(monday(y, 7, 3), "海の日");
        if (y >= 2016) h.put(LocalDate.of(y, 8, 11), "山の日");
        h.put(monday(y, 9, 3), "敬老の日");
        h.put(LocalDate.of(y, 9, equinox(y, 23.2488)), "秋分の日");
        h.put(monday(y, 10, 2), y >= 2020 ? "スポーツの日" : "体育の日");
        h.put(LocalDate.of(y, 11, 3), "文化の日");
        h.put(LocalDate.of(y, 11, 23), "勤労感謝の日");
        // a day between two holidays is a holiday (国民の休日)
        for (LocalDate d : new TreeMap<>(h).keySet()) {
            LocalDate next = d.plusDays(1);
            if (!h.containsKey(next) && h.containsKey(d.plusDays(2)) && next.getDayOfWeek() != DayOfWeek.SUNDAY) {
                h.put(next, "国民の休日");
            }
        }
        // a holiday on a Sunday moves to the next day that is not a holiday (振替休日)
        for (LocalDate d : new TreeMap<>(h).keySet()) {
            if (d.getDayOfWeek() == DayOfWeek.SUNDAY) {
                LocalDate sub = d.plusDays(1);
                while (h.containsKey(sub)) sub = sub.plusDays(1);
                h.put(sub, "振替休日");
            }
        }
        return h;
    }

    private static LocalDate monday(int y, int month, int nth) {
        return LocalDate.of(y, month, 1).with(TemporalAdjusters.dayOfWeekInMonth(nth, DayOfWeek.MONDAY));
    }

    private static int equinox(int y, double base) {
        return (int) Math.floor(base + 0.242194 * (y - 1980) - Math.floor((y - 1980) / 4.0));
    }
}
