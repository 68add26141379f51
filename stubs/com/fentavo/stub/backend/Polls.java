package com.fentavo.stub.backend;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The back-end replacement's polls (part of the replacement for the app's REST back end): the
 * room host writes, edits, deletes, starts, stops and publishes a room's polls; attendees answer a
 * running one once. Answers are counted per option with their voters, whose names the results
 * leave out when the poll is anonymous. While a poll runs, the meeting's IM room carries the
 * attribute "poll" = {"voters": [[user id, hash id], …]} so each client can tell whether it has
 * answered. State is guarded by the back end's lock.
 */
class Polls {

    static final int INVALID_POLL_ID = 23001;
    static final int POLL_IS_NOT_START = 23002;
    static final int NO_PERMISSION = 23003;
    static final int POLL_HAS_STARTED = 23004;
    static final int POLL_HAS_STOP = 23005;
    static final int POLL_IN_THE_SAME_TIME = 23006;

    static class Option {
        int id;
        String content;
        /** The users who chose it, in answer order. */
        final Set<Backend.User> voters = new LinkedHashSet<>();
    }

    static class Question {
        int id;
        String content;
        boolean is_single;
        List<Option> options = new ArrayList<>();
    }

    static class Poll {
        int id;
        Backend.Room room;
        String title;
        boolean is_anonymous;
        /** 0 not started, 1 in progress, 2 ended. */
        int status;
        /** Whether the results are published to the attendees. */
        boolean share;
        List<Question> questions = new ArrayList<>();
        /** The users who answered this round. */
        final Set<Backend.User> answered = new LinkedHashSet<>();
    }

    final Backend backend;
    final Map<Integer, Poll> polls = new LinkedHashMap<>();
    /** Each user's hash id, the name the poll attribute and the results know it by. */
    final Map<Backend.User, String> hashIds = new LinkedHashMap<>();
    int nextPollId = 1;
    int nextItemId = 1;

    Polls(Backend backend) {
        this.backend = backend;
        Map<String, Backend.Route> routes = backend.routes;
        routes.put("GET /api/room/poll_list", this::list);
        routes.put("GET /api/room/poll_detail", r -> detail(poll(r, "id"), null));
        routes.put("GET /api/room/poll_answer", r -> detail(poll(r, "id"), backend.user(r)));
        routes.put("GET /api/room/poll_result", r -> result(poll(r, "id"), backend.user(r)));
        routes.put("POST /api/room/poll_new/", this::create);
        routes.put("POST /api/room/poll_update/", this::update);
        routes.put("POST /api/room/poll_del/", this::delete);
        routes.put("POST /api/room/poll_start/", this::start);
        routes.put("POST /api/room/poll_stop/", this::stop);
        routes.put("POST /api/room/poll_share/", this::share);
        routes.put("POST /api/room/poll_commit/", this::commit);
    }

    /** The room's polls in the order they were written. */
    Object list(Backend.Request r) throws Backend.Failure {
        backend.user(r);
        Backend.Room room = backend.room(r.get("room_id"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Poll poll : polls.values())
            if (poll.room == room) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", poll.id);
                item.put("title", poll.title);
                item.put("status", poll.status);
                item.put("share", poll.share);
                list.add(item);
            }
        return list;
    }

    Object create(Backend.Request r) throws Backend.Failure {
        Backend.Room room = backend.room(r.get("room_id"));
        if (room.host != backend.user(r))
            throw new Backend.Failure(Backend.NOT_HAVE_PERMISSION, "only the host may write a poll");
        Poll poll = new Poll();
        poll.id = nextPollId++;
        poll.room = room;
        write(poll, r);
        polls.put(poll.id, poll);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", poll.id);
        return data;
    }

    Object update(Backend.Request r) throws Backend.Failure {
        Poll poll = notRunning(hostPoll(r, "id"));
        write(poll, r);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", poll.id);
        return data;
    }

    Object delete(Backend.Request r) throws Backend.Failure {
        polls.remove(notRunning(hostPoll(r, "id")).id);
        return null;
    }

    /** Starts a poll, or starts an ended one again as a new round; one poll runs in a room at a time. */
    Object start(Backend.Request r) throws Backend.Failure {
        Poll poll = hostPoll(r, "id");
        if (poll.status == 1)
            throw new Backend.Failure(POLL_HAS_STARTED, "the poll has started");
        for (Poll other : polls.values())
            if (other.room == poll.room && other.status == 1)
                throw new Backend.Failure(POLL_IN_THE_SAME_TIME, "another poll is in progress");
        poll.status = 1;
        poll.answered.clear();
        for (Question question : poll.questions)
            for (Option option : question.options)
                option.voters.clear();
        pushVoters(poll);
        return result(poll, backend.user(r));
    }

    Object stop(Backend.Request r) throws Backend.Failure {
        Poll poll = running(hostPoll(r, "id"));
        poll.status = 2;
        return result(poll, backend.user(r));
    }

    Object share(Backend.Request r) throws Backend.Failure {
        Poll poll = hostPoll(r, "id");
        poll.share = Boolean.parseBoolean(r.get("share"));
        return result(poll, backend.user(r));
    }

    /** Counts the caller's answer {poll_id, questions: [{id, options: [{id}]}]}; each user answers a round once. */
    Object commit(Backend.Request r) throws Backend.Failure {
        Backend.User user = backend.user(r);
        Poll poll = running(poll(r, "poll_id"));
        if (!poll.answered.add(user))
            throw new Backend.Failure(Backend.INVALID_INPUT, "already answered");
        for (JsonElement answer : r.body.getAsJsonArray("questions"))
            for (Question question : poll.questions)
                if (question.id == answer.getAsJsonObject().get("id").getAsInt())
                    for (JsonElement chosen : answer.getAsJsonObject().getAsJsonArray("options"))
                        for (Option option : question.options)
                            if (option.id == chosen.getAsJsonObject().get("id").getAsInt())
                                option.voters.add(user);
        pushVoters(poll);
        return result(poll, user);
    }

