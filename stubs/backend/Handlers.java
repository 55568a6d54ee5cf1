/*
 * Stand-in for the document service backend and its sign-in, used by the start program and the
 * tests. The endpoints: each handler reads the request, checks the caller's rights on what the
 * Store holds, changes it and answers JSON computed from it (keys with an upper-case first letter,
 * string dates ISO with milliseconds, Date fields as float epoch seconds, lists never null).
 */
package backend;

import backend.Json.ApiError;
import backend.Store.Activity;
import backend.Store.Document;
import backend.Store.FeedbackReq;
import backend.Store.Feedback;
import backend.Store.Folder;
import backend.Store.Grant;
import backend.Store.Group;
import backend.Store.Org;
import backend.Store.TeamSpace;
import backend.Store.Token;
import backend.Store.User;
import backend.Store.Version;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Handlers {

    /** One HTTP request, path relative to the server root without the leading slash. */
    static final class Req {
        String method, path;
        Map<String, String> query = new LinkedHashMap<>();
        Map<String, String> headers = new LinkedHashMap<>();
        byte[] body;
        User user;
        String[] args;

        JsonNode json() {
            return Json.parse(body);
        }

        String q(String name) {
            return query.get(name);
        }

        String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }

        /** The token of the Authentication (else Authorization) header "Bearer ...", or null. */
        String bearerToken() {
            String header = header("Authentication");
            if (header == null) {
                header = header("Authorization");
            }
            return header != null && header.startsWith("Bearer ") ? header.substring(7).trim() : null;
        }
    }

    /** One HTTP answer. */
    static final class Resp {
        int status = 200;
        byte[] body = new byte[0];
        String contentType = "application/json";
        final Map<String, String> headers = new LinkedHashMap<>();

        static Resp json(JsonNode n) {
            Resp r = new Resp();
            r.body = Json.bytes(n);
            return r;
        }

        static Resp noContent() {
            Resp r = new Resp();
            r.status = 204;
            return r;
        }

        static Resp bytes(byte[] data, String contentType) {
            Resp r = new Resp();
            r.body = data;
            r.contentType = contentType;
            return r;
        }
    }

    private record Route(String method, Pattern pattern, boolean auth, BiFunction<Handlers, Req, Resp> action) {
    }

    private static final List<Route> ROUTES = new ArrayList<>();

    private static void route(String method, String regex, boolean auth, BiFunction<Handlers, Req, Resp> action) {
        ROUTES.add(new Route(method, Pattern.compile(regex), auth, action));
    }

    private static final String ID = "([^/]+)";

    static {
        // sign-in stand-in, configuration documents and the metrics service
        route("GET", "config/endpoints_loginv2\\.json", false, Handlers::loginConfig);
        route("GET", "(?:.*/)?region\\.json", false, Handlers::region);
        route("GET", "(?:.*/)?checkAuth", false, Handlers::checkAuth);
        route("POST", "gb/api/v1/token", false, Handlers::token);
        route("POST", "gb/api/v1/token/refresh", false, Handlers::refresh);
        route("GET", "gb/api/v1/user", true, Handlers::currentUser);
        route("POST", "gb/api/v1/logout", true, Handlers::logout);
        route("GET", "metrics/api/v1/token", false, Handlers::metricsToken);
        route("POST", "metrics/api/v1/metrics", false, Handlers::metricsPost);
        route("GET", "MobileWhatsNew/Android/whatsNew\\.json", false, Handlers::whatsNew);
        route("GET", "MobileWhatsNew/Android/([^/]+)/([^/]+)", false, Handlers::whatsNewPage);
        // organisation, users, groups
        route("GET", "gb/api/v1/organization", true, Handlers::organization);
        route("GET", "gb/api/v1/organization/user/search", true, Handlers::searchUsers);
        route("GET", "gb/api/v1/collection/group", true, Handlers::searchGroups);
        route("GET", "api/v1/users", true, Handlers::describeUsers);
        route("POST", "api/v1/collection/users", true, Handlers::batchGetUsers);
        route("GET", "gb/api/v1/user/" + ID + "/features", true, Handlers::features);
        // folders
        route("GET", "api/v1/folders/" + ID + "/contents", true, Handlers::folderContents);
        route("GET", "api/v1/folders/" + ID, true, Handlers::getFolder);
        route("PATCH", "api/v1/folders/" + ID, true, Handlers::updateFolder);
        route("POST", "gb/api/v1/folder", true, Handlers::createFolder);
        route("GET", "gb/api/v1/folder", true, Handlers::rootFolder);
        route("GET", "gb/api/v1/folder/" + ID, true, Handlers::legacyFolder);
        route("GET", "gb/api/v1/teamspaces", true, Handlers::teamSpaces);
        // collections, favourites, search, activities
        route("GET", "gb/api/v1/document", true, Handlers::documentCollection);
        route("GET", "api/v1/resources", true, Handlers::resources);
        route("GET", "gb/api/v1/collection/resource", true, Handlers::resourceCollection);
        route("GET", "api/v1/favorites", true, Handlers::listFavorites);
        route("POST", "api/v1/favorites", true, Handlers::addFavorite);
        route("DELETE", "api/v1/favorites", true, Handlers::removeFavorite);
        route("GET", "api/v1/batch/folders", true, Handlers::batchFolders);
        route("GET", "api/v1/batch/documents", true, Handlers::batchDocuments);
        route("POST", "api/v1/searchV2", true, Handlers::searchV2);
        route("GET", "gb/api/v1/search", true, Handlers::searchV1);
        route("GET", "gb/api/v1/UnifiedSearch", true, Handlers::unifiedSearch);
        // resources: path, permissions, locks, requests
        route("GET", "gb/api/v1/resource/" + ID + "/path", true, Handlers::resourcePath);
        route("GET", "gb/api/v1/resource/" + ID + "/permissions", true, Handlers::describePermissions);
        route("POST", "api/v1/resources/" + ID + "/permissions", true, Handlers::addPermissions);
        route("DELETE", "api/v1/resources/" + ID + "/permissions/" + ID, true, Handlers::removePermission);
        route("PUT", "api/v1/resources/" + ID + "/lock", true, Handlers::lock);
        route("POST", "api/v1/resources/" + ID + "/lock", true, Handlers::checkin);
        route("DELETE", "api/v1/resources/" + ID + "/lock", true, Handlers::discard);
        route("POST", "api/v1/resources/" + ID + "/pokeLockOwner", true, Handlers::pokeLockOwner);
        route("POST", "api/v1/resources/" + ID + "/createaccess", true, Handlers::requestAccess);
        // documents, versions, uploads
        route("POST", "gb/api/v1/document/" + ID + "/feedback_request", true, Handlers::feedbackRequest);
        route("GET", "api/v1/documents/" + ID, true, Handlers::getDocument);
        route("PATCH", "api/v1/documents/" + ID, true, Handlers::updateDocument);
        route("DELETE", "gb/api/v1/document/" + ID, true, Handlers::deleteDocument);
        route("GET", "api/v1/folder/" + ID + "/document", true, Handlers::documentByName);
        route("GET", "api/v1/documents/" + ID + "/versions/" + ID, true, Handlers::getVersion);
        route("PATCH", "api/v1/documents/" + ID + "/versions/" + ID + "/complete", true, Handlers::completeUpload);
        route("DELETE", "api/v1/documents/" + ID + "/versions/" + ID, true, Handlers::abortUpload);
        route("POST", "gb/api/v1/document", true, Handlers::initiateUpload);
        route("PUT", "upload/" + ID, false, Handlers::putUpload);
        route("GET", "wopi/api/v1/documents/" + ID + "/versions/" + ID + "/audio", true, Handlers::audio);
        // feedback
        route("GET", "gb/api/v1/document/" + ID + "/version/" + ID + "/comment", true, (h, r) -> h.listFeedback(r, false));
        route("POST", "gb/api/v1/document/" + ID + "/version/" + ID + "/comment", true, Handlers::createComment);
        route("DELETE", "gb/api/v1/document/" + ID + "/version/" + ID + "/comment/" + ID, true, (h, r) -> h.deleteFeedback(r, false));
        route("GET", "gb/api/v1/document/" + ID + "/version/" + ID + "/annotation", true, (h, r) -> h.listFeedback(r, true));
        route("POST", "gb/api/v1/document/" + ID + "/version/" + ID + "/annotation", true, Handlers::createAnnotation);
        route("PUT", "gb/api/v1/document/" + ID + "/version/" + ID + "/annotation", true, Handlers::publishAnnotations);
        route("DELETE", "gb/api/v1/document/" + ID + "/version/" + ID + "/annotation/" + ID, true, (h, r) -> h.deleteFeedback(r, true));
        // content URLs the server hands out (no auth header, like signed URLs)
        route("GET", "content/" + ID + "/(original|preview|thumbnail|annotationindex)(?:/.*)?", false, Handlers::content);
        route("GET", "audio/" + ID + "\\.wav", false, Handlers::audioContent);
        route("GET", "photo/" + ID, false, Handlers::photo);
    }

    final Store store;
    final BackendServer server;

    Handlers(Store store, BackendServer server) {
        this.store = store;
        this.server = server;
    }

    /** Finds the route, authenticates and runs it; errors become status + x-amzn-ErrorType. */
    Resp handle(Req r) {
        boolean pathKnown = false;
        for (Route route : ROUTES) {
            Matcher m = route.pattern.matcher(r.path);
            if (!m.matches()) {
                continue;
            }
            pathKnown = true;
            if (!route.method.equals(r.method)) {
                continue;
            }
            r.args = new String[m.groupCount()];
            for (int i = 0; i < r.args.length; i++) {
                r.args[i] = m.group(i + 1) == null ? null : decode(m.group(i + 1));
            }
            synchronized (store) {
                if (route.auth) {
                    String token = r.bearerToken();
                    r.user = store.userOfAccessToken(token);
                    if (r.user == null) {
                        throw new ApiError(401, "InvalidAuthenticationTokenException",
                                token == null ? "No authentication token" : "The authentication token is invalid or expired");
                    }
                }
                return route.action.apply(this, r);
            }
        }
        if (pathKnown) {
            throw new ApiError(405, "InvalidOperationException", "Method " + r.method + " not allowed on " + r.path);
        }
        throw new ApiError(404, "EntityNotExistsException", "No such path: " + r.path);
    }

    private static String decode(String s) {
        return java.net.URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    // ================================================================ helpers

    private static ApiError notFound(String what) {
        return new ApiError(404, "EntityNotExistsException", what + " does not exist");
    }

    private static ApiError forbidden(String what) {
        return new ApiError(403, "UnauthorizedOperationException", what);
    }

    private static ApiError badRequest(String what) {
        return new ApiError(400, "InvalidArgumentException", what);
    }

    private static ApiError prohibited(String what) {
        return new ApiError(409, "ProhibitedStateException", what);
    }

    private static String require(JsonNode body, String key) {
        String v = Json.text(body, key);
        if (v == null || v.isEmpty()) {
            throw badRequest(key + " is required");
        }
        return v;
    }

    private Folder folder(String id, User u) {
        return accessible(store.folders.get(id), "Folder", id, u);
    }

    private Document document(String id, User u) {
        return accessible(store.documents.get(id), "Document", id, u);
    }

    /** The folder or document when it exists, is not recycled and the user holds a role on it. */
    private <T> T accessible(T item, String kind, String id, User u) {
        if (item == null || store.isRecycled(id)) {
            throw notFound(kind + " " + id);
        }
        if (store.effectiveRole(id, u) == null) {
            throw forbidden("No access to " + kind.toLowerCase(Locale.ROOT) + " " + id);
        }
        return item;
    }

    /** A folder the user may add to (or move into). */
    private Folder writableFolder(String id, User u) {
        Folder f = folder(id, u);
        requireWrite(f.id, u);
        return f;
    }

    /** A new name for an item of the folder: no slash, not blank, not taken by another item. */
    private void checkNewName(String folderId, String name, String exceptId) {
        if (name.isBlank() || name.contains("/")) {
            throw badRequest("Invalid name");
        }
        requireFreeName(folderId, name, exceptId, "Name exists");
    }

    private void requireFreeName(String folderId, String name, String exceptId, String message) {
        if (store.nameTaken(folderId, name, exceptId)) {
            throw new ApiError(409, "EntityAlreadyExistsException", message);
        }
    }

    private Version version(Document d, String versionId) {
        Version v = d.version(versionId);
        if (v == null) {
            throw notFound("Version " + versionId);
        }
        return v;
    }

    private void requireWrite(String resourceId, User u) {
        if (!Store.canWrite(store.effectiveRole(resourceId, u))) {
            throw forbidden("Caller may not change " + resourceId);
        }
    }

    private boolean readable(String resourceId, User u) {
        return store.exists(resourceId) && !store.isRecycled(resourceId) && store.effectiveRole(resourceId, u) != null;
    }

    /** Documents whose latest version finished uploading (uploads in progress are not listed). */
    private static boolean listed(Document d) {
        return d.latestActive() != null;
    }

    private static int intParam(Req r, String name, int dflt, int max) {
        String v = r.q(name);
        if (v == null || v.isEmpty()) {
            return dflt;
        }
        try {
            return Math.max(1, Math.min(max, Integer.parseInt(v)));
        } catch (NumberFormatException e) {
            throw badRequest(name + " is not a number");
        }
    }

    /** A page of a list; the marker is the index of the first item of the next page. */
    private static <T> List<T> page(List<T> all, String marker, int limit, ObjectNode out) {
        int start = 0;
        if (marker != null && !marker.isEmpty()) {
            try {
                start = Integer.parseInt(marker);
            } catch (NumberFormatException e) {
                throw badRequest("Invalid marker");
            }
        }
        start = Math.max(0, Math.min(start, all.size()));
        int end = Math.min(all.size(), start + limit);
        if (end < all.size()) {
            out.put("Marker", String.valueOf(end));
        }
        return all.subList(start, end);
    }

    /** {key: [the page's items as JSON], Marker?} of one page of a list. */
    private static <T> ObjectNode pageJson(List<T> all, String key, String marker, int limit, Function<T, ObjectNode> json) {
        ObjectNode o = Json.obj();
        ArrayNode out = o.putArray(key);
        for (T item : page(all, marker, limit, o)) {
            out.add(json.apply(item));
        }
        return o;
    }

    private void record(String type, String resourceId, User u, String... extra) {
        boolean isFolder = store.folders.containsKey(resourceId);
        Activity a = store.activity(type, resourceId, store.nameOf(resourceId), isFolder ? "FOLDER" : "DOCUMENT", u.id);
        for (int i = 0; i + 1 < extra.length; i += 2) {
            a.extra.put(extra[i], extra[i + 1]);
        }
    }

    private static String signature(byte[] bytes) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(bytes == null ? new byte[0] : bytes));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String urlPart(String s) {
        return URLEncoder.encode(s == null ? "file" : s, StandardCharsets.UTF_8).replace("+", "%20");
    }

    // ================================================================ JSON of stored objects

    ObjectNode userJson(User u) {
        ObjectNode o = userNames(u);
        o.put("RootFolderId", u.rootFolderId);
        o.put("RecycleBinFolderId", u.recycleBinFolderId);
        o.put("OrganizationId", u.orgId);
        o.put("Type", u.administrator ? "ADMIN" : u.poweruser ? "POWERUSER" : "USER");
        o.put("Status", u.status);
        o.put("Locale", u.locale);
        o.put("TimeZoneId", "UTC");
        putTimes(o, u.created, u.modified);
        putPhoto(o, u);
        return o;
    }

    /** The user object of GET gb/api/v1/user, with the three role flags. */
    ObjectNode alternativeUserJson(User u) {
        ObjectNode o = userJson(u);
        o.put("Type", "USER");
        o.put("Administrator", u.administrator);
        o.put("Poweruser", u.poweruser);
        o.put("MinimalUser", u.minimalUser);
        return o;
    }

    ObjectNode userMetadata(User u) {
        ObjectNode o = userNames(u);
        putPhoto(o, u);
        return o;
    }

    private static ObjectNode userNames(User u) {
        ObjectNode o = Json.obj();
        o.put("Id", u.id);
        o.put("Username", u.username);
        o.put("GivenName", u.givenName);
        o.put("Surname", u.surname);
        o.put("EmailAddress", u.email);
        return o;
    }

    private void putPhoto(ObjectNode o, User u) {
        if (u.photo != null) {
            o.set("ProfilePhotoThumbnails", Json.map(Map.of("SMALL_HQ", photoUrl(u))));
        }
    }

    /** The user's JSON under the key, when the server holds that user. */
    private void putUser(ObjectNode o, String key, String userId) {
        User u = store.users.get(userId);
        if (u != null) {
            o.set(key, userJson(u));
        }
    }

    private static void putTimes(ObjectNode o, Instant created, Instant modified) {
        o.put("Created", Json.iso(created));
        o.put("Modified", Json.iso(modified));
        Json.putSeconds(o, "CreatedTimestamp", created);
        Json.putSeconds(o, "ModifiedTimestamp", modified);
    }

    private String photoUrl(User u) {
        return server.baseUrl() + "photo/" + u.id;
    }

    private String contentUrl(Version v, String kind) {
        return server.baseUrl() + "content/" + v.id + "/" + kind + "/" + urlPart(v.name);
    }

    ObjectNode folderJson(Folder f) {
        ObjectNode o = Json.obj();
        o.put("Id", f.id);
        o.put("Name", f.name);
        o.put("ParentFolderId", f.parentId);
        o.put("CreatorId", f.creatorId);
        o.put("OwnerId", f.ownerId);
        o.put("ResourceState", store.isRecycled(f.id) ? "RECYCLED" : "ACTIVE");
        putTimes(o, f.created, f.modified);
        long[] size = folderSize(f.id);
        o.put("Size", size[0]);
        o.put("LatestVersionSize", size[1]);
        o.put("Signature", signature((f.id + f.name + f.modified).getBytes(StandardCharsets.UTF_8)));
        putUser(o, "Owner", f.ownerId);
        return o;
    }

    /** {all versions' bytes, latest versions' bytes} below a folder. */
    private long[] folderSize(String folderId) {
        long all = 0;
        long latest = 0;
        for (Document d : store.documents.values()) {
            if (!"RECYCLED".equals(d.state) && (folderId.equals(d.parentId) || store.isAncestor(folderId, d.id))) {
                for (Version v : d.versions) {
                    all += v.bytes == null ? 0 : v.bytes.length;
                }
                Version v = d.latestActive();
                latest += v == null || v.bytes == null ? 0 : v.bytes.length;
            }
        }
        return new long[] {all, latest};
    }

    ObjectNode versionJson(Version v) {
        ObjectNode o = Json.obj();
        o.put("Id", v.id);
        o.put("VersionId", v.id);
        o.put("Name", v.name);
        o.put("ContentType", v.contentType);
        o.put("Size", v.bytes == null ? 0L : (long) v.bytes.length);
        o.put("CreatorId", v.creatorId);
        o.put("VersionOwnerId", v.creatorId);
        putTimes(o, v.created, v.modified);
        Json.putSeconds(o, "ContentCreatedTimestamp", v.created);
        Json.putSeconds(o, "ContentModifiedTimestamp", v.modified);
        o.put("Status", v.status);
        o.put("VersionStatus", "ACTIVE");
        String previewStatus = Renditions.pdfPreviewStatus(v);
        o.put("PdfPreviewStatus", previewStatus);
        if ("ACTIVE".equals(v.status)) {
            o.put("Signature", signature(v.bytes));
            o.set("Source", Json.map(Map.of("ORIGINAL", contentUrl(v, "original"))));
            if ("ACTIVE".equals(previewStatus)) {
                o.set("Preview", Json.map(Map.of("PREVIEW", contentUrl(v, "preview"),
                        "ANNOTATION_INDEX", contentUrl(v, "annotationindex"))));
            } else {
                o.set("Preview", Json.obj());
            }
            if ("ACTIVE".equals(previewStatus) || Renditions.isImage(v)) {
                Map<String, String> thumbs = Map.of("SMALL_HQ", contentUrl(v, "thumbnail"));
                o.set("Thumbnail", Json.map(thumbs));
                o.set("ThumbnailUrlMap", Json.map(thumbs));
            }
        }
        putUser(o, "Contributor", v.creatorId);
        return o;
    }

    ObjectNode documentJson(Document d) {
        return documentJson(d, d.current());
    }

    ObjectNode documentJson(Document d, Version shown) {
        ObjectNode o = Json.obj();
        o.put("Id", d.id);
        o.put("CreatorId", d.creatorId);
        o.put("OwnerId", d.ownerId);
        o.put("ParentFolderId", d.parentId);
        o.put("ResourceState", store.isRecycled(d.id) ? "RECYCLED" : "ACTIVE");
        o.put("CommentsLocked", d.commentsLocked);
        putTimes(o, d.created, d.modified);
        if (shown != null) {
            o.set("LatestVersionMetadata", versionJson(shown));
            o.set("VersionMetadata", versionJson(shown));
        }
        if (d.checkout != null) {
            ObjectNode c = o.putObject("CheckoutInfo");
            c.put("CheckoutGuid", d.checkout.guid);
            c.put("CheckoutUserId", d.checkout.userId);
            c.put("Reason", d.checkout.reason);
            c.put("CheckoutTime", Json.iso(d.checkout.time));
            c.put("LockType", "CHECKOUT");
        }
        putUser(o, "Owner", d.ownerId);
        return o;
    }

    ObjectNode feedbackJson(Feedback f) {
        ObjectNode o = Json.obj();
        o.put(f.annotation ? "AnnotationId" : "CommentId", f.id);
        o.put("ParentId", f.parentId);
        o.put("ThreadId", f.threadId);
        o.put("Text", f.text);
        o.put(f.annotation ? "AnnotationStatus" : "CommentStatus", f.status);
        o.put("Visibility", f.visibility);
        o.put("Created", Json.iso(f.created));
        Json.putSeconds(o, "CreatedTimestamp", f.created);
        putUser(o, "Contributor", f.contributorId);
        if (f.annotation) {
            o.put("AnnotationType", f.annotationType);
            o.put("StartPageNumber", f.startPage == null ? 0 : f.startPage);
            o.set("Regions", f.regions == null ? Json.arr() : f.regions.deepCopy());
        }
        return o;
    }

    ObjectNode teamSpaceJson(TeamSpace t) {
        ObjectNode o = Json.obj();
        o.put("Id", t.id);
        o.put("Name", t.name);
        o.put("RootFolderId", t.rootFolderId);
        o.put("RecycleBinFolderId", t.recycleBinFolderId);
        o.put("Status", t.status);
        o.put("OwnedById", t.ownerId);
        o.put("CreatedById", t.ownerId);
        o.put("OrganizationId", t.orgId);
        Json.putSeconds(o, "CreatedTimestamp", t.created);
        Json.putSeconds(o, "ModifiedTimestamp", t.modified);
        return o;
    }

    // ================================================================ sign-in and configuration

    Resp loginConfig(Req r) {
        ObjectNode o = Json.obj();
        ObjectNode service = o.putObject("ServiceEndpoints");
        ObjectNode wopi = o.putObject("WopiEndpoints");
        Set<String> regions = new LinkedHashSet<>();
        regions.add("us-east-1");
        for (Org org : store.orgs.values()) {
            regions.add(org.region);
        }
        for (String region : regions) {
            service.put(region, server.apiUrl());
            wopi.put(region, server.wopiUrl());
        }
        o.put("LoginEndpointTemplate", server.baseUrl() + "@orgURL@/login");
        o.put("RegionJsonTemplate", server.baseUrl() + "region.json");
        return Resp.json(o);
    }

    /**
     * {"region":...} of the organisation named by ?org= (alias or id), else by the first label of
     * the Host header (the client asks https://&lt;org host&gt;/region.json), else of the first one.
     */
    Resp region(Req r) {
        String name = r.q("org");
        Org org = name == null ? null : findOrg(name);
        String host = r.header("Host");
        if (name == null && host != null) {
            org = findOrg(host.split("[.:]")[0]);
        }
        if (name == null && org == null) {
            org = store.orgs.values().stream().findFirst().orElse(null);
        }
        if (org == null) {
            throw notFound("Organization " + name);
        }
        ObjectNode o = Json.obj();
        o.put("region", org.region);
        return Resp.json(o);
    }

    Org findOrg(String aliasOrId) {
        for (Org o : store.orgs.values()) {
            if (o.id.equals(aliasOrId) || (o.alias != null && o.alias.equalsIgnoreCase(aliasOrId))) {
                return o;
            }
        }
        return null;
    }

    /**
     * The one step of the sign-in web page: ?sitename=&lt;org alias&gt;&amp;username=&lt;user&gt; signs the user
     * in and answers what the page leaves in localStorage (access_token_key, refresh_token_key,
     * token_expiration_key in epoch seconds) plus an auth_code for the deeplink flow.
     */
    Resp checkAuth(Req r) {
        // This stub signs a user in from the sitename and username query values alone, and never
        // asks for or checks a password or any other credential. A real sign-in checks a
        // credential before it hands out tokens. The user may be named by user name or by email
        // address, matched without regard to case. Tokens are minted only for a user whose status
        // is ACTIVE.
        Org org = r.q("sitename") == null ? null : findOrg(r.q("sitename"));
        String username = r.q("username");
        User user = null;
        for (User u : store.users.values()) {
            if (org != null && u.orgId.equals(org.id) && username != null
                    && (username.equalsIgnoreCase(u.username) || username.equalsIgnoreCase(u.email))) {
                user = u;
            }
        }
        if (user == null || !"ACTIVE".equals(user.status)) {
            throw new ApiError(401, "UnauthorizedResourceAccessException", "Unknown organization or user");
        }
        Token access = store.mint(store.accessTokens, user.id, store.tokenLifetime);
        Token refresh = store.mint(store.refreshTokens, user.id, null);
        Token code = store.mint(store.authCodes, user.id, Duration.ofMinutes(10));
        ObjectNode o = Json.obj();
        o.put("access_token_key", access.value);
        o.put("refresh_token_key", refresh.value);
        o.put("token_expiration_key", String.valueOf(access.expires.getEpochSecond()));
        o.put("auth_code", code.value);
        o.put("sitename", org.alias);
        return Resp.json(o);
    }

    Resp token(Req r) {
        String code = Json.text(r.json(), "Code");
        Token t = code == null ? null : store.authCodes.remove(code);
        if (t == null || !store.now().isBefore(t.expires) || !store.users.containsKey(t.userId)) {
            throw new ApiError(401, "InvalidAuthenticationTokenException", "Unknown or expired authorization code");
        }
        User u = store.users.get(t.userId);
        Token access = store.mint(store.accessTokens, u.id, store.tokenLifetime);
        Token refresh = store.mint(store.refreshTokens, u.id, null);
        ObjectNode o = Json.obj();
        o.put("AccessToken", access.value);
        o.put("RefreshToken", refresh.value);
        o.put("ExpirationDateTime", Json.iso(access.expires));
        o.set("User", userJson(u));
        return Resp.json(o);
    }

    Resp refresh(Req r) {
        String value = Json.text(r.json(), "RefreshToken");
        Token t = value == null ? null : store.refreshTokens.get(value);
        User u = t == null ? null : store.users.get(t.userId);
        if (u == null || !"ACTIVE".equals(u.status)) {
            throw new ApiError(401, "InvalidAuthenticationTokenException", "Unknown or revoked refresh token");
        }
        Token access = store.mint(store.accessTokens, u.id, store.tokenLifetime);
        ObjectNode o = Json.obj();
        o.put("AccessToken", access.value);
        o.put("RefreshToken", t.value);
        o.put("ExpirationDateTime", Json.iso(access.expires));
        return Resp.json(o);
    }

    Resp currentUser(Req r) {
        ObjectNode o = Json.obj();
        o.set("User", alternativeUserJson(r.user));
        return Resp.json(o);
    }

    Resp logout(Req r) {
        String refresh = Json.text(r.json(), "RefreshToken");
        if (refresh != null) {
            Token t = store.refreshTokens.get(refresh);
            if (t != null && t.userId.equals(r.user.id)) {
                store.refreshTokens.remove(refresh);
            }
        }
        store.accessTokens.remove(r.bearerToken());
        return Resp.noContent();
    }

    /** GET metrics token: the caller's access token in x-amz-security-token. */
    Resp metricsToken(Req r) {
        User u = store.userOfAccessToken(r.header("x-amz-security-token"));
        if (u == null) {
            throw new ApiError(401, "InvalidAuthenticationTokenException", "Invalid security token");
        }
        Token t = store.mint(store.metricsTokens, u.id, Duration.ofHours(1));
        ObjectNode o = Json.obj();
        o.put("Token", t.value);
        o.put("TokenExpirationUtc", Json.iso(t.expires));
        return Resp.json(o);
    }

    /** POST metrics: needs a metrics token; keeps the body ({"metrics":[...],"host":""}). */
    Resp metricsPost(Req r) {
        Token t = store.metricsTokens.get(String.valueOf(r.header("x-amz-security-token")));
        if (t == null || !store.now().isBefore(t.expires)) {
            throw new ApiError(401, "InvalidAuthenticationTokenException", "Invalid metrics token");
        }
        JsonNode body = r.json();
        if (!body.path("metrics").isArray()) {
            throw badRequest("metrics is required");
        }
        store.metrics.add(body);
        ObjectNode o = Json.obj();
        o.put("Accepted", body.path("metrics").size());
        return Resp.json(o);
    }

    // ================================================================ organisation, users, groups

    Resp organization(Req r) {
        Org org = store.orgs.get(r.user.orgId);
        ObjectNode o = Json.obj();
        ObjectNode m = o.putObject("Organization");
        m.put("Id", org.id);
        m.put("Name", org.name);
        m.put("Subdomain", org.alias);
        m.put("Created", Json.iso(org.created));
        m.put("Modified", Json.iso(org.created));
        m.put("OrgWideSharingScope", org.sharingScope);
        m.putObject("SharingRule").put("Scope", org.sharingScope);
        return Resp.json(o);
    }

    Resp searchUsers(Req r) {
        String query = r.q("query") == null ? "" : r.q("query").toLowerCase(Locale.ROOT);
        String filter = r.q("filter");
        List<User> hits = new ArrayList<>();
        for (User u : store.users.values()) {
            if (!u.orgId.equals(r.user.orgId)) {
                continue;
            }
            boolean statusOk = "ACTIVE_PENDING".equals(filter) ? ("ACTIVE".equals(u.status) || "PENDING".equals(u.status))
                    : filter == null || filter.equals(u.status) || "ALL".equals(filter);
            String hay = String.join(" ", String.valueOf(u.username), String.valueOf(u.givenName),
                    String.valueOf(u.surname), String.valueOf(u.email)).toLowerCase(Locale.ROOT);
            if (statusOk && hay.contains(query)) {
                hits.add(u);
            }
        }
        if (hits.size() > store.searchResultLimit) {
            throw new ApiError(413, "TooManyResultsException", "Too many users match");
        }
        return Resp.json(pageJson(hits, "Users", r.q("marker"), intParam(r, "pageSize", 50, 100), this::userJson));
    }

    Resp searchGroups(Req r) {
        String query = r.q("query") == null ? "" : r.q("query").toLowerCase(Locale.ROOT);
        List<Group> hits = new ArrayList<>();
        for (Group g : store.groups.values()) {
            if (g.orgId.equals(r.user.orgId) && g.name.toLowerCase(Locale.ROOT).contains(query)) {
                hits.add(g);
            }
        }
        if (hits.size() > store.searchResultLimit) {
            throw new ApiError(413, "TooManyResultsException", "Too many groups match");
        }
        return Resp.json(pageJson(hits, "Groups", r.q("marker"), intParam(r, "pageSize", 50, 100), Handlers::groupJson));
    }

    private static ObjectNode groupJson(Group g) {
        ObjectNode o = Json.obj();
        o.put("Id", g.id);
        o.put("Name", g.name);
        o.put("Vendor", "DIRECTORY_SERVICE");
        return o;
    }

    /** One user per requested id, of the caller's organisation; unknown ids are left out. */
    Resp describeUsers(Req r) {
        ObjectNode o = Json.obj();
        ArrayNode list = o.putArray("Users");
        String ids = r.q("userIds");
        if (ids != null) {
            for (String id : new LinkedHashSet<>(List.of(ids.split(",")))) {
                User u = store.users.get(id.trim());
                if (u != null && u.orgId.equals(r.user.orgId)) {
                    list.add(userJson(u));
                }
            }
        } else {
            for (User u : store.users.values()) {
                if (u.orgId.equals(r.user.orgId)) {
                    list.add(userJson(u));
                }
            }
        }
        return Resp.json(o);
    }

    Resp batchGetUsers(Req r) {
        ObjectNode o = Json.obj();
        ObjectNode map = o.putObject("Users");
        for (JsonNode id : r.json().path("UserIds")) {
            User u = store.users.get(id.asText());
            if (u != null && u.orgId.equals(r.user.orgId)) {
                map.set(u.id, userMetadata(u));
            }
        }
        return Resp.json(o);
    }

    /** {"entries":[{id, title{lang:text}, html, minVersion?, maxVersion?}]} of the stored entries. */
    Resp whatsNew(Req r) {
        ObjectNode o = Json.obj();
        ArrayNode entries = o.putArray("entries");
        for (Store.WhatsNew w : store.whatsNew) {
            ObjectNode e = entries.addObject();
            e.put("id", w.id);
            e.set("title", Json.map(w.title));
            e.put("html", w.html);
            if (w.minVersion != null) {
                e.put("minVersion", w.minVersion);
            }
            if (w.maxVersion != null) {
                e.put("maxVersion", w.maxVersion);
            }
        }
        return Resp.json(o);
    }

    /** The page of the entry whose html is the second part (the first is the language): its title. */
    Resp whatsNewPage(Req r) {
        for (Store.WhatsNew w : store.whatsNew) {
            if (w.html.equals(r.args[1])) {
                String title = w.title.getOrDefault(r.args[0], w.title.values().stream().findFirst().orElse(""));
                return Resp.bytes(("<html><body><h1>" + title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8),
                        "text/html; charset=utf-8");
            }
        }
        throw notFound("Page " + r.args[1]);
    }

    Resp features(Req r) {
        User u = store.users.get(r.args[0]);
        if (u == null || !u.orgId.equals(r.user.orgId)) {
            throw notFound("User " + r.args[0]);
        }
        ObjectNode o = Json.obj();
        ArrayNode list = o.putArray("Features");
        for (String f : store.features) {
            list.addObject().put("Name", f);
        }
        return Resp.json(o);
    }

    // ================================================================ folders

    private static Comparator<Object> order(String sort, String order) {
        Comparator<Object> c;
        if ("NAME".equalsIgnoreCase(sort)) {
            c = Comparator.comparing(o -> nameKey(o));
        } else if ("SIZE".equalsIgnoreCase(sort)) {
            c = Comparator.comparingLong(o -> o instanceof Document d && d.current() != null && d.current().bytes != null
                    ? d.current().bytes.length : 0L);
        } else {
            c = Comparator.comparing(o -> o instanceof Folder f ? f.modified : ((Document) o).modified);
        }
        return "DESCENDING".equalsIgnoreCase(order) || "DESC".equalsIgnoreCase(order) ? c.reversed() : c;
    }

    private static String nameKey(Object o) {
        String n = o instanceof Folder f ? f.name : ((Document) o).name();
        return n == null ? "" : n.toLowerCase(Locale.ROOT);
    }

    /** Folders and documents in one paged list, folders first, each group in the requested order. */
    private ObjectNode listing(List<Folder> fs, List<Document> ds, String sort, String ord, String marker, int limit, String type) {
        List<Object> all = new ArrayList<>();
        if (type == null || "ALL".equals(type) || "FOLDERS".equals(type)) {
            fs.sort(order(sort, ord));
            all.addAll(fs);
        }
        if (type == null || "ALL".equals(type) || "DOCUMENTS".equals(type)) {
            ds.sort(order(sort, ord));
            all.addAll(ds);
        }
        ObjectNode o = Json.obj();
        ArrayNode folders = o.putArray("Folders");
        ArrayNode documents = o.putArray("Documents");
        for (Object item : page(all, marker, limit, o)) {
            if (item instanceof Folder f) {
                folders.add(folderJson(f));
            } else {
                documents.add(documentJson((Document) item));
            }
        }
        return o;
    }

    Resp folderContents(Req r) {
        Folder f = folder(r.args[0], r.user);
        ObjectNode o = listing(store.childFolders(f.id), store.childDocuments(f.id), r.q("sort"), r.q("order"), r.q("marker"),
                intParam(r, "limit", 100, 999), r.q("type"));
        return Resp.json(o);
    }

    Resp getFolder(Req r) {
        Folder f = folder(r.args[0], r.user);
        ObjectNode o = Json.obj();
        o.set("Metadata", folderJson(f));
        return Resp.json(o);
    }

    Resp updateFolder(Req r) {
        Folder f = folder(r.args[0], r.user);
        JsonNode body = r.json();
        String name = Json.text(body, "Name");
        String state = Json.text(body, "ResourceState");
        String parent = Json.text(body, "ParentFolderId");
        if (f.parentId == null) {
            throw prohibited("A root folder cannot be changed");
        }
        requireWrite(f.id, r.user);
        if (parent != null && !parent.equals(f.parentId)) {
            writableFolder(parent, r.user);
            if (parent.equals(f.id) || store.isAncestor(f.id, parent)) {
                throw badRequest("A folder cannot move into itself");
            }
            requireFreeName(parent, name == null ? f.name : name, f.id, "Name exists in the target folder");
            String from = f.parentId;
            f.parentId = parent;
            record("FOLDER_MOVED", f.id, r.user, "MoveFromResourceId", from, "MoveToResourceId", parent);
        }
        if (name != null && !name.equals(f.name)) {
            checkNewName(f.parentId, name, f.id);
            String old = f.name;
            f.name = name;
            record("FOLDER_RENAMED", f.id, r.user, "RenameOriginalResourceName", old);
        }
        f.modified = store.now();
        if ("RECYCLED".equals(state)) {
            f.state = "RECYCLED";
            record("FOLDER_RECYCLED", f.id, r.user);
        } else if (state != null && !"ACTIVE".equals(state)) {
            throw badRequest("Unknown ResourceState " + state);
        }
        return Resp.noContent();
    }

    Resp createFolder(Req r) {
        JsonNode body = r.json();
        String parentId = require(body, "ParentFolderId");
        String name = require(body, "FolderName");
        Folder parent = writableFolder(parentId, r.user);
        if (name.isBlank() || name.contains("/")) {
            throw badRequest("Invalid folder name");
        }
        requireFreeName(parent.id, name, null, "A folder or document named " + name + " exists");
        Folder f = store.createFolder(parent.id, name, r.user.id);
        record("FOLDER_CREATED", f.id, r.user);
        ObjectNode o = Json.obj();
        o.putObject("Folder").set("Metadata", folderJson(f));
        o.set("Metadata", folderJson(f));
        return Resp.json(o);
    }

    Resp rootFolder(Req r) {
        String root = r.user.rootFolderId;
        ObjectNode page = listing(store.childFolders(root), store.childDocuments(root), r.q("sortBy"), r.q("order"), null,
                Integer.MAX_VALUE, r.q("type"));
        page.remove("Marker");
        return Resp.json(page);
    }

    Resp legacyFolder(Req r) {
        Folder f = folder(r.args[0], r.user);
        ObjectNode page = listing(store.childFolders(f.id), store.childDocuments(f.id), r.q("sortBy"), r.q("order"), r.q("marker"),
                100, null);
        ObjectNode o = Json.obj();
        o.set("Metadata", folderJson(f));
        ObjectNode folder = o.putObject("Folder");
        folder.set("Metadata", folderJson(f));
        folder.set("Folders", page.get("Folders"));
        folder.set("Documents", page.get("Documents"));
        if (page.has("Marker")) {
            o.set("Marker", page.get("Marker"));
        }
        return Resp.json(o);
    }

    Resp teamSpaces(Req r) {
        String status = r.q("status");
        List<TeamSpace> list = new ArrayList<>();
        for (TeamSpace t : store.teamSpaces.values()) {
            if (t.memberIds.contains(r.user.id) && (status == null || status.equals(t.status))) {
                list.add(t);
            }
        }
        return Resp.json(pageJson(list, "TeamSpaces", r.q("marker"), intParam(r, "limit", 100, 999), this::teamSpaceJson));
    }

    // ================================================================ collections, favourites, search

    Resp documentCollection(Req r) {
        String type = r.q("type");
        List<Document> list = new ArrayList<>();
        Map<String, Instant> requested = new LinkedHashMap<>();
        for (Map.Entry<String, LinkedHashMap<String, FeedbackReq>> e : store.feedbackRequests.entrySet()) {
            Document d = store.documents.get(e.getKey());
            if (d == null || !readable(d.id, r.user)) {
                continue;
            }
            for (Map.Entry<String, FeedbackReq> req : e.getValue().entrySet()) {
                boolean mine = "AWAITING_FEEDBACK".equals(type) ? req.getKey().equals(r.user.id)
                        : "OUT_FOR_REVIEW".equals(type) && req.getValue().requesterId.equals(r.user.id);
                if (mine && !list.contains(d)) {
                    list.add(d);
                    requested.put(d.id, req.getValue().time);
                }
            }
        }
        if (!"AWAITING_FEEDBACK".equals(type) && !"OUT_FOR_REVIEW".equals(type)) {
            throw badRequest("Unknown collection type " + type);
        }
        String sortBy = r.q("sortBy");
        Comparator<Document> c;
        if ("NAME".equals(sortBy)) {
            c = Comparator.comparing(d -> nameKey(d));
        } else if ("TYPE".equals(sortBy)) {
            c = Comparator.comparing(d -> String.valueOf(d.current().contentType));
        } else if ("FEEDBACK_REQUEST_TIMESTAMP".equals(sortBy) || "FEEDBACK_REQUEST_DEADLINE".equals(sortBy)) {
            c = Comparator.comparing(d -> requested.get(d.id));
        } else {
            c = Comparator.comparing(d -> d.modified);
        }
        if ("DESCENDING".equalsIgnoreCase(r.q("order"))) {
            c = c.reversed();
        }
        list.sort(c);
        ObjectNode o = Json.obj();
        ArrayNode out = o.putArray("Documents");
        for (Document d : list) {
            out.add(documentJson(d));
        }
        return Resp.json(o);
    }

    /** Folders and documents the caller holds a direct grant on (user or group), owned by someone else. */
    private void sharedWithMe(User u, List<Folder> fs, List<Document> ds) {
        for (Folder f : store.folders.values()) {
            if (!u.id.equals(f.ownerId) && !store.isRecycled(f.id) && hasDirectGrant(f.grants, u)
                    && !isTeamSpaceRoot(f.id)) {
                fs.add(f);
            }
        }
        for (Document d : store.documents.values()) {
            if (!u.id.equals(d.ownerId) && !store.isRecycled(d.id) && listed(d) && hasDirectGrant(d.grants, u)) {
                ds.add(d);
            }
        }
    }

    private boolean isTeamSpaceRoot(String folderId) {
        for (TeamSpace t : store.teamSpaces.values()) {
            if (t.rootFolderId.equals(folderId)) {
                return true;
            }
        }
        return false;
    }

    private boolean hasDirectGrant(Map<String, Grant> grants, User u) {
        for (Grant g : grants.values()) {
            if ("USER".equals(g.principalType) && g.principalId.equals(u.id)) {
                return true;
            }
            if ("GROUP".equals(g.principalType) && store.groups.containsKey(g.principalId)
                    && store.groups.get(g.principalId).memberIds.contains(u.id)) {
                return true;
            }
        }
        return false;
    }

    Resp resources(Req r) {
        String tags = r.q("tags");
        if (tags == null || !tags.contains("SHARED_WITH_ME")) {
            throw badRequest("Only tags=SHARED_WITH_ME is served");
        }
        List<Folder> fs = new ArrayList<>();
        List<Document> ds = new ArrayList<>();
        sharedWithMe(r.user, fs, ds);
        return Resp.json(listing(fs, ds, "DATE", "DESCENDING", r.q("marker"), intParam(r, "limit", 100, 999), null));
    }

    Resp resourceCollection(Req r) {
        List<Folder> fs = new ArrayList<>();
        List<Document> ds = new ArrayList<>();
        sharedWithMe(r.user, fs, ds);
        ObjectNode o = listing(fs, ds, "DATE", "DESCENDING", null, Integer.MAX_VALUE, null);
        ObjectNode users = o.putObject("Users");
        for (Folder f : fs) {
            users.set(f.ownerId, userMetadata(store.users.get(f.ownerId)));
        }
        for (Document d : ds) {
            users.set(d.ownerId, userMetadata(store.users.get(d.ownerId)));
        }
        return Resp.json(o);
    }

    Resp listFavorites(Req r) {
        Map<String, String> favs = store.favorites.getOrDefault(r.user.id, new LinkedHashMap<>());
        List<String> ids = new ArrayList<>();
        for (String id : favs.keySet()) {
            if (readable(id, r.user)) {
                ids.add(id);
            }
        }
        ObjectNode o = Json.obj();
        ArrayNode folders = o.putArray("Folders");
        ArrayNode documents = o.putArray("Documents");
        o.putArray("Users");
        for (String id : page(ids, r.q("marker"), intParam(r, "limit", 100, 999), o)) {
            ("FOLDER".equals(favs.get(id)) ? folders : documents).add(id);
        }
        return Resp.json(o);
    }

    Resp addFavorite(Req r) {
        JsonNode body = r.json();
        String id = require(body, "EntityId");
        String type = require(body, "EntityType");
        if ("FOLDER".equals(type)) {
            folder(id, r.user);
        } else if ("DOCUMENT".equals(type)) {
            document(id, r.user);
        } else {
            throw badRequest("Unknown EntityType " + type);
        }
        store.favorites.computeIfAbsent(r.user.id, k -> new LinkedHashMap<>()).put(id, type);
        return Resp.noContent();
    }

    Resp removeFavorite(Req r) {
        String id = r.q("entityId");
        Map<String, String> favs = store.favorites.get(r.user.id);
        if (id == null || favs == null || favs.remove(id) == null) {
            throw notFound("Favorite " + id);
        }
        return Resp.noContent();
    }

    private List<String> idList(Req r, String name) {
        String ids = r.q(name);
        if (ids == null || ids.isBlank()) {
            throw badRequest(name + " is required");
        }
        List<String> out = new ArrayList<>(new LinkedHashSet<>(List.of(ids.split(","))));
        if (out.size() > 100) {
            throw badRequest("Too many ids");
        }
        return out;
    }

    Resp batchFolders(Req r) {
        ObjectNode o = Json.obj();
        ArrayNode list = o.putArray("MetadataList");
        for (String id : idList(r, "folderIds")) {
            if (store.folders.containsKey(id) && readable(id, r.user)) {
                list.add(folderJson(store.folders.get(id)));
            }
        }
        return Resp.json(o);
    }

    Resp batchDocuments(Req r) {
        ObjectNode o = Json.obj();
        ArrayNode list = o.putArray("MetadataList");
        for (String id : idList(r, "documentIds")) {
            if (store.documents.containsKey(id) && readable(id, r.user) && listed(store.documents.get(id))) {
                list.add(documentJson(store.documents.get(id)));
            }
        }
        return Resp.json(o);
    }

    private boolean textMatches(Object item, String text) {
        if (text == null || text.isBlank()) {
            return true;
        }
        String needle = text.toLowerCase(Locale.ROOT);
        if (nameKey(item).contains(needle)) {
            return true;
        }
        if (item instanceof Document d && d.latestActive() != null) {
            String content = Renditions.text(d.latestActive());
            return content != null && content.toLowerCase(Locale.ROOT).contains(needle);
        }
        return false;
    }

    /** Everything the caller may read (below a root folder), matching the text and the scope. */
    private void search(User u, String text, List<String> ancestors, boolean sharedOnly, List<Folder> fs, List<Document> ds) {
        List<Folder> sharedFolders = new ArrayList<>();
        List<Document> sharedDocs = new ArrayList<>();
        if (sharedOnly) {
            sharedWithMe(u, sharedFolders, sharedDocs);
        }
        for (Folder f : store.folders.values()) {
            if (f.parentId == null || !readable(f.id, u) || !textMatches(f, text)) {
                continue;
            }
            if (!inScope(f.id, ancestors) || (sharedOnly && !inShared(f.id, sharedFolders, sharedDocs))) {
                continue;
            }
            fs.add(f);
        }
        for (Document d : store.documents.values()) {
            if (!listed(d) || !readable(d.id, u) || !textMatches(d, text)) {
                continue;
            }
            if (!inScope(d.id, ancestors) || (sharedOnly && !inShared(d.id, sharedFolders, sharedDocs))) {
                continue;
            }
            ds.add(d);
        }
    }

    private boolean inScope(String id, List<String> ancestors) {
        if (ancestors == null || ancestors.isEmpty()) {
            return true;
        }
        for (String a : ancestors) {
            if (store.isAncestor(a, id)) {
                return true;
            }
        }
        return false;
    }

    private boolean inShared(String id, List<Folder> fs, List<Document> ds) {
        for (Folder f : fs) {
            if (f.id.equals(id) || store.isAncestor(f.id, id)) {
                return true;
            }
        }
        for (Document d : ds) {
            if (d.id.equals(id)) {
                return true;
            }
        }
        return false;
    }

    Resp searchV2(Req r) {
        JsonNode body = r.json();
        List<String> ancestors = new ArrayList<>();
        body.path("AncestorIds").forEach(n -> ancestors.add(n.asText()));
        boolean shared = body.path("SharedWithMe").asBoolean(false);
        String text = Json.text(body, "FullText");
        if (text == null) {
            text = Json.text(body, "Name");
        }
        List<Folder> fs = new ArrayList<>();
        List<Document> ds = new ArrayList<>();
        search(r.user, text, ancestors, shared, fs, ds);
        String field = body.path("OrderBy").path("Field").asText("RELEVANCE");
        String ord = "DESC".equals(body.path("OrderBy").path("Order").asText("ASC")) ? "DESCENDING" : "ASCENDING";
        String sort = "NAME".equals(field) ? "NAME" : "DATE";
        if ("RELEVANCE".equals(field)) {
            ord = "DESCENDING";
        }
        int limit = body.path("Limit").asInt(50);
        return Resp.json(listing(fs, ds, sort, ord, Json.text(body, "Marker"), Math.max(1, Math.min(100, limit)), null));
    }

    Resp searchV1(Req r) {
        List<Folder> fs = new ArrayList<>();
        List<Document> ds = new ArrayList<>();
        search(r.user, r.q("query"), null, false, fs, ds);
        return Resp.json(listing(fs, ds, "NAME".equals(r.q("orderBy")) ? "NAME" : "DATE", "DESCENDING",
                r.q("marker"), 100, null));
    }

    Resp unifiedSearch(Req r) {
        if (!"USER_ACTIVITIES".equals(r.q("queryCategory"))) {
            throw badRequest("Only queryCategory=USER_ACTIVITIES is served");
        }
        JsonNode query = Json.parse(r.q("query"));
        String resourceId = Json.text(query, "ResourceId");
        Set<String> types = new LinkedHashSet<>();
        query.path("ActivityTypes").forEach(n -> types.add(n.asText()));
        if (resourceId != null && !readable(resourceId, r.user)) {
            throw store.exists(resourceId) ? forbidden("No access to " + resourceId) : notFound("Resource " + resourceId);
        }
        List<Activity> hits = new ArrayList<>();
        for (int i = store.activities.size() - 1; i >= 0; i--) {
            Activity a = store.activities.get(i);
            boolean resourceOk = resourceId == null ? a.initiatorId.equals(r.user.id) : resourceId.equals(a.resourceId);
            if (resourceOk && (types.isEmpty() || types.contains(a.type))) {
                hits.add(a);
            }
        }
        ObjectNode o = Json.obj();
        ArrayNode items = o.putArray("Items");
        for (Activity a : page(hits, r.q("marker"), 25, o)) {
            ObjectNode item = items.addObject();
            item.put("Type", "USER_ACTIVITY");
            ObjectNode f = item.putObject("Fields");
            f.put("ActivityTime", Json.iso(a.time));
            f.put("ActivityType", a.type);
            f.put("ResourceId", a.resourceId);
            f.put("ResourceName", a.resourceName);
            f.put("ResourceType", a.resourceType);
            f.put("OrganizationId", a.orgId);
            f.put("IndirectActivity", "false");
            User who = store.users.get(a.initiatorId);
            if (who != null) {
                f.put("InitiatorActorId", who.id);
                f.put("InitiatorActorName", who.username);
                f.put("InitiatorActorGivenName", who.givenName);
                f.put("InitiatorActorSurname", who.surname);
            }
            String ownerId = store.ownerOf(a.resourceId);
            User owner = ownerId == null ? null : store.users.get(ownerId);
            if (owner != null) {
                f.put("ResourceOwnerId", owner.id);
                f.put("ResourceOwnerName", owner.username);
                f.put("ResourceOwnerGivenName", owner.givenName);
                f.put("ResourceOwnerSurname", owner.surname);
            }
            a.extra.forEach(f::put);
        }
        return Resp.json(o);
    }

    // ================================================================ path, permissions, locks

    /** The id of r.args[0] when that folder or document exists, is not recycled and the caller may read it. */
    private String readableResource(Req r) {
        String id = r.args[0];
        if (!store.exists(id) || store.isRecycled(id)) {
            throw notFound("Resource " + id);
        }
        if (!readable(id, r.user)) {
            throw forbidden("No access to " + id);
        }
        return id;
    }

    Resp resourcePath(Req r) {
        String id = readableResource(r);
        List<String> ids = store.pathOf(id);
        // start at the topmost folder the caller can read (a shared item's path starts at the share)
        while (ids.size() > 1 && store.effectiveRole(ids.get(0), r.user) == null) {
            ids.remove(0);
        }
        ObjectNode o = Json.obj();
        ArrayNode components = o.putObject("Path").putArray("Components");
        for (String c : ids) {
            ObjectNode n = components.addObject();
            n.put("Id", c);
            n.put("Name", store.nameOf(c));
        }
        return Resp.json(o);
    }

    private ObjectNode principal(Map<String, ObjectNode> byId, ArrayNode list, String id, String type) {
        return byId.computeIfAbsent(id, k -> {
            ObjectNode p = list.addObject();
            p.put("Id", id);
            p.put("Type", type);
            p.putArray("Roles");
            return p;
        });
    }

    private static void addRole(ObjectNode principal, String role, String type) {
        for (JsonNode existing : principal.get("Roles")) {
            if (role.equals(existing.path("Role").asText()) && type.equals(existing.path("Type").asText())) {
                return;
            }
        }
        ((ArrayNode) principal.get("Roles")).addObject().put("Role", role).put("Type", type);
    }

    private void addGrants(Map<String, ObjectNode> byId, ArrayNode list, String resourceId, String roleType,
                           ObjectNode users, ObjectNode groups) {
        String owner = store.ownerOf(resourceId);
        if (owner != null) {
            addRole(principal(byId, list, owner, "USER"), "OWNER", roleType);
            users.set(owner, userMetadata(store.users.get(owner)));
        }
        for (Grant g : store.grantsOf(resourceId).values()) {
            if (Store.isShareLink(g.principalType)) {
                if (g.expiration != null && !store.now().isBefore(g.expiration)) {
                    continue;
                }
            }
            ObjectNode p = principal(byId, list, g.principalId, g.principalType);
            addRole(p, g.role, roleType);
            if (Store.isShareLink(g.principalType)) {
                ObjectNode s = p.putObject("ShareSettings");
                Json.putSeconds(s, "ExpirationDate", g.expiration);
                if (g.password != null) {
                    s.put("Password", g.password);
                }
            } else if ("USER".equals(g.principalType) && store.users.containsKey(g.principalId)) {
                users.set(g.principalId, userMetadata(store.users.get(g.principalId)));
            } else if ("GROUP".equals(g.principalType) && store.groups.containsKey(g.principalId)) {
                groups.set(g.principalId, groupJson(store.groups.get(g.principalId)));
            }
        }
    }

    Resp describePermissions(Req r) {
        String id = readableResource(r);
        ObjectNode o = Json.obj();
        ArrayNode list = o.putArray("Principals");
        ObjectNode users = o.putObject("Users");
        ObjectNode groups = o.putObject("Groups");
        Map<String, ObjectNode> byId = new LinkedHashMap<>();
        addGrants(byId, list, id, "DIRECT", users, groups);
        for (String a = store.parentOf(id); a != null; a = store.parentOf(a)) {
            addGrants(byId, list, a, "INHERITED", users, groups);
        }
        // the caller's own entry: its roles are the caller's effective roles
        ObjectNode me = principal(byId, list, r.user.id, "USER");
        me.put("ClaimOf", "CALLER");
        String direct = store.directRole(id, r.user);
        String inherited = store.inheritedRole(id, r.user);
        if (direct != null) {
            addRole(me, direct, "DIRECT");
        }
        if (inherited != null) {
            addRole(me, inherited, "INHERITED");
        }
        users.set(r.user.id, userMetadata(r.user));
        String role = store.effectiveRole(id, r.user);
        ObjectNode attrs = o.putObject("Attributes");
        attrs.put("UPLOAD", Store.canWrite(role) ? "ALLOWED" : "DENIED");
        attrs.put("DOWNLOAD", "ALLOWED");
        return Resp.json(o);
    }

    Resp addPermissions(Req r) {
        String id = r.args[0];
        if (!readable(id, r.user)) {
            throw store.exists(id) ? forbidden("No access") : notFound("Resource " + id);
        }
        requireWrite(id, r.user);
        JsonNode body = r.json();
        Map<String, Grant> grants = store.grantsOf(id);
        boolean isFolder = store.folders.containsKey(id);
        ObjectNode o = Json.obj();
        ArrayNode results = o.putArray("ShareResults");
        for (JsonNode p : body.path("Principals")) {
            String pid = Json.text(p, "Id");
            String type = Json.text(p, "Type");
            String role = Json.text(p, "Role");
            ObjectNode result = results.addObject();
            result.put("PrincipalId", pid);
            result.put("Role", role);
            result.put("ShareId", UUID.randomUUID().toString());
            String failure = null;
            if (role == null || !List.of("VIEWER", "CONTRIBUTOR", "COOWNER", "OWNER").contains(role)) {
                failure = "Invalid role";
            } else if ("USER".equals(type)) {
                User u = store.users.get(pid);
                if (u == null || !u.orgId.equals(r.user.orgId)) {
                    failure = "No such user";
                }
            } else if ("GROUP".equals(type)) {
                if (!store.groups.containsKey(pid)) {
                    failure = "No such group";
                }
            } else if ("INVITE".equals(type)) {
                User invited = null;
                for (User u : store.users.values()) {
                    if (u.orgId.equals(r.user.orgId) && pid != null && pid.equalsIgnoreCase(u.email)) {
                        invited = u;
                    }
                }
                if (invited == null && pid != null && pid.contains("@")) {
                    invited = store.createUser(r.user.orgId, pid, null, null, pid);
                    invited.status = "PENDING";
                }
                if (invited == null) {
                    failure = "Invalid email address";
                } else {
                    pid = invited.id;
                    type = "USER";
                    result.put("PrincipalId", pid);
                    result.put("InviteePrincipalId", invited.id);
                }
            } else if ("ANONYMOUS".equals(type)) {
                if (!"anonymous".equals(pid)) {
                    failure = "The anonymous principal id is anonymous";
                }
            } else if ("ORGANIZATION".equals(type)) {
                if (!r.user.orgId.equals(pid)) {
                    failure = "Not the caller's organization";
                }
            } else {
                failure = "Unknown principal type " + type;
            }
            if (failure != null) {
                result.put("Status", "FAILURE");
                result.put("StatusMessage", failure);
                continue;
            }
            Grant g = Store.grant(grants, pid, type, role);
            if (Store.isShareLink(type)) {
                g.expiration = Json.date(p.path("ShareSettings"), "ExpirationDate");
                g.password = Json.text(p.path("ShareSettings"), "Password");
                record(isFolder ? "FOLDER_SHAREABLE_LINK_CREATED"
                        : "ANONYMOUS".equals(type) ? "DOCUMENT_ANONYMOUS_LINK_CREATED" : "DOCUMENT_SHAREABLE_LINK_CREATED",
                        id, r.user, "SharePermissionType", role);
            } else {
                User target = store.users.get(pid);
                record(isFolder ? "FOLDER_SHARED" : "DOCUMENT_SHARED", id, r.user,
                        "TargetActorId", pid, "TargetPrincipalType", type, "SharePermissionType", role,
                        "TargetActorName", target != null ? target.username : store.groups.get(pid).name);
            }
            result.put("Status", "SUCCESS");
        }
        return Resp.json(o);
    }

    Resp removePermission(Req r) {
        String id = r.args[0];
        String pid = r.args[1];
        if (!readable(id, r.user)) {
            throw store.exists(id) ? forbidden("No access") : notFound("Resource " + id);
        }
        if (!pid.equals(r.user.id)) {
            requireWrite(id, r.user);
        }
        Grant g = store.grantsOf(id).remove(pid);
        if (g == null) {
            throw notFound("Permission of " + pid);
        }
        boolean isFolder = store.folders.containsKey(id);
        if (Store.isShareLink(g.principalType)) {
            record(isFolder ? "FOLDER_SHAREABLE_LINK_REMOVED"
                    : "ANONYMOUS".equals(g.principalType) ? "DOCUMENT_ANONYMOUS_LINK_REMOVED" : "DOCUMENT_SHAREABLE_LINK_REMOVED",
                    id, r.user);
        } else {
            User target = store.users.get(pid);
            record(isFolder ? "FOLDER_UNSHARED" : "DOCUMENT_UNSHARED", id, r.user, "TargetActorId", pid,
                    "TargetActorName", target != null ? target.username : store.groups.get(pid).name);
        }
        return Resp.noContent();
    }

    private Document lockable(Req r) {
        String id = r.args[0];
        if (store.folders.containsKey(id)) {
            throw badRequest("Folders cannot be locked");
        }
        return document(id, r.user);
    }

    Resp lock(Req r) {
        Document d = lockable(r);
        requireWrite(d.id, r.user);
        if (d.checkout != null && !d.checkout.userId.equals(r.user.id)) {
            throw prohibited("Checked out by another user");
        }
        if (d.checkout == null) {
            store.checkout(d, r.user.id, Json.text(r.json(), "Reason"));
            record("DOCUMENT_CHECKED_OUT", d.id, r.user);
        }
        return Resp.noContent();
    }

    /** The document of r.args[0] when it is checked out. */
    private Document checkedOut(Req r) {
        Document d = lockable(r);
        if (d.checkout == null) {
            throw prohibited("Document is not checked out");
        }
        return d;
    }

    private void unlock(Req r, boolean checkin) {
        Document d = checkedOut(r);
        String role = store.effectiveRole(d.id, r.user);
        if (!d.checkout.userId.equals(r.user.id) && !"OWNER".equals(role) && !"COOWNER".equals(role)) {
            throw forbidden("Checked out by another user");
        }
        d.checkout = null;
        if (checkin) {
            record("DOCUMENT_CHECKED_IN", d.id, r.user);
        }
    }

    Resp checkin(Req r) {
        unlock(r, true);
        return Resp.noContent();
    }

    Resp discard(Req r) {
        unlock(r, false);
        return Resp.noContent();
    }

    Resp pokeLockOwner(Req r) {
        Document d = checkedOut(r);
        store.unlockRequests.add(new String[] {d.id, r.user.id, Json.text(r.json(), "Reason"),
                Json.text(r.json(), "NotifyOwners")});
        return Resp.noContent();
    }

    Resp requestAccess(Req r) {
        String id = r.args[0];
        if (!store.exists(id) || store.isRecycled(id)) {
            throw notFound("Resource " + id);
        }
        store.accessRequests.add(new String[] {id, r.user.id, Json.text(r.json(), "Reason")});
        return Resp.noContent();
    }

    // ================================================================ documents, versions, uploads

    Resp feedbackRequest(Req r) {
        Document d = document(r.args[0], r.user);
        JsonNode body = r.json();
        ObjectNode o = Json.obj();
        ObjectNode results = o.putObject("FeedbackRequestResponse");
        LinkedHashMap<String, FeedbackReq> reqs = store.feedbackRequests.computeIfAbsent(d.id, k -> new LinkedHashMap<>());
        for (JsonNode n : body.path("UserIds")) {
            User u = store.users.get(n.asText());
            if (u == null || !u.orgId.equals(r.user.orgId)) {
                results.put(n.asText(), "FAILED");
                continue;
            }
            if (!Store.canWrite(store.effectiveRole(d.id, u))) {
                Store.grant(d.grants, u.id, "USER", "CONTRIBUTOR");
            }
            FeedbackReq fr = new FeedbackReq();
            fr.requesterId = r.user.id;
            fr.time = store.now();
            fr.message = Json.text(body, "Message");
            reqs.put(u.id, fr);
            results.put(u.id, "SUCCESS");
        }
        return Resp.json(o);
    }

    Resp getDocument(Req r) {
        Document d = document(r.args[0], r.user);
        if (!listed(d) && !(d.creatorId.equals(r.user.id) && "true".equals(r.q("includeDrafts")))) {
            throw notFound("Document " + d.id);
        }
        ObjectNode o = Json.obj();
        o.set("Metadata", documentJson(d));
        return Resp.json(o);
    }

    Resp updateDocument(Req r) {
        Document d = document(r.args[0], r.user);
        JsonNode body = r.json();
        String name = Json.text(body, "Name");
        String locked = Json.text(body, "CommentsLocked");
        String parent = Json.text(body, "ParentFolderId");
        String state = Json.text(body, "ResourceState");
        requireWrite(d.id, r.user);
        if (d.checkout != null && !d.checkout.userId.equals(r.user.id) && (name != null || parent != null)) {
            throw prohibited("Checked out by another user");
        }
        if (parent != null && !parent.equals(d.parentId)) {
            writableFolder(parent, r.user);
            requireFreeName(parent, name == null ? d.name() : name, d.id, "Name exists in the target folder");
            String from = d.parentId;
            d.parentId = parent;
            record("DOCUMENT_MOVED", d.id, r.user, "MoveFromResourceId", from, "MoveToResourceId", parent);
        }
        if (name != null && !name.equals(d.name())) {
            checkNewName(d.parentId, name, d.id);
            String old = d.name();
            for (Version v : d.versions) {
                v.name = name;
            }
            record("DOCUMENT_RENAMED", d.id, r.user, "RenameOriginalResourceName", old);
        }
        if (locked != null) {
            String role = store.effectiveRole(d.id, r.user);
            if (!"OWNER".equals(role) && !"COOWNER".equals(role)) {
                throw forbidden("Only owners lock comments");
            }
            if (!locked.equalsIgnoreCase("true") && !locked.equalsIgnoreCase("false")) {
                throw badRequest("CommentsLocked is TRUE or FALSE");
            }
            d.commentsLocked = locked.toLowerCase(Locale.ROOT);
        }
        if ("RECYCLED".equals(state)) {
            recycle(d, r.user);
        }
        d.modified = store.now();
        return Resp.noContent();
    }

    private void recycle(Document d, User u) {
        if (d.checkout != null && !d.checkout.userId.equals(u.id)) {
            throw prohibited("Checked out by another user");
        }
        d.state = "RECYCLED";
        record("DOCUMENT_RECYCLED", d.id, u);
    }

    Resp deleteDocument(Req r) {
        Document d = document(r.args[0], r.user);
        requireWrite(d.id, r.user);
        String type = r.q("type");
        if (type != null && !"RECYCLE".equals(type)) {
            throw badRequest("Only type=RECYCLE is served");
        }
        recycle(d, r.user);
        return Resp.noContent();
    }

    Resp documentByName(Req r) {
        Folder f = folder(r.args[0], r.user);
        String name = r.q("name");
        if (name == null) {
            throw badRequest("name is required");
        }
        boolean drafts = "true".equals(r.q("includeDrafts"));
        for (Document d : store.documents.values()) {
            if (f.id.equals(d.parentId) && !"RECYCLED".equals(d.state) && name.equalsIgnoreCase(d.name())
                    && (listed(d) || (drafts && d.creatorId.equals(r.user.id)))) {
                ObjectNode o = Json.obj();
                o.set("Metadata", documentJson(d));
                return Resp.json(o);
            }
        }
        throw notFound("Document named " + name);
    }

    Resp getVersion(Req r) {
        Document d = document(r.args[0], r.user);
        Version v = version(d, r.args[1]);
        ObjectNode o = Json.obj();
        o.set("Metadata", versionJson(v));
        String fields = r.q("fields");
        if (fields != null && fields.contains("source") && "ACTIVE".equals(v.status)) {
            record("DOCUMENT_VERSION_DOWNLOADED", d.id, r.user, "DocumentVersionId", v.id);
        } else if (fields != null && fields.contains("preview") && "ACTIVE".equals(v.status)) {
            record("DOCUMENT_VERSION_VIEWED", d.id, r.user, "DocumentVersionId", v.id);
        }
        return Resp.json(o);
    }

    Resp initiateUpload(Req r) {
        JsonNode body = r.json();
        String parentId = Json.text(body, "ParentFolderId");
        String name = Json.text(body, "DocumentName");
        String contentType = Json.text(body, "ContentType");
        String documentId = Json.text(body, "DocumentId");
        Document d;
        if (documentId != null) {
            d = document(documentId, r.user);
            requireWrite(d.id, r.user);
            if (d.checkout != null && !d.checkout.userId.equals(r.user.id)
                    && !d.checkout.guid.equals(Json.text(body, "CheckoutId"))) {
                throw prohibited("Document is checked out by another user");
            }
            if (name == null) {
                name = d.name();
            }
        } else {
            if (parentId == null || name == null || name.isBlank()) {
                throw badRequest("ParentFolderId and DocumentName are required");
            }
            Folder parent = writableFolder(parentId, r.user);
            if (name.contains("/")) {
                throw badRequest("Invalid document name");
            }
            requireFreeName(parent.id, name, null, "A folder or document named " + name + " exists");
            d = store.createDocument(parent.id, r.user.id);
        }
        Version v = store.addVersion(d, name, contentType, r.user.id);
        String url = server.baseUrl() + "upload/" + v.uploadKey;
        ObjectNode o = Json.obj();
        o.put("DocumentVersionUrl", url);
        o.set("DocumentMetadata", documentJson(d, v));
        o.set("Metadata", documentJson(d, v));
        ObjectNode up = o.putObject("UploadMetadata");
        up.put("UploadUrl", url);
        up.putObject("SignedHeaders").put("x-amz-server-side-encryption", "AES256");
        return Resp.json(o);
    }

    Resp putUpload(Req r) {
        for (Document d : store.documents.values()) {
            for (Version v : d.versions) {
                if (r.args[0].equals(v.uploadKey)) {
                    if (!"INITIALIZED".equals(v.status)) {
                        throw new ApiError(403, "AccessDenied", "The upload URL is no longer valid");
                    }
                    v.bytes = r.body == null ? new byte[0] : r.body;
                    String ct = r.header("Content-Type");
                    if (ct != null && (v.contentType == null || "application/octet-stream".equals(v.contentType))) {
                        v.contentType = ct.split(";")[0].trim();
                    }
                    Resp resp = new Resp();
                    resp.headers.put("ETag", "\"" + signature(v.bytes) + "\"");
                    return resp;
                }
            }
        }
        throw new ApiError(404, "NoSuchUpload", "Unknown upload URL");
    }

    Resp completeUpload(Req r) {
        Document d = document(r.args[0], r.user);
        Version v = version(d, r.args[1]);
        if (!"INITIALIZED".equals(v.status)) {
            throw prohibited("Version is not being uploaded");
        }
        if (v.bytes == null) {
            throw new ApiError(400, "InvalidOperationException", "No content was uploaded for this version");
        }
        store.activate(d, v);
        record("DOCUMENT_VERSION_UPLOADED", d.id, r.user, "DocumentVersionId", v.id);
        return Resp.noContent();
    }

    Resp abortUpload(Req r) {
        Document d = document(r.args[0], r.user);
        Version v = version(d, r.args[1]);
        requireWrite(d.id, r.user);
        if ("ACTIVE".equals(v.status) && d.versions.stream().filter(x -> "ACTIVE".equals(x.status)).count() == 1) {
            throw prohibited("The only version of a document cannot be deleted");
        }
        d.versions.remove(v);
        for (Feedback f : new ArrayList<>(store.feedback.values())) {
            if (f.versionId.equals(v.id)) {
                store.feedback.remove(f.id);
            }
        }
        if (d.versions.isEmpty()) {
            store.documents.remove(d.id);
        } else if ("ACTIVE".equals(v.status)) {
            record("DOCUMENT_VERSION_DELETED", d.id, r.user, "DocumentVersionId", v.id);
        }
        return Resp.noContent();
    }

    /** Audio of a version's text: "inprogress" for the first audioPolls requests, then a WAV URL. */
    Resp audio(Req r) {
        Document d = document(r.args[0], r.user);
        Version v = version(d, r.args[1]);
        String text = "ACTIVE".equals(v.status) ? Renditions.text(v) : null;
        if (text == null) {
            throw new ApiError(400, "UnsupportedOperationException", "UnsupportedOperationException: no text to read");
        }
        if (text.length() > store.audioCharacterLimit) {
            throw new ApiError(400, "ExceedDocumentCharacterLimitException",
                    "ExceedDocumentCharacterLimitException: " + text.length() + " characters");
        }
        ObjectNode o = Json.obj();
        if (v.audioRequests++ < store.audioPolls) {
            o.put("TaskStatus", "inprogress");
        } else {
            o.put("TaskStatus", "completed");
            o.put("AudioFileUrl", server.baseUrl() + "audio/" + v.id + ".wav");
        }
        return Resp.json(o);
    }

    // ================================================================ comments and annotations

    private boolean visible(Feedback f, User u, Document d) {
        if ("PRIVATE".equals(f.visibility) && !f.contributorId.equals(u.id) && !u.id.equals(d.ownerId)) {
            return false;
        }
        return !"DRAFT".equals(f.status) || f.contributorId.equals(u.id);
    }

    Resp listFeedback(Req r, boolean annotations) {
        Document d = document(r.args[0], r.user);
        Version v = version(d, r.args[1]);
        boolean replies = !"false".equals(r.q("includeReplies"));
        List<Feedback> list = new ArrayList<>();
        for (Feedback f : store.feedback.values()) {
            if (f.annotation == annotations && f.versionId.equals(v.id) && visible(f, r.user, d)
                    && (replies || f.parentId == null)) {
                list.add(f);
            }
        }
        return Resp.json(pageJson(list, annotations ? "AnnotationList" : "CommentMetadataList", r.q("marker"),
                intParam(r, "max", 50, 999), this::feedbackJson));
    }

    private Feedback newFeedback(Req r, Document d, Version v, JsonNode body, boolean annotation) {
        if (!"ACTIVE".equals(v.status)) {
            throw prohibited("Version is not active");
        }
        String role = store.effectiveRole(d.id, r.user);
        if ("true".equals(d.commentsLocked) && !"OWNER".equals(role) && !"COOWNER".equals(role)) {
            throw new ApiError(409, "DocumentLockedForCommentsException", "Comments are locked on this document");
        }
        String text = Json.text(body, "Text");
        if (text == null || text.isBlank()) {
            throw badRequest("Text is required");
        }
        Feedback f = new Feedback();
        f.id = Store.newId("");
        f.annotation = annotation;
        f.documentId = d.id;
        f.versionId = v.id;
        f.text = text;
        f.contributorId = r.user.id;
        f.created = store.now();
        f.visibility = Json.text(body, "Visibility") == null ? "PUBLIC" : Json.text(body, "Visibility");
        f.parentId = Json.text(body, "ParentId");
        if (f.parentId != null && f.parentId.isEmpty()) {
            f.parentId = null;
        }
        if (f.parentId != null) {
            Feedback parent = store.feedback.get(f.parentId);
            if (parent == null || !parent.versionId.equals(v.id)) {
                throw notFound("Parent " + f.parentId);
            }
            f.threadId = parent.threadId;
        } else {
            f.threadId = f.id;
        }
        store.feedback.put(f.id, f);
        return f;
    }

    Resp createComment(Req r) {
        Document d = document(r.args[0], r.user);
        Version v = version(d, r.args[1]);
        JsonNode body = r.json();
        Feedback f = newFeedback(r, d, v, body, false);
        f.status = Json.text(body, "Status") == null ? "PUBLISHED" : Json.text(body, "Status");
        if ("PUBLISHED".equals(f.status)) {
            record("DOCUMENT_COMMENT_ADDED", d.id, r.user, "DocumentVersionId", v.id);
        }
        ObjectNode o = feedbackJson(f);
        o.put("DocumentId", d.id);
        o.put("VersionId", v.id);
        o.set("Comment", feedbackJson(f));
        return Resp.json(o);
    }

    Resp createAnnotation(Req r) {
        Document d = document(r.args[0], r.user);
        Version v = version(d, r.args[1]);
        JsonNode body = r.json();
        Feedback f = newFeedback(r, d, v, body, true);
        f.status = "DRAFT";
        f.annotationType = Json.text(body, "AnnotationType") == null ? "REGION" : Json.text(body, "AnnotationType");
        f.startPage = body.path("StartPageNumber").isNumber() ? body.path("StartPageNumber").asInt() : 0;
        f.regions = body.path("Regions").isArray() ? body.path("Regions").deepCopy() : Json.arr();
        ObjectNode o = Json.obj();
        o.set("Annotation", feedbackJson(f));
        return Resp.json(o);
    }

    Resp publishAnnotations(Req r) {
        Document d = document(r.args[0], r.user);
        Version v = version(d, r.args[1]);
        int n = 0;
        for (Feedback f : store.feedback.values()) {
            if (f.annotation && f.versionId.equals(v.id) && "DRAFT".equals(f.status) && f.contributorId.equals(r.user.id)) {
                f.status = "PUBLISHED";
                n++;
            }
        }
        if (n > 0) {
            record("DOCUMENT_ANNOTATION_ADDED", d.id, r.user, "DocumentVersionId", v.id);
        }
        return Resp.noContent();
    }

    Resp deleteFeedback(Req r, boolean annotation) {
        Document d = document(r.args[0], r.user);
        Version v = version(d, r.args[1]);
        Feedback f = store.feedback.get(r.args[2]);
        if (f == null || f.annotation != annotation || !f.versionId.equals(v.id) || "DELETED".equals(f.status)) {
            throw notFound(annotation ? "Annotation" : "Comment");
        }
        String role = store.effectiveRole(d.id, r.user);
        if (!f.contributorId.equals(r.user.id) && !"OWNER".equals(role) && !"COOWNER".equals(role)) {
            throw forbidden("Only the author or an owner deletes feedback");
        }
        if ("DRAFT".equals(f.status)) {
            store.feedback.remove(f.id);
        } else {
            f.status = "DELETED";
            f.text = "";
            record(annotation ? "DOCUMENT_ANNOTATION_DELETED" : "DOCUMENT_COMMENT_DELETED", d.id, r.user,
                    "DocumentVersionId", v.id);
        }
        return Resp.noContent();
    }

    // ================================================================ content URLs

    private Version versionById(String id) {
        for (Document d : store.documents.values()) {
            Version v = d.version(id);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    Resp content(Req r) {
        Version v = versionById(r.args[0]);
        if (v == null || !"ACTIVE".equals(v.status) || store.isRecycled(v.documentId)) {
            throw new ApiError(404, "NoSuchKey", "No such content");
        }
        switch (r.args[1]) {
            case "original":
                return Resp.bytes(v.bytes, v.contentType);
            case "preview":
                if (!"ACTIVE".equals(Renditions.pdfPreviewStatus(v))) {
                    throw new ApiError(404, "NoSuchKey", "No preview for this version");
                }
                return Resp.bytes(Renditions.preview(v), "application/pdf");
            case "annotationindex":
                try {
                    return Resp.bytes(Renditions.annotationIndex(v), "application/json");
                } catch (java.io.IOException e) {
                    throw new ApiError(404, "NoSuchKey", "No annotation index for this version");
                }
            default:
                return Resp.bytes(Renditions.thumbnail(v), "image/png");
        }
    }

    Resp audioContent(Req r) {
        Version v = versionById(r.args[0]);
        if (v == null || v.audioRequests <= store.audioPolls || Renditions.text(v) == null) {
            throw new ApiError(404, "NoSuchKey", "No audio for this version");
        }
        return Resp.bytes(Renditions.audio(Renditions.text(v)), "audio/wav");
    }

    Resp photo(Req r) {
        User u = store.users.get(r.args[0]);
        if (u == null || u.photo == null) {
            throw new ApiError(404, "NoSuchKey", "No photo");
        }
        return Resp.bytes(u.photo, "image/png");
    }
}
