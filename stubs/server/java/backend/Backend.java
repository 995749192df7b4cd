// The backend's stand-in: keeps users, rounds, lists, orders, addresses, records and points in memory and answers each call from them.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

class Backend {

    static final String IMAGES = "http://api.example:8040/Images/";
    static final int FIRST_SHARE = 10000001;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    record Upload(String filename, byte[] bytes) {}

    /** A refused call: answered with status 201 and the message. */
    static class Refusal extends RuntimeException {
        Refusal(String msg) {
            super(msg);
        }
    }

    record Req(Map<String, String> p, List<Upload> files, String ip) {
        String s(String name) {
            return p.getOrDefault(name, "").trim();
        }

        int i(String name) {
            try {
                return Integer.parseInt(s(name));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    // Seed data (backend/seed.json)
    record Category(int raiderstypeid, String typename, String typeimg) {}
    record Picture(int picid, int pictype, String pictitle, String picurl) {}
    record Rule(int ruletype, String rulecontent) {}
    record Question(int questionid, int type, String question, String answer) {}
    record Amount(int rechargeid, int rechargemoney, int givemoney) {}
    static class Product { int proid, raiderstypeid, allnum; String proname, proimg; List<String> pics = List.of(); List<Round> history = List.of(); }
    static class MallProduct { int proid, integral, allnum, salecount, protype; String proname, prophoto, pronum, caution; }
    static class Notice { int noticeid, noticetype; String username, proname, noticecontent = ""; }
    static class Seed { int signpoints; List<Category> categories; List<Product> products; List<MallProduct> mall; List<Picture> pictures; List<Notice> notices; List<Rule> rules; List<Question> questions; List<Amount> recharge; String aboutinfo, customerinfo; }

    // State
    static class User { int userid, points; float coins; String phone, pwd, referrer, username, headimg = "head.png", qq = "", province = "", city = "", country = "", signdate = ""; }
    static class Round { int raidersid, proid, number, state = 1, winuserid, wincount, prizestate, addressid; String winnumber = "", finishtime = "", winname, winhead = "head.png", winip, winaddr, deliveryinfo = ""; List<Integer> owners = new ArrayList<>(); }
    static class Join { int raidersid, userid, count; String adddate, ip, place; }
    static class CartRow { int shopcarid, userid, proid, count; }
    static class Address { int addressid, userid, isdefault; String username, userphone, province, city, country, address; }
    static class Order { int recordid, userid, money, give; String ordernum, adddate; boolean paid; }
    static class Exchange { int orderid, userid, procount, sumintegral, orderprotype; String ordernum, adddate, proname, orderstate, deliveryinfo; }
    static class PointRecord { int recordid, userid, integral; String paymethod, adddate, ordernum; }
    static class Share { int shareid, userid, raidersid; String content, adddate; List<String> imgs; }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final Seed seed;
    private final List<User> users = new ArrayList<>();
    private final List<Round> rounds = new ArrayList<>();
    private final List<Join> joins = new ArrayList<>();
    private final List<CartRow> cart = new ArrayList<>();
    private final List<Address> addresses = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Exchange> exchanges = new ArrayList<>();
    private final List<PointRecord> pointRecords = new ArrayList<>();
    private final List<Share> shares = new ArrayList<>();
    private final List<Notice> notices = new ArrayList<>();
    private final List<String> advices = new ArrayList<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int lastId = 1000;

    Backend() {
        try (InputStream in = Backend.class.getResourceAsStream("seed.json")) {
            seed = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (Notice notice : seed.notices) {
            notice.noticeid = next();
            notices.add(notice);
        }
        for (Product product : seed.products) {
            for (Round round : product.history) {
                round.state = 2;
                open(product, round);
                notice(2, round.winname, product.proname);
            }
            open(product, new Round());
        }
    }

    private int next() {
        return ++lastId;
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    synchronized String call(String route, Map<String, String> params, List<Upload> files, String ip) {
        Map<String, Object> reply;
        try {
            reply = answer(route, new Req(params, files, ip));
        } catch (Refusal refusal) {
            reply = envelope(201, refusal.getMessage(), List.of());
        }
        return gson.toJson(reply);
    }

    private Map<String, Object> answer(String route, Req r) {
        return switch (route) {
            case "Login/RegisterSendMsg" -> sendCode(r.s("phone"));
            case "Login/ForgetSendMsg" -> sendCode(userByPhone(r.s("phone")).phone);
            case "Login/Register" -> register(r);
            case "Login/Login" -> login(r);
            case "Login/SaveImg" -> saveImage(r);
            case "Login/GetRule" -> seed.rules.stream().filter(x -> x.ruletype() == r.i("ruletype")).findFirst().map(x -> ok(List.of(x)))
                    .orElseThrow(() -> new Refusal("没有这条规则"));
            case "Login/ForgetPwd" -> forgetPassword(r);
            case "Personal/UpdatePwd" -> changePassword(r);
            case "Personal/GetPersonalInfo" -> ok(List.of(userBean(user(r))));
            case "Personal/UpdateInfo" -> updateInfo(r);
            case "Personal/IsSign" -> withHeader(ok(List.of()), "signstate", today().equals(user(r).signdate) ? 1 : 0);
            case "Personal/Sign" -> sign(r);
            case "Personal/AddAddress" -> saveAddress(r);
            case "Personal/GetMyAddress" -> ok(addresses.stream().filter(mine(r, a -> a.userid))
                    .sorted(Comparator.comparingInt((Address a) -> -a.isdefault).thenComparingInt(a -> a.addressid)).collect(Collectors.toList()));
            case "Personal/DelAddress" -> deleteAddresses(r);
            case "Personal/MyMoneyList" -> ok(page(r, newest(orders, mine(r, (Order o) -> o.paid ? o.userid : 0)).map(this::rechargeRecordBean)));
            case "Raiders/GetProductsType" -> ok(seed.categories.stream().map(c -> bean("raiderstypeid", c.raiderstypeid(), "typename", c.typename(),
                    "typeimg", IMAGES + c.typeimg())).collect(Collectors.toList()));
            case "Raiders/GetRaiders" -> products(r);
            case "Raiders/GetRaidersDetail" -> ok(List.of(detailBean(detailRound(r))));
            case "Raiders/GetJoinList" -> {
                Round x = round(r.i("raidersid"));
                yield ok(page(r, newest(joins, j -> j.raidersid == x.raidersid).map(this::joinBean)));
            }
            case "Raiders/AddShoppingCar" -> addToList(r);
            case "Raiders/GetShoppingCar" -> ok(page(r, cart.stream().filter(mine(r, c -> c.userid)).map(this::listBean)));
            case "Raiders/DelShoppingCar" -> deleteFromList(r);
            case "Raiders/UpdateShoppingCar" -> changeListCount(r);
            case "Raiders/PayShoppingCar" -> pay(r);
            case "Raiders/GetNewRaiders" -> ok(page(r, announced(x -> true).map(this::announcedBean)));
            case "Raiders/GetHistoryRaiders" -> ok(page(r, announced(x -> x.proid == r.i("proid")).map(this::announcedBean)));
            case "Raiders/MyRaidersOrder" -> bidRecords(r);
            case "Raiders/MyPrize" -> ok(page(r, announced(mine(r, x -> x.winuserid)).map(this::prizeBean)));
            case "Raiders/SureQQOrAddress" -> confirmAddress(r);
            case "Recharge/GetRechargeMoney" -> ok(seed.recharge);
            case "Recharge/AddZFBRecharge" -> addRecharge(r);
            case "Integral/GetProducts" -> ok(page(r, seed.mall.stream().map(this::mallBean)));
            case "Integral/Exchange" -> exchange(r);
            case "Integral/GetExchangeList" -> ok(page(r, newest(exchanges, mine(r, e -> e.userid))));
            case "Integral/GetIntegralList" -> ok(page(r, newest(pointRecords, mine(r, x -> x.userid)).map(this::pointBean)));
            case "Base/GetPicture" -> ok(seed.pictures.stream().filter(x -> x.pictype() == r.i("pictype"))
                    .map(x -> bean("picid", x.picid(), "pictitle", x.pictitle(), "picurl", IMAGES + x.picurl())).collect(Collectors.toList()));
            case "Base/GetNewNotice" -> ok(newest(notices, n -> n.noticetype == r.i("noticetype")).limit(10).collect(Collectors.toList()));
            case "Base/GetQuestion" -> ok(seed.questions.stream().filter(q -> q.type() == r.i("type")).collect(Collectors.toList()));
            case "Base/AboutUs" -> ok(List.of(bean("aboutid", 1, "aboutinfo", seed.aboutinfo)));
            case "Base/Customer" -> ok(List.of(bean("customerid", 1, "customerinfo", seed.customerinfo)));
            case "Base/AddAdvice" -> addAdvice(r);
            case "Raiders/GetShareList" -> ok(page(r, newest(shares, s -> r.i("proid") == 0 || round(s.raidersid).proid == r.i("proid")).map(this::shareBean)));
            case "Raiders/AddShare" -> addShare(r);
            default -> envelope(404, "unknown call " + route, List.of());
        };
    }

    // Envelope and beans

    private static Map<String, Object> envelope(int status, String msg, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", status);
        reply.put("msg", msg);
        reply.put("data", data);
        return reply;
    }

    private static Map<String, Object> ok(Object data) {
        return envelope(200, "", data);
    }

    private static Map<String, Object> withHeader(Map<String, Object> reply, String name, Object value) {
        reply.put(name, value);
        return reply;
    }

    /** A bean from name, value pairs, in that order. */
    private static Map<String, Object> bean(Object... pairs) {
        Map<String, Object> bean = new LinkedHashMap<>();
        for (int k = 0; k < pairs.length; k += 2) {
            bean.put((String) pairs[k], pairs[k + 1]);
        }
        return bean;
    }

    /** The page pageindex (from 1) of pagesize rows; everything when no page is asked for. */
    private static <T> List<T> page(Req r, Stream<T> items) {
        List<T> list = items.collect(Collectors.toList());
        int index = r.i("pageindex");
        int size = r.i("pagesize") > 0 ? r.i("pagesize") : 10;
        if (index < 1) {
            return list;
        }
        return list.subList(Math.min(list.size(), (index - 1) * size), Math.min(list.size(), index * size));
    }

    private Map<String, Object> userBean(User u) {
        return bean("QQ", u.qq, "userid", u.userid, "city", u.city, "integral", u.points, "province", u.province, "username", u.username,
                "country", u.country, "userphone", u.phone, "submoney", u.coins, "headimg", IMAGES + u.headimg);
    }

    private Map<String, Object> detailBean(Round x) {
        Product p = product(x.proid);
        return bean("speed", speed(x), "proname", p.proname, "proimg", IMAGES + p.proimg, "allnum", p.allnum, "raidersid", x.raidersid,
                "raidersNumber", "" + x.number, "nownum", x.owners.size(), "subnum", p.allnum - x.owners.size(), "proid", p.proid,
                "raidersstate", x.state, "lunboli", p.pics.stream().map(pic -> bean("lunboimg", IMAGES + pic)).collect(Collectors.toList()));
    }

    private Map<String, Object> joinBean(Join j) {
        User u = userById(j.userid);
        return bean("raidersid", j.raidersid, "joincount", j.count, "ipaddress", j.ip, "username", u.username, "userhead", IMAGES + u.headimg,
                "adddate", j.adddate, "address", j.place);
    }

    private Map<String, Object> listBean(CartRow c) {
        Product p = product(c.proid);
        Round x = current(p);
        return bean("shopcarid", c.shopcarid, "procount", c.count, "subnum", p.allnum - x.owners.size(), "allnum", p.allnum,
                "proname", p.proname, "raidersNumber", "" + x.number, "proid", p.proid, "raidersid", x.raidersid, "proimg", IMAGES + p.proimg);
    }

    private Map<String, Object> announcedBean(Round x) {
        return bean("raidersid", x.raidersid, "address", x.winaddr, "username", x.winname, "winnumber", x.winnumber, "raidersnumber", "" + x.number,
                "joincount", x.wincount, "proname", product(x.proid).proname, "userhead", IMAGES + x.winhead, "ipaddress", x.winip,
                "finishtime", x.finishtime);
    }

    private Map<String, Object> prizeBean(Round x) {
        Product p = product(x.proid);
        return bean("mynum", x.wincount, "allnum", p.allnum, "proname", p.proname, "finishdate", x.finishtime, "raidersnumber", "" + x.number,
                "proid", p.proid, "raidersid", x.raidersid, "proimg", IMAGES + p.proimg, "prizestate", x.prizestate, "istrue", 1,
                "deliveryinfo", x.deliveryinfo, "sureAddressid", "" + x.addressid);
    }

    private Map<String, Object> mallBean(MallProduct m) {
        return bean("proid", m.proid, "proname", m.proname, "prophoto", IMAGES + m.prophoto, "proimg", IMAGES + m.prophoto, "integral", m.integral,
                "allnum", m.allnum, "salecount", m.salecount, "nownum", m.allnum - m.salecount, "pronum", m.pronum, "protype", m.protype,
                "caution", m.caution);
    }

    private Map<String, Object> pointBean(PointRecord x) {
        User u = userById(x.userid);
        return bean("recordid", x.recordid, "userid", u.userid, "username", u.username, "paymethod", x.paymethod, "adddate", x.adddate,
                "integral", x.integral, "ordernum", x.ordernum);
    }

    private Map<String, Object> rechargeRecordBean(Order o) {
        return bean("recordid", o.recordid, "adddate", o.adddate, "ordernum", o.ordernum, "paymethod", "支付宝", "moneys", o.money + o.give);
    }

    private Map<String, Object> shareBean(Share s) {
        User u = userById(s.userid);
        Round x = round(s.raidersid);
        return bean("userid", u.userid, "sharecontent", s.content, "raidersid", x.raidersid, "shareid", s.shareid,
                "proname", product(x.proid).proname, "raidersNumber", "" + x.number, "username", u.username, "userhead", IMAGES + u.headimg,
                "adddate", s.adddate, "shareimgsli", s.imgs.stream().map(img -> bean("shareimg", IMAGES + img)).collect(Collectors.toList()));
    }

    // Look-ups (each refuses what it does not find)

    private User user(Req r) {
        return userById(r.i("userid"));
    }

    /** Passes the items that belong to the request's user (who must exist). */
    private <T> Predicate<T> mine(Req r, java.util.function.ToIntFunction<T> owner) {
        int userid = user(r).userid;
        return item -> owner.applyAsInt(item) == userid;
    }

    private User userById(int userid) {
        return users.stream().filter(u -> u.userid == userid).findFirst().orElseThrow(() -> new Refusal("用户不存在"));
    }

    private User userByPhone(String phone) {
        return users.stream().filter(u -> u.phone.equals(phone)).findFirst().orElseThrow(() -> new Refusal("该手机号未注册"));
    }

    private Product product(int proid) {
        return seed.products.stream().filter(p -> p.proid == proid).findFirst().orElseThrow(() -> new Refusal("商品不存在"));
    }

    private Round round(int raidersid) {
        return rounds.stream().filter(x -> x.raidersid == raidersid).findFirst().orElseThrow(() -> new Refusal("该期不存在"));
    }

    /** The product's round that is on sale. */
    private Round current(Product p) {
        return rounds.stream().filter(x -> x.proid == p.proid && x.state == 1).findFirst().orElseThrow();
    }

    private int speed(Round x) {
        return x.owners.size() * 100 / product(x.proid).allnum;
    }

    /** The items that pass, latest added first. */
    private static <T> Stream<T> newest(List<T> items, Predicate<T> which) {
        List<T> list = items.stream().filter(which).collect(Collectors.toList());
        java.util.Collections.reverse(list);
        return list.stream();
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private void notice(int type, String username, String proname) {
        Notice n = new Notice();
        n.noticeid = next();
        n.noticetype = type;
        n.username = username;
        n.proname = proname;
        notices.add(n);
    }

    private void points(User u, int integral, String paymethod, String ordernum) {
        u.points += integral;
        PointRecord x = new PointRecord();
        x.recordid = next();
        x.userid = u.userid;
        x.integral = integral;
        x.paymethod = paymethod;
        x.adddate = now();
        x.ordernum = ordernum;
        pointRecords.add(x);
    }

    // Accounts

    private Map<String, Object> sendCode(String phone) {
        if (phone.isEmpty()) {
            throw new Refusal("请输入手机号");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        // Instead of sending a text message, the code is only printed to the console and returned
        // in the reply's vcode field, so a client can read it straight from the reply.
        System.out.println("SMS stand-in: code " + code + " to " + phone);
        return withHeader(ok(List.of()), "vcode", code);
    }

    private Map<String, Object> register(Req r) {
        String phone = r.s("phone");
        if (phone.isEmpty() || r.s("pwd").isEmpty()) {
            throw new Refusal("请输入手机号和密码");
        }
        if (users.stream().anyMatch(u -> u.phone.equals(phone))) {
            throw new Refusal("该手机号已注册");
        }
        User u = new User();
        u.userid = next();
        u.phone = phone;
        u.username = phone;
        u.pwd = r.s("pwd");
        u.referrer = r.s("suggestphone");
        users.add(u);
        return ok(List.of());
    }

    private Map<String, Object> login(Req r) {
        User u = users.stream().filter(x -> x.phone.equals(r.s("username")) && x.pwd.equals(r.s("userpwd"))).findFirst()
                .orElseThrow(() -> new Refusal("手机号或密码错误"));
        return ok(List.of(userBean(u)));
    }

    private Map<String, Object> forgetPassword(Req r) {
        User u = userByPhone(r.s("phone"));
        String code = smsCodes.get(u.phone);
        if (code == null || !code.equals(r.s("vcode"))) {
            throw new Refusal("验证码错误");
        }
        smsCodes.remove(u.phone);
        return setPassword(u, r.s("pwd"));
    }

    private Map<String, Object> changePassword(Req r) {
        User u = user(r);
        if (!u.pwd.equals(r.s("oldpwd"))) {
            throw new Refusal("原密码错误");
        }
        return setPassword(u, r.s("newpwd"));
    }

    private Map<String, Object> setPassword(User u, String pwd) {
        if (pwd.isEmpty()) {
            throw new Refusal("请输入新密码");
        }
        u.pwd = pwd;
        return ok(List.of());
    }

    private Map<String, Object> saveImage(Req r) {
        Upload file = r.files().stream().findFirst().orElseThrow(() -> new Refusal("没有图片"));
        String name = "u" + next() + file.filename().replaceAll("^.*?(\\.[A-Za-z]+)?$", "$1").toLowerCase();
        uploads.put(name, file.bytes());
        return ok(List.of(bean("picname", name, "picurl", IMAGES + name)));
    }

    private Map<String, Object> updateInfo(Req r) {
        User u = user(r);
        String phone = r.s("userphone");
        if (!phone.isEmpty() && !phone.equals(u.phone)) {
            if (users.stream().anyMatch(x -> x.phone.equals(phone))) {
                throw new Refusal("该手机号已注册");
            }
            u.phone = phone;
        }
        if (!r.s("username").isEmpty()) {
            u.username = r.s("username");
        }
        if (!r.s("headimg").isEmpty()) {
            u.headimg = r.s("headimg").replaceAll(".*Images/", "");
        }
        if (r.p().containsKey("QQ")) {
            u.qq = r.s("QQ");
        }
        u.province = r.s("province").isEmpty() ? u.province : r.s("province");
        u.city = r.s("city").isEmpty() ? u.city : r.s("city");
        u.country = r.s("country").isEmpty() ? u.country : r.s("country");
        return ok(List.of());
    }

    private Map<String, Object> sign(Req r) {
        User u = user(r);
        if (today().equals(u.signdate)) {
            throw new Refusal("今天已签到");
        }
        u.signdate = today();
        points(u, seed.signpoints, "签到", "");
        return withHeader(ok(List.of()), "integral", u.points);
    }

    private Map<String, Object> addAdvice(Req r) {
        if (r.s("advice").isEmpty()) {
            throw new Refusal("请输入内容");
        }
        advices.add(r.s("advice"));
        return ok(List.of());
    }

    // Addresses

    private Map<String, Object> saveAddress(Req r) {
        User u = user(r);
        Address a;
        if (r.i("addressid") == 0) {
            a = new Address();
            a.addressid = next();
            a.userid = u.userid;
            addresses.add(a);
        } else {
            a = addresses.stream().filter(x -> x.addressid == r.i("addressid") && x.userid == u.userid).findFirst()
                    .orElseThrow(() -> new Refusal("地址不存在"));
        }
        a.username = r.s("username");
        a.userphone = r.s("userphone");
        a.province = r.s("province");
        a.city = r.s("city");
        a.country = r.s("country");
        a.address = r.s("address");
        a.isdefault = r.i("isdefault") == 1 ? 1 : 0;
        if (a.isdefault == 1) {
            addresses.stream().filter(x -> x.userid == u.userid && x != a).forEach(x -> x.isdefault = 0);
        }
        return ok(List.of());
    }

    private Map<String, Object> deleteAddresses(Req r) {
        List<String> ids = List.of(r.s("addressids").split(","));
        addresses.removeIf(a -> ids.contains("" + a.addressid));
        return ok(List.of());
    }

    // Rounds, the list and the draw

    private void open(Product p, Round x) {
        x.raidersid = next();
        x.proid = p.proid;
        x.number = (int) rounds.stream().filter(y -> y.proid == p.proid).count() + 1;
        rounds.add(x);
    }

    private Map<String, Object> products(Req r) {
        Comparator<Round> order = switch (r.i("sorttype")) {
            case 2 -> Comparator.comparingInt(x -> product(x.proid).allnum);
            case 3 -> Comparator.comparingInt(x -> -x.raidersid);
            case 4 -> Comparator.comparingInt(x -> -product(x.proid).allnum);
            default -> Comparator.comparingInt(x -> -x.owners.size());
        };
        int type = r.i("raiderstypeid");
        return ok(page(r, seed.products.stream().filter(p -> type == 0 || p.raiderstypeid == type).map(this::current).sorted(order).map(x -> {
            Product p = product(x.proid);
            return bean("proid", p.proid, "proname", p.proname, "proimg", IMAGES + p.proimg, "raidersid", x.raidersid,
                    "raiderstypeid", p.raiderstypeid, "speed", speed(x), "allnum", p.allnum, "nownum", x.owners.size());
        })));
    }

    /** By raidersid, by proid (its round on sale), or by the one field whose name is its own value (a raidersid). */
    private Round detailRound(Req r) {
        if (r.i("raidersid") > 0) {
            return round(r.i("raidersid"));
        }
        if (r.i("proid") > 0) {
            return current(product(r.i("proid")));
        }
        return r.p().entrySet().stream().filter(e -> e.getKey().equals(e.getValue()) && e.getKey().matches("\\d+")).findFirst()
                .map(e -> round(Integer.parseInt(e.getKey()))).orElseThrow(() -> new Refusal("该期不存在"));
    }

    private Map<String, Object> addToList(Req r) {
        User u = user(r);
        Product p = product(r.i("pid"));
        if (r.i("procount") < 1) {
            throw new Refusal("数量错误");
        }
        CartRow row = cart.stream().filter(c -> c.userid == u.userid && c.proid == p.proid).findFirst().orElseGet(() -> {
            CartRow c = new CartRow();
            c.shopcarid = next();
            c.userid = u.userid;
            c.proid = p.proid;
            cart.add(c);
            return c;
        });
        row.count += r.i("procount");
        return ok(List.of());
    }

    private List<CartRow> listRows(Req r) {
        User u = user(r);
        List<String> ids = List.of(r.s("shopcarid").split(","));
        return cart.stream().filter(c -> c.userid == u.userid && ids.contains("" + c.shopcarid)).collect(Collectors.toList());
    }

    private Map<String, Object> deleteFromList(Req r) {
        cart.removeAll(listRows(r));
        return ok(List.of());
    }

    private Map<String, Object> changeListCount(Req r) {
        CartRow row = listRows(r).stream().findFirst().orElseThrow(() -> new Refusal("清单中没有这一项"));
        if (r.i("procount") < 1) {
            throw new Refusal("数量错误");
        }
        row.count = r.i("procount");
        return ok(List.of());
    }

    /** Pays the user's whole list: 1 coin a share; a round that sells out is drawn and the product's next round opens. */
    private Map<String, Object> pay(Req r) {
        User u = user(r);
        List<CartRow> rows = cart.stream().filter(c -> c.userid == u.userid).collect(Collectors.toList());
        if (rows.isEmpty()) {
            throw new Refusal("清单是空的");
        }
        for (CartRow c : rows) {
            Product p = product(c.proid);
            int left = p.allnum - current(p).owners.size();
            if (c.count > left) {
                throw new Refusal(p.proname + "只剩" + left + "份");
            }
        }
        int total = rows.stream().mapToInt(c -> c.count).sum();
        if (total > u.coins) {
            throw new Refusal("撸币不足");
        }
        u.coins -= total;
        String place = (u.province + u.city).isEmpty() ? "本地" : u.province + u.city;
        for (CartRow c : rows) {
            Product p = product(c.proid);
            Round x = current(p);
            Join j = new Join();
            j.raidersid = x.raidersid;
            j.userid = u.userid;
            j.count = c.count;
            j.adddate = now();
            j.ip = r.ip();
            j.place = place;
            joins.add(j);
            for (int k = 0; k < c.count; k++) {
                x.owners.add(u.userid);
            }
            if (x.owners.size() == p.allnum) {
                draw(p, x);
            }
        }
        cart.removeAll(rows);
        return ok(List.of());
    }

    private void draw(Product p, Round x) {
        int index = random.nextInt(p.allnum);
        User winner = userById(x.owners.get(index));
        Join last = joins.stream().filter(j -> j.raidersid == x.raidersid && j.userid == winner.userid).reduce((a, b) -> b).orElseThrow();
        x.winnumber = "" + (FIRST_SHARE + index);
        x.winuserid = winner.userid;
        x.wincount = (int) x.owners.stream().filter(id -> id == winner.userid).count();
        x.winname = winner.username;
        x.winhead = winner.headimg;
        x.winip = last.ip;
        x.winaddr = last.place;
        x.finishtime = now();
        x.state = 2;
        notice(2, winner.username, p.proname);
        open(p, new Round());
    }

    /** The announced rounds that pass, latest first. */
    private Stream<Round> announced(Predicate<Round> which) {
        return rounds.stream().filter(x -> x.state == 2 && which.test(x))
                .sorted(Comparator.comparing((Round x) -> x.finishtime).thenComparingInt(x -> x.raidersid).reversed());
    }

    /** raidersstate 0: every round the user joined, 1: those on sale, 2: those announced; latest joined first. */
    private Map<String, Object> bidRecords(Req r) {
        User u = user(r);
        int state = r.i("raidersstate");
        List<Integer> joined = new ArrayList<>();
        for (int k = joins.size() - 1; k >= 0; k--) {
            Join j = joins.get(k);
            if (j.userid == u.userid && !joined.contains(j.raidersid)) {
                joined.add(j.raidersid);
            }
        }
        return ok(page(r, joined.stream().map(this::round).filter(x -> state == 0 || x.state == state).map(x -> {
            Product p = product(x.proid);
            return bean("mynum", (int) x.owners.stream().filter(id -> id == u.userid).count(), "subnum", p.allnum - x.owners.size(),
                    "allnum", p.allnum, "proname", p.proname, "finishdate", x.finishtime, "winusername", x.state == 2 ? x.winname : "",
                    "winusercount", x.wincount, "raidersnumber", "" + x.number, "proid", p.proid, "raidersid", x.raidersid,
                    "proimg", IMAGES + p.proimg, "raidersstate", x.state);
        })));
    }

    private Map<String, Object> confirmAddress(Req r) {
        User u = user(r);
        Round x = round(r.i("raidersid"));
        if (x.state != 2 || x.winuserid != u.userid) {
            throw new Refusal("没有这个奖品");
        }
        if (x.prizestate != 0) {
            throw new Refusal("地址已确认");
        }
        Address a = addresses.stream().filter(y -> y.addressid == r.i("addressid") && y.userid == u.userid).findFirst()
                .orElseThrow(() -> new Refusal("请选择收货地址"));
        x.addressid = a.addressid;
        x.prizestate = 1;
        x.deliveryinfo = "SH" + x.raidersid;
        return ok(List.of());
    }

    private Map<String, Object> addShare(Req r) {
        User u = user(r);
        Round x = round(r.i("raidersid"));
        if (x.state != 2 || x.winuserid != u.userid) {
            throw new Refusal("只能晒自己的奖品");
        }
        Share s = new Share();
        s.shareid = next();
        s.userid = u.userid;
        s.raidersid = x.raidersid;
        s.content = r.s("sharecontent");
        s.adddate = now();
        s.imgs = Stream.of(r.s("shareimg").split(",")).filter(name -> !name.isEmpty()).collect(Collectors.toList());
        shares.add(s);
        return ok(List.of());
    }

    // Recharge and points

    private Map<String, Object> addRecharge(Req r) {
        User u = user(r);
        int money = r.i("rechargemoney");
        if (money < 1) {
            throw new Refusal("请选择充值金额");
        }
        Order o = new Order();
        o.recordid = next();
        o.userid = u.userid;
        o.money = money;
        o.give = seed.recharge.stream().filter(a -> a.rechargemoney() == money).mapToInt(Amount::givemoney).findFirst().orElse(0);
        o.ordernum = "R" + o.recordid;
        o.adddate = now();
        orders.add(o);
        // This string lacks the app id, method and signature that an Alipay app-payment order
        // string carries, so the client cannot open a real payment with it.
        String info = "out_trade_no=" + o.ordernum + "&total_amount=" + money + "&subject=recharge";
        return ok(List.of(bean("ordernum", o.ordernum, "orderinfo", info, "rechargeid", o.recordid, "rechargemoney", money, "givemoney", o.give)));
    }

    private Map<String, Object> exchange(Req r) {
        User u = user(r);
        MallProduct m = seed.mall.stream().filter(x -> x.proid == r.i("proid")).findFirst().orElseThrow(() -> new Refusal("商品不存在"));
        int count = r.p().containsKey("procount") ? r.i("procount") : 1;
        if (count < 1 || count > m.allnum - m.salecount) {
            throw new Refusal("库存不足");
        }
        if (count * m.integral > u.points) {
            throw new Refusal("积分不足");
        }
        Exchange e = new Exchange();
        e.orderid = next();
        e.userid = u.userid;
        e.ordernum = "E" + e.orderid;
        e.procount = count;
        e.sumintegral = count * m.integral;
        e.proname = m.proname;
        e.orderprotype = m.protype;
        e.orderstate = m.protype == 1 ? "已发货" : "已完成";
        e.deliveryinfo = m.protype == 1 ? "SH" + e.orderid : "";
        e.adddate = now();
        exchanges.add(e);
        m.salecount += count;
        points(u, -e.sumintegral, "兑换" + m.proname, e.ordernum);
        notice(1, u.username, m.proname);
        return withHeader(ok(List.of()), "integral", u.points);
    }

    // Files

    byte[] image(String name) {
        synchronized (this) {
            if (uploads.containsKey(name)) {
                return uploads.get(name);
            }
        }
        try (InputStream in = Backend.class.getResourceAsStream("images/" + name.replaceAll("[^A-Za-z0-9._-]", ""))) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The pages that shares link to: the invite page, and a won round's page. */
    synchronized String sharePage(String path, Map<String, String> params) {
        String text = "";
        if (path.endsWith("SharePrize.html")) {
            Round x = rounds.stream().filter(y -> ("" + y.raidersid).equals(params.get("raidersid"))).findFirst().orElse(null);
            text = x == null ? "" : product(x.proid).proname + " " + x.winnumber + " " + (x.winname == null ? "" : x.winname);
        }
        return "<html><body><img src=\"" + IMAGES + "slogo.png\"><p>" + text + "</p></body></html>";
    }

    // Test hooks

    synchronized void setCoins(String phone, float coins) {
        userByPhone(phone).coins = coins;
    }

    synchronized void setPoints(String phone, int points) {
        userByPhone(phone).points = points;
    }

    synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /**
     * This is the only place an order is marked paid and its coins credited; no route here takes a
     * payment notice.
     */
    synchronized void confirmPayment(String orderNo) {
        Order o = orders.stream().filter(x -> x.ordernum.equals(orderNo) && !x.paid).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no unpaid order " + orderNo));
        o.paid = true;
        userById(o.userid).coins += o.money + o.give;
    }

    synchronized List<String> shareNumbers(String phone, int raidersid) {
        User u = userByPhone(phone);
        List<Integer> owners = round(raidersid).owners;
        List<String> numbers = new ArrayList<>();
        for (int k = 0; k < owners.size(); k++) {
            if (owners.get(k) == u.userid) {
                numbers.add("" + (FIRST_SHARE + k));
            }
        }
        return numbers;
    }

    synchronized List<String> advices() {
        return new ArrayList<>(advices);
    }
}
