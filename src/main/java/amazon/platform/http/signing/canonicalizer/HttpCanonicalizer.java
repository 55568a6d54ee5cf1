/*
 * Builds the canonical byte form of an HTTP request for signing and writes it to a caller's
 * stream: the method, the canonical path, the canonical query string, the selected headers and the
 * payload, with a newline after each of the first four. The constructor checks the request parts,
 * keeps them, and copies the headers into a map sorted case-insensitively. getCanonicalized
 * decides whether the parameters come from the given map or from a form-encoded body, hands
 * parameters and headers to their own canonicalizers, and writes the sections in a fixed order.
 * canonicalPath is static and can be used on its own.
 */
package amazon.platform.http.signing.canonicalizer;

import amazon.platform.http.InvalidPathException;

import com.amazon.coral.util.LexographicalComparator;
import com.amazon.coral.util.UrlEncoder;
import com.amazon.coral.value.xml.QueryStringMultiMap;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class HttpCanonicalizer  {

    private static final Logger log = LogManager.getLogger(HttpCanonicalizer.class);
    

    /**
     * Shared by canonicalPath to decode and then re-encode each path segment.
     */
    private static final UrlEncoder urlEncoder = new UrlEncoder();

    
    /**
     * Written after each of the method, path, query and header sections.
     */
    private static final byte[] LF = new byte[]{ '\n' };
    
    /**
     * Written in place of the body when the body is form-encoded, so that form data never appears
     * twice in the output.
     */
    private static final byte[] EMPTY = new byte[0];
            
    /**
     * Matches the form content type with or without trailing parameters, ignoring case, and \z
     * anchors it at the very end. "Application/X-WWW-Form-Urlencoded; charset=UTF-8" matches, but
     * "application/x-www-form-urlencodedx" does not.
     */
    private static final Pattern URL_FORM_ENCODED = Pattern.compile("^application/x-www-form-urlencoded(;.*)?\\z", Pattern.CASE_INSENSITIVE);
    
       
    
    
    private final CharSequence httpMethod;
    private final CharSequence uriPath;
    private final byte[] payload;
    private final Map<CharSequence,Collection<CharSequence>> parameters;
    /**
     * Keyed case-insensitively, so the lookup of "Content-Type" in getCanonicalized also finds
     * "content-type".
     */
    private final Map<CharSequence,Collection<CharSequence>> headers;
    private final Collection<CharSequence> headersToCanonicalize;
 
    
    /**
     * Creates a canonicalizer for the HTTP elements of a request.
     */
    public HttpCanonicalizer( 
            CharSequence httpMethod,
            CharSequence uriPath,
            Map<CharSequence,Collection<CharSequence>> parameters,
            Map<CharSequence,Collection<CharSequence>> headers,
            byte[] payload,
            Collection<CharSequence> headersToCanonicalize
    ) {
        
        // validate and set properies we don't have to manipulate, yet
        if ( httpMethod==null ) {
            // Each null argument is rejected with an exception that has no message.
            throw new IllegalArgumentException();
        }
        if ( uriPath==null ) {
            throw new IllegalArgumentException();
        }
        if ( parameters==null ) {
            throw new IllegalArgumentException();
        }
        if ( headers==null ) {
            throw new IllegalArgumentException();
        }
        if ( headersToCanonicalize==null ) {
            throw new IllegalArgumentException();
        }
        if ( payload==null ) {
            throw new IllegalArgumentException();
        }

        this.httpMethod = httpMethod;
        this.uriPath    = uriPath;
        this.parameters = parameters;
        this.headersToCanonicalize = headersToCanonicalize;
        this.payload    = payload;
        
        // sort and set the headers
        this.headers = new TreeMap<CharSequence, Collection<CharSequence>>( LexographicalComparator.CASE_INSENSITIVE_ORDER );
        // Header names that differ only in case collapse into one entry, and the value put last
        // wins.
        this.headers.putAll( headers );
    }
    
    
    /**
     * Returns the canonical form of an absolute URI path.
     */
    public static CharSequence canonicalPath( String path ) {
        
        // An empty path is treated as the root.
        if ( path.length()==0 ) {
            path = "/";
        }
        
        if ( !path.startsWith( "/" ) ) {
            throw new IllegalArgumentException( "Invalid absolute path: "+path );
        }
        
        // Clean up query, get URL path information only
        try {
            // The host prefix makes the path a parseable absolute URI, so normalize() resolves "."
            // and ".." segments, and getRawPath() drops any query or fragment while keeping
            // percent-escapes. For example, "/a/./b/../c?x=1" becomes "/a/c". Characters that URI
            // rejects, such as a space, end up as InvalidPathException.
            URI uri = new URI( "http://foo" + path ).normalize();
            path = uri.getRawPath();
        } catch (Exception e) {
            throw new InvalidPathException( "Invalid path "+path, e );
        }

        
        // Split the normalized path into its segments
        String[] paths = path.split( "/", -1 );
        CharSequence last = paths[ paths.length-1];
        
        StringBuilder pathNormalized = new StringBuilder(); 
        
        // Segments are joined with "/" between them but not after the last. Because split used
        // limit -1, "/a/b/" gives ["", "a", "b", ""] and is rebuilt as "/a/b/", so both the
        // leading and the trailing slash survive.
        for ( int i=0; i<paths.length; i++ ) {
            String canonePathPart = paths[i];
            
            // Decode the segment first if needed, then encode it again. This
            // keeps already encoded segments from being encoded twice.
            if ( urlEncoder.requiresDecoding( canonePathPart ) ) {
                canonePathPart = urlEncoder.decode(canonePathPart);
            }
            
            // Encode the items
            canonePathPart = urlEncoder.encode( canonePathPart );
            pathNormalized.append( canonePathPart );
            if ( i != paths.length-1 ) {
                pathNormalized.append( "/" );
            }
        }
        
        return pathNormalized.toString();
    }
    
    

    public void getCanonicalized( OutputStream out ) 
    throws CanonicalizationException
    {
        // A null stream is rejected before anything is computed.
        if ( out==null ) {
            throw new IllegalArgumentException();
        }
        
        // These locals start from the fields and may be replaced below for form bodies. The fields
        // themselves never change, so repeated calls give the same output.
        Map<CharSequence,Collection<CharSequence>> parameters = this.parameters;
        byte[] payload = this.payload;
        
        try {
            
            // If payload content type is application/x-www-form-urlencoded, then and
            // ONLY IF THEN parameters are added to the 
            // canonicalized HTTP "query string". If the request is of 
            // this type, and if parameters are already present, then 
            // the payload is ignored. 
            Collection<CharSequence> contentType = this.headers.get( "Content-Type" );
            if ( contentType != null ) {
                // Only the first Content-Type value is checked. If that value collection is empty,
                // next() throws NoSuchElementException.
                String type = contentType.iterator().next().toString();
                if ( URL_FORM_ENCODED.matcher( type.toString() ).matches() ) {
                    // The body is parsed as a UTF-8 query string only when no parameters were
                    // supplied. Otherwise the supplied map wins.
                    if ( this.parameters.isEmpty() ) {
                        // Use URL-encoded payload as canonicalized query string.
                        parameters = new QueryStringMultiMap( new String(this.payload,"UTF8") );
                    } else {
                        log.debug( "Both query prameters map and x-www-form-urlencoded body found.  Using parameter map and ignoring body." );
                    }
                    // This runs in both branches, so a form body is never written as the payload.
                    payload = EMPTY;
                }
            }

            // Both canonicalizers are built on each call from the parameters chosen above and from
            // the case-insensitive header map.
            HttpParamatersCanonicalizer calqParams = new HttpParamatersCanonicalizer(  parameters );
            HttpHeadersCanonicalizer calqHeaders = new HttpHeadersCanonicalizer( headers, headersToCanonicalize );

            // The path is canonicalized before the first write. An IllegalArgumentException for a
            // path that does not start with "/", or an InvalidPathException, therefore leaves the
            // stream untouched.
            CharSequence calqCanonicalPath = canonicalPath( uriPath.toString() );
                
            // The layout is method, LF, path, LF, query, LF, headers, LF, payload. Each header
            // line already ends in '\n', so a GET with one header gives "GET\n/a\nb=1\nhost:h\n\n"
            // followed by the payload.
            out.write( httpMethod.toString().getBytes( "UTF8") ); 
            out.write( LF );
            
            out.write( calqCanonicalPath.toString().getBytes( "UTF8" ) );
            out.write( LF );
            
            calqParams.getCanonicalized( out );
            out.write( LF );
            
            calqHeaders.getCanonicalized( out );
            out.write( LF );
            
            out.write( payload );

        } catch ( UnsupportedEncodingException e ) {
            // Stream failures surface as a plain RuntimeException, not as
            // CanonicalizationException.
            throw new RuntimeException( e );
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        
       
    }
    
    
 
    
    


    
}
