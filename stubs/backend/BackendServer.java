/*
 * Stand-in for the document service backend and its sign-in, used by the start program and the
 * tests. One small HTTP server (JDK com.sun.net.httpserver) on 127.0.0.1 and a free port that keeps
 * everything in memory (see Store) and answers the client's endpoints (see Handlers). This class
 * holds the server, the base URLs to hand to the client, the seeding API, the token controls and
 * accessors for tests to inspect what was stored.
 */
package backend;

import backend.Handlers.Req;
import backend.Handlers.Resp;
import backend.Json.ApiError;
import backend.Store.Document;
import backend.Store.Feedback;
import backend.Store.Folder;
import backend.Store.Grant;
import backend.Store.Org;
import backend.Store.TeamSpace;
import backend.Store.Token;
import backend.Store.User;
import backend.Store.Version;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

public final class BackendServer {

    /** A user made by {@link #createUser}: its id, root folder (My Docs), recycle bin and organisation. */
    public record SeededUser(String id, String rootFolderId, String recycleBinFolderId, String organizationId) {
    }

    /**
     * Tokens as the sign-in page leaves them: access and refresh token, the access token's expiry
     * (ISO with millis, and epoch seconds as the page's localStorage holds it) and a one-time auth code.
     */
    public record Tokens(String accessToken, String refreshToken, String expirationDateTime,
                         long expirationEpochSeconds, String authCode) {

        /** The JSON the sign-in page hands to the client's JavaScript bridge (getLocalStorage). */
        public String localStorageJson() {
            ObjectNode o = Json.obj();
            o.put("access_token_key", accessToken);
            o.put("refresh_token_key", refreshToken);
            o.put("token_expiration_key", String.valueOf(expirationEpochSeconds));
            return o.toString();
        }
    }

    private final Store store = new Store();
    private final Handlers handlers = new Handlers(store, this);
    private final List<String> requestLog = Collections.synchronizedList(new ArrayList<>());
    private HttpServer http;
    private ExecutorService executor;
    private String baseUrl;
    private int failCount;
    private int failStatus;
    private String failType;

    // ================================================================ life cycle and URLs

