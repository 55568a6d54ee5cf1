/*
 * Stand-in for the document service backend and its sign-in, used by the start program and the
 * tests. Everything the server knows lives here, in memory: organisations, users, folders,
 * documents, versions and their bytes, comments, annotations, permissions and share links,
 * favourites, locks, activities, team spaces, feedback requests, tokens and received metrics.
 * Callers synchronize on the Store.
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

/**
 * Holds the server-side records in maps keyed by generated ids, and most of them are linked maps,
 * so iterating them follows insertion order; now() gives every timestamped record a strictly
 * increasing millisecond time. Creating a user or a team space also creates its root and
 * recycle-bin folders. A new folder or document takes the owner of its parent folder when that
 * parent exists, else its creator. Activating a version marks it ACTIVE and stamps that time on
 * the document and its parent folder. A user's effective role on a resource is the strongest of
 * ownership and matching user or group grants, on the resource and on each folder above it, ranked
 * viewer, contributor, co-owner, owner.
 */
final class Store {

    static final class Org {
        String id, name, alias, region = "us-east-1", sharingScope = "ANYONE";
        Instant created;
    }

    static final class User {
        String id, orgId, username, givenName, surname, email, locale = "en";
        String rootFolderId, recycleBinFolderId;
        boolean administrator, poweruser, minimalUser;
        String status = "ACTIVE";
        byte[] photo;
        Instant created, modified;
    }

    static final class Group {
        String id, orgId, name;
        final Set<String> memberIds = new LinkedHashSet<>();
    }

    /** A permission one principal holds on one resource (also the anonymous and organisation links). */
    static final class Grant {
        String principalId, principalType, role;
        Instant expiration;
        String password;
    }

    static final class Folder {
        String id, name, parentId, creatorId, ownerId, state = "ACTIVE";
        Instant created, modified;
        final Map<String, Grant> grants = new LinkedHashMap<>();
    }

    static final class Checkout {
        String guid, userId, reason;
        Instant time;
    }

    static final class Version {
        String id, documentId, name, contentType, creatorId;
        String status = "INITIALIZED";
        String uploadKey;
        byte[] bytes;
        Instant created, modified;
        /** Audio requests seen for this version (the conversion "runs" for audioPolls requests). */
        int audioRequests;
    }

    static final class Document {
        String id, parentId, creatorId, ownerId, state = "ACTIVE";
        String commentsLocked = "false";
        Instant created, modified;
        final List<Version> versions = new ArrayList<>();
        Checkout checkout;
        final Map<String, Grant> grants = new LinkedHashMap<>();

        Version latestActive() {
            for (int i = versions.size() - 1; i >= 0; i--) {
                if ("ACTIVE".equals(versions.get(i).status)) {
                    return versions.get(i);
                }
            }
            return null;
        }

        Version version(String versionId) {
            for (Version v : versions) {
                if (v.id.equals(versionId)) {
                    return v;
                }
            }
            return null;
        }

        /** The latest active version, else the newest one (an upload still running). */
        Version current() {
            Version v = latestActive();
            return v != null ? v : versions.isEmpty() ? null : versions.get(versions.size() - 1);
        }

        String name() {
            Version v = current();
            return v == null ? null : v.name;
        }
    }

    /** A comment or an annotation: both are feedback on one version. */
    static final class Feedback {
        String id, documentId, versionId, parentId, threadId, text, status, visibility, contributorId;
        boolean annotation;
        String annotationType;
        Integer startPage;
        JsonNode regions;
        Instant created;
    }

    /** A feedback request: who asked, when, with which message. */
    static final class FeedbackReq {
        String requesterId, message;
        Instant time;
    }

    static final class Activity {
        Instant time;
        String type, resourceId, resourceName, resourceType, initiatorId, orgId;
        final Map<String, String> extra = new LinkedHashMap<>();
    }

    static final class TeamSpace {
        String id, name, rootFolderId, recycleBinFolderId, orgId, ownerId, status = "ACTIVE";
        Instant created, modified;
        final Set<String> memberIds = new LinkedHashSet<>();
    }

    static final class Token {
        String value, userId;
        Instant expires;
    }

