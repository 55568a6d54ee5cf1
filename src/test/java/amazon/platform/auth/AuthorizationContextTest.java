/*
 * Tests the identity map, the parsing of authorization headers and the building of authorization
 * contexts. One test installs an initializer that maps two caller names to subjects, then parses a
 * header and builds a context whose caller is looked up by name. Other tests check the map with no
 * initializer, the rule that identities can only be made inside initialize, and a malformed
 * header.
 */
package amazon.platform.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

public class AuthorizationContextTest {

    /**
     * Resets the static identity state by removing the initializer and clearing the map, since
     * each test expects to start without one.
     */
    @After
    public void clearIdentityMap() {
        new IdentityMap().setIdentityMapInitializer(null);
        IdentityMap.clear();
    }

    @Test
    public void buildsTheContextFromTheCallerNamedInTheAuthorizationHeader() {
        new IdentityMap().setIdentityMapInitializer(new IdentityMapInitializer() {
            @Override
            public void initialize() {
                SubjectInformation alice = createSubjectInformation("sid:alice", "alice");
                SubjectInformation service = createSubjectInformation("sid:svc", "service");
                Map<String, SubjectInformation> ids = new HashMap<>();
                ids.put("alice", alice);
                ids.put("svc", service);
                // The singleton set becomes the identities with an authorization policy, and
                // service becomes the self identity and also, as shown below, the identity
                // returned for unmapped names.
                setIdentities(ids, Collections.singleton(alice), service);
            }
        });
        IdentityMap.clear();

        // The scheme is split off at the whitespace. The rest parses into attributes whose keys
        // match regardless of case, and a bare flag is present with a null value.
        AuthHeader header = AuthHeader.parse("Token   Caller=alice, flag, session=s1");
        assertEquals("Token", header.getScheme());
        Map<CharSequence, CharSequence> attributes = AuthHeader.tokenize(header.getToken());
        assertEquals("alice", attributes.get("caller"));
        assertTrue(attributes.containsKey("FLAG"));
        assertNull(attributes.get("flag"));

        AuthorizationContextBuilder builder = new AuthorizationContextBuilder(IdentityMap.getDefaultAuthorizationContext());
        builder.setIdentity(IdentityFieldName.ImmedCaller, IdentityMap.getIdentity(attributes.get("caller").toString()));
        AuthorizationContext context = new AuthorizationContext(builder);
        assertEquals("service", context.getSelfIdentity().getFriendlyName());
        assertEquals("sid:alice", context.getIdentity(IdentityFieldName.ImmedCaller).getSubjectID());
        assertTrue(IdentityMap.getIdentitiesWithAuthorizationPolicy().contains(context.getIdentity(IdentityFieldName.ImmedCaller)));

        // An unmapped caller gets the default identity; the context built earlier keeps its own copy.
        builder.setIdentity(IdentityFieldName.ImmedCaller, IdentityMap.getIdentity("mallory"));
        assertEquals("sid:svc", builder.getIdentity(IdentityFieldName.ImmedCaller).getSubjectID());
        assertEquals("sid:alice", context.getIdentity(IdentityFieldName.ImmedCaller).getSubjectID());
    }

    @Test
    public void withoutAnInitializerEveryCallerIsUnknown() {
        IdentityMap.clear();
        assertTrue(IdentityMap.getIdentity("alice").isUnknownIdentity());
        assertTrue(IdentityMap.getDefaultAuthorizationContext().getSelfIdentity().isUnknownIdentity());
    }

    @Test
    public void identitiesAreMadeOnlyInsideInitialize() {
        IdentityMapInitializer initializer = new IdentityMapInitializer() {
            @Override
            public void initialize() {
            }
        };
        try {
            initializer.createSubjectInformation("sid:x", "x");
            fail();
        } catch (IllegalStateException expected) {
        }
        // A header with no space between scheme and token parses to null.
        assertNull(AuthHeader.parse("no-space-in-header"));
    }
}