    /** Starts on 127.0.0.1 on a free port; returns this. */
    public synchronized BackendServer start() {
        if (http != null) {
            return this;
        }
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start the backend stand-in", e);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::exchange);
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT/ - every URL below starts with it. */
    public String baseUrl() {
        if (baseUrl == null) {
            throw new IllegalStateException("Server not started");
        }
        return baseUrl;
    }

    /** The API base (EndpointModel API endpoint): paths gb/api/v1/... and api/v1/... */
    public String apiUrl() {
        return baseUrl();
    }

    /** The WOPI base (EndpointModel WOPI endpoint): api/v1/documents/{d}/versions/{v}/audio below it. */
    public String wopiUrl() {
        return baseUrl() + "wopi/";
    }

    /** The common login configuration document (ServiceEndpoints / WopiEndpoints by region). */
    public String loginConfigUrl() {
        return baseUrl() + "config/endpoints_loginv2.json";
    }

    /** The region document {"region":...}; ?org=alias picks the organisation (default: the first). */
    public String regionUrl() {
        return baseUrl() + "region.json";
    }

    public String regionUrl(String orgAlias) {
        return regionUrl() + "?org=" + enc(orgAlias);
    }

    /**
     * The sign-in page's one step: GET answers the localStorage JSON (plus "auth_code") for a user
     * of the organisation, 401 for anyone the server does not hold.
     */
    public String checkAuthUrl(String orgAlias, String username) {
        return baseUrl() + "checkAuth?sitename=" + enc(orgAlias) + "&username=" + enc(username);
    }

    /** The metrics service base: GET api/v1/token and POST api/v1/metrics below it. */
    public String metricsUrl() {
        return baseUrl() + "metrics/";
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    // ================================================================ HTTP

    private void exchange(HttpExchange ex) throws IOException {
        Req r = new Req();
        Resp resp;
        try {
            r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String path = ex.getRequestURI().getRawPath();
            r.path = path.startsWith("/") ? path.substring(1) : path;
            String query = ex.getRequestURI().getRawQuery();
            if (query != null && !query.isEmpty()) {
                for (String part : query.split("&")) {
                    int eq = part.indexOf('=');
                    String name = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), StandardCharsets.UTF_8);
                    String value = eq < 0 ? null : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8);
                    r.query.put(name, value);
                }
            }
            ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(Locale.ROOT), v.get(0)));
            try (InputStream in = ex.getRequestBody()) {
                r.body = in.readAllBytes();
            }
            resp = injectedFailure(r);
            if (resp == null) {
                resp = handlers.handle(r);
            }
        } catch (ApiError e) {
            resp = error(e.status, e.type, e.getMessage());
        } catch (RuntimeException e) {
            resp = error(500, "InternalFailure", e.toString());
        }
        requestLog.add(r.method + " " + r.path + " " + resp.status);
        ex.getResponseHeaders().set("Content-Type", resp.contentType);
        resp.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        if (resp.status == 204 || resp.body.length == 0) {
            ex.sendResponseHeaders(resp.status, -1);
        } else {
            ex.sendResponseHeaders(resp.status, resp.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(resp.body);
            }
        }
        ex.close();
    }

    private static Resp error(int status, String type, String message) {
        ObjectNode o = Json.obj();
        o.put("Code", type);
        o.put("Message", message);
        Resp resp = Resp.json(o);
        resp.status = status;
        resp.headers.put("x-amzn-ErrorType", type);
        return resp;
    }

    private synchronized Resp injectedFailure(Req r) {
        if (failCount <= 0 || r.path.startsWith("content/") || r.path.startsWith("upload/")
                || r.path.startsWith("photo/") || r.path.startsWith("audio/")) {
            return null;
        }
        failCount--;
        return error(failStatus, failType, "Injected failure");
    }

    /**
     * The next {@code count} API calls answer 400 + x-amzn-ErrorType ThrottlingException (the client
     * retries those for up to 8 s, then reports 429).
     */
    public synchronized void throttleNext(int count) {
        failNext(count, 400, "ThrottlingException");
    }

    /** The next {@code count} API calls answer this status and x-amzn-ErrorType (e.g. 429, 500). */
    public synchronized void failNext(int count, int status, String errorType) {
        failCount = count;
        failStatus = status;
        failType = errorType;
    }

    /** Every request seen, as "METHOD path status" (path without query), oldest first. */
    public List<String> requests() {
        synchronized (requestLog) {
            return new ArrayList<>(requestLog);
        }
    }

    // ================================================================ seeding

    /** Creates an organisation; alias is its site name (sitename / sub-domain). Returns its id. */
    public String createOrganization(String name, String alias) {
        synchronized (store) {
            return store.createOrg(name, alias).id;
        }
    }

    public void setOrganizationRegion(String orgId, String region) {
        synchronized (store) {
            org(orgId).region = region;
        }
    }

    /** Sharing scope of the organisation (ANYONE, POWERUSER, ...). */
    public void setOrganizationSharingScope(String orgId, String scope) {
        synchronized (store) {
            org(orgId).sharingScope = scope;
        }
    }

    /** Creates an active user with its own root folder and recycle bin. */
    public SeededUser createUser(String orgId, String username, String givenName, String surname, String email) {
        synchronized (store) {
            User u = store.createUser(orgId, username, givenName, surname, email);
            return new SeededUser(u.id, u.rootFolderId, u.recycleBinFolderId, u.orgId);
        }
    }

    public void setUserFlags(String userId, boolean administrator, boolean poweruser, boolean minimalUser) {
        synchronized (store) {
            User u = user(userId);
            u.administrator = administrator;
            u.poweruser = poweruser;
            u.minimalUser = minimalUser;
        }
    }

    /** ACTIVE, PENDING or INACTIVE; only ACTIVE users are signed in and their tokens accepted. */
    public void setUserStatus(String userId, String status) {
        synchronized (store) {
            user(userId).status = status;
        }
    }

    /** Profile photo bytes (served as the SMALL_HQ profile thumbnail). */
    public void setProfilePhoto(String userId, byte[] png) {
        synchronized (store) {
            user(userId).photo = png;
        }
    }

    public String createGroup(String orgId, String name, String... memberUserIds) {
        synchronized (store) {
            org(orgId);
            return store.createGroup(orgId, name, memberUserIds).id;
        }
    }

    /** Creates a folder below a folder; the owner is the parent's owner. Returns its id. */
    public String createFolder(String parentFolderId, String name, String creatorUserId) {
        synchronized (store) {
            folder(parentFolderId);
            user(creatorUserId);
            Folder f = store.createFolder(parentFolderId, name, creatorUserId);
            store.activity("FOLDER_CREATED", f.id, f.name, "FOLDER", creatorUserId);
            return f.id;
        }
    }

    /** Creates a document with one active version holding the bytes. Returns the document id. */
    public String createDocument(String parentFolderId, String name, String contentType, byte[] bytes, String creatorUserId) {
        synchronized (store) {
            folder(parentFolderId);
            user(creatorUserId);
            if (store.nameTaken(parentFolderId, name, null)) {
                throw new IllegalArgumentException("name exists: " + name);
            }
            Document d = store.createDocument(parentFolderId, creatorUserId);
            Version v = store.addVersion(d, name, contentType, creatorUserId);
            upload(d, v, bytes, creatorUserId);
            return d.id;
        }
    }

    /** Adds an active version (same name and type) and makes it the latest. Returns its id. */
    public String addVersion(String documentId, byte[] bytes, String creatorUserId) {
        synchronized (store) {
            Document d = document(documentId);
            Version latest = d.current();
            Version v = store.addVersion(d, latest.name, latest.contentType, creatorUserId);
            upload(d, v, bytes, creatorUserId);
            return v.id;
        }
    }

    /** Stores a copy of the bytes in the new version, activates it and records the upload. */
    private void upload(Document d, Version v, byte[] bytes, String creatorUserId) {
        v.bytes = bytes.clone();
        store.activate(d, v);
        store.activity("DOCUMENT_VERSION_UPLOADED", d.id, v.name, "DOCUMENT", creatorUserId).extra.put("DocumentVersionId", v.id);
    }

    /**
     * Grants a role (VIEWER, CONTRIBUTOR, COOWNER, OWNER) on a folder or document to a principal
     * of type USER, GROUP, ORGANIZATION (id = organisation id) or ANONYMOUS (id "anonymous").
     */
    public void share(String resourceId, String principalId, String principalType, String role) {
        synchronized (store) {
            Map<String, Grant> grants = store.grantsOf(resourceId);
            if (grants == null) {
                throw new IllegalArgumentException("no resource " + resourceId);
            }
            Store.grant(grants, principalId, principalType, role);
        }
    }

    public void addFavorite(String userId, String resourceId) {
        synchronized (store) {
            user(userId);
            String type = store.folders.containsKey(resourceId) ? "FOLDER" : "DOCUMENT";
            document0OrFolder(resourceId);
            store.favorites.computeIfAbsent(userId, k -> new LinkedHashMap<>()).put(resourceId, type);
        }
    }

    /** Checks the document out (locks it) for the user. */
    public void checkout(String documentId, String userId) {
        synchronized (store) {
            Document d = document(documentId);
            user(userId);
            store.checkout(d, userId, null);
        }
    }

    public void setCommentsLocked(String documentId, boolean locked) {
        synchronized (store) {
            document(documentId).commentsLocked = String.valueOf(locked);
        }
    }

    /** Adds a published comment (parentId null for a new thread). Returns its id. */
    public String addComment(String documentId, String versionId, String userId, String text, String parentId) {
        synchronized (store) {
            Document d = document(documentId);
            user(userId);
            Feedback f = new Feedback();
            f.id = Store.newId("");
            f.documentId = d.id;
            f.versionId = versionId == null ? d.current().id : versionId;
            f.contributorId = userId;
            f.text = text;
            f.status = "PUBLISHED";
            f.visibility = "PUBLIC";
            f.parentId = parentId;
            f.threadId = parentId == null ? f.id : store.feedback.get(parentId).threadId;
            f.created = store.now();
            store.feedback.put(f.id, f);
            return f.id;
        }
    }

    /** Creates a team space owned by the user (a member); returns its id. */
    public String createTeamSpace(String orgId, String name, String ownerUserId) {
        synchronized (store) {
            org(orgId);
            user(ownerUserId);
            return store.createTeamSpace(orgId, name, ownerUserId).id;
        }
    }

    public void addTeamSpaceMember(String teamSpaceId, String userId) {
        synchronized (store) {
            user(userId);
            store.addMember(teamSpace(teamSpaceId), userId);
        }
    }

    public String teamSpaceRootFolderId(String teamSpaceId) {
        synchronized (store) {
            return teamSpace(teamSpaceId).rootFolderId;
        }
    }

    /** The requester asks the reviewer for feedback on the document. */
    public void requestFeedback(String documentId, String requesterUserId, String reviewerUserId) {
        synchronized (store) {
            Document d = document(documentId);
            User reviewer = user(reviewerUserId);
            if (!Store.canWrite(store.effectiveRole(d.id, reviewer))) {
                Store.grant(d.grants, reviewer.id, "USER", "CONTRIBUTOR");
            }
            Store.FeedbackReq fr = new Store.FeedbackReq();
            fr.requesterId = requesterUserId;
            fr.time = store.now();
            store.feedbackRequests.computeIfAbsent(d.id, k -> new LinkedHashMap<>()).put(reviewer.id, fr);
        }
    }

    /** Moves a folder or document to the recycle bin. */
    public void recycle(String resourceId) {
        synchronized (store) {
            Folder f = store.folders.get(resourceId);
            if (f != null) {
                f.state = "RECYCLED";
            } else {
                document(resourceId).state = "RECYCLED";
            }
        }
    }

    /** Feature names answered by GET gb/api/v1/user/{id}/features. */
    public void addFeature(String name) {
        synchronized (store) {
            store.features.add(name);
        }
    }

    /**
     * Adds an entry to the what's-new list (GET MobileWhatsNew/Android/whatsNew.json): its id, the
     * app versions it applies to (null: unbounded), its title by language code and its page name.
     */
    public void addWhatsNew(int id, String minVersion, String maxVersion, Map<String, String> title, String html) {
        synchronized (store) {
            Store.WhatsNew w = new Store.WhatsNew();
            w.id = id;
            w.minVersion = minVersion;
            w.maxVersion = maxVersion;
            w.title = new LinkedHashMap<>(title);
            w.html = html;
            store.whatsNew.add(w);
        }
    }

    /** Audio requests answer "inprogress" this many times per version before "completed". */
    public void setAudioPolls(int polls) {
        synchronized (store) {
            store.audioPolls = polls;
        }
    }

    /** Texts longer than this answer 400 ExceedDocumentCharacterLimitException on audio. */
    public void setAudioCharacterLimit(int chars) {
        synchronized (store) {
            store.audioCharacterLimit = chars;
        }
    }

    /** User/group searches with more matches than this answer 413. */
    public void setSearchResultLimit(int limit) {
        synchronized (store) {
            store.searchResultLimit = limit;
        }
    }

    // ================================================================ tokens

    /** Lifetime of access tokens issued from now on (default one hour). */
    public void setTokenLifetime(Duration lifetime) {
        synchronized (store) {
            store.tokenLifetime = lifetime;
        }
    }

    /** Mints tokens for a user the server holds (what the sign-in page does after a password). */
    public Tokens issueTokens(String userId) {
        synchronized (store) {
            User u = user(userId);
            Token access = store.mint(store.accessTokens, u.id, store.tokenLifetime);
            Token refresh = store.mint(store.refreshTokens, u.id, null);
            Token code = store.mint(store.authCodes, u.id, Duration.ofMinutes(10));
            return new Tokens(access.value, refresh.value, Json.iso(access.expires), access.expires.getEpochSecond(), code.value);
        }
    }

    /** A one-time auth code for POST gb/api/v1/token (the OAuth deeplink flow). */
    public String issueAuthCode(String userId) {
        synchronized (store) {
            return store.mint(store.authCodes, user(userId).id, Duration.ofMinutes(10)).value;
        }
    }

    /** Expires one access token now (the next call with it answers 401). */
    public void expireAccessToken(String accessToken) {
        synchronized (store) {
            Token t = store.accessTokens.get(accessToken);
            if (t != null) {
                t.expires = store.now();
            }
        }
    }

    /** Expires every access token of the user now. */
    public void expireAccessTokens(String userId) {
        synchronized (store) {
            Instant now = store.now();
            for (Token t : store.accessTokens.values()) {
                if (t.userId.equals(userId)) {
                    t.expires = now;
                }
            }
        }
    }

    /** Revokes one refresh token (a refresh with it answers 401). */
    public void revokeRefreshToken(String refreshToken) {
        synchronized (store) {
            store.refreshTokens.remove(refreshToken);
        }
    }

    public void revokeRefreshTokens(String userId) {
        synchronized (store) {
            store.refreshTokens.values().removeIf(t -> t.userId.equals(userId));
        }
    }

    /** Number of unexpired access tokens of the user (refreshes show as requests() entries). */
    public int validAccessTokenCount(String userId) {
        synchronized (store) {
            int n = 0;
            for (String token : store.accessTokens.keySet()) {
                User u = store.userOfAccessToken(token);
                if (u != null && u.id.equals(userId)) {
                    n++;
                }
            }
            return n;
        }
    }

    // ================================================================ inspection

    /** Ids of the active documents (upload completed) directly in a folder, in creation order. */
    public List<String> documentsIn(String folderId) {
        synchronized (store) {
            List<String> ids = new ArrayList<>();
            for (Document d : store.childDocuments(folderId)) {
                ids.add(d.id);
            }
            return ids;
        }
    }

    /** Ids of the active folders directly in a folder, in creation order. */
    public List<String> foldersIn(String folderId) {
        synchronized (store) {
            List<String> ids = new ArrayList<>();
            for (Folder f : store.childFolders(folderId)) {
                ids.add(f.id);
            }
            return ids;
        }
    }

    /** Id of the active document or folder with this name directly in a folder, or null. */
    public String findByName(String folderId, String name) {
        synchronized (store) {
            for (String id : foldersIn(folderId)) {
                if (store.folders.get(id).name.equals(name)) {
                    return id;
                }
            }
            for (String id : documentsIn(folderId)) {
                if (name.equals(store.documents.get(id).name())) {
                    return id;
                }
            }
            return null;
        }
    }

    /** Name of a folder or document. */
    public String nameOf(String resourceId) {
        synchronized (store) {
            return store.nameOf(resourceId);
        }
    }

    /** Parent folder id of a folder or document. */
    public String parentOf(String resourceId) {
        synchronized (store) {
            return store.parentOf(resourceId);
        }
    }

    /** ACTIVE or RECYCLED (also when an ancestor is recycled); null when unknown. */
    public String resourceState(String resourceId) {
        synchronized (store) {
            if (!store.exists(resourceId)) {
                return null;
            }
            return store.isRecycled(resourceId) ? "RECYCLED" : "ACTIVE";
        }
    }

    /** Version ids of a document, oldest first, with their status (ACTIVE or INITIALIZED). */
    public Map<String, String> versions(String documentId) {
        synchronized (store) {
            Map<String, String> out = new LinkedHashMap<>();
            for (Version v : document(documentId).versions) {
                out.put(v.id, v.status);
            }
            return out;
        }
    }

    public String latestVersionId(String documentId) {
        synchronized (store) {
            Version v = document(documentId).latestActive();
            return v == null ? null : v.id;
        }
    }

    /** Bytes of a version (a copy), null when nothing was uploaded. */
    public byte[] versionBytes(String documentId, String versionId) {
        synchronized (store) {
            Version v = document(documentId).version(versionId);
            return v == null || v.bytes == null ? null : v.bytes.clone();
        }
    }

    public byte[] latestBytes(String documentId) {
        synchronized (store) {
            Version v = document(documentId).latestActive();
            return v == null ? null : v.bytes.clone();
        }
    }

    public String contentType(String documentId) {
        synchronized (store) {
            return document(documentId).current().contentType;
        }
    }

    /**
     * Comments of a version in creation order: maps with Id, ParentId, ThreadId, Text, Status,
     * Visibility, ContributorId.
     */
    public List<Map<String, String>> comments(String documentId, String versionId) {
        return feedbackOf(documentId, versionId, false);
    }

    /** Annotations of a version, like {@link #comments} plus AnnotationType, StartPageNumber, Regions (JSON). */
    public List<Map<String, String>> annotations(String documentId, String versionId) {
        return feedbackOf(documentId, versionId, true);
    }

    private List<Map<String, String>> feedbackOf(String documentId, String versionId, boolean annotations) {
        synchronized (store) {
            List<Map<String, String>> out = new ArrayList<>();
            for (Feedback f : store.feedback.values()) {
                if (f.annotation == annotations && f.documentId.equals(documentId) && f.versionId.equals(versionId)) {
                    Map<String, String> m = new LinkedHashMap<>();
                    m.put("Id", f.id);
                    m.put("ParentId", f.parentId);
                    m.put("ThreadId", f.threadId);
                    m.put("Text", f.text);
                    m.put("Status", f.status);
                    m.put("Visibility", f.visibility);
                    m.put("ContributorId", f.contributorId);
                    if (annotations) {
                        m.put("AnnotationType", f.annotationType);
                        m.put("StartPageNumber", String.valueOf(f.startPage));
                        m.put("Regions", f.regions == null ? "[]" : f.regions.toString());
                    }
                    out.add(m);
                }
            }
            return out;
        }
    }

    /** principalId -> role granted directly on the resource (users, groups and share links; not the owner). */
    public Map<String, String> permissions(String resourceId) {
        return rolesOf(resourceId, g -> true);
    }

    /** The share links of a resource: principal id ("anonymous" or the organisation id) -> role. */
    public Map<String, String> shareLinks(String resourceId) {
        return rolesOf(resourceId, g -> Store.isShareLink(g.principalType));
    }

    private Map<String, String> rolesOf(String resourceId, Predicate<Grant> which) {
        synchronized (store) {
            Map<String, String> out = new LinkedHashMap<>();
            Map<String, Grant> grants = store.grantsOf(resourceId);
            if (grants != null) {
                for (Grant g : grants.values()) {
                    if (which.test(g)) {
                        out.put(g.principalId, g.role);
                    }
                }
            }
            return out;
        }
    }

    /** Effective role of the user on the resource (OWNER, COOWNER, CONTRIBUTOR, VIEWER) or null. */
    public String roleOf(String resourceId, String userId) {
        synchronized (store) {
            return store.effectiveRole(resourceId, user(userId));
        }
    }

    /** Favourite ids of the user, in the order added. */
    public List<String> favorites(String userId) {
        synchronized (store) {
            return new ArrayList<>(store.favorites.getOrDefault(userId, new LinkedHashMap<>()).keySet());
        }
    }

    /** User id holding the document's check-out lock, or null. */
    public String lockHolder(String documentId) {
        synchronized (store) {
            Document d = document(documentId);
            return d.checkout == null ? null : d.checkout.userId;
        }
    }

    public boolean commentsLocked(String documentId) {
        synchronized (store) {
            return "true".equals(document(documentId).commentsLocked);
        }
    }

    /** Activity types recorded on a resource, oldest first. */
    public List<String> activities(String resourceId) {
        synchronized (store) {
            List<String> out = new ArrayList<>();
            for (Store.Activity a : store.activities) {
                if (a.resourceId.equals(resourceId)) {
                    out.add(a.type);
                }
            }
            return out;
        }
    }

    /** Reviewer user ids of the feedback requests on a document. */
    public List<String> feedbackReviewers(String documentId) {
        synchronized (store) {
            return new ArrayList<>(store.feedbackRequests.getOrDefault(documentId, new LinkedHashMap<>()).keySet());
        }
    }

    /** Access requests received (POST .../createaccess): {resourceId, userId, reason}. */
    public List<String[]> accessRequests() {
        synchronized (store) {
            return new ArrayList<>(store.accessRequests);
        }
    }

    /** Unlock requests received (POST .../pokeLockOwner): {documentId, userId, reason, notifyOwners}. */
    public List<String[]> unlockRequests() {
        synchronized (store) {
            return new ArrayList<>(store.unlockRequests);
        }
    }

    /** Bodies of the metrics uploads received, as JSON text ({"metrics":[...],"host":...}). */
    public List<String> metricsReceived() {
        synchronized (store) {
            List<String> out = new ArrayList<>();
            for (JsonNode n : store.metrics) {
                out.add(n.toString());
            }
            return out;
        }
    }

    /** MetricName of every metric datum received, in order. */
    public List<String> metricNamesReceived() {
        synchronized (store) {
            List<String> out = new ArrayList<>();
            for (JsonNode n : store.metrics) {
                n.path("metrics").forEach(m -> out.add(m.path("MetricName").asText()));
            }
            return out;
        }
    }

    /** Ids of the team spaces the user is a member of. */
    public List<String> teamSpacesOf(String userId) {
        synchronized (store) {
            List<String> out = new ArrayList<>();
            for (TeamSpace t : store.teamSpaces.values()) {
                if (t.memberIds.contains(userId)) {
                    out.add(t.id);
                }
            }
            return out;
        }
    }

    /** Id of the user with this username or email address, or null. */
    public String userIdOf(String usernameOrEmail) {
        synchronized (store) {
            for (User u : store.users.values()) {
                if (usernameOrEmail.equalsIgnoreCase(u.username) || usernameOrEmail.equalsIgnoreCase(u.email)) {
                    return u.id;
                }
            }
            return null;
        }
    }

    // ================================================================ lookups for the seeding API

    private static <T> T existing(T value, String what, String id) {
        if (value == null) {
            throw new IllegalArgumentException("no " + what + " " + id);
        }
        return value;
    }

    private Org org(String id) {
        return existing(store.orgs.get(id), "organisation", id);
    }

    private User user(String id) {
        return existing(store.users.get(id), "user", id);
    }

    private Folder folder(String id) {
        return existing(store.folders.get(id), "folder", id);
    }

    private Document document(String id) {
        return existing(store.documents.get(id), "document", id);
    }

    private void document0OrFolder(String id) {
        if (!store.folders.containsKey(id)) {
            document(id);
        }
    }

    private TeamSpace teamSpace(String id) {
        return existing(store.teamSpaces.get(id), "team space", id);
    }
}