    final Map<String, Org> orgs = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    final Map<String, Folder> folders = new LinkedHashMap<>();
    final Map<String, Document> documents = new LinkedHashMap<>();
    final Map<String, Feedback> feedback = new LinkedHashMap<>();
    final List<Activity> activities = new ArrayList<>();
    final Map<String, TeamSpace> teamSpaces = new LinkedHashMap<>();
    /** userId -> (entityId -> DOCUMENT|FOLDER), in the order they were added. */
    final Map<String, LinkedHashMap<String, String>> favorites = new LinkedHashMap<>();
    /** documentId -> (reviewer userId -> request). */
    final Map<String, LinkedHashMap<String, FeedbackReq>> feedbackRequests = new LinkedHashMap<>();
    final Map<String, Token> accessTokens = new LinkedHashMap<>();
    final Map<String, Token> refreshTokens = new LinkedHashMap<>();
    final Map<String, Token> authCodes = new LinkedHashMap<>();
    final Map<String, Token> metricsTokens = new LinkedHashMap<>();
    final List<JsonNode> metrics = new ArrayList<>();
    /** Access-access requests and unlock pokes received: {resourceId, userId, reason}; a poke adds notifyOwners. */
    final List<String[]> accessRequests = new ArrayList<>();
    final List<String[]> unlockRequests = new ArrayList<>();

    Duration tokenLifetime = Duration.ofHours(1);
    int audioPolls = 0;
    int audioCharacterLimit = 100_000;
    /** More matches than this in a user or group search answer 413. */
    int searchResultLimit = 1000;
    /** Feature names of GET gb/api/v1/user/{id}/features. */
    final List<String> features = new ArrayList<>();

    /** One entry of the what's-new list; min/max version null when unbounded. */
    static final class WhatsNew {
        int id;
        String minVersion;
        String maxVersion;
        Map<String, String> title;
        String html;
    }

    /** The entries of GET MobileWhatsNew/Android/whatsNew.json, in list order. */
    final List<WhatsNew> whatsNew = new ArrayList<>();

    private final AtomicLong clockOffset = new AtomicLong();
    private final AtomicLong lastMillis = new AtomicLong();

    /** Strictly increasing time, so "sort by date" is stable for items made in one millisecond. */
    Instant now() {
        long t = System.currentTimeMillis() + clockOffset.get();
        long prev;
        do {
            prev = lastMillis.get();
            if (t <= prev) {
                t = prev + 1;
            }
        } while (!lastMillis.compareAndSet(prev, t));
        return Instant.ofEpochMilli(t);
    }

    static String newId(String prefix) {
        return prefix + UUID.randomUUID().toString().replace("-", "");
    }

    // ---------------------------------------------------------------- creation (seeding and API)

    Org createOrg(String name, String alias) {
        Org o = new Org();
        o.id = newId("d-");
        o.name = name;
        o.alias = alias;
        o.created = now();
        orgs.put(o.id, o);
        return o;
    }

    User createUser(String orgId, String username, String givenName, String surname, String email) {
        if (!orgs.containsKey(orgId)) {
            throw new IllegalArgumentException("no organisation " + orgId);
        }
        User u = new User();
        u.id = newId("S-1-1-11-");
        u.orgId = orgId;
        u.username = username;
        u.givenName = givenName;
        u.surname = surname;
        u.email = email;
        u.created = u.modified = now();
        Folder root = createFolder(null, "/", u.id);
        Folder bin = createFolder(null, "RecycleBin", u.id);
        u.rootFolderId = root.id;
        u.recycleBinFolderId = bin.id;
        users.put(u.id, u);
        return u;
    }

    Group createGroup(String orgId, String name, String... memberIds) {
        Group g = new Group();
        g.id = newId("sg-");
        g.orgId = orgId;
        g.name = name;
        g.memberIds.addAll(List.of(memberIds));
        groups.put(g.id, g);
        return g;
    }

    Folder createFolder(String parentId, String name, String creatorId) {
        Folder f = new Folder();
        f.id = newId("");
        f.name = name;
        f.parentId = parentId;
        f.creatorId = creatorId;
        Folder parent = parentId == null ? null : folders.get(parentId);
        f.ownerId = parent == null ? creatorId : parent.ownerId;
        f.created = f.modified = now();
        folders.put(f.id, f);
        touch(parentId, f.created);
        return f;
    }

    Document createDocument(String parentId, String creatorId) {
        Document d = new Document();
        d.id = newId("");
        d.parentId = parentId;
        d.creatorId = creatorId;
        Folder parent = folders.get(parentId);
        d.ownerId = parent == null ? creatorId : parent.ownerId;
        d.created = d.modified = now();
        documents.put(d.id, d);
        return d;
    }

