/*
 * Writes request parameters as a canonical query string. Names are sorted case-sensitively and
 * URL-encoded, and the pairs are joined by '&'. A parameter with several values gives one
 * name=value pair per value, in case-sensitive value order. A parameter whose value collection is
 * null or empty gives a bare "name=". Both the map and each value collection are copied before
 * sorting, so the caller's objects are not reordered.
 */
package amazon.platform.http.signing.canonicalizer;

import com.amazon.coral.util.CharSequenceComparator;
import com.amazon.coral.util.UrlEncoder;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class HttpParamatersCanonicalizer {

    private static final UrlEncoder       urlEncoder = new UrlEncoder();
    private static final Logger log = LogManager.getLogger(HttpParamatersCanonicalizer.class);

    private final Map<CharSequence,Collection<CharSequence>> parameters;
    
    public HttpParamatersCanonicalizer( Map<CharSequence,Collection<CharSequence>> parameters ) {

        if ( parameters==null ) {
            throw new IllegalArgumentException( "Parameters to canonicalize cannot be null" );
        }
        
        this.parameters = parameters;
        
    }
    

    /**
     * Returns null for null input. Values are checked for null before this is called, so the null
     * path only matters for names.
     */
    private String escape( CharSequence value ) {
        if ( value==null ) { 
            return null; 
        }
        return urlEncoder.encode( value.toString() );
    }
    
    
    public void getCanonicalized( OutputStream buffer ) {
        
        if ( buffer==null ) {
            throw new IllegalArgumentException();
        }
        
        
        try {
            // lexicographically sort parameters
            SortedMap<CharSequence,Collection<CharSequence>> sortedParams = new TreeMap<CharSequence,Collection<CharSequence>>( CharSequenceComparator.CASE_SENSITIVE_ORDER );
            // Keys with equal characters collapse into one entry, and the last one put wins.
            sortedParams.putAll( this.parameters );
            
            boolean firstParam = true;
            
            for ( CharSequence paramName : sortedParams.keySet() )  {
                
                // This '&' separates parameters, while the one inside the value loop separates
                // values of the same parameter. For example, {b:["2","1"], a:[]} becomes
                // "a=&b=1&b=2".
                if ( !firstParam ) {
                    buffer.write( '&' );
                }
                firstParam = false;
                
                Collection<CharSequence> values = sortedParams.get( paramName );
                
                // A null collection and an empty one give the same "name=" output.
                if ( values == null ) {
                    buffer.write( escape(paramName).getBytes("UTF8") );
                    buffer.write( '=' );
                    continue;
                }

                if ( values.size()==0 ) {
                    buffer.write( escape(paramName).getBytes("UTF8") );
                    buffer.write( '=' );
                    continue;
                }
                
                // The values are sorted on a copy so that the caller's collection is left
                // unchanged.
                ArrayList<CharSequence> sortedValues = new ArrayList<CharSequence>( values );
                Collections.sort( sortedValues,  CharSequenceComparator.CASE_SENSITIVE_ORDER );
                
                boolean firstValue = true;
                
                for ( Iterator<CharSequence> i = sortedValues.iterator(); i.hasNext();  ){
                    CharSequence value = i.next();
                    
                    if ( !firstValue ) {
                        buffer.write( '&' );
                    }
                    
                   
                    buffer.write( escape( paramName ).getBytes("UTF8") );
                    buffer.write( '=' );
                    
                    // A null value still writes "name=", just with nothing after the '='.
                    if ( value != null ) {
                        buffer.write( escape( value ).getBytes("UTF8") );
                    }
                    
                    firstValue = false;
                }
                
                
             }
            
            
        } catch ( IOException e ) {
            // I/O failures from the stream are rethrown unchecked.
            throw new RuntimeException( e );
        }
    }
 
}
