package amazon.platform.http.signing.canonicalizer;

import amazon.platform.http.MissingRequiredHeaderException;

import com.amazon.coral.util.LexographicalComparator;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Map;
import java.util.TreeSet;

/**
 * Writes the selected headers as "name:value" lines, sorted by name ignoring case, each ending in
 * a newline.
 */
class HttpHeadersCanonicalizer {
    
    private final Map<CharSequence,Collection<CharSequence>> headers;
    private final Collection<CharSequence> headersToInclude;

    
    /**
     * Creates a canonicalizer for the headers in the specified map.
     * The headers are selected based on the collection of names in
     * the headersToInclude parameter.
     **/
    public HttpHeadersCanonicalizer( 
        Map<CharSequence,Collection<CharSequence>> headers, 
        Collection<CharSequence> headersToInclude 
    ) {
        if ( headers==null ) {
            throw new IllegalArgumentException();
        }
        if ( headersToInclude==null ) {
            throw new IllegalArgumentException();
        }
        this.headers = headers;
        this.headersToInclude = headersToInclude;
    }
    
    
    /**
     * Writes the canonical form of the headers of interest to the buffer.
     */
    public static void canonicalize( 
                    Map<CharSequence,Collection<CharSequence>> allHeaders, 
                    Collection<CharSequence> headersOfInterest,
                    OutputStream buffer
    ) {

        try {
		    
			// lexical order, case-insensitive
	        TreeSet<CharSequence> sortedHeaders = new TreeSet<CharSequence>( LexographicalComparator.CASE_INSENSITIVE_ORDER );
		    // The case-insensitive set also drops names that differ only in case, so each header
		    // is written once.
		    sortedHeaders.addAll( headersOfInterest );

		    // now write the headers out
		    for( CharSequence headerName : sortedHeaders ) {
		        // The lookup uses the lowercased, trimmed name. HttpCanonicalizer passes a
		        // case-insensitive map, so the stored case does not matter there.
		        String canonicalName = headerName.toString().toLowerCase().trim();
                
                Collection<CharSequence> headerValues = allHeaders.get( canonicalName );
                			
                // If all the canonicalized headers are not present, throw exception.
                if ( headerValues == null ) {
                    // Every requested header must be present. A missing one aborts the call,
                    // though lines for earlier headers may already be in buffer.
                    throw new MissingRequiredHeaderException( "HTTP Header: \"" + canonicalName + "\" must be present and signed but is missing in the request" );
                }
                
                buffer.write( canonicalName.getBytes("UTF8") );
                buffer.write( ':' );
                canonicalizeValue( headerValues, buffer );
                buffer.write( '\n' );
		    }
	        
		} catch ( IOException e ) {
		    throw new RuntimeException(e);
		}
	    
    }
    
    /**
     * Joins the values with commas in collection order, after trimming each one and collapsing
     * each inner run of tabs, newlines and spaces to a single space. For example, " a \t b" and
     * "c" give "a b,c". Inner carriage returns are kept.
     */
    public static void canonicalizeValue( Collection<CharSequence> headerValues, OutputStream buffer ) 
    throws IOException
    {
       
        boolean first = true;

        for( CharSequence value : headerValues ) {
            if ( !first ) {
                buffer.write( ',' );
            }

            // collapse white space, not the most efficient approach ever
            // but it ensures a sane value for the vast majority of headers
            char[] valueChars = value.toString().trim().toCharArray();
            boolean trailingSpaces = false;
            for ( int i=0; i<valueChars.length; i++ ) {
                char c = valueChars[ i ];
                if ( c == '\t' || 
                        c == '\n' ||
                        c == ' ' )
                {
                    // remember the run of whitespace; a single space is
                    // written before the next non-whitespace character
                    trailingSpaces = true;
                } else {
                    if ( trailingSpaces ) {
                        buffer.write( ' ' );
                        trailingSpaces = false;
                    }
                    // write(int) emits only the low eight bits of each char.
                    buffer.write(  valueChars[i] );
                }
            }

            first = false;
            
        }
        
    }        
    
    /**
     * Writes a canonicalized representation of the headers
     * that were provided with the instantiation of this class
     */
    public void getCanonicalized( OutputStream buffer ) {
        if ( buffer==null ) {
            throw new IllegalArgumentException();
        }
        
        canonicalize( headers, headersToInclude, buffer );
        
    }

    

    


    
    
}