    Version addVersion(Document d, String name, String contentType, String creatorId) {
        Version v = new Version();
        v.id = newId("");
        v.documentId = d.id;
        v.name = name;
        v.contentType = contentType == null ? "application/octet-stream" : contentType;
        v.creatorId = creatorId;
        v.created = v.modified = now();
        v.uploadKey = UUID.randomUUID().toString();
        d.versions.add(v);
        return v;
    }

    void activate(Document d, Version v) {
        v.status = "ACTIVE";
        if (v.bytes == null) {
            v.bytes = new byte[0];
        }
        v.modified = now();
        d.modified = v.modified;
        touch(d.parentId, d.modified);
    }

    TeamSpace createTeamSpace(String orgId, String name, String ownerId) {
        TeamSpace t = new TeamSpace();
        t.id = newId("ts-");
        t.name = name;
        t.orgId = orgId;
        t.ownerId = ownerId;
        t.created = t.modified = now();
        Folder root = createFolder(null, name, ownerId);
        Folder bin = createFolder(null, "RecycleBin", ownerId);
        t.rootFolderId = root.id;
        t.recycleBinFolderId = bin.id;
        teamSpaces.put(t.id, t);
        addMember(t, ownerId);
        return t;
    }

    void addMember(TeamSpace t, String userId) {
        t.memberIds.add(userId);
        Folder root = folders.get(t.rootFolderId);
        if (!userId.equals(root.ownerId)) {
            grant(root.grants, userId, "USER", "CONTRIBUTOR");
        }
    }

    /** Checks the document out (locks it) for the user. */
    Checkout checkout(Document d, String userId, String reason) {
        Checkout c = new Checkout();
        c.guid = UUID.randomUUID().toString();
        c.userId = userId;
        c.time = now();
        c.reason = reason;
        d.checkout = c;
        return c;
    }

    static Grant grant(Map<String, Grant> grants, String principalId, String type, String role) {
        Grant g = grants.computeIfAbsent(principalId, k -> new Grant());
        g.principalId = principalId;
        g.principalType = type;
        g.role = role;
        return g;
    }

    private void touch(String folderId, Instant t) {
        Folder f = folderId == null ? null : folders.get(folderId);
        if (f != null) {
            f.modified = t;
        }
    }

    Activity activity(String type, String resourceId, String resourceName, String resourceType, String initiatorId) {
        Activity a = new Activity();
        a.time = now();
        a.type = type;
        a.resourceId = resourceId;
        a.resourceName = resourceName;
        a.resourceType = resourceType;
        a.initiatorId = initiatorId;
        User u = users.get(initiatorId);
        a.orgId = u == null ? null : u.orgId;
        activities.add(a);
        return a;
    }

    // ---------------------------------------------------------------- tokens

    Token mint(Map<String, Token> map, String userId, Duration lifetime) {
        Token t = new Token();
        t.value = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
        t.userId = userId;
        t.expires = lifetime == null ? null : now().plus(lifetime);
        map.put(t.value, t);
        return t;
    }

    /** The user an access token belongs to, or null when unknown or expired. */
    User userOfAccessToken(String token) {
        Token t = token == null ? null : accessTokens.get(token);
        if (t == null || (t.expires != null && !now().isBefore(t.expires))) {
            return null;
        }
        User u = users.get(t.userId);
        return u == null || !"ACTIVE".equals(u.status) ? null : u;
    }

    // ---------------------------------------------------------------- resources and permissions

    boolean isRecycled(String resourceId) {
        Folder f = folders.get(resourceId);
        if (f != null) {
            return "RECYCLED".equals(f.state) || (f.parentId != null && isRecycled(f.parentId));
        }
        Document d = documents.get(resourceId);
        return d != null && ("RECYCLED".equals(d.state) || isRecycled(d.parentId));
    }

    /** True when a folder or a document has this id (recycled or not). */
    boolean exists(String resourceId) {
        return folders.containsKey(resourceId) || documents.containsKey(resourceId);
    }

    /** A value of the folder, else of the document with this id; null when neither exists. */
    private <T> T ofResource(String resourceId, Function<Folder, T> ofFolder, Function<Document, T> ofDocument) {
        Folder f = folders.get(resourceId);
        if (f != null) {
            return ofFolder.apply(f);
        }
        Document d = documents.get(resourceId);
        return d == null ? null : ofDocument.apply(d);
    }

    String parentOf(String resourceId) {
        return ofResource(resourceId, f -> f.parentId, d -> d.parentId);
    }

