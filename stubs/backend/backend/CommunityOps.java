// Part of the backend stand-in: the community part's operations (GraphQL fields, RPC methods, pages).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Operations of the community part: talks (boards, detail, replies, praise, publish, notices),
 * follows and fans, red packets, questions and answers, expert columns with their purchase,
 * the customer-service contacts. Data: talks, talk_replies, talk_likes, follows, messages,
 * red_packets, red_packet_grabs, questions, answers, answer_likes, answer_replies, experts,
 * columns, column_orders, custom_service, news (its pages) (data/*.json); writes change the store
 * for the run only.
 */
public final class CommunityOps implements Operations {
    /** The recommend feed (推荐) shows every board. */
    static final int RECOMMEND_MODULE = 101;
    /** The refusal of a talk or reply by an author the managers blocked. */
    static final String BLOCKED = "您已被禁言";

    @Override
    public void register(Registry r) {
        // ---- talks
        r.graphql("talk_get_data_list", c -> talkList(c, c.integer("mId", RECOMMEND_MODULE),
                c.integer("pageIndex", 1), c.integer("pageSize", 20)));
        r.graphql("talk_get_by_id_new", c -> {
            JSONObject t = c.store().find("talks", "Id", c.lng("talkId", 0));
            if (t == null) return Call.result("帖子不存在", null);
            return Call.result("", talk(c, t));
        });
        r.graphql("talk_get_reply_data_new", c -> Call.result("", rows(replies(c, c.lng("talkId", 0),
                c.integer("pageIndex", 1), c.integer("pageSize", 20)))));
        r.graphql("talk_point_like", c -> {
            JSONObject u = c.requireUser();
            long talkId = Long.parseLong(c.str("talkid", "0"));
            JSONObject like = null;
            for (JSONObject l : c.store().where("talk_likes", l -> l.getLongValue("TalkId") == talkId
                    && l.getIntValue("UserId") == u.getIntValue("id"))) like = l;
            if (like != null) {
                c.store().table("talk_likes").remove(like);
                return Call.result("", false);
            }
            JSONObject l = new JSONObject(true);
            l.put("TalkId", talkId);
            l.put("UserId", u.getIntValue("id"));
            c.store().insert("talk_likes", l);
            return Call.result("", true);
        });
        r.graphql("talk_reply_talk_at", c -> {
            JSONObject reply = newReply(c, c.requireUser(), talkOf(c, c.str("talkid", "0")), c.str("content", ""),
                    Long.parseLong(c.str("targetMsgId", "0").isEmpty() ? "0" : c.str("targetMsgId", "0")), c.str("acceptUserIds", ""));
            return Call.ok("result", String.valueOf(reply.getLongValue("Id")));
        });
        // (talkId, targetUserCode, content, refTargetUserNames): a reply to the talk that @s the users
        // named (user or nick names, joined by ","); the app sends its own id as the target code
        r.rpc("Talk.ReplyTalkAt", c -> {
            StringBuilder at = new StringBuilder();
            for (String name : String.valueOf(c.arg(3)).split(",")) {
                JSONObject to = c.store().findUser(name.trim());
                if (to == null) to = c.store().find("users", "nick_name", name.trim());
                if (to != null) at.append(to.getIntValue("id")).append(',');
            }
            return newReply(c, c.requireUser(), talkOf(c, String.valueOf(c.arg(0))), String.valueOf(c.arg(2)), 0, at.toString())
                    .getLongValue("Id");
        });
        // (talkId, pointer, userCode, content, type): a reply to the talk's reply "pointer" (to the talk
        // itself when pointer is none of its replies), of which the reply's author is told
        r.rpc("Talk.WirteReplayMsgAt", c -> {
            JSONObject u = c.requireUser();
            JSONObject t = talkOf(c, String.valueOf(c.arg(0)));
            List<JSONObject> target = c.store().where("talk_replies", x -> x.getLongValue("TalkId") == t.getLongValue("Id")
                    && x.getString("Id").equals(String.valueOf(c.arg(1))));
            String at = target.isEmpty() || target.get(0).getIntValue("UserId") == u.getIntValue("id") ? "" : target.get(0).getString("UserId");
            return newReply(c, u, t, String.valueOf(c.arg(3)), target.isEmpty() ? 0 : target.get(0).getLongValue("Id"), at)
                    .getLongValue("Id");
        });
        // key 推荐, 置顶, 删除 or 拉黑 (its author may post no more) on a talk, value "1" to set and
        // "0" to undo; for the board managers only
        r.graphql("talk_check", c -> {
            JSONObject u = c.requireUser();
            if (!u.getBooleanValue("manager")) throw new Refusal("没有管理权限");
            JSONObject t = talkOf(c, c.str("talkid", "0"));
            boolean on = c.integer("value", 0) == 1;
            switch (c.str("key", "")) {
                case "推荐":
                    t.put("IsShowHome", on);
                    break;
                case "置顶":
                    t.put("TopOrder", on ? 999 : 0);
                    break;
                case "删除":
                    t.put("QuashStatus", on ? 1 : 0);
                    break;
                case "拉黑":
                    c.store().byId("users", t.getIntValue("UserId")).put("talk_blocked", on);
                    break;
                default:
                    throw new Refusal("未知操作");
            }
            return Call.ok();
        });
        // (talkId, amount, followTime, payword) and (userCode, amount, payword): a reward to the talk's
        // author or to the user, paid through Billing
        r.rpc("Talk.Reward", c -> reward(c, c.store().byId("users", talkOf(c, String.valueOf(c.arg(0))).getIntValue("UserId")), c.arg(3)));
        r.rpc("User.Reward", c -> reward(c, c.store().findUser(String.valueOf(c.arg(0))), c.arg(2)));
        r.graphql("talk_launch_talk_at", c -> {
            JSONObject u = c.requireUser();
            String content = c.str("content", "");
            if (content.trim().isEmpty()) throw new Refusal("发表内容不能为空!");
            JSONObject t = newTalk(c, u, c.integer("mId", RECOMMEND_MODULE), content, c.str("imgStr", ""));
            notifyUsers(c, u, t, null, c.str("acceptUserIds", ""));
            JSONObject o = Call.ok();
            o.put("Result", String.valueOf(t.getLongValue("Id")));
            return o;
        });
        r.graphql("talk_get_notices", c -> Call.result("", rows(notices(c, c.integer("accaptUserId", 0)))));
        r.rpc("Talk.GetNoticesNew", c -> rows(notices(c, c.user() == null ? 0 : c.user().getIntValue("id"))));
        r.rpc("Talk.LaunchScheme", c -> {
            JSONObject u = c.requireUser();
            String content = String.valueOf(c.arg(1));
            if (content.trim().isEmpty() || "null".equals(content)) throw new Refusal("发表内容不能为空!");
            return newTalk(c, u, Call.toInt(c.arg(0), RECOMMEND_MODULE), content, "").getLongValue("Id");
        });

        // (pageSize, pageIndex, code): a user's own talks, {Rows}; a user's replies, {Error, Result:{Rows, Talks}}.
        r.graphql("talk_get_data_uncheck", c -> {
            JSONObject owner = c.store().findUser(c.str("code", ""));
            int size = c.integer("pageSize", 20);
            int page = c.integer("pageIndex", 1);
            List<JSONObject> out = new ArrayList<>();
            if (owner != null) {
                List<JSONObject> mine = c.store().where("talks", t -> t.getIntValue("UserId") == owner.getIntValue("id"));
                mine.sort(Comparator.comparing((JSONObject t) -> t.getString("DateTime")).reversed());
                for (Object t : Call.page(mine, (Math.max(1, page) - 1) * size, size)) {
                    JSONObject o = talk(c, (JSONObject) t);
                    o.put("ReplyList", replies(c, o.getLongValue("Id"), 1, 2)); // a profile row shows two of its replies (TalkCenterAdapter reads ReplyList)
                    out.add(o);
                }
            }
            return rows(out);
        });
        r.graphql("talk_get_reply_uncheck", c -> {
            JSONObject owner = c.store().findUser(c.str("code", ""));
            int size = c.integer("pageSize", 20);
            int page = c.integer("pageIndex", 1);
            List<JSONObject> out = new ArrayList<>();
            Map<Long, JSONObject> talks = new LinkedHashMap<>();
            if (owner != null) {
                List<JSONObject> mine = c.store().where("talk_replies", x -> x.getIntValue("UserId") == owner.getIntValue("id"));
                for (Object x : Call.page(mine, (Math.max(1, page) - 1) * size, size)) {
                    JSONObject rep = reply(c, (JSONObject) x);
                    out.add(rep);
                    JSONObject t = c.store().find("talks", "Id", rep.getLongValue("TalkId"));
                    if (t != null) talks.putIfAbsent(t.getLongValue("Id"), talk(c, t));
                }
            }
            JSONObject result = rows(out);
            result.put("Talks", new ArrayList<>(talks.values())); // the talks replied to, each row joined to its talk by TalkId (Talk_userReply)
            return Call.result("", result);
        });

        // ---- follows and fans
        r.rpc("Talk.GetUserTalkCountUnCheckLogin", c -> {
            JSONObject owner = c.store().findUser(String.valueOf(c.arg(0)));
            if (owner == null) throw new Refusal("用户不存在");
            int id = owner.getIntValue("id");
            int[] counts = StartOps.forumCounts(c.store(), id);
            JSONObject o = new JSONObject(true);
            o.put("StarCount", counts[0]);
            o.put("FansCount", counts[1]);
            o.put("ReplyCOunt", counts[2]);
            o.put("WriteCount", counts[3]);
            JSONObject me = c.user();
            o.put("IsAt", me != null && follows(c, me.getIntValue("id"), id) ? 1 : 0);
            return o;
        });
        r.rpc("Talk.AttentionUnCheckLogin", c -> {
            JSONObject me = c.requireUser();
            JSONObject target = c.store().findUser(String.valueOf(c.arg(0)));
            if (target == null) throw new Refusal("用户不存在");
            if (target.getIntValue("id") == me.getIntValue("id")) throw new Refusal("不能关注自己");
            return toggleFollow(c, me.getIntValue("id"), target.getIntValue("id"));
        });
        r.rpc("User.DeleteFollow", c -> {
            JSONObject me = c.requireUser();
            JSONObject target = c.store().findUser(String.valueOf(c.arg(0)));
            if (target != null && follows(c, me.getIntValue("id"), target.getIntValue("id"))) {
                toggleFollow(c, me.getIntValue("id"), target.getIntValue("id"));
            }
            return true;
        });
        // (code, pageSize, pageIndex, myId): the users that code follows / the users that follow code.
        r.rpc("Talk.GetAtTheyUnCheckLogin", c -> followPage(c, true));
        r.rpc("Talk.GetAtUserUnCheckLogin", c -> followPage(c, false));
        // (code[, pageSize, pageIndex]): a user's schemes, the orders of data/lottery_orders.json
        r.rpc("Scheme.GetReplicableCountByUserCode", c -> {
            List<JSONObject> schemes = schemes(c, String.valueOf(c.arg(0)));
            JSONObject o = new JSONObject(true);
            o.put("IsShow", !schemes.isEmpty());
            o.put("SchemeCount", schemes.size());
            return o;
        });
        r.rpc("Scheme.GetReplicableSchemesByUserCode", c -> {
            int size = Call.toInt(c.arg(1), 10);
            int page = Call.toInt(c.arg(2), 1);
            List<JSONObject> out = new ArrayList<>();
            for (Object o : Call.page(schemes(c, String.valueOf(c.arg(0))), (Math.max(1, page) - 1) * size, size)) {
                JSONObject order = (JSONObject) o;
                JSONObject lottery = Lotteries.lottery(c.store(), order.getIntValue("lot_id"));
                JSONObject s = new JSONObject(true);
                s.put("Id", order.getLongValue("id"));
                s.put("SchemeCode", "S" + order.getLongValue("id"));
                s.put("LotteryId", order.getIntValue("lot_id"));
                s.put("LotteryName", lottery == null ? "" : lottery.getString("LotteryName"));
                s.put("InitTime", order.getString("created_at"));
                s.put("BetMoney", order.getDoubleValue("money"));
                out.add(s);
            }
            return rows(out);
        });

        // ---- red packets
        r.rpc("RedPacket.InitRedPacket", CommunityOps::initRedPacket);
        r.rpc("RedPacket.RedPacketInfo", c -> {
            JSONObject p = packet(c, String.valueOf(c.arg(0)));
            JSONObject me = c.user();
            JSONObject o = new JSONObject(true);
            List<JSONObject> grabs = grabs(c, p.getString("RpCode"));
            double finished = 0;
            double mine = 0;
            for (JSONObject g : grabs) {
                finished += g.getDoubleValue("Money");
                if (me != null && g.getIntValue("UserId") == me.getIntValue("id")) mine += g.getDoubleValue("Money");
            }
            o.put("MyMoney", round2(mine));
            o.put("FinishCount", grabs.size());
            o.put("Total", p.getIntValue("Count"));
            o.put("FinishMoney", round2(finished));
            o.put("Money", round2(p.getIntValue("TotalFen") / 100.0));
            return o;
        });
        r.rpc("RedPacket.GrabRedPacket", CommunityOps::grabRedPacket);
        r.rpc("RedPacket.GetGrabRedPacketDetail", c -> {
            JSONObject p = packet(c, String.valueOf(c.arg(0)));
            List<JSONObject> grabs = grabs(c, p.getString("RpCode"));
            double max = 0;
            for (JSONObject g : grabs) max = Math.max(max, g.getDoubleValue("Money"));
            JSONArray out = new JSONArray();
            for (JSONObject g : grabs) {
                JSONObject u = c.store().byId("users", g.getIntValue("UserId"));
                JSONObject o = new JSONObject(true);
                o.put("Name", u == null ? "" : u.getString("nick_name"));
                o.put("FaceImageCode", u == null ? "" : Users.faceImageCode(u));
                o.put("InitTime", g.getString("InitTime"));
                o.put("Money", g.getDoubleValue("Money"));
                o.put("Max", grabs.size() == p.getIntValue("Count") && g.getDoubleValue("Money") == max);
                out.add(o);
            }
            return out;
        });

        // ---- questions and answers
        r.graphql("get_discuss_question_answer_list", c -> {
            int type = c.integer("question_type", 0);
            List<JSONObject> qs = c.store().where("questions", q -> type <= 0 || q.getIntValue("question_type") == type);
            qs.sort(Comparator.comparing((JSONObject q) -> q.getString("created_at")).reversed());
            JSONArray out = new JSONArray();
            JSONObject me = c.user();
            for (Object q : Call.page(qs, c.integer("offset", 0), c.integer("limit", 10))) {
                JSONObject question = (JSONObject) q;
                JSONObject o = new JSONObject(true);
                o.put("question", question(c, question).toJSONString());
                JSONObject best = bestAnswer(c, question.getString("uuid"));
                o.put("best_answer", best == null ? null : answer(c, best).toJSONString());
                JSONObject mine = null;
                if (me != null) {
                    for (JSONObject a : answersOf(c, question.getString("uuid"))) {
                        if (a.getIntValue("user_id") == me.getIntValue("id")) mine = a;
                    }
                }
                o.put("my_answer_uuid", mine == null ? "" : mine.getString("uuid"));
                out.add(o);
            }
            return resultOf(out);
        });
        r.graphql("get_discuss_detail", c -> {
            JSONObject q = c.store().find("questions", "uuid", c.str("discuss_uuid", ""));
            if (q == null) throw new Refusal("问题不存在");
            q.put("count_read", q.getIntValue("count_read") + 1);
            return resultOf(question(c, q).toJSONString());
        });
        r.graphql("get_answer_data_list", c -> {
            JSONArray out = new JSONArray();
            for (JSONObject a : answersOf(c, c.str("discuss_uuid", ""))) out.add(answer(c, a));
            return resultOf(out.toJSONString());
        });
        r.graphql("get_my_discuss_answer_list", c -> {
            JSONObject me = c.requireUser();
            List<JSONObject> mine = c.store().where("answers", a -> a.getIntValue("user_id") == me.getIntValue("id"));
            JSONArray out = new JSONArray();
            for (Object a : Call.page(mine, c.integer("offset", 0), c.integer("limit", 15))) out.add(answer(c, (JSONObject) a));
            return resultOf(out.toJSONString());
        });
        r.graphql("get_my_discuss_question_list", c -> {
            JSONObject me = c.requireUser();
            List<JSONObject> mine = c.store().where("questions", q -> q.getIntValue("user_id") == me.getIntValue("id"));
            JSONArray out = new JSONArray();
            for (Object q : Call.page(mine, c.integer("offset", 0), c.integer("limit", 15))) out.add(question(c, (JSONObject) q));
            return resultOf(out.toJSONString());
        });
        r.graphql("get_answer_reply_comment_list", c -> {
            JSONArray out = new JSONArray();
            for (JSONObject rep : c.store().where("answer_replies", x -> c.str("answer_uuid", "").equals(x.getString("answer_uuid")))) {
                JSONObject o = rep.clone();
                putUser(c, o, rep.getIntValue("user_id"));
                out.add(o);
            }
            return resultOf(out.toJSONString());
        });
        r.graphql("user_discuss_answer_praise", c -> resultOf(toggleAnswerMark(c, "praise")));
        r.graphql("user_discuss_answer_attention", c -> resultOf(toggleAnswerMark(c, "attention")));
        r.graphql("discuss_reply_comment_answer", c -> {
            JSONObject me = c.requireUser();
            String content = c.str("content", "");
            if (content.trim().isEmpty()) throw new Refusal("回复内容不能为空");
            JSONObject rep = new JSONObject(true);
            rep.put("uuid", UUID.randomUUID().toString());
            rep.put("answer_uuid", c.str("answer_uuid", ""));
            rep.put("comment_uuid", c.str("comment_uuid", ""));
            rep.put("content", content);
            rep.put("user_id", me.getIntValue("id"));
            rep.put("created_at", Call.now());
            c.store().insert("answer_replies", rep);
            return resultOf(rep.getString("uuid"));
        });
        r.graphql("discuss_answer_question", c -> {
            JSONObject me = c.requireUser();
            String discuss = c.str("discuss_uuid", "");
            if (c.store().find("questions", "uuid", discuss) == null) throw new Refusal("问题不存在");
            String content = c.str("answer_content", "");
            if (content.trim().isEmpty()) throw new Refusal("回答内容不能为空");
            JSONObject a = null;
            if (c.has("uuid")) a = c.store().find("answers", "uuid", c.str("uuid", ""));
            if (a == null) {
                a = new JSONObject(true);
                a.put("uuid", UUID.randomUUID().toString());
                a.put("discuss_uuid", discuss);
                a.put("user_id", me.getIntValue("id"));
                a.put("count_point_like", 0);
                a.put("is_best", false);
                c.store().insert("answers", a);
            }
            a.put("content", content);
            a.put("images", c.str("imgStr", ""));
            a.put("created_at", Call.now());
            return resultOf(a.getString("uuid"));
        });
        r.graphql("discuss_publish_question", c -> {
            JSONObject me = c.requireUser();
            String title = c.str("discuss_title", "");
            if (title.trim().isEmpty()) throw new Refusal("问题标题不能为空");
            JSONObject q = new JSONObject(true);
            q.put("uuid", UUID.randomUUID().toString());
            q.put("user_id", me.getIntValue("id"));
            q.put("discuss_title", title);
            q.put("discuss_content", c.str("discuss_content", ""));
            q.put("discuss_tag", c.str("discuss_tag", ""));
            q.put("images", c.str("imgStr", ""));
            q.put("question_type", 1);
            q.put("count_read", 0);
            q.put("created_at", Call.now());
            c.store().insert("questions", q);
            return resultOf(q.getString("uuid"));
        });

        // ---- expert columns
        r.rpc("Unscramble.GetHotAuthorExpert", c -> {
            JSONArray out = new JSONArray();
            for (JSONObject e : c.store().rows("experts")) out.add(expert(c, e));
            return out;
        });
        // [size, offset, systemId, authorId, "", sort]: RecommendMainPage sends its tab as the sort
        // (1 hit rate, 2 profit, 3 current run of its experts), Famous an author and 0 (hottest first).
        r.rpc("Unscramble.GetUnscramble", c -> {
            int size = Math.max(1, Call.toInt(c.arg(0), 20));
            String[] sorts = {null, "WinRatio", "Last7DanReturn", "LzCount"};
            int sort = Call.toInt(c.arg(5), 0);
            return columnPage(c, 0, Call.toInt(c.arg(3), 0), Call.toInt(c.arg(1), 0) / size + 1, size,
                    sort > 0 && sort < sorts.length ? sorts[sort] : null);
        });
        // (type, pager, pagesize, 1): the columns of one lottery type (1 竞足, 2 竞篮, 3 胜负, 4 任九),
        // under "Rows", as FamousFragment reads them.
        r.rpc("Unscramble.GetUnscrambleLotteryTypeInfo", c -> rows(columnPage(c, Call.toInt(c.arg(0), 0), 0,
                Call.toInt(c.arg(1), 1), Call.toInt(c.arg(2), 20), null).toJavaList(JSONObject.class)));
        r.rpc("Unscramble.GetAuthorExpert", c -> {
            int page = Call.toInt(c.arg(1), 1);
            int size = Call.toInt(c.arg(2), 20);
            JSONArray out = new JSONArray();
            for (Object e : Call.page(c.store().rows("experts"), (page - 1) * size, size)) out.add(expert(c, (JSONObject) e));
            return out;
        });
        r.rpc("Unscramble.GetAuthorExpertByName", c -> {
            String name = String.valueOf(c.arg(0));
            int size = Call.toInt(c.arg(1), 20);
            JSONArray out = new JSONArray();
            for (JSONObject e : c.store().where("experts", e -> e.getString("nick_name").contains(name))) {
                if (out.size() < size) out.add(expert(c, e));
            }
            return out;
        });
        r.rpc("Unscramble.GetUnscrambleBuyId", c -> {
            JSONObject col = c.store().find("columns", "DbNo", c.arg(0));
            if (col == null) throw new Refusal("专栏不存在");
            JSONObject o = column(c, col);
            JSONObject me = c.user();
            boolean bought = me != null && bought(c, me, col.getLongValue("DbNo"));
            o.put("Show", bought);
            if (!bought) o.remove("Plan_description");
            return o;
        });
        // (pageSize, pageIndex, "Month|3"): a page of the bought columns under "Rows", as FamousReadList reads them
        r.rpc("Unscramble.UnscrambleBuyDetails", c -> {
            JSONObject me = c.requireUser();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject order : c.store().where("column_orders", o -> o.getIntValue("user_id") == me.getIntValue("id")
                    && o.getBooleanValue("paid"))) {
                JSONObject col = c.store().find("columns", "DbNo", order.getLongValue("db_no"));
                if (col != null) out.add(column(c, col));
            }
            int size = Math.max(1, Call.toInt(c.arg(0), 20));
            return rows(Call.page(out, (Math.max(1, Call.toInt(c.arg(1), 1)) - 1) * size, size).toJavaList(JSONObject.class));
        });
        r.graphql("caiminbao_create_order", c -> {
            JSONObject me = c.requireUser();
            JSONObject col = c.store().find("columns", "DbNo", c.str("db_no", ""));
            if (col == null) throw new Refusal("专栏不存在");
            JSONObject order = new JSONObject(true);
            order.put("order_number", "UN" + System.nanoTime());
            order.put("type", c.str("type", ""));
            order.put("db_no", col.getLongValue("DbNo"));
            order.put("user_id", me.getIntValue("id"));
            order.put("amount", col.getDoubleValue("plan_salePrice"));
            order.put("paid", false);
            c.store().insert("column_orders", order);
            JSONObject o = Call.ok();
            o.put("order_number", order.getString("order_number"));
            o.put("amount", order.getDoubleValue("amount"));
            return o;
        });
        r.graphql("order_submit_by_balance", c -> {
            JSONObject me = c.requireUser();
            JSONObject order = c.store().find("column_orders", "order_number", c.str("order_number", ""));
            if (order == null || order.getIntValue("user_id") != me.getIntValue("id")) throw new Refusal("订单不存在");
            if (!c.billing().pay(me, order.getDoubleValue("amount"))) throw new Refusal(Billing.UNPAID);
            order.put("paid", true);
            // no "error" member: FamousNewsDetails takes any "error" for a refusal
            JSONObject o = Call.ok("order_number", order.getString("order_number"));
            o.remove("error");
            return o;
        });

        // ---- customer service
        r.rpc("Live800.GetRainbowRedInfo", c -> c.host() + "live800/chat.html?device=" + c.arg(0));
        // [phones, QQs, WeChats], each comma-joined, of data/custom_service.json
        r.rpc("System.CustomServicePhone", c -> {
            JSONObject service = c.store().object("custom_service");
            JSONArray o = new JSONArray();
            o.add(service.getString("phones"));
            o.add(service.getString("qq"));
            o.add(service.getString("wechat"));
            return o;
        });
        r.page("/live800/", c -> BackendServer.Reply.html("<html><body><h3>在线客服</h3><p>您好，请问有什么可以帮您？</p></body></html>"));
        // info/[<lotCode>/<typeCode>/]<id>.html: the stored news (data/news.json) of that id
        r.page("/info/", c -> {
            String file = c.request.path.substring(c.request.path.lastIndexOf('/') + 1);
            JSONObject n = c.store().find("news", "Id", file.replace(".html", ""));
            if (n == null) return BackendServer.Reply.status(404, "404 Not Found");
            return BackendServer.Reply.html("<html><head><meta charset=\"utf-8\"><title>" + n.getString("Title")
                    + "</title></head><body><h3>" + n.getString("Title") + "</h3>" + n.getString("Contents") + "</body></html>");
        });
    }

    // ------------------------------------------------------------------ talks

    static JSONObject resultOf(Object result) {
        JSONObject o = new JSONObject(true);
        o.put("result", result);
        return o;
    }

    static JSONObject rows(List<JSONObject> rows) {
        JSONObject o = new JSONObject(true);
        o.put("Rows", rows);
        o.put("RowCount", rows.size());
        return o;
    }

    /** A stored talk as TalkInfo ({@link StartOps#talkInfo}) with IsPraise for the caller. */
    static JSONObject talk(Call c, JSONObject t) {
        JSONObject o = StartOps.talkInfo(c.store(), t);
        long id = t.getLongValue("Id");
        JSONObject me = c.user();
        o.put("IsPraise", me != null && !c.store().where("talk_likes", l -> l.getLongValue("TalkId") == id
                && l.getIntValue("UserId") == me.getIntValue("id")).isEmpty());
        o.put("MID", t.containsKey("MID") ? t.getIntValue("MID") : t.getIntValue("module_id"));
        JSONObject u = c.store().byId("users", t.getIntValue("UserId"));
        if (u != null) o.put("Code", u.getString("user_code"));
        return o;
    }

    /** The talks of a board (the recommend board shows all), pinned ones first, then newest. */
    static JSONArray talkList(Call c, int mId, int pageIndex, int pageSize) {
        List<JSONObject> list = c.store().where("talks", t -> t.getIntValue("QuashStatus") == 0
                && (mId == RECOMMEND_MODULE || t.getIntValue("MID") == mId || t.getIntValue("module_id") == mId
                || t.getIntValue("LotteryId") == mId));
        list.sort(Comparator.comparingInt((JSONObject t) -> t.getIntValue("TopOrder")).reversed()
                .thenComparing(Comparator.comparing((JSONObject t) -> t.getString("DateTime")).reversed()));
        int size = Math.max(1, pageSize);
        JSONArray out = new JSONArray();
        for (Object t : Call.page(list, (Math.max(1, pageIndex) - 1) * size, size)) {
            JSONObject o = talk(c, (JSONObject) t);
            o.put("MID", mId); // the app keeps each board's rows under the board asked for
            out.add(o);
        }
        return out;
    }

    static JSONObject talkOf(Call c, String id) {
        JSONObject t = c.store().find("talks", "Id", id);
        if (t == null) throw new Refusal("帖子不存在");
        return t;
    }

    static JSONObject newTalk(Call c, JSONObject u, int mId, String content, String images) {
        if (u.getBooleanValue("talk_blocked")) throw new Refusal(BLOCKED);
        JSONObject t = new JSONObject(true);
        t.put("Id", c.store().next("talks", "Id", 7000));
        t.put("Code", "T" + t.getLongValue("Id"));
        t.put("uuid", UUID.randomUUID().toString());
        t.put("UserId", u.getIntValue("id"));
        t.put("Content", content);
        t.put("DateTime", Call.now());
        t.put("MID", mId);
        t.put("LotteryId", 0);
        t.put("ReadCount", 0);
        t.put("TopOrder", 0);
        t.put("PicId", images == null ? "" : images);
        t.put("Url", "");
        t.put("QuashStatus", 0);
        c.store().insert("talks", t);
        return t;
    }

    /** Stores a reply (to the reply targetMsgId, or 0 for the talk) and tells the talk's author and the @ users (ids "3,7,"). */
    static JSONObject newReply(Call c, JSONObject u, JSONObject t, String content, long targetMsgId, String atIds) {
        if (u.getBooleanValue("talk_blocked")) throw new Refusal(BLOCKED);
        if (content.trim().isEmpty()) throw new Refusal("回复内容不能为空");
        JSONObject reply = new JSONObject(true);
        reply.put("Id", c.store().next("talk_replies", "Id", 8000));
        reply.put("TalkId", t.getLongValue("Id"));
        reply.put("UserId", u.getIntValue("id"));
        reply.put("Content", content);
        reply.put("DateTime", Call.now());
        reply.put("TargetMsgId", targetMsgId);
        reply.put("AcceptUserIds", atIds);
        c.store().insert("talk_replies", reply);
        notifyUsers(c, u, t, reply, atIds);
        return reply;
    }

    /**
     * A reward of amount (yuan, argument 1) from the caller to the user: Billing takes the payment,
     * unpaid unless a test says so; then the user is credited and both keep a record.
     */
    static Object reward(Call c, JSONObject to, Object payword) {
        JSONObject me = c.requireUser();
        if (to == null) throw new Refusal("用户不存在");
        double amount;
        try {
            amount = Double.parseDouble(String.valueOf(c.arg(1)));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) throw new Refusal("打赏金额错误");
        if (payword != null && !String.valueOf(payword).isEmpty() && !AccountOps.payPassword(me).equals(String.valueOf(payword))) {
            throw new Refusal("支付密码错误");
        }
        if (!c.billing().pay(me, amount)) throw new Refusal(Billing.UNPAID);
        to.put("balance", to.getDoubleValue("balance") + amount);
        for (JSONObject[] pair : new JSONObject[][]{{me, to}, {to, me}}) {
            JSONObject record = new JSONObject(true);
            record.put("user_id", pair[0].getIntValue("id"));
            record.put("source", 1);
            record.put("direction", pair[0] == me ? 1 : 0);
            record.put("Name", pair[1].getString("nick_name"));
            record.put("Money", amount);
            record.put("InitTime", Call.now());
            c.store().insert("reward_records", record);
        }
        return "";
    }

    static JSONObject reply(Call c, JSONObject rep) {
        JSONObject o = rep.clone();
        JSONObject u = c.store().byId("users", rep.getIntValue("UserId"));
        if (u != null) {
            o.put("Name", u.getString("user_name"));
            o.put("NickName", u.getString("nick_name"));
            o.put("FaceImageCode", Users.faceImageCode(u));
            o.put("Code", u.getString("user_code"));
        }
        return o;
    }

    /** Top-level replies of a talk (20 a page), each with its replies-to-reply in SubReplys. */
    static List<JSONObject> replies(Call c, long talkId, int pageIndex, int pageSize) {
        List<JSONObject> all = c.store().where("talk_replies", r -> r.getLongValue("TalkId") == talkId);
        List<JSONObject> top = new ArrayList<>();
        for (JSONObject r : all) if (r.getLongValue("TargetMsgId") == 0) top.add(r);
        top.sort(Comparator.comparing((JSONObject r) -> r.getString("DateTime")));
        List<JSONObject> out = new ArrayList<>();
        int size = Math.max(1, pageSize);
        for (Object o : Call.page(top, (Math.max(1, pageIndex) - 1) * size, size)) {
            JSONObject r = reply(c, (JSONObject) o);
            JSONArray subs = new JSONArray();
            for (JSONObject s : all) if (s.getLongValue("TargetMsgId") == r.getLongValue("Id")) subs.add(reply(c, s));
            r.put("SubReplys", subs.toJSONString());
            r.put("SubReplyCount", subs.size());
            out.add(r);
        }
        return out;
    }

    /** Notices of replies and @s: messages to the user (type 1 reply, 3 @), newest first. */
    static List<JSONObject> notices(Call c, int userId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : c.store().where("messages", m -> m.getIntValue("user_id") == userId && m.containsKey("TalkId"))) {
            out.add(m.clone());
        }
        out.sort(Comparator.comparing((JSONObject m) -> String.valueOf(m.get("InitTime"))).reversed());
        return out;
    }

    /** Stores a notice for the talk's author (a reply) and for each @ user id ("3,7,"). */
    static void notifyUsers(Call c, JSONObject sender, JSONObject talk, JSONObject reply, String atIds) {
        List<Integer> targets = new ArrayList<>();
        if (reply != null && talk.getIntValue("UserId") != sender.getIntValue("id")) targets.add(talk.getIntValue("UserId"));
        for (String s : atIds.split(",")) {
            try {
                if (!s.trim().isEmpty()) targets.add(Integer.parseInt(s.trim()));
            } catch (NumberFormatException ignored) {
            }
        }
        for (int i = 0; i < targets.size(); i++) {
            int to = targets.get(i);
            JSONObject m = new JSONObject(true);
            m.put("Id", (int) c.store().next("messages", "Id", 100));
            m.put("user_id", to);
            m.put("AccaptUserId", to);
            m.put("TypeId", reply != null && i == 0 && to == talk.getIntValue("UserId") ? 1 : 3);
            m.put("TalkId", talk.getLongValue("Id"));
            m.put("TalkContent", talk.getString("Content"));
            m.put("SenderUserId", sender.getIntValue("id"));
            m.put("SendUserCode", sender.getString("user_code"));
            m.put("SendUserName", sender.getString("nick_name"));
            m.put("SenderUserName", sender.getString("nick_name"));
            m.put("SendUserFaceCode", Users.faceImageCode(sender));
            m.put("SenderMsgContent", reply == null ? talk.getString("Content") : reply.getString("Content"));
            m.put("SenderMsgId", reply == null ? 0 : reply.getIntValue("Id"));
            m.put("InitTime", Call.now());
            m.put("IsRead", false);
            c.store().insert("messages", m);
        }
    }

    // ------------------------------------------------------------------ follows

    static boolean follows(Call c, int userId, int targetId) {
        return !c.store().where("follows", f -> f.getIntValue("user_id") == userId
                && f.getIntValue("target_user_id") == targetId).isEmpty();
    }

    /** Follows or unfollows; answers 1 when now following, 0 when not. */
    static int toggleFollow(Call c, int userId, int targetId) {
        for (JSONObject f : c.store().where("follows", f -> f.getIntValue("user_id") == userId
                && f.getIntValue("target_user_id") == targetId)) {
            c.store().table("follows").remove(f);
            return 0;
        }
        JSONObject f = new JSONObject(true);
        f.put("user_id", userId);
        f.put("target_user_id", targetId);
        c.store().table("follows").add(f);
        return 1;
    }

    /** {Rows:[attention_class]}: whom code follows (they) or who follows code; IsAt = the caller follows them. */
    static JSONObject followPage(Call c, boolean theyFollowed) {
        JSONObject owner = c.store().findUser(String.valueOf(c.arg(0)));
        int size = Call.toInt(c.arg(1), 20);
        int page = Call.toInt(c.arg(2), 1);
        List<JSONObject> out = new ArrayList<>();
        if (owner != null) {
            int id = owner.getIntValue("id");
            List<JSONObject> links = c.store().where("follows", f -> theyFollowed ? f.getIntValue("user_id") == id
                    : f.getIntValue("target_user_id") == id);
            JSONObject me = c.user();
            for (Object o : Call.page(links, (page - 1) * size, size)) {
                JSONObject f = (JSONObject) o;
                JSONObject u = c.store().byId("users", theyFollowed ? f.getIntValue("target_user_id") : f.getIntValue("user_id"));
                if (u == null) continue;
                JSONObject a = new JSONObject(true);
                a.put("Id", u.getIntValue("id"));
                a.put("Name", u.getString("nick_name"));
                a.put("Code", u.getString("user_code"));
                a.put("FaceImageCode", Users.faceImageCode(u));
                a.put("IsAt", me != null && follows(c, me.getIntValue("id"), u.getIntValue("id")));
                out.add(a);
            }
        }
        return rows(out);
    }

    /** The orders of the user with this code, newest first. */
    static List<JSONObject> schemes(Call c, String code) {
        JSONObject owner = c.store().findUser(code);
        if (owner == null) return new ArrayList<>();
        List<JSONObject> orders = c.store().where("lottery_orders", o -> o.getIntValue("user_id") == owner.getIntValue("id"));
        orders.sort(Comparator.comparing((JSONObject o) -> String.valueOf(o.get("created_at"))).reversed());
        return orders;
    }

    // ------------------------------------------------------------------ red packets

    static final Random RANDOM = new Random(7);

    /**
     * (redPacketType, maxGrabber, totalFen, board, channel, message, owner): type 0 splits the
     * total at random, 1 gives each grabber totalFen / count. The code starts with the channel
     * digit and is 51 characters long; a talk on the board carries it.
     */
    static Object initRedPacket(Call c) {
        JSONObject me = c.requireUser();
        int type = Call.toInt(c.arg(0), 0);
        int count = Call.toInt(c.arg(1), 0);
        int totalFen = Call.toInt(c.arg(2), 0);
        int board = Call.toInt(c.arg(3), RECOMMEND_MODULE);
        int channel = Call.toInt(c.arg(4), 3);
        String message = c.arg(5) == null ? "" : String.valueOf(c.arg(5));
        if (count <= 0) throw new Refusal("请设置红包个数.");
        if (totalFen < count * 10) throw new Refusal("每个红包至少0.1元");
        if (!c.billing().pay(me, totalFen / 100.0)) throw new Refusal(Billing.UNPAID);
        String code = channel + UUID.randomUUID().toString().replace("-", "");
        while (code.length() < 51) code += Integer.toHexString(RANDOM.nextInt(16));
        JSONObject p = new JSONObject(true);
        p.put("RpCode", code.substring(0, 51));
        p.put("UserId", me.getIntValue("id"));
        p.put("Type", type);
        p.put("Count", count);
        p.put("TotalFen", totalFen);
        p.put("Channel", channel);
        p.put("InitTime", Call.now());
        c.store().insert("red_packets", p);
        JSONObject t = newTalk(c, me, board, message, "");
        t.put("RpCode", p.getString("RpCode"));
        return p.getString("RpCode");
    }

    static JSONObject packet(Call c, String code) {
        JSONObject p = c.store().find("red_packets", "RpCode", code);
        if (p == null) throw new Refusal("红包不存在");
        return p;
    }

    static List<JSONObject> grabs(Call c, String code) {
        return c.store().where("red_packet_grabs", g -> code.equals(g.getString("RpCode")));
    }

    /** One grab per user; the last grabber takes what is left; random shares keep 0.1 yuan for each one left. */
    static Object grabRedPacket(Call c) {
        JSONObject me = c.requireUser();
        JSONObject p = packet(c, String.valueOf(c.arg(0)));
        List<JSONObject> done = grabs(c, p.getString("RpCode"));
        for (JSONObject g : done) if (g.getIntValue("UserId") == me.getIntValue("id")) throw new Refusal("您已领取过该红包");
        int left = p.getIntValue("Count") - done.size();
        if (left <= 0) throw new Refusal("红包已领完");
        int leftFen = p.getIntValue("TotalFen");
        for (JSONObject g : done) leftFen -= g.getIntValue("Fen");
        int fen;
        if (left == 1) {
            fen = leftFen;
        } else if (p.getIntValue("Type") == 1) {
            fen = p.getIntValue("TotalFen") / p.getIntValue("Count");
        } else {
            int max = leftFen - (left - 1) * 10;
            fen = 10 + (max > 10 ? RANDOM.nextInt(max - 10 + 1) : 0);
        }
        JSONObject g = new JSONObject(true);
        g.put("RpCode", p.getString("RpCode"));
        g.put("UserId", me.getIntValue("id"));
        g.put("Fen", fen);
        g.put("Money", fen / 100.0);
        g.put("InitTime", Call.now());
        c.store().insert("red_packet_grabs", g);
        JSONObject o = new JSONObject(true);
        o.put("RpMoney", fen / 100.0);
        return o;
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    // ------------------------------------------------------------------ questions and answers

    static void putUser(Call c, JSONObject o, int userId) {
        JSONObject u = c.store().byId("users", userId);
        o.put("user_nick_name", u == null ? "" : u.getString("nick_name"));
        o.put("user_logo_image_url", u == null ? "" : u.getString("face_image"));
    }

    static List<JSONObject> answersOf(Call c, String discussUuid) {
        return c.store().where("answers", a -> discussUuid.equals(a.getString("discuss_uuid")));
    }

    static JSONObject bestAnswer(Call c, String discussUuid) {
        JSONObject best = null;
        for (JSONObject a : answersOf(c, discussUuid)) {
            if (best == null || a.getBooleanValue("is_best") && !best.getBooleanValue("is_best")
                    || a.getIntValue("count_point_like") > best.getIntValue("count_point_like") && !best.getBooleanValue("is_best")) best = a;
        }
        return best;
    }

    static JSONObject question(Call c, JSONObject q) {
        JSONObject o = q.clone();
        putUser(c, o, q.getIntValue("user_id"));
        o.put("count_feedback", answersOf(c, q.getString("uuid")).size());
        putMarks(c, o, q.getString("uuid"));
        o.put("count_point_like", marks(c, "praise", q.getString("uuid")));
        return o;
    }

    static JSONObject answer(Call c, JSONObject a) {
        JSONObject o = a.clone();
        putUser(c, o, a.getIntValue("user_id"));
        JSONObject q = c.store().find("questions", "uuid", a.getString("discuss_uuid"));
        o.put("discuss_title", q == null ? "" : q.getString("discuss_title"));
        o.put("count_feedback", c.store().where("answer_replies", r -> a.getString("uuid").equals(r.getString("answer_uuid"))).size());
        putMarks(c, o, a.getString("uuid"));
        return o;
    }

    /** The user's praise and follow of the uuid (is_praise, is_attention) and its follow count. */
    static void putMarks(Call c, JSONObject o, String uuid) {
        JSONObject me = c.user();
        o.put("is_praise", me != null && mark(c, "praise", uuid, me.getIntValue("id")) != null);
        o.put("is_attention", me != null && mark(c, "attention", uuid, me.getIntValue("id")) != null);
        o.put("count_attention", marks(c, "attention", uuid));
    }

    /** How many users have marked the uuid with the kind (praise or attention). */
    static int marks(Call c, String kind, String uuid) {
        return c.store().where("answer_likes", l -> kind.equals(l.getString("kind")) && uuid.equals(l.getString("uuid"))).size();
    }

    static JSONObject mark(Call c, String kind, String uuid, int userId) {
        for (JSONObject l : c.store().where("answer_likes", l -> kind.equals(l.getString("kind"))
                && uuid.equals(l.getString("uuid")) && l.getIntValue("user_id") == userId)) return l;
        return null;
    }

    /**
     * Praise or follow of a question (target_type 1) or answer (2) uuid by the user: the app sends
     * the same call to set and to clear, so a call clears the user's mark of that uuid where there
     * is one, else sets it; answers true once the mark is set or cleared.
     */
    static boolean toggleAnswerMark(Call c, String kind) {
        JSONObject me = c.requireUser();
        String uuid = c.str("uuid", "");
        JSONObject m = mark(c, kind, uuid, me.getIntValue("id"));
        JSONObject a = c.store().find("answers", "uuid", uuid);
        if (m == null) {
            JSONObject l = new JSONObject(true);
            l.put("kind", kind);
            l.put("uuid", uuid);
            l.put("user_id", me.getIntValue("id"));
            c.store().table("answer_likes").add(l);
            if (a != null && "praise".equals(kind)) a.put("count_point_like", a.getIntValue("count_point_like") + 1);
        } else {
            c.store().table("answer_likes").remove(m);
            if (a != null && "praise".equals(kind)) a.put("count_point_like", Math.max(0, a.getIntValue("count_point_like") - 1));
        }
        return true;
    }

    // ------------------------------------------------------------------ experts

    /** An expert as UnscrambleInfo: name, face, tags, hit record of the last results ("1101"), win runs, columns. */
    static JSONObject expert(Call c, JSONObject e) {
        JSONObject o = new JSONObject(true);
        int id = e.getIntValue("id");
        o.put("ExpertId", id);
        o.put("Author_name", e.getString("nick_name"));
        o.put("Author_headImgUrl", e.getString("face_image"));
        Object tag = e.get("tag");
        o.put("Author_tag", tag instanceof JSONArray ? String.join(",", ((JSONArray) tag).toJavaList(String.class)) : String.valueOf(tag));
        o.put("Author_description", e.getString("user_desc"));
        o.put("Author_advantage", e.getString("user_desc"));
        StringBuilder record = new StringBuilder();
        int hits = 0;
        int total = 0;
        int run = 0;
        int longest = 0;
        for (JSONObject s : c.store().where("expert_stats", s -> s.getIntValue("expert_id") == id)) {
            String res = String.valueOf(s.get("results"));
            boolean hit = res.contains("1") || res.contains("true");
            if (record.length() < 10) record.append(hit ? '1' : '0');
            total++;
            if (hit) hits++;
            StartOps.Record r = new StartOps.Record(s.getString("results"));
            run = Math.max(run, r.current());
            longest = Math.max(longest, r.longest());
        }
        o.put("Author_record", record.toString());
        o.put("WinRatio", total == 0 ? "0" : String.valueOf(hits / (double) total));
        o.put("Last7DanReturn", total == 0 ? "0" : String.valueOf(hits / (double) total));
        o.put("LzCount", run);
        o.put("MaxLzCount", longest);
        o.put("SumCount", c.store().where("columns", col -> col.getIntValue("ExpertId") == id).size());
        return o;
    }

    /** A column as UrscrambleFamous: the plan with its author's fields. */
    static JSONObject column(Call c, JSONObject col) {
        JSONObject e = c.store().byId("experts", col.getIntValue("ExpertId"));
        JSONObject o = e == null ? new JSONObject(true) : expert(c, e);
        o.put("DbNo", col.getLongValue("DbNo"));
        o.put("TypeId", col.getIntValue("plan_type"));
        o.put("Plan_title", col.getString("plan_title"));
        o.put("Plan_lotteryType", col.getIntValue("plan_lotteryType"));
        o.put("Plan_salePrice", col.getDoubleValue("plan_salePrice"));
        o.put("Plan_beginTime", col.getString("plan_beginTime"));
        o.put("Plan_endTime", col.getString("plan_beginTime"));
        o.put("Plan_summary", col.getString("plan_summary"));
        o.put("Plan_description", col.getString("plan_content"));
        o.put("PublishTime", col.getString("plan_beginTime"));
        return o;
    }

    static boolean bought(Call c, JSONObject user, long dbNo) {
        return !c.store().where("column_orders", o -> o.getIntValue("user_id") == user.getIntValue("id")
                && o.getLongValue("db_no") == dbNo && o.getBooleanValue("paid")).isEmpty();
    }

    /**
     * Columns of a type (0 = all) and an author (0 = all), hottest first, or highest first by a
     * member of their expert (hottest first among equals), a page of them.
     */
    static JSONArray columnPage(Call c, int type, int authorId, int page, int size, String expertMember) {
        List<JSONObject> cols = c.store().where("columns", col -> (type <= 0 || col.getIntValue("plan_type") == type)
                && (authorId <= 0 || col.getIntValue("ExpertId") == authorId));
        cols.sort(Comparator.comparingInt((JSONObject col) -> col.getIntValue("sort_hot")).reversed());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject col : cols) out.add(column(c, col));
        if (expertMember != null) out.sort(Comparator.comparingDouble((JSONObject o) -> o.getDoubleValue(expertMember)).reversed());
        int s = Math.max(1, size);
        return Call.page(out, (Math.max(1, page) - 1) * s, s);
    }
}