    /** Takes title, anonymity and questions {content, is_single, options: [{content}]} from the request. */
    void write(Poll poll, Backend.Request r) {
        poll.title = r.get("title");
        poll.is_anonymous = Boolean.parseBoolean(r.get("is_anonymous"));
        poll.questions = new ArrayList<>();
        for (JsonElement item : r.body.getAsJsonArray("questions")) {
            Question question = new Question();
            question.id = nextItemId++;
            question.content = item.getAsJsonObject().has("content") ? item.getAsJsonObject().get("content").getAsString() : null;
            question.is_single = item.getAsJsonObject().get("is_single").getAsBoolean();
            for (JsonElement text : item.getAsJsonObject().getAsJsonArray("options")) {
                Option option = new Option();
                option.id = nextItemId++;
                option.content = text.getAsJsonObject().get("content").getAsString();
                question.options.add(option);
            }
            poll.questions.add(question);
        }
    }

    /** The poll's content; with a user, each option says whether that user chose it. */
    Map<String, Object> detail(Poll poll, Backend.User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("title", poll.title);
        data.put("is_anonymous", poll.is_anonymous);
        data.put("status", poll.status);
        List<Map<String, Object>> questions = new ArrayList<>();
        for (Question question : poll.questions) {
            Map<String, Object> q = new LinkedHashMap<>();
            q.put("id", question.id);
            q.put("content", question.content);
            q.put("is_single", question.is_single);
            List<Map<String, Object>> options = new ArrayList<>();
            for (Option option : question.options) {
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("id", option.id);
                o.put("content", option.content);
                if (user != null)
                    o.put("select", option.voters.contains(user));
                options.add(o);
            }
            q.put("options", options);
            questions.add(q);
        }
        data.put("questions", questions);
        return data;
    }

    /** The content with each option's count and, unless the poll is anonymous, its voters [name, hash id]. */
    @SuppressWarnings("unchecked")
    Map<String, Object> result(Poll poll, Backend.User user) {
        Map<String, Object> data = detail(poll, user);
        List<Map<String, Object>> questions = (List<Map<String, Object>>) data.get("questions");
        for (int i = 0; i < poll.questions.size(); i++) {
            List<Map<String, Object>> options = (List<Map<String, Object>>) questions.get(i).get("options");
            for (int j = 0; j < options.size(); j++) {
                Option option = poll.questions.get(i).options.get(j);
                options.get(j).put("count", option.voters.size());
                List<List<String>> voters = new ArrayList<>();
                if (!poll.is_anonymous)
                    for (Backend.User voter : option.voters)
                        voters.add(List.of(voter.nickname != null ? voter.nickname : voter.mobile_number, hashId(voter)));
                options.get(j).put("voters", voters);
            }
        }
        return data;
    }

    /** Sets the meeting's attribute "poll" to the running poll's voters; the room gets the change (room_attr). */
    void pushVoters(Poll poll) {
        List<List<Object>> voters = new ArrayList<>();
        for (Backend.User user : poll.answered)
            voters.add(List.of(Long.parseLong(user.id), hashId(user)));
        Map<String, Object> value = new LinkedHashMap<>();
        value.put("voters", voters);
        Map<String, String> attrs = new LinkedHashMap<>();
        attrs.put("poll", backend.gson.toJson(value));
        int roomId = Integer.parseInt(poll.room.lvb_room_id);
        backend.im.room(roomId).attrs.putAll(attrs);
        Map<String, Object> push = ImServer.push("room_attr", roomId, Integer.parseInt(poll.room.host.id));
        push.put("Attrs", attrs);
        backend.im.push(roomId, push);
    }

    /** Letters only, so the app's looking for its own user id in the attribute's text finds no hash id. */
    String hashId(Backend.User user) {
        return hashIds.computeIfAbsent(user, u -> {
            StringBuilder hash = new StringBuilder();
            for (char c : UUID.randomUUID().toString().replace("-", "").toCharArray())
                hash.append(c <= '9' ? (char) (c - '0' + 'g') : c);
            return hash.toString();
        });
    }

    Poll poll(Backend.Request r, String key) throws Backend.Failure {
        backend.user(r);
        Poll poll = r.get(key) == null ? null : polls.get(Integer.parseInt(r.get(key)));
        if (poll == null)
            throw new Backend.Failure(INVALID_POLL_ID, "invalid poll id");
        return poll;
    }

    /** The request's poll, when the caller is its room's host. */
    Poll hostPoll(Backend.Request r, String key) throws Backend.Failure {
        Poll poll = poll(r, key);
        if (poll.room.host != backend.user(r))
            throw new Backend.Failure(NO_PERMISSION, "no permission for this poll");
        return poll;
    }

    /** The poll, when it is not running (one not started, or ended, may be edited or deleted). */
    static Poll notRunning(Poll poll) throws Backend.Failure {
        if (poll.status == 1)
            throw new Backend.Failure(POLL_HAS_STARTED, "the poll has started");
        return poll;
    }

    static Poll running(Poll poll) throws Backend.Failure {
        if (poll.status == 0)
            throw new Backend.Failure(POLL_IS_NOT_START, "the poll has not started");
        if (poll.status == 2)
            throw new Backend.Failure(POLL_HAS_STOP, "the poll has ended");
        return poll;
    }
}