    String ownerOf(String resourceId) {
        return ofResource(resourceId, f -> f.ownerId, d -> d.ownerId);
    }

    String nameOf(String resourceId) {
        return ofResource(resourceId, f -> f.name, Document::name);
    }

    Map<String, Grant> grantsOf(String resourceId) {
        return ofResource(resourceId, f -> f.grants, d -> d.grants);
    }

    /** Share links are the grants to ANONYMOUS and ORGANIZATION principals. */
    static boolean isShareLink(String principalType) {
        return "ANONYMOUS".equals(principalType) || "ORGANIZATION".equals(principalType);
    }

    private static final List<String> ROLE_ORDER = List.of("VIEWER", "CONTRIBUTOR", "COOWNER", "OWNER");

    static String stronger(String a, String b) {
        if (a == null) {
            return b;
        }
        if (b == null) {
            return a;
        }
        return ROLE_ORDER.indexOf(a) >= ROLE_ORDER.indexOf(b) ? a : b;
    }

    /** Role a user holds on a resource directly (not through an ancestor), or null. */
    String directRole(String resourceId, User u) {
        if (u.id.equals(ownerOf(resourceId))) {
            return "OWNER";
        }
        Map<String, Grant> grants = grantsOf(resourceId);
        String role = null;
        if (grants != null) {
            for (Grant g : grants.values()) {
                if (matches(g, u)) {
                    role = stronger(role, g.role);
                }
            }
        }
        return role;
    }

    private boolean matches(Grant g, User u) {
        if ("USER".equals(g.principalType)) {
            return g.principalId.equals(u.id);
        }
        if ("GROUP".equals(g.principalType)) {
            Group grp = groups.get(g.principalId);
            return grp != null && grp.memberIds.contains(u.id);
        }
        return false;
    }

    /** Role on the resource itself or inherited from a folder above it, or null. */
    String inheritedRole(String resourceId, User u) {
        String role = null;
        for (String id = parentOf(resourceId); id != null; id = parentOf(id)) {
            role = stronger(role, directRole(id, u));
        }
        return role;
    }

    String effectiveRole(String resourceId, User u) {
        return stronger(directRole(resourceId, u), inheritedRole(resourceId, u));
    }

    static boolean canWrite(String role) {
        return "OWNER".equals(role) || "COOWNER".equals(role) || "CONTRIBUTOR".equals(role);
    }

    /** Folder ids from the top down to (and including) the given resource. */
    List<String> pathOf(String resourceId) {
        List<String> ids = new ArrayList<>();
        for (String id = resourceId; id != null; id = parentOf(id)) {
            ids.add(0, id);
        }
        return ids;
    }

    boolean isAncestor(String ancestorId, String resourceId) {
        for (String id = parentOf(resourceId); id != null; id = parentOf(id)) {
            if (id.equals(ancestorId)) {
                return true;
            }
        }
        return false;
    }

    /** True when an active child of the folder already has this name (case-insensitive). */
    boolean nameTaken(String folderId, String name, String exceptId) {
        for (Folder f : folders.values()) {
            if (folderId.equals(f.parentId) && !"RECYCLED".equals(f.state) && !f.id.equals(exceptId)
                    && f.name.equalsIgnoreCase(name)) {
                return true;
            }
        }
        for (Document d : documents.values()) {
            if (folderId.equals(d.parentId) && !"RECYCLED".equals(d.state) && !d.id.equals(exceptId)
                    && d.name() != null && d.name().equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    /** The active (not recycled) folders directly in a folder, in creation order. */
    List<Folder> childFolders(String folderId) {
        List<Folder> out = new ArrayList<>();
        for (Folder f : folders.values()) {
            if (folderId.equals(f.parentId) && !"RECYCLED".equals(f.state)) {
                out.add(f);
            }
        }
        return out;
    }

    /** The active documents whose upload completed directly in a folder, in creation order. */
    List<Document> childDocuments(String folderId) {
        List<Document> out = new ArrayList<>();
        for (Document d : documents.values()) {
            if (folderId.equals(d.parentId) && !"RECYCLED".equals(d.state) && d.latestActive() != null) {
                out.add(d);
            }
        }
        return out;
    }

    Set<String> userIdsOfOrg(String orgId) {
        Set<String> ids = new HashSet<>();
        for (User u : users.values()) {
            if (u.orgId.equals(orgId)) {
                ids.add(u.id);
            }
        }
        return ids;
    }
}
